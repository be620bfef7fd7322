/*
 * Opens the hand-entry screen with a bare person (apply id and type only) and types the fields. A
 * 10-character ID number is rejected after the confirmation with a format toast. The full
 * 18-character number, confirmed twice, goes on to the hand-held photo screen. The typed name and
 * number are then read back from json.txt in the entry's temp directory.
 */
package com.quatator.newmobilearbitrate.function.arbitrate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.quatator.newmobilearbitrate.R;
import com.quatator.newmobilearbitrate.cache.ArbitrateFileCacheManager;
import com.quatator.newmobilearbitrate.function.affirm.bean.SummitCasePeopleInfo;
import com.quatator.newmobilearbitrate.function.arbitrate.view.ArbitrateInputUserInfoActivity;
import com.quatator.newmobilearbitrate.function.arbitrate.view.ArbitrateTakeHandArbitrateActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The person typed by hand (the screen of the other version, which nothing opens now): a wrong ID
 * number refused, then the person kept in the entry's json.txt before the hand-held photo.
 */
public class ArbitrateInputUserInfoActivityTest extends ArbitrateTestBase {

    @Test
    public void typedPersonKeptForThePeopleZip() throws Exception {
        // Only the apply id and type are set; the name, number and address come from the typed
        // fields.
        SummitCasePeopleInfo info = new SummitCasePeopleInfo();
        info.setApplyId("a1");
        info.setPersonType("00");
        ArbitrateInputUserInfoActivity activity = Robolectric.buildActivity(ArbitrateInputUserInfoActivity.class,
                new Intent().putExtra("summitCasePeopleInfo", info)).setup().get();
        EditText idNumber = activity.findViewById(R.id.et_id_number);
        ((EditText) activity.findViewById(R.id.et_name)).setText("王五");
        ((EditText) activity.findViewById(R.id.et_address)).setText("武汉市江岸区1号");
        // Ten characters: the screen answers the confirmation with the format toast instead of
        // moving on.
        idNumber.setText("4201011990");
        activity.findViewById(R.id.bt_read_id_card_check).performClick();
        tapDialogButton("已核对");
        assertEquals("身份证格式不正确", ShadowToast.getTextOfLatestToast());

        idNumber.setText("420101199001011234");
        activity.findViewById(R.id.bt_read_id_card_check).performClick();
        tapDialogButton("已核对");
        // The second confirmation, as in the full flow, is the one that starts the next screen.
        tapDialogButton("已核对");

        // The start can come after the tap returns, so the test waits for it before following.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        follow(activity, ArbitrateTakeHandArbitrateActivity.class);
        JSONObject kept = JSONObject.parseObject(new String(Files.readAllBytes(Paths.get(
                ArbitrateFileCacheManager.get().getArbitrateTempFileDirPath() + "json.txt")), StandardCharsets.UTF_8));
        // json.txt uses the keys "name" and "idNum", as read back here.
        assertEquals("王五", kept.getString("name"));
        assertEquals("420101199001011234", kept.getString("idNum"));
    }
}
