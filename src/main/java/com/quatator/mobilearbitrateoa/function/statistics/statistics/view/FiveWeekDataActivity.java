/*
 * Shows weekly statistics for a Week passed in the intent, either as a list of week rows or as
 * three line charts (标的额, 受案量, 预受理). A switch in the navigation bar toggles between them. onCreate
 * reads the extra and builds the bar, then initView triggers refreshUI. refreshUI computes chart
 * data in disposalData on a worker thread and posts back to the UI thread to rebuild the rows.
 * switchBrokenLineOrList reads the shared isBrokenLine flag, the volatile brokenLineBeen list and
 * the cached chart row. The cache is cleared on every refresh, so the charts are rebuilt from
 * fresh data.
 */
package com.quatator.mobilearbitrateoa.function.statistics.statistics.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import cn.almevik.androidsupport.common.UIHandlers;
import cn.almevik.javasupport.thread.DefaultThreadPools;
import cn.almevik.javasupport.utils.Callback;
import cn.almevik.javasupport.utils.TimeUtils;
import cn.almevik.uilib.mvpbase.BaseView;
import cn.almevik.uilib.view.ScreenUtils;
import cn.almevik.uilib.view.SmartImageView;

import com.quatator.mobilearbitrateoa.R;
import com.quatator.mobilearbitrateoa.commom.activity.APPMVPBaseActivity;
import com.quatator.mobilearbitrateoa.commom.adapter.AppRowAdapter;
import com.quatator.mobilearbitrateoa.commom.model.GetBaseModelImpl;
import com.quatator.mobilearbitrateoa.function.statistics.main.bean.ItemData;
import com.quatator.mobilearbitrateoa.function.statistics.main.bean.Week;
import com.quatator.mobilearbitrateoa.function.statistics.statistics.bean.BrokenLineBean;
import com.quatator.mobilearbitrateoa.function.statistics.statistics.fragment.BrokenLineFragment;
import com.quatator.mobilearbitrateoa.function.statistics.statistics.row.DayDataBrokenLineRow;
import com.quatator.mobilearbitrateoa.util.NumberFormat;

import java.util.ArrayList;
import java.util.List;

public class FiveWeekDataActivity extends APPMVPBaseActivity<BaseView, GetBaseModelImpl> {
    /**
     * True shows the line charts and false the week list. createRightSwitch flips it before
     * running its callback, so switchBrokenLineOrList sees the new state.
     */
    private boolean isBrokenLine = true;//标识列表和折线图的切换
    private AppRowAdapter adapter;//adapter
    private RecyclerView rvMain;//recycleview
    private SmartImageView smartImageView1;//切换按钮中的折线图图标
    private SmartImageView smartImageView2;//切换按钮中的列表图标
    /**
     * Rebuilt only when no chart row is cached. It holds one fragment per entry of brokenLineBeen,
     * in the same order as titles.
     */
    private List<Fragment> fragments = new ArrayList<>();//折线图对象
    /**
     * Cached chart row that is reused when switching back from the list, so the fragments are not
     * recreated; refreshUI resets it to null.
     */
    private DayDataBrokenLineRow dayDataBrokenLineRow;//切换列表和折现图时用到的条目对象
    /**
     * The three chart titles; index i names the chart built from brokenLineBeen entry i.
     */
    private List<String> titles = new ArrayList<>();//条目名称
    private volatile List<BrokenLineBean> brokenLineBeen = new ArrayList<>();
    private Week week;//周数据对象


    /**
     * 启动方法
     */
    public static void startActivity(Context context, Week week) {
        Intent intent = new Intent(context, FiveWeekDataActivity.class);
        // The key "week" must match the one read in initIntentExtra.
        intent.putExtra("week", week);//传递周报表对象
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_five_week_layout);
        initIntentExtra();//初始化传递进来的数据的对象
        initNavigator();//初始化导航栏
        initView();//初始化界面及条目相关
    }

    /**
     * 初始化传递进来的周对象
     */
    private void initIntentExtra() {
        // If the extra is missing, week stays null and refreshUI returns without adding rows.
        week = getIntent().getParcelableExtra("week");
    }

    /**
     * 初始化导航栏
     */
    private void initNavigator() {
        getNavigationBar().setBackgroundColor(getResources().getColor(R.color.white));

        //navigation left button click
        getLeftButton().setImage(R.drawable.icon_black_back);
        getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FiveWeekDataActivity.this.finish();
            }
        });

        //navigation title center
        getNavigationBar().setCenterContainerFullWidth();
        getTitleView().getTextView().setTextColor(getResources().getColor(R.color.black_222));
        setTitle("周报分析");

        //navigation right button click
        LinearLayout rightContainer = getNavigationBar().getRightContainer();
        rightContainer.addView(createRightSwitch(new Callback() {
            @Override
            public void execute(Object o) {//列表和折线图的切换控制
                switchBrokenLineOrList();
            }
        }));

    }

    /**
     * 初始化头部右边的按钮（切换列表和折现图的）
     */
    private View createRightSwitch(final Callback callback) {
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setPadding(ScreenUtils.dip2px(5), 0, ScreenUtils.dip2px(5), 0);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setBackgroundResource(R.drawable.shape_bg_swich_button_blue);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenUtils.dip2px(60), ScreenUtils.dip2px(25));
        layoutParams.setMargins(0, 0, ScreenUtils.dip2px(5), 0);
        linearLayout.setLayoutParams(layoutParams);
        smartImageView1 = new SmartImageView(getContext());
        smartImageView1.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils.dip2px(20), ScreenUtils.dip2px(20)));
        linearLayout.addView(smartImageView1);
        smartImageView2 = new SmartImageView(getContext());
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ScreenUtils.dip2px(20), ScreenUtils.dip2px(20));
        layoutParams1.setMargins(ScreenUtils.dip2px(8), 0, 0, 0);
        smartImageView2.setLayoutParams(layoutParams1);
        linearLayout.addView(smartImageView2);
        // The starting icons follow the current flag, so exactly one of the two shows as selected.
        if (isBrokenLine) {
            smartImageView1.setImageResource(R.drawable.icon_select_broken_line_switch);
            smartImageView2.setImageResource(R.drawable.icon_no_select_switch_list);
        } else {
            smartImageView1.setImageResource(R.drawable.icon_no_select_broken_line_switch);
            smartImageView2.setImageResource(R.drawable.icon_select_switch_list);
        }
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a null callback, a click changes neither the flag nor the icons.
                if (callback != null) {
                    // The flag and icons are updated before the callback runs, so the callback
                    // sees the new mode.
                    if (isBrokenLine) {//从折线图切换到列表
                        isBrokenLine = false;
                        smartImageView1.setImageResource(R.drawable.icon_no_select_broken_line_switch);
                        smartImageView2.setImageResource(R.drawable.icon_select_switch_list);
                        callback.execute(view);
                    } else {//从列表切换到折线图
                        isBrokenLine = true;
                        smartImageView1.setImageResource(R.drawable.icon_select_broken_line_switch);
                        smartImageView2.setImageResource(R.drawable.icon_no_select_switch_list);
                        callback.execute(view);
                    }
                }

            }
        });
        return linearLayout;

    }

    private void initView() {
        rvMain = findView(R.id.rv_main);
        rvMain.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new AppRowAdapter(getContext());
        rvMain.setAdapter(adapter);
        refreshUI();
    }

    /**
     * 初始化条目
     */
    private void refreshUI() {
        // Nothing is built when there is no week or its list is empty, and the adapter stays
        // empty.
        if (week == null || week.getLists().size() <= 0) {//判断周对象是否为空
            return;
        }
        titles.clear();
        titles.add("标的额");
        titles.add("受案量");
        titles.add("预受理");
        // disposalData runs off the main thread; the adapter is touched only in the runnable
        // posted back to the UI thread.
        DefaultThreadPools.get().runOnThread(new Runnable() {
            @Override
            public void run() {
                disposalData();
                UIHandlers.post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.clear();//清除
                        // Clearing the cached chart row makes switchBrokenLineOrList create new
                        // fragments from the data just computed.
                        dayDataBrokenLineRow = null;//将折线图条目对象制为null
                        adapter.addWeekDataRow(week.getLists());//添加列表条目
                        adapter.notifyDataSetChanged();//更新列表
                        switchBrokenLineOrList();//添加折线图或列表条目
                    }
                });
            }
        });
    }

    /**
     * 处理数据，将数据处理成对应的可以直接传给Fragment 中的类
     */
    private void disposalData() {
        // This runs on a worker thread and builds a new list, which replaces brokenLineBeen only
        // once it is complete.
        List<BrokenLineBean> result = new ArrayList<>();//新的集合
        // One pass per chart, and pass i matches titles entry i. Pass 0 covers loan amounts in 元,
        // pass 1 managed cases in 笔, and pass 2 untreated cases in 笔.
        for (int i = 0; i < 3; i++) {//折线图的个数
            BrokenLineBean brokenLineBean = new BrokenLineBean();//封装传给Fragment的对象
            NumberFormat.Number number = null;
            ArrayList<ItemData> lists = week.getLists();//获取周的数据列表
            float max = 0;

            if (i == 0) {
                number = NumberFormat.calculateLoanAvg(lists);//计算平均值
                brokenLineBean.setUnit(number.getUnit() + "元");//设置单位
                // The maximum uses the average's scalar, so the axis is in the same scaled unit as
                // the header value.
                max = NumberFormat.calculateLoanMax(lists, number.getScalar());//计算坐标单位的最大值
            } else if (i == 1) {
                number = NumberFormat.calculateManageAvg(lists);//计算平均值
                brokenLineBean.setUnit(number.getUnit() + "笔");//设置单位
                max = NumberFormat.calculateManageMax(lists, number.getScalar());//计算坐标单位的最大值
            } else if (i == 2) {
                number = NumberFormat.calculateUntreatedAvg(lists);//计算平均值
                brokenLineBean.setUnit(number.getUnit() + "笔");//设置单位
                max = NumberFormat.calculateUntreatedMax(lists, number.getScalar());//计算坐标单位的最大值
            }
            /**
             * 条目表头的数据
             */
            brokenLineBean.setAverageValue(number.getValue());

            /**
             * y轴的单位数值
             */
            int i1 = (int) Math.ceil(max / 10);//向上取整
            if (i1 == 0) {
                i1 = 1;
            }
            brokenLineBean.setyUnitValue(i1);


            /**
             * x轴的单位数值
             */
            List<String> xValues = new ArrayList<>();
            for (ItemData entity : lists) {
                String time = entity.getTime();
                // Each x label stands for the week around the entry's date, shown as two M.d dates
                // joined by "~".
                String weekFirstDay = TimeUtils.getWeekFirstDay(TimeUtils.getYear(time), TimeUtils.getMonth(time), TimeUtils.getDay(time));
                String weekEndDay = TimeUtils.getWeekEndDayMaxToday(TimeUtils.getYear(time), TimeUtils.getMonth(time), TimeUtils.getDay(time));
                xValues.add(TimeUtils.transition(weekFirstDay, "yyyy-MM-dd", "M.d") + "~" + TimeUtils.transition(weekEndDay, "yyyy-MM-dd", "M.d"));
            }
            brokenLineBean.setxValue(xValues);


            /**
             * 每个点的值
             */
            List<String> values = new ArrayList<>();
            // Each point value comes from the same field the pass's average used, and getValue
            // divides it by that Number's scalar. Loan amounts always get two decimals; counts get
            // them only when scaled.
            for (ItemData entity : lists) {
                if (i == 0) {
                    values.add(getValue(number, true, entity.getLoanAmount()));
                } else if (i == 1) {
                    values.add(getValue(number, false, entity.getManageAmount()));

                } else if (i == 2) {
                    values.add(getValue(number, false, entity.getUntreatedAmount()));
                }

            }
            brokenLineBean.setValue(values);
            brokenLineBean.setNumber(number);
            brokenLineBean.setItemData(lists);
            result.add(brokenLineBean);
        }
        brokenLineBeen = result;


    }


    /**
     * 在切换的时候添加对应的条目
     */
    private void switchBrokenLineOrList() {
        adapter.clear();//clear
        if (isBrokenLine) {//判断是否添加折线图条目
            if (dayDataBrokenLineRow == null) {//判断缓存对象是否为空
                fragments.clear();//清空
                for (int i = 0; i < brokenLineBeen.size(); i++) {//处理坐标的数值，如果单位为（千万元）这种
                    boolean isFormatter;
                    // Chart 0, in 元, always formats its axis. The others format only when the unit
                    // is longer than one character: "万笔" formats, while a bare "笔" (empty scalar
                    // unit) does not.
                    if (i == 0) {
                        isFormatter = true;
                    } else {
                        if (brokenLineBeen.get(i).getUnit().length() == 1) {
                            isFormatter = false;
                        } else {
                            isFormatter = true;
                        }
                    }
                    // Each fragment gets its bean, its formatting flag and the title at the same
                    // index.
                    fragments.add(BrokenLineFragment.start(brokenLineBeen.get(i), isFormatter, titles.get(i), true));//添加点的数据折现图
                }
                dayDataBrokenLineRow = adapter.addDayDataBrokenLineRow(fragments, titles);//添加折线图条目，并且将起缓存
            } else {
                // Reuses the row built earlier, keeping its fragments instead of creating new
                // ones.
                adapter.getRepo().addLast(dayDataBrokenLineRow);//添加缓存的折线图条目
            }
        } else {
            // The list view rebuilds week rows from week each time, with no cache.
            adapter.addWeekDataRow(week.getLists());//添加列表的条目对象
        }
        adapter.notifyDataSetChanged();//notify适配器
    }


    /**
     * 获取数据
     */
    public String getValue(NumberFormat.Number number, boolean isDecimals, double data) {
        // The raw value is divided by the scalar of the pass's Number, the same divisor behind the
        // header's average.
        double value = data / number.getScalar();
        String money;
        if (isDecimals) {
            money = NumberFormat.roundFloor(value, 2);
        } else {
            // A count with scalar 1 is shown as a whole number: 37 becomes "37" through an int
            // cast that drops any fraction. A scaled count, such as 12345 at scalar 10000, is
            // rounded to two decimals instead.
            if (number.getScalar() == 1) {
                money = String.valueOf((int) value);
            } else {
                money = NumberFormat.roundFloor(value, 2);
            }
        }

        return money;

    }


}
