// Stand-in game server's social API (api/SocialService, UserManager's favourites and inboxes): bars, posts, replies, likes, favourites and notices.
package gameserver;

import static gameserver.GameServer.ok;
import static gameserver.GameServer.refuse;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class Social {

    public static final int PER_PAGE = 5;

    public static class Bar {
        public final String id;
        public final JsonObject seed;
        public final List<Post> posts = new ArrayList<>();
        public final Set<Account> fans = new LinkedHashSet<>();

        Bar(JsonObject seed) {
            this.id = seed.get("id").getAsString();
            this.seed = seed;
        }

        String text(String name) {
            return seed.has(name) ? seed.get(name).getAsString() : "";
        }
    }

    public static class Post {
        public final String id;
        public final Bar bar;
        public final Account author;
        public final String title, content, picUrls, location, createdAt;
        public final List<Reply> replies = new ArrayList<>();
        public final Set<Account> likes = new LinkedHashSet<>();
        JsonArray links = new JsonArray();
        int floors = 1;

        Post(String id, Bar bar, Account author, String title, String content, String picUrls, String location, String createdAt) {
            this.id = id;
            this.bar = bar;
            this.author = author;
            this.title = title;
            this.content = content;
            this.picUrls = picUrls;
            this.location = location;
            this.createdAt = createdAt;
        }
    }

    public static class Reply {
        public final String id, content, picUrls, location, createdAt;
        public final int floor;
        public final Post post;
        public final Account author;
        public final List<InnerReply> inners = new ArrayList<>();

        Reply(String id, Post post, Account author, String content, String picUrls, String location, String createdAt) {
            this.id = id;
            this.post = post;
            this.author = author;
            this.content = content;
            this.picUrls = picUrls;
            this.location = location;
            this.createdAt = createdAt;
            this.floor = ++post.floors;
        }
    }

    public static class InnerReply {
        public final String id, content, createdAt;
        public final Reply reply;
        public final Account author;

        InnerReply(String id, Reply reply, Account author, String content, String createdAt) {
            this.id = id;
            this.reply = reply;
            this.author = author;
            this.content = content;
            this.createdAt = createdAt;
        }
    }

    /** A notice in one of an account's inboxes: reply_inboxes (replies, likes), quan_inboxes (@), notice_inboxes (system). */
    public static class Notice {
        public final String id;
        public final int type;
        public final String content, createdAt;
        public final Account from;
        public final Post post;
        public final Reply reply;
        public final InnerReply inner;
        String url = "";

        Notice(String id, int type, String content, Account from, Post post, Reply reply, InnerReply inner, String createdAt) {
            this.id = id;
            this.type = type;
            this.content = content;
            this.from = from;
            this.post = post;
            this.reply = reply;
            this.inner = inner;
            this.createdAt = createdAt;
        }
    }

    public static final int NOTICE_REPLY = 1, NOTICE_INNER_REPLY = 2, NOTICE_AT = 3, NOTICE_LIKE = 4, NOTICE_SYSTEM = 5;
    public static final String REPLIES = "reply", AT = "quan", SYSTEM = "notice";

    public final Map<String, Bar> bars = new LinkedHashMap<>();
    public final Map<String, Post> posts = new HashMap<>();
    public final Map<String, Reply> replies = new HashMap<>();
    public final Map<String, InnerReply> innerReplies = new HashMap<>();
    /** Each account's followed bars and favoured posts, in the order it added them. */
    public final Map<Account, List<Bar>> subscriptions = new HashMap<>();
    public final Map<Account, List<Post>> favourites = new HashMap<>();
    final Map<Account, Map<Post, String>> favouredAt = new HashMap<>();
    final Map<String, List<Notice>> inboxes = new HashMap<>();
    private final JsonObject seed;
    private final GameServer server;
    private int nextId = 1000;

    Social(GameServer server) {
        this.server = server;
        seed = server.seed.has("social") ? server.seed.getAsJsonObject("social") : new JsonObject();
        load();
        server.route("/api/putong/show_index", this::banners);
        server.route("/api/putong/my_subscribes", this::mySubscribes);
        server.route("/api/shiji/image", this::shijiImage);
        server.route("/api/putong/explore", this::explore);
        server.route("/api/putong/i_at_bas", this::followStates);
        server.route("/api/putong/list_bas", this::listBars);
        server.route("/api/putong/subscribe", call -> follow(call, true));
        server.route("/api/putong/unsubscribe", call -> follow(call, false));
        server.route("/api/putong/portal_bbs", this::portal);
        server.route("/api/putong/show_a_ba", this::showBar);
        server.route("/api/putong/i_at_ba", this::followState);
        server.route("/api/putong/show_a_post", this::showPost);
        server.route("/api/putong/i_at_posts", this::postStates);
        server.route("/api/putong/like", call -> like(call, true));
        server.route("/api/putong/unlike", call -> like(call, false));
        server.route("/api/putong/favor", call -> favour(call, true));
        server.route("/api/putong/unfavor", call -> favour(call, false));
        server.route("/api/putong/add_a_post", this::addPost);
        server.route("/api/putong/add_a_reply", this::addReply);
        server.route("/api/putong/add_a_inner_reply", this::addInnerReply);
        server.route("/api/putong/show_a_reply", this::showReply);
        server.route("/api/putong/del_a_post", this::deletePost);
        server.route("/api/putong/del_a_reply", this::deleteReply);
        server.route("/api/putong/del_a_inner_reply", this::deleteInnerReply);
        server.route("/api/putong/my_favors", this::myFavourites);
        server.route("/api/putong/reply_inboxes", call -> inbox(call, REPLIES));
        server.route("/api/putong/quan_inboxes", call -> inbox(call, AT));
        server.route("/api/putong/notice_inboxes", call -> inbox(call, SYSTEM));
    }

    // Seeded authors become accounts without a password; seeded posts, replies and inner replies are theirs.
    private void load() {
        Map<String, Account> authors = new HashMap<>();
        for (JsonElement e : array(seed, "authors")) {
            JsonObject a = e.getAsJsonObject();
            Account account = server.accounts.create(null, null);
            account.nickname = a.get("nickname").getAsString();
            account.avatarUrl = a.get("avatar_url").getAsString();
            authors.put(a.get("key").getAsString(), account);
        }
        for (JsonElement e : array(seed, "bars")) {
            Bar bar = new Bar(e.getAsJsonObject());
            bars.put(bar.id, bar);
        }
        for (JsonElement e : array(seed, "posts")) {
            JsonObject p = e.getAsJsonObject();
            Post post = new Post(p.get("id").getAsString(), bars.get(p.get("ba_id").getAsString()), authors.get(p.get("author").getAsString()),
                    text(p, "title"), text(p, "content"), text(p, "pic_urls"), text(p, "location"), p.get("created_at").getAsString());
            post.links = array(p, "links");
            post.bar.posts.add(0, post);
            posts.put(post.id, post);
            for (JsonElement r : array(p, "replies")) {
                JsonObject o = r.getAsJsonObject();
                Reply reply = reply(authors.get(o.get("author").getAsString()), post, text(o, "content"), text(o, "pic_urls"), "", false);
                for (JsonElement i : array(o, "inner_replies")) {
                    JsonObject in = i.getAsJsonObject();
                    innerReply(authors.get(in.get("author").getAsString()), reply, null, text(in, "content"), false);
                }
            }
        }
    }

    // ---- state changes, used by the routes (and by tests for another account's doings) ----

    public Post post(Account author, Bar bar, String title, String content, String picUrls, String location) {
        Post post = new Post(newId(), bar, author, title, content, picUrls, location, now());
        bar.posts.add(0, post);
        posts.put(post.id, post);
        mentions(author, content, post, null, null);
        return post;
    }

    public Reply reply(Account author, Post post, String content, String picUrls, String location) {
        return reply(author, post, content, picUrls, location, true);
    }

    private Reply reply(Account author, Post post, String content, String picUrls, String location, boolean notify) {
        Reply reply = new Reply(newId(), post, author, content, picUrls, location, now());
        post.replies.add(reply);
        replies.put(reply.id, reply);
        if (notify) {
            notice(post.author, REPLIES, NOTICE_REPLY, content, author, post, reply, null);
            mentions(author, content, post, reply, null);
        }
        return reply;
    }

    public InnerReply innerReply(Account author, Reply reply, InnerReply to, String content) {
        return innerReply(author, reply, to, content, true);
    }

    private InnerReply innerReply(Account author, Reply reply, InnerReply to, String content, boolean notify) {
        InnerReply inner = new InnerReply(newId(), reply, author, content, now());
        reply.inners.add(inner);
        innerReplies.put(inner.id, inner);
        if (notify) {
            notice(reply.author, REPLIES, NOTICE_INNER_REPLY, content, author, reply.post, reply, inner);
            if (to != null && to.author != reply.author) {
                notice(to.author, REPLIES, NOTICE_INNER_REPLY, content, author, reply.post, reply, inner);
            }
            mentions(author, content, reply.post, reply, inner);
        }
        return inner;
    }

    public void like(Account account, Post post) {
        if (post.likes.add(account)) {
            notice(post.author, REPLIES, NOTICE_LIKE, "赞了你的帖子", account, post, null, null);
        }
    }

    public void favour(Account account, Post post) {
        List<Post> favoured = list(favourites, account);
        if (!favoured.contains(post)) {
            favoured.add(0, post);
            if (!favouredAt.containsKey(account)) {
                favouredAt.put(account, new HashMap<Post, String>());
            }
            favouredAt.get(account).put(post, now());
        }
    }

    public void follow(Account account, Bar bar) {
        if (bar.fans.add(account)) {
            list(subscriptions, account).add(bar);
        }
    }

    /** The notices of one inbox of an account, newest first; system messages come from the seed. */
    public List<Notice> inbox(Account account, String box) {
        List<Notice> notices = inboxes.get(account.userToken + "/" + box);
        if (notices == null) {
            notices = new ArrayList<>();
            inboxes.put(account.userToken + "/" + box, notices);
            if (SYSTEM.equals(box)) {
                for (JsonElement e : array(seed, "system_messages")) {
                    JsonObject m = e.getAsJsonObject();
                    Notice notice = new Notice(newId(), NOTICE_SYSTEM, text(m, "content"), null, null, null, null, m.get("created_at").getAsString());
                    notice.url = text(m, "url");
                    notices.add(0, notice);
                }
            }
        }
        return notices;
    }

    private void notice(Account to, String box, int type, String content, Account from, Post post, Reply reply, InnerReply inner) {
        if (to != null && to != from) {
            inbox(to, box).add(0, new Notice(newId(), type, content, from, post, reply, inner, now()));
        }
    }

    // "@nickname" in a text becomes a notice to each account of that nickname.
    private void mentions(Account from, String content, Post post, Reply reply, InnerReply inner) {
        for (Account account : new ArrayList<>(server.accounts.all)) {
            if (!account.nickname.isEmpty() && content.contains("@" + account.nickname)) {
                notice(account, AT, NOTICE_AT, content, from, post, reply, inner);
            }
        }
    }

    // ---- routes ----

    private JsonObject banners(GameServer.Call call) {
        JsonObject reply = ok();
        reply.add("pictures", array(seed, "banners"));
        return reply;
    }

    private JsonObject mySubscribes(GameServer.Call call) throws GameServer.Refusal {
        List<Bar> followed = list(subscriptions, call.user());
        int page = page(call);
        JsonArray subscribes = new JsonArray();
        for (Bar bar : GameServer.page(followed, page, PER_PAGE)) {
            JsonObject s = new JsonObject();
            s.addProperty("ba_id", bar.id);
            s.addProperty("ba_title", bar.text("title"));
            s.addProperty("ba_intro", bar.text("intro"));
            s.addProperty("ba_avatar_url", bar.text("avatar_url"));
            s.addProperty("ba_background_url", bar.text("background_url"));
            s.addProperty("ba_theme", bar.text("theme"));
            s.addProperty("subs_count", String.valueOf(bar.fans.size()));
            s.addProperty("posts_count", String.valueOf(bar.posts.size()));
            JsonArray latest = new JsonArray();
            for (Post post : bar.posts.subList(0, Math.min(3, bar.posts.size()))) {
                latest.add(postSummary(post));
            }
            s.add("latest_posts", latest);
            subscribes.add(s);
        }
        JsonObject reply = ok();
        reply.addProperty("page", page);
        reply.add("subscribes", subscribes);
        return reply;
    }

    // The picture of a time of day (HH:mm), at the file host.
    private JsonObject shijiImage(GameServer.Call call) throws GameServer.Refusal {
        String time = call.param("time");
        if (!time.matches("\\d\\d:\\d\\d")) {
            throw refuse("时间格式不正确");
        }
        JsonObject reply = ok();
        reply.addProperty("image_key", "http://" + Uploads.FILES_HOST + "/shiji/" + time.replace(":", "") + ".png");
        reply.addProperty("time", time);
        return reply;
    }

    private JsonObject explore(GameServer.Call call) {
        JsonArray pushed = new JsonArray();
        for (Bar bar : bars.values()) {
            if (flag(bar.seed, "push")) {
                pushed.add(bar(bar));
            }
        }
        JsonObject reply = ok();
        reply.add("push_bas", pushed);
        return reply;
    }

    private JsonObject followStates(GameServer.Call call) throws GameServer.Refusal {
        Account account = call.user();
        JsonArray states = new JsonArray();
        for (String id : call.param("ba_ids_str").split(",")) {
            if (!id.isEmpty()) {
                JsonObject state = new JsonObject();
                state.addProperty("is_followed", bars.containsKey(id) && bars.get(id).fans.contains(account));
                states.add(state);
            }
        }
        JsonObject reply = ok();
        reply.add("on_bas", states);
        return reply;
    }

    // Page 1 brings the recommended bars too; the other bars come a page at a time.
    private JsonObject listBars(GameServer.Call call) {
        int page = page(call);
        JsonArray top = new JsonArray();
        List<Bar> others = new ArrayList<>();
        for (Bar bar : bars.values()) {
            if (!flag(bar.seed, "top")) {
                others.add(bar);
            } else if (page == 1) {
                top.add(bar(bar));
            }
        }
        JsonArray bas = new JsonArray();
        for (Bar bar : GameServer.page(others, page, PER_PAGE)) {
            bas.add(bar(bar));
        }
        JsonObject reply = ok();
        reply.addProperty("page", page);
        reply.add("top_bas", top);
        reply.add("bas", bas);
        return reply;
    }

    private JsonObject follow(GameServer.Call call, boolean follow) throws GameServer.Refusal {
        Account account = call.user();
        Bar bar = bar(call);
        if (follow) {
            follow(account, bar);
        } else if (bar.fans.remove(account)) {
            list(subscriptions, account).remove(bar);
        }
        return ok();
    }

    private JsonObject portal(GameServer.Call call) {
        JsonObject reply = ok();
        reply.add("hot_posts", array(seed, "hot_posts"));
        reply.add("hot_forums", array(seed, "hot_forums"));
        return reply;
    }

    private JsonObject showBar(GameServer.Call call) throws GameServer.Refusal {
        Bar bar = bar(call);
        int page = page(call);
        JsonArray list = new JsonArray();
        for (Post post : GameServer.page(bar.posts, page, PER_PAGE)) {
            list.add(postSummary(post));
        }
        JsonObject reply = ok();
        reply.addProperty("ba_id", bar.id);
        reply.addProperty("ba_title", bar.text("title"));
        reply.addProperty("ba_intro", bar.text("intro"));
        reply.addProperty("ba_avatar_url", bar.text("avatar_url"));
        reply.addProperty("background_url", bar.text("background_url"));
        reply.addProperty("theme", bar.text("theme"));
        reply.addProperty("page", page);
        reply.addProperty("posts_count", String.valueOf(bar.posts.size()));
        reply.addProperty("subs_count", String.valueOf(bar.fans.size()));
        reply.add("top_posts", array(bar.seed, "top_posts"));
        reply.add("posts", list);
        return reply;
    }

    private JsonObject followState(GameServer.Call call) throws GameServer.Refusal {
        Account account = call.user();
        JsonObject reply = ok();
        reply.addProperty("is_followed", bar(call).fans.contains(account));
        return reply;
    }

    private JsonObject showPost(GameServer.Call call) throws GameServer.Refusal {
        call.user();
        Post post = post(call);
        int page = page(call);
        List<Reply> shown = new ArrayList<>();
        for (Reply reply : post.replies) {
            if (!"1".equals(call.param("is_only_show_louzhu")) || reply.author == post.author) {
                shown.add(reply);
            }
        }
        JsonArray list = new JsonArray();
        for (Reply reply : GameServer.page(shown, page, PER_PAGE)) {
            list.add(reply(reply, 1, 2));
        }
        JsonObject reply = ok();
        reply.addProperty("page", page);
        reply.addProperty("post_id", post.id);
        reply.addProperty("floors", post.floors);
        reply.addProperty("likes_count", post.likes.size());
        reply.addProperty("replies_count", post.replies.size());
        reply.addProperty("title", post.title);
        reply.addProperty("content", post.content);
        reply.addProperty("pic_urls", post.picUrls);
        reply.addProperty("location", post.location);
        reply.addProperty("nickname", post.author.nickname);
        reply.addProperty("avatar_url", post.author.avatarUrl);
        reply.addProperty("user_token", post.author.userToken);
        reply.addProperty("ba_id", post.bar.id);
        reply.addProperty("ba_title", post.bar.text("title"));
        reply.addProperty("created_at", post.createdAt);
        reply.add("links", post.links);
        reply.add("replies", list);
        return reply;
    }

    private JsonObject postStates(GameServer.Call call) throws GameServer.Refusal {
        Account account = call.user();
        JsonArray states = new JsonArray();
        for (String id : call.param("post_ids_str").split(",")) {
            if (!id.isEmpty()) {
                Post post = posts.get(id);
                JsonObject state = new JsonObject();
                state.addProperty("post_id", id);
                state.addProperty("is_favored", post != null && list(favourites, account).contains(post));
                state.addProperty("is_liked", post != null && post.likes.contains(account));
                states.add(state);
            }
        }
        JsonObject reply = ok();
        reply.addProperty("user_token", account.userToken);
        reply.add("on_posts", states);
        return reply;
    }

    private JsonObject like(GameServer.Call call, boolean like) throws GameServer.Refusal {
        Account account = call.user();
        Post post = post(call);
        if (like) {
            like(account, post);
        } else {
            post.likes.remove(account);
        }
        return ok();
    }

    private JsonObject favour(GameServer.Call call, boolean favour) throws GameServer.Refusal {
        Account account = call.user();
        Post post = post(call);
        if (favour) {
            favour(account, post);
        } else {
            list(favourites, account).remove(post);
        }
        return ok();
    }

    private JsonObject addPost(GameServer.Call call) throws GameServer.Refusal {
        Account account = call.user();
        Bar bar = bar(call);
        String content = call.param("content");
        String pics = call.param("pic_urls");
        if (content.trim().isEmpty() && pics.isEmpty()) {
            throw refuse("内容不能为空");
        }
        post(account, bar, call.param("title"), content, pics, call.param("location"));
        return ok();
    }

    private JsonObject addReply(GameServer.Call call) throws GameServer.Refusal {
        Account account = call.user();
        Post post = post(call);
        String content = call.param("content");
        String pics = call.param("pic_urls");
        if (content.trim().isEmpty() && pics.isEmpty()) {
            throw refuse("内容不能为空");
        }
        reply(account, post, content, pics, call.param("location"));
        return ok();
    }

    private JsonObject addInnerReply(GameServer.Call call) throws GameServer.Refusal {
        Account account = call.user();
        Reply reply = replyOf(call.param("reply_id"));
        String content = call.param("content");
        if (content.trim().isEmpty()) {
            throw refuse("内容不能为空");
        }
        innerReply(account, reply, innerReplies.get(call.param("to_inner_reply_id")), content);
        return ok();
    }

    private JsonObject showReply(GameServer.Call call) throws GameServer.Refusal {
        Reply found = replyOf(call.param("reply_id"));
        int page = page(call);
        JsonObject reply = reply(found, page, PER_PAGE);
        reply.addProperty("result_code", "1");
        reply.addProperty("result_message", "");
        return reply;
    }

    private JsonObject deletePost(GameServer.Call call) throws GameServer.Refusal {
        Account account = call.user();
        Post post = post(call);
        if (post.author != account) {
            throw refuse("只能删除自己的帖子");
        }
        post.bar.posts.remove(post);
        posts.remove(post.id);
        for (List<Post> favoured : favourites.values()) {
            favoured.remove(post);
        }
        return ok();
    }

    private JsonObject deleteReply(GameServer.Call call) throws GameServer.Refusal {
        Account account = call.user();
        Reply reply = replyOf(call.param("reply_id"));
        if (reply.author != account) {
            throw refuse("只能删除自己的回复");
        }
        reply.post.replies.remove(reply);
        replies.remove(reply.id);
        return ok();
    }

    // The inner reply's author, or the owner of the floor it is in, may delete it.
    private JsonObject deleteInnerReply(GameServer.Call call) throws GameServer.Refusal {
        Account account = call.user();
        InnerReply inner = innerReplies.get(call.param("inner_reply_id"));
        if (inner == null || !replies.containsKey(inner.reply.id)) {
            throw refuse("回复不存在");
        }
        if (inner.author != account && inner.reply.author != account) {
            throw refuse("只能删除自己的回复");
        }
        inner.reply.inners.remove(inner);
        innerReplies.remove(inner.id);
        return ok();
    }

    private JsonObject myFavourites(GameServer.Call call) throws GameServer.Refusal {
        Account account = call.user();
        int page = page(call);
        JsonArray favors = new JsonArray();
        for (Post post : GameServer.page(list(favourites, account), page, PER_PAGE)) {
            JsonObject f = new JsonObject();
            f.addProperty("id", account.userToken + "-" + post.id);
            f.addProperty("post_id", post.id);
            f.addProperty("post_title", post.title);
            f.addProperty("post_content", post.content);
            f.addProperty("post_pic_urls", post.picUrls);
            f.addProperty("ba_id", post.bar.id);
            f.addProperty("ba_title", post.bar.text("title"));
            f.addProperty("post_nickname", post.author.nickname);
            f.addProperty("post_avatar_url", post.author.avatarUrl);
            f.addProperty("created_at", favouredAt.get(account).get(post));
            f.addProperty("replies_count", String.valueOf(post.replies.size()));
            f.addProperty("likes_count", String.valueOf(post.likes.size()));
            favors.add(f);
        }
        JsonObject reply = ok();
        reply.addProperty("page", page);
        reply.addProperty("per_page", PER_PAGE);
        reply.addProperty("user_token", account.userToken);
        reply.add("favors", favors);
        return reply;
    }

    private JsonObject inbox(GameServer.Call call, String box) throws GameServer.Refusal {
        int page = page(call);
        JsonArray notices = new JsonArray();
        for (Notice notice : GameServer.page(inbox(call.user(), box), page, PER_PAGE)) {
            JsonObject n = new JsonObject();
            n.addProperty("id", notice.id);
            n.addProperty("notice_type", notice.type);
            n.addProperty("content", notice.content);
            n.addProperty("ba_id", notice.post == null ? "" : notice.post.bar.id);
            n.addProperty("post_id", notice.post == null ? "" : notice.post.id);
            n.addProperty("post_title", notice.post == null ? "" : notice.post.title);
            n.addProperty("reply_id", notice.reply == null ? "" : notice.reply.id);
            n.addProperty("inner_reply_id", notice.inner == null ? "" : notice.inner.id);
            n.addProperty("from_user_token", notice.from == null ? "" : notice.from.userToken);
            n.addProperty("from_nickname", notice.from == null ? "系统消息" : notice.from.nickname);
            n.addProperty("from_avatar_url", notice.from == null ? "" : notice.from.avatarUrl);
            n.addProperty("from_created_at", notice.createdAt);
            n.addProperty("created_at", notice.createdAt);
            n.addProperty("updated_at", notice.createdAt);
            n.addProperty("is_read", false);
            n.addProperty("url", notice.url);
            n.addProperty("tag", box);
            notices.add(n);
        }
        JsonObject reply = ok();
        reply.addProperty("page", page);
        reply.add("notices", notices);
        return reply;
    }

    // ---- shapes and look-ups ----

    private JsonObject bar(Bar bar) {
        JsonObject b = new JsonObject();
        b.addProperty("ba_id", bar.id);
        b.addProperty("title", bar.text("title"));
        b.addProperty("intro", bar.text("intro"));
        b.addProperty("theme", bar.text("theme"));
        b.addProperty("ba_avatar_url", bar.text("avatar_url"));
        b.addProperty("background_url", bar.text("background_url"));
        b.addProperty("subs_count", bar.fans.size());
        b.addProperty("posts_count", bar.posts.size());
        return b;
    }

    private JsonObject postSummary(Post post) {
        JsonObject p = new JsonObject();
        p.addProperty("id", post.id);
        p.addProperty("title", post.title);
        p.addProperty("content", post.content);
        p.addProperty("pic_urls", post.picUrls);
        p.addProperty("user_token", post.author.userToken);
        p.addProperty("nickname", post.author.nickname);
        p.addProperty("avatar_url", post.author.avatarUrl);
        p.addProperty("created_at", post.createdAt);
        p.addProperty("likes_count", String.valueOf(post.likes.size()));
        p.addProperty("replies_count", String.valueOf(post.replies.size()));
        return p;
    }

    // A reply with one page of its inner replies.
    private JsonObject reply(Reply reply, int page, int perPage) {
        JsonObject r = new JsonObject();
        r.addProperty("id", reply.id);
        r.addProperty("content", reply.content);
        r.addProperty("pic_urls", reply.picUrls);
        r.addProperty("location", reply.location);
        r.addProperty("user_token", reply.author.userToken);
        r.addProperty("nickname", reply.author.nickname);
        r.addProperty("avatar_url", reply.author.avatarUrl);
        r.addProperty("floor", reply.floor + "楼");
        r.addProperty("created_at", reply.createdAt);
        r.addProperty("inner_replies_count", String.valueOf(reply.inners.size()));
        r.addProperty("page", page);
        JsonArray inners = new JsonArray();
        for (InnerReply inner : GameServer.page(reply.inners, page, perPage)) {
            JsonObject i = new JsonObject();
            i.addProperty("id", inner.id);
            i.addProperty("content", inner.content);
            i.addProperty("user_token", inner.author.userToken);
            i.addProperty("nickname", inner.author.nickname);
            i.addProperty("avatar_url", inner.author.avatarUrl);
            i.addProperty("created_at", inner.createdAt);
            inners.add(i);
        }
        r.add("inner_replies", inners);
        return r;
    }

    private Bar bar(GameServer.Call call) throws GameServer.Refusal {
        Bar bar = bars.get(call.param("ba_id"));
        if (bar == null) {
            throw refuse("同好会不存在");
        }
        return bar;
    }

    private Post post(GameServer.Call call) throws GameServer.Refusal {
        Post post = posts.get(call.param("post_id"));
        if (post == null) {
            throw refuse("帖子不存在");
        }
        return post;
    }

    private Reply replyOf(String id) throws GameServer.Refusal {
        Reply reply = replies.get(id);
        if (reply == null || !posts.containsKey(reply.post.id)) {
            throw refuse("回复不存在");
        }
        return reply;
    }

    private static int page(GameServer.Call call) {
        try {
            return Math.max(1, Integer.parseInt(call.param("page")));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static <T> List<T> list(Map<Account, List<T>> lists, Account account) {
        if (!lists.containsKey(account)) {
            lists.put(account, new ArrayList<T>());
        }
        return lists.get(account);
    }

    private static JsonArray array(JsonObject object, String name) {
        return object.has(name) ? object.getAsJsonArray(name) : new JsonArray();
    }

    private static String text(JsonObject object, String name) {
        return object.has(name) ? object.get(name).getAsString() : "";
    }

    private static boolean flag(JsonObject object, String name) {
        return object.has(name) && object.get(name).getAsBoolean();
    }

    private String newId() {
        return String.valueOf(nextId++);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z", Locale.US).format(new Date());
    }
}
