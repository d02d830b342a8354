/*
 * Turns a notice-read HTTP response into a NoticeReadInfo with fastjson and reports the outcome to
 * CommunicationService through dispatchDataCallback. Each report is tagged with the request code
 * given to the constructor. The overridden base-class hooks at the bottom only forward:
 * parseResponse goes to parseInfo, onSuccessCallback to deliverResult, onSuccess to handleSuccess
 * and onFailure to handleFailure. handleSuccess only logs, so a success reaches the receiver only
 * through deliverResult. handleFailure reports errors with a null payload.
 */
package com.mirotec.office.network.handler;

import android.util.Log;

import com.mirotec.office.R;
import com.mirotec.office.framework.object.notice.NoticeReadInfo;
import com.mirotec.office.network.CommunicationService;
import com.alibaba.fastjson.JSON;
import com.mirotec.office.network.BaseJsonHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class NoticeReadHandler extends BaseJsonHttpResponseHandler<NoticeReadInfo> {

    private CommunicationService service;
    /**
     * Set once per instance and passed as the first argument of every dispatchDataCallback here,
     * so each instance reports under the code its creator chose.
     */
    private int requestCode;

    public NoticeReadHandler(CommunicationService service, int requestCode) {
        super(service);
        this.service = service;
        this.requestCode = requestCode;
    }

    @Override
    protected NoticeReadInfo parseResponse(String response, boolean isFailure) throws Throwable {
        return parseInfo(response, isFailure);
    }

    /**
     * isFailure is not consulted, so success and failure bodies are parsed the same way. A parse
     * exception propagates out of parseResponse.
     */
    protected NoticeReadInfo parseInfo(String response, boolean isFailure) throws Throwable {
        return JSON.parseObject(response, NoticeReadInfo.class);
    }

    public void handleSuccess(int statusCode, Header[] headers, String result, NoticeReadInfo obj) {
        Log.e("NoticeReadHandler", "-------onSuccess------->" + result);
    }

    public void handleFailure(int statusCode, Header[] headers, Throwable throwable, String result, NoticeReadInfo obj) {
        Log.e("NoticeReadHandler", "-------onFailure------->" + result);

        // A missing body is reported as 1008 with the timeout text and no payload. The return
        // keeps the -1 dispatch below from also firing.
        if (null == result) {
            service.dispatchDataCallback(requestCode, 1008, null,
                    service.getResources().getString(R.string.network_timeout));
            return;
        }

        // Any other body, parsed or not, is reported as -1, so the caller always gets a callback.
        service.dispatchDataCallback(requestCode, -1, null,
                service.getResources().getString(R.string.network_timeout));
    }

    public void deliverResult(int statusCode, Header[] headers, String result, NoticeReadInfo obj) {
        Log.e("NoticeReadHandler", "-------onSuccessCallback------->" + result);

        List resultList;
        // Code 1 sends the list held in the content. Any other code sends a fresh empty list. The
        // server's code and tip pass through unchanged, e.g. code 0 with tip t dispatches
        // (requestCode, 0, [], t).
        if (obj.getCode() == 1) {
            resultList = obj.getContent().getList();
        } else {
            resultList = new ArrayList();
        }

        service.dispatchDataCallback(requestCode, obj.getCode(), resultList, obj.getTip());
    }

    @Override
    public void onSuccessCallback(int statusCode, Header[] headers, String result, NoticeReadInfo obj) {
        deliverResult(statusCode, headers, result, obj);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String result, NoticeReadInfo obj) {
        handleSuccess(statusCode, headers, result, obj);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String result, NoticeReadInfo obj) {
        handleFailure(statusCode, headers, throwable, result, obj);
    }
}
