package cn.almevik.javasupport.http;

import cn.almevik.javasupport.http.datamodel.request.RequestParameter;
import cn.almevik.javasupport.http.datamodel.response.ResponseEntity;
import cn.almevik.javasupport.http.event.CancellableFuture;
import cn.almevik.javasupport.http.event.RequestObserver;

/**
 * 网络请求的实现，结果通过RequestObserver返回
 */
public interface IUrlAccessDefer {

    //表单或get请求
    CancellableFuture getData(String url, RequestObserver<ResponseEntity> requestObserver, RequestParameter[] params);

    //json请求
    CancellableFuture getDataWithJsonRequest(String url, RequestObserver<ResponseEntity> requestObserver, RequestParameter[] params);

    //上传文件
    CancellableFuture upload(String url, RequestObserver<ResponseEntity> requestObserver, RequestParameter[] params);

    //上传多个文件
    CancellableFuture uploadMultiFile(String url, RequestObserver<ResponseEntity> requestObserver, RequestParameter[] params);

    //下载
    CancellableFuture download(String url, RequestObserver<ResponseEntity> requestObserver, RequestParameter[] params);
}
