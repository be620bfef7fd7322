/*
 * Collects what one HTTP call needs: the URL, separate lists of query, body and header parameters,
 * an optional cache path and a decrypt flag. Callers add parameters one at a time or pass arrays
 * to a constructor. Senders read the query and body lists back as arrays, or as null when empty.
 * formatRequestString renders the whole request as one readable line.
 */
package cn.almevik.androidsupport.http.datamodel.request;

import cn.almevik.javasupport.http.datamodel.request.RequestParameter;
import cn.almevik.javasupport.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HttpOperationRequestData {
    String url;
    /**
     * Lists start empty, and the shown code never sets them to null, so the add methods work
     * without checks.
     */
    List<RequestParameter> postParams = new ArrayList<>();
    List<RequestParameter> getParams = new ArrayList<>();
    List<RequestParameter> headParams = new ArrayList<>();

    String cachePath;

    boolean needDecrypt;

    public HttpOperationRequestData(String url) {
        this.url = url;
    }

    public HttpOperationRequestData(String url, String cachePath) {
        this.url = url;
        this.cachePath = cachePath;
    }

    public HttpOperationRequestData(String url, boolean needDecrypt) {
        this.url = url;
        this.needDecrypt = needDecrypt;
    }

    public HttpOperationRequestData(String url, RequestParameter[] postParams, RequestParameter[] getParams, boolean needDecrypt) {
        this.url = url;
        if (postParams != null) {
            // Copied into a new ArrayList because Arrays.asList is fixed-size, and a later
            // addPostParam would otherwise throw UnsupportedOperationException. A null array keeps
            // the empty list.
            this.postParams = new ArrayList<>(Arrays.asList(postParams));
        }
        if (getParams != null) {
            this.getParams = new ArrayList<>(Arrays.asList(getParams));
        }
        this.needDecrypt = needDecrypt;
    }

    public boolean needDecrypt() {
        return needDecrypt;
    }

    public String getUrl() {
        return url;
    }

    public RequestParameter[] getPostParams() {
        // Returns null rather than an empty array when nothing was added, and a new array
        // otherwise, so callers must check for null.
        return postParams.size() == 0 ? null : postParams.toArray(new RequestParameter[postParams.size()]);
    }

    public RequestParameter[] getGetParams() {
        return getParams.size() == 0 ? null : getParams.toArray(new RequestParameter[getParams.size()]);
    }

    public void addPostParam(RequestParameter param) {
        this.postParams.add(param);
    }

    public void addGetParam(RequestParameter param) {
        this.getParams.add(param);
    }

    public void addHeadParam(RequestParameter param) {
        this.headParams.add(param);
    }

    public String formatRequestString() {
        StringBuilder stringBuilder = new StringBuilder();
        // Format: url<-: followed by each non-empty section tag and its key:value pairs. Entries
        // with an empty key or a null value are left out.
        stringBuilder.append(getUrl() + "<-:");
        RequestParameter[] getParams = getGetParams();
        if (getParams != null) {
            stringBuilder.append("[get]");
            for (RequestParameter param : getParams) {
                if (StringUtils.notNullOrEmpty(param.getParameterKey()) && param.getParameterValue() != null) {
                    stringBuilder.append(param.getParameterKey() + ":" + param.getParameterValue() + ", ");
                }
            }
        }
        RequestParameter[] postParams = getPostParams();
        if (postParams != null) {
            stringBuilder.append("[post]");
            for (RequestParameter postParam : postParams) {
                if (StringUtils.notNullOrEmpty(postParam.getParameterKey()) && postParam.getParameterValue() != null) {
                    // Post entries end in a full-width comma, while get and head entries end in a
                    // comma and a space.
                    stringBuilder.append(postParam.getParameterKey() + ":" + postParam.getParameterValue() + "，");
                }
            }
        }
        List<RequestParameter> headParams = getHeadParams();
        if (headParams != null && headParams.size() > 0) {
            stringBuilder.append("[head]");
            for (RequestParameter headParam : headParams) {
                if (StringUtils.notNullOrEmpty(headParam.getParameterKey()) && headParam.getParameterValue() != null) {
                    stringBuilder.append(headParam.getParameterKey() + ":" + headParam.getParameterValue() + ", ");
                }
            }
        }
        // The last two characters are dropped only when head parameters exist. For example, url u
        // with get a=1 and head k=v builds u<-:[get]a:1, [head]k:v, and returns u<-:[get]a:1,
        // [head]k:v. Without head parameters, the trailing separator stays.
        return headParams.size() > 0 ? stringBuilder.substring(0, stringBuilder.length() - 2).toString() : stringBuilder.toString();
    }

    public List<RequestParameter> getHeadParams() {
        // Returns the live list, not a copy, so changes made by the caller alter this request.
        return headParams;
    }

    public String getCachePath() {
        return cachePath;
    }

    public void setCachePath(String cachePath) {
        this.cachePath = cachePath;
    }
}
