package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The scan code's side of the server: the web pages show codes that the app scans. A web login
 * waits on its session until the app signs it in (app/getSign gives the text to sign, qrcode/login
 * takes its signature); a sign code's content comes back signed (app/qrcode/code); a photo request
 * takes the photos uploaded to the address its code names (common/uploadPhoto/v2 for the case
 * photos, common/upload/pay for payment proofs, common/uploadPhoto for the operator's photo).
 */
public class ScanModule implements StubServer.Module {

    /** A web page's login session, waiting on the app's scan. */
    public static class WebLogin {
        /** the text to sign that app/getSign issued: a nonce, "_" and the time */
        public String hash;
        /** the signature that signed the session in */
        public String verify;
        public boolean signedIn;
    }

    /** A content signed through a sign code. */
    public static class Signature {
        public final String loginName;
        public final String content;
        public final String verify;

        Signature(String loginName, String content, String verify) {
            this.loginName = loginName;
            this.content = content;
            this.verify = verify;
        }
    }

    /** A web page's request for photos: its code names the request's uuid and the photos' kind. */
    public static class PhotoRequest {
        public final String type;
        /** the photos uploaded so far by file name */
        public final Map<String, byte[]> photos = new LinkedHashMap<>();

        public PhotoRequest(String type) {
            this.type = type;
        }
    }

    /** Web login sessions by session id. */
    public final Map<String, WebLogin> webLogins = new LinkedHashMap<>();
    /** The contents signed so far. */
    public final List<Signature> signatures = new ArrayList<>();
    /** Photo requests by uuid. */
    public final Map<String, PhotoRequest> photoRequests = new LinkedHashMap<>();

    @Override
    public void register(StubServer server) {
        server.route("app/getSign", request -> hash(request.need("sessionId")));
        server.route("qrcode/login", this::login);
        server.route("app/qrcode/code", this::sign);
        server.route("common/uploadPhoto/v2", request -> upload(request, request.get("type")));
        server.route("common/upload/pay", request -> upload(request, request.get("id")));
        server.route("common/uploadPhoto", request -> upload(request, request.get("type")));
    }

    private JSONObject hash(String sessionId) throws ApiException {
        WebLogin webLogin = waiting(sessionId);
        webLogin.hash = UUID.randomUUID().toString().replace("-", "") + "_" + System.currentTimeMillis();
        JSONObject body = new JSONObject();
        body.put("hash", webLogin.hash);
        return body;
    }

    private JSONObject login(ApiRequest request) throws ApiException {
        WebLogin webLogin = waiting(request.need("sessionId"));
        // 签名的是 hash 中 "_" 之前的部分
        if (webLogin.hash == null || !webLogin.hash.split("_")[0].equals(request.get("content"))) {
            throw new ApiException("登录内容与二维码不符");
        }
        webLogin.verify = request.need("verify");
        webLogin.signedIn = true;
        return result("登录成功");
    }

    private WebLogin waiting(String sessionId) throws ApiException {
        WebLogin webLogin = webLogins.get(sessionId);
        if (webLogin == null || webLogin.signedIn) {
            throw new ApiException("二维码已失效，请刷新网页后重新扫码");
        }
        return webLogin;
    }

    private JSONObject sign(ApiRequest request) throws ApiException {
        Signature signature = new Signature(request.get("loginName"), request.need("content"), request.need("verify"));
        signatures.add(signature);
        return result("签名成功");
    }

    private Object upload(ApiRequest request, String type) throws ApiException {
        PhotoRequest photoRequest = photoRequests.get(request.need("uuid"));
        if (photoRequest == null || !photoRequest.type.equals(type)) {
            throw new ApiException("二维码已失效，请刷新网页后重新扫码");
        }
        if (request.files.isEmpty()) {
            throw new ApiException("请上传照片");
        }
        for (String name : request.files.keySet()) {
            photoRequest.photos.put(request.fileNames.get(name), request.files.get(name));
        }
        return null;
    }

    private static JSONObject result(String text) {
        JSONObject body = new JSONObject();
        body.put("result", text);
        return body;
    }
}
