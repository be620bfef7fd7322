/*
 * A drop-down list of years in which one year is marked as selected; tapping a row closes the
 * popup and passes that row's bean to the caller's callback. The constructor builds the
 * RecyclerView and adapter, setData turns year strings into row beans, and show hands those beans
 * to the adapter and positions the popup. setData must be called before show, because rows are
 * only added to the adapter inside show.
 */
package com.quatator.mobilearbitrateoa.function.statistics.main.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.almevik.javasupport.utils.Callback;
import cn.almevik.uilib.popupwindow.base.BasePopMenu;
import cn.almevik.uilib.utils.AutoSizeManager;
import cn.almevik.uilib.view.ScreenUtils;

import com.quatator.mobilearbitrateoa.R;
import com.quatator.mobilearbitrateoa.commom.adapter.AppRowAdapter;
import com.quatator.mobilearbitrateoa.function.statistics.main.bean.SelectYearRowBean;

import java.util.ArrayList;
import java.util.List;

public class SelectYearPopupWindow extends BasePopMenu {
    private Callback<SelectYearRowBean> callback;
    private List<SelectYearRowBean> data = new ArrayList<>();
    private RecyclerView rvMain;
    private AppRowAdapter adapter;
    /**
     * The preselected year; when null, setData marks the first year as selected instead.
     */
    private SelectYearRowBean selectYearRowBean;

    public SelectYearPopupWindow(Context context, SelectYearRowBean selectYearRowBean, Callback<SelectYearRowBean> callback) {
        super(context);
        this.callback = callback;
        this.selectYearRowBean=selectYearRowBean;
        initView();
    }

    @Override
    public int getLayout() {
        return R.layout.popup_window_select_year_layout;
    }

    public void initView() {
        getPopupMenu().setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.select_year_bg));
        rvMain = (RecyclerView) getRootView().findViewById(R.id.rv_main);
        rvMain.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new AppRowAdapter(getContext());
        rvMain.setAdapter(adapter);
    }

    /**
     * Rows are appended to any already in the list, and a null list adds nothing. With a
     * preselected bean, every year equal to its year is marked selected; without one, only index 0
     * is.
     */
    public void setData(List<String> years) {
        if(years!=null){
            for(int i=0;i<years.size();i++){
                String year = years.get(i);
                if(selectYearRowBean!=null){
                    data.add(new SelectYearRowBean(year,year.equals(selectYearRowBean.getYear())));
                }else{
                    if(i==0)
                        data.add(new SelectYearRowBean(year,true));
                    else data.add(new SelectYearRowBean(year,false));
                }
            }
        }
    }

    @Override
    public void show(View v) {
        // With more than five rows, the list height is capped at 200dp so it scrolls instead of
        // growing; five or fewer rows keep the layout's own size.
        if (data.size() > 5) {
            AutoSizeManager.get().resetSize(rvMain, ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtils.dip2px(200));
        }
        isShow=true;
        adapter.addSelectYearRow(data,new Callback<SelectYearRowBean>(){
            @Override
            public void execute(SelectYearRowBean rowBean){
                dismiss();
                if (callback != null) {
                    callback.execute(rowBean);
                }
            }
        });
        // Shifts the popup 110dp to the left relative to its center-bottom drop-down position
        // under v.
        setOffsetX(-ScreenUtils.dip2px(110));
        showAtLocation(v, BasePopMenu.AlignTypeEnum.ALIGN_TYPE_CENTER_BOTTOM_DROP_DOWN);
    }
}
