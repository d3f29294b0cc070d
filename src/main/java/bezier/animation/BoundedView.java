/*
 * Stores the Rect passed to setBounds, by reference, in the public bounds field.
 */
package bezier.animation;

import android.graphics.Canvas;
import android.graphics.Rect;

public class BoundedView {

    public final void draw(Canvas canvas){

    }

    public Rect bounds;

    public void setBounds(Rect bounds) {

        this.bounds = bounds;
    }
}
