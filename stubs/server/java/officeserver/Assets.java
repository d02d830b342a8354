// Stand-in for the school's office server: asset types (three levels) and assets from the seed
// file, and the user's repair, asset-request and purchase applications, kept in memory.
package officeserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

class Assets {

    private final OfficeServer server;

    Assets(OfficeServer server) {
        this.server = server;
        server.route("app/busassettype/showThreeTypeList", this::types);
        server.route("app/busassettype/showAllInfo", this::assets);
        kind("app/busrepairsapply/save", "app/busrepairsapplyList", "app/busrepairsapplyInfo",
                new String[] {"assetTypeName", "assetCode", "assetId", "assetName", "assetTypeId", "problemDescription", "repairsCount", "site"},
                new String[] {"id", "assetName", "assetStatus", "repairsCount", "createDate"},
                new String[] {"assetCode", "assetName", "assetStatus", "assetTypeName", "problemDescription", "remarks", "repairsCount", "site"});
        kind("app/busReceiveApplySave", "app/busreceiveapplyList", "app/busReceiveApplyInfo",
                new String[] {"assetCode", "assetId", "assetName", "assetTypeId", "purpose", "receiveCount"},
                new String[] {"id", "assetName", "assetStatus", "receiveCount", "createDate"},
                new String[] {"assetCode", "assetName", "assetTypeName", "purpose", "receiveCount"});
        kind("app/buspurchaseapplySave", "app/buspurchaseapplyList", "app/buspurchaseapplyInfo",
                new String[] {"assetCode", "assetId", "assetName", "assetTypeId", "purpose", "assetTotalPrice", "unitPrice", "purchaseCount"},
                new String[] {"id", "assetName", "assetStatus", "purchaseCount", "createDate"},
                new String[] {"assetTypeName", "assetName", "assetCode", "purchaseCount", "purpose", "unitPrice", "assetTotalPrice"});
    }

    /** The whole type tree: level one with oneTypeList, whose items carry towTypeList. */
    private JSONObject types(Req req) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject top : Accounts.objects(server.seedList("assetTypes"))) {
            List<JSONObject> ones = new ArrayList<>();
            for (JSONObject one : Accounts.objects(top.getJSONArray("children"))) {
                List<JSONObject> twos = new ArrayList<>();
                for (JSONObject two : Accounts.objects(one.getJSONArray("children"))) {
                    twos.add(type(two));
                }
                JSONObject item = type(one);
                item.put("towTypeList", twos);
                ones.add(item);
            }
            JSONObject item = type(top);
            item.put("oneTypeList", ones);
            list.add(item);
        }
        return OfficeServer.ok("获取成功", OfficeServer.list(list));
    }

    /** The assets of one level-two type. */
    private JSONObject assets(Req req) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject a : Accounts.objects(server.seedList("assets"))) {
            if (a.getString("typeId").equals(req.str("id"))) {
                JSONObject item = new JSONObject(true);
                item.put("id", a.getString("id"));
                item.put("assetName", a.getString("name"));
                item.put("assetCode", a.getString("code"));
                list.add(item);
            }
        }
        return OfficeServer.ok("获取成功", OfficeServer.list(list));
    }

    /** One kind of application: its save, its (paged) list of the user's own and its detail. */
    private void kind(String savePath, String listPath, String infoPath, String[] posted, String[] listFields, String[] infoFields) {
        List<JSONObject> saved = new ArrayList<>();
        server.route(savePath, req -> {
            JSONObject a = new JSONObject(true);
            for (String f : posted) {
                a.put(f, req.str(f));
            }
            if (a.getString("assetTypeName") == null) {
                a.put("assetTypeName", typeName(req.str("assetTypeId")));
            }
            a.put("id", server.nextId());
            a.put("userId", req.userId());
            a.put("assetStatus", "1");
            a.put("remarks", "");
            a.put("createDate", OfficeServer.now());
            saved.add(0, a);
            return OfficeServer.ok("提交成功");
        });
        server.route(listPath, req -> {
            List<JSONObject> mine = new ArrayList<>();
            for (JSONObject a : saved) {
                if (a.getIntValue("userId") == req.userId()) {
                    mine.add(pick(a, listFields));
                }
            }
            return OfficeServer.ok("获取成功", OfficeServer.page(req, mine, 10));
        });
        server.route(infoPath, req -> {
            for (JSONObject a : saved) {
                if (a.getString("id").equals(req.str("id")) && a.getIntValue("userId") == req.userId()) {
                    return OfficeServer.ok("获取成功", pick(a, infoFields));
                }
            }
            return OfficeServer.fail(0, "申请不存在");
        });
    }

    private static JSONObject pick(JSONObject a, String[] fields) {
        JSONObject item = new JSONObject(true);
        for (String f : fields) {
            item.put(f, a.getString(f));
        }
        return item;
    }

    private static JSONObject type(JSONObject t) {
        JSONObject item = new JSONObject(true);
        item.put("id", t.getString("id"));
        item.put("name", t.getString("name"));
        return item;
    }

    /** Name of the type with this id, at any level. */
    private String typeName(String id) {
        List<JSONObject> level = Accounts.objects(server.seedList("assetTypes"));
        while (!level.isEmpty()) {
            List<JSONObject> next = new ArrayList<>();
            for (JSONObject t : level) {
                if (t.getString("id").equals(id)) {
                    return t.getString("name");
                }
                next.addAll(Accounts.objects(t.getJSONArray("children")));
            }
            level = next;
        }
        return "";
    }
}
