/*
 * Contract for objects whose ShapeAppearanceModel can be read and replaced; neither direction
 * takes null.
 */
package shape;

import androidx.annotation.NonNull;

public interface ShapeAppearanceHolder {

  void setShapeAppearanceModel(@NonNull ShapeAppearanceModel model);

  @NonNull
  ShapeAppearanceModel getShapeAppearanceModel();
}
