/*
 * Stand-in for the app's own server: the shop. Menus, categories, goods with their specs and SKUs,
 * favourites and footprints, the cart, addresses, orders with their states, goods comments and
 * after-sale (refunds).
 */
package com.lc.liankangapp.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lc.liankangapp.stubserver.StubServer.Req;
import com.lc.liankangapp.stubserver.StubServer.Row;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import static com.lc.liankangapp.stubserver.StubServer.D;
import static com.lc.liankangapp.stubserver.StubServer.L;
import static com.lc.liankangapp.stubserver.StubServer.contains;
import static com.lc.liankangapp.stubserver.StubServer.ids;
import static com.lc.liankangapp.stubserver.StubServer.money;
import static com.lc.liankangapp.stubserver.StubServer.need;
import static com.lc.liankangapp.stubserver.StubServer.now;
import static com.lc.liankangapp.stubserver.StubServer.ok;
import static com.lc.liankangapp.stubserver.StubServer.page;
import static com.lc.liankangapp.stubserver.StubServer.refuse;

final class ShopApi {
    private ShopApi() {
    }

    static void register(StubServer s) {
        // ------------------------------------------------ menus and categories
        s.on("lk/app/goodsMenu/page", r -> {
            List<Row> hot = new ArrayList<>();
            for (Row h : s.t("hotLists")) {
                hot.add(Row.of("id", h.l("id"), "title", h.s("title"), "coverImg", h.s("coverImg"),
                        "goodsList", h.list("goodsIds").stream().map(id -> s.find("goods", L(id)))
                                .filter(g -> g != null).map(ShopApi::card).collect(Collectors.toList())));
            }
            return ok("bannerList", s.t("shopBanners"), "gtList", s.t("shopTypes"), "goodsList", recommendBatch(s, 0), "hotList", hot);
        });

        s.on("lk/app/goodsMenu/goodsList", r -> ok("goodsList", recommendBatch(s, ++s.turn)));

        s.on("lk/app/goodsMenu/goodsListMore", r -> ok("page", page(cards(s.where("goods", g -> g.l("recommend") == 1)), r)));

        s.on("lk/app/goodsMenu/likeGoods", r -> ok("likePage", page(cards(s.t("goods")), r)));

        s.on("lk/app/goodsType/list", r -> ok("page", s.t("goodsTypes")));

        // ------------------------------------------------ goods
        s.on("lk/app/goods/list", r -> {
            Set<Long> types = r.has("type") ? typeAndBelow(s, r.id("type")) : null;
            double low = r.has("lowerPrice") ? D(r.get("lowerPrice")) : -1, high = r.has("higherPrice") ? D(r.get("higherPrice")) : -1;
            List<Row> hits = s.where("goods", g -> (types == null || types.contains(g.l("typeId")))
                    && contains(g.s("goodsName"), r.get("keywords"))
                    && (!r.get("stock").equals("1") || stock(s, g) > 0)
                    && (low < 0 || g.d("truePrice") >= low) && (high < 0 || g.d("truePrice") <= high));
            switch (r.get("order")) {
                // 1 and 3 go up, 2 and 4 down, as the screen's sort choices send them (2 is "销量从高到低")
                case "1": hits.sort(Comparator.comparingLong((Row g) -> g.l("soldCount"))); break;
                case "2": hits.sort(Comparator.comparingLong((Row g) -> g.l("soldCount")).reversed()); break;
                case "3": hits.sort(Comparator.comparingDouble((Row g) -> g.d("truePrice"))); break;
                case "4": hits.sort(Comparator.comparingDouble((Row g) -> g.d("truePrice")).reversed()); break;
                case "5": hits.sort(Comparator.comparingLong((Row g) -> g.l("id")).reversed()); break;
                case "6": hits.sort(Comparator.comparingInt((Row g) -> comments(s, g.l("id")).size()).reversed()); break;
                default: break;
            }
            return ok("page", page(cards(hits), r));
        });

        s.on("lk/app/goods/info", r -> {
            Row g = need(s.find("goods", r.id("id")), "商品不存在");
            Row u = s.viewer(r);
            if (u != null) {
                s.t("footprints").removeIf(f -> f.l("userId") == u.l("id") && f.l("goodsId") == g.l("id"));
                s.insert("footprints", Row.of("userId", u.l("id"), "goodsId", g.l("id"), "time", now()));
            }
            Row goods = g.copy().with("gFlag", u != null && AudioApi.collected(s, u.l("id"), "goods", g.l("id")) ? 1 : 0);
            goods.remove("items");
            goods.remove("parameter");
            List<Row> hotGoods = s.where("goods", x -> x != g).stream()
                    .sorted(Comparator.comparingLong((Row x) -> x.l("soldCount")).reversed()).limit(4)
                    .map(ShopApi::card).collect(Collectors.toList());
            List<Row> talk = comments(s, g.l("id"));
            return ok("goods", goods, "goodsItems", Row.of("list", g.list("items")), "stgoods", skus(s, g.l("id")),
                    "parameter", g.list("parameter"), "comment", talk.subList(0, Math.min(2, talk.size())),
                    "commentNum", talk.size(), "hotGoods", hotGoods, "isHx", s.platform.l("isHx"));
        });

        s.on("lk/app/goods/getGoodsStandard", r -> {
            Row g = need(s.find("goods", r.id("id")), "商品不存在");
            return ok("goodsItems", Row.of("list", g.list("items")), "stgoods", skus(s, g.l("id")));
        });

        s.on("lk/app/goodsUser/isGoodsCollections", r -> {
            Row u = s.me(r);
            need(s.find("goods", r.id("id")), "商品不存在");
            return ok("gFlag", String.valueOf(AudioApi.toggle(s, u.l("id"), "goods", r.id("id"), r.get("gFlag"))));
        });

        s.on("lk/app/goods/getUserGoods", r -> ok("list", cards(AudioApi.targets(s, s.me(r).l("id"), "goods", "goods"))));

        s.on("lk/app/goodsUser/removeUserGoodsAll", r -> {
            Row u = s.me(r);
            List<Long> ids = ids(r.get("ids"));
            s.t("collects").removeIf(c -> c.l("userId") == u.l("id") && c.s("kind").equals("goods") && ids.contains(c.l("targetId")));
            return ok().with("msg", "删除成功");
        });

        s.on("lk/app/goodsHistory/getGoodsHistory", r -> {
            Row u = s.me(r);
            List<Row> mine = s.where("footprints", f -> f.l("userId") == u.l("id"));
            mine.sort(Comparator.comparing((Row f) -> f.s("time")).reversed());
            Map<String, List<Row>> days = new LinkedHashMap<>();
            for (Row f : mine) {
                Row g = s.find("goods", f.l("goodsId"));
                if (g != null) days.computeIfAbsent(f.s("time").substring(0, 10), k -> new ArrayList<>())
                        .add(card(g).with("typeTwo", 0, "createTime", f.s("time")));
            }
            List<Row> groups = new ArrayList<>();
            days.forEach((day, list) -> groups.add(Row.of("date", day, "typeOne", 0, "page", list)));
            return ok("goodsHistory", groups);
        });

        s.on("lk/app/goodsHistory/remove", r -> {
            Row u = s.me(r);
            List<Long> ids = ids(r.get("ids"));
            s.t("footprints").removeIf(f -> f.l("userId") == u.l("id") && ids.contains(f.l("goodsId")));
            return ok().with("msg", "删除成功");
        });

        // ------------------------------------------------ cart
        s.on("lk/app/shopcart/addToCart", r -> {
            Row u = s.me(r);
            Row sku = need(s.find("stgoods", r.id("stgoodsId")), "请选择商品规格");
            if (r.has("goodsId") && sku.l("goodsId") != r.id("goodsId")) throw refuse("商品规格不匹配");
            long qty = r.num("quantity", 1);
            if (qty <= 0) throw refuse("购买数量有误");
            Row line = s.first("cart", c -> c.l("userId") == u.l("id") && c.l("stgoodsId") == sku.l("id"));
            long total = qty + (line == null ? 0 : line.l("quantity"));
            if (total > sku.l("stock")) throw refuse("库存不足");
            if (line == null) {
                s.insert("cart", Row.of("userId", u.l("id"), "goodsId", sku.l("goodsId"), "stgoodsId", sku.l("id"),
                        "quantity", total, "createTime", now()));
            } else {
                line.put("quantity", total);
            }
            return ok();
        });

        s.on("lk/app/shopcart/getCart", r -> {
            Row u = s.me(r);
            List<Row> list = new ArrayList<>();
            for (Row c : s.where("cart", c -> c.l("userId") == u.l("id"))) {
                Row sku = s.find("stgoods", c.l("stgoodsId"));
                Row g = s.find("goods", c.l("goodsId"));
                if (sku == null || g == null) continue;
                // "id" is the SKU id: the cart deletes its chosen lines by sending their ids to removeByStgoodsId
                list.add(Row.of("id", sku.l("id"), "goodsId", g.l("id"), "stgoodsId", sku.l("id"), "goodsName", g.s("goodsName"),
                        "goodsStandardNames", sku.s("goodsStandardNames"),
                        "coverImg", sku.s("standardImg").isEmpty() ? g.s("coverImg") : sku.s("standardImg"),
                        "price", sku.get("truePrice"), "quantity", c.l("quantity"), "goodsStock", sku.l("stock"),
                        "defaultTrafficCost", g.get("defaultTrafficCost")));
            }
            return ok("list", list);
        });

        s.on("lk/app/shopcart/updateShopcart", r -> {
            Row u = s.me(r);
            Row line = need(s.first("cart", c -> c.l("userId") == u.l("id") && c.l("stgoodsId") == r.id("oldStgoodsId")), "购物车中没有该商品");
            Row sku = need(s.find("stgoods", r.has("newStgoodsId") ? r.id("newStgoodsId") : line.l("stgoodsId")), "请选择商品规格");
            if (sku.l("goodsId") != line.l("goodsId")) throw refuse("商品规格不匹配");
            long qty = r.num("quantity", (int) line.l("quantity"));
            if (qty <= 0) throw refuse("购买数量有误");
            Row other = s.first("cart", c -> c != line && c.l("userId") == u.l("id") && c.l("stgoodsId") == sku.l("id"));
            if (other != null) {
                qty += other.l("quantity");
                s.t("cart").remove(other);
            }
            if (qty > sku.l("stock")) throw refuse("库存不足");
            line.with("stgoodsId", sku.l("id"), "quantity", qty);
            return ok();
        });

        s.on("lk/app/shopcart/removeByStgoodsId", r -> {
            Row u = s.me(r);
            List<Long> ids = ids(r.get("ids"));
            s.t("cart").removeIf(c -> c.l("userId") == u.l("id") && ids.contains(c.l("stgoodsId")));
            return ok();
        });

        // ------------------------------------------------ addresses (isDefault 0 = the default one)
        s.on("lk/app/userAddress/saveUserAddress", r -> {
            Row u = s.me(r);
            Row a = s.insert("addresses", address(r, new Row().with("userId", u.l("id"))));
            setDefault(s, u, a, r.get("isDefault").equals("0") || addresses(s, u).size() == 1);
            return ok();
        });

        s.on("lk/app/userAddress/updateUserAddress", r -> {
            Row u = s.me(r);
            Row a = ownAddress(s, u, r.id("id"));
            address(r, a);
            if (r.get("isDefault").equals("0")) setDefault(s, u, a, true);
            else if (a.l("isDefault") == 0 && r.get("isDefault").equals("1")) setDefault(s, u, a, false);
            return ok();
        });

        s.on("lk/app/userAddress/removeUserAddress", r -> {
            Row u = s.me(r);
            Row a = ownAddress(s, u, r.id("id"));
            s.t("addresses").remove(a);
            List<Row> left = addresses(s, u);
            if (a.l("isDefault") == 0 && !left.isEmpty()) setDefault(s, u, left.get(0), true);
            return ok();
        });

        s.on("lk/app/userAddress/isDefault", r -> {
            Row u = s.me(r);
            setDefault(s, u, ownAddress(s, u, r.id("id")), true);
            return ok();
        });

        s.on("lk/app/userAddress/getUserAddressList", r -> {
            List<Row> list = addresses(s, s.me(r));
            list.sort(Comparator.comparingLong((Row a) -> a.l("isDefault")));
            return ok("list", list);
        });

        s.on("lk/app/userAddress/userAddressInfo", r -> {
            Row u = s.me(r);
            return ok("address", ownAddress(s, u, r.id("id")));
        });

        s.on("lk/app/userAddress/getDefault", r -> {
            Row u = s.me(r);
            Row a = s.first("addresses", x -> x.l("userId") == u.l("id") && x.l("isDefault") == 0);
            Row d = a == null ? new Row() : a;
            return ok("default", d, "defaultX", d);
        });

        // ------------------------------------------------ orders (0 unpaid, 1 paid, 2 shipped, 3 done, 6 to review, 7 closed)
        s.on("lk/app/order/saveOrder", r -> {
            Row u = s.me(r);
            Row addr = need(s.first("addresses", a -> a.l("userId") == u.l("id") && a.l("id") == r.id("receiveAddressId")), "请选择收货地址");
            JsonElement json;
            try {
                json = JsonParser.parseString(r.need("stgoodsEntityListStr", "请选择商品"));
            } catch (RuntimeException e) {
                throw refuse("商品信息有误");
            }
            if (!json.isJsonArray() || json.getAsJsonArray().size() == 0) throw refuse("请选择商品");
            List<Row> lines = new ArrayList<>();
            double sum = 0, postage = 0;
            for (JsonElement e : json.getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                Row sku = need(s.find("stgoods", L(o.get("id").getAsString())), "商品规格不存在");
                Row g = need(s.find("goods", sku.l("goodsId")), "商品不存在");
                long n = o.has("buyCount") ? L(o.get("buyCount").getAsString()) : 1;
                if (n <= 0) throw refuse("购买数量有误");
                if (n > sku.l("stock")) throw refuse(g.s("goodsName") + "库存不足");
                sum += n * sku.d("truePrice");
                postage += g.d("defaultTrafficCost");
                lines.add(Row.of("goodsId", g.l("id"), "stgoodsId", sku.l("id"), "goodsName", g.s("goodsName"),
                        "coverImg", sku.s("standardImg").isEmpty() ? g.s("coverImg") : sku.s("standardImg"),
                        "goodsPrice", sku.get("truePrice"), "goodsNum", n, "goodsStandardNames", sku.s("goodsStandardNames"),
                        "refundStatus", 0));
            }
            Row order = newOrder(s, u, "goods", sum + postage);
            order.with("postage", postage, "buyerMessage", r.get("buyerMessage"), "receiveAddressId", addr.l("id"), "address", addr.copy());
            for (Row line : lines) {
                Row sku = s.find("stgoods", line.l("stgoodsId"));
                sku.put("stock", sku.l("stock") - line.l("goodsNum"));
                s.insert("orderGoods", line.with("orderId", order.l("id")));
            }
            s.t("cart").removeIf(c -> c.l("userId") == u.l("id") && lines.stream().anyMatch(l -> l.l("stgoodsId") == c.l("stgoodsId")));
            return ok("order", orderRow(order));
        });

        s.on("lk/app/order/saveVipOrder", r -> {
            Row u = s.me(r);
            return ok("order", orderRow(newOrder(s, u, "vip", s.platform.d("vipPrice"))));
        });

        s.on("lk/app/order/getOrderList", r -> {
            Row u = s.me(r);
            String word = r.get("keywords");
            List<Row> list = s.where("orders", o -> o.l("buyerUserId") == u.l("id") && o.s("kind").equals("goods")
                    && (!r.has("status") || o.s("orderStatus").equals(r.get("status")))
                    && (word.isEmpty() || o.s("orderNo").contains(word)
                    || goodsOf(s, o).stream().anyMatch(g -> contains(g.s("goodsName"), word))));
            java.util.Collections.reverse(list);
            return ok("page", page(list.stream().map(o -> orderView(s, o)).collect(Collectors.toList()), r));
        });

        s.on("lk/app/order/getOrderInfo", r -> {
            Row o = ownOrder(s, r, r.id("id"));
            Row address = o.get("address") instanceof Row ? (Row) o.get("address") : new Row();
            return ok("order", orderRow(o), "address", address, "orderGoods", goodsOf(s, o), "isHx", s.platform.l("isHx"));
        });

        s.on("lk/app/order/cancelOrder", r -> {
            Row o = ownOrder(s, r, r.id("id"));
            if (o.l("orderStatus") != 0) throw refuse("当前订单状态不可取消");
            for (Row line : goodsOf(s, o)) {
                Row sku = s.find("stgoods", line.l("stgoodsId"));
                if (sku != null) sku.put("stock", sku.l("stock") + line.l("goodsNum"));
            }
            o.with("orderStatus", 7, "closeTime", now());
            return ok().with("msg", "订单已取消");
        });

        s.on("lk/app/order/confirmReceipt", r -> {
            Row o = ownOrder(s, r, r.id("id"));
            if (o.l("orderStatus") != 2) throw refuse("订单尚未发货，不能确认收货");
            o.with("orderStatus", 6, "endTime", now());
            return ok().with("msg", "确认收货成功");
        });

        s.on("lk/app/order/removeOrder", r -> {
            Row o = ownOrder(s, r, r.id("id"));
            long st = o.l("orderStatus");
            if (st != 3 && st != 6 && st != 7) throw refuse("当前订单状态不可删除");
            s.t("orders").remove(o);
            return ok().with("msg", "删除成功");
        });

        // ------------------------------------------------ goods comments
        s.on("lk/app/goodsComment/saveComment", r -> {
            Row o = ownOrder(s, r, r.id("orderId"));
            if (o.l("orderStatus") != 6) throw refuse("当前订单不可评价");
            String content = r.need("content", "请输入评价内容");
            long score = Math.max(1, Math.min(5, r.num("goodsScore", 5)));
            for (Row line : goodsOf(s, o)) {
                s.insert("goodsComments", Row.of("goodsId", line.l("goodsId"), "orderId", o.l("id"), "userId", o.l("buyerUserId"),
                        "content", content, "goodsScore", score, "images", r.get("images"),
                        "isAnonymous", r.get("isAnonymous").equals("1") ? 1 : 0, "standard", line.s("goodsStandardNames"),
                        "createTime", now()));
            }
            o.put("orderStatus", 3);
            return ok();
        });

        s.on("lk/app/goodsComment/list", r -> {
            List<Row> list;
            if (r.has("goodsId")) {
                list = comments(s, r.id("goodsId"));
                if (r.get("type").equals("2")) list.removeIf(c -> c.l("goodsScore") < 4);
                if (r.get("type").equals("3")) list.removeIf(c -> c.l("goodsScore") >= 4);
            } else {
                long me = s.me(r).l("id");
                list = s.where("goodsComments", c -> c.l("userId") == me).stream().map(c -> commentView(s, c)).collect(Collectors.toList());
                java.util.Collections.reverse(list);
            }
            return ok("page", page(list, r));
        });

        // ------------------------------------------------ after-sale (refundStatus 1 applied, 2 refunded, 3 refused, 4 refunding)
        s.on("lk/app/refund/apply", r -> {
            Row o = ownOrder(s, r, r.id("orderId"));
            long st = o.l("orderStatus");
            if (st != 1 && st != 2 && st != 6 && st != 3) throw refuse("当前订单状态不可申请售后");
            Row line = need(s.first("orderGoods", g -> g.l("id") == r.id("orderGoodsId") && g.l("orderId") == o.l("id")), "订单中没有该商品");
            if (line.l("refundStatus") != 0) throw refuse("该商品已申请售后");
            String reason = r.need("refundReason", "请选择退款原因");
            line.put("refundStatus", 1);
            s.insert("refunds", Row.of("refundNo", "TK" + System.currentTimeMillis() + s.next("refundNo"), "orderId", o.l("id"),
                    "orderGoodsId", line.l("id"), "refundUserId", o.l("buyerUserId"), "refundReason", reason,
                    "refundInfo", r.get("refundInfo"), "description", r.get("refundInfo"), "refundImgIds", r.get("refundImgIds"),
                    "afterSaleType", r.num("afterSaleType", 0), "refundStatus", 1,
                    "refundPrice", money(line.d("goodsPrice") * line.l("goodsNum")), "goodsPrice", line.get("goodsPrice"),
                    "goodsName", line.s("goodsName"), "coverImg", line.s("coverImg"),
                    "goodsStandardName", line.s("goodsStandardNames"), "buyCount", line.l("goodsNum"),
                    "createTime", now(), "refundTime", ""));
            return ok().with("msg", "申请已提交，请等待审核");
        });

        s.on("lk/app/refund/list", r -> {
            Row u = s.me(r);
            List<Row> list = s.where("refunds", x -> x.l("refundUserId") == u.l("id") && contains(x.s("goodsName"), r.get("keywords")));
            java.util.Collections.reverse(list);
            return ok("page", page(list, r));
        });

        s.on("lk/app/refund/info", r -> ok("info", ownRefund(s, r), "isHx", s.platform.l("isHx")));

        s.on("lk/app/refund/remove", r -> {
            Row x = ownRefund(s, r);
            if (x.l("refundStatus") == 1) {
                Row line = s.find("orderGoods", x.l("orderGoodsId"));
                if (line != null) line.put("refundStatus", 0);
            }
            s.t("refunds").remove(x);
            return ok().with("msg", "删除成功");
        });
    }

    // ------------------------------------------------ helpers

    static Row card(Row g) {
        return Row.of("id", g.l("id"), "goodsName", g.s("goodsName"), "coverImg", g.s("coverImg"), "truePrice", g.get("truePrice"),
                "price", g.get("price"), "soldCount", g.l("soldCount"), "type", 0);
    }

    private static List<Row> cards(List<Row> goods) {
        return goods.stream().map(ShopApi::card).collect(Collectors.toList());
    }

    /** Three recommended goods, the batch rotating with turn. */
    private static List<Row> recommendBatch(StubServer s, int turn) {
        List<Row> all = s.where("goods", g -> g.l("recommend") == 1);
        List<Row> out = new ArrayList<>();
        for (int i = 0; i < Math.min(3, all.size()); i++) out.add(card(all.get((turn * 3 + i) % all.size())));
        return out;
    }

    private static List<Row> skus(StubServer s, long goodsId) {
        return s.where("stgoods", k -> k.l("goodsId") == goodsId);
    }

    private static long stock(StubServer s, Row g) {
        return skus(s, g.l("id")).stream().mapToLong(k -> k.l("stock")).sum();
    }

    /** The category and every category below it. */
    private static Set<Long> typeAndBelow(StubServer s, long id) {
        Set<Long> out = new HashSet<>();
        collect(s.t("goodsTypes"), id, false, out);
        out.add(id);
        return out;
    }

    private static void collect(List<?> nodes, long id, boolean inside, Set<Long> out) {
        if (nodes == null) return;
        for (Object n : nodes) {
            Row t = (Row) n;
            boolean in = inside || t.l("id") == id;
            if (in) out.add(t.l("id"));
            collect(t.get("typeList") instanceof List ? (List<?>) t.get("typeList") : null, id, in, out);
        }
    }

    private static List<Row> comments(StubServer s, long goodsId) {
        List<Row> list = s.where("goodsComments", c -> c.l("goodsId") == goodsId).stream()
                .map(c -> commentView(s, c)).collect(Collectors.toList());
        java.util.Collections.reverse(list);
        return list;
    }

    private static Row commentView(StubServer s, Row c) {
        Row u = s.find("users", c.l("userId"));
        Row g = s.find("goods", c.l("goodsId"));
        boolean anonymous = c.l("isAnonymous") == 1 || u == null;
        return c.copy().with("userName", anonymous ? "匿名用户" : u.s("userName"),
                "headImg", anonymous ? s.platform.s("defaultHeadImg") : u.s("headImg"),
                "goodsName", g == null ? "" : g.s("goodsName"), "coverImg", g == null ? "" : g.s("coverImg"),
                "truePrice", g == null ? 0 : g.get("truePrice"));
    }

    private static Row address(Req r, Row a) {
        String name = r.need("name", "请填写收货人"), mobile = r.need("mobile", "请填写手机号");
        if (!mobile.matches("1\\d{10}")) throw refuse("请填写正确的手机号");
        return a.with("name", name, "mobile", mobile, "province", r.need("province", "请选择所在地区"), "city", r.get("city"),
                "area", r.get("area"), "address", r.need("address", "请填写详细地址"), "isDefault", a.containsKey("isDefault") ? a.get("isDefault") : 1L);
    }

    private static List<Row> addresses(StubServer s, Row u) {
        return s.where("addresses", a -> a.l("userId") == u.l("id"));
    }

    private static Row ownAddress(StubServer s, Row u, long id) {
        return need(s.first("addresses", a -> a.l("userId") == u.l("id") && a.l("id") == id), "地址不存在");
    }

    private static void setDefault(StubServer s, Row u, Row a, boolean on) {
        if (on) for (Row x : addresses(s, u)) x.put("isDefault", 1L);
        a.put("isDefault", on ? 0L : 1L);
    }

    static Row newOrder(StubServer s, Row u, String kind, double price) {
        long n = s.next("orderNo");
        String no = now().replaceAll("\\D", "") + String.format("%04d", n % 10000);
        return s.insert("orders", Row.of("orderNo", no, "kind", kind, "buyerUserId", u.l("id"), "orderStatus", 0,
                "orderPrice", price, "actualCost", price, "postage", 0.0, "buyerMessage", "", "payType", 0, "createTime", now(),
                "payTime", "", "closeTime", "", "courierNumber", "", "deliveryTime", "", "endTime", "", "isDelete", 0));
    }

    /** The order's own fields, without the address snapshot. */
    private static Row orderRow(Row o) {
        Row v = o.copy();
        v.remove("address");
        for (String k : new String[]{"orderPrice", "actualCost", "postage"}) v.put(k, money(o.d(k)));
        return v;
    }

    private static Row orderView(StubServer s, Row o) {
        List<Row> goods = goodsOf(s, o);
        return orderRow(o).with("orderGoods", goods, "goodsTotalNum", goods.stream().mapToLong(g -> g.l("goodsNum")).sum());
    }

    private static List<Row> goodsOf(StubServer s, Row o) {
        return s.where("orderGoods", g -> g.l("orderId") == o.l("id")).stream()
                .map(g -> g.copy().with("orderGoodsId", g.l("id"))).collect(Collectors.toList());
    }

    private static Row ownOrder(StubServer s, Req r, long id) {
        Row u = s.me(r);
        return need(s.first("orders", o -> o.l("id") == id && o.l("buyerUserId") == u.l("id")), "订单不存在");
    }

    private static Row ownRefund(StubServer s, Req r) {
        Row u = s.me(r);
        return need(s.first("refunds", x -> x.l("id") == r.id("id") && x.l("refundUserId") == u.l("id")), "售后单不存在");
    }
}
