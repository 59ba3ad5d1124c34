/*
 * Stand-in for the app's backend (the replacement server), area B of server-api.md: courses.
 * Collections: categories (seed; flat, parentid 0 = top level), courses (seed; teacherid, categoryid,
 * recommended, medialist), posters (seed; location), coursecomments (courseid, mediaid, userid, score,
 * createtime), favourites (userid, type 1 course / 2 online / 3 courseware / 4 teacher, nid, time),
 * enrolments (type 1 = free course sign-up; type 4 by BookArea, 2 by LiveArea).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CourseArea implements StubServer.Area {
    static final String[] LISTS = {"courselist", "onlinecourselist", "dmmcourselsit", "techerinfolist"};
    static final String[] SEARCH = {"userlist", "courselist", "onlinecourseinfolist", "dmmcourseinfolist"};
    private StubServer s;

    @Override
    public void register(StubServer s) {
        this.s = s;
        s.on("/baseservices/categories.json", this::categories);
        s.on("/baseservices/postersnew.json", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject p : s.where("posters", "location", String.valueOf(r.num("location", 0)))) {
                JsonObject v = p.deepCopy();
                v.remove("location");
                list.add(v);
            }
            JsonObject out = new JsonObject();
            out.add("posterlist", list);
            return out;
        });
        s.on("/baseservices/recommendhome.json", this::recommendHome);
        s.on("/baseservices/recommendcourses.json", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject k : s.where("categories", "parentid", "0")) {
                List<JsonObject> in = inCategory(s, "courses", k.get("categoryid").getAsString());
                if (!in.isEmpty()) list.add(group(k, "courselist", views(top(in, 6, false))));
            }
            JsonObject out = new JsonObject();
            out.add("categorylist", list);
            return out;
        });
        s.on("/courseservices/courses.json", r -> {
            String cid = String.valueOf(r.num("cid", 0));
            int type = r.num("type", 0);
            if (type != 1 && type != 2) throw new StubServer.Fail("10000001", "参数type错误");
            List<JsonObject> in = type == 1 ? s.where("courses", "teacherid", cid) : inCategory(s, "courses", cid);
            in.sort(Comparator.comparing((JsonObject c) -> c.get("createtime").getAsString()).reversed());
            return StubServer.page(new JsonObject(), "courselist", views(in), r);
        });
        s.on("/courseservices/course.json", r -> {
            JsonObject c = course(r.need("courseid"));
            c.addProperty("hit", c.get("hit").getAsInt() + 1);
            String userid = r.str("userid"), id = c.get("courseid").getAsString();
            JsonObject out = new JsonObject();
            out.add("course", view(c));
            out.addProperty("isfavourited", LiveArea.has(s, "favourites", userid, 1, id));
            out.addProperty("isordered", LiveArea.has(s, "enrolments", userid, 1, id));
            return out;
        });
        s.on("/courseservices/relatedcourses.json", r -> {
            if (r.num("type", 0) == 4) return BookArea.related(s, r);
            JsonObject c = course(r.need("courseid"));
            Set<String> near = family(s, c.get("categoryid").getAsString());
            List<JsonObject> in = new ArrayList<JsonObject>();
            for (JsonObject o : all(s, "courses")) {
                boolean mate = o.get("teacherid").equals(c.get("teacherid"));
                if (o != c && (mate || near.contains(o.get("categoryid").getAsString()))) in.add(o);
            }
            JsonObject out = new JsonObject();
            out.add("courselist", array(views(in.subList(0, Math.min(10, in.size())))));
            return out;
        });
        s.on("/courseservices/comments.json", this::comments);
        s.on("/courseservices/comment.json", this::comment);
        s.on("/courseservices/coursesign.json", r -> {
            JsonObject c = course(r.need("courseid"));
            String userid = r.need("userid");
            if (s.first("users", "userid", userid) == null) throw new StubServer.Fail("3000102", "用户不存在");
            if (c.get("free").getAsInt() == 2 && c.get("price").getAsDouble() > 0) {
                throw new StubServer.Fail("4000001", "该课程需要购买");
            }
            enrol(s, userid, 1, c.get("courseid").getAsString());
            return null;
        });
        s.on("/courseservices/hotkeywords.json", r -> {
            JsonObject out = new JsonObject();
            List<JsonObject> courses = top(all(s, "courses"), 6, true), teachers = top(TeacherArea.all(s), 5, true);
            out.addProperty("total", courses.size() + teachers.size());
            out.add("courselist", array(views(courses)));
            out.add("userlist", array(TeacherArea.views(s, teachers)));
            out.add("dmmcourseinfolist", new JsonArray());
            out.add("onlinecourseinfolist", new JsonArray());
            return out;
        });
        s.on("/courseservices/search.json", r -> search(r, new int[] {1, 6}));
        s.on("/courseservices/searchex.json", r -> {
            int type = r.num("type", 0);
            if (type != 0 && type != 1 && type != 2 && type != 3 && type != 6) {
                throw new StubServer.Fail("10000001", "参数type错误");
            }
            return search(r, type == 0 ? new int[] {1, 2, 3, 6} : new int[] {type});
        });
        s.on("/onlineservices/favourite.json", this::favourite);
        s.on("/onlineservices/favouritelist.json", this::favourites);
    }

    static List<JsonObject> all(StubServer s, String name) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonElement e : s.list(name)) out.add(e.getAsJsonObject());
        return out;
    }

    static JsonArray array(Collection<JsonObject> items) {
        JsonArray a = new JsonArray();
        for (JsonObject o : items) a.add(o);
        return a;
    }

    /** The id of the category and of all its descendants; null for "0" or none (every category). */
    static Set<String> subtree(StubServer s, String id) {
        if (id == null || "0".equals(id)) return null;
        Set<String> ids = new HashSet<String>();
        ids.add(id);
        for (boolean grew = true; grew; ) {
            grew = false;
            for (JsonElement e : s.list("categories")) {
                JsonObject k = e.getAsJsonObject();
                if (ids.contains(k.get("parentid").getAsString())) grew |= ids.add(k.get("categoryid").getAsString());
            }
        }
        return ids;
    }

    /** The category's parent and all its descendants (the category's own sub-tree for a top-level one). */
    static Set<String> family(StubServer s, String id) {
        JsonObject k = s.first("categories", "categoryid", id);
        String parent = k == null ? "0" : k.get("parentid").getAsString();
        Set<String> ids = subtree(s, "0".equals(parent) ? id : parent);
        return ids == null ? new HashSet<String>() : ids;
    }

    /** Records of the list whose categoryid lies in the subtree of the category id ("0" = all). */
    static List<JsonObject> inCategory(StubServer s, String name, String id) {
        Set<String> ids = subtree(s, id);
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject o : all(s, name)) if (ids == null || ids.contains(o.get("categoryid").getAsString())) out.add(o);
        return out;
    }

    /** At most n of the items, by hit (most first); unless byHitOnly, recommended items come first. */
    static List<JsonObject> top(List<JsonObject> items, int n, boolean byHitOnly) {
        List<JsonObject> in = new ArrayList<JsonObject>(items);
        Comparator<JsonObject> byHit = Comparator.comparingInt((JsonObject o) -> o.has("hit") ? o.get("hit").getAsInt() : 0);
        Comparator<JsonObject> first = Comparator.comparing((JsonObject o) ->
                o.has("recommended") && o.get("recommended").getAsBoolean());
        in.sort((byHitOnly ? byHit : first.thenComparing(byHit)).reversed());
        return in.subList(0, Math.min(n, in.size()));
    }

    static JsonObject group(JsonObject category, String key, List<JsonObject> items) {
        JsonObject g = new JsonObject();
        g.add("categoryid", category.get("categoryid"));
        g.add("name", category.get("name"));
        g.add(key, array(items));
        return g;
    }

    /** True when the keyword is set and found in one of the record's texts under the keys (case-insensitive). */
    static boolean matches(String keyword, JsonObject o, String... keys) {
        if (keyword == null || o == null) return false;
        for (String k : keys) {
            JsonElement v = o.get(k);
            if (v != null && v.isJsonPrimitive() && v.getAsString().toLowerCase().contains(keyword.toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    static void enrol(StubServer s, String userid, int type, String nid) {
        if (LiveArea.has(s, "enrolments", userid, type, nid)) return;
        JsonObject e = new JsonObject();
        e.addProperty("userid", Integer.parseInt(userid));
        e.addProperty("type", type);
        e.addProperty("nid", Integer.parseInt(nid));
        e.addProperty("time", System.currentTimeMillis());
        s.list("enrolments").add(e);
    }

    private JsonObject course(String id) {
        JsonObject c = s.first("courses", "courseid", id);
        if (c == null) throw new StubServer.Fail("10000003", "课程不存在");
        return c;
    }

    /** The course as the app's CourseInfo sees it (username = the teacher's name). */
    private JsonObject view(JsonObject c) {
        JsonObject v = c.deepCopy();
        JsonObject t = s.first("users", "userid", v.remove("teacherid").getAsString());
        v.remove("categoryid");
        v.remove("recommended");
        v.addProperty("username", t == null ? "" : t.get("username").getAsString());
        return v;
    }

    private List<JsonObject> views(List<JsonObject> courses) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject c : courses) out.add(view(c));
        return out;
    }

    private JsonObject categories(StubServer.Req r) {
        String id = r.str("categoryid");
        if (id != null && s.first("categories", "categoryid", id) == null) {
            throw new StubServer.Fail("10000003", "分类不存在");
        }
        JsonObject out = new JsonObject();
        out.add("categorylist", tree(id == null ? "0" : id));
        return out;
    }

    /** The children of the category, each with its own sub-tree; isleaf = has children (the app's convention). */
    private JsonArray tree(String parent) {
        JsonArray list = new JsonArray();
        for (JsonObject k : s.where("categories", "parentid", parent)) {
            JsonObject v = k.deepCopy();
            v.remove("parentid");
            JsonArray children = tree(k.get("categoryid").getAsString());
            v.addProperty("isleaf", children.size() > 0);
            v.add("categorylist", children);
            list.add(v);
        }
        return list;
    }

    private JsonObject recommendHome(StubServer.Req r) {
        int type = r.num("type", 0);
        if (type < 1 || type > 4) throw new StubServer.Fail("10000001", "参数type错误");
        JsonObject out = new JsonObject();
        for (String key : new String[] {"courselist", "dmmcourselist", "techerinfolist", "onlinecourselist"}) {
            out.add(key, new JsonArray());
        }
        if (type == 1) out.add("dmmcourselist", array(BookArea.views(s, top(all(s, "coursewares"), 6, false))));
        if (type == 2) out.add("courselist", array(views(top(all(s, "courses"), 6, false))));
        if (type == 3) out.add("onlinecourselist", array(online(top(all(s, "onlinecourses"), 6, false), r.str("userid"))));
        if (type == 4) out.add("techerinfolist", array(TeacherArea.views(s, top(TeacherArea.all(s), 6, false))));
        return out;
    }

    private List<JsonObject> online(List<JsonObject> courses, String userid) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject c : courses) out.add(LiveArea.view(s, c, userid));
        return out;
    }

    private JsonObject comments(StubServer.Req r) {
        String courseid = r.need("courseid");
        int mediaid = r.num("mediaid", 0);
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonObject m : s.where("coursecomments", "courseid", courseid)) {
            if (mediaid > 0 && m.get("mediaid").getAsInt() != mediaid) continue;
            JsonObject u = s.first("users", "userid", m.get("userid").getAsString());
            JsonObject v = new JsonObject();
            v.add("userid", m.get("userid"));
            v.addProperty("username", u == null ? "匿名用户" : LiveArea.name(u));
            v.addProperty("iconurl", u == null ? "" : u.get("iconurl").getAsString());
            v.add("score", m.get("score"));
            v.add("createtime", m.get("createtime"));
            v.add("content", m.get("content"));
            list.add(0, v);
        }
        list.sort(Comparator.comparingLong((JsonObject m) -> m.get("createtime").getAsLong()).reversed());
        return StubServer.page(new JsonObject(), "commentlist", list, r);
    }

    /** A comment on a video course or a courseware (DetailBookACT posts with the courseware's id). */
    private JsonObject comment(StubServer.Req r) {
        String courseid = r.need("courseid"), content = r.need("content");
        if (s.first("courses", "courseid", courseid) == null && s.first("coursewares", "courseid", courseid) == null) {
            throw new StubServer.Fail("10000003", "课程不存在");
        }
        JsonObject m = new JsonObject();
        m.addProperty("courseid", Integer.parseInt(courseid));
        m.addProperty("mediaid", r.num("mediaid", 0));
        m.addProperty("userid", r.num("userid", 0));
        m.addProperty("score", r.num("score", 0));
        m.addProperty("content", content);
        m.addProperty("createtime", System.currentTimeMillis());
        s.list("coursecomments").add(m);
        return null;
    }

    /** Keyword search over the stores named by the kinds (1 courses, 2 online, 3 coursewares, 6 teachers). */
    private JsonObject search(StubServer.Req r, int[] kinds) {
        String kw = r.str("keyword");
        JsonObject out = new JsonObject();
        for (String key : SEARCH) out.add(key, new JsonArray());
        int total = 0;
        for (int kind : kinds) {
            List<JsonObject> in = new ArrayList<JsonObject>();
            if (kind == 1) {
                for (JsonObject c : all(s, "courses")) {
                    JsonObject v = view(c), k = s.first("categories", "categoryid", c.get("categoryid").getAsString());
                    if (matches(kw, v, "name", "remark", "username") || matches(kw, k, "name")) in.add(v);
                }
            } else {
                for (JsonObject v : kind == 2 ? online(all(s, "onlinecourses"), r.str("userid"))
                        : kind == 3 ? BookArea.views(s, all(s, "coursewares")) : TeacherArea.views(s, TeacherArea.all(s))) {
                    if (matches(kw, v, "name", "remark", "username", "categoryname", "categorynames", "keyword", "userdesc")) {
                        in.add(v);
                    }
                }
            }
            total = Math.max(total, in.size());
            StubServer.page(out, SEARCH[kind == 6 ? 0 : kind], in, r);
        }
        out.addProperty("total", total);
        return out;
    }

    /** The stored object a favourite of the type points to, or null. */
    private JsonObject target(int type, String nid) {
        if (type == 1) return s.first("courses", "courseid", nid);
        if (type == 2) return s.first("onlinecourses", "courseid", nid);
        if (type == 3) return s.first("coursewares", "courseid", nid);
        JsonObject u = s.first("users", "userid", nid);
        return u != null && u.get("usertype").getAsInt() == 2 ? u : null;
    }

    private JsonObject favourite(StubServer.Req r) {
        int userid = r.num("userid", 0), type = r.num("type", 0), optype = r.num("optype", 0);
        String nid = String.valueOf(r.num("nid", 0));
        if (userid <= 0 || type < 1 || type > 4 || (optype != 1 && optype != 2)) {
            throw new StubServer.Fail("10000001", "参数错误");
        }
        if (s.first("users", "userid", String.valueOf(userid)) == null) {
            throw new StubServer.Fail("3000102", "用户不存在");
        }
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject f : s.where("favourites", "userid", String.valueOf(userid))) {
            if (f.get("type").getAsInt() == type && f.get("nid").getAsString().equals(nid)) rows.add(f);
        }
        if (optype == 2) {
            for (JsonObject f : rows) s.list("favourites").remove(f);
        } else if (rows.isEmpty()) {
            if (target(type, nid) == null) throw new StubServer.Fail("10000003", "收藏对象不存在");
            JsonObject f = new JsonObject();
            f.addProperty("userid", userid);
            f.addProperty("type", type);
            f.addProperty("nid", Integer.parseInt(nid));
            f.addProperty("time", System.currentTimeMillis());
            s.list("favourites").add(f);
        }
        return null;
    }

    private JsonObject favourites(StubServer.Req r) {
        String userid = r.need("userid");
        int type = r.num("type", 0);
        if (type < 1 || type > 4) throw new StubServer.Fail("10000001", "参数type错误");
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject f : s.where("favourites", "userid", userid)) {
            if (f.get("type").getAsInt() == type && target(type, f.get("nid").getAsString()) != null) rows.add(0, f);
        }
        rows.sort(Comparator.comparingLong((JsonObject f) -> f.get("time").getAsLong()).reversed());
        List<JsonObject> items = new ArrayList<JsonObject>();
        for (JsonObject f : rows) {
            JsonObject o = target(type, f.get("nid").getAsString());
            items.add(type == 1 ? view(o) : type == 2 ? LiveArea.view(s, o, userid)
                    : type == 3 ? BookArea.view(s, o) : TeacherArea.view(s, o));
        }
        JsonObject out = new JsonObject();
        for (String key : LISTS) out.add(key, new JsonArray());
        StubServer.page(out, LISTS[type - 1], items, r);
        out.addProperty("shownum", r.num("shownum", 0));
        out.addProperty("pageno", Math.max(1, r.num("pageno", 1)));
        return out;
    }
}
