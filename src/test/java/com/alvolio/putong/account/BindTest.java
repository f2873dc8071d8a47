/*
 * Robolectric test that binds an email address and a phone number to a signed-in account from the
 * profile screen, against its own GameServer. Each binding passes a password check screen, which
 * must refuse a wrong password with a toast before the right one leads to a verification screen.
 * There the code the server recorded for the address is typed in, and the verification result is
 * handed back to the check screen, which must then finish. The server's account then holds both
 * values, and a new main screen must fetch them and show them in the profile.
 */
package com.alvolio.putong.account;

import android.app.Activity;
import android.content.Intent;

import com.alvolio.putong.R;
import com.alvolio.putong.app.MainActivity_;
import com.alvolio.putong.host.AppProcess;
import com.alvolio.putong.host.Host;
import com.alvolio.putong.manager.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import gameserver.Account;
import gameserver.GameServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Binding an email and a phone from the profile. */
@RunWith(RobolectricTestRunner.class)
public class BindTest {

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
    public void bindEmailAndPhoneFromTheProfile() {
        Account frank = server.accounts.create("frank", "secret");
        // The avatar on the signed-in screen opens the profile, whose rows lead to the binding
        // screens.
        Activity profile = Host.open(Host.signedIn(server, frank), R.id.sd_avatar);
        bind(profile, R.id.tv_mail, "frank@example.com");
        bind(profile, R.id.tv_phone, "13900139000");
        assertEquals("frank@example.com", frank.email);
        assertEquals("13900139000", frank.mobile);

        // the profile shows them once it is fetched again, here by the main screen's next start
        Activity main = Host.show(new Intent(Host.device(), MainActivity_.class));
        // The test waits until the fetched user info holds the new phone, so the profile opened
        // next reads fresh data.
        Host.until(() -> "13900139000".equals(UserManager.getInstance().getCurrentUserInfo().getMobile()));
        Activity again = Host.open(main, R.id.sd_avatar);
        assertEquals("frank@example.com", Host.text(again, R.id.tv_mail));
        assertEquals("13900139000", Host.text(again, R.id.tv_phone));
    }

    /**
     * row is the profile row that starts the binding, and address is the email or phone number to
     * bind.
     */
    private void bind(Activity profile, int row, String address) {
        Activity check = Host.open(profile, row);
        Host.type(check, R.id.et_userpwd, "wrong");
        check.findViewById(R.id.ib_confirm).performClick();
        Host.until(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        Host.type(check, R.id.et_userpwd, "secret");
        check.findViewById(R.id.ib_confirm).performClick();
        Host.until(() -> shadowOf(check).peekNextStartedActivity() != null);
        Activity verify = Host.next(check);
        Host.type(verify, R.id.et_username, address);
        verify.findViewById(R.id.ib_getcode).performClick();
        // The code is read from the server's record for this address instead of from any delivered
        // message.
        Host.until(() -> server.lastCode(address) != null);
        Host.type(verify, R.id.et_vrifyCode, server.lastCode(address));
        verify.findViewById(R.id.ib_confirm).performClick();
        Host.until(verify::isFinishing);
        // The verify screen's result goes back to the check screen by hand, and that result is
        // what makes the check screen finish.
        Host.giveBack(verify, check);
        assertTrue(check.isFinishing());
    }
}
