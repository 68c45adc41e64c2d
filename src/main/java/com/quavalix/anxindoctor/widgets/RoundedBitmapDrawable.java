/*
 * Draws a bitmap clipped to a rounded rectangle or an oval, with an optional stroked border, by
 * filling that shape with a BitmapShader instead of drawing the bitmap directly. onBoundsChange
 * and setScaleType call updateShaderMatrix. That method maps the bitmap into the bounds by an
 * ImageView scale type and records the shape's rectangle. draw then rebuilds the shader when it is
 * marked dirty and paints the fill and the border. Static helpers turn other drawables, including
 * each layer of a LayerDrawable, into instances of this class by first rendering them to a bitmap.
 * Most setters return this, so calls can be chained.
 */
package com.quavalix.anxindoctor.widgets;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.widget.ImageView;

import com.quavalix.anxindoctor.util.Logger;

public class RoundedBitmapDrawable extends Drawable {
    public static final String TAG = RoundedBitmapDrawable.class.getSimpleName();
    public static final int DEFAULT_BORDER_COLOR = Color.BLACK;
    /**
     * The last bounds passed to onBoundsChange. It stays empty until bounds are first set.
     */
    private final RectF boundsRect = new RectF();
    /**
     * The rectangle filled with the bitmap shader. It is always copied from borderRect at the end
     * of updateShaderMatrix.
     */
    private final RectF drawableRect = new RectF();
    /**
     * The bitmap's own pixel rectangle, from 0,0 to its width and height. It is the source for
     * every matrix mapping.
     */
    private final RectF bitmapRect = new RectF();
    /**
     * The rectangle the border stroke is drawn on. It is inset by half the border width so the
     * centred stroke stays inside the bounds.
     */
    private final RectF borderRect = new RectF();
    private final Matrix shaderMatrix = new Matrix();
    private final Paint bitmapPaint;
    private final Bitmap bitmap;
    private final Paint borderPaint;
    private Shader.TileMode tileModeX = Shader.TileMode.CLAMP;
    // default to TileMode.CLAMP
    private Shader.TileMode tileModeY = Shader.TileMode.CLAMP;
    /**
     * Starts true so the first draw builds the shader. It is set again whenever the matrix or a
     * tile mode changes.
     */
    private boolean shaderDirty = true;
    private float cornerRadius = 0;
    private boolean oval = false;
    private float borderWidth = 0;
    /**
     * Defaults to black. A null passed to setBorderColors is replaced by a list holding color
     * value 0.
     */
    private ColorStateList borderColor = ColorStateList.valueOf(DEFAULT_BORDER_COLOR);
    private final int bitmapWidth;
    private final int bitmapHeight;
    private BitmapShader shader;
    private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;

    /**
     * The bitmap must be non-null because its size is read at once. The border width starts at 0,
     * so draw skips the border until setBorderWidth is called.
     */
    public RoundedBitmapDrawable(Bitmap bitmap) {
        this.bitmap = bitmap;
        bitmapWidth = bitmap.getWidth();
        bitmapHeight = bitmap.getHeight();
        bitmapRect.set(0, 0, bitmapWidth, bitmapHeight);
        bitmapPaint = new Paint();
        bitmapPaint.setStyle(Paint.Style.FILL);
        bitmapPaint.setAntiAlias(true);

        borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        // The colour is resolved for the drawable's current state, with black as the fallback when
        // no state matches.
        borderPaint.setColor(borderColor.getColorForState(getState(), DEFAULT_BORDER_COLOR));
        borderPaint.setStrokeWidth(borderWidth);
    }

    /**
     * A BitmapDrawable returns its bitmap without drawing. Other drawables are rendered into a new
     * ARGB_8888 bitmap at their intrinsic size, raised to at least 2 by 2 because drawables
     * without an intrinsic size report -1. It returns null if creation or drawing throws.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = null;
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        int width = Math.max(drawable.getIntrinsicWidth(), 2);
        int height = Math.max(drawable.getIntrinsicHeight(), 2);
        try {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // setBounds changes the bounds of the drawable passed in. When that drawable is this
            // class, this call also recomputes its shader matrix.
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.warn(TAG, "Failed to create bitmap from drawable!");
            bitmap = null;
        }

        return bitmap;
    }

    /**
     * Null-tolerant factory. It returns null instead of throwing for a null bitmap.
     */
    public static RoundedBitmapDrawable create(Bitmap bitmap) {
        if (bitmap != null) {
            return new RoundedBitmapDrawable(bitmap);
        }
        return null;
    }

    /**
     * Returns null for null input, the same instance if it is already rounded, and the original
     * drawable if rendering it to a bitmap fails.
     */
    public static Drawable convertToRounded(Drawable drawable) {
        Drawable rounded = drawable;
        if (drawable != null) {
            if (drawable instanceof RoundedBitmapDrawable) {
                // just return if it's already a RoundedBitmapDrawable
                return drawable;
            } else if (drawable instanceof LayerDrawable) {
                // loop through layers to convert to RoundedBitmapDrawable
                LayerDrawable ld = (LayerDrawable) drawable;
                int num = ld.getNumberOfLayers();

                // Converts each layer recursively and puts it back under that layer's id. The
                // LayerDrawable is changed in place and returned itself.
                for (int i = 0; i < num; i++) {
                    Drawable d = ld.getDrawable(i);
                    ld.setDrawableByLayerId(ld.getId(i), convertToRounded(d));
                }
                rounded = ld;
            } else {
                Bitmap bm = drawableToBitmap(drawable);
                if (bm != null) {
                    rounded = new RoundedBitmapDrawable(bm);
                }
            }
        }
        return rounded;
    }

    /**
     * Sets borderRect and shaderMatrix for the current scale type and bounds. Every case insets by
     * half the border width because a stroke is centred on its path, and insetting keeps the whole
     * stroke within the bounds.
     */
    private void updateShaderMatrix() {
        float scale;
        float dx;
        float dy;

        switch (scaleType) {
            case CENTER:
                // Center bitmap in view, no scaling.
                borderRect.set(boundsRect);
                borderRect.inset(borderWidth / 2, borderWidth / 2);

                shaderMatrix.reset();
                // No scaling is applied; the bitmap is only centred, rounded to whole pixels. For
                // example, bounds of 100x100 with a 60x40 bitmap and no border translate by (20.5
                // → 20, 30.5 → 30).
                shaderMatrix.setTranslate((int) ((borderRect.width() - bitmapWidth) * 0.5f + 0.5f),
                        (int) ((borderRect.height() - bitmapHeight) * 0.5f + 0.5f));
                break;

            case CENTER_CROP:
                borderRect.set(boundsRect);
                borderRect.inset(borderWidth / 2, borderWidth / 2);

                shaderMatrix.reset();

                dx = 0;
                dy = 0;

                // Compares aspect ratios by cross-multiplying. A relatively wider bitmap is scaled
                // to the height and cropped at the sides; otherwise it is scaled to the width and
                // cropped top and bottom. For example, a 50x100 bitmap in 80x80 takes the else
                // branch: scale 1.6 and dy -40.
                if (bitmapWidth * borderRect.height() > borderRect.width() * bitmapHeight) {
                    scale = borderRect.height() / (float) bitmapHeight;
                    dx = (borderRect.width() - bitmapWidth * scale) * 0.5f;
                } else {
                    scale = borderRect.width() / (float) bitmapWidth;
                    dy = (borderRect.height() - bitmapHeight * scale) * 0.5f;
                }

                shaderMatrix.setScale(scale, scale);
                // The half border width is added back because the offsets were computed inside the
                // inset rectangle, which starts borderWidth / 2 in from the bounds.
                shaderMatrix.postTranslate((int) (dx + 0.5f) + borderWidth / 2, (int) (dy + 0.5f) + borderWidth / 2);
                break;
            case CENTER_INSIDE:
                shaderMatrix.reset();

                // The bitmap is scaled down only when it does not fit, and never scaled up. For
                // example, 200x100 in 100x100 gives scale min(0.5, 1.0) = 0.5, dx 0 and dy 25.
                if (bitmapWidth <= boundsRect.width() && bitmapHeight <= boundsRect.height()){
                    scale = 1.0f;
                }else {
                    scale = Math.min(boundsRect.width() / bitmapWidth, boundsRect.height() / bitmapHeight);
                }
                dx = (int) ((boundsRect.width() - bitmapWidth * scale) * 0.5f + 0.5f);
                dy = (int) ((boundsRect.height() - bitmapHeight * scale) * 0.5f + 0.5f);

                shaderMatrix.setScale(scale, scale);
                shaderMatrix.postTranslate(dx, dy);

                // The border follows the scaled bitmap's mapped rectangle rather than the full
                // bounds. The matrix is then rebuilt so the bitmap fills that inset rectangle
                // exactly.
                borderRect.set(bitmapRect);
                shaderMatrix.mapRect(borderRect);
                borderRect.inset(borderWidth / 2, borderWidth / 2);

                shaderMatrix.setRectToRect(bitmapRect, borderRect, Matrix.ScaleToFit.FILL);
                break;

            // Same pattern as FIT_CENTER, except the scaled bitmap is aligned to the top-left of
            // the bounds; FIT_END aligns it to the bottom-right.
            case FIT_START:
                borderRect.set(bitmapRect);
                shaderMatrix.setRectToRect(bitmapRect, boundsRect, Matrix.ScaleToFit.START);
                shaderMatrix.mapRect(borderRect);
                borderRect.inset(borderWidth / 2, borderWidth / 2);

                shaderMatrix.setRectToRect(bitmapRect, borderRect, Matrix.ScaleToFit.FILL);
                break;

            case FIT_END:
                borderRect.set(bitmapRect);
                shaderMatrix.setRectToRect(bitmapRect, boundsRect, Matrix.ScaleToFit.END);
                shaderMatrix.mapRect(borderRect);
                borderRect.inset(borderWidth / 2, borderWidth / 2);

                shaderMatrix.setRectToRect(bitmapRect, borderRect, Matrix.ScaleToFit.FILL);
                break;

            // Stretches the bitmap on both axes to fill the inset bounds, so its aspect ratio is
            // not kept.
            case FIT_XY:
                borderRect.set(boundsRect);
                borderRect.inset(borderWidth / 2, borderWidth / 2);

                shaderMatrix.reset();
                shaderMatrix.setRectToRect(bitmapRect, borderRect, Matrix.ScaleToFit.FILL);
                break;

            // Any scale type not listed above, such as MATRIX, is handled as FIT_CENTER.
            default:
            case FIT_CENTER:
                borderRect.set(bitmapRect);
                shaderMatrix.setRectToRect(bitmapRect, boundsRect, Matrix.ScaleToFit.CENTER);
                shaderMatrix.mapRect(borderRect);
                borderRect.inset(borderWidth / 2, borderWidth / 2);

                shaderMatrix.setRectToRect(bitmapRect, borderRect, Matrix.ScaleToFit.FILL);
                break;
        }

        // The fill and the border share one rectangle. Half of the stroke therefore overlaps the
        // image edge and half lies in the inset margin.
        drawableRect.set(borderRect);
        shaderDirty = true;
    }

    /**
     * Returns the list's default colour, not the colour resolved for the current state.
     */
    public int getBorderColor() {
        return borderColor.getDefaultColor();
    }

    @Override
    public void draw(Canvas canvas) {
        // The shader is rebuilt only when a tile mode or the matrix changed. The local matrix
        // applies only when both modes are CLAMP; otherwise the bitmap tiles unscaled from the origin.
        if (shaderDirty) {
            shader = new BitmapShader(bitmap, tileModeX, tileModeY);
            if (tileModeX == Shader.TileMode.CLAMP && tileModeY == Shader.TileMode.CLAMP) {
                shader.setLocalMatrix(shaderMatrix);
            }
            bitmapPaint.setShader(shader);
            shaderDirty = false;
        }
        // The bitmap fill is painted first and the border stroke over it, so the stroke covers the
        // outer edge of the image.
        if (oval) {
            if (borderWidth > 0) {
                canvas.drawOval(drawableRect, bitmapPaint);
                canvas.drawOval(borderRect, borderPaint);
            } else {
                canvas.drawOval(drawableRect, bitmapPaint);
            }
        } else {
            if (borderWidth > 0) {
                canvas.drawRoundRect(drawableRect, Math.max(cornerRadius, 0), Math.max(cornerRadius, 0), bitmapPaint);
                canvas.drawRoundRect(borderRect, cornerRadius, cornerRadius, borderPaint);
            } else {
                canvas.drawRoundRect(drawableRect, cornerRadius, cornerRadius, bitmapPaint);
            }
        }
    }

    public ColorStateList getBorderColors() {
        return borderColor;
    }

    public float getBorderWidth() {
        return borderWidth;
    }

    public float getCornerRadius() {
        return cornerRadius;
    }

    @Override
    public int getAlpha() {
        return bitmapPaint.getAlpha();
    }

    @Override
    public ColorFilter getColorFilter() {
        return bitmapPaint.getColorFilter();
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmapHeight;
    }

    @Override
    public int getIntrinsicWidth() {
        return bitmapWidth;
    }

    public ImageView.ScaleType getScaleType() {
        return scaleType;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Only a stateful border colour list makes this drawable stateful, and only then are state
     * changes passed to onStateChange.
     */
    @Override
    public boolean isStateful() {
        return borderColor.isStateful();
    }

    public Shader.TileMode getTileModeX() {
        return this.tileModeX;
    }

    public Shader.TileMode getTileModeY() {
        return this.tileModeY;
    }

    public boolean isOval() {
        return oval;
    }

    public RoundedBitmapDrawable setBorderColor(int color) {
        return setBorderColors(ColorStateList.valueOf(color));
    }

    /**
     * The paint colour is resolved immediately for the current state, so the change shows on the
     * next draw.
     */
    public RoundedBitmapDrawable setBorderColors(ColorStateList colors) {
        if (colors == null) {
            colors = ColorStateList.valueOf(0);
        }

        borderColor = colors;
        borderPaint.setColor(borderColor.getColorForState(getState(), DEFAULT_BORDER_COLOR));
        return this;
    }

    /**
     * Only the paint's stroke width changes here. borderRect and the shader matrix keep the inset
     * from the last updateShaderMatrix run until the bounds or the scale type change.
     */
    public RoundedBitmapDrawable setBorderWidth(float width) {
        borderWidth = width;
        borderPaint.setStrokeWidth(width);
        return this;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        boundsRect.set(bounds);
        updateShaderMatrix();
    }

    @Override
    protected boolean onStateChange(int[] state) {
        // Here the fallback for an unmatched state is 0, not the black used by the constructor and
        // setBorderColors. It returns true only when the colour actually changes, which signals
        // that a redraw is needed.
        int newColor = borderColor.getColorForState(state, 0);
        if (borderPaint.getColor() != newColor) {
            borderPaint.setColor(newColor);
            return true;
        } else {
            return super.onStateChange(state);
        }
    }

    /**
     * The value is only stored; draw reads it on its next pass.
     */
    public RoundedBitmapDrawable setCornerRadius(float radius) {
        cornerRadius = radius;
        return this;
    }

    public RoundedBitmapDrawable setOval(boolean ovalCorners) {
        oval = ovalCorners;
        return this;
    }

    /**
     * A null scale type becomes FIT_CENTER. The matrix is recomputed only when the type really
     * changes, using the last bounds.
     */
    public RoundedBitmapDrawable setScaleType(ImageView.ScaleType st) {
        if (st == null) {
            st = ImageView.ScaleType.FIT_CENTER;
        }

        if (scaleType != st) {
            scaleType = st;
            updateShaderMatrix();
        }
        return this;
    }

    /**
     * Marks the shader for rebuilding. Any mode other than CLAMP also makes draw skip the
     * scale-type matrix.
     */
    public RoundedBitmapDrawable setTileModeX(Shader.TileMode tileModeX) {
        if (this.tileModeX != tileModeX) {
            this.tileModeX = tileModeX;
            shaderDirty = true;
            invalidateSelf();
        }
        return this;
    }

    @Override
    public void setAlpha(int alpha) {
        bitmapPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        bitmapPaint.setColorFilter(cf);
        invalidateSelf();
    }

    @Override
    public void setDither(boolean dither) {
        bitmapPaint.setDither(dither);
        invalidateSelf();
    }

    @Override
    public void setFilterBitmap(boolean filter) {
        bitmapPaint.setFilterBitmap(filter);
        invalidateSelf();
    }

    public RoundedBitmapDrawable setTileModeY(Shader.TileMode tileModeY) {
        if (this.tileModeY != tileModeY) {
            this.tileModeY = tileModeY;
            shaderDirty = true;
            invalidateSelf();
        }
        return this;
    }

    /**
     * Always reports translucent, since the rounded corners and oval leave transparent pixels.
     */
    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * This is never a BitmapDrawable, so the drawable is rendered to a new bitmap. As a side
     * effect, its bounds are reset to its intrinsic size.
     */
    public Bitmap toBitmap() {
        return drawableToBitmap(this);
    }
}
