/*
 * Maps the document-detail reply to a DocumentDetailInfo and reports it to listeners under request
 * code 1075. fastjson parses the body, and each base-class hook forwards to the public handle
 * method with the matching name. handleSuccess only logs, so nothing is stored locally.
 * handleSuccessCallback sends the content for code 1 and a fresh DocumentDetailData for any other
 * code. handleFailure sends null content with 1008 for a missing body or -1 for any body, both
 * with the network-timeout text.
 */
package com.mirotec.office.network.handler;

import android.util.Log;

import com.mirotec.office.R;
import com.mirotec.office.framework.object.document.DocumentDetailData;
import com.mirotec.office.framework.object.document.DocumentDetailInfo;
import com.mirotec.office.network.CommunicationService;
import com.alibaba.fastjson.JSON;
import com.mirotec.office.network.BaseJsonHttpResponseHandler;

import org.apache.http.Header;

public class DocumentDetailHandler extends BaseJsonHttpResponseHandler<DocumentDetailInfo> {

    /**
     * Held beside the reference passed to super so the handle methods can dispatch results and
     * look up strings.
     */
    private CommunicationService service;

    public DocumentDetailHandler(CommunicationService service) {
        super(service);
        this.service = service;
    }

    @Override
    protected DocumentDetailInfo parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
        return parseInfo(rawJsonData, isFailure);
    }

    /**
     * isFailure is ignored; success and failure bodies are both mapped into DocumentDetailInfo.
     */
    protected DocumentDetailInfo parseInfo(String rawJsonData, boolean isFailure) throws Throwable {
        return JSON.parseObject(rawJsonData, DocumentDetailInfo.class);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, DocumentDetailInfo response) {
        handleSuccess(statusCode, headers, rawJsonResponse, response);
    }

    /**
     * Only logs the raw body; listeners hear about success solely through handleSuccessCallback.
     */
    public void handleSuccess(int statusCode, Header[] headers, String rawJsonResponse, DocumentDetailInfo response) {
        Log.e("DocumentDetailHandler", "-------onSuccess------->" + rawJsonResponse);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, DocumentDetailInfo errorResponse) {
        handleFailure(statusCode, headers, throwable, rawJsonData, errorResponse);
    }

    public void handleFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, DocumentDetailInfo errorResponse) {
        Log.e("DocumentDetailHandler", "-------onFailure------->" + rawJsonData);
        // A null body is treated as a connection timeout and coded 1008, separate from -1 for any
        // body that did arrive.
        if (rawJsonData == null) {
            //无响应数据，按链接超时处理，错误代码1008
            this.service.dispatchDataCallback(
                    1075,
                    1008,
                    null,
                    this.service.getResources().getString(R.string.network_timeout)
            );
        } else {
            // Any body, parsed or not, is reported as code -1 with the timeout message, ignoring its
            // own tip.
            this.service.dispatchDataCallback(
                    1075,
                    -1,
                    null,
                    this.service.getResources().getString(R.string.network_timeout)
            );
        }
    }

    @Override
    public void onSuccessCallback(int statusCode, Header[] headers, String rawJsonResponse, DocumentDetailInfo response) {
        handleSuccessCallback(statusCode, headers, rawJsonResponse, response);
    }

    /**
     * response must be non-null because getCode is read without a check; the server's code and tip
     * are passed on as received.
     */
    public void handleSuccessCallback(int statusCode, Header[] headers, String rawJsonResponse, DocumentDetailInfo response) {
        Log.e("DocumentDetailHandler", "-------onSuccessCallback------->" + rawJsonResponse);
        DocumentDetailData content;
        // Non-1 codes still dispatch a default DocumentDetailData instead of null, leaving the
        // code and tip to signal the failure. Example: code 0 with tip T gives (1075, 0, new
        // DocumentDetailData(), T).
        if (response.getCode() == 1) {
            content = response.getContent();
        } else {
            content = new DocumentDetailData();
        }
        this.service.dispatchDataCallback(1075, response.getCode(), content, response.getTip());
    }
}
