/*
 * Shows the courses of one category in a paged pull-to-refresh list. initData reads the category
 * id and title from the intent, tints the title bar, asks for page 1 and then builds the list.
 * initRecycleView sets up load-more, no-more, error and refresh handlers, and the load-more and
 * refresh handlers call back into getSpeclist. Each getSpeclist call posts the page number and
 * category to the series course endpoint and, on a success code, either replaces the adapter
 * contents (page 1) or appends to them. The field page_num is the shared cursor and moves on only
 * after a page arrives, so a failed load-more asks for the same page again.
 */
package com.obronix.cn.activity;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.obronix.cn.R;
import com.obronix.cn.adapter.SpecCourseRecoAdapter;
import com.obronix.cn.constant.ServiceUrlManager;
import com.obronix.cn.entity.spec_course.Lists;
import com.obronix.cn.entity.spec_course.SpecCourseVo;
import com.obronix.cn.service.APPRestClient;
import com.obronix.cn.utils.Logs;
import com.obronix.cn.utils.constants.Constant;

import java.util.ArrayList;
import java.util.List;

import org.calravio.ycrefreshviewlib.YCRefreshView;
import org.calravio.ycrefreshviewlib.adapter.RecyclerArrayAdapter;
import org.calravio.ycrefreshviewlib.item.RecycleViewItemLine;

/**
 * Handles clicks for the title bar back arrow only; it registers itself as that listener in
 * initAction.
 */
public class SpecCourseActivity extends BABaseActivity implements View.OnClickListener {
    private static final String TAG = "SpecCourseActivity";
    private ImageView title_left;
    private TextView title_text;
    private YCRefreshView spec_course_list;
    private SpecCourseRecoAdapter specCourseRecoAdapter;
    /**
     * The page loaded last; load-more asks for the one after it.
     */
    private int page_num = 1;
    /**
     * Holds only the latest response's items; the adapter keeps the items gathered across pages.
     */
    private List<Lists> lists = new ArrayList<>();
    /**
     * Category id from the intent; every request sends it, and it picks the title bar colour.
     */
    private String cat_id;
    private String title;
    private SpecCourseVo specCourseVo;
    private LinearLayout title_all;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_spec_course;
    }

    @Override
    protected void initGui() {
        title_left = (ImageView) findViewById(R.id.title_left);
        title_text = (TextView) findViewById(R.id.title_text);
        spec_course_list = (YCRefreshView) findViewById(R.id.recyclerView);
        title_all = (LinearLayout) findViewById(R.id.title_all);
    }

    @Override
    protected void initData() {
        cat_id = getIntent().getStringExtra("cat_id");
        title = getIntent().getStringExtra("course_title");
        // The intent must carry cat_id, since equals is called on it; "0", "1" and "2" pick the
        // blue, red and orange backgrounds, and any other value keeps the layout's own background.
        if (cat_id.equals("0")) {
            title_all.setBackgroundResource(R.drawable.blue_spec_course_s);
        } else if (cat_id.equals("1")) {

            title_all.setBackgroundResource(R.drawable.red_spec_course_s);
        } else if (cat_id.equals("2")) {

            title_all.setBackgroundResource(R.drawable.orange_spec_course_s);
        }
        title_text.setText(title);
        // The request goes out before initRecycleView builds the adapter, and onSuccess makes an
        // adapter itself if it still finds none; page_num is 1 here, so the first response takes
        // the replace branch.
        getSpeclist(page_num);
        // Keeps the loading state until a response sets content, an empty view or an error view.
        spec_course_list.showProgress();
        initRecycleView();
    }

    @Override
    protected void initAction() {
        title_left.setOnClickListener(this);
    }

    private void initRecycleView() {

        spec_course_list.setLayoutManager(new LinearLayoutManager(activity));
        specCourseRecoAdapter = new SpecCourseRecoAdapter(activity);
        RecycleViewItemLine line = new RecycleViewItemLine(activity, 0, SizeUtils.dp2px(5), Color.parseColor("#f5f5f7"));
        spec_course_list.addItemDecoration(line);
        spec_course_list.setAdapter(specCourseRecoAdapter);
        // The more footer's show callback drives paging, so reaching the end of the list loads the
        // next page.
        specCourseRecoAdapter.setMore(R.layout.view_recycle_more, new RecyclerArrayAdapter.OnMoreListener() {
            @Override
            public void onMoreShow() {
                if (NetworkUtils.isConnected()) {
                    // Example: after page 1 has loaded, page_num is 1, so this asks for page 2,
                    // and only its success sets page_num to 2; with an empty adapter there is no
                    // page to follow, so loading pauses.
                    if (specCourseRecoAdapter.getAllData().size() > 0) {
                        getSpeclist(page_num + 1);
                    } else {
                        specCourseRecoAdapter.pauseMore();
                    }
                } else {
                    specCourseRecoAdapter.pauseMore();
                    Toast.makeText(activity, "网络不可用", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onMoreClick() {
            }
        });
        // Showing or tapping the no-more footer while online resumes loading, so the list asks
        // again for the page after page_num.
        specCourseRecoAdapter.setNoMore(R.layout.view_recycle_no_more, new RecyclerArrayAdapter.OnNoMoreListener() {
            @Override
            public void onNoMoreShow() {
                if (NetworkUtils.isConnected()) {
                    specCourseRecoAdapter.resumeMore();
                } else {
                    Toast.makeText(activity, "网络不可用", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onNoMoreClick() {
                if (NetworkUtils.isConnected()) {
                    specCourseRecoAdapter.resumeMore();

                } else {
                    Toast.makeText(activity, "网络不可用", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // This footer follows pauseMore; showing or tapping it resumes loading, which retries the
        // page after page_num.
        specCourseRecoAdapter.setError(R.layout.view_recycle_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
                specCourseRecoAdapter.resumeMore();
            }

            @Override
            public void onErrorClick() {
                specCourseRecoAdapter.resumeMore();

            }
        });
        spec_course_list.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (NetworkUtils.isConnected()) {
                    // Refresh starts again at page 1.
                    getSpeclist(1);
                } else {
                    // Offline, the refresh spinner is stopped here because no request will end it.
                    spec_course_list.setRefreshing(false);
                    Toast.makeText(activity, "网络不可用", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * The page_num parameter shadows the field. The page comparison in onSuccess uses this
     * parameter, and the field takes it once the page has come.
     */
    private void getSpeclist(final int page_num) {
        RequestParams reParams = new RequestParams();
        reParams.addBodyParameter("timestamp", String.valueOf(Constant.timestamp));
        reParams.addBodyParameter("sign", Constant.sign);
        reParams.addBodyParameter("cat_id", cat_id);
        // The page sent is the parameter, not the field, so a load-more request for page_num + 1
        // leaves the field alone until it succeeds.
        reParams.addBodyParameter("page", String.valueOf(page_num));
        APPRestClient client = new APPRestClient();
        // onStart shows the progress dialog, and both onSuccess and onFailure hide it.
        client.getHttpClient().send(HttpRequest.HttpMethod.POST, ServiceUrlManager.series_course, reParams, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                showProgressDialog();
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Logs.d(TAG, "特色系列课程" + responseInfo.result);
                Gson gson = new Gson();
                // Gson maps the whole body, and the code is checked before any data is used.
                specCourseVo = gson.fromJson(responseInfo.result, SpecCourseVo.class);
                // Code 1 means success. Any other code shows the empty view, or the error footer
                // when it answers a load-more.
                if (specCourseVo.getCode() == 1) {
                    // Writing the parameter back to the field here makes the next load-more ask
                    // for the page after this one.
                    SpecCourseActivity.this.page_num = page_num;
                    lists = specCourseVo.getData().getLists();
                    if (specCourseRecoAdapter == null) {
                        specCourseRecoAdapter = new SpecCourseRecoAdapter(activity);
                    }
                    // Page 1 replaces the list by clearing and then adding. Otherwise the items are
                    // appended. An empty result shows the empty view on page 1 and calls stopMore
                    // on any other page.
                    if (page_num == 1) {
                        if (lists != null && lists.size() > 0) {
                            // Clearing first stops a pull-to-refresh from stacking page 1 on top
                            // of pages already shown.
                            specCourseRecoAdapter.clear();
                            specCourseRecoAdapter.addAll(lists);
                            specCourseRecoAdapter.notifyDataSetChanged();
                        } else {
                            spec_course_list.showEmpty();
                            spec_course_list.setEmptyView(R.layout.view_custom_empty_data);
                        }
                    } else {
                        if (lists != null && lists.size() > 0) {
                            specCourseRecoAdapter.addAll(lists);
                            specCourseRecoAdapter.notifyDataSetChanged();
                        } else {
                            // An empty later page marks the end, and stopMore switches the footer
                            // to the no-more view.
                            specCourseRecoAdapter.stopMore();
                        }
                    }

                } else if (page_num > 1) {
                    specCourseRecoAdapter.pauseMore();
                } else {
                    spec_course_list.showEmpty();
                    spec_course_list.setEmptyView(R.layout.view_custom_empty_data);
                }
                hideProgressDialog();
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                // The view is checked before the error state is set, and the empty-data layout
                // also serves as the error view.
                if (spec_course_list != null) {
                    spec_course_list.showError();
                    spec_course_list.setErrorView(R.layout.view_custom_empty_data);
                }
                hideProgressDialog();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is handled, and it acts like the system back key.
        switch (v.getId()) {
            case R.id.title_left:
                onBackPressed();
                break;
        }
    }

}
