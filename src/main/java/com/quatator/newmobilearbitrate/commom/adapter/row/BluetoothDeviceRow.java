/*
 * Displays one Bluetooth entry as a list row showing its name and MAC address. onCreateView
 * inflates the item layout, looks up both text views once into a ViewHolder and stores that holder
 * as the view's tag. getView reads the tag back and writes the current data into it, so it expects
 * a view built by onCreateView.
 */
package com.quatator.newmobilearbitrate.commom.adapter.row;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.almevik.androidsupport.bluetooth.Bluetooth;
import cn.almevik.uilib.recycleadapter.row.RecyclerRow;

import com.quatator.newmobilearbitrate.R;

public class BluetoothDeviceRow extends RecyclerRow<Bluetooth> {


    public BluetoothDeviceRow(Context ctx, Bluetooth data, int id) {
        super(ctx, data, id);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast assumes convertView carries the ViewHolder tag set in onCreateView; a view from
        // anywhere else fails here.
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        Bluetooth data = getData();
        viewHolder.tvBluetoothDeviceName.setText(data.getBluetoothName());
        viewHolder.tvBluetoothDeviceMac.setText(data.getBluetoothMac());
        return convertView;
    }

    @Override
    public View onCreateView() {
        View view = getInflater().inflate(R.layout.item_bluetooth_device, null);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.root = view;
        viewHolder.tvBluetoothDeviceName = (TextView) viewHolder.getView(view, R.id.tv_bluetooth_device_name);
        viewHolder.tvBluetoothDeviceMac = (TextView) viewHolder.getView(view, R.id.tv_bluetooth_device_mac);
        view.setTag(viewHolder);
        return view;
    }

    private class ViewHolder extends GetViewViewHolder {

        TextView tvBluetoothDeviceMac;
        TextView tvBluetoothDeviceName;

        public ViewHolder(View root) {
            super(root);
        }
    }
}
