/*
 * Defines the request contract and ResultHandler, which holds one request's state. ApiRequest
 * writes code, errorCode, data and response into the handler as replies arrive, then calls
 * onProgress or onComplete, so sharing one handler between requests mixes their state.
 */
package com.quavalix.anxindoctor.http;

import com.quavalix.anxindoctor.event.NetEvent;
import com.quavalix.anxindoctor.json.JsonParseUtils;
import com.quavalix.anxindoctor.util.StringUtils;

import org.greenrobot.eventbus.EventBus;

public interface Request2<E> {
    void exe(ResultHandler<E> resultHandler);

    abstract class ResultHandler<T> {
        /**
         * Stays -100 when the body has no readable code, which counts as a failure.
         */
        public int code = ApiRequest.DEFAULT_CODE;
        public int errorCode = ApiRequest.DEFAULT_CODE;
        public String data;
        public String response;

        public void showToast(boolean isShowToast) {
            // Posts only when data is not blank, so a failure without a message shows nothing.
            if (isShowToast && !StringUtils.isBlankOrNullText(data)) {
                EventBus.getDefault().post(new NetEvent(data, code));
            }
        }

        public void onProgress(float progress) {
        }

        public abstract void onComplete(Throwable err, T data);

        public void onResult(Throwable err, T data) {
            onComplete(err, data);
        }

        /**
         * A body with code 200 sets data to the message from JsonParseUtils.getMsg. Any other code
         * leaves data unchanged, and ApiRequest fills it later from the HttpException.
         */
        public void parseResponse(String response) {
            this.response = response;
            code = JsonParseUtils.getIntOrDefault(response, "code", ApiRequest.DEFAULT_CODE);
            if (code == ApiRequest.CODE_HTTP_OK) {//200
                data = JsonParseUtils.getMsg(response);
            }
        }
    }
}
