// Stand-in for the school's office server: tasks with their child tasks, and the schedule (the
// tasks that run on a given day). Tasks the app creates are kept in memory.
package officeserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

class Tasks {

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("u-M-d");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("u-M-d H:m");

    private final OfficeServer server;
    /** Newest first. */
    private final List<JSONObject> tasks = new ArrayList<>();

    Tasks(OfficeServer server) {
        this.server = server;
        server.route("app/task/publish", this::publish);
        server.route("app/busmaintask/allTask", this::list);
        server.route("app/busmaintask/dateSelected", this::day);
        server.route("app/busmaintask/load", this::detail);
        server.route("app/busmaintask/complete", this::complete);
    }

    /** subtasks: JSON array of {personId, personName, subtaskDescription}. */
    private JSONObject publish(Req req) {
        JSONObject t = new JSONObject(true);
        t.put("id", server.nextId());
        t.put("title", req.str("title"));
        t.put("description", req.str("maintaskDescription"));
        t.put("beginTime", req.str("beginTime"));
        t.put("endTime", req.str("endTime"));
        t.put("createBy", req.userId());
        t.put("createDate", OfficeServer.now());
        t.put("fileIds", req.str("fileIds"));
        JSONArray subtasks = new JSONArray();
        List<Integer> people = new ArrayList<>();
        for (JSONObject c : Accounts.objects(JSON.parseArray(req.str("subtasks")))) {
            JSONObject s = new JSONObject(true);
            s.put("id", server.nextId());
            s.put("personId", c.getIntValue("personId"));
            s.put("personName", c.getString("personName"));
            s.put("description", c.getString("subtaskDescription"));
            s.put("complete", false);
            subtasks.add(s);
            people.add(c.getIntValue("personId"));
        }
        t.put("subtasks", subtasks);
        tasks.add(0, t);
        server.messages.send(people, "新任务：" + req.str("title"));
        return OfficeServer.ok("发布成功");
    }

    private JSONObject list(Req req) {
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject t : tasks) {
            if (involves(t, req.userId())) {
                items.add(item(req, t));
            }
        }
        return OfficeServer.ok("获取成功", OfficeServer.page(req, items, 20));
    }

    /**
     * The user's tasks whose time span covers the day (sent as y-M-d). The schedule's first load
     * sends no day: that is today, the day its calendar opens on.
     */
    private JSONObject day(Req req) {
        LocalDate day = req.str("day").isEmpty() ? LocalDate.now() : LocalDate.parse(req.str("day"), DAY);
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject t : tasks) {
            LocalDate begin = LocalDateTime.parse(t.getString("beginTime"), TIME).toLocalDate();
            LocalDate end = LocalDateTime.parse(t.getString("endTime"), TIME).toLocalDate();
            if (involves(t, req.userId()) && !day.isBefore(begin) && !day.isAfter(end)) {
                items.add(item(req, t));
            }
        }
        return OfficeServer.ok("获取成功", OfficeServer.list(items));
    }

    private JSONObject detail(Req req) {
        JSONObject t = find(req.str("mainTaskId"));
        if (t == null || !involves(t, req.userId())) {
            return OfficeServer.fail(0, "任务不存在");
        }
        List<JSONObject> subtasks = new ArrayList<>();
        for (JSONObject s : Accounts.objects(t.getJSONArray("subtasks"))) {
            JSONObject item = new JSONObject(true);
            item.put("id", s.getString("id"));
            item.put("personName", s.getString("personName"));
            item.put("subtaskDescription", s.getString("description"));
            item.put("isComplete", s.getBooleanValue("complete") ? "1" : "0");
            item.put("canUpdateStatus", !s.getBooleanValue("complete") && mayComplete(t, s, req.userId()));
            subtasks.add(item);
        }
        JSONObject content = new JSONObject(true);
        content.put("mainTaskId", t.getString("id"));
        content.put("title", t.getString("title"));
        content.put("publisher", server.accounts.name(t.getIntValue("createBy")));
        content.put("beginTime", t.getString("beginTime"));
        content.put("endTime", t.getString("endTime"));
        content.put("maintaskDescription", t.getString("description"));
        content.put("subtasks", subtasks);
        return OfficeServer.ok("获取成功", content);
    }

    private JSONObject complete(Req req) {
        JSONObject t = find(req.str("mainTaskId"));
        if (t != null) {
            for (JSONObject s : Accounts.objects(t.getJSONArray("subtasks"))) {
                if (s.getString("id").equals(req.str("subtaskId"))) {
                    if (!mayComplete(t, s, req.userId())) {
                        return OfficeServer.fail(0, "只有负责人或发布人可以完成该子任务");
                    }
                    s.put("complete", true);
                    return OfficeServer.ok("已完成");
                }
            }
        }
        return OfficeServer.fail(0, "任务不存在");
    }

    // ---- helpers ----

    private JSONObject item(Req req, JSONObject t) {
        JSONObject item = new JSONObject(true);
        item.put("id", t.getString("id"));
        item.put("title", t.getString("title"));
        item.put("publisher", server.accounts.name(t.getIntValue("createBy")));
        item.put("createDate", t.getString("createDate"));
        item.put("headerUrl", server.accounts.head(req, t.getIntValue("createBy")));
        return item;
    }

    private static boolean involves(JSONObject t, int userId) {
        if (t.getIntValue("createBy") == userId) {
            return true;
        }
        for (JSONObject s : Accounts.objects(t.getJSONArray("subtasks"))) {
            if (s.getIntValue("personId") == userId) {
                return true;
            }
        }
        return false;
    }

    private static boolean mayComplete(JSONObject t, JSONObject s, int userId) {
        return s.getIntValue("personId") == userId || t.getIntValue("createBy") == userId;
    }

    private JSONObject find(String id) {
        for (JSONObject t : tasks) {
            if (t.getString("id").equals(id)) {
                return t;
            }
        }
        return null;
    }
}
