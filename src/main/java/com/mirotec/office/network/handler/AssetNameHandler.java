/*
 * Maps the asset-name reply to an AssetNameInfo and hands its list to listeners under request code
 * 1094. fastjson parses the body, and each base-class hook forwards to the public handle method of
 * the same name. handleSuccess only logs, so no data is stored. handleSuccessCallback sends the
 * list for code 1 and an empty list for any other code. handleFailure reports null content with
 * 1008 for a missing body or -1 for any other body, both with the network-timeout string.
 */
package com.mirotec.office.network.handler;

import android.util.Log;

import com.mirotec.office.R;
import com.mirotec.office.framework.object.AssetNameInfo;
import com.mirotec.office.network.CommunicationService;
import com.alibaba.fastjson.JSON;
import com.mirotec.office.network.BaseJsonHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class AssetNameHandler extends BaseJsonHttpResponseHandler<AssetNameInfo> {

    /**
     * Held beside the reference passed to super so results can be dispatched and resources read.
     */
    private CommunicationService service;

    public AssetNameHandler(CommunicationService service) {
        super(service);
        this.service = service;
    }

    @Override
    protected AssetNameInfo parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
        return parseInfo(rawJsonData, isFailure);
    }

    /**
     * isFailure is ignored; failure and success bodies are both mapped into AssetNameInfo.
     */
    protected AssetNameInfo parseInfo(String rawJsonData, boolean isFailure) throws Throwable {
        return JSON.parseObject(rawJsonData, AssetNameInfo.class);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, AssetNameInfo response) {
        handleSuccess(statusCode, headers, rawJsonResponse, response);
    }

    public void handleSuccess(int statusCode, Header[] headers, String rawJsonResponse, AssetNameInfo response) {
        Log.e("AssetNameHandler", "-------onSuccess------->" + rawJsonResponse);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, AssetNameInfo errorResponse) {
        handleFailure(statusCode, headers, throwable, rawJsonData, errorResponse);
    }

    public void handleFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, AssetNameInfo errorResponse) {
        Log.e("AssetNameHandler", "-------onFailure------->" + rawJsonData);
        // A missing body is treated as a timeout and coded 1008, separating it from replies that
        // arrived but failed.
        if (rawJsonData == null) {
            //无响应数据，按链接超时处理，错误代码1008
            this.service.dispatchDataCallback(
                    1094,
                    1008,
                    null,
                    this.service.getResources().getString(R.string.network_timeout)
            );
        } else {
            // Any body, parsed or not, becomes code -1 with the timeout text.
            this.service.dispatchDataCallback(
                    1094,
                    -1,
                    null,
                    this.service.getResources().getString(R.string.network_timeout)
            );
        }
    }

    @Override
    public void onSuccessCallback(int statusCode, Header[] headers, String rawJsonResponse, AssetNameInfo response) {
        handleSuccessCallback(statusCode, headers, rawJsonResponse, response);
    }

    /**
     * response must be non-null because getCode is read without a check; the server's code and tip
     * are forwarded untouched.
     */
    public void handleSuccessCallback(int statusCode, Header[] headers, String rawJsonResponse, AssetNameInfo response) {
        Log.e("AssetNameHandler", "-------onSuccessCallback------->" + rawJsonResponse);
        List<?> content;
        // Code 1 needs a content object and forwards its list as is, possibly null. Other codes
        // send a new empty list. Example: code 0 with tip T gives (1094, 0, [], T).
        if (response.getCode() == 1) {
            content = response.getContent().getList();
        } else {
            content = new ArrayList<>();
        }
        this.service.dispatchDataCallback(1094, response.getCode(), content, response.getTip());
    }
}
