/*
 * Parses an organization response into an OrganizationInfo and reports it to CommunicationService
 * through dispatchDataCallback, with 1004 as the first argument. The overridden hooks only
 * delegate to parseInfo, deliverResult, handleSuccess and handleFailure. handleSuccess just logs,
 * and handleFailure reports with a null payload. Unlike the list handlers beside it, deliverResult
 * builds its own list, copies the organizations into it, and skips the copy when the content
 * object is missing.
 */
package com.mirotec.office.network.handler;

import android.util.Log;

import com.mirotec.office.R;
import com.mirotec.office.framework.object.OrganizationInfo;
import com.mirotec.office.network.CommunicationService;
import com.alibaba.fastjson.JSON;
import com.mirotec.office.network.BaseJsonHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class OrganizationHandler extends BaseJsonHttpResponseHandler<OrganizationInfo> {

    private CommunicationService service;

    public OrganizationHandler(CommunicationService service) {
        super(service);
        this.service = service;
    }

    @Override
    protected OrganizationInfo parseResponse(String response, boolean isFailure) throws Throwable {
        return parseInfo(response, isFailure);
    }

    /**
     * isFailure is unused, so failure bodies go through the same parse. A parse exception leaves
     * parseResponse.
     */
    protected OrganizationInfo parseInfo(String response, boolean isFailure) throws Throwable {
        OrganizationInfo info = JSON.parseObject(response, OrganizationInfo.class);
        return info;
    }

    public void handleSuccess(int statusCode, Header[] headers, String result, OrganizationInfo obj) {
        Log.e("OrganizationHandler", "-------onSuccess------->" + result);
    }

    public void handleFailure(int statusCode, Header[] headers, Throwable throwable, String result, OrganizationInfo obj) {
        Log.e("OrganizationHandler", "-------onFailure------->" + result);

        // A null body sends 1008 plus the timeout text. The method then returns, so the -1 call
        // below is not reached.
        if (null == result) {
            service.dispatchDataCallback(1004, 1008, null,
                    service.getResources().getString(R.string.network_timeout));
            return;
        }

        // A failure with any body, parsed or not, dispatches -1.
        service.dispatchDataCallback(1004, -1, null,
                service.getResources().getString(R.string.network_timeout));
    }

    public void deliverResult(int statusCode, Header[] headers, String result, OrganizationInfo obj) {
        Log.e("OrganizationHandler", "-------onSuccessCallback------->" + result);

        // Because this list starts new, the receiver gets a list object separate from the parsed
        // content. It is empty for any code other than 1.
        List resultList = new ArrayList();
        if (obj.getCode() == 1) {
            OrganizationInfo.OrgData content = obj.getContent();
            // A code-1 response without content is dispatched as code 1 with an empty list instead
            // of stopping here.
            if (content != null) {
                resultList.addAll(content.getOrgList());
            }
        }

        // Code and tip come straight from the server, e.g. code 1 with three organizations
        // dispatches (1004, 1, list of 3, tip).
        service.dispatchDataCallback(1004, obj.getCode(), resultList, obj.getTip());
    }

    @Override
    public void onSuccessCallback(int statusCode, Header[] headers, String result, OrganizationInfo obj) {
        deliverResult(statusCode, headers, result, obj);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String result, OrganizationInfo obj) {
        handleSuccess(statusCode, headers, result, obj);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String result, OrganizationInfo obj) {
        handleFailure(statusCode, headers, throwable, result, obj);
    }
}
