package com.quatator.mobilearbitrateoa.function.statistics.portstatistics.row;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.almevik.uilib.recycleadapter.row.RecyclerRow;

import com.quatator.mobilearbitrateoa.R;
import com.quatator.mobilearbitrateoa.function.statistics.portstatistics.bean.ThirdLevelPortBean;

/**
 * Holds a ThirdLevelPortBean for a list row whose layout has a second-level block and a
 * third-level block. Each block has a name, a level, three title/number pairs and a total.
 * onCreateView inflates row_third_level_port, collects every TextView into a ViewHolder and stores
 * it as the view's tag. getView reads that holder back and returns the view.
 */
public class ThirdLevelPortRow extends RecyclerRow<ThirdLevelPortBean> {

    public ThirdLevelPortRow(Context context, ThirdLevelPortBean data, int type) {
        super(context, data, type);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // This assumes the view was produced by onCreateView, which set the ViewHolder tag.
        ViewHolder vh = (ViewHolder) view.getTag();
        ThirdLevelPortBean data = getData();

        return view;
    }

    @Override
    public View onCreateView() {
        // A null parent is passed to inflate, so any layout params on the root of
        // row_third_level_port are not applied from a parent.
        View view = getInflater().inflate(R.layout.row_third_level_port, null);
        ViewHolder vh = new ViewHolder(view);
        vh.root = view;
        //二级组织
        vh.tvSecondOrgName = vh.getView(view, R.id.tv_second_org_name);
        vh.tvSecondOrgLevel = vh.getView(view, R.id.tv_second_org_level);
        vh.tvSecondTitle1 = vh.getView(view, R.id.tv_second_title1);
        vh.tvSecondTitle2 = vh.getView(view, R.id.tv_second_title2);
        vh.tvSecondTitle3 = vh.getView(view, R.id.tv_second_title3);
        vh.tvSecondNum1 = vh.getView(view, R.id.tv_second_num1);
        vh.tvSecondNum2 = vh.getView(view, R.id.tv_second_num2);
        vh.tvSecondNum3 = vh.getView(view, R.id.tv_second_num3);
        vh.tvSecondTotalNum = vh.getView(view, R.id.tv_second_total_num);

        // The third-level block uses the same set of IDs as the second-level block above, with the
        // third prefix: name, level, three titles, three numbers and a total.
        vh.tvThirdOrgName = vh.getView(view, R.id.tv_third_org_name);
        vh.tvThirdOrgLevel = vh.getView(view, R.id.tv_third_org_level);
        vh.tvThirdTitle1 = vh.getView(view, R.id.tv_third_title1);
        vh.tvThirdTitle2 = vh.getView(view, R.id.tv_third_title2);
        vh.tvThirdTitle3 = vh.getView(view, R.id.tv_third_title3);
        vh.tvThirdNum1 = vh.getView(view, R.id.tv_third_num1);
        vh.tvThirdNum2 = vh.getView(view, R.id.tv_third_num2);
        vh.tvThirdNum3 = vh.getView(view, R.id.tv_third_num3);
        vh.tvThirdTotalNum = vh.getView(view, R.id.tv_third_total_num);

        view.setTag(vh);
        return view;
    }

    /**
     * There are eighteen TextView references, nine for each organization level, matching the two
     * SecondLevelPortBean fields of ThirdLevelPortBean.
     */
    private class ViewHolder extends GetViewViewHolder {
        private TextView tvSecondOrgName;
        private TextView tvSecondOrgLevel;
        private TextView tvSecondTitle1;
        private TextView tvSecondTitle2;
        private TextView tvSecondTitle3;
        private TextView tvSecondNum1;
        private TextView tvSecondNum2;
        private TextView tvSecondNum3;
        private TextView tvSecondTotalNum;

        private TextView tvThirdOrgName;
        private TextView tvThirdOrgLevel;
        private TextView tvThirdTitle1;
        private TextView tvThirdTitle2;
        private TextView tvThirdTitle3;
        private TextView tvThirdNum1;
        private TextView tvThirdNum2;
        private TextView tvThirdNum3;
        private TextView tvThirdTotalNum;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
