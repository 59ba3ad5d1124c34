/*
 * Stand-in for the app's backend (the replacement server), area C of server-api.md: teachers.
 * A teacher is a user with usertype 2; collection teachers (seed) holds each one's profile: categoryids, hit,
 * recommended and an iconurl shown while the user has none (created empty for a teacher without one).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class TeacherArea implements StubServer.Area {
    @Override
    public void register(final StubServer s) {
        s.on("/userservices/teacher.json", r -> {
            JsonObject u = s.first("users", "userid", r.need("userid"));
            if (u == null || u.get("usertype").getAsInt() != 2) throw new StubServer.Fail("10000003", "老师不存在");
            JsonObject p = profile(s, u);
            p.addProperty("hit", p.get("hit").getAsInt() + 1);
            return view(s, u);
        });
        s.on("/baseservices/teachers.json", r -> {
            List<JsonObject> in = inCategory(s, String.valueOf(r.num("categoryid", 0)));
            return StubServer.page(new JsonObject(), "userlist", views(s, in), r);
        });
        s.on("/baseservices/hotteachers.json", r -> {
            List<JsonObject> in = inCategory(s, String.valueOf(r.num("categoryid", 0)));
            JsonObject out = new JsonObject();
            out.add("userlist", CourseArea.array(views(s, CourseArea.top(in, 10, true))));
            return out;
        });
        s.on("/baseservices/recommendteachers.json", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject k : s.where("categories", "parentid", "0")) {
                List<JsonObject> in = inCategory(s, k.get("categoryid").getAsString());
                if (!in.isEmpty()) list.add(CourseArea.group(k, "userlist", views(s, CourseArea.top(in, 9, false))));
            }
            JsonObject out = new JsonObject();
            out.add("categorylist", list);
            return out;
        });
    }

    private static JsonObject profile(StubServer s, JsonObject user) {
        JsonObject p = s.first("teachers", "userid", user.get("userid").getAsString());
        if (p == null) {
            p = new JsonObject();
            p.add("userid", user.get("userid"));
            p.add("categoryids", new JsonArray());
            p.addProperty("hit", 0);
            s.list("teachers").add(p);
        }
        return p;
    }

    /** The profiles of all teachers. */
    static List<JsonObject> all(StubServer s) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject u : s.where("users", "usertype", "2")) out.add(profile(s, u));
        return out;
    }

    /** Teachers linked to the category or one of its descendants ("0" = all). */
    static List<JsonObject> inCategory(StubServer s, String id) {
        Set<String> ids = CourseArea.subtree(s, id);
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject p : all(s)) {
            boolean in = ids == null;
            for (JsonElement c : p.getAsJsonArray("categoryids")) in |= ids != null && ids.contains(c.getAsString());
            if (in) out.add(p);
        }
        return out;
    }

    private static String text(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    /** The teacher (a user or profile record) as the app's TeacherInfo / ResponseTeacher sees it. */
    static JsonObject view(StubServer s, JsonObject any) {
        String id = any.get("userid").getAsString();
        JsonObject u = s.first("users", "userid", id), p = s.first("teachers", "userid", id);
        JsonObject v = new JsonObject();
        v.add("userid", u.get("userid"));
        v.addProperty("username", text(u, "username"));
        v.addProperty("iconurl", text(u, "iconurl").isEmpty() ? text(p, "iconurl") : text(u, "iconurl"));
        v.addProperty("userdesc", text(u, "userdesc"));
        v.addProperty("keyword", text(u, "keyword"));
        return v;
    }

    static List<JsonObject> views(StubServer s, List<JsonObject> teachers) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject t : teachers) out.add(view(s, t));
        return out;
    }
}
