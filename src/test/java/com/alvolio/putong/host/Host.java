/*
 * Static helpers that play the device and the person using it. device and launch set up the
 * emulated phone and open screens, and next, open and show turn the intents a screen started into
 * running activities. until and idle move the main looper while the GameServer's answers arrive
 * from other threads. signIn writes tokens through the PreferenceUtils singleton, so it belongs
 * after AppProcess.fresh. calls, scrollToEnd and pull set off server requests and list loading,
 * and the text and list readers turn screens into strings for assertions.
 */
package com.alvolio.putong.host;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.alvolio.putong.R;
import com.alvolio.putong.app.MainActivity_;
import com.alvolio.putong.utils.PreferenceUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import gameserver.Account;
import gameserver.GameServer;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Host part: the emulated device the app runs on, and the steps a person takes on it.
 */
public class Host {

    /** The device: an IMEI, and the permissions that the manifest asks for, granted at install. */
    public static Application device() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
        return app;
    }

    /** Opens the manifest's launcher activity, as the home screen does. */
    public static Activity launch() {
        // Starting from AppProcess.fresh means launch also resets every singleton, so it has to
        // come before any sign-in or preference write of the test.
        Application app = AppProcess.fresh();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return show(intent);
    }

    /** The screen that {@code from} started last, opened. */
    public static Activity next(Activity from) {
        // getNextStartedActivity takes the intent off the shadow's queue, so a second call for the
        // same start returns null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : show(intent);
    }

    /** Taps {@code view} and opens the screen that the tap started. */
    public static Activity open(Activity from, int view) {
        from.findViewById(view).performClick();
        Activity next = next(from);
        assertNotNull(next);
        return next;
    }

    /**
     * Hands the finished screen's result to the screen that started it for a result; returns the
     * code that {@code parent} passes on if it finished too, else the code it got.
     */
    public static int giveBack(Activity child, Activity parent) {
        assertTrue(child.isFinishing());
        int code = shadowOf(child).getResultCode();
        // The child's own intent is passed so the shadow can find the request code the parent used
        // when it started the child for a result.
        shadowOf(parent).receiveResult(child.getIntent(), code, shadowOf(child).getResultIntent());
        // Returning the parent's code when the parent finished as well lets a test follow a result
        // up a chain of screens, each call handing on what the next level up will see.
        return parent.isFinishing() ? shadowOf(parent).getResultCode() : code;
    }

    public static Activity show(Intent intent) {
        try {
            // The intent has to name a component, whose class is loaded by name; setup() carries
            // the activity through create, start, resume and becoming visible.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets the main thread run for the given time. */
    public static void idle(long millis) {
        // idleFor moves the emulated clock forward and runs the main-looper tasks that fall due
        // within that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Lets the main thread run until {@code done} holds: the server's answers arrive on other
     * threads and are delivered on the main looper. Fails after ten seconds.
     */
    public static void until(BooleanSupplier done) {
        // The deadline is on the wall clock. Each round moves the emulated clock 10 ms and sleeps
        // 5 ms, so at most 2000 rounds fit in the 10 s, and the emulated clock can run up to about
        // 20 s ahead before the wait fails.
        long end = System.currentTimeMillis() + 10000;
        // The condition is checked before any idling, so a condition that already holds returns at
        // once without moving the clock.
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out waiting");
            idle(10);
            try {
                // The real sleep gives the server's threads time to post their answers onto the
                // main looper before the next round.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Types {@code text} into a field of the screen. */
    public static void type(Activity activity, int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
    }

    /** Fills in the login screen and taps its login button. */
    public static void logIn(Activity login, String name, String password) {
        type(login, R.id.et_username, name);
        type(login, R.id.et_userpwd, password);
        // The tap comes after both fields are filled, so the login handler reads the typed values.
        login.findViewById(R.id.btn_login).performClick();
    }

    /** The account logged in on the device: a fresh access token, and its tokens where the app keeps them. */
    public static Account signIn(GameServer server, Account account) {
        // The server issues the new access token; the same Account object is changed and returned,
        // so the caller's reference carries the token.
        account.accessToken = server.newToken();
        // These writes go to whichever PreferenceUtils instance is current, so AppProcess.fresh
        // has to have run earlier in the test.
        PreferenceUtils.getInstance().saveUserName(account.username);
        PreferenceUtils.getInstance().saveUserToken(account.userToken);
        PreferenceUtils.getInstance().saveAccessToken(account.accessToken);
        return account;
    }

    /** The main screen of the account, signed in, once its profile has arrived. */
    public static Activity signedIn(GameServer server, Account account) {
        signIn(server, account);
        Activity main = show(new Intent(device(), MainActivity_.class));
        // The username appearing in tv_id is taken as the sign that the profile request has been
        // answered.
        until(() -> account.username.equals(text(main, R.id.tv_id)));
        return main;
    }

    /**
     * The calls that {@code server} gets on {@code path} from now on, in order; the first
     * {@code refused} of them are refused as a busy server would.
     */
    public static List<GameServer.Call> calls(GameServer server, String path, int refused) {
        // The handler in place now is kept and called for each call that is not refused, so
        // routing the same path twice chains the wrappers.
        GameServer.Handler real = server.handler(path);
        // Copy-on-write, because the server's threads add calls while the test thread reads the
        // list.
        List<GameServer.Call> calls = new CopyOnWriteArrayList<>();
        server.route(path, call -> {
            calls.add(call);
            // The count includes the call just added. With refused 1, the first call sees size 1
            // and is refused, and the second sees 2 and is passed on; with 0, none are refused.
            if (calls.size() <= refused)
                throw GameServer.refuse("服务器繁忙");
            return real.handle(call);
        });
        return calls;
    }

    /** The person pulls the list down to refresh it. */
    public static void pull(Fragment list) {
        ((PtrHandler) list).onRefreshBegin((PtrFrameLayout) list.getView().findViewById(R.id.ptr));
    }

    /** The person scrolls the list to its end and lets go. */
    public static void scrollToEnd(AbsListView list) {
        // The first idle lets the list lay out its rows, so canScrollList answers from the real
        // layout.
        idle(50);
        // Each step scrolls one list height and then idles, so new rows are laid out and the next
        // check sees the new end.
        while (list.canScrollList(1)) {
            list.scrollListBy(list.getHeight());
            idle(20);
        }
        // A fling ends with the idle scroll state, and this hands that event to the list's scroll
        // listener by hand; the list needs a scroll listener already set.
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /** The screen's fragment of the given type. */
    public static <T extends Fragment> T fragment(Activity activity, Class<T> type) {
        // The activity has to be a FragmentActivity. The first fragment of the type is returned,
        // and none at all fails the test.
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The number of a list's own items, without its header and footer views. */
    public static int items(AdapterView<?> list) {
        // Example: a grid with 10 entries and one footer view reports getCount 11 on the list, but
        // 10 here.
        return wrapped(list).getCount();
    }

    /** A list row as the list draws it. */
    public static View row(AdapterView<?> list, int position) {
        // With no view to reuse, the adapter builds a new row, so this works for positions that
        // are off screen too.
        return wrapped(list).getView(position, null, list);
    }

    private static Adapter wrapped(AdapterView<?> list) {
        Adapter adapter = list.getAdapter();
        // Header and footer views make the list wrap its adapter in a HeaderViewListAdapter;
        // unwrapping gives positions that count only the adapter's own items.
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    /** The text of a TextView inside {@code view}. */
    public static String text(View view, int id) {
        // Throws ClassCastException if the id names a view that is not a TextView, and
        // NullPointerException if no view has that id.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The text of a TextView of the screen. */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The texts that a screen shows, top to bottom. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        // Walking from the decor view includes all of the window's content, not only the layout
        // the activity set.
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not visible hides its whole subtree, so an invisible or gone container
        // drops all its children's texts.
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            // An empty field reports its hint in brackets, so an empty field with hint Name yields
            // [Name]; a field with neither text nor hint adds nothing.
            String text = tv.getText().length() > 0 ? tv.getText().toString() : tv.getHint() == null ? "" : "[" + tv.getHint() + "]";
            if (!text.isEmpty())
                texts.add(text);
        }
        // Children are visited in index order after their parent, so the list follows the view
        // tree's order, which is top to bottom only where the layouts stack that way.
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), texts);
    }
}
