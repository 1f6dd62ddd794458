// Stand-in for the app's absent contacts service (SA107011): users, friends and friend requests, custom contact
// groups, the versioned contact sync, search, remarks, shield and permission lists.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static standin.backend.Backend.is;
import static standin.backend.Backend.num;
import static standin.backend.Backend.obj;
import static standin.backend.Backend.str;
import static standin.backend.Backend.strs;

/**
 * Registers contact, friend and search handlers on a Backend, storing each friendship as two
 * directed records "a_b" and "b_a" so either side can be found and marked departed. The contacts
 * sync builds one default group per user and peer role (7 teacher, 8 student, 6 other) plus the
 * custom groups the user owns or belongs to, and part sends an empty list when the caller's
 * version is at or above the current "contacts" version. Shield, note-shield and authority
 * switches are owner_peer records stamped with a bumped counter, and changes lists those newer
 * than the given version from the owner's or the peer's side.
 */
class ContactRoutes {
    private static final String U = "/api/v1/users/{u}";

    static void register(Backend b) {
        b.on("GET", "/api/v2/users/{u}/contacts", r -> {
            String u = r.user();
            long v = b.version("contacts");
            List<JsonObject> groups = new ArrayList<>();
            List<JsonObject> rels = new ArrayList<>();
            Map<String, JsonObject> users = new LinkedHashMap<>();
            for (JsonObject f : b.list("friend", f -> u.equals(str(f, "a")))) {
                String m = str(f, "b"), role = String.join(",", strs(b.user(m).get("roles"))).toUpperCase();
                int type = role.contains("TEACHER") ? 7 : role.contains("STUDENT") ? 8 : 6;
                JsonObject g = b.find("fgroup", u + "_" + type);
                if (g == null) {
                    g = b.put("fgroup", u + "_" + type, obj("groupId", b.id(), "name", "私友", "type", type, "custom", false,
                            "departed", false, "enrollYear", 0));
                }
                if (!groups.contains(g)) {
                    groups.add(g);
                }
                users.put(m, contact(b, u, m));
                rels.add(obj("serverGroupId", num(g, "groupId"), "userId", Long.parseLong(m), "groupType", type,
                        "name", b.name(m), "departed", is(f, "departed"), "relations", relations(b, m), "subjects", new JsonArray()));
            }
            for (JsonObject g : b.list("cgroup", g -> u.equals(str(g, "owner")) || strs(g.get("memberIds")).contains(u))) {
                groups.add(obj("groupId", num(g, "id"), "name", str(g, "name"), "type", num(g, "type"),
                        "schoolId", num(g, "schoolId"), "schoolName", str(g, "schoolName"), "custom", true,
                        "departed", is(g, "departed"), "enrollYear", 0));
                for (String m : strs(g.get("memberIds"))) {
                    users.putIfAbsent(m, contact(b, u, m));
                    rels.add(obj("serverGroupId", num(g, "id"), "userId", Long.parseLong(m), "groupType", num(g, "type"),
                            "classId", num(g, "id"), "schoolId", num(g, "schoolId"), "name", b.name(m),
                            "departed", is(g, "departed"), "relations", relations(b, m), "subjects", new JsonArray()));
                }
            }
            users.remove(u);
            return obj("groupResponse", part(v, r.q("gVersion"), "groups", groups),
                    "userResponse", part(v, r.q("mVersion"), "userInfos", new ArrayList<>(users.values())),
                    "relationshipResponse", part(v, r.q("rVersion"), "relationships", rels),
                    "selfResponse", part(v, r.q("oVersion"), "userInfos", new ArrayList<>(List.of(contact(b, u, u)))));
        });
        b.on("POST", "/api/v1/users/fetch", r -> users(b, r.user(), firstString(r.body())));
        b.on("POST", U + "/contacts/specific", r -> users(b, r.user(), firstString(r.body())));
        b.on("POST", U + "/contacts/groups", r -> {
            JsonObject q = r.body();
            long id = b.id();
            JsonObject me = b.user(r.user());
            JsonObject g = obj("id", id, "owner", r.user(), "name", str(q, "name"), "abbr", str(q, "abbr"),
                    "description", str(q, "description"), "type", "FRIEND".equals(str(q, "type")) ? 3 : "STUDENT".equals(str(q, "type")) ? 2 : num(q, "type"), "schoolId", school(me),
                    "schoolName", str(me, "schoolName"), "custom", true, "departed", false);
            g.add("memberIds", Backend.arr(ids(q.get("members"))));
            b.put("cgroup", id, g);
            b.bump("contacts");
            return g;
        });
        b.on("PATCH", U + "/contacts/groups/{g}", r -> {
            JsonObject g = ownGroup(b, r);
            JsonObject q = r.body();
            Set<String> m = new LinkedHashSet<>(strs(g.get("memberIds")));
            m.addAll(ids(q.get("joinedMembers")));
            m.removeAll(ids(q.get("removedMembers")));
            g.add("memberIds", Backend.arr(m));
            if (str(q, "name") != null) {
                g.addProperty("name", str(q, "name"));
            }
            b.bump("contacts");
            return "";
        });
        b.on("DELETE", U + "/contacts/groups/{g}", r -> {
            ownGroup(b, r).addProperty("departed", true);
            b.bump("contacts");
            return null;
        });
        b.on("GET", U + "/contacts/groups", r -> {
            List<JsonObject> changes = new ArrayList<>();
            for (JsonObject g : b.list("cgroup", g -> r.user().equals(str(g, "owner")))) {
                JsonObject n = obj("id", num(g, "id"), "parentId", 0, "type", num(g, "type"), "custom", true,
                        "folder", false, "name", str(g, "name"), "abbr", str(g, "abbr"), "departed", is(g, "departed"),
                        "schoolName", str(g, "schoolName"), "schoolId", num(g, "schoolId"), "grade", 0, "enrollYear", 0);
                List<JsonObject> members = new ArrayList<>();
                for (String m : strs(g.get("memberIds"))) {
                    members.add(obj("groupId", num(g, "id"), "userId", Long.parseLong(m), "name", b.name(m)));
                }
                n.add("members", Backend.arr(members));
                changes.add(n);
            }
            return obj("version", b.version("contacts"), "changes", changes);
        });
        b.on("POST", U + "/profile", r -> {
            JsonObject q = r.body();
            b.get("user", str(q, "userId"));
            b.put("remark", r.user() + "_" + str(q, "userId"), obj("title", str(q, "remarkName"), "userId", num(q, "userId")));
            b.bump("contacts");
            return null;
        });
        b.on("POST", U + "/friends/requests", r -> {
            List<JsonObject> made = new ArrayList<>();
            for (String to : strs(r.body().get("friendIds"))) {
                b.get("user", to);
                if (isFriend(b, r.user(), to)) {
                    throw new Backend.Fail(400, "已经是好友");
                }
                long id = b.id();
                made.add(b.put("freq", id, obj("id", String.valueOf(id), "sourceId", Long.parseLong(r.user()),
                        "sourceName", b.name(r.user()), "targetId", Long.parseLong(to), "targetName", b.name(to),
                        "createdDate", System.currentTimeMillis(), "status", 0, "success", true, "deleted", false,
                        "read", false, "t", b.bump("freq"))));
            }
            return made;
        });
        b.on("GET", U + "/friends/requests", r -> {
            long last = r.q("lastTime") == null ? 0 : Long.parseLong(r.q("lastTime"));
            return obj("currentTime", b.version("freq"), "requests", b.list("freq", f -> num(f, "t") > last
                    && (r.user().equals(str(f, "sourceId")) || r.user().equals(str(f, "targetId")))));
        });
        b.on("PUT", U + "/friends/requests/{id}/{op}", r -> answer(b, r.user(), r.p("id"), r.p("op")));
        b.on("POST", U + "/friends/requests/read", r -> {
            for (String id : strs(r.body().get("requestIds"))) {
                JsonObject f = b.get("freq", id);
                f.addProperty("read", true);
                f.addProperty("t", b.bump("freq"));
            }
            return "";
        });
        b.on("POST", U + "/friends/requests/{op}", r -> {
            for (JsonElement e : r.json().getAsJsonArray()) {
                answer(b, r.user(), str(e.getAsJsonObject(), "requestId"), r.p("op"));
            }
            return "";
        });
        b.on("DELETE", U + "/friends/requests", r -> {
            List<String> from = List.of(String.valueOf(r.q("sourceIds")).split(","));
            for (JsonObject f : b.list("freq", f -> r.user().equals(str(f, "targetId")) && from.contains(str(f, "sourceId")))) {
                f.addProperty("deleted", true);
                f.addProperty("t", b.bump("freq"));
            }
            return "";
        });
        b.on("DELETE", U + "/friends/{f}", r -> {
            if (!isFriend(b, r.user(), r.p("f"))) {
                throw new Backend.Fail(404, "not a friend: " + r.p("f"));
            }
            b.find("friend", r.user() + "_" + r.p("f")).addProperty("departed", true);
            b.find("friend", r.p("f") + "_" + r.user()).addProperty("departed", true);
            b.bump("contacts");
            return obj("friendId", Long.parseLong(r.p("f")));
        });
        b.on("GET", U + "/friends/{f}/judge", r -> isFriend(b, r.user(), r.p("f")));
        b.on("GET", "/api/v1/users/search", r -> {
            String k = r.q("keywords");
            List<JsonObject> hits = new ArrayList<>();
            for (JsonObject u : b.list("user", u -> k != null && String.valueOf(str(u, "name")).contains(k))) {
                JsonObject c = firstClass(u);
                hits.add(obj("id", num(u, "id"), "name", str(u, "name"), "column1", str(c, "schoolName"),
                        "column2", str(c, "className"), "column3", String.join(",", strs(u.get("roles")))));
            }
            return Backend.page(hits, Integer.parseInt(r.q("page")), Integer.parseInt(r.q("size")));
        });
        b.on("GET", U + "/search2", r -> {
            List<JsonObject> hits = new ArrayList<>();
            for (JsonObject u : b.list("user", u -> schools(u).contains(r.q("schoolId")))) {
                hits.add(obj("userId", num(u, "id"), "name", str(u, "name"), "avatar", str(u, "avatar")));
            }
            hits.sort((x, y) -> String.valueOf(str(x, "name")).compareTo(String.valueOf(str(y, "name"))));
            Map<String, Object> p = Backend.page(hits, Integer.parseInt(r.q("page")), Integer.parseInt(r.q("size")));
            p.put("sort", obj("sorted", true, "unsorted", false));
            return p;
        });
        b.on("GET", "/api/v1/schools/{s}/teachers", r -> {
            String name = r.q("name");
            List<JsonObject> t = new ArrayList<>();
            for (JsonObject u : b.list("user", u -> schools(u).contains(r.p("s")) && String.join(",", strs(u.get("roles"))).toUpperCase().contains("TEACHER")
                    && (name == null || String.valueOf(str(u, "name")).contains(name)))) {
                t.add(obj("id", num(u, "id"), "name", str(u, "name")));
            }
            return t;
        });
        switches(b, "shields", "shield", null, 1);
        switches(b, "shieldNotes", "shieldNote", "shieldStudentNotes", 0);
        b.on("GET", U + "/shieldStudents", r -> changes(b, "shield", r.user(), true, r.q("version")));
        b.on("GET", U + "/authority/set", r -> changes(b, "oa", r.user(), false, r.q("version")));
        b.on("GET", U + "/authority", r -> changes(b, "oa", r.user(), true, r.q("version")));
        b.on("POST", U + "/authority/set", r -> {
            JsonObject q = r.body();
            for (String peer : strs(q.get("userIds"))) {
                b.put("oa", r.user() + "_" + peer, obj("owner", r.user(), "peer", peer, "status", num(q, "status"),
                        "code", str(q, "code") == null ? "OA" : str(q, "code"), "time", b.bump("oa")));
            }
            return "";
        });
        b.on("GET", U + "/feature/authority", r -> Backend.arr(MiscRoutes.features(b, r.user())).toString());
    }

    /** A versioned list of per-peer switches: POST .../<path> {peerIds} sets status on (note shields: 0), PATCH .../<path>/cancel the other. */
    private static void switches(Backend b, String path, String kind, String peerView, int on) {
        b.on("POST", U + "/" + path, r -> setSwitch(b, kind, r.user(), r.body(), on, on));
        b.on("PATCH", U + "/" + path + "/cancel", r -> setSwitch(b, kind, r.user(), r.body(), 1 - on, on));
        b.on("GET", U + "/" + path, r -> changes(b, kind, r.user(), false, r.q("version")));
        if (peerView != null) {
            b.on("GET", U + "/" + peerView, r -> changes(b, kind, r.user(), true, r.q("version")));
        }
    }

    private static Object setSwitch(Backend b, String kind, String owner, JsonObject q, int status, int on) {
        for (String peer : strs(q.get("peerIds"))) {
            JsonObject s = obj("owner", owner, "peer", peer, "status", status, "time", b.bump(kind));
            if (status == on) {
                b.put(kind, owner + "_" + peer, s);
            } else if (b.find(kind, owner + "_" + peer) != null) {
                b.put(kind, owner + "_" + peer, s);
            }
        }
        return "";
    }

    /** {version, changes}: the switches the user set (by peer) or, asPeer, those set on the user (by owner), newer than version. */
    private static JsonObject changes(Backend b, String kind, String user, boolean asPeer, String version) {
        long since = version == null || version.isEmpty() ? 0 : Long.parseLong(version);
        List<JsonObject> c = new ArrayList<>();
        for (JsonObject s : b.list(kind, s -> user.equals(str(s, asPeer ? "peer" : "owner")) && num(s, "time") > since)) {
            long other = Long.parseLong(str(s, asPeer ? "owner" : "peer"));
            c.add(obj("peerId", other, "userId", other, "status", num(s, "status"), "code", str(s, "code"), "time", num(s, "time")));
        }
        return obj("version", b.version(kind), "changes", c);
    }

    private static JsonObject part(long version, String asked, String listName, List<JsonObject> items) {
        boolean fresh = asked != null && !asked.isEmpty() && Long.parseLong(asked) >= version;
        return obj("version", version, "latest", true, listName, fresh ? new ArrayList<>() : items);
    }

    /** The user record as the viewer sees it (ServerContact): with the friend flags and the viewer's remark. */
    private static JsonObject contact(Backend b, String viewer, String id) {
        JsonObject c = b.user(id).deepCopy();
        JsonObject f = b.find("friend", viewer + "_" + id);
        c.addProperty("friend", f != null && !is(f, "departed"));
        c.addProperty("friendShipDeparted", f != null && is(f, "departed"));
        JsonObject remark = b.find("remark", viewer + "_" + id);
        if (remark != null) {
            c.add("profileTitleDto", remark);
        }
        return c;
    }

    /** A parent's relations to their children (RelationBean: relation, relativeUserId) as given with the user; none for others. */
    private static JsonElement relations(Backend b, String id) {
        JsonElement r = b.user(id).get("relations");
        return r != null ? r : new JsonArray();
    }

    private static List<JsonObject> users(Backend b, String viewer, String ids) {
        List<JsonObject> r = new ArrayList<>();
        for (String id : ids == null ? new String[0] : ids.split(",")) {
            if (!id.trim().isEmpty() && b.find("user", id.trim()) != null) {
                r.add(contact(b, viewer, id.trim()));
            }
        }
        return r;
    }

    /** Agrees to or ignores a friend request made to the user. */
    private static JsonObject answer(Backend b, String user, String id, String op) {
        JsonObject f = b.get("freq", id);
        if (!user.equals(str(f, "targetId"))) {
            throw new Backend.Fail(403, "not a request to you");
        }
        boolean agree = "agree".equals(op);
        f.addProperty("status", agree ? 1 : 2);
        f.addProperty("t", b.bump("freq"));
        if (agree) {
            befriend(b, str(f, "sourceId"), str(f, "targetId"));
        }
        return f;
    }

    static void befriend(Backend b, String a, String c) {
        b.put("friend", a + "_" + c, obj("a", a, "b", c, "departed", false));
        b.put("friend", c + "_" + a, obj("a", c, "b", a, "departed", false));
        b.bump("contacts");
    }

    private static boolean isFriend(Backend b, String a, String c) {
        JsonObject f = b.find("friend", a + "_" + c);
        return f != null && !is(f, "departed");
    }

    private static JsonObject ownGroup(Backend b, Backend.Req r) {
        JsonObject g = b.get("cgroup", r.p("g"));
        if (!r.user().equals(str(g, "owner")) || is(g, "departed")) {
            throw new Backend.Fail(403, "not your group: " + r.p("g"));
        }
        return g;
    }

    /** Member ids given as numbers or as {userId} objects. */
    private static List<String> ids(JsonElement list) {
        List<String> r = new ArrayList<>();
        if (list != null && list.isJsonArray()) {
            for (JsonElement e : list.getAsJsonArray()) {
                r.add(e.isJsonObject() ? str(e.getAsJsonObject(), "userId") : e.getAsString());
            }
        }
        return r;
    }

    private static String firstString(JsonObject o) {
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (e.getValue().isJsonPrimitive()) {
                return e.getValue().getAsString();
            }
        }
        return null;
    }

    private static JsonObject firstClass(JsonObject u) {
        JsonArray c = u.has("joinClasses") ? u.getAsJsonArray("joinClasses") : new JsonArray();
        return c.size() > 0 ? c.get(0).getAsJsonObject() : new JsonObject();
    }

    static Set<String> schools(JsonObject u) {
        Set<String> s = new LinkedHashSet<>();
        if (str(u, "schoolId") != null) {
            s.add(String.valueOf(num(u, "schoolId")));
        }
        for (JsonElement c : u.has("joinClasses") ? u.getAsJsonArray("joinClasses") : new JsonArray()) {
            s.add(String.valueOf(num(c.getAsJsonObject(), "schoolId")));
        }
        return s;
    }

    private static long school(JsonObject u) {
        Set<String> s = schools(u);
        return s.isEmpty() ? 0 : Long.parseLong(s.iterator().next());
    }
}
