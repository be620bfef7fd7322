package com.quatator.newmobilearbitrate.function.arbitrate.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.almevik.uilib.recycleadapter.BaseRecyclerAdapter;

import com.quatator.newmobilearbitrate.R;
import com.quatator.newmobilearbitrate.function.arbitrate.bean.OverCaseBean;

/**
 * 待上传的案件包列表：文件名和是否选中
 */
public class OverCaseAdapter extends BaseRecyclerAdapter<OverCaseBean> {

    public OverCaseAdapter(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(ViewGroup parent, int viewType) {
        return getInflater().inflate(R.layout.row_over_case_layout, parent, false);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tvFileName = (TextView) convertView.findViewById(R.id.tv_file_name);
        ImageView ivSelectFlag = (ImageView) convertView.findViewById(R.id.iv_select_flag);

        OverCaseBean item = getItem(position);
        tvFileName.setText(item.getName());
        ivSelectFlag.setImageResource(item.getIsSelect() ? R.drawable.icon_radio_button_select : R.drawable.icon_radio_button_no_select);
        return null;
    }
}
