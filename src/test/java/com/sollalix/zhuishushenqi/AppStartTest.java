package com.sollalix.zhuishushenqi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.arcsoft.hpay100.util.FormatUtil;
import com.fenneLin.views.SplashAdView;
import com.google.gson.JsonParser;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.ui.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The app's start: the launcher activity is run as a user runs it, through the permission request,
 * the splash, whose ad picture is saved as target/splash.png, and on to the home screen, whose texts
 * are printed and whose picture is saved as target/home.png; then the My tab's texts, with the gold
 * that the server stand-in keeps.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void launcherRunsToHome() throws Exception {
        TestServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // A user who has been through the first-run screens (their own test covers those) and logged in.
        FormatUtil.putPreference(app, "first_trust_new_user_walfare", false);
        Account account = TestApp.login("13800000001");
        Activity activity = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(activity).getNextStartedActivity();
        shadowOf(app).grantPermissions(request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[request.requestedPermissions.length]);
        activity = startNext(activity);
        // The splash ad's picture comes from the ad server and shows before home.
        TestApp.settle();
        SplashAdView ad = TestApp.find(activity.getWindow().getDecorView(), SplashAdView.class);
        ImageView picture = TestApp.find(ad, ImageView.class);
        assertTrue(ad.isShown() && picture.getDrawable() instanceof BitmapDrawable);
        save(activity.getWindow().getDecorView(), "target/splash.png");
        ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.SECONDS);
        activity = startNext(activity);
        assertTrue(activity instanceof HomeActivity);
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        View screen = activity.getWindow().getDecorView();
        System.out.println("Home screen texts: " + TestApp.shownTexts(screen));
        System.out.println("Home screen picture: " + save(screen, "target/home.png"));

        // The My tab shows the gold that the server stand-in keeps for the account.
        TestApp.clickText(activity.findViewById(R.id.home_tabs), "我的");
        TestApp.settle();
        System.out.println("My tab texts: " + TestApp.shownTexts(screen));
        try (InputStream in = new URL(TestServer.start().baseUrl() + "/account?token=" + account.getToken()).openStream()) {
            String gold = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonObject("info").get("gold").getAsString();
            assertEquals(gold, ((TextView) activity.findViewById(R.id.tv_gold_coin)).getText().toString());
        }
    }

    static String save(View screen, String path) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File(path);
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png.getAbsolutePath();
    }

    static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static Activity startNext(Activity activity) throws ClassNotFoundException {
        return start(shadowOf(activity).getNextStartedActivity());
    }
}
