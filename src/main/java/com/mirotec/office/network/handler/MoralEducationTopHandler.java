/*
 * Handles the moral education top page reply and reports it to the CommunicationService under
 * request code 1040. parseResponse maps the body to MoralEduTopInfo with fastjson.
 * onSuccessCallback forwards the whole content object when the code is 1, and otherwise forwards
 * the content of a freshly built MoralEduTopInfo. onFailure sends a status with no data. The
 * service given to the base class is reused for dispatching and resources.
 */
package com.mirotec.office.network.handler;

import android.util.Log;

import com.mirotec.office.R;
import com.mirotec.office.framework.object.moraledu.MoralEduTopInfo;
import com.mirotec.office.network.CommunicationService;
import com.alibaba.fastjson.JSON;
import com.mirotec.office.network.BaseJsonHttpResponseHandler;

import org.apache.http.Header;

/**
 * 德育管理首页请求返回的处理类
 *
 */
public class MoralEducationTopHandler extends BaseJsonHttpResponseHandler<MoralEduTopInfo> {

    /**
     * Same object as the base class target, used for dispatching and resources.
     */
    private CommunicationService service;

    public MoralEducationTopHandler(CommunicationService target) {
        super(target);
        this.service = target;
    }

    @Override
    protected MoralEduTopInfo parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
        // Fastjson maps the body onto MoralEduTopInfo, and its exceptions propagate through the
        // throws clause.
        return JSON.parseObject(rawJsonData, MoralEduTopInfo.class);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, MoralEduTopInfo response) {
        // Only logs the body; the result is sent from onSuccessCallback.
        Log.e("MoralEducationTop", "-------onSuccess------->" + rawJsonResponse);
    }

    /**
     * A null body reports 1040 with 1008, and any other body reports it with -1, both with
     * the timeout text.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, MoralEduTopInfo errorResponse) {
        Log.e("MoralEducationTop", "-------onFailure------->" + rawJsonData);
        if (rawJsonData == null) {
            this.service.dispatchDataCallback(1040, 1008, null, this.service.getResources().getString(R.string.network_timeout));
        } else {
            this.service.dispatchDataCallback(1040, -1, null, this.service.getResources().getString(R.string.network_timeout));
        }
    }

    @Override
    public void onSuccessCallback(int statusCode, Header[] headers, String responseString, MoralEduTopInfo response) {
        Log.e("MoralEducationTop", "-------onSuccessCallback------->" + responseString);
        // The fallback is whatever a newly constructed MoralEduTopInfo returns as content, not
        // anything taken from the response.
        MoralEduTopInfo.MoralEduTop content = new MoralEduTopInfo().getContent();
        if (response.getCode() == 1) {
            // With code 1 the whole content object, not a list from it, becomes the payload.
            content = response.getContent();
        }
        // Code and tip are forwarded unchanged, so receivers check the code before using the
        // content.
        this.service.dispatchDataCallback(1040, response.getCode(), content, response.getTip());
    }
}
