/*
 * Checks the settings screen against a picture host on GameServer that counts its fetches. The
 * Wi-Fi-only checkbox must persist and stop Fresco fetches on a mobile network. The cache label
 * must show the disk cache size and drop to zero on clearing. Logout must clear UserManager and
 * send the next launch to login. fetch() sends a request straight through Fresco's pipeline and
 * reports its outcome from a request listener, and network() sets the single active network on the
 * connectivity shadow.
 */
package com.alvolio.putong.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alvolio.putong.R;
import com.alvolio.putong.app.LoginActivity_;
import com.alvolio.putong.app.SetActivity_;
import com.alvolio.putong.host.AppProcess;
import com.alvolio.putong.host.Host;
import com.alvolio.putong.manager.UserManager;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.listener.BaseRequestListener;
import com.facebook.imagepipeline.request.ImageRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import gameserver.GameServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings: pictures on Wi-Fi only, the image cache, and logging out. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private static final String PICTURES = "pics.gameserver.example";

    private GameServer server;
    /**
     * JUnit makes a new instance per test, so the count starts at 0 in each.
     */
    private final AtomicInteger fetches = new AtomicInteger();
    private byte[] picture;

    @Before
    public void setUp() throws Exception {
        server = new GameServer().start().useAsProxy();
        AppProcess.fresh();
        // a picture host: a noise picture of some MB at every path
        Bitmap noise = Bitmap.createBitmap(800, 800, Bitmap.Config.ARGB_8888);
        int[] pixels = new int[800 * 800];
        // The fixed seed 7 yields the same bytes on every run.
        Random random = new Random(7);
        for (int i = 0; i < pixels.length; i++) {
            // ORing in 0xff000000 forces full alpha, so every pixel is opaque.
            pixels[i] = random.nextInt() | 0xff000000;
        }
        noise.setPixels(pixels, 0, 800, 0, 0, 800, 800);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        noise.compress(Bitmap.CompressFormat.PNG, 100, png);
        picture = png.toByteArray();
        server.host(PICTURES, exchange -> {
            fetches.incrementAndGet();
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, picture.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(picture);
            }
        });
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void wifiOnlySwitchIsKeptAndStopsPictureFetchesOffWifi() {
        Activity settings = Host.show(new Intent(Host.device(), SetActivity_.class));
        CheckBox wifiOnly = (CheckBox) settings.findViewById(R.id.cb);
        assertFalse(wifiOnly.isChecked());
        wifiOnly.performClick();
        // Finishing and reopening shows that the checkbox state is stored outside the activity.
        settings.finish();
        settings = Host.show(new Intent(Host.device(), SetActivity_.class));
        assertTrue(((CheckBox) settings.findViewById(R.id.cb)).isChecked());

        network(ConnectivityManager.TYPE_MOBILE);
        // On mobile the request is cancelled before it reaches the host, so the count stays 0.
        assertEquals("cancelled", fetch("http://" + PICTURES + "/a.png"));
        assertEquals(0, fetches.get());
        network(ConnectivityManager.TYPE_WIFI);
        assertEquals("image", fetch("http://" + PICTURES + "/a.png"));
        assertEquals(1, fetches.get());
    }

    @Test
    public void cacheSizeShowsAndClearingItShowsZero() {
        Uri url = Uri.parse("http://" + PICTURES + "/b.png");
        assertEquals("image", fetch(url.toString()));
        // A successful fetch doesn't mean the disk write is done, so the test waits until the URL
        // is in the disk cache.
        Host.until(() -> Fresco.getImagePipeline().isInDiskCacheSync(url));
        Activity settings = Host.show(new Intent(Host.device(), SetActivity_.class));
        TextView cache = (TextView) settings.findViewById(R.id.tv_cache);
        assertTrue(picture.length >= 1024 * 1024);
        // The label is whole megabytes by integer division: 1,500,000 bytes → 1464 KB → 1, shown
        // as "1M".
        assertEquals(picture.length / 1024 / 1024 + "M", cache.getText().toString());

        settings.findViewById(R.id.rl_clearcache).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        // The label drops to "0M" at once. The removal from disk is waited for afterwards.
        assertEquals("0M", cache.getText().toString());
        Host.until(() -> !Fresco.getImagePipeline().isInDiskCacheSync(url));
    }

    @Test
    public void logoutClearsTheAccountAndTheNextStartOpensLogin() {
        server.accounts.create("alice", "secret").nickname = "爱丽丝";
        Activity login = Host.show(new Intent(Host.device(), LoginActivity_.class));
        Host.logIn(login, "alice", "secret");
        Host.until(login::isFinishing);
        Activity main = Host.next(login);
        Host.until(() -> "爱丽丝".equals(Host.text(main, R.id.tv_name)));
        Activity settings = Host.open(main, R.id.tv_setting);

        settings.findViewById(R.id.tv_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        assertTrue(settings.isFinishing());
        assertTrue(main.isFinishing());
        // The login screen is started from the application, and both settings and main finish.
        assertEquals(LoginActivity_.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertFalse(UserManager.getInstance().hasUserToken());
        assertEquals("", UserManager.getInstance().getUserName());

        Activity splash = Host.launch();
        // After a second of idle time, the splash from Host.launch must hand over to login, since
        // no token is left.
        Host.idle(1000);
        assertEquals(LoginActivity_.class, Host.next(splash).getClass());
    }

    /** The emulated device's only network, connected. */
    private void network(int type) {
        ConnectivityManager connectivity = (ConnectivityManager) Host.device().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The arguments are the detailed state, the type, subtype 0, available true, and state
        // CONNECTED.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Fetches a picture through the app's image pipeline: "image", "failed" or "cancelled". */
    private String fetch(String url) {
        // Stays null until the first callback, and a later callback overwrites an earlier one.
        final AtomicReference<String> outcome = new AtomicReference<>();
        Fresco.getImagePipeline().fetchDecodedImage(ImageRequest.fromUri(url), null, new BaseRequestListener() {
            @Override
            public void onRequestSuccess(ImageRequest request, String requestId, boolean isPrefetch) {
                outcome.set("image");
            }

            @Override
            public void onRequestFailure(ImageRequest request, String requestId, Throwable throwable, boolean isPrefetch) {
                outcome.set("failed");
            }

            @Override
            public void onProducerFinishWithCancellation(String requestId, String producerName, Map<String, String> extraMap) {
                outcome.set("cancelled");
            }
        });
        Host.until(() -> outcome.get() != null);
        return outcome.get();
    }
}
