/*
 * Main sign-in screen: it takes a phone number and password, and also opens RegisterActivity,
 * emsLoginActivity and EmailLoginActivity. onClick dispatches on the tapped view's id. Its login
 * branch only checks that both fields are non-empty before loginInterface posts them to the same
 * login endpoint the email screen uses. A success code stores the raw response, the uid, a
 * first-run flag and the login time in shared preferences, sets Constant.isLogin and moves to
 * MainActivity. Otherwise the server message or a network toast is shown.
 */
package com.obronix.cn.activity.login;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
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
import com.obronix.cn.utils.SharedPreferenceUtil;
import com.obronix.cn.utils.ToastTools;
import com.obronix.cn.utils.UtilsMethod;
import com.obronix.cn.utils.constants.Constant;

import java.util.Date;

/**
 * 登录 Actiivty
 */
public class LoginActivity extends BABaseActivity implements View.OnClickListener{

    private LinearLayout email_login_btn;
    private LinearLayout info_login_btn;
    private ImageView iv_clear;
    private ImageView iv_eye;
    private TextView tv_rigister;
    private ImageView title_left;
    private TextView title_text;
    private Button login_btn;
    private EditText login_passWord_ed;
    private EditText login_userName_ed;
    private static final String TAG="LoginActivity";

    @Override
    protected int getContentLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void initGui() {
        title_left= (ImageView) findViewById(R.id.title_left);
        title_text= (TextView) findViewById(R.id.title_text);
        // The ids here must match the cases in onClick. tv_rigister is bound to R.id.tv_register
        // and info_login_btn to R.id.infp_login_btn, and those same ids appear in the switch.
        tv_rigister= (TextView) findViewById(R.id.tv_register);
        login_btn= (Button) findViewById(R.id.login_btn);
        login_passWord_ed=(EditText) findViewById(R.id.login_passWord_ed);
        login_userName_ed=(EditText) findViewById(R.id.login_userName_ed);
        iv_clear= (ImageView) findViewById(R.id.iv_clear);
        iv_eye= (ImageView) findViewById(R.id.iv_eye);
        email_login_btn= (LinearLayout) findViewById(R.id.email_login_btn);
        info_login_btn= (LinearLayout) findViewById(R.id.infp_login_btn);

    }

    @Override
    protected void initData() {
        title_text.setVisibility(View.VISIBLE);
        title_text.setText("登录");
        // Reveals the register link in the title bar. It only becomes clickable through the
        // listener set in initAction.
        tv_rigister.setVisibility(View.VISIBLE);

    }

    @Override
    protected void initAction() {
        title_left.setOnClickListener(this);
        tv_rigister.setOnClickListener(this);
        login_btn.setOnClickListener(this);
        email_login_btn.setOnClickListener(this);
        info_login_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // One Intent is built before the switch and reused by whichever navigation case runs. The
        // back and login cases leave it unused.
        Intent intent =new Intent();

        switch (v.getId()){

            case R.id.title_left:
                // Finishes directly instead of going through onBackPressed.
                finish();
                break;
            case R.id.tv_register:
                // The register, emsLoginActivity and email screens are started on top without
                // finishing this one, so back returns here.
                intent.setClass(this, RegisterActivity.class);
                startActivity(intent);
                break;
            case R.id.login_btn:
                // The phone number is only checked for emptiness, with no format check. For
                // example, "abc" with any password passes and is sent as the phone field.
                if (login_userName_ed.getText().toString().length()==0){
                    UtilsMethod.shakeView(login_userName_ed).start();
                    ToastTools.showShort(activity, "请输入您的手机号");
                }else if (login_passWord_ed.getText().toString().length()==0){
                    UtilsMethod.shakeView(login_passWord_ed).start();
                    ToastTools.showShort(activity, "请输入您的密码");
                }else {
                    loginInterface();
                }
                break;
            case R.id.infp_login_btn:
                intent.setClass(this,emsLoginActivity.class);
                startActivity(intent);
                break;
            case R.id.email_login_btn:
                intent.setClass(this,EmailLoginActivity.class);
                startActivity(intent);
                break;
        }

    }

    /**
     * 登录接口
     */
    private void loginInterface() {

        RequestParams reParams = new RequestParams();
        reParams.addBodyParameter("timestamp",String.valueOf(Constant.timestamp));
        reParams.addBodyParameter("sign", Constant.sign);
        // type "2" with a phone field distinguishes this body from the email screen's type "1"
        // with an email field.
        reParams.addBodyParameter("type","2");
        reParams.addBodyParameter("phone", login_userName_ed.getText().toString());
        reParams.addBodyParameter("pwd", login_passWord_ed.getText().toString());

        new APPRestClient().getHttpClient().send(HttpRequest.HttpMethod.POST,
                ServiceUrlManager.LOGIN, reParams, new RequestCallBack<String>() {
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
                        Gson gson=new Gson();
                        LoginVo loginVo=gson.fromJson(responseInfo.result,LoginVo.class);
                        // Code 1 is the only success value. Any other code shows the server's msg
                        // and stores nothing.
                        if (loginVo.getCode()==1){
                            // A successful login writes four keys: "isfirst" as the string "1",
                            // "userInfo" as the whole raw JSON reply, "UID" as the uid converted
                            // to a string, and "LOGIN_TIME" as milliseconds since the epoch.
                            SharedPreferenceUtil.setInfoToShared("isfirst", String.valueOf(1));
                            SharedPreferenceUtil.setInfoToShared("userInfo",responseInfo.result);
                            SharedPreferenceUtil.setInfoToShared("UID",String.valueOf(loginVo.getData().getUid()));
                            SharedPreferenceUtil.setInfoToShared("LOGIN_TIME",new Date().getTime());
                            Constant.isLogin=true;
                            Intent intent=new Intent(activity, MainActivity.class);
                            startActivity(intent);
                            // Closes the login screen so back from MainActivity does not reopen
                            // it.
                            finish();
                        }else{
                            ToastTools.showShort(LoginActivity.this.activity,loginVo.getMsg());
                        }
                        // Hidden after either branch, including after MainActivity has been
                        // started.
                        hideProgressDialog();
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // A failed request leaves all stored login state unchanged.
                        hideProgressDialog();
                        ToastTools.showShort(activity, "网络不可用");
                    }
                });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
