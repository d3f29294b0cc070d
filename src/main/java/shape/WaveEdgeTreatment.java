/*
 * Draws an edge from the current point to (length, 0) with one triangular notch at center, whose
 * half-width and depth are amplitude × interpolation; e.g. amplitude 10 with interpolation 1, not
 * inverted, peaks at (center, -10).
 */
package shape;

import androidx.annotation.NonNull;

public class WaveEdgeTreatment extends EdgeTreatment {
  public final float amplitude;
  public final boolean inverted;

  public WaveEdgeTreatment(float amplitude, boolean inverted) {
    this.amplitude = amplitude;
    this.inverted = inverted;
  }

  @Override
  public void getEdgePath(
      float length, float center, float interpolation, @NonNull ShapePath shapePath) {
    shapePath.lineTo(center - amplitude * interpolation, 0);
    int verticalMultiply = inverted ? 1 : -1;
    shapePath.lineTo(center, amplitude * verticalMultiply * interpolation);
    shapePath.lineTo(center + amplitude * interpolation, 0);
    shapePath.lineTo(length, 0);
  }
}
