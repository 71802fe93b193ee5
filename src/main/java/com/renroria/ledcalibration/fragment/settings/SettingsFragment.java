/*
 * Root settings page listing two entries, clear cache and about, in a vertical RecyclerView.
 * Tapping the first opens a two-button BaseDialog; confirming it deletes the contents of the app's
 * cache directory through the AppCacheUtils singleton and then refreshes the list. The second
 * entry asks the host activity to show an AboutFragment.
 */
package com.renroria.ledcalibration.fragment.settings;

import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renroria.ledcalibration.R;
import com.renroria.ledcalibration.adapter.SettingAdapter;
import com.renroria.ledcalibration.dialog.BaseDialog;
import com.renroria.ledcalibration.utils.AppCacheUtils;

import java.util.Arrays;
import java.util.List;

public class SettingsFragment extends SBaseFragment {
    private SettingAdapter mAdapter;
    private RecyclerView mRecyclerView;

    @Override
    public void init() {
        AppCacheUtils cacheUtils = AppCacheUtils.getInstance(getContext());
        long cacheSize = cacheUtils.getCacheSize();


        mActivity.setTitle("Settings");
        mActivity.setBackHidden(false);

        // The list order fixes the click positions: index 0 is the clear-cache string and index 1
        // the about string.
        List<String> stringList = Arrays.asList(getContext().getString(R.string.st_clear_cache), getContext().getString(R.string.st_about));
        mAdapter = new SettingAdapter(R.layout.setting_item_layout, stringList);


        mRecyclerView = findViewById(R.id.recycler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);

        // Position 0 opens the clear-cache confirmation, positions 1 and 2 both open
        // AboutFragment, and any other position does nothing.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            switch (position) {
                case 0: {
                    showClearDialog();
                    break;
                }
                case 1:
                case 2: {
                    mActivity.showFragment(new AboutFragment());
                    break;
                }
            }
        });
    }

    /**
     * Cancel only logs. Confirm runs after the dialog has been dismissed, clears the cache
     * directory on the calling thread, then calls notifyDataSetChanged so the adapter rebinds its
     * rows.
     */
    private void showClearDialog() {
        BaseDialog.Builder.Builder(getContext())
                .setTitle(getContext().getString(R.string.st_clear_cache))
                .setMessage(getContext().getString(R.string.dl_clear_cache_msg))
                .setCancelTitle(getContext().getString(R.string.dl_cancel))
                .setConfirmTitle(getContext().getString(R.string.dl_clear))
                .setCallback(new BaseDialog.OnActionCallback() {
                    @Override
                    public void onCancel() {
                        Log.e("alert", "****on cancel");
                    }

                    @Override
                    public void onConfirm() {
                        Log.e("alert", "****on confirm");
                        AppCacheUtils cacheUtils = AppCacheUtils.getInstance(getContext());
                        cacheUtils.clearCache();
                        mAdapter.notifyDataSetChanged();
                    }
                })
                .show();
    }

    @Override
    int getLayoutId() {
        return R.layout.fragment_settings;
    }
}
