// Stand-in game server's Moemash API (api/PutongService, /api/facemash): entered pictures, votes, scores and daily boards.
package gameserver;

import static gameserver.GameServer.ok;
import static gameserver.GameServer.refuse;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

public class Facemash {

    public static final int START_SCORE = 1000;
    // Elo factor: the most points one vote can move
    static final int K = 32;

    /** An entered picture: its running totals, and its state at the end of each day it fought. */
    public static class Entry {
        public final String imageKey;
        public final Account owner;
        public final LocalDate entered;
        public int score = START_SCORE;
        public int wins;
        public int pk;
        public int streak;
        final TreeMap<LocalDate, Day> days = new TreeMap<>();

        Entry(String imageKey, Account owner, LocalDate entered) {
            this.imageKey = imageKey;
            this.owner = owner;
            this.entered = entered;
        }

        Day at(LocalDate day) {
            Map.Entry<LocalDate, Day> last = days.floorEntry(day);
            return last == null ? new Day() : last.getValue();
        }

        void fought(LocalDate today) {
            pk++;
            Day day = days.get(today);
            if (day == null) {
                day = new Day();
                days.put(today, day);
            }
            day.pk++;
            day.score = score;
            day.wins = wins;
            day.streak = streak;
        }
    }

    // pk counts that day's fights; the rest is the state at the end of the day
    static class Day {
        int score = START_SCORE;
        int pk;
        int wins;
        int streak;
    }

    public final List<Entry> entries = new ArrayList<>();
    /** Days added to the real date: a test moves the server's "today" with it. */
    public int dayOffset;
    private final GameServer server;

    Facemash(GameServer server) {
        this.server = server;
        server.route("/api/facemash/top10", this::top10);
        server.route("/api/facemash/board", this::board);
        server.route("/api/facemash/candidates", this::candidates);
        server.route("/api/facemash/fight", this::fight);
        server.route("/api/facemash/my/upload_token", this::uploadToken);
        server.route("/api/facemash/my/uploaded", this::uploaded);
        server.route("/api/facemash/my/fighters", this::fighters);
        server.route("/api/facemash/my/best_fighter", this::bestFighter);
        server.route("/api/facemash/fighting_history", this::fightingHistory);
    }

    public LocalDate today() {
        return LocalDate.now().plusDays(dayOffset);
    }

    /** Enters a picture for its owner, as an upload with the fight upload token does. */
    public Entry enter(Account owner, byte[] image) {
        Uploads.Upload upload = new Uploads.Upload(server.newToken(), owner, owner.userToken, image);
        server.uploads.files.put(upload.key, upload);
        enter(upload);
        return get(upload.url());
    }

    /** A vote: the winner takes points from the loser, more the stronger the loser was. */
    public void fight(Entry winner, Entry loser) {
        int delta = Math.max(1, (int) Math.round(K / (1 + Math.pow(10, (winner.score - loser.score) / 400.0))));
        winner.score += delta;
        winner.wins++;
        winner.streak++;
        loser.score -= delta;
        loser.streak = 0;
        winner.fought(today());
        loser.fought(today());
    }

    public Entry get(String imageKey) {
        for (Entry entry : entries) {
            if (entry.imageKey.equals(imageKey)) {
                return entry;
            }
        }
        return null;
    }

    /** The account's entries, best first. */
    public List<Entry> entriesOf(Account account) {
        List<Entry> own = new ArrayList<>();
        for (Entry entry : rankOn(today())) {
            if (entry.owner == account) {
                own.add(entry);
            }
        }
        return own;
    }

    private void enter(Uploads.Upload upload) {
        if (get(upload.url()) == null) {
            entries.add(new Entry(upload.url(), upload.owner, today()));
        }
    }

    // The pictures entered by the end of the day, by their score then (then wins, then entry order).
    private List<Entry> rankOn(final LocalDate day) {
        List<Entry> ranking = new ArrayList<>();
        for (Entry entry : entries) {
            if (!entry.entered.isAfter(day)) {
                ranking.add(entry);
            }
        }
        Collections.sort(ranking, new Comparator<Entry>() {
            @Override
            public int compare(Entry a, Entry b) {
                Day x = a.at(day), y = b.at(day);
                return x.score != y.score ? y.score - x.score : y.wins - x.wins;
            }
        });
        return ranking;
    }

    // The first `top` places of a day, each with its places gained since the day before.
    private JsonArray top(LocalDate day, int top) {
        List<Entry> ranking = rankOn(day);
        List<Entry> before = rankOn(day.minusDays(1));
        JsonArray scores = new JsonArray();
        for (int i = 0; i < Math.min(top, ranking.size()); i++) {
            Entry entry = ranking.get(i);
            JsonObject score = new JsonObject();
            score.addProperty("score", entry.at(day).score);
            score.addProperty("change", before.contains(entry) ? before.indexOf(entry) - i : 0);
            score.addProperty("image_key", entry.imageKey);
            score.addProperty("rank", i + 1);
            scores.add(score);
        }
        return scores;
    }

    private static int number(GameServer.Call call, String name, int fallback) throws GameServer.Refusal {
        try {
            return call.param(name).isEmpty() ? fallback : Integer.parseInt(call.param(name));
        } catch (NumberFormatException e) {
            throw refuse("参数错误");
        }
    }

    private JsonObject top10(GameServer.Call call) {
        JsonObject reply = ok();
        reply.addProperty("total", rankOn(today()).size());
        reply.add("top", top(today(), 10));
        return reply;
    }

    // Past days that had votes, newest first, before both today and the asked start day; page from 1.
    private JsonObject board(GameServer.Call call) throws GameServer.Refusal {
        LocalDate today = today();
        LocalDate start = today;
        if (!call.param("start").isEmpty()) {
            try {
                String[] ymd = call.param("start").split("-");
                start = LocalDate.of(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]), Integer.parseInt(ymd[2]));
            } catch (RuntimeException e) {
                throw refuse("日期格式不正确");
            }
        }
        TreeSet<LocalDate> days = new TreeSet<>();
        for (Entry entry : entries) {
            days.addAll(entry.days.headMap(start.isBefore(today) ? start : today).keySet());
        }
        int top = number(call, "top", 10);
        JsonArray boards = new JsonArray();
        for (LocalDate day : GameServer.page(new ArrayList<>(days.descendingSet()), number(call, "page", 1), number(call, "per_page", 10))) {
            Day best = rankOn(day).get(0).at(day);
            JsonObject champion = new JsonObject();
            champion.addProperty("winning_streak", best.streak);
            champion.addProperty("total_wins", best.wins);
            JsonObject board = new JsonObject();
            board.addProperty("day", day.toString());
            board.add("top", top(day, top));
            board.add("champion", champion);
            boards.add(board);
        }
        JsonObject reply = ok();
        reply.add("board", boards);
        return reply;
    }

    // Two pictures of other accounts, the least fought first (ties in random order).
    private JsonObject candidates(GameServer.Call call) throws GameServer.Refusal {
        Account user = call.user();
        List<Entry> pool = new ArrayList<>();
        for (Entry entry : entries) {
            if (entry.owner != user) {
                pool.add(entry);
            }
        }
        if (pool.size() < 2) {
            throw refuse("还没有可以PK的萌图");
        }
        Collections.shuffle(pool, server.random);
        Collections.sort(pool, new Comparator<Entry>() {
            @Override
            public int compare(Entry a, Entry b) {
                return a.pk - b.pk;
            }
        });
        JsonArray candidates = new JsonArray();
        for (Entry entry : pool.subList(0, 2)) {
            JsonObject candidate = new JsonObject();
            candidate.addProperty("nickname", entry.owner.nickname);
            candidate.addProperty("image_key", entry.imageKey);
            candidate.addProperty("avatar_url", entry.owner.avatarUrl);
            candidates.add(candidate);
        }
        JsonObject reply = ok();
        reply.add("candidates", candidates);
        return reply;
    }

    private JsonObject fight(GameServer.Call call) throws GameServer.Refusal {
        call.user();
        Entry winner = get(call.param("winner"));
        Entry loser = get(call.param("loser"));
        if (winner == null || loser == null || winner == loser) {
            throw refuse("萌图不存在");
        }
        fight(winner, loser);
        return ok();
    }

    // An upload made with this token becomes an entry of the account.
    private JsonObject uploadToken(GameServer.Call call) throws GameServer.Refusal {
        String token = server.newToken();
        server.uploads.tokens.put(token, call.user());
        server.uploads.hooks.put(token, this::enter);
        JsonObject reply = ok();
        reply.addProperty("token", token);
        return reply;
    }

    // The account's pictures in the order entered; page from 1.
    private JsonObject uploaded(GameServer.Call call) throws GameServer.Refusal {
        Account user = call.user();
        List<String> urls = new ArrayList<>();
        for (Entry entry : entries) {
            if (entry.owner == user) {
                urls.add(entry.imageKey);
            }
        }
        JsonArray uploaded = new JsonArray();
        for (String url : GameServer.page(urls, number(call, "page", 1), number(call, "per_page", 30))) {
            uploaded.add(new JsonPrimitive(url));
        }
        JsonObject reply = ok();
        reply.add("uploaded", uploaded);
        return reply;
    }

    // The account's pictures, best first; page from 0.
    private JsonObject fighters(GameServer.Call call) throws GameServer.Refusal {
        List<Entry> ranking = rankOn(today());
        JsonArray data = new JsonArray();
        for (Entry entry : GameServer.page(entriesOf(call.user()), number(call, "page", 0) + 1, number(call, "per_page", 10))) {
            JsonObject record = new JsonObject();
            record.addProperty("image_key", entry.imageKey);
            record.addProperty("score", entry.score);
            record.addProperty("rank", ranking.indexOf(entry) + 1);
            record.addProperty("pk", entry.pk);
            record.addProperty("day", entry.entered.toString());
            data.add(record);
        }
        JsonObject reply = ok();
        reply.add("data", data);
        return reply;
    }

    private JsonObject bestFighter(GameServer.Call call) throws GameServer.Refusal {
        List<Entry> own = entriesOf(call.user());
        if (own.isEmpty()) {
            JsonObject reply = ok();
            reply.add("history", new JsonArray());
            return reply;
        }
        return record(own.get(0));
    }

    private JsonObject fightingHistory(GameServer.Call call) throws GameServer.Refusal {
        call.user();
        Entry entry = get(call.param("image_key"));
        if (entry == null) {
            throw refuse("萌图不存在");
        }
        return record(entry);
    }

    // A picture's totals and its days, newest first.
    private JsonObject record(Entry entry) {
        LocalDate today = today();
        JsonObject best = new JsonObject();
        best.addProperty("fighting_days", ChronoUnit.DAYS.between(entry.entered, today) + 1);
        best.addProperty("total_score", entry.score);
        best.addProperty("total_wins", entry.wins);
        best.addProperty("winning_streak", entry.streak);
        best.addProperty("pk", entry.pk);
        best.addProperty("rank", rankOn(today).indexOf(entry) + 1);
        best.addProperty("image_key", entry.imageKey);
        JsonArray history = new JsonArray();
        for (Map.Entry<LocalDate, Day> day : entry.days.descendingMap().entrySet()) {
            JsonObject record = new JsonObject();
            record.addProperty("day", day.getKey().toString());
            record.addProperty("score", day.getValue().score);
            record.addProperty("rank", rankOn(day.getKey()).indexOf(entry) + 1);
            record.addProperty("pk", day.getValue().pk);
            history.add(record);
        }
        JsonObject reply = ok();
        reply.add("best_info", best);
        reply.add("history", history);
        return reply;
    }
}
