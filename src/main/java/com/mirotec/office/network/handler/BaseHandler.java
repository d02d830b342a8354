/*
 * Generic handler for calls whose reply matters only as a code and a tip. The body is parsed into
 * BaseInfo. The caller's requestCode, fixed at construction, tags every log line and every
 * callback. Unlike the list and detail handlers, it reports through dispatchMessageCallback, which
 * carries no content object. Success forwards the server's code and tip; failure sends 1008 for a
 * missing body or -1 otherwise, both with the network-timeout text.
 */
package com.mirotec.office.network.handler;

import android.util.Log;

import com.mirotec.office.R;
import com.mirotec.office.framework.object.BaseInfo;
import com.mirotec.office.network.CommunicationService;
import com.alibaba.fastjson.JSON;
import com.mirotec.office.network.BaseJsonHttpResponseHandler;

import org.apache.http.Header;

public class BaseHandler extends BaseJsonHttpResponseHandler<BaseInfo> {

    private CommunicationService service;
    /**
     * Only the constructor assigns it, so an instance answers for one request code. The value is
     * echoed to listeners and appended to the log tag; for example, 1040 gives the tag
     * "BaseHandler1040".
     */
    private int requestCode;

    public BaseHandler(CommunicationService service, int requestCode) {
        super(service);
        this.service = service;
        this.requestCode = requestCode;
    }

    @Override
    protected BaseInfo parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
        return parseInfo(rawJsonData, isFailure);
    }

    /**
     * isFailure is ignored, so failure bodies are parsed into BaseInfo the same way as successful
     * ones.
     */
    protected BaseInfo parseInfo(String rawJsonData, boolean isFailure) throws Throwable {
        return JSON.parseObject(rawJsonData, BaseInfo.class);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, BaseInfo response) {
        handleSuccess(statusCode, headers, rawJsonResponse, response);
    }

    /**
     * Only logs; a success reaches listeners solely through handleSuccessCallback.
     */
    public void handleSuccess(int statusCode, Header[] headers, String rawJsonResponse, BaseInfo response) {
        Log.e("BaseHandler" + requestCode, "-------onSuccess------->" + rawJsonResponse);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, BaseInfo errorResponse) {
        handleFailure(statusCode, headers, throwable, rawJsonData, errorResponse);
    }

    public void handleFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, BaseInfo errorResponse) {
        Log.e("BaseHandler" + requestCode, "-------onFailure------->" + rawJsonData);
        // A null body is coded 1008 so listeners can tell "no response" from the -1 sent when any
        // body arrived.
        if (rawJsonData == null) {
            //无响应数据，按链接超时处理，错误代码1008
            this.service.dispatchMessageCallback(
                    requestCode,
                    1008,
                    this.service.getResources().getString(R.string.network_timeout)
            );
        } else {
            // Any body, parsed or not, is reported as -1 with the timeout text instead of its own tip.
            this.service.dispatchMessageCallback(
                    requestCode,
                    -1,
                    this.service.getResources().getString(R.string.network_timeout)
            );
        }
    }

    @Override
    public void onSuccessCallback(int statusCode, Header[] headers, String rawJsonResponse, BaseInfo response) {
        handleSuccessCallback(statusCode, headers, rawJsonResponse, response);
    }

    /**
     * response must be non-null since getCode is read unchecked. The server's own code is
     * forwarded, so a reply with code 0 and tip T reaches the listener as (requestCode, 0, T), not
     * -1.
     */
    public void handleSuccessCallback(int statusCode, Header[] headers, String rawJsonResponse, BaseInfo response) {
        Log.e("BaseHandler" + requestCode, "-------onSuccessCallback------->" + rawJsonResponse);
        this.service.dispatchMessageCallback(requestCode, response.getCode(), response.getTip());
    }
}
