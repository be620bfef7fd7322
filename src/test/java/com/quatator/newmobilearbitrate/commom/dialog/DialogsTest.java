/*
 * Each test opens one dialog over a plain FragmentActivity, drives its widgets directly and checks
 * what reached the shared results list and whether the fragment is still added. show() commits the
 * dialog and runs the main looper so its view exists before it is queried. idle() is called again
 * after clicks that dismiss, because removal happens in a later transaction. Dialogs opened by
 * other code (the identity screen's amount check, DialogUtils, the deferred UI factory) are found
 * as the first fragment in the manager, or are taken from the factory's return value.
 */
package com.quatator.newmobilearbitrate.commom.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.almevik.uilib.utils.ToastUtil;

import com.quatator.mobilearbitrateoa.client.DeferUtilsManager;
import com.quatator.mobilearbitrateoa.commom.dialog.bean.UpdateInfo;
import com.quatator.newmobilearbitrate.R;
import com.quatator.newmobilearbitrate.api.datamodel.response.FindPhoneResponse;
import com.quatator.newmobilearbitrate.cache.UserInfoCacheManager;
import com.quatator.newmobilearbitrate.commom.dialog.bean.OnItemClickListener;
import com.quatator.newmobilearbitrate.function.affirm.bean.SummitCasePeopleInfo;
import com.quatator.newmobilearbitrate.function.affirm.view.AffirmSelectIdentityActivity;
import com.quatator.newmobilearbitrate.function.login.bean.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The shared dialogs: each opens over a screen and hands back what was typed or picked.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    private FragmentActivity activity;
    /**
     * Callback results in order of arrival; JUnit creates a new instance for each test, so the
     * list starts empty every time.
     */
    private final List<Object> results = new ArrayList<>();

    @Before
    public void setUp() {
        // A fresh activity for each test; every dialog is shown in its fragment manager.
        activity = Robolectric.setupActivity(FragmentActivity.class);
        // a toast loop left by an earlier test would swallow this test's toasts
        ToastUtil.CancelNoAutoCancelToast();
    }

    /**
     * getView() is non-null only after the pending fragment transaction has run, which idle()
     * brings about.
     */
    private View show(DialogFragment dialog) {
        dialog.show(activity.getSupportFragmentManager(), null);
        idle();
        return dialog.getView();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    @Test
    public void baileeNameDialogReturnsWhatWasTyped() {
        InputBaileeNameDialog dialog = InputBaileeNameDialog.start();
        dialog.setCallback(results::add);
        View root = show(dialog);

        // Confirm hands back the typed text unchanged, as the single entry in results.
        type(root, R.id.et_input_info, "某某公司");
        root.findViewById(R.id.bt_affirm).performClick();
        assertEquals(Arrays.asList("某某公司"), results);

        // Cancel dismisses; the extra idle lets the removal finish before isAdded is checked.
        root.findViewById(R.id.bt_cancel).performClick();
        idle();
        assertFalse(dialog.isAdded());
    }

    @Test
    public void bankCardDialogShowsTheLastNumberAndReturnsTheNewOne() {
        // The previous number is passed in and shown grouped in fours: 16 digits become four
        // groups of four.
        InputBankCardDialog dialog = InputBankCardDialog.start("6222020200112233", results::add);
        View root = show(dialog);
        EditText number = root.findViewById(R.id.et_back_card_number);
        assertEquals("6222 0202 0011 2233", number.getText().toString());

        // A 19-digit number comes back grouped the same way, with the last group holding the
        // remaining three digits: 6217 0000 1111 2222 333.
        number.setText("6217000011112222333");
        root.findViewById(R.id.tv_confirm).performClick();
        idle();
        assertEquals(Arrays.asList("6217 0000 1111 2222 333"), results);
        assertFalse(dialog.isAdded());
    }

    @Test
    public void contractAmountDialogRefusesAnAmountTooLong() {
        // The second argument becomes the dialog's message text; the first is given as null here.
        InputContractAmountDialog dialog = InputContractAmountDialog.start(null, "请输入所签署的合同金额", results::add);
        View root = show(dialog);
        assertEquals("请输入所签署的合同金额", ((TextView) root.findViewById(R.id.tv_message)).getText().toString());

        // Thirteen digits before the point exceed the limit of twelve, so confirm is refused: only
        // a toast appears, nothing is added to results and the dialog stays open for another try.
        type(root, R.id.et_back_card_number, "1234567890123");
        root.findViewById(R.id.tv_confirm).performClick();
        idle();
        assertTrue(results.isEmpty());
        assertEquals("你输入的金额不符合要求，最多位数为小数点前12位小数点后三位", ShadowToast.getTextOfLatestToast());

        // 1010.5 is within the limits. The uppercase Chinese amount updates while the text
        // changes, before any confirm: one thousand, no hundreds, one ten, five tenths.
        type(root, R.id.et_back_card_number, "1010.5");
        assertEquals("壹仟零壹拾元伍角", ((TextView) root.findViewById(R.id.tv_chinese)).getText().toString());
        root.findViewById(R.id.tv_confirm).performClick();
        idle();
        assertEquals(Arrays.asList("1010.5"), results);
        assertFalse(dialog.isAdded());
    }

    @Test
    public void anEmptyLoanAmountIsCaught() {
        // The user cache is a shared singleton. With "amount" in the user's define list and a new
        // case, starting the identity screen first shows an amount dialog in the calling
        // activity's fragment manager.
        UserInfo userInfo = new UserInfo();
        userInfo.setDefine(Arrays.asList("amount"));
        UserInfoCacheManager.get().saveUserInfo(userInfo);
        SummitCasePeopleInfo info = new SummitCasePeopleInfo();
        info.setIsNewCase(true);

        AffirmSelectIdentityActivity.startActivity(activity, info, new ArrayList<>());
        idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // Confirming with the amount left empty gives the toast, starts no screen and leaves the
        // loan-amount flag false.
        dialog.getView().findViewById(R.id.tv_confirm).performClick();
        idle();

        assertEquals("案件标的额不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(info.isInputLoanAmount());
    }

    @Test
    public void twoButtonHintRunsTheCallbackOfTheSecondButton() {
        // The given label is used for the second button, and only that button runs the callback.
        DialogUtils.showHintTwoButtonDialog(activity, "确认删除该案件？", "删除", results::add);
        idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().getFragments().get(0);
        View root = dialog.getView();
        assertEquals("确认删除该案件？", ((TextView) root.findViewById(R.id.tv_message)).getText().toString());

        // Only TextView children count as buttons; the last one found is expected to be the second
        // button.
        ViewGroup buttons = root.findViewById(R.id.ll_button_container);
        TextView last = null;
        for (int i = 0; i < buttons.getChildCount(); i++) {
            if (buttons.getChildAt(i) instanceof TextView) {
                last = (TextView) buttons.getChildAt(i);
            }
        }
        assertEquals("删除", last.getText().toString());
        last.performClick();
        idle();
        // The callback ran once; the value it received is not examined.
        assertEquals(1, results.size());
        assertFalse(dialog.isAdded());
    }

    @Test
    public void marketListDialogGivesTheIndexOfTheMarketPicked() {
        FindPhoneResponse.Markets markets = new FindPhoneResponse.Markets();
        List<FindPhoneResponse.Markets.Market> list = new ArrayList<>();
        for (String name : new String[]{"武汉仲裁委", "襄阳仲裁委"}) {
            FindPhoneResponse.Markets.Market market = new FindPhoneResponse.Markets.Market();
            market.setMarketName(name);
            list.add(market);
        }
        markets.setResult(list);
        SelectMarketListDialog dialog = SelectMarketListDialog.start(markets);
        dialog.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                results.add(position);
            }
        });
        View root = show(dialog);

        ViewGroup rows = root.findViewById(R.id.rv_main);
        // Two markets give three rows: row 0 holds the close button, so market rows begin at 1.
        assertEquals(3, rows.getChildCount());
        assertEquals("襄阳仲裁委", ((TextView) rows.getChildAt(2).findViewById(R.id.tv_market_name)).getText().toString());
        rows.getChildAt(2).performClick();
        // The listener gets the market's index in the list (1 for the second market), not the row
        // index 2.
        assertEquals(Arrays.asList(1), results);

        rows.getChildAt(0).findViewById(R.id.img_bt_close).performClick();
        idle();
        assertFalse(dialog.isAdded());
    }

    @Test
    public void recognitionHintDialogRunsPassOrNoPass() {
        // The message is shown, and each button has its own callback that adds a marker.
        RecognitionHintDialog dialog = RecognitionHintDialog.start("识别结果与证件不符", o -> results.add("pass"), o -> results.add("noPass"));
        View root = show(dialog);
        assertEquals("识别结果与证件不符", ((TextView) root.findViewById(R.id.tv_message)).getText().toString());

        root.findViewById(R.id.tv_no_pass).performClick();
        idle();
        // Only the no-pass callback ran, and the dialog dismissed itself.
        assertEquals(Arrays.asList("noPass"), results);
        assertFalse(dialog.isAdded());
    }

    @Test
    public void updateDialogOfTheAppShowsTheReleaseAndHandsItsDownloadOn() {
        UpdateInfo release = new UpdateInfo("修复若干问题", "http://127.0.0.1/app.apk", "1.1", "2");
        // Reached through the deferred UI factory, which also confirms that the factory returns an
        // UpdateDialog.
        DialogFragment dialog = DeferUtilsManager.get().getIUIDefer().createUploadDialog(release);
        View root = show(dialog);
        assertTrue(dialog instanceof UpdateDialog);
        assertEquals("1.1", ((TextView) root.findViewById(R.id.tv_update_version_name)).getText().toString());
        assertEquals("修复若干问题", ((TextView) root.findViewById(R.id.tv_update_content)).getText().toString());

        // The update button starts a VIEW intent on the download URL and leaves the dialog added.
        root.findViewById(R.id.bt_update).performClick();
        Intent download = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://127.0.0.1/app.apk", download.getDataString());
        assertTrue(dialog.isAdded());
    }
}
