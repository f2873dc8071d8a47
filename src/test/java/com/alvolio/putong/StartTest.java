/*
 * Robolectric test of what the app does on launch, against a GameServer started before the test
 * and stopped after it. With no saved account, the splash must finish and the login screen must
 * follow.
 */
package com.alvolio.putong;

import android.app.Activity;

import com.alvolio.putong.app.LoginActivity_;
import com.alvolio.putong.host.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import gameserver.GameServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The app's start: the launcher's splash, then the login screen when no account is saved. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private GameServer server;

    @Before
    public void setUp() {
        server = new GameServer().start().useAsProxy();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void startOpensLoginScreenWithoutSavedAccount() {
        Activity splash = Host.launch();
        // The splash is expected to be finishing once the host has idled for 1000.
        Host.idle(1000);
        assertTrue(splash.isFinishing());
        Activity screen = Host.next(splash);
        assertEquals(LoginActivity_.class, screen.getClass());
        // The login screen's texts are only printed for reading in the test output, not asserted.
        System.out.println("Screen: " + screen.getClass().getSimpleName() + "\n  " + String.join("\n  ", Host.texts(screen)));
    }
}
