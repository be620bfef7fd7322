package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * The case flows whose people sign for themselves on the device: affirm (移动确认), and in the same
 * shapes confirm and car loan. One instance answers the paths under its prefix (app/mobile/ for
 * affirm and confirm, app/apply/car/confirm/ for car loan); its kinds tell its cases apart by the
 * list status and the business the uploads name.
 *
 * A case and its people come from the people zips the app uploads (saveApply); a person signs with
 * a signature zip (signbook) whose hashes come back signed (docsign), then is done with the
 * hand-held photo zip (handBook). A case is finished when its applicant signs the applicant's
 * document (peDocSign, peDocOut) or, but for confirm, when its proposer, the last of its people,
 * is done. A confirm person entered beforehand (sign status 00) is replaced by the upload that
 * names its id.
 *
 * The first instance also answers the paths every flow shares: the bailee companies
 * (app/reserve/peoples) and the people authenticated on the cloud (app/award/cache/people).
 */
public class AffirmModule implements StubServer.Module {

    /** 未签名, 已签名待拍手持文书, 已完成 */
    public static final String UNSIGNED = "01";
    public static final String SIGNED = "02";
    public static final String COMPLETE = "03";

    /** A kind of case: the business its uploads name and its list statuses. */
    public static class Kind {
        public final String business;
        public final String unfinished;
        public final String finished;

        public Kind(String business, String unfinished, String finished) {
            this.business = business;
            this.unfinished = unfinished;
            this.finished = finished;
        }
    }

    public static class Case {
        public final String applyId;
        public final Kind kind;
        public final String filingNo;
        public final String filingTime;
        public final String organizationId;
        public final String operateType;
        public boolean finished;
        /** the case's own photos by title: 仲裁申请书, 还款协议书 */
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        public final List<Person> people = new ArrayList<>();
        /** the text the applicant signs, handed out by peDocSign */
        String applicantSignature;
        /** what the applicant's signing sent back */
        public JSONArray applicantSigns;

        public Case(String applyId, Kind kind, String filingNo, String filingTime, String organizationId, String operateType) {
            this.applyId = applyId;
            this.kind = kind;
            this.filingNo = filingNo;
            this.filingTime = filingTime;
            this.organizationId = organizationId;
            this.operateType = operateType;
        }
    }

    public static class Person {
        public final int id;
        /** the person as the app sent it (json.txt of the people zip) */
        public final JSONObject info;
        public String signStatus = UNSIGNED;
        public String phone;
        public String timeStamp;
        /** the person's photos by title, with the signature (sign) and the hand-held photo */
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        /** the text the person signs, handed out by signbook */
        String signature;
        /** what the person's signing sent back */
        public JSONArray signs;

        public Person(int id, JSONObject info) {
            this.id = id;
            this.info = info;
        }

        public String getPersonType() {
            return info.getString("personType");
        }

        boolean isProposer() {
            return "02".equals(getPersonType()) || "05".equals(getPersonType());
        }

        boolean isSign() {
            return SIGNED.equals(signStatus) || COMPLETE.equals(signStatus);
        }
    }

    /** A bailee company: an organization's client that a bailee acts for, by business type. */
    public static class Company {
        public final String organizationId;
        public final String type;
        public final String id;
        public final String name;

        public Company(String organizationId, String type, String id, String name) {
            this.organizationId = organizationId;
            this.type = type;
            this.id = id;
            this.name = name;
        }
    }

    /** A person authenticated on the cloud, whose card photos and details a flow can take over. */
    public static class CachedPerson {
        public final String name;
        public final String idNum;
        public final String address;
        public byte[] cardFront;
        public byte[] cardBack;

        public CachedPerson(String name, String idNum, String address) {
            this.name = name;
            this.idNum = idNum;
            this.address = address;
        }
    }

    private final String prefix;
    private final String docSignPath;
    private final Kind[] kinds;
    /** applyId → case */
    public final Map<String, Case> cases = new LinkedHashMap<>();
    /** the first instance's list, which every flow shares */
    public List<Company> companies = new ArrayList<>();
    /** id → person */
    public final Map<String, CachedPerson> cachedPeople = new LinkedHashMap<>();
    private StubServer server;

    /**
     * @param prefix      the flow's paths, e.g. "app/mobile/"
     * @param docSignPath where the signed hashes of a person come back, e.g. "app/docsign"
     * @param kinds       the kinds of case this flow holds
     */
    public AffirmModule(String prefix, String docSignPath, Kind... kinds) {
        this.prefix = prefix;
        this.docSignPath = docSignPath;
        this.kinds = kinds;
    }

    @Override
    public void register(StubServer server) {
        this.server = server;
        companies = server.module(AffirmModule.class).companies;
        server.route(prefix + "list", this::list);
        server.route(prefix + "findPeople", request -> {
            Case item = find(request.need("applyid"));
            JSONArray body = new JSONArray();
            for (Person person : item.people) {
                body.add(casePeople(request, item, person));
            }
            return body;
        });
        server.route(prefix + "peopleDetail", this::peopleDetail);
        server.route(prefix + "saveApply", this::saveApply);
        server.route(prefix + "removeDe", this::remove);
        server.route(prefix + "signbook", this::signBook);
        server.route(docSignPath, this::docSign);
        server.route(prefix + "handBook", this::handBook);
        server.route(prefix + "peFinish", request -> {
            Case found = open(request.need("applyid"));
            for (Person person : found.people) {
                if (!COMPLETE.equals(person.signStatus)) {
                    throw new ApiException("存在未完成被申请人");
                }
            }
            JSONObject body = new JSONObject();
            body.put("url", url(request, "doc?applyid=" + found.applyId));
            return body;
        });
        server.route(prefix + "peDocSign", request -> {
            Case found = open(request.need("applyid"));
            found.applicantSignature = md5(document(found, null).getBytes(StandardCharsets.UTF_8));
            return hash(found.applicantSignature);
        });
        server.route(prefix + "peDocOut", request -> {
            JSONArray signs = request.json.getJSONArray("formSigns");
            for (Case found : cases.values()) {
                if (found.applicantSignature != null && found.applicantSignature.equals(signature(signs))) {
                    found.applicantSigns = signs;
                    found.applicantSignature = null;
                    found.finished = true;
                    return null;
                }
            }
            throw new ApiException("签名原文不存在");
        });
        // 文书和照片：findPeople、peopleDetail 和 peFinish 给出的地址
        server.route(prefix + "doc", request -> {
            Case found = find(request.need("applyid"));
            Person person = request.get("did") == null ? null : person(found, request.get("did"));
            return zip(StandardCharsets.UTF_8, "文书.html", document(found, person).getBytes(StandardCharsets.UTF_8));
        });
        server.route(prefix + "file", request -> {
            byte[] file = person(find(request.need("applyid")), request.need("did")).files.get(request.need("title"));
            if (file == null) {
                throw new ApiException(404, "文件不存在");
            }
            return file;
        });
        if (server.module(AffirmModule.class) == this) {
            server.route("app/reserve/peoples", request -> {
                JSONArray body = new JSONArray();
                for (Company company : companies) {
                    if (company.organizationId.equals(request.get("oid")) && company.type.equals(request.get("type"))) {
                        JSONObject item = new JSONObject();
                        item.put("id", company.id);
                        item.put("name", company.name);
                        body.add(item);
                    }
                }
                return body;
            });
            server.route("app/award/cache/people", request -> {
                JSONArray body = new JSONArray();
                for (Map.Entry<String, CachedPerson> entry : cachedPeople.entrySet()) {
                    JSONObject item = new JSONObject();
                    item.put("id", entry.getKey());
                    item.put("name", entry.getValue().name);
                    body.add(item);
                }
                return body;
            });
            server.route("app/award/cache/people/detail", request -> {
                CachedPerson person = cachedPeople.get(request.need("id"));
                if (person == null) {
                    throw new ApiException("人员不存在");
                }
                JSONObject json = new JSONObject();
                json.put("name", person.name);
                json.put("idNum", person.idNum);
                json.put("address", person.address);
                // 照片名按 GBK 写入，app 按 GBK 读取条目名
                return zip(Charset.forName("GBK"), "身份证正面.jpg", person.cardFront, "身份证反面.jpg", person.cardBack,
                        "json.txt", json.toJSONString().getBytes(StandardCharsets.UTF_8));
            });
        }
    }

    /** The cases of a list status in the user's organization, filtered by name, one page. */
    private JSONObject list(ApiRequest request) throws ApiException {
        String status = request.need("status");
        String name = request.get("name") == null ? "" : request.get("name").trim();
        List<JSONObject> found = new ArrayList<>();
        for (Case item : cases.values()) {
            String itemStatus = item.finished ? item.kind.finished : item.kind.unfinished;
            if (status.equals(itemStatus) && item.organizationId.equals(request.get("collectorOrganization.id"))
                    && item.operateType.equals(request.get("operateType")) && matches(item, name)) {
                JSONObject row = new JSONObject();
                row.put("applyId", item.applyId);
                row.put("filingNo", item.filingNo);
                row.put("filingTime", item.filingTime);
                row.put("defendantNames", defendantNames(item));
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

    private static boolean matches(Case item, String name) {
        if (name.isEmpty() || item.filingNo.contains(name)) {
            return true;
        }
        for (Person person : item.people) {
            if (String.valueOf(person.info.getString("name")).contains(name)) {
                return true;
            }
        }
        return false;
    }

    private static String defendantNames(Case item) {
        StringBuilder names = new StringBuilder();
        for (Person person : item.people) {
            if (!person.isProposer()) {
                names.append(names.length() == 0 ? "" : "、").append(person.info.getString("name"));
            }
        }
        return names.toString();
    }

    /** A person of a case as the people list shows them. */
    private JSONObject casePeople(ApiRequest request, Case item, Person person) {
        JSONObject row = new JSONObject();
        row.put("id", person.id);
        row.put("applyId", item.applyId);
        row.put("name", person.info.getString("name"));
        row.put("idNum", person.info.getString("idNum"));
        row.put("address", person.info.getString("address"));
        row.put("phone", person.phone);
        row.put("personType", person.getPersonType());
        row.put("signStatus", person.signStatus);
        row.put("url", url(request, "doc?applyid=" + item.applyId + "&did=" + person.id));
        return row;
    }

    private JSONObject peopleDetail(ApiRequest request) throws Exception {
        Case item = find(request.need("applyid"));
        Person person = person(item, request.need("did"));
        JSONObject body = new JSONObject();
        body.put("name", person.info.getString("name"));
        body.put("idNum", person.info.getString("idNum"));
        body.put("address", person.info.getString("address"));
        body.put("phone", person.phone);
        body.put("personType", person.getPersonType());
        body.put("sign", person.isSign());
        body.put("takeHandArbitrate", SIGNED.equals(person.signStatus));
        JSONObject other = person.info.getJSONObject("other");
        for (Company company : companies) {
            if (other != null && company.id.equals(other.getString("reservePeopleId"))) {
                body.put("trusteeName", company.name);
            }
        }
        JSONArray files = new JSONArray();
        for (String title : person.files.keySet()) {
            JSONObject file = new JSONObject();
            file.put("title", title);
            file.put("url", url(request, "file?applyid=" + item.applyId + "&did=" + person.id
                    + "&title=" + URLEncoder.encode(title, "utf-8")));
            files.add(file);
        }
        body.put("files", files);
        return body;
    }

    /**
     * A person's zip: the person (json.txt), the time stamp and info.zip with the photos; a new
     * case's zip also holds the case's photos. Opens the case on its first person.
     */
    private JSONObject saveApply(ApiRequest request) throws Exception {
        Map<String, byte[]> content = unpack(upload(request));
        byte[] info = content.get("info.zip");
        byte[] json = content.get("json.txt");
        if (info == null || json == null) {
            throw new ApiException("上传文件不完整");
        }
        String applyId = request.need("applyid");
        Case item = cases.get(applyId);
        if (item == null) {
            item = new Case(applyId, kind(request.get("business")), filingNo(), now(), request.need("oid"),
                    request.need("operateType"));
            cases.put(applyId, item);
        } else if (item.finished) {
            throw new ApiException("案件已完成，不能添加人员");
        }
        // 预录入的人员（确认）带 id 录入：录入的人员取代它
        Person entered = request.get("id") == null ? null : person(item, request.get("id"));
        Person person = new Person(entered == null ? nextId() : entered.id, JSON.parseObject(new String(json, StandardCharsets.UTF_8)));
        person.timeStamp = text(content.get("time.txt"));
        for (Map.Entry<String, byte[]> photo : unzip(info).entrySet()) {
            String title = photo.getKey().replaceAll("\\.jpg$", "");
            if (photo.getKey().endsWith(".jpg")) {
                ("仲裁申请书".equals(title) || "还款协议书".equals(title) ? item.files : person.files).put(title, photo.getValue());
            }
        }
        if (entered == null) {
            item.people.add(person);
        } else {
            item.people.set(item.people.indexOf(entered), person);
        }
        return docInfo(request, item, person);
    }

    private JSONObject remove(ApiRequest request) throws ApiException {
        Case item = open(request.need("applyid"));
        Person person = person(item, request.need("did"));
        if (person.isSign()) {
            throw new ApiException("该人员已签名，不能删除");
        }
        item.people.remove(person);
        JSONObject body = new JSONObject();
        body.put("result", "删除成功");
        return body;
    }

    /**
     * A person's signature zip: the signature, the phone and the code it was confirmed with
     * (json.txt, checked against the code sent to that phone), the time stamp. Answers the text
     * the person's certificate signs.
     */
    private JSONObject signBook(ApiRequest request) throws Exception {
        Case item = open(request.need("applyid"));
        Person person = person(item, request.need("did"));
        byte[] upload = upload(request);
        Map<String, byte[]> content = unpack(upload);
        if (content.get("sign.jpg") == null || content.get("json.txt") == null) {
            throw new ApiException("签名文件不完整");
        }
        JSONObject signer = JSON.parseObject(new String(content.get("json.txt"), StandardCharsets.UTF_8));
        // 签收的手机号须用发到这个号码的验证码确认过
        String code = server.module(LoginModule.class).codes.get(signer.getString("tel"));
        if (code == null || !code.equals(signer.getString("verificationCode"))) {
            throw new ApiException("手机验证码不正确");
        }
        person.phone = signer.getString("tel");
        person.timeStamp = text(content.get("time.txt"));
        person.files.put("签名", content.get("sign.jpg"));
        person.signature = item.applyId + "_" + person.id + "_" + md5(upload);
        JSONObject body = new JSONObject();
        body.put("hash", hash(person.signature));
        return body;
    }

    /** The signed hashes of a person's signature: the person has signed. */
    private JSONObject docSign(ApiRequest request) throws ApiException {
        JSONArray signs = request.json.getJSONArray("formSigns");
        for (Case item : cases.values()) {
            for (Person person : item.people) {
                if (person.signature != null && person.signature.equals(signature(signs))) {
                    person.signs = signs;
                    person.signature = null;
                    person.signStatus = SIGNED;
                    return docInfo(request, item, person);
                }
            }
        }
        throw new ApiException("签名原文不存在");
    }

    /** A signed person's hand-held photo zip: the person is done, and a proposer done last ends the case. */
    private Object handBook(ApiRequest request) throws Exception {
        Case item = open(request.need("applyid"));
        Person person = person(item, request.need("did"));
        if (!person.isSign()) {
            throw new ApiException("该人员尚未签名");
        }
        Map<String, byte[]> content = unpack(upload(request));
        if (content.get("手持文书.jpg") == null) {
            throw new ApiException("手持文书照片不存在");
        }
        person.files.put("手持文书", content.get("手持文书.jpg"));
        person.timeStamp = text(content.get("time.txt"));
        person.signStatus = COMPLETE;
        boolean allComplete = true;
        for (Person other : item.people) {
            allComplete &= COMPLETE.equals(other.signStatus);
        }
        // 确认案件由申请人文书的签署完成（peDocOut）
        item.finished = person.isProposer() && allComplete && !"confirm".equals(item.kind.business);
        return null;
    }

    /** The document of a person, or the applicant's document of the case. */
    private String document(Case item, Person person) {
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body>");
        html.append("<h3>").append(person == null ? "申请人文书" : "送达回证").append("</h3>");
        html.append("<p>案件编号：").append(item.filingNo).append("</p><p>立案时间：").append(item.filingTime).append("</p>");
        for (Person each : person == null ? item.people : Collections.singletonList(person)) {
            html.append("<p>").append(each.info.getString("name")).append("（").append(each.info.getString("idNum"))
                    .append("）").append(each.info.getString("address")).append("</p>");
        }
        return html.append("</body></html>").toString();
    }

    private JSONObject docInfo(ApiRequest request, Case item, Person person) {
        JSONObject body = new JSONObject();
        body.put("applyid", item.applyId);
        body.put("did", person.id);
        body.put("url", url(request, "doc?applyid=" + item.applyId + "&did=" + person.id));
        return body;
    }

    private static JSONObject hash(String signature) {
        JSONObject formSign = new JSONObject();
        formSign.put("signature", signature);
        JSONArray formSigns = new JSONArray();
        formSigns.add(formSign);
        JSONObject hash = new JSONObject();
        hash.put("formSigns", formSigns);
        return hash;
    }

    private static String signature(JSONArray signs) {
        return signs == null || signs.isEmpty() ? null : signs.getJSONObject(0).getString("signature");
    }

    private Kind kind(String business) throws ApiException {
        for (Kind kind : kinds) {
            if (kind.business != null && kind.business.equals(business)) {
                return kind;
            }
        }
        if (kinds.length == 1) {
            return kinds[0];
        }
        throw new ApiException("未知业务：" + business);
    }

    private Case find(String applyId) throws ApiException {
        Case item = cases.get(applyId);
        if (item == null) {
            throw new ApiException("案件不存在");
        }
        return item;
    }

    /** A case that still takes changes. */
    private Case open(String applyId) throws ApiException {
        Case item = find(applyId);
        if (item.finished) {
            throw new ApiException("案件已完成");
        }
        return item;
    }

    private static Person person(Case item, String did) throws ApiException {
        for (Person person : item.people) {
            if (String.valueOf(person.id).equals(did)) {
                return person;
            }
        }
        throw new ApiException("人员不存在");
    }

    /** A person id not taken in any case. */
    private int nextId() {
        int last = 0;
        for (Case item : cases.values()) {
            for (Person person : item.people) {
                last = Math.max(last, person.id);
            }
        }
        return last + 1;
    }

    private String filingNo() {
        return String.format(Locale.ROOT, "%d%05d", Calendar.getInstance().get(Calendar.YEAR), cases.size() + 1);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    /** An address on this server for a path of this flow, under the market the request came through. */
    private String url(ApiRequest request, String path) {
        String requested = request.path.replaceAll("^/+", "");
        String market = requested.startsWith(prefix) || requested.startsWith(docSignPath)
                ? "" : requested.substring(0, requested.indexOf('/') + 1);
        return "http://" + request.headers.get("host") + "/" + market + prefix + path;
    }

    /** The one file an upload carries (zipPath for affirm and confirm, file for car loan). */
    private static byte[] upload(ApiRequest request) throws ApiException {
        if (request.files.isEmpty()) {
            throw new ApiException("请上传文件");
        }
        return request.files.values().iterator().next();
    }

    /**
     * The files of an uploaded zip: it holds a zip and sign.txt with that zip's hash and its
     * signature ("hash_signature"); the inner zip's files are answered once the hash is checked.
     */
    static Map<String, byte[]> unpack(byte[] upload) throws ApiException {
        byte[] inner = null;
        String sign = null;
        for (Map.Entry<String, byte[]> entry : unzip(upload).entrySet()) {
            if (entry.getKey().endsWith(".zip")) {
                inner = entry.getValue();
            } else if (entry.getKey().equals("sign.txt")) {
                sign = text(entry.getValue());
            }
        }
        if (inner == null || sign == null) {
            throw new ApiException("上传文件不完整");
        }
        if (!sign.startsWith(md5(inner) + "_")) {
            throw new ApiException("文件摘要不一致");
        }
        return unzip(inner);
    }

    static Map<String, byte[]> unzip(byte[] zip) throws ApiException {
        Map<String, byte[]> files = new LinkedHashMap<>();
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
            for (ZipEntry entry = in.getNextEntry(); entry != null; entry = in.getNextEntry()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                    out.write(buffer, 0, n);
                }
                files.put(entry.getName(), out.toByteArray());
            }
        } catch (IOException e) {
            throw new ApiException("压缩包无法解压");
        }
        return files;
    }

    /** A zip of the named files (name, content, name, content ...); files without content are left out. */
    static byte[] zip(Charset names, Object... files) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out, names)) {
            for (int i = 0; i < files.length; i += 2) {
                if (files[i + 1] != null) {
                    zip.putNextEntry(new ZipEntry((String) files[i]));
                    zip.write((byte[]) files[i + 1]);
                    zip.closeEntry();
                }
            }
        }
        return out.toByteArray();
    }

    private static String text(byte[] bytes) {
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8).trim();
    }

    /** The MD5 as the app's FileUtils.getFileHash writes it. */
    static String md5(byte[] bytes) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
