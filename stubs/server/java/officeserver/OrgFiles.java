// Stand-in for the school's office server: the organisation's folder tree (from the seed file, its
// files read from beside the seed), files the app uploads (kept in memory), the address a file is
// opened from (app/getPdf) and the download of any stored file under /remote/files/<id>/<name>.
package officeserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class OrgFiles {

    private final OfficeServer server;
    /** id -> file name, id -> contents */
    private final Map<String, String> names = new HashMap<>();
    private final Map<String, byte[]> contents = new HashMap<>();

    OrgFiles(OfficeServer server) throws IOException {
        this.server = server;
        for (JSONObject f : Accounts.objects(server.seedList("orgFiles"))) {
            if (!f.getBooleanValue("folder")) {
                names.put(f.getString("id"), f.getString("name"));
                contents.put(f.getString("id"), Files.readAllBytes(server.seedDir.resolve(f.getString("path"))));
            }
        }
        server.route("appFolder", this::folder);
        server.route("app/fileUpload", this::upload);
        server.route("app/getPdf", this::pdf);
    }

    // ---- used by the other areas ----

    String store(Req.Upload upload) {
        String id = server.nextId();
        names.put(id, upload.fileName);
        contents.put(id, upload.data);
        return id;
    }

    /** Path (on this server) the stored file is downloaded from. */
    String path(String id) {
        String name = names.get(id);
        return "/remote/files/" + id + "/" + URLEncoder.encode(name, StandardCharsets.UTF_8).replace("+", "%20");
    }

    /** {id, fileName, filePath, fileType} for each known id in a JSON array text or comma list of ids. */
    List<JSONObject> items(Req req, String fileIds) {
        List<String> ids = fileIds.trim().startsWith("[") ? JSON.parseArray(fileIds, String.class) : List.of(fileIds.split(","));
        List<JSONObject> list = new ArrayList<>();
        for (String id : ids) {
            id = id.trim();
            if (names.containsKey(id)) {
                JSONObject item = new JSONObject(true);
                item.put("id", id);
                item.put("fileName", names.get(id));
                item.put("filePath", req.url(path(id)));
                item.put("fileType", typeCode(names.get(id)));
                list.add(item);
            }
        }
        return list;
    }

    void download(HttpExchange ex, String rest) throws IOException {
        int slash = rest.indexOf('/');
        String id = slash < 0 ? rest : rest.substring(0, slash);
        if (!names.containsKey(id)) {
            OfficeServer.send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        String type = URLConnection.guessContentTypeFromName(names.get(id));
        OfficeServer.send(ex, 200, type == null ? "application/octet-stream" : type, contents.get(id));
    }

    /** The icon code the app's file lists show for a file name. */
    static String typeCode(String name) {
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1).toLowerCase() : "";
        switch (ext) {
            case "jpg": case "jpeg": case "png": case "gif": case "bmp": return "IMG";
            case "txt": return "TXT";
            case "doc": case "docx": return "DOC";
            case "pdf": return "PDF";
            case "xls": case "xlsx": return "XLS";
            case "ppt": case "pptx": return "PPT";
            case "zip": case "rar": return "ZIP";
            case "mp3": case "amr": case "wav": return "MP3";
            case "mp4": case "avi": case "3gp": return "AVI";
            default: return "OTHER";
        }
    }

    // ---- paths ----

    /** One level of the tree: the children of parentId that are archived (isPigeonhole 1) or not (0). */
    private JSONObject folder(Req req) {
        boolean archived = "1".equals(req.str("isPigeonhole"));
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject f : Accounts.objects(server.seedList("orgFiles"))) {
            if (f.getString("parentId").equals(req.str("parentId")) && f.getBooleanValue("archived") == archived) {
                boolean folder = f.getBooleanValue("folder");
                JSONObject item = new JSONObject(true);
                item.put("id", f.getString("id"));
                item.put("parentId", f.getString("parentId"));
                item.put("fileName", f.getString("name"));
                item.put("createByName", server.accounts.name(f.getIntValue("createBy")));
                item.put("createDate", f.getString("createDate"));
                item.put("fileType", folder ? "0" : "1");
                item.put("fileItemType", folder ? "DIR" : typeCode(f.getString("name")));
                list.add(item);
            }
        }
        return OfficeServer.ok("获取成功", OfficeServer.list(list));
    }

    /** Stores every file part; the ids go back comma-separated, in one file group. */
    private JSONObject upload(Req req) {
        if (req.uploads.isEmpty()) {
            return OfficeServer.fail(0, "请选择要上传的文件");
        }
        List<String> ids = new ArrayList<>();
        for (Req.Upload u : req.uploads) {
            ids.add(store(u));
        }
        String group = req.str("fileGroupId").isEmpty() ? server.nextId() : req.str("fileGroupId");
        JSONObject content = new JSONObject(true);
        content.put("fileGroupId", group);
        content.put("fileItemId", String.join(",", ids));
        return OfficeServer.ok("上传成功", content);
    }

    private JSONObject pdf(Req req) {
        if (!names.containsKey(req.str("fileId"))) {
            return OfficeServer.fail(0, "文件不存在");
        }
        JSONObject content = new JSONObject(true);
        content.put("url", req.url(path(req.str("fileId"))));
        return OfficeServer.ok("获取成功", content);
    }
}
