package cn.almevik.uilib.mvpbase;

/**
 * The model side of an MVP pair, bound to its view of type V.
 */
public interface BaseModel<V extends BaseView> {
    void attachView(BaseView view);

    void detachView();
}
