/*
 * Scores a feature vector against pairwise linear classifiers held in static weight and bias
 * tables. Each score becomes a pair probability through a sigmoid, and the pairs are then coupled
 * into one normalised probability per class. transform supplies the features from
 * SpectrumAnalyzer. computeWeights fills and returns the instance arrays, so each call overwrites
 * the previous result.
 */
package app.deviceid;

import java.lang.reflect.Array;

public class SvmModel extends Solver {

    public static double[][] pairWeights;

    public static double[] pairBiases;

    public int classCount;

    public double[][] pairProbabilities;

    public double[] probabilities;

    static {
        // There is one row of 141 weights for each class pair, and the triangle index below picks
        // the row.
        pairWeights = (double[][]) Array.newInstance((Class<?>) Double.TYPE, 3, 141);
        pairBiases = new double[3];
    }

    public SvmModel() {
        // The class count n follows from the number of pairwise models, n(n-1)/2.
        int count = (int) Math.round((1.0d + Math.sqrt(1.0d + 8.0d * pairBiases.length)) / 2.0d);
        this.classCount = count;
        this.pairProbabilities = (double[][]) Array.newInstance((Class<?>) Double.TYPE, count, count);
        this.probabilities = new double[count];
    }

    @Override
    public double[] computeWeights(double[] inputVector) {
        double[] result = inputVector;
        int idx = 0;
        for (int i = 0; i < this.classCount - 1; i++) {
            for (int j = i + 1; j < this.classCount; j++) {
                // position of the pair (i, j) in the upper triangle of the pairwise models
                int index = (this.classCount * i) + j - (((i + 2) * (i + 1)) / 2);
                double mu = ArrayMath.dot(result, pairWeights[index]) + pairBiases[index];
                // Clamping to plus or minus 100 keeps each sigmoid strictly above zero, so the
                // reciprocals taken below stay finite.
                if (mu > 100.0d) {
                    mu = 100.0d;
                }
                if (mu < -100.0d) {
                    mu = -100.0d;
                }
                this.pairProbabilities[i][j] = 1.0d / (Math.exp((-mu) / 1.0d) + 1.0d);
                // The reverse pair gets the complementary probability, because 1/(e^mu+1) equals
                // one minus the value above.
                this.pairProbabilities[j][i] = 1.0d / (Math.exp(mu / 1.0d) + 1.0d);
            }
        }
        double sum = 0.0d;
        for (int i = 0; i < this.classCount; i++) {
            this.probabilities[i] = 0.0d;
            for (int j = 0; j < this.classCount; j++) {
                if (i != j) {
                    this.probabilities[i] = this.probabilities[i] + (1.0d / this.pairProbabilities[i][j]);
                }
            }
            double[] values = this.probabilities;
            // Each class sums the reciprocals of its pair probabilities and subtracts classCount-2
            // before inverting. For example, with three classes and every mu 0, each sum is 4,
            // minus 1 gives 3, so every class gets 1/3.
            values[i] = 1.0d / (values[i] - (this.classCount - 2.0d));
            sum += this.probabilities[i];
        }
        // Dividing by the total makes the class probabilities add up to one.
        while (idx < this.classCount) {
            this.probabilities[idx] = this.probabilities[idx] / sum;
            idx++;
        }
        return this.probabilities;
    }

    @Override
    public void init() {
    }

    @Override
    public void reset() {
    }

    @Override
    public void release() {
    }

    @Override
    public double[] transform(double[][] inputVector) {
        return SpectrumAnalyzer.extractFeatures(inputVector);
    }

    @Override
    public String getName() {
        return "SVM";
    }
}
