/*
 * Shows one case party's details in a single row: name, ID number, address, an optional phone, an
 * optional trustee name, and a horizontal strip of photos. All binding happens once in
 * onCreateView, and getView is not used for it. onCreateView also creates the photo adapter that
 * refresh later reloads from the current data's file list. Taps on the more icon and on photos are
 * passed to the seePhotoDetail callback as a photo index.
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
import com.quatator.newmobilearbitrate.api.datamodel.response.affirm.AffirmCasePeopleDetailResponse.CasePeopleDetail;
import com.quatator.newmobilearbitrate.api.datamodel.response.affirm.AffirmCasePeopleDetailResponse.CasePeopleFile;
import com.quatator.newmobilearbitrate.imageloader.loader.ImageLoader;

public class AffirmCasePeopleDetailRow extends RecyclerRow<CasePeopleDetail> {

    /**
     * Photo strip adapter. It stays null until onCreateView runs, which is why refresh checks it
     * first.
     */
    private Adapter adapter;
    /**
     * Receives the index of the photo to open: 0 from the more icon, or the tapped position from
     * the strip. It may be null, and both click handlers check for that.
     */
    private Callback<Integer> seePhotoDetail;


    public AffirmCasePeopleDetailRow(Context context, CasePeopleDetail data, Callback seePhotoDetail, int viewType) {
        super(context, data, viewType);
        this.seePhotoDetail = seePhotoDetail;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        return null;
    }


    /**
     * Pushes getData().getFiles() into the photo strip and redraws it. Before onCreateView has
     * created the adapter it does nothing, so onCreateView calls it itself once the adapter
     * exists.
     */
    public void refresh() {
        if (adapter != null) {
            CasePeopleDetail data = getData();
            adapter.setDatas(data.getFiles());
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public View onCreateView() {
        View root = getInflater().inflate(R.layout.row_case_people_detail_layout, null);
        ViewHolder viewHolder = new ViewHolder(root);
        viewHolder.rvCasePeopleDetailPhoto = viewHolder.getView(root, R.id.rv_case_people_detail_photo);
        viewHolder.llTrusteeRoot = viewHolder.getView(root, R.id.ll_trustee_root);
        viewHolder.tvTrusteeName = viewHolder.getView(root, R.id.tv_trustee_name);
        viewHolder.vTrusteeLine = viewHolder.getView(root, R.id.v_trustee_line);

        viewHolder.tvNameHint = viewHolder.getView(root, R.id.tv_name_hint);
        viewHolder.tvName = viewHolder.getView(root, R.id.tv_name);

        viewHolder.tvIdNumberHint = viewHolder.getView(root, R.id.tv_idnumber_hint);
        viewHolder.tvIdNumber = viewHolder.getView(root, R.id.tv_idnumber);

        viewHolder.tvAddressHint = viewHolder.getView(root, R.id.tv_address_hint);
        viewHolder.tvAddress = viewHolder.getView(root, R.id.tv_address);

        viewHolder.vTelLine = viewHolder.getView(root, R.id.v_tel_line);
        viewHolder.llTelRoot = viewHolder.getView(root, R.id.ll_tel_root);
        viewHolder.tvTelHint = viewHolder.getView(root, R.id.tv_tel_hint);
        viewHolder.tvTel = viewHolder.getView(root, R.id.tv_tel);

        viewHolder.ivMore = viewHolder.getView(root, R.id.iv_more);


        root.setTag(viewHolder);

        //隐藏不必要的View
        viewHolder.llTrusteeRoot.setVisibility(View.GONE);
        // The trustee and phone rows start hidden. Each is shown below only when its field passes
        // the StringUtils.strictNullOrEmpty check; for example, an empty phone leaves both the
        // phone line and the phone row GONE.
        viewHolder.vTrusteeLine.setVisibility(View.GONE);
        viewHolder.llTelRoot.setVisibility(View.GONE);
        viewHolder.vTelLine.setVisibility(View.GONE);

        //数据绑定
        CasePeopleDetail data = getData();

        viewHolder.tvName.setText(data.getName());
        viewHolder.tvAddress.setText(data.getAddress());
        viewHolder.tvIdNumber.setText(data.getIdNum());
        if (!StringUtils.strictNullOrEmpty(data.getPhone())) {
            viewHolder.vTelLine.setVisibility(View.VISIBLE);
            viewHolder.llTelRoot.setVisibility(View.VISIBLE);
            viewHolder.tvTel.setText(data.getPhone());
        }

        // With a trustee name present, the four hint labels switch to the trustee wording, so the
        // name, ID, address and phone fields are labelled as the trustee's. The else branch sets
        // the plain labels.
        if (!StringUtils.strictNullOrEmpty(data.getTrusteeName())) {
            //有委托代理人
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


        // The more icon passes index 0 and does not depend on which photo is visible.
        viewHolder.ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (seePhotoDetail != null) {
                    seePhotoDetail.execute(0);
                }
            }
        });

        // Uses a horizontal, non-reversed layout so the photos scroll side by side.
        // setHasFixedSize lets RecyclerView skip measuring the strip again when its contents
        // change.
        viewHolder.rvCasePeopleDetailPhoto.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        adapter = new Adapter(getContext());
        viewHolder.rvCasePeopleDetailPhoto.setHasFixedSize(true);
        viewHolder.rvCasePeopleDetailPhoto.setAdapter(adapter);
        // The adapter's item position is passed through unchanged as the photo index.
        adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (seePhotoDetail != null) {
                    seePhotoDetail.execute(position);
                }
            }
        });

        // This must run after the adapter is assigned above; otherwise refresh would find it null
        // and leave the strip empty.
        refresh();


        return root;
    }


    /**
     * Each photo cell inflates its layout against the strip for layout params without attaching
     * it, then loads the file's URL into the cell's ImageView.
     */
    private class Adapter extends BaseRecyclerAdapter<CasePeopleFile> {

        public Adapter(Context context) {
            super(context);
        }

        @Override
        public View onCreateView(ViewGroup parent, int viewType) {
            return getInflater().inflate(R.layout.row_case_people_detail_photo_layout, parent, false);
        }

        @Override
        public View getView(int position, View child, ViewGroup parent) {
            ImageView ivCasePeoplePhoto = (ImageView) child.findViewById(R.id.iv_case_people_photo);
            CasePeopleFile item = getItem(position);

            FileUtils.deleteDir(Glide.getPhotoCacheDir(getContext()).getAbsolutePath());
            ImageLoader.with(getContext())
                    .url(item.getUrl())
                    .scale(2)
                    .into(ivCasePeoplePhoto);

            return null;
        }
    }

    /**
     * Every field is looked up once in onCreateView. The holder is kept as the root view's tag.
     */
    class ViewHolder extends GetViewViewHolder {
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

        RecyclerView rvCasePeopleDetailPhoto;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

}
