/*
 * Shows one community article loaded from the server by its aid. initGui binds the views and
 * initData sets up the title bar. initAction reads aid from the launching Intent and calls
 * getArticalDetailInterface, which POSTs the id with the timestamp and sign from Constant. On a
 * response whose code is 1, the parsed ArticalDetailVo fills the title, author, time, counters and
 * HTML body. Its recommendation and comment lists are appended to the field lists and given to
 * their adapters, while the progress dialog stays open from the start of the request until success
 * or failure.
 */
package com.obronix.cn.activity;

import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.obronix.cn.R;
import com.obronix.cn.adapter.community.ArtDetailCommentAdapter;
import com.obronix.cn.adapter.community.ArtRecomAdapter;
import com.obronix.cn.constant.ServiceUrlManager;
import com.obronix.cn.entity.community.articaldetail.ArticalDetailVo;
import com.obronix.cn.entity.community.articaldetail.Comment_list;
import com.obronix.cn.entity.community.articaldetail.Recommend_list;
import com.obronix.cn.service.APPRestClient;
import com.obronix.cn.utils.ListviewHelper;
import com.obronix.cn.utils.Logs;
import com.obronix.cn.utils.constants.Constant;
import com.obronix.cn.utils.pulltorefresh.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 文章详情页面
 */
public class ArticalDetailActivity extends BABaseActivity implements View.OnClickListener {
    private static final String TAG = "ArticalDetailActivity";
    private ImageView title_left;
    private TextView title_text;

    private TextView artical_title;
    private TextView art_autuor;
    private TextView art_content;
    private TextView art_time;
    private TextView comment_num;
    private ListView recomm_list;
    private XListView comment_list;
    private LinearLayout title_serach;
    private LinearLayout comment;
    private TextView comment_btn;
    private EditText dialog_comment_et;
    private ImageView follow_iv;
    private TextView follow_tv;
    private ImageView like_iv;
    private TextView like_tv;
    private LinearLayout share;
    private LinearLayout follow;
    private LinearLayout like;
    private TextView comment_tv;
    private TextView share_tv;
    private LinearLayout art_recom;
    private LinearLayout com_line;
    private TextView no_comment;

    /**
     * Filled only by addAll in the detail response, so each request adds to what earlier requests
     * stored.
     */
    private List<Recommend_list> recommend_lists = new ArrayList<>();

    private List<Comment_list> commentlists = new ArrayList<>();

    /**
     * Kept as a field after parsing; only onSuccess reads it.
     */
    private ArticalDetailVo articalDetailVo;

    private ArtRecomAdapter artRecomAdapter;
    /**
     * Article id sent as aid in the detail request.
     */
    private long aid;
    private ArtDetailCommentAdapter artDetailCommentAdapter;
    @Override
    protected int getContentLayout() {
        return R.layout.activity_artical_detail;
    }

    @Override
    protected void initGui() {
        title_left = (ImageView) findViewById(R.id.title_left);
        title_text = (TextView) findViewById(R.id.title_text);
        title_serach = (LinearLayout) findViewById(R.id.title_serach);

        artical_title = (TextView) findViewById(R.id.art_title);
        art_autuor = (TextView) findViewById(R.id.art_autuor);
        art_content = (TextView) findViewById(R.id.art_content);
        art_time = (TextView) findViewById(R.id.art_time);
        recomm_list = (ListView) findViewById(R.id.recomm_list);
        art_recom = (LinearLayout) findViewById(R.id.art_recom);
        com_line = (LinearLayout) findViewById(R.id.com_line);
        comment_num = (TextView) findViewById(R.id.comment_num);
        dialog_comment_et = (EditText) findViewById(R.id.dialog_comment_et);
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
        no_comment = (TextView)findViewById(R.id.no_comment);
    }

    @Override
    protected void initData() {
        title_serach.setVisibility(View.GONE);
        // Only the back arrow gets a click listener here, so onClick receives no other ids.
        title_left.setOnClickListener(this);
        title_text.setVisibility(View.VISIBLE);
        title_text.setText("文章详情");
    }

    @Override
    protected void initAction() {
        // Must be read before getArticalDetailInterface, which sends it; the default is aid's
        // current value, so a missing extra sends 0.
        aid = getIntent().getLongExtra("aid",aid);
        Logs.e(TAG, "文章aidID索引：" + aid);
        getArticalDetailInterface();
    }

    private void getArticalDetailInterface() {
        RequestParams reParams = new RequestParams();
        reParams.addBodyParameter("timestamp", String.valueOf(Constant.timestamp));
        reParams.addBodyParameter("sign", Constant.sign);
        Logs.e(TAG, "文章aid：" + aid);
        reParams.addBodyParameter("aid", String.valueOf(aid));
        // The call returns at once, and the callbacks below run when the xUtils client finishes
        // the request.
        new APPRestClient().getHttpClient().send(HttpRequest.HttpMethod.POST, ServiceUrlManager.ARTICAL_DETAIL, reParams, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                showProgressDialog();
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Logs.e(TAG, "文章详情信息：" + responseInfo.result);
                Gson gson = new Gson();
                // Gson maps the whole body onto ArticalDetailVo; a code other than 1 leaves every
                // view untouched and only closes the progress dialog.
                articalDetailVo = gson.fromJson(responseInfo.result, ArticalDetailVo.class);

                if (articalDetailVo.getCode() == 1) {
                    art_time.setText(articalDetailVo.getData().getCreate_time());
                    artical_title.setText(articalDetailVo.getData().getTitle());
                    art_autuor.setText(articalDetailVo.getData().getArt_autuor());
                    // The same reply_num feeds two views: with 5 replies, comment_num shows "5评论"
                    // and comment_tv shows "5".
                    comment_num.setText(articalDetailVo.getData().getReply_num() + "评论");
                    comment_tv.setText(String.valueOf(articalDetailVo.getData().getReply_num()));
                    follow_tv.setText(String.valueOf(articalDetailVo.getData().getArt_follow_num()));
                    like_tv.setText(String.valueOf(articalDetailVo.getData().getArt_like_num()));
                    // The article body arrives as HTML and is rendered as styled text.
                    art_content.setText(Html.fromHtml(articalDetailVo.getData().getContent()));
                    recommend_lists.addAll(articalDetailVo.getData().getRecommend_list());
                    commentlists.addAll(articalDetailVo.getData().getComment_list());

                    // An empty recommendation list hides the recommendation block and shows
                    // no_comment instead; with entries, no_comment is hidden and the
                    // recommendation list gets its adapter.
                    if (recommend_lists.size() != 0 && recommend_lists != null) {
                        no_comment.setVisibility(View.GONE);
                        art_recom.setVisibility(View.VISIBLE);
                        recomm_list.setVisibility(View.VISIBLE);
                        artRecomAdapter = new ArtRecomAdapter(activity, recommend_lists);
                        recomm_list.setAdapter(artRecomAdapter);
                        ListviewHelper.getTotalHeightofListView(recomm_list, art_recom, 80);
                    } else {
                        art_recom.setVisibility(View.GONE);
                        recomm_list.setVisibility(View.GONE);
                        no_comment.setVisibility(View.VISIBLE);
                    }
                    // The comment input stays hidden in both branches; the only difference is
                    // whether the XListView is shown with an adapter over commentlists.
                    if (commentlists.size() != 0 && commentlists != null) {
                        comment_list.setVisibility(View.VISIBLE);
                        dialog_comment_et.setVisibility(View.GONE);
                        artDetailCommentAdapter = new ArtDetailCommentAdapter(activity, commentlists);
                        comment_list.setAdapter(artDetailCommentAdapter);
                        ListviewHelper.getTotalHeightofListView(comment_list,com_line,80);
                    } else {
                        comment_list.setVisibility(View.GONE);
                        dialog_comment_et.setVisibility(View.GONE);
                    }

                }
                // Runs after the code check, so a response with a code other than 1 also closes
                // the dialog opened in onStart.
                hideProgressDialog();
            }

            @Override
            public void onFailure(HttpException exception, String message) {
                hideProgressDialog();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only title_left is handled; other ids fall through the switch without effect.
        switch (v.getId()) {
            case R.id.title_left:
                onBackPressed();
                break;
        }
    }
}
