/*
 * Robolectric tests of the about screen, each against its own GameServer and a fresh app process,
 * with an accelerometer added to the sensor service. One test logs in through the real login
 * screen and reaches the about screen from settings. It checks the version label, then opens the
 * protocol page and calls its JavaScript bridge directly to check the JSON it returns. The other
 * drives the about screen's game only through accelerometer readings and rendered frames until the
 * prize screen starts, then pages through that screen with its up and down buttons.
 */
package com.alvolio.putong.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;

import com.alvolio.putong.R;
import com.alvolio.putong.app.AboutActivity_;
import com.alvolio.putong.app.BaseWebViewActivity_;
import com.alvolio.putong.app.CaidanActivity_;
import com.alvolio.putong.app.LoginActivity_;
import com.alvolio.putong.app.SetActivity_;
import com.alvolio.putong.host.AppProcess;
import com.alvolio.putong.host.Host;
import com.alvolio.putong.host.ShadowAndroidGraphics;
import com.alvolio.putong.html5.Javascriptinterface;
import com.alvolio.putong.utils.Constants;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import gameserver.Account;
import gameserver.GameServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The about screen: its version, the protocol page with its JavaScript bridge, and the ball game. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    private GameServer server;
    private Sensor accelerometer;

    @Before
    public void setUp() {
        server = new GameServer().start().useAsProxy();
        AppProcess.fresh();
        // The sensor is added before any activity is shown, so it is already on the sensor service
        // when a screen looks for it.
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf((SensorManager) Host.device().getSystemService(Context.SENSOR_SERVICE)).addSensor(accelerometer);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Opens the about screen from any activity that shows the about row and checks that the right
     * screen started.
     */
    private Activity about(Activity settings) {
        Activity about = Host.open(settings, R.id.rl_about);
        assertEquals(AboutActivity_.class, about.getClass());
        return about;
    }

    @Test
    public void showsVersionAndOpensProtocolPageWithItsBridge() throws Exception {
        Account alice = server.accounts.create("alice", "secret");
        alice.nickname = "爱丽丝";
        Activity login = Host.show(new Intent(Host.device(), LoginActivity_.class));
        Host.logIn(login, "alice", "secret");
        Host.until(login::isFinishing);
        Activity main = Host.next(login);
        // Waiting for the nickname makes sure the profile has loaded before settings is opened.
        Host.until(() -> "爱丽丝".equals(Host.text(main, R.id.tv_name)));
        Activity about = about(Host.open(main, R.id.tv_setting));
        String version = about.getPackageManager().getPackageInfo(about.getPackageName(), 0).versionName;
        // endsWith lets the label carry text before the version name.
        assertTrue(Host.text(about, R.id.tv_version).endsWith(version));

        Activity page = Host.open(about, R.id.btn_agreen);
        assertEquals(BaseWebViewActivity_.class, page.getClass());
        WebView webView = (WebView) page.findViewById(R.id.webview);
        assertEquals(Constants.PROTOCOLURL, shadowOf(webView).getLastLoadedUrl());
        // The bridge is the object the page registered under the name "android"; the test calls
        // its methods from Java, with no page script involved.
        Javascriptinterface bridge = (Javascriptinterface) shadowOf(webView).getJavascriptInterface("android");
        // The platform fields sit under the key "0" of the returned JSON object.
        JsonObject platform = new JsonParser().parse(bridge.getPlatInfo()).getAsJsonObject().getAsJsonObject("0");
        assertEquals("860000000000001", platform.get("device_id").getAsString());
        assertEquals(alice.accessToken, platform.get("access_token").getAsString());
        assertEquals("爱丽丝", platform.get("nickname").getAsString());
        JsonObject loginInfo = new JsonParser().parse(bridge.login()).getAsJsonObject();
        assertEquals(alice.accessToken, loginInfo.get("access_token").getAsString());
        assertEquals(alice.refreshToken, loginInfo.get("refresh_token").getAsString());
        // The bridge's close call must finish the page activity.
        bridge.closePopup();
        assertTrue(page.isFinishing());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void steeringTheLogoBackIntoItsCupOpensThePrizePages() {
        // The about screen is an AndroidApplication here, which gives the test the graphics object
        // it needs to step frames by hand.
        AndroidApplication about = (AndroidApplication) about(Host.show(new Intent(Host.device(), SetActivity_.class)));
        // A few frames first, so the game is running before any tilt arrives.
        ShadowAndroidGraphics.frames(about.getGraphics(), 30);
        // a shake drops the logo to the lower left, where it rests
        tilt(0, 0, 20);
        ShadowAndroidGraphics.frames(about.getGraphics(), 600);
        // up to the ceiling, along it to above the cup and stopped there, then down into the cup
        tilt(0, -9.8f, 0);
        ShadowAndroidGraphics.frames(about.getGraphics(), 600);
        tilt(-9.8f, -9.8f, 0);
        ShadowAndroidGraphics.frames(about.getGraphics(), 50);
        tilt(9.8f, -9.8f, 0);
        ShadowAndroidGraphics.frames(about.getGraphics(), 50);
        tilt(0, 9.8f, 0);
        // One frame at a time, at most 900, stopping as soon as an activity start is queued, so
        // the wait is no longer than the game needs.
        for (int i = 0; i < 900 && shadowOf(about).peekNextStartedActivity() == null; i++) {
            ShadowAndroidGraphics.frames(about.getGraphics(), 1);
        }
        Activity prizes = Host.next(about);
        assertEquals(CaidanActivity_.class, prizes.getClass());

        ViewPager pages = (ViewPager) prizes.findViewById(R.id.viewpager);
        // Ten pages are expected, with indexes 0 to 9 used below.
        assertEquals(10, pages.getAdapter().getCount());
        // Each id in this inclusive range, ten in all, must resolve to a drawable resource.
        for (int id = 0x7f020123; id <= 0x7f02012c; id++) {
            assertEquals("drawable", prizes.getResources().getResourceTypeName(id));
        }
        // On the first page only down is offered.
        assertEquals(View.GONE, prizes.findViewById(R.id.up).getVisibility());
        // Each click on down moves exactly one page, and up shows from page 1 on.
        for (int page = 1; page < 10; page++) {
            prizes.findViewById(R.id.down).performClick();
            assertEquals(page, pages.getCurrentItem());
            assertEquals(View.VISIBLE, prizes.findViewById(R.id.up).getVisibility());
        }
        // Down hides on the last page, index 9.
        assertEquals(View.GONE, prizes.findViewById(R.id.down).getVisibility());
        prizes.findViewById(R.id.up).performClick();
        // One click on up from page 9 lands on page 8 and brings down back.
        assertEquals(8, pages.getCurrentItem());
        assertEquals(View.VISIBLE, prizes.findViewById(R.id.down).getVisibility());
    }

    /** The device held at an angle: an accelerometer reading, as the sensor service delivers it. */
    private void tilt(float x, float y, float z) {
        SensorManager sensors = (SensorManager) Host.device().getSystemService(Context.SENSOR_SERVICE);
        // Each reading is stamped with the current time, so it is newer than the one before.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[]{x, y, z}).setTimestamp(System.nanoTime()).build());
    }
}
