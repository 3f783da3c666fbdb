/*
 * Keeps the Bluetooth devices found by a scan for a ListView, one row per MAC address, each
 * showing name, MAC and signal strength, with the connected row marked. addDevice and removeDevice
 * edit the backing list in place and do not notify the list view, so callers must call
 * notifyDataSetChanged after them. The connected row is tracked by position, not by device.
 */
package com.talnovan.jiankangbao.ui.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.clj.fastble.data.BleDevice;
import com.talnovan.jiankangbao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 扫描到的蓝牙设备列表：名称、MAC、信号强度，已连接的一行标出
 */
public class DeviceListAdapter extends BaseAdapter {

    private Context context;
    private List<BleDevice> devices = new ArrayList<>();
    /**
     * -1 means no row is marked connected.
     */
    private int selectedPosition = -1;

    public DeviceListAdapter(Context context) {
        this.context = context;
    }

    /**
     * 同一 MAC 的设备只占一行：已在列表中则原位替换，否则加到末尾
     */
    public void addDevice(BleDevice device) {
        int i = indexOf(device);
        if (i >= 0) {
            // Replacing keeps the row's place while refreshing name and RSSI from the newer scan
            // result.
            devices.set(i, device);
        } else {
            devices.add(device);
        }
    }

    /**
     * Does nothing when no device with that MAC is listed.
     */
    public void removeDevice(BleDevice device) {
        int i = indexOf(device);
        if (i >= 0) {
            devices.remove(i);
        }
    }

    private int indexOf(BleDevice device) {
        for (int i = 0; i < devices.size(); i++) {
            // Matches on MAC only, and calls getMac() on both sides, so every device needs a
            // non-null MAC.
            if (devices.get(i).getMac().equals(device.getMac())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the live list, not a copy; changes made through it show up in the adapter.
     */
    public List<BleDevice> getDevices() {
        return devices;
    }

    /**
     * A position, so it marks whichever device sits at that index. After an earlier row is
     * removed, the same index points at the next device.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public BleDevice getItem(int position) {
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so they are not stable across adds and removes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates and caches the holder only for new rows; recycled rows reuse the holder stored
        // in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_device, parent, false);
            holder = new ViewHolder();
            holder.tvName = convertView.findViewById(R.id.item_device_tv_name);
            holder.tvMac = convertView.findViewById(R.id.item_device_tv_mac);
            holder.tvRssi = convertView.findViewById(R.id.item_device_tv_rssi);
            holder.tvState = convertView.findViewById(R.id.item_device_tv_state);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BleDevice device = devices.get(position);
        holder.tvName.setText(device.getName());
        holder.tvMac.setText(device.getMac());
        // Example: an RSSI of -60 shows as "-60dBm".
        holder.tvRssi.setText(device.getRssi() + "dBm");
        // Set for every row, including to empty, so a recycled row doesn't keep an old "connected"
        // label.
        holder.tvState.setText(position == selectedPosition ? "已连接" : "");
        return convertView;
    }

    static class ViewHolder {
        TextView tvName;
        TextView tvMac;
        TextView tvRssi;
        TextView tvState;
    }
}
