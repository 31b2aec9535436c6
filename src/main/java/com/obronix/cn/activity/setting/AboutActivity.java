/*
 * Shows a screen with a back arrow and one text view filled from the server. initData wires the
 * back arrow to finish(), sets the title and sends one POST. The callback parses the JSON reply
 * into the nested AboutUs holder and, when its code is 1, puts the data string into tv_about_us. A
 * progress dialog is shown when the request starts and hidden on both success and failure.
 */
package com.obronix.cn.activity.setting;

import android.util.Log;
import android.view.View;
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
import com.obronix.cn.constant.ServiceUrlManager;
import com.obronix.cn.service.APPRestClient;
import com.obronix.cn.utils.constants.Constant;

/**
 * 关于我们界面
 */
public class AboutActivity extends BABaseActivity {

    /**
     * Tag for the Log.e call that prints the raw server reply.
     */
    private static final String TAG = "AboutActivity";
    private ImageView title_left;
    private TextView title_text;
    private TextView tv_about_us;


    @Override
    protected int getContentLayout() {
        return R.layout.activity_about;
    }

    @Override
    protected void initGui() {
        title_left = ((ImageView) findViewById(R.id.title_left));
        title_text = ((TextView) findViewById(R.id.title_text));
        tv_about_us = ((TextView) findViewById(R.id.tv_about_us));
    }

    @Override
    protected void initData() {
        title_text.setVisibility(View.VISIBLE);
        title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        title_text.setText("关于我们");
        // Sent from initData, so the text is requested each time this screen is set up; the header
        // is already filled while the reply is pending.
        getUs();
    }

    @Override
    protected void initAction() {

    }

    /**
     * 查询关于我们
     */
    private void getUs() {
        RequestParams reParams = new RequestParams();
        // timestamp and sign come from shared Constant fields; every request in these settings
        // screens sends the same two parameters.
        reParams.addBodyParameter("timestamp", String.valueOf(Constant.timestamp));
        reParams.addBodyParameter("sign", Constant.sign);
        new APPRestClient().getHttpClient().send(HttpRequest.HttpMethod.POST, ServiceUrlManager.about_us, reParams, new RequestCallBack<String>() {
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
                Log.e(TAG, "G关于我们:" + responseInfo.result);
                Gson gson = new Gson();
                AboutUs aboutUs = gson.fromJson(responseInfo.result, AboutUs.class);
                // Any code other than 1 leaves tv_about_us with its layout text, and the dialog is
                // still hidden below.
                if (aboutUs.getCode() == 1) {
                    tv_about_us.setText(aboutUs.getData());
                }
                // Hidden here and in onFailure, so the dialog opened in onStart closes on either
                // outcome.
                hideProgressDialog();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                hideProgressDialog();
            }
        });
    }

    /**
     * Gson fills this holder by matching the JSON keys code, data and msg to these fields; getUs
     * treats code 1 as success and shows data.
     */
    class AboutUs {
        private int code;
        private String data;
        private String msg;

        public void setCode(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getMsg() {
            return msg;
        }

        public void setData(String data) {
            this.data = data;
        }

        public String getData() {
            return data;
        }
    }
}
