/*
 * Displays the market name of one FindPhoneResponse market as a single text row. onCreateView
 * inflates the layout and tags the holder; getView reads that tag and writes the name.
 */
package com.quatator.newmobilearbitrate.commom.dialog.row;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.almevik.javasupport.utils.StringUtils;
import cn.almevik.uilib.recycleadapter.row.RecyclerRow;

import com.quatator.newmobilearbitrate.R;
import com.quatator.newmobilearbitrate.api.datamodel.response.FindPhoneResponse;

public class SelectMarketListRow extends RecyclerRow<FindPhoneResponse.Markets.Market> {
    public SelectMarketListRow(Context context, FindPhoneResponse.Markets.Market market, int position) {
        super(context, market, position);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        FindPhoneResponse.Markets.Market bean = getData();
        if (bean != null) {
            String marketName = bean.getMarketName();
            // A null bean, or a name that fails this check, leaves the text untouched, so a reused
            // view keeps the previous market's name.
            if (StringUtils.notStrictNullOrEmpty(marketName)) {
                viewHolder.tvMarketName.setText(marketName);
            }
        }
        return null;
    }

    @Override
    public View onCreateView() {
        // Inflated with a null parent, so the root layout params are not resolved against the
        // list.
        View view = getInflater().inflate(R.layout.row_select_market_list_layout, null);
        final ViewHolder holder = new ViewHolder(view);
        holder.tvMarketName = holder.getView(view, R.id.tv_market_name);
        view.setTag(holder);
        return view;
    }

    /**
     * Caches the one name view found at creation.
     */
    private class ViewHolder extends RecyclerRow.GetViewViewHolder {
        private TextView tvMarketName;

        public ViewHolder(View shelterView) {
            super(shelterView);
        }
    }
}
