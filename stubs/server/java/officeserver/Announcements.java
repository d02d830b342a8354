// Stand-in for the school's office server: announcements. Types come from the seed file; what the
// app publishes is kept in memory with its recipients, who has read it and whether it was recalled.
package officeserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

class Announcements {

    private final OfficeServer server;
    /** Newest first. */
    private final List<JSONObject> announcements = new ArrayList<>();

    Announcements(OfficeServer server) {
        this.server = server;
        server.route("app/preCreateGetTypes", this::types);
        server.route("app/affichePublish", this::publish);
        server.route("app/getAffiches", this::list);
        server.route("busaffiche/info", this::detail);
        server.route("busaffiche/recall", this::recall);
    }

    private JSONObject types(Req req) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject t : Accounts.objects(server.seedList("announcementTypes"))) {
            JSONObject item = new JSONObject(true);
            item.put("afficheType", t.getString("type"));
            item.put("afficheName", t.getString("name"));
            list.add(item);
        }
        JSONObject content = new JSONObject(true);
        content.put("affichelist", list);
        return OfficeServer.ok("获取成功", content);
    }

    private JSONObject publish(Req req) {
        Set<Integer> recipients = server.accounts.recipients(req.str("selected"));
        boolean timed = "1".equals(req.str("isTiming"));
        JSONObject a = new JSONObject(true);
        a.put("id", server.nextId());
        a.put("title", req.str("title"));
        a.put("content", req.str("content"));
        a.put("typeName", req.str("afficheType"));
        a.put("createBy", req.userId());
        a.put("publisher", req.str("publisherName"));
        // A timed announcement reaches its recipients at timingTime.
        a.put("updateDate", timed ? req.str("timingTime") : OfficeServer.now());
        a.put("indate", req.str("indate"));
        a.put("conditions", JSONObject.parseObject(req.str("selected")).getJSONObject("displayData"));
        a.put("recipients", new JSONArray(new ArrayList<Object>(recipients)));
        a.put("readers", new JSONArray());
        a.put("recalled", false);
        a.put("fileIds", req.str("fileIds"));
        announcements.add(0, a);
        if (!timed) {
            server.messages.send(recipients, "新公告：" + req.str("title"));
        }
        return OfficeServer.ok("发布成功");
    }

    /** type 0: announcements to me (and mine); 1: sent by me; 2: recalled by me. */
    private JSONObject list(Req req) {
        int me = req.userId();
        String type = req.str("type");
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject a : announcements) {
            boolean mine = a.getIntValue("createBy") == me;
            boolean recalled = a.getBooleanValue("recalled");
            boolean toMe = a.getJSONArray("recipients").contains(me) && a.getString("updateDate").compareTo(OfficeServer.now()) <= 0;
            boolean shown = "1".equals(type) ? mine && !recalled
                    : "2".equals(type) ? mine && recalled
                    : !recalled && (mine || toMe);
            if (shown) {
                String imgUrl = "";
                for (JSONObject f : server.files.items(req, a.getString("fileIds"))) {
                    if ("IMG".equals(f.getString("fileType")) && imgUrl.isEmpty()) {
                        imgUrl = f.getString("filePath");
                    }
                }
                JSONObject item = new JSONObject(true);
                item.put("id", a.getString("id"));
                item.put("title", a.getString("title"));
                item.put("modelName", a.getString("typeName"));
                item.put("imgUrl", imgUrl);
                item.put("publisher", a.getString("publisher"));
                item.put("updateDate", a.getString("updateDate"));
                item.put("isRead", mine || a.getJSONArray("readers").contains(me) ? "1" : "0");
                items.add(item);
            }
        }
        return OfficeServer.ok("获取成功", OfficeServer.page(req, items, 10));
    }

    private JSONObject detail(Req req) {
        JSONObject a = find(req.str("contentId"));
        int me = req.userId();
        if (a == null || (a.getIntValue("createBy") != me && !a.getJSONArray("recipients").contains(me))) {
            return OfficeServer.fail(0, "公告不存在");
        }
        if (a.getBooleanValue("recalled") && a.getIntValue("createBy") != me) {
            return OfficeServer.fail(0, "该公告已撤回");
        }
        if (a.getJSONArray("recipients").contains(me) && !a.getJSONArray("readers").contains(me)) {
            a.getJSONArray("readers").add(me);
        }
        JSONObject content = new JSONObject(true);
        content.put("title", a.getString("title"));
        content.put("modelName", a.getString("typeName"));
        content.put("publisher", a.getString("publisher"));
        content.put("updateDate", a.getString("updateDate"));
        content.put("indate", a.getString("indate"));
        content.put("content", a.getString("content"));
        content.put("conditions", a.getJSONObject("conditions").toJSONString());
        content.put("fileItems", server.files.items(req, a.getString("fileIds")));
        return OfficeServer.ok("获取成功", content);
    }

    private JSONObject recall(Req req) {
        for (String id : req.str("ids").split(",")) {
            JSONObject a = find(id.trim());
            if (a == null || a.getIntValue("createBy") != req.userId()) {
                return OfficeServer.fail(0, "只能撤回自己发布的公告");
            }
            a.put("recalled", true);
        }
        return OfficeServer.ok("撤回成功");
    }

    private JSONObject find(String id) {
        for (JSONObject a : announcements) {
            if (a.getString("id").equals(id)) {
                return a;
            }
        }
        return null;
    }
}
