// Stand-in for the school's office server: the user's messages (made in memory when something is
// published to them or they are reminded to read it), their unread count, and the menu of
// authority codes each seeded user holds.
package officeserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

class Messages {

    private final OfficeServer server;
    /** Newest first. Each: id, userId, title, createDate, read. */
    private final List<JSONObject> messages = new ArrayList<>();

    Messages(OfficeServer server) {
        this.server = server;
        server.route("appMessage", this::list);
        server.route("appMessage/read", this::read);
        server.route("appMessage/isNotReadCount", this::unreadCount);
        server.route("app/getMenu", this::menu);
    }

    /** Leaves a message for each of the users. */
    void send(Collection<Integer> userIds, String title) {
        for (int userId : userIds) {
            JSONObject m = new JSONObject(true);
            m.put("id", server.nextId());
            m.put("userId", userId);
            m.put("title", title);
            m.put("createDate", OfficeServer.now());
            m.put("read", false);
            messages.add(0, m);
        }
    }

    private JSONObject list(Req req) {
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject m : messages) {
            if (m.getIntValue("userId") == req.userId()) {
                JSONObject item = new JSONObject(true);
                item.put("id", m.getString("id"));
                item.put("title", m.getString("title"));
                item.put("createDate", m.getString("createDate"));
                item.put("icoUrl", "");
                item.put("isReaded", m.getBooleanValue("read") ? "1" : "0");
                mine.add(item);
            }
        }
        return OfficeServer.ok("获取成功", OfficeServer.page(req, mine, 10));
    }

    private JSONObject read(Req req) {
        for (JSONObject m : messages) {
            if (m.getIntValue("userId") == req.userId() && m.getString("id").equals(req.str("id"))) {
                m.put("read", true);
                return OfficeServer.ok("已读");
            }
        }
        return OfficeServer.fail(0, "消息不存在");
    }

    private JSONObject unreadCount(Req req) {
        int count = 0;
        for (JSONObject m : messages) {
            if (m.getIntValue("userId") == req.userId() && !m.getBooleanValue("read")) {
                count++;
            }
        }
        JSONObject content = new JSONObject(true);
        content.put("unreadMessage", String.valueOf(count));
        return OfficeServer.ok("获取成功", content);
    }

    /** The content is the list itself: one {fun_code, menu_name} per code the user holds. */
    private JSONObject menu(Req req) {
        JSONObject names = server.seed.getJSONObject("menus");
        List<JSONObject> list = new ArrayList<>();
        for (String code : server.accounts.authorities(req)) {
            JSONObject item = new JSONObject(true);
            item.put("fun_code", code);
            item.put("menu_name", names.getString(code));
            list.add(item);
        }
        return OfficeServer.ok("获取成功", list);
    }
}
