package com.quatator.newmobilearbitrate;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import stubserver.StubServer;

/**
 * The start command (README "Start the app"): starts the stub server on the port of the app's
 * server setting (R.string.server_url), launches the app in Robolectric from the manifest's
 * launcher activity and lets its own flow run; each screen that opens is printed and drawn to
 * target/screens/NN-ActivityName.png. Not part of the normal test run:
 * {@code mvn -q test -Dtest=StartApp}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        StubServer server = StubServer.start(Uri.parse(app.getString(R.string.server_url)).getPort());
        System.out.println("stub server on " + server.getUrl());
        // 用户在系统对话框里允许应用申请的权限
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions);
        File screens = new File("target/screens");
        screens.mkdirs();
        try {
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            int number = 0;
            while (intent != null) {
                Activity activity = Robolectric.buildActivity(
                        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
                settle();
                File png = new File(screens, String.format("%02d-%s.png", ++number, activity.getClass().getSimpleName()));
                draw(activity.getWindow().getDecorView(), png);
                System.out.println("screen " + number + ": " + activity.getClass().getName() + " -> " + png);
                // 等应用自己的流程打开下一个界面
                intent = null;
                for (int i = 0; i < 300 && intent == null; i++) {
                    ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
                    Thread.sleep(10);
                    intent = shadowOf(app).getNextStartedActivity();
                }
            }
            System.out.println("no further screen opens by itself");
        } finally {
            server.stop();
        }
    }

    /** Lets the answers that the screen waits for arrive (they come on other threads). */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    private static void draw(View view, File png) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
