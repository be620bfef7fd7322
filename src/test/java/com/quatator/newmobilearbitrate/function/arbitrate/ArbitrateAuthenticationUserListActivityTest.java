/*
 * Drives the authenticated-user list with one offered row whose id matches a person cached in the
 * stub server's affirm module. It taps that row, then checks the screen reached next. The name and
 * id number are read from the parcelable carried to that screen. The two card JPEGs are checked
 * byte for byte against the files written under the arbitrate temp directory.
 */
package com.quatator.newmobilearbitrate.function.arbitrate;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;

import com.quatator.newmobilearbitrate.R;
import com.quatator.newmobilearbitrate.api.datamodel.response.GetAuthenticationUserListResponse;
import com.quatator.newmobilearbitrate.cache.ArbitrateFileCacheManager;
import com.quatator.newmobilearbitrate.function.affirm.bean.SummitCasePeopleInfo;
import com.quatator.newmobilearbitrate.function.arbitrate.view.ArbitrateAuthenticationUserListActivity;
import com.quatator.newmobilearbitrate.function.arbitrate.view.ArbitrateTakeHandArbitrateActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

import stubserver.AffirmModule;

/**
 * A person authenticated on the cloud taken over: the person's card photos and details come down
 * as a zip and the entry goes on at the hand-held photo.
 */
public class ArbitrateAuthenticationUserListActivityTest extends ArbitrateTestBase {

    @Test
    public void chosenPersonTakenOverWithTheirCardPhotos() throws Exception {
        // The key u1 is the id given to the offered row below; the test pairs them so the tapped
        // row resolves to this cached person.
        AffirmModule.CachedPerson cached = new AffirmModule.CachedPerson("郑七", "420101199001015678", "武汉市武昌区2号");
        // Front and back get different colours, so their bytes differ and a swap of the two files
        // would fail the assertions at the end.
        cached.cardFront = jpeg(Color.BLUE);
        cached.cardBack = jpeg(Color.RED);
        server.module(AffirmModule.class).cachedPeople.put("u1", cached);
        GetAuthenticationUserListResponse.CacheCasePeople offered = new GetAuthenticationUserListResponse.CacheCasePeople();
        offered.setId("u1");
        offered.setName("郑七");
        // Only the apply id and person type are set here, with no name or id number, so finding
        // them at the next screen shows they came from the cached person.
        SummitCasePeopleInfo info = new SummitCasePeopleInfo();
        info.setApplyId("a1");
        info.setPersonType("00");
        ArbitrateAuthenticationUserListActivity activity = Robolectric.buildActivity(ArbitrateAuthenticationUserListActivity.class,
                new Intent().putExtra("summitCasePeopleInfo", info)
                        .putExtra("cacheCasePeopleArrayList", new ArrayList<>(java.util.Collections.singletonList(offered)))).setup().get();

        // tapRow lays the list out at 1080 by 1920 before asking for position 0, since no view
        // holder exists until a layout pass has run.
        tapRow((RecyclerView) activity.findViewById(R.id.rv_main), 0);

        SummitCasePeopleInfo taken = follow(activity, ArbitrateTakeHandArbitrateActivity.class)
                .getIntent().getParcelableExtra("summitCasePeopleInfo");
        assertEquals("郑七", taken.getName());
        assertEquals("420101199001015678", taken.getIdNum());
        // The temp path is joined to the file names with no separator, so the path is expected to
        // end with one already.
        String temp = ArbitrateFileCacheManager.get().getArbitrateTempFileDirPath();
        assertArrayEquals(cached.cardFront, Files.readAllBytes(Paths.get(temp + "身份证正面.jpg")));
        assertArrayEquals(cached.cardBack, Files.readAllBytes(Paths.get(temp + "身份证反面.jpg")));
    }
}
