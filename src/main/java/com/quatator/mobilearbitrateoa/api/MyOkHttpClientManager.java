/*
 * Sends asynchronous OkHttp requests (form, JSON, multipart upload and download) and reports each
 * result to a RequestObserver. Each public send method builds a Request from an
 * HttpOperationRequestData with headers, query string and body, enqueues it, and returns the Call.
 * For non-download calls, the body is read on OkHttp's callback thread. Then, inside UIThread.run,
 * the HTTP code and the JSON statusCode field are turned into a serialized ArbitrateResponseData
 * passed to onSuccess, or into an onFail call. The singleton's shared client keeps cookies per
 * host in an in-memory map; only sendRequest and sendJsonRequest use that client, while the other
 * send methods build fresh clients without this cookie jar.
 */
package com.quatator.mobilearbitrateoa.api;

import cn.almevik.androidsupport.http.datamodel.request.HttpOperationRequestData;
import cn.almevik.androidsupport.http.datamodel.request.TableRequestParameter;
import cn.almevik.androidsupport.http.okhttp.ProgressHelper;

import cn.almevik.androidsupport.utils.CommonLogUtils;
import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.datamodel.request.RequestParameter;
import cn.almevik.javasupport.http.datamodel.response.ResponseEntity;
import cn.almevik.javasupport.http.event.OKHttpRequestObserver;
import cn.almevik.javasupport.http.event.RequestObserver;
import cn.almevik.javasupport.json.JSONException;
import cn.almevik.javasupport.thread.UIThread;
import cn.almevik.javasupport.utils.HttpLogUtils;
import cn.almevik.javasupport.utils.JSONUtils;
import cn.almevik.javasupport.utils.StringUtils;

import com.quatator.mobilearbitrateoa.api.datamodel.response.base.ArbitrateResponseData;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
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

/**
 * @desc 请求处理实现者
 **/
public class MyOkHttpClientManager {

    //网络请求的超时时间
    public static final int CONNECT_TIMEOUT = 120;
    /**
     * All three timeouts are passed with TimeUnit.SECONDS, so 120 means two minutes for
     * connecting, for each read and for each write.
     */
    public static final int READ_TIMEOUT = 120;
    public static final int WRITE_TIMEOUT = 120;

    //token失效，cookie失效的CODE值
    public static final int TOKEN_INVALID_CODE = 401;
    //证书失效的CODE值
    public static final int CERT_INVALID_CODE = 906;

    //cookie容器
    private final HashMap<String, List<Cookie>> cookieStore = new HashMap<>();

    /**
     * Created lazily by getInstance; every later call returns this same object, so the cookieStore
     * and shared client are process-wide.
     */
    private static MyOkHttpClientManager mInstance;
    /**
     * Holds the cookie jar built in the constructor; only sendJsonRequest and sendRequest send
     * through it, so only those calls carry and store cookies.
     */
    private OkHttpClient mOkHttpClient;

    /**
     * Base settings shared by every client built here: the timeouts above, plus
     * retryOnConnectionFailure(true), which lets OkHttp silently retry a request after a
     * connection-level failure. The per-call clients in the download and upload methods start from
     * this builder, but no cookie jar is added to them.
     */
    private OkHttpClient.Builder createOkHttpClientBuilder() {
        return new OkHttpClient.Builder()
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS);
    }

    private MyOkHttpClientManager() {
        // Builds the one long-lived client; its CookieJar reads and writes cookieStore under a
        // lock on that map, because OkHttp invokes the jar from its own worker threads while
        // invalidCookie may run on any thread.
        mOkHttpClient = createOkHttpClientBuilder()
                .cookieJar(new CookieJar() {
                    // Merges the response's cookies into the host's stored list: old cookies that
                    // no new cookie replaces are kept, then new unexpired cookies are appended,
                    // and the result replaces the stored list.
                    @Override
                    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                        //保存响应中的cookie
                        synchronized (cookieStore) {
                            List<Cookie> merged = new ArrayList<>();
                            // Cookies are grouped by the request URL's host only, so requests to
                            // the same host on any path or port share one list.
                            List<Cookie> oldCookies = cookieStore.get(url.host());
                            if (oldCookies != null) {
                                for (Cookie oldCookie : oldCookies) {
                                    boolean replaced = false;
                                    for (Cookie cookie : cookies) {
                                        // A new cookie replaces an old one when name, domain and
                                        // path all match; e.g. a fresh "SESSION" for the same
                                        // domain and "/" path drops the stored "SESSION" instead
                                        // of keeping both.
                                        if (cookie.name().equals(oldCookie.name())
                                                && cookie.domain().equals(oldCookie.domain())
                                                && cookie.path().equals(oldCookie.path())) {
                                            replaced = true;
                                            break;
                                        }
                                    }
                                    // Only old cookies that no incoming cookie matched survive;
                                    // this loop does not check their expiry.
                                    if (!replaced) {
                                        merged.add(oldCookie);
                                    }
                                }
                            }
                            for (Cookie cookie : cookies) {
                                // An incoming cookie already past its expiry is not stored, but it
                                // has still knocked out its old match above; so a server that
                                // clears a cookie by sending it with a past expiry removes it from
                                // the store.
                                if (cookie.expiresAt() > System.currentTimeMillis()) {
                                    merged.add(cookie);
                                }
                            }
                            // Stores a new list object rather than editing the old one, so a list
                            // handed out earlier by loadForRequest is never changed while OkHttp
                            // is using it.
                            cookieStore.put(url.host(), merged);
                        }
                    }

                    // Called by OkHttp before each request on the shared client; returns the
                    // host's stored list, or an empty list when the host has never saved cookies
                    // or was cleared by invalidCookie.
                    @Override
                    public List<Cookie> loadForRequest(HttpUrl url) {
                        //加载cookie
                        List<Cookie> cookies;
                        synchronized (cookieStore) {
                            cookies = cookieStore.get(url.host());
                        }
                        // The stored list itself is returned, not a copy; it stays unmodified
                        // because saveFromResponse always puts a fresh list.
                        return cookies != null ? cookies : new ArrayList<Cookie>();
                    }
                })
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .build();
    }


    //使用单例
    public static MyOkHttpClientManager getInstance() {
        // Lazy creation with a second null check under the class lock, so two threads racing on
        // the first call still end up with one instance.
        if (mInstance == null) {
            synchronized (MyOkHttpClientManager.class) {
                if (mInstance == null) {
                    mInstance = new MyOkHttpClientManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Sets the request URL: the raw URL when there are no GET parameters, otherwise the URL with a
     * query string from buildGetRequest. OkHttp's Request.Builder returns itself from url(), so
     * reassigning builder keeps the same object.
     */
    private Request.Builder addGetRequestParameter(HttpOperationRequestData httpOperationRequestData, Request.Builder builder) {
        if (httpOperationRequestData.getGetParams() == null) {
            builder = builder
                    .url(httpOperationRequestData.getUrl());
        } else {
            builder = builder
                    .url(buildGetRequest(httpOperationRequestData.getUrl(), httpOperationRequestData.getGetParams()));
        }
        return builder;
    }

    /**
     * Appends each header parameter in list order with addHeader, then returns the same builder.
     */
    private Request.Builder addHeadRequestParameter(HttpOperationRequestData httpOperationRequestData, Request.Builder builder) {
        //head参数
        List<RequestParameter> headParams = httpOperationRequestData.getHeadParams();
        // getHeadParams must not return null. An empty list adds no headers. addHeader keeps
        // repeated names as separate headers.
        for (RequestParameter requestParameter : headParams) {
            builder = builder.addHeader(requestParameter.getParameterKey(), requestParameter.getParameterValue());
        }

        return builder;
    }

    /**
     * Adds a form-encoded body only when post parameters exist; Request.Builder.post switches the
     * method to POST, so with no post parameters the request stays a GET.
     */
    private Request.Builder addPostRequestParameter(HttpOperationRequestData httpOperationRequestData, Request.Builder builder) {
        //post参数
        RequestParameter[] postParams = httpOperationRequestData.getPostParams();
        if (postParams != null) {
            RequestBody requestBody = buildPostRequest(httpOperationRequestData.getPostParams());
            builder = builder
                    .post(requestBody);
        }
        return builder;
    }

    /**
     * 下载文件
     */
    public Call downloadFile(final RequestObserver<ResponseEntity> requestObserver, final HttpOperationRequestData httpOperationRequestData) {
        // Download path: headers and URL only, with no body, so the request is a GET.
        Request.Builder builder = new Request.Builder();
        //加入head参数
        builder = addHeadRequestParameter(httpOperationRequestData, builder);

        //加入get参数
        builder = addGetRequestParameter(httpOperationRequestData, builder);


        // Building the request before the client is needed because the client below is specific to
        // this call and this observer.
        Request request = builder.build();


        // A fresh client from the base builder, with the observer attached by
        // ProgressHelper.addDownloadListener; it has no cookie jar, so cookies in cookieStore are
        // neither sent nor saved here.
        OkHttpClient mOkHttpClient = ProgressHelper.addDownloadListener(createOkHttpClientBuilder(), requestObserver).build();
        Call call = mOkHttpClient.newCall(request);

        // Inside this method hashCode() is the manager's, so every request log line carries the
        // singleton's hash.
        String logString = "[http " + hashCode() + " request]<-" + httpOperationRequestData.formatRequestString();
        HttpLogUtils.logD(logString);

        //异步请求
        call.enqueue(new Callback() {
            // Called for connection errors, timeouts and cancellation of the returned Call; the
            // observer always gets ResponseData.FAIL_STATUS_CODE with a generic network-error
            // text, and the IOException appears only in the log.
            @Override
            public void onFailure(Call call, final IOException e) {
                // Inside the anonymous Callback, hashCode() is the callback's own hash, so the
                // response log tag differs from the request log tag above.
                String logString = "[http " + hashCode() + " response]->" + httpOperationRequestData.getUrl() + "->:" + e.getMessage();
                HttpLogUtils.logD(logString);
                // The observer is invoked inside UIThread.run, not directly on OkHttp's callback
                // thread; requestObserver must be an OKHttpRequestObserver or the cast throws
                // ClassCastException in that runnable.
                UIThread.run(new Runnable() {
                    @Override
                    public void run() {
                        ((OKHttpRequestObserver) requestObserver).onFail(ResponseData.FAIL_STATUS_CODE, "网络出错");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                String logString = "[http download" + hashCode() + " response]->:" + httpOperationRequestData.getUrl();
                HttpLogUtils.logD(logString);

                // isSuccessful covers HTTP 200 to 299; any other code ends the call here.
                if (!response.isSuccessful()) {
                    final int code = response.code();
                    // The failed body is closed before returning because no stream is handed to
                    // the observer in this branch.
                    response.body().close();
                    UIThread.run(new Runnable() {
                        @Override
                        public void run() {
                            ((OKHttpRequestObserver) requestObserver).onFail(code, "网络出错");
                        }
                    });
                    return;
                }

                // On success, the body's byte stream is passed on still open and unread; nothing
                // here closes it, so the observer owns reading and closing it. Because it runs
                // later inside UIThread.run, the response is captured as final.
                UIThread.run(new Runnable() {
                    @Override
                    public void run() {
                        requestObserver.onDownloadResponse(response.body().byteStream());
                    }
                });
            }
        });
        // The same Call that was enqueued; calling cancel() on it ends the exchange through
        // onFailure.
        return call;
    }

    //异步，上传文件
    public Call uploadFile(final RequestObserver<ResponseEntity> requestObserver, final HttpOperationRequestData httpOperationRequestData) {
        // Multipart upload: headers and URL as usual, then every post parameter becomes one form
        // part.
        Request.Builder builder = new Request.Builder();
        //加入head参数
        builder = addHeadRequestParameter(httpOperationRequestData, builder);

        //加入get参数
        builder = addGetRequestParameter(httpOperationRequestData, builder);

        //post参数
        RequestParameter[] postParams = httpOperationRequestData.getPostParams();
        //创建MediaType为MultipartBody.FORM的MultipartBody.Builder对象
        MultipartBody.Builder builder2 = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // getPostParams must not be null here, since the loop has no null check, and each entry
        // must be a TableRequestParameter because of the cast below.
        for (RequestParameter postParam : postParams) {
            String parameterKey = postParam.getParameterKey();
            String parameterValue = postParam.getParameterValue();
            boolean isFile = ((TableRequestParameter) postParam).isFile();
            if (isFile) {
                File file = new File(parameterValue);
                // For a file entry, the parameter value is read as a file path: the part uses the
                // parameter key as its field name and the file's last path segment as its file
                // name. The content type is null, so the part carries no Content-Type.
                builder2.addFormDataPart(parameterKey, file.getName(), RequestBody.create(null, file));
            } else {
                builder2.addFormDataPart(parameterKey, parameterValue);
            }
        }
        RequestBody requestBody = builder2.build();

        // Fresh client without the cookie jar, like the download path.
        OkHttpClient mOkHttpClient = createOkHttpClientBuilder().build();
        // The multipart body is wrapped by ProgressHelper.addUploadListener with the observer
        // before post(), so the request is a POST with that wrapped body.
        Request request = builder.post(ProgressHelper.addUploadListener(requestBody, requestObserver)).build();
        Call call = mOkHttpClient.newCall(request);

        String logString = "[http " + hashCode() + " request]<-" + httpOperationRequestData.formatRequestString();
        HttpLogUtils.logD(logString);

        //异步请求
        call.enqueue(new Callback() {
            // Same failure mapping as every send method: generic network error with
            // FAIL_STATUS_CODE.
            @Override
            public void onFailure(Call call, final IOException e) {
                String logString = "[http " + hashCode() + " response]->" + httpOperationRequestData.getUrl() + "->:" + e.getMessage();
                HttpLogUtils.logD(logString);
                UIThread.run(new Runnable() {
                    @Override
                    public void run() {
                        ((OKHttpRequestObserver) requestObserver).onFail(ResponseData.FAIL_STATUS_CODE, "网络出错");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The status code is read before the body, and the whole body is read here on
                // OkHttp's thread into a String using the platform default charset, so the
                // runnable below works only on these two finals.
                final int code = response.code();
                HttpLogUtils.logD("[http " + hashCode() + " response code] code:" + code);
                // bytes() reads the body fully and closes it, so the response must not be read
                // again after this line.
                final String content = new String(response.body().bytes());
                String logString = "[http " + hashCode() + " response] bytes:" + content.getBytes().length + "->:" + httpOperationRequestData.getUrl() + ":" + content;
                HttpLogUtils.logD(logString);

                UIThread.run(new Runnable() {
                    @Override
                    public void run() {
                        // Starts at 200 and stays 200 when the body is not JSON or has no
                        // statusCode, in which case createJSONObject or getString throws
                        // JSONException.
                        int statusCode = 200;
                        try {
                            // The server's own status comes from the top-level "statusCode" field,
                            // read as a string and converted by StringUtils.parseInt.
                            String statusCodeString = JSONUtils.createJSONObject(content).getString("statusCode");
                            statusCode = StringUtils.parseInt(statusCodeString, 200);
                        } catch (JSONException e) {
                            //没有statusCode时按200处理
                        }
                        // Success needs both checks: HTTP 200 and a JSON statusCode of 200 (or
                        // none). E.g. HTTP 200 with {"statusCode":"500","message":"x"} does not
                        // pass; it falls to the last branch and is reported through onSuccess with
                        // code 500.
                        if(code == 200 && statusCode == 200) {
                            try {
                                // Wraps the whole parsed body as the envelope's body with code 200
                                // and message 成功, and hands the serialized envelope to onSuccess.
                                // Any parse or serialize exception becomes onFail with
                                // FAIL_STATUS_CODE.
                                ArbitrateResponseData<Object> arbitrateResponseData = new ArbitrateResponseData<>();
                                arbitrateResponseData.setCode(200);
                                arbitrateResponseData.setMessage("成功");
                                arbitrateResponseData.setBody(JSONUtils.parseObject(content, Object.class));

                                String myResponseString = JSONUtils.jsonToString(arbitrateResponseData);
                                String logString = "[http " + hashCode() + " myResponse] bytes:" + myResponseString.getBytes().length + "->:" + httpOperationRequestData.getUrl() + ":" + myResponseString;
                                ((OKHttpRequestObserver) requestObserver).onSuccess(new ResponseEntity(200, myResponseString));
                            } catch (Exception e) {
                                e.printStackTrace();
                                ((OKHttpRequestObserver) requestObserver).onFail(ResponseData.FAIL_STATUS_CODE, "解析错误");
                            }
                        }else if(code == TOKEN_INVALID_CODE) {
                            ((OKHttpRequestObserver) requestObserver).onFail(code, "token失效，请重新登录");
                        }else{
                            // Any other outcome, such as HTTP 500 or a non-200 JSON statusCode, is
                            // still passed to onSuccess, with statusCode as the entity code. Only
                            // a missing "message" field or a non-JSON body ends in onFail,
                            // carrying the HTTP code and the exception text. TOKEN_INVALID_CODE is
                            // compared only with the HTTP code, so a JSON statusCode of 401 lands
                            // here.
                            try {
                                // Only the message is copied into the envelope; no body is set on
                                // this path.
                                String message = JSONUtils.createJSONObject(content).getString("message");

                                ArbitrateResponseData<Object> arbitrateResponseData = new ArbitrateResponseData<>();
                                arbitrateResponseData.setCode(statusCode);
                                arbitrateResponseData.setMessage(message);

                                String myResponseString = JSONUtils.jsonToString(arbitrateResponseData);
                                ((OKHttpRequestObserver) requestObserver).onSuccess(new ResponseEntity(statusCode, myResponseString));
                            } catch (Exception e) {
                                e.printStackTrace();
                                ((OKHttpRequestObserver) requestObserver).onFail(code, e.getMessage());
                            }
                        }

                    }
                });
            }
        });
        return call;
    }

    //异步，上传文件
    public Call uploadMultiFile(final RequestObserver<ResponseEntity> requestObserver, final HttpOperationRequestData httpOperationRequestData) {
        // Same flow as uploadFile except for how file parts are named.
        Request.Builder builder = new Request.Builder();
        //加入head参数
        builder = addHeadRequestParameter(httpOperationRequestData, builder);

        //加入get参数
        builder = addGetRequestParameter(httpOperationRequestData, builder);

        //post参数
        //创建MediaType为MultipartBody.FORM的MultipartBody.Builder对象
        RequestParameter[] postParams = httpOperationRequestData.getPostParams();
        MultipartBody.Builder builder2 = new MultipartBody.Builder().setType(MultipartBody.FORM);

        // Collects the path of every file parameter in order; the list is filled here but not
        // passed on.
        List<String> paths = new ArrayList<>();
        for (RequestParameter postParam : postParams) {
            String parameterKey = postParam.getParameterKey();
            String parameterValue = postParam.getParameterValue();
            boolean isFile = ((TableRequestParameter) postParam).isFile();
            if (isFile) {
                File file = new File(parameterValue);
                // Every file part goes under the field name "files", whatever its parameter key,
                // so several files arrive as one repeated field; non-file parameters keep their
                // own keys.
                builder2.addFormDataPart("files", file.getName(), RequestBody.create(null, file));
                paths.add(parameterValue);
            } else {
                builder2.addFormDataPart(parameterKey, parameterValue);
            }
        }
        RequestBody requestBody = builder2.build();

        // Fresh client without the cookie jar; the body is wrapped with
        // ProgressHelper.addUploadListener and posted.
        OkHttpClient mOkHttpClient = createOkHttpClientBuilder().build();
        Request request = builder.post(ProgressHelper.addUploadListener(requestBody, requestObserver)).build();
        Call call = mOkHttpClient.newCall(request);


        String logString = "[http " + hashCode() + " request]<-" + httpOperationRequestData.formatRequestString();
        HttpLogUtils.logD(logString);

        //异步请求
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                String logString = "[http " + hashCode() + " response]->" + httpOperationRequestData.getUrl() + "->:" + e.getMessage();
                HttpLogUtils.logD(logString);
                UIThread.run(new Runnable() {
                    @Override
                    public void run() {
                        ((OKHttpRequestObserver) requestObserver).onFail(ResponseData.FAIL_STATUS_CODE, "网络出错");
                    }
                });
            }

            // Response handling matches uploadFile: body read on OkHttp's thread, then statusCode
            // and HTTP code mapped to onSuccess or onFail in the runnable.
            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final int code = response.code();
                HttpLogUtils.logD("[http " + hashCode() + " response code] code:" + code);
                final String content = new String(response.body().bytes());
                String logString = "[http " + hashCode() + " response] bytes:" + content.getBytes().length + "->:" + httpOperationRequestData.getUrl() + ":" + content;
                HttpLogUtils.logD(logString);

                UIThread.run(new Runnable() {
                    @Override
                    public void run() {
                        int statusCode = 200;
                        try {
                            String statusCodeString = JSONUtils.createJSONObject(content).getString("statusCode");
                            statusCode = StringUtils.parseInt(statusCodeString, 200);
                        } catch (JSONException e) {
                            //没有statusCode时按200处理
                        }
                        if(code == 200 && statusCode == 200) {
                            try {
                                ArbitrateResponseData<Object> arbitrateResponseData = new ArbitrateResponseData<>();
                                arbitrateResponseData.setCode(200);
                                arbitrateResponseData.setMessage("成功");
                                arbitrateResponseData.setBody(JSONUtils.parseObject(content, Object.class));

                                String myResponseString = JSONUtils.jsonToString(arbitrateResponseData);
                                String logString = "[http " + hashCode() + " myResponse] bytes:" + myResponseString.getBytes().length + "->:" + httpOperationRequestData.getUrl() + ":" + myResponseString;
                                ((OKHttpRequestObserver) requestObserver).onSuccess(new ResponseEntity(200, myResponseString));
                            } catch (Exception e) {
                                e.printStackTrace();
                                ((OKHttpRequestObserver) requestObserver).onFail(ResponseData.FAIL_STATUS_CODE, "解析错误");
                            }
                        }else if(code == TOKEN_INVALID_CODE) {
                            ((OKHttpRequestObserver) requestObserver).onFail(code, "token失效，请重新登录");
                        }else{
                            try {
                                String message = JSONUtils.createJSONObject(content).getString("message");

                                ArbitrateResponseData<Object> arbitrateResponseData = new ArbitrateResponseData<>();
                                arbitrateResponseData.setCode(statusCode);
                                arbitrateResponseData.setMessage(message);

                                String myResponseString = JSONUtils.jsonToString(arbitrateResponseData);
                                ((OKHttpRequestObserver) requestObserver).onSuccess(new ResponseEntity(statusCode, myResponseString));
                            } catch (Exception e) {
                                e.printStackTrace();
                                ((OKHttpRequestObserver) requestObserver).onFail(code, e.getMessage());
                            }
                        }

                    }
                });
            }
        });
        return call;
    }

    /**
     * Builds a multipart body with one part per path, using the path itself as the field name, no
     * file name and no content type. No type is set, so OkHttp's builder default multipart/mixed
     * applies.
     */
    private MultipartBody createMultiPartBody(List<String> paths) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        for (String path : paths) {
            builder.addFormDataPart(path, null, RequestBody.create(null, new File(path)));
        }
        return builder.build();
    }


    /**
     * JSON POST through the shared client, so cookies from cookieStore are sent and cookies in the
     * response are stored.
     */
    public Call sendJsonRequest(final RequestObserver<ResponseEntity> requestObserver, final HttpOperationRequestData httpOperationRequestData) {

        Request.Builder builder = new Request.Builder();

        // The return values are ignored here because OkHttp's Request.Builder changes itself in
        // place; URL and headers still apply, in the opposite order from sendRequest, which does
        // not change the result.
        addGetRequestParameter(httpOperationRequestData, builder);
        addHeadRequestParameter(httpOperationRequestData, builder);

        // Added after the caller's headers with addHeader, so if the caller also passed an accept
        // header, both are sent.
        builder.addHeader("accept", "application/json;charset:utf-8");
        // The first post parameter's value is sent as the raw JSON body; getPostParams must hold
        // at least one entry, and any further entries are ignored.
        String jsonData = httpOperationRequestData.getPostParams()[0].getParameterValue();
        builder = builder.post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonData));

        Request request = builder.build();


        // Uses the shared client, unlike the upload and download methods.
        Call call = mOkHttpClient.newCall(request);

        String logString = "[http " + hashCode() + " request]<-" + httpOperationRequestData.formatRequestString();
        HttpLogUtils.logD(logString);

        //异步请求
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                String logString = "[http " + hashCode() + " response]->" + httpOperationRequestData.getUrl() + "->:" + e.getMessage();
                HttpLogUtils.logD(logString);
                UIThread.run(new Runnable() {
                    @Override
                    public void run() {
                        ((OKHttpRequestObserver) requestObserver).onFail(ResponseData.FAIL_STATUS_CODE, "网络出错");
                    }
                });
            }

            // Same response mapping as sendRequest: HTTP code plus JSON statusCode decide between
            // onSuccess with an envelope and onFail.
            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final int code = response.code();
                HttpLogUtils.logD("[http " + hashCode() + " response code] code:" + code);

                final String content = new String(response.body().bytes());
                String logString = "[http " + hashCode() + " response] bytes:" + content.getBytes().length + "->:" + httpOperationRequestData.getUrl() + ":" + content;
                HttpLogUtils.logD(logString);

                UIThread.run(new Runnable() {
                    @Override
                    public void run() {
                        int statusCode = 200;
                        try {
                            String statusCodeString = JSONUtils.createJSONObject(content).getString("statusCode");
                            statusCode = StringUtils.parseInt(statusCodeString, 200);
                        } catch (JSONException e) {
                            //没有statusCode时按200处理
                        }
                        if(code == 200 && statusCode == 200) {
                            try {
                                ArbitrateResponseData<Object> arbitrateResponseData = new ArbitrateResponseData<>();
                                arbitrateResponseData.setCode(200);
                                arbitrateResponseData.setMessage("成功");
                                arbitrateResponseData.setBody(JSONUtils.parseObject(content, Object.class));

                                String myResponseString = JSONUtils.jsonToString(arbitrateResponseData);
                                String logString = "[http " + hashCode() + " myResponse] bytes:" + myResponseString.getBytes().length + "->:" + httpOperationRequestData.getUrl() + ":" + myResponseString;
                                ((OKHttpRequestObserver) requestObserver).onSuccess(new ResponseEntity(200, myResponseString));
                            } catch (Exception e) {
                                e.printStackTrace();
                                ((OKHttpRequestObserver) requestObserver).onFail(ResponseData.FAIL_STATUS_CODE, "解析错误");
                            }
                        }else if(code == TOKEN_INVALID_CODE) {
                            ((OKHttpRequestObserver) requestObserver).onFail(code, "token失效，请重新登录");
                        }else{
                            try {
                                String message = JSONUtils.createJSONObject(content).getString("message");

                                ArbitrateResponseData<Object> arbitrateResponseData = new ArbitrateResponseData<>();
                                arbitrateResponseData.setCode(statusCode);
                                arbitrateResponseData.setMessage(message);

                                String myResponseString = JSONUtils.jsonToString(arbitrateResponseData);
                                ((OKHttpRequestObserver) requestObserver).onSuccess(new ResponseEntity(statusCode, myResponseString));
                            } catch (Exception e) {
                                e.printStackTrace();
                                ((OKHttpRequestObserver) requestObserver).onFail(code, e.getMessage());
                            }
                        }

                    }
                });
            }
        });
        return call;
    }

    /**
     * JSON POST whose answer is handed over as a stream, built like sendJsonRequest but sent
     * through a per-call client.
     */
    public Call sendJsonDownloadRequest(final RequestObserver<ResponseEntity> requestObserver, final HttpOperationRequestData httpOperationRequestData) {

        Request.Builder builder = new Request.Builder();

        addGetRequestParameter(httpOperationRequestData, builder);
        addHeadRequestParameter(httpOperationRequestData, builder);

        builder.addHeader("accept", "application/json;charset:utf-8");
        String jsonData = httpOperationRequestData.getPostParams()[0].getParameterValue();
        builder = builder.post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonData));

        Request request = builder.build();

        // Per-call client with the download listener attached and no cookie jar, so cookieStore is
        // not used for this request.
        OkHttpClient mOkHttpClient = ProgressHelper.addDownloadListener(createOkHttpClientBuilder(), requestObserver).build();
        Call call = mOkHttpClient.newCall(request);

        String logString = "[http " + hashCode() + " request]<-" + httpOperationRequestData.formatRequestString();
        HttpLogUtils.logD(logString);

        //异步请求
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                String logString = "[http " + hashCode() + " response]->" + httpOperationRequestData.getUrl() + "->:" + e.getMessage();
                HttpLogUtils.logD(logString);
                UIThread.run(new Runnable() {
                    @Override
                    public void run() {
                        ((OKHttpRequestObserver) requestObserver).onFail(ResponseData.FAIL_STATUS_CODE, "网络出错");
                    }
                });
            }

            // There is no isSuccessful check here: the body stream is handed to onDownloadResponse
            // for any HTTP status, so an error page reaches the observer as download data.
            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                String logString = "[http download" + hashCode() + " response]->:" + httpOperationRequestData.getUrl();
                HttpLogUtils.logD(logString);

                UIThread.run(new Runnable() {
                    @Override
                    public void run() {
                        // The stream is passed open and unread, as in downloadFile; the observer
                        // is left to consume and close it.
                        requestObserver.onDownloadResponse(response.body().byteStream());
                    }
                });
            }
        });
        return call;
    }

    /**
     * General request through the shared client: always headers and query string, plus a form body
     * only when post parameters are present, which decides GET or POST.
     */
    public Call sendRequest(final RequestObserver<ResponseEntity> requestObserver, final HttpOperationRequestData httpOperationRequestData) {
        Request.Builder builder = new Request.Builder();
        //加入head参数
        builder = addHeadRequestParameter(httpOperationRequestData, builder);

        //加入get参数
        builder = addGetRequestParameter(httpOperationRequestData, builder);

        //post参数
        builder = addPostRequestParameter(httpOperationRequestData, builder);


        // Built after all three helpers, because post() must already have set the method and body.
        Request request = builder.build();
        // The shared client carries the cookie jar, so login cookies stored by one sendRequest are
        // sent with the next one to the same host.
        Call call = mOkHttpClient.newCall(request);

        String logString = "[http " + hashCode() + " request]<-" + httpOperationRequestData.formatRequestString();
        HttpLogUtils.logD(logString);

        //异步请求
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                String logString = "[http " + hashCode() + " response]->" + httpOperationRequestData.getUrl() + "->:" + e.getMessage();
                HttpLogUtils.logD(logString);
                UIThread.run(new Runnable() {
                    @Override
                    public void run() {
                        ((OKHttpRequestObserver) requestObserver).onFail(ResponseData.FAIL_STATUS_CODE, "网络出错");
                    }
                });
            }

            // Same mapping as uploadFile; here a 401 HTTP code is the one case reported as onFail
            // with the re-login message, apart from parse failures.
            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final int code = response.code();
                HttpLogUtils.logD("[http " + hashCode() + " response code] code:" + code);
                final String content = new String(response.body().bytes());
                String logString = "[http " + hashCode() + " response] bytes:" + content.getBytes().length + "->:" + httpOperationRequestData.getUrl() + ":" + content;
                HttpLogUtils.logD(logString);

                UIThread.run(new Runnable() {
                    @Override
                    public void run() {
                        // Default used when the body has no readable statusCode; e.g. plain JSON
                        // {"data":1} with HTTP 200 counts as success and becomes the envelope
                        // body.
                        int statusCode = 200;
                        try {
                            String statusCodeString = JSONUtils.createJSONObject(content).getString("statusCode");
                            statusCode = StringUtils.parseInt(statusCodeString, 200);
                        } catch (JSONException e) {
                            //没有statusCode时按200处理
                        }
                        if(code == 200 && statusCode == 200) {
                            try {
                                ArbitrateResponseData<Object> arbitrateResponseData = new ArbitrateResponseData<>();
                                arbitrateResponseData.setCode(200);
                                arbitrateResponseData.setMessage("成功");
                                arbitrateResponseData.setBody(JSONUtils.parseObject(content, Object.class));

                                String myResponseString = JSONUtils.jsonToString(arbitrateResponseData);
                                String logString = "[http " + hashCode() + " myResponse] bytes:" + myResponseString.getBytes().length + "->:" + httpOperationRequestData.getUrl() + ":" + myResponseString;
                                ((OKHttpRequestObserver) requestObserver).onSuccess(new ResponseEntity(200, myResponseString));
                            } catch (Exception e) {
                                e.printStackTrace();
                                ((OKHttpRequestObserver) requestObserver).onFail(ResponseData.FAIL_STATUS_CODE, "解析错误");
                            }
                        }else if(code == TOKEN_INVALID_CODE) {
                            ((OKHttpRequestObserver) requestObserver).onFail(code, "token失效，请重新登录");
                        }else{
                            try {
                                String message = JSONUtils.createJSONObject(content).getString("message");

                                ArbitrateResponseData<Object> arbitrateResponseData = new ArbitrateResponseData<>();
                                arbitrateResponseData.setCode(statusCode);
                                arbitrateResponseData.setMessage(message);

                                String myResponseString = JSONUtils.jsonToString(arbitrateResponseData);
                                ((OKHttpRequestObserver) requestObserver).onSuccess(new ResponseEntity(statusCode, myResponseString));
                            } catch (Exception e) {
                                e.printStackTrace();
                                ((OKHttpRequestObserver) requestObserver).onFail(code, e.getMessage());
                            }
                        }

                    }
                });
            }
        });
        return call;
    }

    /**
     * get请求参数拼接可变参数
     */
    private String buildGetRequest(String actionUrl, RequestParameter[] params) {
        // Logs the parameter count before the null check below.
        CommonLogUtils.logD("params.size()" + params.length);
        // Moving the array into a HashMap keeps only the last value for a duplicate key (a=1 then
        // a=2 gives a=2), and the query order follows the map's iteration order, not the array
        // order.
        Map<String, String> map = new HashMap<String, String>();
        if (params != null) {
            for (RequestParameter param : params) {
                String parameterKey = param.getParameterKey();
                String parameterValue = param.getParameterValue();
                map.put(parameterKey, parameterValue);
            }
        }

        return buildGetRequest(actionUrl, map);
    }

    /**
     * 构造带有参数的get请求
     */
    private String buildGetRequest(String actionUrl, Map<String, String> urlParams) {
        // A null map or null URL returns the URL unchanged; an empty map also leaves it unchanged,
        // because endUrl stays empty.
        if (urlParams != null && actionUrl != null) {
            Set<String> strings = urlParams.keySet();
            Iterator<String> iterator = strings.iterator();
            // index only marks the first key, which gets no leading "&".
            int index = 0;
            String endUrl = "";
            while (iterator.hasNext()) {
                String key = iterator.next();
                if (index == 0) {
                    try {
                        endUrl = key + "=" + URLEncoder.encode(String.valueOf(urlParams.get(key)), "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        endUrl = endUrl + "&" + key + "=" + URLEncoder.encode(String.valueOf(urlParams.get(key)), "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                index++;
            }

            // A "?" is appended only when at least one pair was built; existing query text in
            // actionUrl is not checked.
            if (endUrl.length() != 0) {
                actionUrl += "?" + endUrl;
            }
        }

        return actionUrl;
    }

    /**
     * 构造post请求带有可变参数的request body
     */
    private RequestBody buildPostRequest(RequestParameter[] params) {
        // Produces an application/x-www-form-urlencoded body; the caller guarantees params is not
        // null, and repeated keys stay as separate fields.
        FormBody.Builder builder = new FormBody.Builder();
        for (RequestParameter param : params) {
            String parameterKey = param.getParameterKey();
            String parameterValue = param.getParameterValue();
            // FormBody encodes both key and value itself, so they are added raw.
            builder.add(parameterKey, parameterValue);
        }
        RequestBody requestBody = builder.build();

        return requestBody;
    }

    /**
     * 让cookie无效
     */
    public void invalidCookie(String url) {
        // Removes every stored cookie for the URL's host, so later requests from the shared client
        // to that host send none until a response sets new ones.
        String host = getHost(url);
        // Locked on the same map as the cookie jar, so this removal cannot interleave with a save
        // or load running on an OkHttp thread.
        synchronized (cookieStore) {
            cookieStore.remove(host);
        }
    }

    private String getHost(String url) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl != null) {
            return httpUrl.host();
        }
        int index = url.indexOf("/");
        return url.substring(index + 2, url.length());
    }
}
