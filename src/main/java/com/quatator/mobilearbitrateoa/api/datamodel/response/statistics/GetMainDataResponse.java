/*
 * Response model for yearly or monthly statistics. Its body, MainData, holds a total, a
 * current-day item, a week item and a list of per-month or per-day items. MainData implements
 * Parcelable so it can be passed between Android components. writeToParcel and the Parcel
 * constructor must handle the fields in the same order.
 */
package com.quatator.mobilearbitrateoa.api.datamodel.response.statistics;

import android.os.Parcel;
import android.os.Parcelable;

import com.quatator.mobilearbitrateoa.api.datamodel.response.base.ArbitrateResponseData;
import com.quatator.mobilearbitrateoa.function.statistics.main.bean.ItemData;
import com.quatator.mobilearbitrateoa.function.statistics.main.bean.Week;

import java.util.ArrayList;

/**
 * 统计数据：总计、当日、周、每月（或每日）列表
 */
public class GetMainDataResponse extends ArbitrateResponseData<GetMainDataResponse.MainData> {

    public static class MainData implements Parcelable {
        private ItemData year;//总计
        private ItemData data;//当日数据
        private Week week;//周数据
        private ArrayList<ItemData> statisticsList = new ArrayList<>();//每月或每日数据

        public MainData() {
        }

        /**
         * Fields are read back in the order writeToParcel wrote them: year, data, week, then the
         * list. Changing one side without the other shifts every later field.
         */
        protected MainData(Parcel in) {
            year = in.readParcelable(ItemData.class.getClassLoader());
            data = in.readParcelable(ItemData.class.getClassLoader());
            week = in.readParcelable(Week.class.getClassLoader());
            statisticsList = in.createTypedArrayList(ItemData.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(year, flags);
            dest.writeParcelable(data, flags);
            dest.writeParcelable(week, flags);
            // A null list is written as a marker, and createTypedArrayList then returns null,
            // which replaces the empty list set by the field initializer.
            dest.writeTypedList(statisticsList);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android finds this static CREATOR field by name to rebuild MainData from a Parcel.
         */
        public static final Creator<MainData> CREATOR = new Creator<MainData>() {
            @Override
            public MainData createFromParcel(Parcel in) {
                return new MainData(in);
            }

            @Override
            public MainData[] newArray(int size) {
                return new MainData[size];
            }
        };

        public ItemData getYear() {
            return year;
        }

        public void setYear(ItemData year) {
            this.year = year;
        }

        public ItemData getData() {
            return data;
        }

        public void setData(ItemData data) {
            this.data = data;
        }

        public Week getWeek() {
            return week;
        }

        public void setWeek(Week week) {
            this.week = week;
        }

        public ArrayList<ItemData> getStatisticsList() {
            return statisticsList;
        }

        public void setStatisticsList(ArrayList<ItemData> statisticsList) {
            this.statisticsList = statisticsList;
        }
    }
}
