/*
 * Turns each request kind of the URL-access interface into an OkHttp call. Every method wraps the
 * URL in a new HttpOperationRequestData and sorts the given parameters into query, body and header
 * lists by their concrete class. It then hands the data and the observer to the shared
 * OkHttpClientManager and wraps what comes back in an OKHttpCancellableFuture. The methods differ
 * only in which parameter class counts as body data and which manager method sends the request.
 */
package cn.almevik.androidsupport.http;

import cn.almevik.androidsupport.http.datamodel.request.BodyRequestParameter;
import cn.almevik.androidsupport.http.datamodel.request.GetRequestParameter;
import cn.almevik.androidsupport.http.datamodel.request.HeadRequestParameter;
import cn.almevik.androidsupport.http.datamodel.request.HttpOperationRequestData;
import cn.almevik.androidsupport.http.datamodel.request.PostRequestParameter;
import cn.almevik.androidsupport.http.datamodel.request.TableRequestParameter;
import cn.almevik.androidsupport.http.okhttp.OKHttpCancellableFuture;
import cn.almevik.androidsupport.http.okhttp.OkHttpClientManager;
import cn.almevik.javasupport.http.IUrlAccessDefer;
import cn.almevik.javasupport.http.datamodel.request.RequestParameter;
import cn.almevik.javasupport.http.datamodel.response.ResponseEntity;
import cn.almevik.javasupport.http.event.CancellableFuture;
import cn.almevik.javasupport.http.event.RequestObserver;

public class AndroidUrlAccess implements IUrlAccessDefer {
    @Override
    public CancellableFuture getData(String url, RequestObserver<ResponseEntity> requestObserver, RequestParameter[] params) {
        // A fresh data object per call, so requests share no parameter lists.
        HttpOperationRequestData httpOperationRequestData = new HttpOperationRequestData(url);
        // A null params array throws NullPointerException here. Parameters of any class not tested
        // below are dropped without notice. Order within each list follows the array.
        for (RequestParameter param : params) {
            if (param instanceof GetRequestParameter) {
                httpOperationRequestData.addGetParam(param);
            } else if (param instanceof PostRequestParameter) {
                httpOperationRequestData.addPostParam(param);
            } else if (param instanceof HeadRequestParameter) {
                httpOperationRequestData.addHeadParam(param);
            }
        }
        // Wraps the manager's result so callers receive the CancellableFuture type the interface
        // requires.
        return new OKHttpCancellableFuture(OkHttpClientManager.getInstance().sendRequest(requestObserver,
                httpOperationRequestData));
    }

    @Override
    public CancellableFuture getDataWithJsonRequest(String url, RequestObserver<ResponseEntity> requestObserver, RequestParameter[] params) {
        HttpOperationRequestData httpOperationRequestData = new HttpOperationRequestData(url);
        for (RequestParameter param : params) {
            if (param instanceof GetRequestParameter) {
                httpOperationRequestData.addGetParam(param);
            } else if (param instanceof BodyRequestParameter) {
                httpOperationRequestData.addPostParam(param);
            } else if (param instanceof HeadRequestParameter) {
                httpOperationRequestData.addHeadParam(param);
            }
        }
        return new OKHttpCancellableFuture(OkHttpClientManager.getInstance().sendJsonRequest(requestObserver,
                httpOperationRequestData));
    }

    @Override
    public CancellableFuture upload(String url, RequestObserver<ResponseEntity> requestObserver, RequestParameter[] params) {
        HttpOperationRequestData httpOperationRequestData = new HttpOperationRequestData(url);
        for (RequestParameter param : params) {
            if (param instanceof GetRequestParameter) {
                httpOperationRequestData.addGetParam(param);
            } else if (param instanceof TableRequestParameter) {
                httpOperationRequestData.addPostParam(param);
            } else if (param instanceof HeadRequestParameter) {
                httpOperationRequestData.addHeadParam(param);
            }
        }
        return new OKHttpCancellableFuture(OkHttpClientManager.getInstance().uploadFile(requestObserver,
                httpOperationRequestData));
    }

    @Override
    public CancellableFuture uploadMultiFile(String url, RequestObserver<ResponseEntity> requestObserver, RequestParameter[] params) {
        HttpOperationRequestData httpOperationRequestData = new HttpOperationRequestData(url);
        for (RequestParameter param : params) {
            if (param instanceof GetRequestParameter) {
                httpOperationRequestData.addGetParam(param);
            } else if (param instanceof TableRequestParameter) {
                httpOperationRequestData.addPostParam(param);
            } else if (param instanceof HeadRequestParameter) {
                httpOperationRequestData.addHeadParam(param);
            }
        }
        return new OKHttpCancellableFuture(OkHttpClientManager.getInstance().uploadMultiFile(requestObserver,
                httpOperationRequestData));
    }

    @Override
    public CancellableFuture download(String url, RequestObserver<ResponseEntity> requestObserver, RequestParameter[] params) {
        HttpOperationRequestData httpOperationRequestData = new HttpOperationRequestData(url);
        for (RequestParameter param : params) {
            if (param instanceof GetRequestParameter) {
                httpOperationRequestData.addGetParam(param);
            } else if (param instanceof PostRequestParameter) {
                httpOperationRequestData.addPostParam(param);
            } else if (param instanceof HeadRequestParameter) {
                httpOperationRequestData.addHeadParam(param);
            }
        }
        return new OKHttpCancellableFuture(OkHttpClientManager.getInstance().downloadFile(requestObserver,
                httpOperationRequestData));
    }
}
