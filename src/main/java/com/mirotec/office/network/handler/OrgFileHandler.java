/*
 * Parses an org-file HTTP response into an OrgFileInfo with fastjson and reports the result to
 * CommunicationService via dispatchDataCallback, always with 1073 as the first argument. The
 * base-class hooks at the bottom just forward to parseInfo, deliverResult, handleSuccess and
 * handleFailure. handleSuccess only logs, so data reaches the receiver through deliverResult.
 * Failures reach it through handleFailure with a null payload.
 */
package com.mirotec.office.network.handler;

import android.util.Log;

import com.mirotec.office.R;
import com.mirotec.office.framework.object.orgfile.OrgFileInfo;
import com.mirotec.office.network.CommunicationService;
import com.alibaba.fastjson.JSON;
import com.mirotec.office.network.BaseJsonHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class OrgFileHandler extends BaseJsonHttpResponseHandler<OrgFileInfo> {

    private CommunicationService service;

    public OrgFileHandler(CommunicationService service) {
        super(service);
        this.service = service;
    }

    @Override
    protected OrgFileInfo parseResponse(String response, boolean isFailure) throws Throwable {
        return parseInfo(response, isFailure);
    }

    /**
     * isFailure is ignored, so error bodies are parsed as OrgFileInfo too. An exception from
     * JSON.parseObject propagates out of parseResponse.
     */
    protected OrgFileInfo parseInfo(String response, boolean isFailure) throws Throwable {
        OrgFileInfo info = JSON.parseObject(response, OrgFileInfo.class);
        return info;
    }

    public void handleSuccess(int statusCode, Header[] headers, String result, OrgFileInfo obj) {
        Log.e("OrgFileHandler", "-------onSuccess------->" + result);
    }

    public void handleFailure(int statusCode, Header[] headers, Throwable throwable, String result, OrgFileInfo obj) {
        Log.e("OrgFileHandler", "-------onFailure------->" + result);

        // No body at all maps to 1008 with the timeout text. Returning here stops the -1 dispatch
        // below from also running, so exactly one callback is sent.
        if (null == result) {
            service.dispatchDataCallback(1073, 1008, null,
                    service.getResources().getString(R.string.network_timeout));
            return;
        }

        // Both failure branches reuse the timeout message; any body, parsed or not, is sent as -1.
        service.dispatchDataCallback(1073, -1, null,
                service.getResources().getString(R.string.network_timeout));
    }

    public void deliverResult(int statusCode, Header[] headers, String result, OrgFileInfo obj) {
        Log.e("OrgFileHandler", "-------onSuccessCallback------->" + result);

        List resultList;
        // Only code 1 uses the server's list; other codes get a new empty list. The code and tip
        // are forwarded as given, e.g. code 0 with tip t dispatches (1073, 0, [], t).
        if (obj.getCode() == 1) {
            resultList = obj.getContent().getList();
        } else {
            resultList = new ArrayList();
        }

        // 1073 appears in all three dispatch calls of this class, so change them together.
        service.dispatchDataCallback(1073, obj.getCode(), resultList, obj.getTip());
    }

    @Override
    public void onSuccessCallback(int statusCode, Header[] headers, String result, OrgFileInfo obj) {
        deliverResult(statusCode, headers, result, obj);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String result, OrgFileInfo obj) {
        handleSuccess(statusCode, headers, result, obj);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String result, OrgFileInfo obj) {
        handleFailure(statusCode, headers, throwable, result, obj);
    }
}
