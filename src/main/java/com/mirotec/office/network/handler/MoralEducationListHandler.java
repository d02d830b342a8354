/*
 * Handles the moral education list reply and reports it to the CommunicationService under request
 * code 1041. parseResponse maps the body to MoralEduInfo with fastjson. When the code is 1,
 * onSuccessCallback forwards the content's class source list, and otherwise it forwards an empty
 * list. onFailure sends a status with the timeout text. One service object serves as the base
 * class target, dispatcher and resource source.
 */
package com.mirotec.office.network.handler;

import android.util.Log;

import com.mirotec.office.R;
import com.mirotec.office.framework.object.moraledu.MoralEduInfo;
import com.mirotec.office.network.CommunicationService;
import com.alibaba.fastjson.JSON;
import com.mirotec.office.network.BaseJsonHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 德育管理列表请求返回的处理类
 *
 */
public class MoralEducationListHandler extends BaseJsonHttpResponseHandler<MoralEduInfo> {

    /**
     * Same object as the base class target, used for dispatching and resources.
     */
    private CommunicationService service;

    public MoralEducationListHandler(CommunicationService target) {
        super(target);
        this.service = target;
    }

    @Override
    protected MoralEduInfo parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
        // Fastjson maps the body to MoralEduInfo, and exceptions propagate through the throws
        // clause.
        return JSON.parseObject(rawJsonData, MoralEduInfo.class);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, MoralEduInfo response) {
        // Logging only; dispatching happens in onSuccessCallback.
        Log.e("MoralEducationHandler", "-------onSuccess------->" + rawJsonResponse);
    }

    /**
     * A null body reports 1008 and any other body reports -1, both with the timeout text and
     * no list.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, MoralEduInfo errorResponse) {
        Log.e("MoralEducationHandler", "-------onFailure------->" + rawJsonData);
        if (rawJsonData == null) {
            this.service.dispatchDataCallback(1041, 1008, null, this.service.getResources().getString(R.string.network_timeout));
        } else {
            this.service.dispatchDataCallback(1041, -1, null, this.service.getResources().getString(R.string.network_timeout));
        }
    }

    @Override
    public void onSuccessCallback(int statusCode, Header[] headers, String responseString, MoralEduInfo response) {
        Log.e("MoralEducationHandler", "-------onSuccessCallback------->" + responseString);
        // Defaults to an empty list so that a non-1 code still sends a non-null list alongside the
        // tip.
        List<?> content = new ArrayList<Object>();
        if (response.getCode() == 1) {
            // Code 1 alone reads the content, using getClasssource as the payload.
            content = response.getContent().getClasssource();
        }
        // Code and tip pass through unchanged, e.g. code 1 with four entries sends a four-entry
        // list under 1041.
        this.service.dispatchDataCallback(1041, response.getCode(), content, response.getTip());
    }
}
