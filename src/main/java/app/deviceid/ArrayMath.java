/*
 * Static loops over double arrays for sums, means, population variance, standard deviation, dot
 * product, argmax and element-wise operations. Range forms take start inclusive and end exclusive,
 * and whole-array forms delegate to them.
 */
package app.deviceid;

public class ArrayMath {
    public static double variance(double[] arr, double mean) {
        return varianceInRange(arr, mean, 0, arr.length);
    }

    public static double sumInRange(double[] arr, int start, int end) {
        double sum = 0.0;
        for (int i = start; i < end; i++) {
            sum += arr[i];
        }
        return sum;
    }

    public static double stdDev(double[] arr, double mean) {
        return Math.sqrt(variance(arr, mean));
    }

    public static double varianceInRange(double[] arr, double mean, int start, int end) {
        double sum = 0.0;
        for (int i = start; i < end; i++) {
            double diff = arr[i] - mean;
            sum += diff * diff;
        }
        // Divides by the element count, not count minus one, so this is the population variance.
        // An empty range gives 0/0, which is NaN.
        return sum / (end - start);
    }

    public static double meanInRange(double[] arr, int start, int end) {
        return sumInRange(arr, start, end) / (end - start);
    }

    public static double dot(double[] a, double[] b) {
        double sum = 0.0;
        // Loops over a's length, so b must be at least as long.
        for (int i = 0; i < a.length; i++) {
            sum += a[i] * b[i];
        }
        return sum;
    }

    public static int argMax(double[] arr) {
        int maxIndex = 0;
        for (int i = 1; i < arr.length; i++) {
            // The strict comparison keeps the earliest index on ties; an empty array returns 0.
            if (arr[i] > arr[maxIndex]) {
                maxIndex = i;
            }
        }
        return maxIndex;
    }

    /**
     * result may be arr itself, as in computeSpectrum, because each slot is read before it is
     * written.
     */
    public static void subtractScalar(double[] result, double[] arr, double val) {
        for (int i = 0; i < arr.length; i++) {
            result[i] = arr[i] - val;
        }
    }

    public static void multiplyElementwise(double[] result, double[] a, double[] b) {
        for (int i = 0; i < a.length; i++) {
            result[i] = a[i] * b[i];
        }
    }

    public static double mean(double[] arr) {
        return meanInRange(arr, 0, arr.length);
    }

    public static double norm(double... vals) {
        double sum = 0.0d;
        for (double d : vals) {
            sum += d * d;
        }
        return Math.sqrt(sum);
    }

    public static double sum(double[] arr) {
        return sumInRange(arr, 0, arr.length);
    }
}
