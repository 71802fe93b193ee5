/*
 * Shows a device list beneath one fixed header view. Adapter position 0 is the header, and
 * position p ≥ 1 shows deviceList item p − 1, so getItemCount is the list size plus one.
 * getItemViewType chooses the type. onCreateViewHolder wraps the supplied header or inflates a
 * device row. onBindViewHolder fills each row with the device number and IP and forwards taps as a
 * list index plus its item.
 */
package com.renroria.ledcalibration.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renroria.ledcalibration.R;
import com.renroria.ledcalibration.bean.DeviceData;

import java.util.List;

public class WifiListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The header type is −1, which keeps it apart from the row type 0 that getItemViewType returns
     * for every other position.
     */
    private final int VIEW_TYPE_HEADER = -1;
    private final int VIEW_TYPE_ITEM = 0;
    private List<DeviceData> deviceList;
    private OnItemClickListener listener;
    private View header;

    public WifiListAdapter(List<DeviceData> deviceList, View header) {
        this.deviceList = deviceList;
        this.header = header;
    }

    public void setData(List<DeviceData> deviceList) {
        // A null list is ignored, so the adapter keeps showing the previous list.
        if (deviceList == null) return;
        this.deviceList = deviceList;
        // Refreshes every position, the header included, since no per-item change set is computed.
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(int pos, DeviceData item);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView deviceName;
        public TextView deviceIp;

        public MyViewHolder(View view) {
            super(view);
            deviceName = view.findViewById(R.id.wifi_name);
            deviceIp = view.findViewById(R.id.wifi_signal);
        }
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_HEADER) {
            // The header holder reuses the view passed to the constructor instead of inflating a
            // new one.
            return new HeaderViewHolder(header);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.connect_device_item, parent, false);
            return new MyViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The header has nothing to bind, so only device rows are filled.
        if (getItemViewType(position) != VIEW_TYPE_HEADER) {
            MyViewHolder holder = (MyViewHolder) viewHolder;
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the tap happens, so a row that has moved since
                    // binding still reports its current index. One is subtracted to skip the
                    // header, e.g. adapter position 3 → list index 2.
                    listener.onItemClick(holder.getAdapterPosition() - 1, deviceList.get(holder.getAdapterPosition() - 1));
                }
            });
            holder.deviceName.setText(String.valueOf(deviceList.get(position - 1).getDevNum()));
            holder.deviceIp.setText(deviceList.get(position - 1).getIp());
            // The tag stores the list index, not the adapter position, which is one higher.
            holder.itemView.setTag(position - 1);
        }
    }

    @Override
    public int getItemCount() {
        // An empty list still gives a count of 1, so the header alone is shown.
        return deviceList.size() + 1;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return VIEW_TYPE_HEADER;
        }
        return VIEW_TYPE_ITEM;
    }
}
