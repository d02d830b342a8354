/*
 * Maps the apply-list reply to an ApplyInfo and reports the list to listeners under request code
 * 1062. fastjson parses the body, and every base-class hook forwards to the public handle method
 * with the same name. handleSuccess only logs, so nothing is cached locally. handleSuccessCallback
 * sends the server list for code 1 and an empty list otherwise. handleFailure sends null content
 * with 1008 for a missing body or -1 for any other body, both with the network-timeout text.
 */
package com.mirotec.office.network.handler;

import android.util.Log;

import com.mirotec.office.R;
import com.mirotec.office.framework.object.apply.ApplyInfo;
import com.mirotec.office.network.CommunicationService;
import com.alibaba.fastjson.JSON;
import com.mirotec.office.network.BaseJsonHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class ApplyListHandler extends BaseJsonHttpResponseHandler<ApplyInfo> {

    /**
     * Held beside the reference passed to super so the handle methods can dispatch and look up
     * strings.
     */
    private CommunicationService service;

    public ApplyListHandler(CommunicationService service) {
        super(service);
        this.service = service;
    }

    @Override
    protected ApplyInfo parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
        return parseInfo(rawJsonData, isFailure);
    }

    /**
     * isFailure is not used, so failure bodies are parsed into ApplyInfo exactly like successful
     * ones.
     */
    protected ApplyInfo parseInfo(String rawJsonData, boolean isFailure) throws Throwable {
        return JSON.parseObject(rawJsonData, ApplyInfo.class);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, ApplyInfo response) {
        handleSuccess(statusCode, headers, rawJsonResponse, response);
    }

    public void handleSuccess(int statusCode, Header[] headers, String rawJsonResponse, ApplyInfo response) {
        Log.e("ApplyListHandler", "-------onSuccess------->" + rawJsonResponse);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, ApplyInfo errorResponse) {
        handleFailure(statusCode, headers, throwable, rawJsonData, errorResponse);
    }

    public void handleFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, ApplyInfo errorResponse) {
        Log.e("ApplyListHandler", "-------onFailure------->" + rawJsonData);
        // A null body means no response arrived and is coded 1008; that is distinct from -1, which
        // is used for any body.
        if (rawJsonData == null) {
            //无响应数据，按链接超时处理，错误代码1008
            this.service.dispatchDataCallback(
                    1062,
                    1008,
                    null,
                    this.service.getResources().getString(R.string.network_timeout)
            );
        } else {
            // Any body, parsed or not, is reported as -1 with the timeout message, regardless of its
            // own code or tip.
            this.service.dispatchDataCallback(
                    1062,
                    -1,
                    null,
                    this.service.getResources().getString(R.string.network_timeout)
            );
        }
    }

    @Override
    public void onSuccessCallback(int statusCode, Header[] headers, String rawJsonResponse, ApplyInfo response) {
        handleSuccessCallback(statusCode, headers, rawJsonResponse, response);
    }

    /**
     * response must be non-null since getCode is read unchecked; the server's code and tip reach
     * the listener unchanged.
     */
    public void handleSuccessCallback(int statusCode, Header[] headers, String rawJsonResponse, ApplyInfo response) {
        Log.e("ApplyListHandler", "-------onSuccessCallback------->" + rawJsonResponse);
        List<?> content;
        // Code 1 forwards getContent().getList() as is, possibly null, and requires a content
        // object. Other codes send a new empty list. Example: code 2 with tip T gives (1062, 2,
        // [], T).
        if (response.getCode() == 1) {
            content = response.getContent().getList();
        } else {
            content = new ArrayList<>();
        }
        this.service.dispatchDataCallback(1062, response.getCode(), content, response.getTip());
    }
}
