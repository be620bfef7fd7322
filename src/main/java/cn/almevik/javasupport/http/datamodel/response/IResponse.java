package cn.almevik.javasupport.http.datamodel.response;

/**
 * 请求结果
 */
public interface IResponse {
}
