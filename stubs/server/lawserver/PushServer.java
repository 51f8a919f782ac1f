/*
 * Listens on loopback only and serves each accepted connection on its own daemon thread. A JSON
 * line of type bind maps that socket to its uid and gets a client_bind reply; other JSON lines are
 * ignored, and a line that is not JSON drops the connection. push writes a message to every socket
 * mapped to its receiver, and stop closes the listener and all accepted sockets.
 */
package lawserver;

/*
 * Push listener (stands in for the CIM push server the app's CIM client connects to).
 * Wire protocol: TCP, one JSON object per line, UTF-8.
 *   client -> server  {"type":"bind","uid":"<user uid>"}
 *   server -> client  {"type":"reply","key":"client_bind","code":"200"}
 *   server -> client  {"type":"message","id":<long>,"action":"1","content":"..","sender":"<uid>","receiver":"<uid>",
 *                      "format":"0|1|3|4","extra":"<fileInfo JSON or empty>","timestamp":<ms>}
 * A message sent through /law-client/api/message/send is pushed to the receiver's bound connections.
 */

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

class PushServer {
    private final ServerSocket server;
    private final Map<Socket, String> bound = new ConcurrentHashMap<>();
    private final List<Socket> open = new CopyOnWriteArrayList<>();

    PushServer(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
    }

    int port() {
        return server.getLocalPort();
    }

    void start() {
        daemon(() -> {
            while (!server.isClosed()) {
                try {
                    Socket s = server.accept();
                    open.add(s);
                    daemon(() -> serve(s));
                } catch (IOException e) {
                    // closed by stop()
                }
            }
        });
    }

    private static void daemon(Runnable r) {
        Thread t = new Thread(r, "lawserver-push");
        t.setDaemon(true);
        t.start();
    }

    private void serve(Socket s) {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = in.readLine()) != null) {
                JSONObject m = JSON.parseObject(line);
                if (m != null && "bind".equals(m.getString("type"))) {
                    bound.put(s, m.getString("uid"));
                    write(s, Store.obj("type", "reply", "key", "client_bind", "code", "200"));
                    System.out.println("[lawserver] push bind " + m.getString("uid"));
                }
            }
        } catch (IOException | RuntimeException e) {
            // connection gone or not JSON: drop it
        } finally {
            bound.remove(s);
            open.remove(s);
            close(s);
        }
    }

    private void write(Socket s, JSONObject m) {
        try {
            synchronized (s) {
                Writer w = new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8);
                w.write(m.toJSONString() + "\n");
                w.flush();
            }
        } catch (IOException e) {
            bound.remove(s);
        }
    }

    /** Pushes a stored chat message to every connection bound to its receiver. */
    void push(JSONObject msg) {
        JSONObject m = Store.obj("type", "message", "id", msg.getLongValue("id"), "action", msg.getString("action"),
                "content", msg.getString("content"), "sender", msg.getString("sender"), "receiver", msg.getString("receiver"),
                "format", msg.getString("format"), "extra", msg.get("fileInfo") == null ? "" : JSON.toJSONString(msg.get("fileInfo")),
                "timestamp", msg.getLongValue("timestamp"));
        for (Map.Entry<Socket, String> e : bound.entrySet()) {
            if (e.getValue().equals(msg.getString("receiver"))) {
                write(e.getKey(), m);
            }
        }
    }

    void stop() {
        close(server);
        open.forEach(PushServer::close);
    }

    private static void close(Closeable c) {
        try {
            c.close();
        } catch (IOException ignored) {
            // already closed
        }
    }
}
