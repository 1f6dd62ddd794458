// Stand-in for the app's absent quiz services (SA112001/SA112003): the question circle (materials, questions,
// replies, tags, likes, collects, review) and teachers' question parties (time slots, teams, members, settings).
// A teacher's circle id is the teacher's user id.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import static standin.backend.Backend.arr;
import static standin.backend.Backend.is;
import static standin.backend.Backend.num;
import static standin.backend.Backend.obj;
import static standin.backend.Backend.str;
import static standin.backend.Backend.strs;

class QuizRoutes {
    private static final String Z = "/api/v1/qzone/users/{u}";
    private static final String C = "/api/v1/pub/circle/{u}";

    static void register(Backend b) {
        // materials
        b.on("GET", Z + "/materials", r -> obj("materialList", b.list("qmat", m -> r.user().equals(str(m, "owner")))));
        b.on("POST", Z + "/material", r -> {
            JsonObject m = r.body();
            long id = b.id();
            m.addProperty("id", id);
            m.addProperty("owner", r.user());
            b.put("qmat", id, m);
            return obj("materialId", id);
        });
        b.on("PATCH", Z + "/material/{id}", r -> {
            JsonObject m = mine(b, "qmat", r.p("id"), r.user());
            r.body().entrySet().forEach(e -> m.add(e.getKey(), e.getValue()));
            return "";
        });
        b.on("DELETE", Z + "/material/{id}", r -> {
            mine(b, "qmat", r.p("id"), r.user());
            b.t("qmat").remove(r.p("id"));
            return "";
        });
        b.on("PATCH", Z + "/materials/deleted", r -> {
            for (String id : strs(r.body().get("materialIds"))) {
                mine(b, "qmat", id, r.user());
                b.t("qmat").remove(id);
            }
            return "";
        });
        // questions of the circle
        b.on("GET", C + "/question/status", r -> unread(b, r.user()));
        b.on("PUT", C + "/question/status", r -> {
            config(b, r.user()).addProperty("readTime", Long.parseLong(r.q("timestamp")));
            return unread(b, r.user());
        });
        b.on("POST", "/api/v1/pub/{u}/question", r -> {
            JsonObject q = r.body();
            JsonObject t = b.get("user", str(q, "circleId"));
            allow(b, str(t, "id"), r.user(), 1);
            JsonObject quiz = ask(b, r.user(), str(t, "id"), q.get("materialIdList"));
            quiz.addProperty("circleId", num(q, "circleId"));
            quiz.addProperty("isAnonymous", is(q, "anonymous"));
            quiz.addProperty("isPublic", is(config(b, str(t, "id")), "defaultPublic"));
            return "";
        });
        b.on("GET", C + "/question/{circle}", r -> {
            String tag = r.q("tagId");
            List<JsonObject> qs = questions(b, q -> r.p("circle").equals(str(q, "circleId"))
                    && (tag == null || tag.equals(str(q, "tagId"))), r.user());
            if ("1".equals(r.q("sortType"))) {
                qs.sort(Comparator.comparingLong(q -> -num(q, "likeNum")));
            }
            JsonObject t = b.find("qtag", tag);
            return list(qs, r, "questions", obj("canQuestion", true, "questionNum", qs.size(), "tagName", str(t, "tagName")));
        });
        b.on("GET", C + "/teacher/question", r -> list(questions(b, q -> r.user().equals(str(q, "teacherId"))
                && is(q, "isPublic"), r.user()), r, "questions", new JsonObject()));
        b.on("GET", C + "/student/question/{circle}", r -> list(questions(b, q -> r.p("circle").equals(str(q, "circleId"))
                && (is(q, "isPublic") || r.user().equals(str(q, "fromId"))), r.user()), r, "questions", new JsonObject()));
        b.on("GET", "/api/v1/pub/{u}/collect", r -> list(questions(b, q -> acted(q, "collection", r.user()), r.user()),
                r, "questions", new JsonObject()));
        b.on("GET", "/api/v1/pub/rec/question", r -> list(questions(b, q -> strs(q.get("resourceIds")).contains(r.q("resourceId")),
                r.user()), r, "questions", new JsonObject()));
        b.on("GET", "/api/v1/pub/delete/question", r -> list(deleted(b, q -> r.user().equals(str(q, "fromId")), r.user()),
                r, "questions", new JsonObject()));
        b.on("POST", C + "/question", r -> {
            JsonObject q = r.body();
            long op = num(q, "operate");
            for (JsonObject quiz : pick(b, r.user(), q)) {
                if (op == 1) {
                    remove(quiz, r.user());
                } else if (op == 2 || op == 3 || op == 5) {
                    quiz.addProperty("isPublic", op != 3);
                } else if (op == 4) {
                    quiz.addProperty("tagId", num(q, "changeTagId") > 0 ? num(q, "changeTagId") : 0);
                }
            }
            return true;
        });
        b.on("POST", C + "/question/delete", r -> {
            for (String id : strs(r.body().get("questionIds"))) {
                remove(owned(b, id, r.user()), r.user());
            }
            return null;
        });
        b.on("DELETE", C + "/question/{q}", r -> {
            remove(owned(b, r.p("q"), r.user()), r.user());
            return obj("questionId", Long.parseLong(r.p("q")), "actionType", "", "success", true);
        });
        b.on("POST", C + "/question/{q}/{action}", r -> {
            JsonObject q = question(b, r.p("q"));
            String a = r.p("action");
            if ("public".equals(a)) {
                q.addProperty("isPublic", true);
            }
            JsonObject acts = q.getAsJsonObject("acts");
            Set<String> who = new LinkedHashSet<>(strs(acts.get(a)));
            if (!who.add(r.user()) && !"watch".equals(a)) {
                who.remove(r.user());
            }
            acts.add(a, arr(who));
            return obj("questionId", num(q, "id"), "actionType", a, "success", true, "actionNum", who.size());
        });
        b.on("GET", "/api/v1/pub/{u}/circle/config", r -> {
            JsonObject c = config(b, r.user());
            return obj("circleId", Long.parseLong(r.user()), "defaultPublic", is(c, "defaultPublic"), "enable", !c.has("enable") || is(c, "enable"));
        });
        b.on("PUT", "/api/v1/pub/{u}/circle/config", r -> {
            config(b, r.user()).addProperty("enable", is(r.body(), "enable"));
            return "";
        });
        b.on("GET", "/api/v1/pub/teacher/{u}/teach/info", r -> {
            Map<String, JsonObject> grades = new LinkedHashMap<>();
            JsonObject me = b.user(r.user());
            for (JsonElement e : me.has("joinClasses") ? me.getAsJsonArray("joinClasses") : new JsonArray()) {
                JsonObject c = e.getAsJsonObject();
                JsonObject g = grades.computeIfAbsent(str(c, "grade"), k -> obj("grade", obj("gradeId", num(c, "grade"),
                        "gradeName", str(c, "gradeName")), "subject", new JsonArray()));
                if (str(c, "subjectId") != null) {
                    g.getAsJsonArray("subject").add(obj("subjectId", str(c, "subjectId"), "subjectName", str(c, "subjectName")));
                }
            }
            return new ArrayList<>(grades.values());
        });
        // tags of a circle
        b.on("GET", "/api/v1/pub/{u}/circle/{c}/tag", r -> {
            List<JsonObject> tags = new ArrayList<>();
            List<JsonObject> all = questions(b, q -> r.p("c").equals(str(q, "circleId")), r.user());
            for (JsonObject t : b.list("qtag", t -> r.p("c").equals(str(t, "circleId")))) {
                JsonObject o = t.deepCopy();
                o.addProperty("questionNum", all.stream().filter(q -> str(t, "tagId").equals(str(q, "tagId"))).count());
                tags.add(o);
            }
            return obj("allNum", all.size(), "noTagNum", all.stream().filter(q -> num(q, "tagId") == 0).count(), "tags", tags);
        });
        b.on("POST", "/api/v1/pub/{u}/circle/{c}/tag", r -> {
            long id = b.id();
            b.put("qtag", id, obj("tagId", id, "circleId", Long.parseLong(r.p("c")), "owner", r.user(),
                    "tagName", str(r.body(), "tagName"), "tagType", 0, "createdDate", System.currentTimeMillis()));
            return obj("tagId", id);
        });
        b.on("PUT", "/api/v1/pub/{u}/circle/{c}/tag/{t}", r -> {
            mine(b, "qtag", r.p("t"), r.user()).addProperty("tagName", str(r.body(), "tagName"));
            return "";
        });
        b.on("DELETE", "/api/v1/pub/{u}/circle/{c}/tag/{t}", r -> {
            mine(b, "qtag", r.p("t"), r.user());
            b.t("qtag").remove(r.p("t"));
            for (JsonObject q : b.list("quiz", q -> r.p("t").equals(str(q, "tagId")))) {
                q.addProperty("tagId", 0);
            }
            return "";
        });
        b.on("POST", C + "/tag/{t}", r -> {
            b.get("qtag", r.p("t"));
            for (String id : strs(r.body().get("questionIds"))) {
                question(b, id).addProperty("tagId", Long.parseLong(r.p("t")));
            }
            return "";
        });
        // replies
        b.on("POST", Z + "/reply", r -> {
            JsonObject q = r.body();
            for (JsonElement e : Backend.firstArray(q)) {
                JsonObject p = e.getAsJsonObject();
                boolean sub = num(p, "targetType") == 2;
                String quiz = sub ? str(b.get("qreply", str(p, "targetId")), "quesId") : str(p, "targetId");
                JsonObject question = question(b, quiz);
                String teacher = str(question, "teacherId");
                boolean student = !r.user().equals(teacher);
                if (student) {
                    allow(b, teacher, r.user(), 2);
                }
                long id = b.id();
                b.put("qreply", id, obj("replyId", id, "quesId", num(question, "id"), "userId", Long.parseLong(r.user()),
                        "userName", b.name(r.user()), "content", str(p, "content"), "extend", str(p, "extend"),
                        "thumbnail", str(p, "thumbnail"), "targetId", num(p, "targetId"), "targetType", sub ? 2 : 1,
                        "isTop", 0, "status", student && auth(b, teacher, r.user(), 4) == 1 ? 0 : 1,
                        "createdDate", System.currentTimeMillis(), "likes", new JsonArray()));
            }
            return true;
        });
        b.on("GET", Z + "/replies", r -> {
            String quiz = r.q("questionId");
            question(b, quiz);
            List<JsonObject> top = new ArrayList<>();
            for (JsonObject p : b.list("qreply", p -> quiz.equals(str(p, "quesId")) && num(p, "targetType") == 1)) {
                JsonObject v = reply(p, r.user());
                List<JsonObject> subs = new ArrayList<>();
                for (JsonObject s : b.list("qreply", s -> num(s, "targetType") == 2 && str(p, "replyId").equals(str(s, "targetId")))) {
                    subs.add(reply(s, r.user()));
                }
                v.add("subList", arr(subs));
                top.add(v);
            }
            top.sort(Comparator.comparingLong(v -> -num(v, "isTop")));
            int page = Integer.parseInt(r.q("page"));
            int size = Integer.parseInt(r.q("size"));
            Map<String, Object> p = Backend.page(top, page - 1, size);
            return obj("total", top.size(), "pageNum", page, "pages", p.get("totalPages"), "content", p.get("content"));
        });
        b.on("POST", Z + "/reply/update", r -> {
            JsonObject q = r.body();
            JsonObject p = b.get("qreply", str(q, "replyId"));
            long op = num(q, "operateType");
            if (op == 1) {
                Set<String> likes = new LinkedHashSet<>(strs(p.get("likes")));
                if (!likes.add(r.user())) {
                    likes.remove(r.user());
                }
                p.add("likes", arr(likes));
            } else if (op == 2 || op == 4) {
                p.addProperty("isTop", op == 2 ? 1 : 0);
            } else {
                mine(b, "qreply", str(q, "replyId"), r.user());
                p.addProperty("content", str(q, "content"));
                p.addProperty("extend", str(q, "extend"));
                p.addProperty("thumbnail", str(q, "thumbnail"));
            }
            return true;
        });
        b.on("GET", Z + "/reply/top", r -> {
            b.get("qreply", r.q("replyId")).addProperty("isTop", "true".equals(r.q("isTop")) ? 1 : 0);
            return true;
        });
        b.on("DELETE", Z + "/reply", r -> {
            b.get("qreply", r.q("replyId"));
            b.t("qreply").remove(r.q("replyId"));
            return true;
        });
        b.on("GET", "/api/v1/pub/{u}/replies", r -> {
            List<JsonObject> mine = b.list("qreply", p -> r.user().equals(str(p, "userId")));
            List<JsonObject> shown = new ArrayList<>();
            for (JsonObject p : mine) {
                String s = r.q("status");
                if (s == null || s.isEmpty() || s.equals(str(p, "status"))) {
                    JsonObject v = view(b, question(b, str(p, "quesId")), r.user());
                    v.addProperty("replyId", num(p, "replyId"));
                    v.addProperty("replyStatus", num(p, "status"));
                    v.addProperty("replyReason", str(p, "reason"));
                    v.addProperty("timestamp", num(p, "createdDate"));
                    v.addProperty("createdDate", date(num(p, "createdDate")));
                    shown.add(v);
                }
            }
            return obj("replies", shown, "all", mine.size(), "pass", count(mine, 1), "notPass", count(mine, -1),
                    "underReview", count(mine, 0));
        });
        b.on("GET", "/api/v1/pub/{u}/reply/review", r -> {
            List<JsonObject> audit = new ArrayList<>();
            for (JsonObject p : b.list("qreply", p -> num(p, "status") == 0
                    && r.user().equals(str(b.find("quiz", str(p, "quesId")), "teacherId")))) {
                JsonObject a = p.deepCopy();
                a.addProperty("questionId", num(p, "quesId"));
                a.addProperty("timestamp", num(p, "createdDate"));
                a.addProperty("createdDate", date(num(p, "createdDate")));
                audit.add(a);
            }
            // newest first; a page is the next size replies older than the timestamp of the last one shown (0: from the start)
            audit.sort(Comparator.comparingLong((JsonObject a) -> num(a, "timestamp")).reversed());
            long before = Long.parseLong(r.q("timestamp"));
            List<JsonObject> page = new ArrayList<>();
            for (JsonObject a : audit) {
                if ((before == 0 || num(a, "timestamp") < before) && page.size() < Integer.parseInt(r.q("size"))) {
                    page.add(a);
                }
            }
            return obj("replyCnt", audit.size(), "replyList", page);
        });
        b.on("POST", "/api/v1/pub/{u}/reply/review/batch", r -> {
            JsonObject q = r.body();
            List<String> ids = strs(q.get("replyIds"));
            for (JsonObject p : b.list("qreply", p -> is(q, "all") && num(p, "status") == 0 || ids.contains(str(p, "replyId")))) {
                if (is(q, "del")) {
                    b.t("qreply").remove(str(p, "replyId"));
                } else {
                    p.addProperty("status", is(q, "isPass") ? 1 : -1);
                    p.addProperty("reason", str(q, "reason"));
                }
            }
            return JsonNull.INSTANCE;
        });
        b.on("POST", Z + "/interactive/like", r -> {
            JsonObject q = r.body();
            boolean like = num(q, "likeType") == 1;
            JsonObject target = num(q, "targetType") == 2 ? b.get("qreply", str(q, "targetId")) : question(b, str(q, "questionId"));
            JsonObject holder = target.has("acts") ? target.getAsJsonObject("acts") : target;
            String key = target.has("acts") ? "like" : "likes";
            Set<String> who = new LinkedHashSet<>(strs(holder.get(key)));
            if (like) {
                who.add(r.user());
            } else {
                who.remove(r.user());
            }
            holder.add(key, arr(who));
            return JsonNull.INSTANCE;
        });
        b.on("POST", Z + "/collect", r -> collect(b, r, true));
        b.on("PATCH", Z + "/collect", r -> collect(b, r, false));
        b.on("GET", Z + "/collects", r -> {
            List<JsonObject> qs = questions(b, q -> acted(q, "collection", r.user()), r.user());
            Map<String, Object> p = Backend.page(qs, Integer.parseInt(r.q("pageNo")), Integer.parseInt(r.q("pageSize")));
            return obj("collectInfoDto", p.get("content"), "totalElements", qs.size(), "totalPages", p.get("totalPages"));
        });
        // questions to a teacher's question party
        b.on("POST", Z + "/question", r -> {
            JsonObject q = r.body();
            JsonObject party = b.get("qparty", str(q, "questionPartyId"));
            JsonObject limit = limit(b, party, r.user());
            if (!is(limit, "enableQuestion")) {
                throw new Backend.Fail(400, "本时段提问名额已满");
            }
            JsonObject quiz = ask(b, r.user(), str(party, "teacherId"), q.get("materialId"));
            quiz.addProperty("questionPartyId", num(party, "id"));
            quiz.addProperty("teamId", num(party, "teamId"));
            quiz.addProperty("isTeamPublic", is(q, "isTeamPublic"));
            return "";
        });
        b.on("GET", Z + "/question/party/verify/limit", r -> limit(b, b.get("qparty", r.q("questionPartyId")), r.user()));
        b.on("GET", Z + "/question/detail", r -> {
            JsonObject q = b.find("quiz", r.q("questionId"));
            if (q == null || is(q, "deleted")) {
                throw new Backend.Fail(404, 4004, "问题不存在");
            }
            return view(b, q, r.user());
        });
        b.on("GET", Z + "/questions", r -> {
            String type = r.q("type");
            String teacher = r.q("teacherId");
            String difficulty = r.q("difficulty");
            List<JsonObject> qs = questions(b, q -> ("1".equals(type) ? r.user().equals(str(q, "fromId"))
                    : "2".equals(type) ? is(q, "isTeamPublic") || is(q, "isPublic") : r.user().equals(str(q, "teacherId")))
                    && (teacher == null || teacher.equals(str(q, "teacherId")))
                    && (difficulty == null || difficulty.equals(str(q, "difficulty"))), r.user());
            flag(qs);
            // a page size of 0 (the teacher's showcase) asks for every question on one page
            int size = Integer.parseInt(r.q("pageSize"));
            Map<String, Object> p = Backend.page(qs, Integer.parseInt(r.q("pageNo")), size == 0 ? Math.max(1, qs.size()) : size);
            return obj("questionInfoDTOList", p.get("content"), "totalElements", qs.size(), "totalPages", p.get("totalPages"));
        });
        b.on("PATCH", Z + "/questions/deleted", r -> {
            for (JsonObject q : pick(b, r.user(), r.body())) {
                remove(q, r.user());
            }
            return "";
        });
        b.on("PATCH", Z + "/question/apply/grade/public", r -> {
            owned(b, r.q("questionId"), r.user()).addProperty("applyPublicStatus", 1);
            return "";
        });
        b.on("GET", Z + "/question/apply/public", r -> {
            List<JsonObject> qs = questions(b, q -> r.user().equals(str(q, "teacherId")) && num(q, "applyPublicStatus") == 1, r.user());
            Map<String, Object> p = Backend.page(qs, Integer.parseInt(r.q("pageNo")), Integer.parseInt(r.q("pageSize")));
            p.put("totalElements", qs.size());
            return p;
        });
        b.on("PATCH", Z + "/question/grade/public", r -> {
            JsonObject q = r.body();
            JsonObject sel = obj("all", is(q, "all"), "teamId", str(q, "teamId"));
            sel.add("questionIds", q.get("questionId"));
            for (JsonObject quiz : pick(b, r.user(), sel)) {
                if (q.has("applyPublicStatus") && !q.get("applyPublicStatus").isJsonNull()) {
                    quiz.addProperty("applyPublicStatus", num(q, "applyPublicStatus"));
                }
                if (q.has("isGradePublic") && !q.get("isGradePublic").isJsonNull()) {
                    quiz.addProperty("isPublic", is(q, "isGradePublic"));
                }
            }
            return "";
        });
        b.on("GET", Z + "/question/difficulty", r -> b.list("qdifficulty", d -> true));
        b.on("PATCH", Z + "/question/difficulty", r -> {
            JsonObject q = r.body();
            owned(b, str(q, "id"), r.user()).addProperty("difficulty", num(q, "difficulty"));
            return "";
        });
        b.on("GET", Z + "/question/teacher", r -> {
            String team = r.q("teamId");
            long today = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject q : questions(b, q -> r.q("teacherId").equals(str(q, "teacherId")) && num(q, "questionPartyId") > 0 && !allDay(b, q)
                    && (team == null || team.equals(str(q, "teamId"))), r.user())) {
                JsonObject party = b.find("qparty", str(q, "questionPartyId"));
                if (party != null) {
                    party.entrySet().forEach(e -> {
                        if (!q.has(e.getKey())) {
                            q.add(e.getKey(), e.getValue());
                        }
                    });
                }
                items.add(q);
            }
            flag(items);
            Map<String, Object> p = Backend.page(items, Integer.parseInt(r.q("pageNo")), Integer.parseInt(r.q("pageSize")));
            List<Object> history = new ArrayList<>();
            List<Object> later = new ArrayList<>();
            for (Object o : (List<?>) p.get("content")) {
                (num((JsonObject) o, "appointmentTime") < today ? history : later).add(o);
            }
            return obj("historyPartyInfoDTOS", history, "todayAfterPartyInfoDTOS", later, "totalElements", items.size(),
                    "totalPages", p.get("totalPages"));
        });
        b.on("GET", Z + "/question/na", r -> {
            List<JsonObject> qs = questions(b, q -> r.q("teacherId").equals(str(q, "teacherId")) && (num(q, "questionPartyId") == 0
                    && num(q, "circleId") == 0 || allDay(b, q)), r.user());
            flag(qs);
            Map<String, Object> p = Backend.page(qs, Integer.parseInt(r.q("pageNo")), Integer.parseInt(r.q("pageSize")));
            return obj("content", p.get("content"), "totalElements", qs.size(), "totalPages", p.get("totalPages"));
        });
        // question parties (a teacher's answer time slots)
        b.on("POST", Z + "/question/party", r -> {
            JsonObject q = r.body();
            JsonObject party = str(q, "id") == null ? null : mine(b, "qparty", str(q, "id"), r.user());
            if (party == null) {
                long id = b.id();
                party = b.put("qparty", id, obj("id", String.valueOf(id), "teacherId", r.user(), "owner", r.user(),
                        "createdDate", System.currentTimeMillis(), "enable", true));
            }
            for (Map.Entry<String, JsonElement> e : q.entrySet()) {
                if (!"id".equals(e.getKey()) && !e.getValue().isJsonNull()) {
                    party.add(e.getKey(), e.getValue());
                }
            }
            party.addProperty("modifiedDate", System.currentTimeMillis());
            if (str(q, "id") == null) {
                repeat(b, party, str(q, "daysOfWeek"));
            }
            return party;
        });
        b.on("DELETE", Z + "/question/party", r -> {
            for (String id : strs(r.json())) {
                mine(b, "qparty", id, r.user());
                b.t("qparty").remove(id);
            }
            return "";
        });
        b.on("GET", Z + "/question/parties", r -> {
            List<JsonObject> ps = parties(b, r.user(), p -> true);
            Map<String, Object> p = Backend.page(ps, Integer.parseInt(r.q("page")), Integer.parseInt(r.q("size")));
            return obj("content", p.get("content"), "first", p.get("first"), "last", p.get("last"));
        });
        b.on("GET", Z + "/question/party/list", r -> parties(b, r.user(), p -> num(p, "appointmentTime") >= Long.parseLong(r.q("startDate"))
                && num(p, "appointmentTime") <= Long.parseLong(r.q("endDate"))));
        b.on("POST", Z + "/question/party/{id}/reply/toggle", r -> {
            mine(b, "qparty", r.p("id"), r.user()).addProperty("replyOn", "true".equals(r.q("value")));
            return "";
        });
        b.on("GET", Z + "/question/party/config", r -> obj("daysInAdvance", num(config(b, r.user()), "daysInAdvance")));
        b.on("POST", Z + "/question/party/config", r -> {
            config(b, r.user()).addProperty("daysInAdvance", Long.parseLong(r.q("daysInAdvance")));
            return "";
        });
        b.on("POST", Z + "/question/party/na", r -> {
            JsonObject c = config(b, r.user());
            c.addProperty("noAppointmentOn", "true".equals(r.q("enabled")));
            if (!c.has("naPartyId")) {
                // the teacher's all-day party that questions without an appointment go to
                long id = b.id();
                c.addProperty("naPartyId", id);
                b.put("qparty", id, obj("id", String.valueOf(id), "teacherId", r.user(), "owner", r.user(), "na", true,
                        "type", 2, "replyOn", false, "createdDate", System.currentTimeMillis(), "enable", true));
            }
            return "";
        });
        b.on("GET", Z + "/student/question/parties", r -> {
            List<JsonObject> content = timeline(b, r.user());
            Map<String, Object> p = Backend.page(content, 0, Math.max(1, content.size()));
            p.put("questionNAParties", noAppointment(b, r.user()));
            p.put("numberOfElements", content.size());
            return p;
        });
        b.on("GET", Z + "/student/available/question/parties", r -> timeline(b, r.user()));
        b.on("GET", Z + "/prepare", r -> {
            JsonObject c = config(b, r.user());
            return obj("enableMaterial", true, "cameraOn", !is(c, "cameraOff"), "allStudentQuestionOn", is(c, "allStudentQuestionOn"),
                    "isAlreadySetQuestionParty", !b.list("qparty", p -> r.user().equals(str(p, "teacherId")) && !is(p, "na")).isEmpty(),
                    "isAlreadySetTeam", !b.list("qteam", t -> r.user().equals(str(t, "teacherId"))).isEmpty(),
                    "noAppointmentOn", is(c, "noAppointmentOn"));
        });
        b.on("GET", Z + "/student/management", r -> {
            JsonObject c = config(b, r.user());
            return c.has("management") ? c.get("management") : obj("enabled", false);
        });
        b.on("POST", Z + "/student/management/set", r -> {
            // the one switch sent joins the kept ones; the answer is its value as a string
            JsonObject c = config(b, r.user());
            JsonObject m = c.has("management") ? c.getAsJsonObject("management") : new JsonObject();
            Map.Entry<String, JsonElement> s = r.body().entrySet().iterator().next();
            m.add(s.getKey(), s.getValue());
            m.addProperty("creator", Long.parseLong(r.user()));
            c.add("management", m);
            return Backend.GSON.toJson(m.get(s.getKey()).getAsString());
        });
        b.on("PATCH", Z + "/questionon/closed", r -> {
            JsonObject q = r.body();
            String flag = num(q, "verifyType") == 1 ? "questionOn" : "replyOn";
            for (JsonObject m : b.list("qmember", m -> strs(q.get("studentIds")).contains(str(m, "userId")))) {
                m.addProperty(flag, false);
            }
            return "";
        });
        // a student's circles (one per teacher of the student's classes or teams) and permissions
        b.on("GET", "/api/v1/pub/auth", r -> obj("codes", strs(b.get("user", r.q("userId")).get("quizAuth"))));
        b.on("GET", C + "/student/circles", r -> {
            JsonObject tops = config(b, r.user()).getAsJsonObject("tops");
            List<JsonObject> circles = new ArrayList<>();
            for (String t : teachersOf(b, r.user())) {
                JsonObject tu = b.user(t);
                long last = b.list("quiz", q -> t.equals(str(q, "circleId")) && !is(q, "deleted")).stream()
                        .mapToLong(q -> num(q, "createdDate")).max().orElse(0);
                circles.add(obj("teacherId", Long.parseLong(t), "circleId", Long.parseLong(t), "lastQuestionTime",
                        last == 0 ? "" : String.valueOf(last), "teacherName", str(tu, "name"), "teacherLogo", str(tu, "avatar"),
                        "circleName", str(tu, "name"), "type", 0, "topTime", num(tops, t)));
            }
            circles.sort(Comparator.comparingLong(c -> -num(c, "topTime")));
            return circles;
        });
        b.on("PUT", C + "/student/circles/{c}/top", r -> {
            JsonObject c = config(b, r.user());
            if (!c.has("tops")) {
                c.add("tops", new JsonObject());
            }
            c.getAsJsonObject("tops").addProperty(r.p("c"), is(r.body(), "top") ? System.currentTimeMillis() : 0);
            return true;
        });
        b.on("GET", C + "/student/question", r -> list(questions(b, q -> r.user().equals(str(q, "fromId")), r.user()),
                r, "questions", new JsonObject()));
        b.on("GET", C + "/student/auth", r -> {
            boolean circle = "1".equals(r.q("type"));
            String teacher = circle ? r.q("id") : str(question(b, r.q("id")), "teacherId");
            boolean ok = auth(b, teacher, r.user(), circle ? 1 : 2) == 1;
            return obj("enable", ok, "message", ok ? "" : "老师已关闭该权限");
        });
        b.on("POST", Z + "/student/auth/config", r -> {
            JsonObject q = r.body();
            List<JsonObject> out = new ArrayList<>();
            for (String s : strs(q.get("studentIds"))) {
                out.add(obj("status", auth(b, r.user(), s, num(q, "type")), "studentId", Long.parseLong(s), "type", num(q, "type")));
            }
            return out;
        });
        b.on("PUT", Z + "/student/auth", r -> {
            JsonObject q = r.body();
            List<JsonObject> out = new ArrayList<>();
            for (String s : strs(q.get("userIds"))) {
                b.put("qauth", r.user() + "_" + s + "_" + num(q, "type"), obj("status", num(q, "status")));
                out.add(obj("status", num(q, "status"), "studentId", Long.parseLong(s), "type", num(q, "type")));
            }
            return out;
        });
        b.on("GET", Z + "/student/auth/{s}", r -> {
            b.get("user", r.p("s"));
            List<JsonObject> auths = new ArrayList<>();
            for (int t = 1; t <= 6; t++) {
                auths.add(obj("type", t, "status", auth(b, r.user(), r.p("s"), t)));
            }
            return obj("studentId", Long.parseLong(r.p("s")), "auths", auths);
        });
        b.on("PUT", Z + "/notify", r -> {
            config(b, r.user()).addProperty("notify", is(r.body(), "open"));
            return true;
        });
        // teams and their members
        b.on("GET", Z + "/teams", r -> teams(b, r.user()));
        b.on("POST", Z + "/team", r -> {
            long id = b.id();
            long now = System.currentTimeMillis();
            JsonObject t = b.put("qteam", id, obj("id", id, "teacherId", Long.parseLong(r.user()), "owner", r.user(),
                    "name", r.q("name"), "createdDate", now, "modifiedDate", now));
            return team(b, t);
        });
        b.on("POST", Z + "/team/{t}", r -> {
            JsonObject t = mine(b, "qteam", r.p("t"), r.user());
            t.addProperty("name", r.q("name"));
            t.addProperty("modifiedDate", System.currentTimeMillis());
            return true;
        });
        b.on("DELETE", Z + "/team/{t}", r -> {
            mine(b, "qteam", r.p("t"), r.user());
            b.t("qteam").remove(r.p("t"));
            b.t("qmember").values().removeIf(m -> r.p("t").equals(str(m, "teamId")));
            return true;
        });
        b.on("GET", Z + "/team/{t}/members", r -> {
            mine(b, "qteam", r.p("t"), r.user());
            String name = r.q("name");
            return b.list("qmember", m -> r.p("t").equals(str(m, "teamId")) && (name == null || str(m, "userName").contains(name)));
        });
        b.on("POST", Z + "/team/{t}/member", r -> {
            JsonObject t = mine(b, "qteam", r.p("t"), r.user());
            List<JsonObject> added = new ArrayList<>();
            for (JsonElement e : r.json().getAsJsonArray()) {
                JsonObject a = e.getAsJsonObject();
                String uid = str(a, "userId");
                if (!b.list("qmember", m -> r.user().equals(str(m, "teacherId")) && uid.equals(str(m, "userId"))).isEmpty()) {
                    continue;
                }
                long id = b.id();
                long now = System.currentTimeMillis();
                JsonObject m = obj("id", id, "teamId", num(t, "id"), "teacherId", Long.parseLong(r.user()), "userId", Long.parseLong(uid),
                        "userName", b.name(uid), "className", str(firstClass(b.user(uid)), "className"),
                        "cameraOn", is(a, "cameraOn"), "replyOn", is(a, "replyOn"), "questionOn", is(a, "questionOn"),
                        "createdDate", now, "modifiedDate", now);
                added.add(b.put("qmember", id, m));
            }
            return added;
        });
        b.on("POST", Z + "/team/{t}/member/feature", r -> {
            JsonObject q = r.body();
            String f = str(q, "feature");
            String flag = "CAMERA".equals(f) ? "cameraOn" : "REPLY".equals(f) ? "replyOn" : "questionOn";
            for (String id : strs(q.get("ids"))) {
                b.get("qmember", id).addProperty(flag, num(q, "turnOn") == 1);
            }
            return true;
        });
        b.on("DELETE", Z + "/team/{t}/member", r -> {
            for (String id : strs(r.json())) {
                b.get("qmember", id);
                b.t("qmember").remove(id);
            }
            return true;
        });
        b.on("POST", Z + "/team/{t}/member/move", r -> {
            mine(b, "qteam", r.p("t"), r.user());
            for (String id : strs(r.json())) {
                b.get("qmember", id).addProperty("teamId", Long.parseLong(r.p("t")));
            }
            return true;
        });
        b.on("GET", Z + "/classes/member", r -> {
            JsonObject me = b.user(r.user());
            Map<String, JsonObject> grades = new LinkedHashMap<>();
            for (JsonElement e : me.has("joinClasses") ? me.getAsJsonArray("joinClasses") : new JsonArray()) {
                JsonObject c = e.getAsJsonObject();
                JsonObject g = grades.computeIfAbsent(str(c, "grade"), k -> obj("grade", num(c, "grade"),
                        "gradeName", str(c, "gradeName"), "classes", new JsonArray()));
                List<JsonObject> members = new ArrayList<>();
                for (JsonObject u : b.list("user", u -> !u.equals(me) && inClass(u, str(c, "classId")))) {
                    members.add(obj("userId", num(u, "id"), "userName", str(u, "name")));
                }
                JsonObject clazz = obj("id", num(c, "classId"), "grade", num(c, "grade"), "name", str(c, "className"));
                clazz.add("members", arr(members));
                g.getAsJsonArray("classes").add(clazz);
            }
            return obj("schoolName", str(firstClass(me), "schoolName"), "classes", new ArrayList<>(grades.values()));
        });
        b.on("GET", "/api/v1/qzone/users/{t}/subjects", r -> {
            List<JsonObject> subjects = new ArrayList<>();
            JsonObject t = b.get("user", r.p("t"));
            for (JsonElement e : t.has("joinClasses") ? t.getAsJsonArray("joinClasses") : new JsonArray()) {
                JsonObject c = e.getAsJsonObject();
                if (str(c, "subjectId") != null) {
                    subjects.add(obj("id", num(c, "subjectId"), "name", str(c, "subjectName"), "paramType", "SUBJECT"));
                }
            }
            return subjects;
        });
        b.on("GET", Z + "/personal/dicts", r -> {
            List<JsonObject> dicts = new ArrayList<>();
            for (JsonObject t : teams(b, r.user())) {
                dicts.add(obj("id", num(t, "id"), "name", str(t, "name"), "userId", Long.parseLong(r.user()), "value", num(t, "id")));
            }
            return dicts;
        });
    }

    static JsonObject config(Backend b, String user) {
        JsonObject c = b.find("qcfg", user);
        return c != null ? c : b.put("qcfg", user, new JsonObject());
    }

    /** A teacher's switch of a permission type for a student: stored, else open except type 4 (replies reviewed). */
    private static long auth(Backend b, String teacher, String student, long type) {
        JsonObject a = b.find("qauth", teacher + "_" + student + "_" + type);
        return a != null ? num(a, "status") : type == 4 ? 0 : 1;
    }

    private static void allow(Backend b, String teacher, String student, long type) {
        if (!teacher.equals(student) && auth(b, teacher, student, type) == 0) {
            throw new Backend.Fail(403, "老师已关闭该权限");
        }
    }

    private static Set<String> teachersOf(Backend b, String student) {
        Set<String> t = new LinkedHashSet<>();
        JsonObject me = b.user(student);
        for (JsonElement e : me.has("joinClasses") ? me.getAsJsonArray("joinClasses") : new JsonArray()) {
            String classId = str(e.getAsJsonObject(), "classId");
            for (JsonObject u : b.list("user", u -> inClass(u, classId) && strs(u.get("roles")).toString().toUpperCase().contains("TEACHER"))) {
                t.add(str(u, "id"));
            }
        }
        for (JsonObject m : b.list("qmember", m -> student.equals(str(m, "userId")))) {
            t.add(str(m, "teacherId"));
        }
        t.remove(student);
        return t;
    }

    private static JsonObject mine(Backend b, String kind, String id, String user) {
        JsonObject o = b.get(kind, id);
        if (!user.equals(str(o, "owner"))) {
            throw new Backend.Fail(403, kind + " " + id + " is not yours");
        }
        return o;
    }

    private static JsonObject question(Backend b, String id) {
        JsonObject q = b.find("quiz", id);
        if (q == null || is(q, "deleted")) {
            throw new Backend.Fail(404, 4004, "问题不存在");
        }
        return q;
    }

    /** A question its asker or its teacher may change. */
    private static JsonObject owned(Backend b, String id, String user) {
        JsonObject q = question(b, id);
        if (!user.equals(str(q, "fromId")) && !user.equals(str(q, "teacherId"))) {
            throw new Backend.Fail(403, 4003, "无权操作该问题");
        }
        return q;
    }

    /** The questions a body selects: all of the user's (optionally of one team) or the listed questionIds. */
    private static List<JsonObject> pick(Backend b, String user, JsonObject q) {
        String team = str(q, "teamId");
        if (is(q, "all")) {
            return b.list("quiz", x -> !is(x, "deleted") && (user.equals(str(x, "teacherId")) || user.equals(str(x, "fromId")))
                    && (team == null || "-1".equals(team) || team.equals(str(x, "teamId"))));
        }
        List<JsonObject> r = new ArrayList<>();
        for (String id : strs(q.get("questionIds"))) {
            r.add(owned(b, id, user));
        }
        return r;
    }

    private static void remove(JsonObject q, String user) {
        q.addProperty("deleted", true);
        q.addProperty("deletedBy", user);
        q.addProperty("deletedDate", System.currentTimeMillis());
    }

    /** A new question from the user to a teacher, its content taken from the user's materials. */
    private static JsonObject ask(Backend b, String user, String teacher, JsonElement materialIds) {
        long id = b.id();
        List<String> content = new ArrayList<>();
        List<String> resources = new ArrayList<>();
        JsonObject first = null;
        for (String m : strs(materialIds)) {
            JsonObject mat = mine(b, "qmat", m, user);
            first = first == null ? mat : first;
            content.add(str(mat, "content"));
            if (str(mat, "resourceId") != null) {
                resources.add(str(mat, "resourceId"));
            }
        }
        if (first == null) {
            throw new Backend.Fail(400, "no material");
        }
        JsonObject q = obj("id", id, "fromId", Long.parseLong(user), "fromName", b.name(user), "teacherId", Long.parseLong(teacher),
                "teacherName", b.name(teacher), "content", String.join(",", content), "extend", str(first, "extend"),
                "thumbnail", str(first, "thumbnail"), "createdDate", System.currentTimeMillis(), "tagId", 0,
                "difficulty", 0, "applyPublicStatus", 0, "resourceIds", resources, "acts", new JsonObject());
        return b.put("quiz", id, q);
    }

    private static boolean acted(JsonObject q, String action, String user) {
        return strs(q.getAsJsonObject("acts").get(action)).contains(user);
    }

    private static List<JsonObject> questions(Backend b, Predicate<JsonObject> p, String viewer) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject q : b.list("quiz", q -> !is(q, "deleted") && p.test(q))) {
            r.add(view(b, q, viewer));
        }
        r.sort(Comparator.comparingLong(q -> -num(q, "timestamp")));
        return r;
    }

    private static List<JsonObject> deleted(Backend b, Predicate<JsonObject> p, String viewer) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject q : b.list("quiz", q -> is(q, "deleted") && p.test(q))) {
            JsonObject v = view(b, q, viewer);
            v.addProperty("deleted", true);
            r.add(v);
        }
        return r;
    }

    /** A question as the viewer sees it, with the field names of the app's question models. */
    private static JsonObject view(Backend b, JsonObject q, String viewer) {
        JsonObject v = q.deepCopy();
        v.remove("acts");
        String quiz = str(q, "id");
        List<JsonObject> replies = b.list("qreply", p -> quiz.equals(str(p, "quesId")) && num(p, "status") == 1);
        boolean teacherReplied = replies.stream().anyMatch(p -> str(q, "teacherId").equals(str(p, "userId")));
        int likes = strs(q.getAsJsonObject("acts").get("like")).size();
        int watches = strs(q.getAsJsonObject("acts").get("watch")).size();
        boolean anonymous = is(q, "isAnonymous") && !viewer.equals(str(q, "fromId")) && !viewer.equals(str(q, "teacherId"));
        Object[] kv = {"questionId", num(q, "id"), "userId", num(q, "fromId"), "userName", str(q, "fromName"),
                "studentId", num(q, "fromId"), "studentName", str(q, "fromName"), "isCollect", acted(q, "collection", viewer),
                "isLike", acted(q, "like", viewer), "isWatch", acted(q, "watch", viewer), "isInvite", acted(q, "invite", viewer),
                "likeNum", likes, "likeCount", likes, "watchNum", watches, "browseCount", watches,
                "inviteNum", strs(q.getAsJsonObject("acts").get("invite")).size(), "replyNum", replies.size(),
                "replyCount", replies.size(), "teacherReply", teacherReplied, "isTeacherReply", teacherReplied,
                "isGradePublic", is(q, "isPublic"), "gradeCircleId", num(q, "circleId"), "timestamp", num(q, "createdDate"),
                "replyOn", true, "enableTop", viewer.equals(str(q, "teacherId")), "enableDelete",
                viewer.equals(str(q, "teacherId")) || viewer.equals(str(q, "fromId")), "enableLike", true, "enableReply", true,
                "enable", true, "listThumbnail", str(q, "thumbnail"), "type", 0};
        for (int i = 0; i < kv.length; i += 2) {
            v.add((String) kv[i], Backend.GSON.toJsonTree(kv[i + 1]));
        }
        if (anonymous) {
            v.addProperty("fromName", "");
            v.addProperty("userName", "");
        }
        return v;
    }

    /** Lists of QuestionInfoDTO / QuizItemNode carry isCollect as 0 or 1. */
    private static void flag(List<JsonObject> qs) {
        for (JsonObject q : qs) {
            q.addProperty("isCollect", is(q, "isCollect") ? 1 : 0);
        }
    }

    private static JsonObject reply(JsonObject p, String viewer) {
        JsonObject v = p.deepCopy();
        List<String> likes = strs(p.get("likes"));
        v.remove("likes");
        v.addProperty("likeCount", likes.size());
        v.addProperty("isLike", likes.contains(viewer) ? 1 : 0);
        v.addProperty("type", num(p, "targetType") == 1 ? 0 : 1);
        return v;
    }

    private static Object list(List<JsonObject> qs, Backend.Req r, String field, JsonObject head) {
        int size = r.q("size") == null ? qs.size() : Integer.parseInt(r.q("size"));
        int page = r.q("page") == null ? 0 : Integer.parseInt(r.q("page"));
        for (JsonObject q : qs) {
            q.addProperty("createdDate", date(num(q, "timestamp")));
        }
        head.add(field, Backend.GSON.toJsonTree(Backend.page(qs, page, Math.max(size, 1)).get("content")));
        return head;
    }

    /** A date as the app's question and review rows show it (QuizQuestionsModel, ReplyAuditModel take a display string). */
    private static String date(long millis) {
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }

    private static long count(List<JsonObject> replies, int status) {
        return replies.stream().filter(p -> num(p, "status") == status).count();
    }

    private static JsonObject unread(Backend b, String user) {
        long since = num(config(b, user), "readTime");
        long newQuestions = b.list("quiz", q -> user.equals(str(q, "teacherId")) && num(q, "createdDate") > since).size();
        long newReplies = b.list("qreply", p -> num(p, "createdDate") > since && !user.equals(str(p, "userId"))
                && user.equals(str(b.find("quiz", str(p, "quesId")), "fromId"))).size();
        long deletes = b.list("quiz", q -> is(q, "deleted") && user.equals(str(q, "fromId")) && !user.equals(str(q, "deletedBy"))
                && num(q, "deletedDate") > since).size();
        return obj("deleteCount", deletes, "newQuestionCount", newQuestions, "newReplyCount", newReplies,
                "timestamp", System.currentTimeMillis());
    }

    private static Object collect(Backend b, Backend.Req r, boolean on) {
        JsonObject q = question(b, str(r.body(), "questionId"));
        Set<String> who = new LinkedHashSet<>(strs(q.getAsJsonObject("acts").get("collection")));
        if (on) {
            who.add(r.user());
        } else {
            who.remove(r.user());
        }
        q.getAsJsonObject("acts").add("collection", arr(who));
        return "";
    }

    private static JsonObject limit(Backend b, JsonObject party, String user) {
        long limit = party.has("studentLimits") ? num(party, "studentLimits") : -1;
        Set<String> askers = new LinkedHashSet<>();
        for (JsonObject q : b.list("quiz", q -> !is(q, "deleted") && str(party, "id").equals(str(q, "questionPartyId")))) {
            askers.add(str(q, "fromId"));
        }
        // the app sends 0 for 不限人数 (its first choice) and reads 0 as unlimited
        boolean can = limit <= 0 || askers.size() < limit || askers.contains(user);
        return obj("enableQuestion", can, "limitCount", limit, "questionedStudentCount", askers.size(),
                "surplusCount", limit <= 0 ? -1 : Math.max(0, limit - askers.size()));
    }

    /** A question asked in its teacher's all-day party (no appointment). */
    private static boolean allDay(Backend b, JsonObject q) {
        return is(b.find("qparty", str(q, "questionPartyId")), "na");
    }

    /** A new party again on each ticked weekday (1 周一 … 7 周日) of the 30 days after its day (the dialog's 重复时间段), at the same times. */
    private static void repeat(Backend b, JsonObject party, String daysOfWeek) {
        List<String> days = List.of(daysOfWeek == null ? new String[0] : daysOfWeek.split(","));
        for (int n = 1; n <= 30; n++) {
            if (days.contains(String.valueOf(at(num(party, "appointmentTime"), n).getDayOfWeek().getValue()))) {
                long id = b.id();
                JsonObject p = party.deepCopy();
                p.addProperty("id", String.valueOf(id));
                for (String k : new String[]{"appointmentTime", "startTime", "endTime"}) {
                    if (party.has(k)) {
                        p.addProperty(k, at(num(party, k), n).toInstant().toEpochMilli());
                    }
                }
                b.put("qparty", id, p);
            }
        }
    }

    /** The time n days after the given one, on this machine's clock. */
    private static ZonedDateTime at(long time, int n) {
        return Instant.ofEpochMilli(time).atZone(ZoneId.systemDefault()).plusDays(n);
    }

    private static List<JsonObject> parties(Backend b, String teacher, Predicate<JsonObject> p) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject party : b.list("qparty", x -> teacher.equals(str(x, "teacherId")) && !is(x, "na") && p.test(x))) {
            JsonObject v = party.deepCopy();
            v.addProperty("hasQuestion", !b.list("quiz", q -> str(party, "id").equals(str(q, "questionPartyId"))).isEmpty());
            r.add(v);
        }
        return r;
    }

    /** The parties of the teachers whose teams the student is in, per teacher and timeline (1 past, 2 today, 3 later). */
    private static List<JsonObject> timeline(Backend b, String student) {
        long today = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        long tomorrow = today + 86_400_000L;
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        for (JsonObject m : b.list("qmember", m -> student.equals(str(m, "userId")))) {
            for (JsonObject p : b.list("qparty", p -> str(m, "teacherId").equals(str(p, "teacherId")) && !is(p, "na")
                    && (num(p, "teamId") == 0 || str(m, "teamId").equals(str(p, "teamId"))))) {
                long at = num(p, "appointmentTime");
                int line = at < today ? 1 : at < tomorrow ? 2 : 3;
                JsonObject g = groups.computeIfAbsent(str(p, "teacherId") + "_" + line, k -> obj("teacherId", num(p, "teacherId"),
                        "teacherName", b.name(str(p, "teacherId")), "timeline", line, "userId", Long.parseLong(student),
                        "questionPartyCount", 0, "questionParties", new JsonArray()));
                JsonObject v = p.deepCopy();
                v.addProperty("enableQuestion", is(limit(b, p, student), "enableQuestion") ? 1 : 0);
                g.getAsJsonArray("questionParties").add(v);
                g.addProperty("questionPartyCount", num(g, "questionPartyCount") + 1);
            }
        }
        return new ArrayList<>(groups.values());
    }

    /** The all-day parties of the student's teachers who take questions without an appointment, one per teacher. */
    private static JsonArray noAppointment(Backend b, String student) {
        JsonArray r = new JsonArray();
        Set<String> teachers = new LinkedHashSet<>();
        for (JsonObject m : b.list("qmember", m -> student.equals(str(m, "userId")))) {
            teachers.add(str(m, "teacherId"));
        }
        for (String t : teachers) {
            JsonObject c = b.find("qcfg", t);
            if (is(c, "noAppointmentOn")) {
                JsonObject p = b.get("qparty", str(c, "naPartyId")).deepCopy();
                p.addProperty("enableQuestion", is(limit(b, p, student), "enableQuestion") ? 1 : 0);
                r.add(obj("teacherId", Long.parseLong(t), "teacherName", b.name(t), "timeline", 2, "userId", Long.parseLong(student),
                        "questionPartyCount", 1, "questionParties", arr(List.of(p))));
            }
        }
        return r;
    }

    private static List<JsonObject> teams(Backend b, String teacher) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject t : b.list("qteam", t -> teacher.equals(str(t, "owner")))) {
            r.add(team(b, t));
        }
        return r;
    }

    private static JsonObject team(Backend b, JsonObject t) {
        JsonObject v = t.deepCopy();
        v.addProperty("memberCount", b.list("qmember", m -> str(t, "id").equals(str(m, "teamId"))).size());
        return v;
    }

    private static JsonObject firstClass(JsonObject u) {
        JsonArray c = u.has("joinClasses") ? u.getAsJsonArray("joinClasses") : new JsonArray();
        return c.size() > 0 ? c.get(0).getAsJsonObject() : new JsonObject();
    }

    private static boolean inClass(JsonObject u, String classId) {
        for (JsonElement e : u.has("joinClasses") ? u.getAsJsonArray("joinClasses") : new JsonArray()) {
            if (String.valueOf(classId).equals(str(e.getAsJsonObject(), "classId"))) {
                return true;
            }
        }
        return false;
    }
}
