/*
 * Drives the app's password screens under Robolectric against a GameServer that is started and
 * used as proxy before each test and stopped after it, so no account or code carries over between
 * tests. Each test creates its own account on the server and walks the screens through Host: it
 * types into views by id, clicks, and waits for a toast, a text or a finishing activity. It then
 * asserts on the server's Account fields, or logs in again with the new credentials.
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

/** Forgotten password (phone, email), changing it from the settings, and a one-key account claiming a username. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

    /**
     * A fresh server per test. Tests create and read accounts on it directly, and read the
     * verification code it sent through lastCode.
     */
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
    public void forgottenPasswordByPhone() {
        // Both forgotten-password paths share resetAndLogIn. Only the channel button and the typed
        // address differ.
        resetAndLogIn(R.id.bt_bymobile, "13800138000");
    }

    @Test
    public void forgottenPasswordByEmail() {
        resetAndLogIn(R.id.bt_byemail, "dave@example.com");
    }

    /**
     * method is the id of the channel button on the retrieve screen. address must equal the
     * account's mobile or email for the server to find it.
     */
    private void resetAndLogIn(int method, String address) {
        Account dave = server.accounts.create("dave", "old-secret");
        // Both contact fields are set so that the same account serves either channel.
        dave.mobile = "13800138000";
        dave.email = "dave@example.com";
        Activity login = Host.show(new Intent(Host.device(), LoginActivity_.class));
        Activity retrieve = Host.open(login, R.id.tv_forgess);
        Activity verify = Host.open(retrieve, method);
        Host.type(verify, R.id.et_username, address);
        verify.findViewById(R.id.ib_getcode).performClick();
        // The code is read only after the send toast for this address has shown, so
        // lastCode(address) returns the code this request produced.
        Host.until(() -> ("验证码发送成功》》》" + address).equals(ShadowToast.getTextOfLatestToast()));
        Host.type(verify, R.id.et_vrifyCode, server.lastCode(address));
        Activity setPwd = Host.open(verify, R.id.ib_confirm);
        Host.type(setPwd, R.id.et_newpwd, "new-secret");
        Host.type(setPwd, R.id.et_newpwdagain, "new-secret");
        setPwd.findViewById(R.id.ib_confirm).performClick();
        Host.until(setPwd::isFinishing);
        // The asserts require each screen in the chain to close once the one above it hands back,
        // so the flow unwinds setPwd, then verify, then retrieve, leaving login on top.
        Host.giveBack(setPwd, verify);
        assertTrue(verify.isFinishing());
        Host.giveBack(verify, retrieve);
        assertTrue(retrieve.isFinishing());

        // The old password must fail first. That proves the server changed the password, not just
        // the UI, before the new one is tried.
        Host.logIn(login, "dave", "old-secret");
        Host.until(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        Host.logIn(login, "dave", "new-secret");
        Host.until(login::isFinishing);
        assertEquals(MainActivity_.class, Host.next(login).getClass());
    }

    @Test
    public void changePasswordFromTheSettings() {
        Account carol = server.accounts.create("carol", "old-secret");
        // The password screen is reached from a signed-in main screen through settings, the same
        // path a user takes.
        Activity setPwd = Host.open(Host.open(Host.signedIn(server, carol), R.id.tv_setting), R.id.rl_setpwd);
        Host.type(setPwd, R.id.et_oldpwd, "old-secret");
        Host.type(setPwd, R.id.et_newpwd, "new-secret");
        Host.type(setPwd, R.id.et_newpwdagain, "new-secret");
        setPwd.findViewById(R.id.ib_confirm).performClick();
        Host.until(setPwd::isFinishing);
        assertEquals("new-secret", carol.password);
    }

    @Test
    public void oneKeyAccountSetsItsPasswordThroughSetUsername() {
        // Accounts whose username starts with "_ocr" are the one-key accounts (RegisterTest
        // asserts this prefix). For them the old-password row is hidden, so only the new fields
        // are filled.
        Account oneKey = server.accounts.create("_ocr20001", "given");
        Activity setPwd = Host.open(Host.open(Host.signedIn(server, oneKey), R.id.tv_setting), R.id.rl_setpwd);
        // The visibility is checked on the field's parent, because the whole row is hidden rather
        // than the field alone.
        assertEquals(View.GONE, ((View) setPwd.findViewById(R.id.et_oldpwd).getParent()).getVisibility());
        Host.type(setPwd, R.id.et_newpwd, "chosen");
        Host.type(setPwd, R.id.et_newpwdagain, "chosen");
        setPwd.findViewById(R.id.ib_confirm).performClick();
        Host.until(setPwd::isFinishing);
        // Setting a password this way must keep the generated username unchanged.
        assertEquals("_ocr20001", oneKey.username);
        assertEquals("chosen", oneKey.password);
    }

    @Test
    public void oneKeyAccountClaimsAUsernameAndPassword() {
        // alice already exists, so checking that name has to report it as taken.
        server.accounts.create("alice", "secret");
        Account oneKey = server.accounts.create("_ocr20002", "given");
        Activity profile = Host.open(Host.signedIn(server, oneKey), R.id.sd_avatar);
        assertEquals(View.VISIBLE, profile.findViewById(R.id.iv_eidtusername).getVisibility());
        Activity claim = Host.open(profile, R.id.iv_eidtusername);
        Host.type(claim, R.id.et_username, "alice");
        claim.findViewById(R.id.bt_checkusername).performClick();
        Host.until(() -> Host.texts(claim).contains("用户名不可用"));
        Host.idle(5000);
        Host.type(claim, R.id.et_username, "erin");
        claim.findViewById(R.id.bt_checkusername).performClick();
        Host.until(() -> Host.texts(claim).contains("用户名可用"));
        Host.type(claim, R.id.et_userpwd, "erin-secret");
        // The confirmation deliberately differs from the password. The mismatch toast is asserted
        // straight after the click, with no wait.
        Host.type(claim, R.id.et_confirmpwd, "erin-secert");
        claim.findViewById(R.id.bt_confirm).performClick();
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        Host.idle(1000);
        // After idling, the server password is still "given", which shows that the mismatch never
        // reached the server.
        assertEquals("given", oneKey.password);
        Host.type(claim, R.id.et_confirmpwd, "erin-secret");
        claim.findViewById(R.id.bt_confirm).performClick();
        Host.until(claim::isFinishing);
        assertEquals("用户名密码修改成功", ShadowToast.getTextOfLatestToast());

        // A new login with the claimed name and password shows that both were stored.
        Activity login = Host.show(new Intent(Host.device(), LoginActivity_.class));
        Host.logIn(login, "erin", "erin-secret");
        Host.until(login::isFinishing);
        assertEquals(MainActivity_.class, Host.next(login).getClass());
    }
}
