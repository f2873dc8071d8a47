package com.alvolio.putong;

import android.app.Activity;

import com.alvolio.putong.app.LoginActivity_;
import com.alvolio.putong.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The app's start: the launcher's splash, then the login screen when no account is saved. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startOpensLoginScreenWithoutSavedAccount() {
        Activity splash = Host.launch();
        Host.idle(1000);
        assertTrue(splash.isFinishing());
        Activity screen = Host.next(splash);
        assertEquals(LoginActivity_.class, screen.getClass());
        System.out.println("Screen: " + screen.getClass().getSimpleName() + "\n  " + String.join("\n  ", Host.texts(screen)));
    }
}
