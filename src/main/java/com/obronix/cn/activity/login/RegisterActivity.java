/*
 * Runs the phone-number registration screen. The user enters a phone number, a password and an SMS
 * code. A tap on the code view posts a send-code request, and a tap on the finish button posts a
 * register request. Both taps go through onClick, which checks the fields first and only then
 * calls sendCode or registerInterface. Each request shows a progress dialog in onStart and hides
 * it on success or failure. An accepted send-code reply starts myCountDownTimer, which locks the
 * code view for 60 seconds; onDestroy cancels that timer.
 */
package com.obronix.cn.activity.login;

import android.os.CountDownTimer;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.obronix.cn.service.APPRestClient;
import com.obronix.cn.utils.RegexTool;
import com.obronix.cn.utils.ToastTools;
import com.obronix.cn.utils.UtilsMethod;
import com.obronix.cn.utils.constants.Constant;

public class RegisterActivity extends BABaseActivity implements View.OnClickListener{
    private ImageView title_left;
    private TextView title_text;
    private EditText login_password_ed;
    private EditText login_userName_ed;
    private EditText ver_code;
    private static final String TAG = "RegisterActivity";

    /**
     * View that requests a code; the countdown timer changes its background, text colour, text and
     * clickability.
     */
    private TextView tv_ver_code;
    private Button tv_finish;



    @Override
    protected int getContentLayout() {
        return R.layout.activity_register;
    }

    @Override
    protected void initGui() {
        title_left = (ImageView) findViewById(R.id.title_left);
        title_text = (TextView) findViewById(R.id.title_text);
        login_password_ed = (EditText) findViewById(R.id.login_password_ed);
        login_userName_ed = (EditText) findViewById(R.id.login_userName_ed);
        ver_code = (EditText) findViewById(R.id.ver_code) ;
        // The layout id is tv_var_code, and onClick switches on that same id.
        tv_ver_code = (TextView) findViewById(R.id.tv_var_code);
        this.tv_finish = (Button)findViewById(R.id.tv_finish);

    }

    @Override
    protected void initData() {
        title_text.setVisibility(View.VISIBLE);
        title_text.setText("注册");
        // Shows a numeric keypad for the SMS code field.
        ver_code .setInputType( InputType.TYPE_CLASS_NUMBER);


    }

    @Override
    protected void initAction() {
        title_left.setOnClickListener(this);
        tv_ver_code.setOnClickListener(this);
        tv_finish.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_left:
                finish();
                break;
            case R.id.tv_var_code:
                // A blank phone number shakes the field and asks for one. A non-blank number must
                // also pass RegexTool.isMobileNumber before any request is sent.
                if (login_userName_ed.getText().toString().equals("") || login_userName_ed.getText().toString() == null) {
                    UtilsMethod.shakeView(login_userName_ed).start();
                    ToastTools.showShort(activity, "请输入您的手机号码");
                } else {
                    if (!RegexTool.isMobileNumber(login_userName_ed.getText().toString())) {
                        ToastTools.showShort(activity, "请输入正确的手机号");
                    } else {
                        sendCode();
                    }
                }
                break;
            case R.id.tv_finish:
                // Checks run in a fixed order and stop at the first failure, so each tap shows at
                // most one toast: phone empty, phone format, password empty, password shorter than
                // 6, then code empty. For example, a valid phone with password "abc12" (5
                // characters) stops at the length check, and the code field is never looked at.
                if (login_userName_ed.getText().toString().length() == 0) {
                    UtilsMethod.shakeView(login_userName_ed).start();
                    ToastTools.showShort(activity, "请输入您的手机号码");
                } else if (!RegexTool.isMobileNumber(login_userName_ed.getText().toString())) {
                    ToastTools.showShort(activity, "请输入正确的手机号");
                } else if (login_password_ed.getText().toString().length() == 0) {
                    UtilsMethod.shakeView(login_password_ed).start();
                    ToastTools.showShort(activity, "请输入您的密码");
                } else if (login_password_ed.getText().toString().length() < 6) {
                    UtilsMethod.shakeView(login_password_ed).start();
                    ToastTools.showShort(activity, "请至少输入6位数密码");
                } else if (ver_code.getText().toString().length() == 0) {
                    UtilsMethod.shakeView(ver_code).start();
                    ToastTools.showShort(activity, "您还没有输入短信验证码");
                } else {
                    // Reached only when every check passed. The SMS code only has to be non-empty
                    // here; the reply decides whether it was accepted.
                    registerInterface();
                }

                break;

            default:
                break;
        }
    }


    /**
     * 发送验证码
     */
        private void sendCode() {
        RequestParams reParams = new RequestParams();
        // Both requests on this screen send the timestamp and sign values from Constant along with
        // the form fields.
        reParams.addBodyParameter("timestamp", String.valueOf(Constant.timestamp));
        reParams.addBodyParameter("sign", Constant.sign);
        reParams.addBodyParameter("phone", login_userName_ed.getText().toString());
        // Type "2" is sent here and again in registerInterface; the SMS login screen sends "0" for
        // its code request.
        reParams.addBodyParameter("type", "2");
        APPRestClient client = new APPRestClient();
        client.getHttpClient().send(HttpRequest.HttpMethod.POST, ServiceUrlManager.SEND_CODE, reParams, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                showProgressDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e(TAG, "发送验证码Json:" + responseInfo.result);

                // The reply is parsed only if its raw text contains "code". Otherwise nothing is
                // shown and only the dialog is hidden.
                if (responseInfo.result.contains("code")) {
                    JsonParser parser = new JsonParser();
                    JsonObject jsonObject = parser.parse(responseInfo.result).getAsJsonObject();
                    // Gson's toString gives the element's JSON text, so this matches a numeric 1
                    // but not the string "1", which prints with quotes.
                    if (jsonObject.has("code") && jsonObject.get("code").toString().equals("1")) {
                        ToastTools.showShort(activity, jsonObject.get("msg").getAsString());
                        // The countdown starts only after the reply reports code 1, so a rejected
                        // request leaves the code view clickable.
                        myCountDownTimer.start();
                    } else if (jsonObject.has("msg")) {
                        ToastTools.showShort(activity, jsonObject.get("msg").getAsString());
                    }

                }

                // Runs after either branch, so the dialog closes whether the reply was accepted,
                // rejected or not parsed.
                hideProgressDialog();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                hideProgressDialog();
            }
        });
    }


    /**
     * 注册
     */
    private void registerInterface() {
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("timestamp", String.valueOf(Constant.timestamp));
        requestParams.addBodyParameter("sign", Constant.sign);
        requestParams.addBodyParameter("phone", login_userName_ed.getText().toString());
        requestParams.addBodyParameter("type", "2");
        requestParams.addBodyParameter("pwd", login_password_ed.getText().toString());
        // The typed SMS code goes under the key var_code, next to the device IP from
        // UtilsMethod.getIPAddress.
        requestParams.addBodyParameter("var_code", ver_code.getText().toString());
        requestParams.addBodyParameter("ip", UtilsMethod.getIPAddress(activity));
        APPRestClient client = new APPRestClient();
        client.getHttpClient().send(HttpRequest.HttpMethod.POST, ServiceUrlManager.REGISTER, requestParams, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                showProgressDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e(TAG, "注册Json:" + responseInfo.result);
                if (responseInfo.result.contains("code")) {
                    JsonParser parser = new JsonParser();
                    JsonObject jsonObject = parser.parse(responseInfo.result).getAsJsonObject();
                    if (jsonObject.has("code") && jsonObject.get("code").toString().equals("1")) {
                        // On code 1 the screen closes with no toast. Any other code with a msg
                        // shows that msg instead.
                        finish();
                    } else if (jsonObject.has("msg")) {
                        ToastTools.showShort(activity, jsonObject.get("msg").getAsString());
                    }

                }
                hideProgressDialog();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                hideProgressDialog();
            }
        });
    }
    /**
     * Set to 60000 ms in total with a tick every 1000 ms. It is built when the activity is
     * constructed, so it exists before any click can start it.
     */
    final MyCountDownTimer myCountDownTimer = new MyCountDownTimer(60000, 1000);

    @Override
    protected void onDestroy() {
        // Cancelling here stops later ticks from updating tv_ver_code once the activity is being
        // destroyed.
        myCountDownTimer.cancel();
        super.onDestroy();
    }

    /**
     * Inner class, so its callbacks can reach tv_ver_code and the enclosing activity's
     * getResources.
     */
    private class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tv_ver_code.setBackground(getResources().getDrawable(R.drawable.circle_login_yellow_bg));
            tv_ver_code.setTextColor(getResources().getColor(R.color.redTab));
            // Turning clickability off during the countdown blocks another send-code tap.
            tv_ver_code.setClickable(false);
            // Seconds use integer division; for example, 45300 ms left shows "倒计时45s".
            tv_ver_code.setText("倒计时" + millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            tv_ver_code.setBackground(getResources().getDrawable(R.drawable.circle_login_yellow_bg));
            tv_ver_code.setTextColor(getResources().getColor(R.color.redTab));
            tv_ver_code.setText("重新获取");
            // After the 60 seconds the view reads "重新获取" and accepts taps again, so a fresh code
            // can be requested.
            tv_ver_code.setClickable(true);

        }
    }
}
