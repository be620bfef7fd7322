/*
 * Builds the detail row for one party in a car-loan case: name, ID number and address, an optional
 * phone line, an optional trustee line, and a horizontal strip of the party's file images. Nearly
 * all the work happens once in onCreateView. It binds the text, picks the field labels, wires both
 * tap paths to the seePhotoDetail callback and creates the inner Adapter; getView does no binding.
 * refresh pushes the current data's files into that Adapter. It only has an effect after
 * onCreateView, because before then the adapter is null.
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
import com.quatator.newmobilearbitrate.api.datamodel.response.carloan.CarLoanCasePeopleDetailResponse;
import com.quatator.newmobilearbitrate.imageloader.loader.ImageLoader;

public class CarLoanCasePeopleDetailRow extends RecyclerRow<CarLoanCasePeopleDetailResponse.CasePeopleDetail> {
    /**
     * Photo-strip adapter; null until onCreateView runs, which is why refresh checks it.
     */
    private Adapter adapter;
    /**
     * Receives an index when the more icon or a thumbnail is tapped; if it is null, taps do
     * nothing.
     */
    private Callback<Integer> seePhotoDetail;

    public CarLoanCasePeopleDetailRow(Context ctx,
                                      CarLoanCasePeopleDetailResponse.CasePeopleDetail data, Callback seePhotoDetail,
                                      int id) {
        super(ctx, data, id);
        this.seePhotoDetail = seePhotoDetail;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        return null;
    }

    /**
     * Re-reads getData() on each call, so after the row's data changes, calling this replaces the
     * adapter's list with the new files and redraws the strip.
     */
    public void refresh() {
        if (adapter != null) {
            CarLoanCasePeopleDetailResponse.CasePeopleDetail data = getData();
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

        // The phone and trustee sections start hidden and are switched on below only when their
        // values are present, so a party without a phone or trustee shows neither section.
        viewHolder.llTrusteeRoot.setVisibility(View.GONE);
        viewHolder.vTrusteeLine.setVisibility(View.GONE);
        viewHolder.llTelRoot.setVisibility(View.GONE);
        viewHolder.vTelLine.setVisibility(View.GONE);

        CarLoanCasePeopleDetailResponse.CasePeopleDetail data = getData();
        viewHolder.tvName.setText(data.getName());
        viewHolder.tvAddress.setText(data.getAddress());
        viewHolder.tvIdNumber.setText(data.getIdNum());
        // Example: with a phone that strictNullOrEmpty reports as empty, the line and the row stay
        // GONE and tvTel is never set.
        if (!StringUtils.strictNullOrEmpty(data.getPhone())) {
            viewHolder.vTelLine.setVisibility(View.VISIBLE);
            viewHolder.llTelRoot.setVisibility(View.VISIBLE);
            viewHolder.tvTel.setText(data.getPhone());
        }

        // A present trustee name switches all four field labels to trustee-prefixed wording and
        // reveals the trustee row; otherwise the plain labels are used. Both branches set every
        // label, so the hints never rely on the layout's defaults.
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

        // The more icon always passes 0, whereas a thumbnail tap below passes its own position.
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

        // A new Adapter is made on each onCreateView and stored in the field before refresh is
        // called, so the guard in refresh passes and the strip is filled immediately.
        adapter = new Adapter(getContext());

        // Tells RecyclerView that content changes do not alter its own size, so updates to the
        // list need not relayout the strip itself.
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
    private class Adapter extends BaseRecyclerAdapter<CarLoanCasePeopleDetailResponse.CasePeopleFile> {

        public Adapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ImageView ivCasePeoplePhoto = (ImageView) view.findViewById(R.id.iv_case_people_photo);
            CarLoanCasePeopleDetailResponse.CasePeopleFile item =
                    (CarLoanCasePeopleDetailResponse.CasePeopleFile) getItem(position);

            FileUtils.deleteDir(Glide.getPhotoCacheDir(getContext()).getAbsolutePath());

            // Each bind starts a load of the item's URL into the thumbnail through the app's
            // ImageLoader, with scale 2.
            ImageLoader.with(getContext())
                    .url(item.getUrl())
                    .scale(2)
                    .into(ivCasePeoplePhoto);

            return null;
        }

        @Override
        public View onCreateView(ViewGroup parent, int viewType) {
            // Passing parent with false applies the parent's layout params without attaching the
            // view, which leaves attachment to RecyclerView.
            return getInflater().inflate(R.layout.row_case_people_detail_photo_layout, parent, false);
        }
    }
}
