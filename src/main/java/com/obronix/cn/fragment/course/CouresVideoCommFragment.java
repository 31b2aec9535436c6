/*
 * Shows a video's comments, which arrive by local broadcast, and lets the user post a new comment.
 * A receiver registered in initView on "showcomment_list" swaps in the received list and remembers
 * its media_id. Tapping the reply view opens a bottom sheet whose send button stores the trimmed
 * text and calls subComment. subComment POSTs that text with the uid read in initData and the
 * latest media_id, which stays 0 if no broadcast carried one. The receiver remains registered
 * until onDestroy.
 */
package com.obronix.cn.fragment.course;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.obronix.cn.CourseVideoComAdapter;
import com.obronix.cn.R;
import com.obronix.cn.constant.ServiceUrlManager;
import com.obronix.cn.entity.video.Comment_list;
import com.obronix.cn.fragment.BaseFragment;
import com.obronix.cn.service.APPRestClient;
import com.obronix.cn.utils.Logs;
import com.obronix.cn.utils.SharedPreferenceUtil;
import com.obronix.cn.utils.ToastTools;
import com.obronix.cn.utils.constants.Constant;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论
 */
public class CouresVideoCommFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "CouresVideoCommFragment";
    private ListView reply_list;
    private TextView tv_nocontent,replay;
    //评论数据
    private List<Comment_list> comment_list = new ArrayList<>();
    //广播
    private BroadcastReceiver br;
    //评论Adapter
    private CourseVideoComAdapter commentAdapter;
    /**
     * Replaced on each showReplayDialog call; the send listener dismisses whichever dialog was
     * built last.
     */
    private BottomSheetDialog dialog;
    /**
     * Written by the send button just before subComment runs, which is how the typed text reaches
     * the request body.
     */
    private String commentContent;
    private String uid;
    /**
     * Starts at 0 and changes only when a received broadcast carries a media_id extra.
     */
    private long media_id;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getMianLayout() {
        return R.layout.fragment_coures_video_comm;
    }

    @Override
    public void initView() {
        // Relies on mainView already being inflated from getMianLayout's layout, since every view
        // lookup goes through it.
        reply_list =  (ListView) mainView.findViewById(R.id.reply_list);
        tv_nocontent = (TextView) mainView.findViewById(R.id.no_reply_tv);
        replay = (TextView) mainView.findViewById(R.id.replay);
        //动态注册广播
        br =new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // An intent without this extra yields null, which leads to the empty-layout branch
                // below.
                comment_list = (List<Comment_list>) intent.getSerializableExtra("comment_list");
                // The current value is the fallback, so a broadcast without media_id keeps the
                // earlier id: 42 stays 42 rather than dropping to 0.
                media_id = intent.getLongExtra("media_id",media_id);
                Logs.e(TAG,"评论列表值"+String.valueOf(comment_list)+";;;;;"+media_id);
                // Only null counts as empty; an empty list still shows the ListView, bound to an
                // adapter with no rows.
                if (comment_list==null){
                    //显示空布局
                    reply_list.setVisibility(View.GONE);
                    tv_nocontent.setVisibility(View.VISIBLE);
                }else {
                    reply_list.setVisibility(View.VISIBLE);
                    tv_nocontent.setVisibility(View.GONE);
                    // A fresh adapter is built for every broadcast, bound to the list just
                    // received.
                    commentAdapter =new CourseVideoComAdapter(activity,comment_list);
                    Logs.e(TAG,"课程Adapter"+String.valueOf(commentAdapter));
                    reply_list.setAdapter(commentAdapter);
                }
            }
        };
        LocalBroadcastManager localBroadcastManager =LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter =new IntentFilter();
        intentFilter.addAction("showcomment_list");
        // Registered here and unregistered in onDestroy, so comment updates are received for the
        // fragment's whole lifetime.
        localBroadcastManager.registerReceiver(br,intentFilter);
    }

    @Override
    public void initData() {
        // The fallback is String.valueOf of the field, and the field is still null at this point,
        // so the fallback string is "null".
        uid = SharedPreferenceUtil.getInfoFromShared("UID", String.valueOf(uid));
        Logs.e(TAG,"UID值"+ uid);
    }

    @Override
    public void initAction() {
        // Only the reply view is wired to onClick, so the switch there sees just that id.
        replay.setOnClickListener(this);
    }

    @Override
    public void clear() {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        //注销receiver
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(br);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //发表评论
            case R.id.replay:
                showReplayDialog();
                break;
        }
    }
    private void showReplayDialog() {
        dialog = new BottomSheetDialog(activity);
        View commentView = LayoutInflater.from(activity).inflate(R.layout.comment_dialog_layout, null);
        final EditText commentText = commentView.findViewById(R.id.dialog_comment_et);
        final Button bt_comment = commentView.findViewById(R.id.dialog_comment_bt);
        dialog.setContentView(commentView);
        /** 解决bsd显示不全的情况 */
        View parent = (View) commentView.getParent();
        BottomSheetBehavior behavior = BottomSheetBehavior.from(parent);
        // measure(0, 0) passes UNSPECIFIED specs and yields the layout's natural height. That
        // height becomes the peek height, so the whole form is visible when the sheet opens.
        commentView.measure(0, 0);
        behavior.setPeekHeight(commentView.getMeasuredHeight());

        bt_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming means whitespace-only input counts as empty: it shows the toast and the
                // dialog stays open.
                commentContent = commentText.getText().toString().trim();
                if(!TextUtils.isEmpty(commentContent)){
                    // The sheet closes before the request starts, and the progress dialog is shown
                    // in onStart.
                    dialog.dismiss();
                    subComment();
                }else{
                    Toast.makeText(activity, "评论内容不能为空", Toast.LENGTH_SHORT).show();
                }
            }
        });

        commentText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The test uses the raw, untrimmed length, so "ab" stays grey and "abc" turns
                // orange. The colour does not block sending; a single character can still be
                // posted.
                if(!TextUtils.isEmpty(charSequence) && charSequence.length()>2){
                    bt_comment.setBackgroundColor(Color.parseColor("#FFB568"));
                }else{
                    bt_comment.setBackgroundColor(Color.parseColor("#D8D8D8"));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        dialog.show();

    }

    /**
     * 发送 评论
     */
    private void subComment() {
        // The body carries timestamp, sign, uid, media_id and content, taking uid and media_id
        // from the fields as they are at call time.
        RequestParams reParams = new RequestParams();
        reParams.addBodyParameter("timestamp",String.valueOf( Constant.timestamp));
        reParams.addBodyParameter("sign", Constant.sign);
        reParams.addBodyParameter("uid", String.valueOf(uid));
        reParams.addBodyParameter("media_id", String.valueOf(media_id));
        reParams.addBodyParameter("content", commentContent);
        APPRestClient client = new APPRestClient();
        HttpUtils httpUtils = client.getHttpClient();
        // The progress dialog opens in onStart and is hidden on each exit path: unparsable body,
        // handled response, and onFailure.
        httpUtils.send(HttpRequest.HttpMethod.POST, ServiceUrlManager.COURSE_COMMENT, reParams, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                showProgressDialog();
            }
            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Logs.e(TAG, "pinglun信息：" + responseInfo.result);
                JsonParser parser = new JsonParser();
                // A body that is not a JSON object, such as an error page, only closes the dialog.
                JsonObject jsonObject;
                try {
                    jsonObject = parser.parse(responseInfo.result).getAsJsonObject();
                } catch (RuntimeException e) {
                    hideProgressDialog();
                    return;
                }
                // 将JSON的String 转成一个JsonObject对象
                if (jsonObject.has("code")) {
                    JsonElement errorCodeJsonElement = jsonObject.get("code");
                    if(errorCodeJsonElement.getAsString().equals("1")){
                        if (jsonObject.has("msg")) {
                            JsonElement errMsgJsonElement = jsonObject.get("msg");
                                ToastTools.showShort(activity, errMsgJsonElement.getAsString());
                        }
                    }else{
                        if (jsonObject.has("msg")) {
                            JsonElement errMsgJsonElement = jsonObject.get("msg");
                            ToastTools.showShort(activity, errMsgJsonElement.getAsString());
                        }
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
}
