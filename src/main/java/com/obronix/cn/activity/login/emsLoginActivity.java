/*
 * Runs the SMS-code login screen. A tap on the code view checks the phone number and calls
 * sendCode, which posts type "0" to the send-code URL and starts a 60-second countdown when the
 * reply has code 1. A tap on the login button checks that both fields are filled and calls
 * loginInterface. That method posts the phone and code with type "3" to the login URL and maps the
 * reply into LoginVo. On code 1 it stores the user name and uid in shared preferences, sets
 * Constant.isLogin, opens MainActivity and closes this screen.
 */
package com.obronix.cn.activity.login;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.obronix.cn.R;
import com.obronix.cn.activity.BABaseActivity;
import com.obronix.cn.activity.MainActivity;
import com.obronix.cn.constant.ServiceUrlManager;
import com.obronix.cn.entity.login.LoginVo;
import com.obronix.cn.service.APPRestClient;
import com.obronix.cn.utils.RegexTool;
import com.obronix.cn.utils.SharedPreferenceUtil;
import com.obronix.cn.utils.ToastTools;
import com.obronix.cn.utils.UtilsMethod;
import com.obronix.cn.utils.constants.Constant;

public class emsLoginActivity extends BABaseActivity implements View.OnClickListener {

    private ImageView title_left;
    private TextView title_text;
    private EditText login_userName_ed;
    private EditText ver_code;
    /**
     * View that requests a code; the countdown timer locks it and shows the seconds left.
     */
    private TextView tv_ver_code;
    private Button ems_login;

    private static final String TAG = "emsLoginActivity";
    @Override
    protected int getContentLayout() {
        return R.layout.activity_ems_login;
    }

    @Override
    protected void initGui() {
        title_left = (ImageView) findViewById(R.id.title_left);
        title_text = (TextView) findViewById(R.id.title_text);
        login_userName_ed = (EditText) findViewById(R.id.login_userName_ed);
        ver_code = (EditText) findViewById(R.id.ver_code);
        tv_ver_code = (TextView) findViewById(R.id.tv_var_code);
        ems_login = (Button) findViewById(R.id.ems_login);
    }

    @Override
    protected void initData() {
        title_text.setVisibility(View.VISIBLE);
        title_text.setText("短信登录");
        // Shows a numeric keypad for the SMS code field.
        ver_code .setInputType( InputType.TYPE_CLASS_NUMBER);

    }

    @Override
    protected void initAction() {

        ems_login.setOnClickListener(this);
        title_left.setOnClickListener(this);
        tv_ver_code.setOnClickListener(this);

    }

    /**
     * 发送验证码
     */

    private void sendCode() {
        RequestParams reParams = new RequestParams();
        reParams.addBodyParameter("timestamp", String.valueOf(Constant.timestamp));
        reParams.addBodyParameter("sign", Constant.sign);
        reParams.addBodyParameter("phone", login_userName_ed.getText().toString());
        // This screen's code request sends type "0", where registration sends "2".
        reParams.addBodyParameter("type", "0");
        APPRestClient client = new APPRestClient();
        client.getHttpClient().send(HttpRequest.HttpMethod.POST, ServiceUrlManager.SEND_CODE, reParams, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                showProgressDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("短信登录验证码", "发送验证码Json:" + responseInfo.result);

                // The reply is parsed only when its raw text contains "code"; otherwise only the
                // dialog is hidden.
                if (responseInfo.result.contains("code")) {
                    JsonParser parser = new JsonParser();
                    JsonObject jsonObject = parser.parse(responseInfo.result).getAsJsonObject();
                    // Gson's toString gives the JSON text, so a numeric 1 matches and a quoted "1"
                    // does not.
                    if (jsonObject.has("code") && jsonObject.get("code").toString().equals("1")) {
                        ToastTools.showShort(activity, jsonObject.get("msg").getAsString());
                        // The countdown begins only on an accepted reply, so after a rejection the
                        // code view stays clickable.
                        myCountDownTimer.start();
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

    private void loginInterface() {


        RequestParams reParams = new RequestParams();
        reParams.addBodyParameter("timestamp", String.valueOf(Constant.timestamp));
        reParams.addBodyParameter("sign", Constant.sign);
        // The login request sends type "3" and puts the SMS code under the key code, where
        // registration uses var_code.
        reParams.addBodyParameter("type", "3");
        reParams.addBodyParameter("phone", login_userName_ed.getText().toString());
        reParams.addBodyParameter("code", ver_code.getText().toString());

        APPRestClient client = new APPRestClient();
        client.getHttpClient().send(HttpRequest.HttpMethod.POST, ServiceUrlManager.LOGIN, reParams, new RequestCallBack<String>() {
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

                Log.e(TAG, "登录Json:" + responseInfo.result);

                Gson gson = new Gson();
                // The whole reply is mapped into LoginVo. Here a getCode value of 1 counts as
                // success, and every other value shows getMsg.
                LoginVo loginVo = gson.fromJson(responseInfo.result, LoginVo.class);
                if (loginVo.getCode() == 1) {
                    // Stores the phone number as typed under USER_NAME, and the uid from the
                    // reply's data, turned into a string, under UID.
                    SharedPreferenceUtil.setInfoToShared("USER_NAME", login_userName_ed.getText().toString());
                    SharedPreferenceUtil.setInfoToShared("UID", String.valueOf(loginVo.getData().getUid()));
                    // The flag is set before MainActivity is started.
                    Constant.isLogin = true;
                    Intent intent = new Intent(activity, MainActivity.class);
                    startActivity(intent);
                    // Closing this screen after starting MainActivity removes it from the back
                    // stack, so Back from MainActivity does not return here.
                    finish();
                } else {
                    ToastTools.showShort(activity, loginVo.getMsg());

                }

                hideProgressDialog();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A request failure only closes the dialog, with no message.
                hideProgressDialog();
            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ems_login:
                // Login only checks that the phone and code fields are non-empty. The phone format
                // is checked only on the send-code path.
                if (login_userName_ed.getText().toString().length() == 0) {
                    UtilsMethod.shakeView(login_userName_ed).start();
                    ToastTools.showShort(activity, "请输入您的手机号");
                } else if (ver_code.getText().toString().length() == 0) {
                    UtilsMethod.shakeView(ver_code).start();
                    ToastTools.showShort(activity, "请输入您的验证码");
                } else {
                    loginInterface();
                }
                break;
            case R.id.title_left:
                finish();
                break;
            case R.id.tv_var_code:
                // A blank phone number shakes the field. A non-blank number must pass
                // RegexTool.isMobileNumber before sendCode runs.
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
            default:
                break;
        }

    }

    /**
     * Set to 60000 ms in total, ticking every 1000 ms, which gives about 60 updates of the code
     * view.
     */
    final MyCountDownTimer myCountDownTimer = new MyCountDownTimer(60000, 1000);

    @Override
    protected void onDestroy() {
        // Stops pending ticks so that they do not touch tv_ver_code while the activity is being
        // destroyed.
        myCountDownTimer.cancel();
        super.onDestroy();
    }

    private class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tv_ver_code.setBackground(getResources().getDrawable(R.drawable.circle_login_yellow_bg));
            tv_ver_code.setTextColor(getResources().getColor(R.color.redTab));
            // Keeps the code view unclickable for the whole countdown, so no second request can be
            // sent.
            tv_ver_code.setClickable(false);
            // Integer division of the remaining milliseconds; for example, 12900 ms left shows
            // "倒计时12s".
            tv_ver_code.setText("倒计时" + millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            tv_ver_code.setBackground(getResources().getDrawable(R.drawable.circle_login_yellow_bg));
            tv_ver_code.setTextColor(getResources().getColor(R.color.redTab));
            tv_ver_code.setText("重新获取");
            // Makes the view clickable again once the 60 seconds end, with the text "重新获取".
            tv_ver_code.setClickable(true);

        }
    }

}
