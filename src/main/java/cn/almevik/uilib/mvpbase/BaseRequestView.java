package cn.almevik.uilib.mvpbase;

/**
 * A view whose model sends requests and reports each result back to it.
 */
public interface BaseRequestView extends BaseView {
}
