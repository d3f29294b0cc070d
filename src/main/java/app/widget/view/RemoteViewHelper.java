package app.widget.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.zalrelia.fenrilix.R;

import app.fenrilix.core.AppSettings;
import app.headset.state.HeadsetStatus;
import battery.bitmap.BatteryBitmapFactory;

/**
 * Binds widget views. Each call acts on the RemoteViews of a home-screen widget when there is one,
 * otherwise on the views found in the created view (the previews of the widget settings screen).
 */
public class RemoteViewHelper {

    public static void setVisibility(RemoteViews rv, View v, int id, int visibility) {
        if (rv != null) {
            rv.setViewVisibility(id, visibility);
        } else {
            v.findViewById(id).setVisibility(visibility);
        }
    }

    public static void setText(RemoteViews rv, View v, int id, String text) {
        if (rv != null) {
            rv.setTextViewText(id, text);
        } else {
            ((TextView) v.findViewById(id)).setText(text);
        }
    }

    public static void setImageBitmap(RemoteViews rv, View v, int id, Bitmap bitmap) {
        if (rv != null) {
            rv.setImageViewBitmap(id, bitmap);
        } else {
            ((ImageView) v.findViewById(id)).setImageBitmap(bitmap);
        }
    }

    public static void setImageResource(RemoteViews rv, View v, int id, int drawableId) {
        if (rv != null) {
            rv.setImageViewResource(id, drawableId);
        } else {
            ((ImageView) v.findViewById(id)).setImageResource(drawableId);
        }
    }

    /**
     * Paints an image in an ARGB colour: the image is tinted with the colour and takes its alpha.
     */
    public static void applyBackground(RemoteViews rv, View v, int id, int color) {
        if (rv != null) {
            rv.setInt(id, "setColorFilter", color);
            rv.setInt(id, "setImageAlpha", Color.alpha(color));
        } else {
            ImageView image = v.findViewById(id);
            image.setColorFilter(color);
            image.setImageAlpha(Color.alpha(color));
        }
    }

    /**
     * Text takes the widget text colour (AppSettings.getWidgetTextColor).
     */
    public static void applyTextStyle(RemoteViews rv, View v, int id) {
        int color = AppSettings.getInstance().getWidgetTextColor();
        if (rv != null) {
            rv.setTextColor(id, color);
        } else {
            ((TextView) v.findViewById(id)).setTextColor(color);
        }
    }

    public static void applyDividerStyle(RemoteViews rv, View v, int id, int color) {
        if (rv != null) {
            rv.setInt(id, "setBackgroundColor", color);
        } else {
            v.findViewById(id).setBackgroundColor(color);
        }
    }

    /**
     * One battery row: model icon, title, level text ("80%") and a battery image. UNSET_VALUE shows
     * the no_battery text and hides the image but keeps its space.
     */
    public static void bindBattery(Context context, RemoteViews rv, View v, int iconId, int iconRes,
                                   int titleId, String title, int textId, int imageId,
                                   int level, boolean charging) {
        setImageResource(rv, v, iconId, iconRes);
        setText(rv, v, titleId, title);
        if (level != HeadsetStatus.UNSET_VALUE) {
            setText(rv, v, textId, level + "%");
            setImageBitmap(rv, v, imageId,
                    BatteryBitmapFactory.createBatteryIndependentBitmap(context, level, charging));
            setVisibility(rv, v, imageId, View.VISIBLE);
        } else {
            setText(rv, v, textId, context.getResources().getString(R.string.no_battery));
            setVisibility(rv, v, imageId, View.INVISIBLE);
        }
    }
}
