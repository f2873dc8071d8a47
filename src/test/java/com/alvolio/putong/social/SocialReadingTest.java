/*
 * Robolectric tests that drive the app's reading screens against a GameServer running in the test
 * and used as the proxy. Each test seeds the server's Social model directly (follows, posts,
 * replies, favourites, likes) and then opens an activity through Host. It waits with Host.until
 * for lists or headers to reach an expected size, then checks row texts, header views and the
 * intents the screens start. The setUp and tearDown pair gives every test a new server, a reset
 * app process and a signed-in alice. The private helpers at the bottom read views straight from
 * adapters and list footers.
 */
package com.alvolio.putong.social;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alvolio.putong.R;
import com.alvolio.putong.app.BaseWebViewActivity_;
import com.alvolio.putong.app.FanActivity_;
import com.alvolio.putong.app.FavoriteActivity_;
import com.alvolio.putong.app.MainActivity_;
import com.alvolio.putong.app.MessageActivity_;
import com.alvolio.putong.app.MoreFansActivity_;
import com.alvolio.putong.app.NoticeActivity_;
import com.alvolio.putong.app.PhotoViewActivity_;
import com.alvolio.putong.app.PostActivity_;
import com.alvolio.putong.app.PostListActivity_;
import com.alvolio.putong.app.ReplyListActivity_;
import com.alvolio.putong.fragment.ExploreFragment;
import com.alvolio.putong.fragment.FanFragment;
import com.alvolio.putong.fragment.IndexFragment;
import com.alvolio.putong.host.AppProcess;
import com.alvolio.putong.host.Host;
import com.alvolio.putong.model.response.Reply;
import com.alvolio.putong.utils.Constants;
import com.alvolio.putong.utils.PreferenceUtils;
import com.alvolio.putong.widget.PostReply;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import gameserver.Account;
import gameserver.GameServer;
import gameserver.Social;
import in.srain.cube.views.ptr.PtrFrameLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reading the social screens: home feed, explore, bars, forum, post pages, favourites and notices. */
@RunWith(RobolectricTestRunner.class)
public class SocialReadingTest {

    /**
     * Rebuilt in setUp for every test, so seeded bars, posts and follows never carry over between
     * tests.
     */
    private GameServer server;
    private Social social;
    private Account alice;

    @Before
    public void setUp() {
        // The server is started and made the proxy before the app process is reset and alice signs
        // in, so the app's requests in this test go to this server.
        server = new GameServer().start().useAsProxy();
        social = server.social;
        AppProcess.fresh();
        alice = server.accounts.create("alice", "secret");
        // The notices test relies on this nickname: bob's mention text is "@爱丽丝" and must match
        // it.
        alice.nickname = "爱丽丝";
        Host.signIn(server, alice);
    }

    @After
    public void tearDown() {
        // JUnit runs @After even when a test fails, so the server is stopped either way.
        server.stop();
    }

    @Test
    public void homeFeedShowsBannersAndFollowedBarsPagesAndRefreshes() {
        // alice follows every bar so the home feed has enough followed bars to need a second page.
        for (Social.Bar bar : social.bars.values()) {
            social.follow(alice, bar);
        }
        // With alice, bob and carol all following bar "1", its row below shows a follower count of
        // 3.
        social.follow(server.accounts.create("bob", "x"), social.bars.get("1"));
        social.follow(server.accounts.create("carol", "x"), social.bars.get("1"));
        Activity main = Host.show(new Intent(Host.device(), MainActivity_.class));
        ListView list = list(main, IndexFragment.class);
        // The first page holds 5 bar rows. The banner ViewPager is the list's first header view,
        // and its adapter holds 4 banners.
        Host.until(() -> Host.items(list) == 5);
        assertEquals(4, ((ViewPager) shadowOf(list).getHeaderViews().get(0)).getAdapter().getCount());
        View first = Host.row(list, 0);
        assertEquals("轻音部", Host.text(first, R.id.tv_name));
        assertEquals("3", Host.text(first, R.id.tv_reportcount));
        assertEquals("2", Host.text(first, R.id.tv_postscount));
        LinearLayout posts = (LinearLayout) first.findViewById(R.id.ll_posts_container);
        assertEquals(2, posts.getChildCount());
        assertEquals("周末去哪玩", Host.text(posts.getChildAt(0), R.id.tv_title));

        // The first scroll to the end loads a second page, so 5 rows become 8. The second scroll
        // finds nothing more, so the footer reads "加载完毕" and the count stays at 8.
        Host.scrollToEnd(list);
        Host.until(() -> Host.items(list) == 8);
        Host.scrollToEnd(list);
        Host.until(() -> "加载完毕".equals(footer(list)));
        assertEquals(8, Host.items(list));

        // The post is added after the feed has loaded. Only the pull-to-refresh makes it appear,
        // and it resets the list to a first page of 5 with the new post at the top of bar 1's post
        // container.
        social.post(alice, social.bars.get("1"), "新的一帖", "大家好", "", "");
        Host.pull(Host.fragment(main, IndexFragment.class));
        Host.until(() -> Host.items(list) == 5 && "新的一帖".equals(Host.text(((ViewGroup) Host.row(list, 0).findViewById(R.id.ll_posts_container)).getChildAt(0), R.id.tv_title)));
    }

    @Test
    public void bannerTapsOpenByContentType() {
        // The call log is taken before the activity is shown so that the first show_index request
        // is captured. Its user_token parameter is then compared with alice's token.
        List<GameServer.Call> shown = Host.calls(server, "/api/putong/show_index", 0);
        Activity main = Host.show(new Intent(Host.device(), MainActivity_.class));
        ListView list = list(main, IndexFragment.class);
        // Headers are attached once the data arrives, so the condition checks both that a header
        // exists and that it holds 4 banners before casting it.
        Host.until(() -> !shadowOf(list).getHeaderViews().isEmpty() && ((ViewPager) shadowOf(list).getHeaderViews().get(0)).getAdapter().getCount() == 4);
        ViewPager banner = (ViewPager) shadowOf(list).getHeaderViews().get(0);
        assertEquals(alice.userToken, shown.get(0).param("user_token"));
        List<Intent> opened = new ArrayList<>();
        // Each banner is made current without animation and clicked, and the intent it started is
        // recorded in order. Index 0 opens the in-app web view with a URL, 1 opens an external
        // ACTION_VIEW, 2 carries bar id "1", and 3 opens a post page.
        for (int i = 0; i < 4; i++) {
            banner.setCurrentItem(i, false);
            Host.idle(50);
            banner.getChildAt(0).performClick();
            opened.add(shadowOf(main).getNextStartedActivity());
        }
        assertEquals(BaseWebViewActivity_.class.getName(), opened.get(0).getComponent().getClassName());
        assertEquals("http://hybrid.gameserver.example/#/events/summer", opened.get(0).getStringExtra(Constants.URL));
        assertEquals(Intent.ACTION_VIEW, opened.get(1).getAction());
        assertEquals("http://www.gameportal.example/", opened.get(1).getDataString());
        assertEquals("1", opened.get(2).getStringExtra(Constants.BAID));
        assertEquals(PostListActivity_.class.getName(), opened.get(3).getComponent().getClassName());
        // Showing the recorded post intent checks that it carries enough to load the post's title
        // and that the page stays open.
        Activity post = Host.show(opened.get(3));
        Host.until(() -> "新人报到帖".equals(Host.text(post.findViewById(R.id.list), R.id.tv_title)));
        assertFalse(post.isFinishing());
    }

    @Test
    public void exploreShowsHotBarsFollowsSharesTheTimeImageAndOpensMoreBars() {
        // Following bar "3" beforehand makes the second hot bar row read "已关注" while the first
        // still offers "+ 关注".
        social.follow(alice, social.bars.get("3"));
        PreferenceUtils.getInstance().saveLocation(new String[]{"31.2", "121.4"});
        // The log for the time-image path is set up before the explore tab opens. The share click
        // below starts nothing until a later HeaderDrawableTask run has brought the image.
        List<GameServer.Call> images = Host.calls(server, "/api/shiji/image", 1);
        Activity main = Host.show(new Intent(Host.device(), MainActivity_.class));
        ((CompoundButton) main.findViewById(R.id.btn_explore)).setChecked(true);
        Host.idle(50);
        ExploreFragment explore = Host.fragment(main, ExploreFragment.class);
        ExpandableListView list = (ExpandableListView) explore.getView().findViewById(R.id.list);
        // no time image yet: sharing waits for it, and the minute's next run brings it
        Host.until(() -> images.size() == 1);
        explore.getView().findViewById(R.id.ib_share).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        // Running a new HeaderDrawableTask of this fragment is what brings the time image. The
        // wait then needs both the hot-bars group and a non-null tag on the sd_shiji view.
        explore.new HeaderDrawableTask().run();
        Host.until(() -> list.getExpandableListAdapter().getGroupCount() == 1 && explore.getView().findViewById(R.id.sd_shiji).getTag() != null);
        assertEquals("热门同好会", Host.text(groupView(list, 0), R.id.tv_title));
        assertEquals(4, list.getExpandableListAdapter().getChildrenCount(0));
        assertEquals("+ 关注", Host.text(childView(list, 0, 0), R.id.btn_addwatch));
        assertEquals("已关注", Host.text(childView(list, 0, 1), R.id.btn_addwatch));

        // Following from the row is checked both in the button text and in the server's fan set
        // for bar "1".
        childView(list, 0, 0).findViewById(R.id.btn_addwatch).performClick();
        Host.until(() -> "已关注".equals(Host.text(childView(list, 0, 0), R.id.btn_addwatch)));
        assertTrue(social.bars.get("1").fans.contains(alice));

        // The position just before the first adapter row is the last header, the time image.
        // Clicking it opens PhotoViewActivity_ with a file URL from the server.
        list.performItemClick(null, list.getHeaderViewsCount() - 1, 0);
        Intent photo = shadowOf(main).getNextStartedActivity();
        assertEquals(PhotoViewActivity_.class.getName(), photo.getComponent().getClassName());
        assertTrue(photo.getDataString().startsWith("http://files.gameserver.example/shiji/"));
        Host.show(photo);

        // Now that the image is loaded, share starts a chooser. The real share intent is its
        // EXTRA_INTENT, with subject "时计" and a link containing "#shared/time/".
        explore.getView().findViewById(R.id.ib_share).performClick();
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("时计", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("#shared/time/"));

        // Position equal to the header count is the first group row. Clicking it opens the
        // more-bars screen.
        list.performItemClick(groupView(list, 0), list.getHeaderViewsCount(), 0);
        assertEquals(MoreFansActivity_.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void moreBarsShowsBothGroupsFollowsAndPages() {
        // With bar "2" followed, the second row of the recommended group shows "已关注".
        social.follow(alice, social.bars.get("2"));
        Activity more = Host.show(new Intent(Host.device(), MoreFansActivity_.class));
        ExpandableListView list = (ExpandableListView) more.findViewById(R.id.list);
        // Two groups are expected: recent recommendations with 2 bars and well-liked bars with 5
        // on the first page.
        Host.until(() -> list.getExpandableListAdapter().getGroupCount() == 2);
        assertEquals("更多同好会", Host.text(more, R.id.tv_title));
        assertEquals("最近推荐的同好会", Host.text(groupView(list, 0), R.id.tv_title));
        assertEquals("很不错的同好会", Host.text(groupView(list, 1), R.id.tv_title));
        assertEquals(2, list.getExpandableListAdapter().getChildrenCount(0));
        assertEquals(5, list.getExpandableListAdapter().getChildrenCount(1));
        assertEquals("已关注", Host.text(childView(list, 0, 1), R.id.btn_addwatch));
        assertEquals("手办模型", Host.text(childView(list, 1, 0), R.id.tv_name));

        childView(list, 1, 0).findViewById(R.id.btn_addwatch).performClick();
        Host.until(() -> "已关注".equals(Host.text(childView(list, 1, 0), R.id.btn_addwatch)));
        assertTrue(social.bars.get("3").fans.contains(alice));

        // Scrolling to the end pages only the second group, from 5 to 6 children, with "轻小说"
        // appended last.
        Host.scrollToEnd(list);
        Host.until(() -> list.getExpandableListAdapter().getChildrenCount(1) == 6);
        assertEquals("轻小说", Host.text(childView(list, 1, 5), R.id.tv_name));

        // turning the device keeps one list
        ActivityController<MoreFansActivity_> turned = Robolectric.buildActivity(MoreFansActivity_.class).setup().recreate();
        assertEquals(1, turned.get().getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void moreBarsShowsTheTopBarsWhenNoOtherBarIsLeft() {
        // Only bars whose seed has "top" are left, so the screen must fall back to showing those 2
        // top bars in its first group.
        social.bars.values().removeIf(bar -> !bar.seed.has("top"));
        Activity more = Host.show(new Intent(Host.device(), MoreFansActivity_.class));
        ExpandableListView list = (ExpandableListView) more.findViewById(R.id.list);
        Host.until(() -> list.getExpandableListAdapter().getGroupCount() > 0);
        assertEquals(2, list.getExpandableListAdapter().getChildrenCount(0));
    }

    @Test
    public void forumShowsHotPostsAndForumsThatOpenTheirPages() {
        // Checking the btn_broswer button switches MainActivity to the forum tab. The idle lets
        // the tab's fragment attach before its list is read.
        Activity main = Host.show(new Intent(Host.device(), MainActivity_.class));
        ((CompoundButton) main.findViewById(R.id.btn_broswer)).setChecked(true);
        Host.idle(50);
        ListView list = list(main, com.alvolio.putong.fragment.BBSFragment.class);
        Host.until(() -> Host.items(list) == 2);
        // The hot-post header is the list's first header view and holds 3 children, of which child
        // 1 is the first hot post's text. Adapter position 0 is disabled because it is that
        // header.
        ViewGroup hot = (ViewGroup) shadowOf(list).getHeaderViews().get(0);
        assertEquals(3, hot.getChildCount());
        assertFalse(list.getAdapter().isEnabled(0));
        assertEquals("本周热帖：最萌角色投票", ((TextView) hot.getChildAt(1)).getText().toString());
        hot.getChildAt(1).performClick();
        assertEquals("http://hybrid.gameserver.example/#/bbs/post/1", shadowOf(main).getNextStartedActivity().getStringExtra(Constants.URL));
        assertEquals("分享你喜欢的歌", Host.text(Host.row(list, 1), R.id.tv_shadow));
        // Header count plus 1 is the second forum row, forum 2, which opens in the in-app web view
        // with its forum URL.
        list.performItemClick(null, list.getHeaderViewsCount() + 1, 0);
        Intent forum = shadowOf(main).getNextStartedActivity();
        assertEquals(BaseWebViewActivity_.class.getName(), forum.getComponent().getClassName());
        assertEquals("http://hybrid.gameserver.example/#/bbs/forum/2", forum.getStringExtra(Constants.URL));
    }

    @Test
    public void barPageShowsHeaderPostsFollowsUnfollowsAndPages() {
        Social.Bar bar = social.bars.get("1");
        // Five new posts are added to bar "1", which already has seeded posts. The header's post
        // count reads 7, and the list pages as 5 and then 7.
        for (int i = 1; i <= 5; i++) {
            social.post(alice, bar, "帖子" + i, "内容" + i, "", "");
        }
        Activity fan = Host.show(new Intent(Host.device(), FanActivity_.class).putExtra(Constants.BAID, "1"));
        ListView list = (ListView) fan.findViewById(R.id.list);
        // The wait also requires the follow checkbox to be enabled, so the header's follow state
        // has loaded before it is clicked.
        Host.until(() -> Host.items(list) == 5 && fan.findViewById(R.id.cb_addwatch).isEnabled());
        View header = shadowOf(list).getHeaderViews().get(0);
        assertEquals("轻音部", Host.text(header, R.id.tv_name));
        assertEquals("放学后的茶会", Host.text(header, R.id.tv_profile));
        assertEquals("7", Host.text(header, R.id.tv_postnum));
        assertEquals("0", Host.text(header, R.id.tv_follownum));
        assertEquals(0xffff6699, ((ColorDrawable) header.findViewById(R.id.ll_theme).getBackground()).getColor());
        assertEquals("置顶：新人报到帖", ((TextView) ((ViewGroup) header.findViewById(R.id.ll_container)).getChildAt(0)).getText().toString());
        assertFalse(list.getAdapter().isEnabled(0));
        assertEquals("帖子5", Host.text(Host.row(list, 0), R.id.tv_title));

        Host.scrollToEnd(list);
        Host.until(() -> Host.items(list) == 7);
        Host.scrollToEnd(list);
        Host.until(() -> "加载完毕".equals(footer(list)));

        // Clicking follow is checked on the server first and in the checkbox second. The follower
        // count in the header updates only after the pull-to-refresh.
        CompoundButton follow = (CompoundButton) header.findViewById(R.id.cb_addwatch);
        follow.performClick();
        Host.until(() -> bar.fans.contains(alice) && follow.isChecked());
        Host.pull(Host.fragment(fan, FanFragment.class));
        Host.until(() -> "1".equals(Host.text(header, R.id.tv_follownum)));
        // After the refresh the header's ll_container holds only one child, the pinned post.
        assertEquals(1, ((ViewGroup) header.findViewById(R.id.ll_container)).getChildCount());
        follow.performClick();
        Host.until(() -> !bar.fans.contains(alice) && !follow.isChecked());

        // Header count plus 1 is list row 1. Its intent's POSTID matches bar.posts.get(1), which
        // relies on the bar's post order matching the row order.
        list.performItemClick(null, list.getHeaderViewsCount() + 1, 0);
        Intent post = shadowOf(fan).getNextStartedActivity();
        assertEquals(PostListActivity_.class.getName(), post.getComponent().getClassName());
        assertEquals(bar.posts.get(1).id, post.getStringExtra(Constants.POSTID));
        // The new-post button passes the bar id on to PostActivity_.
        fan.findViewById(R.id.fan_post).performClick();
        Intent newPost = shadowOf(fan).getNextStartedActivity();
        assertEquals(PostActivity_.class.getName(), newPost.getComponent().getClassName());
        assertEquals("1", newPost.getStringExtra(Constants.BAID));
    }

    @Test
    public void postPageShowsHeaderRepliesOnlyThePosterAndAReplyThread() {
        Social.Post seeded = social.posts.get("101");
        Account bob = server.accounts.create("bob", "x");
        bob.nickname = "鲍勃";
        // Post "101" already has seeded replies. The three from bob bring the header's reply count
        // to 6, and the list pages from 5 to 6 rows.
        for (int i = 1; i <= 3; i++) {
            social.reply(bob, seeded, "路过" + i, "", "");
        }
        Activity page = Host.show(new Intent(Host.device(), PostListActivity_.class).putExtra(Constants.POSTID, "101"));
        ListView list = (ListView) page.findViewById(R.id.list);
        Host.until(() -> Host.items(list) == 5);
        View header = shadowOf(list).getHeaderViews().get(0);
        assertEquals("新人报到帖", Host.text(header, R.id.tv_title));
        assertEquals("秋山澪", Host.text(header, R.id.name));
        assertEquals("新人请在这里报到，介绍一下自己吧", Host.text(header, R.id.expandable_text));
        assertEquals("樱丘高中", Host.text(header, R.id.tv_location));
        assertEquals("6", Host.text(header, R.id.tv_relpycount));
        assertEquals("社团规则", ((TextView) ((ViewGroup) header.findViewById(R.id.links)).getChildAt(0)).getText().toString());
        assertEquals(2, visiblePictures(header.findViewById(R.id.grid_pic)));
        // The pattern accepts any day 0–9 of the month and any time, so the check still holds when
        // the rendered time shifts with the device's timezone.
        assertTrue(Host.text(header, R.id.time).matches("2015-08-0\\d \\d\\d:\\d\\d"));
        assertFalse(list.getAdapter().isEnabled(0));

        View first = Host.row(list, 0);
        assertEquals("田井中律", Host.text(first, R.id.tv_name));
        assertEquals("2楼", Host.text(first, R.id.tv_floor));
        // Host.texts is checked for an exact "楼", so no view may show a bare floor marker without
        // its number.
        assertFalse(Host.texts(page).contains("楼"));
        assertEquals("3条回复", Host.text(first, R.id.tv_relpycount));
        ViewGroup inner = (ViewGroup) first.findViewById(R.id.ll_container);
        // The first reply's inner-reply container shows its second child with the text "律好".
        assertEquals(View.VISIBLE, inner.getChildAt(1).getVisibility());
        assertEquals("律好", Host.text(inner.getChildAt(1), R.id.tv_content));
        // a count above two with no inner replies sent
        ((PostReply) first).fillData(new Gson().fromJson("{floor:'9楼',created_at:'2015-08-01 10:00:00 +0800',avatar_url:'',inner_replies_count:'3'}", Reply.class));
        assertEquals(View.GONE, first.findViewById(R.id.tv_relpycount).getVisibility());

        Host.scrollToEnd(list);
        Host.until(() -> Host.items(list) == 6);

        // Clicking the first reply row opens its thread in ReplyListActivity_. The thread shows
        // the reply itself as a header and its 3 inner replies as rows.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        Activity thread = Host.next(page);
        assertEquals(ReplyListActivity_.class, thread.getClass());
        ListView innerList = (ListView) thread.findViewById(R.id.list);
        Host.until(() -> Host.items(innerList) == 3);
        assertEquals("部长好！我是鼓手", Host.text(shadowOf(innerList).getHeaderViews().get(0), R.id.tv_content));
        assertEquals("大家好", Host.text(Host.row(innerList, 2), R.id.tv_content));

        page.findViewById(R.id.menu).performClick();
        Host.idle(50);
        ViewGroup menu = (ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(android.R.id.content);
        ((ViewGroup) menu.getChildAt(0)).getChildAt(4).performClick();
        Host.until(() -> Host.items(list) == 1);
        assertEquals("补充：每周五下午活动", Host.text(Host.row(list, 0), R.id.tv_content));
    }

    @Test
    public void favouritesListTheFavouredPostsPagedAndOpenThem() {
        Social.Bar bar = social.bars.get("2");
        // Each favoured post is created and then favoured in one step. Post "301" is favoured last
        // and appears first in the list, with the list paging from 5 to 6.
        for (int i = 1; i <= 5; i++) {
            social.favour(alice, social.post(alice, bar, "收藏" + i, "", "", ""));
        }
        social.favour(alice, social.posts.get("301"));
        Activity main = Host.show(new Intent(Host.device(), MainActivity_.class));
        Activity favourites = Host.open(main, R.id.tv_favorite);
        assertEquals(FavoriteActivity_.class, favourites.getClass());
        ListView list = (ListView) favourites.findViewById(R.id.list);
        Host.until(() -> Host.items(list) == 5);
        assertEquals("我的收藏", Host.text(favourites, R.id.tv_title));
        assertEquals("新入手的手办", Host.text(Host.row(list, 0), R.id.tv_title));
        assertEquals("秋山澪", Host.text(Host.row(list, 0), R.id.tv_name));
        Host.scrollToEnd(list);
        Host.until(() -> Host.items(list) == 6);
        // After the second page nothing is left to load, so the footer already reads "加载完毕"
        // without another scroll.
        assertEquals("加载完毕", footer(list));
        // Position equal to the header count is row 0, which is post "301".
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        assertEquals("301", shadowOf(favourites).getNextStartedActivity().getStringExtra(Constants.POSTID));
    }

    @Test
    public void noticesShowRepliesLikesMentionsAndSystemMessages() {
        Account bob = server.accounts.create("bob", "x");
        bob.nickname = "鲍勃";
        // bob's reply, his like and his mention create the inbox entries. The replies tab lists
        // the like first and the reply second.
        Social.Post mine = social.post(alice, social.bars.get("1"), "我的帖子", "求关注", "", "");
        social.reply(bob, mine, "沙发", "", "");
        social.like(bob, mine);
        social.reply(bob, social.posts.get("102"), "@爱丽丝 快来看", "", "");
        Activity main = Host.show(new Intent(Host.device(), MainActivity_.class));
        Activity notices = Host.open(main, R.id.tv_notice);
        assertEquals(NoticeActivity_.class, notices.getClass());
        Host.until(() -> notices.findViewById(R.id.list) != null && Host.items((ListView) notices.findViewById(R.id.list)) == 2);
        ListView replies = (ListView) notices.findViewById(R.id.list);
        assertEquals("鲍勃", Host.text(Host.row(replies, 0), R.id.tv_name));
        assertEquals("赞了你的帖子", Host.text(Host.row(replies, 0), R.id.tv_content));
        assertEquals("我的帖子", Host.text(Host.row(replies, 1), R.id.tv_profile));
        assertEquals("沙发", Host.text(Host.row(replies, 1), R.id.tv_content));
        // This list has no header, so position 1 is the reply row, which opens alice's post.
        replies.performItemClick(null, 1, 0);
        assertEquals(mine.id, shadowOf(notices).getNextStartedActivity().getStringExtra(Constants.POSTID));

        ((CompoundButton) notices.findViewById(R.id.rb_quan)).setChecked(true);
        ViewGroup pager = (ViewGroup) notices.findViewById(R.id.viewpager);
        Host.until(() -> pager.getChildCount() == 2 && Host.items((ListView) pager.getChildAt(1).findViewById(R.id.list)) == 1);
        ListView at = (ListView) pager.getChildAt(1).findViewById(R.id.list);
        assertEquals("@爱丽丝 快来看", Host.text(Host.row(at, 0), R.id.tv_content));
        assertEquals("周末去哪玩", Host.text(Host.row(at, 0), R.id.tv_profile));

        Activity messages = Host.open(main, R.id.tv_message);
        assertEquals(MessageActivity_.class, messages.getClass());
        ListView system = (ListView) messages.findViewById(R.id.list);
        Host.until(() -> Host.items(system) == 1);
        // The system inbox holds one welcome message, and clicking it opens the in-app web view at
        // its URL.
        assertEquals("欢迎来到同好会，快去关注感兴趣的同好会吧", Host.text(Host.row(system, 0), R.id.tv_profile));
        system.performItemClick(null, 0, 0);
        assertEquals("http://hybrid.gameserver.example/#/notice/welcome", shadowOf(messages).getNextStartedActivity().getStringExtra(Constants.URL));

        // With this call log set up, the refresh below is expected to end with the "服务器繁忙" toast.
        // After a second of idling, the refresh indicator must have stopped.
        Host.calls(server, "/api/putong/notice_inboxes", 1);
        PtrFrameLayout pulled = (PtrFrameLayout) messages.findViewById(R.id.ptr);
        pulled.autoRefresh(true, 0);
        Host.until(() -> "服务器繁忙".equals(ShadowToast.getTextOfLatestToast()));
        Host.idle(1000);
        assertFalse(pulled.isRefreshing());
    }

    // ---- looking at screens ----

    private static ListView list(Activity activity, Class<? extends Fragment> type) {
        // The fragment is looked up in the activity through Host, and its root's R.id.list is
        // taken as the ListView.
        return (ListView) Host.fragment(activity, type).getView().findViewById(R.id.list);
    }

    private static View groupView(ExpandableListView list, int group) {
        // The adapter is asked for the view with a null convertView, so a new view is built for
        // the group each time, always as expanded.
        return list.getExpandableListAdapter().getGroupView(group, true, null, list);
    }

    private static View childView(ExpandableListView list, int group, int child) {
        // A fresh child view is built for each call, not the one the list shows, and it is never
        // marked as the last child.
        return list.getExpandableListAdapter().getChildView(group, child, false, null, list);
    }

    private static String footer(ListView list) {
        // The last adapter position is taken to be the loading footer: a FrameLayout whose first
        // child is the TextView. Any other last row makes these casts fail.
        View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        return ((TextView) ((FrameLayout) footer).getChildAt(0)).getText().toString();
    }

    /**
     * The grid is treated as rows of cells, and only cells with VISIBLE are counted. For example,
     * two rows of three cells with two shown give 2.
     */
    private static int visiblePictures(View grid) {
        int count = 0;
        for (int row = 0; row < ((ViewGroup) grid).getChildCount(); row++) {
            ViewGroup cells = (ViewGroup) ((ViewGroup) grid).getChildAt(row);
            for (int i = 0; i < cells.getChildCount(); i++) {
                count += cells.getChildAt(i).getVisibility() == View.VISIBLE ? 1 : 0;
            }
        }
        return count;
    }
}
