/*
 * Builds a shape outline as a list of path segments next to a separate list of shadow operations,
 * while tracking the current point and the angle the shadow currently faces. Lines and arcs add to
 * both lists, and a corner arc is inserted between shadow pieces when the direction turns; bezier
 * curves add only to the segments. applyTo replays the segments into an android.graphics.Path, and
 * createShadowOperation closes the shadow back to the end angle and returns a snapshot that draws
 * every shadow piece. moveTo or reset clears both lists, so the outline is rebuilt from scratch
 * for each use.
 */
package shape;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import shadow.ShadowRenderer;

import java.util.ArrayList;
import java.util.List;

public class ShapePath {
  /**
   * Geometry that applyTo replays in insertion order.
   */
  public final List<PathOperation> segments = new ArrayList<>();
  /**
   * Shadow pieces drawn by the snapshot from createShadowOperation: lines and arcs add their own
   * piece here, and addShadowAngle adds corner arcs.
   */
  public final List<ShadowOperation> shadowOperations = new ArrayList<>();

  public static final float ANGLE_270 = 270;
  public static final float ANGLE_180 = 180;

  @Deprecated public float startX;
  @Deprecated public float startY;
  @Deprecated public float currentY;
  /**
   * startAngle is the direction the shadow currently faces and moves forward as pieces are added;
   * endAngle is where createShadowOperation closes the shadow.
   */
  @Deprecated public float startAngle;
  @Deprecated public float endAngle;
  @Deprecated public float currentX;
  /**
   * Set by the bezier methods and cleared by reset.
   */
  public boolean curvesPresent;

  public ShapePath() {
    this(0, 0);
  }

  public ShapePath(float startX, float startY) {
    moveTo(startX, startY);
  }

  public void moveTo(float x, float y) {
    // A sweep of 0 makes endAngle equal the 270 start angle.
    reset(x, y, ANGLE_270, 0);
  }

  public void reset(float startX, float startY, float startAngle, float sweepAngle) {
    setStartX(startX);
    setStartY(startY);
    setCurrentX(startX);
    setCurrentY(startY);
    setStartAngle(startAngle);
    // Wrapped below 360, e.g. start 270 with sweep 180 gives 90; a negative sum stays negative
    // because Java's % keeps the sign.
    setEndAngle((startAngle + sweepAngle) % 360);
    segments.clear();
    shadowOperations.clear();
    curvesPresent = false;
  }

  public void lineTo(float x, float y) {
    LineSegment operation = new LineSegment();
    LineSegment.setX(operation, x);
    LineSegment.setY(operation, y);
    segments.add(operation);
    // The shadow piece takes its start from the current point, so the current point is updated
    // only afterwards.
    ShadowLineOperation shadowOperation = new ShadowLineOperation(operation, getCurrentX(), getCurrentY());
    // The shadow angle is the line's rotation plus 270, e.g. a horizontal line has rotation 0 and
    // faces 270; the same value is both new and corner angle because a straight line does not
    // turn.
    addShadowOperation(shadowOperation, shadowOperation.getRotationDegrees() + ANGLE_270, shadowOperation.getRotationDegrees() + ANGLE_270);
    setCurrentX(x);
    setCurrentY(y);
  }

  public void addArc(
      float left, float top, float right, float bottom, float startAngle, float sweepAngle) {
    ArcSegment operation = new ArcSegment(left, top, right, bottom);
    ArcSegment.setStartAngleOf(operation, startAngle);
    ArcSegment.setSweepAngleOf(operation, sweepAngle);
    segments.add(operation);
    ShadowArcOperation shadowArcOperation = new ShadowArcOperation(operation);
    float endAngle = startAngle + sweepAngle;
    // A negative sweep puts the shadow on the inside, so both shadow angles are turned by 180:
    // start 0 with sweep -90 gives 180 and (-90 + 180) % 360 = 90.
    boolean drawShadowOnInside = sweepAngle < 0;
    addShadowOperation(
        shadowArcOperation,
        drawShadowOnInside ? (startAngle + 180) % 360 : startAngle,
        drawShadowOnInside ? (endAngle + 180) % 360 : endAngle);
    // Compute the end point and set it as the current location.
    double endX = (left + right) * .5f + ((right - left) / 2f) * (float) Math.cos(Math.toRadians(endAngle));
    setCurrentX((float) endX);
    double endY =
        (top + bottom) * .5f + ((bottom - top) / 2f) * (float) Math.sin(Math.toRadians(endAngle));
    setCurrentY((float) endY);
  }

  public final float getStartAngle() {
    return startAngle;
  }

  public final void setStartAngle(float startAngle) {
    this.startAngle = startAngle;
  }

  public final float getEndAngle() {
    return endAngle;
  }

  public final void setEndAngle(float endAngle) {
    this.endAngle = endAngle;
  }

  /**
   * Adds a zero-size arc at the current point that turns the shadow from its current angle to
   * newShadowAngle.
   */
  public final void addShadowAngle(float newShadowAngle) {
    float shadowAngle = getStartAngle();
    if (shadowAngle == newShadowAngle) {
      return;
    }
    // The turn folded into 0..359: from 270 to 0 gives (0 - 270 + 360) % 360 = 90; from 0 to 270
    // gives 270, which exceeds 180, so nothing is added and startAngle stays as it was.
    float shadowSweep = (newShadowAngle - shadowAngle + 360f) % 360f;
    if (shadowSweep > 180) {
      // Nothing will be drawn since it is going negative.
      return;
    }

    // All four bounds equal the current point, so the arc has zero radius and the renderer
    // receives the turn only as its sweep.
    ArcSegment operation =
        new ArcSegment(
            getCurrentX(),
            getCurrentY(),
            getCurrentX(),
            getCurrentY());
    ArcSegment.setStartAngleOf(operation, getStartAngle());
    ArcSegment.setSweepAngleOf(operation, shadowSweep);
    shadowOperations.add(new ShadowArcOperation(operation));
    setStartAngle(newShadowAngle);
  }

  public final void addShadowOperation(
      ShadowOperation operation, float newShadowAngle, float cornerAngle) {
    // The gap from the current angle is filled before the piece is added, and afterwards the angle
    // becomes cornerAngle, the direction the piece ends facing.
    addShadowAngle(newShadowAngle);
    shadowOperations.add(operation);
    setStartAngle(cornerAngle);
  }

  @NonNull
  public ShadowOperation createShadowOperation(final Matrix matrix) {
    // Closes the shadow back to endAngle; after this startAngle equals endAngle, so a repeat call
    // adds no further arc.
    addShadowAngle(getEndAngle());
    final Matrix transform = new Matrix(matrix); // Make a defensive copy.
    // The copied list keeps later changes to this path, such as reset, out of the returned
    // operation.
    final List<ShadowOperation> operations = new ArrayList<>(shadowOperations);
    return new ShadowOperation() {
      @Override
      public void draw(Matrix matrix, @NonNull ShadowRenderer shadowRenderer, int shadowElevation, @NonNull Canvas canvas) {
        // The matrix argument is ignored; every piece is drawn with the copy taken when the
        // operation was created.
        for (ShadowOperation operation : operations) {
          operation.draw(transform, shadowRenderer, shadowElevation, canvas);
        }
      }
    };
  }

  public void applyTo(Matrix matrix, Path path) {
    // Segments are applied in order, each continuing from the path's last point.
    int count = segments.size();
    for (int i = 0; i < count; i++) {
      PathOperation operation = segments.get(i);
      operation.applyTo(matrix, path);
    }
  }

  @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
  public void addCubicBezier(float controlX1, float controlY1, float controlX2, float controlY2, float toX, float toY) {
    // Only the segment list and the current point change: no shadow piece is recorded and the
    // shadow angle stays the same, while curvesPresent marks the outline as holding curves.
    CubicSegment operation = new CubicSegment(controlX1, controlY1, controlX2, controlY2, toX, toY);
    segments.add(operation);
    curvesPresent = true;
    setCurrentX(toX);
    setCurrentY(toY);
  }

  public float getCurrentX() {
    return currentX;
  }

  public final void setCurrentX(float currentX) {
    this.currentX = currentX;
  }

  public float getCurrentY() {
    return currentY;
  }

  public final void setCurrentY(float currentY) {
    this.currentY = currentY;
  }

  public float getStartX() {
    return startX;
  }

  public final void setStartX(float startX) {
    this.startX = startX;
  }

  public float getStartY() {
    return startY;
  }

  public final void setStartY(float startY) {
    this.startY = startY;
  }

  @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
  public void addQuadBezier(float controlX, float controlY, float toX, float toY) {
    // As with cubic curves, only the segments, the current point and curvesPresent change.
    QuadSegment operation = new QuadSegment();
    QuadSegment.setControlXOf(operation, controlX);
    QuadSegment.setControlYOf(operation, controlY);
    QuadSegment.setEndXOf(operation, toX);
    QuadSegment.setEndYOf(operation, toY);
    segments.add(operation);
    curvesPresent = true;
    setCurrentX(toX);
    setCurrentY(toY);
  }

  public boolean hasCurves() {
    return curvesPresent;
  }

  public static class QuadSegment extends PathOperation {
    @Deprecated public float controlX;
    @Deprecated public float controlY;
    @Deprecated public float endX;
    @Deprecated public float endY;

    public static void setControlXOf(QuadSegment operation, float controlX) {
      operation.setControlX(controlX);
    }

    public static void setControlYOf(QuadSegment operation, float controlY) {
      operation.setControlY(controlY);
    }

    public static void setEndXOf(QuadSegment operation, float endX) {
      operation.setEndX(endX);
    }

    public static void setEndYOf(QuadSegment operation, float endY) {
      operation.setEndY(endY);
    }

    @Override
    public void applyTo(@NonNull Matrix matrix, @NonNull Path path) {
      // The path is moved into untransformed space with the inverse, the curve is added in raw
      // coordinates, and the path is moved back; the inverse is written into this segment's own
      // matrix, so no new Matrix is allocated.
      Matrix inverse = this.matrix;
      matrix.invert(inverse);
      path.transform(inverse);
      path.quadTo(getControlX(), getControlY(), getEndX(), getEndY());
      path.transform(matrix);
    }

    public final float getControlX() {
      return controlX;
    }

    public final void setControlX(float controlX) {
      this.controlX = controlX;
    }

    public final float getControlY() {
      return controlY;
    }

    public final void setControlY(float controlY) {
      this.controlY = controlY;
    }

    public final float getEndX() {
      return endX;
    }

    public final void setEndX(float endX) {
      this.endX = endX;
    }

    public final float getEndY() {
      return endY;
    }

    public final void setEndY(float endY) {
      this.endY = endY;
    }
  }

  public static class ArcSegment extends PathOperation {
    /**
     * One RectF shared by every ArcSegment; applyTo sets it immediately before arcTo reads it.
     */
    public static final RectF rectF = new RectF();

    @Deprecated public float left;
    @Deprecated public float top;
    @Deprecated public float right;
    @Deprecated public float bottom;
    @Deprecated public float startAngle;
    @Deprecated public float sweepAngle;

    public ArcSegment(float left, float top, float right, float bottom) {
      setLeft(left);
      setTop(top);
      setRight(right);
      setBottom(bottom);
    }

    public static float leftOf(ArcSegment arc) {
      return arc.getLeft();
    }

    public static float topOf(ArcSegment arc) {
      return arc.getTop();
    }

    public static float rightOf(ArcSegment arc) {
      return arc.getRight();
    }

    public static float bottomOf(ArcSegment arc) {
      return arc.getBottom();
    }

    public static void setStartAngleOf(ArcSegment arc, float startAngle) {
      arc.setStartAngle(startAngle);
    }

    public static void setSweepAngleOf(ArcSegment arc, float sweepAngle) {
      arc.setSweepAngle(sweepAngle);
    }

    public static float startAngleOf(ArcSegment arc) {
      return arc.getStartAngle();
    }

    public static float sweepAngleOf(ArcSegment arc) {
      return arc.getSweepAngle();
    }

    @Override
    public void applyTo(@NonNull Matrix matrix, @NonNull Path path) {
        // Same inverse, add, transform-back pattern as QuadSegment.
        Matrix inverse = this.matrix;
        matrix.invert(inverse);
        path.transform(inverse);
        rectF.set(getLeft(), getTop(), getRight(), getBottom());
        // With forceMoveTo false, arcTo joins the path's last point to the arc start with a line
        // instead of starting a new contour.
        boolean forceMoveTo = false;
        path.arcTo(
          rectF,
          getStartAngle(),
          getSweepAngle(),
          forceMoveTo);
        path.transform(matrix);
    }

    public final float getLeft() {
      return left;
    }

      public final void setLeft(float left) {
      this.left = left;
    }

      public final float getTop() {
      return top;
    }

      public final void setTop(float top) {
      this.top = top;
    }

      public final float getRight() {
      return right;
    }

      public final void setRight(float right) {
      this.right = right;
    }

      public final float getBottom() {
      return bottom;
    }

      public final void setBottom(float bottom) {
      this.bottom = bottom;
    }

      public final float getStartAngle() {
      return startAngle;
    }

      public final void setStartAngle(float startAngle) {
      this.startAngle = startAngle;
    }

      public final float getSweepAngle() {
      return sweepAngle;
    }

      public final void setSweepAngle(float sweepAngle) {
      this.sweepAngle = sweepAngle;
    }
  }

  public static class CubicSegment extends PathOperation {
    public float controlX1;
    public float controlY1;
    public float controlX2;
    public float controlY2;
    public float endX;
    public float endY;

    public CubicSegment(float controlX1, float controlY1, float controlX2, float controlY2, float endX, float endY) {
        setControlX1(controlX1);
        setControlY1(controlY1);
        setControlX2(controlX2);
        setControlY2(controlY2);
        setEndX(endX);
        setEndY(endY);
    }

    @Override
    public void applyTo(@NonNull Matrix matrix, @NonNull Path path) {
        // Same inverse, add, transform-back pattern as QuadSegment.
        Matrix inverse = this.matrix;
        matrix.invert(inverse);
        path.transform(inverse);
        path.cubicTo(controlX1, controlY1, controlX2, controlY2, endX, endY);
        path.transform(matrix);
    }

    public final float getControlX1() {
      return controlX1;
    }

    public final void setControlX1(float controlX1) {
      this.controlX1 = controlX1;
    }

    public final float getControlY1() {
      return controlY1;
    }

    public final void setControlY1(float controlY1) {
      this.controlY1 = controlY1;
    }

    public final float getControlX2() {
      return controlX2;
    }

    public final void setControlX2(float controlX2) {
      this.controlX2 = controlX2;
    }

    public final float getControlY2() {
      return controlY2;
    }

    public final void setControlY2(float controlY2) {
      this.controlY2 = controlY2;
    }

    public final float getEndX() {
      return endX;
    }

    public final void setEndX(float endX) {
      this.endX = endX;
    }

    public final float getEndY() {
      return endY;
    }

    public final void setEndY(float endY) {
      this.endY = endY;
    }
  }

  public static class LineSegment extends PathOperation {
    public float x;
    public float y;

    public static float getX(LineSegment line) {
      return line.x;
    }

    public static float setX(LineSegment line, float x) {
        return line.x = x;
    }

    public static float getY(LineSegment line) {
      return line.y;
    }

    public static float setY(LineSegment line, float y) {
        return line.y = y;
    }

    @Override
    public void applyTo(@NonNull Matrix matrix, @NonNull Path path) {
        // Same inverse, add, transform-back pattern as QuadSegment.
        Matrix inverse = this.matrix;
        matrix.invert(inverse);
        path.transform(inverse);
        path.lineTo(x, y);
        path.transform(matrix);
    }
  }

  public static class ShadowArcOperation extends ShadowOperation {
    public final ArcSegment arc;

    public ShadowArcOperation(ArcSegment arc) {
      this.arc = arc;
    }

    @Override
    public void draw(Matrix matrix, @NonNull ShadowRenderer shadowRenderer, int shadowElevation, @NonNull Canvas canvas) {
      final float startAngle = ArcSegment.startAngleOf(arc);
      final float sweepAngle = ArcSegment.sweepAngleOf(arc);
      // The rect copies the arc's bounds; corner arcs from addShadowAngle give an empty rect at a
      // single point.
      RectF rect = new RectF(ArcSegment.leftOf(arc), ArcSegment.topOf(arc), ArcSegment.rightOf(arc), ArcSegment.bottomOf(arc));
      shadowRenderer.drawArc(canvas, matrix, rect, shadowElevation, startAngle, sweepAngle);
    }
  }

  public static class ShadowLineOperation extends ShadowOperation {
    public final LineSegment segment;
    public final float startX;
    public final float startY;

    public ShadowLineOperation(LineSegment segment, float startX, float startY) {
      this.segment = segment;
      this.startX = startX;
      this.startY = startY;
    }

    @Override
    public void draw(Matrix matrix, @NonNull ShadowRenderer shadowRenderer, int shadowElevation, @NonNull Canvas canvas) {
      final float deltaY = LineSegment.getY(segment) - startY;
      final float deltaX = LineSegment.getX(segment) - startX;
      // The line is drawn as a zero-height rect of its length along x and then placed: start (0,0)
      // and end (3,4) give a rect 5 wide, rotated by atan(4/3), about 53.13 degrees.
      final RectF rect = new RectF(0, 0, (float) Math.hypot(deltaY, deltaX), 0);
      Matrix transform = new Matrix(matrix);
      // With preTranslate followed by preRotate, a point is rotated first, then moved to the start
      // point, then mapped by the caller's matrix.
      transform.preTranslate(startX, startY);
      transform.preRotate(getRotationDegrees());
      shadowRenderer.drawLine(canvas, transform, rect, shadowElevation);
    }

    public float getRotationDegrees() {
      float deltaY = LineSegment.getY(segment) - startY;
      float deltaX = LineSegment.getX(segment) - startX;
      // atan of the slope gives an angle between -90 and 90 degrees; a vertical line has an
      // infinite slope and gives ±90.
      return (float) Math.toDegrees(Math.atan(deltaY / deltaX));
    }
  }

  public abstract static class PathOperation {
    /**
     * Scratch matrix each segment reuses to hold the inverse in applyTo.
     */
    public final Matrix matrix = new Matrix();

    public abstract void applyTo(Matrix matrix, Path path);
  }

  public abstract static class ShadowOperation {
    /**
     * Shared identity that drawShadow passes, so pieces are drawn without an extra transform.
     */
    public static final Matrix IDENTITY_MATRIX = new Matrix();

    public abstract void draw(
        Matrix matrix,
        ShadowRenderer shadowRenderer,
        int shadowElevation,
        Canvas canvas);

    public final void drawShadow(
        ShadowRenderer shadowRenderer, int shadowElevation, Canvas canvas) {
      draw(IDENTITY_MATRIX, shadowRenderer, shadowElevation, canvas);
    }
  }
}
