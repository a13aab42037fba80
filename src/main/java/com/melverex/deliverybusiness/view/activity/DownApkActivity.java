/*
 * Downloads and installs an app package from the "url" intent extra once the user grants a
 * permission. initView hides the title bar, reads the url and starts the permission request, while
 * initData does nothing. The installing flag keeps later grants from starting a second install.
 */
package com.melverex.deliverybusiness.view.activity;

import android.Manifest;

import com.melverex.deliverybusiness.R;
import com.melverex.deliverybusiness.model.utils.DownloadUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

public class DownApkActivity extends BaseActivity {


    String url;
    /**
     * Set by the first grant and never cleared.
     */
    private boolean installing;

    @Override
    public void initView() {
        hideTitleBar();
        url = getIntent().getStringExtra("url");
        requestPermissions();
    }

    @Override
    public void initData() {

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_down_apk;
    }

    private void requestPermissions() {
        RxPermissions rxPermissions = new RxPermissions(this);
        // requestEach emits a separate result for each listed permission; the download starts
        // with the first grant only.
        rxPermissions.requestEach(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(permission -> {
                    // The lambda runs once per listed permission. A denial that may still be asked
                    // again leaves the screen open with nothing started, and a permanent denial
                    // closes it.
                    if (permission.granted) {
                        if (!installing) {
                            installing = true;
                            DownloadUtil.get().installApk(this,url);
                        }
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        // Denied without "never ask again"
                    } else {
                        // Denied with "never ask again"
                       finish();

                    }
                });
    }
}
