/*
 * Runs the ID-card check models and two recognition models against the stub server's CheckModule,
 * with CheckTestView as the view. setUp saves a cached user, organization, market and selected
 * collector, initialises Common, registers one person in CheckModule and writes that person's card
 * image to a file. Each test calls a model method, waits through waitUntil for the callback's key
 * to appear in the view's results, and asserts on the stored value. tearDown clears the card
 * placed on Shell's static reader slot and destroys the Bluetooth reader singleton, so neither
 * carries into the next test.
 */
package com.quatator.newmobilearbitrate.check;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Base64;

import cn.almevik.androidsupport.bluetooth.Bluetooth;

import com.Common;
import com.identity.Shell;
import com.quatator.newmobilearbitrate.StubServerTest;
import com.quatator.newmobilearbitrate.api.AppClientSetting;
import com.quatator.newmobilearbitrate.api.datamodel.response.FindPhoneResponse;
import com.quatator.newmobilearbitrate.cache.MarketCacheManager;
import com.quatator.newmobilearbitrate.cache.OrganizationManager;
import com.quatator.newmobilearbitrate.cache.UserCacheManager;
import com.quatator.newmobilearbitrate.cache.UserInfoCacheManager;
import com.quatator.newmobilearbitrate.check.base.model.AffirmCheckIDCardBaseModel;
import com.quatator.newmobilearbitrate.check.base.model.ArbitrateCheckIDCardBaseModel;
import com.quatator.newmobilearbitrate.check.base.model.CarLoanCheckIDCardBaseModel;
import com.quatator.newmobilearbitrate.check.base.model.ConfirmCheckIDCardBaseModel;
import com.quatator.newmobilearbitrate.check.devicemanger.BluetoothReadIDCardDeviceReader;
import com.quatator.newmobilearbitrate.check.devicemanger.bean.CardInfo;
import com.quatator.newmobilearbitrate.device.bean.BluetoothInfo;
import com.quatator.newmobilearbitrate.function.affirm.bean.CheckUserPhotoResultBean;
import com.quatator.newmobilearbitrate.function.affirm.bean.IDCardBean;
import com.quatator.newmobilearbitrate.function.affirm.model.AffirmTakeIDCardModel;
import com.quatator.newmobilearbitrate.function.carloan.model.CarLoanTakeIDCardModel;
import com.quatator.newmobilearbitrate.function.login.bean.Collector;
import com.quatator.newmobilearbitrate.function.login.bean.Organization;
import com.quatator.newmobilearbitrate.function.login.bean.UserInfo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import stubserver.CheckModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The ID-card checks every case flow runs, through the check models (and the flows' recognition
 * models) against the server's registered people: card recognition from a photo, the card read by
 * the bound reader and its chip photo compared with the registered face, the online card and bank
 * card checks.
 */
public class IDCardChecksTest extends StubServerTest {
    /**
     * The reader's address. The bonded device, the BluetoothInfo and the hand-built Bluetooth all
     * use this same value.
     */
    private static final String READER_MAC = "00:11:22:33:AA:BB";
    /**
     * The key under which the person is registered in CheckModule, and the number the checks are
     * expected to return.
     */
    private static final String ID_NUMBER = "110101199001011234";

    /**
     * JUnit creates a fresh test instance for each test, so results start empty every time.
     */
    private final CheckTestView view = new CheckTestView();
    private CheckModule.Person person;
    private String cardFrontPath;

    @Before
    public void setUp() throws Exception {
        // 登录后留下的用户、机构和市场，用户绑定了新版读卡器
        UserInfo userInfo = new UserInfo();
        userInfo.setBluetoothDeviceType(AppClientSetting.BLUETOOTH_DEVICE_TYPE_NEW);
        // The cache singletons are filled before any model is created, so the logged-in state is
        // in place when the checks run.
        UserInfoCacheManager.get().saveUserInfo(userInfo);
        Organization organization = new Organization();
        organization.setId("org-1");
        OrganizationManager.get().saveOrganization(organization);
        FindPhoneResponse.Markets.Market market = new FindPhoneResponse.Markets.Market();
        market.setUrl("market-1");
        MarketCacheManager.get().saveMarket(market);
        Collector collector = new Collector();
        collector.setId("collector-1");
        UserCacheManager.get().saveSelectCollector(collector);
        Common.init(RuntimeEnvironment.getApplication());

        // The registered person. The face is a dark-grey oval and the card image a blue oval, both
        // JPEG-encoded, so they differ. The bank card number has no spaces.
        person = new CheckModule.Person(ID_NUMBER, "张三");
        person.address = "某市某路1号";
        person.validDate = "20350301";
        person.bankCard = "6222000011112222";
        person.face = jpeg(face(Color.DKGRAY));
        person.cardImage = jpeg(face(Color.BLUE));
        server.module(CheckModule.class).people.put(ID_NUMBER, person);
        // The card image saved as a file serves as the card front photo for both recognition and
        // face comparison.
        cardFrontPath = write("front.jpg", person.cardImage);
    }

    @After
    public void tearDown() {
        // cardOnReader is static; clearing it keeps a later test, such as the unreadable-card one,
        // from finding a card.
        Shell.cardOnReader = null;
        // Destroying the reader singleton stops a connection made in one test from being reused by
        // the next.
        BluetoothReadIDCardDeviceReader.get().onDestroy();
    }

    @Test
    public void cardReadByTheBoundReaderAndItsPhotoComparedWithTheRegisteredFace() throws Exception {
        // The adapter is enabled, with the reader as its only bonded device, named as in the
        // BluetoothInfo below.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice reader = adapter.getRemoteDevice(READER_MAC);
        shadowOf(reader).setName("身份证读卡器");
        shadowOf(adapter).setBondedDevices(Collections.singleton(reader));
        JSONObject card = new JSONObject();
        card.put("name", "张三");
        card.put("idNumber", ID_NUMBER);
        card.put("termBegin", "20150301");
        card.put("termEnd", "20350301");
        // The chip photo is the registered face bytes, Base64-encoded without line breaks.
        card.put("photo", Base64.encodeToString(person.face, Base64.NO_WRAP));
        // The card JSON, as UTF-8 bytes, goes into Shell's static slot, where the read finds it.
        Shell.cardOnReader = card.toString().getBytes(StandardCharsets.UTF_8);
        ConfirmCheckIDCardBaseModel<CheckTestView> model = new ConfirmCheckIDCardBaseModel<>();
        model.attachView(view);

        // The steps are chained: connect, keep the Bluetooth the view received, read the card into
        // a CardInfo, then compare its chip photo with the card front. Each step waits for its own
        // key.
        model.connectBluetooth(new BluetoothInfo("身份证读卡器", READER_MAC));
        waitUntil(() -> view.results.containsKey("connectBluetoothSuccess"));
        model.getIDCardInfoFromBluetooth((Bluetooth) view.results.get("connectBluetoothSuccess"));
        waitUntil(() -> view.results.containsKey("readIDCardFromBluetoothSuccess"));
        CardInfo cardInfo = (CardInfo) view.results.get("readIDCardFromBluetoothSuccess");
        model.checkUserPhoto("apply-1", cardInfo.getIdCardPhotoPath(), cardFrontPath);
        waitUntil(() -> view.results.containsKey("checkUserPhotoSuccess"));

        assertEquals(ID_NUMBER, cardInfo.getIndentityCard());
        assertEquals("20350301", cardInfo.getEndDate());
        // 芯片照片经JPEG保存后与登记的照片几乎一样
        String similarity = ((CheckUserPhotoResultBean) view.results.get("checkUserPhotoSuccess")).getSimilarity();
        // The similarity arrives as a string and is parsed as a number. Passing it as the
        // assertion message shows the actual value if the check fails.
        assertTrue(similarity, Double.parseDouble(similarity) > 95);
    }

    @Test
    public void cardNotOnTheReaderIsReportedUnreadable() throws Exception {
        // No adapter setup and no card in Shell's slot, so the read fails.
        BluetoothDevice reader = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(READER_MAC);
        AffirmCheckIDCardBaseModel<CheckTestView> model = new AffirmCheckIDCardBaseModel<>();
        model.attachView(view);

        // The Bluetooth is built directly, skipping the connect step.
        model.getIDCardInfoFromBluetooth(new Bluetooth(reader, "身份证读卡器", READER_MAC));
        waitUntil(() -> view.results.containsKey("readIDCardFromBluetoothFail"));

        // The message says that repeated reads could not read anything, and that the card may be
        // demagnetised or not placed on the reader.
        assertEquals("多次读取无法读取,可能身份证消磁或未放置身份证", view.results.get("readIDCardFromBluetoothFail"));
    }

    @Test
    public void faceThatCannotBeReadFailsTheCompare() throws Exception {
        ArbitrateCheckIDCardBaseModel<CheckTestView> model = new ArbitrateCheckIDCardBaseModel<>();
        model.attachView(view);

        // The file holds text bytes, not an image. The failure message says the face comparison
        // failed because no face could be recognised in the photo.
        model.checkUserPhoto("apply-1", write("face.jpg", "no photo".getBytes(StandardCharsets.UTF_8)), cardFrontPath);
        waitUntil(() -> view.results.containsKey("checkUserPhotoFail"));

        assertEquals("人脸比对失败，照片中无法识别人脸", view.results.get("checkUserPhotoFail"));
    }

    @Test
    public void carLoanFaceComparedWithTheRegisteredFace() throws Exception {
        CarLoanCheckIDCardBaseModel<CheckTestView> model = new CarLoanCheckIDCardBaseModel<>();
        model.attachView(view);

        // A light-grey oval compared with the registered dark-grey face, which should score below
        // 80.
        model.checkUserPhoto("apply-1", write("face.jpg", jpeg(face(Color.LTGRAY))), cardFrontPath);
        waitUntil(() -> view.results.containsKey("checkUserPhotoSuccess"));

        // 另一个人的照片
        String similarity = ((CheckUserPhotoResultBean) view.results.get("checkUserPhotoSuccess")).getSimilarity();
        assertTrue(similarity, Double.parseDouble(similarity) < 80);
    }

    @Test
    public void cardCheckedOnlineAgainstTheRegisteredPerson() throws Exception {
        ConfirmCheckIDCardBaseModel<CheckTestView> model = new ConfirmCheckIDCardBaseModel<>();
        model.attachView(view);

        model.checkIDCardFromNet("apply-1", ID_NUMBER, "张三", "20350301");
        // Both calls go through the same model. The second outcome lands under a different key, so
        // the first success cannot satisfy the second wait.
        waitUntil(() -> view.results.containsKey("checkIDCardSuccess"));
        // 手工录入时有效期按长期提交
        model.checkIDCardFromNet("apply-1", ID_NUMBER, "张三", "长期");
        waitUntil(() -> view.results.containsKey("checkIDCardFail"));

        // The failure message says the document validity does not match.
        assertEquals("证件有效期不一致", view.results.get("checkIDCardFail"));
    }

    @Test
    public void bankCardCheckedAgainstThePersonsCard() throws Exception {
        AffirmCheckIDCardBaseModel<CheckTestView> model = new AffirmCheckIDCardBaseModel<>();
        model.attachView(view);

        // The number is given with spaces while the registered one has none, and it still matches.
        // Changing the last group to 3333 gives the mismatch.
        model.checkBankCardNumberToIDCardFromNet("apply-1", ID_NUMBER, "张三", "6222 0000 1111 2222");
        waitUntil(() -> view.results.containsKey("checkBankCardNumberToIDCardFromNetSuccess"));
        model.checkBankCardNumberToIDCardFromNet("apply-1", ID_NUMBER, "张三", "6222 0000 1111 3333");
        waitUntil(() -> view.results.containsKey("checkBankCardNumberToIDCardFromNetFail"));

        // The failure message says the bank card does not match the identity information.
        assertEquals("银行卡与身份信息不一致", view.results.get("checkBankCardNumberToIDCardFromNetFail"));
    }

    @Test
    public void cardPhotoRecognizedAsTheRegisteredPerson() throws Exception {
        AffirmTakeIDCardModel model = new AffirmTakeIDCardModel();
        model.attachView(view);

        model.getIDCardInfoFromNet("apply-1", cardFrontPath);
        waitUntil(() -> view.results.containsKey("onGetIDCardSuccess"));
        // A green oval matches no registered card image, so recognition fails.
        model.getIDCardInfoFromNet("apply-1", write("other.jpg", jpeg(face(Color.GREEN))));
        waitUntil(() -> view.results.containsKey("onGetIDCardFail"));

        IDCardBean idCardBean = (IDCardBean) view.results.get("onGetIDCardSuccess");
        assertEquals("张三", idCardBean.getName());
        assertEquals(ID_NUMBER, idCardBean.getIdnumber());
        assertEquals("某市某路1号", idCardBean.getAddress());
        // The failure message asks for the card to be photographed again because recognition
        // failed.
        assertEquals("身份证识别失败，请重新拍摄", view.results.get("onGetIDCardFail"));
    }

    @Test
    public void carLoanCardPhotoRecognizedAsTheRegisteredPerson() throws Exception {
        CarLoanTakeIDCardModel model = new CarLoanTakeIDCardModel();
        model.attachView(view);

        // The car-loan model is checked along the same path, against the same registered card
        // image.
        model.getIDCardInfoFromNet("apply-1", cardFrontPath);
        waitUntil(() -> view.results.containsKey("onGetIDCardSuccess"));

        assertEquals(ID_NUMBER, ((IDCardBean) view.results.get("onGetIDCardSuccess")).getIdnumber());
    }

    /** A small picture: a face-like oval in the given colour on white. */
    private static Bitmap face(int color) {
        // This is a 16 by 20 bitmap. A pixel lies inside the oval when ((x-7.5)/6)² + ((y-9.5)/8)²
        // < 1. For example, (7,9) gives about 0.011 and takes the colour, while (0,0) gives
        // 1.5625+1.41 and stays white.
        Bitmap bitmap = Bitmap.createBitmap(16, 20, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 20; y++) {
            for (int x = 0; x < 16; x++) {
                double dx = (x - 7.5) / 6, dy = (y - 9.5) / 8;
                bitmap.setPixel(x, y, dx * dx + dy * dy < 1 ? color : Color.WHITE);
            }
        }
        return bitmap;
    }

    private static byte[] jpeg(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG at quality 90 is lossy, so a photo that is decoded and saved again comes out close
        // to the original but not equal to it.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    private static String write(String name, byte[] bytes) throws IOException {
        // The file goes into the cache directory under the given name, replacing any earlier file
        // of that name. The absolute path is what the models take.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file.getAbsolutePath();
    }
}
