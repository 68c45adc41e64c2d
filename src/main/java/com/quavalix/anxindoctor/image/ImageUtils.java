/*
 * Loads and processes images through static methods that share no state. Most methods build one
 * Glide request that loads a URL, file or resource into an ImageView or target. They vary the
 * placeholder and error drawables, disk cache strategy, size override, thumbnail, and circle or
 * rounded-corner transform, and several others just forward to one of them with fixed arguments.
 * The remaining methods work on bitmaps directly with BitmapFactory, Canvas and Bitmap.compress:
 * decoding, filling a background, and writing PNG or JPEG files into StorageUtils dirs.
 * decodeSampled serves both prepareUploadImage and decodeScaled, and compressImageFile wraps
 * prepareUploadImage with a 1080-pixel limit.
 */
package com.quavalix.anxindoctor.image;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import com.quavalix.anxindoctor.AnXinDoctorApp;
import com.quavalix.anxindoctor.util.StorageUtils;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quavalix.anxindoctor.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.util.concurrent.ExecutionException;

public class ImageUtils {

    /**
     * 加载资源图片。0圆形 1圆角
     */
    public static void loadResImage(Context context, int resId, ImageView view, int shape) {
        // Shape 0 crops to a circle and 1 rounds the corners with radius 10; any other value
        // starts no load and leaves the view as it was.
        if (0 == shape) {
            Glide.with(context.getApplicationContext()).load(resId).dontAnimate().transform(new CircleTransform(context)).into(view);
        } else if (1 == shape) {
            Glide.with(context.getApplicationContext()).load(resId).dontAnimate().transform(new RoundedCornersTransform(context, 10)).into(view);
        }
    }

    /**
     * The argument named placeholder is shown on error and defaultImage while loading; type
     * follows the same rule as loadResImage, 0 for circle, 1 for rounded, and anything else loads
     * nothing.
     */
    public static void loadUrlWithPlaceholder(Context context, String url,int placeholder,int defaultImage, ImageView imageView, int type) {
        if (0 == type) {
            Glide.with(context.getApplicationContext()).load(url).dontAnimate().placeholder(defaultImage).error(placeholder).transform(new CircleTransform(context)).into(imageView);
        } else if (1 == type) {
            Glide.with(context.getApplicationContext()).load(url).dontAnimate().placeholder(defaultImage).error(placeholder).transform(new RoundedCornersTransform(context, 10)).into(imageView);
        }
    }

    /**
     * Delivers the decoded bitmap to the target instead of a view; DiskCacheStrategy.ALL keeps
     * both the source and the transformed result on disk.
     */
    public static void loadBitmapInto(Context context, String url, SimpleTarget<Bitmap> target) {
        Glide.with(context.getApplicationContext()).load(url).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.image_load).error(R.drawable.image_load).into(target);
    }

    public static void loadRoundedUrl(Context context, String url, ImageView imageView, int pixel) {
        // Glide.with(context) instead of the application context ties the request to that
        // activity's or fragment's lifecycle when one is passed.
        Glide.with(context).load(url).placeholder(R.drawable.image_load).error(R.drawable.image_load).dontAnimate().transform(new RoundedCornersTransform(context, pixel)).into(imageView);
    }

    public static void loadUrlFitWidth(Context context, String url, final ImageView imageView) {
        // DiskCacheStrategy.SOURCE keeps only the original download on disk, and the listener
        // resizes the view to the picture's proportions once it arrives.
        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE).listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                // Returning false lets Glide go on to show the error drawable.
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                if (imageView == null) {
                    return false;
                }
                // FIT_XY stretches the drawable over exactly the box computed below.
                if (imageView.getScaleType() != ImageView.ScaleType.FIT_XY) {
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                }
                ViewGroup.LayoutParams params = imageView.getLayoutParams();
                // A view 1080 wide with no padding and a 540x300 image give scale 2.0 and height
                // 600; before layout getWidth is 0, so the height drops to just the vertical
                // padding.
                int vWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
                float scale = (float) vWidth / (float) resource.getIntrinsicWidth();
                int vHeight = Math.round(resource.getIntrinsicHeight() * scale) + imageView.getPaddingTop() + imageView.getPaddingBottom();
                params.height = vHeight;
                imageView.setLayoutParams(params);
                // Returning false still lets Glide set the drawable on the view.
                return false;
            }
        }).placeholder(R.drawable.image_load).error(R.drawable.image_load).into(imageView);
    }

    public static void loadRoundedRes(Context context, int res, ImageView imageView, int pixel) {
        Glide.with(context).load(res).placeholder(R.drawable.image_load).error(R.drawable.image_load).dontAnimate().transform(new RoundedCornersTransform(context, pixel)).into(imageView);
    }

    public static void loadRoundedUrlAll(Context context, String url, ImageView imageView, int pixel) {
        Glide.with(context).load(url).placeholder(R.drawable.image_load).error(R.drawable.image_load).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().transform(new RoundedCornersTransform(context, pixel)).into(imageView);
    }

    /**
     * 加载带资源加载失败资源号的图片
     */
    public static void loadRoundedUrlWithPlaceholder(Context context, String url, ImageView imageView, int pixel, int placeholder) {
        // The same resource serves as both placeholder and error image.
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().transform(new RoundedCornersTransform(context, pixel)).into(imageView);
    }

    public static void loadCircleIcon(Context context, String url, ImageView imageView) {
        // Circular avatar with default_icon both while loading and on failure; loadHeadIcon
        // forwards here.
        Glide.with(context.getApplicationContext()).load(url).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.default_icon).error(R.drawable.default_icon).transform(new CircleTransform(context)).into(imageView);
    }

    public static void loadDefaultRounded4(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).placeholder(R.drawable.default_icon).error(R.drawable.default_icon).dontAnimate().transform(new RoundedCornersTransform(context, 4)).into(imageView);
    }

    public static void loadDefaultRounded(Context context, String url, ImageView imageView, int round) {
        Glide.with(context).load(url).placeholder(R.drawable.default_icon).error(R.drawable.default_icon).dontAnimate().transform(new RoundedCornersTransform(context, round)).into(imageView);
    }

    public static void loadDefaultRounded12(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).placeholder(R.drawable.default_icon).error(R.drawable.default_icon).dontAnimate().transform(new RoundedCornersTransform(context, 12)).into(imageView);
    }

    public static void clearMemoryCache(Context context) {
        // Asks Glide to clear its disk cache; the in-memory cache is left as it is.
        Glide.get(context).clearDiskCache();
    }

    public static void loadDefault(Context context, String url, ImageView imageView) {
        loadThumbnailUrl(context, url, imageView, R.drawable.image_load);
    }

    public static void loadThumbnailUrl(Context context, String url, ImageView imageView, int defaultImageResId) {
        // thumbnail(0.1f) also loads a copy at a tenth of the target size and shows it until the
        // full image is ready.
        Glide.with(context.getApplicationContext()).load(url).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(defaultImageResId).error(defaultImageResId).thumbnail(0.1f).into(imageView);
    }

    /**
     * 加载图片尺寸缩略图，并且自定义监听
     */
    public static void loadUrlWithListener(Context context, String url, ImageView imageView, RequestListener<String, GlideDrawable> listener) {
        Glide.with(context.getApplicationContext()).load(url).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.image_load).error(R.drawable.image_load).thumbnail(0.1f).listener(listener).into(imageView);
    }

    public static void loadBannerUrl(Context context, String url, ImageView imageView) {
        Glide.with(context.getApplicationContext()).load(url).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.banner_default).error(R.drawable.banner_default).into(imageView);
    }

    public static void loadFileImage(Context context, File file, ImageView imageView) {
        // Reuses the view's current drawable as the placeholder, so a reload shows the old picture
        // instead of image_load while the file is read.
        Drawable placeholderDrawable = imageView.getDrawable() == null ? context.getResources().getDrawable(R.drawable.image_load) : imageView.getDrawable();
        // skipMemoryCache(true) makes every call bypass Glide's memory cache for this file.
        Glide.with(context.getApplicationContext()).load(file).skipMemoryCache(true).placeholder(placeholderDrawable).error(R.drawable.image_load).into(imageView);
    }

    public static void loadLocalPath(Context context, String path, ImageView imageView) {
        loadFileImage(context, new File(path), imageView);
    }

    public static void loadFileWithFailure(Context context, File file, ImageView imageView) {
        // Shows image_failure instead of image_load when the file cannot be loaded.
        Glide.with(context.getApplicationContext()).load(file).placeholder(R.drawable.image_load).error(R.drawable.image_failure).into(imageView);
    }

    public static void loadPathWithFailure(Context context, String path, ImageView imageView) {
        loadFileWithFailure(context, new File(path), imageView);
    }

    public static void loadFileKeepDrawable(Context context, String path, ImageView imageView) {
        Drawable placeholderDrawable = imageView.getDrawable() == null ? context.getResources().getDrawable(R.drawable.image_load) : imageView.getDrawable();
        Glide.with(context.getApplicationContext()).load(new File(path)).skipMemoryCache(true).placeholder(placeholderDrawable).error(R.drawable.image_load).into(imageView);
    }

    public static void loadResOnly(Context context, int res, ImageView imageView) {
        Glide.with(context.getApplicationContext()).load(res).into(imageView);
    }

    public static void loadFixedSizeUrl(Context context, String url, ImageView imageView) {
        // Always decodes at 120x120, whatever the view's size.
        loadUrlSized(context, url, imageView, 120, 120);
    }

    public static void loadUrlCached(Context context, String url, ImageView imageView) {
        Glide.with(context.getApplicationContext()).load(url).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.image_load).error(R.drawable.image_load).into(imageView);
    }

    public static void loadUrlThumbnailPlaceholder(Context context, String url, ImageView imageView, int placeholder) {
        Glide.with(context.getApplicationContext()).load(url).centerCrop().thumbnail(0.1f).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(placeholder).error(placeholder).into(imageView);
    }

    public static void loadUrlNoPlaceholder(Context context, String url, ImageView imageView) {
        // No placeholder or error drawable is set for this load.
        Glide.with(context.getApplicationContext()).load(url).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
    }

    public static void loadUrlSized(Context context, String url, ImageView imageView, int width, int height) {
        // override fixes the decoded size to width×height instead of the view's measured size.
        Glide.with(context.getApplicationContext()).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.image_load).error(R.drawable.image_failure).override(width, height).into(imageView);
    }

    public static void loadUrlSizedWithPlaceholder(Context context, String url, ImageView imageView, int width, int height, int placeholder) {
        Glide.with(context.getApplicationContext()).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(placeholder).error(placeholder).override(width, height).into(imageView);
    }

    public static void loadUrlSizedRounded(Context context, String url, ImageView imageView, int width, int height, int radius) {
        Glide.with(context.getApplicationContext()).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.image_load).error(R.drawable.image_failure).override(width, height).dontAnimate().transform(new RoundedCornersTransform(context, radius)).into(imageView);
    }

    public static void loadUrlWithListenerAndPlaceholder(Context context, String url, ImageView imageView, int placeholder, RequestListener<String, GlideDrawable> listener) {
        // A failed load shows qr_failure, and the caller's listener gets the success and failure
        // callbacks.
        Glide.with(context.getApplicationContext()).load(url).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(placeholder).error(R.drawable.qr_failure).listener(listener).into(imageView);
    }

    public static void loadUrlFromDrawable(Context context, String url, ImageView imageView, RequestListener<String, GlideDrawable> listener) {
        // Uses whatever the view shows now as the placeholder, which may be null for an empty
        // view.
        Glide.with(context.getApplicationContext()).load(url).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(imageView.getDrawable()).error(R.drawable.qr_failure).listener(listener).into(imageView);
    }

    public static void loadBitmapWithListener(Context context, String url, ImageView imageView, RequestListener<String, Bitmap> listener) {
        // asBitmap makes the listener and view receive a Bitmap instead of a GlideDrawable.
        Glide.with(context.getApplicationContext()).load(url).asBitmap().thumbnail(0.1f).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.round_bg_transparent_100).error(R.drawable.round_bg_transparent_100).listener(listener).into(imageView);
    }

    public static void loadUrlThumbnail(Context context, String url, ImageView imageView) {
        Glide.with(context.getApplicationContext()).load(url).thumbnail(0.1f).into(imageView);
    }

    public static void loadFileThumbnail(Context context, File file, ImageView imageView) {
        Drawable placeholderDrawable = imageView.getDrawable() == null ? context.getResources().getDrawable(R.drawable.image_load) : imageView.getDrawable();
        Glide.with(context.getApplicationContext()).load(file).thumbnail(0.1f).skipMemoryCache(true).placeholder(placeholderDrawable).error(R.drawable.image_load).into(imageView);
    }

    /**
     * Blocks the calling thread until the bitmap is ready, so it belongs off the main thread;
     * Integer.MIN_VALUE for both sizes is Glide's SIZE_ORIGINAL value, giving the image at its own
     * size.
     */
    public static Bitmap fetchBitmapSync(Context context, int resId) throws ExecutionException, InterruptedException {
        // Waits on get() for the result, so callers must handle ExecutionException and
        // InterruptedException.
        return Glide.with(context.getApplicationContext()).load(resId).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).into(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
    }

    public static Bitmap fetchUrlBitmapSync(Context context, String url) throws ExecutionException, InterruptedException {
        // Same waiting as fetchBitmapSync, but from a URL.
        return Glide.with(context.getApplicationContext()).load(url).asBitmap().fitCenter().into(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
    }

    public static void loadBitmapCallback(Context context, int resId, SimpleTarget<Bitmap> callback) {
        // Same as loadBitmapInto but for a resource, with no placeholder or error drawable.
        Glide.with(context.getApplicationContext()).load(resId).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).into(callback);
    }

    public static void loadSizedImage(Context context, String url, ImageView imageView, int width, int height, int placeholder) {
        loadUrlSizedWithPlaceholder(context, url, imageView, width, height, placeholder);
    }

    public static void loadHeadIcon(Context context, String url, ImageView imageView) {
        loadCircleIcon(context, url, imageView);
    }

    /**
     * The two loadImage overloads differ: this one treats the string as a local file path, while
     * the four-argument one treats it as a URL loaded with a thumbnail.
     */
    public static void loadImage(Context context, String path, ImageView imageView) {
        loadLocalPath(context, path, imageView);
    }

    public static void loadImage(Context context, String url, ImageView imageView, int placeholder) {
        loadUrlThumbnailPlaceholder(context, url, imageView, placeholder);
    }

    public static void loadPath(Context context, String path, ImageView imageView) {
        loadLocalPath(context, path, imageView);
    }

    public static Drawable createStateDrawable(Context context, int normalRes, int selectedRes) {
        StateListDrawable drawable = new StateListDrawable();
        Drawable selected = context.getResources().getDrawable(selectedRes);
        // StateListDrawable uses the first state set that matches, so checked and selected come
        // first and the empty set, which matches anything, goes last.
        drawable.addState(new int[]{android.R.attr.state_checked}, selected);
        drawable.addState(new int[]{android.R.attr.state_selected}, selected);
        drawable.addState(new int[]{}, context.getResources().getDrawable(normalRes));
        return drawable;
    }

    public static Bitmap loadAssetBitmap(String assetPath) {
        // Reads from the app instance's assets; a missing asset gives null, and so does data
        // BitmapFactory cannot decode.
        try (InputStream in = AnXinDoctorApp.getInstance().getAssets().open(assetPath)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    public static Bitmap loadResourceBitmap(Context context, int resId, int width, int height) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        // createScaledBitmap ignores the aspect ratio, so a 200x100 image asked for as 50x50 comes
        // out squashed.
        return bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public static Bitmap fillBackground(int color, Bitmap bitmap) {
        // The color is drawn first, so it shows through the source's transparent pixels; the
        // source is drawn at its own size from the top-left corner.
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(color);
        canvas.drawBitmap(bitmap, 0, 0, null);
        return result;
    }

    /** Writes the bitmap as PNG and returns the file's path, null on failure. */
    public static String writeBitmapPng(Bitmap bitmap, int quality, File file) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so Bitmap.compress ignores the quality value here.
            bitmap.compress(Bitmap.CompressFormat.PNG, quality, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }

    /** Path of an image file with that name in the image dir (the cache dir when not persistent). */
    public static String resolveImageFile(boolean persistent, String name) {
        String dir = persistent ? StorageUtils.getImageDir() : StorageUtils.getCacheDir();
        // A name without a dot gets ".png": "avatar" becomes avatar.png, while "a.jpg" is kept as
        // it is.
        return new File(dir, name.contains(".") ? name : name + ".png").getAbsolutePath();
    }

    /** Saves into the pictures dir, tells the media scanner, and returns the file's path. */
    public static String saveImageToGallery(Context context, Bitmap bitmap, String name) {
        // A null bitmap or a failed write returns null, and in those cases the media scanner is
        // not told.
        if (bitmap == null) {
            return null;
        }
        // ".jpg" is added unless already there: "scan" gives scan.jpg, but "x.png" gives
        // x.png.jpg; the content is always JPEG at quality 100.
        File file = new File(StorageUtils.getStorageDir(), name.endsWith(".jpg") ? name : name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            return null;
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return file.getAbsolutePath();
    }

    public static String getRealFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A URI with no scheme, or a file URI, already carries the path.
        if (uri.getScheme() == null || ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Other URIs are looked up in MediaStore's DATA column; no row, no such column or a failed
        // query all end in null.
        try (Cursor c = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null)) {
            if (c != null && c.moveToFirst() && c.getColumnIndex(MediaStore.Images.ImageColumns.DATA) >= 0) {
                return c.getString(c.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
            }
        } catch (Exception e) {
            // not a media uri
        }
        return null;
    }

    private static Bitmap decodeSampled(Context context, Uri uri, int maxSide) throws IOException {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // The first pass only reads the image size, so a second stream is opened below for the
        // real decode.
        opts.inJustDecodeBounds = true;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, opts);
        }
        opts.inSampleSize = 1;
        // Doubles the sample size while half the reduced longer side still reaches maxSide:
        // 4000x3000 with maxSide 1080 stops at 2 and decodes about 2000x1500; maxSide must be
        // positive.
        while (Math.max(opts.outWidth, opts.outHeight) / (opts.inSampleSize * 2) >= maxSide) {
            opts.inSampleSize *= 2;
        }
        opts.inJustDecodeBounds = false;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, opts);
        }
    }

    /** A JPEG copy, at most about maxSide pixels on its longer side, in the image dir; null on failure. */
    public static Uri prepareUploadImage(Context context, Uri uri, int maxSide) {
        // Any IOException from opening, decoding or writing yields null.
        try {
            Bitmap bitmap = decodeSampled(context, uri, maxSide);
            if (bitmap == null) {
                return null;
            }
            // Finishes the sizing exactly: 2000x1500 gives scale 0.54 and 1080x810, while smaller
            // images keep scale 1 and are never enlarged.
            float scale = Math.min(1f, maxSide / (float) Math.max(bitmap.getWidth(), bitmap.getHeight()));
            if (scale < 1f) {
                bitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * scale), (int) (bitmap.getHeight() * scale), true);
            }
            // A timestamped name keeps earlier copies from being overwritten; the copy is JPEG at
            // quality 80.
            File file = new File(StorageUtils.getImageDir(), "upload_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            }
            return Uri.fromFile(file);
        } catch (IOException e) {
            return null;
        }
    }

    public static String compressImageFile(Context context, String path) {
        Uri uri = prepareUploadImage(context, Uri.fromFile(new File(path)), 1080);
        // When the copy cannot be made, the original path is returned unchanged.
        return uri == null ? path : uri.getPath();
    }

    /** The image at path, sampled down to about the screen width. */
    public static Bitmap decodeScaled(Context context, String path) {
        try {
            // With the screen width as maxSide, the longer side ends up roughly between that width
            // and twice it, unless the image is already smaller.
            return decodeSampled(context, Uri.fromFile(new File(path)), context.getResources().getDisplayMetrics().widthPixels);
        } catch (IOException e) {
            return null;
        }
    }

    /** The bitmap recompressed as JPEG at the given quality (a lighter copy for thumbnails). */
    public static Bitmap recompressBitmap(Bitmap bitmap, int quality) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG keeps no alpha channel, so transparency is lost in the returned copy.
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        byte[] data = out.toByteArray();
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    public static Bitmap decodeStreamFromUri(Uri uri, Context context) {
        // Any failure, including an unreadable URI, returns null.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    /** Opens the system crop screen on the picture (request code 107) and returns where the square crop is written. */
    public static Uri cropImage(Uri source, Activity activity) {
        File out = new File(StorageUtils.getImageDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        Uri outUri = Uri.fromFile(out);
        Intent intent = new Intent("com.android.camera.action.CROP");
        // The extras below are read by the crop app: a 1:1 ratio and a 300x300 output.
        intent.setDataAndType(source, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        // With return-data false, the crop app is asked to write its result to EXTRA_OUTPUT
        // instead of returning a bitmap in the result Intent.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        activity.startActivityForResult(intent, 107);
        // The caller keeps this URI to read the crop once the activity result arrives.
        return outUri;
    }
}
