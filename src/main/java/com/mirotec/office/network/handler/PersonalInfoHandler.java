/*
 * Parses a personal-info response into a PersonalInfo, stores the profile locally on success, and
 * reports it to CommunicationService with 1006 as the first argument. Unlike the other handlers
 * here, handleSuccess does real work: on code 1 it replaces the rows held by PersonalInfoDao with
 * the new content. deliverResult dispatches the content, or an empty PersonalData for other codes.
 * handleFailure dispatches 1008 or -1 with a null payload. The overridden hooks only forward to
 * these methods.
 */
package com.mirotec.office.network.handler;

import android.util.Log;

import com.mirotec.office.R;
import com.mirotec.office.cleanup.PersonalInfoDao;
import com.mirotec.office.framework.object.me.PersonalData;
import com.mirotec.office.framework.object.me.PersonalInfo;
import com.mirotec.office.network.CommunicationService;
import com.alibaba.fastjson.JSON;
import com.mirotec.office.network.BaseJsonHttpResponseHandler;

import org.apache.http.Header;

public class PersonalInfoHandler extends BaseJsonHttpResponseHandler<PersonalInfo> {

    private CommunicationService service;

    public PersonalInfoHandler(CommunicationService service) {
        super(service);
        this.service = service;
    }

    @Override
    protected PersonalInfo parseResponse(String response, boolean isFailure) throws Throwable {
        return parseInfo(response, isFailure);
    }

    /**
     * isFailure is ignored, so every body is parsed as PersonalInfo. A parse exception propagates
     * out of parseResponse.
     */
    protected PersonalInfo parseInfo(String response, boolean isFailure) throws Throwable {
        PersonalInfo info = JSON.parseObject(response, PersonalInfo.class);
        return info;
    }

    public void handleSuccess(int statusCode, Header[] headers, String result, PersonalInfo obj) {
        Log.e("PersonalInfoHandler", "-------onSuccess------->" + result);
        if (obj.getCode() == 1) {
            // A new DAO is created on each call; this class keeps no DAO between responses.
            PersonalInfoDao dao = new PersonalInfoDao();
            // Replace any stored personal data with the fresh copy
            if (dao.findAll() != null) {
                // Clearing runs before the insert below, so when both run the new content replaces
                // whatever findAll returned.
                dao.deleteAll();
            }

            PersonalData data = obj.getContent();
            // When a code-1 response has no content, deleteAll may already have run, and nothing
            // is written back.
            if (data != null) {
                dao.insert(data);
            }
        }
    }

    public void handleFailure(int statusCode, Header[] headers, Throwable throwable, String result, PersonalInfo obj) {
        Log.e("PersonalInfoHandler", "-------onFailure------->" + result);

        // A null body gives 1008 and the timeout text. The return keeps the -1 call from also
        // firing.
        if (null == result) {
            service.dispatchDataCallback(1006, 1008, null,
                    service.getResources().getString(R.string.network_timeout));
            return;
        }

        // Any body, parsed or not, dispatches -1.
        service.dispatchDataCallback(1006, -1, null,
                service.getResources().getString(R.string.network_timeout));
    }

    public void deliverResult(int statusCode, Header[] headers, String result, PersonalInfo obj) {
        Log.e("PersonalInfoHandler", "-------onSuccessCallback------->" + result);

        PersonalData data;
        // Code 1 sends the parsed content, which may be null. Other codes send a new PersonalData,
        // e.g. code 0 with tip t dispatches (1006, 0, empty PersonalData, t).
        if (obj.getCode() == 1) {
            data = obj.getContent();
        } else {
            data = new PersonalData();
        }

        service.dispatchDataCallback(1006, obj.getCode(), data, obj.getTip());
    }

    @Override
    public void onSuccessCallback(int statusCode, Header[] headers, String result, PersonalInfo obj) {
        deliverResult(statusCode, headers, result, obj);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String result, PersonalInfo obj) {
        handleSuccess(statusCode, headers, result, obj);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String result, PersonalInfo obj) {
        handleFailure(statusCode, headers, throwable, result, obj);
    }
}
