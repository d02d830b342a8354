/*
 * Parses a repair-list response into a RepairInfo with fastjson and reports it to
 * CommunicationService through dispatchDataCallback, with 1060 as the first argument. The
 * overridden hooks only delegate to parseInfo, deliverResult, handleSuccess and handleFailure.
 * handleSuccess only logs. deliverResult sends the server's list or an empty one. handleFailure
 * sends 1008 or -1 with a null payload.
 */
package com.mirotec.office.network.handler;

import android.util.Log;

import com.mirotec.office.R;
import com.mirotec.office.framework.object.repair.RepairInfo;
import com.mirotec.office.network.CommunicationService;
import com.alibaba.fastjson.JSON;
import com.mirotec.office.network.BaseJsonHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class RepairListHandler extends BaseJsonHttpResponseHandler<RepairInfo> {

    private CommunicationService service;

    public RepairListHandler(CommunicationService service) {
        super(service);
        this.service = service;
    }

    @Override
    protected RepairInfo parseResponse(String response, boolean isFailure) throws Throwable {
        return parseInfo(response, isFailure);
    }

    /**
     * isFailure plays no part, so every body is parsed the same way. A parse exception propagates
     * out of parseResponse.
     */
    protected RepairInfo parseInfo(String response, boolean isFailure) throws Throwable {
        return JSON.parseObject(response, RepairInfo.class);
    }

    public void handleSuccess(int statusCode, Header[] headers, String result, RepairInfo obj) {
        Log.e("RepairListHandler", "-------onSuccess------->" + result);
    }

    public void handleFailure(int statusCode, Header[] headers, Throwable throwable, String result, RepairInfo obj) {
        Log.e("RepairListHandler", "-------onFailure------->" + result);

        // No body maps to 1008 with the timeout text. The return keeps this to one callback.
        if (null == result) {
            service.dispatchDataCallback(1060, 1008, null,
                    service.getResources().getString(R.string.network_timeout));
            return;
        }

        // Any body, parsed or not, is reported with -1.
        service.dispatchDataCallback(1060, -1, null,
                service.getResources().getString(R.string.network_timeout));
    }

    public void deliverResult(int statusCode, Header[] headers, String result, RepairInfo obj) {
        Log.e("RepairListHandler", "-------onSuccessCallback------->" + result);

        List resultList;
        // Only code 1 takes the list from the content; any other code sends a new empty list. For
        // example, code 0 with tip t dispatches (1060, 0, [], t).
        if (obj.getCode() == 1) {
            resultList = obj.getContent().getList();
        } else {
            resultList = new ArrayList();
        }

        // 1060 is repeated in each dispatch call of this class; keep them in step.
        service.dispatchDataCallback(1060, obj.getCode(), resultList, obj.getTip());
    }

    @Override
    public void onSuccessCallback(int statusCode, Header[] headers, String result, RepairInfo obj) {
        deliverResult(statusCode, headers, result, obj);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String result, RepairInfo obj) {
        handleSuccess(statusCode, headers, result, obj);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String result, RepairInfo obj) {
        handleFailure(statusCode, headers, throwable, result, obj);
    }
}
