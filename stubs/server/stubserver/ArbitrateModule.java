package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The arbitrate flow (移动仲裁): cases of an organization whose people the collectors enter one by
 * one (app/award/...), each person as the zip the app packs (the person in json.txt, the photos,
 * sign.txt with each photo's hash); a case is completed in two steps (its content hash handed out,
 * then signed back) and can be shared with the organization's other collectors (异地采集), whose
 * task list then shows it. Also the evidence the app uploads to an address scanned from a page
 * (common/upload/evidence), kept by the page's uuid.
 */
public class ArbitrateModule implements StubServer.Module {

    public static class Case {
        public final String id;
        public final String organizationId;
        /** the collector who entered the first person */
        public final String gatherId;
        public final String createTime;
        public final List<Person> people = new ArrayList<>();
        /** shared with the organization's other collectors */
        public boolean shared;
        public boolean over;
        /** the content hash handed out by complete, to be signed back */
        String hash;

        public Case(String id, String organizationId, String gatherId, String createTime) {
            this.id = id;
            this.organizationId = organizationId;
            this.gatherId = gatherId;
            this.createTime = createTime;
        }

        /** The case's name: its people's names. */
        public String getName() {
            StringBuilder name = new StringBuilder();
            for (Person person : people) {
                name.append(name.length() == 0 ? "" : "、").append(person.info.getString("name"));
            }
            return name.toString();
        }
    }

    public static class Person {
        public final String id;
        /** the person as the app sent it (json.txt) */
        public final JSONObject info;
        /** the zip as uploaded */
        public final byte[] zip;
        /** the person's photos by title */
        public final Map<String, byte[]> files = new LinkedHashMap<>();

        public Person(String id, JSONObject info, byte[] zip) {
            this.id = id;
            this.info = info;
            this.zip = zip;
        }
    }

    /** id → case */
    public final Map<String, Case> cases = new LinkedHashMap<>();
    /** uuid → file name → content */
    public final Map<String, Map<String, byte[]>> evidence = new LinkedHashMap<>();
    private StubServer server;
    private int lastId;

    @Override
    public void register(StubServer server) {
        this.server = server;
        server.route("app/award/find/prestore/apply", this::list);
        server.route("app/award/find/prestore/people", request -> {
            JSONArray people = new JSONArray();
            for (Person person : find(request.need("applyId")).people) {
                JSONObject row = new JSONObject();
                row.put("id", person.id);
                row.put("name", person.info.getString("name"));
                row.put("idNum", person.info.getString("idNum"));
                row.put("personType", person.info.getString("personType"));
                people.add(row);
            }
            return result(people);
        });
        server.route("app/award/find/prestore/people/detail", this::detail);
        server.route("app/award/find/prestore/people/file", request -> {
            byte[] file = person(request.need("id")).files.get(request.need("title"));
            if (file == null) {
                throw new ApiException(404, "文件不存在");
            }
            return file;
        });
        server.route("app/award/upload/people", this::uploadPeople);
        server.route("app/award/delete/prestore/people", request -> {
            Person person = person(request.need("id"));
            open(caseOf(person).id).people.remove(person);
            return result("删除成功");
        });
        server.route("app/award/delete/prestore/apply", request -> {
            cases.remove(open(request.need("id")).id);
            return result("删除成功");
        });
        server.route("app/award/complete/pestore/apply", request -> {
            Case item = open(request.need("id"));
            if (item.people.isEmpty()) {
                throw new ApiException("案件中没有当事人");
            }
            StringBuilder content = new StringBuilder();
            for (Person person : item.people) {
                content.append(AffirmModule.md5(person.zip));
            }
            item.hash = AffirmModule.md5(content.toString().getBytes(StandardCharsets.UTF_8));
            JSONObject body = new JSONObject();
            body.put("id", item.id);
            body.put("hash", item.hash);
            return body;
        });
        server.route("app/award/complete/compress", request -> {
            Case item = open(request.need("id"));
            if (item.hash == null || !item.hash.equals(request.need("hash"))) {
                throw new ApiException("案件内容已变更，请重新提交");
            }
            item.over = true;
            return result("案件录入完成");
        });
        server.route("app/award/other/collect", request -> {
            Case item = open(request.need("id"));
            if (item.shared) {
                throw new ApiException("案件已共享");
            }
            item.shared = true;
            return null;
        });
        server.route("common/upload/evidence", request -> {
            String uuid = request.need("uuid");
            if (request.files.isEmpty()) {
                throw new ApiException("请选择上传文件");
            }
            Map<String, byte[]> files = evidence.computeIfAbsent(uuid, key -> new LinkedHashMap<>());
            for (Map.Entry<String, byte[]> file : request.files.entrySet()) {
                files.put(request.fileNames.get(file.getKey()), file.getValue());
            }
            return null;
        });
    }

    /**
     * The organization's cases of a status (0 being entered, 1 completed, 2 shared by a collector
     * and still open), filtered by name, sorted by creation time, one page.
     */
    private JSONObject list(ApiRequest request) throws ApiException {
        String status = request.need("status");
        String name = request.get("name") == null ? "" : request.get("name").trim();
        List<JSONObject> found = new ArrayList<>();
        for (Case item : cases.values()) {
            String itemStatus = item.over ? "1" : item.shared ? "2" : "0";
            if (status.equals(itemStatus) && item.organizationId.equals(request.get("oid")) && item.getName().contains(name)) {
                JSONObject row = new JSONObject();
                row.put("id", item.id);
                row.put("name", item.getName());
                row.put("createTime", item.createTime);
                found.add(row);
            }
        }
        if (String.valueOf(request.get("p:sort")).endsWith(",desc")) {
            Collections.reverse(found);
        }
        int size = Math.max(1, request.getInt("p:size", 10));
        int page = request.getInt("p:page", 0);
        JSONObject body = new JSONObject();
        body.put("totalPages", (found.size() + size - 1) / size);
        body.put("content", found.subList(Math.min(found.size(), page * size), Math.min(found.size(), (page + 1) * size)));
        return body;
    }

    private JSONObject detail(ApiRequest request) throws Exception {
        Person person = person(request.need("id"));
        JSONObject detail = new JSONObject();
        for (String key : new String[]{"name", "idNum", "address", "phone", "personType"}) {
            detail.put(key, person.info.getString(key));
        }
        // 受托方：手填的名称，或选中的受托公司
        JSONObject other = person.info.getJSONObject("other");
        if (other != null) {
            detail.put("trusteeName", other.getString("name"));
            for (AffirmModule.Company company : server.module(AffirmModule.class).companies) {
                if (company.id.equals(other.getString("reservePeopleId"))) {
                    detail.put("trusteeName", company.name);
                }
            }
        }
        String base = "http://" + request.headers.get("host") + request.path.substring(0, request.path.indexOf("app/award/"));
        JSONArray files = new JSONArray();
        for (String title : person.files.keySet()) {
            JSONObject file = new JSONObject();
            file.put("title", title);
            file.put("url", base + "app/award/find/prestore/people/file?id=" + person.id
                    + "&title=" + URLEncoder.encode(title, "utf-8"));
            files.add(file);
        }
        detail.put("files", files);
        return result(detail);
    }

    /**
     * A person's zip: json.txt, the photos and sign.txt ("name:hash_signature;" a photo), whose
     * hashes must be the photos'. Opens the case (id) on its first person.
     */
    private JSONObject uploadPeople(ApiRequest request) throws ApiException {
        if (request.files.isEmpty()) {
            throw new ApiException("请上传文件");
        }
        byte[] zip = request.files.values().iterator().next();
        Map<String, byte[]> content = AffirmModule.unzip(zip);
        byte[] json = content.get("json.txt");
        byte[] sign = content.get("sign.txt");
        if (json == null || sign == null) {
            throw new ApiException("上传文件不完整");
        }
        for (String part : new String(sign, StandardCharsets.UTF_8).split(";")) {
            int colon = part.lastIndexOf(':');
            if (colon > 0) {
                byte[] photo = content.get(part.substring(0, colon));
                if (photo == null || !part.substring(colon + 1).startsWith(AffirmModule.md5(photo) + "_")) {
                    throw new ApiException("文件摘要不一致");
                }
            }
        }
        String id = request.need("id");
        Case item = cases.get(id);
        if (item == null) {
            item = new Case(id, request.need("oid"), request.get("gatherId"),
                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
            cases.put(id, item);
        } else if (item.over) {
            throw new ApiException("案件已完成，不能添加当事人");
        }
        Person person = new Person(String.valueOf(++lastId), JSON.parseObject(new String(json, StandardCharsets.UTF_8)), zip);
        for (Map.Entry<String, byte[]> file : content.entrySet()) {
            if (file.getKey().endsWith(".jpg")) {
                person.files.put(file.getKey().substring(0, file.getKey().length() - 4), file.getValue());
            }
        }
        item.people.add(person);
        JSONObject body = new JSONObject();
        body.put("id", item.id);
        return body;
    }

    private static JSONObject result(Object result) {
        JSONObject body = new JSONObject();
        body.put("result", result);
        return body;
    }

    private Case find(String id) throws ApiException {
        Case item = cases.get(id);
        if (item == null) {
            throw new ApiException("案件不存在");
        }
        return item;
    }

    /** A case that still takes changes. */
    private Case open(String id) throws ApiException {
        Case item = find(id);
        if (item.over) {
            throw new ApiException("案件已完成");
        }
        return item;
    }

    private Person person(String id) throws ApiException {
        for (Case item : cases.values()) {
            for (Person person : item.people) {
                if (person.id.equals(id)) {
                    return person;
                }
            }
        }
        throw new ApiException("当事人不存在");
    }

    private Case caseOf(Person person) {
        for (Case item : cases.values()) {
            if (item.people.contains(person)) {
                return item;
            }
        }
        throw new IllegalStateException(person.id);
    }
}
