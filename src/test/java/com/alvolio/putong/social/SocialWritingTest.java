/*
 * Robolectric tests for the social screens' writing actions against a GameServer running in the
 * test. Each test starts from a new server, a reset app and a signed-in alice, acts through the
 * screens and checks the server's Social model and the pages reloaded afterwards. Gallery is
 * registered under MediaStore's authority, so the photo picker lists the two small files that
 * setUp writes. The private helpers open the post menu, confirm dialogs, find the open popup, wait
 * until dialogs have closed and scroll rows into view.
 */
package com.alvolio.putong.social;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alvolio.putong.R;
import com.alvolio.putong.app.AddLocationActivity_;
import com.alvolio.putong.app.BaseWebViewActivity_;
import com.alvolio.putong.app.FanActivity_;
import com.alvolio.putong.app.MainActivity_;
import com.alvolio.putong.app.PostListActivity_;
import com.alvolio.putong.app.ReplyActivity_;
import com.alvolio.putong.app.ReplyListActivity_;
import com.alvolio.putong.app.ReplyPostActivity_;
import com.alvolio.putong.fragment.FanFragment;
import com.alvolio.putong.fragment.IndexFragment;
import com.alvolio.putong.fragment.PostListFragment;
import com.alvolio.putong.host.AppProcess;
import com.alvolio.putong.host.Host;
import com.alvolio.putong.utils.Constants;
import com.alvolio.putong.utils.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import gameserver.Account;
import gameserver.GameServer;
import gameserver.Social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Writing on the social screens: quick replies, new posts, the post menu, replies, deleting and reporting. */
@RunWith(RobolectricTestRunner.class)
public class SocialWritingTest {

    /** The device's photo gallery, as the picker reads it from MediaStore, and its media scanner. */
    public static class Gallery extends ContentProvider {
        /**
         * Static so that setUp can fill it before the provider is registered. It is cleared first
         * in every setUp so entries never pile up across tests.
         */
        static final List<String> photos = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Every query, whatever its URI or selection, returns one DATA column with one row per
            // path in photos, in insertion order.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (String photo : photos) {
                cursor.addRow(new Object[]{photo});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI gets the same type.
            return "image/png";
        }

        /** The platform has the camera's output file scanned; the file stands for itself. */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // The method name is ignored, and arg is taken as a file path.
            Bundle scanned = new Bundle();
            scanned.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return scanned;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are not kept: insert gives no URI, and delete and update report zero rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    private GameServer server;
    private Social social;
    private Account alice;

    @Before
    public void setUp() throws IOException {
        server = new GameServer().start().useAsProxy();
        social = server.social;
        AppProcess.fresh();
        alice = server.accounts.create("alice", "secret");
        alice.nickname = "爱丽丝";
        Host.signIn(server, alice);
        // Two files, photo0.png and photo1.png, are written to the cache dir, each with the loop
        // index as its fifth byte. The new-post test reads that byte back from the server's
        // uploads to tell the pictures apart.
        Gallery.photos.clear();
        for (int i = 0; i < 2; i++) {
            File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + i + ".png");
            FileOutputStream out = new FileOutputStream(photo);
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', (byte) i});
            out.close();
            Gallery.photos.add(photo.getPath());
        }
        // Registered only after the files exist, so the first query already lists both.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void quickReplyFromTheHomeFeedWithAnEmojiShowsOnThePostPage() {
        // With only bar "1" followed, the home feed has a single row, and its first post is "102".
        social.follow(alice, social.bars.get("1"));
        Activity main = Host.show(new Intent(Host.device(), MainActivity_.class));
        ListView list = (ListView) Host.fragment(main, IndexFragment.class).getView().findViewById(R.id.list);
        Host.until(() -> Host.items(list) == 1);
        ViewGroup posts = (ViewGroup) Host.row(list, 0).findViewById(R.id.ll_posts_container);
        posts.getChildAt(0).findViewById(R.id.btn_reply).performClick();
        View pop = popup().getContentView();
        ViewGroup firstRow = (ViewGroup) ((ViewGroup) ((ViewGroup) pop.findViewById(R.id.emojiview)).getChildAt(0)).getChildAt(0);
        // The emoji view's first row holds 3 emoji. Clicking the first one puts it in the box
        // before the appended text, which is why the expected content is the emoji followed by
        // "一起去".
        assertEquals(3, firstRow.getChildCount());
        TextView emoji = (TextView) firstRow.getChildAt(0);
        emoji.performClick();
        ((EditText) pop.findViewById(R.id.et_content)).append("一起去");
        pop.findViewById(R.id.btn_send).performClick();
        Social.Post post = social.posts.get("102");
        Host.until(() -> post.replies.size() == 1);
        assertEquals(emoji.getText() + "一起去", post.replies.get(0).content);
        // The reply also lands in the post author's REPLIES inbox.
        assertEquals(emoji.getText() + "一起去", social.inbox(post.author, Social.REPLIES).get(0).content);

        Activity page = Host.show(new Intent(Host.device(), PostListActivity_.class).putExtra(Constants.POSTID, "102"));
        ListView replies = (ListView) page.findViewById(R.id.list);
        Host.until(() -> Host.items(replies) == 1);
        assertEquals(emoji.getText() + "一起去", Host.text(Host.row(replies, 0), R.id.tv_content));
        assertEquals("爱丽丝", Host.text(Host.row(replies, 0), R.id.tv_name));
    }

    @Test
    public void quickReplyFromABarPageSendsNoEmptyText() {
        Activity fan = Host.show(new Intent(Host.device(), FanActivity_.class).putExtra(Constants.BAID, "1"));
        ListView list = (ListView) fan.findViewById(R.id.list);
        Host.until(() -> Host.items(list) == 2);
        Host.row(list, 1).findViewById(R.id.btn_reply).performClick();
        View pop = popup().getContentView();
        // Post "101" starts with 3 replies. Sending with an empty box must add none, and settle
        // makes sure no request is still pending before the count is taken.
        pop.findViewById(R.id.btn_send).performClick();
        settle();
        Social.Post post = social.posts.get("101");
        assertEquals(3, post.replies.size());
        ((EditText) pop.findViewById(R.id.et_content)).setText("报到！");
        pop.findViewById(R.id.btn_send).performClick();
        Host.until(() -> post.replies.size() == 4);
        assertEquals("报到！", post.replies.get(3).content);
    }

    @Test
    public void newPostWithPicturesAndLocationShowsOnTheBarPage() {
        Social.Bar bar = social.bars.get("1");
        Activity fan = Host.show(new Intent(Host.device(), FanActivity_.class).putExtra(Constants.BAID, "1"));
        ListView list = (ListView) fan.findViewById(R.id.list);
        Host.until(() -> Host.items(list) == 2);
        Activity write = Host.open(fan, R.id.fan_post);
        // With only a title typed, confirm sends nothing: the bar keeps its 2 posts and the editor
        // stays open.
        Host.type(write, R.id.et_posttitle, "只有标题");
        write.findViewById(R.id.confirm).performClick();
        settle();
        assertEquals(2, bar.posts.size());
        assertFalse(write.isFinishing());

        Host.type(write, R.id.et_posttitle, "合宿通知");
        Host.type(write, R.id.et_content, "下周去海边合宿");
        Activity picker = Host.open(write, R.id.pic);
        // The picker's photo list is the first child of the first child of its content view. The
        // button next to it, child 1 of its parent, returns the selection.
        ListView photos = (ListView) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        photos.performItemClick(null, 0, 0);
        photos.performItemClick(null, 1, 1);
        ((ViewGroup) photos.getParent()).getChildAt(1).performClick();
        Host.giveBack(picker, write);
        // Picking positions 0 and 1 gives a picture count of "2".
        assertEquals("2", Host.text(write, R.id.tv_img_num));
        Activity where = Host.open(write, R.id.ll_location);
        assertEquals(AddLocationActivity_.class, where.getClass());
        Host.type(where, R.id.et_location, "镰仓");
        where.findViewById(R.id.confirm).performClick();
        Host.giveBack(where, write);

        write.findViewById(R.id.confirm).performClick();
        Host.until(write::isFinishing);
        Social.Post post = bar.posts.get(0);
        assertEquals("合宿通知", post.title);
        assertEquals("下周去海边合宿", post.content);
        assertEquals("镰仓", post.location);
        // picUrls is comma-separated in pick order. The fifth byte of each stored upload (0 then
        // 1) shows photo0 went first and photo1 second.
        String[] urls = post.picUrls.split(",");
        assertEquals(2, urls.length);
        assertEquals(0, server.uploads.get(urls[0]).bytes[4]);
        assertEquals(1, server.uploads.get(urls[1]).bytes[4]);

        // The bar page shows the new post only after the pull-to-refresh: 3 rows, with it first
        // and a picture count of 2.
        Host.pull(Host.fragment(fan, FanFragment.class));
        Host.until(() -> Host.items(list) == 3);
        assertEquals("合宿通知", Host.text(Host.row(list, 0), R.id.tv_title));
        assertEquals("2", Host.text(Host.row(list, 0), R.id.tv_pic_num));
    }

    @Test
    public void postMenuSharesFavoursLikesAndReportsAnothersPost() {
        // A saved location is set before the post page opens.
        PreferenceUtils.getInstance().saveLocation(new String[]{"35.3", "139.5"});
        Social.Post post = social.posts.get("101");
        Activity page = openPost("101", 3);

        // Menu positions as used here: 1 shares, 2 toggles favourite, 3 toggles like, 5 reports
        // another's post. Each toggle is pressed twice to check both directions on the server.
        menu(page, 1);
        Intent share = shadowOf(page).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("新人报到帖", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("新人请在这里报到"));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(Constants.SHAREURL + "101"));

        menu(page, 2);
        settle();
        assertEquals(post, social.favourites.get(alice).get(0));
        menu(page, 2);
        settle();
        assertTrue(social.favourites.get(alice).isEmpty());

        menu(page, 3);
        settle();
        assertTrue(post.likes.contains(alice));
        // The like count on the page only reads "1" after a pull-to-refresh of the post list.
        Host.pull(Host.fragment(page, PostListFragment.class));
        settle();
        assertEquals("1", Host.text(page.findViewById(R.id.list), R.id.tv_likesCount));
        menu(page, 3);
        settle();
        assertTrue(post.likes.isEmpty());

        menu(page, 5);
        Intent report = shadowOf(page).getNextStartedActivity();
        assertEquals(BaseWebViewActivity_.class.getName(), report.getComponent().getClassName());
        // The report URL carries the post id and then 1. Reply reports in a later test carry 2 in
        // that place.
        assertTrue(report.getStringExtra(Constants.URL).startsWith("http://hybrid.gameserver.example/#/report/101/1/"));
    }

    @Test
    public void deletingOnesOwnPostTakesItFromTheBar() {
        Social.Bar bar = social.bars.get("2");
        Social.Post mine = social.post(alice, bar, "写错了", "删掉", "", "");
        Activity page = openPost(mine.id, 0);
        // On alice's own post the same menu position 5 deletes it, closes the page and removes the
        // post from the bar.
        menu(page, 5);
        Host.until(page::isFinishing);
        assertFalse(bar.posts.contains(mine));
    }

    @Test
    public void replyToAPostWithTextAndPicturesIsTheNewestFloor() {
        Activity page = openPost("101", 3);
        Activity reply = Host.open(page, R.id.rl_reply);
        assertEquals(ReplyPostActivity_.class, reply.getClass());
        Host.type(reply, R.id.et_content, "我带了点心");
        // Only position 1 is picked, so one picture (photo1) is attached.
        Activity picker = Host.open(reply, R.id.pic);
        ListView photos = (ListView) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        photos.performItemClick(null, 1, 1);
        ((ViewGroup) photos.getParent()).getChildAt(1).performClick();
        Host.giveBack(picker, reply);
        // With this call log set up, the first confirm ends in the "图片上传失败" toast with the
        // progress dialog closed. The second confirm goes through.
        Host.calls(server, "/api/putong/gen_qiniu_upload_token", 1);
        reply.findViewById(R.id.confirm).performClick();
        Host.until(() -> "图片上传失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        reply.findViewById(R.id.confirm).performClick();
        Host.until(reply::isFinishing);
        Host.giveBack(reply, page);
        ListView list = (ListView) page.findViewById(R.id.list);
        Host.until(() -> Host.items(list) == 4);
        View newest = Host.row(list, 3);
        // Post "101" had 3 replies, on floors 2 to 4, so the new one is the 4th row and reads
        // "5楼".
        assertEquals("5楼", Host.text(newest, R.id.tv_floor));
        assertEquals("我带了点心", Host.text(newest, R.id.tv_content));
        assertEquals(View.VISIBLE, newest.findViewById(R.id.grid_pic).getVisibility());
        // The reply's picUrls holds a single URL, which must be found among the server's uploads.
        assertNotNull(server.uploads.get(social.posts.get("101").replies.get(3).picUrls));
    }

    @Test
    public void replyToAReplyFromItsRowAndInsideTheThread() {
        Social.Post post = social.posts.get("101");
        Activity page = openPost("101", 3);
        ListView list = (ListView) page.findViewById(R.id.list);
        // The row is taken as shown on screen because ib_menu and ib_reply are clicked on that
        // same view. The 400 ms idle comes between opening the menu and pressing reply.
        View row = shown(list, 1);
        row.findViewById(R.id.ib_menu).performClick();
        Host.idle(400);
        row.findViewById(R.id.ib_reply).performClick();
        Activity answer = Host.next(page);
        assertEquals(ReplyActivity_.class, answer.getClass());
        Host.type(answer, R.id.et_content, "几点开始？");
        answer.findViewById(R.id.confirm).performClick();
        Host.until(answer::isFinishing);
        Host.giveBack(answer, page);
        // Reply 1 already has one inner reply, so the new one makes 2 and appears as child 1 of
        // the row's inner container.
        Host.until(() -> Host.items(list) == 3 && post.replies.get(1).inners.size() == 2);
        settle();
        ViewGroup inner = (ViewGroup) Host.row(list, 1).findViewById(R.id.ll_container);
        assertEquals("几点开始？", Host.text(inner.getChildAt(1), R.id.tv_content));

        Activity thread = Host.show(new Intent(Host.device(), ReplyListActivity_.class).putExtra(Constants.REPLYID, post.replies.get(0).id));
        ListView inners = (ListView) thread.findViewById(R.id.list);
        Host.until(() -> Host.items(inners) == 3);
        // Header count plus 1 is the second inner reply. Tapping it opens the quick-reply popup,
        // whose hint addresses that reply's author as "@平泽唯 ".
        inners.performItemClick(null, inners.getHeaderViewsCount() + 1, 0);
        View pop = popup().getContentView();
        EditText box = (EditText) pop.findViewById(R.id.et_content);
        assertEquals("@平泽唯 ", box.getHint().toString());
        box.setText("同意");
        pop.findViewById(R.id.btn_send).performClick();
        Host.until(() -> Host.items(inners) == 4);
        assertEquals("同意", Host.text(Host.row(inners, 3), R.id.tv_content));
        Social.InnerReply yui = post.replies.get(0).inners.get(1);
        // The answer reaches the REPLIES inbox of the author of inner reply 1.
        assertEquals("同意", social.inbox(yui.author, Social.REPLIES).get(0).content);
    }

    @Test
    public void deletingOwnReplyAndInnerReplyAfterConfirmAndReportingAnothersReply() {
        Social.Post post = social.posts.get("101");
        // alice's reply goes to the end of post "101", making 4 replies. Her inner reply under it
        // is passed null for its third argument.
        Social.Reply mine = social.reply(alice, post, "我的回复", "", "");
        social.innerReply(alice, mine, null, "我的楼中楼");
        Activity page = openPost("101", 4);
        ListView list = (ListView) page.findViewById(R.id.list);

        ((ViewGroup) shown(list, 3).findViewById(R.id.ll_container)).getChildAt(0).findViewById(R.id.ib_delete).performClick();
        confirm();
        Host.until(() -> mine.inners.isEmpty());
        settle();
        assertEquals(View.GONE, Host.row(list, 3).findViewById(R.id.ll_container).getVisibility());

        // On alice's own reply ib_1 deletes after confirming. On another's reply (row 0) the same
        // button starts a report in the in-app web view.
        shown(list, 3).findViewById(R.id.ib_1).performClick();
        confirm();
        Host.until(() -> Host.items(list) == 3);
        assertFalse(post.replies.contains(mine));

        shown(list, 0).findViewById(R.id.ib_1).performClick();
        Intent report = shadowOf(page).getNextStartedActivity();
        assertEquals(BaseWebViewActivity_.class.getName(), report.getComponent().getClassName());
        assertTrue(report.getStringExtra(Constants.URL).startsWith("http://hybrid.gameserver.example/#/report/" + post.replies.get(0).id + "/2/"));
    }

    // ---- the person's steps ----

    private Activity openPost(String id, int replies) {
        // The wait needs the expected reply count and some text in the header's title or name, so
        // the header has loaded too. settle then lets pending requests and dialogs finish before
        // the test acts.
        Activity page = Host.show(new Intent(Host.device(), PostListActivity_.class).putExtra(Constants.POSTID, id));
        ListView list = (ListView) page.findViewById(R.id.list);
        Host.until(() -> Host.items(list) == replies && Host.text(list, R.id.tv_title).length() + Host.text(list, R.id.name).length() > 0);
        settle();
        return page;
    }

    private static void menu(Activity page, int position) {
        // Opens the post menu dialog. After a short idle, the entry at the given position within
        // the first child of the dialog's content view is clicked.
        page.findViewById(R.id.menu).performClick();
        Host.idle(50);
        ViewGroup content = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ((ViewGroup) content.getChildAt(0)).getChildAt(position).performClick();
    }

    private static void confirm() {
        // Presses btn_confirm on the latest dialog, the confirmation asked before deleting.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
    }

    private static PopupWindow popup() {
        // Fails at once if the latest popup is not showing, so later lookups in its content view
        // are not run against a closed popup.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup;
    }

    /** Waits until the answers in flight have come and no dialog is up. */
    private static void settle() {
        // Two conditions must hold: at least 300 ms have passed, and none of the dialogs ever
        // shown is still showing. The time floor gives requests started just before a chance to
        // open their progress dialog before it is checked.
        long end = System.currentTimeMillis() + 300;
        Host.until(() -> {
            if (System.currentTimeMillis() < end) {
                return false;
            }
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing()) {
                    return false;
                }
            }
            return true;
        });
    }

    // ---- looking at screens ----

    /** A list row as it is on the screen, scrolled to the top. */
    private static View shown(ListView list, int position) {
        // Selecting the row scrolls it to the top, so its on-screen child index is its absolute
        // position minus the first visible one. For example, with 1 header and position 3 the
        // selection is 4, the first visible is 4, and the child index is 0.
        list.setSelection(list.getHeaderViewsCount() + position);
        Host.idle(50);
        return list.getChildAt(list.getHeaderViewsCount() + position - list.getFirstVisiblePosition());
    }
}
