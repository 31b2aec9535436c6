/*
 * Serves as the hub of the settings screens. It shows the app version and cache size, opens the
 * profile, feedback and about screens, clears the cache behind a confirmation dialog, and logs the
 * user out. Much depends on the User passed in the "userinfo" extra. When it is present, profile
 * and feedback open with it and the logout button is shown. When it is absent, those two entries
 * open LoginActivity and the logout button is hidden. Logout is a POST carrying the uid, and a
 * successful reply clears saved preferences and returns to the login screen.
 */
package com.obronix.cn.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.obronix.cn.R;
import com.obronix.cn.activity.BABaseActivity;
import com.obronix.cn.activity.login.LoginActivity;
import com.obronix.cn.constant.ServiceUrlManager;
import com.obronix.cn.entity.personal.person.User;
import com.obronix.cn.service.APPRestClient;
import com.obronix.cn.utils.CleanMessageUtil;
import com.obronix.cn.utils.Logs;
import com.obronix.cn.utils.ToastTools;
import com.obronix.cn.utils.VersionCheckUtil;
import com.obronix.cn.utils.constants.Constant;
import com.obronix.cn.view.MyDialog;

/**
 * 我的设置界面
 */
public class MySettingActivity extends BABaseActivity implements View.OnClickListener {

    private static final String TAG = "MySettingActivity";
    private ImageView title_left;
    private TextView title_text;
    private LinearLayout per_info;
    private LinearLayout tv_about_us;
    private LinearLayout tv_advice;
    private LinearLayout tv_clear;
    private TextView tv_clear_num;
    /**
     * Null when the caller passed no "userinfo" extra; onClick treats null as logged out.
     */
    private User userinfo;
    private TextView tv_login;
    private String uid;
    private TextView tv_version;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_my_setting;
    }

    @Override
    protected void initGui() {
        title_left = ((ImageView) findViewById(R.id.title_left));
        title_text = ((TextView) findViewById(R.id.title_text));
        per_info = ((LinearLayout) findViewById(R.id.per_info));
        tv_about_us = ((LinearLayout) findViewById(R.id.tv_about_us));
        tv_advice = ((LinearLayout) findViewById(R.id.tv_advice));
        tv_clear = ((LinearLayout) findViewById(R.id.tv_clear));
        tv_clear_num = ((TextView) findViewById(R.id.tv_clear_num));
        tv_login = ((TextView) findViewById(R.id.tv_login));
        tv_version = ((TextView) findViewById(R.id.tv_version));
    }

    @Override
    protected void initData() {
        title_text.setVisibility(View.VISIBLE);
        title_text.setText("设置");
        // Prefixes the version string from VersionCheckUtil with "v".
        tv_version.setText("v" + VersionCheckUtil.getAPKVersion(activity));

        userinfo = (User) getIntent().getSerializableExtra("userinfo");
        Log.e(TAG, "个人中心信息:" + userinfo);
        // Only a logged-in user gets the logout button and its listener. initAction never
        // registers tv_login, so the listener is set only in this branch.
        if (userinfo != null) {
            tv_login.setVisibility(View.VISIBLE);
            tv_login.setOnClickListener(this);
        } else {
            tv_login.setVisibility(View.GONE);
        }
        // The size lookup may throw. On failure the stack trace is printed and tv_clear_num keeps
        // its layout text.
        try {
            tv_clear_num.setText(CleanMessageUtil.getTotalCacheSize(activity));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void initAction() {
        title_left.setOnClickListener(this);
        per_info.setOnClickListener(this);
        tv_clear.setOnClickListener(this);
        tv_advice.setOnClickListener(this);
        tv_about_us.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One Intent is built up front, and only the branches that start an activity give it a
        // target.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.per_info:
                // The profile screen needs a User; without one, the user is sent to log in
                // instead.
                if (userinfo != null) {
                    intent.setClass(this, PerInfoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("userinfo", userinfo);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    intent.setClass(this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv_clear:
                // The dialog is final so the anonymous listener below can dismiss it.
                final MyDialog mDialog = new MyDialog(activity, R.style.MyDialog);
                mDialog.setTextTitle(activity.getResources().getString(R.string.dialog_wenxintishi));
                mDialog.setTextContent("是否清空缓存？");
                mDialog.setOnResultListener(new MyDialog.OnResultListener() {
                    @Override
                    public void Ok() {
                        // The label is then set to the fixed text "0.00MB" rather than measured
                        // again after clearing.
                        if (mDialog != null && mDialog.isShowing())
                            mDialog.dismiss();
                        CleanMessageUtil.clearAllCache(activity);
                        tv_clear_num.setText("0.00MB");
                    }

                    @Override
                    public void Cancel() {
                        mDialog.dismiss();
                    }
                });
                mDialog.show();
                break;
            case R.id.tv_advice:
               // Same logged-in check as per_info, because the feedback screen sends the uid from
               // this User.
               if (userinfo != null) {
                   intent.setClass(activity, AdviceActivity.class);
                   Bundle bundle = new Bundle();
                   bundle.putSerializable("userinfo", userinfo);
                   intent.putExtras(bundle);
                   activity.startActivity(intent);
               } else {
                   intent.setClass(activity, LoginActivity.class);
                   activity.startActivity(intent);
               }
                break;
            case R.id.tv_about_us:
                intent.setClass(this, AboutActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_login:
                // Reachable only when userinfo is non-null, since tv_login gets this listener only
                // in that case; exitlogin reads userinfo.getUid().
                exitlogin();
                break;
            default:
                break;
        }
    }

    private void exitlogin() {
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("timestamp", String.valueOf(Constant.timestamp));
        requestParams.addBodyParameter("sign", Constant.sign);
        requestParams.addBodyParameter("uid", String.valueOf(userinfo.getUid()));
        // A non-"1" code only toasts "msg" and keeps this screen open with preferences untouched.
        new APPRestClient().getHttpClient().send(HttpRequest.HttpMethod.POST, ServiceUrlManager.EXIT_LOGIN, requestParams, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                showProgressDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Logs.e(TAG, "退出登录" + responseInfo.result);
                JsonObject jsonObject = new JsonParser().parse(responseInfo.result).getAsJsonObject();
                if (jsonObject.has("code")) {
                    JsonElement errorCodeJsonElement = jsonObject.get("code");
                    // Logout completes when the code is "1": its "msg", if any, is shown, saved
                    // preferences are cleared, the login screen opens and this screen closes.
                    if (errorCodeJsonElement.getAsString().equals("1")) {
                        if (jsonObject.has("msg")) {
                            JsonElement errMsgJsonElement = jsonObject.get("msg");
                            ToastTools.showShort(activity, errMsgJsonElement.getAsString());
                        }
                        CleanMessageUtil.cleanSharedPreference(getApplicationContext());
                        Intent intent = new Intent(activity, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        if (jsonObject.has("msg")) {
                            JsonElement errMsgJsonElement = jsonObject.get("msg");
                            ToastTools.showShort(activity, errMsgJsonElement.getAsString());
                        }
                    }
                }
                // Hidden here and in onFailure, so the dialog from onStart closes on either
                // outcome.
                hideProgressDialog();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                hideProgressDialog();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
