/*
 * Stand-in for the app's own server: accounts. SMS codes (returned in the reply, since the app compares
 * them itself), registration, password and third-party logins, profile, bindings, account cancelling,
 * and the platform texts.
 */
package com.lc.liankangapp.stubserver;

import com.lc.liankangapp.stubserver.StubServer.Row;

import java.util.UUID;

import static com.lc.liankangapp.stubserver.StubServer.need;
import static com.lc.liankangapp.stubserver.StubServer.now;
import static com.lc.liankangapp.stubserver.StubServer.ok;
import static com.lc.liankangapp.stubserver.StubServer.refuse;

final class AccountApi {
    private AccountApi() {
    }

    static void register(StubServer s) {
        s.on("lk/app/getVerifiCode", r -> {
            String mobile = r.need("mobile", "请输入手机号");
            if (!mobile.matches("1\\d{10}")) throw refuse("请输入正确的手机号");
            String code = String.format("%06d", s.random.nextInt(1_000_000));
            s.codes.put(mobile, code);
            return ok("apiRegistModel", Row.of("mobile", mobile, "verifiCode", code));
        });

        s.on("lk/app/regist", r -> {
            String mobile = r.need("mobile", "请输入手机号");
            String password = r.need("password", "请输入密码");
            if (byMobile(s, mobile) != null) return ok("isRe", "1").with("msg", "该手机号已注册");
            Row inviter = null;
            if (r.has("invitation")) {
                inviter = need(s.first("users", u -> r.get("invitation").equalsIgnoreCase(u.s("invitation"))), "邀请码无效");
            }
            checkCode(s, mobile, r.get("verifiCode"));
            Row u = newUser(s, mobile, password, null, null);
            if (inviter != null) {
                u.put("invitedBy", inviter.l("id"));
                long points = s.platform.l("invitePoints");
                inviter.put("integration", inviter.l("integration") + points);
                WalletApi.points(s, inviter, "邀请好友注册", points);
            }
            return ok("isRe", "0").with(session(s, u));
        });

        s.on("lk/app/appLogin", r -> {
            Row u = need(byMobile(s, r.need("mobile", "请输入手机号")), "该手机号未注册");
            if (u.s("password").isEmpty() || !u.s("password").equals(r.get("password"))) throw refuse("密码错误");
            return ok().with(session(s, u));
        });

        s.on("lk/app/appWxlogion", r -> thirdLogin(s, "wxUnionId", r.get("wxUnionId")));
        s.on("lk/app/appQqlogion", r -> thirdLogin(s, "qqOpenId", r.get("qqOpenId")));
        s.on("lk/app/appWblogion", r -> thirdLogin(s, "wbOpenId", r.get("wbOpenId")));
        s.on("lk/app/saveMobile", r -> bindMobile(s, r, "wxUnionId", r.get("wxHeadImg")));
        s.on("lk/app/saveMobileByQq", r -> bindMobile(s, r, "qqOpenId", r.get("qqHeadImg")));
        s.on("lk/app/saveMobileByWb", r -> bindMobile(s, r, "wbOpenId", r.get("qqHeadImg")));

        s.on("lk/app/savePassword", r -> {
            Row u = need(s.find("users", r.id("userId")), "用户不存在");
            u.put("password", r.need("pwd", "请输入密码"));
            return ok("map", session(s, u).with("haveUserId", "1", "haveMobile", "1"));
        });

        s.on("lk/app/user/forgetPwd", r -> {
            String mobile = r.need("mobile", "请输入手机号");
            Row u = need(byMobile(s, mobile), "该手机号未注册");
            String pwd = r.need("newPwd", "请输入新密码");
            checkCode(s, mobile, r.get("verificode"));
            u.put("password", pwd);
            return ok();
        });

        s.on("lk/app/user/changePwdByPwd", r -> {
            Row u = s.me(r);
            if (!u.s("password").equals(r.get("oldPwd"))) throw refuse("原密码错误");
            u.put("password", r.need("newPwd", "请输入新密码"));
            return ok();
        });

        s.on("lk/app/wallet/updateTradersPassword", r -> {
            Row u = s.me(r);
            String mobile = r.need("mobile", "请输入手机号");
            if (!mobile.equals(u.s("mobile"))) throw refuse("手机号与当前账号不符");
            String pwd = r.need("newPwd", "请输入支付密码");
            if (!pwd.matches("\\d{6}")) throw refuse("支付密码须为6位数字");
            checkCode(s, mobile, r.get("verificode"));
            u.put("payPwd", pwd);
            return ok();
        });

        s.on("lk/app/user/updateMobile", r -> {
            Row u = s.me(r);
            String mobile = r.need("phoneNumber", "请输入手机号");
            Row other = byMobile(s, mobile);
            if (other != null && other != u) throw refuse("该手机号已被其他账号绑定");
            checkCode(s, mobile, r.get("code"));
            u.put("mobile", mobile);
            return ok();
        });

        s.on("lk/app/user/cancelled", r -> {
            Row u = s.me(r);
            long id = u.l("id");
            s.t("users").remove(u);
            s.tokens.values().removeIf(v -> v == id);
            s.t("follows").removeIf(f -> f.l("userId") == id || f.l("targetId") == id);
            s.t("posts").removeIf(p -> p.l("createBy") == id);
            return ok();
        });

        s.on("lk/app/user/getUser", r -> {
            Row u = s.me(r);
            boolean unread = !WalletApi.messages(s, u, null).stream().allMatch(m -> "1".equals(m.get("isRead")));
            return ok("userInfo", Row.of("id", u.l("id"), "userName", u.s("userName"), "headImg", u.s("headImg"),
                    "mobile", u.s("mobile"), "fans", CircleApi.fans(s, u.l("id")), "attent", CircleApi.attents(s, u.l("id")),
                    "vip", WalletApi.vip(s, u), "hasSing", WalletApi.signedToday(u) ? 1 : 0, "read", unread ? 0 : 1,
                    "isHx", s.platform.l("isHx")));
        });

        s.on("lk/app/user/getUserData", r -> {
            Row u = s.me(r);
            return ok("userData", Row.of("id", u.l("id"), "headImg", u.s("headImg"), "userName", u.s("userName"),
                    "gender", u.s("gender"), "birth", u.s("birth"), "address", u.s("address"), "mobile", u.s("mobile")));
        });

        s.on("lk/app/user/updateUserInfo", r -> {
            Row u = s.me(r);
            String[] fields = {"headImg", "userName", "gender", "birth", "address"};
            int code = r.num("code", -1);
            if (code < 0 || code >= fields.length) throw refuse("修改项不存在");
            String data = r.get("data");
            if (code <= 1 && data.isEmpty()) throw refuse(code == 0 ? "请选择头像" : "昵称不能为空");
            u.put(fields[code], data);
            return ok();
        });

        s.on("lk/app/user/hasBinding", r -> {
            Row u = s.me(r);
            return ok("map", Row.of("hasWx", bound(u, "wxUnionId"), "hasQq", bound(u, "qqOpenId"), "hasWb", bound(u, "wbOpenId")));
        });

        s.on("lk/app/user/saveBinding", r -> {
            Row u = s.me(r);
            String field = r.get("type").equals("1") ? "wxUnionId" : r.get("type").equals("2") ? "qqOpenId" : "wbOpenId";
            String id = r.need("unionId", "授权信息缺失");
            Row other = s.first("users", x -> id.equals(x.s(field)));
            if (other != null && other != u) return ok("hasBinding", "1").with("msg", "已绑定过其他用户");
            u.put(field, id);
            return ok("hasBinding", "0");
        });

        // platform texts
        s.on("lk/app/platform/getIntroduce", r -> ok("introduce", s.platform.s("introduce")));
        s.on("lk/app/platform/getCertificate", r -> ok("certificate", s.platform.s("certificate")));
        s.on("lk/app/platform/getAgreement", r -> ok("agreement", s.platform.s("agreement")));
        s.on("lk/app/platform/getYsty", r -> ok("ysty", s.platform.s("ysty")));
        s.on("lk/app/platform/getCzsm", r -> ok("czsm", s.platform.s("czsm")));
        s.on("lk/app/platform/getSalesReturn", r -> ok("salesReturn", s.platform.s("salesReturn")));
        s.on("app/platform/getIsDownload", r -> ok("isDownload", s.platform.l("isDownload")));
        s.on("lk/app/cooperation/getCooperation", r -> ok("info", s.platform.get("cooperation")));
    }

    static Row byMobile(StubServer s, String mobile) {
        return s.first("users", u -> mobile.equals(u.s("mobile")));
    }

    /** The code last sent to mobile must match; it is used up by a match, so callers check it after every other field. */
    static void checkCode(StubServer s, String mobile, String code) {
        if (code.isEmpty()) throw refuse("请输入验证码");
        if (!code.equals(s.codes.get(mobile))) throw refuse("验证码错误");
        s.codes.remove(mobile);
    }

    static Row newUser(StubServer s, String mobile, String password, String name, String headImg) {
        Row u = s.insert("users", Row.of("mobile", mobile, "password", password == null ? "" : password, "payPwd", "",
                "userName", name == null || name.isEmpty() ? "用户" + mobile.substring(Math.max(0, mobile.length() - 4)) : name,
                "headImg", headImg == null || headImg.isEmpty() ? s.platform.s("defaultHeadImg") : headImg,
                "gender", "", "birth", "", "address", "", "vip", 1, "endTime", "", "balance", 0.0, "integration", 0,
                "createTime", now()));
        u.put("invitation", "LK" + (100000 + u.l("id")));
        return u;
    }

    /** Signs the user in: a fresh token, and the fields the login screens store. */
    static Row session(StubServer s, Row u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        s.tokens.put(token, u.l("id"));
        return Row.of("token", token, "userId", u.l("id"), "headImg", u.s("headImg"), "userName", u.s("userName"),
                "mobile", u.s("mobile"), "isVip", String.valueOf(WalletApi.vip(s, u)));
    }

    private static Row thirdLogin(StubServer s, String field, String id) {
        if (id.isEmpty()) throw refuse("授权信息缺失");
        Row u = s.first("users", x -> id.equals(x.s(field)));
        if (u == null) return ok("map", Row.of("haveUserId", "0", "haveMobile", "0"));
        return ok("map", session(s, u).with("haveUserId", "1", "haveMobile", u.s("mobile").isEmpty() ? "0" : "1"));
    }

    /** Binds a phone to a third-party id: the user with that phone, or a new one, gets the id. */
    private static Row bindMobile(StubServer s, StubServer.Req r, String field, String headImg) {
        String id = r.need(field, "授权信息缺失");
        String mobile = r.need("mobile", "请输入手机号");
        Row holder = s.first("users", x -> id.equals(x.s(field)));
        Row u = byMobile(s, mobile);
        if (holder != null && holder != u) throw refuse("该账号已绑定其他手机号");
        if (u != null && !u.s(field).isEmpty() && !u.s(field).equals(id)) throw refuse("该手机号已绑定其他账号");
        checkCode(s, mobile, r.get("verifiCode"));
        if (u == null) u = newUser(s, mobile, null, r.get("userName"), headImg);
        u.put(field, id);
        return ok("map", session(s, u).with("haveUserId", "1", "haveMobile", "1"));
    }

    private static String bound(Row u, String field) {
        return u.s(field).isEmpty() ? "0" : "1";
    }
}
