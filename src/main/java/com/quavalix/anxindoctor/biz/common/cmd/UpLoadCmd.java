/*
 * Uploads one local file with the doctor's auth token. On success, it copies the file into a local
 * storage directory under a name derived from the returned URL. fileType, set in the constructor,
 * chooses both the bizid parameter and the target directory. setTreat must be called before exe to
 * mark the upload as treat, which takes precedence over fileType 3.
 */
package com.quavalix.anxindoctor.biz.common.cmd;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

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
 * 类UpLoadCmd的功能描述:文件上传的指令
 */
public class UpLoadCmd extends ApiRequest<FileInfo> {
    /**
     * 3 * 1024 * 1024 = 3,145,728 bytes.
     */
    public final static int MAX_LENGTH = 3 * 1024 * 1024;//3M
    private File multiFile;
    /**
     * Stays -1, with multiFile left null, when only the single-argument constructor is used.
     */
    private int fileType = -1;
    @Autowired(name = "/me/dao/doctor")
    MeDaoService<Doctor> meDaoService;
    private boolean isTreat = false;

    public UpLoadCmd(Context context) {
        super(context, ApiUrls.apiUpload);
    }

    public UpLoadCmd(Context context, String filePath, int fileType) {
        this(context);
        this.fileType = fileType;
        multiFile = new File(filePath);
    }

    @Override
    public void exe(@NonNull Request2.ResultHandler<FileInfo> resultCallBack) {
        // Stored here so onSuccess reports through the same handler.
        this.cb = resultCallBack;
        put("auth", meDaoService.findDoctor().getAuth());
        // Example: isTreat true with fileType 3 sends bizid treat, fileType 3 alone sends qa, and
        // any other type sends no bizid.
        if (isTreat) {
            put("bizid", "treat");
        } else if (fileType == 3) {
            put("bizid", "qa");
        }
        defaultUpload(multiFile);
    }

    @Override
    protected void onProgress(float progress) {
        super.onProgress(progress);
    }

    @Override
    protected void onSuccess(String responseStr) {
        debug("onSuccess", responseStr);
        // Keeps the raw body on the handler before parsing.
        cb.response = responseStr;
        FileInfo fileInfo = JsonParseUtils.parseObject(responseStr, FileInfo.class);
        if (null != fileInfo) {
            String url = fileInfo.getUrl();
            String fileName = FileNameUtil.getFileName(url);
            //copy文件到指定目录
            File toFile;
            // Types 1 and any unlisted value go to the file directory, while types 2 and 3 go to
            // the other-file directory.
            if (fileType == 1) {
                toFile = new File(StorageUtils.getFileDir(), fileName);
            } else if (fileType == 2) {
                toFile = new File(StorageUtils.getOtherFileDir(), fileName);
            } else if (fileType == 3) {
                toFile = new File(StorageUtils.getOtherFileDir(), fileName);
            } else {
                toFile = new File(StorageUtils.getFileDir(), fileName);
            }
            // Runs before the callback, so the local copy is in place when the caller is notified.
            FileUtils.copyFileIfAbsent(toFile, multiFile.getAbsolutePath());
            // Falls back to the name field when saveName is null or empty.
            if (TextUtils.isEmpty(fileInfo.getSaveName())) {
                fileInfo.setSaveName(fileInfo.getName());
            }
            cb.onComplete(null, fileInfo);
        } else {
            cb.onComplete(new Exception("Parse json Err"), null);
        }

    }

    public void setTreat(boolean isTreat) {
        this.isTreat = isTreat;
    }
}
