package com.mirotec.office.network;

import android.content.Context;

import org.apache.http.Header;

/**
 * The handlers' base: the served JSON handler plus onSuccessCallback. A successful reply is parsed
 * with the handler's parseResponse, then onSuccess and after it onSuccessCallback get the parsed
 * response, on the thread whose looper made the handler (the main thread, where the service makes
 * them). A reply that does not parse goes to onFailure with a null response, as in the served class.
 */
public abstract class BaseJsonHttpResponseHandler<JSON_TYPE>
        extends com.loopj.android.http.BaseJsonHttpResponseHandler<JSON_TYPE> {

    public BaseJsonHttpResponseHandler(Context target) {
        super();
    }

    public abstract void onSuccessCallback(int statusCode, Header[] headers, String rawJsonResponse, JSON_TYPE response);

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBytes) {
        String responseString = getResponseString(responseBytes, getCharset());
        JSON_TYPE response;
        try {
            response = parseResponse(responseString, false);
        } catch (Throwable t) {
            onFailure(statusCode, headers, t, responseString, null);
            return;
        }
        onSuccess(statusCode, headers, responseString, response);
        onSuccessCallback(statusCode, headers, responseString, response);
    }
}
