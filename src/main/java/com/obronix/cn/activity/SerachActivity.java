/*
 * Runs a keyword course search and shows the results page by page; the keywords come from the
 * "KEY_WORD" extra and also serve as the title. initData requests page 1, shows the progress view
 * and then sets up the list, divider and footers in initRecycleView. Load-more, refresh and the
 * footer listeners all lead back to getSearch. On a reply with code 1, getSearch stores the
 * returned page in page, updates the total line, and replaces the list for page 1 or appends for
 * later pages. A failed request hides the total line and shows the error view.
 */
package com.obronix.cn.activity;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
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
import com.obronix.cn.adapter.SearchCourseAdapter;
import com.obronix.cn.constant.ServiceUrlManager;
import com.obronix.cn.entity.search.Lists;
import com.obronix.cn.entity.search.SearchVo;
import com.obronix.cn.service.APPRestClient;
import com.obronix.cn.utils.Logs;
import com.obronix.cn.utils.constants.Constant;

import java.util.ArrayList;
import java.util.List;

import org.calravio.ycrefreshviewlib.YCRefreshView;
import org.calravio.ycrefreshviewlib.adapter.RecyclerArrayAdapter;
import org.calravio.ycrefreshviewlib.item.RecycleViewItemLine;

public class SerachActivity extends BABaseActivity implements View.OnClickListener {

    private static final String TAG = "SerachActivity";
    private ImageView title_left;
    /**
     * tv_total shows the result count from the reply; it becomes visible on the first successful
     * page and is hidden again on failure.
     */
    private TextView title_text, tv_total;
    /**
     * Sent unchanged as the "keywords" parameter on every page, including refreshes; it is null if
     * the extra is absent.
     */
    private String keywords;
    /**
     * Last parsed reply, replaced on each successful response.
     */
    private SearchVo searchVo;
    private YCRefreshView course_list;

    private SearchCourseAdapter courseAdapter;
    /**
     * The page loaded last; load-more asks for the one after it.
     */
    private int page = 1;
    /**
     * Holds only the results of the last page received, not the whole list shown.
     */
    private List<Lists> lists = new ArrayList<>();

    @Override
    protected int getContentLayout() {
        return R.layout.activity_serach;
    }

    @Override
    protected void initGui() {
        title_left = findViewById(R.id.title_left);
        title_text = findViewById(R.id.title_text);
        tv_total = findViewById(R.id.tv_total);
        course_list = findViewById(R.id.recyclerView);
    }

    @Override
    protected void initData() {
        // Must be set before getSearch below, because the request body reads it.
        keywords = getIntent().getStringExtra("KEY_WORD");
        title_text.setVisibility(View.VISIBLE);
        title_text.setText(keywords);
        // The request is sent before the adapter and footers exist; the reply handler relies on
        // courseAdapter, which initRecycleView sets.
        getSearch(page);
        course_list.showProgress();
        initRecycleView();
    }

    @Override
    protected void initAction() {
        title_left.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                // Routes through onBackPressed, the same path as the system back key.
                onBackPressed();
                break;
        }
    }

    private void initRecycleView() {
        course_list.setLayoutManager(new LinearLayoutManager(activity));
        courseAdapter = new SearchCourseAdapter(activity);

        // Adds a 5 dp divider in #f5f5f7 between result rows.
        RecycleViewItemLine line = new RecycleViewItemLine(activity, 0, SizeUtils.dp2px(5), Color.parseColor("#f5f5f7"));
        course_list.addItemDecoration(line);

        course_list.setAdapter(courseAdapter);

        // Load-more footer. While online and with results already shown, it asks for the page
        // after page. With no results shown it pauses instead of loading.
        courseAdapter.setMore(R.layout.view_recycle_more, new RecyclerArrayAdapter.OnMoreListener() {
            @Override
            public void onMoreShow() {
                if (NetworkUtils.isConnected()) {
                    // With pages 1 and 2 shown, page is 2, so this requests page 3. page only
                    // becomes 3 once that reply arrives with code 1.
                    if (courseAdapter.getAllData().size() > 0) {
                        getSearch(page + 1);
                    } else {
                        courseAdapter.pauseMore();
                    }
                } else {
                    courseAdapter.pauseMore();
                    Toast.makeText(activity, "网络不可用", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onMoreClick() {
            }
        });
        // No-more footer, reached through stopMore. Showing or tapping it while online resumes
        // load-more, so searching continues from page + 1; offline it only shows the toast.
        courseAdapter.setNoMore(R.layout.view_recycle_no_more, new RecyclerArrayAdapter.OnNoMoreListener() {
            @Override
            public void onNoMoreShow() {
                if (NetworkUtils.isConnected()) {
                    courseAdapter.resumeMore();
                } else {
                    Toast.makeText(activity, "网络不可用", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNoMoreClick() {
                if (NetworkUtils.isConnected()) {
                    courseAdapter.resumeMore();
                } else {
                    Toast.makeText(activity, "网络不可用", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The error footer resumes load-more as soon as it is shown, as well as when it is tapped.
        courseAdapter.setError(R.layout.view_recycle_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
                courseAdapter.resumeMore();
            }

            @Override
            public void onErrorClick() {
                courseAdapter.resumeMore();
            }
        });
        // Refresh runs the same keywords from page 1, which replaces the list, rewrites the total
        // and resets page to 1 on success. Offline, the spinner is stopped here because no request
        // is sent.
        course_list.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (NetworkUtils.isConnected()) {
                    getSearch(1);
                } else {
                    course_list.setRefreshing(false);
                    Toast.makeText(activity, "网络不可用", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Posts the signed search request for the current keywords and the given page. The page_num
     * parameter, not the page field, is what gets sent; the page field takes it once it has come.
     */
    private void getSearch(final int page_num) {
        RequestParams reParams = new RequestParams();
        // The timestamp and sign are read from shared static fields in Constant, not computed for
        // this call.
        reParams.addBodyParameter("timestamp", String.valueOf(Constant.timestamp));
        reParams.addBodyParameter("sign", Constant.sign);
        reParams.addBodyParameter("keywords", keywords);
        reParams.addBodyParameter("page", String.valueOf(page_num));
        new APPRestClient().getHttpClient().send(HttpRequest.HttpMethod.POST, ServiceUrlManager.SEARCH, reParams, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                // Each outcome of onSuccess and onFailure calls hideProgressDialog to close this
                // dialog.
                showProgressDialog();
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Logs.d(TAG, "搜索" + responseInfo.result);
                Gson gson = new Gson();
                searchVo = gson.fromJson(responseInfo.result, SearchVo.class);
                // Any code other than 1 shows the empty view, or the error footer when it answers a
                // load-more, and leaves the total line as it was.
                if (searchVo.getCode() == 1) {
                    // Stored before the empty check, so an empty later page still advances it. For
                    // example, after page 2 an empty page 3 sets page to 3 and stops load-more;
                    // resuming then asks for page 4.
                    page = page_num;
                    tv_total.setVisibility(View.VISIBLE);
                    // The total is taken from each successful reply, not counted from the items
                    // shown, so it is rewritten on every page.
                    tv_total.setText("共搜到" + String.valueOf(searchVo.getData().getTotal()) + "处课程");
                    lists = searchVo.getData().getLists();
                    if (courseAdapter == null) {
                        courseAdapter = new SearchCourseAdapter(activity);
                    }
                    // Page 1 replaces the list with its results rather than appending them. An empty
                    // page 1 shows the empty view.
                    if (page_num == 1) {
                        if (lists != null && lists.size() > 0) {
                            courseAdapter.clear();
                            courseAdapter.addAll(lists);
                            courseAdapter.notifyDataSetChanged();
                        } else {
                            course_list.showEmpty();
                            course_list.setEmptyView(R.layout.view_custom_empty_data);
                        }
                    } else {
                        // For any later page, results are appended, and an empty page stops the
                        // load-more footer.
                        if (lists != null && lists.size() > 0) {
                            courseAdapter.addAll(lists);
                            courseAdapter.notifyDataSetChanged();
                        } else {
                            courseAdapter.stopMore();
                        }
                    }

                } else if (page_num > 1) {
                    // Results already listed are kept; only the footer reflects the failed code.
                    courseAdapter.pauseMore();
                } else {
                    course_list.showEmpty();
                    course_list.setEmptyView(R.layout.view_custom_empty_data);
                }

                hideProgressDialog();
            }

            @Override
            public void onFailure(HttpException exception, String message) {
                // Any failed request, on the first page or on load-more, hides the total line and
                // replaces the whole list with the error view using the empty-data layout; page is
                // left unchanged.
                if (course_list != null) {
                    tv_total.setVisibility(View.GONE);
                    course_list.showError();
                    course_list.setErrorView(R.layout.view_custom_empty_data);
                }

                hideProgressDialog();
            }
        });
    }


}
