/*
 * Shows one question with its author, time, HTML content and follow count, pages through its
 * replies in an XListView, and lets the user post a reply from a bottom sheet. initAction reads
 * ask_id from the intent and uid from shared preferences, then WendaDetailInterface posts ask_id
 * with the current page. onSuccess fills the header views and appends that page's replies to
 * reply_lists, which then backs a new adapter. onLoadMore raises page until it reaches lastPage
 * from the last response. The reply dialog stores its text in commentContent, which getreplay
 * sends with uid and ask_id.
 */
package com.obronix.cn.activity;

import android.graphics.Color;
import android.os.Handler;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.obronix.cn.R;
import com.obronix.cn.adapter.community.CommentExpandAdapter;
import com.obronix.cn.constant.ServiceUrlManager;
import com.obronix.cn.entity.community.wendadetail.Lists;
import com.obronix.cn.entity.community.wendadetail.WendaDetailVo;
import com.obronix.cn.service.APPRestClient;
import com.obronix.cn.utils.ListviewHelper;
import com.obronix.cn.utils.Logs;
import com.obronix.cn.utils.SharedPreferenceUtil;
import com.obronix.cn.utils.ToastTools;
import com.obronix.cn.utils.constants.Constant;
import com.obronix.cn.utils.pulltorefresh.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements XListView's listener so pull-down and pull-up events arrive as onRefresh and
 * onLoadMore.
 */
public class WendaDetailActivity extends BABaseActivity implements View.OnClickListener, XListView.IXListViewListener {
    private static final String TAG = "WendaDetailActivity";
    /**
     * Question id sent with both the detail request and the reply request; it stays 0 until
     * initAction reads the intent.
     */
    public long ask_id;
    private ImageView title_left;
    private TextView title_text;
    private LinearLayout title_serach;
    private TextView wenda_content;
    private ImageView wenda_icon;
    private TextView nick_name;
    private TextView date;
    private ImageView dianzan;
    private TextView dianzan_tv;
    private XListView replylistview;
    private List<Lists> reply_lists = new ArrayList<>();
    WendaDetailVo wendaDetailVo;
    private CommentExpandAdapter commentExpandAdapter;
    private Handler mHandler = new Handler();
    /**
     * One-based reply page to request; only onLoadMore raises it, and nothing in this class lowers
     * it.
     */
    private int page = 1;
    private TextView replay;
    private BottomSheetDialog dialog;
    private String commentContent;
    private String uid;
    /**
     * Last page reported by the most recent detail response; it is 0 before any response, so
     * load-more then only shows the no-more toast.
     */
    private int lastPage;
    private TextView no_reply_tv;
    private LinearLayout reply_line;
    private LinearLayout wenda_line;


    @Override
    protected int getContentLayout() {
        return R.layout.activity_wenda_detail;
    }

    @Override
    protected void initGui() {
        title_left = (ImageView) findViewById(R.id.title_left);
        title_text = (TextView) findViewById(R.id.title_text);
        title_serach = (LinearLayout) findViewById(R.id.title_serach);
        wenda_content = (TextView) findViewById(R.id.wenda_content);
        wenda_icon = (ImageView) findViewById(R.id.wenda_icon);
        nick_name = (TextView) findViewById(R.id.nick_name);
        date = (TextView) findViewById(R.id.date);
        wenda_content = (TextView) findViewById(R.id.wenda_content);
        dianzan_tv = (TextView) findViewById(R.id.dianzan_tv);
        dianzan = (ImageView) findViewById(R.id.dianzan);
        replylistview = (XListView) findViewById(R.id.reply_list);
        replay = (TextView) findViewById(R.id.replay);
        no_reply_tv = (TextView) findViewById(R.id.no_reply_tv);
        reply_line = (LinearLayout) findViewById(R.id.reply_line);
    }

    @Override
    protected void initData() {
        title_serach.setVisibility(View.GONE);
        title_left.setOnClickListener(this);
        title_text.setVisibility(View.VISIBLE);
        title_text.setText("问答详情");
        replay.setOnClickListener(this);
        replylistview.setPullRefreshEnable(true);
        replylistview.setPullLoadEnable(true);
        replylistview.setXListViewListener(this);
    }

    @Override
    protected void initAction() {
        // The default is the field's own value, 0 at this point, so a missing extra sends ask_id
        // 0.
        ask_id = getIntent().getLongExtra("ask_id", ask_id);
        // With no stored UID, the fallback is String.valueOf of the still-null field, which is the
        // text "null".
        uid = SharedPreferenceUtil.getInfoFromShared("UID", String.valueOf(uid));
        Logs.e(TAG, "UID值" + uid);
        //开一个子线程，以进行接口的访问  新建一个线程来访问接口
        new Thread(new Runnable() {
            @Override
            public void run() {
                WendaDetailInterface();
            }
        }).start();
    }

    private void WendaDetailInterface() {
        RequestParams reParams = new RequestParams();
        reParams.addBodyParameter("timestamp", String.valueOf(Constant.timestamp));
        reParams.addBodyParameter("sign", Constant.sign);
        Logs.e(TAG, "问答ID索引：" + String.valueOf(ask_id));
        reParams.addBodyParameter("ask_id", String.valueOf(ask_id));
        // Reads the shared page field at send time, so callers must set page before calling.
        reParams.addBodyParameter("page", String.valueOf(page));
        APPRestClient client = new APPRestClient();
        //接口访问
        client.getHttpClient().send(HttpRequest.HttpMethod.POST, ServiceUrlManager.ASK_DETAIL, reParams, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                showProgressDialog();
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                //重点 解析数据
                Logs.e(TAG, "问答信息：" + responseInfo.result);
                Gson gson = new Gson();
                wendaDetailVo = gson.fromJson(responseInfo.result, WendaDetailVo.class);
                // Only code 1 updates the screen; any other code leaves it unchanged and just
                // closes the progress dialog.
                if (wendaDetailVo.getCode() == 1) {
                    nick_name.setText(wendaDetailVo.getData().getNickname());
                    date.setText(wendaDetailVo.getData().getAdd_time());
                    Glide.with(activity).load(wendaDetailVo.getData().getAvatar()).into(wenda_icon);
                    wenda_content.setText(Html.fromHtml(wendaDetailVo.getData().getContent()));
                    dianzan_tv.setText(String.valueOf(wendaDetailVo.getData().getFollow_count()));
                    // Replies are appended and never replaced, so after pages 1 and 2 the list
                    // holds both, while the header fields are set again from each response.
                    reply_lists.addAll(wendaDetailVo.getData().getReply_list().getLists());
                    // Kept for onLoadMore; for example, lastPage 3 lets load-more fetch pages 2
                    // and 3, and after that it shows the no-more toast.
                    lastPage = wendaDetailVo.getData().getReply_list().getLastPage();
                    // With no replies, the list is hidden and the no-reply text shows instead.
                    if (reply_lists.size() == 0 || reply_lists == null) {
                        replylistview.setVisibility(View.GONE);
                        no_reply_tv.setVisibility(View.VISIBLE);
                    } else {
                        replylistview.setVisibility(View.VISIBLE);
                        no_reply_tv.setVisibility(View.GONE);
                        // Every successful page sets a new adapter over the whole gathered list.
                        commentExpandAdapter = new CommentExpandAdapter(activity, reply_lists);
                        replylistview.setAdapter(commentExpandAdapter);
                        ListviewHelper.getTotalHeightofListView(replylistview, reply_line, 200);

                    }
                }
                hideProgressDialog();
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                hideProgressDialog();

            }
        });

    }

    @Override
    public void onLoadMore() {
        // The page check runs one second later on mHandler, not at once.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // Another page is requested while page is below lastPage. page is incremented
                // before the request so that the request uses the new value.
                if (page < lastPage) {
                    page++;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            WendaDetailInterface();
                        }
                    }).start();
                } else {
                    ToastTools.showShort(activity, "已无更多数据");
                }
                // The indicators stop as soon as the request is started, not when its response
                // arrives, and they also stop when no page is left.
                onLoad();
            }
        }, 1000);
    }

    /**
     * Ends both pull states together, because load-more and refresh share this helper, and sets
     * the refresh-time label.
     */
    private void onLoad() {
        replylistview.stopLoadMore();
        replylistview.stopRefresh();
        replylistview.setRefreshTime(getResources().getString(R.string.pull_up_down_ganggang));
    }


    @Override
    public void onRefresh() {
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {

                // Pull-to-refresh reloads nothing; after a second it only stops the indicators and
                // leaves page and reply_lists as they are.
                onLoad();
            }
        }, 1000);
    }

    /**
     * 显示回复的dialog
     */
    private void showReplayDialog() {
        //初始化dialog
        dialog = new BottomSheetDialog(this);
        // Inflated with a null parent because setContentView attaches it to the dialog.
        View commentView = LayoutInflater.from(this).inflate(R.layout.comment_dialog_layout, null);
        final EditText commentText = (EditText) commentView.findViewById(R.id.dialog_comment_et);
        final Button bt_comment = (Button) commentView.findViewById(R.id.dialog_comment_bt);
        dialog.setContentView(commentView);
        /**
         * 解决bsd显示不全的情况
         */
        View parent = (View) commentView.getParent();
        // The sheet container is the view's parent only after setContentView, so this must come
        // after it.
        BottomSheetBehavior behavior = BottomSheetBehavior.from(parent);
        commentView.measure(0, 0);
        // measure(0, 0) passes UNSPECIFIED specs and yields the view's natural height, so using it
        // as the peek height opens the sheet showing all of its content.
        behavior.setPeekHeight(commentView.getMeasuredHeight());

        bt_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The trimmed text goes into the field because getreplay reads commentContent and
                // takes no parameter.
                commentContent = commentText.getText().toString().trim();
                // Sending needs only non-empty trimmed text, while the button colour below needs
                // more than 2 characters, so "ab" is sent even though the button stays grey.
                if (!TextUtils.isEmpty(commentContent)) {
                    dialog.dismiss();
                    getreplay();
                } else {
                    Toast.makeText(WendaDetailActivity.this, "评论内容不能为空", Toast.LENGTH_SHORT).show();
                }

            }
        });

        commentText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Orange once the raw text has 3 or more characters; grey otherwise, including
                // after deleting back down to 2.
                if (!TextUtils.isEmpty(charSequence) && charSequence.length() > 2) {
                    bt_comment.setBackgroundColor(Color.parseColor("#FFB568"));
                } else {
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
     * 进行回复
     */
    private void getreplay() {
        RequestParams reParams = new RequestParams();
        reParams.addBodyParameter("timestamp", String.valueOf(Constant.timestamp));
        reParams.addBodyParameter("sign", Constant.sign);
        reParams.addBodyParameter("uid", String.valueOf(uid));
        reParams.addBodyParameter("ask_id", String.valueOf(ask_id));
        // Content comes from commentContent, which the dialog sets just before calling this
        // method.
        reParams.addBodyParameter("content", commentContent);
        APPRestClient client = new APPRestClient();
        //接口访问
        client.getHttpClient().send(HttpRequest.HttpMethod.POST, ServiceUrlManager.ASK_REPLY, reParams, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                showProgressDialog();
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                //重点 解析数据
                Logs.e(TAG, "回复信息：" + responseInfo.result);
                // Parsed as a plain JsonObject, not a VO, so a body without code shows nothing.
                JsonObject jsonObject = new JsonParser().parse(responseInfo.result).getAsJsonObject();
                if (jsonObject.has("code")) {
                    JsonElement errorCodeJsonElement = jsonObject.get("code");
                    // code is compared as a string, so a numeric 1 in the JSON also matches; both
                    // branches show msg if present, and neither reloads the reply list.
                    if (errorCodeJsonElement.getAsString().equals("1")) {
                        if (jsonObject.has("msg")) {
                            JsonElement errMsgJsonElement = jsonObject.get("msg");
                            ToastTools.showShort(activity, errMsgJsonElement.getAsString());

                        }
                    } else {
                        if (jsonObject.has("msg")) {
                            JsonElement errMsgJsonElement = jsonObject.get("msg");
                            ToastTools.showShort(activity, errMsgJsonElement.getAsString());

                        }
                    }
                }
                hideProgressDialog();
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                hideProgressDialog();

            }
        });
    }


    @Override
    public void onClick(View v) {
        // A tap on replay opens the reply sheet; that case has no break and falls into default,
        // which only breaks.
        switch (v.getId()) {
            case R.id.title_left:
                onBackPressed();
                break;
            case R.id.replay:
                showReplayDialog();
            default:
                break;
        }
    }
}
