/*
 * Handles the document read reply and reports it to the CommunicationService under a request code
 * chosen by whoever builds the handler. parseResponse maps the body to DocumentReadInfo with
 * fastjson. When the code is 1, onSuccessCallback forwards the list from
 * getBusMissivePersonQueries. onFailure sends a status with no data and the timeout text. Because
 * the code is a constructor argument, one class can serve several requests, each told apart by its
 * own code.
 */
package com.mirotec.office.network.handler;

import android.util.Log;

import com.mirotec.office.R;
import com.mirotec.office.framework.object.document.DocumentReadInfo;
import com.mirotec.office.network.CommunicationService;
import com.alibaba.fastjson.JSON;
import com.mirotec.office.network.BaseJsonHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 文件阅读请求获取的处理类
 *
 */
public class DocumentReadHandler extends BaseJsonHttpResponseHandler<DocumentReadInfo> {

    /**
     * Same object passed to super, used for dispatching and for the timeout string.
     */
    private CommunicationService service;
    /**
     * Passed as the first argument of every dispatchDataCallback, so the caller chooses which code this
     * handler reports under.
     */
    private int requestCode = 0;

    /**
     * Each instance reports under the single code given here for its whole life, so a new handler
     * is needed per code.
     */
    public DocumentReadHandler(CommunicationService target, int requestCode) {
        super(target);
        this.service = target;
        this.requestCode = requestCode;
    }

    @Override
    protected DocumentReadInfo parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
        // Fastjson fills DocumentReadInfo from the raw body, and its exceptions propagate through
        // the throws clause.
        return JSON.parseObject(rawJsonData, DocumentReadInfo.class);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, DocumentReadInfo response) {
        // Logging only; dispatching is left to onSuccessCallback.
        Log.e("DocumentReadHandler", "-------onSuccess------->" + rawJsonResponse);
    }

    /**
     * A null body reports 1008 and any other body reports -1, both with the timeout text.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, DocumentReadInfo errorResponse) {
        Log.e("DocumentReadHandler", "-------onFailure------->" + rawJsonData);
        if (rawJsonData == null) {
            this.service.dispatchDataCallback(requestCode, 1008, null, this.service.getResources().getString(R.string.network_timeout));
        } else {
            this.service.dispatchDataCallback(requestCode, -1, null, this.service.getResources().getString(R.string.network_timeout));
        }
    }

    @Override
    public void onSuccessCallback(int statusCode, Header[] headers, String responseString, DocumentReadInfo response) {
        Log.e("DocumentReadHandler", "-------onSuccessCallback------->" + responseString);
        // An empty list is the default, so any code other than 1 still sends a non-null list
        // alongside the tip.
        List<?> content = new ArrayList<Object>();
        if (response.getCode() == 1) {
            // Only code 1 reads the content, taking the person query list as the payload.
            content = response.getContent().getBusMissivePersonQueries();
        }
        // Code and tip are forwarded as received, e.g. code 1 with two queries sends a two-entry
        // list under requestCode.
        this.service.dispatchDataCallback(requestCode, response.getCode(), content, response.getTip());
    }
}
