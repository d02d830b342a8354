/*
 * Handles the unread message count reply and reports it under request code 1071. parseResponse
 * maps the body to MsgCountInfo with fastjson. When the code is 1, onSuccessCallback forwards the
 * content as a MsgCountData, and otherwise it forwards a new empty instance. onFailure uses the
 * payload-free message callback. A failure whose body is present but failed to parse therefore
 * dispatches nothing.
 */
package com.mirotec.office.network.handler;

import android.util.Log;

import com.mirotec.office.R;
import com.mirotec.office.framework.object.message.MsgCountData;
import com.mirotec.office.framework.object.message.MsgCountInfo;
import com.mirotec.office.network.CommunicationService;
import com.alibaba.fastjson.JSON;
import com.mirotec.office.network.BaseJsonHttpResponseHandler;

import org.apache.http.Header;

/**
 * 未读消息总数请求返回的处理类
 *
 */
public class MsgUnreadHandler extends BaseJsonHttpResponseHandler<MsgCountInfo> {

    /**
     * Same object as the base class target, used for both dispatch methods and resources.
     */
    private CommunicationService service;

    public MsgUnreadHandler(CommunicationService target) {
        super(target);
        this.service = target;
    }

    @Override
    protected MsgCountInfo parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
        // Fastjson maps the body to MsgCountInfo, and exceptions propagate through the throws
        // clause.
        return JSON.parseObject(rawJsonData, MsgCountInfo.class);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, MsgCountInfo response) {
        // Logging only; the count is dispatched in onSuccessCallback.
        Log.e("MsgUnreadHandler", "-------onSuccess------->" + rawJsonResponse);
    }

    /**
     * Failures use dispatchMessageCallback with no payload, while success uses dispatchDataCallback. Both report
     * under 1071. A null body gives 1008, a parsed error body gives -1, and anything else reports
     * nothing.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, MsgCountInfo errorResponse) {
        Log.e("MsgUnreadHandler", "-------onFailure------->" + rawJsonData);
        if (rawJsonData == null) {
            this.service.dispatchMessageCallback(1071, 1008, this.service.getResources().getString(R.string.network_timeout));
        } else if (errorResponse != null) {
            this.service.dispatchMessageCallback(1071, -1, this.service.getResources().getString(R.string.network_timeout));
        }
    }

    @Override
    public void onSuccessCallback(int statusCode, Header[] headers, String responseString, MsgCountInfo response) {
        Log.e("MsgUnreadHandler", "-------onSuccessCallback------->" + responseString);
        // A fresh MsgCountData is the fallback, so a non-1 code dispatches a new object rather
        // than null.
        MsgCountData msgCount = new MsgCountData();
        if (response.getCode() == 1) {
            // Code 1 replaces the fallback with the server's count data.
            msgCount = response.getContent();
        }
        // Code and tip go through unchanged, so receivers read the counts only after checking the
        // code.
        this.service.dispatchDataCallback(1071, response.getCode(), msgCount, response.getTip());
    }
}
