/*
 * Handles the message list reply and reports it to the CommunicationService under request code
 * 1070. parseResponse maps the body to MessageInfo with fastjson. When the code is 1,
 * onSuccessCallback forwards the content's list, and otherwise it forwards an empty one. onFailure
 * reports a status with the timeout text. The service object given to the base class is kept to
 * dispatch and to read the string resource.
 */
package com.mirotec.office.network.handler;

import android.util.Log;

import com.mirotec.office.R;
import com.mirotec.office.framework.object.message.MessageInfo;
import com.mirotec.office.network.CommunicationService;
import com.alibaba.fastjson.JSON;
import com.mirotec.office.network.BaseJsonHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 消息列表获取结果处理类
 *
 */
public class MessageListHandler extends BaseJsonHttpResponseHandler<MessageInfo> {

    /**
     * Same object as the base class target, used for dispatching and resources.
     */
    private CommunicationService service;

    public MessageListHandler(CommunicationService target) {
        super(target);
        this.service = target;
    }

    @Override
    protected MessageInfo parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
        // Fastjson fills MessageInfo by field name, and its exceptions propagate through the
        // throws clause.
        return JSON.parseObject(rawJsonData, MessageInfo.class);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, MessageInfo response) {
        // Only logs; results are dispatched from onSuccessCallback.
        Log.e("MessageListHandler", "-------onSuccess------->" + rawJsonResponse);
    }

    /**
     * A null body reports 1008 and any other body reports -1, each with the timeout text and
     * no list.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, MessageInfo errorResponse) {
        Log.e("MessageListHandler", "-------onFailure------->" + rawJsonData);
        if (rawJsonData == null) {
            this.service.dispatchDataCallback(1070, 1008, null, this.service.getResources().getString(R.string.network_timeout));
        } else {
            this.service.dispatchDataCallback(1070, -1, null, this.service.getResources().getString(R.string.network_timeout));
        }
    }

    @Override
    public void onSuccessCallback(int statusCode, Header[] headers, String responseString, MessageInfo response) {
        Log.e("MessageListHandler", "-------onSuccessCallback------->" + responseString);
        // The empty list is the fallback, so code 0, for example, sends an empty list with the
        // server's tip rather than null.
        List<?> messages = new ArrayList<Object>();
        if (response.getCode() == 1) {
            // Only code 1 reads the content, taking its list as the payload.
            messages = response.getContent().getList();
        }
        // Server code and tip are forwarded unchanged, and receivers decide success by the code.
        this.service.dispatchDataCallback(1070, response.getCode(), messages, response.getTip());
    }
}
