/*
 * Seeds the stub server with a bailee company under reference k1 and a person of type 05 whose
 * info points at k1. The same person's files hold two JPEGs. The detail activity is opened with
 * only the person's id and type, so everything shown must come from the server's answer. The test
 * waits for the single row, checks the company name resolved through k1 and the person's name, and
 * opens the photo viewer from the row. fetch then downloads one of the addresses handed to the
 * viewer, and its bytes must equal the JPEG put in.
 */
package com.quatator.newmobilearbitrate.function.arbitrate;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.quatator.newmobilearbitrate.R;
import com.quatator.newmobilearbitrate.commom.activity.ZoomImageActivity;
import com.quatator.newmobilearbitrate.function.arbitrate.bean.ArbitrateCasePeople;
import com.quatator.newmobilearbitrate.function.arbitrate.view.ArbitrateCasePeopleDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

import stubserver.AffirmModule;
import stubserver.ArbitrateModule;

/**
 * A person's detail as the server keeps it from the person's zip: the lender's agent with the
 * bailee company chosen, and the photos, each opened full size from the address the server gave.
 */
public class ArbitrateCasePeopleDetailActivityTest extends ArbitrateTestBase {

    @Test
    public void agentOfTheBaileeCompanyWithThePhotosOfTheZip() throws Exception {
        // The company's third argument, k1, is the value reservePeopleId refers to below.
        server.module(AffirmModule.class).companies.add(new AffirmModule.Company("org1", "06", "k1", "某某资产管理公司"));
        ArbitrateModule.Person person = addPerson(putCase("a1", "2026-01-01 09:00:00"), "吴六");
        person.info.put("personType", "05");
        // other is stored as a nested JSON object, not as a string, and it holds the link to the
        // bailee company.
        person.info.put("other", JSONObject.parseObject("{\"reservePeopleId\":\"k1\"}"));
        // The photos are keyed by name; the viewer is expected to list them in the order they are
        // put here.
        person.files.put("身份证正面", jpeg(Color.BLUE));
        person.files.put("手持文书", jpeg(Color.GREEN));
        ArbitrateCasePeople casePeople = new ArbitrateCasePeople();
        casePeople.setId(person.id);
        casePeople.setPersonType("05");

        ArbitrateCasePeopleDetailActivity activity = Robolectric.buildActivity(ArbitrateCasePeopleDetailActivity.class,
                new Intent().putExtra("arbitrateCasePeople", casePeople)).setup().get();
        RecyclerView detail = activity.findViewById(R.id.rv_root);
        // Exactly one row is awaited, as the detail fills in only after the server answers.
        waitUntil(() -> rows(detail) == 1);
        assertEquals("某某资产管理公司", ((TextView) rowView(detail, 0).findViewById(R.id.tv_trustee_name)).getText().toString());
        assertEquals("吴六", ((TextView) rowView(detail, 0).findViewById(R.id.tv_name)).getText().toString());

        rowView(detail, 0).findViewById(R.id.iv_more).performClick();
        Intent zoom = shadowOf(activity).getNextStartedActivity();
        assertEquals(ZoomImageActivity.class.getName(), zoom.getComponent().getClassName());
        assertEquals(Arrays.asList("身份证正面", "手持文书"), zoom.getStringArrayListExtra("photoNames"));
        // Index 1 of the paths is read against the second name, 手持文书, so both lists must run in
        // the same order.
        List<String> urls = zoom.getStringArrayListExtra("photoPaths");
        assertArrayEquals(person.files.get("手持文书"), fetch(urls.get(1)));
    }

    /**
     * Reads the whole stream in 8 KB chunks until read returns -1. A read may fill less than the
     * buffer, so only the first n bytes of each chunk are written. The try block closes the stream
     * even when reading fails.
     */
    private static byte[] fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
