/*
 * Shows monthly statistics passed in through an Intent, either as three line charts or as a
 * monthly list, switched by a toggle in the navigation bar. onCreate reads the list, builds the
 * toolbar and adapter, then refreshUI turns the list into one BrokenLineBean per metric (loan,
 * manage and untreated amounts) through NumberFormat and hands them to switchBrokenLineOrList. The
 * isBrokenLine flag, flipped by the toggle, decides which rows the adapter holds. The chart row is
 * built once and cached in dayDataBrokenLineRow so later toggles reuse it. titles, brokenLineBeen
 * and fragments share the index order 0 to 2.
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

import cn.almevik.javasupport.utils.Callback;
import cn.almevik.javasupport.utils.TimeUtils;
import cn.almevik.uilib.view.ScreenUtils;
import cn.almevik.uilib.view.SmartImageView;

import com.quatator.mobilearbitrateoa.R;
import com.quatator.mobilearbitrateoa.commom.activity.APPMVPBaseActivity;
import com.quatator.mobilearbitrateoa.commom.adapter.AppRowAdapter;
import com.quatator.mobilearbitrateoa.function.statistics.main.bean.ItemData;
import com.quatator.mobilearbitrateoa.function.statistics.statistics.bean.BrokenLineBean;
import com.quatator.mobilearbitrateoa.function.statistics.statistics.fragment.BrokenLineFragment;
import com.quatator.mobilearbitrateoa.function.statistics.statistics.model.YearDataModel;
import com.quatator.mobilearbitrateoa.function.statistics.statistics.presenter.YearDataPresenter;
import com.quatator.mobilearbitrateoa.function.statistics.statistics.row.DayDataBrokenLineRow;
import com.quatator.mobilearbitrateoa.util.NumberFormat;

import java.util.ArrayList;
import java.util.List;

public class YearDataActivity extends APPMVPBaseActivity<YearDataPresenter.View, YearDataModel> implements YearDataPresenter.View {


    /**
     * One chart description per metric, rebuilt by disposalData; entry i is shown under
     * titles.get(i).
     */
    private List<BrokenLineBean> brokenLineBeen = new ArrayList<>();
    /**
     * Monthly items from the Intent; every chart and the list row are built from it, and the max
     * helpers in NumberFormat need it to hold at least one item.
     */
    private ArrayList<ItemData> dataBeen = new ArrayList<>();

    /**
     * The list is put under the key "data", which initIntentExtra reads back.
     */
    public static void startActivity(Context context, ArrayList<ItemData> itemData) {
        Intent intent = new Intent(context, YearDataActivity.class);
        intent.putParcelableArrayListExtra("data", itemData);
        context.startActivity(intent);
    }

    private RecyclerView rvMain;
    private AppRowAdapter adapter;
    private SmartImageView smartImageView1;
    private SmartImageView smartImageView2;
    /**
     * True while charts are shown; only the toggle's click listener flips it, and that listener
     * swaps the two icons to match.
     */
    private boolean isBrokenLine = true;
    /**
     * Cached chart row; null tells switchBrokenLineOrList to build new fragments from
     * brokenLineBeen.
     */
    private DayDataBrokenLineRow dayDataBrokenLineRow;
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_year_data_layout);
        // Order matters: dataBeen must be read before initView and refreshUI use it, and initView
        // creates the adapter that refreshUI clears.
        initIntentExtra();
        initNavigator();
        initView();
        refreshUI();
    }

    private void initIntentExtra() {
        // Replaces the initial empty list; getParcelableArrayListExtra returns null when no "data"
        // extra was put.
        dataBeen = getIntent().getParcelableArrayListExtra("data");
        // The three titles follow the metric order 0, 1, 2 used in disposalData and
        // switchBrokenLineOrList.
        titles.clear();
        titles.add("标的额");
        titles.add("受案量");
        titles.add("预受理");
    }

    private void initNavigator() {
        getNavigationBar().setBackgroundColor(getResources().getColor(R.color.white));
        getLeftButton().setImage(R.drawable.icon_black_back);
        getLeftButton().setOnClickListener(new View.OnClickListener() {
                                               @Override
                                               public void onClick(View v) {
                                                   YearDataActivity.this.finish();
                                               }
                                           }
        );
        getNavigationBar().setCenterContainerFullWidth();
        getTitleView().getTextView().setTextColor(getResources().getColor(R.color.black_222));
        setTitle("月度分析");

        LinearLayout rightContainer = getNavigationBar().getRightContainer();

        // The switch flips isBrokenLine and its icons before this callback runs, so the callback
        // only has to rebuild the rows.
        rightContainer.addView(createRightSwitch(new Callback() {
            @Override
            public void execute(Object data) {
                switchBrokenLineOrList();
            }
        }));
    }

    /**
     * Builds the two-icon switch and stores both icons in fields, which the click listener below
     * updates.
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
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ScreenUtils.dip2px(20), ScreenUtils.dip2px(20));
        smartImageView1.setLayoutParams(layoutParams1);
        linearLayout.addView(smartImageView1);

        smartImageView2 = new SmartImageView(getContext());
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ScreenUtils.dip2px(20), ScreenUtils.dip2px(20));
        layoutParams2.setMargins(ScreenUtils.dip2px(8), 0, 0, 0);
        smartImageView2.setLayoutParams(layoutParams2);
        linearLayout.addView(smartImageView2);


        // Initial icons follow the current isBrokenLine so the switch matches the mode it is built
        // in.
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
                // Without a callback the click is ignored, and the mode and icons stay unchanged.
                if (callback != null) {
                    if (isBrokenLine) {
                        isBrokenLine = false;
                        smartImageView1.setImageResource(R.drawable.icon_no_select_broken_line_switch);
                        smartImageView2.setImageResource(R.drawable.icon_select_switch_list);
                        callback.execute(view);
                    } else {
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
        adapter.addMonthlyDataRow(dataBeen);
    }

    private void refreshUI() {
        // Empties the adapter and drops the cached chart row so the charts are regenerated from
        // fresh data instead of reused.
        adapter.clear();

        dayDataBrokenLineRow = null;

        // Must run before switchBrokenLineOrList, which builds its fragments from brokenLineBeen.
        disposalData();

        adapter.addMonthlyDataRow(dataBeen);

        adapter.notifyDataSetChanged();

        switchBrokenLineOrList();
    }

    /**
     * Builds three chart beans: metric 0 uses money tiers, metrics 1 and 2 use count tiers. The
     * average picks the tier and its scalar, and the max and every plotted value are divided by
     * that same scalar so all share one unit.
     */
    private void disposalData() {

        brokenLineBeen.clear();

        for (int i = 0; i < 3; i++) {
            BrokenLineBean brokenLineBean = new BrokenLineBean();
            NumberFormat.Number number = null;
            float mixData = 0;
            if (i == 0) {
                number = NumberFormat.calculateLoanAvg(dataBeen);
                // The unit is the tier prefix, empty below 10000, followed by the metric's suffix.
                brokenLineBean.setUnit(number.getUnit() + "元");
                mixData = NumberFormat.calculateLoanMax(dataBeen, number.getScalar());
            } else if (i == 1) {
                number = NumberFormat.calculateManageAvg(dataBeen);
                brokenLineBean.setUnit(number.getUnit() + "笔");
                mixData = NumberFormat.calculateManageMax(dataBeen, number.getScalar());
            } else if (i == 2) {
                number = NumberFormat.calculateUntreatedAvg(dataBeen);
                brokenLineBean.setUnit(number.getUnit() + "笔");
                mixData = NumberFormat.calculateUntreatedMax(dataBeen, number.getScalar());
            }

            brokenLineBean.setAverageValue(number.getValue());

            // Y-axis step is a tenth of the scaled maximum rounded up, e.g. max 37.5 gives
            // ceil(3.75) = 4; a maximum of 0 gives 0, so it is raised to 1.
            int bar = (int) Math.ceil(mixData / 10);

            if (bar == 0) {
                bar = 1;
            }
            brokenLineBean.setyUnitValue(bar);

            List<String> xValue = new ArrayList<>();

            for (ItemData itemData : dataBeen) {
                // X labels reformat each item's time from pattern yyyy-MM to M月, in list order.
                xValue.add(TimeUtils.getMonth(itemData.getTime(),"yyyy-MM", "M月"));
            }
            brokenLineBean.setxValue(xValue);

            List<String> value = new ArrayList<>();

            // Each value goes through getValue with the average's scalar, so points and average
            // are in the same unit.
            for (ItemData itemData : dataBeen) {
                if (i == 0) {
                    getValue(number, true, itemData.getLoanAmount());
                    value.add(getValue(number, true, itemData.getLoanAmount()));
                } else if (i == 1) {
                    value.add(getValue(number, false, itemData.getManageAmount()));
                } else if (i == 2) {
                    value.add(getValue(number, false, itemData.getUntreatedAmount()));
                }
            }
            brokenLineBean.setValue(value);

            brokenLineBean.setNumber(number);

            brokenLineBean.setItemData(dataBeen);

            brokenLineBeen.add(brokenLineBean);
        }

    }

    /**
     * Rebuilds the adapter content for the current mode; it clears first so rows of the two modes
     * never sit together.
     */
    private void switchBrokenLineOrList() {
        adapter.clear();
        if (isBrokenLine) {
            if (dayDataBrokenLineRow == null) {
                fragments.clear();
                for (int i = 0; i < brokenLineBeen.size(); i++) {
                    boolean isFormatter;
                    // Metric 0 is formatted in every case; for counts a one-character unit means
                    // an empty tier prefix plus the suffix, i.e. scalar 1 and whole numbers, so
                    // formatting is turned off.
                    if (i == 0) {
                        isFormatter = true;
                    } else {
                        if (brokenLineBeen.get(i).getUnit().length() == 1) {
                            isFormatter = false;
                        } else {
                            isFormatter = true;
                        }
                    }
                    fragments.add(BrokenLineFragment.start(brokenLineBeen.get(i), isFormatter, titles.get(i), true));
                }
                // The created row is cached so later switches reuse it without recreating
                // fragments.
                dayDataBrokenLineRow = adapter.addDayDataBrokenLineRow(fragments, titles);
            } else {
                // Re-appends the cached row after clear(), keeping its existing fragments.
                adapter.getRepo().addLast(dayDataBrokenLineRow);
            }
        } else {
            adapter.addMonthlyDataRow(dataBeen);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Scales a raw amount by the average's scalar and truncates, e.g. 52340 with scalar 10000
     * gives "5.23" and 5234 with scalar 1 gives "5234"; with isDecimals two decimals are kept even
     * at scalar 1.
     */
    public String getValue(NumberFormat.Number number, boolean isDecimals, double data) {
        double value = data / number.getScalar();
        if (isDecimals) {
            return NumberFormat.roundFloor(value, 2);
        } else {
            if (number.getScalar() == 1) {
                return NumberFormat.roundFloor(value, 0);
            } else {
                return NumberFormat.roundFloor(value, 2);
            }
        }
    }
}
