package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import javax.imageio.ImageIO;

/**
 * The ID-card checks that every case flow runs, and the binding of a card reader (app/card/mark).
 * Answers come from the people and readers held here, which a flow's module or a test fills:
 * recognition finds the person whose registered card photo is the uploaded one, the card and bank
 * card checks compare the sent fields with the person's, and a face compare measures how alike the
 * uploaded face photo and the person's registered one are.
 */
public class CheckModule implements StubServer.Module {

    /** A person as the checks know them. */
    public static class Person {
        public final String idNumber;
        public final String name;
        public String address;
        /** 证件有效期止: yyyyMMdd or 长期 */
        public String validDate;
        public String bankCard;
        /** the photo of the card's front as the app uploads it */
        public byte[] cardImage;
        /** the registered face photo */
        public byte[] face;

        public Person(String idNumber, String name) {
            this.idNumber = idNumber;
            this.name = name;
        }
    }

    /** People by ID number. */
    public final Map<String, Person> people = new LinkedHashMap<>();
    /** Registered card readers by MAC address, with their kind: "1" old (cloud), "2" new. */
    public final Map<String, String> readers = new LinkedHashMap<>();
    /** The readers bound so far by MAC address, with their kind. */
    public final Map<String, String> bindings = new LinkedHashMap<>();

    @Override
    public void register(StubServer server) {
        server.route("app/card/mark", request -> bind(request.need("mark")));
        server.route("app/idcard/recognition", request -> recognize(request.files.get("pic")));
        server.route("app/apply/car/confirm/idcard/recognition", request -> recognize(request.files.get("file")));
        server.route("app/verify/idcard/photo", this::verifyCard);
        server.route("app/verify/idcard/creditCard", this::verifyBankCard);
        server.route("app/face/compare",
                request -> compare(request.files.get("userPhotoPath"), request.files.get("idCardPhotoPath")));
        server.route("app/apply/car/confirm/face/compare",
                request -> compare(request.files.get("file"), request.files.get("file2")));
    }

    private JSONObject bind(String mac) throws ApiException {
        String kind = readers.get(mac);
        if (kind == null) {
            throw new ApiException("设备未登记，不能绑定");
        }
        bindings.put(mac, kind);
        JSONObject body = new JSONObject();
        body.put("result", kind);
        return body;
    }

    private JSONObject recognize(byte[] cardImage) throws ApiException {
        Person person = personOnCard(cardImage);
        JSONObject body = new JSONObject();
        body.put("name", person.name);
        body.put("idnumber", person.idNumber);
        body.put("address", person.address);
        return body;
    }

    private Object verifyCard(ApiRequest request) throws ApiException {
        Person person = person(request.need("cardNo"), request.need("realName"));
        if (!Objects.equals(person.validDate, request.get("validDate"))) {
            throw new ApiException("证件有效期不一致");
        }
        return null;
    }

    private Object verifyBankCard(ApiRequest request) throws ApiException {
        Person person = person(request.need("cardNo"), request.need("realName"));
        if (person.bankCard == null || !person.bankCard.equals(request.need("creditCard"))) {
            throw new ApiException("银行卡与身份信息不一致");
        }
        return null;
    }

    private JSONObject compare(byte[] face, byte[] cardImage) throws ApiException {
        Person person = personOnCard(cardImage);
        BufferedImage registered = decode(person.face);
        if (registered == null) {
            throw new ApiException("人脸比对失败，未登记该人员的照片");
        }
        BufferedImage uploaded = decode(face);
        if (uploaded == null) {
            throw new ApiException("人脸比对失败，照片中无法识别人脸");
        }
        double[] a = gray(uploaded);
        double[] b = gray(registered);
        double difference = 0;
        for (int i = 0; i < a.length; i++) {
            difference += Math.abs(a[i] - b[i]);
        }
        double similarity = 100 * (1 - difference / a.length / 255);
        JSONObject body = new JSONObject();
        body.put("similarity", String.format(Locale.ROOT, "%.1f", similarity));
        return body;
    }

    private Person person(String idNumber, String name) throws ApiException {
        Person person = people.get(idNumber);
        if (person == null || !person.name.equals(name)) {
            throw new ApiException("身份证号与姓名不一致");
        }
        return person;
    }

    private Person personOnCard(byte[] cardImage) throws ApiException {
        if (cardImage == null || cardImage.length == 0) {
            throw new ApiException("请上传身份证照片");
        }
        for (Person person : people.values()) {
            if (Arrays.equals(person.cardImage, cardImage)) {
                return person;
            }
        }
        throw new ApiException("身份证识别失败，请重新拍摄");
    }

    private static BufferedImage decode(byte[] image) {
        try {
            return image == null ? null : ImageIO.read(new ByteArrayInputStream(image));
        } catch (IOException e) {
            return null;
        }
    }

    /** The image's mean gray in each cell of a 16 x 16 grid. */
    private static double[] gray(BufferedImage image) {
        int cells = 16;
        int width = image.getWidth();
        int height = image.getHeight();
        double[] grays = new double[cells * cells];
        for (int cell = 0; cell < grays.length; cell++) {
            // 每格至少一个像素，小图的格子可以重叠
            int left = cell % cells * width / cells;
            int top = cell / cells * height / cells;
            int right = Math.max(left + 1, (cell % cells + 1) * width / cells);
            int bottom = Math.max(top + 1, (cell / cells + 1) * height / cells);
            double sum = 0;
            for (int y = top; y < bottom; y++) {
                for (int x = left; x < right; x++) {
                    int rgb = image.getRGB(x, y);
                    sum += 0.299 * (rgb >> 16 & 0xff) + 0.587 * (rgb >> 8 & 0xff) + 0.114 * (rgb & 0xff);
                }
            }
            grays[cell] = sum / ((right - left) * (bottom - top));
        }
        return grays;
    }
}
