/*
 * Settings page that titles the host activity "About", calls setBackHidden(false), and fills in
 * the app name from the package manager's label for this app's own package, plus fixed version
 * texts.
 */
package com.renroria.ledcalibration.fragment.settings;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.renroria.ledcalibration.R;

public class AboutFragment extends SBaseFragment {

    @Override
    public void init() {
        mActivity.setTitle("About");
        mActivity.setBackHidden(false);

        TextView textView = findViewById(R.id.tv_app_name);
        try {
            PackageManager packageManager = getActivity().getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(getContext().getPackageName(), 0);
            String appName = applicationInfo.loadLabel(packageManager).toString();
            textView.setText(appName);
            ((TextView) findViewById(R.id.tv_app_version)).setText("1.0.3");
            ((TextView) findViewById(R.id.tv_version)).setText("1.0.3");
        } catch (PackageManager.NameNotFoundException e) {
            // A NameNotFoundException is rethrown as an unchecked RuntimeException, so init ends
            // with an uncaught exception rather than a partly filled page.
            throw new RuntimeException(e);
        }

    }

    @Override
    int getLayoutId() {
        return R.layout.fragment_about;
    }
}
