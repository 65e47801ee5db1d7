/* Part of the stand-in backend (see StubServer): wallet and mine: assets, ledgers, recharge, recharge cards, withdrawals, bank cards, cards, levels, team. */
package stubserver;

import static stubserver.CharterApi.holding;
import static stubserver.CharterApi.money;
import static stubserver.CharterApi.round;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.map;
import static stubserver.StubServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer.User;

/**
 * Money: the balance is User.nowMoney (asset "balance"), commission User.brokerage ("brokeragePrice"), points
 * User.integral ("point"); the invite quota ("nowMoney"), stock ("newIntegral") and lock money live in user.data under
 * the ledger kinds CharterApi reads ("invite", "stock", "lockMoney"; "canReleaseLockMoney" is the part of the lock
 * money that may be moved to the balance). Withdrawal type 0 takes commission, 1 the invite quota, 2 the balance.
 * Other user.data keys: "banks", "aliPay"/"aliPayName", "discountCard", "payOrders", "level", "active", "generalAgent".
 */
final class WalletApi {

    static final JsonObject CONF = StubServer.seed("wallet_config.json").getAsJsonObject();
    static final String[] WITHDRAW_KINDS = {"brokerage", "invite", "nowMoney"};

    private WalletApi() {
    }

    static void register(StubServer s) {
        // Recharge cards of this server: number -> {parValue, image, user (who used it, 0 while unused)}.
        Map<String, Map<String, Object>> cards = new HashMap<>();
        for (JsonElement e : StubServer.seed("wallet_recharge_cards.json").getAsJsonArray()) {
            JsonObject c = e.getAsJsonObject();
            cards.put(c.get("no").getAsString(), map("parValue", c.get("parValue").getAsDouble(),
                    "image", c.get("image").getAsString(), "user", 0));
        }
        s.route("asset", req -> req.user == null ? fail("请先登录") : ok(asset(s, req.user)));
        s.route("assets/transfer/out", req -> {
            User u = req.user;
            if (u == null) {
                return fail("请先登录");
            }
            double out = holding(u, "canReleaseLockMoney");
            if (out <= 0) {
                return fail("暂无可释放的锁定金");
            }
            CharterApi.take(u, "lockMoney", "转出到余额", out);
            u.data.put("canReleaseLockMoney", 0.0);
            u.nowMoney = round(u.nowMoney + out);
            StubServer.record(u, "nowMoney", "锁定金转入", out);
            Map<String, Object> answer = ok(asset(s, u));
            answer.put("msg", "已转出" + money(out) + "元到余额");
            return answer;
        });
        s.route("rechargeCard/getRechargeCardInfo", req -> {
            if (req.user == null) {
                return fail("请先登录");
            }
            Map<String, Object> c = cards.get(req.str("rechargeCardNo").trim());
            if (c == null) {
                return fail("充值卡不存在");
            }
            if ((Integer) c.get("user") != 0) {
                return fail("该充值卡已被使用");
            }
            return ok(map("parValue", money((Double) c.get("parValue")), "rechargeCardImageUrl", c.get("image")));
        });
        s.route("rechargeCard/rechargeCardExchange", req -> {
            User u = req.user;
            if (u == null) {
                return fail("请先登录");
            }
            Map<String, Object> c = cards.get(req.str("rechargeCardNo").trim());
            if (c == null) {
                return fail("充值卡不存在");
            }
            if ((Integer) c.get("user") != 0) {
                return fail("该充值卡已被使用");
            }
            double par = (Double) c.get("parValue");
            c.put("user", u.uid);
            u.nowMoney = round(u.nowMoney + par);
            StubServer.record(u, "nowMoney", "充值卡兑换", par);
            Map<String, Object> answer = ok("兑换成功");
            answer.put("msg", "兑换成功");
            return answer;
        });
        s.route("balance/recharge", req -> {
            if (req.user == null) {
                return fail("请先登录");
            }
            double amount = req.dbl("money", 0);
            if (amount <= 0) {
                return fail("请输入充值金额");
            }
            return bill(req.user, "余额充值", amount, req.str("type"));
        });
        s.route("getCards", req -> {
            User u = req.user;
            if (u == null) {
                return fail("请先登录");
            }
            List<Object> list = new ArrayList<>();
            for (JsonElement e : CONF.getAsJsonArray("discountCards")) {
                JsonObject c = e.getAsJsonObject();
                list.add(map("id", c.get("id").getAsInt(), "name", c.get("name").getAsString(),
                        "price", c.get("price").getAsString(), "info", c.get("info").getAsString()));
            }
            return ok(map("my", myCard(u), "movieDiscount", CONF.get("movieDiscount").getAsString(), "list", list));
        });
        s.route("addDiscountCard", req -> {
            User u = req.user;
            if (u == null) {
                return fail("请先登录");
            }
            Map<String, Object> my = myCard(u);
            if (my != null && "终身".equals(my.get("dayStr"))) {
                return fail("你已开通终身卡,无需继续开通");
            }
            for (JsonElement e : CONF.getAsJsonArray("discountCards")) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("id").getAsInt() == req.num("id", -1)) {
                    return bill(u, c.get("name").getAsString(), c.get("price").getAsDouble(), req.str("type"));
                }
            }
            return fail("卡片不存在");
        });
        s.route("addServiceCard", req -> {
            User u = req.user;
            if (u == null) {
                return fail("请先登录");
            }
            for (JsonElement e : CONF.getAsJsonArray("serviceCards")) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("type").getAsInt() == req.num("serviceType", -1)) {
                    if (c.get("from").getAsInt() != generalAgent(u)) {
                        return fail(generalAgent(u) == 2 ? "您已是运营中心" : generalAgent(u) == 1 ? "您已是服务商,请选择升级" : "请先开通服务商");
                    }
                    return bill(u, c.get("name").getAsString(), c.get("price").getAsDouble(), req.str("paymentType"));
                }
            }
            return fail("请选择开通类型");
        });
        s.route("withdraw/info", req -> {
            User u = req.user;
            if (u == null) {
                return fail("请先登录");
            }
            return ok(map("balance", u.nowMoney, "nowMoney", holding(u, "invite"), "brokeragePrice", u.brokerage,
                    "point", u.integral, "newIntegral", holding(u, "stock"),
                    "aliPayWithdrawal", CONF.get("aliPayWithdrawal").getAsBoolean(),
                    "bankWithdrawal", CONF.get("bankWithdrawal").getAsBoolean(),
                    "realName", u.data.getOrDefault("aliPayName", ""), "aliPay", u.data.getOrDefault("aliPay", ""),
                    "minWithdrawalMoney", CONF.get("minWithdrawalMoney").getAsInt(),
                    "withdrawalLimitMoney", CONF.get("withdrawalLimitMoney").getAsDouble()));
        });
        s.route("withdraw/calculation", req -> {
            if (req.user == null) {
                return fail("请先登录");
            }
            Object quote = quote(req.user, req.num("type", -1), req.str("withdrawalMoney"));
            return quote instanceof String ? fail((String) quote) : ok(quote);
        });
        s.route("withdraw/apply", req -> {
            User u = req.user;
            if (u == null) {
                return fail("请先登录");
            }
            int type = req.num("type", -1);
            Object quote = quote(u, type, req.str("withdrawalMoney"));
            if (quote instanceof String) {
                return fail((String) quote);
            }
            @SuppressWarnings("unchecked")
            Map<String, Object> q = (Map<String, Object>) quote;
            if (type == 2 && u.cardId.isEmpty()) {
                return fail(CONF.get("balanceWithdrawTips").getAsString());
            }
            if (!q.get("serviceCharge").equals(req.str("serviceCharge")) || !q.get("actualReceipt").equals(req.str("actualReceipt"))) {
                return fail("提现金额有误,请重新输入");
            }
            String to;
            if (!req.str("bankId").isEmpty()) {
                Map<String, Object> bank = null;
                for (Map<String, Object> b : banks(u)) {
                    if (b.get("id").equals(req.str("bankId"))) {
                        bank = b;
                    }
                }
                if (!CONF.get("bankWithdrawal").getAsBoolean() || bank == null) {
                    return fail("请选择银行卡");
                }
                String card = (String) bank.get("bankcard");
                to = bank.get("bankName") + "(" + card.substring(card.length() - 4) + ")";
            } else {
                Object ali = u.data.get("aliPay");
                if (!CONF.get("aliPayWithdrawal").getAsBoolean() || ali == null || !ali.equals(req.str("aliPay"))) {
                    return fail("请先绑定支付宝");
                }
                to = "支付宝(" + ali + ")";
            }
            double amount = Double.parseDouble((String) q.get("withdrawMoney"));
            CharterApi.take(u, WITHDRAW_KINDS[type], "提现到" + to, amount);
            boolean review = amount > CONF.get("withdrawalLimitMoney").getAsDouble();
            Map<String, Object> answer = ok(map("balance", u.nowMoney, "nowMoney", holding(u, "invite"),
                    "brokeragePrice", u.brokerage));
            answer.put("msg", review ? "提现申请已提交,审核后到账" : "提现成功,实际到账" + q.get("actualReceipt") + "元");
            return answer;
        });
        s.route("withDrawBindAlipay", req -> {
            User u = req.user;
            if (u == null) {
                return fail("请先登录");
            }
            if (req.str("alipayAccount").trim().isEmpty() || req.str("alipayRealName").trim().isEmpty()) {
                return fail("请输入支付宝账号和姓名");
            }
            u.data.put("aliPay", req.str("alipayAccount").trim());
            u.data.put("aliPayName", req.str("alipayRealName").trim());
            Map<String, Object> answer = ok(AccountApi.profile(u));
            answer.put("msg", "绑定成功");
            return answer;
        });
        s.route("user/bank/list", req -> {
            if (req.user == null) {
                return fail("请先登录");
            }
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> b : banks(req.user)) {
                list.add(map("id", b.get("id"), "bankName", b.get("bankName"), "bankcard", b.get("bankcard")));
            }
            return ok(list);
        });
        s.route("user/bank/add", req -> {
            User u = req.user;
            if (u == null) {
                return fail("请先登录");
            }
            String card = req.str("bankcard").replace(" ", "");
            if (!card.matches("\\d{12,19}")) {
                return fail("请输入正确的银行卡号");
            }
            if (!req.str("mobile").matches("1\\d{10}")) {
                return fail("请输入正确的手机号码");
            }
            if (!req.str("cardId").matches("\\d{17}[0-9Xx]")) {
                return fail("请输入正确的身份证号码");
            }
            if (req.str("name").trim().isEmpty()) {
                return fail("请输入持卡人姓名");
            }
            int id = 1;
            for (Map<String, Object> b : banks(u)) {
                if (b.get("bankcard").equals(card)) {
                    return fail("该银行卡已添加");
                }
                id = Math.max(id, Integer.parseInt((String) b.get("id")) + 1);
            }
            // The bank is told by the card's first six digits; a card of no known bank is refused.
            String bankName = "";
            for (JsonElement e : CONF.getAsJsonArray("banks")) {
                if (card.startsWith(e.getAsJsonObject().get("bin").getAsString())) {
                    bankName = e.getAsJsonObject().get("name").getAsString();
                }
            }
            if (bankName.isEmpty()) {
                return fail("请输入正确的银行卡号");
            }
            banks(u).add(map("id", String.valueOf(id), "bankName", bankName, "bankcard", card,
                    "mobile", req.str("mobile"), "cardId", req.str("cardId"), "name", req.str("name").trim()));
            return ok("添加成功");
        });
        s.route("user/bank/remove", req -> {
            if (req.user == null) {
                return fail("请先登录");
            }
            boolean removed = banks(req.user).removeIf(b -> b.get("bankcard").equals(req.str("bankCard")));
            return removed ? ok(null) : fail("银行卡不存在");
        });
        s.route("menuBar", req -> ok(map("routine_my_menus", StubServer.GSON.fromJson(CONF.get("menus"), List.class))));
        s.route("ticket/order", req -> {
            if (req.user == null) {
                return fail("请先登录");
            }
            int[] counts = new int[5];
            for (Map<String, Object> o : CharterApi.orders(s, req.user, true)) {
                int state = ((Number) o.get("status")).intValue();
                if (state >= 1 && state <= 4) {
                    counts[state]++;
                }
            }
            return ok(map("toBeUsedOrder", counts[1], "usedNumber", counts[2], "toBeSettledNumber", counts[3], "settledNumber", counts[4]));
        });
        s.route("member/level/grade", req -> {
            User u = req.user;
            if (u == null) {
                return fail("请先登录");
            }
            int[] t = tickets(s, u);
            int level = level(s, u);
            JsonObject now = levels().get(level).getAsJsonObject();
            JsonObject next = levels().get(Math.min(level + 1, levels().size() - 1)).getAsJsonObject();
            return ok(map("ticketNumBuyToday", t[1], "ticketNumTotalToday", now.get("daily").getAsInt(),
                    "ticketNum", t[0], "nextLevelTicketNum", next.get("tickets").getAsInt(),
                    "currentLevel", now.get("name").getAsString(), "nextLevel", next.get("name").getAsString()));
        });
        s.route("compliance/score", req -> {
            User u = req.user;
            if (u == null) {
                return fail("请先登录");
            }
            int level = level(s, u);
            List<Object> tasks = new ArrayList<>();
            int active = active(s, u, tasks);
            Calendar next = Calendar.getInstance();
            next.set(Calendar.DAY_OF_MONTH, 1);
            next.add(Calendar.MONTH, 1);
            long days = (next.getTimeInMillis() - System.currentTimeMillis()) / 86400000L + 1;
            int keep = levels().get(level).getAsJsonObject().get("keep").getAsInt();
            return ok(map("realName", u.realName.isEmpty() ? u.nickname : u.realName,
                    "nextDay", new SimpleDateFormat("yyyy-MM-dd").format(next.getTime()), "day", String.valueOf(days),
                    "sub", String.valueOf(Math.max(0, keep - active)), "active", String.valueOf(active),
                    "level", levels().get(level).getAsJsonObject().get("name").getAsString(),
                    "rule", CONF.get("rule").getAsString(), "task_rule", CONF.get("taskRule").getAsString(), "task", tasks));
        });
        s.route("compliance/introduction", req -> ok(StubServer.GSON.fromJson(CONF.get("introduction"), List.class)));
        s.route("myTeam", req -> {
            User u = req.user;
            if (u == null) {
                return fail("请先登录");
            }
            List<User> invite = invitees(s, u.uid);
            List<User> expand = new ArrayList<>();
            for (User i : invite) {
                expand.addAll(invitees(s, i.uid));
            }
            List<User> team = new ArrayList<>(invite);
            for (int i = 0; i < team.size(); i++) {
                for (User m : invitees(s, team.get(i).uid)) {
                    if (!team.contains(m)) {
                        team.add(m);
                    }
                }
            }
            int type = req.num("type", 0);
            List<Object> rows = new ArrayList<>();
            for (User m : StubServer.page(type == 0 ? invite : type == 1 ? expand : team, req.num("page", 1), req.num("size", 10))) {
                double spent = 0;
                for (Map<String, Object> o : CharterApi.orders(s, m, true)) {
                    spent += paid(o) ? Double.parseDouble(String.valueOf(o.get("movieprice"))) : 0;
                }
                rows.add(map("realName", m.realName.isEmpty() ? m.nickname : m.realName, "avatar", m.avatar,
                        "addTime", String.valueOf(m.data.getOrDefault("addTime", "")), "totalAmount", money(spent),
                        "levelName", levels().get(level(s, m)).getAsJsonObject().get("name").getAsString()));
            }
            return ok(map("total", String.valueOf(team.size()), "invite", String.valueOf(invite.size()),
                    "expand", String.valueOf(expand.size()), "userList", rows));
        });
    }

    /** The asset answer; it also brings user.data "level" and "active" (read by the profile) up to date. */
    static Map<String, Object> asset(StubServer s, User u) {
        level(s, u);
        active(s, u, new ArrayList<>());
        double release = holding(u, "canReleaseLockMoney");
        return map("balance", u.nowMoney, "nowMoney", holding(u, "invite"), "brokeragePrice", u.brokerage,
                "point", money(u.integral), "newIntegral", money(holding(u, "stock")),
                "lockMoney", money(holding(u, "lockMoney")), "canReleaseLockMoney", money(release),
                "releaseLockMoney", release > 0, "proportion", CONF.get("proportion").getAsString(),
                "withdrawalFlag", !u.cardId.isEmpty(), "withdrawalTime", CONF.get("withdrawalTime").getAsString(),
                "balanceWithdrawTips", CONF.get("balanceWithdrawTips").getAsString(),
                "serviceTelephone", CONF.get("serviceTelephone").getAsString(),
                "appDownUrl", CONF.get("appDownUrl").getAsString(), "account", u.account);
    }

    /** The fee quote for withdrawing an amount of a type, or the reason it can't be withdrawn. */
    static Object quote(User u, int type, String text) {
        if (type < 0 || type >= WITHDRAW_KINDS.length) {
            return "提现类型错误";
        }
        double amount;
        try {
            amount = round(Double.parseDouble(text.trim()));
        } catch (NumberFormatException e) {
            return "请输入提现金额";
        }
        int min = CONF.get("minWithdrawalMoney").getAsInt();
        if (amount < min) {
            return "最小提现金额为" + min + "元";
        }
        if (amount > holding(u, WITHDRAW_KINDS[type])) {
            return "可提现金额不足";
        }
        double fee = round(amount * CONF.getAsJsonArray("fees").get(type).getAsDouble());
        return map("withdrawMoney", money(amount), "serviceCharge", money(fee), "actualReceipt", money(amount - fee));
    }

    /**
     * Starts a payment (billing): the order waits unpaid in user.data "payOrders" until the payment service confirms
     * it, which never happens here. Type "1" is Alipay (an order string), "shande-01" the cloud quick pay request,
     * others WeChat (its app-pay parameters as JSON).
     */
    @SuppressWarnings("unchecked")
    static Object bill(User u, String subject, double amount, String type) {
        if (!type.equals("1") && !type.equals("2") && !type.equals("shande-01")) {
            return fail("请选择支付方式");
        }
        List<Object> orders = (List<Object>) u.data.computeIfAbsent("payOrders", k -> new ArrayList<>());
        String sn = "WL" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (100 + orders.size());
        orders.add(map("orderNum", sn, "subject", subject, "amount", amount, "type", type, "paid", false));
        String payInfo = type.equals("1") ? "alipay_sdk=stub&out_trade_no=" + sn + "&subject=" + subject + "&total_amount=" + money(amount)
                : StubServer.GSON.toJson(map("appid", "", "partnerid", "stub", "prepayid", sn, "package", "Sign=WXPay",
                "noncestr", sn, "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", "stub"));
        return ok(map("orderNum", sn, "payInfo", payInfo, "appPayRequest", StubServer.GSON.toJson(map("tn", sn))));
    }

    /** The user's 50%-off card while it is valid, else null. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> myCard(User u) {
        Map<String, Object> my = (Map<String, Object>) u.data.get("discountCard");
        if (my == null || "终身".equals(my.get("dayStr"))) {
            return my;
        }
        return String.valueOf(my.get("endTime")).compareTo(new SimpleDateFormat("yyyy-MM-dd").format(new Date())) >= 0 ? my : null;
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> banks(User u) {
        return (List<Map<String, Object>>) u.data.computeIfAbsent("banks", k -> new ArrayList<>());
    }

    static int generalAgent(User u) {
        Object g = u.data.get("generalAgent");
        return g instanceof Number ? ((Number) g).intValue() : 0;
    }

    static List<User> invitees(StubServer s, int uid) {
        List<User> list = new ArrayList<>();
        for (User u : s.users.values()) {
            if (u.spreadUid == uid && u.uid != uid) {
                list.add(u);
            }
        }
        return list;
    }

    static boolean paid(Map<String, Object> order) {
        return order.get("paid") instanceof Number && ((Number) order.get("paid")).intValue() == 1;
    }

    /** Tickets of the user's paid orders: {in all, today}. */
    static int[] tickets(StubServer s, User u) {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        int[] t = new int[2];
        for (Map<String, Object> o : CharterApi.orders(s, u, true)) {
            if (paid(o)) {
                int n = ((Number) o.get("num")).intValue();
                t[0] += n;
                t[1] += String.valueOf(o.get("addTime")).startsWith(today) ? n : 0;
            }
        }
        return t;
    }

    static JsonArray levels() {
        return CONF.getAsJsonArray("levels");
    }

    /** The member level reached by the tickets bought; kept in user.data "level" for the profile. */
    static int level(StubServer s, User u) {
        int tickets = tickets(s, u)[0];
        int level = 0;
        for (int i = 0; i < levels().size(); i++) {
            if (tickets >= levels().get(i).getAsJsonObject().get("tickets").getAsInt()) {
                level = i;
            }
        }
        u.data.put("level", level);
        return level;
    }

    /** Activity: the rewards of the finished tasks (whose rows go into tasks); kept in user.data "active". */
    static int active(StubServer s, User u, List<Object> tasks) {
        int active = 0;
        for (JsonElement e : CONF.getAsJsonArray("tasks")) {
            JsonObject t = e.getAsJsonObject();
            String count = t.get("count").getAsString();
            int done = count.equals("invite") ? invitees(s, u.uid).size() : count.equals("tickets") ? tickets(s, u)[0]
                    : count.equals("banks") ? banks(u).size() : u.data.containsKey("aliPay") ? 1 : 0;
            int qty = t.get("qty").getAsInt();
            active += done >= qty ? t.get("integral").getAsInt() : 0;
            tasks.add(map("title", t.get("title").getAsString(), "integral", t.get("integral").getAsString(),
                    "qty", String.valueOf(qty), "unit", t.get("unit").getAsString(),
                    "qtyd", String.valueOf(Math.min(done, qty)), "status", done >= qty ? 1 : 0));
        }
        u.data.put("active", String.valueOf(active));
        return active;
    }
}
