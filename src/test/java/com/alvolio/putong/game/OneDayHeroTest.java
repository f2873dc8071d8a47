/*
 * Exercises the one-day hero screens end to end against a GameServer started fresh for each test,
 * logged in as an account named hero whose tokens are stored in the app's preferences. Most tests
 * first build server state by posting form requests through post, create, walk and survive. They
 * then open a screen with Host, wait on its adapters with Host.until, and compare rows, drawables
 * and started intents with what the server holds. Expected questions and right answers are read
 * from the server's seed data through stage, so they always follow that seed. Robolectric's
 * getNextStartedActivity removes each intent from the queue, so every click is checked before the
 * next one.
 */
package com.alvolio.putong.game;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alvolio.putong.R;
import com.alvolio.putong.utils.Constants;
import com.alvolio.putong.app.BaseWebViewActivity_;
import com.alvolio.putong.app.BraveTripActivity_;
import com.alvolio.putong.app.ChaptersActivity_;
import com.alvolio.putong.app.CreateBraverActivity_;
import com.alvolio.putong.app.DailyAliveActivity_;
import com.alvolio.putong.app.GameActivity_;
import com.alvolio.putong.app.GameLogActivity_;
import com.alvolio.putong.app.GameNoticeActivity_;
import com.alvolio.putong.app.GameOverActivity_;
import com.alvolio.putong.app.GameWinActivity_;
import com.alvolio.putong.app.GoddessQuestionActivity_;
import com.alvolio.putong.app.MainActivity_;
import com.alvolio.putong.app.MoemashActivity_;
import com.alvolio.putong.app.MyGameLogActivity_;
import com.alvolio.putong.app.MyQuestionOverView_;
import com.alvolio.putong.app.OneDayHeroHomeActivity_;
import com.alvolio.putong.app.SettingQuestions_;
import com.alvolio.putong.host.AppProcess;
import com.alvolio.putong.host.Host;
import com.alvolio.putong.model.response.Slot;
import com.alvolio.putong.utils.PreferenceUtils;
import com.facebook.drawee.drawable.FadeDrawable;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import gameserver.Account;
import gameserver.GameServer;
import gameserver.OneDayWinner;
import io.techery.progresshint.addition.widget.SeekBar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One-day hero: the game tab, save slots, characters, chapters, play, traps, the notice board and the logs. */
@RunWith(RobolectricTestRunner.class)
public class OneDayHeroTest {

    /**
     * Shared by every helper, and replaced in setUp before each test.
     */
    private GameServer server;
    /**
     * The logged-in account; helpers take the account as a parameter so that rival accounts can be
     * set up too.
     */
    private Account me;

    @Before
    public void setUp() {
        server = new GameServer().start().useAsProxy();
        AppProcess.fresh();
        // The tokens go into the preferences before the test shows any screen.
        me = account("hero");
        PreferenceUtils.getInstance().saveUserToken(me.userToken);
        PreferenceUtils.getInstance().saveAccessToken(me.accessToken);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void gameTabTilesOpenTheHeroHomeAndMoemashAndTheHomeItsThreeScreens() {
        Activity main = Host.show(new Intent(Host.device(), MainActivity_.class));
        main.findViewById(R.id.btn_game).performClick();
        Host.idle(100);
        main.findViewById(R.id.moemash).performClick();
        // getNextStartedActivity takes the intent off the queue, so each later check sees only the
        // intent started by the click just before it.
        assertEquals(MoemashActivity_.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        Activity home = Host.open(main, R.id.onedayhero);
        assertEquals(OneDayHeroHomeActivity_.class, home.getClass());
        home.findViewById(R.id.tv_startgame).performClick();
        assertEquals(BraveTripActivity_.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.tv_mytraps).performClick();
        assertEquals(MyQuestionOverView_.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.tv_noticeboard).performClick();
        assertEquals(GameNoticeActivity_.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void slotsShowTheirStateAndTheSaveDialogContinuesRestartsOrDeletes() {
        // Builds one state per slot, matching frames below: slot 0 created with the tower started,
        // slot 1 dead after the wrong answer 肥皂 on stage 1 (walk answers no stages), slot 2
        // survived, slot 3 only created, slot 4 left empty.
        create(me, 0);
        post(me, "start_a_tower", "slot", "0", "tower", "default");
        create(me, 1);
        walk(me, 1, 1, 0);
        post(me, "post_an_answer", "slot", "1", "tower", "default", "chapter_num", "1", "stage_num", "1", "answer", "肥皂");
        survive(me, 2);
        create(me, 3);
        Activity trip = Host.show(new Intent(Host.device(), BraveTripActivity_.class));
        GridView grid = (GridView) trip.findViewById(R.id.grid);
        Host.until(() -> grid.getAdapter().getCount() == OneDayWinner.SLOTS);
        int[] frames = {R.drawable.braver_img_frame_contiune, R.drawable.braver_img_frame_dead, R.drawable.braver_img_frame_champion,
                R.drawable.braver_img_frame_contiune, R.drawable.braver_img_frame_default};
        for (int i = 0; i < frames.length; i++) {
            // The frame resource is read from layer 6 of the avatar's top-level FadeDrawable.
            FadeDrawable layers = (FadeDrawable) ((SimpleDraweeView) Host.row(grid, i)).getTopLevelDrawable().getCurrent();
            assertEquals(frames[i], resource(layers.getDrawable(6)));
        }

        // A live save offers continue; the name hero0 is create's nickname plus the slot number.
        // Continuing passes the slot and the save to the chapters screen.
        Dialog dialog = tap(grid, 0);
        assertEquals("hero0", ((TextView) dialog.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("守护の剑士", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(R.drawable.btn_continuegame, resource(((ImageButton) dialog.findViewById(R.id.ib_restart)).getDrawable()));
        dialog.findViewById(R.id.ib_restart).performClick();
        Intent chapters = shadowOf(trip).getNextStartedActivity();
        assertEquals(ChaptersActivity_.class.getName(), chapters.getComponent().getClassName());
        assertEquals(0, chapters.getIntExtra("SLOT", -1));
        assertNotNull(chapters.getSerializableExtra("SAVE"));

        // The dead slot shows the restart image on the same button, and restarting passes no SAVE
        // extra.
        dialog = tap(grid, 1);
        assertEquals(R.drawable.btn_restart, resource(((ImageButton) dialog.findViewById(R.id.ib_restart)).getDrawable()));
        dialog.findViewById(R.id.ib_restart).performClick();
        chapters = shadowOf(trip).getNextStartedActivity();
        assertEquals(1, chapters.getIntExtra("SLOT", -1));
        assertFalse(chapters.hasExtra("SAVE"));

        // Deleting slot 1 nulls it on the server and empties its avatar URL in the grid. A new
        // character then goes to slot 1, the lowest empty slot, because slots 0, 2 and 3 still
        // hold saves.
        tap(grid, 1).findViewById(R.id.ib_delete).performClick();
        Host.until(() -> TextUtils.isEmpty(((Slot.Save) grid.getAdapter().getItem(1)).getAvatarUrl()));
        assertNull(server.odw.slots(me)[1]);
        trip.findViewById(R.id.btn_game).performClick();
        Intent goddess = shadowOf(trip).getNextStartedActivity();
        assertEquals(GoddessQuestionActivity_.class.getName(), goddess.getComponent().getClassName());
        assertEquals(1, goddess.getIntExtra("SLOT", -1));
    }

    @Test
    public void aFullSlotListSaysSo() {
        // Fills every slot so that the new character button has nowhere to go.
        for (int i = 0; i < OneDayWinner.SLOTS; i++) {
            create(me, i);
        }
        Activity trip = Host.show(new Intent(Host.device(), BraveTripActivity_.class));
        GridView grid = (GridView) trip.findViewById(R.id.grid);
        Host.until(() -> grid.getAdapter().getCount() == OneDayWinner.SLOTS);
        trip.findViewById(R.id.btn_game).performClick();
        assertEquals("角色列表已满,请删除一个再创建", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(trip).getNextStartedActivity());
    }

    @Test
    public void goddessQuestionsLeadToATitleAndTheNamedCharacterWithAGalleryAvatarOpensTheChapters() throws Exception {
        Activity trip = Host.show(new Intent(Host.device(), BraveTripActivity_.class));
        // Waits for the grid to load before the new character button is tapped.
        Host.until(() -> ((GridView) trip.findViewById(R.id.grid)).getAdapter().getCount() == OneDayWinner.SLOTS);
        Activity goddess = Host.open(trip, R.id.btn_game);
        TextView question = (TextView) goddess.findViewById(R.id.tv_question);
        Host.until(() -> "勇者啊，你为何而战？".equals(question.getText().toString()));
        RadioGroup options = (RadioGroup) goddess.findViewById(R.id.optionsradiogroup);
        // Picking the first option on both questions leads to the title 守护の剑士, which the create
        // screen then shows.
        options.getChildAt(0).performClick();
        goddess.findViewById(R.id.rl_next).performClick();
        assertEquals("你信赖的武器是？", question.getText().toString());
        options.getChildAt(0).performClick();
        Activity create = Host.open(goddess, R.id.rl_next);
        assertEquals(CreateBraverActivity_.class, create.getClass());
        assertEquals("守护の剑士", Host.text(create, R.id.tv_bravertitle));

        // Without a name, start does nothing: after idling 500 no screen has opened and slot 0 is
        // still empty on the server.
        create.findViewById(R.id.btn_start).performClick();
        Host.idle(500);
        assertNull(shadowOf(create).getNextStartedActivity());
        assertNull(server.odw.slots(me)[0]);

        Host.type(create, R.id.et_name, "阿尔");
        create.findViewById(R.id.sd_avatar).performClick();
        // Tapping the avatar starts ACTION_GET_CONTENT for a result, and the test answers it
        // itself with a file URI.
        Intent picker = shadowOf(create).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        File image = new File(create.getCacheDir(), "avatar.png");
        // The relative path resolves against the working directory, so the test must run from the
        // module directory. Files.copy throws if the target already exists.
        Files.copy(Paths.get("src/main/res/drawable/add_img_btn.png"), image.toPath());
        shadowOf(create).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        create.findViewById(R.id.btn_start).performClick();
        // The one-element array lets the lambda keep the intent it polled. The condition also
        // skips started intents that have no component.
        Intent[] opened = new Intent[1];
        Host.until(() -> (opened[0] = shadowOf(create).getNextStartedActivity()) != null && opened[0].getComponent() != null);
        assertEquals(ChaptersActivity_.class.getName(), opened[0].getComponent().getClassName());
        assertEquals(0, opened[0].getIntExtra("SLOT", -1));
        OneDayWinner.Save save = server.odw.slots(me)[0];
        assertEquals("阿尔", save.playerName);
        assertEquals("守护の剑士", save.title);
        // The server's upload stored under the save's avatar URL must hold exactly the picked
        // file's bytes.
        assertArrayEquals(Files.readAllBytes(image.toPath()), server.uploads.get(save.avatarUrl).bytes);
    }

    @Test
    public void continuingASaveStartsAtItsStageAndLockedChaptersIgnoreTaps() {
        create(me, 0);
        // Stage 1 of chapter 1 is answered right, so continuing resumes at stage 2, shown as STAGE
        // "2" and as the hint 2/3 of the chapter's three stages.
        walk(me, 0, 1, 1);
        Activity trip = Host.show(new Intent(Host.device(), BraveTripActivity_.class));
        GridView grid = (GridView) trip.findViewById(R.id.grid);
        Host.until(() -> grid.getAdapter().getCount() == OneDayWinner.SLOTS);
        tap(grid, 0).findViewById(R.id.ib_restart).performClick();
        Activity chapters = Host.next(trip);
        ListView list = (ListView) chapters.findViewById(R.id.listView);
        Host.until(() -> list.getAdapter().getCount() == 2);
        assertEquals(View.INVISIBLE, Host.row(list, 0).findViewById(R.id.iv_lock).getVisibility());
        assertEquals(View.VISIBLE, Host.row(list, 1).findViewById(R.id.iv_lock).getVisibility());
        // performItemClick takes (view, position, id). The locked second row starts nothing.
        list.performItemClick(null, 1, 1);
        assertNull(shadowOf(chapters).getNextStartedActivity());
        list.performItemClick(null, 0, 0);
        Activity game = Host.next(chapters);
        assertEquals("2", game.getIntent().getStringExtra("STAGE"));
        TextView question = (TextView) game.findViewById(R.id.tv_question);
        Host.until(() -> stage(1, 2).get("question").getAsString().equals(question.getText().toString()));
        assertEquals("2/3", ((SeekBar) game.findViewById(R.id.seekbar)).getHintDelegate().getHint());
    }

    @Test
    public void rightAnswersGoStageByStageToTheWinScreenWhichReturnsToTheChaptersOrTheHall() {
        create(me, 0);
        Intent open = new Intent(Host.device(), ChaptersActivity_.class).putExtra("SLOT", 0);
        Activity chapters = Host.show(open);
        // Chapter index 0 is chapter 1; its first question must be showing before answers are
        // sent.
        Activity game = play(chapters, 0);
        SeekBar seekBar = (SeekBar) game.findViewById(R.id.seekbar);
        assertEquals("1/3", seekBar.getHintDelegate().getHint());
        // 水 is the right answer to stage 1, and the list holds the two lines the dialog typed out.
        assertEquals(Arrays.asList("乌鸦点了点头。", "“聪明的勇者，过去吧。”"), answer(game, "水"));
        assertEquals(stage(1, 2).get("question").getAsString(), Host.text(game, R.id.tv_question));
        assertEquals("2/3", seekBar.getHintDelegate().getHint());
        // The right answers for the later stages come from the seed's survives field.
        answer(game, stage(1, 2).get("survives").getAsString());
        answer(game, stage(1, 3).get("survives").getAsString());
        Activity win = Host.next(game);
        assertEquals(GameWinActivity_.class, win.getClass());
        assertEquals("迷雾散去，森林尽头露出了魔王城的尖顶。", Host.text(win, R.id.tv_script));
        assertEquals(R.drawable.btn_return_chapter, resource(win.findViewById(R.id.btn_any).getBackground()));
        win.findViewById(R.id.btn_any).performClick();
        // giveBack passes the result code back one screen at a time, from win to game to chapters.
        // RETURN_CHAPTER leaves the chapters screen open, and the server now lists chapters 1 and
        // 2 as unlocked.
        assertEquals(Constants.RESULT_CODE_RETURN_CHAPTER, Host.giveBack(win, game));
        assertEquals(Constants.RESULT_CODE_RETURN_CHAPTER, Host.giveBack(game, chapters));
        assertFalse(chapters.isFinishing());
        assertEquals("[1, 2]", server.odw.slots(me)[0].unlocked.toString());

        chapters = Host.show(open);
        // The second run plays chapter 2 (index 1), which has two stages. Finishing it offers the
        // back-to-hall button, which closes the chapters screen and leaves the slot state alive.
        game = play(chapters, 1);
        answer(game, stage(2, 1).get("survives").getAsString());
        answer(game, stage(2, 2).get("survives").getAsString());
        win = Host.next(game);
        assertEquals(R.drawable.btn_victory_back_hall, resource(win.findViewById(R.id.btn_any).getBackground()));
        win.findViewById(R.id.btn_any).performClick();
        assertEquals(Constants.RESULT_CODE_RETURN_HALL, Host.giveBack(win, game));
        assertEquals(Constants.RESULT_CODE_RETURN_HALL, Host.giveBack(game, chapters));
        assertTrue(chapters.isFinishing());
        assertEquals("alive", server.odw.slots(me)[0].state);
    }

    @Test
    public void aWrongAnswerEndsInGameOverWhoseButtonsSetATrapOrGoBackToTheHall() {
        create(me, 0);
        Activity chapters = Host.show(new Intent(Host.device(), ChaptersActivity_.class).putExtra("SLOT", 0));
        Activity game = play(chapters, 0);
        // 肥皂 is wrong on stage 1, so the slot becomes dead and the game over screen follows.
        assertEquals(Arrays.asList("乌鸦冷笑一声。", "浓雾吞没了你……"), answer(game, "肥皂"));
        Activity over = Host.next(game);
        assertEquals(GameOverActivity_.class, over.getClass());
        assertEquals("你的身影消失在迷雾之中，再也没有人见过你。", Host.text(over, R.id.tv_script));
        assertEquals("dead", server.odw.slots(me)[0].state);

        Activity traps = Host.open(over, R.id.btn_settrap);
        assertEquals(SettingQuestions_.class, traps.getClass());
        // No traps are set yet. tv_set opens a web page whose URL ends with the tower default,
        // chapter 1 and stage 1, where this run died.
        Host.until(() -> "已设置0/3".equals(Host.text(traps, R.id.tv_setnum)));
        traps.findViewById(R.id.tv_set).performClick();
        Intent page = shadowOf(traps).getNextStartedActivity();
        assertEquals(BaseWebViewActivity_.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra(Constants.URL).endsWith("#brave/default/1/1"));

        over.findViewById(R.id.btn_backhall).performClick();
        assertEquals(Constants.RESULT_CODE_RETURN_HALL, Host.giveBack(over, game));
    }

    @Test
    public void myTrapsListTheStagesWhereIDiedAndEachTrapsStateAndCounts() throws Exception {
        create(me, 0);
        walk(me, 0, 1, 1);
        // me answers stage 1 right and dies on stage 2 with 左门, so the overview lists only that
        // stage.
        post(me, "post_an_answer", "slot", "0", "tower", "default", "chapter_num", "1", "stage_num", "2", "answer", "左门");
        // Gson's JsonParser reads leniently, which allows the unquoted keys and single quotes.
        // survives marks 不吃 as the answer that lives.
        JsonObject apple = new JsonParser().parse("{title:'毒苹果',question:'路边有一个红苹果，吃吗？',survives:'不吃',"
                + "options:[{answer:'吃',words:['苹果有毒！']},{answer:'不吃',words:['你识破了陷阱。']}]}").getAsJsonObject();
        // Three traps are set on chapter 1 stage 2. The first two are reviewed as true and the
        // third is left unreviewed, which gives the captured, underway and review tags checked
        // below.
        OneDayWinner.Trap captured = server.odw.setTrap(me, "default", 1, 2, apple);
        OneDayWinner.Trap underway = server.odw.setTrap(me, "default", 1, 2, apple);
        server.odw.setTrap(me, "default", 1, 2, apple);
        server.odw.review(captured, true);
        server.odw.review(underway, true);
        Account rival = account("rival");
        // The rival's slot 0 answers 不吃 and survives, and slot 1 answers 吃 and dies. The
        // assertions expect the survivor counted on the first trap and the death on the second,
        // each with one challenger.
        for (int slot = 0; slot < 2; slot++) {
            create(rival, slot);
            walk(rival, slot, 1, 1);
            post(rival, "post_an_answer", "slot", "" + slot, "tower", "default", "chapter_num", "1", "stage_num", "2", "answer", slot == 0 ? "不吃" : "吃");
        }

        Activity overview = Host.show(new Intent(Host.device(), MyQuestionOverView_.class));
        ListView stages = (ListView) overview.findViewById(R.id.listview);
        Host.until(() -> stages.getAdapter().getCount() == 1);
        assertEquals(Arrays.asList("第1章 迷雾森林 第2关", "已设置3/3"), texts(Host.row(stages, 0)));
        stages.performItemClick(null, 0, 0);
        Activity traps = Host.next(overview);
        ListView list = (ListView) traps.findViewById(R.id.listview);
        Host.until(() -> list.getAdapter().getCount() == 3);
        assertEquals("已设置3/3", Host.text(traps, R.id.tv_setnum));
        int[] tags = {R.drawable.trap_captured_tag, R.drawable.trap_underway_tag, R.drawable.trap_review_tag};
        for (int i = 0; i < 3; i++) {
            assertEquals(tags[i], resource(((TextView) Host.row(list, i).findViewById(R.id.tv_stagename)).getCompoundDrawables()[0]));
        }
        String capturedText = texts(Host.row(list, 0)).toString();
        assertTrue(capturedText, capturedText.contains("攻陷时间") && capturedText.contains("挑战人数 1") && capturedText.contains("存活人数 1"));
        String underwayText = texts(Host.row(list, 1)).toString();
        assertTrue(underwayText, underwayText.contains("挑战人数 1") && underwayText.contains("死亡人数 1"));
        // The unreviewed trap hides its detail container and shows only the chapter and the trap
        // title.
        assertEquals(View.GONE, Host.row(list, 2).findViewById(R.id.ll_detailcontainer).getVisibility());
        assertEquals("第1章 毒苹果", Host.text(Host.row(list, 2), R.id.tv_stagename));
    }

    @Test
    public void noticeBoardPagesTheDaysAndADaysSurvivorsAndASurvivorOpensTheirLog() {
        // One survivor for each past day, from ten days back to one. Together with today that
        // makes 11 days, so the board shows 10 rows, then 11 after one scroll, then the 加载完毕 text
        // after another.
        for (int day = 10; day >= 1; day--) {
            server.odw.clockShift = -day * OneDayWinner.DAY;
            survive(account("day" + day), 0);
        }
        server.odw.clockShift = 0;
        Account earliest = account("today0");
        create(earliest, 0);
        // today0's chapter 1 requests are shifted back by (2*60+25)*60*1000 = 8,700,000 ms, and
        // chapter 2 ends at the present time. Its run therefore lasts 2 h 25 min, which the
        // profile is expected to show as 02小时25分.
        server.odw.clockShift = -(2 * 60 + 25) * 60 * 1000L;
        walk(earliest, 0, 1, 3);
        server.odw.clockShift = 0;
        walk(earliest, 0, 2, 2);
        // today1 to today10 survive afterwards, which makes 11 survivors today (the 11位勇者通关 in row
        // 0), and today0 is expected as the first row.
        for (int i = 1; i < 11; i++) {
            survive(account("today" + i), 0);
        }
        Activity board = Host.show(new Intent(Host.device(), GameNoticeActivity_.class));
        Host.until(() -> rows(board) == 10);
        assertEquals("11位勇者通关", Host.text(Host.row(list(board), 0), R.id.tv_num));
        Host.scrollToEnd(list(board));
        Host.until(() -> rows(board) == 11);
        Host.scrollToEnd(list(board));
        Host.until(() -> Host.texts(board).contains("加载完毕"));

        list(board).performItemClick(null, 0, 0);
        Activity alive = Host.next(board);
        assertEquals(DailyAliveActivity_.class, alive.getClass());
        Host.until(() -> rows(alive) == 10);
        View first = Host.row(list(alive), 0);
        assertEquals("today00", Host.text(first, R.id.tv_name));
        assertEquals("疾风の勇者", Host.text(first, R.id.tv_rewardtitle));
        assertTrue(Host.text(first, R.id.tv_profile).endsWith("挑战耗时 02小时25分"));
        // getView reuses the first row as convertView to build row 3. Index 2 of
        // getCompoundDrawables is the right-hand drawable, which the fourth row must not have.
        View fourth = list(alive).getAdapter().getView(3, first, list(alive));
        assertNull(((TextView) fourth.findViewById(R.id.tv_rewardtitle)).getCompoundDrawables()[2]);
        Host.scrollToEnd(list(alive));
        Host.until(() -> rows(alive) == 11);
        Host.scrollToEnd(list(alive));
        Host.until(() -> Host.texts(alive).contains("加载完毕"));

        list(alive).performItemClick(null, 0, 0);
        Activity log = Host.next(alive);
        assertEquals(GameLogActivity_.class, log.getClass());
        Host.until(() -> Host.texts(log).toString().contains("守护の剑士today00接受了女神的祝福"));
    }

    @Test
    public void myLogGroupsMyPlaysByDayPageByPage() {
        // One run yesterday and two today. Each survive sends ten requests: one create, plus tower
        // start, chapter start and answers for 3 and 2 stages. The expected groups are 20 entries
        // for today and, after scrolling, 10 for yesterday.
        server.odw.clockShift = -OneDayWinner.DAY;
        survive(me, 0);
        server.odw.clockShift = 0;
        survive(me, 1);
        survive(me, 2);
        Activity trip = Host.show(new Intent(Host.device(), BraveTripActivity_.class));
        Activity log = Host.open(trip, R.id.view);
        assertEquals(MyGameLogActivity_.class, log.getClass());
        ExpandableListView list = (ExpandableListView) log.findViewById(R.id.list);
        Host.until(() -> list.getExpandableListAdapter().getGroupCount() == 1);
        assertEquals(20, list.getExpandableListAdapter().getChildrenCount(0));
        Host.idle(100);
        assertTrue(Host.texts(log).toString().contains("守护の剑士hero2讨伐了魔王，成为了今天的勇者"));
        Host.scrollToEnd(list);
        Host.until(() -> list.getExpandableListAdapter().getGroupCount() == 2);
        assertEquals(10, list.getExpandableListAdapter().getChildrenCount(1));
    }

    @Test
    public void aSurvivorsLogOfTheDayPagesOnScrolling() {
        for (int slot = 0; slot < 3; slot++) {
            survive(me, slot);
        }
        // TIME is midnight of the current date in GMT+08:00 with a fixed +0800 suffix. The three
        // runs today yield 30 entries, of which the first page holds 20.
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd 00:00:00 +0800");
        day.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        Activity log = Host.show(new Intent(Host.device(), GameLogActivity_.class)
                .putExtra("USERTOKEN", me.userToken).putExtra("TIME", day.format(new Date())));
        ExpandableListView list = (ExpandableListView) log.findViewById(R.id.list);
        Host.until(() -> list.getExpandableListAdapter().getGroupCount() == 1);
        assertEquals(20, list.getExpandableListAdapter().getChildrenCount(0));
        Host.scrollToEnd(list);
        Host.until(() -> list.getExpandableListAdapter().getChildrenCount(0) == 30);
    }

    /**
     * The account gets a fixed password, a fresh access token and its own name as nickname.
     * create, and the name checks in the logs, build on that nickname.
     */
    private Account account(String name) {
        Account account = server.accounts.create(name, "secret");
        account.accessToken = server.newToken();
        account.nickname = name;
        return account;
    }

    /** A request to the one-day hero API as the account's app sends it; it must succeed. */
    private JsonObject post(Account who, String path, String... fields) {
        // fields alternate name and value, e.g. ("slot","0","tower","default") becomes
        // slot=0&tower=default. Values are URL-encoded as UTF-8 and names are sent as they are; an
        // odd count throws ArrayIndexOutOfBoundsException. The reply must carry result_code "1",
        // otherwise the assertion fails with the reply text, and I/O errors are rethrown
        // unchecked.
        try {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i < fields.length; i += 2) {
                form.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL("http://api.gameserver.example/api/odw/" + path
                    + "?access_token=" + who.accessToken).openConnection();
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes("UTF-8"));
            }
            JsonObject reply = new JsonParser().parse(new InputStreamReader(connection.getInputStream(), "UTF-8")).getAsJsonObject();
            assertEquals(reply.toString(), "1", reply.get("result_code").getAsString());
            return reply;
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private void create(Account who, int slot) {
        // The player name is the nickname plus the slot, e.g. hero0, and the title is always
        // 守护の剑士.
        post(who, "create_a_character", "slot", "" + slot, "player_name", who.nickname + slot, "title", "守护の剑士",
                "avatar_url", "http://files.gameserver.example/" + who.nickname + slot + ".png");
    }

    /** Enters the tower and the chapter, and answers its first stages right. */
    private void walk(Account who, int slot, int chapter, int stages) {
        // Always starts the tower and then the chapter at stage 1 before posting the seed's right
        // answers for stages 1 to stages. A count of 0 only enters the chapter.
        post(who, "start_a_tower", "slot", "" + slot, "tower", "default");
        post(who, "start_a_chapter", "slot", "" + slot, "tower", "default", "chapter_num", "" + chapter, "stage_num", "1");
        for (int stage = 1; stage <= stages; stage++) {
            post(who, "post_an_answer", "slot", "" + slot, "tower", "default", "chapter_num", "" + chapter, "stage_num", "" + stage,
                    "answer", stage(chapter, stage).get("survives").getAsString());
        }
    }

    /**
     * Clears chapter 1's three stages and chapter 2's two, the whole default tower as these tests
     * play it.
     */
    private void survive(Account who, int slot) {
        create(who, slot);
        walk(who, slot, 1, 3);
        walk(who, slot, 2, 2);
    }

    private JsonObject stage(int chapter, int stage) {
        // Chapter and stage are 1-based and are turned into 0-based indices into the seed. Values
        // out of range throw.
        return server.seed.getAsJsonObject("odw").getAsJsonObject("towers").getAsJsonObject("default").getAsJsonArray("chapters")
                .get(chapter - 1).getAsJsonObject().getAsJsonArray("stages").get(stage - 1).getAsJsonObject();
    }

    /** Opens a chapter from the chapters screen and waits for its first question. */
    private Activity play(Activity chapters, int chapter) {
        ListView list = (ListView) chapters.findViewById(R.id.listView);
        // Waits until both chapter rows exist and the chosen row is unlocked before clicking it.
        Host.until(() -> list.getAdapter().getCount() == 2 && Host.row(list, chapter).findViewById(R.id.iv_lock).getVisibility() != View.VISIBLE);
        list.performItemClick(null, chapter, chapter);
        Activity game = Host.next(chapters);
        assertEquals(GameActivity_.class, game.getClass());
        TextView question = (TextView) game.findViewById(R.id.tv_question);
        Host.until(() -> question.getText().length() > 0);
        return game;
    }

    /** Picks the answer, and reads the lines typed out in the dialog, tapping on after each. */
    private List<String> answer(Activity game, String text) {
        // Clicks only options whose text equals the answer; if none match, nothing is picked and
        // tv_next is still tapped.
        RadioGroup options = (RadioGroup) game.findViewById(R.id.rg_option);
        for (int i = 0; i < options.getChildCount(); i++) {
            if (((RadioButton) options.getChildAt(i)).getText().toString().equals(text)) {
                options.getChildAt(i).performClick();
            }
        }
        game.findViewById(R.id.tv_next).performClick();
        // Waits for a showing dialog that has the tv_content view.
        Host.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_content) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView words = (TextView) dialog.findViewById(R.id.tv_content);
        List<String> lines = new ArrayList<>();
        // Each pass idles 200*30 = 6000 before reading the line, then taps to move on. The loop
        // ends when the dialog closes.
        while (dialog.isShowing()) {
            Host.idle(200 * 30);
            lines.add(words.getText().toString());
            words.performClick();
        }
        Host.idle(10);
        return lines;
    }

    /** Taps a slot and lets the save dialog come up (its buttons take one tap per frame: ButterKnife's debouncing). */
    private Dialog tap(GridView grid, int position) {
        // Idles before and after the click.
        Host.idle(10);
        grid.performItemClick(null, position, position);
        Host.idle(10);
        return ShadowDialog.getLatestDialog();
    }

    private static ListView list(Activity screen) {
        return (ListView) screen.findViewById(R.id.list);
    }

    private static int rows(Activity screen) {
        ListView list = list(screen);
        // Returns -1 while the list or its adapter is missing, so the waits on a row count stay
        // false; footer views are not counted as rows.
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Visibility is checked only on each TextView itself, so children of hidden groups are
        // still walked. Texts are collected in depth-first order.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    private static int resource(Drawable drawable) {
        // Robolectric's shadow reports the resource id the drawable was created from.
        return shadowOf(drawable).getCreatedFromResId();
    }
}
