/*
 * Stand-in for the app's backend (the replacement server), area A of server-api.md: user and account.
 * Collections: users (seed; password kept as sent), smscodes (phone -> last code issued, with expiry),
 * phonesteps (user ids that passed step 1 of a phone change), feedback, addresses.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Serves the account endpoints through the handlers that register(StubServer) binds to request
 * paths. Each handler reads the request through Req and works on the JsonObject collections kept
 * by the StubServer. It either returns the JSON reply or throws StubServer.Fail with an error code
 * and message. register must run first, since every handler reads the s field it sets. A code
 * issued by smsCode is checked by code() but removed only after the handler's other checks pass,
 * so a refused request leaves the code usable. A phone change takes two calls: step 1 stores a
 * phonesteps pass that step 2 needs.
 */
public class AccountArea implements StubServer.Area {
    /**
     * 10 × 60 × 1000 = 600000 ms, the lifetime of both SMS codes and step-1 phone-change passes.
     */
    static final long CODE_LIFE = 10 * 60 * 1000L;
    private final Random random = new Random();
    private StubServer s;

    @Override
    public void register(StubServer s) {
        this.s = s;
        s.on("/userservices/login.json", this::login);
        // this::register picks the private register(Req) overload, because the handler type takes
        // a Req, not a StubServer.
        s.on("/userservices/registerwithsms.json", this::register);
        s.on("/userservices/getsmsverifycode.json", this::smsCode);
        s.on("/userservices/checkuser.json", r -> {
            JsonObject out = new JsonObject();
            // 1 means the phone is already registered, 2 means it is free.
            out.addProperty("status", byPhone(r.need("phone")) != null ? 1 : 2);
            return out;
        });
        s.on("/userservices/changepwd.json", this::changePassword);
        s.on("/userservices/resetpwdwithsms.json", this::resetPassword);
        s.on("/userservices/resetphonewithsms.json", this::changePhone);
        s.on("/userservices/userinfo.json", r -> view(user(r.need("userid"))));
        s.on("/userservices/feedback.json", this::feedback);
        s.on("/userservice/addresses.json", this::addresses);
        s.on("/userservice/makeaddress.json", this::makeAddress);
    }

    private JsonObject byPhone(String phone) {
        return s.first("users", "phone", phone);
    }

    private JsonObject user(String userid) {
        JsonObject u = s.first("users", "userid", userid);
        if (u == null) throw new StubServer.Fail("3000102", "用户不存在");
        return u;
    }

    /** The user as the app's UserInfo sees it: everything but the password. */
    static JsonObject view(JsonObject u) {
        // The reply is a deep copy, so removing the password leaves the stored user intact.
        JsonObject v = u.deepCopy();
        v.remove("password");
        return v;
    }

    private JsonObject login(StubServer.Req r) {
        JsonObject u = byPhone(r.need("phone"));
        // An unknown phone and a wrong password give the same error.
        if (u == null || !u.get("password").getAsString().equals(r.str("password"))) {
            throw new StubServer.Fail("2000101", "手机号或密码错误");
        }
        return view(u);
    }

    private JsonObject smsCode(StubServer.Req r) {
        String phone = r.need("phone");
        // The phone must be 1 followed by ten digits, 11 in all; for example 13800000000 passes.
        if (!phone.matches("1\\d{10}")) throw new StubServer.Fail("10000001", "手机号码格式不正确");
        // Only the newest code per phone is kept, so a new request invalidates the earlier code.
        s.list("smscodes").remove(s.first("smscodes", "phone", phone));
        JsonObject c = new JsonObject();
        c.addProperty("phone", phone);
        c.addProperty("type", r.num("type", 0));
        // The code is padded to six digits; for example 4271 becomes "004271".
        c.addProperty("code", String.format("%06d", random.nextInt(1000000)));
        c.addProperty("expires", System.currentTimeMillis() + CODE_LIFE);
        s.list("smscodes").add(c);
        JsonObject out = new JsonObject();
        // The code is returned in the reply, since no SMS is sent.
        out.addProperty("smsverifycode", c.get("code").getAsString());
        return out;
    }

    /** Checks that code is the unexpired last code issued for phone; the caller consumes it on success. */
    private JsonObject code(String phone, String code) {
        JsonObject c = phone == null ? null : s.first("smscodes", "phone", phone);
        if (c == null || !c.get("code").getAsString().equals(code)
                || c.get("expires").getAsLong() < System.currentTimeMillis()) {
            throw new StubServer.Fail("3000101", "验证码错误或已过期");
        }
        return c;
    }

    private JsonObject register(StubServer.Req r) {
        String phone = r.need("phone"), password = r.need("password");
        // The code is checked before the duplicate-phone test but consumed after it, so a refused
        // registration keeps the code.
        JsonObject code = code(phone, r.str("smsverifycode"));
        if (byPhone(phone) != null) throw new StubServer.Fail("3000100", "该手机号已注册");
        s.list("smscodes").remove(code);
        JsonObject u = new JsonObject();
        u.addProperty("userid", s.nextId("users", "userid"));
        // The username starts out equal to the phone, which lets changePhone carry it over to a
        // new number.
        u.addProperty("username", phone);
        u.addProperty("nickname", "");
        u.addProperty("iconurl", "");
        u.addProperty("phone", phone);
        u.addProperty("sex", 0);
        u.addProperty("city", "");
        u.addProperty("points", 0);
        u.addProperty("feetype", 0);
        u.addProperty("isonline", false);
        u.addProperty("usertype", r.num("usertype", 1));
        u.addProperty("password", password);
        s.list("users").add(u);
        JsonObject out = new JsonObject();
        out.add("userid", u.get("userid"));
        out.add("username", u.get("username"));
        return out;
    }

    private JsonObject changePassword(StubServer.Req r) {
        // This uses first rather than user(), so an unknown userid gets the same 2000101 error as
        // a wrong password.
        JsonObject u = s.first("users", "userid", r.need("userid"));
        if (u == null || !u.get("password").getAsString().equals(r.str("password"))) {
            throw new StubServer.Fail("2000101", "原密码错误");
        }
        u.addProperty("password", r.need("newpwd"));
        JsonObject out = new JsonObject();
        out.addProperty("desc", "密码修改成功");
        return out;
    }

    private JsonObject resetPassword(StubServer.Req r) {
        String phone = r.need("phone"), newpwd = r.need("newpwd");
        JsonObject code = code(phone, r.str("smsverifycode"));
        // The code is checked before the user lookup, so a wrong code wins over an unknown phone.
        JsonObject u = byPhone(phone);
        if (u == null) throw new StubServer.Fail("3000102", "用户不存在");
        s.list("smscodes").remove(code);
        u.addProperty("password", newpwd);
        return view(u);
    }

    /**
     * Step 1 checks the password and the code sent to the current phone; step 2 binds newphone, which is
     * also the new username where the username was the phone.
     */
    private JsonObject changePhone(StubServer.Req r) {
        JsonObject u = user(r.need("userid"));
        JsonObject out = new JsonObject();
        // A missing step defaults to 0 and falls through to the step error.
        int step = r.num("step", 0);
        long now = System.currentTimeMillis();
        if (step == 1) {
            if (!u.get("password").getAsString().equals(r.str("pwd"))) {
                throw new StubServer.Fail("2000101", "密码错误");
            }
            // The code must have been requested for the current phone; it is consumed here, on
            // success only.
            s.list("smscodes").remove(code(u.get("phone").getAsString(), r.str("smsverifycode")));
            // Any earlier pass is dropped, so each user holds at most one.
            s.list("phonesteps").remove(s.first("phonesteps", "userid", u.get("userid").getAsString()));
            JsonObject passed = new JsonObject();
            passed.add("userid", u.get("userid"));
            passed.addProperty("expires", now + CODE_LIFE);
            s.list("phonesteps").add(passed);
            out.addProperty("desc", "原手机号验证成功");
        } else if (step == 2) {
            JsonObject passed = s.first("phonesteps", "userid", u.get("userid").getAsString());
            // A missing pass, or one more than CODE_LIFE old, sends the user back to step 1.
            if (passed == null || passed.get("expires").getAsLong() < now) {
                throw new StubServer.Fail("3000101", "请先验证原手机号");
            }
            String phone = r.need("newphone");
            // The new phone needs its own code, requested through getsmsverifycode for newphone.
            JsonObject code = code(phone, r.str("newsmsverifycode"));
            if (byPhone(phone) != null) throw new StubServer.Fail("3000100", "该手机号已注册");
            s.list("smscodes").remove(code);
            // The pass is used up, so a further change must repeat step 1.
            s.list("phonesteps").remove(passed);
            // The check compares JSON values: for example, username and phone both "13800000000"
            // both become the new number, while any other username stays as it was.
            if (u.get("username").equals(u.get("phone"))) u.addProperty("username", phone);
            u.addProperty("phone", phone);
            out.addProperty("desc", "手机号修改成功");
        } else {
            throw new StubServer.Fail("10000001", "参数step错误");
        }
        out.addProperty("status", 2);
        return out;
    }

    private JsonObject feedback(StubServer.Req r) {
        JsonObject f = new JsonObject();
        // A missing userid is stored as 0.
        f.addProperty("userid", r.num("userid", 0));
        f.addProperty("content", r.need("content"));
        f.addProperty("contact_way", r.str("contact_way"));
        f.addProperty("creattime", r.str("creattime"));
        f.addProperty("received", System.currentTimeMillis());
        s.list("feedback").add(f);
        return null;
    }

    private JsonObject addresses(StubServer.Req r) {
        List<JsonObject> mine = new ArrayList<JsonObject>();
        for (JsonObject a : s.where("addresses", "userid", r.need("userid"))) {
            // The default address moves to the front and the rest keep their stored order; for
            // example [A, B(default), C] becomes [B, A, C].
            if (a.get("isdefault").getAsInt() == 1) mine.add(0, a); else mine.add(a);
        }
        return StubServer.page(new JsonObject(), "addresslist", mine, r);
    }

    private JsonObject makeAddress(StubServer.Req r) {
        JsonObject u = user(r.need("userid"));
        String[] keys = {"name", "phone", "address", "zipcode"};
        String[] values = {r.need("name"), r.need("phone"), r.need("address"), r.str("zipcode")};
        // An addressid above 0 edits an existing address; 0 or a missing value creates a new one.
        int id = r.num("addressid", 0);
        JsonObject a = null;
        if (id > 0) {
            for (JsonObject x : s.where("addresses", "addressid", String.valueOf(id))) {
                // Only an address owned by the caller matches, so another user's id gives
                // 10000003.
                if (x.get("userid").equals(u.get("userid"))) a = x;
            }
            if (a == null) throw new StubServer.Fail("10000003", "地址不存在");
        } else {
            a = new JsonObject();
            a.addProperty("addressid", s.nextId("addresses", "addressid"));
            a.add("userid", u.get("userid"));
            // A user's first address becomes the default.
            a.addProperty("isdefault", s.where("addresses", "userid", u.get("userid").getAsString()).isEmpty() ? 1 : 0);
        }
        // An edit overwrites all four fields; a missing zipcode is written as r.str returns it.
        for (int i = 0; i < keys.length; i++) a.addProperty(keys[i], values[i]);
        // An edited address is changed in place, so only a new one is appended.
        if (id <= 0) s.list("addresses").add(a);
        JsonObject out = new JsonObject();
        out.addProperty("commitOk", true);
        return out;
    }
}
