/*
 * Checks the URL, takes a file name from saveName or the URL, looks for that file in the thumbnail
 * or image directory, and downloads it there if it is missing. The five-argument constructor adds
 * the thumbnail flag, which matters only when fileType is 4; every other type uses the image
 * directory. Results reach the handler as an absolute path, and failures as an exception.
 */
package com.quavalix.anxindoctor.biz.common.cmd;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.http.Request2;
import com.quavalix.anxindoctor.util.Logger;
import com.quavalix.anxindoctor.util.FileNameUtil;
import com.quavalix.anxindoctor.util.StorageUtils;

import java.io.File;

import okhttp3.HttpUrl;

public class FetchFilePrivate extends ApiRequest<String> {

    private int fileType;
    private String saveName;
    /**
     * Defaults to false, so the four-argument constructor never picks the thumbnail directory.
     */
    private boolean isThumb = false;

    public FetchFilePrivate(Context context, String url, int fileType, String saveName) {
        super(context, url);
        this.fileType = fileType;
        this.saveName = saveName;
        isShowToast = false;
    }

    public FetchFilePrivate(Context context, String url, int fileType, String saveName, boolean thumb) {
        // Sets the shared fields, including turning off toasts, before the thumbnail flag is set.
        this(context, url, fileType, saveName);
        this.isThumb = thumb;
    }

    @Override
    public void exe(@NonNull Request2.ResultHandler<String> cb) {

        this.cb = cb;

        if (TextUtils.isEmpty(url)) {
            cb.onComplete(new Throwable("url is null"), null);
            return;
        }

        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            // HttpUrl无法解析时视为非法地址
            cb.onComplete(new IllegalArgumentException("unexpected url: " + url), null);
            return;
        }

        // When saveName is not empty, the name comes from saveName instead of the URL, so files
        // with the same saveName share one cache entry.
        String fileName = FileNameUtil.getFileNameByUrl(TextUtils.isEmpty(saveName) ? url : saveName);
        String dir;
        if (this.fileType == 4) {
            if (isThumb) {
                dir = StorageUtils.getThumbDir();
            } else {
                dir = StorageUtils.getImageDir();
            }
        } else {
            dir = StorageUtils.getImageDir();
        }

        File file = new File(dir, fileName);
        if (file.exists()) {
            cb.onComplete(null, file.getAbsolutePath());
            return;
        }
        defaultDownloadFile(dir, fileName);
    }

    @Override
    protected void onFail(Exception e) {
        Logger.warn(TAG, "FetchFilePrivate:onFail");
        cb.onComplete(e, null);
    }

    @Override
    protected void onFileSuccess(File file) {
        // Unlike a cache hit, the path here comes from the file that the download callback passes
        // in.
        cb.onComplete(null, file.getAbsolutePath());
    }
}
