/*
 * Template for the app's fragments. onCreateView stores the host activity, inflates the layout id
 * from getMianLayout, then calls initView, initData and initAction in that fixed order. Subclasses
 * can therefore look up views in initView and use them in initData. It also owns one lazily built
 * progress dialog, which is dismissed when the view is destroyed.
 */
package com.obronix.cn.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the app's fragments: inflates getMianLayout into mainView, then runs initView, initData
 * and initAction in that order.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Set at the start of onCreateView, so it is null before the first view is built.
     */
    protected Activity activity;

    /**
     * Created without attaching to the container; the returned view is added by the fragment
     * system.
     */
    protected View mainView;

    /**
     * Built on the first showProgressDialog and reused after that.
     */
    private ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        mainView = inflater.inflate(getMianLayout(), container, false);
        initView();
        initData();
        initAction();
        return mainView;
    }

    public abstract int getMianLayout();

    public abstract void initView();

    public abstract void initData();

    public abstract void initAction();

    /**
     * 处理回退键，返回true表示已处理
     */
    public abstract boolean onBackPressed();

    public abstract void clear();

    public void showProgressDialog() {
        // Building or showing a dialog on a missing or finishing activity would fail, so the call
        // does nothing then.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The dialog is created once; later calls only show it again.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(activity);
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
    public void onDestroyView() {
        // Dismissed before the view goes, because a dialog left showing past its window would leak
        // it.
        hideProgressDialog();
        super.onDestroyView();
    }
}
