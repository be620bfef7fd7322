/*
 * Popup listing child organizations in a two-column grid, nearly as tall as the screen. The caller
 * builds it with a selection callback, calls setData to convert the organizations into rows, then
 * calls show with an anchor view. Tapping a row dismisses the popup and passes that row to the
 * callback; tapping the surrounding root only dismisses it.
 */
package com.quatator.mobilearbitrateoa.function.statistics.portstatistics.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import cn.almevik.javasupport.utils.Callback;
import cn.almevik.uilib.popupwindow.base.BasePopMenu;
import cn.almevik.uilib.utils.AutoSizeManager;
import cn.almevik.uilib.view.ScreenUtils;

import com.quatator.mobilearbitrateoa.R;
import com.quatator.mobilearbitrateoa.api.datamodel.response.statistics.GetThreeLevelDataResponse;
import com.quatator.mobilearbitrateoa.commom.adapter.AppRowAdapter;
import com.quatator.mobilearbitrateoa.function.statistics.portstatistics.bean.SelectThirdLevelOrgRowBean;

import java.util.ArrayList;
import java.util.List;

public class SelectThirdLevelOrgPopupWindow extends BasePopMenu {
    private RecyclerView rvMain;
    private AppRowAdapter adapter;
    private List<SelectThirdLevelOrgRowBean> data = new ArrayList<>();
    private LinearLayout ll_root;
    private Callback<SelectThirdLevelOrgRowBean> callback;
    private SelectThirdLevelOrgRowBean selectThirdLevelOrgRowBean;

    public SelectThirdLevelOrgPopupWindow(Context context, SelectThirdLevelOrgRowBean selectThirdLevelOrgRowBean,Callback<SelectThirdLevelOrgRowBean> callback) {
        // The height is the screen height less 50 dp.
        super(context, -1, ScreenUtils.getScreenHeight()-ScreenUtils.dip2px(50));
        this.callback = callback;
        this.selectThirdLevelOrgRowBean = selectThirdLevelOrgRowBean;
        initView();
    }

    @Override
    public int getLayout() {
        return R.layout.popup_window_select_year_layout;
    }

    public void initView() {
        getPopupMenu().setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.shape_transparent_rect_bg));
        rvMain =  getRootView().findViewById(R.id.rv_main);
        rvMain.setLayoutManager(new GridLayoutManager(getContext(), 2));
        adapter = new AppRowAdapter(getContext());
        rvMain.setAdapter(adapter);
        ll_root =  getRootView().findViewById(R.id.root_ll);
        ll_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Appends rather than replaces, so calling it twice lists each organization twice; a null list
     * adds nothing.
     */
    public void setData(List<GetThreeLevelDataResponse.ThreeLevelOrg> orgs) {
        if (orgs != null) {
            for (int i = 0; i < orgs.size(); i++) {
                GetThreeLevelDataResponse.ThreeLevelOrg org = orgs.get(i);
                data.add(new SelectThirdLevelOrgRowBean(org.getOrgName(), org.getId()));
            }
        }
    }

    @Override
    public void show(View v) {
        // More than five organizations caps the grid at 300 dp, so longer lists scroll inside it.
        if (data.size() > 5) {
            AutoSizeManager.get().resetSize(rvMain, -1, ScreenUtils.dip2px(300));
        }
        isShow = true;
        // The rows are handed to the adapter only here, so setData has to be called before show.
        adapter.addSelectThirdLevelOrgRow(data, new Callback<SelectThirdLevelOrgRowBean>() {
            @Override
            public void execute(SelectThirdLevelOrgRowBean selectThirdLevelOrgRowBean) {
                // The popup is dismissed before the callback runs, so the next screen opens with
                // the popup already closed.
                dismiss();
                if (callback != null) {
                    callback.execute(selectThirdLevelOrgRowBean);
                }
            }
        });
        // Shifts the drop-down 110 dp to the left of its centered position under the anchor.
        setOffsetX(-ScreenUtils.dip2px(110));
        showAtLocation(v, AlignTypeEnum.ALIGN_TYPE_CENTER_BOTTOM_DROP_DOWN);
    }
}
