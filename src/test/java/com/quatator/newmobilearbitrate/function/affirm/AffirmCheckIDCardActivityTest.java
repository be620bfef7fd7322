/*
 * Exercises the ID-card check screen under Robolectric. Each test logs in, builds
 * AffirmCheckIDCardActivity from a SummitCasePeopleInfo passed in the intent, and presses the
 * check button. It then asserts on the toasts, dialogs, field colours, started activities or the
 * stub server's request log. One test binds a Bluetooth reader in the shadow adapter and puts a
 * card on it through the static Shell.cardOnReader. Another registers the person with the stub
 * CheckModule and follows the online refusal into the bank-card dialog until the protocol-book
 * screen opens. The @After method resets the static reader state so that no card or reader carries
 * over between tests.
 */
package com.quatator.newmobilearbitrate.function.affirm;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;


import com.identity.Shell;
import com.quatator.newmobilearbitrate.R;
import com.quatator.newmobilearbitrate.api.AppClientSetting;
import com.quatator.newmobilearbitrate.cache.UserInfoCacheManager;
import com.quatator.newmobilearbitrate.check.devicemanger.BluetoothReadIDCardDeviceReader;
import com.quatator.newmobilearbitrate.device.bean.BluetoothInfo;
import com.quatator.newmobilearbitrate.function.affirm.bean.SummitCasePeopleInfo;
import com.quatator.newmobilearbitrate.function.affirm.view.AffirmCheckIDCardActivity;
import com.quatator.newmobilearbitrate.function.affirm.view.AffirmTakeProtocolBookActivity;
import com.quatator.newmobilearbitrate.function.login.bean.UserInfo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

import stubserver.CheckModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The person's card: read by the bound reader and compared with what was entered, or entered by
 * hand, checked, confirmed twice, and where the online check refuses it, the bank card stands in.
 */
public class AffirmCheckIDCardActivityTest extends AffirmTestBase {
    /**
     * One value serves as both the shadow remote device's address and the address in the cached
     * BluetoothInfo, so both describe the same reader.
     */
    private static final String READER_MAC = "00:11:22:33:AA:BB";

    /**
     * Runs after every test. Shell.cardOnReader and the reader returned by
     * BluetoothReadIDCardDeviceReader.get() are static, so without this a card or reader set up by
     * one test would still be present in the next.
     */
    @After
    public void takeTheCardOff() {
        Shell.cardOnReader = null;
        BluetoothReadIDCardDeviceReader.get().onDestroy();
    }

    /**
     * Builds and sets up the check screen for a borrower of case apply-1 with the given fields
     * under the "summitCasePeopleInfo" extra. setup() takes the activity through create, start and
     * resume before it is returned, so its views can be clicked at once.
     */
    private static AffirmCheckIDCardActivity open(String name, String idNumber, String address) {
        SummitCasePeopleInfo info = new SummitCasePeopleInfo();
        info.setApplyId("apply-1");
        info.setPersonType(SummitCasePeopleInfo.PERSON_TYPE_BORROWER);
        info.setName(name);
        info.setIdNum(idNumber);
        info.setAddress(address);
        return Robolectric.buildActivity(AffirmCheckIDCardActivity.class, new Intent().putExtra("summitCasePeopleInfo", info)).setup().get();
    }

    @Test
    public void anEmptyNameIsCaught() {
        login(UserInfo.OPERATE_TYPE_PROPOSER);
        AffirmCheckIDCardActivity check = open("", "110101199001011234", "某市某路1号");

        // The name is empty while the ID number and address are filled, so the name is the only
        // field that can fail validation.
        click(check, R.id.bt_read_id_card_check);
        // The test answers the dialog with "已核对" before looking for the toast; the assertions
        // below expect the refusal only after that answer.
        clickDialog(check, "已核对");

        // The toast says the name cannot be empty, and because no activity was started the flow
        // stays on this screen.
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(check).getNextStartedActivity());
    }

    @Test
    public void aCardOnTheReaderThatIsNotTheEnteredOneIsRefused() throws Exception {
        login(UserInfo.OPERATE_TYPE_PROPOSER, "readCard");
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // The adapter is enabled and the named reader made its only bonded device before the
        // activity is built.
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice reader = adapter.getRemoteDevice(READER_MAC);
        shadowOf(reader).setName("身份证读卡器");
        shadowOf(adapter).setBondedDevices(Collections.singleton(reader));
        // Records the same name and address as the app's stored device of the new type, matching
        // the bonded device above.
        UserInfoCacheManager.get().updateBluetoothDevice(AppClientSetting.BLUETOOTH_DEVICE_TYPE_NEW,
                new BluetoothInfo("身份证读卡器", READER_MAC));
        // The card's ID number equals the entered one but its name differs, so the expected
        // outcome is that the name alone is flagged.
        JSONObject card = new JSONObject();
        card.put("name", "李四");
        card.put("idNumber", "110101199001011234");
        card.put("termBegin", "20150301");
        card.put("termEnd", "20350301");
        // The Shell stub hands these UTF-8 JSON bytes back as the card read from the reader.
        Shell.cardOnReader = card.toString().getBytes(StandardCharsets.UTF_8);
        Application app = RuntimeEnvironment.getApplication();
        // Permissions are granted before the activity is created.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN);
        AffirmCheckIDCardActivity check = open("张三", "110101199001011234", "某市某路1号");

        click(check, R.id.bt_read_id_card_check);
        // The read happens asynchronously, so the test polls until the dialog reporting the name
        // mismatch appears.
        waitUntil(() -> dialogShows(check, "校验未通过,身份证姓名不一致,请核对红色文字信息"));

        // Only the mismatched name field turns red, while the matching ID number stays black.
        assertEquals(Color.RED, ((EditText) check.findViewById(R.id.et_name)).getCurrentTextColor());
        assertEquals(Color.BLACK, ((EditText) check.findViewById(R.id.et_id_number)).getCurrentTextColor());
        // The mismatch is caught locally: the stub server received no request.
        assertTrue(server.getRequestLog().isEmpty());
    }

    @Test
    public void aCardRefusedOnlineIsVouchedForByTheBankCard() throws Exception {
        login(UserInfo.OPERATE_TYPE_PROPOSER, "safety");
        // The registered valid date and bank card are what the hand-entered card and the dialog's
        // input are checked against.
        CheckModule.Person person = new CheckModule.Person("110101199001011234", "张三");
        person.validDate = "20350301";
        person.bankCard = "6222000011112222";
        server.module(CheckModule.class).people.put(person.idNumber, person);
        AffirmCheckIDCardActivity check = open("张三", person.idNumber, "某市某路1号");

        click(check, R.id.bt_read_id_card_check);
        clickDialog(check, "已核对");
        // Two dialogs are confirmed in turn, and each needs its own "已核对".
        clickDialog(check, "已核对");
        // 手工录入按长期核对，与登记的有效期不符
        waitUntil(() -> "证件有效期不一致".equals(ShadowToast.getTextOfLatestToast()));
        // Idling lets the bank-card dialog fragment attach its view after the toast.
        idle();
        View bankCard = null;
        // The dialog is found by the bank-card field in its view rather than by tag, and the last
        // matching fragment wins; the cast below fails with a NullPointerException if none
        // matched.
        for (Fragment fragment : check.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment && fragment.getView() != null
                    && fragment.getView().findViewById(R.id.et_back_card_number) != null) {
                bankCard = fragment.getView();
            }
        }
        ((EditText) bankCard.findViewById(R.id.et_back_card_number)).setText(person.bankCard);
        bankCard.findViewById(R.id.tv_confirm).performClick();

        // The protocol-book screen receives the person with name and address unchanged.
        SummitCasePeopleInfo checked = next(check, AffirmTakeProtocolBookActivity.class).getIntent().getParcelableExtra("summitCasePeopleInfo");
        assertEquals("张三", checked.getName());
        assertEquals("某市某路1号", checked.getAddress());
    }
}
