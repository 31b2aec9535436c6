/*
 * Shows one answer in a community Q&A thread with its replies, and lets the user post a reply.
 * Everything on screen comes from the launching Intent: author name, avatar, HTML content, like
 * count, time, the answer's ask_id and a serialized list of replies, so nothing is fetched to
 * build the view. Tapping the reply view opens a bottom sheet, and a non-blank entry closes it and
 * calls getreplay. getreplay POSTs uid, ask_id and the text with the timestamp and sign from
 * Constant, then toasts the server's msg. Views are bound in initGui and must exist before
 * initData fills them.
 */
package com.obronix.cn.activity;

import android.graphics.Color;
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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.obronix.cn.R;
import com.obronix.cn.adapter.community.AllRlplyAdapter;
import com.obronix.cn.constant.ServiceUrlManager;
import com.obronix.cn.entity.community.wendadetail.Reply_answer_ist;
import com.obronix.cn.service.APPRestClient;
import com.obronix.cn.utils.ListviewHelper;
import com.obronix.cn.utils.Logs;
import com.obronix.cn.utils.SharedPreferenceUtil;
import com.obronix.cn.utils.ToastTools;
import com.obronix.cn.utils.constants.Constant;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 问答详情界面
 */
public class AnswerDetailActivity extends BABaseActivity implements View.OnClickListener {
    private static final String TAG = "AnswerDetailActivity";
    private ImageView title_left;
    private TextView title_text;
    private TextView tv_name;
    private TextView tv_time;
    private TextView tv_content;
    private LinearLayout like;
    private TextView like_tv;
    private CircleImageView wenda_icon;
    private TextView no_reply_tv;
    private ListView all_reply_list;
    private LinearLayout all_reply;

    private TextView replay;
    /**
     * Starts as an empty list but is replaced in initData by the Intent extra, which is null when
     * that extra is absent.
     */
    private List<Reply_answer_ist> replyBeanList = new ArrayList<>();

    private AllRlplyAdapter allRlplyAdapter;
    private String nick_name;
    private String avatar;
    private String content;
    private String good_count;
    private String time;
    private String uid;
    /**
     * Carries the trimmed reply text from the dialog's click handler to getreplay, which reads it
     * when building the request.
     */
    private String commentContent;
    private BottomSheetDialog dialog;
    /**
     * Id of the answer being replied to; sent as ask_id in the reply request.
     */
    public long ask_id;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_answer_detail;
    }

    @Override
    protected void initGui() {
        title_left = (ImageView) findViewById(R.id.title_left);
        title_text = (TextView) findViewById(R.id.title_text);
        title_text.setVisibility(View.VISIBLE);

        tv_content = (TextView) findViewById(R.id.wenda_content);
        tv_name = (TextView) findViewById(R.id.nick_name);
        tv_time = (TextView) findViewById(R.id.wenda_time);
        like_tv = (TextView) findViewById(R.id.like_tv);
        wenda_icon = (CircleImageView) findViewById(R.id.wenda_icon);
        no_reply_tv = (TextView) findViewById(R.id.no_reply_tv);
        all_reply_list = (ListView) findViewById(R.id.all_reply_list);
        all_reply = (LinearLayout) findViewById(R.id.all_reply);
        replay = (TextView) findViewById(R.id.replay);
    }

    @Override
    protected void initData() {
        uid = SharedPreferenceUtil.getInfoFromShared("UID",String.valueOf(uid));
        Logs.e(TAG, "UID值" + uid);
        nick_name = getIntent().getStringExtra("nick_name");
        avatar = getIntent().getStringExtra("avatar");
        content = getIntent().getStringExtra("content");
        good_count = getIntent().getStringExtra("good_count");
        time = getIntent().getStringExtra("time");
        // The default given to getLongExtra is the field's current value, zero unless set earlier,
        // so a missing extra leaves ask_id at 0.
        ask_id = getIntent().getLongExtra("ask_id",ask_id);
        replyBeanList = (List<Reply_answer_ist>) getIntent().getSerializableExtra("reply_answer_list");
        Logs.d(TAG,"二级回复列表"+(replyBeanList != null ? replyBeanList.size() : 0));
        tv_name.setText(nick_name);
        // The content is HTML from the caller, so fromHtml renders its tags as styled text instead
        // of showing them literally.
        tv_content.setText(Html.fromHtml(content));
        tv_time.setText(time);
        like_tv.setText(good_count);
        Glide.with(this)
                .load(avatar)
                .into(wenda_icon);

        // A null and an empty reply list both take the else branch, so the adapter is built only
        // when there is at least one reply; three replies, for example, set the title to "3条回复".
        if (replyBeanList != null && replyBeanList.size() != 0) {
            title_text.setText(replyBeanList.size() + "条回复");
            no_reply_tv.setVisibility(View.GONE);
            all_reply_list.setVisibility(View.VISIBLE);
            allRlplyAdapter = new AllRlplyAdapter(activity, replyBeanList);
            all_reply_list.setAdapter(allRlplyAdapter);
            ListviewHelper.getTotalHeightofListView(all_reply_list, all_reply,200);
        } else {
            title_text.setText("暂无回复");
            no_reply_tv.setVisibility(View.VISIBLE);
            all_reply_list.setVisibility(View.GONE);

        }
    }

    @Override
    protected void initAction() {
        title_left.setOnClickListener(this);
        replay.setOnClickListener(this);
    }

    /**
     * Builds a fresh BottomSheetDialog on every tap and stores it in dialog, so the click handler
     * below dismisses the sheet currently shown.
     */
    private void showReplayDialog() {
        dialog = new BottomSheetDialog(this);
        View commentView = LayoutInflater.from(this).inflate(R.layout.comment_dialog_layout, null);
        final EditText commentText = (EditText) commentView.findViewById(R.id.dialog_comment_et);
        final Button bt_comment = (Button) commentView.findViewById(R.id.dialog_comment_bt);
        dialog.setContentView(commentView);
        /**
         * 解决bsd显示不全的情况
         */
        View parent = (View) commentView.getParent();
        // After setContentView the inflated view's parent is the sheet container;
        // BottomSheetBehavior.from needs that container, because it throws for a view whose layout
        // params carry no BottomSheetBehavior.
        BottomSheetBehavior behavior = BottomSheetBehavior.from(parent);
        // measure(0, 0) passes UNSPECIFIED specs, so the view reports its full wanted height,
        // which becomes the peek height and lets the whole form show without dragging.
        commentView.measure(0, 0);
        behavior.setPeekHeight(commentView.getMeasuredHeight());

        bt_comment.setOnClickListener(new View.OnClickListener() {//评论
            @Override
            public void onClick(View view) {
                commentContent = commentText.getText().toString().trim();
                // The text is trimmed first, so input of spaces alone counts as empty, and the
                // sheet stays open with a toast instead of sending.
                if (!TextUtils.isEmpty(commentContent)) {
                    dialog.dismiss();
                    getreplay();
                } else {
                    Toast.makeText(AnswerDetailActivity.this, "回复内容不能为空", Toast.LENGTH_SHORT).show();
                }
            }
        });
        commentText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The colour follows length above two only: "ab" leaves the button grey, yet a
                // click still sends it, because the click check needs only non-blank text.
                if (!TextUtils.isEmpty(s) && s.length() > 2) {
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
     * Sends the reply held in commentContent for ask_id on behalf of uid; the xUtils client runs
     * it asynchronously, so the progress dialog opened in onStart is closed in onSuccess or
     * onFailure.
     */
    private void getreplay() {
        RequestParams reParams = new RequestParams();
        reParams.addBodyParameter("timestamp", String.valueOf(Constant.timestamp));
        reParams.addBodyParameter("sign", Constant.sign);
        reParams.addBodyParameter("uid", String.valueOf(uid));
        reParams.addBodyParameter("ask_id", String.valueOf(ask_id));
        reParams.addBodyParameter("content", commentContent);
        new APPRestClient().getHttpClient().send(HttpRequest.HttpMethod.POST, ServiceUrlManager.ASK_REPLY, reParams, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                showProgressDialog();
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Logs.e(TAG, "回复信息：" + responseInfo.result);
                // The body is parsed as a JSON object; whatever code comes back, a msg field that
                // is present is shown as a toast, and the reply list on screen is not changed.
                JsonObject jsonObject = new JsonParser().parse(responseInfo.result).getAsJsonObject();
                if (jsonObject.has("code")) {
                    JsonElement errorCodeJsonElement = jsonObject.get("code");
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
            public void onFailure(HttpException exception, String message) {
                // A network failure only closes the progress dialog; the sheet was dismissed
                // before sending, so the user must open it again to retry.
                hideProgressDialog();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Handles only the back arrow and the reply trigger; any other view id falls to default
        // and does nothing.
        switch (v.getId()) {
            case R.id.title_left:
                onBackPressed();
                break;
            case R.id.replay:
                showReplayDialog();

                break;
            default:
                break;
        }

    }
}
