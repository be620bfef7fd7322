package cn.almevik.uilib.mvpbase;

import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.almevik.uilib.fragment.BaseFragment;
import cn.almevik.uilib.utils.InstanceUtils;

/**
 * Fragment form of MVPBaseActivity: the model named by the second type argument is created and
 * attached in onCreate, so it exists before onCreateOnlyOnce runs.
 */
public abstract class MVPBaseFragment<V extends BaseView, T extends BaseModelImpl<V>> extends BaseFragment implements BaseView {
    public T mModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mModel = InstanceUtils.getInstance(this, 1);
        mModel.attachView(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mModel != null) {
            mModel.detachView();
        }
    }
}
