/*
 * Turns the announcement-list reply into a local cache refresh and a listener callback. The body
 * is parsed with fastjson into an AnnouncementInfo, and each base-class hook forwards to the
 * public handle method of the same name. On code 1, handleSuccess replaces the announcement table
 * with the received list. handleSuccessCallback passes that list, with the server's code and tip,
 * to the service under request code 1011. Failures use the same request code: 1008 when no body
 * arrived, -1 otherwise, both with the network-timeout string.
 */
package com.mirotec.office.network.handler;

import android.util.Log;

import com.mirotec.office.R;
import com.mirotec.office.cleanup.AnnouncementDao;
import com.mirotec.office.framework.object.ann.AnnouncementData;
import com.mirotec.office.framework.object.ann.AnnouncementInfo;
import com.mirotec.office.network.CommunicationService;
import com.alibaba.fastjson.JSON;
import com.mirotec.office.network.BaseJsonHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class AnnouncementListHandler extends BaseJsonHttpResponseHandler<AnnouncementInfo> {

    /**
     * Kept beside the reference given to super so the handle methods can dispatch results and read
     * string resources.
     */
    private CommunicationService service;

    public AnnouncementListHandler(CommunicationService service) {
        super(service);
        this.service = service;
    }

    @Override
    protected AnnouncementInfo parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
        return parseInfo(rawJsonData, isFailure);
    }

    /**
     * isFailure is not consulted, so failure bodies are mapped the same way as successful ones;
     * malformed JSON surfaces as whatever fastjson throws.
     */
    protected AnnouncementInfo parseInfo(String rawJsonData, boolean isFailure) throws Throwable {
        return JSON.parseObject(rawJsonData, AnnouncementInfo.class);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, AnnouncementInfo response) {
        handleSuccess(statusCode, headers, rawJsonResponse, response);
    }

    /**
     * Only code 1 touches storage; any other code leaves the cached table as it was. response is
     * read without a null check, so a parsed object is required.
     */
    public void handleSuccess(int statusCode, Header[] headers, String rawJsonResponse, AnnouncementInfo response) {
        Log.e("AnnouncementListHandler", "-------onSuccess------->" + rawJsonResponse);
        if (response.getCode() == 1) {
            AnnouncementDao announcementDao = new AnnouncementDao();
            // Clearing before inserting makes the table mirror this reply alone, so a reply with a
            // null or empty list leaves no old announcements behind.
            if (announcementDao.findAll() != null) {
                announcementDao.deleteAll();//删除表中所有数据
            }
            // getContent() is dereferenced unchecked, so a code-1 reply must carry a content
            // object.
            List<AnnouncementData> list = response.getContent().getList();
            if (list != null && list.size() > 0) {
                announcementDao.insertAll(list);//插入数据
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, AnnouncementInfo errorResponse) {
        handleFailure(statusCode, headers, throwable, rawJsonData, errorResponse);
    }

    public void handleFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, AnnouncementInfo errorResponse) {
        Log.e("AnnouncementListHandler", "-------onFailure------->" + rawJsonData);
        // Only the presence of a body decides the code; statusCode, throwable and errorResponse do
        // not change what listeners receive.
        if (rawJsonData == null) {
            //无响应数据，按链接超时处理，错误代码1008
            this.service.dispatchDataCallback(
                    1011,
                    1008,
                    null,
                    this.service.getResources().getString(R.string.network_timeout)
            );
        } else {
            // Any body, parsed or not, is reported as -1 with the timeout text, not its own tip.
            this.service.dispatchDataCallback(
                    1011,
                    -1,
                    null,
                    this.service.getResources().getString(R.string.network_timeout)
            );
        }
    }

    @Override
    public void onSuccessCallback(int statusCode, Header[] headers, String rawJsonResponse, AnnouncementInfo response) {
        handleSuccessCallback(statusCode, headers, rawJsonResponse, response);
    }

    /**
     * response must be non-null because getCode is read unchecked. Code 1 forwards the server list
     * as is; any other code sends a new empty ArrayList, so this path never sends null content for
     * a failed reply. Example: code 0 with tip T dispatches (1011, 0, [], T).
     */
    public void handleSuccessCallback(int statusCode, Header[] headers, String rawJsonResponse, AnnouncementInfo response) {
        Log.e("AnnouncementListHandler", "-------onSuccessCallback------->" + rawJsonResponse);
        List<AnnouncementData> content;
        if (response.getCode() == 1) {
            content = response.getContent().getList();
        } else {
            content = new ArrayList<>();
        }
        this.service.dispatchDataCallback(1011, response.getCode(), content, response.getTip());
    }
}
