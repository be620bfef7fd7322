package cn.almevik.uilib.mvpbase;

/**
 * Holds the attached view. mView is null before attachView and after detachView, so results
 * that arrive after the view is gone must check it.
 */
public class BaseModelImpl<V extends BaseView> implements BaseModel<V> {
    protected V mView;

    /**
     * The MVP bases pass themselves, so the view must implement V.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void attachView(BaseView view) {
        mView = (V) view;
    }

    @Override
    public void detachView() {
        mView = null;
    }
}
