// Stand-in for the app's absent account, file and misc services (SA107011, the upload store): start-up prepare,
// client versions, uploads and downloads, the resource center (XHDataCenter), notes, favorites, calls, QR login,
// holidays and school settings, the AI answer chats (there is no answer service here: each question gets a fixed notice).
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static standin.backend.Backend.arr;
import static standin.backend.Backend.is;
import static standin.backend.Backend.num;
import static standin.backend.Backend.obj;
import static standin.backend.Backend.str;
import static standin.backend.Backend.strs;

/**
 * Registers a mixed set of backend handlers, each reading or writing JSON records in named tables.
 * Uploads are split by parts, which scans the raw bytes for the multipart boundary; each part is
 * kept in files under a fresh id, and the files route serves it back by the first path segment.
 * Saved notes share a workspace id, so one note's history lists all its versions. resource stores
 * nested resources flat, linked by parentId, and tree rebuilds the nesting while leaving out
 * group-chat resources. The AI chat routes store questions, and completions appends the fixed
 * NO_ANSWER reply and sends it as event-stream lines ending in [DONE].
 */
class MiscRoutes {
    private static final String U = "/api/v1/users/{u}";
    private static final String R = "/XHDataCenter/api/v3/resourceTwo/resources";
    private static final String NO_ANSWER = "本机没有答疑服务，无法回答。";

    static void register(Backend b) {
        b.serve("upload", r -> {
            String type = String.valueOf(r.headers.get("content-type"));
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
            List<Object> answer = new ArrayList<>();
            for (Object[] part : parts(r.raw, boundary.getBytes(StandardCharsets.ISO_8859_1))) {
                long id = b.id();
                String name = part[0] == null ? "file" : (String) part[0];
                b.put("file", id, obj("name", name));
                b.files.put(String.valueOf(id), (byte[]) part[1]);
                answer.add(obj("url", b.base + "/files/" + id + "/" + name));
            }
            return answer;
        });
        b.serve("files", r -> {
            byte[] data = b.files.get(r.p("path").split("/")[0]);
            if (data == null) {
                throw new Backend.Fail(404, "no such file: " + r.p("path"));
            }
            return data;
        });
        b.on("GET", U + "/prepare", r -> {
            JsonObject u = b.get("user", r.user());
            JsonObject p = obj("features", features(b, r.user()), "conf", u.has("conf") ? u.get("conf") : new JsonObject(),
                    "assist", num(u, "assist"), "cs", num(u, "cs"));
            p.add("servingSchoolIds", u.has("servingSchoolIds") ? u.get("servingSchoolIds") : new JsonArray());
            return p;
        });
        b.on("POST", U + "/clients", r -> b.put("client", r.user(), r.body()));
        b.on("GET", "/api/v1/resource/{u}/app/descriptor", r -> b.list("appdesc", a -> true));
        b.on("GET", "/api/v1/subjects", r -> {
            Map<String, JsonObject> subjects = new LinkedHashMap<>();
            for (JsonObject u : b.list("user", u -> u.has("joinClasses"))) {
                for (JsonElement e : u.getAsJsonArray("joinClasses")) {
                    JsonObject c = e.getAsJsonObject();
                    if (str(c, "subjectId") != null) {
                        subjects.put(str(c, "subjectId"), obj("subjectCode", str(c, "subjectId"), "subjectName", str(c, "subjectName")));
                    }
                }
            }
            return new ArrayList<>(subjects.values());
        });
        b.on("GET", "/api/v1/periods/weeks", r -> {
            JsonObject u = b.get("user", r.q("userId"));
            return obj("weekPeriods", u.has("weekPeriods") ? u.get("weekPeriods") : new JsonArray());
        });
        b.on("POST", "/api/v1/pri/subscriptions/users/{u}/specify", r -> {
            List<String> asked = new ArrayList<>();
            for (JsonElement e : r.json().getAsJsonArray()) {
                asked.addAll(strs(e.getAsJsonObject().get("serviceIds")));
            }
            List<JsonElement> mine = new ArrayList<>();
            JsonObject u = b.get("user", r.user());
            for (JsonElement s : u.has("subscriptions") ? u.getAsJsonArray("subscriptions") : new JsonArray()) {
                if (asked.contains(str(s.getAsJsonObject(), "subscriptionServiceId"))) {
                    mine.add(s);
                }
            }
            return mine;
        });
        // handwritten notes and their versions
        b.on("POST", "/api/pub/v1/user/{u}/note/add", r -> {
            JsonObject q = r.body();
            long id = b.id();
            long workspace = num(q, "sourceId") > 0 ? num(q, "sourceId") : id;
            JsonObject note = q.deepCopy();
            note.remove("aiAnswers");
            note.addProperty("noteId", id);
            note.addProperty("workspace", workspace);
            note.addProperty("creator", Long.parseLong(r.user()));
            note.addProperty("createdDate", System.currentTimeMillis());
            b.put("note", id, note);
            for (JsonElement e : q.has("aiAnswers") && q.get("aiAnswers").isJsonArray() ? q.getAsJsonArray("aiAnswers") : new JsonArray()) {
                JsonObject a = e.getAsJsonObject().deepCopy();
                long aid = b.id();
                long now = System.currentTimeMillis();
                a.addProperty("id", aid);
                a.addProperty("noteId", id);
                a.addProperty("userId", Long.parseLong(r.user()));
                a.addProperty("createdDate", now);
                a.addProperty("updatedDate", now);
                b.put("aianswer", aid, a);
            }
            return obj("noteId", id);
        });
        b.on("GET", "/api/pub/v1/user/{u}/note/{id}", r -> obj("histories",
                b.list("note", n -> r.p("id").equals(str(n, "workspace")) || r.p("id").equals(str(n, "noteId")))));
        b.on("GET", "/api/pub/v1/user/{u}/note/{id}/ai/answers", r -> {
            b.get("note", r.p("id"));
            return b.list("aianswer", a -> r.p("id").equals(str(a, "noteId")));
        });
        // favorites (collected chat messages)
        b.on("POST", "/api/v1/pub/users/{u}/favorite", r -> {
            JsonObject q = r.body();
            String from = str(q, "fromId");
            String to = str(q, "toId");
            boolean group = "GROUP".equals(str(q, "sessionType"));
            String conv = group ? "G" + to : Long.parseLong(from) < Long.parseLong(to) ? "S" + from + "-" + to : "S" + to + "-" + from;
            JsonObject m = null;
            for (JsonObject x : ChatRoutes.msgs(b, conv)) {
                if (String.valueOf(str(q, "token")).equals(str(x, "token"))) {
                    m = x;
                }
            }
            if (m == null) {
                throw new Backend.Fail(404, "message not found");
            }
            long id = b.id();
            return b.put("favorite", id, obj("id", String.valueOf(id), "userId", r.user(), "fromId", from, "fromName", b.name(from),
                    "type", str(m, "type"), "content", str(m, "content"), "updatedDate", System.currentTimeMillis()));
        });
        b.on("GET", "/api/v1/pub/users/{u}/favorites", r -> {
            String type = r.q("type");
            String k = r.q("keywords");
            String kind = "1".equals(type) ? "_TEXT" : "2".equals(type) ? "_AUDIO" : "3".equals(type) ? "_IMAGE" : "4".equals(type) ? "_NOTE" : "";
            List<JsonObject> all = b.list("favorite", f -> r.user().equals(str(f, "userId"))
                    && String.valueOf(str(f, "type")).endsWith(kind) && (k == null || String.valueOf(str(f, "content")).contains(k)));
            int page = Integer.parseInt(r.q("page"));
            Map<String, Object> p = Backend.page(all, page, Integer.parseInt(r.q("size")));
            p.put("pageable", obj("pageNumber", page));
            return p;
        });
        b.on("DELETE", "/api/v1/pub/users/{u}/favorite/{id}", r -> {
            JsonObject f = b.get("favorite", r.p("id"));
            if (!r.user().equals(str(f, "userId"))) {
                throw new Backend.Fail(403, "not your favorite");
            }
            b.t("favorite").remove(r.p("id"));
            return null;
        });
        // the resource center
        b.on("PUT", "/XHDataCenter/api/v1/personResource/upload", r -> {
            List<String> ids = new ArrayList<>();
            for (JsonElement e : Backend.firstArray(r.body())) {
                ids.add(resource(b, r.user(), e.getAsJsonObject(), "0"));
            }
            return obj("resourceIdList", ids);
        });
        b.on("GET", "/XHDataCenter/api/v1/personResource/file", r -> tree(b, r.q("userId"), "0"));
        b.on("POST", R, r -> {
            List<JsonObject> found = new ArrayList<>();
            for (String id : strs(r.body().get("resourceIdList"))) {
                JsonObject x = b.find("resource", id);
                if (x != null) {
                    found.add(x);
                }
            }
            return found;
        });
        b.on("PATCH", R + "/{id}", r -> {
            JsonObject x = b.get("resource", r.p("id"));
            r.body().entrySet().forEach(e -> x.add(e.getKey(), e.getValue()));
            return "";
        });
        b.on("POST", R + "/response", r -> obj("resourceId", resource(b, r.user(), r.body(), "0")));
        b.on("POST", "/XHDataCenter/api/v1/groupChats/{g}/resources", r -> {
            JsonObject g = b.get("chatgroup", r.p("g"));
            JsonObject x = r.body().deepCopy();
            x.addProperty("groupChatId", r.p("g"));
            x.addProperty("groupChatName", str(g, "name"));
            return resource(b, r.user(), x, str(x, "parentId") == null ? "0" : str(x, "parentId"));
        });
        b.on("GET", "/XHDataCenter/api/v1/users/{u}/groupChats/folder", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject g : b.list("chatgroup", g -> GroupRoutes.isMember(g, r.user()))) {
                out.add(obj("groupChatId", str(g, "id"), "groupChatName", str(g, "name"),
                        "resources", b.list("resource", x -> str(g, "id").equals(str(x, "groupChatId")))));
            }
            return out;
        });
        b.on("PUT", "/api/v1/statistics/cloudwork/users/{u}/lecture/times", r -> {
            JsonObject q = r.body();
            String key = str(q, "lectureId") + "_" + str(q, "topicId") + "_" + str(q, "workId");
            JsonObject c = b.find("lecture", key);
            c = c != null ? c : b.put("lecture", key, q.deepCopy());
            c.addProperty("times", num(c, "times") + 1);
            return c;
        });
        // calls
        b.on("GET", U + "/call/agora/token", r -> {
            String channel = r.q("channelName");
            JsonObject c = b.find("channel", channel);
            c = c != null ? c : b.put("channel", channel, obj("channelName", channel, "rtcToken", UUID.randomUUID().toString()));
            return c;
        });
        b.on("POST", U + "/call/agora/signal", r -> {
            JsonObject s = r.body().deepCopy();
            b.get("user", str(s, "targetId"));
            JsonObject c = b.find("channel", str(s, "channelName"));
            s.addProperty("fromId", Long.parseLong(r.user()));
            s.addProperty("token", str(c, "rtcToken"));
            s.addProperty("inviteTimestamp", System.currentTimeMillis());
            b.put("signal", str(s, "channelName"), s);
            return "";
        });
        b.on("POST", U + "/call/current", r -> obj("currentTimestamp", System.currentTimeMillis(), "invite",
                b.list("signal", s -> r.user().equals(str(s, "targetId")) && "INVITE".equals(str(s, "signaling")))));
        b.on("POST", "/api/v1/pub/auth/qrcode/confirm", r -> {
            JsonObject q = r.body();
            JsonObject code = b.find("qrcode", str(q, "uuid"));
            if (q.has("confirm")) {
                if (code == null || !r.user().equals(str(code, "scannedBy"))) {
                    throw new Backend.Fail(404, "二维码已失效");
                }
                code.addProperty("confirm", is(q, "confirm"));
            } else {
                b.put("qrcode", str(q, "uuid"), obj("uuid", str(q, "uuid"), "authType", str(q, "authType"), "scannedBy", r.user()));
            }
            return "";
        });
        b.on("GET", U + "/sessions/graduate/students/clean", r -> {
            for (JsonObject u : b.list("user", u -> is(u, "graduated"))) {
                ChatRoutes.session(b, r.user(), str(u, "id")).addProperty("removed", true);
            }
            return "";
        });
        b.on("GET", "/api/v2/holiday/off", r -> {
            String day = r.q("dateTime").substring(0, 10);
            DayOfWeek d = LocalDate.parse(day).getDayOfWeek();
            JsonObject set = b.find("silence", school(b, r.user()));
            return obj("isWeekEnd", d == DayOfWeek.SATURDAY || d == DayOfWeek.SUNDAY,
                    "isHolidayCustom", set != null && strs(set.get("customHolidays")).contains(day),
                    "isHolidayFestival", set != null && strs(set.get("festivals")).contains(day));
        });
        b.on("GET", "/api/v1/configure/users/{u}/h5/url", r -> obj("h5Url", str(b.get("conf", "letterPage"), "url")));
        b.on("GET", "/api/v1/feature/school/silence", r -> {
            long school = school(b, r.user());
            JsonObject set = b.find("silence", school);
            return obj("silence", set != null ? set : obj("schoolId", school, "isOpen", false, "holiday", false,
                    "customizeHoliday", false, "times", new JsonArray()));
        });
        b.on("POST", "/api/v1/chat/create", r -> {
            long chat = b.id();
            b.put("aichat", chat, r.body()).addProperty("chatId", chat);
            return obj("code", 200, "data", obj("chatId", chat, "chatItemId", aiItem(b, chat, r.body())));
        });
        b.on("POST", "/api/v1/chat/chat_item/add", r -> {
            long chat = num(b.get("aichat", str(r.body(), "chatId")), "chatId");
            return obj("code", 200, "data", obj("chatId", chat, "chatItemId", aiItem(b, chat, r.body())));
        });
        b.on("POST", "/api/v1/chat/completions", r -> {
            JsonObject item = b.get("aiitem", str(r.body(), "chatItemId"));
            item.getAsJsonArray("historyReplyList").add(obj("id", b.id(), "reply", NO_ANSWER));
            return "data: " + obj("choices", arr(List.of(obj("delta", obj("content", NO_ANSWER))))) + "\n\ndata: [DONE]\n\n";
        });
        b.on("GET", "/api/v1/chat/chatItem/{i}/history", r -> obj("code", 200, "data", b.get("aiitem", r.p("i")).get("historyReplyList")));
    }

    /** Stores a question of an AI chat, answering its chat item id. */
    private static long aiItem(Backend b, long chat, JsonObject q) {
        long id = b.id();
        b.put("aiitem", id, obj("chatItemId", id, "chatId", chat, "title", str(q, "title"), "photoUrl", str(q, "photoUrl"),
                "historyReplyList", new JsonArray()));
        return id;
    }

    /** The user's features: the user record's, with the Mine tab's message-notify switch as last set (quiz service's notify). */
    static List<String> features(Backend b, String user) {
        List<String> features = strs(b.user(user).get("permissions"));
        JsonObject quiz = QuizRoutes.config(b, user);
        if (quiz.has("notify")) {
            features.remove("MESSAGE_NOTIFY");
            if (is(quiz, "notify")) {
                features.add("MESSAGE_NOTIFY");
            }
        }
        return features;
    }

    /** The school whose settings apply to a user: the first school the user belongs to. */
    private static long school(Backend b, String user) {
        JsonObject u = b.get("user", user);
        return ContactRoutes.schools(u).isEmpty() ? 0 : Long.parseLong(ContactRoutes.schools(u).iterator().next());
    }

    /** Stores one resource (and its nested resources) of a user, answering its id. */
    private static String resource(Backend b, String user, JsonObject x, String parent) {
        long id = b.id();
        JsonObject o = x.deepCopy();
        JsonArray children = o.has("resources") && o.get("resources").isJsonArray() ? o.getAsJsonArray("resources") : new JsonArray();
        o.remove("resources");
        String name = str(o, "name") != null ? str(o, "name") : str(o, "fileName");
        String url = str(o, "fileUrl") != null ? str(o, "fileUrl") : str(o, "filePath");
        Object[] kv = {"id", String.valueOf(id), "resourceId", String.valueOf(id), "owner", user, "creator", user,
                "creatorName", b.name(user), "createdUserId", Long.parseLong(user), "name", name, "fileName", name,
                "fileUrl", url, "filePath", url, "createTime", System.currentTimeMillis(), "status", 1};
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], Backend.GSON.toJsonTree(kv[i + 1]));
        }
        if (str(o, "parentId") == null) {
            o.addProperty("parentId", parent);
        }
        b.put("resource", id, o);
        for (JsonElement c : children) {
            resource(b, user, c.getAsJsonObject(), String.valueOf(id));
        }
        return String.valueOf(id);
    }

    private static List<JsonObject> tree(Backend b, String user, String parent) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject x : b.list("resource", x -> String.valueOf(user).equals(str(x, "owner")) && parent.equals(str(x, "parentId"))
                && str(x, "groupChatId") == null)) {
            JsonObject v = x.deepCopy();
            v.add("resources", arr(tree(b, user, str(x, "id"))));
            r.add(v);
        }
        return r;
    }

    /** The parts of a multipart/form-data body: {file name, bytes}. */
    static List<Object[]> parts(byte[] body, byte[] boundary) {
        List<Object[]> r = new ArrayList<>();
        int at = indexOf(body, boundary, 0);
        while (at >= 0) {
            int start = at + boundary.length + 2;
            int next = indexOf(body, boundary, start);
            if (next < 0) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int f = head.indexOf("filename=\"");
            String name = f < 0 ? null : head.substring(f + 10, head.indexOf('"', f + 10));
            byte[] data = new byte[next - 2 - (headEnd + 4)];
            System.arraycopy(body, headEnd + 4, data, 0, data.length);
            r.add(new Object[]{name, data});
            at = next;
        }
        return r;
    }

    private static int indexOf(byte[] a, byte[] p, int from) {
        for (int i = from; i <= a.length - p.length; i++) {
            int j = 0;
            while (j < p.length && a[i + j] == p[j]) {
                j++;
            }
            if (j == p.length) {
                return i;
            }
        }
        return -1;
    }
}
