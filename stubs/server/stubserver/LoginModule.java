package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.Signature;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * The login part of the server: markets with their app configuration, organizations with their
 * members (each member's user info as the app's UserInfo reads it, collectors in "gathers"), the
 * codes sent by SMS or voice, and the certificates issued to members.
 */
public class LoginModule implements StubServer.Module {

    /** 市场：名称、服务器地址下的路径(url)，logo 和 rest/config 的内容 */
    public static class Market {
        public String marketName;
        public String url;
        public String logo;
        /** rootOrg, financePath, appMode, market */
        public JSONObject config = new JSONObject();

        public Market(String marketName, String url) {
            this.marketName = marketName;
            this.url = url;
        }
    }

    /** 机构：属于一个市场，成员以电话为键，值为该成员在此机构的用户信息 */
    public static class Organization {
        public String id;
        public String name;
        public boolean arbitrationCommission;
        public String market;
        public Map<String, JSONObject> members = new LinkedHashMap<>();

        public Organization(String id, String name, String market) {
            this.id = id;
            this.name = name;
            this.market = market;
        }
    }

    /** url → market */
    public final Map<String, Market> markets = new LinkedHashMap<>();
    /** id → organization */
    public final Map<String, Organization> organizations = new LinkedHashMap<>();
    /** phone → the last code sent to it (what the SMS or the voice call delivers) */
    public final Map<String, String> codes = new LinkedHashMap<>();
    /** phone → the certificate (DER) issued to it */
    public final Map<String, byte[]> certificates = new LinkedHashMap<>();
    /** mark → the time stamp handed out for it */
    public final Map<String, String> stamps = new LinkedHashMap<>();

    private final SecureRandom random = new SecureRandom();
    private KeyPair caKey;

    @Override
    public void register(StubServer server) {
        server.route("app/common/findPhone", request -> findPhone(request.need("phone")));
        server.route("rest/config", request -> market(request).config);
        server.route("app/sms/code/", request -> sendCode(member(request, request.need("phone"))));
        server.route("app/sms/code/valid", request -> checkCode(request.need("phone"), request.need("code")));
        server.route("app/sendvoicecode", request -> sendCode(request.need("mobile")));
        server.route("app/sms/confirm/code", request -> sendCode(request.need("phone")));
        server.route("app/sms/confirm/code/valid", request -> checkCode(request.need("phone"), request.need("code")));
        server.route("app/cert/apply", this::applyCert);
        server.route("app/user/organization", request -> {
            JSONObject body = new JSONObject();
            body.put("organizations", organizationsOf(market(request).url, request.need("phone")));
            return body;
        });
        server.route("app/company", request -> {
            Organization organization = organizations.get(request.need("oid"));
            JSONObject info = organization == null ? null : organization.members.get(request.need("phone"));
            if (info == null) {
                throw new ApiException("该用户不属于此机构");
            }
            return info;
        });
        server.route("app/time/stamp", request -> {
            String stamp = String.valueOf(System.currentTimeMillis());
            stamps.put(request.need("mark"), stamp);
            JSONObject body = new JSONObject();
            body.put("result", stamp);
            return body;
        });
        server.route("app/verify/user", request -> {
            byte[] signature = Base64.getDecoder().decode(request.need("cert"));
            // 签名里带着签名人的证书：须是本服务器签发给仍在机构中的成员的
            for (Map.Entry<String, byte[]> issued : certificates.entrySet()) {
                if (indexOf(signature, issued.getValue()) >= 0 && isMember(issued.getKey())) {
                    return null;
                }
            }
            throw new ApiException(401, "用户证书无效,请重新登录");
        });
    }

    /** The markets whose organizations have the phone as a member. */
    private JSONObject findPhone(String phone) {
        List<JSONObject> result = new ArrayList<>();
        for (Market market : markets.values()) {
            if (!organizationsOf(market.url, phone).isEmpty()) {
                JSONObject item = new JSONObject();
                item.put("marketName", market.marketName);
                item.put("url", market.url);
                result.add(item);
            }
        }
        JSONObject body = new JSONObject();
        body.put("result", result);
        return body;
    }

    /** The market of a request: the first segment of its path (server/market/packet path). */
    private Market market(ApiRequest request) throws ApiException {
        String path = request.path.replaceAll("^/+", "");
        Market market = path.indexOf('/') > 0 ? markets.get(path.substring(0, path.indexOf('/'))) : null;
        if (market == null) {
            throw new ApiException("未选择市场");
        }
        return market;
    }

    private List<JSONObject> organizationsOf(String market, String phone) {
        List<JSONObject> result = new ArrayList<>();
        for (Organization organization : organizations.values()) {
            if (organization.market.equals(market) && organization.members.containsKey(phone)) {
                JSONObject item = new JSONObject();
                item.put("id", organization.id);
                item.put("name", organization.name);
                item.put("arbitrationCommission", organization.arbitrationCommission);
                result.add(item);
            }
        }
        return result;
    }

    private boolean isMember(String phone) {
        for (Organization organization : organizations.values()) {
            if (organization.members.containsKey(phone)) {
                return true;
            }
        }
        return false;
    }

    private String member(ApiRequest request, String phone) throws ApiException {
        if (organizationsOf(market(request).url, phone).isEmpty()) {
            throw new ApiException("该手机号未在此市场备案");
        }
        return phone;
    }

    /** Makes a new four-digit code for the phone; the SMS or voice call would deliver it. */
    private Object sendCode(String phone) {
        codes.put(phone, String.format("%04d", random.nextInt(10000)));
        return null;
    }

    private Object checkCode(String phone, String code) throws ApiException {
        if (!code.equals(codes.get(phone))) {
            throw new ApiException("验证码错误");
        }
        return null;
    }

    /**
     * Checks the phone's code and issues an X.509 certificate for the CSR (PKCS#10, Base64):
     * its subject and public key, signed by this server's key.
     */
    private Object applyCert(ApiRequest request) throws Exception {
        String phone = request.need("phone");
        checkCode(phone, request.need("code"));
        List<byte[]> info = elements(elements(Base64.getDecoder().decode(request.need("csr"))).get(0));
        if (caKey == null) {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            caKey = generator.generateKeyPair();
        }
        byte[] algorithm = der(0x30, der(0x06, new byte[]{0x2a, (byte) 0x86, 0x48, (byte) 0x86, (byte) 0xf7, 0x0d, 1, 1, 11}), der(0x05));
        byte[] issuer = der(0x30, der(0x31, der(0x30, der(0x06, new byte[]{0x55, 4, 3}),
                der(0x0c, "Arbitrate Stub CA".getBytes(StandardCharsets.UTF_8)))));
        SimpleDateFormat utc = new SimpleDateFormat("yyMMddHHmmss'Z'");
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        long now = System.currentTimeMillis();
        byte[] tbs = der(0x30, der(0xa0, der(0x02, new byte[]{2})),
                der(0x02, new BigInteger(63, random).toByteArray()), algorithm, issuer,
                der(0x30, der(0x17, utc.format(new Date(now)).getBytes(StandardCharsets.US_ASCII)),
                        der(0x17, utc.format(new Date(now + 365L * 24 * 3600 * 1000)).getBytes(StandardCharsets.US_ASCII))),
                info.get(1), info.get(2));
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign(caKey.getPrivate());
        signature.update(tbs);
        byte[] sign = signature.sign();
        byte[] bits = new byte[sign.length + 1];
        System.arraycopy(sign, 0, bits, 1, sign.length);
        byte[] certificate = der(0x30, tbs, algorithm, der(0x03, bits));
        certificates.put(phone, certificate);

        JSONObject body = new JSONObject();
        body.put("certSignBuf", Base64.getEncoder().encodeToString(certificate));
        Market market = markets.get(request.path.replaceAll("^/+", "").split("/")[0]);
        body.put("logo", market == null ? null : market.logo);
        return body;
    }

    /** One DER element: tag, length, and the parts as its content. */
    static byte[] der(int tag, byte[]... parts) {
        ByteArrayOutputStream content = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            content.write(part, 0, part.length);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(tag);
        int length = content.size();
        if (length < 0x80) {
            out.write(length);
        } else {
            byte[] size = BigInteger.valueOf(length).toByteArray();
            int skip = size[0] == 0 ? 1 : 0;
            out.write(0x80 | (size.length - skip));
            out.write(size, skip, size.length - skip);
        }
        out.write(content.toByteArray(), 0, length);
        return out.toByteArray();
    }

    /** The elements (whole, with tag and length) inside a constructed DER element. */
    static List<byte[]> elements(byte[] der) {
        List<byte[]> result = new ArrayList<>();
        int at = contentStart(der, 0);
        while (at < der.length) {
            int start = contentStart(der, at);
            int end = start + contentLength(der, at);
            byte[] element = new byte[end - at];
            System.arraycopy(der, at, element, 0, element.length);
            result.add(element);
            at = end;
        }
        return result;
    }

    private static int contentStart(byte[] der, int at) {
        int first = der[at + 1] & 0xff;
        return at + 2 + (first < 0x80 ? 0 : first & 0x7f);
    }

    private static int contentLength(byte[] der, int at) {
        int first = der[at + 1] & 0xff;
        if (first < 0x80) {
            return first;
        }
        int length = 0;
        for (int i = 0; i < (first & 0x7f); i++) {
            length = (length << 8) | (der[at + 2 + i] & 0xff);
        }
        return length;
    }

    private static int indexOf(byte[] data, byte[] pattern) {
        outer:
        for (int i = 0; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
