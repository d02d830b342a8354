// Stand-in for the school's office server: attendance applications (leave and the like). Apply
// types come from the seed file; the user's applications are kept in memory, with the days per
// month the app posted; day counts are worked out from the dates and half-days posted.
package officeserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Attendance {

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("u-M-d");
    private static final String PENDING = "待审批";

    private final OfficeServer server;
    /** Newest first. */
    private final List<JSONObject> applications = new ArrayList<>();

    Attendance(OfficeServer server) {
        this.server = server;
        server.route("app/busclockinginapply/applytypelist", this::types);
        server.route("app/busclockinginapply/sumdays", this::sumDays);
        server.route("app/busclockinginapply/save", this::save);
        server.route("app/busclockingList", this::list);
        server.route("app/busclockingInfo", this::detail);
    }

    private JSONObject types(Req req) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject t : Accounts.objects(server.seedList("applyTypes"))) {
            JSONObject item = new JSONObject(true);
            item.put("id", t.getString("id"));
            item.put("applyTypeName", t.getString("name"));
            item.put("isDiscarded", "0");
            list.add(item);
        }
        return OfficeServer.ok("获取成功", OfficeServer.list(list));
    }

    private JSONObject sumDays(Req req) {
        Map<YearMonth, Double> days = days(req.str("beginDate"), req.str("beginType"), req.str("endDate"), req.str("endType"));
        if (days == null) {
            return OfficeServer.fail(0, "结束时间必须晚于开始时间");
        }
        List<JSONObject> list = new ArrayList<>();
        for (Map.Entry<YearMonth, Double> e : days.entrySet()) {
            JSONObject item = new JSONObject(true);
            item.put("year", String.valueOf(e.getKey().getYear()));
            item.put("month", String.valueOf(e.getKey().getMonthValue()));
            item.put("sum", number(e.getValue()));
            list.add(item);
        }
        JSONObject content = new JSONObject(true);
        content.put("daylist", list);
        return OfficeServer.ok("获取成功", content);
    }

    private JSONObject save(Req req) {
        if (days(req.str("beginDate"), req.str("beginType"), req.str("endDate"), req.str("endType")) == null) {
            return OfficeServer.fail(0, "结束时间必须晚于开始时间");
        }
        String typeName = "";
        for (JSONObject t : Accounts.objects(server.seedList("applyTypes"))) {
            if (t.getString("id").equals(req.str("applyTypeId"))) {
                typeName = t.getString("name");
            }
        }
        JSONObject a = new JSONObject(true);
        a.put("id", server.nextId());
        a.put("userId", req.userId());
        a.put("applyTypeName", typeName);
        a.put("beginDate", req.str("beginDate"));
        a.put("beginHalfDay", req.str("beginType"));
        a.put("endDate", req.str("endDate"));
        a.put("endHalfDay", req.str("endType"));
        a.put("cause", req.str("cause"));
        a.put("stateName", PENDING);
        a.put("examineName", req.str("examineName"));
        // The days per month as the app counted them: year#month#days, one month after another.
        JSONArray dayList = new JSONArray();
        for (String month : req.str("dayslist").split(",")) {
            String[] parts = month.split("#", -1);
            JSONObject d = new JSONObject(true);
            d.put("durationYear", parts[0]);
            d.put("durationMonth", parts.length > 1 ? parts[1] : "");
            d.put("durationDay", parts.length > 2 ? parts[2] : "");
            dayList.add(d);
        }
        a.put("dayslist", dayList);
        applications.add(0, a);
        server.messages.send(List.of(req.intParam("examineId", 0)), "待审批：" + server.accounts.name(req.userId()) + "的" + typeName + "申请");
        return OfficeServer.ok("提交成功");
    }

    private JSONObject list(Req req) {
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject a : applications) {
            if (a.getIntValue("userId") == req.userId()) {
                mine.add(leave(a, true));
            }
        }
        return OfficeServer.ok("获取成功", OfficeServer.page(req, mine, 10));
    }

    private JSONObject detail(Req req) {
        for (JSONObject a : applications) {
            if (a.getString("id").equals(req.str("id")) && a.getIntValue("userId") == req.userId()) {
                JSONObject approver = new JSONObject(true);
                approver.put("createByName", a.getString("examineName"));
                approver.put("opinionDecision", a.getString("stateName"));
                JSONObject content = new JSONObject(true);
                content.put("busClockingInApply", leave(a, false));
                content.put("dayslist", a.getJSONArray("dayslist"));
                content.put("statelist", List.of(approver));
                return OfficeServer.ok("获取成功", content);
            }
        }
        return OfficeServer.fail(0, "申请不存在");
    }

    private static JSONObject leave(JSONObject a, boolean withId) {
        JSONObject item = new JSONObject(true);
        if (withId) {
            item.put("id", a.getString("id"));
        }
        for (String f : new String[] {"applyTypeName", "beginDate", "beginHalfDay", "endDate", "endHalfDay", "cause", "stateName"}) {
            item.put(f, a.getString(f));
        }
        return item;
    }

    /**
     * Days per month from begin to end, both counted whole, less half a day when it starts in the
     * afternoon (type 2) or ends in the morning (type 1). Null when the span is empty or reversed.
     */
    static Map<YearMonth, Double> days(String beginDate, String beginType, String endDate, String endType) {
        LocalDate begin = LocalDate.parse(beginDate, DAY);
        LocalDate end = LocalDate.parse(endDate, DAY);
        Map<YearMonth, Double> days = new LinkedHashMap<>();
        for (LocalDate d = begin; !d.isAfter(end); d = d.plusDays(1)) {
            days.merge(YearMonth.from(d), 1.0, Double::sum);
        }
        if ("2".equals(beginType)) {
            days.merge(YearMonth.from(begin), -0.5, Double::sum);
        }
        if ("1".equals(endType)) {
            days.merge(YearMonth.from(end), -0.5, Double::sum);
        }
        double total = 0;
        for (double v : days.values()) {
            total += v;
        }
        return total > 0 ? days : null;
    }

    private static String number(double v) {
        return v == Math.floor(v) ? String.valueOf((long) v) : String.valueOf(v);
    }
}
