// Stand-in game server's one-day hero API (api/OneDayWinnerService): save slots, the tower's chapters and stages, traps, daily boards and play logs.
package gameserver;

import static gameserver.GameServer.ok;
import static gameserver.GameServer.refuse;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.TreeSet;

public class OneDayWinner {

    public static final int SLOTS = 6;
    public static final long DAY = 24 * 3600 * 1000L;
    static final int PAGE = 10;
    static final int LOG_PAGE = 20;
    static final TimeZone ZONE = TimeZone.getTimeZone("GMT+08:00");

    /** A character in a save slot, and its run through a tower (state null until it first enters one). */
    public static class Save {
        public String playerName;
        public String avatarUrl;
        public String title;
        public String tower;
        public String state;
        public int chapter;
        public int stage;
        public int lastChapter;
        public int lastStage;
        long startedAt;
        long updatedAt;
        public final Set<Integer> unlocked = new TreeSet<>();
        public final Set<Integer> passed = new TreeSet<>();
        Trap trap;
    }

    /** A question that a player set on a stage where one of their characters died (through the hybrid web page). */
    public static class Trap {
        public final int id;
        public final Account owner;
        final String stageKey;
        final JsonObject question;
        public int status;
        public int plays;
        public int alives;
        public int deads;
        long createdAt;
        long kickOutAt;
        long lastAnswerAt;

        Trap(int id, Account owner, String stageKey, JsonObject question) {
            this.id = id;
            this.owner = owner;
            this.stageKey = stageKey;
            this.question = question;
        }
    }

    static class Survivor {
        Account account;
        String tower;
        String avatarUrl;
        String playerName;
        String title;
        long startedAt;
        long completedAt;
        String rewardTitle;
    }

    static class Log {
        Account account;
        String playerName;
        String title;
        String content;
        long at;
    }

    /** Added to the system time: tests move the clock to play on other days. */
    public long clockShift;
    public final List<Trap> traps = new ArrayList<>();
    private final Map<Account, Save[]> saves = new HashMap<>();
    private final Map<Account, Set<String>> deaths = new HashMap<>();
    private final List<Survivor> survivors = new ArrayList<>();
    private final List<Log> logs = new ArrayList<>();
    private final GameServer server;
    private final JsonObject seed;

    OneDayWinner(GameServer server) {
        this.server = server;
        seed = server.seed.getAsJsonObject("odw");
        server.route("/api/odw/list_saves", this::listSaves);
        server.route("/api/odw/del_a_save", this::delSave);
        server.route("/api/odw/list_goddess_questions", call -> {
            JsonObject reply = ok();
            copy(seed.getAsJsonObject("goddess"), reply);
            return reply;
        });
        server.route("/api/odw/create_a_character", this::createCharacter);
        server.route("/api/odw/start_a_tower", this::startTower);
        server.route("/api/odw/start_a_chapter", this::startChapter);
        server.route("/api/odw/post_an_answer", this::postAnswer);
        server.route("/api/odw/list_my_stages", this::listMyStages);
        server.route("/api/odw/list_my_questions", this::listMyQuestions);
        server.route("/api/odw/list_daily_top3s", this::dailyTop3s);
        server.route("/api/odw/list_alives", this::alives);
        server.route("/api/odw/list_play_logs", this::playLogs);
        server.route("/api/odw/list_my_play_logs", this::myPlayLogs);
    }

    /** The account's slots; an empty slot is null. */
    public Save[] slots(Account account) {
        Save[] slots = saves.get(account);
        if (slots == null) {
            slots = new Save[SLOTS];
            saves.put(account, slots);
        }
        return slots;
    }

    /** What the hybrid page does when a player sets a trap: {title, question, options:[{answer, words:[..]}], survives}, waiting for review. */
    public Trap setTrap(Account owner, String tower, int chapter, int stage, JsonObject question) throws GameServer.Refusal {
        String key = tower + "/" + chapter + "/" + stage;
        if (!deathsOf(owner).contains(key)) {
            throw refuse("只能在勇者倒下的关卡设置陷阱");
        }
        if (trapsOf(owner, key).size() >= tower(tower).get("trap_limit").getAsInt()) {
            throw refuse("这一关的陷阱已经设满了");
        }
        Trap trap = new Trap(traps.size() + 1, owner, key, question);
        trap.createdAt = now();
        traps.add(trap);
        return trap;
    }

    /** The review of a trap: passed traps wait for players on their stage, the others are disabled. */
    public void review(Trap trap, boolean passed) {
        trap.status = passed ? 1 : 2;
    }

    long now() {
        return System.currentTimeMillis() + clockShift;
    }

    private JsonObject listSaves(GameServer.Call call) throws GameServer.Refusal {
        Save[] slots = slots(call.user());
        JsonArray list = new JsonArray();
        for (Save save : slots) {
            JsonObject item = new JsonObject();
            item.addProperty("player_name", save == null ? "" : save.playerName);
            item.addProperty("avatar_url", save == null ? "" : save.avatarUrl);
            item.addProperty("title", save == null ? "" : save.title);
            if (save != null && save.state != null) {
                JsonObject progress = new JsonObject();
                progress.addProperty("tower", save.tower);
                progress.addProperty("chapter_num", save.chapter);
                progress.addProperty("stage_num", save.stage);
                progress.addProperty("state", save.state);
                progress.addProperty("last_chapter_num", save.lastChapter);
                progress.addProperty("last_stage_num", save.lastStage);
                progress.addProperty("started_at_i", String.valueOf(save.startedAt / 1000));
                progress.addProperty("updated_at", time(save.updatedAt));
                item.add("progress", progress);
            }
            list.add(item);
        }
        JsonObject reply = ok();
        reply.add("slots", list);
        return reply;
    }

    private JsonObject delSave(GameServer.Call call) throws GameServer.Refusal {
        save(call);
        slots(call.user())[number(call, "slot")] = null;
        return ok();
    }

    private JsonObject createCharacter(GameServer.Call call) throws GameServer.Refusal {
        Save[] slots = slots(call.user());
        int slot = number(call, "slot");
        if (slot < 0 || slot >= SLOTS) {
            throw refuse("存档不存在");
        }
        if (slots[slot] != null) {
            throw refuse("这个存档已经有勇者了");
        }
        if (call.param("player_name").trim().isEmpty()) {
            throw refuse("请输入勇者的名字");
        }
        if (call.param("avatar_url").isEmpty()) {
            throw refuse("请选择勇者的头像");
        }
        Save save = new Save();
        save.playerName = call.param("player_name").trim();
        save.avatarUrl = call.param("avatar_url");
        save.title = call.param("title");
        slots[slot] = save;
        log(call.user(), save, "接受了女神的祝福");
        return ok();
    }

    private JsonObject startTower(GameServer.Call call) throws GameServer.Refusal {
        String tower = call.param("tower");
        JsonArray chapters = tower(tower).getAsJsonArray("chapters");
        Save save = save(call);
        if (!"traveling".equals(save.state)) {
            save.tower = tower;
            save.state = "traveling";
            save.chapter = save.stage = save.lastChapter = save.lastStage = 1;
            save.startedAt = save.updatedAt = now();
            save.unlocked.clear();
            save.unlocked.add(1);
            save.passed.clear();
            log(call.user(), save, "踏上了前往" + tower(tower).get("title").getAsString() + "的旅途");
        }
        JsonArray list = new JsonArray();
        for (int i = 0; i < chapters.size(); i++) {
            JsonObject chapter = new JsonObject();
            chapter.addProperty("num", String.valueOf(i + 1));
            copy(chapters.get(i).getAsJsonObject(), chapter);
            chapter.remove("stages");
            chapter.addProperty("stages_count", String.valueOf(stages(tower, i + 1).size()));
            list.add(chapter);
        }
        JsonArray unlocked = new JsonArray();
        for (int num : save.unlocked) {
            unlocked.add(new JsonPrimitive(String.valueOf(num)));
        }
        JsonObject reply = ok();
        reply.addProperty("tower", tower);
        reply.add("unlocked_chapter_nums", unlocked);
        reply.add("chapters", list);
        return reply;
    }

    private JsonObject startChapter(GameServer.Call call) throws GameServer.Refusal {
        Save save = traveling(call);
        int chapter = number(call, "chapter_num");
        int stage = number(call, "stage_num");
        if (!save.unlocked.contains(chapter)) {
            throw refuse("这一章还没有解锁");
        }
        boolean reached = stage == 1 || save.passed.contains(chapter) || (chapter == save.chapter && stage <= save.stage);
        if (stage < 1 || stage > stages(save.tower, chapter).size() || !reached) {
            throw refuse("还不能挑战这一关");
        }
        save.chapter = chapter;
        save.stage = stage;
        save.updatedAt = now();
        save.trap = trapFor(call.user(), save);
        log(call.user(), save, "来到了第" + chapter + "章「" + chapterTitle(save.tower, chapter) + "」第" + stage + "关");
        JsonObject reply = ok();
        reply.addProperty("tower", save.tower);
        reply.addProperty("chapter_num", String.valueOf(chapter));
        reply.add("stage", stage(save));
        return reply;
    }

    private JsonObject postAnswer(GameServer.Call call) throws GameServer.Refusal {
        Account account = call.user();
        Save save = traveling(call);
        int chapter = number(call, "chapter_num");
        int stage = number(call, "stage_num");
        if (chapter != save.chapter || stage != save.stage || !save.tower.equals(call.param("tower"))) {
            throw refuse("请先开始这一关");
        }
        Trap trap = save.trap;
        JsonObject question = trap != null ? trap.question : stages(save.tower, chapter).get(stage - 1).getAsJsonObject();
        JsonObject chosen = null;
        for (JsonElement option : question.getAsJsonArray("options")) {
            if (option.getAsJsonObject().get("answer").getAsString().equals(call.param("answer"))) {
                chosen = option.getAsJsonObject();
            }
        }
        if (chosen == null) {
            throw refuse("请选择一个答案");
        }
        boolean ok = question.get("survives").getAsString().equals(call.param("answer"));
        long now = now();
        if (trap != null) {
            trap.plays++;
            trap.lastAnswerAt = now;
            if (ok) {
                trap.alives++;
                trap.status = 3;
                trap.kickOutAt = now;
            } else {
                trap.deads++;
            }
        }
        save.trap = null;
        save.updatedAt = now;
        JsonObject reply = ok();
        if (!ok) {
            save.state = "dead";
            deathsOf(account).add(save.tower + "/" + chapter + "/" + stage);
            log(account, save, "倒在了第" + chapter + "章第" + stage + "关");
        } else if (stage < stages(save.tower, chapter).size()) {
            log(account, save, "闯过了第" + chapter + "章第" + stage + "关");
            save.stage = stage + 1;
            save.trap = trapFor(account, save);
            reply.add("next_stage", stage(save));
        } else {
            save.passed.add(chapter);
            log(account, save, "攻克了第" + chapter + "章「" + chapterTitle(save.tower, chapter) + "」");
            if (chapter < tower(save.tower).getAsJsonArray("chapters").size()) {
                save.unlocked.add(chapter + 1);
                save.chapter = chapter + 1;
                save.stage = 1;
            } else {
                save.state = "alive";
                survive(account, save);
            }
        }
        if (save.chapter > save.lastChapter || (save.chapter == save.lastChapter && save.stage > save.lastStage)) {
            save.lastChapter = save.chapter;
            save.lastStage = save.stage;
        }
        reply.addProperty("is_ok", ok);
        reply.add("doa_words", chosen.get("words"));
        reply.addProperty("state", save.state);
        reply.addProperty("chapter_num", String.valueOf(save.chapter));
        reply.addProperty("stage_num", String.valueOf(save.stage));
        reply.addProperty("slot", call.param("slot"));
        reply.addProperty("tower", save.tower);
        reply.add("unlocked_chapter_nums", numbers(save.unlocked));
        reply.add("passed_chapter_nums", numbers(save.passed));
        return reply;
    }

    private JsonObject listMyStages(GameServer.Call call) throws GameServer.Refusal {
        Account account = call.user();
        JsonArray list = new JsonArray();
        for (String key : deathsOf(account)) {
            String[] parts = key.split("/");
            if ((!call.param("tower").isEmpty() && !call.param("tower").equals(parts[0]))
                    || (!call.param("chapter_num").isEmpty() && !call.param("chapter_num").equals(parts[1]))) {
                continue;
            }
            JsonObject stage = stageHeader(account, parts[0], parts[1], parts[2]);
            stage.addProperty("chapter_title", chapterTitle(parts[0], Integer.parseInt(parts[1])));
            list.add(stage);
        }
        JsonObject reply = ok();
        reply.add("user_stages", list);
        return reply;
    }

    private JsonObject listMyQuestions(GameServer.Call call) throws GameServer.Refusal {
        Account account = call.user();
        JsonObject reply = stageHeader(account, call.param("tower"), call.param("chapter_num"), call.param("stage_num"));
        copy(ok(), reply);
        JsonArray list = new JsonArray();
        for (Trap trap : trapsOf(account, call.param("tower") + "/" + call.param("chapter_num") + "/" + call.param("stage_num"))) {
            JsonObject item = new JsonObject();
            item.addProperty("id", String.valueOf(trap.id));
            item.addProperty("title", trap.question.get("title").getAsString());
            item.addProperty("question", trap.question.get("question").getAsString());
            item.addProperty("background_url", "");
            item.addProperty("status", trap.status);
            item.addProperty("plays", trap.plays);
            item.addProperty("alives", trap.alives);
            item.addProperty("deads", trap.deads);
            item.addProperty("giveups", 0);
            item.addProperty("created_at", time(trap.createdAt));
            if (trap.status == 3) {
                item.addProperty("kick_out_at", time(trap.kickOutAt));
            }
            item.addProperty("last_answer_at_i", String.valueOf(trap.lastAnswerAt / 1000));
            list.add(item);
        }
        reply.add("questions", list);
        return reply;
    }

    private JsonObject dailyTop3s(GameServer.Call call) throws GameServer.Refusal {
        int page = page(call);
        TreeMap<Long, List<Survivor>> days = new TreeMap<>(Collections.<Long>reverseOrder());
        for (Survivor survivor : survivors) {
            if (survivor.tower.equals(call.param("tower"))) {
                long day = dayOf(survivor.completedAt);
                if (!days.containsKey(day)) {
                    days.put(day, new ArrayList<Survivor>());
                }
                days.get(day).add(survivor);
            }
        }
        List<Long> order = new ArrayList<>(days.keySet());
        JsonArray list = new JsonArray();
        for (long day : GameServer.page(order, page, PAGE)) {
            List<Survivor> ranked = ranked(days.get(day));
            StringBuilder avatars = new StringBuilder();
            for (Survivor survivor : ranked.subList(0, Math.min(3, ranked.size()))) {
                avatars.append(avatars.length() == 0 ? "" : ",").append(survivor.avatarUrl);
            }
            JsonObject top = new JsonObject();
            top.addProperty("stat_at", time(day));
            top.addProperty("avatar_urls", avatars.toString());
            top.addProperty("alives", String.valueOf(ranked.size()));
            list.add(top);
        }
        JsonObject reply = ok();
        reply.addProperty("page", page);
        reply.add("daily_top3s", list);
        return reply;
    }

    private JsonObject alives(GameServer.Call call) throws GameServer.Refusal {
        int page = page(call);
        long day = dayOf(number(call, "completed_day_i") * 1000L);
        List<Survivor> ofDay = new ArrayList<>();
        for (Survivor survivor : survivors) {
            if (survivor.tower.equals(call.param("tower")) && dayOf(survivor.completedAt) == day) {
                ofDay.add(survivor);
            }
        }
        JsonArray list = new JsonArray();
        for (Survivor survivor : GameServer.page(ranked(ofDay), page, PAGE)) {
            JsonObject alive = new JsonObject();
            alive.addProperty("avatar_url", survivor.avatarUrl);
            alive.addProperty("user_token", survivor.account.userToken);
            alive.addProperty("player_name", survivor.playerName);
            alive.addProperty("title", survivor.title);
            alive.addProperty("started_at", time(survivor.startedAt));
            alive.addProperty("completed_at", time(survivor.completedAt));
            alive.addProperty("cost_sec", String.valueOf((survivor.completedAt - survivor.startedAt) / 1000));
            alive.addProperty("reward_title", survivor.rewardTitle);
            list.add(alive);
        }
        JsonObject reply = ok();
        reply.addProperty("page", page);
        reply.addProperty("completed_day", time(day));
        reply.addProperty("tower", call.param("tower"));
        reply.add("alives", list);
        return reply;
    }

    private JsonObject playLogs(GameServer.Call call) throws GameServer.Refusal {
        Account account = server.accounts.byUserToken(call.param("user_token"));
        if (account == null) {
            throw refuse("没有这位勇者");
        }
        long day = dayOf(number(call, "stat_at_i") * 1000L);
        List<Log> ofDay = new ArrayList<>();
        for (Log log : logs) {
            if (log.account == account && dayOf(log.at) == day) {
                ofDay.add(log);
            }
        }
        JsonArray list = new JsonArray();
        for (Log log : GameServer.page(ofDay, page(call), LOG_PAGE)) {
            list.add(json(log));
        }
        JsonObject reply = ok();
        reply.add("play_logs", list);
        return reply;
    }

    private JsonObject myPlayLogs(GameServer.Call call) throws GameServer.Refusal {
        Account account = call.user();
        List<Log> mine = new ArrayList<>();
        for (int i = logs.size() - 1; i >= 0; i--) {
            if (logs.get(i).account == account) {
                mine.add(logs.get(i));
            }
        }
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        for (Log log : GameServer.page(mine, page(call), LOG_PAGE)) {
            String day = time(dayOf(log.at));
            if (!groups.containsKey(day)) {
                groups.put(day, new JsonArray());
            }
            groups.get(day).add(json(log));
        }
        JsonObject byDay = new JsonObject();
        for (Map.Entry<String, JsonArray> group : groups.entrySet()) {
            byDay.add(group.getKey(), group.getValue());
        }
        JsonObject reply = ok();
        reply.add("play_logs", byDay);
        return reply;
    }

    private void survive(Account account, Save save) {
        Survivor survivor = new Survivor();
        survivor.account = account;
        survivor.tower = save.tower;
        survivor.avatarUrl = save.avatarUrl;
        survivor.playerName = save.playerName;
        survivor.title = save.title;
        survivor.startedAt = save.startedAt;
        survivor.completedAt = save.updatedAt;
        survivors.add(survivor);
        log(account, save, "讨伐了魔王，成为了今天的勇者");
    }

    // A day's survivors, the earliest first, then the fastest of the others, then the latest; the rest by completion.
    private List<Survivor> ranked(List<Survivor> ofDay) {
        List<Survivor> rest = new ArrayList<>(ofDay);
        Collections.sort(rest, new Comparator<Survivor>() {
            @Override
            public int compare(Survivor a, Survivor b) {
                return Long.compare(a.completedAt, b.completedAt);
            }
        });
        List<Survivor> ranked = new ArrayList<>();
        if (!rest.isEmpty()) {
            ranked.add(rest.remove(0));
        }
        if (!rest.isEmpty()) {
            Survivor fastest = rest.get(0);
            for (Survivor survivor : rest) {
                if (survivor.completedAt - survivor.startedAt < fastest.completedAt - fastest.startedAt) {
                    fastest = survivor;
                }
            }
            rest.remove(fastest);
            ranked.add(fastest);
        }
        if (!rest.isEmpty()) {
            ranked.add(rest.remove(rest.size() - 1));
        }
        ranked.addAll(rest);
        JsonArray rewards = seed.getAsJsonArray("rewards");
        for (int i = 0; i < ranked.size(); i++) {
            ranked.get(i).rewardTitle = (i < rewards.size() ? rewards.get(i) : seed.get("reward")).getAsString();
        }
        return ranked;
    }

    private Trap trapFor(Account player, Save save) {
        for (Trap trap : traps) {
            if (trap.status == 1 && trap.owner != player && trap.stageKey.equals(save.tower + "/" + save.chapter + "/" + save.stage)) {
                return trap;
            }
        }
        return null;
    }

    private List<Trap> trapsOf(Account owner, String stageKey) {
        List<Trap> found = new ArrayList<>();
        for (Trap trap : traps) {
            if (trap.owner == owner && trap.stageKey.equals(stageKey)) {
                found.add(trap);
            }
        }
        return found;
    }

    private Set<String> deathsOf(Account account) {
        if (!deaths.containsKey(account)) {
            deaths.put(account, new LinkedHashSet<String>());
        }
        return deaths.get(account);
    }

    // The stage as the app shows it: a trap set on it, or the tower's own question, without the surviving answer and the words.
    private JsonObject stage(Save save) {
        JsonObject source = stages(save.tower, save.chapter).get(save.stage - 1).getAsJsonObject();
        JsonObject stage = new JsonObject();
        stage.addProperty("num", String.valueOf(save.stage));
        if (save.trap != null) {
            stage.addProperty("nickname", save.trap.owner.nickname);
            stage.addProperty("avatar_url", save.trap.owner.avatarUrl);
            source = save.trap.question;
        } else {
            stage.addProperty("nickname", source.get("nickname").getAsString());
            stage.addProperty("avatar_url", source.get("avatar_url").getAsString());
        }
        stage.addProperty("title", source.get("title").getAsString());
        stage.addProperty("question", source.get("question").getAsString());
        JsonArray options = new JsonArray();
        for (JsonElement option : source.getAsJsonArray("options")) {
            JsonObject answer = new JsonObject();
            answer.add("answer", option.getAsJsonObject().get("answer"));
            options.add(answer);
        }
        stage.add("options", options);
        return stage;
    }

    private JsonObject stageHeader(Account account, String tower, String chapter, String stage) throws GameServer.Refusal {
        JsonObject header = new JsonObject();
        header.addProperty("tower", tower);
        header.addProperty("chapter_num", chapter);
        header.addProperty("stage_num", stage);
        header.addProperty("question_count_limit", tower(tower).get("trap_limit").getAsString());
        header.addProperty("question_count_used", String.valueOf(trapsOf(account, tower + "/" + chapter + "/" + stage).size()));
        return header;
    }

    private JsonObject tower(String name) throws GameServer.Refusal {
        JsonObject towers = seed.getAsJsonObject("towers");
        if (!towers.has(name)) {
            throw refuse("没有这座塔");
        }
        return towers.getAsJsonObject(name);
    }

    private JsonArray stages(String tower, int chapter) {
        return seed.getAsJsonObject("towers").getAsJsonObject(tower).getAsJsonArray("chapters")
                .get(chapter - 1).getAsJsonObject().getAsJsonArray("stages");
    }

    private String chapterTitle(String tower, int chapter) {
        return seed.getAsJsonObject("towers").getAsJsonObject(tower).getAsJsonArray("chapters")
                .get(chapter - 1).getAsJsonObject().get("title").getAsString();
    }

    private Save save(GameServer.Call call) throws GameServer.Refusal {
        Save[] slots = slots(call.user());
        int slot = number(call, "slot");
        if (slot < 0 || slot >= SLOTS || slots[slot] == null) {
            throw refuse("这个存档没有勇者");
        }
        return slots[slot];
    }

    private Save traveling(GameServer.Call call) throws GameServer.Refusal {
        Save save = save(call);
        if (!"traveling".equals(save.state) || !save.tower.equals(call.param("tower"))) {
            throw refuse("勇者不在这座塔的旅途中");
        }
        return save;
    }

    private void log(Account account, Save save, String content) {
        Log log = new Log();
        log.account = account;
        log.playerName = save.playerName;
        log.title = save.title;
        log.content = save.title + save.playerName + content;
        log.at = now();
        logs.add(log);
    }

    private static JsonObject json(Log log) {
        JsonObject item = new JsonObject();
        item.addProperty("player_name", log.playerName);
        item.addProperty("title", log.title);
        item.addProperty("content", log.content);
        return item;
    }

    private static JsonArray numbers(Set<Integer> numbers) {
        JsonArray list = new JsonArray();
        for (int number : numbers) {
            list.add(new JsonPrimitive(number));
        }
        return list;
    }

    private static void copy(JsonObject from, JsonObject into) {
        for (Map.Entry<String, JsonElement> entry : from.entrySet()) {
            into.add(entry.getKey(), entry.getValue());
        }
    }

    private static int page(GameServer.Call call) throws GameServer.Refusal {
        int page = call.param("page").isEmpty() ? 1 : number(call, "page");
        if (page < 1) {
            throw refuse("页码不对");
        }
        return page;
    }

    private static int number(GameServer.Call call, String name) throws GameServer.Refusal {
        try {
            return Integer.parseInt(call.param(name));
        } catch (NumberFormatException e) {
            throw refuse("参数不对：" + name);
        }
    }

    static long dayOf(long millis) {
        return millis - Math.floorMod(millis + ZONE.getRawOffset(), DAY);
    }

    static String time(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z", Locale.US);
        format.setTimeZone(ZONE);
        return format.format(new Date(millis));
    }
}
