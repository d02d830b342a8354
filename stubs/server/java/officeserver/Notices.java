// Stand-in for the school's office server: notices (short messages to chosen people). Each is kept
// in memory with its recipients, who has read it and who has deleted it.
package officeserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

class Notices {

    private final OfficeServer server;
    /** Newest first. */
    private final List<JSONObject> notices = new ArrayList<>();

    Notices(OfficeServer server) {
        this.server = server;
        server.route("app/publish", this::publish);
        server.route("app/receiveList", req -> list(req, false));
        server.route("app/sendList", req -> list(req, true));
        server.route("app/receiveInfo", req -> detail(req, true));
        server.route("app/sendInfo", req -> detail(req, false));
        server.route("app/hasRead", req -> readers(req, true));
        server.route("app/noRead", req -> readers(req, false));
        server.route("app/noReadRemind", this::remind);
        server.route("app/deleteById", this::delete);
        server.route("app/deleteByIdAndUserId", this::deleteMine);
    }

    private JSONObject publish(Req req) {
        JSONObject n = new JSONObject(true);
        n.put("id", server.nextId());
        n.put("content", req.str("content"));
        n.put("publisher", req.str("publisher"));
        n.put("createBy", req.userId());
        n.put("createDate", OfficeServer.now());
        n.put("deleted", false);
        JSONArray recipients = new JSONArray();
        List<Integer> ids = new ArrayList<>(server.accounts.recipients(req.str("selected")));
        for (int userId : ids) {
            JSONObject r = new JSONObject(true);
            r.put("userId", userId);
            r.put("read", false);
            r.put("deleted", false);
            recipients.add(r);
        }
        n.put("recipients", recipients);
        notices.add(0, n);
        server.messages.send(ids, "新通知：" + req.str("content"));
        return OfficeServer.ok("发送成功");
    }

    private JSONObject list(Req req, boolean sent) {
        int me = req.userId();
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject n : notices) {
            JSONObject mine = recipient(n, me);
            boolean shown = !n.getBooleanValue("deleted")
                    && (sent ? n.getIntValue("createBy") == me : mine != null && !mine.getBooleanValue("deleted"));
            if (shown) {
                JSONObject item = new JSONObject(true);
                item.put("id", n.getString("id"));
                item.put("content", n.getString("content"));
                item.put("createDate", n.getString("createDate"));
                item.put("publisher", n.getString("publisher"));
                item.put("hasRead", String.valueOf(readers(n, true).size()));
                item.put("noRead", String.valueOf(readers(n, false).size()));
                item.put("isRead", sent || mine.getBooleanValue("read") ? "1" : "0");
                items.add(item);
            }
        }
        return OfficeServer.ok("获取成功", OfficeServer.page(req, items, 10));
    }

    /** Opening a received notice marks it read; the sender's view of it (sendInfo) does not. */
    private JSONObject detail(Req req, boolean received) {
        JSONObject n = find(req.str("id"));
        JSONObject mine = n == null ? null : recipient(n, req.userId());
        if (n == null || (mine == null && n.getIntValue("createBy") != req.userId())) {
            return OfficeServer.fail(0, "通知不存在");
        }
        if (mine != null && received) {
            mine.put("read", true);
        }
        List<String> names = new ArrayList<>();
        for (JSONObject r : Accounts.objects(n.getJSONArray("recipients"))) {
            names.add(server.accounts.name(r.getIntValue("userId")));
        }
        JSONObject content = new JSONObject(true);
        content.put("publisher", n.getString("publisher"));
        content.put("createDate", n.getString("createDate"));
        content.put("content", n.getString("content"));
        content.put("hasRead", String.valueOf(readers(n, true).size()));
        content.put("noRead", String.valueOf(readers(n, false).size()));
        content.put("receiveNames", String.join(",", names));
        return OfficeServer.ok("获取成功", content);
    }

    private JSONObject readers(Req req, boolean read) {
        JSONObject n = find(req.str("id"));
        if (n == null) {
            return OfficeServer.fail(0, "通知不存在");
        }
        List<JSONObject> list = new ArrayList<>();
        for (int userId : readers(n, read)) {
            JSONObject item = new JSONObject(true);
            item.put("id", String.valueOf(userId));
            item.put("name", server.accounts.name(userId));
            list.add(item);
        }
        return OfficeServer.ok("获取成功", OfficeServer.list(list));
    }

    private JSONObject remind(Req req) {
        JSONObject n = find(req.str("id"));
        if (n == null) {
            return OfficeServer.fail(0, "通知不存在");
        }
        List<Integer> ids = new ArrayList<>();
        for (String id : req.str("ids").split(",")) {
            if (!id.trim().isEmpty() && recipient(n, Integer.parseInt(id.trim())) != null) {
                ids.add(Integer.parseInt(id.trim()));
            }
        }
        server.messages.send(ids, "请阅读通知：" + n.getString("content"));
        return OfficeServer.ok("已提醒");
    }

    /** The sender deletes the notice for everyone. */
    private JSONObject delete(Req req) {
        JSONObject n = find(req.str("id"));
        if (n == null || n.getIntValue("createBy") != req.userId()) {
            return OfficeServer.fail(0, "只能删除自己发送的通知");
        }
        n.put("deleted", true);
        return OfficeServer.ok("删除成功");
    }

    /** A recipient deletes it from their own list. */
    private JSONObject deleteMine(Req req) {
        JSONObject n = find(req.str("id"));
        JSONObject mine = n == null ? null : recipient(n, req.userId());
        if (mine == null) {
            return OfficeServer.fail(0, "通知不存在");
        }
        mine.put("deleted", true);
        return OfficeServer.ok("删除成功");
    }

    // ---- helpers ----

    private JSONObject find(String id) {
        for (JSONObject n : notices) {
            if (n.getString("id").equals(id) && !n.getBooleanValue("deleted")) {
                return n;
            }
        }
        return null;
    }

    private static JSONObject recipient(JSONObject n, int userId) {
        for (JSONObject r : Accounts.objects(n.getJSONArray("recipients"))) {
            if (r.getIntValue("userId") == userId) {
                return r;
            }
        }
        return null;
    }

    private static List<Integer> readers(JSONObject n, boolean read) {
        List<Integer> ids = new ArrayList<>();
        for (JSONObject r : Accounts.objects(n.getJSONArray("recipients"))) {
            if (r.getBooleanValue("read") == read) {
                ids.add(r.getIntValue("userId"));
            }
        }
        return ids;
    }
}
