/*
 * Maps common app operations (file upload and download, push binding, upgrade checks with APK
 * install, and lookups of areas, departments, hospitals, diseases, titles, descriptions, share
 * info and tips) onto command objects. Each result is passed back to the caller through
 * ErrorCallback.onError(throwable, result), which reports both success and failure. init must be
 * called first so that mContext, which almost every command receives, is set. Large type-1 uploads
 * are first compressed on an AsyncTask and then uploaded from its completion step. Progress
 * reaches a caller only when its callback also implements ProgressCallback.
 */
package com.quavalix.anxindoctor.biz.common.service;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.quavalix.anxindoctor.AnXinDoctorApp;
import com.quavalix.anxindoctor.biz.common.cmd.ApkDownloadCmd;
import com.quavalix.anxindoctor.biz.common.cmd.CheckUpgradeCmd;
import com.quavalix.anxindoctor.biz.common.cmd.DepartmentInfoCmd;
import com.quavalix.anxindoctor.biz.common.cmd.FetchFileCmd;
import com.quavalix.anxindoctor.biz.common.cmd.FetchFilePrivate;
import com.quavalix.anxindoctor.biz.common.cmd.GetDescriptionCmd;
import com.quavalix.anxindoctor.biz.common.cmd.GetShareInfoCmd;
import com.quavalix.anxindoctor.biz.common.cmd.GetTipListCmd;
import com.quavalix.anxindoctor.biz.common.cmd.HospitalListCmd;
import com.quavalix.anxindoctor.biz.common.cmd.ParseAreaCmd;
import com.quavalix.anxindoctor.biz.common.cmd.SelectDiseaseCmd;
import com.quavalix.anxindoctor.biz.common.cmd.SetPushCmd;
import com.quavalix.anxindoctor.biz.common.cmd.TitleInfoCmd;
import com.quavalix.anxindoctor.biz.common.cmd.UpLoadCmd;
import com.quavalix.anxindoctor.callback.ErrorCallback;
import com.quavalix.anxindoctor.callback.ProgressCallback;
import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.db.entity.Dept;
import com.quavalix.anxindoctor.db.entity.Disease;
import com.quavalix.anxindoctor.db.entity.Hospital;
import com.quavalix.anxindoctor.db.entity.Province;
import com.quavalix.anxindoctor.db.entity.Title;
import com.quavalix.anxindoctor.http.Request2.ResultHandler;
import com.quavalix.anxindoctor.http.string.StringApiRequest;
import com.quavalix.anxindoctor.router.module.common.service.CommonCmdService;
import com.quavalix.anxindoctor.util.AppUtils;
import com.quavalix.anxindoctor.util.Constants;
import com.quavalix.anxindoctor.image.ImageUtils;
import com.quavalix.anxindoctor.util.Logger;
import com.quavalix.anxindoctor.util.ToastUtils;
import com.quavalix.anxindoctor.json.JsonParseUtils;
import com.quavalix.anxindoctor.vo.FileInfo;
import com.quavalix.anxindoctor.vo.ShareInfo;
import com.quavalix.anxindoctor.vo.VersionInfo;
import com.zhy.http.okhttp.callback.FileCallBack;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.io.File;
import java.util.List;

@Route(path = "/common/service/cmd")
public class CommonCmdServiceImpl implements CommonCmdService {
    /**
     * Set only by init; it stays null until then and is handed to each command that is built.
     */
    private Context mContext;

    /**
     * 上传到公有文件夹下
     *
     * @param filePath file path
     * @param type     file type
     * @param callback callback
     */
    @Override
    public void upLoad(String filePath, int type, final ErrorCallback<FileInfo> callback) {
        // The public upload path: treat is passed as false.
        upLoad(filePath, type, false, callback);
    }

    /**
     * 上传到私有文件夹
     *
     * @param filePath file path
     * @param type     file type
     * @param callback callback
     */
    @Override
    public void upLoadPrivate(String filePath, int type, final ErrorCallback<FileInfo> callback) {
        // The private upload path: treat is passed as true.
        upLoad(filePath, type, true, callback);
    }

    /**
     * An empty path or a missing file reports PARAM_ERROR with a null result and makes no request;
     * callback must not be null here, unlike in downloadApk.
     */
    private void upLoad(final String filePath, final int type, final boolean treat, final ErrorCallback<FileInfo> callback) {
        if (!TextUtils.isEmpty(filePath)) {
            final File file = new File(filePath);
            if (file.exists()) {
                Logger.warn("upLoad", "file.length:" + file.length());
                // 大于3M的图片先压缩再上传
                if (type == 1 && file.length() > 3 * 1024 * 1024) {
                    AsyncTask<Void, Void, String> at = new AsyncTask<Void, Void, String>() {

                        @Override
                        protected String doInBackground(Void[] params) {
                            // Runs on a background thread; the processed Uri is turned back into a
                            // file path, because UpLoadCmd takes a path.
                            Uri uri = ImageUtils.prepareUploadImage(mContext, Uri.fromFile(file), 1080);
                            return ImageUtils.getRealFilePath(mContext, uri);
                        }

                        @Override
                        protected void onPostExecute(String realFilePath) {
                            super.onPostExecute(realFilePath);
                            // onPostExecute runs on the main thread, so the upload starts there
                            // using the compressed file's path.
                            upLoadFile(realFilePath, type, treat, callback);
                        }
                    };
                    at.execute();
                } else {
                    upLoadFile(filePath, type, treat, callback);
                }
            } else {
                callback.onError(Constants.PARAM_ERROR, null);
            }
        } else {
            callback.onError(Constants.PARAM_ERROR, null);
        }
    }

    /**
     * 上传文件
     */
    private void upLoadFile(String filePath, final int type, boolean treat, final ErrorCallback<FileInfo> callback) {
        UpLoadCmd upLoadCmd = new UpLoadCmd(mContext, filePath, type);
        // The public or private choice travels to the command only through this flag.
        upLoadCmd.setTreat(treat);
        upLoadCmd.exe(new ResultHandler<FileInfo>() {
            @Override
            public void onProgress(float progress) {
                super.onProgress(progress);
                // The instanceof check lets a plain ErrorCallback be passed without receiving
                // progress calls.
                if (callback instanceof ProgressCallback) {
                    ((ProgressCallback) callback).onProgress(progress);
                }
            }

            @Override
            public void onComplete(Throwable t, FileInfo result) {
                // Success and failure both arrive through onError, where a null t means success;
                // the failure toast is shown after the caller has been notified.
                callback.onError(t, result);
                if (t != null) {
                    ToastUtils.showToast("文件上传失败");
                }
            }
        });
    }

    @Override
    public void boundPush(boolean bounded) {
        // Fire and forget: no result is reported back to the caller.
        new SetPushCmd(mContext, bounded).exe();
    }


    @Override
    public void checkUpgrade(final ErrorCallback<VersionInfo> callback) {
        // Uses the application instance instead of mContext, so this method does not depend on
        // init having been called.
        new CheckUpgradeCmd(AnXinDoctorApp.getInstance()).exe(new ResultHandler<VersionInfo>() {
            @Override
            public void onComplete(Throwable t, VersionInfo result) {
                callback.onError(t, result);
            }
        });
    }

    @Override
    public void downloadApk(final String url, final ErrorCallback<String> callback) {
        // An empty url reports PARAM_ERROR; a null callback is allowed throughout this method.
        if (TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.onError(Constants.PARAM_ERROR, null);
            }
            return;
        }
        new ApkDownloadCmd(mContext, url, 0).exe(new ResultHandler<String>() {
            @Override
            public void onComplete(Throwable t, String filePath) {
                if (t == null && !TextUtils.isEmpty(filePath)) {
                    // The install starts only on success with a non-empty path, and it runs before
                    // the caller is notified.
                    AppUtils.installApk(new File(filePath), 0L);
                }
                if (callback != null) {
                    callback.onError(t, filePath);
                }
            }
        });
    }

    @Override
    public void fetchFile(String url, int type, final ErrorCallback<String> callback) {
        new FetchFileCmd(mContext, url, type).exe(new ResultHandler<String>() {
            @Override
            public void onComplete(Throwable t, String filePath) {
                // A null callback is tolerated here, so the download can run with no one
                // listening.
                if (callback != null) {
                    callback.onError(t, filePath);
                }
            }
        });
    }

    /**
     * 获取私有文件
     *
     * @param url      file url
     * @param type     file type
     * @param domain   file domain
     * @param callback callback
     */
    @Override
    public void fetchFilePrivate(String url, int type, String domain, boolean hasWatermark, final ErrorCallback<String> callback) {
        new FetchFilePrivate(mContext, url, type, domain, hasWatermark).exe(new ResultHandler<String>() {
            @Override
            public void onProgress(float progress) {
                super.onProgress(progress);
                // Progress is forwarded only to a ProgressCallback, but onComplete below calls
                // callback without a null check, so callback must not be null.
                if (callback != null && callback instanceof ProgressCallback) {
                    ((ProgressCallback) callback).onProgress(progress);
                }
            }

            @Override
            public void onComplete(Throwable t, String filePath) {
                callback.onError(t, filePath);
            }
        });
    }

    /**
     * 手动加载地址选择器
     *
     * @param callback        回调
     */
    @Override
    public void getArea(boolean resetUpdateTime, final ErrorCallback<List<Province>> callback) {
        // resetUpdateTime is passed straight to the command.
        new ParseAreaCmd(mContext, resetUpdateTime).exe(new ResultHandler<List<Province>>() {
            @Override
            public void onComplete(Throwable t, List<Province> result) {
                callback.onError(t, result);
            }
        });
    }


    @Override
    public void getDepartmentInfo(boolean resetUpdateTime, final ErrorCallback<List<Dept>> callback) {
        new DepartmentInfoCmd(mContext, resetUpdateTime).exe(new ResultHandler<List<Dept>>() {
            @Override
            public void onComplete(Throwable t, List<Dept> result) {
                callback.onError(t, result);
            }
        });
    }

    @Override
    public void getDepartmentList(final ErrorCallback<List<Dept>> handler) {
        // Unlike the other lookups, this one fetches the raw response string and parses it here.
        new StringApiRequest(mContext, ApiUrls.deptGetDeptAll).exe(new ResultHandler<String>() {
            @Override
            public void onComplete(Throwable t, String result) {
                if (t == null) {
                    // getList extracts the list part of the response, and the anonymous TypeToken
                    // keeps the generic List<Dept> type so it can be parsed; on failure the
                    // handler gets a null list.
                    List<Dept> list = JsonParseUtils.parseList(JsonParseUtils.getList(result), new TypeToken<List<Dept>>() {
                    }.getType());
                    handler.onError(null, list);
                } else {
                    handler.onError(t, null);
                }
            }
        });
    }

    @Override
    public void getDescription(int type, final ErrorCallback<String> callback) {
        new GetDescriptionCmd(mContext, type).exe(new ResultHandler<String>() {
            @Override
            public void onComplete(Throwable t, String result) {
                callback.onError(t, result);
            }
        });
    }

    @Override
    public void getDiseaseList(final ErrorCallback<List<Disease>> callback) {
        new SelectDiseaseCmd(mContext, 0L).exe(new ResultHandler<List<Disease>>() {
            @Override
            public void onComplete(Throwable t, List<Disease> result) {
                callback.onError(t, result);
            }
        });
    }

    @Override
    public void getHospitalListCmd(String provinceId, String cityId, String countyId, final ErrorCallback<List<Hospital>> callback) {
        new HospitalListCmd(mContext, provinceId, cityId, countyId).exe(new ResultHandler<List<Hospital>>() {
            @Override
            public void onComplete(Throwable t, List<Hospital> result) {
                callback.onError(t, result);
            }
        });
    }

    @Override
    public void getShareInfo(int type, final ErrorCallback<ShareInfo> callback) {
        new GetShareInfoCmd(mContext, type).exe(new ResultHandler<ShareInfo>() {
            @Override
            public void onComplete(Throwable t, ShareInfo result) {
                callback.onError(t, result);
            }
        });
    }

    /**
     * 请求tips的列表
     */
    @Override
    public void getTipList() {
        // No callback is taken; the command handles its result itself.
        new GetTipListCmd(mContext).exe();
    }

    @Override
    public void getTitleInfo(final ErrorCallback<List<Title>> handler) {
        new TitleInfoCmd(mContext).exe(new ResultHandler<List<Title>>() {
            @Override
            public void onComplete(Throwable t, List<Title> result) {
                handler.onError(t, result);
            }
        });
    }

    @Override
    public void init(Context context) {
        this.mContext = context;
    }

    @Override
    public void fetchFile(String url, int type, FileCallBack back) {
        // This overload gives the caller's FileCallBack straight to downloadFile and does not use
        // a ResultHandler.
        new FetchFileCmd(mContext, url, type).downloadFile(back);
    }

    @Override
    public void fetchFilePrivate(String url, int type, String domain, final ErrorCallback<String> callback) {
        // Defaults hasWatermark to false.
        fetchFilePrivate(url, type, domain, false, callback);
    }

    @Override
    public void getShareInfo(String palId, final ErrorCallback<ShareInfo> callback) {
        // Looks up share info by a palId string instead of by an int type.
        new GetShareInfoCmd(mContext, palId).exe(new ResultHandler<ShareInfo>() {
            @Override
            public void onComplete(Throwable t, ShareInfo result) {
                callback.onError(t, result);
            }
        });
    }
}
