// Stand-in for the app's absent group chat service (SA107011): group chats and notice groups, their members,
// versions, owner transfers and the owner's controls (silence, camera, notes, sticky message).
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static standin.backend.Backend.arr;
import static standin.backend.Backend.is;
import static standin.backend.Backend.num;
import static standin.backend.Backend.obj;
import static standin.backend.Backend.str;
import static standin.backend.Backend.strs;

/**
 * Registers HTTP handlers on the backend that keep group records in the "chatgroup" table, each
 * with a members array whose entries are never removed but only switched between status OK and
 * DELETED by join and leave. Every change ends in bump, which raises version and recounts
 * memberCnt from OK members, so the info route returns only groups newer than the caller's version
 * and lists unasked groups the caller is in as new. Owner rights rest on the creator field checked
 * by owned, and an accepted transfer (status 1) rewrites it. The owner's controls sit in a
 * separate "groupctl" record that ctl creates on first use with everything open, and status merges
 * the pic, note and silence views for one user.
 */
class GroupRoutes {
    private static final String G = "/api/v1/users/{u}/groups/{g}";

    static void register(Backend b) {
        b.on("POST", "/api/v1/users/{u}/groups", r -> {
            JsonObject q = r.body();
            return create(b, r.user(), str(q, "name"), str(q, "type"), q.get("tags"), strs(q.get("members")));
        });
        b.on("POST", "/api/v1/users/{u}/notices", r -> {
            JsonObject q = r.body();
            JsonObject g = create(b, r.user(), str(q, "title"), "NOTICE", q.get("tags"), strs(q.get("members")));
            JsonObject m = ChatRoutes.send(b, r.user(), str(g, "id"), true, str(q, "msgType"), str(q, "content"),
                    str(q, "token"), null, null);
            return obj("group", obj("id", num(g, "id"), "name", str(g, "name"), "type", "NOTICE"), "message", m);
        });
        b.on("POST", "/api/v2/users/{u}/groups/batch", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : r.body().getAsJsonArray("groupVersionList")) {
                JsonObject g = b.find("chatgroup", str(e.getAsJsonObject(), "groupId"));
                if (g != null) {
                    out.add(g);
                }
            }
            return out;
        });
        b.on("POST", "/api/v1/users/{u}/groups/info", r -> {
            JsonObject q = r.body();
            Set<String> asked = new LinkedHashSet<>();
            List<JsonObject> groups = new ArrayList<>();
            for (JsonElement e : q.has("versions") ? q.getAsJsonArray("versions") : new JsonArray()) {
                JsonObject v = e.getAsJsonObject();
                asked.add(str(v, "groupId"));
                JsonObject g = b.find("chatgroup", str(v, "groupId"));
                if (g != null && num(g, "version") > num(v, "version")) {
                    groups.add(g);
                }
            }
            String type = str(q, "groupType");
            List<JsonObject> fresh = b.list("chatgroup", g -> !asked.contains(str(g, "id")) && member(g, r.user()) != null
                    && (type == null || type.equals(str(g, "type"))));
            return obj("groups", groups, "newGroups", fresh);
        });
        b.on("GET", "/api/v1/pri/users/{u}/my/groups", r -> b.list("chatgroup", g -> !"NOTICE".equals(str(g, "type")) && isMember(g, r.user())));
        // the guide groups (an instructor and the student) that the user is in
        b.on("GET", "/api/v1/users/{u}/instructor/student/group", r -> b.list("chatgroup", g -> "INSTRUCTOR_STU".equals(str(g, "type"))
                && isMember(g, r.user())));
        b.on("DELETE", "/api/v1/users/{u}/groups/batch", r -> {
            for (JsonElement e : r.json().getAsJsonArray()) {
                disband(b, r.user(), str(e.getAsJsonObject(), "groupId"));
            }
            return "";
        });
        b.on("GET", "/api/v1/users/{u}/groups/transfer/requests", r -> Backend.page(
                b.list("transfer", t -> r.user().equals(str(t, "toId"))),
                Integer.parseInt(r.q("page")), Integer.parseInt(r.q("size"))));
        b.on("POST", "/api/v1/users/{u}/groups/transfer/request", r -> {
            for (JsonElement e : r.json().getAsJsonArray()) {
                JsonObject t = b.get("transfer", str(e.getAsJsonObject(), "id"));
                if (!r.user().equals(str(t, "toId"))) {
                    throw new Backend.Fail(403, "not your transfer request");
                }
                long status = num(e.getAsJsonObject(), "status");
                t.addProperty("status", status);
                t.addProperty("updatedDate", System.currentTimeMillis());
                if (status == 1) {
                    JsonObject g = b.get("chatgroup", str(t, "groupId"));
                    g.addProperty("creator", num(t, "toId"));
                    bump(g);
                }
            }
            return null;
        });
        b.on("PATCH", G, r -> {
            JsonObject g = owned(b, r.user(), r.p("g"), false);
            JsonObject q = r.body();
            if (str(q, "name") != null && !str(q, "name").isEmpty()) {
                g.addProperty("name", str(q, "name"));
            }
            for (String id : strs(q.get("joinedMembers"))) {
                join(g, id);
            }
            for (String id : strs(q.get("removedMembers"))) {
                leave(g, id);
            }
            bump(g);
            return "";
        });
        b.on("DELETE", G, r -> {
            disband(b, r.user(), r.p("g"));
            return null;
        });
        b.on("PUT", G + "/quit", r -> {
            JsonObject g = b.get("chatgroup", r.p("g"));
            leave(g, r.user());
            bump(g);
            return null;
        });
        b.on("POST", G + "/transfer/request", r -> {
            JsonObject g = owned(b, r.user(), r.p("g"), true);
            String to = r.q("toUserId");
            b.get("user", to);
            long id = b.id();
            long now = System.currentTimeMillis();
            return b.put("transfer", id, obj("id", id, "groupId", num(g, "id"), "groupName", str(g, "name"),
                    "fromId", Long.parseLong(r.user()), "fromName", b.name(r.user()), "toId", Long.parseLong(to),
                    "toName", b.name(to), "status", 0, "createdDate", now, "updatedDate", now));
        });
        b.on("GET", "/api/v1/users/{u}/group/{g}/message/{m}/sticky", r -> {
            JsonObject g = owned(b, r.user(), r.p("g"), false);
            if ("1".equals(r.q("status"))) {
                JsonObject m = b.get("msg", "G" + r.p("g") + "_" + r.p("m"));
                g.add("stickyMsg", obj("msgId", num(m, "msgId"), "content", str(m, "content"), "messageType", str(m, "type"),
                        "userId", num(m, "fromId"), "userName", b.name(str(m, "fromId")), "status", 1));
            } else {
                g.remove("stickyMsg");
            }
            bump(g);
            return "";
        });
        b.on("GET", G + "/silence", r -> silence(ctl(b, r.p("g")), r.user()));
        b.on("PUT", G + "/silence", r -> {
            JsonObject c = ctl(b, owned(b, r.user(), r.p("g"), false));
            JsonObject q = r.body();
            Set<String> ids = new LinkedHashSet<>(strs(c.get("silenceMember")));
            ids.addAll(strs(q.get("adds")));
            ids.removeAll(strs(q.get("removes")));
            c.add("silenceMember", ints(ids));
            return null;
        });
        b.on("PATCH", G + "/silence/{op}", r -> {
            ctl(b, owned(b, r.user(), r.p("g"), false)).addProperty("groupSilence", "setup".equals(r.p("op")));
            return null;
        });
        b.on("PATCH", G + "/auto/silence", r -> {
            JsonObject g = owned(b, r.user(), r.p("g"), false);
            g.addProperty("enableAutoSilence", "1".equals(r.q("enable")) ? 1 : 0);
            bump(g);
            return null;
        });
        b.on("GET", G + "/status", r -> status(b, r.p("g"), r.user()));
        b.on("GET", G + "/status/teacher", r -> status(b, r.p("g"), r.p("u")));
        b.on("POST", G + "/pic/{op}", r -> {
            JsonObject c = ctl(b, owned(b, r.user(), r.p("g"), false));
            boolean open = "open".equals(r.p("op"));
            c.addProperty("pic", open);
            c.addProperty("picSeconds", open ? -1 : num(r.body(), "seconds"));
            return null;
        });
        b.on("GET", G + "/pic/status", r -> pic(ctl(b, r.p("g")), r.user()));
        b.on("POST", G + "/pic/member/{op}", r -> {
            JsonObject c = ctl(b, owned(b, r.user(), r.p("g"), false));
            Set<String> off = new LinkedHashSet<>(strs(c.get("offMembers")));
            if ("open".equals(r.p("op"))) {
                off.removeAll(strs(r.body().get("memberIds")));
            } else {
                off.addAll(strs(r.body().get("memberIds")));
            }
            c.add("offMembers", ints(off));
            return null;
        });
        b.on("PATCH", G + "/note/operation", r -> {
            JsonObject c = ctl(b, owned(b, r.user(), r.p("g"), false));
            boolean open = is(r.body(), "type");
            c.addProperty("note", open);
            c.addProperty("noteSeconds", open ? -1 : num(r.body(), "seconds"));
            return null;
        });
        b.on("GET", G + "/note/status", r -> note(ctl(b, r.p("g")), r.user()));
        b.on("PATCH", G + "/note/white/list", r -> {
            JsonObject c = ctl(b, owned(b, r.user(), r.p("g"), false));
            Set<String> open = new LinkedHashSet<>(strs(c.get("openMembers")));
            if (is(r.body(), "type")) {
                open.addAll(strs(r.body().get("memberIds")));
            } else {
                open.removeAll(strs(r.body().get("memberIds")));
            }
            c.add("openMembers", ints(open));
            return null;
        });
    }

    /** A group record, in the shape of both ChatGroupListResBean and SessionGroup. */
    private static JsonObject create(Backend b, String user, String name, String type, JsonElement tags, List<String> members) {
        long id = b.id();
        JsonObject g = obj("id", id, "name", name, "type", type, "creator", Long.parseLong(user),
                "createAt", System.currentTimeMillis(), "status", "OK", "version", 0, "enableAutoSilence", 0,
                "autoSilenceTime", 24);
        g.add("tags", tags == null ? new JsonArray() : tags);
        g.add("members", new JsonArray());
        join(g, user);
        for (String m : members) {
            join(g, m);
        }
        bump(g);
        return b.put("chatgroup", id, g);
    }

    static JsonObject member(JsonObject g, String user) {
        for (JsonElement e : g.getAsJsonArray("members")) {
            if (user != null && user.equals(str(e.getAsJsonObject(), "userId"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static boolean isMember(JsonObject g, String user) {
        JsonObject m = member(g, user);
        return "OK".equals(str(g, "status")) && m != null && "OK".equals(str(m, "status"));
    }

    static List<String> memberIds(JsonObject g) {
        List<String> r = new ArrayList<>();
        for (JsonElement e : g.getAsJsonArray("members")) {
            if ("OK".equals(str(e.getAsJsonObject(), "status"))) {
                r.add(str(e.getAsJsonObject(), "userId"));
            }
        }
        return r;
    }

    private static void join(JsonObject g, String user) {
        JsonObject m = member(g, user);
        if (m == null) {
            g.getAsJsonArray("members").add(m = new JsonObject());
            m.addProperty("userId", Long.parseLong(user));
        }
        m.addProperty("status", "OK");
        m.addProperty("joinTime", System.currentTimeMillis());
        m.addProperty("leaveTime", 0);
    }

    private static void leave(JsonObject g, String user) {
        JsonObject m = member(g, user);
        if (m == null) {
            throw new Backend.Fail(404, "user " + user + " is not in group " + str(g, "id"));
        }
        m.addProperty("status", "DELETED");
        m.addProperty("leaveTime", System.currentTimeMillis());
    }

    private static void bump(JsonObject g) {
        g.addProperty("version", num(g, "version") + 1);
        g.addProperty("memberCnt", memberIds(g).size());
    }

    /** The owner disbands a group (status DELETED); anyone else leaves it. An unknown or gone group is a 400. */
    private static void disband(Backend b, String user, String id) {
        JsonObject g = b.find("chatgroup", id);
        if (g == null || !"OK".equals(str(g, "status"))) {
            throw new Backend.Fail(400, "group " + id + " does not exist");
        }
        if (user.equals(str(g, "creator"))) {
            g.addProperty("status", "DELETED");
        } else {
            leave(g, user);
        }
        bump(g);
    }

    private static JsonObject owned(Backend b, String user, String id, boolean ownerOnly) {
        JsonObject g = b.get("chatgroup", id);
        if (!isMember(g, user) || ownerOnly && !user.equals(str(g, "creator"))) {
            throw new Backend.Fail(403, "no right on group " + id);
        }
        return g;
    }

    /** The owner's controls of a group. */
    private static JsonObject ctl(Backend b, JsonObject g) {
        return ctl(b, str(g, "id"));
    }

    private static JsonObject ctl(Backend b, String id) {
        b.get("chatgroup", id);
        JsonObject c = b.find("groupctl", id);
        return c != null ? c : b.put("groupctl", id, obj("pic", true, "picSeconds", -1, "note", true, "noteSeconds", -1,
                "groupSilence", false));
    }

    private static JsonArray ints(Set<String> ids) {
        List<Long> r = new ArrayList<>();
        for (String id : ids) {
            r.add(Long.parseLong(id));
        }
        return arr(r);
    }

    private static JsonObject silence(JsonObject c, String user) {
        boolean all = is(c, "groupSilence");
        boolean me = strs(c.get("silenceMember")).contains(user);
        JsonObject o = obj("groupSilence", all, "isGroupSilence", all, "silence", me, "isSilence", me);
        o.add("silenceMember", c.has("silenceMember") ? c.get("silenceMember") : new JsonArray());
        return o;
    }

    private static JsonObject pic(JsonObject c, String user) {
        boolean on = is(c, "pic") && !strs(c.get("offMembers")).contains(user);
        JsonObject o = obj("pic", on, "isPic", on, "seconds", num(c, "picSeconds"));
        o.add("offMembers", c.has("offMembers") ? c.get("offMembers") : new JsonArray());
        return o;
    }

    private static JsonObject note(JsonObject c, String user) {
        JsonObject o = obj("note", is(c, "note") || strs(c.get("openMembers")).contains(user), "seconds", num(c, "noteSeconds"));
        o.add("openMembers", c.has("openMembers") ? c.get("openMembers") : new JsonArray());
        return o;
    }

    private static JsonObject status(Backend b, String id, String user) {
        JsonObject c = ctl(b, id);
        return obj("pic", pic(c, user), "note", note(c, user), "silence", silence(c, user));
    }
}
