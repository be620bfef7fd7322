/*
 * Builds the detail row for one party in a confirmation case: name, ID number and address, an
 * optional phone line, an optional trustee line, and a horizontal strip of the party's file
 * images. onCreateView does the binding once. It fills the text, chooses the labels, routes both
 * tap paths to seePhotoDetail and creates the inner Adapter; getView performs no binding. refresh
 * copies the current data's files into that Adapter. It only takes effect once onCreateView has
 * assigned the adapter.
 */
package com.quatator.newmobilearbitrate.commom.adapter.row;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.almevik.javasupport.utils.Callback;
import cn.almevik.javasupport.utils.FileUtils;
import cn.almevik.javasupport.utils.StringUtils;
import cn.almevik.uilib.recycleadapter.BaseRecyclerAdapter;
import cn.almevik.uilib.recycleadapter.row.RecyclerRow;

import com.bumptech.glide.Glide;
import com.quatator.newmobilearbitrate.R;
import com.quatator.newmobilearbitrate.api.datamodel.response.confirm.ConfirmCasePeopleDetailResponse;
import com.quatator.newmobilearbitrate.imageloader.loader.ImageLoader;

public class ConfirmCasePeopleDetailRow extends RecyclerRow<ConfirmCasePeopleDetailResponse.CasePeopleDetail> {
    /**
     * Photo-strip adapter, created in onCreateView; refresh is a no-op while it is still null.
     */
    private Adapter adapter;
    /**
     * Called with an index when the more icon or a thumbnail is tapped; a null callback makes taps
     * silent.
     */
    private Callback<Integer> seePhotoDetail;

    public ConfirmCasePeopleDetailRow(Context ctx,
                                      ConfirmCasePeopleDetailResponse.CasePeopleDetail data, Callback seePhotoDetail,
                                      int id) {
        super(ctx, data, id);
        this.seePhotoDetail = seePhotoDetail;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        return null;
    }

    /**
     * Fetches getData() afresh on each call, so calling this after the row's data changes swaps in
     * the new file list and notifies the strip to redraw.
     */
    public void refresh() {
        if (adapter != null) {
            ConfirmCasePeopleDetailResponse.CasePeopleDetail data = getData();
            adapter.setDatas(data.getFiles());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView() {
        View root = getInflater().inflate(R.layout.row_case_people_detail_layout, null);
        ViewHolder viewHolder = new ViewHolder(root);
        viewHolder.rvCasePeopleDetailPhoto =
                (RecyclerView) viewHolder.getView(root, R.id.rv_case_people_detail_photo);
        viewHolder.llTrusteeRoot = (LinearLayout) viewHolder.getView(root, R.id.ll_trustee_root);
        viewHolder.tvTrusteeName = (TextView) viewHolder.getView(root, R.id.tv_trustee_name);
        viewHolder.vTrusteeLine = viewHolder.getView(root, R.id.v_trustee_line);
        viewHolder.tvNameHint = (TextView) viewHolder.getView(root, R.id.tv_name_hint);
        viewHolder.tvName = (TextView) viewHolder.getView(root, R.id.tv_name);
        viewHolder.tvIdNumberHint = (TextView) viewHolder.getView(root, R.id.tv_idnumber_hint);
        viewHolder.tvIdNumber = (TextView) viewHolder.getView(root, R.id.tv_idnumber);
        viewHolder.tvAddressHint = (TextView) viewHolder.getView(root, R.id.tv_address_hint);
        viewHolder.tvAddress = (TextView) viewHolder.getView(root, R.id.tv_address);
        viewHolder.vTelLine = viewHolder.getView(root, R.id.v_tel_line);
        viewHolder.llTelRoot = (LinearLayout) viewHolder.getView(root, R.id.ll_tel_root);
        viewHolder.tvTelHint = (TextView) viewHolder.getView(root, R.id.tv_tel_hint);
        viewHolder.tvTel = (TextView) viewHolder.getView(root, R.id.tv_tel);
        viewHolder.ivMore = (ImageView) viewHolder.getView(root, R.id.iv_more);

        root.setTag(viewHolder);

        // Phone and trustee sections are hidden up front and only revealed below when their values
        // exist, so a row without either shows just name, ID number and address.
        viewHolder.llTrusteeRoot.setVisibility(View.GONE);
        viewHolder.vTrusteeLine.setVisibility(View.GONE);
        viewHolder.llTelRoot.setVisibility(View.GONE);
        viewHolder.vTelLine.setVisibility(View.GONE);

        ConfirmCasePeopleDetailResponse.CasePeopleDetail data = getData();
        viewHolder.tvName.setText(data.getName());
        viewHolder.tvAddress.setText(data.getAddress());
        viewHolder.tvIdNumber.setText(data.getIdNum());
        // Example: a phone that strictNullOrEmpty treats as empty leaves the phone line and row
        // GONE, and tvTel is not written.
        if (!StringUtils.strictNullOrEmpty(data.getPhone())) {
            viewHolder.vTelLine.setVisibility(View.VISIBLE);
            viewHolder.llTelRoot.setVisibility(View.VISIBLE);
            viewHolder.tvTel.setText(data.getPhone());
        }

        // When a trustee name is present, all four hints switch to trustee-prefixed labels and the
        // trustee row with its divider becomes visible. Otherwise the plain labels apply. Every
        // label is set in both branches, so none keeps its layout default.
        if (!StringUtils.strictNullOrEmpty(data.getTrusteeName())) {
            viewHolder.tvTelHint.setText("委托代理人手机号");
            viewHolder.tvNameHint.setText("委托代理人姓名");
            viewHolder.tvIdNumberHint.setText("委托代理人身份证号");
            viewHolder.tvAddressHint.setText("委托代理人地址");

            viewHolder.llTrusteeRoot.setVisibility(View.VISIBLE);
            viewHolder.vTrusteeLine.setVisibility(View.VISIBLE);
            viewHolder.tvTrusteeName.setText(data.getTrusteeName());
        } else {
            viewHolder.tvTelHint.setText("手机号");
            viewHolder.tvNameHint.setText("姓名");
            viewHolder.tvIdNumberHint.setText("身份证号");
            viewHolder.tvAddressHint.setText("地址");
        }

        // The more icon always requests index 0, unlike a thumbnail tap, which passes its own
        // position.
        viewHolder.ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (seePhotoDetail != null) {
                    seePhotoDetail.execute(0);
                }
            }
        });

        viewHolder.rvCasePeopleDetailPhoto.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL, false));

        // The adapter is assigned to the field before refresh runs at the end, so refresh's null
        // check passes and the files appear on creation.
        adapter = new Adapter(getContext());

        // Declares that content changes do not change the RecyclerView's own size, sparing a
        // relayout of the strip on updates.
        viewHolder.rvCasePeopleDetailPhoto.setHasFixedSize(true);
        viewHolder.rvCasePeopleDetailPhoto.setAdapter(adapter);

        adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (seePhotoDetail != null) {
                    seePhotoDetail.execute(position);
                }
            }
        });

        refresh();

        return root;
    }

    class ViewHolder extends GetViewViewHolder {
        RecyclerView rvCasePeopleDetailPhoto;
        LinearLayout llTrusteeRoot;
        TextView tvTrusteeName;
        View vTrusteeLine;
        TextView tvNameHint;
        TextView tvName;
        TextView tvIdNumberHint;
        TextView tvIdNumber;
        TextView tvAddressHint;
        TextView tvAddress;
        View vTelLine;
        LinearLayout llTelRoot;
        TextView tvTelHint;
        TextView tvTel;
        ImageView ivMore;

        public ViewHolder(View root) {
            super(root);
        }
    }

    /**
     * Binds each file item to a thumbnail image view inflated from the photo layout.
     */
    private class Adapter extends BaseRecyclerAdapter<ConfirmCasePeopleDetailResponse.CasePeopleFile> {

        public Adapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ImageView ivCasePeoplePhoto = (ImageView) view.findViewById(R.id.iv_case_people_photo);
            ConfirmCasePeopleDetailResponse.CasePeopleFile item =
                    (ConfirmCasePeopleDetailResponse.CasePeopleFile) getItem(position);

            FileUtils.deleteDir(Glide.getPhotoCacheDir(getContext()).getAbsolutePath());

            // Each bind requests the item's URL through the app's ImageLoader, with scale 2, into
            // the thumbnail.
            ImageLoader.with(getContext())
                    .url(item.getUrl())
                    .scale(2)
                    .into(ivCasePeoplePhoto);

            return null;
        }

        @Override
        public View onCreateView(ViewGroup parent, int viewType) {
            // Inflates against the parent for layout params but does not attach, since
            // RecyclerView attaches item views itself.
            return getInflater().inflate(R.layout.row_case_people_detail_photo_layout, parent, false);
        }
    }
}
