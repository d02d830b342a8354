// Stand-in for the school's office server: log-in, passwords, users' own details, organisations
// and contacts. Users, organisations, departments and groups come from the seed file; passwords,
// personal details and head images changed by the app are kept in those seed objects in memory.
package officeserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Registers handlers on OfficeServer in its constructor: log-in, captcha and password reset
 * through openRoute, the rest through route. Of the route handlers, all but logout read the caller
 * from req.userId() or req.session. Handlers find records by scanning the seed lists for an id or
 * phone, and they answer with OfficeServer.ok or fail. orgOf decides the organisation a request
 * works in: the orgId parameter only when the user belongs to it, otherwise the user's first
 * organisation. The contact, selection and publisher replies then keep to that organisation's
 * departments and groups. recipients merges the people a publish form names with all members of
 * its departments and groups, in first-seen order without duplicates.
 */
class Accounts {

    private final OfficeServer server;
    /** phone -> the captcha last sent to it */
    private final Map<String, String> captchas = new HashMap<>();
    private final Random random = new Random();

    Accounts(OfficeServer server) {
        this.server = server;
        server.openRoute("app/newLogin", this::login);
        server.openRoute("app/getCaptcha", this::getCaptcha);
        server.openRoute("app/checkCaptcha", this::checkCaptcha);
        server.openRoute("app/resetPassword", this::resetPassword);
        server.route("app/logout", this::logout);
        server.route("app/checkTokenAndUdid", this::checkToken);
        server.route("app/modifyPassword", this::modifyPassword);
        server.route("app/getui", this::registerPushClient);
        server.route("app/shouUserInfo", this::userInfo);
        server.route("updateUserInfo/sys/updateTeacherInfo", this::updateInfo);
        server.route("updateUserInfo/sys/uploadHead", this::uploadHead);
        server.route("sys/getOrglist", this::orgList);
        server.route("sys/getOrg", this::switchOrg);
        server.route("mobilephone/sys/mobilephone", this::contacts);
        server.route("app/preSelect", this::selectContacts);
        server.route("app/toCreate", this::publishers);
    }

    // ---- look-ups used by the other areas ----

    JSONObject user(int id) {
        for (JSONObject u : objects(server.seedList("users"))) {
            if (u.getIntValue("id") == id) {
                return u;
            }
        }
        return null;
    }

    String name(int userId) {
        JSONObject u = user(userId);
        return u == null ? "" : u.getString("name");
    }

    /** Address of the user's head image, or "" when none was uploaded. */
    String head(Req req, int userId) {
        JSONObject u = user(userId);
        return u == null || u.getString("head") == null ? "" : req.url(u.getString("head"));
    }

    JSONObject org(int orgId) {
        for (JSONObject o : objects(server.seedList("organizations"))) {
            if (o.getIntValue("id") == orgId) {
                return o;
            }
        }
        return null;
    }

    /** The authority codes the user holds in the organisation the request works in (orgAuthorities, else authorities). */
    List<String> authorities(Req req) {
        JSONObject u = user(req.userId());
        JSONObject perOrg = u.getJSONObject("orgAuthorities");
        JSONArray codes = perOrg == null ? null : perOrg.getJSONArray(String.valueOf(orgOf(req)));
        return (codes == null ? u.getJSONArray("authorities") : codes).toJavaList(String.class);
    }

    /** The organisation the request works in: its orgId when the user belongs to it, else the user's first. */
    int orgOf(Req req) {
        JSONArray orgIds = user(req.userId()).getJSONArray("orgIds");
        int asked = req.intParam("orgId", -1);
        return orgIds.contains(asked) ? asked : orgIds.getIntValue(0);
    }

    /** Everyone a publish form's "selected" JSON names: single people, and members of whole departments or groups. */
    Set<Integer> recipients(String selected) {
        Set<Integer> ids = new LinkedHashSet<>();
        JSONObject root = JSONObject.parseObject(selected);
        JSONObject data = root == null ? null : root.getJSONObject("storageData");
        if (data == null) {
            return ids;
        }
        JSONObject stat = data.getJSONObject("staticData");
        for (String key : new String[] {"deptPerson", "groupPerson", "person"}) {
            for (JSONObject p : objects(stat.getJSONArray(key))) {
                ids.add(p.getIntValue("userId"));
            }
        }
        JSONObject dyn = data.getJSONObject("dynamicData");
        for (JSONObject d : objects(dyn.getJSONArray("deptData"))) {
            ids.addAll(members("departments", d.getIntValue("deptId")));
        }
        for (JSONObject g : objects(dyn.getJSONArray("groupData"))) {
            ids.addAll(members("groups", g.getIntValue("groupId")));
        }
        return ids;
    }

    // ---- log-in and passwords ----

    private JSONObject login(Req req) {
        JSONObject u = userByPhone(req.str("username"));
        if (u == null || !u.getString("password").equals(req.str("password"))) {
            return OfficeServer.fail(0, "用户名或密码错误");
        }
        int userId = u.getIntValue("id");
        JSONObject content = new JSONObject(true);
        content.put("token", server.openSession(userId, req.str("udid")));
        content.put("udid", req.str("udid"));
        content.put("first_login", false);
        JSONObject ucuser = new JSONObject(true);
        ucuser.put("uc_id", u.getIntValue("ucId"));
        ucuser.put("uc_type", 1);
        ucuser.put("uc_loginname", u.getString("phone"));
        ucuser.put("uc_mobile", u.getString("phone"));
        ucuser.put("uc_mail", u.getString("mail"));
        content.put("ucuser", ucuser);
        List<JSONObject> orgusers = new ArrayList<>();
        for (int orgId : u.getJSONArray("orgIds").toJavaList(Integer.class)) {
            JSONObject ou = new JSONObject(true);
            ou.put("org_id", orgId);
            ou.put("user_id", userId);
            ou.put("user_loginname", u.getString("phone"));
            ou.put("user_mobile", u.getString("phone"));
            ou.put("user_mail", u.getString("mail"));
            ou.put("organization", organization(req, orgId, u));
            JSONObject teacher = new JSONObject(true);
            teacher.put("tech_id", String.valueOf(userId));
            teacher.put("tech_name", u.getString("name"));
            teacher.put("headurl", head(req, userId));
            ou.put("teacher", teacher);
            ou.put("roles", u.getJSONArray("roles"));
            orgusers.add(ou);
        }
        content.put("orgusers", orgusers);
        return OfficeServer.ok("登录成功", content);
    }

    private JSONObject logout(Req req) {
        server.closeSession(req.str("token"));
        return OfficeServer.ok("已退出登录");
    }

    private JSONObject checkToken(Req req) {
        if (!req.session.udid.equals(req.str("udid"))) {
            return OfficeServer.fail(OfficeServer.RELOGIN, "账号已在其他设备登录，请重新登录");
        }
        return OfficeServer.ok("登录状态正常");
    }

    private JSONObject getCaptcha(Req req) {
        String phone = req.str("phonenumber");
        if (userByPhone(phone) == null) {
            return OfficeServer.fail(0, "该手机号未注册");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        captchas.put(phone, code);
        // Stands for the text message the real server would send.
        System.out.println("[office server] captcha for " + phone + ": " + code);
        return OfficeServer.ok("验证码已发送");
    }

    private JSONObject checkCaptcha(Req req) {
        String code = captchas.get(req.str("phonenumber"));
        if (code == null || !code.equals(req.str("checkcode"))) {
            return OfficeServer.fail(0, "验证码错误");
        }
        return OfficeServer.ok("验证码正确");
    }

    private JSONObject resetPassword(Req req) {
        JSONObject check = checkCaptcha(req);
        if (check.getIntValue("code") != 1) {
            return check;
        }
        captchas.remove(req.str("phonenumber"));
        userByPhone(req.str("phonenumber")).put("password", req.str("password"));
        return OfficeServer.ok("密码重置成功");
    }

    private JSONObject modifyPassword(Req req) {
        JSONObject u = user(req.userId());
        if (!u.getString("password").equals(req.str("password"))) {
            return OfficeServer.fail(0, "原密码错误");
        }
        u.put("password", req.str("newPassword"));
        return OfficeServer.ok("密码修改成功");
    }

    private JSONObject registerPushClient(Req req) {
        user(req.userId()).put("clientId", req.str("clientId"));
        return OfficeServer.ok("推送注册成功");
    }

    // ---- the user's own details ----

    private JSONObject userInfo(Req req) {
        JSONObject u = user(req.userId());
        JSONObject content = new JSONObject(true);
        content.put("teacherId", String.valueOf(req.userId()));
        content.put("name", u.getString("name"));
        content.put("sex", u.getString("sex"));
        String birthday = u.getString("birthday");
        content.put("birthday", birthday == null || birthday.isEmpty() ? ""
                : String.valueOf(LocalDate.parse(birthday).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()));
        content.put("mail", u.getString("mail"));
        content.put("phonenum", u.getString("phone"));
        content.put("heardurl", head(req, req.userId()));
        content.put("orgname", org(orgOf(req)).getString("name"));
        return OfficeServer.ok("获取成功", content);
    }

    private JSONObject updateInfo(Req req) {
        JSONObject u = user(req.userId());
        String[][] fields = {{"name", "name"}, {"sex", "sex"}, {"birthday", "birthday"}, {"mail", "mail"}, {"phonenumber", "phone"}};
        for (String[] f : fields) {
            if (req.params.containsKey(f[0])) {
                u.put(f[1], req.str(f[0]));
            }
        }
        return OfficeServer.ok("修改成功");
    }

    private JSONObject uploadHead(Req req) {
        if (req.uploads.isEmpty()) {
            return OfficeServer.fail(0, "请选择头像图片");
        }
        String fileId = server.files.store(req.uploads.get(0));
        user(req.userId()).put("head", server.files.path(fileId));
        return OfficeServer.ok("头像上传成功");
    }

    // ---- organisations ----

    private JSONObject orgList(Req req) {
        JSONObject u = user(req.userId());
        List<JSONObject> list = new ArrayList<>();
        for (int orgId : u.getJSONArray("orgIds").toJavaList(Integer.class)) {
            list.add(organization(req, orgId, u));
        }
        JSONObject content = new JSONObject(true);
        content.put("orgList", list);
        return OfficeServer.ok("获取成功", content);
    }

    private JSONObject switchOrg(Req req) {
        if (!user(req.userId()).getJSONArray("orgIds").contains(req.intParam("orgId", -1))) {
            return OfficeServer.fail(0, "您不属于该机构");
        }
        return OfficeServer.ok("切换成功");
    }

    private JSONObject organization(Req req, int orgId, JSONObject u) {
        JSONObject o = org(orgId);
        JSONObject d = new JSONObject(true);
        d.put("org_id", orgId);
        d.put("user_id", u.getIntValue("id"));
        d.put("org_name_cn", o.getString("name"));
        d.put("org_name_en", o.getString("nameEn"));
        d.put("org_name_s_cn", o.getString("shortName"));
        d.put("org_name_s_en", o.getString("shortNameEn"));
        d.put("logoUrl", "");
        d.put("headurl", head(req, u.getIntValue("id")));
        d.put("tech_id", String.valueOf(u.getIntValue("id")));
        d.put("tech_name", u.getString("name"));
        return d;
    }

    // ---- contacts ----

    private JSONObject contacts(Req req) {
        int orgId = orgOf(req);
        JSONObject organization = new JSONObject(true);
        organization.put("orgId", String.valueOf(orgId));
        organization.put("orgName", org(orgId).getString("name"));
        List<JSONObject> depts = new ArrayList<>();
        for (JSONObject d : inOrg("departments", orgId)) {
            JSONObject dept = new JSONObject(true);
            dept.put("deptId", d.getString("id"));
            dept.put("deptName", d.getString("name"));
            dept.put("depUrl", "");
            dept.put("hxGroupid", "dept" + d.getString("id"));
            dept.put("userData", contactUsers(req, d));
            depts.add(dept);
        }
        organization.put("deptData", depts);
        JSONObject content = new JSONObject(true);
        content.put("organization", organization);
        content.put("personGroup", contactGroups(req, orgId, "person", 2));
        content.put("innerGroups", contactGroups(req, orgId, "inner", 0));
        content.put("outerGroup", contactGroups(req, orgId, "outer", 1));
        return OfficeServer.ok("获取成功", content);
    }

    private List<JSONObject> contactGroups(Req req, int orgId, String type, int groupType) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject g : inOrg("groups", orgId)) {
            if (type.equals(g.getString("type")) && g.getJSONArray("userIds").contains(req.userId())) {
                JSONObject group = new JSONObject(true);
                group.put("groupId", g.getString("id"));
                group.put("groupName", g.getString("name"));
                group.put("groupType", groupType);
                group.put("groupUrl", "");
                group.put("hxGroupid", "group" + g.getString("id"));
                group.put("userData", contactUsers(req, g));
                list.add(group);
            }
        }
        return list;
    }

    private List<JSONObject> contactUsers(Req req, JSONObject deptOrGroup) {
        List<JSONObject> list = new ArrayList<>();
        int orgId = orgOf(req);
        for (int id : deptOrGroup.getJSONArray("userIds").toJavaList(Integer.class)) {
            JSONObject u = user(id);
            // The organisation the contact belongs to: this one, else (an outer group's member) their first.
            JSONArray orgIds = u.getJSONArray("orgIds");
            int userOrg = orgIds.contains(orgId) ? orgId : orgIds.getIntValue(0);
            JSONObject c = new JSONObject(true);
            c.put("userId", String.valueOf(id));
            c.put("userName", u.getString("name"));
            c.put("userMobile", u.getString("phone"));
            c.put("userRemark", u.getString("remark"));
            c.put("headUrl", head(req, id));
            c.put("orgName", org(userOrg).getString("name"));
            list.add(c);
        }
        return list;
    }

    private JSONObject selectContacts(Req req) {
        int orgId = orgOf(req);
        JSONObject organization = new JSONObject(true);
        List<JSONObject> depts = new ArrayList<>();
        Set<Integer> people = new LinkedHashSet<>();
        for (JSONObject d : inOrg("departments", orgId)) {
            JSONObject dept = new JSONObject(true);
            dept.put("deptId", d.getIntValue("id"));
            dept.put("deptName", d.getString("name"));
            dept.put("userIdArr", d.getJSONArray("userIds"));
            depts.add(dept);
            people.addAll(d.getJSONArray("userIds").toJavaList(Integer.class));
        }
        organization.put("deptData", depts);
        List<JSONObject> persons = new ArrayList<>();
        for (int id : people) {
            JSONObject u = user(id);
            JSONObject p = new JSONObject(true);
            p.put("userId", String.valueOf(id));
            p.put("userName", u.getString("name"));
            p.put("userRemark", u.getString("remark"));
            p.put("headurl", head(req, id));
            persons.add(p);
        }
        organization.put("personGroup", persons);
        organization.put("groupPerson", selectGroups(orgId, "person"));
        organization.put("innerGroup", selectGroups(orgId, "inner"));
        List<JSONObject> outer = new ArrayList<>();
        for (JSONObject g : inOrg("groups", orgId)) {
            if ("outer".equals(g.getString("type"))) {
                JSONObject group = new JSONObject(true);
                group.put("groupId", g.getString("id"));
                group.put("groupName", g.getString("name"));
                List<JSONObject> users = new ArrayList<>();
                for (int id : g.getJSONArray("userIds").toJavaList(Integer.class)) {
                    JSONObject u = user(id);
                    int userOrg = u.getJSONArray("orgIds").getIntValue(0);
                    JSONObject p = new JSONObject(true);
                    p.put("userId", id);
                    p.put("userName", u.getString("name"));
                    p.put("userAlias", u.getString("remark"));
                    p.put("organizationId", userOrg);
                    p.put("orgName", org(userOrg).getString("name"));
                    users.add(p);
                }
                group.put("userArr", users);
                outer.add(group);
            }
        }
        organization.put("outerGroup", outer);
        JSONObject orgObject = new JSONObject(true);
        orgObject.put("orgId", String.valueOf(orgId));
        orgObject.put("orgName", org(orgId).getString("name"));
        organization.put("org", orgObject);
        JSONObject content = new JSONObject(true);
        content.put("organization", organization);
        return OfficeServer.ok("获取成功", content);
    }

    private List<JSONObject> selectGroups(int orgId, String type) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject g : inOrg("groups", orgId)) {
            if (type.equals(g.getString("type"))) {
                JSONObject group = new JSONObject(true);
                group.put("groupId", g.getString("id"));
                group.put("groupName", g.getString("name"));
                group.put("userIdArr", g.getJSONArray("userIds"));
                list.add(group);
            }
        }
        return list;
    }

    /** Whom the user may publish as: their department, their inner groups, the organisation, themselves. */
    private JSONObject publishers(Req req) {
        int orgId = orgOf(req);
        int me = req.userId();
        JSONObject dept = new JSONObject(true);
        dept.put("deptId", "");
        dept.put("deptName", "");
        for (JSONObject d : inOrg("departments", orgId)) {
            if (d.getJSONArray("userIds").contains(me)) {
                dept.put("deptId", d.getString("id"));
                dept.put("deptName", d.getString("name"));
                break;
            }
        }
        List<JSONObject> groups = new ArrayList<>();
        for (JSONObject g : inOrg("groups", orgId)) {
            if ("inner".equals(g.getString("type")) && g.getJSONArray("userIds").contains(me)) {
                JSONObject group = new JSONObject(true);
                group.put("groupId", g.getString("id"));
                group.put("groupName", g.getString("name"));
                groups.add(group);
            }
        }
        JSONObject orgObject = new JSONObject(true);
        orgObject.put("orgId", String.valueOf(orgId));
        orgObject.put("orgName", org(orgId).getString("name"));
        JSONObject self = new JSONObject(true);
        self.put("userId", String.valueOf(me));
        self.put("userName", name(me));
        JSONObject publishers = new JSONObject(true);
        publishers.put("deptPublishers", dept);
        publishers.put("groupPublishers", groups);
        publishers.put("orgPublishers", orgObject);
        publishers.put("userPublishers", self);
        JSONObject content = new JSONObject(true);
        content.put("publishers", publishers);
        return OfficeServer.ok("获取成功", content);
    }

    // ---- helpers ----

    private JSONObject userByPhone(String phone) {
        for (JSONObject u : objects(server.seedList("users"))) {
            if (u.getString("phone").equals(phone)) {
                return u;
            }
        }
        return null;
    }

    private List<JSONObject> inOrg(String key, int orgId) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject o : objects(server.seedList(key))) {
            if (o.getIntValue("orgId") == orgId) {
                list.add(o);
            }
        }
        return list;
    }

    private List<Integer> members(String key, int id) {
        for (JSONObject o : objects(server.seedList(key))) {
            if (o.getIntValue("id") == id) {
                return o.getJSONArray("userIds").toJavaList(Integer.class);
            }
        }
        return new ArrayList<>();
    }

    static List<JSONObject> objects(JSONArray array) {
        List<JSONObject> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                list.add(array.getJSONObject(i));
            }
        }
        return list;
    }
}
