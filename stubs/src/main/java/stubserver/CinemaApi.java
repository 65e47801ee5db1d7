/* Part of the stand-in backend (see StubServer): cinema filters, shows, seat maps, movie orders and their payment. */
package stubserver;

import static stubserver.CharterApi.holding;
import static stubserver.CharterApi.money;
import static stubserver.CharterApi.round;
import static stubserver.CharterApi.str;
import static stubserver.CharterApi.take;
import static stubserver.StubServer.GSON;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.map;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.page;
import static stubserver.StubServer.seed;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.StubServer.User;

/**
 * Shows: every film of a cinema is shown there on the three show dates (HomeApi.showDates) at TIMES, one hall each;
 * a show id "cinema_film_yyyyMMdd_slot" decodes back to them. A hall has ROWS x COLS seats; a seat is sold while an
 * order holds it. Orders (user.data "movieOrders"): status 0 unpaid, 2 tickets issued (paid), 3 done once the show
 * is over. Each ticket type has a pool of LOCK_POOL tickets; lock tickets (type "2") cost LOCK_RATE of the film's price.
 */
final class CinemaApi {

    static final String[] TIMES = {"10:00", "14:30", "19:30"};
    static final int ROWS = 6;
    static final int COLS = 10;
    static final int MAX_SEATS = 4;
    static final double LOCK_RATE = 0.8;
    static final int LOCK_POOL = 200;
    static final String SERVICE = "{\"停车\":\"凭票免费停车3小时\",\"3D眼镜\":\"免费提供\",\"儿童优惠\":\"1.3米以下半价\"}";
    /** The third deduction of a price ("nowMoney"): the invite quota, as the asset answer shows it (WalletApi). */
    static final String QUOTA = "invite";

    private CinemaApi() {
    }

    /** One movie order: the seats of one show. */
    static final class Order {
        String orderSn;
        String type;
        Show show;
        List<String> seatIds = new ArrayList<>();
        String seat;
        double unit;
        /** What the tickets cost the user (after the card). */
        double money;
        /** What is left to pay after the card and the deductions, and the deductions chosen (taken when paid). */
        double pay;
        double balance;
        double brokerage;
        double quota;
        int status;
        Date addTime = new Date();
        String mobile;
        List<String> codes = new ArrayList<>();
        /** The payment waiting for the pay client (its kind), null when none. */
        String payment;

        int state() {
            return status == 2 && show.end().before(new Date()) ? 3 : status;
        }
    }

    /** A show, decoded from its id. */
    static final class Show {
        String id;
        JsonObject cinema;
        JsonObject film;
        String date;
        int slot;
        int rate;

        String time() {
            return date + " " + TIMES[slot];
        }

        String hall() {
            return (slot + 1) + "号厅";
        }

        double price() {
            return film.get("price").getAsDouble();
        }

        Date end() {
            try {
                return new Date(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(time()).getTime()
                        + film.get("duration").getAsLong() * 60000);
            } catch (ParseException e) {
                return new Date();
            }
        }
    }

    static void register(StubServer s) {
        JsonArray films = seed("films.json").getAsJsonArray();
        JsonArray cinemas = seed("cinemas.json").getAsJsonArray();

        s.route("mangomovie/regions", req -> ok(map("list", distinct(cinemas, req.str("cityId"), "regionId", "regionName",
                "regionid", "regionname"))));
        s.route("movie/cinemaLines", req -> ok(distinct(cinemas, req.str("cityCode"), "brandId", "brandName", "id", "name")));
        // The cinemas of a city showing the film (of a region, of a brand or matching a name), nearest first.
        s.route("mangomovie/movieCinemaList", req -> {
            JsonObject f = HomeApi.byId(films, req.str("filmId"));
            String keyword = req.str("keyword").trim();
            double lat = req.dbl("latitude", Double.NaN);
            double lng = req.dbl("longitude", Double.NaN);
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : cinemas) {
                JsonObject c = e.getAsJsonObject();
                if (f != null && c.get("cityCode").getAsString().equals(req.str("cityId"))
                        && HomeApi.shows(c, f.get("id").getAsInt())
                        && (req.str("areaId").isEmpty() || c.get("regionId").getAsString().equals(req.str("areaId")))
                        && (keyword.isEmpty() || c.get("brandId").getAsString().equals(keyword)
                        || c.get("name").getAsString().contains(keyword))) {
                    found.add(c);
                }
            }
            found.sort((a, b) -> Double.compare(km(a, lat, lng), km(b, lat, lng)));
            List<Object> list = new ArrayList<>();
            for (JsonObject c : found) {
                double km = km(c, lat, lng);
                list.add(map("cinemaid", c.get("id").getAsString(), "cinema_name", c.get("name").getAsString(),
                        "cinema_addr", c.get("address").getAsString(),
                        "distance_text", Double.isNaN(km) ? "" : String.format(Locale.US, "%.1fkm", km),
                        "down_price", f.get("price").getAsDouble()));
            }
            return ok(map("list", page(list, req.num("page", 1), req.num("size", 20))));
        });
        s.route("mangomovie/cinemaMovies", req -> {
            JsonObject c = HomeApi.byId(cinemas, req.str("cinemaid"));
            if (c == null) {
                return fail("影院不存在");
            }
            List<Object> list = new ArrayList<>();
            for (JsonElement id : c.getAsJsonArray("films")) {
                JsonObject f = HomeApi.byId(films, id.getAsString());
                list.add(map("film_id", f.get("id").getAsString(), "name", f.get("name").getAsString(),
                        "pic", f.get("image").getAsString(), "like", f.get("wish").getAsInt(),
                        "duration", f.get("duration").getAsString(), "film_types", f.get("types").getAsString(),
                        "cast", f.get("actors").getAsString()));
            }
            return ok(map("cinemainfo", map("cinema_name", c.get("name").getAsString(),
                    "cinema_addr", c.get("address").getAsString(), "cinema_service", SERVICE,
                    "latitude", c.get("latitude").getAsString(), "longitude", c.get("longitude").getAsString()),
                    "list", list));
        });
        // The shows of a cinema's film on a date (today without one), and the show dates with their commission rates.
        s.route("mangomovie/showList", req -> {
            String date = req.str("date").isEmpty() ? HomeApi.showDates().get(0) : req.str("date");
            List<Object> list = new ArrayList<>();
            List<Object> dates = new ArrayList<>();
            for (String d : HomeApi.showDates()) {
                Show first = show(films, cinemas, req.str("cinemaid") + "_" + req.str("filmId") + "_" + d.replace("-", "") + "_0");
                if (first == null) {
                    break;
                }
                dates.add(map("de_show_time", d, "rate", first.rate));
                for (int slot = 0; slot < TIMES.length && d.equals(date); slot++) {
                    Show sh = show(films, cinemas, first.id.substring(0, first.id.length() - 1) + slot);
                    list.add(map("showid", sh.id, "cinemaid", req.str("cinemaid"), "film_name", sh.film.get("name").getAsString(),
                            "show_time", sh.time(), "show_version_type", slot == 2 ? "国语3D" : "国语2D", "hall_name", sh.hall(),
                            "duration", sh.film.get("duration").getAsInt(), "settle_price", sh.price(),
                            "net_price", sh.price() + 10, "movieTicketBrokerage", money(sh.price() * sh.rate / 100),
                            "rate", sh.rate));
                }
            }
            return ok(map("list", list, "dateList", dates));
        });
        s.route("mangomovie/showV2Seats", req -> {
            Show sh = show(films, cinemas, req.str("showId"));
            if (sh == null) {
                return fail("场次不存在");
            }
            List<String> sold = sold(s);
            List<Object> seats = new ArrayList<>();
            for (int r = 1; r <= ROWS; r++) {
                for (int c = 1; c <= COLS; c++) {
                    String id = sh.id + "_" + r + "_" + c;
                    seats.add(map("seatId", id, "seatNo", r + "排" + c + "座", "rowNo", String.valueOf(r),
                            "columnNo", String.valueOf(c), "status", sold.contains(id) ? "LK" : "N", "lovestatus", 0));
                }
            }
            return ok(map("seatsList", map("result", map("seats", seats))));
        });
        // The offline path's order: the seats of a show held for the user, unpaid, at the show's price.
        s.route("mangomovie/movieOrderCheck", req -> {
            if (req.user == null) {
                return fail("请先登录");
            }
            JsonObject b = body(req);
            Object order = order(s, films, cinemas, req.user, str(b, "roomId"), b.getAsJsonArray("seatIds"), "0");
            return order instanceof Order ? ok(info((Order) order)) : order;
        });
        s.route("user/movie/order/movieOrderPayInfo", req -> {
            Order o = find(req);
            return o == null ? fail("订单不存在") : ok(info(o));
        });
        s.route("mangomovie/movieOrderSubmit", req -> submit(find(req, req.str("mangoOrderNumber")), req.str("type"), false));
        s.route("movie/movieOrderSubmit", req -> submit(find(req, req.str("id")), req.str("type"), true));
        // The pay client gave up: the waiting payment is dropped, the order (flag 0 movie, 1 shop) stays unpaid.
        s.route("mangomovie/wechatCancelPayment", req -> {
            if (req.num("flag", 0) == 1 && req.user != null) {
                for (ShopApi.Order so : ShopApi.orders(req.user)) {
                    if (so.orderId.equals(req.str("orderNum"))) {
                        return so.paid == 0 ? ok(so.orderId) : fail("订单已支付");
                    }
                }
            }
            Order o = find(req, req.str("orderNum"));
            if (o == null) {
                return fail("订单不存在");
            }
            if (o.status != 0) {
                return fail("订单已支付");
            }
            o.payment = null;
            return ok(o.orderSn);
        });
        s.route("user/movie/order", req -> {
            if (req.user == null) {
                return fail("请先登录");
            }
            List<Object> list = new ArrayList<>();
            for (Order o : orders(req.user)) {
                if (o.state() == req.num("type", 0)) {
                    list.add(map("orderSn", o.orderSn, "movieName", o.show.film.get("name").getAsString(),
                            "movieprc", o.show.film.get("image").getAsString(), "quantity", o.seatIds.size(),
                            "cinema", o.show.cinema.get("name").getAsString(), "cinemaAddr", o.show.cinema.get("address").getAsString(),
                            "money", money(o.status == 0 ? o.pay : o.money), "status", o.state(), "orderDesc", "",
                            "openTime", o.show.time(), "hallName", o.show.hall(), "seat", o.seat));
                }
            }
            return ok(page(list, req.num("page", 1), req.num("size", 10)));
        });
        // An order's details; the pickup codes once it is paid.
        s.route("user/movie/order/info", req -> {
            Order o = find(req);
            if (o == null) {
                return fail("订单不存在");
            }
            List<Object> tickets = new ArrayList<>();
            for (String code : o.codes) {
                tickets.add(map("text_info", code));
            }
            return ok(map("orderSn", o.orderSn, "movieName", o.show.film.get("name").getAsString(),
                    "movieprc", o.show.film.get("image").getAsString(), "openTime", o.show.time(), "hallName", o.show.hall(),
                    "seat", o.seat, "quantity", o.seatIds.size(), "netPrice", o.show.price() + 10,
                    "money", money(o.status == 0 ? o.pay : o.money), "cinema", o.show.cinema.get("name").getAsString(),
                    "cinemaAddr", o.show.cinema.get("address").getAsString(), "addTime", time(o.addTime),
                    "mobile", o.mobile, "latitude", o.show.cinema.get("latitude").getAsString(),
                    "longitude", o.show.cinema.get("longitude").getAsString(), "status", o.state(), "tickets", tickets));
        });
        // The films of the lock-ticket hall (now showing, bookable) at the lock price.
        s.route("ticket/locking", req -> {
            List<Object> list = new ArrayList<>();
            for (JsonElement e : films) {
                JsonObject f = e.getAsJsonObject();
                if (f.get("type").getAsInt() == req.num("type", 0) && f.get("presale").getAsInt() == 0
                        && f.get("name").getAsString().contains(req.str("keywords"))) {
                    list.add(map("id", f.get("id").getAsString(), "name", f.get("name").getAsString(),
                            "image", f.get("image").getAsString(), "price", lockPrice(f)));
                }
            }
            return ok(map("list", page(list, req.num("page", 1), req.num("size", 10))));
        });
        s.route("ticket/remainNum", req -> ok(String.valueOf(remain(s, req.str("type")))));
        s.route("ticket/price", req -> {
            if ("1".equals(req.str("type"))) {
                return CharterApi.price(s, req);
            }
            if (req.user == null) {
                return fail("请先登录");
            }
            return ok(quote(req.user, round(req.dbl("moviePrice", 0) * req.num("num", 1)), "1".equals(req.str("balance")),
                    "1".equals(req.str("brokeragePrice")), "1".equals(req.str("nowMoney")), req.num("rate", 0)));
        });
        // The main path's order: the seats (their ids name the show) at the show's price, or the lock price for type
        // "2", less the card and the deductions chosen; paid at once when nothing is left, else waiting for the pay client.
        s.route("ticket/pay", req -> {
            JsonObject b = body(req);
            String type = str(b, "type").isEmpty() ? "0" : str(b, "type");
            if (type.equals("1")) {
                return CharterApi.pay(s, req);
            }
            if (req.user == null) {
                return fail("请先登录");
            }
            JsonArray seatIds = b.has("seatIds") && b.get("seatIds").isJsonArray() ? b.getAsJsonArray("seatIds") : new JsonArray();
            String showId = seatIds.size() == 0 ? "" : seatIds.get(0).getAsString().replaceAll("_\\d+_\\d+$", "");
            Show sh = show(films, cinemas, showId);
            if (sh == null) {
                return fail("请选择座位");
            }
            double unit = type.equals("2") ? lockPrice(sh.film) : sh.price();
            Map<String, Object> q = quote(req.user, round(unit * seatIds.size()), CharterApi.num(b, "balance") == 1,
                    CharterApi.num(b, "brokeragePrice") == 1, CharterApi.num(b, "nowMoney") == 1, sh.rate);
            double left = (Double) q.get("price");
            String payment = str(b, "paymentType");
            if (left > 0 && !payment.equals("1") && !payment.equals("2") && !payment.equals("shande-01")) {
                return fail("请选择支付方式");
            }
            if (type.equals("2") && remain(s, type) < seatIds.size()) {
                return fail("锁票余量不足");
            }
            Object order = order(s, films, cinemas, req.user, showId, seatIds, type);
            if (!(order instanceof Order)) {
                return order;
            }
            Order o = (Order) order;
            o.unit = unit;
            o.pay = left;
            o.balance = (Double) q.get("balance");
            o.brokerage = (Double) q.get("brokeragePrice");
            o.quota = (Double) q.get("nowMoney");
            o.money = round(left + o.balance + o.brokerage + o.quota);
            if (left > 0) {
                return submit(o, payment, false);
            }
            paid(req.user, o, q);
            return ok(map("orderNum", o.orderSn, "payInfo", ""));
        });
    }

    /** The user's movie orders, newest first. */
    @SuppressWarnings("unchecked")
    static List<Order> orders(User u) {
        return (List<Order>) u.data.computeIfAbsent("movieOrders", k -> new ArrayList<Order>());
    }

    /** The user's movie orders as ticket orders (CharterInfoBean): status 0 unpaid, 1 to use, 2 used. */
    static List<Map<String, Object>> ticketOrders(User u) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Order o : orders(u)) {
            String name = o.show.film.get("name").getAsString();
            list.add(map("ordersn", o.orderSn, "type", 0, "status", o.status == 0 ? 0 : o.state() - 1,
                    "paid", o.status == 0 ? 0 : 1, "ticketCode", String.join(",", o.codes), "moviename", name,
                    "moviepic", o.show.film.get("image").getAsString(), "movieId", o.show.film.get("id").getAsString(),
                    "moviecinema", o.show.cinema.get("name").getAsString(), "cinemaddr", o.show.cinema.get("address").getAsString(),
                    "latitude", o.show.cinema.get("latitude").getAsString(), "longitude", o.show.cinema.get("longitude").getAsString(),
                    "openTime", o.show.time(), "hallName", o.show.hall(), "seat", o.seat, "num", o.seatIds.size(),
                    "movieprice", money(o.money), "payMoney", money(o.pay), "discountT", money(o.balance + o.brokerage + o.quota),
                    "addTime", time(o.addTime), "finishTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(o.show.end()),
                    "price", o.money, "brokerage", round(o.money * o.show.rate / 100), "payServiceMoney", 0,
                    "payService", "0", "bonus", String.valueOf(o.show.rate), "active", "100"));
        }
        return list;
    }

    /** The show a show id names, null when there is none. */
    static Show show(JsonArray films, JsonArray cinemas, String id) {
        String[] p = id.split("_");
        if (p.length != 4 || !p[2].matches("\\d{8}") || !p[3].matches("\\d")) {
            return null;
        }
        Show sh = new Show();
        sh.id = id;
        sh.cinema = HomeApi.byId(cinemas, p[0]);
        sh.film = HomeApi.byId(films, p[1]);
        sh.date = p[2].substring(0, 4) + "-" + p[2].substring(4, 6) + "-" + p[2].substring(6);
        sh.slot = Integer.parseInt(p[3]);
        int day = HomeApi.showDates().indexOf(sh.date);
        // The commission rate grows with the days ahead: 5% today, 6% tomorrow, 7% the day after.
        sh.rate = 5 + day;
        return sh.cinema == null || sh.film == null || day < 0 || sh.slot >= TIMES.length
                || !HomeApi.shows(sh.cinema, sh.film.get("id").getAsInt()) ? null : sh;
    }

    /** A new unpaid order holding the seats of the show, or the failure answer. */
    static Object order(StubServer s, JsonArray films, JsonArray cinemas, User u, String showId, JsonArray seatIds, String type) {
        Show sh = show(films, cinemas, showId);
        if (sh == null) {
            return fail("场次不存在");
        }
        if (seatIds == null || seatIds.size() == 0) {
            return fail("请选择座位");
        }
        if (seatIds.size() > MAX_SEATS) {
            return fail("最多选择" + MAX_SEATS + "个座位");
        }
        List<String> sold = sold(s);
        Order o = new Order();
        StringBuilder seat = new StringBuilder();
        for (JsonElement e : seatIds) {
            Matcher m = Pattern.compile(Pattern.quote(showId) + "_([1-9]\\d?)_([1-9]\\d?)").matcher(e.getAsString());
            if (!m.matches() || Integer.parseInt(m.group(1)) > ROWS || Integer.parseInt(m.group(2)) > COLS
                    || o.seatIds.contains(e.getAsString())) {
                return fail("座位不存在");
            }
            if (sold.contains(e.getAsString())) {
                return fail("座位已售出,请重新选择");
            }
            o.seatIds.add(e.getAsString());
            seat.append(seat.length() > 0 ? "," : "").append(m.group(1)).append("排").append(m.group(2)).append("座");
        }
        o.orderSn = "MO" + new SimpleDateFormat("yyyyMMddHHmmss").format(o.addTime) + (100 + sold.size() + orders(u).size());
        o.type = type;
        o.show = sh;
        o.seat = seat.toString();
        o.unit = sh.price();
        o.money = round(sh.price() * o.seatIds.size());
        o.pay = o.money;
        o.mobile = u.phone.isEmpty() ? u.account : u.phone;
        orders(u).add(0, o);
        return o;
    }

    /** Every seat held by an order. */
    static List<String> sold(StubServer s) {
        List<String> sold = new ArrayList<>();
        for (User u : s.users.values()) {
            for (Order o : orders(u)) {
                sold.addAll(o.seatIds);
            }
        }
        return sold;
    }

    /** Tickets of a type left of its pool (lock tickets are type "2"): the pool less the tickets of its orders. */
    static int remain(StubServer s, String type) {
        int left = LOCK_POOL;
        for (User u : s.users.values()) {
            for (Order o : orders(u)) {
                left -= o.type.equals(type.isEmpty() ? "0" : type) ? o.seatIds.size() : 0;
            }
        }
        return left;
    }

    static double lockPrice(JsonObject film) {
        return Math.round(film.get("price").getAsDouble() * LOCK_RATE);
    }

    /**
     * The price of tickets worth total: the 50% card (WalletApi) halves it, then what the user lets the order take from
     * balance (User.nowMoney), commission (User.brokerage) and invite quota, in that order; and the rewards of the order.
     */
    static Map<String, Object> quote(User u, double total, boolean balance, boolean brokerage, boolean quota, int rate) {
        double discount = WalletApi.myCard(u) != null ? round(total / 2) : 0;
        double left = round(total - discount);
        double fromBalance = balance ? Math.min(left, Math.max(0, u.nowMoney)) : 0;
        left = round(left - fromBalance);
        double fromBrokerage = brokerage ? Math.min(left, Math.max(0, u.brokerage)) : 0;
        left = round(left - fromBrokerage);
        double fromQuota = quota ? Math.min(left, Math.max(0, holding(u, QUOTA))) : 0;
        left = round(left - fromQuota);
        String award = money(total * rate / 100);
        String today = HomeApi.showDates().get(0);
        return map("moviePrice", total, "price", left, "balance", fromBalance, "brokeragePrice", fromBrokerage, "nowMoney", fromQuota,
                "day1", today, "day2", today, "firstBuyTicketsFlag", 0, "vipImageUrl", "", "discount", money(discount),
                "discount_t", money(fromBalance + fromBrokerage + fromQuota), "service", "0.00", "brokerageTotal", award,
                "goTicketPoints", String.valueOf((int) total), "brokerageAwards", award, "returnPrincipal", money(fromQuota),
                "withDrawBrokerage", award);
    }

    /**
     * The order is paid: the deductions are taken, the earnings its quote named are credited (points, commission and
     * the invite quota's principal back) and a pickup code is given per ticket.
     */
    static void paid(User u, Order o, Map<String, Object> quote) {
        String title = "购票 " + o.show.film.get("name").getAsString();
        take(u, "nowMoney", title, o.balance);
        take(u, "brokerage", title, o.brokerage);
        take(u, QUOTA, title, o.quota);
        CharterApi.give(u, "integral", title + " 积分", Double.parseDouble((String) quote.get("goTicketPoints")));
        CharterApi.give(u, "brokerage", title + " 佣金", Double.parseDouble((String) quote.get("brokerageAwards")));
        CharterApi.give(u, QUOTA, title + " 返本金", o.quota);
        o.status = 2;
        o.payment = null;
        Random random = new Random();
        for (String ignored : o.seatIds) {
            o.codes.add(String.valueOf(10000000 + random.nextInt(90000000)));
        }
    }

    /** A payment of what is left of an unpaid order for the pay client: Alipay ("1") order text, else WeChat's fields. */
    static Object submit(Order o, String payment, boolean cloud) {
        if (o == null) {
            return fail("订单不存在");
        }
        if (o.status != 0) {
            return fail("订单已支付");
        }
        if (payment.isEmpty()) {
            return fail("请选择支付方式");
        }
        o.payment = payment;
        // Fixed text stands in for a signed payment here: the WeChat fields carry "stub" as the
        // sign and the order number as the prepay id and nonce. Real WeChat Pay app requests carry
        // a prepay id issued by WeChat and a sign computed over the fields. The Alipay string
        // likewise has no sign parameter, which a real Alipay app order string carries.
        String payInfo = payment.equals("1") ? "alipay_sdk=stub&out_trade_no=" + o.orderSn + "&total_amount=" + money(o.pay)
                : GSON.toJson(map("appid", "", "partnerid", "stub", "prepayid", o.orderSn, "package", "Sign=WXPay",
                "noncestr", o.orderSn, "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", "stub"));
        return ok(cloud ? map("orderNum", o.orderSn, "appPayRequest", payInfo) : map("orderNum", o.orderSn, "payInfo", payInfo));
    }

    /** An order as the seat check and the pay screen read it (MovieSeatBean, MovieOrderInfoBean). */
    static Map<String, Object> info(Order o) {
        return map("ordersn", o.orderSn, "cinemaid", o.show.cinema.get("id").getAsString(),
                "cinema", o.show.cinema.get("name").getAsString(), "cinemaddr", o.show.cinema.get("address").getAsString(),
                "movieid", o.show.film.get("id").getAsString(), "moviename", o.show.film.get("name").getAsString(),
                "movieprc", o.show.film.get("image").getAsString(), "showid", o.show.id, "seatids", String.join(",", o.seatIds),
                "seat", o.seat, "mobile", o.mobile, "addTime", (int) (o.addTime.getTime() / 1000), "paid", o.status == 0 ? 0 : 1,
                "netprice", o.show.price() + 10, "saleprice", o.unit, "price", o.unit, "quantity", o.seatIds.size(),
                "money", o.pay, "status", o.state(), "tickets", String.join(",", o.codes), "opentime", o.show.time(),
                "hallname", o.show.hall(), "mangoOrderNumber", o.orderSn, "fastBuy", 0, "type", Integer.parseInt(o.type),
                "paymenttype", o.payment == null ? 0 : o.payment.equals("1") ? 1 : 2);
    }

    static Order find(StubServer.Req req) {
        return find(req, req.str("orderSn"));
    }

    static Order find(StubServer.Req req, String orderSn) {
        if (req.user != null) {
            for (Order o : orders(req.user)) {
                if (o.orderSn.equals(orderSn)) {
                    return o;
                }
            }
        }
        return null;
    }

    /** The regions or brands of a city's cinemas, each once, under the names the app reads. */
    static List<Object> distinct(JsonArray cinemas, String city, String id, String name, String idKey, String nameKey) {
        List<String> seen = new ArrayList<>();
        List<Object> list = new ArrayList<>();
        for (JsonElement e : cinemas) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("cityCode").getAsString().equals(city) && !seen.contains(c.get(id).getAsString())) {
                seen.add(c.get(id).getAsString());
                list.add(map(idKey, c.get(id).getAsString(), nameKey, c.get(name).getAsString()));
            }
        }
        return list;
    }

    static JsonObject body(StubServer.Req req) {
        return JsonParser.parseString(new String(req.body, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    static String time(Date d) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(d);
    }

    /** Kilometres from the position to the cinema (flat approximation); NaN without a position. */
    static double km(JsonObject c, double lat, double lng) {
        double dy = (c.get("latitude").getAsDouble() - lat) * 111.2;
        double dx = (c.get("longitude").getAsDouble() - lng) * 111.2 * Math.cos(Math.toRadians(lat));
        return Math.sqrt(dx * dx + dy * dy);
    }
}
