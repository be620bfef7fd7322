package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The update service, which the update SDK's stand-in (stubs/pgyer-update) asks for the app's
 * latest release: it holds the releases published to it, none at first, and answers the latest
 * as {"releaseNote","downloadURL","versionName","versionCode"}, or {} while there is none. Its
 * checks are no requests of the app's server, so they stay out of the request log.
 */
public class UpdateModule implements StubServer.Module {

    /** The releases published so far, oldest first. */
    public final List<JSONObject> releases = new ArrayList<>();

    @Override
    public void register(StubServer server) {
        server.service("update/latest", request -> new StubServer.Plain(
                releases.isEmpty() ? new JSONObject() : releases.get(releases.size() - 1)));
    }

    public void publish(int versionCode, String versionName, String releaseNote, String downloadURL) {
        JSONObject release = new JSONObject(true);
        release.put("releaseNote", releaseNote);
        release.put("downloadURL", downloadURL);
        release.put("versionName", versionName);
        release.put("versionCode", String.valueOf(versionCode));
        releases.add(release);
    }
}
