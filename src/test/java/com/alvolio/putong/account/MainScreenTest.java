/*
 * Robolectric tests of the main screen, reached before each test by logging in to a new account
 * and waiting for its nickname to show in the drawer. The tab test clicks each bottom button and
 * checks the title and the single visible fragment in the main container. Another builds a second
 * main screen to check that it registers on the user-info event bus and leaves it when destroyed.
 * The drawer test opens the drawer and checks the activity each shortcut starts and the feedback
 * mail chooser.
 */
package com.alvolio.putong.account;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.alvolio.putong.R;
import com.alvolio.putong.app.FavoriteActivity_;
import com.alvolio.putong.app.LoginActivity_;
import com.alvolio.putong.app.MainActivity_;
import com.alvolio.putong.app.MessageActivity_;
import com.alvolio.putong.app.ModifyUserInfo_;
import com.alvolio.putong.app.NoticeActivity_;
import com.alvolio.putong.app.SetActivity_;
import com.alvolio.putong.fragment.BBSFragment_;
import com.alvolio.putong.fragment.ExploreFragment_;
import com.alvolio.putong.fragment.GameFragment_;
import com.alvolio.putong.fragment.IndexFragment_;
import com.alvolio.putong.host.AppProcess;
import com.alvolio.putong.host.Host;
import com.alvolio.putong.provider.EventBusProvider;
import com.alvolio.putong.widget.DragLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import gameserver.GameServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen: its four tabs, and the drawer's shortcuts. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private GameServer server;
    private Activity main;

    @Before
    public void setUp() {
        server = new GameServer().start().useAsProxy();
        AppProcess.fresh();
        server.accounts.create("alice", "secret").nickname = "爱丽丝";
        Activity login = Host.show(new Intent(Host.device(), LoginActivity_.class));
        Host.logIn(login, "alice", "secret");
        Host.until(login::isFinishing);
        main = Host.next(login);
        Host.until(() -> "爱丽丝".equals(Host.text(main, R.id.tv_name)));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void eachTabOpensItsFragment() {
        assertTab("我的同好会", IndexFragment_.class);
        main.findViewById(R.id.btn_explore).performClick();
        assertTab("发现", ExploreFragment_.class);
        main.findViewById(R.id.btn_broswer).performClick();
        assertTab("论坛", BBSFragment_.class);
        main.findViewById(R.id.btn_game).performClick();
        assertTab("扑通一下", GameFragment_.class);
        main.findViewById(R.id.btn_index).performClick();
        assertTab("我的同好会", IndexFragment_.class);
    }

    @Test
    public void aClosedMainScreenLeavesTheUserInfoBus() {
        // A separate instance is built so that destroying it leaves the logged-in main screen
        // running.
        ActivityController<MainActivity_> other = Robolectric.buildActivity(MainActivity_.class).setup();
        assertTrue(EventBusProvider.getUserInfoeventBus().isRegistered(other.get()));
        other.destroy();
        assertFalse(EventBusProvider.getUserInfoeventBus().isRegistered(other.get()));
    }

    @Test
    public void drawerShortcutsOpenTheirScreensAndFeedback() {
        main.findViewById(R.id.tv_page).performClick();
        // The idle gives the drawer time to finish opening before isOpen is read.
        Host.idle(1000);
        assertTrue(((DragLayout) main.findViewById(R.id.dl)).isOpen());
        // getNextStartedActivity removes the intent it returns, so each check sees only the start
        // caused by its own click.
        assertOpens(R.id.tv_notice, NoticeActivity_.class);
        assertOpens(R.id.tv_message, MessageActivity_.class);
        assertOpens(R.id.tv_favorite, FavoriteActivity_.class);
        assertOpens(R.id.tv_setting, SetActivity_.class);
        assertOpens(R.id.sd_avatar, ModifyUserInfo_.class);

        main.findViewById(R.id.tv_feedback).performClick();
        // The chooser carries the mail intent in EXTRA_INTENT, which is unwrapped below.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
    }

    /**
     * After a short idle for the fragment change to settle, the loop fails if more than one
     * fragment is visible; if none is visible, reading the class fails.
     */
    private void assertTab(String title, Class<? extends Fragment> type) {
        Host.idle(100);
        assertEquals(title, Host.text(main, R.id.tv_title));
        Fragment shown = null;
        for (Fragment fragment : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                assertEquals(null, shown);
                shown = fragment;
            }
        }
        assertEquals(type, shown.getClass());
        // The visible fragment must sit in the main container, not in some other layout.
        assertEquals(R.id.main_container, shown.getId());
    }

    /**
     * Compares class names from the started intent's component, so the screen never has to be
     * created.
     */
    private void assertOpens(int shortcut, Class<? extends Activity> screen) {
        main.findViewById(shortcut).performClick();
        assertEquals(screen.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
