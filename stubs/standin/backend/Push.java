// Stand-in for the app's absent push channel SB103020 (com.xh.sockethelper's websocket): a client opens it with an
// "Auth" header holding {boundId,userId,role,tags,v}; a command {cId,cmd,from,gt,rt,id,tags,smsg} with cmd 2 (unicast)
// goes to user id, cmd 3 (broadcast) to the others of the sender's boundId, each as {cmd,cId,gt,from,smsg}; "ping"
// is answered "pong".
package standin.backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;

class Push extends WebSocketServer {
    final CountDownLatch started = new CountDownLatch(1);

    Push(InetSocketAddress address) {
        super(address);
        setReuseAddr(true);
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        try {
            conn.setAttachment(JsonParser.parseString(handshake.getFieldValue("Auth")).getAsJsonObject());
        } catch (RuntimeException e) {
            conn.close(1008, "bad Auth header");
        }
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        if ("ping".equals(message)) {
            conn.send("pong");
            return;
        }
        JsonObject cmd = JsonParser.parseString(message).getAsJsonObject();
        JsonObject me = conn.getAttachment();
        JsonObject out = Backend.obj("cmd", Backend.num(cmd, "cmd"), "cId", Backend.str(cmd, "cId"),
                "gt", Backend.num(cmd, "gt"), "from", Backend.str(me, "userId"));
        out.add("smsg", cmd.get("smsg"));
        for (WebSocket c : getConnections()) {
            JsonObject them = c.getAttachment();
            if (c == conn || them == null) {
                continue;
            }
            boolean to = Backend.num(cmd, "cmd") == 2 ? String.valueOf(Backend.str(cmd, "id")).equals(Backend.str(them, "userId"))
                    : Backend.num(cmd, "cmd") == 3 && String.valueOf(Backend.str(me, "boundId")).equals(Backend.str(them, "boundId"));
            if (to) {
                c.send(out.toString());
            }
        }
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
    }

    @Override
    public void onStart() {
        started.countDown();
    }
}
