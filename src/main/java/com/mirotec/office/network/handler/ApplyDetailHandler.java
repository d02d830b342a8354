/*
 * Maps the apply-detail reply to a single ApplyDetailInfo and reports it to listeners under
 * request code 1063. fastjson parses the body, and each base-class hook forwards to the public
 * handle method with the matching name. handleSuccess only logs and stores nothing.
 * handleSuccessCallback sends the content for code 1 and a fresh ApplyDetailData otherwise.
 * handleFailure sends null content with 1008 for a missing body or -1 for any other body, both
 * with the network-timeout text.
 */
package com.mirotec.office.network.handler;

import android.util.Log;

import com.mirotec.office.R;
import com.mirotec.office.framework.object.apply.ApplyDetailData;
import com.mirotec.office.framework.object.apply.ApplyDetailInfo;
import com.mirotec.office.network.CommunicationService;
import com.alibaba.fastjson.JSON;
import com.mirotec.office.network.BaseJsonHttpResponseHandler;

import org.apache.http.Header;

public class ApplyDetailHandler extends BaseJsonHttpResponseHandler<ApplyDetailInfo> {

    /**
     * Kept beside the reference passed to super so results can be dispatched and string resources
     * read.
     */
    private CommunicationService service;

    public ApplyDetailHandler(CommunicationService service) {
        super(service);
        this.service = service;
    }

    @Override
    protected ApplyDetailInfo parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
        return parseInfo(rawJsonData, isFailure);
    }

    /**
     * isFailure is ignored; success and failure bodies go through the same mapping into
     * ApplyDetailInfo.
     */
    protected ApplyDetailInfo parseInfo(String rawJsonData, boolean isFailure) throws Throwable {
        return JSON.parseObject(rawJsonData, ApplyDetailInfo.class);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, ApplyDetailInfo response) {
        handleSuccess(statusCode, headers, rawJsonResponse, response);
    }

    public void handleSuccess(int statusCode, Header[] headers, String rawJsonResponse, ApplyDetailInfo response) {
        Log.e("ApplyDetailHandler", "-------onSuccess------->" + rawJsonResponse);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, ApplyDetailInfo errorResponse) {
        handleFailure(statusCode, headers, throwable, rawJsonData, errorResponse);
    }

    public void handleFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, ApplyDetailInfo errorResponse) {
        Log.e("ApplyDetailHandler", "-------onFailure------->" + rawJsonData);
        // A null body is the only case coded 1008, which lets listeners tell "no response" apart
        // from the -1 used when a body did arrive.
        if (rawJsonData == null) {
            //无响应数据，按链接超时处理，错误代码1008
            this.service.dispatchDataCallback(
                    1063,
                    1008,
                    null,
                    this.service.getResources().getString(R.string.network_timeout)
            );
        } else {
            // Any body, parsed or not, is reported as -1 with the timeout text, whatever its own code
            // or tip say.
            this.service.dispatchDataCallback(
                    1063,
                    -1,
                    null,
                    this.service.getResources().getString(R.string.network_timeout)
            );
        }
    }

    @Override
    public void onSuccessCallback(int statusCode, Header[] headers, String rawJsonResponse, ApplyDetailInfo response) {
        handleSuccessCallback(statusCode, headers, rawJsonResponse, response);
    }

    /**
     * response must be non-null because getCode is read without a check; the server's code and tip
     * are passed through unchanged.
     */
    public void handleSuccessCallback(int statusCode, Header[] headers, String rawJsonResponse, ApplyDetailInfo response) {
        Log.e("ApplyDetailHandler", "-------onSuccessCallback------->" + rawJsonResponse);
        ApplyDetailData content;
        // Other codes still dispatch a default ApplyDetailData rather than null, so the code and
        // tip carry the failure. Example: code 0 with tip T gives (1063, 0, new ApplyDetailData(),
        // T).
        if (response.getCode() == 1) {
            content = response.getContent();
        } else {
            content = new ApplyDetailData();
        }
        this.service.dispatchDataCallback(1063, response.getCode(), content, response.getTip());
    }
}
