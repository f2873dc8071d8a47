/*
 * Runs the Moemash screens end to end against a GameServer in the JVM. Each test starts a new
 * server and app process, then builds entries and fights straight on server.facemash, where
 * dayOffset picks the day they count for. It signs in, opens screens through Host, and waits with
 * Host.until for answers that the server's threads deliver to the main looper. The test reads
 * server state under synchronized(server), as entryOf and atServer do, because the server's
 * threads change that state at the same time.
 */
package com.alvolio.putong.moemash;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvolio.putong.R;
import com.alvolio.putong.utils.Constants;
import com.alvolio.putong.app.FightActivity_;
import com.alvolio.putong.app.FightUploadImageActivity_;
import com.alvolio.putong.app.HasUploadMoeImgActivity_;
import com.alvolio.putong.app.HistoryDetailActivity_;
import com.alvolio.putong.app.HistoryProfileActivity_;
import com.alvolio.putong.app.MoemashActivity_;
import com.alvolio.putong.app.MyRecordActivity_;
import com.alvolio.putong.app.OtherFightActivity_;
import com.alvolio.putong.app.PhotoViewActivity_;
import com.alvolio.putong.host.AppProcess;
import com.alvolio.putong.host.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import gameserver.Account;
import gameserver.Facemash.Entry;
import gameserver.GameServer;
import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Moemash: today's top ten, voting, entering pictures, my record and past boards. */
@RunWith(RobolectricTestRunner.class)
public class MoemashTest {

    private GameServer server;
    private Application app;
    /**
     * TimeZone.setDefault changes the whole JVM, so the zone found at setUp is kept and restored
     * in tearDown; otherwise later tests would run on the shifted clock.
     */
    private TimeZone zone;

    @Before
    public void setUp() {
        server = new GameServer().start().useAsProxy();
        app = AppProcess.fresh();
        // the device's clock reads midday, while the vote is open
        zone = TimeZone.getDefault();
        // The offset puts local time at 12 with the minutes unchanged: at 03:40 UTC the offset is
        // +9, giving 12:40, and at 20:40 UTC it is -8, again 12:40. Offsets range from +12 to -11,
        // all valid.
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(12 - ZonedDateTime.now(ZoneOffset.UTC).getHour())));
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
        server.stop();
    }

    @Test
    public void homeShowsTodaysTopTenAndOpensTheGame() {
        Host.signIn(server, player("我"));
        // Entries and fights made while dayOffset is -1 count for yesterday; switching to 0 makes
        // the two later fights count for today.
        server.facemash.dayOffset = -1;
        Entry a = server.facemash.enter(player("爱丽丝"), png(0xffff0000));
        Entry b = server.facemash.enter(player("鲍勃"), png(0xff00ff00));
        Entry c = server.facemash.enter(player("卡罗尔"), png(0xff0000ff));
        server.facemash.fight(a, b);
        server.facemash.fight(b, c);
        server.facemash.dayOffset = 0;
        server.facemash.fight(c, b);
        server.facemash.fight(c, b);

        Activity home = Host.show(new Intent(app, MoemashActivity_.class));
        AbsListView list = (AbsListView) home.findViewById(R.id.listView);
        // Three entries make three rows, and the wait ends once all of them are on screen.
        Host.until(() -> list.getChildCount() == 3);
        // Each row shows its place, its score with one decimal and an arrow icon, which is
        // compared by drawable constant state.
        assertRow(list.getChildAt(0), "1名", "1016.0分", R.drawable.moemash_rank_no_icon);
        assertRow(list.getChildAt(1), "2名", "1015.0分", R.drawable.moemash_rank_up_icon);
        assertRow(list.getChildAt(2), "3名", "969.0分", R.drawable.moemash_rank_down_icon);

        TextView second = (TextView) home.findViewById(R.id.tv_second);
        Host.until(() -> second.length() > 0);
        String shown = second.getText().toString();
        // Waiting for the text to change checks that the clock label is refreshed while the screen
        // is open, not only set once.
        Host.until(() -> !second.getText().toString().equals(shown));
        assertTrue(home.findViewById(R.id.ib_play).isEnabled());
        // from 12:mm to 22:00 are 9 whole hours and the minutes left
        assertEquals("9", Host.text(home, R.id.tv_hour));

        // Position 1 is the second row, and its picture is asserted to be c's, so c holds second
        // place.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Activity photo = Host.next(home);
        assertEquals(PhotoViewActivity_.class, photo.getClass());
        assertEquals(c.imageKey, photo.getIntent().getData().toString());

        // assertOpens takes each started intent off the queue, so every check sees only its own
        // button's start.
        assertOpens(home, R.id.ib_play, FightActivity_.class);
        assertOpens(home, R.id.ib_goSign, FightUploadImageActivity_.class);
        assertOpens(home, R.id.ibRecord, MyRecordActivity_.class);
        assertOpens(home, R.id.ib_history, HistoryProfileActivity_.class);
    }

    @Test
    public void votingMovesScoresAndBringsANewPair() {
        Host.signIn(server, player("我"));
        for (String name : Arrays.asList("爱丽丝", "鲍勃", "卡罗尔", "戴夫")) {
            // The name's hashCode with the alpha byte forced to ff gives each player an opaque
            // colour taken from the name.
            server.facemash.enter(player(name), png(name.hashCode() | 0xff000000));
        }
        Activity fight = Host.open(Host.show(new Intent(app, MoemashActivity_.class)), R.id.ib_play);
        TextView name1 = (TextView) fight.findViewById(R.id.tv_name1);
        TextView name2 = (TextView) fight.findViewById(R.id.tv_name2);
        Host.until(() -> name1.length() > 0);
        // The pair on screen is looked up by the nicknames it shows, since the server picks which
        // entries fight.
        Entry left = entryOf(name1), right = entryOf(name2);

        // Each full view opens on the picture of the entry on that side.
        assertEquals(left.imageKey, fullView(fight, R.id.checkfull1).getData().toString());
        assertEquals(right.imageKey, fullView(fight, R.id.checkfull2).getData().toString());

        // Recording starts before the vote, so only the candidates requests after it are counted,
        // and none are refused.
        List<GameServer.Call> pairs = Host.calls(server, "/api/facemash/candidates", 0);
        fight.findViewById(R.id.sd1).performClick();
        ImageView mark1 = (ImageView) fight.findViewById(R.id.iv_amin1);
        ImageView mark2 = (ImageView) fight.findViewById(R.id.iv_amin2);
        // The marks are set right at the click, before the server answers.
        assertDrawable(R.drawable.moemash_pk_like_img, mark1.getDrawable());
        assertDrawable(R.drawable.moemash_pk_dislike_img, mark2.getDrawable());
        // wins is read under the server's lock, the same lock that entryOf takes.
        Host.until(() -> atServer(() -> left.wins == 1));
        // The winner rises to 1016 and the loser falls to 984, and right.pk shows that the loser's
        // fight was counted too.
        assertEquals(1016, left.score);
        assertEquals(984, right.score);
        assertEquals(1, right.pk);
        // Both marks fade to alpha 0 after the vote.
        Host.until(() -> mark1.getAlpha() == 0f && mark2.getAlpha() == 0f);

        // the pictures that have not fought yet come next
        Host.until(() -> entryOf(name1).pk == 0 && entryOf(name2).pk == 0);
        // A second of emulated time lets any further request go out; a single candidates call
        // still shows that the new pair came from one request.
        Host.idle(1000);
        assertEquals(1, pairs.size());
    }

    @Test
    public void enteringPicturesMakesThemTheAccountsEntries() throws IOException {
        Account me = Host.signIn(server, player("我"));
        Activity home = Host.show(new Intent(app, MoemashActivity_.class));
        Activity enter = Host.open(home, R.id.ib_goSign);
        enter.findViewById(R.id.fight_upload).performClick();
        Host.idle(500);
        assertFalse(enter.isFinishing());
        assertTrue(server.uploads.tokens.isEmpty());

        AdapterView<?> grid = (AdapterView<?>) enter.findViewById(R.id.grid);
        Host.until(() -> grid.getChildCount() > 2);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // Tapping the first cell starts the picker for a result, with a limit of nine pictures.
        Intent picker = shadowOf(enter).getNextStartedActivityForResult().intent;
        assertEquals(MultiImageSelectorActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(9, picker.getIntExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 0));
        ArrayList<String> picked = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            File file = new File(app.getCacheDir(), "pick" + i + ".png");
            // Each file is a solid-colour PNG. Shift binds tighter than |, so i = 2 gives
            // 0xff000000 | 0xF000, and the three green bytes are 0x50, 0xA0 and 0xF0.
            Files.write(file.toPath(), png(0xff000000 | (0x50 * (i + 1)) << 8));
            picked.add(file.getPath());
        }
        // The picker's answer is played back by hand: RESULT_OK with the three paths in pick
        // order.
        shadowOf(enter).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT, new ArrayList<>(picked)));
        Host.idle(100);
        // Tapping the second picture takes it out, so the third moves to position 1.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Host.idle(100);
        assertEquals(picked.get(2), grid.getItemAtPosition(1));
        // The cell after the two pictures shows image_overlay in place of a picture.
        assertEquals(View.VISIBLE, grid.getChildAt(2).findViewById(R.id.image_overlay).getVisibility());
        assertEquals(View.GONE, grid.getChildAt(2).findViewById(R.id.sd_image).getVisibility());

        enter.findViewById(R.id.fight_upload).performClick();
        // The upload ends by finishing the screen, so this wait covers both the uploads and the
        // new entries.
        Host.until(enter::isFinishing);
        List<Entry> mine = server.facemash.entriesOf(me);
        // Only the two kept pictures became entries, in pick order, each stored with the exact
        // bytes of its file.
        assertEquals(2, mine.size());
        assertArrayEquals(Files.readAllBytes(new File(picked.get(0)).toPath()), server.uploads.get(mine.get(0).imageKey).bytes);
        assertArrayEquals(Files.readAllBytes(new File(picked.get(2)).toPath()), server.uploads.get(mine.get(1).imageKey).bytes);

        // The entry screen is opened again from the same home screen, and its has-upload button
        // leads to the account's pictures.
        Activity uploaded = Host.open(Host.open(home, R.id.ib_goSign), R.id.view_has_upload_btn);
        assertEquals(HasUploadMoeImgActivity_.class, uploaded.getClass());
        AdapterView<?> pictures = (AdapterView<?>) uploaded.findViewById(R.id.grid);
        // Both entries' image keys come back in the order they were entered.
        Host.until(() -> pictures.getCount() == 2);
        assertEquals(mine.get(0).imageKey, pictures.getItemAtPosition(0));
        assertEquals(mine.get(1).imageKey, pictures.getItemAtPosition(1));
    }

    @Test
    public void myRecordShowsTheBestEntryAndEachOtherEntrysHistory() {
        Account me = Host.signIn(server, player("我"));
        Activity home = Host.show(new Intent(app, MoemashActivity_.class));
        Activity record = Host.open(home, R.id.ibRecord);
        TextView rank = (TextView) record.findViewById(R.id.tv_rank);
        // With no entries yet, the rank shows the no-rank text and the middle section is hidden.
        Host.until(() -> "无排位".equals(rank.getText().toString()));
        assertEquals(View.GONE, record.findViewById(R.id.rl_mid).getVisibility());

        // The account gets eleven entries, and one rival entry belongs to another account.
        Entry best = server.facemash.enter(me, png(0xffff0000));
        for (int i = 0; i < 9; i++) {
            server.facemash.enter(me, png(0xff000000 | i));
        }
        Entry worst = server.facemash.enter(me, png(0xff0000ff));
        Entry rival = server.facemash.enter(player("鲍勃"), png(0xff00ff00));
        // best beats rival twice and rival beats worst once, which is what puts best first and
        // worst twelfth of the twelve entries in the checks below.
        server.facemash.fight(best, rival);
        server.facemash.fight(best, rival);
        server.facemash.fight(rival, worst);
        String today = LocalDate.now().toString();

        record = Host.open(home, R.id.ibRecord);
        TextView info = (TextView) record.findViewById(R.id.tv_info);
        Host.until(() -> info.length() > 0);
        // best's two fights, both won and both on one day, give the values 2, 2, 1 and 2.
        assertEquals("连胜2场\n胜利2场\n参展周期1天\n总PK2次", info.getText().toString());
        assertEquals("1031.0", Host.text(record, R.id.tv_score));
        assertEquals("1", Host.text(record, R.id.tv_rank));
        AdapterView<?> history = (AdapterView<?>) record.findViewById(R.id.listView);
        Host.until(() -> history.getChildCount() == 1);
        // One history row for today carries best's score, place and PK count.
        assertEquals(today + "  1031.0分  1位  2次PK", ((TextView) history.getChildAt(0)).getText().toString());

        Activity others = Host.open(record, R.id.ib_otherfight);
        assertEquals(OtherFightActivity_.class, others.getClass());
        AbsListView grid = (AbsListView) others.findViewById(R.id.grid);
        // The first page holds ten of the account's eleven entries, and getCount counts one view
        // more than the entries.
        Host.until(() -> grid.getCount() == 10 + 1);
        // The next-page fetch is refused once, so the toast shows the refusal text that calls
        // sends.
        List<GameServer.Call> pages = Host.calls(server, "/api/facemash/my/fighters", 1);
        // The smooth scroll makes the grid ask for the next page, and that request is the refused
        // one.
        grid.smoothScrollBy(grid.getHeight(), 200);
        Host.until(() -> "服务器繁忙".equals(ShadowToast.getTextOfLatestToast()));
        Host.scrollToEnd(grid);
        // Scrolling to the end again retries, and the retry brings the eleventh entry.
        Host.until(() -> grid.getCount() == 11 + 1);
        // The retry asks for the same page as the refused request, so no page is skipped.
        assertEquals(pages.get(0).param("page"), pages.get(1).param("page"));
        // A null view is passed; position 10 is worst, the last entry made.
        grid.performItemClick(null, 10, 10);
        Activity own = Host.next(others);
        assertEquals(worst.imageKey, own.getIntent().getStringExtra(Constants.IMAGEKEY));
        AdapterView<?> days = (AdapterView<?>) own.findViewById(R.id.listView);
        Host.until(() -> days.getChildCount() == 1);
        // worst's single fight, a loss, leaves it at 983 in twelfth place.
        assertEquals(today + "  983.0分  12位  1次PK", ((TextView) days.getChildAt(0)).getText().toString());
        assertEquals("12", Host.text(own, R.id.tv_rank));
        // The record of a single entry hides the button to the other entries.
        assertEquals(View.GONE, own.findViewById(R.id.ib_otherfight).getVisibility());
    }

    @Test
    public void pastBoardsShowEachDaysChampionAndPlaces() {
        Host.signIn(server, player("我"));
        // Three days of fights: two days ago a beats b and c, yesterday c beats a twice, and today
        // a beats b.
        server.facemash.dayOffset = -2;
        Entry a = server.facemash.enter(player("爱丽丝"), png(0xffff0000));
        Entry b = server.facemash.enter(player("鲍勃"), png(0xff00ff00));
        Entry c = server.facemash.enter(player("卡罗尔"), png(0xff0000ff));
        server.facemash.fight(a, b);
        server.facemash.fight(a, c);
        server.facemash.dayOffset = -1;
        server.facemash.fight(c, a);
        server.facemash.fight(c, a);
        server.facemash.dayOffset = 0;
        server.facemash.fight(a, b);
        String yesterday = LocalDate.now().minusDays(1).toString();
        String dayBefore = LocalDate.now().minusDays(2).toString();

        Activity boards = Host.open(Host.show(new Intent(app, MoemashActivity_.class)), R.id.ib_history);
        AdapterView<?> grid = (AdapterView<?>) boards.findViewById(R.id.grid);
        // Only the two past days are listed, yesterday first, and today's board is not; the extra
        // child is a view beside the two boards.
        Host.until(() -> grid.getChildCount() == 2 + 1);
        assertEquals(yesterday, Host.text(grid.getChildAt(0), R.id.tv_date));
        assertEquals(dayBefore, Host.text(grid.getChildAt(1), R.id.tv_date));
        // Recording starts after the first page has loaded, so both recorded calls are next-page
        // requests, and the first of them is refused.
        List<GameServer.Call> pages = Host.calls(server, "/api/facemash/board", 1);
        Host.scrollToEnd((AbsListView) grid);
        Host.until(() -> "服务器繁忙".equals(ShadowToast.getTextOfLatestToast()));
        Host.scrollToEnd((AbsListView) grid);
        Host.until(() -> pages.size() == 2);
        assertEquals("2", pages.get(0).param("page"));
        // The refused page 2 is asked for again, not skipped.
        assertEquals("2", pages.get(1).param("page"));

        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Activity detail = Host.next(boards);
        assertEquals(HistoryDetailActivity_.class, detail.getClass());
        assertEquals(yesterday, Host.text(detail, R.id.tv_title));
        // Yesterday's board opens with its first place and a score of 1019.0.
        assertEquals("1st", Host.text(detail, R.id.tv_rank));
        assertEquals("分数1019.0", Host.text(detail, R.id.tv_score));
        assertEquals("2", Host.text(detail, R.id.tv_Info));
        assertEquals("2", Host.text(detail, R.id.tv_winCount));
        AdapterView<?> places = (AdapterView<?>) detail.findViewById(R.id.grid);
        // The two other places follow in order, each with its score.
        Host.until(() -> places.getChildCount() == 2);
        assertEquals("2nd", Host.text(places.getChildAt(0), R.id.tv_rank));
        assertEquals("997.0", Host.text(places.getChildAt(0), R.id.tv_score));
        assertEquals("3rd", Host.text(places.getChildAt(1), R.id.tv_rank));
        assertEquals("984.0", Host.text(places.getChildAt(1), R.id.tv_score));
    }

    private Account player(String nickname) {
        // Usernames u0, u1 and so on follow the account count, so each call makes a new account.
        Account account = server.accounts.create("u" + server.accounts.all.size(), "secret");
        account.nickname = nickname;
        return account;
    }

    /**
     * A 24 by 24 PNG of one colour, so equal colours give equal bytes, and different colours let
     * the server's stored bytes be matched to a file.
     */
    private static byte[] png(int color) {
        Bitmap bitmap = Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        return bytes.toByteArray();
    }

    private boolean atServer(BooleanSupplier condition) {
        // The check runs while holding the server's monitor, so it does not interleave with other
        // code that synchronizes on the server.
        synchronized (server) {
            return condition.getAsBoolean();
        }
    }

    private Entry entryOf(TextView name) {
        synchronized (server) {
            for (Entry entry : server.facemash.entries) {
                // Matching is by the nickname the view shows right now; null means no entry has
                // it.
                if (entry.owner.nickname.equals(name.getText().toString())) {
                    return entry;
                }
            }
        }
        return null;
    }

    private static void assertOpens(Activity from, int button, Class<?> screen) {
        from.findViewById(button).performClick();
        // getNextStartedActivity removes the started intent, so the next check does not see it.
        assertEquals(screen.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    // The full view opens once that side's picture has loaded.
    private static Intent fullView(Activity fight, int button) {
        // The button is tapped again each round, since a tap before the picture loads starts
        // nothing; peek leaves the intent queued for the get below.
        Host.until(() -> {
            fight.findViewById(button).performClick();
            return shadowOf(fight).peekNextStartedActivity() != null;
        });
        Intent intent = shadowOf(fight).getNextStartedActivity();
        assertEquals(PhotoViewActivity_.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private void assertRow(View row, String place, String score, int arrow) {
        assertEquals(place, Host.text(row, R.id.tv_range));
        assertEquals(score, Host.text(row, R.id.tv_score));
        assertDrawable(arrow, ((ImageView) row.findViewById(R.id.iv_rank)).getDrawable());
    }

    private void assertDrawable(int id, Drawable drawable) {
        // Drawables loaded from the same resource share a constant state, so comparing the states
        // checks which resource the view shows.
        assertEquals(app.getResources().getDrawable(id, null).getConstantState(), drawable.getConstantState());
    }
}
