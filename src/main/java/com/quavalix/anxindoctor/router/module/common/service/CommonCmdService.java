/*
 * Declares common network commands: file fetch and upload, upgrade check, APK download, push
 * binding, tips, and reference lists such as departments, areas, hospitals, titles and diseases.
 * Every method returns void, so results reach the caller only through the passed callback or, for
 * one fetchFile overload, an okhttp FileCallBack. Several names are overloaded, so the argument
 * types decide which variant runs.
 */
package com.quavalix.anxindoctor.router.module.common.service;

import com.quavalix.anxindoctor.callback.ErrorCallback;
import com.quavalix.anxindoctor.db.entity.Dept;
import com.quavalix.anxindoctor.db.entity.Disease;
import com.quavalix.anxindoctor.db.entity.Hospital;
import com.quavalix.anxindoctor.db.entity.Province;
import com.quavalix.anxindoctor.db.entity.Title;
import com.quavalix.anxindoctor.router.module.BaseService;
import com.quavalix.anxindoctor.vo.FileInfo;
import com.quavalix.anxindoctor.vo.ShareInfo;
import com.quavalix.anxindoctor.vo.VersionInfo;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.util.List;

public interface CommonCmdService extends BaseService {

    /**
     * Overloaded with the FileCallBack variant below; both take the same key and width and differ
     * only in how the result is delivered.
     */
    void fetchFile(String key, int width, ErrorCallback<String> callback);


    void checkUpgrade(ErrorCallback<VersionInfo> callback);


    void upLoad(String path, int type, ErrorCallback<FileInfo> callback);

    void downloadApk(String url, ErrorCallback<String> callback);


    void getDepartmentList(ErrorCallback<List<Dept>> errorCallback);

    void boundPush(boolean push);

    void getTipList();


    void getDescription(int type, ErrorCallback<String> callback);


    void getShareInfo(int type, ErrorCallback<ShareInfo> callback);

    /**
     * The boolean refresh parameter here and in getArea lets the caller ask for a reload instead
     * of whatever the implementation already holds.
     */
    void getDepartmentInfo(boolean refresh, ErrorCallback<List<Dept>> errorCallback);

    void getArea(boolean refresh, ErrorCallback<List<Province>> provinceHrCallback);


    void getHospitalListCmd(String provinceId, String cityId, String query, ErrorCallback<List<Hospital>> errorCallback);

    void getTitleInfo(ErrorCallback<List<Title>> errorCallback);


    void getDiseaseList(ErrorCallback<List<Disease>> errorCallback);

    /**
     * The private fetch adds a header string; the four-argument overload below also takes
     * cacheIfNone, the only boolean among the fetch variants.
     */
    void fetchFilePrivate(String key, int width, String header, ErrorCallback<String> errorCallback);

    void fetchFile(String key, int width, FileCallBack fileCallBack);

    /**
     * Counterpart of upLoad for private files; both report a FileInfo through the callback.
     */
    void upLoadPrivate(String filePath, int uploadTokenType, ErrorCallback<FileInfo> callback);

    void fetchFilePrivate(String key, int width, String header, boolean cacheIfNone, ErrorCallback<String> callback);

    /**
     * Second getShareInfo overload, keyed by a uri string instead of an int type.
     */
    void getShareInfo(String uri, ErrorCallback<ShareInfo> callback);
}
