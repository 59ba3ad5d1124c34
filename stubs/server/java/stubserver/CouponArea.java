/*
 * Stand-in for the app's backend (the replacement server), area H of server-api.md: coupons, shake prizes, pay.
 * Collections: couponcategories (seed; parentid 0 = top), merchants, coupons (stock, city "" = everywhere,
 * starttime/endtime "yyyy-MM-dd"), couponitems, prizes (pool with weights), shake (one record: perday,
 * missweight), shakes (userid, day), wonprizes, addresses (shared with AccountArea), orders.
 * Orders are stored unpaid and never become paid: payparam and wxpreorder answer the stored order's pay
 * parameters (state 1, unpaid).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class CouponArea implements StubServer.Area {
    static final String SIGN_SALT = "YOUR_SIGN_SALT";
    private final Random random = new Random();
    private StubServer s;

    @Override
    public void register(StubServer s) {
        this.s = s;
        s.on("/foundservice/couponcategories.json", this::categories);
        s.on("/foundservice/coupons.json", r -> {
            int cat = r.num("couponcategoryid", 0);
            List<JsonObject> in = new ArrayList<JsonObject>();
            for (JsonElement e : s.list("coupons")) {
                JsonObject c = e.getAsJsonObject();
                int cc = c.get("categoryid").getAsInt();
                if ((cat <= 0 || cc == cat || parent(cc) == cat) && inCity(c, r.str("cityid")) && !ended(c)) {
                    in.add(coupon(c));
                }
            }
            return StubServer.page(new JsonObject(), "couponlist", in, r);
        });
        s.on("/foundservice/receivecoupon.json", this::receive);
        s.on("/foundservice/mycouponitems.json", r -> {
            int status = r.num("status", 0);
            List<JsonObject> in = new ArrayList<JsonObject>();
            for (JsonObject i : s.where("couponitems", "userid", r.need("userid"))) {
                JsonObject v = item(i);
                boolean usable = !v.get("used").getAsBoolean() && !v.get("expired").getAsBoolean();
                if (status == 0 || status == 1 && usable || status == 2 && !usable) in.add(0, v);
            }
            return StubServer.page(new JsonObject(), "couponitemlist", in, r);
        });
        s.on("/foundservice/deletecouponitem.json", r -> {
            JsonObject i = s.first("couponitems", "couponitemid", r.need("couponitemid"));
            if (i == null || !i.get("userid").getAsString().equals(r.need("userid"))) {
                throw new StubServer.Fail("10000003", "优惠券不存在");
            }
            s.list("couponitems").remove(i);
            return null;
        });
        s.on("/foundservice/shake.json", this::shake);
        s.on("/foundservice/shakeremainder.json", r -> {
            int left = left(r.need("userid"));
            JsonObject out = new JsonObject();
            out.addProperty("remindercount", left);
            out.addProperty("message", "您今天还有" + left + "次机会");
            return out;
        });
        s.on("/foundservice/receiveprize.json", this::receivePrize);
        s.on("/foundservice/receivedprizes.json", r -> {
            List<JsonObject> in = new ArrayList<JsonObject>();
            for (JsonObject w : s.where("wonprizes", "userid", String.valueOf(r.num("userid", 0)))) {
                if (w.get("received").getAsBoolean()) in.add(prize(w));
            }
            in.sort(Comparator.comparingLong((JsonObject p) -> p.get("receivetime").getAsLong()).reversed());
            return StubServer.page(new JsonObject(), "prizelist", in, r);
        });
        s.on("/payservices/preorder.json", this::preorder);
        s.on("/payservices/payparam.json", r -> {
            JsonObject o = order(r), out = new JsonObject();
            String serial = o.get("orderserial").getAsString();
            long now = System.currentTimeMillis();
            out.addProperty("payinfo", "out_trade_no=\"" + serial + "\"&total_fee=\"" + o.get("totalmoney").getAsString() + "\"");
            out.addProperty("orderserial", serial);
            out.add("ordertime", o.get("ordertime"));
            out.add("state", o.get("state"));
            out.addProperty("time", now);
            out.addProperty("sign", sha1(serial + o.get("ordertime").getAsString() + o.get("state").getAsString() + now));
            return out;
        });
        s.on("/payservices/wxpreorder.json", r -> {
            JsonObject o = order(r), out = new JsonObject(), pay = new JsonObject();
            String serial = o.get("orderserial").getAsString();
            long now = System.currentTimeMillis();
            pay.addProperty("appid", "YOUR_WECHAT_APP_ID");
            pay.addProperty("partnerid", "YOUR_WECHAT_PARTNER_ID");
            pay.addProperty("prepay_id", "wx" + serial);
            pay.addProperty("noncestr", sha1(serial).substring(0, 32));
            pay.addProperty("timestamp", String.valueOf(now / 1000));
            pay.addProperty("package", "Sign=WXPay");
            out.add("payinfo", pay);
            out.addProperty("orderserial", serial);
            out.addProperty("time", now);
            out.addProperty("sign", sha1(serial + now));
            return out;
        });
    }

    static String sha1(String content) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-1").digest((content + SIGN_SALT).getBytes(StubServer.UTF8));
            return String.format("%040x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    private int parent(int categoryid) {
        JsonObject c = s.first("couponcategories", "categoryid", String.valueOf(categoryid));
        return c == null ? 0 : c.get("parentid").getAsInt();
    }

    private static boolean inCity(JsonObject c, String city) {
        String cc = c.get("city").getAsString();
        return cc.isEmpty() || city == null || city.contains(cc) || cc.contains(city);
    }

    private static boolean ended(JsonObject c) {
        return c.get("endtime").getAsString().compareTo(today()) < 0;
    }

    /** The coupon as the app's Coupons sees it: receivingcount items issued, remainingcount stock left. */
    private JsonObject coupon(JsonObject c) {
        JsonObject v = c.deepCopy();
        for (String k : new String[] {"categoryid", "merchantid", "city", "stock"}) v.remove(k);
        int issued = s.where("couponitems", "couponid", c.get("couponid").getAsString()).size();
        v.addProperty("receivingcount", issued);
        v.addProperty("remainingcount", Math.max(0, c.get("stock").getAsInt() - issued));
        return v;
    }

    private JsonObject item(JsonObject i) {
        JsonObject c = s.first("coupons", "couponid", i.get("couponid").getAsString()), v = new JsonObject();
        v.add("couponitemid", i.get("couponitemid"));
        v.add("couponcode", i.get("couponcode"));
        v.add("used", i.get("used"));
        v.addProperty("expired", ended(c));
        v.add("consumetime", i.get("consumetime"));
        v.add("merchant", s.first("merchants", "merchantid", c.get("merchantid").getAsString()).deepCopy());
        v.add("coupon", coupon(c));
        return v;
    }

    /** Top categories with their children; isleaf marks a category that has children (the app's convention). */
    private JsonObject categories(StubServer.Req r) {
        JsonArray list = new JsonArray();
        for (JsonObject top : s.where("couponcategories", "parentid", "0")) {
            JsonArray kids = new JsonArray();
            for (JsonObject k : s.where("couponcategories", "parentid", top.get("categoryid").getAsString())) {
                if (hasCoupons(k.get("categoryid").getAsInt(), r.str("cityid"))) kids.add(category(k, false));
            }
            if (kids.size() == 0 && !hasCoupons(top.get("categoryid").getAsInt(), r.str("cityid"))) continue;
            JsonObject v = category(top, kids.size() > 0);
            v.add("couponcategorylist", kids);
            list.add(v);
        }
        JsonObject out = new JsonObject();
        out.add("couponcategorylist", list);
        return out;
    }

    private static JsonObject category(JsonObject c, boolean leaf) {
        JsonObject v = c.deepCopy();
        v.remove("parentid");
        v.addProperty("isleaf", leaf);
        return v;
    }

    private boolean hasCoupons(int categoryid, String city) {
        for (JsonObject c : s.where("coupons", "categoryid", String.valueOf(categoryid))) {
            if (inCity(c, city) && !ended(c)) return true;
        }
        return false;
    }

    private JsonObject receive(StubServer.Req r) {
        JsonObject c = s.first("coupons", "couponid", r.need("couponid"));
        if (c == null) throw new StubServer.Fail("10000003", "优惠券不存在");
        JsonObject u = s.first("users", "userid", r.need("userid"));
        if (u == null) throw new StubServer.Fail("3000102", "用户不存在");
        JsonObject out = new JsonObject();
        boolean held = false;
        for (JsonObject i : s.where("couponitems", "userid", u.get("userid").getAsString())) {
            held |= i.get("couponid").equals(c.get("couponid"));
        }
        out.addProperty("received", !held && !ended(c) && coupon(c).get("remainingcount").getAsInt() > 0);
        out.addProperty("morereceived", held);
        if (held) out.addProperty("desc", "您已领取过该优惠券");
        else if (ended(c)) out.addProperty("desc", "优惠券活动已结束");
        else if (!out.get("received").getAsBoolean()) out.addProperty("desc", "优惠券已领完");
        if (out.get("received").getAsBoolean()) {
            JsonObject i = new JsonObject();
            int id = s.nextId("couponitems", "couponitemid");
            i.addProperty("couponitemid", id);
            i.add("couponid", c.get("couponid"));
            i.add("userid", u.get("userid"));
            i.addProperty("couponcode", String.format("%04d%06d", c.get("couponid").getAsInt(), id));
            i.addProperty("used", false);
            s.list("couponitems").add(i);
        }
        return out;
    }

    private int left(String userid) {
        int used = 0;
        for (JsonObject x : s.where("shakes", "userid", userid)) if (x.get("day").getAsString().equals(today())) used++;
        return Math.max(0, s.one("shake").get("perday").getAsInt() - used);
    }

    private JsonObject prize(JsonObject w) {
        JsonObject v = s.first("prizes", "prizeid", w.get("prizeid").getAsString()).deepCopy();
        v.remove("weight");
        v.add("received", w.get("received"));
        v.addProperty("receivetime", w.has("receivetime") ? w.get("receivetime").getAsLong() : 0L);
        return v;
    }

    /** Draws from the prize pool by weight, with the pool's missweight for drawing nothing. */
    private JsonObject shake(StubServer.Req r) {
        JsonObject u = s.first("users", "userid", r.need("userid"));
        if (u == null) throw new StubServer.Fail("3000102", "用户不存在");
        String userid = u.get("userid").getAsString();
        if (left(userid) <= 0) throw new StubServer.Fail("10000002", "今天的机会已用完");
        JsonObject x = new JsonObject();
        x.add("userid", u.get("userid"));
        x.addProperty("day", today());
        s.list("shakes").add(x);
        int total = s.one("shake").get("missweight").getAsInt();
        for (JsonElement e : s.list("prizes")) total += e.getAsJsonObject().get("weight").getAsInt();
        int pick = random.nextInt(Math.max(1, total));
        JsonObject out = new JsonObject();
        out.addProperty("shaked", true);
        for (JsonElement e : s.list("prizes")) {
            JsonObject p = e.getAsJsonObject();
            pick -= p.get("weight").getAsInt();
            if (pick < 0) {
                JsonObject w = new JsonObject();
                w.addProperty("winid", s.nextId("wonprizes", "winid"));
                w.add("prizeid", p.get("prizeid"));
                w.add("userid", u.get("userid"));
                w.addProperty("received", false);
                w.addProperty("wontime", System.currentTimeMillis());
                s.list("wonprizes").add(w);
                out.add("prize", prize(w));
                break;
            }
        }
        out.addProperty("remaindercount", left(userid));
        return out;
    }

    /** Marks the user's oldest unreceived win of prize cid received; a goods prize (type 1) needs an address. */
    private JsonObject receivePrize(StubServer.Req r) {
        String userid = r.need("userid"), cid = r.need("cid");
        JsonObject w = null;
        for (JsonObject x : s.where("wonprizes", "userid", userid)) {
            if (w == null && x.get("prizeid").getAsString().equals(cid) && !x.get("received").getAsBoolean()) w = x;
        }
        if (w == null) throw new StubServer.Fail("10000003", "没有待领取的该奖品");
        if (s.first("prizes", "prizeid", cid).get("type").getAsInt() == 1) {
            JsonObject a = address(r, userid);
            w.add("addressid", a.get("addressid"));
        }
        w.addProperty("received", true);
        w.addProperty("receivetime", System.currentTimeMillis());
        return null;
    }

    private JsonObject address(StubServer.Req r, String userid) {
        JsonObject a = null;
        int id = r.num("addressid", 0);
        List<JsonObject> mine = s.where("addresses", "userid", userid);
        if (id <= 0) {
            // The user's stored address with these fields (ReceiverAddressACT stores it before the claim) is used.
            JsonObject entered = new JsonObject();
            for (String k : new String[] {"name", "phone", "address", "zipcode"}) entered.addProperty(k, r.str(k));
            for (JsonObject x : mine) {
                boolean same = true;
                for (String k : entered.keySet()) same &= entered.get(k).equals(x.get(k));
                if (same) id = x.get("addressid").getAsInt();
            }
        }
        if (id > 0) {
            for (JsonObject x : mine) if (x.get("addressid").getAsInt() == id) a = x;
            if (a == null) throw new StubServer.Fail("10000003", "地址不存在");
        } else {
            a = new JsonObject();
            a.addProperty("addressid", s.nextId("addresses", "addressid"));
            a.addProperty("userid", Integer.parseInt(userid));
            a.addProperty("name", r.need("name"));
            a.addProperty("phone", r.need("phone"));
            a.addProperty("address", r.need("address"));
            a.addProperty("zipcode", r.str("zipcode"));
            a.addProperty("isdefault", mine.isEmpty() ? 1 : 0);
            s.list("addresses").add(a);
        }
        if (r.num("isdefault", 0) == 1) {
            for (JsonObject x : mine) x.addProperty("isdefault", 0);
            a.addProperty("isdefault", 1);
        }
        return a;
    }

    /** The priced object of the order: type 1 course, 2 live course, 4 courseware. */
    private JsonObject goods(int type, String nid) {
        JsonObject g = type == 1 ? s.first("courses", "courseid", nid) : type == 2 ? s.first("onlinecourses", "courseid", nid)
                : type == 4 ? s.first("coursewares", "courseid", nid) : null;
        if (g == null) throw new StubServer.Fail("10000003", "商品不存在");
        boolean free = g.get("price").getAsDouble() <= 0 || type == 1 && g.get("free").getAsInt() != 2
                || type == 4 && g.get("free").getAsInt() == 1;
        if (free) throw new StubServer.Fail("4000001", "免费内容无需购买");
        return g;
    }

    /** The stored order orderserial of the user userid. */
    private JsonObject order(StubServer.Req r) {
        JsonObject o = s.first("orders", "orderserial", r.need("orderserial"));
        if (o == null || !o.get("userid").getAsString().equals(r.need("userid"))) {
            throw new StubServer.Fail("10000003", "订单不存在");
        }
        return o;
    }

    private JsonObject preorder(StubServer.Req r) {
        String userid = r.need("userid"), nid = r.need("nid"), paytype = r.need("paytype"), time = r.need("time");
        String money = r.need("totalmoney");
        int type = r.num("type", 0);
        if (s.first("users", "userid", userid) == null) throw new StubServer.Fail("3000102", "用户不存在");
        JsonObject g = goods(type, nid);
        if (!(nid + paytype + time + money + type + userid).equals(r.str("sign"))) {
            throw new StubServer.Fail("10000001", "签名错误");
        }
        double total;
        try {
            total = Double.parseDouble(money);
        } catch (NumberFormatException e) {
            throw new StubServer.Fail("10000001", "参数totalmoney不是数字");
        }
        if (Math.abs(total - g.get("price").getAsDouble()) > 0.001) throw new StubServer.Fail("10000001", "订单金额不符");
        long now = System.currentTimeMillis();
        JsonObject o = new JsonObject();
        o.addProperty("orderserial", new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date(now))
                + String.format("%04d", s.list("orders").size() + 1));
        o.addProperty("userid", Integer.parseInt(userid));
        o.addProperty("type", type);
        o.addProperty("nid", nid);
        o.addProperty("paytype", paytype);
        o.addProperty("totalmoney", total);
        o.addProperty("ordertime", now);
        o.addProperty("state", 1);
        s.list("orders").add(o);
        JsonObject out = new JsonObject();
        out.add("orderserial", o.get("orderserial"));
        out.addProperty("ordertime", now);
        out.addProperty("sign", sha1(o.get("orderserial").getAsString() + now));
        return out;
    }
}
