/*
 * Shows the signed-in user's profile page, or a login prompt when no UID is stored, and routes
 * taps to the login, collection, preview and settings screens. init() decides which state applies
 * from the stored UID; initData, onResume and the delayed pull-to-refresh task all call it. In the
 * logged-in case init calls refreshInfo, whose POST response fills the views through getData and
 * writes the user back to shared preferences. The uid and user fields are shared state: init sets
 * uid, the success callback sets user, and onClick reads both when starting the next screen.
 */
package com.obronix.cn.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.obronix.cn.R;
import com.obronix.cn.activity.MyCollectActivity;
import com.obronix.cn.activity.MyPreViewActivity;
import com.obronix.cn.activity.login.LoginActivity;
import com.obronix.cn.activity.setting.MySettingActivity;
import com.obronix.cn.constant.ServiceUrlManager;
import com.obronix.cn.entity.personal.person.User;
import com.obronix.cn.entity.personal.person.UserInfo;
import com.obronix.cn.service.APPRestClient;
import com.obronix.cn.utils.Logs;
import com.obronix.cn.utils.SharedPreferenceUtil;
import com.obronix.cn.utils.constants.Constant;
import com.obronix.cn.view.RefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 我的中心Fragment
 */
public class MyFragment extends BaseFragment implements View.OnClickListener,SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG = "MyFragment";
    private CircleImageView icon_header;
    private TextView tv_login;
    private LinearLayout tv_no_login;
    private LinearLayout per_info;
    private TextView tv_name,tv_introduce,tv_zhiye,tv_pdou,tv_jingyan,btn_follow,tv_follow_count;
    private TextView tv_friend_count,tv_score_count;
    private LinearLayout my_shoucang,my_yulan,my_setting;
    private LinearLayout login_line;
    private SharedPreferences sp;
    private RefreshLayout swipeLayout;
    private User user;
    private String uid;
    private String nickname;
    private String phone;
    private String  now_money;
    private String  occupation;
    private String  follow_count;
    private String  friend_count;
    private String  avater;
    private ImageView iv_xingbie;
    private String msg;
    private SharedPreferences sp1;
    private Boolean isLogined=false ;

    @Override
    public int getMianLayout() {
        return R.layout.fragment_my;
    }

    @Override
    public void initView() {
        icon_header = (CircleImageView) mainView.findViewById(R.id.icon_header);
        tv_login = (TextView) mainView.findViewById(R.id.tv_login);
        tv_no_login = (LinearLayout) mainView.findViewById(R.id.tv_no_login);
        per_info = (LinearLayout) mainView.findViewById(R.id.per_info);
        tv_name = (TextView) mainView.findViewById(R.id.tv_name);
        iv_xingbie = (ImageView) mainView.findViewById(R.id.iv_xingbie);
        tv_zhiye = (TextView) mainView.findViewById(R.id.tv_zhiye);
        tv_pdou = (TextView) mainView.findViewById(R.id.tv_pdou);
        tv_jingyan = (TextView) mainView.findViewById(R.id.tv_jingyan);
        tv_introduce = (TextView) mainView.findViewById(R.id.tv_introduce);
        btn_follow = (TextView) mainView.findViewById(R.id.btn_follow);
        login_line = (LinearLayout)mainView.findViewById(R.id.login_line);
        my_shoucang = (LinearLayout) mainView.findViewById(R.id.my_shoucang);
        my_yulan = (LinearLayout)mainView.findViewById(R.id.my_yulan);
        my_setting = (LinearLayout)mainView.findViewById(R.id.my_setting);
        tv_follow_count = (TextView)mainView.findViewById(R.id.tv_follow_count);
        tv_friend_count = (TextView)mainView.findViewById(R.id.tv_friend_count);
        tv_score_count = (TextView)mainView.findViewById(R.id.tv_score_count);
        swipeLayout = (RefreshLayout)mainView.findViewById(R.id.refresh);
        // The spinner cycles through these four colors, and registering this fragment as listener
        // routes each pull to onRefresh.
        swipeLayout.setColorSchemeResources(R.color.color_bule2, R.color.color_bule, R.color.color_bule2, R.color.color_bule3);
        swipeLayout.setOnRefreshListener(this);

    }

    @Override
    public void initData() {
      init();

    }
    private void init() {
        // No stored UID reads as null. The check below treats it as logged out, along with the
        // text "null" and empty.
        uid = SharedPreferenceUtil.getInfoFromShared("UID",null);
        Logs.e(TAG, "uid的值" + uid);
        Logs.e(TAG, "退出登录111" + uid);

        // Counts as logged out when the UID is null, the literal text "null" or empty; null is
        // tested first so uid.equals is never called on null.
        if(uid==null||"null".equals(uid)||uid.equals("")){

            per_info.setVisibility(View.GONE);
            tv_no_login.setVisibility(View.VISIBLE);
            login_line.setVisibility(View.GONE);



            // The login prompt gets its click listener only here, because initAction registers the
            // other three rows but not this one.
            tv_no_login.setOnClickListener(this);
            // Static flag, rewritten on every init pass so it follows the stored UID.
            Constant.isLogin=false;


        }else{

            Constant.isLogin=true;
            per_info.setVisibility(View.VISIBLE);
            login_line.setVisibility(View.VISIBLE);
            tv_no_login.setVisibility(View.GONE);

            // Views are filled later, in the request's success callback, not here; until then they
            // keep whatever they last showed.
            refreshInfo();
            Logs.e(TAG, "个人信息111" + uid);

        }

    }
    private void getData(User user) {

        Constant.isLogin=true;
        // my_avatar shows while loading and also if the load fails; dontAnimate sets the image
        // without a transition.
        Glide.with(activity).load(user.getAvatar()).placeholder(R.drawable.my_avatar).error(R.drawable.my_avatar).dontAnimate().into(icon_header);
        tv_name.setText(user.getNickname());
        // Sex 0 hides the icon and 1 and 2 pick one of two drawables; any other value leaves the
        // icon as it was.
        if(user.getSex()==0){
            iv_xingbie.setVisibility(View.GONE);
        }else if(user.getSex()==1){
            iv_xingbie.setVisibility(View.VISIBLE);

            iv_xingbie.setImageResource(R.drawable.xingbie);

        }else if(user.getSex()==2){
            iv_xingbie.setVisibility(View.VISIBLE);

            iv_xingbie.setImageResource(R.drawable.xingbie_w);
        }


        // A null or empty message falls back to a fixed default intro; the null check comes first
        // so equals is not called on null.
        if(user.getMessage()!=null&&!user.getMessage().equals("")){
            tv_introduce.setText("简介："+user.getMessage());

        }else{
            tv_introduce.setText("简介：这个人很懒，没有留下任何东东");

        }
        tv_zhiye.setText(user.getOccupation());
        tv_pdou.setText("P豆："+user.getNow_money());
        // String.valueOf turns each count into text; a bare int passed to setText would be taken
        // as a string resource id.
        tv_score_count.setText(String.valueOf(user.getScore_count()));
        tv_friend_count.setText(String.valueOf(user.getFriend_count()));
        tv_follow_count.setText(String.valueOf(user.getFollow_count()));

        }

    @Override
    public void initAction() {

        my_setting.setOnClickListener(this);
        my_shoucang.setOnClickListener(this);
        my_yulan.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        // One Intent is built per tap and the matching case gives it a target; an id that matches
        // no case starts nothing.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.tv_no_login:
                intent.setClass(activity, LoginActivity.class);
                activity.startActivity(intent);

                break;

            case R.id.my_shoucang:
                // Same logged-out test as init, applied to the uid held since the last init, so an
                // empty UID sends the user to login instead.
                if(uid==null||"null".equals(uid)||uid.equals("")){
                    intent.setClass(activity, LoginActivity.class);
                    activity.startActivity(intent);

                }else{
                    intent.setClass(activity, MyCollectActivity.class);
                    intent.putExtra("uid",uid);
                    activity.startActivity(intent);
                }

                break;
            case R.id.my_yulan:
                if(uid==null||"null".equals(uid)||uid.equals("")){
                    intent.setClass(activity, LoginActivity.class);
                    activity.startActivity(intent);

                }else{
                    intent.setClass(activity, MyPreViewActivity.class);
                    intent.putExtra("uid",uid);
                    activity.startActivity(intent);
                }

                break;
            case R.id.my_setting:
                intent.setClass(activity, MySettingActivity.class);
                Bundle bundle = new Bundle();
                // putSerializable requires User to be Serializable; user stays null until a
                // successful profile response, and until then the settings screen receives a null
                // extra.
                bundle.putSerializable("userinfo", user);
                intent.putExtras(bundle);

                activity.startActivity(intent);
                break;
        }
    }
    @Override
    public void onRefresh() {
        // Waits 2000 ms, then re-runs init on the UI thread; the spinner stops right after init
        // returns, while any profile request it started may still be in flight.
        swipeLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                init();
                Logs.e(TAG,"退出登录222"+uid);
                swipeLayout.setRefreshing(false);
            }
        }, 2000);
    }
    private void refreshInfo(){
        RequestParams reParams = new RequestParams();
        // Timestamp and sign come from Constant statics and go with the uid as POST body fields to
        // USER_MSG.
        reParams.addBodyParameter("timestamp", String.valueOf(Constant.timestamp));
        reParams.addBodyParameter("sign", Constant.sign);
        reParams.addBodyParameter("uid",uid);
        new APPRestClient().getHttpClient().send(HttpRequest.HttpMethod.POST, ServiceUrlManager.USER_MSG,
                reParams,
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                        // The dialog opened here is closed in both onSuccess and onFailure, so it
                        // does not stay up once a request finishes.
                        showProgressDialog();
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                        super.onLoading(total, current, isUploading);

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.e(TAG,"个人中心:"+responseInfo.result);
                        Gson gson = new Gson();
                        UserInfo userInfo;
                        userInfo = gson.fromJson(responseInfo.result,UserInfo.class);
                        // Only code 1 updates the screen and storage; any other code just closes
                        // the dialog and leaves the views unchanged.
                        if(userInfo.getCode()==1){
                            user=userInfo.getUser();
                            getData(user);
                            // Stores isfirst as "1", overwrites UID with the uid from the
                            // response, and keeps the raw JSON under userInfo.
                            SharedPreferenceUtil.setInfoToShared("isfirst", String.valueOf(1));
                            SharedPreferenceUtil.setInfoToShared("UID", String.valueOf(user.getUid()));
                            SharedPreferenceUtil.setInfoToShared("userInfo", responseInfo.result);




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
    public void onResume() {
        super.onResume();
        // Re-running init on every resume picks up any change to the stored UID since the fragment
        // was last shown, and for a logged-in user sends a new profile request each time.
        init();
        Logs.e(TAG,"退出登录333"+uid);

    }

    @Override
    public void clear() {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
