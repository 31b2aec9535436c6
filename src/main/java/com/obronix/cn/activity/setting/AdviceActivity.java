/*
 * Collects a feedback title and body, keeps the submit button's background in step with whether
 * the input is acceptable, and posts the feedback to the server. After trimming, the title must be
 * non-empty and at most 20 characters, and the body non-empty and at most 120. initData sets the
 * first background from both fields, and then each TextWatcher recolors it from its own field.
 * onClick rereads both fields and toasts the first rule that is broken, or else calls getAdvice
 * and closes the screen. getAdvice reads the uid from the User passed in the "userinfo" intent
 * extra.
 */
package com.obronix.cn.activity.setting;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.obronix.cn.constant.ServiceUrlManager;
import com.obronix.cn.entity.personal.person.User;
import com.obronix.cn.service.APPRestClient;
import com.obronix.cn.utils.ToastTools;
import com.obronix.cn.utils.constants.Constant;

/**
 * 意见反馈页面
 */
public class AdviceActivity extends BABaseActivity implements View.OnClickListener {

    private static final String TAG = "AdviceActivity";
    private ImageView title_left;
    private TextView title_text;
    private TextView tv_submit;
    private EditText tv_advice_content;
    /**
     * User handed over by the caller under the "userinfo" extra; its uid is sent with the
     * feedback.
     */
    private User userinfo;
    /**
     * title and content hold the trimmed text of the two fields; the watchers rewrite them on each
     * edit, and onClick rewrites them again before use.
     */
    private String title;
    private String content;
    private EditText tv_advice_title;


    @Override
    protected int getContentLayout() {
        return R.layout.activity_advice;
    }

    @Override
    protected void initGui() {
        title_left = ((ImageView) findViewById(R.id.title_left));
        title_text = ((TextView) findViewById(R.id.title_text));
        tv_submit = ((TextView) findViewById(R.id.tv_submit));
        tv_advice_content = ((EditText) findViewById(R.id.tv_advice_content));
        tv_advice_title = ((EditText) findViewById(R.id.tv_advice_title));
    }

    @Override
    protected void initData() {
        title_text.setVisibility(View.VISIBLE);
        title_text.setText("意见反馈");
        tv_submit.setVisibility(View.VISIBLE);
        userinfo = (User) getIntent().getSerializableExtra("userinfo");
        title = tv_advice_title.getText().toString().trim();
        content = tv_advice_content.getText().toString().trim();
        // Gray marks input that cannot be submitted. For example, a 21-character title or a
        // 121-character body gives gray, while lengths of 20 and 120 give the normal background.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content) || content.length() > 120 || title.length() > 20) {
            tv_submit.setBackgroundResource(R.drawable.circle_follow_gray);
        } else {
            tv_submit.setBackgroundResource(R.drawable.circle_follow_bg);
        }

        tv_advice_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Judges the body alone, so the background reflects whichever field was edited
                // last, not both fields together.
                content = s.toString().trim();
                if (TextUtils.isEmpty(content) || content.length() > 120) {
                    tv_submit.setBackgroundResource(R.drawable.circle_follow_gray);
                } else {
                    tv_submit.setBackgroundResource(R.drawable.circle_follow_bg);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        tv_advice_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same check as the body watcher, applied to the title with its 20-character
                // limit.
                title = s.toString().trim();
                if (TextUtils.isEmpty(title) || title.length() > 20) {
                    tv_submit.setBackgroundResource(R.drawable.circle_follow_gray);
                } else {
                    tv_submit.setBackgroundResource(R.drawable.circle_follow_bg);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initAction() {
        tv_submit.setOnClickListener(this);
        title_left.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Both fields are reread here, so the checks and the request use the current trimmed text
        // rather than values left by the watchers.
        title = tv_advice_title.getText().toString().trim();
        content = tv_advice_content.getText().toString().trim();
        switch (view.getId()) {
            case R.id.title_left:
                onBackPressed();
                break;
            case R.id.tv_submit:
                // Checks run in the order empty title, empty body, title length, body length, and
                // only the first failure is toasted. For example, an empty title with a
                // 200-character body reports only the missing title.
                if (TextUtils.isEmpty(title)) {
                    tv_submit.setBackgroundResource(R.drawable.circle_follow_gray);
                    ToastTools.showShort(activity, "请输入您的标题");
                } else if (TextUtils.isEmpty(content)) {
                    tv_submit.setBackgroundResource(R.drawable.circle_follow_gray);
                    ToastTools.showShort(activity, "请输入您的内容");
                } else if (title.length() > 20) {
                    tv_submit.setBackgroundResource(R.drawable.circle_follow_gray);
                    ToastTools.showShort(activity, "标题不能超过20字");
                } else if (content.length() > 120) {
                    tv_submit.setBackgroundResource(R.drawable.circle_follow_gray);
                    ToastTools.showShort(activity, "内容不能超过120字");
                } else {
                    tv_submit.setBackgroundResource(R.drawable.circle_follow_bg);
                    // The request is sent asynchronously, so the finish() call that follows does
                    // not wait for the server's reply.
                    getAdvice();
                    finish();
                }

                break;
        }
    }

    /**
     * 点击提交执行的操作
     */
    private void getAdvice() {
        RequestParams reParams = new RequestParams();
        reParams.addBodyParameter("timestamp", String.valueOf(Constant.timestamp));
        reParams.addBodyParameter("sign", Constant.sign);
        // Reads userinfo, so the extra must be present; MySettingActivity opens this screen only
        // when it holds a User.
        reParams.addBodyParameter("uid", String.valueOf(userinfo.getUid()));
        reParams.addBodyParameter("title", title);
        reParams.addBodyParameter("content", content);
        new APPRestClient().getHttpClient().send(HttpRequest.HttpMethod.POST, ServiceUrlManager.ADVICE, reParams, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                showProgressDialog();
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                super.onLoading(total, current, isUploading);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e(TAG, "意见反馈:" + responseInfo.result);
                // The reply must parse as a JSON object. When it has "code", its "msg" is toasted
                // whether the code is "1" or not; a reply without "code" shows nothing.
                JsonObject jsonObject = new JsonParser().parse(responseInfo.result).getAsJsonObject();
                if (jsonObject.has("code")) {
                    JsonElement errorCodeJsonElement = jsonObject.get("code");
                    // The code is compared as a string: getAsString turns both a JSON number 1 and
                    // the string "1" into "1", so either form matches.
                    if (errorCodeJsonElement.getAsString().equals("1")) {
                        if (jsonObject.has("msg")) {
                            JsonElement errMsgJsonElement = jsonObject.get("msg");
                            ToastTools.showShort(activity, errMsgJsonElement.getAsString());
                        }
                    } else {
                        if (jsonObject.has("msg")) {
                            JsonElement errMsgJsonElement = jsonObject.get("msg");
                            ToastTools.showShort(activity, errMsgJsonElement.getAsString());
                        }
                    }
                }
                // Hidden here and in onFailure, so the dialog closes whatever the outcome.
                hideProgressDialog();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                hideProgressDialog();
            }
        });
    }
}
