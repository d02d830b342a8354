/*
 * Parses a repair-detail response into a RepairDetailInfo and reports it to CommunicationService
 * via dispatchDataCallback, always with 1061 as the first argument. The base-class hooks at the
 * end forward to parseInfo, deliverResult, handleSuccess and handleFailure. handleSuccess only
 * logs, so the single RepairDetailData object reaches the receiver through deliverResult.
 * handleFailure reports errors with a null payload.
 */
package com.mirotec.office.network.handler;

import android.util.Log;

import com.mirotec.office.R;
import com.mirotec.office.framework.object.repair.RepairDetailData;
import com.mirotec.office.framework.object.repair.RepairDetailInfo;
import com.mirotec.office.network.CommunicationService;
import com.alibaba.fastjson.JSON;
import com.mirotec.office.network.BaseJsonHttpResponseHandler;

import org.apache.http.Header;

public class RepairDetailHandler extends BaseJsonHttpResponseHandler<RepairDetailInfo> {

    private CommunicationService service;

    public RepairDetailHandler(CommunicationService service) {
        super(service);
        this.service = service;
    }

    @Override
    protected RepairDetailInfo parseResponse(String response, boolean isFailure) throws Throwable {
        return parseInfo(response, isFailure);
    }

    /**
     * isFailure is ignored, so error bodies are parsed as RepairDetailInfo as well. A parse
     * exception leaves parseResponse.
     */
    protected RepairDetailInfo parseInfo(String response, boolean isFailure) throws Throwable {
        return JSON.parseObject(response, RepairDetailInfo.class);
    }

    public void handleSuccess(int statusCode, Header[] headers, String result, RepairDetailInfo obj) {
        Log.e("RepairDetailHandler", "-------onSuccess------->" + result);
    }

    public void handleFailure(int statusCode, Header[] headers, Throwable throwable, String result, RepairDetailInfo obj) {
        Log.e("RepairDetailHandler", "-------onFailure------->" + result);

        // A null body sends 1008 and the timeout text. Returning here keeps the -1 dispatch from
        // also running.
        if (null == result) {
            service.dispatchDataCallback(1061, 1008, null,
                    service.getResources().getString(R.string.network_timeout));
            return;
        }

        // A failure with any body, parsed or not, dispatches -1, so the caller always receives a
        // callback.
        service.dispatchDataCallback(1061, -1, null,
                service.getResources().getString(R.string.network_timeout));
    }

    public void deliverResult(int statusCode, Header[] headers, String result, RepairDetailInfo obj) {
        Log.e("RepairDetailHandler", "-------onSuccessCallback------->" + result);

        RepairDetailData data;
        // Code 1 sends the parsed content, which may be null. Other codes send a new, empty
        // RepairDetailData, e.g. code 0 with tip t dispatches (1061, 0, new RepairDetailData(),
        // t).
        if (obj.getCode() == 1) {
            data = obj.getContent();
        } else {
            data = new RepairDetailData();
        }

        // The code and tip are the server's own values, forwarded unchanged.
        service.dispatchDataCallback(1061, obj.getCode(), data, obj.getTip());
    }

    @Override
    public void onSuccessCallback(int statusCode, Header[] headers, String result, RepairDetailInfo obj) {
        deliverResult(statusCode, headers, result, obj);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String result, RepairDetailInfo obj) {
        handleSuccess(statusCode, headers, result, obj);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String result, RepairDetailInfo obj) {
        handleFailure(statusCode, headers, throwable, result, obj);
    }
}
