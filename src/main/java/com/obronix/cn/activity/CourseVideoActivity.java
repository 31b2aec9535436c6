/*
 * Plays one course video and fills three tabs under it. A POST with uid and media_id fetches the
 * course detail. On success it sets the title, the collect state and the video, and hands out the
 * catalogue, recommendations and comments as local broadcasts. Picking a media in the catalogue
 * arrives as a "play_media" broadcast, which swaps media_id and repeats the fetch, so the whole
 * screen reloads in place. The collect button posts the same parameters and shows whatever collect
 * state the server returns.
 */
package com.obronix.cn.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.obronix.cn.R;
import com.obronix.cn.constant.ServiceUrlManager;
import com.obronix.cn.entity.video.Data;
import com.obronix.cn.fragment.BaseFragment;
import com.obronix.cn.fragment.course.CouresVideoCommFragment;
import com.obronix.cn.fragment.course.CourseDetailFragment;
import com.obronix.cn.fragment.course.CourseRecomFragment;
import com.obronix.cn.service.APPRestClient;
import com.obronix.cn.utils.Logs;
import com.obronix.cn.utils.SharedPreferenceUtil;
import com.obronix.cn.utils.ToastTools;
import com.obronix.cn.utils.constants.Constant;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 课程视频：播放所选视频，下方三个标签页为详情（目录）、推荐和评论，数据经本地广播交给各 Fragment。
 * "course_id" 里放的是视频 media_id。
 */
public class CourseVideoActivity extends BABaseActivity implements View.OnClickListener {
    private static final String TAG = "CourseVideoActivity";
    private ImageView title_left;
    private TextView title_text;
    private VideoView video_view;
    private TextView tv_collect;
    private TextView[] tabs;
    /**
     * Read once in initData and sent unchanged in every request; it is empty when no UID is saved.
     */
    private String uid;
    /**
     * The media now shown. Both requests read it at call time, so after a catalogue pick the
     * collect button acts on the new media.
     */
    private String media_id;
    /**
     * 目录里点选的视频，经 ExpandableAdapter 发出
     */
    private BroadcastReceiver playReceiver;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_course_video;
    }

    @Override
    protected void initGui() {
        title_left = (ImageView) findViewById(R.id.title_left);
        title_text = (TextView) findViewById(R.id.title_text);
        video_view = (VideoView) findViewById(R.id.video_view);
        tv_collect = (TextView) findViewById(R.id.tv_collect);
        tabs = new TextView[]{(TextView) findViewById(R.id.tab_detail), (TextView) findViewById(R.id.tab_recom),
                (TextView) findViewById(R.id.tab_comment)};
    }

    @Override
    protected void initData() {
        uid = SharedPreferenceUtil.getInfoFromShared("UID", "");
        // 调用方放入的 id 有 int 也有 long
        media_id = String.valueOf(getIntent().getExtras().get("course_id"));
        // The list order is the tab order: index 0 is detail, 1 is recommendations and 2 is
        // comments, matching the tabs array and the indexes used in onClick.
        initFragmentList(new ArrayList<BaseFragment>(Arrays.asList(new CourseDetailFragment(),
                new CourseRecomFragment(), new CouresVideoCommFragment())));
        selectTab(0);
        playReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The extra is read as a long and turned into text; if it is missing, media_id
                // becomes "0".
                media_id = String.valueOf(intent.getLongExtra("media_id", 0));
                getCourseDetail();
            }
        };
        // Registered for as long as the screen lives and removed in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(playReceiver, new IntentFilter("play_media"));
        getCourseDetail();
    }

    @Override
    protected void initAction() {
        title_left.setOnClickListener(this);
        tv_collect.setOnClickListener(this);
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
    }

    private void selectTab(int index) {
        showFragmentAtIndex(index);
        // Only the selected tab gets the highlight color and the others are reset, so exactly one
        // tab is highlighted.
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(getResources().getColor(i == index ? R.color.bottom_down_textcolor : R.color.bottom_up_textcolor));
        }
    }

    private RequestParams courseParams() {
        RequestParams reParams = new RequestParams();
        // Both requests send the same four fields; timestamp and sign are taken as they are from
        // Constant.
        reParams.addBodyParameter("timestamp", String.valueOf(Constant.timestamp));
        reParams.addBodyParameter("sign", Constant.sign);
        reParams.addBodyParameter("uid", uid);
        reParams.addBodyParameter("media_id", media_id);
        return reParams;
    }

    /**
     * 课程详情：播放视频，并把目录、推荐、评论广播给三个 Fragment
     */
    private void getCourseDetail() {
        new APPRestClient().getHttpClient().send(HttpRequest.HttpMethod.POST, ServiceUrlManager.COURSE_DETAIL_CODE, courseParams(), new RequestCallBack<String>() {
            @Override
            public void onStart() {
                // The dialog is shown only for this request; collect runs without one.
                showProgressDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Logs.e(TAG, "课程详情" + responseInfo.result);
                // Hidden before the code is checked, so an error response also clears the dialog.
                hideProgressDialog();
                VideoVo videoVo = new Gson().fromJson(responseInfo.result, VideoVo.class);
                // Any code other than 1 shows the server's message and keeps the previous title,
                // video and tabs.
                if (videoVo.code != 1) {
                    ToastTools.showShort(activity, videoVo.msg);
                    return;
                }
                Data data = videoVo.data;
                title_text.setText(data.getCourse_media().getMedia_name());
                showCollection(data.is_collection());
                // Setting a new URI replaces the current video, which is how a catalogue pick
                // switches playback.
                video_view.setVideoURI(Uri.parse(data.getCourse_media().getUrl()));
                video_view.start();
                LocalBroadcastManager manager = LocalBroadcastManager.getInstance(activity);
                // Receivers must listen for these actions and extra keys. The cast selects
                // putExtra's Serializable overload, and it holds because Gson fills List fields
                // with ArrayList.
                manager.sendBroadcast(new Intent("showchapter_list")
                        .putExtra("chapter_list", (Serializable) data.getChapter_list())
                        .putExtra("course_info", data.getCourse().getCourse_info()));
                manager.sendBroadcast(new Intent("showPro")
                        .putExtra("course_recommend", (Serializable) data.getCourse_Recommend()));
                // This media_id comes from the response, not from the field.
                manager.sendBroadcast(new Intent("showcomment_list")
                        .putExtra("comment_list", (Serializable) data.getComment_list())
                        .putExtra("media_id", data.getCourse_media().getMedia_id()));
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A failed request only removes the dialog; the screen keeps its earlier content
                // and shows no message.
                hideProgressDialog();
            }
        });
    }

    /**
     * 收藏 / 取消收藏，服务端返回新的收藏状态
     */
    private void collect() {
        new APPRestClient().getHttpClient().send(HttpRequest.HttpMethod.POST, ServiceUrlManager.COURSE_COLLECT, courseParams(), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Logs.e(TAG, "收藏" + responseInfo.result);
                VideoVo videoVo = new Gson().fromJson(responseInfo.result, VideoVo.class);
                // The server's message is shown whatever the code is, but the label changes only
                // on code 1.
                ToastTools.showShort(activity, videoVo.msg);
                if (videoVo.code == 1) {
                    showCollection(videoVo.data.is_collection());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On failure a fixed network message is shown and the label is left as it was.
                ToastTools.showShort(activity, "网络不可用");
            }
        });
    }

    private void showCollection(boolean collected) {
        // Uses the same two colors as the tabs, with the highlight color meaning collected.
        tv_collect.setText(collected ? "已收藏" : "收藏");
        tv_collect.setTextColor(getResources().getColor(collected ? R.color.bottom_down_textcolor : R.color.bottom_up_textcolor));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.tv_collect:
                collect();
                break;
            case R.id.tab_detail:
                selectTab(0);
                break;
            case R.id.tab_recom:
                selectTab(1);
                break;
            case R.id.tab_comment:
                selectTab(2);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(playReceiver);
    }

    /**
     * Gson target for the course detail and collect responses; field names are the JSON keys.
     */
    class VideoVo {
        /**
         * 1 means success; both callbacks test for it before reading data.
         */
        private int code;
        private String msg;
        /**
         * Read only when code is 1.
         */
        private Data data;
    }
}
