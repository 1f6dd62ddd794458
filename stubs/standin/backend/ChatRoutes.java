// Stand-in for the app's absent chat service (SA107011): messages of single and group sessions, read acks,
// revokes, forwards, session settings and history.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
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
 * Registers HTTP handlers on a Backend that keep chat messages as JSON records keyed by
 * conversation key plus message id. conv maps a user and session id to "G<group>" or a sorted
 * "S<low>-<high>" pair, so both sides of a single chat share one store. send checks group
 * membership, a departed peer and a shield, returns the existing message when the token was
 * already used, numbers a new message as the conversation's count plus one, and moves the sender's
 * read ack to it. Read acks per conversation and user only move forward. view renders a stored
 * message for the asking user, showing DELETED where that user deleted it.
 */
class ChatRoutes {
    private static final String S = "/api/v1/users/{u}/sessions/{s}";

    static void register(Backend b) {
        b.on("POST", S + "/messages", r -> {
            JsonObject q = r.body();
            String type = str(q, "msgType");
            boolean group = num(q, "sessionType") == 1 || type != null && type.startsWith("GROUP");
            return send(b, r.user(), r.p("s"), group, type, str(q, "msgContent"), str(q, "token"), str(q, "quote"), null);
        });
        b.on("GET", S + "/messages", r -> {
            List<JsonObject> page = page(b, r.user(), r.p("s"), r.q("sessionType"), r.q("msgIdBegin"), r.q("msgCount"), null, null);
            Collections.reverse(page);
            return page;
        });
        b.on("GET", S + "/messages/history", r -> Backend.obj("historicalMessages", page(b, r.user(), r.p("s"),
                r.q("sessionType"), r.q("msgIdBegin"), r.q("msgCount"), r.q("memberId"), r.q("messageTypes"))));
        b.on("GET", S + "/messages/max", r -> obj("lastMsgId", msgs(b, conv(b, r.user(), r.p("s"), r.q("sessionType"))).size(),
                "interval", Integer.getInteger("xh.poll.interval", 30)));
        b.on("PATCH", S + "/messages/{m}/readAck", r -> {
            ack(b, conv(b, r.user(), r.p("s"), r.q("sessionType")), r.user(), Long.parseLong(r.p("m")));
            return null;
        });
        b.on("PATCH", S + "/messages/{m}/voice/readAck", r -> {
            String c = conv(b, r.user(), r.p("s"), r.q("sessionType"));
            b.get("msg", c + "_" + r.p("m")).addProperty("voiceRead", true);
            return null;
        });
        b.on("PATCH", "/api/v1/users/{u}/readAck", r -> {
            for (JsonElement e : r.body().getAsJsonArray("list")) {
                JsonObject a = e.getAsJsonObject();
                ack(b, conv(b, r.user(), str(a, "sessionId"), str(a, "sessionType")), r.user(), num(a, "msgId"));
            }
            return null;
        });
        b.on("PATCH", S + "/messages/status", r -> {
            String c = conv(b, r.user(), r.p("s"), r.q("sessionType"));
            for (String m : strs(r.body().get("msgIds"))) {
                JsonObject msg = b.get("msg", c + "_" + m);
                JsonArray del = msg.has("deletedFor") ? msg.getAsJsonArray("deletedFor") : new JsonArray();
                del.add(r.user());
                msg.add("deletedFor", del);
            }
            return null;
        });
        b.on("POST", S + "/messages/status", r -> {
            String c = conv(b, r.user(), r.p("s"), r.q("sessionType"));
            long last = Long.MAX_VALUE;
            for (String m : members(b, c)) {
                if (!m.equals(r.user())) {
                    JsonObject a = b.find("ack", c + "_" + m);
                    last = Math.min(last, num(a, "msgId"));
                }
            }
            List<Long> read = new ArrayList<>();
            JsonArray asked = r.body().getAsJsonArray("messages");
            for (JsonElement e : asked == null ? new JsonArray() : asked) {
                long id = num(e.getAsJsonObject(), "msgId");
                if (is(b.find("msg", c + "_" + id), "voiceRead")) {
                    read.add(id);
                }
            }
            return obj("lastReadMsgId", last == Long.MAX_VALUE ? 0 : last, "readMsgIds", read);
        });
        b.on("GET", "/api/v1/{u}/group/{s}/acks", r -> {
            String c = conv(b, r.user(), r.p("s"), "GROUP");
            List<Object> acks = new ArrayList<>();
            for (String m : members(b, c)) {
                if (!m.equals(r.user())) {
                    acks.add(obj("userId", Long.parseLong(m), "msgId", num(b.find("ack", c + "_" + m), "msgId")));
                }
            }
            return obj("acks", acks);
        });
        b.on("PATCH", S + "/messages/{m}/revoke/{from}", r -> {
            String c = conv(b, r.user(), r.p("s"), r.q("sessionType"));
            JsonObject m = b.get("msg", c + "_" + r.p("m"));
            JsonObject g = c.startsWith("G") ? b.find("chatgroup", r.p("s")) : null;
            if (!r.user().equals(str(m, "fromId")) && (g == null || !r.user().equals(str(g, "creator")))) {
                throw new Backend.Fail(403, "only the sender or the group owner can revoke a message");
            }
            m.addProperty("msgRevokeStatus", "REVOKED");
            m.addProperty("statusOperator", r.user());
            return view(b, m, r.user());
        });
        b.on("POST", "/api/v1/users/{u}/sessions/messages/sent", r -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : r.body().getAsJsonArray("sessions")) {
                JsonObject s = e.getAsJsonObject();
                String c = conv(b, r.user(), str(s, "sessionId"), num(s, "sessionType") == 1 ? "GROUP" : "SINGLE");
                List<String> tokens = strs(s.get("tokens"));
                for (JsonObject m : msgs(b, c)) {
                    if (tokens.contains(str(m, "token"))) {
                        found.add(view(b, m, r.user()));
                    }
                }
            }
            return found;
        });
        b.on("POST", "/api/v1/users/{u}/forward", r -> {
            JsonObject q = r.body();
            JsonArray messages = q.getAsJsonArray("messages");
            for (JsonElement t : q.getAsJsonArray("sessions")) {
                JsonObject target = t.getAsJsonObject();
                List<String> tokens = strs(target.get("token"));
                for (int i = 0; i < messages.size(); i++) {
                    JsonObject m = messages.get(i).getAsJsonObject();
                    // each copy is stored with the type of the session it lands in, as the app's own copy (ChatMsg.convertType)
                    boolean group = "GROUP".equals(str(target, "sessionType"));
                    send(b, r.user(), str(target, "sessionId"), group, str(m, "msgType").replaceFirst("^(SINGLE|GROUP)_", group ? "GROUP_" : "SINGLE_"),
                            str(m, "msgContent"), i < tokens.size() ? tokens.get(i) : null, null, null);
                }
            }
            return null;
        });
        b.on("POST", "/api/v1/users/{u}/forward/res", r -> {
            List<Object> results = new ArrayList<>();
            for (JsonElement e : r.body().getAsJsonArray("queries")) {
                JsonObject q = e.getAsJsonObject();
                String c = conv(b, r.user(), str(q, "sessionId"), str(q, "sessionType"));
                for (String token : strs(q.get("tokens"))) {
                    JsonObject m = byToken(b, c, token);
                    results.add(obj("token", token, "isSuccess", m != null, "msgId", num(m, "msgId"), "sendTime", num(m, "createdTime")));
                }
            }
            return obj("results", results);
        });
        b.on("POST", "/api/v2/users/{u}/forward/single", r -> {
            JsonObject q = r.body();
            JsonObject m = q.getAsJsonObject("messages");
            List<Object> responses = new ArrayList<>();
            for (JsonElement e : q.getAsJsonArray("sessions")) {
                JsonObject s = e.getAsJsonObject();
                String token = str(s, "token");
                // each copy is stored with the type of the session it lands in, as the app's own copy (ChatMsg.convertType)
                boolean group = "GROUP".equals(str(s, "sessionType"));
                try {
                    JsonObject sent = send(b, r.user(), str(s, "sessionId"), group,
                            str(m, "msgType").replaceFirst("^(SINGLE|GROUP)_", group ? "GROUP_" : "SINGLE_"), str(m, "msgContent"), token, null, null);
                    responses.add(obj("success", true, "token", token, "errMessage", "", "message", sent));
                } catch (Backend.Fail f) {
                    responses.add(obj("success", false, "token", token, "errMessage", f.getMessage()));
                }
            }
            return obj("responses", responses);
        });
        b.on("GET", "/api/v2/users/{u}/sessions/recent", r -> {
            List<String> seen = new ArrayList<>();
            List<Object> sessions = new ArrayList<>();
            for (JsonObject m : b.list("msg", m -> true)) {
                String c = str(m, "conv");
                String sid = c.startsWith("G") ? c.substring(1) : r.user().equals(str(m, "fromId")) ? str(m, "to") : str(m, "fromId");
                if (seen.contains(c) || !members(b, c).contains(r.user()) || is(session(b, r.user(), sid), "removed")) {
                    continue;
                }
                seen.add(c);
                List<JsonObject> all = msgs(b, c);
                JsonObject last = all.get(all.size() - 1);
                long read = num(b.find("ack", c + "_" + r.user()), "msgId");
                sessions.add(obj("sessionId", Long.parseLong(sid), "sessionType", c.startsWith("G") ? "GROUP" : "SINGLE",
                        "unreadMsgCount", all.size() - read, "latestMsgId", num(last, "msgId"), "latestMsgType", str(last, "type"),
                        "latestMsgCreatedDate", num(last, "createdTime"), "latestMsgContent", str(last, "content"),
                        "latestMsgFromUserId", num(last, "fromId")));
            }
            return obj("version", b.bump("sessions"), "sessions", sessions);
        });
        b.on("DELETE", S, r -> {
            session(b, r.user(), r.p("s")).addProperty("removed", true);
            return "";
        });
        b.on("DELETE", "/api/v1/users/{u}/sessions", r -> {
            for (JsonElement e : Backend.firstArray(r.body())) {
                session(b, r.user(), str(e.getAsJsonObject(), "sessionId")).addProperty("removed", true);
            }
            return "";
        });
        for (String method : new String[]{"POST", "PUT", "PATCH", "DELETE"}) {
            b.on(method, S + "/top", r -> {
                session(b, r.user(), r.p("s")).addProperty("top", !"DELETE".equals(r.method));
                return obj("topSortTime", System.currentTimeMillis());
            });
            b.on(method, S + "/notifications", r -> {
                session(b, r.user(), r.p("s")).addProperty("muteNotifications", r.q("muteNotifications"));
                return "";
            });
        }
        b.on("PATCH", "/api/v1/users/{u}/sessions/unread", r -> {
            for (JsonElement e : r.body().getAsJsonArray("list")) {
                JsonObject a = e.getAsJsonObject();
                ack(b, conv(b, r.user(), str(a, "sessionId"), str(a, "sessionType")), r.user(), num(a, "msgId"));
            }
            return null;
        });
        b.on("PATCH", S + "/service/{op}", r -> {
            session(b, r.user(), r.p("s")).addProperty("isClosed", "close".equals(r.p("op")));
            return "";
        });
        b.on("GET", "/api/v1/users/{u}/teacher/{t}/user/feature/authority", r -> {
            // the features of the user's record, as the teacher has switched them for this user
            Set<String> names = new LinkedHashSet<>(strs(b.user(r.user()).get("permissions")));
            String key = r.p("t") + "_" + r.user() + "_";
            b.t("feature").forEach((k, f) -> {
                if (k.startsWith(key) && is(f, "value")) {
                    names.add(k.substring(key.length()));
                } else if (k.startsWith(key)) {
                    names.remove(k.substring(key.length()));
                }
            });
            return arr(names);
        });
        b.on("POST", "/api/v1/users/{u}/user/feature/authority/operate", r -> feature(b, r, true));
        b.on("POST", "/api/v1/users/{u}/user/feature/authority/batch", r -> feature(b, r, false));
        b.on("POST", S + "/oa", r -> {
            JsonObject oa = obj("id", b.id(), "accountId", r.user(), "peerId", r.p("s"), "status", "CALLING");
            oa.add("request", r.body());
            return b.put("oa", str(oa, "id"), oa);
        });
        b.on("PUT", S + "/oa/{id}", r -> {
            JsonObject oa = b.get("oa", r.p("id"));
            oa.add("end", r.body());
            oa.addProperty("status", "ENDED");
            return oa;
        });
    }

    /** The session settings of one user for one session id. */
    static JsonObject session(Backend b, String user, String s) {
        JsonObject o = b.find("session", user + "_" + s);
        return o != null ? o : b.put("session", user + "_" + s, obj("sessionId", s));
    }

    /** The conversation key of a session as the user sees it: "G<groupId>" or "S<lowId>-<highId>". */
    static String conv(Backend b, String user, String s, String sessionType) {
        if ("GROUP".equals(sessionType) || sessionType != null && sessionType.startsWith("GROUP")) {
            JsonObject g = b.get("chatgroup", s);
            if (!GroupRoutes.isMember(g, user)) {
                throw new Backend.Fail(400, 400102, "not a member of group " + s);
            }
            return "G" + s;
        }
        return Long.parseLong(user) < Long.parseLong(s) ? "S" + user + "-" + s : "S" + s + "-" + user;
    }

    static List<String> members(Backend b, String conv) {
        if (conv.startsWith("G")) {
            return GroupRoutes.memberIds(b.get("chatgroup", conv.substring(1)));
        }
        String[] two = conv.substring(1).split("-");
        List<String> r = new ArrayList<>();
        Collections.addAll(r, two);
        return r;
    }

    static List<JsonObject> msgs(Backend b, String conv) {
        return b.list("msg", m -> conv.equals(str(m, "conv")));
    }

    private static JsonObject byToken(Backend b, String conv, String token) {
        for (JsonObject m : msgs(b, conv)) {
            if (token != null && token.equals(str(m, "token"))) {
                return m;
            }
        }
        return null;
    }

    /** Stores a message the user sends to a session and answers it as the app's ChatMsg. */
    static JsonObject send(Backend b, String user, String s, boolean group, String type, String content,
                           String token, String quote, String extend) {
        if (group) {
            JsonObject g = b.get("chatgroup", s);
            if (!GroupRoutes.isMember(g, user)) {
                throw new Backend.Fail(404, "群已被删除或你已不在群中");
            }
        } else {
            JsonObject peer = b.get("user", s);
            if (is(peer, "departed")) {
                throw new Backend.Fail(400, 400313002, "对方账户失效，无法发消息");
            }
            if (b.find("shield", s + "_" + user) != null) {
                throw new Backend.Fail(400, 400313001, "对方已屏蔽你的消息");
            }
        }
        String c = group ? "G" + s : conv(b, user, s, "SINGLE");
        JsonObject old = byToken(b, c, token);
        if (old != null) {
            return view(b, old, user);
        }
        long msgId = msgs(b, c).size() + 1;
        JsonObject m = obj("conv", c, "to", s, "fromId", user, "msgId", msgId, "type", type, "content", content,
                "createdTime", System.currentTimeMillis(), "token", token, "quote", quote, "extend", extend,
                "msgRevokeStatus", "OK");
        b.put("msg", c + "_" + msgId, m);
        ack(b, c, user, msgId);
        return view(b, m, user);
    }

    private static void ack(Backend b, String conv, String user, long msgId) {
        JsonObject a = b.find("ack", conv + "_" + user);
        if (a == null || num(a, "msgId") < msgId) {
            b.put("ack", conv + "_" + user, obj("userId", user, "msgId", msgId));
        }
    }

    /** A stored message as the given user sees it (ChatMsg / ChatMsgHistoryResBean / HistoricalMessage fields). */
    static JsonObject view(Backend b, JsonObject m, String user) {
        String c = str(m, "conv");
        boolean group = c.startsWith("G");
        String sid = group || user.equals(str(m, "fromId")) ? str(m, "to") : str(m, "fromId");
        long msgId = num(m, "msgId");
        boolean deleted = strs(m.get("deletedFor")).contains(user);
        String status = deleted ? "DELETED" : str(m, "msgRevokeStatus");
        return obj("id", sid + "_" + msgId, "fromId", str(m, "fromId"), "toId", str(m, "to"), "sessionId", sid,
                "sessionType", group ? "GROUP" : "SINGLE", "msgId", msgId, "type", str(m, "type"),
                "content", str(m, "content"), "createdTime", num(m, "createdTime"), "token", str(m, "token"),
                "quote", str(m, "quote"), "extend", str(m, "extend"), "msgRevokeStatus", status, "status", status,
                "statusOperator", str(m, "statusOperator"), "read", is(m, "voiceRead"));
    }

    /** Messages of a session, newest first, older than msgIdBegin (when above 0), at most msgCount. */
    private static List<JsonObject> page(Backend b, String user, String s, String sessionType, String begin, String count,
                                         String member, String types) {
        String c = conv(b, user, s, sessionType);
        long before = begin == null || begin.isEmpty() ? 0 : Long.parseLong(begin);
        int max = count == null || count.isEmpty() ? 20 : Integer.parseInt(count);
        List<String> typeList = types == null || "-1".equals(types) ? null : List.of(types.split(","));
        List<JsonObject> all = msgs(b, c);
        List<JsonObject> r = new ArrayList<>();
        for (int i = all.size() - 1; i >= 0 && r.size() < max; i--) {
            JsonObject m = all.get(i);
            if ((before <= 0 || num(m, "msgId") < before) && (member == null || member.equals(str(m, "fromId")))
                    && (typeList == null || typeList.contains(str(m, "type")))) {
                r.add(view(b, m, user));
            }
        }
        return r;
    }

    /**
     * Per teacher and student feature switches (UnreadPermissionReq: a feature name, a flag, student ids): operate
     * stores the flag, batch answers {userIds} of the students whose stored flag equals the one asked.
     */
    private static Object feature(Backend b, Backend.Req r, boolean operate) {
        String name = null;
        Boolean flag = null;
        List<String> ids = new ArrayList<>();
        for (java.util.Map.Entry<String, JsonElement> e : r.body().entrySet()) {
            JsonElement v = e.getValue();
            if (v.isJsonArray()) {
                ids = strs(v);
            } else if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isBoolean()) {
                flag = v.getAsBoolean();
            } else if (v.isJsonPrimitive()) {
                name = v.getAsString();
            }
        }
        List<String> hit = new ArrayList<>();
        for (String id : ids) {
            String key = r.user() + "_" + id + "_" + name;
            if (operate) {
                b.put("feature", key, obj("value", flag));
            } else if ((b.find("feature", key) == null || is(b.find("feature", key), "value")) == Boolean.TRUE.equals(flag)) {
                hit.add(id);
            }
        }
        return obj("userIds", hit);
    }
}
