/*
 * Stand-in for the app's backend (the replacement server), area D of server-api.md: coursewares ("dmm" books),
 * plus variant 2 of relatedcourses.json (routed here by CourseArea). Collection coursewares (seed; courseid as
 * text, username = author, categoryid, recommended, medialist[0] = the book package, type 4). Favourites are
 * type 3 and free sign-ups enrolments of type 4. Each book package is also served unpacked, for online reading,
 * as /files/books/<mediaid>/<entry>.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class BookArea implements StubServer.Area {
    @Override
    public void register(final StubServer s) {
        for (JsonObject w : CourseArea.all(s, "coursewares")) {
            for (JsonElement m : w.getAsJsonArray("medialist")) {
                unpack(s, m.getAsJsonObject());
            }
        }
        s.on("/courseservices/interactcourse.json", r -> {
            JsonObject w = book(s, r.need("courseid"));
            w.addProperty("hit", w.get("hit").getAsInt() + 1);
            String userid = r.str("userid"), id = w.get("courseid").getAsString();
            JsonObject out = new JsonObject();
            out.add("course", view(s, w));
            out.addProperty("isfavourited", LiveArea.has(s, "favourites", userid, 3, id));
            out.addProperty("isordered", LiveArea.has(s, "enrolments", userid, 4, id));
            return out;
        });
        s.on("/courseservices/dmmcourses.json", r -> {
            List<JsonObject> in = CourseArea.inCategory(s, "coursewares", String.valueOf(r.num("cid", 0)));
            if (r.num("type", 0) == 1) {
                in.sort(Comparator.comparingInt((JsonObject w) -> w.get("hit").getAsInt()).reversed());
            } else {
                in.sort(Comparator.comparing((JsonObject w) -> w.get("createtime").getAsString()).reversed());
            }
            return StubServer.page(new JsonObject(), "courselist", views(s, in), r);
        });
        s.on("/baseservices/recommenddmmcourses.json", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject k : s.where("categories", "parentid", "0")) {
                List<JsonObject> in = CourseArea.inCategory(s, "coursewares", k.get("categoryid").getAsString());
                if (!in.isEmpty()) list.add(CourseArea.group(k, "courselist", views(s, CourseArea.top(in, 6, false))));
            }
            JsonObject out = new JsonObject();
            out.add("categorylist", list);
            return out;
        });
        s.on("/courseservices/dmmsign.json", r -> {
            String userid = r.need("userid");
            JsonObject w = book(s, r.need("dmmid"));
            if (s.first("users", "userid", userid) == null) throw new StubServer.Fail("3000102", "用户不存在");
            if (w.get("free").getAsInt() != 1 && w.get("price").getAsDouble() > 0) {
                throw new StubServer.Fail("4000001", "该课件需要购买");
            }
            CourseArea.enrol(s, userid, 4, w.get("courseid").getAsString());
            return null;
        });
    }

    private static void unpack(StubServer s, JsonObject media) {
        String path = URI.create(media.get("resourceurl").getAsString()).getPath();
        InputStream zip = StubServer.class.getResourceAsStream("/stubserver/www" + path);
        if (zip == null || !path.endsWith(".zip")) return;
        try (ZipInputStream in = new ZipInputStream(zip)) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                ByteArrayOutputStream bo = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) bo.write(buf, 0, n);
                s.uploads.put("/files/books/" + media.get("mediaid").getAsString() + "/" + e.getName(), bo.toByteArray());
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject book(StubServer s, String id) {
        JsonObject w = s.first("coursewares", "courseid", id);
        if (w == null) throw new StubServer.Fail("10000003", "课件不存在");
        return w;
    }

    /** The courseware as the app's Courseware sees it (categorynames = its category's name). */
    static JsonObject view(StubServer s, JsonObject w) {
        JsonObject v = w.deepCopy();
        JsonObject k = s.first("categories", "categoryid", v.remove("categoryid").getAsString());
        v.remove("recommended");
        v.addProperty("courseid", w.get("courseid").getAsString());
        v.addProperty("categorynames", k == null ? "" : k.get("name").getAsString());
        return v;
    }

    static List<JsonObject> views(StubServer s, List<JsonObject> books) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject w : books) out.add(view(s, w));
        return out;
    }

    /** relatedcourses.json with type 4: the other coursewares of the same category family, at most 10. */
    static JsonObject related(StubServer s, StubServer.Req r) {
        JsonObject w = book(s, r.need("courseid"));
        Set<String> near = CourseArea.family(s, w.get("categoryid").getAsString());
        List<JsonObject> in = new ArrayList<JsonObject>();
        for (JsonObject o : CourseArea.all(s, "coursewares")) {
            if (o != w && near.contains(o.get("categoryid").getAsString())) in.add(o);
        }
        JsonObject out = new JsonObject();
        out.addProperty("total", in.size());
        out.add("courselist", CourseArea.array(views(s, in.subList(0, Math.min(10, in.size())))));
        return out;
    }
}
