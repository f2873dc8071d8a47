/*
 * Robolectric tests of the login screen, each with its own GameServer, a fresh app process and the
 * login screen already shown. The right password must finish the login screen and open the main
 * screen, whose drawer shows the account's nickname, signature, location and username. Blank
 * fields and a wrong password must leave the screen open and show a toast.
 */
package com.alvolio.putong.account;

import android.app.Activity;

import com.alvolio.putong.R;
import com.alvolio.putong.app.LoginActivity_;
import com.alvolio.putong.app.MainActivity_;
import com.alvolio.putong.host.AppProcess;
import com.alvolio.putong.host.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import gameserver.Account;
import gameserver.GameServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Logging in with a username and password from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private GameServer server;
    private Activity login;

    @Before
    public void setUp() {
        server = new GameServer().start().useAsProxy();
        AppProcess.fresh();
        login = Host.show(new android.content.Intent(Host.device(), LoginActivity_.class));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void loginOpensMainScreenWithTheAccountInTheDrawer() {
        Account alice = server.accounts.create("alice", "secret");
        alice.nickname = "爱丽丝";
        alice.signature = "你好";
        alice.location = "上海";
        Host.logIn(login, "alice", "secret");
        Host.until(login::isFinishing);
        Activity main = Host.next(login);
        assertEquals(MainActivity_.class, main.getClass());
        // The nickname is waited for because the drawer fills in after the main screen opens; the
        // other fields are checked once it appears.
        Host.until(() -> "爱丽丝".equals(Host.text(main, R.id.tv_name)));
        assertEquals("你好", Host.text(main, R.id.tv_signature));
        assertEquals("上海", Host.text(main, R.id.tv_location));
        assertEquals("alice", Host.text(main, R.id.tv_id));
    }

    @Test
    public void emptyNameOrPasswordShowsTheAppsMessage() {
        // A name made of spaces counts as empty; these toasts are checked without waiting, so they
        // must appear during the click itself.
        Host.logIn(login, "  ", "secret");
        assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
        Host.logIn(login, "alice", "");
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        // Neither refused attempt may close the login screen.
        assertFalse(login.isFinishing());
    }

    @Test
    public void wrongPasswordShowsTheRefusalAndStays() {
        server.accounts.create("alice", "secret");
        Host.logIn(login, "alice", "wrong");
        // A wrong password is only refused after the server replies, so the test waits for a toast
        // to appear.
        Host.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }
}
