/*
 * Stand-in for the app's own server: the audio catalogue and listening state. Home page, tracks,
 * playlists (sheets) with create/edit/collect, albums, videos (MV), sleep/meditation items, news, hot
 * searches and search history, comments, play history and favourites.
 */
package com.lc.liankangapp.stubserver;

import com.lc.liankangapp.stubserver.StubServer.Req;
import com.lc.liankangapp.stubserver.StubServer.Row;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static com.lc.liankangapp.stubserver.StubServer.contains;
import static com.lc.liankangapp.stubserver.StubServer.ids;
import static com.lc.liankangapp.stubserver.StubServer.need;
import static com.lc.liankangapp.stubserver.StubServer.now;
import static com.lc.liankangapp.stubserver.StubServer.ok;
import static com.lc.liankangapp.stubserver.StubServer.page;
import static com.lc.liankangapp.stubserver.StubServer.refuse;

final class AudioApi {
    private AudioApi() {
    }

    static void register(StubServer s) {
        // ------------------------------------------------ home
        s.on("lk/app/home/page", r -> {
            long me = s.viewerId(r);
            List<Row> hot = voices(s, me, s.t("voices").stream().sorted(byPlays()).collect(Collectors.toList()));
            List<Row> lists = s.where("playlists", p -> p.l("createBy") == 0).stream()
                    .map(p -> playlistView(s, p, me)).limit(6).collect(Collectors.toList());
            List<Row> latest = voices(s, me, s.t("voices"));
            List<Row> guess = new ArrayList<>(latest);
            java.util.Collections.reverse(guess);
            return ok("bannerList", s.t("banners"), "advertiseList", s.t("ads"),
                    "pageVoice", batch(hot.subList(0, Math.min(3, hot.size())), hot.size()),
                    "pageplayList", batch(lists, lists.size()),
                    "video", batch(s.t("videos").stream().limit(4).map(AudioApi::videoView).collect(Collectors.toList()), s.t("videos").size()),
                    "guessLikeList", batch(guess.subList(0, Math.min(6, guess.size())), guess.size()),
                    "selectVoiceList", page(latest, r),
                    "ejectto", s.platform.get("ejectto"));
        });

        s.on("lk/app/home/hotVoiceList", r -> {
            List<Row> all = voices(s, s.viewerId(r), s.t("voices").stream().sorted(byPlays()).collect(Collectors.toList()));
            List<Row> one = new ArrayList<>();
            int start = all.isEmpty() ? 0 : (++s.turn * 3) % all.size();
            for (int i = 0; i < Math.min(3, all.size()); i++) one.add(all.get((start + i) % all.size()));
            return ok("hotVoiceList", batch(one, all.size()));
        });

        s.on("lk/app/home/voiceList", r -> ok("selectVoiceList", page(voices(s, s.viewerId(r), s.t("voices")), r)));

        // ------------------------------------------------ tracks
        s.on("lk/app/voice/getHotVoice", r -> ok("page",
                page(voices(s, s.viewerId(r), s.t("voices").stream().sorted(byPlays()).collect(Collectors.toList())), r)));

        s.on("lk/app/voice/getVoiceById", r -> {
            Row v = need(s.find("voices", r.id("id")), "音频不存在");
            v.put("timesPlay", v.l("timesPlay") + 1);
            Row u = s.viewer(r);
            if (u != null) {
                s.t("history").removeIf(h -> h.l("userId") == u.l("id") && h.l("voiceId") == v.l("id"));
                s.insert("history", Row.of("userId", u.l("id"), "voiceId", v.l("id"), "time", now()));
            }
            Row album = s.find("albums", v.l("albumId"));
            return ok("voice", voiceView(s, v, s.viewerId(r)).with("album", album == null
                    ? Row.of("id", 0, "title", "", "coverImg", "", "description", "")
                    : Row.of("id", album.l("id"), "title", album.s("title"), "coverImg", album.s("coverImg"),
                    "description", album.s("description"))));
        });

        s.on("lk/app/fileCollections/isFileCollections", r -> {
            Row u = s.me(r);
            need(s.find("voices", r.id("id")), "音频不存在");
            int now = toggle(s, u.l("id"), "voice", r.id("id"), r.get("cFlag"));
            return ok("res", now, "cFlag", now, "collections", count(s, "voice", r.id("id")));
        });

        s.on("lk/app/user/getMyVoice", r -> {
            Row u = s.me(r);
            return ok("page", page(voices(s, u.l("id"), targets(s, u.l("id"), "voice", "voices")), r));
        });

        // ------------------------------------------------ play history
        s.on("lk/app/played_history/getPlayHistory", r -> {
            Row u = s.me(r);
            Map<String, List<Row>> days = new LinkedHashMap<>();
            List<Row> mine = s.where("history", h -> h.l("userId") == u.l("id"));
            mine.sort(Comparator.comparing((Row h) -> h.s("time")).reversed());
            for (Row h : mine) {
                Row v = s.find("voices", h.l("voiceId"));
                if (v == null || !contains(v.s("title"), r.get("keywords"))) continue;
                days.computeIfAbsent(h.s("time").substring(0, 10), k -> new ArrayList<>()).add(voiceView(s, v, u.l("id")));
            }
            List<Row> groups = new ArrayList<>();
            days.forEach((day, list) -> groups.add(Row.of("date", day, "page", list, "records", list, "total", list.size())));
            return ok("playHistory", groups);
        });

        s.on("lk/app/played_history/delPlayHistory", r -> {
            Row u = s.me(r);
            String date = r.need("date", "请选择日期");
            s.t("history").removeIf(h -> h.l("userId") == u.l("id") && h.s("time").startsWith(date));
            return ok();
        });

        s.on("lk/app/played_history/delPlayHistoryById", r -> {
            Row u = s.me(r);
            s.t("history").removeIf(h -> h.l("userId") == u.l("id") && h.l("voiceId") == r.id("id"));
            return ok();
        });

        // ------------------------------------------------ playlists
        s.on("lk/app/style/getStyle", r -> ok("list", s.t("styles")));

        s.on("lk/app/playlist/getPlayListAll", r -> {
            long me = s.viewerId(r);
            List<Row> lists = s.where("playlists", p -> p.l("createBy") == 0 && style(p, r.get("styleNum")));
            if (r.get("played").equals("1")) lists.sort(byPlays());
            return ok("page", page(lists.stream().map(p -> playlistView(s, p, me)).collect(Collectors.toList()), r));
        });

        s.on("lk/app/playlist/getPlayListById", r -> {
            Row p = need(s.find("playlists", r.id("id")), "歌单不存在");
            long me = s.viewerId(r);
            Row view = playlistView(s, p, me);
            Row voice = page(voices(s, me, tracks(s, p)), r);
            long comments = s.where("comments", c -> c.l("type") == 4 && c.l("fileId") == p.l("id")).size();
            return ok("playlist", view, "playList", view, "voice", voice, "comment", Row.of("total", comments));
        });

        s.on("lk/app/playlist/collections", r -> {
            Row u = s.me(r);
            Row p = need(s.find("playlists", r.id("id")), "歌单不存在");
            int now = toggle(s, u.l("id"), "playlist", p.l("id"), r.get("cFlag"));
            return ok("res", now, "cFlag", now, "collections", collections(s, "playlist", p));
        });

        s.on("lk/app/playlist/getMyCollectPlay", r -> {
            Row u = s.me(r);
            return ok("page", page(targets(s, u.l("id"), "playlist", "playlists").stream()
                    .map(p -> playlistView(s, p, u.l("id"))).collect(Collectors.toList()), r));
        });

        s.on("lk/app/playlist/getMyPlayList", r -> {
            Row u = s.me(r);
            return ok("page", page(s.where("playlists", p -> p.l("createBy") == u.l("id")).stream()
                    .map(p -> playlistView(s, p, u.l("id"))).collect(Collectors.toList()), r));
        });

        s.on("lk/app/playlist/saveMyPlayList", r -> {
            Row u = s.me(r);
            String title = r.need("title", "请输入歌单名称");
            if (s.first("playlists", p -> p.l("createBy") == u.l("id") && p.s("title").equals(title)) != null) {
                throw refuse("已有同名歌单");
            }
            s.insert("playlists", Row.of("title", title, "createBy", u.l("id"), "coverImg", s.platform.s("defaultCover"),
                    "description", "", "info", "", "type", 0, "timesPlay", 0, "collections", 0, "styleNum", "",
                    "voiceIds", new ArrayList<>(), "createTime", now()));
            return ok();
        });

        s.on("lk/app/playlist/getMyPlayListInfo", r -> {
            Row p = need(s.find("playlists", r.id("id")), "歌单不存在");
            long me = s.viewerId(r);
            Row view = playlistView(s, p, me).with("vocieList", voices(s, me, tracks(s, p)));
            return ok("playList", view, "playlist", view);
        });

        s.on("lk/app/playlist/deletePlayVoice", r -> {
            Row p = own(s, r, r.id("playId"));
            p.list("voiceIds").removeIf(v -> StubServer.L(v) == r.id("voiceId"));
            return ok().with("msg", "删除成功"); // the playlist editor toasts msg
        });

        s.on("lk/app/playlist/updatePlayList", r -> {
            Row p = own(s, r, r.id("id"));
            if (r.p.containsKey("title")) p.put("title", r.need("title", "歌单名称不能为空"));
            for (String k : new String[]{"coverImg", "description"}) if (r.has(k)) p.put(k, r.get(k));
            if (r.has("type")) p.put("type", r.id("type"));
            return ok();
        });

        s.on("lk/app/playlist/addVoiceToPlayListBatch", r -> {
            Row p = own(s, r, r.id("playId"));
            List<Long> add = ids(r.get("ids"));
            if (add.isEmpty()) throw refuse("请选择要添加的音频");
            for (long id : add) {
                need(s.find("voices", id), "音频不存在");
                if (p.list("voiceIds").stream().noneMatch(v -> StubServer.L(v) == id)) p.list("voiceIds").add(id);
            }
            return ok();
        });

        // ------------------------------------------------ search
        s.on("lk/app/voice/searchVoice", r -> {
            Row p = s.find("playlists", r.id("playId"));
            long me = s.viewerId(r);
            List<Row> hits = voices(s, me, s.where("voices", v -> contains(v.s("title"), r.get("keywords"))));
            for (Row v : hits) {
                boolean in = p != null && p.list("voiceIds").stream().anyMatch(x -> StubServer.L(x) == v.l("id"));
                v.put("choose", in ? 1 : 0);
            }
            return ok("page", page(hits, r));
        });

        s.on("lk/app/voice/searchVoiceAll", r -> {
            remember(s, r);
            return ok("page", page(voices(s, s.viewerId(r), s.where("voices", v -> contains(v.s("title"), r.get("keywords")))), r));
        });

        s.on("lk/app/video/searchVideo", r -> {
            remember(s, r);
            return ok("page", page(s.where("videos", v -> contains(v.s("title"), r.get("keywords"))).stream()
                    .map(AudioApi::videoView).collect(Collectors.toList()), r));
        });

        s.on("lk/app/searchHistory/getSearchHistory", r -> {
            long me = s.viewerId(r);
            List<Row> mine = s.where("searches", h -> h.l("searchBy") == me);
            java.util.Collections.reverse(mine);
            return ok("page", page(mine, r));
        });

        s.on("lk/app/searchHistory/deleteSearchHistory", r -> {
            Row u = s.me(r);
            List<Long> ids = ids(r.get("ids"));
            s.t("searches").removeIf(h -> h.l("searchBy") == u.l("id") && (ids.isEmpty() || ids.contains(h.l("id"))));
            return ok();
        });

        s.on("lk/app/searchHistory/getSearchDynamic", r -> {
            String word = r.get("keywords");
            List<String> titles = new ArrayList<>();
            if (!word.isEmpty()) {
                for (String table : new String[]{"voices", "videos"}) {
                    for (Row v : s.t(table)) if (contains(v.s("title"), word) && !titles.contains(v.s("title"))) titles.add(v.s("title"));
                }
            }
            return ok("title", titles);
        });

        s.on("lk/app/hotSearch/getHotSearch", r -> ok("list", s.t("hotSearch")));

        // ------------------------------------------------ videos, albums, news
        s.on("lk/app/video/getVideoAll", r -> ok("video", page(s.where("videos", v -> style(v, r.get("styleNum"))).stream()
                .map(AudioApi::videoView).collect(Collectors.toList()), r)));

        s.on("lk/app/video/getVideoById", r -> {
            Row video = r.has("id") ? need(s.find("videos", r.id("id")), "视频不存在") : null;
            long albumId = video != null ? video.l("albumId") : r.id("albumId");
            Row album = s.find("albums", albumId);
            if (video == null) video = need(s.first("videos", v -> v.l("albumId") == albumId), "视频不存在");
            video.put("timesPlay", video.l("timesPlay") + 1);
            List<Row> list = s.where("videos", v -> v.l("albumId") == albumId).stream().map(AudioApi::videoView).collect(Collectors.toList());
            return ok("album", album == null ? new Row() : albumView(s, album, s.viewerId(r)), "video", videoView(video), "videoList", list);
        });

        s.on("lk/app/video/getVideoByAlbumIdList", r -> ok("video", page(s.where("videos", v -> v.l("albumId") == r.id("albumId"))
                .stream().map(AudioApi::videoView).collect(Collectors.toList()), r)));

        s.on("lk/app/user/getMyAlbum", r -> {
            long owner = r.has("userId") ? r.id("userId") : s.me(r).l("id");
            return ok("page", page(s.where("albums", a -> a.l("createBy") == owner).stream()
                    .map(a -> albumView(s, a, s.viewerId(r))).collect(Collectors.toList()), r));
        });

        s.on("lk/app/album/getAlbumInfo", r -> {
            Row a = need(s.find("albums", r.id("albumId")), "专辑不存在");
            return ok("album", albumView(s, a, s.viewerId(r)),
                    "voice", page(voices(s, s.viewerId(r), s.where("voices", v -> v.l("albumId") == a.l("id"))), r));
        });

        s.on("lk/app/take/isAlbum", r -> {
            Row u = s.me(r);
            Row a = need(s.find("albums", r.id("id")), "专辑不存在");
            int now = toggle(s, u.l("id"), "album", a.l("id"), r.get("tFlag"));
            long n = collections(s, "album", a);
            return ok("res", now, "cFlag", now, "collections", n, "collectionsX", n);
        });

        s.on("lk/app/hotInformation/getInformationList", r -> {
            Row page = page(s.t("news"), r);
            return ok("page", page, "newsList", page.get("records"));
        });

        // ------------------------------------------------ sleep / meditation
        s.on("lk/app/sleep/getSleepType", r -> ok("sleepType", s.t("sleepTypes")));

        s.on("lk/app/sleep/getSingMenu", r -> ok("list", s.where("sleepMenus", m -> m.s("firstNum").equals(r.get("firstNum"))).stream()
                .map(m -> Row.of("firstNum", m.s("firstNum"), "secondNum", m.s("secondNum"), "secondStr", m.s("secondStr"),
                        "sleepDtoList", s.where("sleepItems", i -> i.s("secondNum").equals(m.s("secondNum"))).stream()
                                .limit(6).map(i -> sleepView(s, i)).collect(Collectors.toList())))
                .collect(Collectors.toList())));

        s.on("lk/app/sleep/getSleepList", r -> ok("page", page(s.where("sleepItems", i -> i.s("secondNum").equals(r.get("secondNum")))
                .stream().map(i -> sleepView(s, i)).collect(Collectors.toList()), r)));

        // ------------------------------------------------ comments (type 0 album, 1 audio, 3 sleep, 4 playlist, 5 post: the types the app's screens send)
        s.on("lk/app/comment/saveComment", r -> {
            Row u = s.me(r);
            String content = r.need("content", "请输入评论内容");
            int type = r.num("type", -1);
            String[] tables = {"albums", "voices", null, "sleepItems", "playlists", "posts"};
            if (type < 0 || type >= tables.length || tables[type] == null) throw refuse("评论类型错误");
            need(s.find(tables[type], r.id("fileId")), "评论对象不存在");
            s.insert("comments", Row.of("type", type, "fileId", r.id("fileId"), "content", content,
                    "createBy", u.l("id"), "createTime", now()));
            return ok();
        });

        s.on("lk/app/comment/getCommentList", r -> {
            List<Row> list = s.where("comments", c -> c.l("type") == r.id("type") && c.l("fileId") == r.id("id"));
            java.util.Collections.reverse(list);
            List<Row> views = list.stream().map(c -> commentView(s, c)).collect(Collectors.toList());
            return ok("commentNum", views.size(), "page", page(views, r));
        });

        s.on("lk/app/comment/removeComment", r -> {
            Row u = s.me(r);
            Row c = need(s.find("comments", r.id("id")), "评论不存在");
            if (c.l("createBy") != u.l("id")) throw refuse("只能删除自己的评论");
            s.t("comments").remove(c);
            return ok();
        });

        s.on("lk/app/comment/getMyCommentList", r -> {
            Row u = s.me(r);
            List<Row> mine = s.where("comments", c -> c.l("createBy") == u.l("id"));
            java.util.Collections.reverse(mine);
            return ok("page", page(mine.stream().map(c -> {
                Row v = commentView(s, c).with("type", c.l("type"), "fileId", c.l("fileId"));
                Row voice = c.l("type") == 1 ? s.find("voices", c.l("fileId")) : null;
                if (voice != null) v.put("voice", voiceView(s, voice, u.l("id")));
                return v;
            }).collect(Collectors.toList()), r));
        });
    }

    // ------------------------------------------------ views and helpers

    static Comparator<Row> byPlays() {
        return Comparator.comparingLong((Row x) -> x.l("timesPlay")).reversed();
    }

    /** A list in the page shape the home rows read (records, total, pages). */
    private static Row batch(List<Row> records, int total) {
        return Row.of("records", records, "total", total, "current", 1, "pages", 1);
    }

    static List<Row> voices(StubServer s, long me, List<Row> rows) {
        return rows.stream().map(v -> voiceView(s, v, me)).collect(Collectors.toList());
    }

    static Row voiceView(StubServer s, Row v, long me) {
        Row album = s.find("albums", v.l("albumId"));
        return v.copy().with("cFlag", collected(s, me, "voice", v.l("id")) ? 1 : 0,
                "albumName", album == null ? "" : album.s("title"), "albumImg", album == null ? "" : album.s("coverImg"));
    }

    static Row videoView(Row v) {
        return v.copy();
    }

    static Row playlistView(StubServer s, Row p, long me) {
        Row view = p.copy();
        view.remove("voiceIds");
        long n = collections(s, "playlist", p);
        return view.with("voiceCount", p.list("voiceIds").size(), "cFlag", collected(s, me, "playlist", p.l("id")) ? 1 : 0,
                "collections", n, "collectionsX", n);
    }

    static Row albumView(StubServer s, Row a, long me) {
        long n = collections(s, "album", a);
        long voices = s.where("voices", v -> v.l("albumId") == a.l("id")).size();
        long videos = s.where("videos", v -> v.l("albumId") == a.l("id")).size();
        return a.copy().with("voiceCount", voices, "videoNum", videos, "fileNum", voices + videos,
                "commentNum", s.where("comments", c -> c.l("type") == 0 && c.l("fileId") == a.l("id")).size(),
                "cFlag", collected(s, me, "album", a.l("id")) ? 1 : 0, "collections", n, "collectionsX", n);
    }

    static Row sleepView(StubServer s, Row i) {
        return i.copy().with("commentNum", s.where("comments", c -> c.l("type") == 3 && c.l("fileId") == i.l("id")).size());
    }

    static Row commentView(StubServer s, Row c) {
        Row u = s.find("users", c.l("createBy"));
        return Row.of("id", c.l("id"), "createBy", c.l("createBy"), "userName", u == null ? "已注销用户" : u.s("userName"),
                "headImg", u == null ? "" : u.s("headImg"), "content", c.s("content"), "createTime", c.s("createTime"));
    }

    private static List<Row> tracks(StubServer s, Row p) {
        List<Row> out = new ArrayList<>();
        for (Object id : p.list("voiceIds")) {
            Row v = s.find("voices", StubServer.L(id));
            if (v != null) out.add(v);
        }
        return out;
    }

    /** The signed-in user's own playlist, or a refusal. */
    private static Row own(StubServer s, Req r, long id) {
        Row u = s.me(r);
        Row p = need(s.find("playlists", id), "歌单不存在");
        if (p.l("createBy") != u.l("id")) throw refuse("只能编辑自己的歌单");
        return p;
    }

    /** A style filter: empty matches all, a group number matches its labels. */
    static boolean style(Row item, String styleNum) {
        return styleNum.isEmpty() || item.s("styleNum").startsWith(styleNum);
    }

    /** Records a search keyword for the signed-in user (most recent once). */
    private static void remember(StubServer s, Req r) {
        Row u = s.viewer(r);
        String word = r.get("keywords");
        if (u == null || word.isEmpty()) return;
        s.t("searches").removeIf(h -> h.l("searchBy") == u.l("id") && h.s("content").equals(word));
        s.insert("searches", Row.of("content", word, "searchBy", u.l("id"), "searchTime", now(), "isDel", "0", "isDisplay", 1));
    }

    // ------------------------------------------------ collections (favourites, subscriptions), shared with the shop

    static boolean collected(StubServer s, long userId, String kind, long id) {
        return s.first("collects", c -> c.l("userId") == userId && c.s("kind").equals(kind) && c.l("targetId") == id) != null;
    }

    /** flag is the state the app shows now: "0" (or empty) collects, anything else un-collects. Returns the new state. */
    static int toggle(StubServer s, long userId, String kind, long id, String flag) {
        boolean want = flag.isEmpty() || flag.equals("0");
        s.t("collects").removeIf(c -> c.l("userId") == userId && c.s("kind").equals(kind) && c.l("targetId") == id);
        if (want) s.insert("collects", Row.of("userId", userId, "kind", kind, "targetId", id, "createTime", now()));
        return want ? 1 : 0;
    }

    static long count(StubServer s, String kind, long id) {
        return s.where("collects", c -> c.s("kind").equals(kind) && c.l("targetId") == id).size();
    }

    /** Seeded count plus users' collections. */
    static long collections(StubServer s, String kind, Row target) {
        return target.l("collections") + count(s, kind, target.l("id"));
    }

    /** The rows of table the user collected under kind, latest first. */
    static List<Row> targets(StubServer s, long userId, String kind, String table) {
        List<Row> out = new ArrayList<>();
        List<Row> mine = s.where("collects", c -> c.l("userId") == userId && c.s("kind").equals(kind));
        java.util.Collections.reverse(mine);
        for (Row c : mine) {
            Row t = s.find(table, c.l("targetId"));
            if (t != null) out.add(t);
        }
        return out;
    }
}
