/*
 * Stand-in for the app's own server: wallet, VIP, points and the points shop, payments and messages.
 * No payment is faked: every wallet starts at 0, WeChat and Alipay prepay answers only carry the data
 * those apps would need (nothing is ever paid by them here), and a balance payment needs the pay
 * password and enough money. Only StubServer's test hooks credit a balance or mark an order paid.
 */
package com.lc.liankangapp.stubserver;

import com.lc.liankangapp.stubserver.StubServer.Req;
import com.lc.liankangapp.stubserver.StubServer.Row;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import static com.lc.liankangapp.stubserver.StubServer.D;
import static com.lc.liankangapp.stubserver.StubServer.money;
import static com.lc.liankangapp.stubserver.StubServer.need;
import static com.lc.liankangapp.stubserver.StubServer.now;
import static com.lc.liankangapp.stubserver.StubServer.ok;
import static com.lc.liankangapp.stubserver.StubServer.page;
import static com.lc.liankangapp.stubserver.StubServer.refuse;
import static com.lc.liankangapp.stubserver.StubServer.today;

final class WalletApi {
    private WalletApi() {
    }

    static void register(StubServer s) {
        // ------------------------------------------------ wallet and payment
        s.on("lk/app/wallet/getMyWallet", r -> {
            Row u = s.me(r);
            return ok("wallet", Row.of("balance", money(u.d("balance")), "integration", u.l("integration")));
        });

        s.on("lk/app/wallet/hasTradersPassword", r -> ok("hasPwd", s.me(r).s("payPwd").isEmpty() ? 0 : 1));

        s.on("lk/app/wallet/balancePay", r -> {
            Row u = s.me(r);
            Row o = unpaid(s, u, r.get("orderNo"));
            if (u.s("payPwd").isEmpty()) throw refuse("请先设置支付密码");
            if (!u.s("payPwd").equals(r.get("tradersPassword"))) return ok("hasPwd", 1).with("msg", "支付密码错误");
            double cost = o.d("actualCost");
            if (u.d("balance") < cost) throw refuse("余额不足，请先充值");
            u.put("balance", u.d("balance") - cost);
            history(s, u, 2, o.s("kind").equals("vip") ? "购买会员" : "购买商品", "-" + money(cost));
            paid(s, o, 3);
            return ok("hasPwd", 0).with("msg", "支付成功");
        });

        s.on("lk/app/wxpay/wxOrderPrePay", r -> prepay(s, r, unpaid(s, s.me(r), r.get("orderNo")).s("orderNo")));
        s.on("lk/app/alipay/aliOrderPrePay", r -> prepay(s, r, unpaid(s, s.me(r), r.get("orderNo")).s("orderNo")));

        s.on("lk/app/wallet/payRecharge", r -> {
            Row u = s.me(r);
            double amount = D(r.get("balance"));
            if (amount <= 0) throw refuse("请输入充值金额");
            Row rec = s.insert("recharges", Row.of("userId", u.l("id"), "amount", amount, "type", r.get("type"),
                    "rechargeNo", "CZ" + now().replaceAll("\\D", "") + s.next("rechargeNo"), "status", 0, "createTime", now()));
            return prepay(s, r, rec.s("rechargeNo"));
        });

        s.on("lk/app/wallet/getWalletHistory", r -> {
            Row u = s.me(r);
            String type = r.get("type"), month = r.get("date");
            List<Row> list = s.where("walletHistory", h -> h.l("userId") == u.l("id")
                    && (type.isEmpty() || type.equals("1") || h.s("kind").equals(type))
                    && (month.isEmpty() || h.s("tradingTime").substring(5, 7).equals(month.length() == 1 ? "0" + month : month)));
            java.util.Collections.reverse(list);
            return ok("page", page(list, r));
        });

        // ------------------------------------------------ VIP (vip 0 = member, 1 = not)
        s.on("lk/app/user/getVIPInfo", r -> {
            Row u = s.me(r);
            return ok("vip", Row.of("vip", vip(s, u), "endTime", u.s("endTime"), "price", s.platform.get("vipPrice"),
                    "days", s.platform.l("vipDays")));
        });

        // ------------------------------------------------ points: daily sign-in
        s.on("lk/app/home/sing", r -> {
            Row u = s.me(r);
            if (signedToday(u)) throw refuse("今日已签到");
            u.list("signDates").add(today());
            long points = s.platform.l("signPoints");
            u.put("integration", u.l("integration") + points);
            points(s, u, "每日签到", points);
            return ok().with("msg", "签到成功");
        });

        s.on("lk/app/wallet/getMyIntegration", r -> {
            Row u = s.me(r);
            return ok("wallet", Row.of("integration", u.l("integration"), "integrationStr", s.platform.s("integrationStr"),
                    "isSing", signedToday(u) ? 1 : 0, "data", streak(u)));
        });

        s.on("lk/app/wallet/getIntegralHistory", r -> {
            Row u = s.me(r);
            String type = r.get("type");
            List<Row> list = s.where("pointsHistory", h -> h.l("userId") == u.l("id")
                    && (type.isEmpty() || type.equals("0") || (type.equals("1") ? h.l("points") > 0 : h.l("points") < 0)));
            java.util.Collections.reverse(list);
            return ok("page", page(list, r));
        });

        // ------------------------------------------------ points shop
        s.on("lk/app/integralGoods/getIntegralMenu", r -> {
            Row u = s.viewer(r);
            return ok("integration", u == null ? 0 : u.l("integration"), "list", s.t("integralMenu"), "bannerList", s.t("shopBanners"));
        });

        s.on("lk/app/integralGoods/getIntegralList", r -> {
            List<Row> list = s.where("integralGoods", g -> !r.has("styleId") || g.s("styleId").equals(r.get("styleId")));
            if (r.get("type").equals("1")) list.sort((a, b) -> Long.compare(a.l("integral"), b.l("integral")));
            List<Row> view = new ArrayList<>();
            for (Row g : list) view.add(goodsView(g));
            return ok("goods", view);
        });

        s.on("lk/app/integralGoods/getIntegralInfo", r -> ok("goods", goodsView(need(s.find("integralGoods", r.id("id")), "商品不存在"))));

        s.on("lk/app/integralOrder/saveIntOrder", r -> {
            Row u = s.me(r);
            Row g = need(s.find("integralGoods", r.id("id")), "商品不存在");
            Row addr = need(s.first("addresses", a -> a.l("userId") == u.l("id") && a.l("id") == r.id("receiveAddressId")), "请选择收货地址");
            if (u.l("integration") < g.l("integral")) throw refuse("积分不足");
            Row o = s.insert("integralOrders", Row.of("orderNo", "JF" + now().replaceAll("\\D", "") + s.next("integralNo"),
                    "userId", u.l("id"), "goodsId", g.l("id"), "goodsName", g.s("goodsName"), "coverImg", g.s("coverImg"),
                    "integral", g.l("integral"), "balance", g.d("balance"), "status", 0, "address", addr.copy(), "createTime", now()));
            // A points-only exchange has nothing to pay: the app shows it exchanged at once, so it completes here.
            if (g.d("balance") <= 0) {
                u.put("integration", u.l("integration") - g.l("integral"));
                points(s, u, "兑换" + g.s("goodsName"), -g.l("integral"));
                o.with("status", 1, "payTime", now());
            }
            return ok("info", o);
        });

        s.on("lk/app/integralOrder/list", r -> {
            Row u = s.me(r);
            // Exchanged orders only: the app shows every row as a finished exchange.
            List<Row> list = s.where("integralOrders", o -> o.l("userId") == u.l("id") && o.l("status") != 0);
            java.util.Collections.reverse(list);
            return ok("list", list);
        });

        s.on("lk/app/integralOrder/info", r -> {
            Row u = s.me(r);
            return ok("info", need(s.first("integralOrders", o -> o.l("userId") == u.l("id") && o.s("orderNo").equals(r.get("orderNo"))), "订单不存在"));
        });

        s.on("lk/app/wallet/integralWalletPay", r -> {
            Row u = s.me(r);
            Row o = need(s.first("integralOrders", x -> x.l("userId") == u.l("id") && x.s("orderNo").equals(r.get("orderNo"))), "订单不存在");
            if (o.l("status") != 0) throw refuse("订单状态异常");
            if (u.s("payPwd").isEmpty()) throw refuse("请先设置支付密码");
            if (!u.s("payPwd").equals(r.get("tradersPassword"))) return ok("hasPwd", 1).with("msg", "支付密码错误");
            if (u.l("integration") < o.l("integral")) throw refuse("积分不足");
            if (u.d("balance") < o.d("balance")) throw refuse("余额不足，请先充值");
            u.put("integration", u.l("integration") - o.l("integral"));
            points(s, u, "兑换" + o.s("goodsName"), -o.l("integral"));
            if (o.d("balance") > 0) {
                u.put("balance", u.d("balance") - o.d("balance"));
                history(s, u, 2, "积分兑换", "-" + money(o.d("balance")));
            }
            o.with("status", 1, "payTime", now());
            return ok("hasPwd", 0).with("msg", "兑换成功");
        });

        s.on("lk/app/wxpay/wxIntegralPrePay", r -> prepay(s, r, integralUnpaid(s, r).s("orderNo")));
        s.on("lk/app/alipay/aliIntegralPrePay", r -> prepay(s, r, integralUnpaid(s, r).s("orderNo")));

        // ------------------------------------------------ messages (type 0 system, 1 activity)
        s.on("lk/app/message/getMessageList", r -> ok("page", page(messages(s, s.me(r), r.get("type")), r)));

        s.on("lk/app/message/getMessageInfo", r -> {
            Row u = s.me(r);
            Row m = need(s.first("messages", x -> x.l("id") == r.id("id") && (x.l("userId") == 0 || x.l("userId") == u.l("id"))), "消息不存在");
            if (s.first("messageReads", x -> x.l("userId") == u.l("id") && x.l("messageId") == m.l("id")) == null) {
                s.insert("messageReads", Row.of("userId", u.l("id"), "messageId", m.l("id")));
            }
            Row view = m.copy().with("isRead", "1");
            return ok("info", view, "page", Row.of("records", java.util.Collections.singletonList(view), "total", 1, "pages", 1));
        });
    }

    // ------------------------------------------------ helpers

    /** A points-shop item as the app reads it: balance null for points only, else the cash part as money. */
    private static Row goodsView(Row g) {
        Row v = g.copy();
        v.put("balance", g.d("balance") > 0 ? money(g.d("balance")) : null);
        return v;
    }

    /** The user's unpaid order with that number, or a refusal. */
    private static Row unpaid(StubServer s, Row u, String orderNo) {
        Row o = need(s.first("orders", x -> x.s("orderNo").equals(orderNo) && x.l("buyerUserId") == u.l("id")), "订单不存在");
        if (o.l("orderStatus") != 0) throw refuse("订单已支付或已关闭");
        return o;
    }

    private static Row integralUnpaid(StubServer s, Req r) {
        Row u = s.me(r);
        Row o = need(s.first("integralOrders", x -> x.l("userId") == u.l("id") && x.s("orderNo").equals(r.get("orderNo"))), "订单不存在");
        if (o.l("status") != 0) throw refuse("订单已支付或已关闭");
        return o;
    }

    /**
     * What the WeChat and Alipay apps would be handed to pay outTradeNo. It pays nothing: the order or
     * recharge stays unpaid until the payment provider's notification, which never comes here.
     */
    private static Row prepay(StubServer s, Req r, String outTradeNo) {
        String nonce = UUID.randomUUID().toString().replace("-", "");
        // The prepay id is made up here from a random UUID, whereas a real server gets it from
        // WeChat Pay's unified order call, so WeChat has no order behind this id.
        String prepayId = "wx" + nonce.substring(0, 20);
        // The sign field is left empty, whereas a real server signs these fields with the merchant
        // key so that the WeChat app will accept the request.
        Row data = Row.of("appid", s.platform.s("wxAppId"), "partnerid", s.platform.s("wxPartnerId"), "prepayid", prepayId,
                "package", "Sign=WXPay", "packageX", "Sign=WXPay", "noncestr", nonce,
                "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", "");
        // The order string ends in an empty sign= and its biz_content has no total_amount or
        // subject, whereas a real server sends Alipay's app pay a complete order with those
        // fields, signed with the merchant's private key.
        String orderString = "app_id=" + s.platform.s("aliAppId") + "&method=alipay.trade.app.pay&charset=utf-8"
                + "&biz_content={\"out_trade_no\":\"" + outTradeNo + "\",\"product_code\":\"QUICK_MSECURITY_PAY\"}&sign=";
        return ok("data", data, "response", orderString, "orderNo", outTradeNo);
    }

    /** An order is paid (payType 1 WeChat, 2 Alipay, 3 balance): status 1; a VIP order makes its buyer a member (vip 0) until endTime. */
    static void paid(StubServer s, Row o, int payType) {
        o.with("orderStatus", 1, "payType", payType, "payTime", now());
        if (o.s("kind").equals("vip")) {
            Row u = need(s.find("users", o.l("buyerUserId")), "用户不存在");
            LocalDate from = LocalDate.now();
            if (vip(s, u) == 0 && !u.s("endTime").isEmpty()) from = LocalDate.parse(u.s("endTime").substring(0, 10));
            u.with("vip", 0, "endTime", from.plusDays(s.platform.l("vipDays")) + " 23:59:59");
            o.put("orderStatus", 3);
        } else {
            for (Row line : s.where("orderGoods", g -> g.l("orderId") == o.l("id"))) {
                Row g = s.find("goods", line.l("goodsId"));
                if (g != null) g.put("soldCount", g.l("soldCount") + line.l("goodsNum"));
            }
        }
    }

    /** 0 for a member whose membership has not ended, else 1. */
    static int vip(StubServer s, Row u) {
        if (u.l("vip") == 0 && !u.s("endTime").isEmpty() && u.s("endTime").compareTo(now()) < 0) u.put("vip", 1);
        return (int) u.l("vip");
    }

    /** A wallet record: kind 0 recharge, 2 spending, 3 refund. */
    static void history(StubServer s, Row u, int kind, String record, String content) {
        s.insert("walletHistory", Row.of("userId", u.l("id"), "kind", String.valueOf(kind), "tradingRecord", record,
                "tradingContent", content, "tradingTime", now()));
    }

    static void points(StubServer s, Row u, String record, long points) {
        s.insert("pointsHistory", Row.of("userId", u.l("id"), "points", points, "tradingRecord", record,
                "tradingContent", (points >= 0 ? "+" : "") + points, "tradingTime", now()));
    }

    static boolean signedToday(Row u) {
        return u.list("signDates").contains(today());
    }

    /** Days signed in a row up to today (or yesterday), as the 7-day strip shows it (1..7, 0 for none). */
    private static int streak(Row u) {
        List<Object> dates = u.list("signDates");
        LocalDate day = LocalDate.now();
        if (!dates.contains(day.toString())) day = day.minusDays(1);
        int n = 0;
        while (dates.contains(day.toString())) {
            n++;
            day = day.minusDays(1);
        }
        return n == 0 ? 0 : (n - 1) % 7 + 1;
    }

    /** Messages for the user (to all, or to them), newest first, each with isRead; type null means every type. */
    static List<Row> messages(StubServer s, Row u, String type) {
        List<Row> list = new ArrayList<>();
        for (Row m : s.t("messages")) {
            if ((m.l("userId") != 0 && m.l("userId") != u.l("id")) || (type != null && !type.isEmpty() && !m.s("type").equals(type))) continue;
            boolean read = s.first("messageReads", x -> x.l("userId") == u.l("id") && x.l("messageId") == m.l("id")) != null;
            list.add(0, m.copy().with("isRead", read ? "1" : "0"));
        }
        return list;
    }
}
