/* Part of the stand-in backend (see StubServer): shop: goods, reviews, checkout, shop orders, refunds, logistics, addresses, uploads.
 * Goods, merchants and categories come from shop_goods.json, banners, refund reasons and couriers from shop_config.json.
 * Points goods (offline=1, the points shop) sit in categories of their own ("pointsCategories").
 * Orders and addresses live on the user (user.data). An order is paid at once when points cover it all; otherwise it
 * waits for billing, which never reports back here, so it stays unpaid. The stand-in merchant ships a paid order when
 * the buyer reminds it. */
package stubserver;

import static stubserver.CharterApi.round;
import static stubserver.StubServer.GSON;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.map;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.page;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.StubServer.Req;
import stubserver.StubServer.User;

final class ShopApi {

    private ShopApi() {
    }

    static class Category {
        String id;
        String cateName;
    }

    static class Merchant {
        String merId, name, merImage, phone, address;
    }

    static class Attr {
        String attrName;
        List<String> values;
    }

    static class Spec {
        String suk, unique;
        double price;
        int stock;
    }

    static class Review {
        String nickname, time, comment;
        int productScore, serviceScore;
    }

    static class Product {
        int id, sales;
        String cateId, merId, storeName, unitName, addTime, image, description;
        boolean hot, points;
        double otPrice, postage, discountRate;
        List<String> sliderImage;
        List<Attr> attrs;
        List<Spec> values;
        List<Review> reviews = new ArrayList<>();

        double price() {
            return values.stream().mapToDouble(v -> v.price).min().orElse(0);
        }

        int stock() {
            return values.stream().mapToInt(v -> v.stock).sum();
        }
    }

    static class Goods {
        List<Category> categories, pointsCategories;
        List<Merchant> merchants;
        List<Product> products;
    }

    static class Courier {
        String name, code, logo;
    }

    static class Config {
        int hotSaleHours;
        List<Map<String, Object>> banners;
        String popupImg, popupUrl;
        List<String> reasons;
        List<Courier> couriers;
    }

    static class Address {
        String id, realName, phone, province, city, district, detail;
        int isDefault;
    }

    static class Order {
        String orderId, cartUnique, realName, phone, address, payType = "", addTime, payTime = "", deliveryId = "";
        Product product;
        Spec spec;
        int num, paid, status, refundStatus;
        double totalPrice, postage, deduction, payPrice;
        Courier courier;
        List<Map<String, Object>> tracks = new ArrayList<>();
        String refundReason, refundExplain;
        List<String> refundImgs;
    }

    /** The points categories (id, cateName) for the points shop's category list (life/index). */
    static List<Category> pointsCategories() {
        return GSON.fromJson(StubServer.seed("shop_goods.json"), Goods.class).pointsCategories;
    }

    static void register(StubServer s) {
        Goods goods = GSON.fromJson(StubServer.seed("shop_goods.json"), Goods.class);
        Config config = GSON.fromJson(StubServer.seed("shop_config.json"), Config.class);
        for (Product p : goods.products) {
            for (int i = 0; i < p.values.size(); i++) {
                p.values.get(i).unique = "p" + p.id + "v" + i;
            }
        }
        int[] seq = {0};
        long[] hotEnd = {System.currentTimeMillis() + config.hotSaleHours * 3600000L};

        // 热销: the hot goods of the current round and the seconds until the round ends (rounds follow each other).
        s.route("newShop/queryHotSalesGoods", req -> {
            long now = System.currentTimeMillis();
            while (hotEnd[0] <= now) {
                hotEnd[0] += config.hotSaleHours * 3600000L;
            }
            List<Object> list = new ArrayList<>();
            goods.products.stream().filter(p -> p.hot && !p.points).sorted(Comparator.comparingInt((Product p) -> -p.sales))
                    .limit(8).forEach(p -> list.add(map("id", p.id, "price", money(p.price()), "otPrice", money(p.otPrice), "image", p.image)));
            return ok(map("time", (hotEnd[0] - now) / 1000, "list", list));
        });
        s.route("banner_activity", req -> ok(map("banner", config.banners, "shopPopupImg", config.popupImg,
                "shopPopupUrl", config.popupUrl)));
        s.route("category", req -> {
            List<Object> list = new ArrayList<>();
            for (Category c : goods.categories) {
                list.add(map("id", c.id, "news", "", "cateName", c.cateName));
            }
            return ok(list);
        });
        // Goods of a category (cid 0: all), newest first (news=1) or by sales, by keyword; offline=1 lists points goods.
        s.route("products", req -> {
            boolean points = "1".equals(req.str("offline"));
            String cid = req.str("cid");
            String keyword = req.str("keyword").trim();
            List<Product> list = new ArrayList<>();
            for (Product p : goods.products) {
                if (p.points == points && (cid.isEmpty() || "0".equals(cid) || cid.equals(p.cateId))
                        && p.storeName.contains(keyword)) {
                    list.add(p);
                }
            }
            if ("1".equals(req.str("news"))) {
                list.sort(Comparator.comparing((Product p) -> p.addTime).reversed());
            } else {
                list.sort(Comparator.comparingInt((Product p) -> "asc".equals(req.str("salesOrder")) ? p.sales : -p.sales));
            }
            List<Object> out = new ArrayList<>();
            for (Product p : page(list, req.num("page", 1), req.num("size", 10))) {
                out.add(map("id", String.valueOf(p.id), "storeName", p.storeName, "image", p.image, "price", p.price(),
                        "otPrice", p.otPrice, "sales", String.valueOf(p.sales)));
            }
            return ok(out);
        });
        s.route("product/detail", req -> {
            Product p = product(goods, req.str("id"));
            if (p == null) {
                return fail("商品不存在");
            }
            Merchant m = merchant(goods, p.merId);
            long qty = goods.products.stream().filter(o -> o.merId.equals(p.merId)).count();
            List<Object> attrs = new ArrayList<>();
            for (Attr a : p.attrs) {
                List<Object> values = new ArrayList<>();
                for (String v : a.values) {
                    values.add(map("attr", v, "check", false));
                }
                attrs.add(map("attrName", a.attrName, "attrValues", values));
            }
            List<Object> values = new ArrayList<>();
            for (Spec v : p.values) {
                values.add(map("suk", v.suk, "price", money(v.price), "stock", v.stock, "unique", v.unique));
            }
            return ok(map("storeInfo", map("id", String.valueOf(p.id), "storeName", p.storeName, "image", p.image,
                    "unitName", p.unitName, "stock", p.stock(), "price", money(p.price()), "otPrice", money(p.otPrice),
                    "sales", String.valueOf(p.sales), "sliderImage", p.sliderImage, "description", p.description),
                    "merInfo", map("merId", m.merId, "name", m.name, "qty", String.valueOf(qty), "merImage", m.merImage),
                    "replyCount", String.valueOf(p.reviews.size()), "productAttr", attrs, "productValue", values));
        });
        s.route("product/evaluate/summary", req -> {
            Product p = product(goods, req.str("productId"));
            if (p == null) {
                return fail("商品不存在");
            }
            int n = p.reviews.size();
            int good = kind(p, 1).size();
            double stars = p.reviews.stream().mapToInt(r -> r.productScore).average().orElse(0);
            return ok(map("replyChance", (n == 0 ? 0 : Math.round(good * 100.0 / n)) + "%", "sumCount", n,
                    "goodCount", good, "inCount", kind(p, 2).size(), "poorCount", kind(p, 3).size(),
                    "replyStar", String.valueOf(Math.round(stars))));
        });
        // type 0 all, 1 good (4-5 stars), 2 medium (3), 3 poor (1-2); newest first.
        s.route("product/evaluate/list", req -> {
            Product p = product(goods, req.str("productId"));
            if (p == null) {
                return fail("商品不存在");
            }
            List<Object> list = new ArrayList<>();
            for (Review r : page(kind(p, req.num("type", 0)), req.num("page", 1), req.num("size", 10))) {
                list.add(map("nickname", r.nickname, "add_time", r.time, "comment", r.comment));
            }
            return ok(list);
        });
        s.route("shop/storeInfo", req -> {
            Merchant m = merchant(goods, req.str("merId"));
            return m == null ? fail("店铺不存在") : ok(m);
        });
        // Checkout page: the user's points, the goods' postage, the share of the price points may cover, the default address.
        s.route("shop/orderDetail", req -> {
            if (req.user == null) {
                return fail("请先登录");
            }
            Product p = product(goods, req.str("productId"));
            if (p == null) {
                return fail("商品不存在");
            }
            Address a = addresses(req.user).stream().filter(x -> x.isDefault == 1).findFirst().orElse(null);
            Object info = a == null ? map("realName", "", "phone", "", "province", "", "city", "", "district", "", "detail", "")
                    : map("realName", a.realName, "phone", a.phone, "province", a.province, "city", a.city,
                    "district", a.district, "detail", a.detail);
            return ok(map("userBasic", map("point", req.user.integral), "productVo", map("postage", p.postage),
                    "discountRate", p.discountRate, "addressInfo", info));
        });
        s.route("shop/submitOrder", req -> {
            User u = req.user;
            if (u == null) {
                return fail("请先登录");
            }
            Product p = product(goods, req.str("productId"));
            Spec spec = p == null ? null : p.values.stream().filter(v -> v.unique.equals(req.str("productAttrUnique"))).findFirst().orElse(null);
            if (spec == null) {
                return fail("请选择商品规格");
            }
            int num = req.num("totalNum", 0);
            if (num < 1 || num > spec.stock) {
                return fail("库存不足");
            }
            if (req.str("realName").isEmpty() || req.str("userPhone").isEmpty() || req.str("userAddress").isEmpty()) {
                return fail("请选择收货地址");
            }
            double total = round(spec.price * num);
            double deduction = round(req.dbl("deductionPrice", 0));
            // Points pay goods and postage in the points shop; elsewhere at most discountRate of the goods price.
            double most = p.points ? total + p.postage : round(total * p.discountRate);
            if (deduction < 0 || deduction > most + 0.001 || deduction > u.integral + 0.001) {
                return fail("积分不足");
            }
            double pay = round(total + p.postage - deduction);
            if (Math.abs(pay - req.dbl("payPrice", -1)) > 0.001) {
                return fail("订单金额有误");
            }
            if (pay > 0 && !isPayType(req.str("type"))) {
                return fail("请选择支付方式");
            }
            Order o = new Order();
            o.orderId = "SO" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (++seq[0]);
            o.cartUnique = "c" + o.orderId;
            o.product = p;
            o.spec = spec;
            o.num = num;
            o.totalPrice = total;
            o.postage = p.postage;
            o.deduction = deduction;
            o.payPrice = pay;
            o.realName = req.str("realName");
            o.phone = req.str("userPhone");
            o.address = req.str("userAddress");
            o.addTime = now();
            spec.stock -= num;
            orders(u).add(0, o);
            if (deduction > 0) {
                u.integral = round(u.integral - deduction);
                StubServer.record(u, "integral", (p.points ? "积分兑换 " : "商城订单抵扣 ") + p.storeName, -deduction);
            }
            if (pay == 0) {
                o.paid = 1;
                o.payType = "积分支付";
                o.payTime = now();
                p.sales += num;
                return ok(map("orderNum", o.orderId, "payInfo", ""));
            }
            return ok(billing(o, req.str("type")));
        });
        s.route("shop/shopOrderContinuePay", req -> {
            Order o = order(req, "orderSn");
            if (o == null) {
                return fail("订单不存在");
            }
            if (o.paid == 1 || o.refundStatus != 0) {
                return fail("订单已支付");
            }
            if (!isPayType(req.str("type"))) {
                return fail("请选择支付方式");
            }
            return ok(billing(o, req.str("type")));
        });
        // The stand-in merchant ships a paid order as soon as the buyer reminds it.
        s.route("shop/remindShipment", req -> {
            Order o = order(req, "orderSn");
            if (o == null) {
                return fail("订单不存在");
            }
            if (o.paid != 1 || o.status != 0) {
                return fail("订单不是待发货状态");
            }
            o.courier = config.couriers.get(seq[0] % config.couriers.size());
            o.deliveryId = o.courier.code + (1000000000L + Math.abs(o.orderId.hashCode()) % 9000000000L);
            o.status = 1;
            o.tracks.add(0, map("time", now(), "status", "商家已发货，" + o.courier.name + "已揽收"));
            o.tracks.add(0, map("time", now(), "status", "快件运输中，发往 " + o.address));
            return ok("提醒成功");
        });
        s.route("shop/confirmReceiving", req -> {
            Order o = order(req, "orderSn");
            if (o == null) {
                return fail("订单不存在");
            }
            if (o.status != 1) {
                return fail("订单不是待收货状态");
            }
            o.status = 2;
            o.tracks.add(0, map("time", now(), "status", "已签收，签收人：" + o.realName));
            return ok("收货成功");
        });
        s.route("shop/order/logistics", req -> {
            if (req.user == null) {
                return fail("请先登录");
            }
            for (Order o : orders(req.user)) {
                if (!o.deliveryId.isEmpty() && o.deliveryId.equals(req.str("deliveryId"))) {
                    return ok(map("result", map("number", o.deliveryId, "expName", o.courier.name, "logo", o.courier.logo,
                            "list", o.tracks)));
                }
            }
            return fail("暂无物流信息");
        });
        s.route("shop/refund/reason", req -> ok(config.reasons));
        s.route("upload/ossImg", req -> {
            if (req.user == null) {
                return fail("请先登录");
            }
            Map<String, Object[]> parts = multipart(req);
            Object[] image = parts.get("images");
            if (image == null || image[0] == null || ((byte[]) image[1]).length == 0) {
                return fail("请选择图片");
            }
            String path = "img/uploads/" + (++seq[0]) + "_" + image[0];
            s.files.put(path, (byte[]) image[1]);
            return ok(s.url() + path);
        });
        s.route("shop/apply/return/goods", req -> {
            Order o = order(req, "orderSn");
            if (o == null) {
                return fail("订单不存在");
            }
            if (o.paid != 1 || o.status < 0 || o.status > 1 || o.refundStatus != 0) {
                return fail("该订单不能申请退款");
            }
            if (!config.reasons.contains(req.str("text"))) {
                return fail("请选择退货原因");
            }
            List<String> imgs = new ArrayList<>();
            for (String url : req.str("refund_reason_wap_img").split(",")) {
                if (!url.startsWith(s.url()) || !s.files.containsKey(url.substring(s.url().length()))) {
                    return fail("图片未上传");
                }
                imgs.add(url);
            }
            o.refundReason = req.str("text");
            o.refundExplain = req.str("refund_reason_wap_explain");
            o.refundImgs = imgs;
            o.refundStatus = 1;
            o.status = -1;
            return ok("申请成功");
        });
        s.route("shop/order/comment", req -> {
            if (req.user == null) {
                return fail("请先登录");
            }
            Order o = orders(req.user).stream().filter(x -> x.cartUnique.equals(req.str("unique"))).findFirst().orElse(null);
            if (o == null || o.status != 2) {
                return fail("该订单不能评价");
            }
            if (req.str("comment").trim().isEmpty()) {
                return fail("请填写评价内容");
            }
            int score = req.num("productScore", 0);
            int service = req.num("serviceScore", 0);
            if (score < 1 || score > 5 || service < 1 || service > 5) {
                return fail("请选择评分");
            }
            Review r = new Review();
            r.nickname = req.user.nickname;
            r.time = now();
            r.comment = req.str("comment").trim();
            r.productScore = score;
            r.serviceScore = service;
            o.product.reviews.add(r);
            o.status = 3;
            return ok("评价成功");
        });
        s.route("shop/order", req -> {
            if (req.user == null) {
                return fail("请先登录");
            }
            return ok(map("unPaidCount", ofType(req.user, 0).size(), "unShippedCount", ofType(req.user, 1).size(),
                    "receivedCount", ofType(req.user, 2).size(), "evaluatedCount", ofType(req.user, 3).size(),
                    "refundOrderCount", ofType(req.user, -2).size()));
        });
        // type 0 to pay, 1 to ship, 2 to receive, 3 to review, 4 done, -2 refunds; newest first.
        s.route("shop/order/list", req -> {
            if (req.user == null) {
                return fail("请先登录");
            }
            List<Object> list = new ArrayList<>();
            for (Order o : page(ofType(req.user, req.num("type", 0)), req.num("page", 1), req.num("size", 10))) {
                list.add(map("orderId", o.orderId, "totalNum", String.valueOf(o.num), "totalPrice", money(o.totalPrice),
                        "payPrice", money(o.payPrice), "deductionPrice", money(o.deduction), "refundStatus", o.refundStatus,
                        "deliveryId", o.deliveryId, "userAddress", o.address,
                        "cartInfo", map("unique", o.cartUnique, "productInfo", productInfo(o))));
            }
            return ok(list);
        });
        s.route("shop/order/info", req -> {
            Order o = order(req, "orderNo");
            if (o == null) {
                return fail("订单不存在");
            }
            return ok(map("orderId", o.orderId, "deliveryId", o.deliveryId, "realName", o.realName, "userPhone", o.phone,
                    "userAddress", o.address, "addTime", o.addTime, "payTime", o.payTime,
                    "payType", o.paid == 1 ? o.payType : "未支付", "totalNum", String.valueOf(o.num),
                    "totalPrice", money(o.totalPrice), "payPrice", money(o.payPrice), "deductionPrice", money(o.deduction),
                    "freightPrice", money(o.postage), "status", o.status, "paid", o.paid, "refundStatus", o.refundStatus,
                    "_status", map("title", title(o)), "cartInfo", map("productInfo", productInfo(o))));
        });
        // Addresses: the default first, then the newest.
        s.route("address/list", req -> {
            if (req.user == null) {
                return fail("请先登录");
            }
            List<Address> list = new ArrayList<>(addresses(req.user));
            list.sort(Comparator.comparingInt((Address a) -> -a.isDefault));
            return ok(page(list, req.num("page", 1), req.num("size", 10)));
        });
        s.route("address/edit", req -> {
            if (req.user == null) {
                return fail("请先登录");
            }
            if (req.str("realName").trim().isEmpty() || req.str("phone").trim().isEmpty()
                    || req.str("province").isEmpty() || req.str("detail").trim().isEmpty()) {
                return fail("请填写完整的收货信息");
            }
            Address a;
            if (req.str("id").isEmpty()) {
                a = new Address();
                a.id = String.valueOf(++seq[0]);
                addresses(req.user).add(0, a);
            } else {
                a = address(req.user, req.str("id"));
                if (a == null) {
                    return fail("地址不存在");
                }
            }
            a.realName = req.str("realName").trim();
            a.phone = req.str("phone").trim();
            a.province = req.str("province");
            a.city = req.str("city");
            a.district = req.str("district");
            a.detail = req.str("detail").trim();
            if ("1".equals(req.str("isDefault"))) {
                setDefault(req.user, a);
            } else {
                a.isDefault = 0;
            }
            return ok("保存成功");
        });
        s.route("address/remove", req -> {
            if (req.user == null) {
                return fail("请先登录");
            }
            Address a = address(req.user, req.str("recordId"));
            if (a == null) {
                return fail("地址不存在");
            }
            addresses(req.user).remove(a);
            return ok("删除成功");
        });
        s.route("address/set/default", req -> {
            if (req.user == null) {
                return fail("请先登录");
            }
            Address a = address(req.user, req.str("recordId"));
            if (a == null) {
                return fail("地址不存在");
            }
            setDefault(req.user, a);
            return ok("设置成功");
        });
    }

    private static Product product(Goods goods, String id) {
        return goods.products.stream().filter(p -> String.valueOf(p.id).equals(id)).findFirst().orElse(null);
    }

    private static Merchant merchant(Goods goods, String merId) {
        return goods.merchants.stream().filter(m -> m.merId.equals(merId)).findFirst().orElse(null);
    }

    /** Reviews of a kind (0 all, 1 good, 2 medium, 3 poor), newest first. */
    private static List<Review> kind(Product p, int type) {
        List<Review> list = new ArrayList<>();
        for (Review r : p.reviews) {
            int k = r.productScore >= 4 ? 1 : r.productScore == 3 ? 2 : 3;
            if (type == 0 || type == k) {
                list.add(0, r);
            }
        }
        return list;
    }

    @SuppressWarnings("unchecked")
    static List<Order> orders(User u) {
        return (List<Order>) u.data.computeIfAbsent("shopOrders", k -> new ArrayList<Order>());
    }

    @SuppressWarnings("unchecked")
    static List<Address> addresses(User u) {
        return (List<Address>) u.data.computeIfAbsent("shopAddresses", k -> new ArrayList<Address>());
    }

    private static Address address(User u, String id) {
        return addresses(u).stream().filter(a -> a.id.equals(id)).findFirst().orElse(null);
    }

    private static void setDefault(User u, Address a) {
        for (Address other : addresses(u)) {
            other.isDefault = 0;
        }
        a.isDefault = 1;
    }

    /** The signed-in user's order named by the parameter. */
    private static Order order(Req req, String param) {
        if (req.user == null) {
            return null;
        }
        return orders(req.user).stream().filter(o -> o.orderId.equals(req.str(param))).findFirst().orElse(null);
    }

    private static List<Order> ofType(User u, int type) {
        List<Order> list = new ArrayList<>();
        for (Order o : orders(u)) {
            int t = o.refundStatus != 0 ? -2 : o.paid == 0 ? 0 : o.status + 1;
            if (t == type) {
                list.add(o);
            }
        }
        return list;
    }

    private static String title(Order o) {
        if (o.refundStatus != 0) {
            return o.refundStatus == 1 ? "退款中" : "已退款";
        }
        return o.paid == 0 ? "待付款" : new String[]{"待发货", "待收货", "待评价", "已完成"}[o.status];
    }

    private static Object productInfo(Order o) {
        return map("store_name", o.product.storeName, "price", money(o.spec.price), "image", o.product.image);
    }

    private static boolean isPayType(String type) {
        return "shande-01".equals(type) || "1".equals(type) || "2".equals(type);
    }

    /** What the app hands to the pay SDKs: an Alipay order string (type 1) or the WeChat pay parameters. */
    private static Object billing(Order o, String type) {
        // The stub leaves these parameters unsigned. The Alipay string has no sign or sign_type
        // field, and the WeChat sign and partnerid are fixed text. Real Alipay and WeChat Pay app
        // payments expect these parameters to be signed with the merchant's key.
        String payInfo;
        if ("1".equals(type)) {
            payInfo = "app_id=stub&method=alipay.trade.app.pay&out_trade_no=" + o.orderId + "&total_amount=" + money(o.payPrice);
        } else {
            JsonObject wx = new JsonObject();
            wx.addProperty("appid", "WECHAT_PAY_APP_ID");
            wx.addProperty("partnerid", "stub");
            wx.addProperty("prepayid", "wx" + o.orderId);
            wx.addProperty("package", "Sign=WXPay");
            wx.addProperty("noncestr", o.cartUnique);
            wx.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            wx.addProperty("sign", "stub");
            payInfo = wx.toString();
        }
        return map("orderNum", o.orderId, "payInfo", payInfo);
    }

    /** The parts of a multipart/form-data body by name: {file name or null, content}. */
    private static Map<String, Object[]> multipart(Req req) {
        Map<String, Object[]> parts = new HashMap<>();
        String type = req.contentType == null ? "" : req.contentType;
        int i = type.indexOf("boundary=");
        if (i < 0) {
            return parts;
        }
        String body = new String(req.body, StandardCharsets.ISO_8859_1);
        for (String part : body.split(Pattern.quote("--" + type.substring(i + 9).replace("\"", "")))) {
            int h = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(h < 0 ? "" : part.substring(0, h));
            if (!name.find()) {
                continue;
            }
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, h));
            String content = part.substring(h + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            parts.put(name.group(1), new Object[]{file.find() ? file.group(1) : null, content.getBytes(StandardCharsets.ISO_8859_1)});
        }
        return parts;
    }

    private static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
