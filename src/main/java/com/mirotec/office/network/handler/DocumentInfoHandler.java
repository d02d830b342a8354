/*
 * Handles the document list reply and reports it to the CommunicationService under request code
 * 1074. parseResponse maps the body to DocumentInfo with fastjson. When the code is 1,
 * onSuccessCallback forwards the list held in the content. onFailure reports a status with no data
 * and the timeout text. The same service object is handed to the base class and used here for both
 * dispatching and resource lookup.
 */
package com.mirotec.office.network.handler;

import android.util.Log;

import com.mirotec.office.R;
import com.mirotec.office.framework.object.document.DocumentInfo;
import com.mirotec.office.network.CommunicationService;
import com.alibaba.fastjson.JSON;
import com.mirotec.office.network.BaseJsonHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 文件列表请求获取的处理类
 *
 */
public class DocumentInfoHandler extends BaseJsonHttpResponseHandler<DocumentInfo> {

    /**
     * Same object given to super, kept here to call dispatchDataCallback and read string
     * resources.
     */
    private CommunicationService service;

    public DocumentInfoHandler(CommunicationService target) {
        super(target);
        this.service = target;
    }

    @Override
    protected DocumentInfo parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
        // Maps the whole body onto DocumentInfo by field name, and any exception fastjson raises
        // leaves through the throws clause.
        return JSON.parseObject(rawJsonData, DocumentInfo.class);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, DocumentInfo response) {
        // Only logs the body, since the result reaches the service from onSuccessCallback.
        Log.e("DocumentListHandler", "-------onSuccess------->" + rawJsonResponse);
    }

    /**
     * A null body reports 1008 and any other body reports -1, both with the timeout text.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, DocumentInfo errorResponse) {
        Log.e("DocumentListHandler", "-------onFailure------->" + rawJsonData);
        if (rawJsonData == null) {
            this.service.dispatchDataCallback(1074, 1008, null, this.service.getResources().getString(R.string.network_timeout));
        } else {
            this.service.dispatchDataCallback(1074, -1, null, this.service.getResources().getString(R.string.network_timeout));
        }
    }

    @Override
    public void onSuccessCallback(int statusCode, Header[] headers, String responseString, DocumentInfo response) {
        Log.e("DocumentListHandler", "-------onSuccessCallback------->" + responseString);
        // Starts as an empty list so that a code other than 1 still dispatches a non-null list,
        // e.g. code 0 sends an empty list with the server's tip.
        List<?> content = new ArrayList<Object>();
        if (response.getCode() == 1) {
            content = response.getContent().getList();
        }
        // The server's code and tip pass through unchanged, so receivers tell success from error
        // by the code.
        this.service.dispatchDataCallback(1074, response.getCode(), content, response.getTip());
    }
}
