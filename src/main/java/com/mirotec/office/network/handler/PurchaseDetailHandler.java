/*
 * Parses a purchase-detail response into a PurchaseDetailInfo and reports it to
 * CommunicationService via dispatchDataCallback, always with 1065 as the first argument. The
 * overridden base-class hooks forward one-to-one to parseInfo, deliverResult, handleSuccess and
 * handleFailure. handleSuccess only logs, so data reaches the receiver through deliverResult as a
 * single PurchaseDetailData object rather than a list. Errors reach it through handleFailure with
 * no payload.
 */
package com.mirotec.office.network.handler;

import android.util.Log;

import com.mirotec.office.R;
import com.mirotec.office.framework.object.purchase.PurchaseDetailData;
import com.mirotec.office.framework.object.purchase.PurchaseDetailInfo;
import com.mirotec.office.network.CommunicationService;
import com.alibaba.fastjson.JSON;
import com.mirotec.office.network.BaseJsonHttpResponseHandler;

import org.apache.http.Header;

public class PurchaseDetailHandler extends BaseJsonHttpResponseHandler<PurchaseDetailInfo> {

    private CommunicationService service;

    public PurchaseDetailHandler(CommunicationService service) {
        super(service);
        this.service = service;
    }

    @Override
    protected PurchaseDetailInfo parseResponse(String response, boolean isFailure) throws Throwable {
        return parseInfo(response, isFailure);
    }

    /**
     * isFailure has no effect, so failure bodies are parsed with the same class. A parse exception
     * leaves parseResponse.
     */
    protected PurchaseDetailInfo parseInfo(String response, boolean isFailure) throws Throwable {
        return JSON.parseObject(response, PurchaseDetailInfo.class);
    }

    public void handleSuccess(int statusCode, Header[] headers, String result, PurchaseDetailInfo obj) {
        Log.e("PurchaseDetailHandler", "-------onSuccess------->" + result);
    }

    public void handleFailure(int statusCode, Header[] headers, Throwable throwable, String result, PurchaseDetailInfo obj) {
        Log.e("PurchaseDetailHandler", "-------onFailure------->" + result);

        // With no body, this sends 1008 with the timeout text and then returns, so only one
        // callback is sent.
        if (null == result) {
            service.dispatchDataCallback(1065, 1008, null,
                    service.getResources().getString(R.string.network_timeout));
            return;
        }

        // Any body, parsed or not, is sent as -1.
        service.dispatchDataCallback(1065, -1, null,
                service.getResources().getString(R.string.network_timeout));
    }

    public void deliverResult(int statusCode, Header[] headers, String result, PurchaseDetailInfo obj) {
        Log.e("PurchaseDetailHandler", "-------onSuccessCallback------->" + result);

        PurchaseDetailData data;
        // Code 1 sends the content as parsed, possibly null. Any other code sends a new, empty
        // PurchaseDetailData with the server's code and tip, e.g. (1065, 0, new
        // PurchaseDetailData(), tip) for code 0.
        if (obj.getCode() == 1) {
            data = obj.getContent();
        } else {
            data = new PurchaseDetailData();
        }

        // 1065 is repeated in each dispatch call of this class; keep them equal.
        service.dispatchDataCallback(1065, obj.getCode(), data, obj.getTip());
    }

    @Override
    public void onSuccessCallback(int statusCode, Header[] headers, String result, PurchaseDetailInfo obj) {
        deliverResult(statusCode, headers, result, obj);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String result, PurchaseDetailInfo obj) {
        handleSuccess(statusCode, headers, result, obj);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String result, PurchaseDetailInfo obj) {
        handleFailure(statusCode, headers, throwable, result, obj);
    }
}
