package com.quavalix.anxindoctor.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quavalix.anxindoctor.R;

import d.b.a.l;
import d.b.a.u.i.c_2;
import d.b.a.u.k.g.b_2;
import d.b.a.x.f_2;
import d.b.a.x.j.j;
import d.b.a.x.j.m;

import java.io.File;
import java.util.concurrent.ExecutionException;

/**
 * Static image-loading helpers. Most start from the application context. loadRoundedUrl,
 * loadUrlFitWidth, loadRoundedRes, loadRoundedUrlAll, loadRoundedUrlWithPlaceholder, the
 * loadDefaultRounded variants and clearMemoryCache use the given context directly.
 */
public class ImageUtils {

    /**
     * 加载资源图片。0圆形 1圆角
     */
    public static void loadResImage(Context context, int resId, ImageView view, int shape) {
        // shape 0 gives a circle and 1 gives corners of radius 10. Any other value loads nothing
        // into the view.
        if (0 == shape) {
            l.K(context.getApplicationContext()).C(resId).E().X0(new CircleTransform(context)).N(view);
        } else if (1 == shape) {
            l.K(context.getApplicationContext()).C(resId).E().X0(new RoundedCornersTransform(context, 10)).N(view);
        }
    }

    public static void loadUrlWithPlaceholder(Context context, String url,int placeholder,int defaultImage, ImageView imageView, int type) {
        // type follows the same codes as shape in loadResImage: 0 circle, 1 radius 10, anything
        // else loads nothing.
        if (0 == type) {
            l.K(context.getApplicationContext()).E(url).E().Z(defaultImage).H(placeholder).X0(new CircleTransform(context)).N(imageView);
        } else if (1 == type) {
            l.K(context.getApplicationContext()).E(url).E().Z(defaultImage).H(placeholder).X0(new RoundedCornersTransform(context, 10)).N(imageView);
        }
    }

    public static void loadBitmapInto(Context context, String url, j<Bitmap> target) {
        l.K(context.getApplicationContext()).E(url).Y0().D(c_2.ALL).Z(R.drawable.image_load).H(R.drawable.image_load).O(target);
    }

    public static void loadRoundedUrl(Context context, String url, ImageView imageView, int pixel) {
        l.K(context).E(url).Z(R.drawable.image_load).H(R.drawable.image_load).E().X0(new RoundedCornersTransform(context, pixel)).N(imageView);
    }

    public static void loadUrlFitWidth(Context context, String url, final ImageView imageView) {
        l.K(context).E(url).D(c_2.SOURCE).P(new f_2<String, b_2>() {
            @Override
            public boolean a(Exception e, String model, m<b_2> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean b(b_2 resource, String model, m<b_2> target, boolean isFromMemoryCache, boolean isFirstResource) {
                // A null view leaves the sizing step out.
                if (imageView == null) {
                    return false;
                }
                // FIT_XY lets the image stretch to the height computed below rather than keep its
                // own bounds.
                if (imageView.getScaleType() != ImageView.ScaleType.FIT_XY) {
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                }
                ViewGroup.LayoutParams params = imageView.getLayoutParams();
                // The height keeps the image's aspect ratio at the view's inner width. A 400 px
                // view with 20 px side padding gives 360. A 720x480 image then scales by 0.5,
                // giving 240 plus the top and bottom padding.
                int vWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
                float scale = (float) vWidth / (float) resource.getIntrinsicWidth();
                int vHeight = Math.round(resource.getIntrinsicHeight() * scale) + imageView.getPaddingTop() + imageView.getPaddingBottom();
                params.height = vHeight;
                imageView.setLayoutParams(params);
                return false;
            }
        }).Z(R.drawable.image_load).H(R.drawable.image_load).N(imageView);
    }

    public static void loadRoundedRes(Context context, int res, ImageView imageView, int pixel) {
        l.K(context).C(res).Z(R.drawable.image_load).H(R.drawable.image_load).E().X0(new RoundedCornersTransform(context, pixel)).N(imageView);
    }

    public static void loadRoundedUrlAll(Context context, String url, ImageView imageView, int pixel) {
        l.K(context).E(url).Z(R.drawable.image_load).H(R.drawable.image_load).D(c_2.ALL).E().X0(new RoundedCornersTransform(context, pixel)).N(imageView);
    }

    /**
     * 加载带资源加载失败资源号的图片
     */
    public static void loadRoundedUrlWithPlaceholder(Context context, String url, ImageView imageView, int pixel, int placeholder) {
        l.K(context).E(url).Z(placeholder).H(placeholder).D(c_2.ALL).E().X0(new RoundedCornersTransform(context, pixel)).N(imageView);
    }

    public static void loadCircleIcon(Context context, String url, ImageView imageView) {
        l.K(context.getApplicationContext()).E(url).E().D(c_2.ALL).Z(R.drawable.default_icon).H(R.drawable.default_icon).X0(new CircleTransform(context)).N(imageView);
    }

    public static void loadDefaultRounded4(Context context, String url, ImageView imageView) {
        l.K(context).E(url).Z(R.drawable.default_icon).H(R.drawable.default_icon).E().X0(new RoundedCornersTransform(context, 4)).N(imageView);
    }

    public static void loadDefaultRounded(Context context, String url, ImageView imageView, int round) {
        l.K(context).E(url).Z(R.drawable.default_icon).H(R.drawable.default_icon).E().X0(new RoundedCornersTransform(context, round)).N(imageView);
    }

    public static void loadDefaultRounded12(Context context, String url, ImageView imageView) {
        l.K(context).E(url).Z(R.drawable.default_icon).H(R.drawable.default_icon).E().X0(new RoundedCornersTransform(context, 12)).N(imageView);
    }

    public static void clearMemoryCache(Context context) {
        l.o(context).m();
    }

    public static void loadDefault(Context context, String url, ImageView imageView) {
        // The same image_load resource is passed as the default image.
        loadThumbnailUrl(context, url, imageView, R.drawable.image_load);
    }

    public static void loadThumbnailUrl(Context context, String url, ImageView imageView, int defaultImageResId) {
        l.K(context.getApplicationContext()).E(url).e().D(c_2.ALL).Z(defaultImageResId).H(defaultImageResId).i0(0.1f).N(imageView);
    }

    /**
     * 加载图片尺寸缩略图，并且自定义监听
     */
    public static void loadUrlWithListener(Context context, String url, ImageView imageView, f_2<String, b_2> listener) {
        l.K(context.getApplicationContext()).E(url).e().D(c_2.ALL).Z(R.drawable.image_load).H(R.drawable.image_load).i0(0.1f).P(listener).N(imageView);
    }

    public static void loadBannerUrl(Context context, String url, ImageView imageView) {
        l.K(context.getApplicationContext()).E(url).E().D(c_2.ALL).Z(R.drawable.banner_default).H(R.drawable.banner_default).N(imageView);
    }

    public static void loadFileImage(Context context, File file, ImageView imageView) {
        // The view's current drawable is handed on when it has one. image_load is used only when
        // the view is empty.
        Drawable placeholderDrawable = imageView.getDrawable() == null ? context.getResources().getDrawable(R.drawable.image_load) : imageView.getDrawable();
        l.K(context.getApplicationContext()).B(file).g0(true).a0(placeholderDrawable).H(R.drawable.image_load).N(imageView);
    }

    public static void loadLocalPath(Context context, String path, ImageView imageView) {
        // Wraps the path in a File, so the same placeholder rule as loadFileImage applies.
        loadFileImage(context, new File(path), imageView);
    }

    public static void loadFileWithFailure(Context context, File file, ImageView imageView) {
        // image_load and image_failure are passed as two separate resources here, unlike
        // loadFileImage.
        l.K(context.getApplicationContext()).B(file).Z(R.drawable.image_load).H(R.drawable.image_failure).N(imageView);
    }

    public static void loadPathWithFailure(Context context, String path, ImageView imageView) {
        loadFileWithFailure(context, new File(path), imageView);
    }

    public static void loadFileKeepDrawable(Context context, String path, ImageView imageView) {
        Drawable placeholderDrawable = imageView.getDrawable() == null ? context.getResources().getDrawable(R.drawable.image_load) : imageView.getDrawable();
        l.K(context.getApplicationContext()).B(new File(path)).g0(true).a0(placeholderDrawable).H(R.drawable.image_load).N(imageView);
    }

    public static void loadResOnly(Context context, int res, ImageView imageView) {
        l.K(context.getApplicationContext()).C(res).N(imageView);
    }

    public static void loadFixedSizeUrl(Context context, String url, ImageView imageView) {
        // Fixed 120 by 120 size.
        loadUrlSized(context, url, imageView, 120, 120);
    }

    public static void loadUrlCached(Context context, String url, ImageView imageView) {
        l.K(context.getApplicationContext()).E(url).e().D(c_2.ALL).Z(R.drawable.image_load).H(R.drawable.image_load).N(imageView);
    }

    public static void loadUrlThumbnailPlaceholder(Context context, String url, ImageView imageView, int placeholder) {
        l.K(context.getApplicationContext()).E(url).e().i0(0.1f).D(c_2.ALL).Z(placeholder).H(placeholder).N(imageView);
    }

    public static void loadUrlNoPlaceholder(Context context, String url, ImageView imageView) {
        l.K(context.getApplicationContext()).E(url).e().D(c_2.ALL).N(imageView);
    }

    public static void loadUrlSized(Context context, String url, ImageView imageView, int width, int height) {
        l.K(context.getApplicationContext()).E(url).D(c_2.ALL).Z(R.drawable.image_load).H(R.drawable.image_failure).Y(width, height).N(imageView);
    }

    public static void loadUrlSizedWithPlaceholder(Context context, String url, ImageView imageView, int width, int height, int placeholder) {
        l.K(context.getApplicationContext()).E(url).D(c_2.ALL).Z(placeholder).H(placeholder).Y(width, height).N(imageView);
    }

    public static void loadUrlSizedRounded(Context context, String url, ImageView imageView, int width, int height, int radius) {
        l.K(context.getApplicationContext()).E(url).D(c_2.ALL).Z(R.drawable.image_load).H(R.drawable.image_failure).Y(width, height).E().X0(new RoundedCornersTransform(context, radius)).N(imageView);
    }

    public static void loadUrlWithListenerAndPlaceholder(Context context, String url, ImageView imageView, int placeholder, f_2<String, b_2> listener) {
        // The placeholder comes from the caller, while the second resource is always qr_failure.
        l.K(context.getApplicationContext()).E(url).E().D(c_2.ALL).Z(placeholder).H(R.drawable.qr_failure).P(listener).N(imageView);
    }

    public static void loadUrlFromDrawable(Context context, String url, ImageView imageView, f_2<String, b_2> listener) {
        // Unlike loadFileImage, there is no fallback: the view's current drawable is passed as is,
        // even when it is null.
        l.K(context.getApplicationContext()).E(url).E().D(c_2.ALL).a0(imageView.getDrawable()).H(R.drawable.qr_failure).P(listener).N(imageView);
    }

    public static void loadBitmapWithListener(Context context, String url, ImageView imageView, f_2<String, Bitmap> listener) {
        l.K(context.getApplicationContext()).E(url).Y0().i0(0.1f).D(c_2.ALL).Z(R.drawable.round_bg_transparent_100).H(R.drawable.round_bg_transparent_100).P(listener).N(imageView);
    }

    public static void loadUrlThumbnail(Context context, String url, ImageView imageView) {
        l.K(context.getApplicationContext()).E(url).i0(0.1f).N(imageView);
    }

    public static void loadFileThumbnail(Context context, File file, ImageView imageView) {
        // Same drawable rule as loadFileImage.
        Drawable placeholderDrawable = imageView.getDrawable() == null ? context.getResources().getDrawable(R.drawable.image_load) : imageView.getDrawable();
        l.K(context.getApplicationContext()).B(file).i0(0.1f).g0(true).a0(placeholderDrawable).H(R.drawable.image_load).N(imageView);
    }

    public static Bitmap fetchBitmapSync(Context context, int resId) throws ExecutionException, InterruptedException {
        // Waits on get() for the result, so callers must handle ExecutionException and
        // InterruptedException. The cast assumes the request yields a Bitmap.
        return (Bitmap) l.K(context.getApplicationContext()).C(resId).Y0().D(c_2.ALL).M(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
    }

    public static Bitmap fetchUrlBitmapSync(Context context, String url) throws ExecutionException, InterruptedException {
        // Same waiting and cast as fetchBitmapSync, but from a URL.
        return (Bitmap) l.K(context.getApplicationContext()).E(url).Y0().g().M(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
    }

    public static void loadBitmapCallback(Context context, int resId, j<Bitmap> callback) {
        l.K(context.getApplicationContext()).C(resId).Y0().D(c_2.ALL).O(callback);
    }
}
