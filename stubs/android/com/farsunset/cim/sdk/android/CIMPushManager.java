// Stand-in for the CIM push client 4.x (com.farsunset.cim.sdk.android), which no registry serves:
// one plain TCP connection to the push server, one UTF-8 JSON object per line each way.
package com.farsunset.cim.sdk.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.farsunset.cim.sdk.android.model.Message;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * connect opens the connection on a background thread and reports onConnectFinished(true) or
 * onConnectFailed; lines read become onReplyReceived ({"type":"reply"}) or onMessageReceived
 * ({"type":"message"}); the end of the connection reports onConnectionClosed. Every report reaches
 * each registered listener on the main thread.
 */
public class CIMPushManager {

    private static Socket socket;

    private interface Event {
        void tell(CIMEventListener listener);
    }

    /** Does nothing while a connection is open or being opened. */
    public static void connect(Context context, String host, int port) {
        final Socket s;
        synchronized (CIMPushManager.class) {
            if (socket != null) {
                return;
            }
            s = socket = new Socket();
        }
        Thread thread = new Thread(() -> read(s, host, port), "cim-connection");
        thread.setDaemon(true);
        thread.start();
    }

    /** Sends {"type":"bind","uid":uid}; the server answers with a reply of key client_bind. */
    public static void bind(Context context, String uid) {
        SentBody body = new SentBody("bind");
        body.put("uid", uid);
        send(body);
    }

    private static void send(SentBody body) {
        final Socket s;
        synchronized (CIMPushManager.class) {
            s = socket;
        }
        if (s == null) {
            return;
        }
        Thread thread = new Thread(() -> {
            try {
                synchronized (s) {
                    OutputStream out = s.getOutputStream();
                    out.write((body + "\n").getBytes(StandardCharsets.UTF_8));
                    out.flush();
                }
            } catch (IOException e) {
                // Not sent: the reading thread reports the connection's end.
                return;
            }
            tell(listener -> listener.onSendFinished(body));
        }, "cim-send");
        thread.setDaemon(true);
        thread.start();
    }

    private static void read(Socket s, String host, int port) {
        try {
            s.connect(new InetSocketAddress(host, port), 10000);
        } catch (IOException e) {
            drop(s);
            tell(listener -> listener.onConnectFailed());
            return;
        }
        tell(listener -> listener.onConnectFinished(true));
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            String line;
            while ((line = in.readLine()) != null) {
                if (line.trim().isEmpty()) {
                    continue;
                }
                JSONObject json = JSON.parseObject(line);
                if ("reply".equals(json.getString("type"))) {
                    ReplyBody reply = new ReplyBody(json);
                    tell(listener -> listener.onReplyReceived(reply));
                } else if ("message".equals(json.getString("type"))) {
                    Message message = new Message(json);
                    tell(listener -> listener.onMessageReceived(message));
                }
            }
        } catch (IOException e) {
            // The connection broke; it is reported as closed below.
        }
        drop(s);
        tell(listener -> listener.onConnectionClosed());
    }

    private static void drop(Socket s) {
        synchronized (CIMPushManager.class) {
            if (socket == s) {
                socket = null;
            }
        }
        try {
            s.close();
        } catch (IOException e) {
            // Already closed.
        }
    }

    private static void tell(Event event) {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (CIMEventListener listener : CIMListenerManager.listeners()) {
                event.tell(listener);
            }
        });
    }
}
