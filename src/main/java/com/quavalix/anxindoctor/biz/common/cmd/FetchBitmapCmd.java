/*
 * Gets a Bitmap for a URL, reusing a file in the image directory when one exists and downloading
 * it there otherwise. exe works out the file name, then either decodes the file at once or
 * downloads it with a FileCallBack whose success also ends in loadBitmap. Both paths pass the
 * decoded bitmap to the handler kept in cb. saveBitmap writes to the file field, so it depends on
 * exe having set that field first.
 */
package com.quavalix.anxindoctor.biz.common.cmd;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.http.Request2;
import com.quavalix.anxindoctor.util.FileNameUtil;
import com.quavalix.anxindoctor.util.StorageUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import okhttp3.Call;

public class FetchBitmapCmd extends ApiRequest<Bitmap> {

    /**
     * Local cache file, set by exe and written by saveBitmap.
     */
    private File file;
    private String filePath;

    private String saveName;

    public FetchBitmapCmd( Context context, String url, String saveName) {
        super(context, url);
        this.saveName = saveName;
    }

    @Override
    public void exe(@NonNull Request2.ResultHandler<Bitmap> cb) {
        this.cb = cb;
        // When saveName is given, the file name comes from saveName instead of the URL, so
        // different URLs with the same saveName share one cached file.
        String fileName = FileNameUtil.getFileNameByUrl(TextUtils.isEmpty(saveName) ? url : saveName);
        filePath = StorageUtils.getImageDir();
        file = new File(filePath, fileName);
        if (file.exists()) {
            loadBitmap(file);
        } else {
            downloadFile(new FileCallBack(filePath, fileName) {
                @Override
                public void onResponse(File file, int id) {
                    loadBitmap(file);
                }

                @Override
                public void inProgress(float progress, long total, int id) {
                    // Progress and errors are passed on to ApiRequest's onProgress and onFail.
                    onProgress(progress);
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    onFail(e);
                }
            });
        }
    }

    /**
     * 在后台解码本地图片文件，完成后回调
     */
    public void loadBitmap(File file) {
        // Decoding runs on a background thread, and the handler is called on the main thread from
        // onPostExecute. A file that cannot be decoded gives a null bitmap with a null error.
        new AsyncTask<File, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(File... params) {
                // 加载本地储存的图片
                Bitmap bitmap = BitmapFactory.decodeFile(params[0].getAbsolutePath());
                return bitmap;
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                super.onPostExecute(bitmap);
                cb.onComplete(null, bitmap);
            }
        }.execute(file);
    }

    public void saveBitmap(Bitmap bitmap) {
        new AsyncTask<Void, Void, Throwable>() {
            @Override
            protected Throwable doInBackground(Void... voids) {
                FileOutputStream fileOutputStream = null;
                try {
                    fileOutputStream = new FileOutputStream(file);
                    // The whole PNG is compressed into memory first and then written in one call.
                    // The quality value of 100 has no effect for the lossless PNG format.
                    ByteArrayOutputStream outst = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, outst);
                    fileOutputStream.write(outst.toByteArray());
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    return null;
                } catch (Exception e) {
                    e.printStackTrace();
                    return new Exception("saveChatUnread err");
                } finally {
                    // The stream is closed again here in case the write failed before the close
                    // inside the try block; any error from this close is ignored.
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.close();
                        } catch (Exception ignored) {
                        }
                    }
                }
            }

            @Override
            protected void onPostExecute(Throwable throwable) {
                super.onPostExecute(throwable);
                // The handler gets the original bitmap in both cases, paired with null on success
                // or with the new exception on failure.
                cb.onComplete(throwable, bitmap);
            }
        }.execute();
    }
}
