// Stand-in for the school's office server: official documents. Each published document is kept in
// memory with one record per recipient (its own id, read or not), the replies, and whether the
// sender recalled it.
package officeserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

class Documents {

    private final OfficeServer server;
    /** Newest first. */
    private final List<JSONObject> documents = new ArrayList<>();

    Documents(OfficeServer server) {
        this.server = server;
        server.route("app/missive/publish", this::publish);
        server.route("app/busmissive/allMissiveList", this::list);
        server.route("app/busmissive/missiveDetails", this::detail);
        server.route("app/busmissive/hasRead", req -> readers(req, true));
        server.route("app/busmissive/noRead", req -> readers(req, false));
        server.route("app/busmissive/noReadRemind", this::remind);
        server.route("app/busmissive/replySave", this::reply);
        server.route("app/busmissive/allUpdateStatus", this::updateStatus);
    }

    private JSONObject publish(Req req) {
        JSONObject d = new JSONObject(true);
        d.put("id", server.nextId());
        d.put("title", req.str("title"));
        d.put("content", req.str("content"));
        d.put("createBy", req.userId());
        d.put("publishTime", OfficeServer.now());
        d.put("isReply", "0".equals(req.str("isReply")) ? "0" : "1");
        d.put("fileIds", req.str("fileIds"));
        d.put("recalled", false);
        JSONArray persons = new JSONArray();
        for (int userId : server.accounts.recipients(req.str("selected"))) {
            JSONObject p = new JSONObject(true);
            p.put("id", server.nextId());
            p.put("userId", userId);
            p.put("read", false);
            persons.add(p);
        }
        d.put("persons", persons);
        d.put("replies", new JSONArray());
        documents.add(0, d);
        server.messages.send(userIds(d, null), "新公文：" + req.str("title"));
        return OfficeServer.ok("发布成功");
    }

    /** type 0: sent to me; 1: sent by me; 2: recalled by me; 3: deleted (nothing in the app deletes one). */
    private JSONObject list(Req req) {
        int me = req.userId();
        String type = req.str("type");
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject d : documents) {
            boolean mine = d.getIntValue("createBy") == me;
            boolean recalled = d.getBooleanValue("recalled");
            JSONObject record = person(d, me);
            if ("0".equals(type) && record != null) {
                items.add(item(req, d, record.getString("id"), record.getBooleanValue("read")));
            } else if (("1".equals(type) && mine && !recalled) || ("2".equals(type) && mine && recalled)) {
                items.add(item(req, d, d.getString("id"), true));
            }
        }
        return OfficeServer.ok("获取成功", OfficeServer.page(req, items, 10));
    }

    private JSONObject item(Req req, JSONObject d, String id, boolean read) {
        JSONObject item = new JSONObject(true);
        item.put("id", id);
        item.put("missiveId", d.getString("id"));
        item.put("title", d.getString("title"));
        item.put("publishTime", d.getString("publishTime"));
        item.put("createByName", server.accounts.name(d.getIntValue("createBy")));
        item.put("headerUrl", server.accounts.head(req, d.getIntValue("createBy")));
        item.put("read", String.valueOf(userIds(d, true).size()));
        item.put("noRead", String.valueOf(userIds(d, false).size()));
        item.put("isReaded", read ? "1" : "0");
        item.put("isRecall", d.getBooleanValue("recalled") ? "1" : "0");
        return item;
    }

    private JSONObject detail(Req req) {
        JSONObject d = find(req);
        int me = req.userId();
        boolean mine = d != null && d.getIntValue("createBy") == me;
        JSONObject record = d == null ? null : person(d, me);
        if (!mine && record == null) {
            return OfficeServer.fail(0, "公文不存在");
        }
        if (record != null) {
            record.put("read", true);
        }
        List<JSONObject> sessions = new ArrayList<>();
        for (JSONObject r : Accounts.objects(d.getJSONArray("replies"))) {
            if (mine || r.getIntValue("createBy") == me) {
                JSONObject s = new JSONObject(true);
                s.put("replyTitle", r.getString("replyTitle"));
                s.put("replyContent", r.getString("replyContent"));
                s.put("replyTime", r.getString("replyTime"));
                s.put("createBy", r.getString("createBy"));
                s.put("createByName", server.accounts.name(r.getIntValue("createBy")));
                s.put("fileList", server.files.items(req, r.getString("fileIds")));
                sessions.add(s);
            }
        }
        JSONObject content = new JSONObject(true);
        content.put("title", d.getString("title"));
        content.put("createByName", server.accounts.name(d.getIntValue("createBy")));
        content.put("publishTime", d.getString("publishTime"));
        content.put("isReply", d.getBooleanValue("recalled") ? "0" : d.getString("isReply"));
        content.put("content", d.getString("content"));
        content.put("fileList", server.files.items(req, d.getString("fileIds")));
        content.put("sessionList", sessions);
        return OfficeServer.ok("获取成功", content);
    }

    private JSONObject readers(Req req, boolean read) {
        JSONObject d = find(req);
        if (d == null) {
            return OfficeServer.fail(0, "公文不存在");
        }
        List<JSONObject> list = new ArrayList<>();
        for (int userId : userIds(d, read)) {
            JSONObject p = new JSONObject(true);
            p.put("userId", String.valueOf(userId));
            p.put("headerUrl", server.accounts.head(req, userId));
            p.put("userName", server.accounts.name(userId));
            p.put("username", server.accounts.name(userId));
            list.add(p);
        }
        JSONObject content = new JSONObject(true);
        content.put("busMissivePersonQueries", list);
        return OfficeServer.ok("获取成功", content);
    }

    private JSONObject remind(Req req) {
        JSONObject d = find(req);
        if (d == null) {
            return OfficeServer.fail(0, "公文不存在");
        }
        List<Integer> ids = new ArrayList<>();
        for (String id : req.str("ids").split(",")) {
            if (!id.trim().isEmpty() && person(d, Integer.parseInt(id.trim())) != null) {
                ids.add(Integer.parseInt(id.trim()));
            }
        }
        server.messages.send(ids, "请阅读公文：" + d.getString("title"));
        return OfficeServer.ok("已提醒");
    }

    private JSONObject reply(Req req) {
        JSONObject d = find(req);
        if (d == null || person(d, req.userId()) == null) {
            return OfficeServer.fail(0, "公文不存在");
        }
        if (d.getBooleanValue("recalled") || "0".equals(d.getString("isReply"))) {
            return OfficeServer.fail(0, "该公文不可回复");
        }
        JSONObject r = new JSONObject(true);
        r.put("replyTitle", req.str("replyTitle"));
        r.put("replyContent", req.str("replyContent"));
        r.put("replyTime", OfficeServer.now());
        r.put("createBy", req.userId());
        r.put("fileIds", req.str("fileIds"));
        d.getJSONArray("replies").add(r);
        server.messages.send(List.of(d.getIntValue("createBy")), "公文回复：" + d.getString("title"));
        return OfficeServer.ok("回复成功");
    }

    /** type 0 recalls a sent document, type 1 restores a recalled one. */
    private JSONObject updateStatus(Req req) {
        JSONObject d = find(req.str("busMissiveId"));
        if (d == null || d.getIntValue("createBy") != req.userId()) {
            return OfficeServer.fail(0, "只能操作自己发布的公文");
        }
        d.put("recalled", "0".equals(req.str("type")));
        return OfficeServer.ok("0".equals(req.str("type")) ? "撤回成功" : "恢复成功");
    }

    // ---- helpers ----

    /** The document named by missiveId. */
    private JSONObject find(Req req) {
        return find(req.str("missiveId"));
    }

    private JSONObject find(String id) {
        for (JSONObject d : documents) {
            if (d.getString("id").equals(id)) {
                return d;
            }
        }
        return null;
    }

    private static JSONObject person(JSONObject d, int userId) {
        for (JSONObject p : Accounts.objects(d.getJSONArray("persons"))) {
            if (p.getIntValue("userId") == userId) {
                return p;
            }
        }
        return null;
    }

    /** Recipients who have read it (true), not read it (false), or all (null). */
    private static List<Integer> userIds(JSONObject d, Boolean read) {
        List<Integer> ids = new ArrayList<>();
        for (JSONObject p : Accounts.objects(d.getJSONArray("persons"))) {
            if (read == null || p.getBooleanValue("read") == read) {
                ids.add(p.getIntValue("userId"));
            }
        }
        return ids;
    }
}
