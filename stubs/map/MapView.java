/*
 * Stand-in for the map SDK's map view (no map SDK is in the tree or served). It draws no map
 * tiles: a plain grid around the camera centre at 1 meter per dp, the phone's position as a dot,
 * and the marker and accuracy circle it is given.
 */
package map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;

public class MapView extends View {
    private static final double METERS_PER_DEGREE = 111320;

    public double centerLatitude;
    public double centerLongitude;

    public boolean hasMarker;
    public double markerLatitude;
    public double markerLongitude;
    public int markerIcon;

    public boolean hasMyLocation;
    public double myLatitude;
    public double myLongitude;

    public boolean hasCircle;
    public double circleLatitude;
    public double circleLongitude;
    public float circleRadius;
    public int circleColor;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        super(context);
        setBackgroundColor(0xFFE8EEF0);
    }

    public void moveCamera(double latitude, double longitude) {
        centerLatitude = latitude;
        centerLongitude = longitude;
        invalidate();
    }

    public void setMarker(double latitude, double longitude, int icon) {
        hasMarker = true;
        markerLatitude = latitude;
        markerLongitude = longitude;
        markerIcon = icon;
        invalidate();
    }

    public void setMyLocation(double latitude, double longitude) {
        hasMyLocation = true;
        myLatitude = latitude;
        myLongitude = longitude;
        invalidate();
    }

    public void setCircle(double latitude, double longitude, float radius, int color) {
        hasCircle = true;
        circleLatitude = latitude;
        circleLongitude = longitude;
        circleRadius = radius;
        circleColor = color;
        invalidate();
    }

    public void removeCircle() {
        hasCircle = false;
        invalidate();
    }

    /** Removes the marker and the circle; the phone's position stays. */
    public void clear() {
        hasMarker = false;
        hasCircle = false;
        invalidate();
    }

    private float density() {
        return getResources().getDisplayMetrics().density;
    }

    private float toX(double longitude) {
        double meters = (longitude - centerLongitude) * METERS_PER_DEGREE
            * Math.cos(Math.toRadians(centerLatitude));
        return getWidth() / 2f + (float) meters * density();
    }

    private float toY(double latitude) {
        double meters = (latitude - centerLatitude) * METERS_PER_DEGREE;
        return getHeight() / 2f - (float) meters * density();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float step = 50 * density();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        paint.setColor(0xFFC8D2D6);
        for (float x = getWidth() / 2f % step; x < getWidth(); x += step) {
            canvas.drawLine(x, 0, x, getHeight(), paint);
        }
        for (float y = getHeight() / 2f % step; y < getHeight(); y += step) {
            canvas.drawLine(0, y, getWidth(), y, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        if (hasCircle) {
            paint.setColor(circleColor);
            canvas.drawCircle(toX(circleLongitude), toY(circleLatitude), circleRadius * density(), paint);
        }
        if (hasMyLocation) {
            paint.setColor(Color.WHITE);
            canvas.drawCircle(toX(myLongitude), toY(myLatitude), 9 * density(), paint);
            paint.setColor(0xFF1E88E5);
            canvas.drawCircle(toX(myLongitude), toY(myLatitude), 6 * density(), paint);
        }
        if (hasMarker && markerIcon != 0) {
            Drawable icon = getContext().getDrawable(markerIcon);
            int half = (int) (20 * density());
            int x = (int) toX(markerLongitude);
            int y = (int) toY(markerLatitude);
            // The icon stands on the point, as a map pin does.
            icon.setBounds(x - half, y - 2 * half, x + half, y);
            icon.draw(canvas);
        }
    }
}
