/*
 * Shows the collected courses for the uid passed in the launching intent, one server page at a
 * time. initData puts the list in its progress state, sends the request for page 1, and then
 * builds the list, its adapter and its footers. Each page comes from a POST to
 * ServiceUrlManager.MYCOLLECT with timestamp, sign, uid and page, and Gson parses the reply into
 * CollectVo. Page 1 replaces the adapter's rows and later pages are appended. Pull-to-refresh asks
 * for page 1 again, the load-more footer asks for the page after page_num, and page_num changes
 * only when a reply with code 1 arrives.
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
import com.obronix.cn.adapter.perinfo.MyCollectAdapter;
import com.obronix.cn.constant.ServiceUrlManager;
import com.obronix.cn.entity.personal.collect.CollectVo;
import com.obronix.cn.entity.personal.collect.Data;
import com.obronix.cn.service.APPRestClient;
import com.obronix.cn.utils.Logs;
import com.obronix.cn.utils.constants.Constant;

import java.util.ArrayList;
import java.util.List;

import org.calravio.ycrefreshviewlib.YCRefreshView;
import org.calravio.ycrefreshviewlib.adapter.RecyclerArrayAdapter;
import org.calravio.ycrefreshviewlib.item.RecycleViewItemLine;

public class MyCollectActivity extends BABaseActivity implements View.OnClickListener {
    private static final String TAG = "MyCollectActivity";
    private ImageView title_left;
    private TextView title_text;
    private MyCollectAdapter myCollectAdapter;
    /**
     * The page loaded last; load-more asks for the one after it.
     */
    private int page_num = 1;
    private CollectVo collectVo;
    private String uid;
    /**
     * Rows from the last successful reply, replaced on every code 1 response; the adapter holds
     * the accumulated list.
     */
    private List<Data> data = new ArrayList<>();
    private YCRefreshView collect_list;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_my_collect;
    }

    @Override
    protected void initGui() {
        title_left = (ImageView) findViewById(R.id.title_left);
        title_text = (TextView) findViewById(R.id.title_text);
        collect_list = (YCRefreshView) findViewById(R.id.recyclerView);
    }

    @Override
    protected void initData() {
        title_text.setVisibility(View.VISIBLE);
        title_text.setText("收藏课程");
        // The uid extra is read once here and sent with every page request.
        uid = getIntent().getStringExtra("uid");
        collect_list.showProgress();
        // The request is sent before initRecycleView creates the adapter. If the field is still
        // null when the reply is handled, onSuccess builds an adapter itself.
        getMyCollectCourse(page_num);
        initRecycleView();
    }

    @Override
    protected void initAction() {
        title_left.setOnClickListener(this);
    }

    @SuppressWarnings("deprecation")
    private void initRecycleView() {
        collect_list.setLayoutManager(new LinearLayoutManager(activity));
        myCollectAdapter = new MyCollectAdapter(activity);

        // Draws a 5 dp divider in #f5f5f7 between rows; SizeUtils.dp2px converts the 5 dp to
        // pixels for the screen density.
        RecycleViewItemLine line = new RecycleViewItemLine(activity, 0, SizeUtils.dp2px(5), Color.parseColor("#f5f5f7"));
        collect_list.addItemDecoration(line);
        collect_list.setAdapter(myCollectAdapter);

        myCollectAdapter.setMore(R.layout.view_recycle_more, new RecyclerArrayAdapter.OnMoreListener() {
            @Override
            public void onMoreShow() {
                if (NetworkUtils.isConnected()) {
                    // An empty adapter pauses the footer instead of requesting a page, so
                    // load-more never runs before page 1 has rows. Example: after page 1 has
                    // loaded, page_num is 1 and this call asks for page 2.
                    if (myCollectAdapter.getAllData().size()>0){
                        getMyCollectCourse(page_num+1);
                    }else {
                        myCollectAdapter.pauseMore();
                    }
                } else {
                    // When offline, the footer is paused and a toast is shown instead of sending a
                    // request.
                    myCollectAdapter.pauseMore();
                    Toast.makeText(activity, "网络不可用", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onMoreClick() {

            }
        });

        myCollectAdapter.setNoMore(R.layout.view_recycle_no_more, new RecyclerArrayAdapter.OnNoMoreListener() {
            @Override
            public void onNoMoreShow() {
                if (NetworkUtils.isConnected()) {
                    // Showing or tapping the no-more footer resumes load-more when online; when
                    // offline, it only shows a toast.
                    myCollectAdapter.resumeMore();
                } else {
                    Toast.makeText(activity, "网络不可用", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onNoMoreClick() {
                if (NetworkUtils.isConnected()) {
                    myCollectAdapter.resumeMore();
                } else {
                    Toast.makeText(activity, "网络不可用", Toast.LENGTH_SHORT).show();
                }
            }
        });

        myCollectAdapter.setError(R.layout.view_recycle_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
                // The error footer resumes load-more as soon as it is shown, as well as when it is
                // tapped.
                myCollectAdapter.resumeMore();
            }

            @Override
            public void onErrorClick() {
                myCollectAdapter.resumeMore();
            }
        });

        collect_list.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh asks for page 1, whose success clears and refills the adapter and sets
                // page_num back to 1. When offline, the spinner is stopped here because no request
                // will end it.
                if (NetworkUtils.isConnected()){
                    getMyCollectCourse(1);
                }else {
                    collect_list.setRefreshing(false);
                    Toast.makeText(activity, "网络不可用", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * The parameter hides the field page_num. Inside the callback, page_num is the page this
     * request asked for, kept in the field once it has come.
     */
    private void getMyCollectCourse(int page_num) {
        RequestParams reParams = new RequestParams();
        // timestamp and sign are taken from shared Constant values rather than computed for each
        // request.
        reParams.addBodyParameter("timestamp", String.valueOf(Constant.timestamp));
        reParams.addBodyParameter("sign", Constant.sign);
        reParams.addBodyParameter("uid", uid);
        reParams.addBodyParameter("page", String.valueOf(page_num));
        APPRestClient httpClient = new APPRestClient();
        httpClient.getHttpClient().send(HttpRequest.HttpMethod.POST,
                ServiceUrlManager.MYCOLLECT, reParams,
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        // Paired with the hideProgressDialog call at the end of both onSuccess and
                        // onFailure.
                        showProgressDialog();
                    }

                    @Override
                    public void onLoading(long total, long current,
                                          boolean isUploading) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Logs.d(TAG, "我的收藏" + responseInfo.result);
                        Gson gson = new Gson();
                        collectVo = gson.fromJson(responseInfo.result, CollectVo.class);
                        // Any code other than 1 shows the empty view, or the error footer when it
                        // answers a load-more.
                        if (collectVo.getCode() == 1) {
                            // Example: load-more asks for page 2, and a code 1 reply with rows
                            // sets page_num to 2 and appends them, so the next load-more asks for
                            // page 3. The field is set before the rows are checked, so an empty
                            // page 3 still moves page_num to 3.
                            MyCollectActivity.this.page_num = page_num;
                            data = collectVo.getData();
                            if (myCollectAdapter == null) {
                                myCollectAdapter = new MyCollectAdapter(activity);
                            }
                            // Page 1 replaces the whole list, while any later page is appended. An
                            // empty page 1 shows the empty view, and an empty later page stops
                            // load-more.
                            if (page_num==1){
                                if (data!=null&&data.size()>0){
                                    myCollectAdapter.clear();
                                    myCollectAdapter.addAll(data);
                                    myCollectAdapter.notifyDataSetChanged();
                                }else {
                                    collect_list.showEmpty();
                                    collect_list.setEmptyView(R.layout.view_custom_empty_data);
                                }
                            }else {
                                if (data!=null&&data.size()>0){
                                    myCollectAdapter.addAll(data);
                                    myCollectAdapter.notifyDataSetChanged();
                                }else {
                                    myCollectAdapter.stopMore();
                                }
                            }
                        }else if (page_num>1){
                            myCollectAdapter.pauseMore();
                        }else {
                            collect_list.showEmpty();
                            collect_list.setEmptyView(R.layout.view_custom_empty_data);
                        }
                        hideProgressDialog();
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        if (collect_list != null) {
                            // Any request failure, on page 1 or a later page, replaces the whole
                            // list with the error view, which reuses the empty-data layout.
                            collect_list.showError();
                            collect_list.setErrorView(R.layout.view_custom_empty_data);
                        }
                        hideProgressDialog();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
