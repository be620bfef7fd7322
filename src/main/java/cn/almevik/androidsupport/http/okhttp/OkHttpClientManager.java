/*
 * Wraps OkHttp to send form, JSON, multipart-upload and download requests described by
 * HttpOperationRequestData, and hands results to a RequestObserver on the UI thread through
 * UIThread.run. One lazily created instance owns a shared client with an in-memory cookie jar
 * keyed by bare host name. sendRequest and sendJsonRequest use that shared client; downloads and
 * uploads build fresh clients from createOkHttpClientBuilder, without the constructor's cookie
 * jar. Each public method adds headers, then the URL with its encoded query, then any body,
 * enqueues the call, and returns the Call so the caller can cancel it; invalidCookie drops a
 * host's cookies using the same key as the jar.
 */
package cn.almevik.androidsupport.http.okhttp;

import cn.almevik.androidsupport.http.datamodel.request.HttpOperationRequestData;
import cn.almevik.androidsupport.http.datamodel.request.TableRequestParameter;
import cn.almevik.androidsupport.utils.CommonLogUtils;
import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.datamodel.request.RequestParameter;
import cn.almevik.javasupport.http.datamodel.response.ResponseEntity;
import cn.almevik.javasupport.http.event.OKHttpRequestObserver;
import cn.almevik.javasupport.http.event.RequestObserver;
import cn.almevik.javasupport.thread.UIThread;
import cn.almevik.javasupport.utils.HttpLogUtils;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpClientManager {

    /**
     * Only sendJsonRequest checks this status, and it answers it with a token-expired message
     * instead of a plain failure.
     */
    public static final int TOKEN_INVALID_CODE = 401;

    /**
     * Timeouts are in seconds. createOkHttpClientBuilder applies them, and the constructor applies
     * them again to the shared client.
     */
    public static final int CONNECT_TIMEOUT = 120;
    public static final int READ_TIMEOUT = 120;
    public static final int WRITE_TIMEOUT = 120;
    /**
     * Maps a host name to its cookies. OkHttp calls the jar from its own worker threads, so every
     * read and write locks on this map.
     */
    final private HashMap<String, List<Cookie>> cookieStore = new HashMap<>();
    /**
     * Shared by sendRequest and sendJsonRequest, which are the only paths that send and keep
     * cookies through the jar below.
     */
    private OkHttpClient mOkHttpClient;

    /**
     * Private so that the holder class below makes the only instance.
     */
    private OkHttpClientManager() {

        mOkHttpClient = createOkHttpClientBuilder()
                .cookieJar(new CookieJar() {
                    @Override
                    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                        // Merges into the list for the host: a cookie with the same name, domain
                        // and path replaces the kept one, and the others stay. Keys are bare
                        // host names from HttpUrl.host().
                        synchronized (cookieStore) {
                            // Example: the host holds [a=1, b=2] and the response sets a=3 with
                            // the same domain and path, so b=2 is kept, a=1 is dropped, and the
                            // result is [b=2, a=3].
                            List<Cookie> merged = new ArrayList<>();
                            List<Cookie> old = cookieStore.get(url.host());
                            if (old != null) {
                                for (Cookie c : old) {
                                    boolean replaced = false;
                                    for (Cookie n : cookies) {
                                        if (n.name().equals(c.name()) && n.domain().equals(c.domain())
                                                && n.path().equals(c.path())) {
                                            replaced = true;
                                            break;
                                        }
                                    }
                                    if (!replaced) {
                                        merged.add(c);
                                    }
                                }
                            }
                            // New cookies go after the kept old ones, and a fresh list is stored
                            // each time, so a list already handed out by loadForRequest is never
                            // changed here.
                            merged.addAll(cookies);
                            cookieStore.put(url.host(), merged);
                        }
                    }

                    @Override
                    public List<Cookie> loadForRequest(HttpUrl url) {
                        List<Cookie> cookies;
                        synchronized (cookieStore) {
                            // The stored list itself is returned under the lock. Expiry is not
                            // checked here, so every saved cookie for the host is sent.
                            cookies = cookieStore.get(url.host());
                        }
                        // A host with nothing saved gets an empty list, because OkHttp expects a
                        // non-null result.
                        return cookies != null ? cookies : new ArrayList<Cookie>();
                    }
                })
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS).build();





    }

    /**
     * Returns a new builder on each call with only timeouts and retry set, so clients built from
     * it start with OkHttp's default cookie handling, not the map above.
     */
    private OkHttpClient.Builder createOkHttpClientBuilder() {


        OkHttpClient.Builder okHttpClientBuilder =
                new OkHttpClient.Builder()
                        .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                        .retryOnConnectionFailure(true)
                        .writeTimeout(WRITE_TIMEOUT,TimeUnit.SECONDS)
                        .connectTimeout(CONNECT_TIMEOUT,TimeUnit.SECONDS);
        return okHttpClientBuilder;
    }

    /**
     * The holder class is loaded on the first call, and JVM class initialisation builds MANAGER
     * exactly once, even when several threads call this at the same time.
     */
    public static OkHttpClientManager getInstance() {
        return OkHttpClientManagerHolder.MANAGER;
    }

    private static final class OkHttpClientManagerHolder {
        private static final OkHttpClientManager MANAGER = new OkHttpClientManager();
    }

    /**
     * With no GET params the URL is used unchanged; otherwise buildGetRequest appends an encoded
     * query string. The builder passed in is changed in place and returned.
     */
    private Request.Builder addGetRequestParameter(HttpOperationRequestData httpOperationRequestData, Request.Builder builder) {
        String url;
        RequestParameter[] getParams = httpOperationRequestData.getGetParams();
        if(getParams==null){
            url = httpOperationRequestData.getUrl();
        }else {
            url = buildGetRequest(httpOperationRequestData.getUrl(), httpOperationRequestData.getGetParams());
        }
        return builder.url(url);
    }

    private Request.Builder addHeadRequestParameter(HttpOperationRequestData httpOperationRequestData, Request.Builder builder) {

        // getHeadParams must not be null. addHeader keeps an earlier header with the same name
        // instead of replacing it.
        for (RequestParameter head : httpOperationRequestData.getHeadParams()) {
            builder.addHeader(head.getParameterKey(), head.getParameterValue());
        }
        return builder;
    }

    /**
     * The POST form body is set only when post params exist. Otherwise the builder keeps its
     * default GET method.
     */
    private Request.Builder addPostRequestParameter(HttpOperationRequestData httpOperationRequestData, Request.Builder builder) {
        RequestParameter[] postParams = httpOperationRequestData.getPostParams();
        if(postParams!=null){
            RequestBody requestBody = buildPostRequest(httpOperationRequestData.getPostParams());
            builder = builder.post(requestBody);
        }
        return builder;
    }


    /**
     * Sends a GET with headers and query, then passes the raw body stream to onDownloadResponse
     * for any 2xx response, or reports the status code through onFail.
     */
    public Call downloadFile(final RequestObserver<ResponseEntity> requestObserver, final HttpOperationRequestData httpOperationRequestData) {
        Request.Builder requestBuilder = new Request.Builder();

        addHeadRequestParameter(httpOperationRequestData,requestBuilder);

        addGetRequestParameter(httpOperationRequestData,requestBuilder);


        Request request = requestBuilder.build();

        OkHttpClient.Builder okhttpBuilder = createOkHttpClientBuilder();
        // Uses a fresh client built from ProgressHelper.addDownloadListener around a new builder
        // and the observer, not the shared client, so the jar's cookies are neither sent nor
        // saved.
        OkHttpClient okHttpClient = ProgressHelper.addDownloadListener(okhttpBuilder, requestObserver).build();


        Call call = okHttpClient.newCall(request);
        // Outside the callbacks, this is the manager. Inside them it is the anonymous Callback, so
        // the hash logged in response lines differs from the one logged here.
        String log = "[http " + this.hashCode()+" request]<-"+ httpOperationRequestData.formatRequestString();
        HttpLogUtils.logD(log);
        // enqueue returns at once, and OkHttp runs the callbacks on its own thread. Each callback
        // posts its observer call through UIThread.run.
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, final IOException e) {
                String log = "[http " + this.hashCode()+" response]->" + httpOperationRequestData.getUrl() + "->:" + e.getMessage();
                HttpLogUtils.logD(log);
                // The observer must be an OKHttpRequestObserver. Any other type fails with a
                // ClassCastException inside this runnable.
                UIThread.run(new Runnable() {
                    @Override
                    public void run() {
                        ((OKHttpRequestObserver) requestObserver).onFail(ResponseData.FAIL_STATUS_CODE, "网络出错");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                String log = "[http download"+ this.hashCode()+" response]->:" + httpOperationRequestData.getUrl();
                HttpLogUtils.logD(log);
                // Any status outside 200–299 ends here. The body is closed before returning
                // because nothing else will read it.
                if (!response.isSuccessful()) {
                    // The code is copied into a final local so the runnable can use it after the
                    // response is no longer in scope.
                    final int code = response.code();
                    response.body().close();
                    UIThread.run(new Runnable() {
                        @Override
                        public void run() {
                            ((OKHttpRequestObserver) requestObserver).onFail(code, "网络出错");
                        }
                    });
                    return;
                }
                UIThread.run(new Runnable() {
                    @Override
                    public void run() {
                        // The body stream is passed on unread and unclosed; the observer must read
                        // and close it.
                        requestObserver.onDownloadResponse(response.body().byteStream());
                    }
                });
            }
        });
        return call;
    }


    /**
     * Posts a multipart form. Params flagged as files become file parts named by their key; all
     * other params become plain text fields.
     */
    public Call uploadFile(final RequestObserver<ResponseEntity> requestObserver, final HttpOperationRequestData httpOperationRequestData) {
        Request.Builder requestBuilder = new Request.Builder();

        addHeadRequestParameter(httpOperationRequestData,requestBuilder);

        addGetRequestParameter(httpOperationRequestData,requestBuilder);

        RequestParameter[] postParams = httpOperationRequestData.getPostParams();
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);

        // getPostParams must not be null, and every element must be a TableRequestParameter, or
        // the cast below fails.
        for(RequestParameter requestParameter:postParams){
            String key = requestParameter.getParameterKey();
            String value = requestParameter.getParameterValue();
            boolean file = ((TableRequestParameter) requestParameter).isFile();
            if(file){
                File file1 = new File(value);
                // The value is taken as a file path. The part's file name is the path's last
                // segment, and the content type is left null.
                builder.addFormDataPart(key, file1.getName(), RequestBody.create(null, file1));
            }else{
                builder.addFormDataPart(key,value);
            }

        }
        RequestBody requestBody = builder.build();

        // Uses a fresh client rather than the shared one, so no cookies from the jar go with the
        // upload.
        OkHttpClient okHttpClient1 = createOkHttpClientBuilder().build();
        // ProgressHelper.addUploadListener wraps the multipart body together with the observer
        // before it becomes the POST body.
        Request request1 = requestBuilder
                .post(ProgressHelper.addUploadListener(requestBody, requestObserver))
                .build();


        Call call = okHttpClient1.newCall(request1);

        String log = "[http " + this.hashCode()+" request]<-"+ httpOperationRequestData.formatRequestString();
        HttpLogUtils.logD(log);
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, final IOException e) {
                String log = "[http " + this.hashCode()+" response]->" + httpOperationRequestData.getUrl() + "->:" + e.getMessage();
                HttpLogUtils.logD(log);
                UIThread.run(new Runnable() {
                    @Override
                    public void run() {
                        ((OKHttpRequestObserver) requestObserver).onFail(ResponseData.FAIL_STATUS_CODE, "网络出错");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                CommonLogUtils.logD(response);
                // The whole body is read into memory and decoded with the platform's default
                // charset. Whatever the status, the result goes to onSuccess with code 200.
                final String s = new String(response.body().bytes());
                String log = "[http " + this.hashCode()+" response] bytes:"+s.getBytes().length+"->:" + httpOperationRequestData.getUrl() + ":" + s;
                HttpLogUtils.logD(log);
                UIThread.run(new Runnable() {
                    @Override
                    public void run() {
                        ResponseEntity responseEntity = new ResponseEntity(200, s);
                        ((OKHttpRequestObserver) requestObserver).onSuccess(responseEntity);
                    }
                });
            }
        });
        return call;
    }


    /**
     * Builds the same form as uploadFile, except that every file part is sent under the field name
     * "files". This lets several files share one field while text params keep their own keys.
     */
    public Call uploadMultiFile(final RequestObserver<ResponseEntity> requestObserver, final HttpOperationRequestData httpOperationRequestData) {
        Request.Builder requestBuilder = new Request.Builder();
        addHeadRequestParameter(httpOperationRequestData,requestBuilder);
        addGetRequestParameter(httpOperationRequestData,requestBuilder);
        RequestParameter[] postParams = httpOperationRequestData.getPostParams();
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        List<String> paths = new ArrayList<>();
        for(RequestParameter requestParameter:postParams){
            String key = requestParameter.getParameterKey();
            String value = requestParameter.getParameterValue();
            boolean file = ((TableRequestParameter) requestParameter).isFile();
            if(file){
                File file1 = new File(value);
                builder.addFormDataPart("files", file1.getName(), RequestBody.create(null, file1));
                paths.add(value);
            }else{
                builder.addFormDataPart(key,value);
            }

        }

        RequestBody requestBody = builder.build();

        OkHttpClient okHttpClient1 = createOkHttpClientBuilder().build();
        Request request1 = requestBuilder
                .post(ProgressHelper.addUploadListener(requestBody, requestObserver))
                .build();

        Call call = okHttpClient1.newCall(request1);
        String log = "[http " + this.hashCode()+" request]<-"+ httpOperationRequestData.formatRequestString();
        HttpLogUtils.logD(log);
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, final IOException e) {
                String log = "[http " + this.hashCode()+" response]->" + httpOperationRequestData.getUrl() + "->:" + e.getMessage();
                HttpLogUtils.logD(log);
                UIThread.run(new Runnable() {
                    @Override
                    public void run() {
                        ((OKHttpRequestObserver) requestObserver).onFail(ResponseData.FAIL_STATUS_CODE, "网络出错");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                CommonLogUtils.logD(response);
                final String s = new String(response.body().bytes());
                String log = "[http " + this.hashCode()+" response] bytes:"+s.getBytes().length+"->:" + httpOperationRequestData.getUrl() + ":" + s;
                HttpLogUtils.logD(log);
                UIThread.run(new Runnable() {
                    @Override
                    public void run() {
                        ResponseEntity responseEntity = new ResponseEntity(200, s);
                        ((OKHttpRequestObserver) requestObserver).onSuccess(responseEntity);
                    }
                });
            }
        });

        return call;

    }

    /**
     * Builds a multipart body with one part per path. The path is used both as the field name and
     * as the file to read, with no file name and no content type set.
     */
    private MultipartBody createMultiPartBody(List<String> paths) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        for(String path:paths){
            builder.addFormDataPart(path,null, RequestBody.create(null,new File(path)));
        }
        return builder.build();
    }

    /**
     * Posts the value of the first post param as a raw JSON body, so getPostParams must be
     * non-null and non-empty. Any other post params are ignored.
     */
    public Call sendJsonRequest(final RequestObserver<ResponseEntity> requestObserver, final HttpOperationRequestData httpOperationRequestData) {
        Request.Builder requestBuilder = new Request.Builder();

        addGetRequestParameter(httpOperationRequestData,requestBuilder);

        addHeadRequestParameter(httpOperationRequestData,requestBuilder);

        // Headers from the request data are added first, and this accept header is added after
        // them, so a caller's accept header stays alongside it.
        requestBuilder.addHeader("accept", "application/json;charset:utf-8");

        requestBuilder.post(RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , httpOperationRequestData.getPostParams()[0].getParameterValue()));

        Request request = requestBuilder.build();
        // The shared client is used here, so cookies from the jar are sent and any new ones are
        // saved.
        Call call = mOkHttpClient.newCall(request);
        String log = "[http " + this.hashCode()+" request]<-"+ httpOperationRequestData.formatRequestString();
        HttpLogUtils.logD(log);
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, final IOException e) {
                String log = "[http " + this.hashCode()+" response]->" + httpOperationRequestData.getUrl() + "->:" + e.getMessage();
                HttpLogUtils.logD(log);
                UIThread.run(new Runnable() {
                    @Override
                    public void run() {
                        ((OKHttpRequestObserver) requestObserver).onFail(ResponseData.FAIL_STATUS_CODE, "网络出错");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The status is kept so the UI runnable can branch on it after the body has been
                // read.
                final int code = response.code();
                HttpLogUtils.logD("[http " + this.hashCode() + " response code] code:" + code);
                final String s = new String(response.body().bytes());
                String log = "[http " + this.hashCode() + " response] bytes:" + s.getBytes().length + "->:" + httpOperationRequestData.getUrl() + ":" + s;
                HttpLogUtils.logD(log);
                UIThread.run(new Runnable() {
                    @Override
                    public void run() {
                        // Integer division sends 200–399 to onSuccess with code 200. For example,
                        // 204/200 = 1 and 302/200 = 1. Then 401/200 = 2 falls to the token branch,
                        // and 199/200 = 0 or 500/200 = 2 reach the generic onFail.
                        if (code / 200 == 1) {
                            ResponseEntity responseEntity = new ResponseEntity(200, s);
                            ((OKHttpRequestObserver) requestObserver).onSuccess(responseEntity);
                        } else if (code == TOKEN_INVALID_CODE) {
                            ((OKHttpRequestObserver) requestObserver).onFail(code, "token失效，请重新登录");
                        } else {
                            ((OKHttpRequestObserver) requestObserver).onFail(code, "");
                        }
                    }
                });

            }
        });
        return call;
    }



    /**
     * Sends GET, or a form POST when post params exist, over the shared client. Whatever the
     * status, the body goes to onSuccess as code 200.
     */
    public Call sendRequest(final RequestObserver<ResponseEntity> requestObserver, final HttpOperationRequestData httpOperationRequestData) {
        Request.Builder requestBuilder = new Request.Builder();

        addHeadRequestParameter(httpOperationRequestData,requestBuilder);

        addGetRequestParameter(httpOperationRequestData,requestBuilder);

        addPostRequestParameter(httpOperationRequestData,requestBuilder);


        Request request = requestBuilder.build();
        Call call = mOkHttpClient.newCall(request);
        String log = "[http " + this.hashCode()+" request]<-"+ httpOperationRequestData.formatRequestString();
        HttpLogUtils.logD(log);
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, final IOException e) {
                String log = "[http " + this.hashCode()+" response]->" + httpOperationRequestData.getUrl() + "->:" + e.getMessage();
                HttpLogUtils.logD(log);
                //非UI线程
                UIThread.run(new Runnable() {
                    @Override
                    public void run() {
                        ((OKHttpRequestObserver) requestObserver).onFail(ResponseData.FAIL_STATUS_CODE, "网络出错");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read fully on OkHttp's thread, so only the finished string crosses
                // to the UI thread.
                final String s = new String(response.body().bytes());
                String log = "[http " + this.hashCode()+" response] bytes:"+s.getBytes().length+"->:" + httpOperationRequestData.getUrl() + ":" + s;
                HttpLogUtils.logD(log);
                UIThread.run(new Runnable() {
                    @Override
                    public void run() {
                        ResponseEntity responseEntity = new ResponseEntity(200, s);
                        ((OKHttpRequestObserver) requestObserver).onSuccess(responseEntity);
                    }
                });
            }
        });
        return call;
    }

    /**
     * Copies the params into a HashMap before building the URL, so a repeated key keeps only its
     * last value.
     */
    private String buildGetRequest(String urlString, RequestParameter[] requestParameters) {
        CommonLogUtils.logD("params.size()" + requestParameters.length);
        HashMap<String, String> urlParams = new HashMap<>();
        if (requestParameters != null) {
            for (RequestParameter parameter : requestParameters) {
                urlParams.put(parameter.getParameterKey(), parameter.getParameterValue());
            }
        }
        return buildGetRequest(urlString, urlParams);
    }

    private String buildGetRequest(String urlString, Map<String, String> urlParams) {
        // A null map or URL returns the URL unchanged.
        if (urlParams == null || urlString == null) {
            return urlString;
        }
        String url = urlString;
        Set<String> set = urlParams.keySet();
        int i = 0;
        String result = "";
        // HashMap iteration order is not insertion order, so the query's parameter order can
        // differ from the order of the params passed in.
        for (String s : set) {
            if (i == 0) {
                try {
                    // Only values are URL-encoded; keys go in as given. For example, q = "a b"
                    // becomes q=a+b, and a null value becomes the text null.
                    result += s + "=" + URLEncoder.encode(String.valueOf(urlParams.get(s)), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    result += "&" + s + "=" + URLEncoder.encode(String.valueOf(urlParams.get(s)), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            i++;
        }
        // An empty map leaves the URL unchanged, with no trailing '?'.
        if (result.length() != 0) {
            url += "?" + result;
        }
        return url;
    }

    /**
     * Builds an application/x-www-form-urlencoded body. FormBody encodes keys and values, and
     * repeated keys are all sent in order.
     */
    private RequestBody buildPostRequest(RequestParameter[] requestBodyParams) {
        FormBody.Builder builder = new FormBody.Builder();
        for (RequestParameter paramet : requestBodyParams) {
            builder.add(paramet.getParameterKey(), paramet.getParameterValue());
        }
        return builder.build();

    }

    /**
     * Removes every cookie saved for the URL's host, so the next request through the shared client
     * carries none until a response sets new ones.
     */
    public void invalidCookie(String url) {
        String host = getHost(url);
        synchronized (cookieStore) {
            cookieStore.remove(host);
        }
    }
    private String getHost(String url){
       String rest = url.substring(url.indexOf("/")+2,url.length());
       // Cookies are keyed by host only, so drop any path part
       int pathStart = rest.indexOf("/");
       String host = pathStart < 0 ? rest : rest.substring(0, pathStart);
       // Keys are bare host names, so drop any port
       int portStart = host.lastIndexOf(':');
       // The port is cut only when the last ':' comes after any ']'. So "host:8080" becomes
       // "host", and a bracketed address such as "[::1]" keeps its colons.
       return portStart > host.lastIndexOf(']') ? host.substring(0, portStart) : host;
    }

}
