/*
 * Handles the notice detail reply and reports it to the CommunicationService under a request code
 * supplied by the caller. parseResponse maps the body to NoticeDetailInfo with fastjson.
 * onSuccessCallback forwards the content object when the code is 1, and otherwise forwards a new
 * NoticeDetailData. onFailure sends a status with the timeout text. Because the code comes from
 * the constructor, separate instances can report the same kind of reply under different codes.
 */
package com.mirotec.office.network.handler;

import android.util.Log;

import com.mirotec.office.R;
import com.mirotec.office.framework.object.notice.NoticeDetailData;
import com.mirotec.office.framework.object.notice.NoticeDetailInfo;
import com.mirotec.office.network.CommunicationService;
import com.alibaba.fastjson.JSON;
import com.mirotec.office.network.BaseJsonHttpResponseHandler;

import org.apache.http.Header;

/**
 * 公告详情返回请求的处理类
 *
 */
public class NoticeDetailHandler extends BaseJsonHttpResponseHandler<NoticeDetailInfo> {

    /**
     * Same object passed to super, used for dispatching and the timeout string.
     */
    private CommunicationService service;
    /**
     * Passed as the first argument of every dispatchDataCallback, so the caller chooses which code this
     * handler reports under.
     */
    private int requestCode = 0;

    /**
     * The requestCode fixed here applies to every dispatch this instance makes, so each code needs
     * its own handler.
     */
    public NoticeDetailHandler(CommunicationService target, int requestCode) {
        super(target);
        this.service = target;
        this.requestCode = requestCode;
    }

    @Override
    protected NoticeDetailInfo parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
        // Fastjson fills NoticeDetailInfo from the raw body, and its exceptions propagate through
        // the throws clause.
        return JSON.parseObject(rawJsonData, NoticeDetailInfo.class);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, NoticeDetailInfo response) {
        // Only logs; the detail is dispatched from onSuccessCallback.
        Log.e("NoticeDetailHandler", "-------onSuccess------->" + rawJsonResponse);
    }

    /**
     * A null body reports 1008 and any other body reports -1, both with the timeout text and
     * no content.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, NoticeDetailInfo errorResponse) {
        Log.e("NoticeDetailHandler", "-------onFailure------->" + rawJsonData);
        if (rawJsonData == null) {
            this.service.dispatchDataCallback(requestCode, 1008, null, this.service.getResources().getString(R.string.network_timeout));
        } else {
            this.service.dispatchDataCallback(requestCode, -1, null, this.service.getResources().getString(R.string.network_timeout));
        }
    }

    @Override
    public void onSuccessCallback(int statusCode, Header[] headers, String responseString, NoticeDetailInfo response) {
        Log.e("NoticeDetailHandler", "-------onSuccessCallback------->" + responseString);
        // A new NoticeDetailData is the fallback, so a non-1 code sends an object rather than null
        // alongside the tip.
        NoticeDetailData content = new NoticeDetailData();
        if (response.getCode() == 1) {
            // Only code 1 uses the server's detail object as the payload.
            content = response.getContent();
        }
        // Code and tip are forwarded unchanged under the caller's requestCode.
        this.service.dispatchDataCallback(requestCode, response.getCode(), content, response.getTip());
    }
}
