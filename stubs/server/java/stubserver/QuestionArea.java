/*
 * Stand-in for the app's backend (the replacement server), area G of server-api.md: course questions and
 * raised questions (FAQ). Collections: questions, answers (type 0 best, 1 other), faqclassifies (seed tree),
 * faqteachers (teachid, classifyids; name and state from users), faqs (thread items: type "1" question,
 * "2" teacher answer, "3" follow-up), evaluations. Course names come from courses / coursewares.
 * Writes without a URL in the code use the paths of server-api.md §4: /courseservices/submitquestion.json
 * (multipart, pictures pic0..n kept as uploads) and /faqservices/commentteach.json.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves the course-question and FAQ paths from the in-memory store, mostly by deep-copying a
 * stored record and adding user, course or teacher fields. submit parses a multipart body into
 * r.params before it reads any parameter. It then stores a new question, or an answer when
 * questionid is positive, and keeps pictures in s.uploads under /files/upload. A FAQ counts as
 * answered once its items hold a type "2" entry. That blocks changing the teacher, makes
 * queryeditable report it as not editable, permits one evaluation, and sets the buttons in thread.
 * faq() throws Fail unless the FAQ belongs to the given user.
 */
public class QuestionArea implements StubServer.Area {
    private static final Charset LATIN1 = Charset.forName("ISO-8859-1");
    private StubServer s;

    @Override
    public void register(StubServer s) {
        this.s = s;
        s.on("/courseservices/questions.json", r -> {
            List<JsonObject> in = new ArrayList<JsonObject>();
            for (JsonObject q : s.where("questions", "userid", r.need("userid"))) in.add(question(q));
            in.sort(Comparator.comparing((JsonObject q) -> q.get("createtime").getAsString()).reversed());
            return StubServer.page(new JsonObject(), "questionlist", in, r);
        });
        s.on("/courseservices/questionaswers.json", this::answers);
        s.on("/courseservices/submitquestion.json", this::submit);
        s.on("/faqservices/faqclassifylist.json", r -> {
            JsonObject out = new JsonObject();
            out.add("classifylist", s.list("faqclassifies").deepCopy());
            return out;
        });
        s.on("/faqservices/faqteacherlist.json", this::teachers);
        s.on("/faqservices/changeteacher.json", r -> {
            JsonObject f = faq(r.need("userid"), r.need("questionid"));
            if (answered(f)) throw new StubServer.Fail("4000001", "问题已有回答，不能更换老师");
            f.add("teachid", teacher(r.need("teachid")).get("teachid"));
            f.addProperty("selteachtype", r.num("selectteachtype", 0));
            return null;
        });
        s.on("/faqservices/raisequestion.json", this::raise);
        s.on("/faqservices/queryfaqlist.json", r -> {
            List<JsonObject> in = new ArrayList<JsonObject>();
            for (JsonObject f : s.where("faqs", "userid", r.need("userid"))) in.add(faqView(f));
            in.sort(Comparator.comparingLong((JsonObject f) -> f.get("createdate").getAsLong()).reversed());
            return StubServer.page(new JsonObject(), "faqlist", in, r);
        });
        s.on("/faqservices/queryfaq.json", this::thread);
        s.on("/faqservices/queryeditable.json", r -> {
            JsonObject f = faq(r.need("userid"), r.need("faqid"));
            JsonObject out = new JsonObject();
            out.addProperty("editable", !answered(f));
            out.add("state", f.get("editstate"));
            return out;
        });
        s.on("/faqservices/notifyeditresult.json", r -> {
            faq(r.need("userid"), r.need("faqid")).addProperty("editstate", r.num("state", 0));
            return null;
        });
        s.on("/faqservices/getteacherinfo.json", r -> {
            JsonObject d = teacherView(teacher(r.need("teachid")));
            JsonObject out = new JsonObject();
            out.add("teachname", d.get("name"));
            out.add("teachheadurl", d.get("iconurl"));
            out.add("score", d.get("score"));
            out.add("count", d.get("count"));
            out.add("teachdesc", d.get("teacherdesc"));
            return out;
        });
        s.on("/faqservices/querycommentofteach.json", r -> {
            List<JsonObject> in = new ArrayList<JsonObject>();
            for (JsonObject e : s.where("evaluations", "teachid", teacher(r.need("teachid")).get("teachid").getAsString())) {
                JsonObject v = evaluation(e);
                JsonObject u = s.first("users", "userid", e.get("studentid").getAsString());
                v.addProperty("username", e.get("cryptonym").getAsInt() == 1 || u == null ? "匿名用户" : LiveArea.name(u));
                in.add(v);
            }
            in.sort(Comparator.comparingLong((JsonObject e) -> e.get("commentdate").getAsLong()).reversed());
            return StubServer.page(new JsonObject(), "commentlist", in, r);
        });
        s.on("/faqservices/commentteach.json", this::evaluate);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    private JsonObject user(String id) {
        JsonObject u = s.first("users", "userid", id);
        if (u == null) throw new StubServer.Fail("3000102", "用户不存在");
        return u;
    }

    /** The video course (type 0) or courseware (type 1) with this id, as {type, name, iconurl}, or null. */
    private JsonObject course(String id) {
        JsonObject c = s.first("courses", "courseid", id);
        int type = 0;
        if (c == null) {
            c = s.first("coursewares", "courseid", id);
            type = 1;
        }
        if (c == null) return null;
        JsonObject out = new JsonObject();
        out.addProperty("type", type);
        out.add("name", c.get("name"));
        out.add("iconurl", c.get("iconurl"));
        return out;
    }

    private JsonObject question(JsonObject q) {
        JsonObject v = q.deepCopy(), c = course(q.get("courseid").getAsString());
        JsonObject u = s.first("users", "userid", q.get("userid").getAsString());
        v.addProperty("coursename", c == null ? "" : c.get("name").getAsString());
        v.addProperty("courseiconurl", c == null ? "" : c.get("iconurl").getAsString());
        v.addProperty("coursetype", c == null ? 0 : c.get("type").getAsInt());
        v.addProperty("username", u == null ? "" : LiveArea.name(u));
        v.add("time", q.get("lastupdatetime"));
        v.addProperty("isanswer", !s.where("answers", "questionid", q.get("questionid").getAsString()).isEmpty());
        if (v.getAsJsonArray("imagelist").size() == 0) {
            JsonObject none = new JsonObject();
            none.addProperty("iconurl", "");
            v.getAsJsonArray("imagelist").add(none);
        }
        return v;
    }

    private JsonObject answers(StubServer.Req r) {
        JsonObject q = s.first("questions", "questionid", r.need("questionid"));
        if (q == null) throw new StubServer.Fail("10000003", "问题不存在");
        JsonObject v = question(q), info = new JsonObject();
        for (String k : new String[] {"questionid", "questioncontent", "createtime", "courseid", "coursename",
                "courseiconurl", "userid", "username"}) {
            info.add(k, v.get(k));
        }
        info.addProperty("usericonurl", user(q.get("userid").getAsString()).get("iconurl").getAsString());
        List<JsonObject> list = s.where("answers", "questionid", q.get("questionid").getAsString());
        list.sort(Comparator.comparingInt((JsonObject a) -> a.get("type").getAsInt())
                .thenComparing(a -> a.get("createtime").getAsString()));
        JsonArray answers = new JsonArray();
        for (JsonObject a : list) {
            JsonObject x = a.deepCopy(), u = user(a.get("userid").getAsString());
            x.remove("questionid");
            x.remove("userid");
            x.addProperty("username", LiveArea.name(u));
            x.addProperty("usericonurl", u.get("iconurl").getAsString());
            answers.add(x);
        }
        info.add("answerlist", answers);
        JsonObject out = new JsonObject();
        out.add("question", info);
        return out;
    }

    /** Multipart fields go into r.params; files (name -> [filename, bytes as ISO-8859-1 text]) are returned. */
    private Map<String, String[]> multipart(StubServer.Req r) {
        Map<String, String[]> files = new LinkedHashMap<String, String[]>();
        String type = String.valueOf(r.header("Content-Type"));
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (!type.startsWith("multipart/form-data") || !b.find()) return files;
        String body = new String(r.body, LATIN1), sep = "--" + b.group(1);
        Pattern head = Pattern.compile("name=\"([^\"]*)\"(?:; filename=\"([^\"]*)\")?");
        for (String part : body.split(Pattern.quote(sep))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            Matcher m = head.matcher(part.substring(0, split));
            if (!m.find()) continue;
            String value = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            if (m.group(2) != null) {
                files.put(m.group(1), new String[] {m.group(2), value});
            } else {
                r.params.put(m.group(1), new String(value.getBytes(LATIN1), StubServer.UTF8));
            }
        }
        return files;
    }

    private JsonObject submit(StubServer.Req r) {
        Map<String, String[]> files = multipart(r);
        JsonObject u = user(r.need("userid"));
        String content = r.need("content");
        int qid = r.num("questionid", 0);
        JsonObject item = new JsonObject(), q;
        JsonArray images = new JsonArray();
        String name;
        if (qid > 0) {
            q = s.first("questions", "questionid", String.valueOf(qid));
            if (q == null) throw new StubServer.Fail("10000003", "问题不存在");
            item.addProperty("anwserid", s.nextId("answers", "anwserid"));
            item.addProperty("questionid", qid);
            item.add("userid", u.get("userid"));
            item.addProperty("type", 1);
            name = "a" + item.get("anwserid").getAsInt();
        } else {
            String courseid = r.need("courseid");
            if (course(courseid) == null) throw new StubServer.Fail("10000003", "课程不存在");
            q = item;
            qid = s.nextId("questions", "questionid");
            item.addProperty("questionid", qid);
            item.addProperty("courseid", Integer.parseInt(courseid));
            item.add("userid", u.get("userid"));
            name = "q" + qid;
        }
        for (String[] f : files.values()) {
            String ext = f[0].contains(".") ? f[0].substring(f[0].lastIndexOf('.')) : ".jpg";
            String path = "/files/upload/" + name + "_" + images.size() + ext;
            s.uploads.put(path, f[1].getBytes(LATIN1));
            JsonObject img = new JsonObject();
            img.addProperty(item == q ? "iconurl" : "imageurl", s.base() + path);
            images.add(img);
        }
        String time = now();
        item.addProperty(item == q ? "questioncontent" : "content", content);
        item.addProperty("createtime", time);
        item.add("imagelist", images);
        q.addProperty("lastupdatetime", time);
        s.list(item == q ? "questions" : "answers").add(item);
        JsonObject out = new JsonObject();
        out.addProperty("questionid", qid);
        return out;
    }

    private JsonObject teacher(String teachid) {
        JsonObject t = s.first("faqteachers", "teachid", teachid);
        if (t == null || s.first("users", "userid", teachid) == null) throw new StubServer.Fail("10000003", "答疑老师不存在");
        return t;
    }

    private boolean answered(JsonObject f) {
        for (JsonElement e : f.getAsJsonArray("items")) {
            if ("2".equals(e.getAsJsonObject().get("type").getAsString())) return true;
        }
        return false;
    }

    /** The teacher as the app's RaiseTeacherDetail sees it: score the mean evaluation, count the FAQs answered. */
    private JsonObject teacherView(JsonObject t) {
        String id = t.get("teachid").getAsString();
        JsonObject u = s.first("users", "userid", id), v = new JsonObject();
        float sum = 0;
        List<JsonObject> evals = s.where("evaluations", "teachid", id);
        for (JsonObject e : evals) sum += e.get("score").getAsFloat();
        int count = 0;
        for (JsonObject f : s.where("faqs", "teachid", id)) if (answered(f)) count++;
        v.add("teachid", t.get("teachid"));
        v.addProperty("name", LiveArea.name(u));
        v.add("iconurl", TeacherArea.view(s, u).get("iconurl"));
        v.addProperty("score", evals.isEmpty() ? 0f : sum / evals.size());
        v.addProperty("count", count);
        v.addProperty("teacherdesc", u.has("userdesc") ? u.get("userdesc").getAsString() : "");
        return v;
    }

    /** gettype 1: online teachers of the classify, 3: teachers the student has asked before, else all of the classify. */
    private JsonObject teachers(StubServer.Req r) {
        int classify = r.num("classifyid", 0), gettype = r.num("gettype", 2);
        String student = r.str("studentid") != null ? r.str("studentid") : r.str("userid");
        List<JsonObject> in = new ArrayList<JsonObject>();
        for (JsonElement e : s.list("faqteachers")) {
            JsonObject t = e.getAsJsonObject();
            JsonObject u = s.first("users", "userid", t.get("teachid").getAsString());
            if (u == null) continue;
            boolean keep;
            if (gettype == 3) {
                keep = false;
                for (JsonObject f : s.where("faqs", "teachid", t.get("teachid").getAsString())) {
                    keep |= f.get("userid").getAsString().equals(student);
                }
            } else {
                keep = classify <= 0;
                for (JsonElement c : t.getAsJsonArray("classifyids")) keep |= c.getAsInt() == classify;
                keep &= gettype != 1 || u.get("isonline").getAsBoolean();
            }
            if (keep) in.add(teacherView(t));
        }
        return StubServer.page(new JsonObject(), "teacherlist", in, r);
    }

    private JsonObject faq(String userid, String faqid) {
        JsonObject f = s.first("faqs", "faqid", faqid);
        if (f == null || !f.get("userid").getAsString().equals(userid)) throw new StubServer.Fail("10000003", "问题不存在");
        return f;
    }

    private String classifyName(int id) {
        for (JsonElement e : s.list("faqclassifies")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("classifyid").getAsInt() == id) return c.get("classifyname").getAsString();
            for (JsonElement x : c.getAsJsonArray("secondclassifylist")) {
                if (x.getAsJsonObject().get("classifyid").getAsInt() == id) {
                    return x.getAsJsonObject().get("classifyname").getAsString();
                }
            }
        }
        return "";
    }

    /** The FAQ as the app's MyRaiseQuestion sees it: its first item, teacher, answer and read flags. */
    private JsonObject faqView(JsonObject f) {
        JsonObject first = f.getAsJsonArray("items").get(0).getAsJsonObject(), v = new JsonObject();
        JsonObject t = s.first("users", "userid", f.get("teachid").getAsString());
        v.add("faqid", f.get("faqid"));
        v.addProperty("faqtype", classifyName(f.get("classifyid").getAsInt()));
        v.add("teachid", f.get("teachid"));
        v.addProperty("teachname", t == null ? "" : LiveArea.name(t));
        v.add("teachheadurl", t == null ? null : TeacherArea.view(s, t).get("iconurl"));
        for (String k : new String[] {"pictures", "content", "speech", "speechtime"}) v.add(k, first.get(k));
        v.addProperty("ishaveanswer", answered(f) ? 1 : 0);
        v.add("createdate", first.get("date"));
        v.add("isread", f.get("isread"));
        return v;
    }

    /** A new FAQ of the user to the teacher: its question item, with the voice (Base64 "speech") kept as an upload. */
    private JsonObject raise(StubServer.Req r) {
        JsonObject f = new JsonObject(), item = new JsonObject();
        int faqid = s.nextId("faqs", "faqid");
        f.addProperty("faqid", faqid);
        f.add("userid", user(r.need("userid")).get("userid"));
        f.addProperty("classifyid", r.num("classifyid", 0));
        f.add("teachid", teacher(r.need("teachid")).get("teachid"));
        f.addProperty("selteachtype", 1);
        f.addProperty("isread", 1);
        f.addProperty("editstate", 0);
        item.addProperty("type", "1");
        item.addProperty("date", System.currentTimeMillis());
        item.addProperty("content", r.need("content"));
        item.addProperty("speech", "");
        item.addProperty("speechtime", "");
        if (r.str("speech") != null) {
            String path = "/files/upload/faq" + faqid + ".mp3";
            s.uploads.put(path, Base64.getDecoder().decode(r.str("speech")));
            item.addProperty("speech", s.base() + path);
            item.addProperty("speechtime", r.str("speechtime"));
        }
        item.add("pictures", new JsonArray());
        f.add("items", new JsonArray());
        f.getAsJsonArray("items").add(item);
        s.list("faqs").add(f);
        JsonObject out = new JsonObject();
        out.addProperty("faqid", faqid);
        return out;
    }

    private JsonObject evaluation(JsonObject e) {
        JsonObject u = s.first("users", "userid", e.get("studentid").getAsString()), v = new JsonObject();
        v.addProperty("studenticonurl", e.get("cryptonym").getAsInt() == 1 || u == null ? "" : u.get("iconurl").getAsString());
        v.add("commentcontent", e.get("comment"));
        v.add("commentdate", e.get("commentdate"));
        v.add("score", e.get("score"));
        return v;
    }

    private JsonObject thread(StubServer.Req r) {
        JsonObject f = faq(r.need("userid"), r.need("faqid"));
        if (r.num("isread", 0) == 1) f.addProperty("isread", 1);
        JsonObject eval = s.first("evaluations", "faqid", f.get("faqid").getAsString());
        boolean open = answered(f) && eval == null;
        JsonArray items = new JsonArray();
        JsonArray stored = f.getAsJsonArray("items");
        for (int i = 0; i < stored.size(); i++) {
            JsonObject x = stored.get(i).getAsJsonObject().deepCopy();
            x.add("faqid", f.get("faqid"));
            x.addProperty("continuebtn", open && i == stored.size() - 1 ? 1 : 0);
            items.add(x);
        }
        JsonObject out = new JsonObject();
        out.add("classifyid", f.get("classifyid"));
        out.add("selteachtype", f.get("selteachtype"));
        out.addProperty("commentbtn", open ? 1 : 0);
        if (eval != null) out.add("comment", evaluation(eval));
        out.add("faqlist", items);
        return out;
    }

    private JsonObject evaluate(StubServer.Req r) {
        JsonObject f = faq(r.need("userid"), r.need("questionid"));
        if (!answered(f)) throw new StubServer.Fail("4000001", "问题还没有回答");
        if (s.first("evaluations", "faqid", f.get("faqid").getAsString()) != null) {
            throw new StubServer.Fail("4000001", "已经评价过了");
        }
        if (!f.get("teachid").getAsString().equals(r.need("teachid"))) throw new StubServer.Fail("10000001", "老师不符");
        int score = r.num("score", -1);
        if (score < 0) throw new StubServer.Fail("10000001", "缺少参数score");
        JsonObject e = new JsonObject();
        e.add("faqid", f.get("faqid"));
        e.add("studentid", f.get("userid"));
        e.add("teachid", f.get("teachid"));
        e.addProperty("score", score);
        e.addProperty("comment", r.str("comment") == null ? "" : r.str("comment"));
        e.addProperty("cryptonym", r.num("cryptonym", 0));
        e.addProperty("commentdate", System.currentTimeMillis());
        s.list("evaluations").add(e);
        return null;
    }
}
