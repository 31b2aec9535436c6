/*
 * Shows a paged list of recently viewed items for the user whose id comes in the "uid" intent
 * extra. initData sets the title, shows the progress view and posts the request for page 1, then
 * initRecycleView attaches the adapter, divider and footers. Load-more, pull-to-refresh and the
 * footer listeners all lead back to getMyLearn. Its reply handler replaces the list for page 1,
 * appends for later pages, and records in page_num the page that came back. Each footer listener
 * checks the network first and shows a toast instead of loading when offline.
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
import com.obronix.cn.adapter.perinfo.MyPreViewAdapter;
import com.obronix.cn.constant.ServiceUrlManager;
import com.obronix.cn.entity.personal.learn.Lists;
import com.obronix.cn.entity.personal.learn.PreViewVo;
import com.obronix.cn.service.APPRestClient;
import com.obronix.cn.utils.Logs;
import com.obronix.cn.utils.constants.Constant;

import java.util.ArrayList;
import java.util.List;

import org.calravio.ycrefreshviewlib.YCRefreshView;
import org.calravio.ycrefreshviewlib.adapter.RecyclerArrayAdapter;
import org.calravio.ycrefreshviewlib.item.RecycleViewItemLine;

public class MyPreViewActivity extends BABaseActivity implements View.OnClickListener {


    private static final String TAG = "MyPreViewActivity";
    private ImageView title_left;
    private TextView title_text;

    private YCRefreshView learn_recycler;
    private MyPreViewAdapter myPreViewAdapter;
    /**
     * The page loaded last; load-more asks for the one after it.
     */
    private int page_num = 1;
    /**
     * Sent as the "uid" body parameter of every request. It is read from the intent in initData,
     * so it is null when the extra is absent.
     */
    private String uid;
    /**
     * Last parsed reply, overwritten on each successful response.
     */
    private PreViewVo preViewVo;
    /**
     * Holds only the items of the last page that came back, not everything shown; each success
     * replaces it with that page's list.
     */
    private List<Lists> lists = new ArrayList<>();

    @Override
    protected int getContentLayout() {
        return R.layout.activity_my_pre_view;
    }

    @Override
    protected void initGui() {
        title_left = findViewById(R.id.title_left);
        title_text = findViewById(R.id.title_text);
        learn_recycler = findViewById(R.id.recyclerView);
    }

    @Override
    protected void initData() {
        title_text.setVisibility(View.VISIBLE);
        title_text.setText("最近浏览");
        // Must be read before the first getMyLearn call, since the request body uses it.
        uid = getIntent().getStringExtra("uid");
        learn_recycler.showProgress();
        // The request goes out before initRecycleView runs; the reply handler works on
        // myPreViewAdapter, which initRecycleView creates.
        getMyLearn(page_num);
        initRecycleView();
    }

    @Override
    protected void initAction() {
        title_left.setOnClickListener(this);
    }

    private void initRecycleView() {
        learn_recycler.setLayoutManager(new LinearLayoutManager(activity));
        myPreViewAdapter = new MyPreViewAdapter(activity);

        // Draws a 5 dp divider in #f5f5f7 between rows.
        RecycleViewItemLine line = new RecycleViewItemLine(activity, 0, SizeUtils.dp2px(5), Color.parseColor("#f5f5f7"));
        learn_recycler.addItemDecoration(line);

        learn_recycler.setAdapter(myPreViewAdapter);

        // Load-more footer. While online and with items already shown, it asks for the page after
        // page_num. With no items shown it pauses instead of loading.
        myPreViewAdapter.setMore(R.layout.view_recycle_more, new RecyclerArrayAdapter.OnMoreListener() {
            @Override
            public void onMoreShow() {
                if (NetworkUtils.isConnected()) {
                    // With three pages shown, page_num is 3, so this asks for page 4; page_num
                    // itself changes only when that reply arrives with code 1.
                    if (myPreViewAdapter.getAllData().size() > 0) {
                        getMyLearn(page_num + 1);
                    } else {
                        myPreViewAdapter.pauseMore();
                    }
                } else {
                    myPreViewAdapter.pauseMore();
                    Toast.makeText(activity, "网络不可用", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onMoreClick() {
            }
        });
        // No-more footer, reached through stopMore. Showing or tapping it while online resumes
        // load-more, so the next footer show requests page_num + 1 again; offline it only shows
        // the toast.
        myPreViewAdapter.setNoMore(R.layout.view_recycle_no_more, new RecyclerArrayAdapter.OnNoMoreListener() {
            @Override
            public void onNoMoreShow() {
                if (NetworkUtils.isConnected()) {
                    myPreViewAdapter.resumeMore();
                } else {
                    Toast.makeText(activity, "网络不可用", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNoMoreClick() {
                if (NetworkUtils.isConnected()) {
                    myPreViewAdapter.resumeMore();
                } else {
                    Toast.makeText(activity, "网络不可用", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The error footer resumes load-more as soon as it is shown, without waiting for a tap.
        myPreViewAdapter.setError(R.layout.view_recycle_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
                myPreViewAdapter.resumeMore();
            }

            @Override
            public void onErrorClick() {
                myPreViewAdapter.resumeMore();
            }
        });
        // Pull-to-refresh reloads page 1, which on success replaces the list and sets page_num
        // back to 1. Offline, the spinner is stopped here because no request will be sent to end
        // it.
        learn_recycler.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (NetworkUtils.isConnected()) {
                    getMyLearn(1);
                } else {
                    learn_recycler.setRefreshing(false);
                    Toast.makeText(activity, "网络不可用", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Posts the signed request for one page of recently viewed items. The page_num parameter
     * shadows the field and is the page actually requested, kept in the field once it has come.
     */
    private void getMyLearn(final int page_num) {
        RequestParams reParams = new RequestParams();
        // The timestamp and sign come from shared static fields in Constant rather than being
        // computed for this request.
        reParams.addBodyParameter("timestamp", String.valueOf(Constant.timestamp));
        reParams.addBodyParameter("sign", Constant.sign);
        reParams.addBodyParameter("uid", uid);
        reParams.addBodyParameter("page", String.valueOf(page_num));
        new APPRestClient().getHttpClient().send(HttpRequest.HttpMethod.POST, ServiceUrlManager.MyPREVIEW, reParams, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                // Every path through onSuccess and onFailure ends with hideProgressDialog, which
                // closes the dialog opened here.
                showProgressDialog();
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Logs.d(TAG, "最近预览" + responseInfo.result);
                Gson gson = new Gson();
                preViewVo = gson.fromJson(responseInfo.result, PreViewVo.class);

                // Any code other than 1 is treated as no data and shows the empty view, or the error
                // footer when it answers a load-more.
                if (preViewVo.getCode() == 1) {
                    // Set before the list is checked, so an empty page still moves the field
                    // forward. For example, after page 3 an empty page 4 leaves page_num at 4, and
                    // a resumed load-more then asks for page 5.
                    MyPreViewActivity.this.page_num = page_num;
                    lists = preViewVo.getData().getLists();
                    if (myPreViewAdapter == null) {
                        myPreViewAdapter = new MyPreViewAdapter(activity);
                    }
                    // Page 1 replaces the list with its items rather than appending them. An empty
                    // page 1 shows the empty view.
                    if (page_num == 1) {
                        if (lists != null && lists.size() > 0) {
                            myPreViewAdapter.clear();
                            myPreViewAdapter.addAll(lists);
                            myPreViewAdapter.notifyDataSetChanged();
                        } else {
                            learn_recycler.showEmpty();
                            learn_recycler.setEmptyView(R.layout.view_custom_empty_data);
                        }
                    } else {
                        // For any later page, items are appended, and an empty page stops the
                        // load-more footer.
                        if (lists != null && lists.size() > 0) {
                            myPreViewAdapter.addAll(lists);
                            myPreViewAdapter.notifyDataSetChanged();
                        } else {
                            myPreViewAdapter.stopMore();
                        }
                    }
                } else if (page_num > 1) {
                    // The items already shown stay in place; only the footer changes.
                    myPreViewAdapter.pauseMore();
                } else {
                    learn_recycler.showEmpty();
                    learn_recycler.setEmptyView(R.layout.view_custom_empty_data);
                }
                hideProgressDialog();
            }

            @Override
            public void onFailure(HttpException exception, String message) {
                // A failure on any page, load-more included, switches the whole view to the error
                // state using the empty-data layout; page_num keeps its value.
                if (learn_recycler != null) {
                    learn_recycler.showError();
                    learn_recycler.setErrorView(R.layout.view_custom_empty_data);
                }

                hideProgressDialog();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                // The title back button finishes the activity directly rather than going through
                // onBackPressed.
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish is called again after the default back handling.
        finish();
    }


}
