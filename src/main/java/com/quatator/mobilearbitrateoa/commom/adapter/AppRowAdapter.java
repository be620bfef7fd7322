/*
 * Builds the rows of a scrolling statistics list by appending one row object at a time to the end
 * of the inherited row repository, so the order in which callers invoke the add methods is the
 * order rows appear on screen. Most methods wrap a single bean in one row, while the list variants
 * loop over their input and append one row per element, sometimes with a divider before each or a
 * flag on the last. Every row receives the shared adapter context and an integer view type.
 * Dividers use the fixed value from the nested Type enum, section rows use an offset child count,
 * and all other rows take the inherited randomType() value.
 */
package com.quatator.mobilearbitrateoa.commom.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;

import cn.almevik.javasupport.utils.Callback;
import cn.almevik.javasupport.utils.StringUtils;
import cn.almevik.uilib.recycleadapter.RowRecycleAdapter;
import cn.almevik.uilib.view.ScreenUtils;

import com.quatator.mobilearbitrateoa.api.datamodel.response.statistics.GetMainDataResponse;
import com.quatator.mobilearbitrateoa.cache.storage.model.HistorySearchData;
import com.quatator.mobilearbitrateoa.commom.row.CommonSectionRow;
import com.quatator.mobilearbitrateoa.commom.row.DivideRow;
import com.quatator.mobilearbitrateoa.function.statistics.main.bean.ItemData;
import com.quatator.mobilearbitrateoa.function.statistics.main.bean.MonthlyAverageRowBean;
import com.quatator.mobilearbitrateoa.function.statistics.main.bean.SelectYearRowBean;
import com.quatator.mobilearbitrateoa.function.statistics.main.bean.WeekAverageRowBean;
import com.quatator.mobilearbitrateoa.function.statistics.main.row.AggregateRow;
import com.quatator.mobilearbitrateoa.function.statistics.main.row.MonthlyAverageRow;
import com.quatator.mobilearbitrateoa.function.statistics.main.row.MonthlyChainRow;
import com.quatator.mobilearbitrateoa.function.statistics.main.row.MonthlyDataRow;
import com.quatator.mobilearbitrateoa.function.statistics.main.row.SelectYearRow;
import com.quatator.mobilearbitrateoa.function.statistics.main.row.TodayRow;
import com.quatator.mobilearbitrateoa.function.statistics.main.row.TopDataRow;
import com.quatator.mobilearbitrateoa.function.statistics.main.row.WeekAverageRow;
import com.quatator.mobilearbitrateoa.function.statistics.main.row.WeekChainRow;
import com.quatator.mobilearbitrateoa.function.statistics.main.row.WeekDataRow;
import com.quatator.mobilearbitrateoa.function.statistics.new_function.row.SearchHistoryRow;
import com.quatator.mobilearbitrateoa.function.statistics.new_function.row.SelectDateDataStatisticsHeadRow;
import com.quatator.mobilearbitrateoa.function.statistics.portstatistics.bean.SecondLevelPortBean;
import com.quatator.mobilearbitrateoa.function.statistics.portstatistics.bean.SelectThirdLevelOrgRowBean;
import com.quatator.mobilearbitrateoa.function.statistics.portstatistics.bean.ThirdLevelPortBean;
import com.quatator.mobilearbitrateoa.function.statistics.portstatistics.row.SecondLevelPortRow;
import com.quatator.mobilearbitrateoa.function.statistics.portstatistics.row.SelectThirdLevelOrgRow;
import com.quatator.mobilearbitrateoa.function.statistics.portstatistics.row.ThirdLevelPortRow;
import com.quatator.mobilearbitrateoa.function.statistics.statistics.bean.BrokenLineBean;
import com.quatator.mobilearbitrateoa.function.statistics.statistics.bean.DayDataRowBean;
import com.quatator.mobilearbitrateoa.function.statistics.statistics.bean.PieChartItemBean;
import com.quatator.mobilearbitrateoa.function.statistics.statistics.bean.PieChartRowBean;
import com.quatator.mobilearbitrateoa.function.statistics.statistics.row.CalendarDataRow;
import com.quatator.mobilearbitrateoa.function.statistics.statistics.row.DayDataBrokenLineRow;
import com.quatator.mobilearbitrateoa.function.statistics.statistics.row.DayDataHeadRow;
import com.quatator.mobilearbitrateoa.function.statistics.statistics.row.DayDataItemRow;
import com.quatator.mobilearbitrateoa.function.statistics.statistics.row.DayDataListRow;
import com.quatator.mobilearbitrateoa.function.statistics.statistics.row.EmptyDataRow;
import com.quatator.mobilearbitrateoa.function.statistics.statistics.row.MonthlyDataHeadRow;
import com.quatator.mobilearbitrateoa.function.statistics.statistics.row.NewPieChartListRow;
import com.quatator.mobilearbitrateoa.function.statistics.statistics.row.PicChartHeadRow;
import com.quatator.mobilearbitrateoa.function.statistics.statistics.row.PicChartItemRow;
import com.quatator.mobilearbitrateoa.function.statistics.statistics.row.PicChartRow;
import com.quatator.mobilearbitrateoa.function.statistics.statistics.row.PieChartListRow;
import com.quatator.mobilearbitrateoa.util.NumberFormat;

import java.util.List;

/**
 * Row adapter whose public methods only append to getRepo(); none of them insert in the middle or
 * remove rows, so rebuilding a screen means the caller adds rows again in display order.
 */
public class AppRowAdapter extends RowRecycleAdapter {
    public AppRowAdapter(Context context) {
        super(context);
    }

    /**
     * Appends a divider of the given color and pixel height. Every divider uses the DIVIDE value 1
     * as its view type, so all dividers share one type regardless of color or height.
     */
    public void addDivide(int color, int height) {
        getRepo().addLast(new DivideRow(getContext(), color, height, Type.DIVIDE.getValue()));
    }
    /**
     * Because the offset view type is computed from the child count, sections with different
     * counts get different types while sections with equal counts share one. For example, 3
     * children gives type 2003 and 5 children gives 2005.
     */
    public void addCommonSectionRow(CommonSectionRow.CommonSectionRowListener listener,int childrenCount){
        // section row view types are offset by 2000
        getRepo().addLast(new CommonSectionRow(getContext(),listener,childrenCount+2000));
    }

    public void addAggregateRow(ItemData itemData) {
        getRepo().addLast(new AggregateRow(getContext(), itemData, randomType()));
    }

    public void addWeekChainRow(ItemData itemData) {
        getRepo().addLast(new WeekChainRow(getContext(), itemData, randomType()));
    }

    public void addMonthlyChainRow(ItemData itemData) {
        getRepo().addLast(new MonthlyChainRow(getContext(), itemData, randomType()));
    }

    public void addTodayRow(ItemData todayData) {
        getRepo().addLast(new TodayRow(getContext(), todayData, randomType()));
    }

    public void addWeekAverageRow(WeekAverageRowBean weekAverageRowBean) {
        getRepo().addLast(new WeekAverageRow(getContext(), weekAverageRowBean, randomType()));
    }

    public void addMonthlyAverageRow(MonthlyAverageRowBean monthlyAverageRowBean) {
        getRepo().addLast(new MonthlyAverageRow(getContext(), monthlyAverageRowBean, randomType()));
    }

    /**
     * For each item, appends a 10dp divider in #EFF2F2 and then the monthly data row, so n items
     * yield 2n rows and the first row added is a divider. A null or empty list adds nothing.
     */
    public void addMonthlyDataRow(List<ItemData> datas) {
        if (datas != null) {
            for (ItemData data : datas) {
                addDivide(Color.parseColor("#EFF2F2"), ScreenUtils.dip2px(10));
                getRepo().addLast(new MonthlyDataRow(getContext(), data, randomType()));
            }
        }

    }

    /**
     * Same layout as the monthly variant: each week row is preceded by its own 10dp divider, so 4
     * items append 8 rows in divider, data order.
     */
    public void addWeekDataRow(List<ItemData> datas) {
        if (datas != null) {
            for (ItemData data : datas) {
                addDivide(Color.parseColor("#EFF2F2"), ScreenUtils.dip2px(10));
                getRepo().addLast(new WeekDataRow(getContext(), data, randomType()));
            }
        }
    }

    public void addMonthlyDataHeadRow(GetMainDataResponse.MainData mainData, String begin, String end) {
        getRepo().addLast(new MonthlyDataHeadRow(getContext(), mainData, begin, end, randomType()));
    }

    public void addSelectDateDataStatisticsHeadRow(GetMainDataResponse.MainData mainData, String begin, String end) {
        getRepo().addLast(new SelectDateDataStatisticsHeadRow(getContext(), mainData, begin, end, randomType()));
    }

    public void addDayDataHeadRow(DayDataRowBean dayDataRowBean) {
        getRepo().addLast(new DayDataHeadRow(getContext(), dayDataRowBean, randomType()));
    }

    /**
     * Appends one item row per element and passes the three number formats unchanged to every row.
     * The background alternates by index parity, which gives a striped list. Even indices (0, 2,
     * …) get #E3F1FF and odd ones get #E3FEFF, so three items are colored first, second, first.
     */
    public void addDayDataItemRow(List<ItemData> datas, NumberFormat.Number loanNumber, NumberFormat.Number manageNumber, NumberFormat.Number otherNumber) {
        if (datas != null) {
            for (int i = 0; i < datas.size(); i++) {
                ItemData data = datas.get(i);
                if (i % 2 == 0) {
                    getRepo().addLast(new DayDataItemRow(getContext(), data, loanNumber, manageNumber, otherNumber, Color.parseColor("#E3F1FF"), randomType()));
                } else {
                    getRepo().addLast(new DayDataItemRow(getContext(), data, loanNumber, manageNumber, otherNumber, Color.parseColor("#E3FEFF"), randomType()));
                }
            }
        }
    }

    /**
     * Returns null and appends nothing when the list is null. Otherwise it returns the appended
     * row so the caller keeps a handle to the same instance that sits in the repository.
     */
    public DayDataListRow addDayDataListRow(List<ItemData> datas) {
        if (datas == null) {
            return null;
        }
        DayDataListRow dayDataListRow = new DayDataListRow(getContext(), datas, randomType());
        getRepo().addLast(dayDataListRow);
        return dayDataListRow;
    }

    /**
     * Only the fragment list is checked for null. The titles list is handed to the row as given,
     * and the appended row is returned to the caller.
     */
    public DayDataBrokenLineRow addDayDataBrokenLineRow(List<Fragment> datas, List<String> fragmentTitlesBeanList) {
        if (datas == null) {
            return null;
        }
        DayDataBrokenLineRow dayDataBrokenLineRow = new DayDataBrokenLineRow(getContext(), datas, fragmentTitlesBeanList, randomType());
        getRepo().addLast(dayDataBrokenLineRow);
        return dayDataBrokenLineRow;
    }

    /**
     * The header is appended only when both the bean and its head bean are non-null. Otherwise the
     * call is a silent no-op and the list has one row fewer.
     */
    public void addPicChartHeadRow(PieChartRowBean pieChartRowBean) {
        if (pieChartRowBean != null && pieChartRowBean.getPieChartRowHeadBean() != null) {
            getRepo().addLast(new PicChartHeadRow(getContext(), pieChartRowBean, randomType()));
        }
    }

    /**
     * No null check is made here, unlike the header method. The callback is stored in the row
     * together with the bean.
     */
    public void addPicChartRow(PieChartRowBean pieChartRowBean, Callback<Integer> callback) {
        getRepo().addLast(new PicChartRow(getContext(), pieChartRowBean, randomType(), callback));
    }

    public void addEmptyDataRow() {
        getRepo().addLast(new EmptyDataRow(getContext(), "", randomType()));
    }

    /**
     * Appends and returns the list row, with the footer visibility flag passed straight through.
     */
    public PieChartListRow addPieChartListRow(List<PieChartItemBean> pieChartItemBeen, boolean isHiddenFooterRow) {
        PieChartListRow pieChartListRow = new PieChartListRow(getContext(), pieChartItemBeen, isHiddenFooterRow, randomType());
        getRepo().addLast(pieChartListRow);
        return pieChartListRow;
    }
    public NewPieChartListRow addNewPieChartListRow(List<PieChartItemBean> pieChartItemBeen, boolean isHiddenFooterRow) {
        NewPieChartListRow pieChartListRow = new NewPieChartListRow(getContext(), pieChartItemBeen, isHiddenFooterRow, randomType());
        getRepo().addLast(pieChartListRow);
        return pieChartListRow;
    }

    public void addPieChartItemRow(PieChartItemBean pieChartItemBean, boolean wouldShowUnderline) {
        getRepo().addLast(new PicChartItemRow(getContext(), pieChartItemBean, wouldShowUnderline, randomType()));
    }

    /**
     * The boolean passed to each row is false only for the final element and true for every
     * earlier one. Three items get true, true, false, and a single-item list gets just false.
     */
    public void addSelectYearRow(List<SelectYearRowBean> selectYearRowBeen, Callback<SelectYearRowBean> callback) {
        if (selectYearRowBeen != null) {
            for (int i = 0; i < selectYearRowBeen.size(); i++) {
                SelectYearRowBean selectYearRowBean = selectYearRowBeen.get(i);
                if (i == selectYearRowBeen.size() - 1) {
                    getRepo().addLast(new SelectYearRow(getContext(), selectYearRowBean, false, randomType(), callback));
                } else {
                    getRepo().addLast(new SelectYearRow(getContext(), selectYearRowBean, true, randomType(), callback));

                }
            }

        }
    }

    /**
     * Applies the same last-element rule: only the final port row receives false. A null list adds
     * nothing.
     */
    public void addSecondLevelPort(List<SecondLevelPortBean> list) {
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                SecondLevelPortBean secondLevelPortBean = list.get(i);
                if (i == list.size() - 1) {
                    getRepo().addLast(new SecondLevelPortRow(getContext(), secondLevelPortBean, false, randomType()));
                } else {
                    getRepo().addLast(new SecondLevelPortRow(getContext(), secondLevelPortBean, true, randomType()));

                }
            }

        }

    }

    public void addThirdLevelPort(ThirdLevelPortBean thirdLevelPortBean) {
        getRepo().addLast(new ThirdLevelPortRow(getContext(), thirdLevelPortBean, randomType()));
    }

    /**
     * Mirrors the year selector loop. Every row shares the same callback, and the last row alone
     * gets the false flag.
     */
    public void addSelectThirdLevelOrgRow(List<SelectThirdLevelOrgRowBean> selectYearRowBeen, Callback<SelectThirdLevelOrgRowBean> callback) {
        if (selectYearRowBeen != null) {
            for (int i = 0; i < selectYearRowBeen.size(); i++) {
                SelectThirdLevelOrgRowBean selectYearRowBean = selectYearRowBeen.get(i);
                if (i == selectYearRowBeen.size() - 1) {
                    getRepo().addLast(new SelectThirdLevelOrgRow(getContext(), selectYearRowBean, false, randomType(), callback));
                } else {
                    getRepo().addLast(new SelectThirdLevelOrgRow(getContext(), selectYearRowBean, true, randomType(), callback));

                }
            }

        }
    }

    /**
     * One top-data row is added per item, all with the same type title and no dividers between
     * them.
     */
    public void addTopRow(List<ItemData> datas, String typeTitle) {
        if (datas != null) {
            for (ItemData data : datas) {
                getRepo().addLast(new TopDataRow(getContext(), data, randomType(), typeTitle));
            }
        }
    }

    /**
     * Every row receives the same bean and title and differs only in the index it is given. With
     * three item entries, rows are appended for indices 2, 1, 0, so the entry at index 2 is shown
     * first. Only the bean itself is checked for null.
     */
    public void addCalendarDataRow(BrokenLineBean brokenLineBean, String typeTitle) {
        if (brokenLineBean != null) {
            // rows are added from the last item to the first
            for (int i = brokenLineBean.getItemData().size() - 1; i >= 0; i--) {
                getRepo().addLast(new CalendarDataRow(getContext(), brokenLineBean, randomType(), typeTitle, i));
            }
        }
    }
    /**
     * The list is skipped when StringUtils.isEmpty reports it empty. Otherwise each history entry
     * becomes one row that shares the single callback.
     */
    public void addSearchHistoryRow(List<HistorySearchData> historySearchDatas, Callback<HistorySearchData> callback){
        if(!StringUtils.isEmpty(historySearchDatas)){
            for(HistorySearchData data:historySearchDatas){
                getRepo().addLast(new SearchHistoryRow(getContext(),data,callback,randomType()));
            }
        }
    }

    /**
     * Maps the fixed view type values used by this adapter to named constants.
     */
    private enum Type {
        UNKNOWN(0),
        DIVIDE(1);

        private final int value;

        Type(int value) {
            this.value = value;
        }

        /**
         * Linear search over all constants. Any value that matches none of them, such as 2003 or a
         * value from randomType(), resolves to UNKNOWN rather than failing.
         */
        public static Type from(int value) {
            for (Type type : Type.values()) {
                if (type.getValue() == value) {
                    return type;
                }
            }
            return UNKNOWN;
        }

        public int getValue() {
            return value;
        }
    }
}
