/*
 * Static wrappers that forward layer saves with alpha to Canvas, restricted by annotation to the
 * same library group.
 */
package compat.graphics;

import android.graphics.Canvas;
import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class CanvasCompat {

    /**
     * Helper for {@link Canvas#saveLayerAlpha(float, float, float, float, int)}.
     */
    public static int saveLayerAlphaRect(@NonNull Canvas canvas,
                                         float left, float top, float right, float bottom, int alpha) {
        // Returns the save count from Canvas, which the caller passes to restoreToCount to
        // composite the layer back.
        return canvas.saveLayerAlpha(left, top, right, bottom, alpha);
    }

    /**
     * Helper for {@link Canvas#saveLayerAlpha(RectF, int)}.
     */
    public static int saveLayerAlphaBounds(@NonNull Canvas canvas, @Nullable RectF bounds,
                                                 int alpha) {
        // A null bounds makes the layer unbounded.
        return canvas.saveLayerAlpha(bounds, alpha);
    }

}
