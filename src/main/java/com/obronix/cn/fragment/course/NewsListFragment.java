/*
 * Course list of one direction, loaded page by page. getInstance stores the direction, and
 * initView wires the list's load-more, retry, pull-to-refresh and filter broadcast. Every one of
 * these calls getCourseList, which posts the direction and current filters and merges the decoded
 * CourseVo page into the adapter. page remembers the last page that loaded, so load-more asks for
 * page + 1. The filter receiver is registered in initView and unregistered in onDestroy.
 */
package com.obronix.cn.fragment.course;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;

import com.blankj.utilcode.util.SizeUtils;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.obronix.cn.R;
import com.obronix.cn.adapter.CourseAdapter;
import com.obronix.cn.constant.ServiceUrlManager;
import com.obronix.cn.entity.course.Course_list;
import com.obronix.cn.entity.course.CourseVo;
import com.obronix.cn.fragment.BaseFragment;
import com.obronix.cn.service.APPRestClient;
import com.obronix.cn.utils.Logs;
import com.obronix.cn.utils.constants.Constant;

import org.calravio.ycrefreshviewlib.YCRefreshView;
import org.calravio.ycrefreshviewlib.adapter.RecyclerArrayAdapter;
import org.calravio.ycrefreshviewlib.item.RecycleViewItemLine;

import java.util.List;

/**
 * 学习 -> 一个方向的课程列表。cat_id 是方向，侧滑筛选（Constant.USER_BROD_ACTION）给出分类、排序、类型和难度。
 */
public class NewsListFragment extends BaseFragment {
    private static final String TAG = "NewsListFragment";

    private YCRefreshView course_list;
    private CourseAdapter courseAdapter;
    /**
     * Read from the arguments in initView and sent as the driection parameter.
     */
    private String cat_id;
    /**
     * Empty until the first filter broadcast; empty strings are sent as they are.
     */
    private String catid = "", order = "", type = "", level = "";
    /**
     * Changed only after a successful reply, so a failed load-more retries the same next page.
     */
    private int page = 1;
    private BroadcastReceiver br;

    public static NewsListFragment getInstance(String cat_id) {
        NewsListFragment fragment = new NewsListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("cat_id", cat_id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getMianLayout() {
        return R.layout.fragment_news_list;
    }

    @Override
    public void initView() {
        // Requires creation through getInstance; otherwise getArguments() is null and this line
        // throws.
        cat_id = getArguments().getString("cat_id");
        course_list = (YCRefreshView) mainView.findViewById(R.id.recyclerView);
        course_list.setLayoutManager(new LinearLayoutManager(activity));
        // Draws a 5dp gap in #f5f5f7 between rows.
        course_list.addItemDecoration(new RecycleViewItemLine(activity, 0, SizeUtils.dp2px(5), Color.parseColor("#f5f5f7")));
        courseAdapter = new CourseAdapter(activity);
        course_list.setAdapter(courseAdapter);
        courseAdapter.setMore(R.layout.view_recycle_more, new RecyclerArrayAdapter.OnMoreListener() {
            @Override
            public void onMoreShow() {
                // Asks for the page after the last one loaded; for example, page 2 loads page 3.
                getCourseList(page + 1);
            }

            @Override
            public void onMoreClick() {
            }
        });
        courseAdapter.setNoMore(R.layout.view_recycle_no_more);
        courseAdapter.setError(R.layout.view_recycle_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
            }

            @Override
            public void onErrorClick() {
                // Tapping the error footer restarts loading more, which runs onMoreShow again.
                courseAdapter.resumeMore();
            }
        });
        course_list.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads from page 1, which clears the old rows on success.
                getCourseList(1);
            }
        });
        // 侧滑菜单确定后按新的筛选条件从第一页重新加载
        br = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // All four filters are replaced together, so a value missing from the intent
                // becomes null instead of keeping its old value.
                catid = intent.getStringExtra("catid");
                order = intent.getStringExtra("order");
                type = intent.getStringExtra("type");
                level = intent.getStringExtra("level");
                getCourseList(1);
            }
        };
        // Registered on the activity, so it must be unregistered (in onDestroy) or it outlives the
        // fragment.
        activity.registerReceiver(br, new IntentFilter(Constant.USER_BROD_ACTION));
    }

    @Override
    public void initData() {
        // Shows the loading view until the first reply replaces it.
        course_list.showProgress();
        getCourseList(1);
    }

    @Override
    public void initAction() {
    }

    /**
     * Posts one COURSE request with the direction, the four filters and page_num. On success, page
     * 1 replaces the rows and later pages are appended, and the load-more state comes from
     * lastPage. On network failure it stops the refresh spinner and pauses load-more.
     */
    private void getCourseList(final int page_num) {
        RequestParams reParams = new RequestParams();
        // Every request sends the shared timestamp and sign from Constant.
        reParams.addBodyParameter("timestamp", String.valueOf(Constant.timestamp));
        reParams.addBodyParameter("sign", Constant.sign);
        // The key is sent spelled as driection.
        reParams.addBodyParameter("driection", cat_id);
        reParams.addBodyParameter("catid", catid);
        reParams.addBodyParameter("order", order);
        reParams.addBodyParameter("type", type);
        reParams.addBodyParameter("level", level);
        reParams.addBodyParameter("page", String.valueOf(page_num));
        new APPRestClient().getHttpClient().send(HttpRequest.HttpMethod.POST, ServiceUrlManager.COURSE, reParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Logs.d(TAG, "课程列表" + responseInfo.result);
                CourseVo courseVo = new Gson().fromJson(responseInfo.result, CourseVo.class);
                // Any code other than 1 shows the error view, and the page counter stays as it
                // was.
                if (courseVo.getCode() != 1) {
                    course_list.showError();
                    return;
                }
                List<Course_list> lists = courseVo.getData().getCourse_list();
                // Recorded only after a good reply, so load-more continues from here.
                page = page_num;
                // Page 1 comes from the first load, a refresh or a new filter, and replaces
                // everything shown.
                if (page_num == 1) {
                    courseAdapter.clear();
                }
                // An empty page adds nothing but still updates page.
                if (lists != null && lists.size() > 0) {
                    courseAdapter.addAll(lists);
                }
                // No rows at all, even after a later page, shows the empty layout instead of a
                // list.
                if (courseAdapter.getAllData().size() == 0) {
                    course_list.setEmptyView(R.layout.view_custom_empty_data);
                    course_list.showEmpty();
                } else if (page_num >= courseVo.getData().getLastPage()) {
                    courseAdapter.stopMore();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Clears a pull-to-refresh spinner that would otherwise keep spinning.
                course_list.setRefreshing(false);
                // Halts load-more; tapping the error footer calls resumeMore to try page + 1
                // again.
                courseAdapter.pauseMore();
            }
        });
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
        // Unregisters the receiver set up in initView, using the activity it was registered on.
        super.onDestroy();
        if (br != null) {
            activity.unregisterReceiver(br);
        }
    }
}
