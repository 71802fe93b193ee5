/*
 * Hosts the settings pages in one container behind a title bar. SettingsFragment is the root page
 * and is placed without a back-stack entry; pages passed to showFragment are pushed onto the back
 * stack as "main". The back icon pops a pushed page, or finishes the activity when the root is
 * showing. The root reference is saved and restored through the fragment manager so those identity
 * checks still hold after recreation.
 */
package com.renroria.ledcalibration;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.renroria.ledcalibration.databinding.ActivitySettingsBinding;
import com.renroria.ledcalibration.fragment.settings.SettingsFragment;

import java.util.List;

public class SettingsActivity extends AppCompatActivity {

    private FragmentManager mFragmentManager;

    private SettingsFragment settingsFragment;

    private ActivitySettingsBinding binding;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySettingsBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);
        // initEvent only registers a click listener, so mFragmentManager being assigned after it
        // is fine: the manager is first read when the icon is clicked.
        initEvent();

        mFragmentManager = getSupportFragmentManager();
        // After a recreation the fragment manager has put back the pages and their back stack.
        if (savedInstanceState != null) {
            // The restored root is the same instance the manager brought back, so comparisons
            // against settingsFragment keep working; creating a new one here would add a second
            // copy of the root page.
            settingsFragment = (SettingsFragment) mFragmentManager.getFragment(savedInstanceState, "settings");
            return;
        }
        settingsFragment = new SettingsFragment();
        showFragment(settingsFragment);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the root fragment under the same "settings" key that onCreate reads back.
        mFragmentManager.putFragment(outState, "settings", settingsFragment);
    }


    public void setTitle(String title) {
        binding.tvTitle.setText(title);
    }

    public void setBackHidden(boolean isHidden){
        binding.ivBack.setVisibility(isHidden ? View.GONE : View.VISIBLE);
    }

    private void initEvent() {
        Log.e("yut", "********do event:" + binding.navigationBar.isClickable());
        binding.ivBack.setOnClickListener(v -> {
            Log.e("yut", "********do back");
            List<Fragment> allFragments = mFragmentManager.getFragments();
            // replace leaves one fragment in the container, so index 0 is taken as the page on
            // screen; the list must not be empty.
            Fragment showingFragment = allFragments.get(0);
            if (showingFragment != settingsFragment) {
                mFragmentManager.popBackStack();
            } else {
                finish();
            }
        });
    }

    /**
     * 显示碎片
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.main_content, fragment);
        // The root page is never added to the back stack, so popBackStack cannot remove it; only
        // pushed pages can be popped.
        if (fragment != settingsFragment){
            fragmentTransaction.addToBackStack("main");
            fragmentTransaction.show(fragment);
        }
        fragmentTransaction.commit();
    }
}
