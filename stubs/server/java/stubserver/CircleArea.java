/*
 * Stand-in for the app's backend (the replacement server), area F of server-api.md: circles and friends.
 * Collections: circles (seed; objtype/objid bind a circle to a course whose enrolment joining needs, maxcount
 * caps members), circlemembers (role 1 creator, 2 manager, 0 member), praises (userid, type, objid),
 * friendrequests (userid asks friendid; state 0 pending, 1 accepted, 2 refused), friends (one record a pair).
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CircleArea implements StubServer.Area {
    private StubServer s;

    @Override
    public void register(StubServer s) {
        this.s = s;
        s.on("/circleseservices/querylist.json", r -> {
            List<JsonObject> in = new ArrayList<JsonObject>();
            for (JsonElement e : s.list("circles")) {
                if (member(e.getAsJsonObject(), r.str("userid")) == null) in.add(e.getAsJsonObject());
            }
            in.sort(Comparator.comparingInt((JsonObject c) -> members(c).size()).reversed());
            return circles(in, r);
        });
        s.on("/circleseservices/searchcircle.json", r -> {
            String key = r.str("key");
            List<JsonObject> in = new ArrayList<JsonObject>();
            for (JsonElement e : s.list("circles")) {
                JsonObject c = e.getAsJsonObject();
                for (String k : new String[] {"name", "objname", "category", "desc"}) {
                    if (key != null && c.get(k).getAsString().toLowerCase().contains(key.toLowerCase())) {
                        in.add(c);
                        break;
                    }
                }
            }
            return circles(in, r);
        });
        s.on("/circleseservices/querymycircles.json", r -> {
            List<JsonObject> in = new ArrayList<JsonObject>();
            for (JsonObject m : s.where("circlemembers", "userid", r.need("userid"))) {
                in.add(s.first("circles", "circleid", m.get("circleid").getAsString()));
            }
            return circles(in, r);
        });
        s.on("/circleseservices/querycircleinfo.json", r -> {
            JsonObject out = new JsonObject();
            out.add("circleinfo", view(circle(r.need("circleid")), r.str("userid")));
            return out;
        });
        s.on("/circleseservices/checkauth.json", r -> {
            JsonObject out = new JsonObject();
            int state = auth(user(r.need("userid")), circle(r.need("circleid")));
            out.addProperty("authstate", state);
            out.addProperty("authstatedesc", AUTH[state]);
            return out;
        });
        s.on("/circleseservices/applyforcircle.json", this::join);
        s.on("/circleseservices/quitcircle.json", r -> {
            JsonObject c = circle(r.need("circleid"));
            JsonObject m = member(c, user(r.need("userid")).get("userid").getAsString());
            if (m == null) throw new StubServer.Fail("10000003", "你不在该圈子中");
            s.list("circlemembers").remove(m);
            c.addProperty("time", now());
            return null;
        });
        s.on("/circleseservices/addniceness.json", this::praise);
        s.on("/circleseservices/queryniceness.json", r -> {
            JsonObject out = new JsonObject();
            out.addProperty("optype", praised(r.str("userid"), r.need("type"), r.need("objid")) != null ? 1 : 2);
            out.addProperty("count", praises(r.need("type"), r.need("objid")));
            return out;
        });
        s.on("/circleseservices/queryfriendlist.json", r -> {
            JsonObject c = s.first("circles", "circleid", r.need("circleid"));
            List<JsonObject> users = new ArrayList<JsonObject>();
            for (JsonObject m : c == null ? new ArrayList<JsonObject>() : members(c)) {
                JsonObject u = s.first("users", "userid", m.get("userid").getAsString());
                if (u != null) users.add(AccountArea.view(u));
            }
            // No onlinecount: the members popup adds up the members' isonline onto the reply's count.
            JsonObject out = StubServer.page(new JsonObject(), "friends", users, r);
            out.addProperty("numbercount", users.size());
            return out;
        });
        s.on("/circleseservices/queryfriendinfoofcircle.json", r -> {
            JsonObject c = circle(r.need("circleid"));
            JsonObject m = member(c, r.need("friendid"));
            if (m == null) throw new StubServer.Fail("10000003", "该用户不在圈子中");
            JsonObject x = new JsonObject();
            x.add("userid", m.get("userid"));
            x.add("jointime", m.get("jointime"));
            x.add("circlenickname", m.get("circlenickname"));
            x.add("circleid", c.get("circleid"));
            x.addProperty("isCreator", m.get("role").getAsInt() == 1);
            x.addProperty("isManager", m.get("role").getAsInt() == 2);
            JsonObject out = new JsonObject();
            out.add("usercircleextrainfo", x);
            out.add("userinfo", AccountArea.view(user(m.get("userid").getAsString())));
            return out;
        });
        s.on("/circleseservices/applyforfriendship.json", this::apply);
        s.on("/circleseservices/queryfriendshiprequestlist.json", r -> {
            List<JsonObject> in = new ArrayList<JsonObject>();
            for (JsonObject q : s.where("friendrequests", "friendid", r.need("userid"))) {
                JsonObject u = s.first("users", "userid", q.get("userid").getAsString());
                JsonObject v = q.deepCopy();
                v.remove("friendid");
                v.addProperty("username", u == null ? "" : LiveArea.name(u));
                v.addProperty("iconurl", u == null ? "" : u.get("iconurl").getAsString());
                in.add(v);
            }
            in.sort(Comparator.comparingInt((JsonObject q) -> q.get("state").getAsInt() == 0 ? 0 : 1)
                    .thenComparing(Comparator.comparingLong((JsonObject q) -> q.get("createtime").getAsLong()).reversed()));
            return paged(StubServer.page(new JsonObject(), "friendshiprequestlist", in, r), r);
        });
        s.on("/circleseservices/operatefriendship.json", this::operate);
        s.on("/circleseservices/querymyfriends.json", r -> {
            String me = user(r.need("userid")).get("userid").getAsString();
            List<JsonObject> in = new ArrayList<JsonObject>();
            for (JsonElement e : s.list("friends")) {
                JsonObject f = e.getAsJsonObject();
                String other = f.get("userid").getAsString().equals(me) ? f.get("friendid").getAsString()
                        : f.get("friendid").getAsString().equals(me) ? f.get("userid").getAsString() : null;
                JsonObject u = other == null ? null : s.first("users", "userid", other);
                if (u != null) in.add(AccountArea.view(u));
            }
            return paged(StubServer.page(new JsonObject(), "friendlist", in, r), r);
        });
        s.on("/circleseservices/queryfriendinfo.json", r -> {
            JsonObject out = new JsonObject();
            out.add("userinfo", AccountArea.view(user(r.need("friendid"))));
            return out;
        });
    }

    static final String[] AUTH = {"", "可以加入", "请先报名该课程", "圈子人数已满", "已加入该圈子"};

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    private JsonObject user(String id) {
        JsonObject u = s.first("users", "userid", id);
        if (u == null) throw new StubServer.Fail("3000102", "用户不存在");
        return u;
    }

    private JsonObject circle(String id) {
        JsonObject c = s.first("circles", "circleid", id);
        if (c == null) throw new StubServer.Fail("10000003", "圈子不存在");
        return c;
    }

    private List<JsonObject> members(JsonObject c) {
        return s.where("circlemembers", "circleid", c.get("circleid").getAsString());
    }

    private JsonObject member(JsonObject c, String userid) {
        for (JsonObject m : members(c)) if (m.get("userid").getAsString().equals(userid)) return m;
        return null;
    }

    private JsonObject praised(String userid, String type, String objid) {
        for (JsonObject p : s.where("praises", "objid", objid)) {
            if (p.get("type").getAsString().equals(type) && p.get("userid").getAsString().equals(userid)) return p;
        }
        return null;
    }

    private int praises(String type, String objid) {
        int n = 0;
        for (JsonObject p : s.where("praises", "objid", objid)) if (p.get("type").getAsString().equals(type)) n++;
        return n;
    }

    /** The circle as the app's CircleInfo sees it, for the user (or none). */
    private JsonObject view(JsonObject c, String userid) {
        JsonObject v = c.deepCopy();
        for (String k : new String[] {"objtype", "objid", "maxcount"}) v.remove(k);
        String id = c.get("circleid").getAsString();
        v.addProperty("hit", praises("7", id));
        v.addProperty("isclickpraise", userid != null && praised(userid, "7", id) != null ? 1 : 2);
        v.addProperty("totalusercount", members(c).size());
        return v;
    }

    private JsonObject circles(List<JsonObject> in, StubServer.Req r) {
        List<JsonObject> views = new ArrayList<JsonObject>();
        for (JsonObject c : in) views.add(view(c, r.str("userid")));
        return paged(StubServer.page(new JsonObject(), "circleinfolist", views, r), r);
    }

    private static JsonObject paged(JsonObject out, StubServer.Req r) {
        out.addProperty("pageno", Math.max(1, r.num("pageno", 1)));
        out.addProperty("shownum", r.num("shownum", 0));
        return out;
    }

    private int auth(JsonObject u, JsonObject c) {
        String userid = u.get("userid").getAsString();
        if (member(c, userid) != null) return 4;
        if (c.has("objtype") && !LiveArea.has(s, "enrolments", userid, c.get("objtype").getAsInt(),
                c.get("objid").getAsString())) return 2;
        return c.has("maxcount") && members(c).size() >= c.get("maxcount").getAsInt() ? 3 : 1;
    }

    private JsonObject join(StubServer.Req r) {
        JsonObject u = user(r.need("userid")), c = circle(r.need("circleid"));
        int state = auth(u, c);
        if (state == 2 || state == 3) throw new StubServer.Fail("4000001", AUTH[state]);
        if (state == 1) {
            JsonObject m = new JsonObject();
            m.add("circleid", c.get("circleid"));
            m.add("userid", u.get("userid"));
            m.addProperty("jointime", System.currentTimeMillis());
            m.addProperty("circlenickname", LiveArea.name(u));
            m.addProperty("role", 0);
            s.list("circlemembers").add(m);
            c.addProperty("time", now());
        }
        return null;
    }

    private JsonObject praise(StubServer.Req r) {
        if (r.num("userid", 0) <= 0) throw new StubServer.Fail("10000001", "请先登录");
        String userid = user(r.need("userid")).get("userid").getAsString(), type = r.need("type"), objid = r.need("objid");
        if ("7".equals(type)) circle(objid);
        JsonObject p = praised(userid, type, objid);
        int optype = r.num("optype", 1);
        if (optype == 1 && p == null) {
            p = new JsonObject();
            p.addProperty("userid", Integer.parseInt(userid));
            p.addProperty("type", Integer.parseInt(type));
            p.addProperty("objid", objid);
            s.list("praises").add(p);
        } else if (optype == 2 && p != null) {
            s.list("praises").remove(p);
        } else if (optype != 1 && optype != 2) {
            throw new StubServer.Fail("10000001", "参数optype错误");
        }
        JsonObject out = new JsonObject();
        out.addProperty("count", praises(type, objid));
        return out;
    }

    private JsonObject friendship(String a, String b) {
        for (JsonElement e : s.list("friends")) {
            JsonObject f = e.getAsJsonObject();
            String x = f.get("userid").getAsString(), y = f.get("friendid").getAsString();
            if (x.equals(a) && y.equals(b) || x.equals(b) && y.equals(a)) return f;
        }
        return null;
    }

    private JsonObject request(String from, String to) {
        for (JsonObject q : s.where("friendrequests", "userid", from)) {
            if (q.get("friendid").getAsString().equals(to) && q.get("state").getAsInt() == 0) return q;
        }
        return null;
    }

    private JsonObject apply(StubServer.Req r) {
        JsonObject u = user(r.need("userid")), f = user(r.need("friendid"));
        String a = u.get("userid").getAsString(), b = f.get("userid").getAsString();
        if (a.equals(b)) throw new StubServer.Fail("10000001", "不能添加自己为好友");
        if (friendship(a, b) != null) throw new StubServer.Fail("4000001", "你们已经是好友了");
        JsonObject q = request(a, b);
        if (q == null) {
            q = new JsonObject();
            q.add("userid", u.get("userid"));
            q.add("friendid", f.get("userid"));
            q.addProperty("state", 0);
            s.list("friendrequests").add(q);
        }
        q.addProperty("msg", r.str("msg") == null ? "" : r.str("msg"));
        q.addProperty("from", r.num("from", 0));
        q.addProperty("createtime", System.currentTimeMillis());
        return null;
    }

    /** optype 1 accepts and 2 refuses the pending request of friendid (optrole 1), 3 ends the friendship (optrole 2). */
    private JsonObject operate(StubServer.Req r) {
        String me = user(r.need("userid")).get("userid").getAsString();
        String other = user(r.need("friendid")).get("userid").getAsString();
        int optype = r.num("optype", 0);
        if (optype == 1 || optype == 2) {
            JsonObject q = request(other, me);
            if (q == null) throw new StubServer.Fail("10000003", "没有待处理的好友申请");
            q.addProperty("state", optype);
            if (optype == 1 && friendship(me, other) == null) {
                JsonObject f = new JsonObject();
                f.add("userid", q.get("userid"));
                f.add("friendid", q.get("friendid"));
                f.addProperty("time", System.currentTimeMillis());
                s.list("friends").add(f);
            }
        } else if (optype == 3) {
            JsonObject f = friendship(me, other);
            if (f == null) throw new StubServer.Fail("10000003", "你们还不是好友");
            s.list("friends").remove(f);
        } else {
            throw new StubServer.Fail("10000001", "参数optype错误");
        }
        return null;
    }
}
