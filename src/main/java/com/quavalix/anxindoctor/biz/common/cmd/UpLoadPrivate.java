/*
 * Uploads a local file with the doctor's auth token and copies it into the local file directory
 * under the name the server returns. The public constructor injects meDaoService itself, and exe
 * checks that the file exists before sending. Only fileType 4 changes the request, by adding bizid
 * treat.
 */
package com.quavalix.anxindoctor.biz.common.cmd;

import android.content.Context;
import android.support.annotation.NonNull;

import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.db.entity.Doctor;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.http.Request2;
import com.quavalix.anxindoctor.router.module.me.service.MeDaoService;
import com.quavalix.anxindoctor.util.FileNameUtil;
import com.quavalix.anxindoctor.util.FileUtils;
import com.quavalix.anxindoctor.util.StorageUtils;
import com.quavalix.anxindoctor.json.JsonParseUtils;
import com.quavalix.anxindoctor.vo.FileInfo;

import java.io.File;

import com.alibaba.android.arouter.facade.annotation.Autowired;

/**
 * 类UpLoadPrivate的功能描述:文件上传的指令
 */
public class UpLoadPrivate extends ApiRequest<FileInfo> {

    private File multiFile;
    private int fileType = -1;

    @Autowired(name = "/me/dao/doctor")
    MeDaoService<Doctor> meDaoService;

    public UpLoadPrivate(Context context, String filePath, int fileType) {
        this(context);
        this.fileType = fileType;
        multiFile = new File(filePath);
        // Injection runs last, after the private constructor has set the upload URL, because exe
        // needs meDaoService.
        RouterManager.getInstance().inject(this);
    }

    /**
     * Private, so every instance is built with a file path and injected services.
     */
    private UpLoadPrivate(Context context) {
        super(context, ApiUrls.apiUpload);
    }

    @Override
    public void exe(@NonNull Request2.ResultHandler<FileInfo> resultCallBack) {
        this.cb = resultCallBack;
        // A missing file completes with an error before any parameter is added.
        if (!multiFile.exists()) {
            resultCallBack.onComplete(new Exception("file not exists"), null);
            return;
        }
        if (fileType == 4) {
            put("bizid", "treat");
        }
        put("auth", meDaoService.findDoctor().getAuth());
        defaultUpload(multiFile);
    }

    @Override
    protected void onProgress(float progress) {
        super.onProgress(progress);
    }

    @Override
    protected void onSuccess(String responseStr) {
        debug("onSuccess", responseStr);
        FileInfo fileInfo = JsonParseUtils.parseObject(responseStr, FileInfo.class);
        if (null != fileInfo) {
            // Here the local name comes from the server's name field, not from the URL.
            String fileName = fileInfo.getName();
            //copy文件到指定目录
            File toFile = new File(StorageUtils.getFileDir(), FileNameUtil.getFileName(fileName));
            FileUtils.copyFileIfAbsent(toFile, multiFile.getAbsolutePath());
            cb.onComplete(null, fileInfo);
        } else {
            cb.onComplete(new Exception("Parse json Err"), null);
        }
    }
}
