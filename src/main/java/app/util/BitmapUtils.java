/*
 * Static helpers that make Bitmaps from other bitmaps, drawables, detached views, assets,
 * resources and content URIs, plus a debug save to PNG. decodeUri, decodeAssetSampled and
 * decodeScreenSized all feed decodeStreamSampled, which opens a StreamSource twice: once for the
 * image bounds and once for the scaled-down pixels. Failures in the rotate and sampled paths are
 * printed and returned as null rather than thrown.
 */
package app.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.zalrelia.fenrilix.MyApplication;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {


    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        Matrix m = new Matrix();
        // Rotates about the centre, and createBitmap sizes the result to the rotated bounds, so 90
        // degrees turns a 200x100 bitmap into 100x200; true turns on filtering.
        m.setRotate(degrees, (float) bitmap.getWidth() / 2,
                (float) bitmap.getHeight() / 2);
        try {
            // 获得图片的宽高
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // 产生新位图
            Bitmap nbmp2 = Bitmap.createBitmap(bitmap, 0, 0, width, height, m, true);
            return nbmp2;
        } catch (OutOfMemoryError ex) {
            ex.printStackTrace();
            // Running out of memory is reported as null, so callers must check the result.
            return null;
        }
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        return drawableToBitmap(drawable, -1, -1);
    }

    public static Bitmap drawableToBitmap(Drawable drawable, int width, int height) {
        // Zero or negative sizes fall back to the intrinsic size; a drawable that reports -1 there
        // then needs explicit sizes, because createBitmap rejects dimensions below 1.
        width = width > 0 ? width : drawable.getIntrinsicWidth();
        height = height > 0 ? height : drawable.getIntrinsicHeight();
        // Opaque drawables get RGB_565, with no alpha channel and half the memory per pixel;
        // anything that may be translucent keeps ARGB_8888.
        Bitmap.Config config = (drawable.getOpacity() != PixelFormat.OPAQUE)
                ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Lays a view that is not attached to a window out at exactly width x height pixels and draws
     * it into a new bitmap.
     */
    public static Bitmap fromView(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        // A view with no parent gets its size only from this measure-then-layout order, and both
        // must happen before draw.
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Writes the bitmap as a PNG named by the current time into the app's external cache
     * directory, for looking at a drawn view by hand.
     */
    public static void save(Bitmap bitmap) {
        File file = new File(MyApplication.getInstance().getExternalCacheDir(),
                System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    // 获取bitmap， assets目录
    public static Bitmap loadAssetBitmap(Context context, String assetPath) {
        AssetManager am = context.getAssets();
        InputStream inputStream = null;
        try {
            inputStream = am.open(assetPath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
        // Closed here after decoding; a close failure is printed and the decoded bitmap is still
        // returned.
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    public static Bitmap loadResourceBitmap(Context context, int resourceId) {
        Drawable drawable = context.getResources().getDrawable(resourceId);
        // The cast throws ClassCastException for non-bitmap resources such as vector or shape
        // drawables, and the result is the drawable's own bitmap.
        BitmapDrawable bd = (BitmapDrawable) drawable;
        Bitmap bitmap = bd.getBitmap();
        return bitmap;
    }

    public static Bitmap loadDrawableBitmap(Context context, int resId) {
        return loadResourceBitmap(context, resId, -1, -1);
    }

    public static Bitmap loadResourceBitmap(Context context, int resId, int width, int height) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        // Only negative sizes fall back to the intrinsic size here, so 0 reaches createBitmap
        // unchanged, unlike drawableToBitmap, which also replaces 0.
        if (width < 0) width = drawable.getIntrinsicWidth();
        if (height < 0) height = drawable.getIntrinsicHeight();
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        drawable.setBounds(0, 0, c.getWidth(), c.getHeight());
        drawable.draw(c);
        return b;
    }


    public static Bitmap decodeUri(Context context, Uri uri, int requestSquare) {
        return decodeUri(context, uri, requestSquare, requestSquare);
    }

    public static Bitmap decodeUri(Context context, Uri uri, int maxWidth, int maxHeight) {
        return decodeStreamSampled(context, new UriStreamSource(uri), maxWidth, maxHeight);
    }

    public static Bitmap decodeAssetSampled(Context context, String assetPath,
                                            int minSideLength, int maxNumOfPixels) {
        return decodeStreamSampled(context, new AssetStreamSource(assetPath), minSideLength,
                maxNumOfPixels);
    }

    public static Bitmap decodeStreamSampled(Context context, StreamSource source, int maxWidth, int maxHeight) {
        InputStream streamOne = null;
        InputStream streamTwo = null;
        try {
            streamOne = source.openStream(context);
            if (streamOne == null) {
                return null;
            }

            // Decode image size only from stream
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // Only outWidth and outHeight are filled and no pixels are allocated, but this read
            // consumes streamOne, which is why the source is opened again below.
            BitmapFactory.decodeStream(streamOne, null, options);

            int bitmapHeight = options.outHeight;
            int bitmapWidth = options.outWidth;
            // The image height is divided by the first limit and the width by the second, each
            // rounded up, and the larger ratio wins: an image 4000 wide and 3000 high with limits
            // of 1000 and 1000 gives max(3, 4) = 4. A result of 1 or less leaves inSampleSize
            // unset, so the image decodes at full size.
            int sampleSize = Math.max((int) Math.ceil(bitmapHeight / (float) maxWidth), (int) Math.ceil(bitmapWidth / (float) maxHeight));
            if (sampleSize > 1) {
                options.inSampleSize = sampleSize;
            }

            options.inJustDecodeBounds = false;
            streamTwo = source.openStream(context);
            if (streamTwo == null) {
                return null;
            }

            Bitmap bitmap = BitmapFactory.decodeStream(streamTwo, null, options);
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (streamOne != null) {
                    streamOne.close();
                }
                if (streamTwo != null) {
                    streamTwo.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    public static Bitmap decodeScreenSized(Context context, Uri uri) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Height is the first limit and width the second, so the image height is compared with the
        // screen height and its width with the screen width.
        return decodeUri(context, uri, metrics.heightPixels, metrics.widthPixels);
    }


    /**
     * Each call must return a fresh stream from the start of the data, since decodeStreamSampled
     * calls it twice; null means the source could not be opened.
     */
    public interface StreamSource {
        InputStream openStream(Context context) throws FileNotFoundException;
    }


    public static class UriStreamSource implements StreamSource {
        public Uri uri;

        public UriStreamSource(Uri uri) {
            this.uri = uri;
        }

        @Override
        public InputStream openStream(Context context) {
            try {
                return context.getContentResolver().openInputStream(uri);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    public static class AssetStreamSource implements StreamSource {
        public String assetPath;

        public AssetStreamSource(String assetPath) {
            this.assetPath = assetPath;
        }

        @Override
        public InputStream openStream(Context context) {
            try {
                return context.getAssets().open(assetPath);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }
    }
}
