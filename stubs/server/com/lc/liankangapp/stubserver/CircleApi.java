/*
 * Stand-in for the app's own server: the circle and the social side. Posts with likes and play counts,
 * follows and fans, the black list, friends found by phone number, profile pages, the photo wall,
 * invitations, and the multipart uploads whose bytes it keeps and serves back.
 */
package com.lc.liankangapp.stubserver;

import com.lc.liankangapp.stubserver.StubServer.Part;
import com.lc.liankangapp.stubserver.StubServer.Row;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import static com.lc.liankangapp.stubserver.StubServer.ids;
import static com.lc.liankangapp.stubserver.StubServer.need;
import static com.lc.liankangapp.stubserver.StubServer.now;
import static com.lc.liankangapp.stubserver.StubServer.ok;
import static com.lc.liankangapp.stubserver.StubServer.page;
import static com.lc.liankangapp.stubserver.StubServer.refuse;

final class CircleApi {
    private CircleApi() {
    }

    static void register(StubServer s) {
        // ------------------------------------------------ uploads (parts "image", "video", "voice")
        s.on("lk/oss/uploadOneImg", r -> {
            Part p = part(r, "image");
            String url = s.store(p);
            return ok("imageUrl", url);
        });
        s.on("lk/oss/uploadManyImg", r -> {
            List<Part> parts = r.files.get("image");
            if (parts == null || parts.isEmpty()) throw refuse("请选择要上传的文件");
            return ok("imageUrl", parts.stream().map(s::store).collect(Collectors.joining(",")));
        });
        s.on("lk/oss/uploadVideo", r -> ok("videoUrl", s.store(part(r, "video"))));
        s.on("lk/oss/uploadVoice", r -> {
            Part p = part(r, "voice");
            String title = p.filename == null ? "" : p.filename.replaceAll("\\.[A-Za-z0-9]{1,5}$", "");
            return ok("voiceUrl", s.store(p), "title", title);
        });

        // ------------------------------------------------ posts (type 0 pictures, 1 video, 2 music)
        s.on("lk/app/circle/getCircleAll", r -> {
            long me = s.viewerId(r);
            boolean followed = r.get("flag").equals("1");
            List<Row> posts = s.where("posts", p -> !blocked(s, me, p.l("createBy"))
                    && (!followed || follows(s, me, p.l("createBy"))));
            return ok("page", page(views(s, posts, me), r));
        });

        s.on("lk/app/circle/getMyCircle", r -> {
            Row u = s.me(r);
            return ok("page", page(views(s, s.where("posts", p -> p.l("createBy") == u.l("id")), u.l("id")), r));
        });

        s.on("lk/app/circle/saveCircle", r -> {
            Row u = s.me(r);
            int type = r.num("type", 0);
            if (type < 0 || type > 2) throw refuse("动态类型错误");
            if (!r.has("content") && !r.has("path")) throw refuse("请输入动态内容");
            if (type > 0 && !r.has("path")) throw refuse(type == 1 ? "请上传视频" : "请上传音乐");
            s.insert("posts", Row.of("createBy", u.l("id"), "content", r.get("content"), "type", type, "path", r.get("path"),
                    "title", r.get("title"), "coverImg", type == 1 ? s.platform.s("videoCover") : type == 2 ? s.platform.s("musicCover") : "",
                    "backgroundImg", type == 2 ? s.platform.s("musicBackground") : "", "duration", "", "timesPlay", 0,
                    "createTime", now()));
            return ok();
        });

        s.on("lk/app/circle/clickCircle", r -> {
            Row u = s.me(r);
            Row p = need(s.find("posts", r.id("id")), "动态不存在");
            int now = AudioApi.toggle(s, u.l("id"), "post", p.l("id"), r.get("isLike"));
            return ok("res", now, "likes", String.valueOf(AudioApi.count(s, "post", p.l("id"))));
        });

        s.on("lk/app/circle/removeCircle", r -> {
            Row u = s.me(r);
            Row p = need(s.find("posts", r.id("id")), "动态不存在");
            if (p.l("createBy") != u.l("id")) throw refuse("只能删除自己的动态");
            s.t("posts").remove(p);
            s.t("comments").removeIf(c -> c.l("type") == 5 && c.l("fileId") == p.l("id"));
            s.t("collects").removeIf(c -> c.s("kind").equals("post") && c.l("targetId") == p.l("id"));
            return ok();
        });

        s.on("lk/app/circle/viewTimesPlay", r -> {
            Row p = need(s.find("posts", r.id("id")), "动态不存在");
            p.put("timesPlay", p.l("timesPlay") + 1);
            return ok();
        });

        // ------------------------------------------------ follows, fans, friends by phone, black list
        s.on("lk/app/user/attentions", r -> {
            Row u = s.me(r);
            Row target = need(s.find("users", r.id("userId")), "用户不存在");
            if (target == u) throw refuse("不能关注自己");
            boolean follow = r.get("isAtten").isEmpty() || r.get("isAtten").equals("0");
            s.t("follows").removeIf(f -> f.l("userId") == u.l("id") && f.l("targetId") == target.l("id"));
            if (follow) s.insert("follows", Row.of("userId", u.l("id"), "targetId", target.l("id"), "createTime", now()));
            return ok().with("msg", follow ? "关注成功" : "已取消关注"); // the fans list toasts msg
        });

        s.on("lk/app/user/getAttention", r -> {
            long me = s.viewerId(r);
            long who = r.has("userId") ? r.id("userId") : s.me(r).l("id");
            boolean fans = r.get("type").equals("1"); // MineFansActivity sends 1 for fans and 0 for follows
            List<Row> people = new ArrayList<>();
            for (Row f : s.t("follows")) {
                long other = fans ? (f.l("targetId") == who ? f.l("userId") : -1) : (f.l("userId") == who ? f.l("targetId") : -1);
                Row u = other < 0 ? null : s.find("users", other);
                if (u != null) people.add(person(s, u, me).with("fans", fans(s, other)));
            }
            return ok("map", Row.of("attentNum", people.size(), "list", people));
        });

        s.on("lk/app/user/getUserForMobile", r -> {
            Row me = s.me(r);
            List<String> mobiles = new ArrayList<>();
            for (long m : ids(r.get("mobiles"))) mobiles.add(String.valueOf(m));
            return ok("list", s.where("users", u -> u != me && mobiles.contains(u.s("mobile"))).stream()
                    .map(u -> person(s, u, me.l("id")).with("mobile", u.s("mobile"))).collect(Collectors.toList()));
        });

        s.on("lk/app/userBlack/isBlack", r -> {
            Row u = s.me(r);
            Row target = need(s.find("users", r.id("id")), "用户不存在");
            if (target == u) throw refuse("不能拉黑自己");
            s.t("blacks").removeIf(b -> b.l("userId") == u.l("id") && b.l("targetId") == target.l("id"));
            if (r.get("isBlack").equals("1")) {
                s.insert("blacks", Row.of("userId", u.l("id"), "targetId", target.l("id"), "createTime", now()));
            }
            return ok().with("msg", r.get("isBlack").equals("1") ? "已加入黑名单" : "已移出黑名单"); // both screens toast msg
        });

        s.on("lk/app/userBlack/getBlackList", r -> {
            Row u = s.me(r);
            List<Row> list = new ArrayList<>();
            for (Row b : s.where("blacks", b -> b.l("userId") == u.l("id"))) {
                Row t = s.find("users", b.l("targetId"));
                if (t != null) {
                    list.add(Row.of("id", t.l("id"), "userName", t.s("userName"), "headImg", t.s("headImg"), "fansNum", fans(s, t.l("id"))));
                }
            }
            return ok("list", list);
        });

        // ------------------------------------------------ profile page, photo wall, invitations
        s.on("lk/app/user/getUserInfo", r -> {
            long me = s.viewerId(r);
            Row u = need(s.find("users", r.has("userId") ? r.id("userId") : s.me(r).l("id")), "用户不存在");
            long id = u.l("id");
            List<Row> albums = s.where("albums", a -> a.l("createBy") == id);
            Row album = albums.isEmpty()
                    ? Row.of("albumNum", 0, "id", 0, "title", "", "coverImg", "", "fileNum", 0, "timesPlay", 0)
                    : AudioApi.albumView(s, albums.get(0), me).with("albumNum", albums.size());
            List<Row> posts = views(s, s.where("posts", p -> p.l("createBy") == id), me);
            List<Row> voices = AudioApi.voices(s, me, AudioApi.targets(s, id, "voice", "voices"));
            return ok("userInfo", Row.of("id", id, "userName", u.s("userName"), "headImg", u.s("headImg"),
                    "fans", fans(s, id), "attent", attents(s, id), "isAtten", follows(s, me, id) ? 1 : 0,
                    "isBlack", blocked(s, me, id) ? 1 : 0),
                    "photoList", photos(s, id),
                    "album", album,
                    "circle", Row.of("circleNum", posts.size(), "circleList", posts),
                    "voice", Row.of("voiceNum", voices.size(), "voiceList", voices));
        });

        s.on("lk/app/photo/saveMyPhoto", r -> {
            Row u = s.me(r);
            String paths = r.need("path", "请选择照片");
            for (String path : paths.split(",")) {
                if (!path.trim().isEmpty()) s.insert("photos", Row.of("userId", u.l("id"), "path", path.trim(), "createTime", now()));
            }
            return ok();
        });

        s.on("lk/app/photo/getMyPhoto", r -> {
            long who = r.has("userId") ? r.id("userId") : s.me(r).l("id");
            return ok("page", page(photos(s, who), r));
        });

        s.on("lk/app/photo/delMyPhoto", r -> {
            Row u = s.me(r);
            Row p = need(s.find("photos", r.id("id")), "照片不存在");
            if (p.l("userId") != u.l("id")) throw refuse("只能删除自己的照片");
            s.t("photos").remove(p);
            return ok();
        });

        s.on("lk/app/newInvitation/getNewInvitation", r -> {
            Row u = s.me(r);
            int invited = s.where("users", x -> x.l("invitedBy") == u.l("id")).size();
            return ok("page", Row.of("invitationNum", invited, "integration", invited * s.platform.l("invitePoints"),
                    "invite", inviteLink(s, u), "invitation", s.platform.s("invitation"),
                    "code", u.s("invitation"), "qrCode", s.base + "files/qr-" + u.l("id") + ".png"));
        });
    }

    static String inviteLink(StubServer s, Row u) {
        return s.platform.s("inviteUrl") + u.s("invitation");
    }

    private static Part part(StubServer.Req r, String name) {
        List<Part> parts = r.files.get(name);
        if (parts == null || parts.isEmpty() || parts.get(0).data.length == 0) throw refuse("请选择要上传的文件");
        return parts.get(0);
    }

    /** Posts as the lists show them, newest first, with author, like and follow state for viewer me. */
    static List<Row> views(StubServer s, List<Row> posts, long me) {
        List<Row> out = new ArrayList<>();
        for (int i = posts.size() - 1; i >= 0; i--) {
            Row p = posts.get(i);
            Row author = s.find("users", p.l("createBy"));
            out.add(p.copy().with("userName", author == null ? "已注销用户" : author.s("userName"),
                    "headImg", author == null ? "" : author.s("headImg"),
                    "isLike", AudioApi.collected(s, me, "post", p.l("id")) ? 1 : 0,
                    "likes", String.valueOf(AudioApi.count(s, "post", p.l("id"))),
                    "isAtten", follows(s, me, p.l("createBy")) ? 1 : 0,
                    "commentNum", s.where("comments", c -> c.l("type") == 5 && c.l("fileId") == p.l("id")).size()));
        }
        return out;
    }

    /** A person in the fans, follows and friends lists: isAtten = I follow them, attentions = they follow me. */
    private static Row person(StubServer s, Row u, long me) {
        return Row.of("id", u.l("id"), "userId", u.l("id"), "userName", u.s("userName"), "headImg", u.s("headImg"),
                "fans", fans(s, u.l("id")), "isAtten", follows(s, me, u.l("id")) ? "1" : "0",
                "attentions", follows(s, u.l("id"), me) ? "1" : "0");
    }

    private static List<Row> photos(StubServer s, long userId) {
        List<Row> out = new ArrayList<>();
        List<Row> mine = s.where("photos", p -> p.l("userId") == userId);
        for (int i = mine.size() - 1; i >= 0; i--) out.add(Row.of("id", mine.get(i).l("id"), "path", mine.get(i).s("path")));
        return out;
    }

    static boolean follows(StubServer s, long who, long target) {
        return s.first("follows", f -> f.l("userId") == who && f.l("targetId") == target) != null;
    }

    static boolean blocked(StubServer s, long who, long target) {
        return s.first("blacks", b -> b.l("userId") == who && b.l("targetId") == target) != null;
    }

    static int fans(StubServer s, long id) {
        return s.where("follows", f -> f.l("targetId") == id).size();
    }

    static int attents(StubServer s, long id) {
        return s.where("follows", f -> f.l("userId") == id).size();
    }
}
