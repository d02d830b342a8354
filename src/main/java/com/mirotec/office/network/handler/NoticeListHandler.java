/*
 * Handles the notice list reply and reports it to the CommunicationService under a request code
 * chosen when the handler is built. parseResponse maps the body to NoticeInfo with fastjson. When
 * the code is 1, onSuccessCallback forwards the content's list, and otherwise it forwards an empty
 * one. onFailure sends a status with no list and the timeout text. The stored requestCode lets one
 * class answer several list requests, each reported under its own code.
 */
package com.mirotec.office.network.handler;

import android.util.Log;

import com.mirotec.office.R;
import com.mirotec.office.framework.object.notice.NoticeInfo;
import com.mirotec.office.network.CommunicationService;
import com.alibaba.fastjson.JSON;
import com.mirotec.office.network.BaseJsonHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 公告列表请求结果处理类
 *
 */
public class NoticeListHandler extends BaseJsonHttpResponseHandler<NoticeInfo> {

    /**
     * Same object as the base class target, used for dispatching and resources.
     */
    private CommunicationService service;
    /**
     * Passed as the first argument of every dispatchDataCallback, so the caller chooses which code this
     * handler reports under.
     */
    private int requestCode = 0;

    /**
     * The code given here is used by every dispatch of this instance, so a handler serves one
     * request code only.
     */
    public NoticeListHandler(CommunicationService target, int requestCode) {
        super(target);
        this.service = target;
        this.requestCode = requestCode;
    }

    @Override
    protected NoticeInfo parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
        // Fastjson maps the body onto NoticeInfo, and exceptions propagate through the throws
        // clause.
        return JSON.parseObject(rawJsonData, NoticeInfo.class);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, NoticeInfo response) {
        // Logging only; the list is sent from onSuccessCallback.
        Log.e("NoticeListHandler", "-------onSuccess------->" + rawJsonResponse);
    }

    /**
     * A null body reports 1008 and any other body reports -1, both with the timeout text and
     * no list.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, NoticeInfo errorResponse) {
        Log.e("NoticeListHandler", "-------onFailure------->" + rawJsonData);
        if (rawJsonData == null) {
            this.service.dispatchDataCallback(requestCode, 1008, null, this.service.getResources().getString(R.string.network_timeout));
        } else {
            this.service.dispatchDataCallback(requestCode, -1, null, this.service.getResources().getString(R.string.network_timeout));
        }
    }

    @Override
    public void onSuccessCallback(int statusCode, Header[] headers, String responseString, NoticeInfo response) {
        Log.e("NoticeListHandler", "-------onSuccessCallback------->" + responseString);
        // Starts as an empty list, so code 0, for example, sends an empty list with the tip
        // instead of null.
        List<?> list = new ArrayList<Object>();
        if (response.getCode() == 1) {
            // Code 1 alone reads the content, taking its list as the payload.
            list = response.getContent().getList();
        }
        // Code and tip are forwarded unchanged under requestCode, e.g. code 1 with five notices
        // sends a five-entry list.
        this.service.dispatchDataCallback(requestCode, response.getCode(), list, response.getTip());
    }
}
