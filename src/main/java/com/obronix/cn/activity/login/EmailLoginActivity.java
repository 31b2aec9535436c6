/*
 * Lets a user sign in with an email address and password. Views bound in initGui get a title in
 * initData and click listeners in initAction, and onClick runs three input checks before
 * loginInterface posts the credentials to the login endpoint. A success code saves the email and
 * the returned uid to shared preferences, sets Constant.isLogin, opens MainActivity and closes
 * this screen. Any other code shows the server's message, and a failed request shows a fixed
 * network toast.
 */
package com.obronix.cn.activity.login;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.obronix.cn.utils.RegexTool;
import com.obronix.cn.utils.SharedPreferenceUtil;
import com.obronix.cn.utils.ToastTools;
import com.obronix.cn.utils.UtilsMethod;
import com.obronix.cn.utils.constants.Constant;

/**
 * 邮箱登录
 */
public class EmailLoginActivity extends BABaseActivity implements View.OnClickListener{
    private ImageView title_left;
    private TextView title_text;
    private Button login_btn;
    private EditText login_passWord_ed;
    private EditText login_userName_ed;
    private ImageView iv_clear;
    private ImageView iv_eye;
    private static final String TAG="EmailLoginActivity";

    @Override
    protected int getContentLayout() {
        return R.layout.activity_email_login;
    }

    @Override
    protected void initGui() {
        title_left= (ImageView) findViewById(R.id.title_left);
        title_text= (TextView) findViewById(R.id.title_text);
        login_btn= (Button) findViewById(R.id.login_btn);
        login_passWord_ed= (EditText) findViewById(R.id.login_passWord_ed);
        login_userName_ed= (EditText) findViewById(R.id.login_userName_ed);
        iv_clear= (ImageView) findViewById(R.id.iv_clear);
        iv_eye= (ImageView) findViewById(R.id.iv_eye);
    }

    @Override
    protected void initData() {
        // Relies on initGui having already bound title_text, since this dereferences it directly.
        title_text.setVisibility(View.VISIBLE);
        title_text.setText("邮箱登录");

    }

    @Override
    protected void initAction() {
        title_left.setOnClickListener(this);
        login_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_left:
                // Routes the title-bar arrow through onBackPressed, so it behaves the same as the
                // hardware back key.
                onBackPressed();
                break;
            case R.id.login_btn:
                // The checks run in order and stop at the first failure, so only one problem is
                // reported per tap. For example, an empty email with a filled password reports
                // only the email. The malformed-email branch shows a toast without shaking the
                // field.
                if (login_userName_ed.getText().toString().length()==0){
                    UtilsMethod.shakeView(login_userName_ed).start();
                    ToastTools.showShort(activity, "请输入您的邮箱号");
                }else if (!RegexTool.isEmail(login_userName_ed.getText().toString())){
                    ToastTools.showShort(activity, "请输入正确的邮箱号");
                }else if (login_passWord_ed.getText().toString().length()==0){
                    UtilsMethod.shakeView(login_passWord_ed).start();
                    ToastTools.showShort(activity, "请输入您的邮箱密码");
                }else {
                    // Reached only when the email is non-empty, passes RegexTool.isEmail and the
                    // password is non-empty.
                    loginInterface();
                }
                break;
        }
    }

    private void loginInterface() {
        RequestParams reParams = new RequestParams();
        // timestamp and sign are read from shared static values on Constant, not computed for this
        // request. type "1" goes with an email field, while LoginActivity sends type "2" with a
        // phone field to the same URL.
        reParams.addBodyParameter("timestamp", String.valueOf(Constant.timestamp));
        reParams.addBodyParameter("sign", Constant.sign);
        reParams.addBodyParameter("type","1");
        reParams.addBodyParameter("email",login_userName_ed.getText().toString());
        reParams.addBodyParameter("pwd", login_passWord_ed.getText().toString());

        // The send is asynchronous, so the callbacks below run after this method has returned.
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
                        // Only code 1 counts as success. Every other code leaves stored state
                        // untouched and shows the server's msg.
                        if (loginVo.getCode()==1){
                            // Re-reads the email box when the reply arrives, so the stored name is
                            // whatever the field holds at that moment.
                            SharedPreferenceUtil.setInfoToShared("USER_NAME",login_userName_ed.getText().toString());
                            SharedPreferenceUtil.setInfoToShared("UID",String.valueOf(loginVo.getData().getUid()));
                            Constant.isLogin=true;
                            Intent intent=new Intent(activity, MainActivity.class);
                            startActivity(intent);
                            // Closing this screen means back from MainActivity does not return to
                            // the email form.
                            finish();
                        }else{
                            ToastTools.showShort(EmailLoginActivity.this.activity,loginVo.getMsg());
                        }
                        // Runs on both branches, after any navigation has been started.
                        hideProgressDialog();
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // A failed request changes no stored state and keeps the user on this
                        // screen.
                        hideProgressDialog();
                        ToastTools.showShort(activity, "网络不可用");
                    }
                });

    }

}
