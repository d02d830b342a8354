/*
 * Parses a purchase-list response into a PurchaseInfo with fastjson and reports it to
 * CommunicationService through dispatchDataCallback, with 1064 as the first argument. The
 * overridden hooks only forward to parseInfo, deliverResult, handleSuccess and handleFailure.
 * handleSuccess logs and nothing more. deliverResult sends the parsed list or an empty one.
 * handleFailure sends 1008 or -1 with a null payload.
 */
package com.mirotec.office.network.handler;

import android.util.Log;

import com.mirotec.office.R;
import com.mirotec.office.framework.object.purchase.PurchaseInfo;
import com.mirotec.office.network.CommunicationService;
import com.alibaba.fastjson.JSON;
import com.mirotec.office.network.BaseJsonHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class PurchaseListHandler extends BaseJsonHttpResponseHandler<PurchaseInfo> {

    private CommunicationService service;

    public PurchaseListHandler(CommunicationService service) {
        super(service);
        this.service = service;
    }

    @Override
    protected PurchaseInfo parseResponse(String response, boolean isFailure) throws Throwable {
        return parseInfo(response, isFailure);
    }

    /**
     * isFailure is not used, so every body is parsed as PurchaseInfo. A parse exception propagates
     * out of parseResponse.
     */
    protected PurchaseInfo parseInfo(String response, boolean isFailure) throws Throwable {
        return JSON.parseObject(response, PurchaseInfo.class);
    }

    public void handleSuccess(int statusCode, Header[] headers, String result, PurchaseInfo obj) {
        Log.e("PurchaseListHandler", "-------onSuccess------->" + result);
    }

    public void handleFailure(int statusCode, Header[] headers, Throwable throwable, String result, PurchaseInfo obj) {
        Log.e("PurchaseListHandler", "-------onFailure------->" + result);

        // A missing body is reported as 1008 with no payload. The return prevents a second, -1
        // callback.
        if (null == result) {
            service.dispatchDataCallback(1064, 1008, null,
                    service.getResources().getString(R.string.network_timeout));
            return;
        }

        // Both branches send the timeout message; any body, parsed or not, is sent as -1.
        service.dispatchDataCallback(1064, -1, null,
                service.getResources().getString(R.string.network_timeout));
    }

    public void deliverResult(int statusCode, Header[] headers, String result, PurchaseInfo obj) {
        Log.e("PurchaseListHandler", "-------onSuccessCallback------->" + result);

        List resultList;
        // Code 1 passes the content's list through as is; other codes get a new empty list. For
        // example, code 0 with tip t dispatches (1064, 0, [], t).
        if (obj.getCode() == 1) {
            resultList = obj.getContent().getList();
        } else {
            resultList = new ArrayList();
        }

        // 1064 is the first argument of every dispatch in this class; change all three together.
        service.dispatchDataCallback(1064, obj.getCode(), resultList, obj.getTip());
    }

    @Override
    public void onSuccessCallback(int statusCode, Header[] headers, String result, PurchaseInfo obj) {
        deliverResult(statusCode, headers, result, obj);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String result, PurchaseInfo obj) {
        handleSuccess(statusCode, headers, result, obj);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String result, PurchaseInfo obj) {
        handleFailure(statusCode, headers, throwable, result, obj);
    }
}
