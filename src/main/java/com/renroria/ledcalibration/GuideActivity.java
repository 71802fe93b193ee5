/*
 * Shows a guide pager on the first launch only, then moves on to ConnectApActivity. The decision
 * rests on the "isFirstLaunch" flag in the private "MyPrefs" preferences, which reads as true
 * while unset. Clicking an item in the adapter calls enterHomepage, which stores false. After
 * that, launches finish this activity at once without inflating the guide layout.
 */
package com.renroria.ledcalibration;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.renroria.ledcalibration.adapter.GuideAdapter;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends AppCompatActivity {

    private List<View> viewList = new ArrayList<>();

    private ViewPager2 mViewPager;
    private GuideAdapter mAdapter;

    /**
     * requestWindowFeature has to run before any content is set, which is why onCreate calls this
     * method before setContentView.
     */
    private void setLayoutFullScreen() {
        // 隐藏不需要的UI组件
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 当API等级 大于等于 21(安卓 5.0)时
            View decorView = getWindow().getDecorView();
            // 隐藏导航栏
            int option = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    // 布局延伸到状态栏下
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    // 状态栏使用浅色模式
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            // These flags hide the navigation bar, let the layout extend under the status bar, and
            // request the light status-bar style.
            decorView.setSystemUiVisibility(option);
            // 设置状态栏颜色透明
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setLayoutFullScreen();

        boolean isFirstLaunch = checkFirstLaunch();
        Log.e("xyd", "is first launch:" + isFirstLaunch);
        // Returning users get no guide: this activity finishes right away, so it does not stay in
        // the back stack under ConnectApActivity.
        if (!isFirstLaunch) {
            startActivity(new Intent(GuideActivity.this, ConnectApActivity.class));
            finish();
            return;
        }

        setContentView(R.layout.activity_guide);

        mViewPager = findViewById(R.id.viewPager);
        mAdapter = new GuideAdapter(this);
        mAdapter.setOnItemClickListener((view)->{ enterHomepage(); });
        mViewPager.setAdapter(mAdapter);

    }

    private void enterHomepage() {
        // commit() writes synchronously, so the checkFirstLaunch call logged below already reads
        // false.
        getSharedPreferences("MyPrefs", MODE_PRIVATE)
                .edit()
                .putBoolean("isFirstLaunch", false)
                .commit();

        finish();

        Log.e("xyd", "is first launch444:" + checkFirstLaunch());

        startActivity(new Intent(GuideActivity.this, ConnectApActivity.class));
        finish();
    }

    private void initPageData() {
        View view0 = getLayoutInflater().inflate(R.layout.layout_guide_item, null, false);
        View view1 = getLayoutInflater().inflate(R.layout.layout_guide_item, null, false);
        View view2 = getLayoutInflater().inflate(R.layout.layout_guide_item, null, false);

        viewList.add(view0);
        viewList.add(view1);
        viewList.add(view2);
    }

    private boolean checkFirstLaunch() {
        SharedPreferences sharedPreferences = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        // The default of true means a fresh install, or cleared preferences, counts as a first
        // launch.
        return sharedPreferences.getBoolean("isFirstLaunch", true);
    }
}
