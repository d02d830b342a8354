/*
 * Maps the asset-sort reply to an AssetSortInfo and forwards its list to listeners under request
 * code 1093. fastjson parses the body, and each base-class hook calls the public handle method
 * with the same name. handleSuccess only logs and caches nothing. handleSuccessCallback dispatches
 * the list for code 1 and an empty list otherwise. handleFailure sends null content with 1008 for
 * a missing body or -1 for any other body, both with the network-timeout text.
 */
package com.mirotec.office.network.handler;

import android.util.Log;

import com.mirotec.office.R;
import com.mirotec.office.framework.object.AssetSortInfo;
import com.mirotec.office.network.CommunicationService;
import com.alibaba.fastjson.JSON;
import com.mirotec.office.network.BaseJsonHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class AssetSortHandler extends BaseJsonHttpResponseHandler<AssetSortInfo> {

    /**
     * Kept beside the reference passed to super so the handle methods can dispatch and read
     * strings.
     */
    private CommunicationService service;

    public AssetSortHandler(CommunicationService service) {
        super(service);
        this.service = service;
    }

    @Override
    protected AssetSortInfo parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
        return parseInfo(rawJsonData, isFailure);
    }

    /**
     * isFailure is not consulted; any body, success or failure, is mapped into AssetSortInfo the
     * same way.
     */
    protected AssetSortInfo parseInfo(String rawJsonData, boolean isFailure) throws Throwable {
        return JSON.parseObject(rawJsonData, AssetSortInfo.class);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, AssetSortInfo response) {
        handleSuccess(statusCode, headers, rawJsonResponse, response);
    }

    public void handleSuccess(int statusCode, Header[] headers, String rawJsonResponse, AssetSortInfo response) {
        Log.e("AssetSortHandler", "-------onSuccess------->" + rawJsonResponse);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, AssetSortInfo errorResponse) {
        handleFailure(statusCode, headers, throwable, rawJsonData, errorResponse);
    }

    public void handleFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, AssetSortInfo errorResponse) {
        Log.e("AssetSortHandler", "-------onFailure------->" + rawJsonData);
        // No body at all is coded 1008, a timeout, which is kept apart from -1 for bodies that did
        // arrive.
        if (rawJsonData == null) {
            //无响应数据，按链接超时处理，错误代码1008
            this.service.dispatchDataCallback(
                    1093,
                    1008,
                    null,
                    this.service.getResources().getString(R.string.network_timeout)
            );
        } else {
            // Any body, parsed or not, is sent as -1 with the timeout message rather than its own tip.
            this.service.dispatchDataCallback(
                    1093,
                    -1,
                    null,
                    this.service.getResources().getString(R.string.network_timeout)
            );
        }
    }

    @Override
    public void onSuccessCallback(int statusCode, Header[] headers, String rawJsonResponse, AssetSortInfo response) {
        handleSuccessCallback(statusCode, headers, rawJsonResponse, response);
    }

    /**
     * response must be non-null since getCode is read unchecked; the server's code and tip pass
     * through unchanged.
     */
    public void handleSuccessCallback(int statusCode, Header[] headers, String rawJsonResponse, AssetSortInfo response) {
        Log.e("AssetSortHandler", "-------onSuccessCallback------->" + rawJsonResponse);
        List<?> content;
        // Code 1 forwards the content's list as is, possibly null, and needs a content object.
        // Other codes send an empty list instead. Example: code 3 with tip T gives (1093, 3, [],
        // T).
        if (response.getCode() == 1) {
            content = response.getContent().getList();
        } else {
            content = new ArrayList<>();
        }
        this.service.dispatchDataCallback(1093, response.getCode(), content, response.getTip());
    }
}
