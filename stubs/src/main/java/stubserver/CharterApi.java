/* Part of the stand-in backend (see StubServer): whole-hall booking, ticket and charter orders, points exchange. */
package stubserver;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.map;
import static stubserver.StubServer.ok;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import stubserver.StubServer.User;

final class CharterApi {

    /** Whole-hall packages (seat prices, hall sizes), settlement days, the rates of the price breakdown; the points shop's image. */
    static final JsonObject PACK = StubServer.seed("charter_packages.json").getAsJsonObject();
    /** Ledger kinds by the type getUserAssets sends: 0 invite, 1 box office, 2 points, 3 locked, 4 balance, 5 stock. */
    static final String[] KINDS = {"invite", "brokerage", "integral", "lockMoney", "nowMoney", "stock"};
    static final String[] LABELS = {"邀请额度", "佣金", "积分", "锁定金额", "余额", "股权"};

    private CharterApi() {
    }

    static void register(StubServer s) {
        s.route("ticket/book", req -> {
            if (req.user == null) {
                return fail("请先登录");
            }
            List<Object> prices = new ArrayList<>();
            for (JsonElement p : PACK.getAsJsonArray("prices")) {
                prices.add(map("price", p.getAsDouble()));
            }
            return ok(map("price", prices, "num", PACK.get("nums"),
                    "seatDataList30", new ArrayList<>()));
        });
        s.route("ticket/list", req -> req.user == null ? fail("请先登录")
                : ok(rows(byState(orders(s, req.user, true), req), req)));
        s.route("user/charter/order", req -> req.user == null ? fail("请先登录")
                : ok(rows(byState(orders(s, req.user, false), req), req)));
        s.route("user/charter/info", req -> {
            if (req.user == null) {
                return fail("请先登录");
            }
            for (Map<String, Object> o : orders(s, req.user, true)) {
                if (o.get("ordersn").equals(req.str("orderSn"))) {
                    Map<String, Object> info = new LinkedHashMap<>(o);
                    for (String key : new String[]{"price", "brokerage", "payServiceMoney"}) {
                        info.put(key, (int) Math.round(((Number) o.get(key)).doubleValue()));
                    }
                    return ok(info);
                }
            }
            return fail("订单不存在");
        });
        // The points shop's categories (ShopApi's points goods sit in them) and its header image.
        s.route("life/index", req -> ok(map("merExchangeImg", PACK.get("merExchangeImg").getAsString(),
                "list", ShopApi.pointsCategories())));
        s.route("assets/userAssets", req -> {
            if (req.user == null) {
                return fail("请先登录");
            }
            int type = req.num("type", -1);
            if (type < 0 || type >= KINDS.length) {
                return fail("类型错误");
            }
            boolean income = req.num("pm", 1) == 1;
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> r : req.user.records) {
                double amount = ((Number) r.get("amount")).doubleValue();
                if (r.get("kind").equals(KINDS[type]) && (amount > 0) == income && amount != 0) {
                    list.add(map("number", money(Math.abs(amount)), "title", r.get("title"), "mark", LABELS[type],
                            "addTime", r.get("time")));
                }
            }
            return ok(map("amount", money(holding(req.user, KINDS[type])),
                    "list", StubServer.page(list, req.num("page", 1), req.num("size", 10))));
        });
    }

    /** A user's whole-hall orders, newest first. */
    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> charters(User u) {
        return (List<Map<String, Object>>) u.data.computeIfAbsent("charterOrders", k -> new ArrayList<>());
    }

    /** What the user holds of a ledger kind: the three kept on User, the others in user.data (else the ledger's sum). */
    static double holding(User u, String kind) {
        if (kind.equals("nowMoney")) {
            return u.nowMoney;
        } else if (kind.equals("brokerage")) {
            return u.brokerage;
        } else if (kind.equals("integral")) {
            return u.integral;
        } else if (u.data.get(kind) instanceof Number) {
            return ((Number) u.data.get(kind)).doubleValue();
        }
        double sum = 0;
        for (Map<String, Object> r : u.records) {
            if (r.get("kind").equals(kind)) {
                sum += ((Number) r.get("amount")).doubleValue();
            }
        }
        return sum;
    }

    /** Takes an amount from a kind the user holds and writes the ledger entry. */
    static void take(User u, String kind, String title, double amount) {
        if (amount > 0) {
            give(u, kind, title, -amount);
        }
    }

    /** Adds an amount (an expense when negative) to a kind the user holds and writes the ledger entry. */
    static void give(User u, String kind, String title, double amount) {
        if (amount == 0) {
            return;
        }
        if (kind.equals("nowMoney")) {
            u.nowMoney = round(u.nowMoney + amount);
        } else if (kind.equals("brokerage")) {
            u.brokerage = round(u.brokerage + amount);
        } else if (kind.equals("integral")) {
            u.integral = round(u.integral + amount);
        } else {
            u.data.put(kind, round(holding(u, kind) + amount));
        }
        StubServer.record(u, kind, title, amount);
    }

    /** Ticket orders (movie orders of CinemaApi when movies is true, then whole-hall orders), newest first. */
    static List<Map<String, Object>> orders(StubServer s, User u, boolean movies) {
        List<Map<String, Object>> all = new ArrayList<>(charters(u));
        if (movies) {
            all.addAll(CinemaApi.ticketOrders(u));
        }
        all.sort((a, b) -> String.valueOf(b.get("addTime")).compareTo(String.valueOf(a.get("addTime"))));
        return all;
    }

    /** type 0 is every order, 1..6 the orders in that state. */
    static List<Map<String, Object>> byState(List<Map<String, Object>> orders, StubServer.Req req) {
        int type = req.num("type", 0);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> o : orders) {
            if (type == 0 || ((Number) o.get("status")).intValue() == type) {
                out.add(o);
            }
        }
        return out;
    }

    static List<Object> rows(List<Map<String, Object>> orders, StubServer.Req req) {
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> o : StubServer.page(orders, req.num("page", 1), req.num("size", 10))) {
            rows.add(map("ordersn", o.get("ordersn"), "moviename", o.get("moviename"), "moviecinema", o.get("moviecinema"),
                    "addTime", o.get("addTime"), "finishTime", o.get("finishTime")));
        }
        return rows;
    }

    /**
     * The price of a whole hall: the package's seat price times its seats, less what the user lets the order take from
     * balance (User.nowMoney), commission (User.brokerage) and invite quota (user.data "invite"), in that order.
     */
    static Map<String, Object> quote(User u, double unit, int num, boolean balance, boolean brokerage, boolean invite) {
        double total = round(unit * num);
        double left = total;
        double fromBalance = balance ? Math.min(left, Math.max(0, u.nowMoney)) : 0;
        left = round(left - fromBalance);
        double fromBrokerage = brokerage ? Math.min(left, Math.max(0, u.brokerage)) : 0;
        left = round(left - fromBrokerage);
        double fromInvite = invite ? Math.min(left, Math.max(0, holding(u, "invite"))) : 0;
        left = round(left - fromInvite);
        return map("moviePrice", total, "price", left, "balance", fromBalance, "brokeragePrice", fromBrokerage, "nowMoney", fromInvite,
                "day2", PACK.get("days").getAsString(), "discount_t", money(fromBalance + fromBrokerage + fromInvite));
    }

    /** Whether the seat price and seat count are one of the packages. */
    static boolean isPackage(double unit, int num) {
        boolean price = false;
        boolean size = false;
        for (JsonElement p : PACK.getAsJsonArray("prices")) {
            price |= p.getAsDouble() == unit;
        }
        for (JsonElement n : PACK.getAsJsonArray("nums")) {
            size |= n.getAsJsonObject().get("num").getAsInt() == num;
        }
        return price && size;
    }

    /** ticket/price for type "1" (whole hall): called by CinemaApi's ticket/price route. */
    static Object price(StubServer s, StubServer.Req req) {
        if (req.user == null) {
            return fail("请先登录");
        }
        if (!isPackage(req.dbl("moviePrice", 0), req.num("num", 0))) {
            return fail("请选择包场套餐");
        }
        return ok(quote(req.user, req.dbl("moviePrice", 0), req.num("num", 0), "1".equals(req.str("balance")),
                "1".equals(req.str("brokeragePrice")), "1".equals(req.str("nowMoney"))));
    }

    /**
     * ticket/pay for type "1" (whole hall), JSON body: called by CinemaApi's ticket/pay route. Creates the order; when
     * the deductions cover the price it is paid at once (deductions taken, income credited, pickup code given), else it
     * waits for the payment named by paymentType ("1" Alipay, "2" WeChat, "shande-01" mobile pay).
     */
    static Object pay(StubServer s, StubServer.Req req) {
        User u = req.user;
        if (u == null) {
            return fail("请先登录");
        }
        JsonObject b = CinemaApi.body(req);
        double unit = num(b, "moviePrice");
        int seats = (int) num(b, "num");
        if (!isPackage(unit, seats)) {
            return fail("请选择包场套餐");
        }
        if (str(b, "movieId").isEmpty()) {
            return fail("请选择影片");
        }
        Map<String, Object> q = quote(u, unit, seats, num(b, "balance") == 1, num(b, "brokeragePrice") == 1,
                num(b, "nowMoney") == 1);
        double left = (Double) q.get("price");
        String payment = str(b, "paymentType");
        if (left > 0 && !payment.equals("1") && !payment.equals("2") && !payment.equals("shande-01")) {
            return fail("请选择支付方式");
        }
        Date now = new Date();
        String sn = "WT" + new SimpleDateFormat("yyyyMMddHHmmss").format(now) + (100 + charters(u).size());
        String openTime = str(b, "openTime");
        int total = (int) Math.round((Double) q.get("moviePrice"));
        int bonus = PACK.get("bonus").getAsInt();
        int active = PACK.get("active").getAsInt();
        int service = PACK.get("payService").getAsInt();
        int brokerage = total * bonus * active / 10000;
        int serviceMoney = total * service / 100;
        Map<String, Object> o = map("ordersn", sn, "type", 1, "status", 0, "paid", 0, "ticketCode", "",
                "moviename", str(b, "movieName"), "moviepic", str(b, "moviePic"), "movieId", str(b, "movieId"),
                "moviecinema", str(b, "movieCinema"), "cinemaddr", str(b, "cinemaddr"),
                "latitude", str(b, "latitude"), "longitude", str(b, "longitude"), "openTime", openTime,
                "hallName", str(b, "hallName"), "seat", "", "num", seats,
                "movieprice", money(total), "payMoney", money(left), "discountT", q.get("discount_t"),
                "addTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now),
                "finishTime", later(openTime, PACK.get("days").getAsInt()),
                "price", total, "brokerage", brokerage, "payServiceMoney", serviceMoney,
                "payService", String.valueOf(service), "bonus", String.valueOf(bonus), "active", String.valueOf(active));
        charters(u).add(0, o);
        if (left > 0) {
            String payInfo = payment.equals("1") ? "alipay_sdk=stub&out_trade_no=" + sn + "&total_amount=" + money(left)
                    : StubServer.GSON.toJson(map("appid", "", "partnerid", "stub", "prepayid", sn, "package", "Sign=WXPay",
                    "noncestr", sn, "timestamp", String.valueOf(now.getTime() / 1000), "sign", "stub"));
            return ok(map("orderNum", sn, "payInfo", payInfo));
        }
        String title = "包场 " + str(b, "movieName");
        take(u, "nowMoney", title, (Double) q.get("balance"));
        take(u, "brokerage", title, (Double) q.get("brokeragePrice"));
        take(u, "invite", title, (Double) q.get("nowMoney"));
        // The income its breakdown (收益明细) names: the ticket price as points, the commission less the service fee.
        give(u, "integral", title + " 影票积分", total);
        give(u, "brokerage", title + " 佣金", brokerage - serviceMoney);
        o.put("status", 1);
        o.put("paid", 1);
        o.put("ticketCode", String.valueOf(10000000 + new Random().nextInt(90000000)));
        return ok(map("orderNum", sn, "payInfo", ""));
    }

    /** A time "yyyy-MM-dd HH:mm..." some days later, or "" when it does not read as one. */
    static String later(String time, int days) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            return f.format(new Date(f.parse(time).getTime() + days * 86400000L));
        } catch (Exception e) {
            return "";
        }
    }

    static double num(JsonObject o, String key) {
        try {
            return o.get(key).getAsDouble();
        } catch (Exception e) {
            return 0;
        }
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static String money(double v) {
        return String.format("%.2f", v);
    }
}
