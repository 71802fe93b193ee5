package com.renroria.ledcalibration.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renroria.ledcalibration.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings rows; each title goes into the row's tv_title.
 */
public class SettingAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * data must not be null. Because it is copied, later changes to the caller's list do not reach
     * the adapter.
     */
    public SettingAdapter(int layoutResId, List<String> data) {
        // BaseQuickAdapter takes a mutable list; Arrays.asList from the caller is fixed-size.
        super(layoutResId, new ArrayList<>(data));
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, String item) {
        // The row layout passed to the constructor must hold a TextView with id tv_title.
        holder.setText(R.id.tv_title, item);
    }
}
