/*
 * Lists occupation choices fetched from the server. initData reads the User from the "userinfo"
 * extra and then requests the list with the shared timestamp and sign. On a reply whose code is 1,
 * the string list and that User go into an OccupationAdapter set on occ_list. The back arrow
 * finishes the screen, and a progress dialog stays up while the request is pending.
 */
package com.obronix.cn.activity.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.obronix.cn.R;
import com.obronix.cn.activity.BABaseActivity;
import com.obronix.cn.adapter.perinfo.OccupationAdapter;
import com.obronix.cn.constant.ServiceUrlManager;
import com.obronix.cn.entity.personal.occupation.OccupationVo;
import com.obronix.cn.entity.personal.person.User;
import com.obronix.cn.service.APPRestClient;
import com.obronix.cn.utils.constants.Constant;

import java.util.List;

/**
 * 个人中心-职业选择里的界面
 */
public class OccupationActivity extends BABaseActivity implements View.OnClickListener {

    private ImageView title_left;
    private TextView title_text;
    private ListView occ_list;
    /**
     * Occupation names from the server; stays null until a reply with code 1 arrives.
     */
    private List<String> data;
    private OccupationAdapter occupationAdapter;
    /**
     * Passed unchanged to the adapter; null when the caller gave no extra.
     */
    private User userinfo;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_occupation;
    }

    @Override
    protected void initGui() {
        title_left = ((ImageView) findViewById(R.id.title_left));
        title_text = ((TextView) findViewById(R.id.title_text));
        occ_list = ((ListView) findViewById(R.id.occ_list));
    }

    @Override
    protected void initData() {
        title_text.setVisibility(View.VISIBLE);
        title_text.setText("职业选择");
        // Read before getOccupation is called, because the success callback hands userinfo to the
        // adapter.
        userinfo = (User) getIntent().getSerializableExtra("userinfo");
        getOccupation();
    }

    @Override
    protected void initAction() {
        title_left.setOnClickListener(this);
    }

    /**
     * 查询所有的职业种类
     */
    private void getOccupation() {
        RequestParams reParams = new RequestParams();
        reParams.addBodyParameter("timestamp", String.valueOf(Constant.timestamp));
        reParams.addBodyParameter("sign", Constant.sign);
        new APPRestClient().getHttpClient().send(HttpRequest.HttpMethod.POST, ServiceUrlManager.OCCUPATION_CHOOSE, reParams, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                showProgressDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                // Gson maps the reply onto OccupationVo. A code other than 1 leaves occ_list
                // without an adapter, so the list stays empty.
                OccupationVo occupationVo = gson.fromJson(responseInfo.result, OccupationVo.class);
                if (occupationVo.getCode() == 1) {
                    data = occupationVo.getData();
                    occupationAdapter = new OccupationAdapter(activity, data, userinfo);
                    // Each successful reply builds a new adapter instead of updating an existing
                    // one.
                    occ_list.setAdapter(occupationAdapter);
                }
                hideProgressDialog();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                hideProgressDialog();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is registered with this listener; any other id falls through to
        // default.
        switch (v.getId()) {
            case R.id.title_left:
                finish();
                break;
            default:
                break;
        }
    }

}
