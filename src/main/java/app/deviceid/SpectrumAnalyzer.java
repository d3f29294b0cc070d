/*
 * Turns rows of sample series into a 141-value vector of time-domain and Hann-windowed FFT
 * statistics. buildFeatureVector fills resultBuffer at fixed offsets: each row gets 8 values from
 * computeRangeStats and 7 from computeSpectrum, and computeHistogramStats adds 36 more. All
 * scratch arrays are fields of the shared singleton, so the method is synchronized.
 */
package app.deviceid;

import java.util.Arrays;

public class SpectrumAnalyzer {
    public static final SpectrumAnalyzer instance = new SpectrumAnalyzer();
    /**
     * Slots 0-44 hold row 3, row 4 and the centred row 5; slots 45-80 hold row 3's histogram
     * values; slots 81-140 hold rows 6 to 9. The array itself is returned, so the next call
     * overwrites it.
     */
    public double[] resultBuffer = new double[141];
    /**
     * Sized to the 8 outputs of computeRangeStats; fftStats likewise matches the 7 outputs of
     * computeSpectrum.
     */
    public double[] timeStats = new double[8];
    public double[] fftStats = new double[7];
    public double[] histogramStats = new double[36];
    public double[] centeredSeries = new double[128];
    public double[] sortedValues = new double[128];
    public double[] bandValues = new double[128];
    /**
     * computeSpectrum allocates these seven buffers and replaces them whenever a series of a
     * different length arrives.
     */
    public double[] realPart = null;
    public double[] imagPart = null;
    public double[] window = null;
    public double[] magnitudes = null;
    public double[] frequencies = null;
    public double[] powerRatios = null;
    public double[] weights = null;

    public enum Domain {
        TIME,
        FFT
    }

    public final void fillHannWindow(double[] w) {
        int len = w.length;
        for (int i = 0; i < len; i++) {
            // Symmetric Hann taper that is 0 at both ends; for len 5 it yields 0, 0.5, 1, 0.5, 0.
            w[i] = 0.5 - (0.5 * Math.cos((6.283185307179586d * i) / (len - 1)));
        }
    }

    // Moves the first centerLen values to the middle and fills the rest with meanVal
    public final void mirrorPad(double[] array, int centerLen, double meanVal) {
        int start = (array.length - centerLen) / 2;
        // The loop runs backward because the source slot i - start is never above i, so each
        // source is read before it is overwritten. For length 128 and centerLen 4, start is 62 and
        // slots 0-3 move to 62-65.
        for (int i = array.length - 1; i >= 0; i--) {
            if (i < centerLen + start && i >= start) {
                array[i] = array[i - start];
            } else {
                array[i] = meanVal;
            }
        }
    }

    /**
     * Writes 8 values at offset for TIME and 7 for FFT, so callers space offsets by 8 and then 7.
     * A null domain writes nothing.
     */
    public final void computeDomainFeatures(double[] result, int offset, Domain domain, double[] data, double sampleRate) {
        if (domain == Domain.TIME) {
            computeTimeStats(timeStats, data);
            System.arraycopy(timeStats, 0, result, offset, timeStats.length);
        } else if (domain == Domain.FFT) {
            computeSpectrum(fftStats, data, sampleRate);
            System.arraycopy(fftStats, 0, result, offset, fftStats.length);
        }
    }

    /**
     * Fills 36 slots: 0 holds the middle sorted value and 1 the midrange. Slots 2-17 hold the
     * count, time stats and spectrum of values above the mean, and slots 18-33 the same for values
     * below it. Slots 34 and 35 hold distances between the mean and the sorted ends.
     */
    public final void computeHistogramStats(double[] result, double[] data) {
        int len = data.length;
        Arrays.fill(result, 0.0);
        System.arraycopy(data, 0, sortedValues, 0, data.length);
        Arrays.sort(sortedValues, 0, len);
        // Even lengths average the two middle sorted entries; odd lengths take the single middle
        // one, so len 5 reads index 2.
        if (len % 2 == 0) {
            result[0] = (sortedValues[(len / 2) - 1] + sortedValues[len / 2]) / 2.0;
        } else {
            result[0] = sortedValues[(int) Math.floor(len / 2.0)];
        }
        result[1] = (sortedValues[0] + sortedValues[len - 1]) / 2.0;
        double mean = ArrayMath.mean(data);
        // With the default windowSize of 25 this is 0.04; computeSpectrum inverts it back to 25
        // when it spaces its frequency bins.
        double sampleRate = 1.0 / SpectrumConfig.windowSize;
        double threshold = mean;
        Arrays.fill(bandValues, 0.0d);
        double sum = 0.0;
        int count = 0;
        for (int i = 0; i < data.length; i++) {
            if (data[i] > threshold) {
                bandValues[count] = data[i];
                sum += data[i];
                count++;
            }
        }
        if (count != 0) {
            sum /= count;
        }
        // The selected values are centred and padded with their own mean. Once computeSpectrum
        // subtracts the mean, the padding becomes zero and adds no spectral content.
        mirrorPad(bandValues, count, sum);
        int start = (bandValues.length - count) / 2;
        computeRangeStats(timeStats, bandValues, start, start + count);
        result[2] = count;
        System.arraycopy(timeStats, 0, result, 3, timeStats.length);
        computeSpectrum(fftStats, bandValues, sampleRate);
        System.arraycopy(fftStats, 0, result, 11, fftStats.length);
        Arrays.fill(bandValues, 0.0);
        double sum2 = 0.0;
        int count2 = 0;
        for (int i2 = 0; i2 < data.length; i2++) {
            // The comparison is strict, so samples equal to the mean fall into neither band.
            if (data[i2] < threshold) {
                bandValues[count2] = data[i2];
                sum2 += data[i2];
                count2++;
            }
        }
        if (count2 != 0) {
            sum2 /= count2;
        }
        mirrorPad(bandValues, count2, sum2);
        int start2 = (bandValues.length - count2) / 2;
        computeRangeStats(timeStats, bandValues, start2, start2 + count2);
        result[18] = count2;
        System.arraycopy(timeStats, 0, result, 19, timeStats.length);
        computeSpectrum(fftStats, bandValues, sampleRate);
        System.arraycopy(fftStats, 0, result, 27, fftStats.length);
        result[34] = sortedValues[len - 1] - threshold;
        result[35] = threshold - sortedValues[0];
    }

    /**
     * Fills 7 slots: the power-weighted centroid frequency, mean over standard deviation of the
     * magnitudes, mean magnitude, peak magnitude, mean of magnitude times frequency, that mean
     * over its standard deviation, and the entropy of the normalised magnitudes.
     */
    public void computeSpectrum(double[] result, double[] data, double sampleRate) {
        int n = data.length;
        int nHalf = n / 2;
        int spectrumLen = nHalf + 1;
        // The cache is keyed only on length, so a later call with the same length but a different
        // sampleRate keeps the earlier frequency bins.
        if (realPart == null || realPart.length != n) {
            realPart = new double[n];
            imagPart = new double[n];
            window = new double[n];
            magnitudes = new double[spectrumLen];
            frequencies = new double[spectrumLen];
            powerRatios = new double[spectrumLen];
            weights = new double[spectrumLen];
            fillHannWindow(window);
            for (int i = 0; i < frequencies.length; i++) {
                // Bins are spaced (1/sampleRate)/(2·nHalf) apart. For sampleRate 0.04 and n 128
                // that is 25/128, so bin 64 lands at 12.5, which is half of 1/sampleRate.
                frequencies[i] = ((i * (1.0 / sampleRate)) / 2.0) / nHalf;
            }
        }
        Arrays.fill(result, 0.0);
        System.arraycopy(data, 0, realPart, 0, n);
        Arrays.fill(imagPart, 0.0);
        double mean = ArrayMath.mean(realPart);
        double[] real = realPart;
        ArrayMath.subtractScalar(real, real, mean);
        double totalPower = 0.0;
        for (int i2 = 0; i2 < realPart.length; i2++) {
            double[] dArr = realPart;
            dArr[i2] = dArr[i2] * window[i2];
        }
        // realPart and imagPart are handed to FourierTransform.fft and read back below as the real
        // and imaginary spectrum.
        FourierTransform.fft(realPart, imagPart);
        Arrays.fill(powerRatios, 0.0);
        double maxMag = -1.7976931348623157E308;
        double totalMag = 0.0;
        for (int i3 = 0; i3 < spectrumLen; i3++) {
            magnitudes[i3] = (2.0 * Math.abs(Math.sqrt((realPart[i3] * realPart[i3]) + (imagPart[i3] * imagPart[i3])))) / ((double) spectrumLen);
            if (!(maxMag > magnitudes[i3])) {
                maxMag = magnitudes[i3];
            }
            totalMag += magnitudes[i3];
            // Stores the fourth power of each magnitude. The next loop divides by totalPower, so
            // these weights sum to 1 whenever totalPower is nonzero.
            powerRatios[i3] = (magnitudes[i3] * magnitudes[i3]) * (magnitudes[i3] * magnitudes[i3]);
            totalPower += powerRatios[i3];
        }
        double meanMag = totalMag / magnitudes.length;
        double spectralCentroid = 0.0;
        double entropy = 0.0;
        for (int i4 = 0; i4 < spectrumLen; i4++) {
            double[] dArr2 = powerRatios;
            dArr2[i4] = totalPower == 0.0 ? 0.0 : dArr2[i4] / totalPower;
            spectralCentroid += powerRatios[i4] * frequencies[i4];
            // A zero probability becomes 1e-7 so that log(0) is never taken; each such bin then
            // adds about 1.6e-6 to the entropy.
            double prob = totalMag == 0.0 ? 0.0 : magnitudes[i4] / totalMag;
            if (prob == 0.0) {
                prob = 1.0E-7d;
            }
            entropy -= prob * Math.log(prob);
        }
        ArrayMath.multiplyElementwise(weights, magnitudes, frequencies);
        double wMean = ArrayMath.mean(weights);
        double wStd = ArrayMath.stdDev(weights, wMean);
        double snrEstimate = wStd == 0.0 ? 0.0 : wMean / wStd;
        double spectralRatio = ArrayMath.stdDev(magnitudes, meanMag);
        result[0] = spectralCentroid;
        result[1] = spectralRatio == 0.0 ? 0.0 : meanMag / spectralRatio;
        result[2] = meanMag;
        result[3] = maxMag;
        result[4] = wMean;
        result[5] = snrEstimate;
        result[6] = entropy;
    }

    /**
     * Fills 8 slots for data[startIdx, endIdx): mean, population standard deviation, mean over
     * standard deviation, max, min, range, the number of sign changes of the deviation from the
     * mean, and the average index gap between those changes.
     */
    public void computeRangeStats(double[] result, double[] data, int startIdx, int endIdx) {
        Arrays.fill(result, 0.0);
        int n = endIdx - startIdx;
        if (n == 0) {
            return;
        }
        double sum = 0.0;
        for (int i = startIdx; i < endIdx; i++) {
            sum += data[i];
        }
        double mean = sum / n;
        double sumSq = 0.0;
        double max = -1.7976931348623157E308;
        double min = Double.MAX_VALUE;
        double prevSign = 0.0;
        int firstZeroCross = Integer.MAX_VALUE;
        int lastZeroCross = Integer.MIN_VALUE;
        int zeroCrossCount = 0;
        for (int i2 = startIdx; i2 < endIdx; i2++) {
            double diff = data[i2] - mean;
            sumSq += diff * diff;
            if (max < data[i2]) {
                max = data[i2];
            }
            if (min > data[i2]) {
                min = data[i2];
            }
            double currentSign = Math.signum(diff);
            // The first sample never counts. A sample exactly at the mean is not counted but sets
            // prevSign to 0, so the next nonzero sample counts. For deviations +1, -1, +1, -1 at
            // indices 0-3, the count is 3 and the gap is (3 - 1) / 2 = 1.
            if (i2 > startIdx && currentSign != 0.0 && currentSign != prevSign) {
                if (firstZeroCross == Integer.MAX_VALUE) {
                    firstZeroCross = i2;
                }
                zeroCrossCount++;
                lastZeroCross = i2;
            }
            prevSign = currentSign;
        }
        double std = Math.sqrt(sumSq / n);
        double snr = std == 0.0 ? 0.0 : mean / std;
        double avgPeriod = 0.0;
        if (zeroCrossCount > 1) {
            avgPeriod = (lastZeroCross - firstZeroCross) / (zeroCrossCount - 1.0);
        }
        result[0] = mean;
        result[1] = std;
        result[2] = snr;
        result[3] = max;
        result[4] = min;
        result[5] = max - min;
        result[6] = zeroCrossCount;
        result[7] = avgPeriod;
    }

    // Builds the 141-value feature vector from rows 3 to 9 of the raw data
    public final synchronized double[] buildFeatureVector(double[][] rawData) {
        double[] accel;
        double[] smoothed;
        double[] gravity;

        Arrays.fill(resultBuffer, 0.0);
        accel = rawData[3];
        smoothed = rawData[4];
        gravity = rawData[5];

        // Row 5 is shifted so its first sample becomes 0; it must fit in the 128 slots of
        // centeredSeries.
        for (int i = 0; i < gravity.length; i++) {
            centeredSeries[i] = gravity[i] - gravity[0];
        }

        double sampleRate = 1.0 / SpectrumConfig.windowSize;
        computeDomainFeatures(resultBuffer, 0, Domain.TIME, accel, sampleRate);
        computeDomainFeatures(resultBuffer, 8, Domain.FFT, accel, sampleRate);
        computeDomainFeatures(resultBuffer, 15, Domain.TIME, smoothed, sampleRate);
        computeDomainFeatures(resultBuffer, 23, Domain.FFT, smoothed, sampleRate);
        computeDomainFeatures(resultBuffer, 30, Domain.TIME, centeredSeries, sampleRate);
        computeDomainFeatures(resultBuffer, 38, Domain.FFT, centeredSeries, sampleRate);
        computeHistogramStats(histogramStats, accel);
        System.arraycopy(histogramStats, 0, resultBuffer, 45, histogramStats.length);
        computeDomainFeatures(resultBuffer, 81, Domain.TIME, rawData[6], sampleRate);
        computeDomainFeatures(resultBuffer, 89, Domain.FFT, rawData[6], sampleRate);
        computeDomainFeatures(resultBuffer, 96, Domain.TIME, rawData[7], sampleRate);
        computeDomainFeatures(resultBuffer, 104, Domain.FFT, rawData[7], sampleRate);
        computeDomainFeatures(resultBuffer, 111, Domain.TIME, rawData[8], sampleRate);
        computeDomainFeatures(resultBuffer, 119, Domain.FFT, rawData[8], sampleRate);
        computeDomainFeatures(resultBuffer, 126, Domain.TIME, rawData[9], sampleRate);
        computeDomainFeatures(resultBuffer, 134, Domain.FFT, rawData[9], sampleRate);

        return resultBuffer;
    }

    public final void computeTimeStats(double[] result, double[] data) {
        computeRangeStats(result, data, 0, data.length);
    }

    public static double[] extractFeatures(double[][] rawData) {
        return instance.buildFeatureVector(rawData);
    }
}
