/*
 * Completes with the response data string unchanged. execute wraps the caller's callback so that a
 * loading dialog opened before the request is dismissed before the caller sees either an error or
 * a result. setShowLoading takes effect only when called before execute, and send simply calls
 * execute.
 */
package com.quavalix.anxindoctor.api.request;

import android.content.Context;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.http.ApiRequest;

/**
 * Post to a given url; the result is the body's data as a string. A loading dialog shows on a
 * BaseActivity unless turned off.
 */
public class PostRequest extends ApiRequest<String> {
    private boolean showLoading = true;

    public PostRequest(Context context, String url) {
        super(context, url);
    }

    public void setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
    }

    @Override
    public void execute(final ResultCallback<String> callback) {
        // Decided once per call and captured, so the wrapper dismisses the same dialog it showed;
        // with showLoading off or any other kind of context, no dialog is shown.
        final BaseActivity activity = showLoading && context instanceof BaseActivity ? (BaseActivity) context : null;
        if (activity != null) {
            activity.showLoadingById(R.string.load_now);
        }
        super.execute(new ResultCallback<String>() {
            @Override
            public void onResult(Throwable error, String result) {
                if (activity != null) {
                    activity.dismissLoading();
                }
                callback.onResult(error, result);
            }
        });
    }

    public void send(ResultCallback<String> callback) {
        execute(callback);
    }

    @Override
    protected void onStringSuccess(String data) {
        cb.onComplete(null, data);
    }
}
