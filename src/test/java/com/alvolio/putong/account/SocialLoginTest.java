/*
 * Drives the login screen through each social platform in turn against a local GameServer,
 * checking that the hidden social panel opens, that tapping a platform button creates a server
 * account tagged with that platform, that the app stores that account's refresh token, and that
 * the main screen then shows the account's nickname. setUp starts the server and resets the app
 * process before each test, and tearDown stops the server.
 */
package com.alvolio.putong.account;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alvolio.putong.R;
import com.alvolio.putong.app.LoginActivity_;
import com.alvolio.putong.app.MainActivity_;
import com.alvolio.putong.host.AppProcess;
import com.alvolio.putong.host.Host;
import com.alvolio.putong.manager.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import gameserver.Account;
import gameserver.GameServer;

import static org.junit.Assert.assertEquals;

/** Logging in with WeChat, QQ or Weibo from the login screen's panel. */
@RunWith(RobolectricTestRunner.class)
public class SocialLoginTest {

    private GameServer server;

    @Before
    public void setUp() {
        server = new GameServer().start().useAsProxy();
        AppProcess.fresh();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void eachPlatformLogsInAndOpensTheMainScreen() {
        // buttons and from are parallel arrays: index i pairs a button with the loginFrom value
        // the server must record, e.g. btn_qq with "qq". Each pass opens a fresh login screen.
        int[] buttons = {R.id.btn_wx, R.id.btn_qq, R.id.btn_sina};
        String[] from = {"weixin", "qq", "weibo"};
        for (int i = 0; i < buttons.length; i++) {
            Activity login = Host.show(new Intent(Host.device(), LoginActivity_.class));
            View panel = login.findViewById(R.id.v_socical_login);
            assertEquals(View.INVISIBLE, panel.getVisibility());
            login.findViewById(R.id.btn_other_sign).performClick();
            Host.until(() -> panel.getVisibility() == View.VISIBLE);
            // After the panel first reads VISIBLE, the test idles 600 more and checks again, so a
            // panel that flips back fails the test.
            Host.idle(600);
            assertEquals(View.VISIBLE, panel.getVisibility());

            login.findViewById(buttons[i]).performClick();
            Host.until(login::isFinishing);
            // The account made by this login is taken to be the last one in the server's list.
            Account account = server.accounts.all.get(server.accounts.all.size() - 1);
            assertEquals(from[i], account.loginFrom);
            assertEquals(account.refreshToken, UserManager.getInstance().getRefreshToken());
            Activity main = Host.next(login);
            assertEquals(MainActivity_.class, main.getClass());
            Host.until(() -> account.nickname.equals(Host.text(main, R.id.tv_name)));
        }
    }
}
