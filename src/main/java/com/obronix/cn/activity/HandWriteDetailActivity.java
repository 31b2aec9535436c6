/*
 * Shows one handwritten note. It reads write_id from the launching intent, posts it with the
 * timestamp and sign constants to the detail endpoint, and fills the header, counters and comment
 * area from the JSON reply. The overridden hooks split the work: initGui binds views, initData
 * sets up the title bar, and initAction starts the request. The progress dialog opens when the
 * request starts and closes on success or failure. A note with no replies shows an input field in
 * place of the comment list.
 */
package com.obronix.cn.activity;

import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.obronix.cn.R;
import com.obronix.cn.adapter.community.HandWriteCommAdapter;
import com.obronix.cn.constant.ServiceUrlManager;
import com.obronix.cn.entity.community.handwritedetail.HandWriteVo;
import com.obronix.cn.entity.community.handwritedetail.Replylist;
import com.obronix.cn.service.APPRestClient;
import com.obronix.cn.utils.ListviewHelper;
import com.obronix.cn.utils.Logs;
import com.obronix.cn.utils.constants.Constant;
import com.obronix.cn.utils.pulltorefresh.XListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class HandWriteDetailActivity extends BABaseActivity implements View.OnClickListener {
    private ImageView title_left;
    private TextView title_text;
    private LinearLayout handwrite_comm_line;
    /**
     * Replies are collected here, and the adapter built on success is given this same list.
     */
    private List<Replylist> replylists = new ArrayList<>();
    /**
     * Created only after a successful load whose reply_count is not zero; until then it stays
     * null.
     */
    private HandWriteCommAdapter handWriteCommAdapter;
    private static final String TAG = "HandWriteDetailActivity";
    private TextView handwrite_title;
    private TextView handwrite_comm_num;
    private TextView handwrite_commm;
    private TextView handwrite_content;
    private TextView handwrite_follow_tv;
    private CircleImageView handwrite_icon;
    private TextView handwrite_name;
    private TextView handwrite_time;
    private TextView handwrite_see;
    private TextView handwrite_zhiwei;
    private EditText dialog_comment_et;
    private XListView comment_list;
    private TextView follow_tv, like_tv, comment_tv;
    /**
     * Id of the note to load. It is 0 until initAction reads it from the intent.
     */
    private int write_id;
    private LinearLayout follow;
    private LinearLayout like;
    private LinearLayout comment;
    private LinearLayout share;
    private TextView comment_btn;
    private ImageView follow_iv;
    private ImageView like_iv;

    /**
     * The layout must contain every view id that initGui looks up.
     */
    @Override
    protected int getContentLayout() {
        return R.layout.activity_hand_write_detail;
    }

    @Override
    protected void initGui() {
        // Each cast must match the view type in the layout; a mismatch throws ClassCastException
        // at startup.
        title_left = (ImageView) findViewById(R.id.title_left);
        title_text = (TextView) findViewById(R.id.title_text);
        handwrite_title = (TextView) findViewById(R.id.handwrite_title);
        handwrite_comm_num = (TextView) findViewById(R.id.handwrite_comm_num);
        handwrite_commm = (TextView) findViewById(R.id.handwrite_commm);
        handwrite_content = (TextView) findViewById(R.id.handwrite_content);
        handwrite_follow_tv = (TextView) findViewById(R.id.handwrite_follow_tv);
        handwrite_icon = (CircleImageView) findViewById(R.id.handwrite_icon);
        handwrite_name = (TextView) findViewById(R.id.handwrite_name);
        handwrite_time = (TextView) findViewById(R.id.handwrite_time);
        handwrite_see = (TextView) findViewById(R.id.handwrite_see);
        handwrite_zhiwei = (TextView) findViewById(R.id.handwrite_zhiwei);
        dialog_comment_et = (EditText) findViewById(R.id.dialog_comment_et);
        handwrite_comm_line = (LinearLayout) findViewById(R.id.handwrite_comm_line);
        comment_list = (XListView) findViewById(R.id.comment_list);
        comment_btn = (TextView) findViewById(R.id.comment_btn);
        comment = (LinearLayout) findViewById(R.id.comment);
        comment_tv = (TextView) findViewById(R.id.comment_tv);
        follow = (LinearLayout) findViewById(R.id.follow);
        follow_iv = (ImageView) findViewById(R.id.follow_iv);
        follow_tv = (TextView) findViewById(R.id.follow_tv);
        like = (LinearLayout) findViewById(R.id.like);
        like_iv = (ImageView) findViewById(R.id.like_iv);
        like_tv = (TextView) findViewById(R.id.like_tv);
        share = (LinearLayout) findViewById(R.id.share);
    }

    @Override
    protected void initData() {
        // Only the back arrow gets a click listener here, which is why onClick handles just
        // title_left.
        title_left.setOnClickListener(this);
        title_text.setVisibility(View.VISIBLE);
        title_text.setText("手记详情");
    }

    @Override
    protected void initAction() {
        // The default is the field's own value, 0 before anything sets it, so an intent without
        // write_id sends write_id 0.
        write_id = getIntent().getIntExtra("write_id", write_id);
        getHandWriteInterface();
    }

    private void getHandWriteInterface() {
        RequestParams reParams = new RequestParams();
        // Three body fields are sent: timestamp, sign and write_id, each converted to a string.
        reParams.addBodyParameter("timestamp", String.valueOf(Constant.timestamp));
        reParams.addBodyParameter("sign", Constant.sign);
        Logs.e(TAG,"手记write_id："+write_id);
        reParams.addBodyParameter("write_id", String.valueOf(write_id));
        // A new client is made for each request. send takes the method, the endpoint, the params
        // and a callback that reports start, progress, success and failure.
        APPRestClient restClient = new APPRestClient();
        restClient.getHttpClient().send(HttpRequest.HttpMethod.POST, ServiceUrlManager.WRITE_DETAIL, reParams, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                showProgressDialog();
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The raw body is logged before parsing, so replies that fail to parse can still
                // be seen in the log.
                Logs.e(TAG, "手记详情信息：" + responseInfo.result);
                Gson gson = new Gson();
                HandWriteVo handWriteVo = null;
                try {
                    handWriteVo = gson.fromJson(responseInfo.result, HandWriteVo.class);
                } catch (JsonSyntaxException e) {
                    // A body that is not JSON is taken as an empty one, which gives null.
                }
                // Only code 1 fills the views; an empty or unreadable body or any other code just
                // closes the progress dialog.
                if (handWriteVo != null && handWriteVo.getCode() == 1) {
                    // A code-1 reply must carry a data object, because every view below reads from
                    // getData().
                    Glide.with(activity).load(handWriteVo.getData().getAvatar()).into(handwrite_icon);
                    // The content is HTML and goes through Html.fromHtml, so the markup is
                    // rendered instead of shown as text.
                    handwrite_content.setText(Html.fromHtml(handWriteVo.getData().getContent()));
                    handwrite_title.setText(handWriteVo.getData().getTitle());
                    handwrite_name.setText(handWriteVo.getData().getNickname());
                    handwrite_time.setText(handWriteVo.getData().getAdd_time());
                    // Counts get suffix text. Example: 12 hits show as "12浏览", and a reply_count
                    // of 3 shows as "3评论" in both count views and as a bare "3" on the bottom bar.
                    handwrite_see.setText(handWriteVo.getData().getHits() + "浏览");
                    handwrite_zhiwei.setText(handWriteVo.getData().getOccupation());
                    follow_tv.setText(String.valueOf(handWriteVo.getData().getFollow_count()));
                    handwrite_comm_num.setText(String.valueOf(handWriteVo.getData().getReply_count()) + "评论");
                    handwrite_commm.setText(String.valueOf(handWriteVo.getData().getReply_count()) + "评论");
                    comment_tv.setText(String.valueOf(handWriteVo.getData().getReply_count()));
                    like_tv.setText(String.valueOf(handWriteVo.getData().getGood_count()));
                    // Replies are appended to replylists, the list the adapter below is built on.
                    replylists.addAll(handWriteVo.getData().getReply_list());
                    // The choice rests on reply_count, not on the size of reply_list. Zero shows
                    // the input field and hides the list; any other value hides the field and
                    // shows the list.
                    if (handWriteVo.getData().getReply_count() == 0) {
                        dialog_comment_et.setVisibility(View.VISIBLE);
                        comment_list.setVisibility(View.GONE);
                    } else {
                        dialog_comment_et.setVisibility(View.GONE);
                        comment_list.setVisibility(View.VISIBLE);
                        handWriteCommAdapter = new HandWriteCommAdapter(activity, replylists);
                        comment_list.setAdapter(handWriteCommAdapter);
                        // Called after setAdapter, once the rows exist. It is given the list, the
                        // layout around it and the value 80.
                        ListviewHelper.getTotalHeightofListView(comment_list, handwrite_comm_line, 80);
                    }
                }
                hideProgressDialog();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A network failure only closes the dialog, so the views keep their layout
                // defaults.
                hideProgressDialog();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The back arrow runs onBackPressed, the same back handling the hardware key triggers.
        switch (v.getId()) {
            case R.id.title_left:
                onBackPressed();
                break;
        }
    }
}
