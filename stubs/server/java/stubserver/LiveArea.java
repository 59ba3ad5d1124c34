/*
 * Stand-in for the app's backend (the replacement server), area E of server-api.md: online/live courses.
 * Collections: liveclassifies (seed), onlinecourses (seed; startmin/endmin are minutes from server start and
 * become starttime/endtime in ms, state follows the clock), livecomments, enrolments (type 2 = live sign-up),
 * favourites (read; written by favourite.json).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Serves the live-course paths from the in-memory store. register first turns each stored course's
 * startmin/endmin minute offsets into absolute starttime/endtime milliseconds, then binds the
 * paths. state() reads the clock on each call: 1 before starttime, 2 until endtime, 3 after.
 * Handlers find a course through course(), which throws Fail for an unknown id, and shape it with
 * view(), a deep copy that drops classifyid, teacherid and coursedir and adds the teacher's
 * username, category name, state and favourite flag. detail, sign and comment change stored
 * records in place: hit, ordernum, enrolments and livecomments.
 */
public class LiveArea implements StubServer.Area {
    private StubServer s;

    @Override
    public void register(StubServer s) {
        this.s = s;
        long now = System.currentTimeMillis();
        for (JsonElement e : s.list("onlinecourses")) {
            JsonObject c = e.getAsJsonObject();
            if (c.has("startmin")) c.addProperty("starttime", now + c.remove("startmin").getAsLong() * 60000L);
            if (c.has("endmin")) c.addProperty("endtime", now + c.remove("endmin").getAsLong() * 60000L);
        }
        s.on("/onlineservices/liveclassifylist.json", this::classifies);
        s.on("/onlineservices/livehome.json", this::home);
        s.on("/onlineservices/querybyclassifyid.json", this::byClassify);
        s.on("/onlineservices/querycourse.json", this::detail);
        s.on("/onlineservices/livesign.json", this::sign);
        s.on("/onlineservices/livecomments.json", this::comments);
        s.on("/onlineservices/livecomment.json", this::comment);
        s.on("/onlineservices/querycoursereleated.json", this::related);
        s.on("/baseservices/querycoursedir.json", r -> {
            JsonObject out = new JsonObject();
            JsonElement dirs = course(r.need("courseid")).get("coursedir");
            out.add("coursedirlist", dirs == null ? new JsonArray() : dirs.deepCopy());
            return out;
        });
    }

    static int state(JsonObject c) {
        long now = System.currentTimeMillis();
        return now < c.get("starttime").getAsLong() ? 1 : now < c.get("endtime").getAsLong() ? 2 : 3;
    }

    /** The name a user is shown by: the nickname, else the username. */
    static String name(JsonObject u) {
        String n = u.has("nickname") ? u.get("nickname").getAsString() : "";
        return n.isEmpty() ? u.get("username").getAsString() : n;
    }

    static boolean has(StubServer s, String name, String userid, int type, String nid) {
        if (userid == null) return false;
        for (JsonObject o : s.where(name, "userid", userid)) {
            if (o.get("type").getAsInt() == type && o.get("nid").getAsString().equals(nid)) return true;
        }
        return false;
    }

    /** The online course as the app's OnlineCourseInfo sees it. */
    static JsonObject view(StubServer s, JsonObject c, String userid) {
        JsonObject v = c.deepCopy();
        v.remove("classifyid");
        v.remove("teacherid");
        v.remove("coursedir");
        JsonObject t = s.first("users", "userid", c.get("teacherid").getAsString());
        JsonObject k = s.first("liveclassifies", "categoryid", c.get("classifyid").getAsString());
        v.addProperty("username", t == null ? "" : t.get("username").getAsString());
        v.addProperty("categoryname", k == null ? "" : k.get("categoryname").getAsString());
        v.addProperty("state", state(c));
        v.addProperty("favourite", has(s, "favourites", userid, 2, c.get("courseid").getAsString()));
        return v;
    }

    private JsonObject course(String id) {
        JsonObject c = s.first("onlinecourses", "courseid", id);
        if (c == null) throw new StubServer.Fail("10000003", "直播课程不存在");
        return c;
    }

    private List<JsonObject> views(List<JsonObject> courses, String userid) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject c : courses) out.add(view(s, c, userid));
        return out;
    }

    private List<JsonObject> all() {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonElement e : s.list("onlinecourses")) out.add(e.getAsJsonObject());
        return out;
    }

    private JsonObject classifies(StubServer.Req r) {
        JsonArray list = new JsonArray();
        for (JsonElement e : s.list("liveclassifies")) {
            JsonObject k = e.getAsJsonObject().deepCopy();
            k.addProperty("num", s.where("onlinecourses", "classifyid", k.get("categoryid").getAsString()).size());
            list.add(k);
        }
        JsonObject out = new JsonObject();
        out.add("classifylist", list);
        return out;
    }

    private JsonObject home(StubServer.Req r) {
        int state = r.num("state", 1);
        List<JsonObject> in = new ArrayList<JsonObject>();
        for (JsonObject c : all()) if (state(c) == state) in.add(c);
        Comparator<JsonObject> byStart = Comparator.comparingLong(c -> c.get("starttime").getAsLong());
        in.sort(state == 3 ? byStart.reversed() : byStart);
        JsonArray list = new JsonArray();
        for (JsonObject c : views(in.subList(0, Math.min(10, in.size())), r.str("userid"))) list.add(c);
        JsonObject rec = new JsonObject();
        rec.addProperty("state", state);
        rec.add("liveTelecastInfos", list);
        JsonArray recs = new JsonArray();
        recs.add(rec);
        JsonObject out = new JsonObject();
        out.add("recommendedlist", recs);
        return out;
    }

    private JsonObject byClassify(StubServer.Req r) {
        String classify = r.str("classifyid");
        int state = r.num("state", 0);
        int[] counts = new int[4];
        List<JsonObject> in = new ArrayList<JsonObject>();
        for (JsonObject c : classify == null ? all() : s.where("onlinecourses", "classifyid", classify)) {
            int st = state(c);
            counts[st]++;
            if (state == 0 || st == state) in.add(c);
        }
        in.sort(Comparator.comparingLong(c -> c.get("starttime").getAsLong()));
        JsonObject out = StubServer.page(new JsonObject(), "courselist", views(in, r.str("userid")), r);
        out.addProperty("pageno", Math.max(1, r.num("pageno", 1)));
        out.addProperty("shownum", r.num("shownum", 0));
        out.addProperty("countofforcast", counts[1]);
        out.addProperty("countofprocessing", counts[2]);
        out.addProperty("countofrec", counts[3]);
        return out;
    }

    private JsonObject detail(StubServer.Req r) {
        JsonObject c = course(r.need("courseid"));
        c.addProperty("hit", c.get("hit").getAsInt() + 1);
        String userid = r.str("userid"), id = c.get("courseid").getAsString();
        JsonObject out = new JsonObject();
        out.addProperty("isfavourited", has(s, "favourites", userid, 2, id));
        out.addProperty("isordered", has(s, "enrolments", userid, 2, id));
        out.add("onlinecourseinfo", view(s, c, userid));
        return out;
    }

    private JsonObject sign(StubServer.Req r) {
        JsonObject c = course(r.need("courseid"));
        String userid = r.need("userid"), id = c.get("courseid").getAsString();
        if (s.first("users", "userid", userid) == null) throw new StubServer.Fail("3000102", "用户不存在");
        if (c.get("price").getAsDouble() > 0) throw new StubServer.Fail("4000001", "该课程需要购买");
        if (!has(s, "enrolments", userid, 2, id)) {
            JsonObject e = new JsonObject();
            e.addProperty("userid", Integer.parseInt(userid));
            e.addProperty("type", 2);
            e.addProperty("nid", c.get("courseid").getAsInt());
            e.addProperty("time", System.currentTimeMillis());
            s.list("enrolments").add(e);
            c.addProperty("ordernum", c.get("ordernum").getAsInt() + 1);
        }
        return null;
    }

    private JsonObject comments(StubServer.Req r) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonObject m : s.where("livecomments", "courseid", course(r.need("courseid")).get("courseid").getAsString())) {
            JsonObject v = m.deepCopy();
            v.remove("courseid");
            JsonObject u = s.first("users", "userid", m.get("userid").getAsString());
            v.addProperty("username", u == null ? "匿名用户" : name(u));
            v.addProperty("iconurl", u == null ? "" : u.get("iconurl").getAsString());
            list.add(0, v);
        }
        list.sort(Comparator.comparingLong((JsonObject m) -> m.get("createtime").getAsLong()).reversed());
        return StubServer.page(new JsonObject(), "commentlist", list, r);
    }

    private JsonObject comment(StubServer.Req r) {
        JsonObject c = course(r.need("courseid"));
        JsonObject m = new JsonObject();
        m.add("courseid", c.get("courseid"));
        m.addProperty("userid", r.num("userid", 0));
        m.addProperty("score", r.num("score", 0));
        m.addProperty("content", r.need("content"));
        m.addProperty("createtime", System.currentTimeMillis());
        s.list("livecomments").add(m);
        return null;
    }

    private JsonObject related(StubServer.Req r) {
        JsonObject c = course(r.need("courseid"));
        List<JsonObject> in = new ArrayList<JsonObject>();
        for (JsonObject o : s.where("onlinecourses", "classifyid", c.get("classifyid").getAsString())) {
            if (o != c) in.add(o);
        }
        JsonObject out = StubServer.page(new JsonObject(), "coursedirlist", views(in, r.str("userid")), r);
        out.addProperty("pageno", Math.max(1, r.num("pageno", 1)));
        out.addProperty("shownum", r.num("shownum", 0));
        return out;
    }
}
