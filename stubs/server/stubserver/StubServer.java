package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's server, which can't be had here: a small working replacement on
 * 127.0.0.1 that answers the paths the app's protocol packets send, keeps what the app sends in
 * memory (in its modules) and answers from that state as the response classes parse it:
 * {"code":200,"message":"成功","body":...} for the app's packets, the plain body for the
 * statistics packets (the oa part's client wraps it itself).
 *
 * Run alone with {@code main}: the port comes from the argument or the system property
 * stub.port (default 8089).
 */
public class StubServer {

    /** One path's handler: returns the response body, or throws ApiException for a refusal. */
    public interface Route {
        Object handle(ApiRequest request) throws Exception;
    }

    /** A part of the server (login, a flow ...): keeps its own state and registers its paths. */
    public interface Module {
        void register(StubServer server);
    }

    /** A body sent as it is, without the {code, message, body} wrapper. */
    public static class Plain {
        final Object body;

        public Plain(Object body) {
            this.body = body;
        }
    }

    private final HttpServer httpServer;
    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final List<Module> modules = new ArrayList<>();
    private final List<String> requestLog = new ArrayList<>();
    /** Paths of other services that share this server, kept out of the request log. */
    private final Set<String> services = new HashSet<>();

    public StubServer(int port) throws IOException {
        httpServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        httpServer.createContext("/", this::dispatch);
        httpServer.setExecutor(Executors.newCachedThreadPool());
        // 每个模块登记自己的路径
        for (Module module : newModules()) {
            modules.add(module);
            module.register(this);
        }
    }

    /** The server's parts, one a line. */
    private static Module[] newModules() {
        return new Module[]{
                new CheckModule(),
                new LoginModule(),
                new StatisticsModule(),
                new AffirmModule("app/mobile/", "app/docsign", new AffirmModule.Kind("moveConfirm", "3", "1"),
                        new AffirmModule.Kind("confirm", "5", "6")),
                new AffirmModule("app/apply/car/confirm/", "app/apply/car/confirm/docsign", new AffirmModule.Kind("carConfirm", "3", "1")),
                new ArbitrateModule(),
                new ScanModule(),
                new UpdateModule(),
        };
    }

    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(port);
        server.httpServer.start();
        return server;
    }

    public void stop() {
        httpServer.stop(0);
    }

    public int getPort() {
        return httpServer.getAddress().getPort();
    }

    /** The address the app's server setting takes. */
    public String getUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public void route(String path, Route route) {
        routes.put(trim(path), route);
    }

    /** A path of another service (the update service): answered as a route, not logged. */
    public void service(String path, Route route) {
        route(path, route);
        services.add(trim(path));
    }

    @SuppressWarnings("unchecked")
    public <T extends Module> T module(Class<T> type) {
        for (Module module : modules) {
            if (type.isInstance(module)) {
                return (T) module;
            }
        }
        throw new IllegalArgumentException(type.getName());
    }

    /** The modules of a type in the order they were made (one module class may serve several flows). */
    public <T extends Module> List<T> modules(Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Module module : modules) {
            if (type.isInstance(module)) {
                found.add(type.cast(module));
            }
        }
        return found;
    }

    /** The paths requested so far, in order, as requested (with the market prefix). */
    public synchronized List<String> getRequestLog() {
        return new ArrayList<>(requestLog);
    }

    private static String trim(String path) {
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        return path;
    }

    /**
     * Finds the route of a path. Packets go to server/market/path once a market is chosen, so a
     * first segment that is no route of its own is taken for the market and dropped.
     */
    private Route find(String path) {
        Route route = routes.get(path);
        int slash = path.indexOf('/');
        if (route == null && slash > 0) {
            route = routes.get(path.substring(slash + 1));
        }
        return route;
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        String path = trim(exchange.getRequestURI().getPath());
        Object answer;
        int status = 200;
        try {
            Route route = find(path);
            if (route == null) {
                status = 404;
                answer = fail(404, "no such path: " + path);
            } else {
                ApiRequest request = ApiRequest.read(exchange);
                synchronized (this) {
                    if (!services.contains(path)) {
                        requestLog.add(path);
                    }
                }
                Object body;
                synchronized (this) {
                    body = route.handle(request);
                }
                answer = body instanceof Plain || body instanceof byte[] ? body : ok(body);
            }
        } catch (ApiException e) {
            answer = fail(e.code, e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            answer = fail(500, String.valueOf(e));
        }
        byte[] bytes;
        if (answer instanceof byte[]) {
            bytes = (byte[]) answer;
            exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        } else {
            Object json = answer instanceof Plain ? ((Plain) answer).body : answer;
            bytes = JSON.toJSONString(json, SerializerFeature.WriteMapNullValue).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        }
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }

    static JSONObject ok(Object body) {
        JSONObject json = new JSONObject(true);
        json.put("code", 200);
        json.put("message", "成功");
        json.put("body", body);
        return json;
    }

    static JSONObject fail(int code, String message) {
        JSONObject json = new JSONObject(true);
        json.put("code", code);
        json.put("message", message);
        return json;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("stub.port", 8089);
        StubServer server = start(port);
        System.out.println("stub server on " + server.getUrl());
    }
}
