package lawserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for the app's backend (the paths of utils/ConstantVersion3): an HTTP server on the JDK's
 * com.sun.net.httpserver, replies {"code":..,"msg":..,"data":..}, state in memory ({@link Store}),
 * plus the push listener ({@link PushServer}).
 * Start: {@code java -cp <class path> lawserver.BackendServer [port=8089] [pushPort=23456]};
 * in-process: {@code new BackendServer(0)} (HTTP and push on free ports), start(), port(), pushPort(), store(), stop().
 */
public class BackendServer {
    public static final int PORT = 8089;
    public static final int PUSH_PORT = 23456;

    /** One path's work: returns the reply's data, or throws Fail for a reply with another code. */
    public interface Route {
        Object handle(Req r) throws Fail;
    }

    /** A reply with a code other than 200 and a msg the app shows. */
    public static class Fail extends Exception {
        final int code;
        final Object data;

        public Fail(int code, String msg) {
            this(code, msg, null);
        }

        public Fail(int code, String msg, Object data) {
            super(msg);
            this.code = code;
            this.data = data;
        }
    }

    private final Map<String, Route> routes = new HashMap<>();
    private final Store store = new Store();
    private final HttpServer http;
    private final PushServer push;

    public BackendServer(int port) throws IOException {
        this(port, port == 0 ? 0 : PUSH_PORT);
    }

    public BackendServer(int port, int pushPort) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        push = new PushServer(pushPort);
        store.push = push;
        UserApi.register(this, store);
        LawyerApi.register(this, store);
        KnowledgeApi.register(this, store);
        ConsultApi.register(this, store);
        MessageApi.register(this, store);
        OrderApi.register(this, store);
    }

    void on(String method, String path, Route route) {
        routes.put(method + " " + path, route);
    }

    public BackendServer start() {
        http.start();
        push.start();
        return this;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public int pushPort() {
        return push.port();
    }

    public Store store() {
        return store;
    }

    public void stop() {
        http.stop(0);
        push.stop();
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath();
        Route route = routes.get(ex.getRequestMethod() + " " + path);
        byte[] out;
        int status = 200;
        try {
            if (path.startsWith(Uploads.FILES)) {
                out = store.uploads.read(path.substring(Uploads.FILES.length()));
                status = out == null ? 404 : 200;
                out = out == null ? new byte[0] : out;
            } else {
                JSONObject reply = Store.obj("code", 404, "msg", "接口不存在：" + path);
                if (route != null) {
                    Req r = new Req(ex, store);
                    synchronized (store) {
                        try {
                            reply = Store.obj("code", 200, "msg", "操作成功", "data", route.handle(r));
                        } catch (Fail f) {
                            reply = Store.obj("code", f.code, "msg", f.getMessage(), "data", f.data);
                        }
                    }
                }
                status = route == null ? 404 : 200;
                out = JSON.toJSONString(reply, SerializerFeature.WriteMapNullValue,
                        SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = "{\"code\":500,\"msg\":\"服务器错误\"}".getBytes(StandardCharsets.UTF_8);
        }
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
        int pushPort = args.length > 1 ? Integer.parseInt(args[1]) : PUSH_PORT;
        BackendServer s = new BackendServer(port, pushPort).start();
        System.out.println("[lawserver] http://127.0.0.1:" + s.port() + "  push 127.0.0.1:" + s.pushPort());
    }
}
