/*
 * Rounds the corners of bitmaps loaded through Glide by drawing each source into a new bitmap of
 * the same size, filled as a rounded rectangle through a shader. The radius is fixed in pixels
 * when the transform is built, and getId includes the rounded radius, so transforms with different
 * radii give different ids.
 */
package com.quavalix.anxindoctor.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public class RoundedCornersTransform extends BitmapTransformation {

    /**
     * Corner radius in pixels, converted once from dp and shared by every transform call.
     */
    private float radius;

    public RoundedCornersTransform(Context context) {
        this(context, 4);
    }

    public RoundedCornersTransform(Context context, int dp) {
        super(context);
        // Uses the system display density, not the passed context; for example 4 dp at density 2.0
        // gives a radius of 8 px.
        radius = dp * Resources.getSystem().getDisplayMetrics().density;
    }
    private Bitmap roundCorners(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        // Asks the pool for an ARGB_8888 bitmap of the source size and allocates a new one only
        // when the pool has none.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        // The clamped shader paints source pixels inside the rounded rectangle, and the area cut
        // off at each corner is left undrawn.
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are not used, so the result always keeps the source's dimensions.
        return roundCorners(pool, toTransform);
    }

    @Override
    public String getId() {
        // For example, a radius of 8.0 px gives the class name followed by "8".
        return getClass().getName() + Math.round(radius);
    }
}
