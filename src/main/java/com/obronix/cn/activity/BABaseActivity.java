/*
 * Runs the layout and the three setup hooks in a fixed order during onCreate. It also owns one
 * progress dialog, created lazily, that subclasses show and hide around requests.
 */
package com.obronix.cn.activity;

import android.app.ProgressDialog;
import android.os.Bundle;

/**
 * Base of the app's activities: sets getContentLayout as the content view, then runs initGui,
 * initData and initAction in that order, and shows one shared progress dialog while a request
 * runs.
 */
public abstract class BABaseActivity extends BaseFragmentActivity {

    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the hooks run, so they and their callbacks can use activity as a Context.
        activity = this;
        setContentView(getContentLayout());
        // initGui runs first so that initData can use the views it finds.
        initGui();
        initData();
        initAction();
    }

    protected abstract int getContentLayout();

    protected abstract void initGui();

    protected abstract void initData();

    protected abstract void initAction();

    public void showProgressDialog() {
        // Skipped once the activity is finishing, so a late request callback does not show a
        // dialog on a closing window.
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("加载中...");
        }
        progressDialog.show();
    }

    public void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so that the dialog does not outlive its window.
        hideProgressDialog();
        super.onDestroy();
    }
}
