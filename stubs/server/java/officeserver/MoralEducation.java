// Stand-in for the school's office server: moral-education scores. Time categories, grades,
// classes and each class's score per time item come from the seed file.
package officeserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class MoralEducation {

    private final OfficeServer server;

    MoralEducation(OfficeServer server) {
        this.server = server;
        server.route("app/busmoralismcategories/showTopList", this::menus);
        server.route("app/busmoralismcategories/ShowMoreList", this::scores);
    }

    private JSONObject seed() {
        return server.seed.getJSONObject("moralEducation");
    }

    /** The time categories (each with its items) and the grades the screen filters by. */
    private JSONObject menus(Req req) {
        List<JSONObject> grades = new ArrayList<>();
        for (JSONObject g : Accounts.objects(seed().getJSONArray("grades"))) {
            JSONObject item = new JSONObject(true);
            item.put("grade_id", g.getString("id"));
            item.put("grade_name", g.getString("name"));
            grades.add(item);
        }
        JSONObject content = new JSONObject(true);
        content.put("time", seed().getJSONArray("times"));
        content.put("grade", grades);
        return OfficeServer.ok("获取成功", content);
    }

    /** Class scores for one time item (monId), one grade ("" = all); sort 0 by class, 1 score down, 2 score up. */
    private JSONObject scores(Req req) {
        JSONObject scores = seed().getJSONObject("scores").getJSONObject(req.str("monId"));
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject c : Accounts.objects(seed().getJSONArray("classes"))) {
            boolean inGrade = req.str("gradeId").isEmpty() || req.str("gradeId").equals(c.getString("gradeId"));
            if (scores != null && inGrade && scores.containsKey(c.getString("id"))) {
                JSONObject item = new JSONObject(true);
                item.put("classname", c.getString("name"));
                item.put("source", scores.getString(c.getString("id")));
                list.add(item);
            }
        }
        Comparator<JSONObject> byScore = Comparator.comparingDouble(o -> o.getDoubleValue("source"));
        if ("1".equals(req.str("sort"))) {
            list.sort(byScore.reversed());
        } else if ("2".equals(req.str("sort"))) {
            list.sort(byScore);
        }
        JSONObject content = new JSONObject(true);
        content.put("classsource", list);
        return OfficeServer.ok("获取成功", content);
    }
}
