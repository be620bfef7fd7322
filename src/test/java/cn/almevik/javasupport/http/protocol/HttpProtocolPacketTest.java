/*
 * Sends a subclass of HttpProtocolPacketWithMock to a local HttpServer that echoes one form field
 * and one header inside a JSON envelope. send builds the packet with a callback that stores the
 * response in result, starts the request, then pumps the Robolectric main looper until result is
 * set or the wait runs out. One test checks that both request parameters reach the server and that
 * the envelope is parsed into EchoResponse. The other stops the server first and checks the error
 * code and the two messages the failed request passes to the callback.
 */
package cn.almevik.javasupport.http.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.almevik.androidsupport.http.datamodel.request.HeadRequestParameter;
import cn.almevik.androidsupport.http.datamodel.request.PostRequestParameter;
import cn.almevik.androidsupport.utils.ContextUtils;
import cn.almevik.javasupport.event.ListenerManager;
import cn.almevik.javasupport.http.cache.IHttpUrlStorage;
import cn.almevik.javasupport.http.datamodel.request.RequestData;
import cn.almevik.javasupport.http.datamodel.request.RequestParameter;
import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;
import cn.almevik.libcore.common.AndroidSupport;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HttpProtocolPacketTest {

    private HttpServer server;
    /**
     * Written by the callback and read by the tests; it starts as null in each test because JUnit
     * creates a new instance per test.
     */
    private ResponseData result;

    @Before
    public void setUp() throws IOException {
        ContextUtils.context = RuntimeEnvironment.getApplication();
        AndroidSupport.startUp();
        // Echoes the form field "name" and the header "token" back in the body.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/echo", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String form = URLDecoder.decode(new String(readAll(exchange.getRequestBody()), "UTF-8"), "UTF-8");
                // Everything after "name=" is taken as the value, which holds while the form
                // carries the single field that buildRequest sends.
                String name = form.substring(form.indexOf("name=") + 5);
                // Builds the errorCode, message and body envelope that the test later reads back
                // from the response.
                String json = "{\"errorCode\":200,\"message\":\"ok\",\"body\":{\"name\":\"" + name
                        + "\",\"token\":\"" + exchange.getRequestHeaders().getFirst("token") + "\"}}";
                byte[] bytes = json.getBytes("UTF-8");
                // The length is given up front, so exactly bytes.length bytes must follow.
                exchange.sendResponseHeaders(200, bytes.length);
                OutputStream os = exchange.getResponseBody();
                os.write(bytes);
                os.close();
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        // A delay of 0 closes the server at once instead of waiting for open exchanges.
        server.stop(0);
    }

    @Test
    public void buildsRequestAndParsesResponse() throws Exception {
        send("http://127.0.0.1:" + server.getAddress().getPort() + "/echo", "张三");

        assertEquals(200, result.getErrorCode());
        assertEquals("ok", result.getMessage());
        Map body = (Map) result.getBody();
        // The Chinese name checks that UTF-8 survives the form encoding, the decoding above and
        // the JSON parse.
        assertEquals("张三", body.get("name"));
        // "t-1" can only have come from the header that buildRequest adds.
        assertEquals("t-1", body.get("token"));
    }

    @Test
    public void failedRequestReachesCallback() throws Exception {
        int port = server.getAddress().getPort();
        // Stopping the server leaves no listener on the port, so the request fails to connect.
        server.stop(0);

        send("http://127.0.0.1:" + port + "/echo", "张三");

        // Fixes the code and both messages that the failure path hands to the callback.
        assertEquals(3000, result.getErrorCode());
        assertEquals("当前网络不稳定，无法获取数据", result.getMessage());
        assertEquals("网络出错", result.getOriginErrorDesc());
    }

    private void send(String url, String name) throws InterruptedException {
        // buildRequest sends only the first entry, so this map holds exactly one.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("name", name);
        new EchoPacket(url, new HttpCallback<ResponseData>() {
            @Override
            public void execute(ResponseData response) {
                result = response;
            }
        }).sendRequestOrMock(new RequestData(), params);
        // The OkHttp callback and the packet's callback are both posted to the main looper.
        for (int i = 0; i < 500 && result == null; i++) {
            // Runs the tasks posted to the paused main looper, including the packet's callback.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull(result);
    }

    private static byte[] readAll(InputStream is) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int n;
        // Reads in 1024-byte chunks until read returns -1 at the end of the body.
        while ((n = is.read(buffer)) != -1) {
            bos.write(buffer, 0, n);
        }
        return bos.toByteArray();
    }

    /**
     * Sends each body entry as a form field, plus a token header.
     */
    static class EchoPacket extends HttpProtocolPacketWithMock<Object> {
        private final String url;

        EchoPacket(String url, HttpCallback callback) {
            super(callback);
            this.url = url;
        }

        @Override
        protected String getUrl() {
            return url;
        }

        @Override
        protected IHttpUrlStorage newUrlStorage() {
            // The packet gets no URL storage.
            return null;
        }

        @Override
        protected ResponseData newInstanceResponse() {
            // The type the test casts its body from, filled in through updateBaseEntity.
            return new EchoResponse();
        }

        @Override
        protected RequestParameter[] buildRequest(Map<String, Object> body) {
            // Only the first entry is used; an empty map would make next throw
            // NoSuchElementException.
            Map.Entry<String, Object> entry = body.entrySet().iterator().next();
            // String.valueOf turns the value into text, so a null value would be sent as "null".
            return new RequestParameter[]{new PostRequestParameter(entry.getKey(), String.valueOf(entry.getValue())),
                    new HeadRequestParameter("token", "t-1")};
        }

        @Override
        protected boolean onSendRequestIntercept(Map<String, Object> body) {
            return false;
        }

        @Override
        protected ListenerManager<Object> getListenerManager() {
            // A new manager on each call, so no listeners carry over.
            return new ListenerManager<>();
        }

        @Override
        protected void onEvent(Object listener) {
        }
    }

    /**
     * Copies the parsed code, message and body into the packet's response, as the app's response
     * classes do.
     */
    public static class EchoResponse extends ResponseData<Map<String, Object>> {
        @Override
        protected void updateBaseEntity(ResponseData entity) {
            // All three fields are copied, because the tests read the code, message and body
            // through this response.
            setErrorCode(entity.getErrorCode());
            setMessage(entity.getMessage());
            setBody(((EchoResponse) entity).getBody());
        }
    }
}
