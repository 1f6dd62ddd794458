package com.xh.websocket;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.exceptions.WebsocketNotConnectedException;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Map;

/**
 * Stand-in for the maker's absent library com.xh.websocket: the push channel client, on
 * Java-WebSocket. An http(s) address is dialled as ws(s); callbacks arrive on the socket's thread;
 * reconnecting is the caller's (a new connect after a close).
 */
public class WebSocketClientHandle {
    private static final WebSocketClientHandle STUDENT = new WebSocketClientHandle();
    private WebSocketClient client;
    private IWsClientConnCallBackListener listener;
    private volatile boolean executing;

    public static WebSocketClientHandle getInstanceForStudent() {
        return STUDENT;
    }

    /** Does nothing while a connection is open or being opened. */
    public synchronized void connect(String url, Map<String, String> header, IWsClientConnCallBackListener l) {
        if (isOpen() || executing) {
            return;
        }
        listener = l;
        if (url == null) {
            l.onHasError("no websocket address");
            return;
        }
        URI uri;
        try {
            uri = new URI(url.replaceFirst("^http", "ws"));
        } catch (URISyntaxException e) {
            l.onHasError(e.getMessage());
            return;
        }
        executing = true;
        client = new WebSocketClient(uri, header) {
            @Override
            public void onOpen(ServerHandshake handshake) {
                executing = false;
                l.onOpen(handshake);
            }

            @Override
            public void onMessage(String message) {
                l.onMessage(message);
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                executing = false;
                l.onClose(code, reason, remote);
            }

            @Override
            public void onError(Exception ex) {
                l.onError(ex);
            }
        };
        client.connect();
    }

    public boolean isOpen() {
        return client != null && client.isOpen();
    }

    /** True while a connect is under way. */
    public boolean isExecuteTag() {
        return executing;
    }

    public void closeConnection() {
        if (client != null) {
            client.close();
        }
    }

    public void sendMsg(String msg) {
        if (client == null) {
            return;
        }
        try {
            client.send(msg);
        } catch (WebsocketNotConnectedException e) {
            listener.onException(e);
        }
    }

    public void sendPing() {
        if (isOpen()) {
            client.sendPing();
        }
    }

    public interface IWsClientConnCallBackListener {
        void onOpen(ServerHandshake serverHandshake);

        void onMessage(String message);

        void onClose(int code, String reason, boolean remote);

        void onError(Exception exception);

        void onException(Exception exception);

        void onHasError(String error);
    }
}
