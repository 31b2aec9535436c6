/*
 * Edits one profile field, either the nickname or the personal signature, chosen by the TITLE
 * string in the launching intent. initData shows that title, reveals the single edit box and reads
 * the User passed as the "userinfo" extra. Tapping save posts the uid and the edited text to the
 * personal-settings endpoint. The reply is read as a plain JSON object: code "1" shows any msg and
 * closes the screen, and other codes show msg and keep it open.
 */
package com.obronix.cn.activity.login;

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
import com.obronix.cn.utils.Logs;
import com.obronix.cn.utils.ToastTools;
import com.obronix.cn.utils.constants.Constant;

/**
 * 个人信息编辑页面
 */

public class ModifyActivity extends BABaseActivity implements View.OnClickListener {

    private ImageView title_left;
    private TextView title_text;
    /**
     * The input whose text is posted, as either nickname or message depending on TITLE.
     */
    private EditText modify_ed_signature;
    private TextView modify_save;
    private EditText moify_ed;
    private static final String TAG="ModifyActivity";
    /**
     * modifyMessage reads the uid from this object, so the launcher must put a User under the
     * "userinfo" extra.
     */
    private User userinfo;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_modify;
    }

    @Override
    protected void initGui() {

        title_left = (ImageView) findViewById(R.id.title_left);
        title_text = (TextView) findViewById(R.id.title_text);
        modify_ed_signature = (EditText) findViewById(R.id.modify_ed_signature);
        moify_ed = (EditText) findViewById(R.id.modify_ed);
        modify_save = (TextView) findViewById(R.id.modify_save);

    }

    @Override
    protected void initData() {

        title_text.setVisibility(View.VISIBLE);
        // TITLE is both the visible caption and the key that decides which parameter is posted on
        // save.
        title_text.setText(getIntent().getStringExtra("TITLE"));
        Logs.e(TAG, "修改信息111" + getIntent().getStringExtra("TITLE"));
         modify_ed_signature.setVisibility(View.VISIBLE);
        modify_save.setText("保存");
        userinfo = (User) getIntent().getSerializableExtra("userinfo");

    }

    @Override
    protected void initAction() {
        title_left.setOnClickListener(this);
        modify_save.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

         switch (v.getId()){
             case R.id.title_left:
                 finish();
                 break;
             case R.id.modify_save:
                 modifyMessage();
                 break;
         }

    }

    /**
     * 修改信息页面选项
     */
    private void modifyMessage() {

        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("timestamp", String.valueOf(Constant.timestamp));
        requestParams.addBodyParameter("sign", Constant.sign);
        requestParams.addBodyParameter("uid", String.valueOf(userinfo.getUid()));
        Logs.e(TAG, "修改信息222" + getIntent().getStringExtra("TITLE"));
        // "昵称" posts the text as nickname, and "个性签名" posts it as message. Any other TITLE sends
        // only timestamp, sign and uid, with no edited field.
        if ("昵称".equals(getIntent().getStringExtra("TITLE"))) {
            requestParams.addBodyParameter("nickname", modify_ed_signature.getText().toString());
        } else if ("个性签名".equals(getIntent().getStringExtra("TITLE"))) {
            requestParams.addBodyParameter("message", modify_ed_signature.getText().toString());
        }

        new APPRestClient().getHttpClient().send(HttpRequest.HttpMethod.POST,
                ServiceUrlManager.PERSONAL_SET, requestParams, new RequestCallBack<String>() {

                    @Override
                    public void onStart() {

                        showProgressDialog();

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {

                       Logs.e(TAG, "修改个人账号Json" + responseInfo.result);
                        // The reply is parsed loosely instead of into a typed class, so only
                        // "code" and "msg" are consulted. getAsString makes a numeric 1 and a
                        // string "1" compare equal.
                        JsonObject jsonObject = new JsonParser().parse(responseInfo.result).getAsJsonObject();
                        if (jsonObject.has("code")) {
                            JsonElement errorCodeJsonElement = jsonObject.get("code");
                            if (errorCodeJsonElement.getAsString().equals("1")) {
                                if (jsonObject.has("msg")) {
                                    JsonElement errMsgJsonElement = jsonObject.get("msg");
                                    ToastTools.showShort(activity, errMsgJsonElement.getAsString());
                                }
                                // Closes the screen on success even when the reply has no msg.
                                finish();
                            } else if (jsonObject.has("msg")) {
                                ToastTools.showShort(activity, jsonObject.get("msg").getAsString());
                            }
                        }

                        // Reached on every parsed reply, including after finish has been called on
                        // success.
                        hideProgressDialog();
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // A failed request keeps the screen open with the edited text still in
                        // place.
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
