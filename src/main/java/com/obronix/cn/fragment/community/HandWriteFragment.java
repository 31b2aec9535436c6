/*
 * Fetches a paged list of entries from the server, in one of two types picked by two tabs, and
 * shows them in a pull-to-refresh list with a category grid in a popup and a banner pager above.
 * The initial load, tab clicks, pull-to-refresh and load-more all go through getWriteInterface. It
 * posts the shared page and typeposition fields and, on a success code, replaces or appends list
 * rows, refills the categories and rebuilds the banners. Callers must set page before calling it.
 * The response sets hasNextPage, which decides whether a later load-more requests another page. A
 * tap on the banner pager opens the current banner's URL in WebActivity.
 */
package com.obronix.cn.fragment.community;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.obronix.cn.R;
import com.obronix.cn.activity.WebActivity;
import com.obronix.cn.adapter.community.HandWriteAdapter;
import com.obronix.cn.adapter.community.HandWriteClassifyAdapter;
import com.obronix.cn.adapter.community.MyAdapter;
import com.obronix.cn.constant.ServiceUrlManager;
import com.obronix.cn.entity.community.write.Category;
import com.obronix.cn.entity.community.write.Data;
import com.obronix.cn.entity.community.write.HandWrite;
import com.obronix.cn.entity.home.AdverListVo;
import com.obronix.cn.fragment.BaseFragment;
import com.obronix.cn.service.APPRestClient;
import com.obronix.cn.utils.ListviewHelper;
import com.obronix.cn.utils.Logs;
import com.obronix.cn.utils.ToastTools;
import com.obronix.cn.utils.constants.Constant;
import com.obronix.cn.utils.pulltorefresh.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the list's refresh and load-more listener and as the click listener for both tabs and
 * the category toggle.
 */
public class HandWriteFragment extends BaseFragment implements XListView.IXListViewListener,View.OnClickListener{

    private static final String TAG = "HandWriteFragment";
    private TextView hot_men_recommend,new_write,no_content,classify_more_tv;  //最热tab 最新tab 无内容提示 更多分类
    private GridView handwrite_classify; // 分类展示GridView
    private XListView content_list;
    private LinearLayout handwrite_line;//横线
    private ViewPager viewPager; //轮播
    private PopupWindow mPopup; // 更多分类弹框
    private View view; // 视图容器
    /**
     * One-based page sent with each request. initData, a tab switch and a refresh reset it to 1.
     * Only load-more increments it, and only while hasNextPage is true.
     */
    private int page=1;
    /**
     * Starts true so the first load-more is allowed. Each success response sets it to true when it
     * carries rows and to false when it has none.
     */
    private boolean hasNextPage = true;
    /**
     * Sent as the "type" body parameter. Only 1 and 2 add that parameter or trigger a load-more.
     */
    private int typeposition = 1 ; // 判断最热还是最新 1最热  2最新
    private HandWriteAdapter handWriteAdapter;
    private HandWriteClassifyAdapter handWriteClassifyAdapter; // 分类列表
    private Handler mHandler = new Handler();
    private List<Category> categoryList=new ArrayList<Category>();//分类列表
    private List<Data> dataList = new ArrayList<Data>(); //内容列表
    /**
     * Pager pages built from adverListVos, index for index, so pager position i shows banner i.
     */
    private List<View> adverViews=new ArrayList<View>();
    private MyAdapter myAdapter;
private ImageView write_img;
    private List<AdverListVo> adverListVos=new ArrayList<AdverListVo>();
    //定义一个手势监听器
    View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
        // Pointer position saved on ACTION_DOWN and compared on ACTION_UP to tell a tap from a
        // swipe.
        private int startX;
        private int startY;


        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    //记录开始的值
                    startX = (int) event.getX();
                    startY = (int) event.getY();
                    break;

                case MotionEvent.ACTION_UP:
                    //记录结束的值
                    int endX = (int) event.getX();
                    int endY = (int) event.getY();
                    //判断坐标的误差
                    if (Math.abs(endX - startX) < 50 && (Math.abs(endY - startY)) < 50) {

                        Intent intent = new Intent();
                        // The lookup uses the pager's current position as an index into
                        // adverListVos. If that throws, the trace is printed and no activity
                        // starts. A banner with a null URL is ignored.
                        try {
                            int itemPositon=viewPager.getCurrentItem();
                            if (adverListVos.get(itemPositon).getUrl() != null) {
                                intent.setClass(activity, WebActivity.class);
                                intent.putExtra("url", adverListVos.get(itemPositon).getUrl());
                                intent.putExtra("title", adverListVos.get(itemPositon).getTop_title());
                                startActivity(intent);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
            // Leaves the event unconsumed, so the ViewPager still receives every touch and can
            // page on swipes.
            return false;

        }
    };

    @Override
    public int getMianLayout() {
        return R.layout.fragment_hand_write;
    }

    @Override
    public void initView() {
        hot_men_recommend=(TextView)mainView.findViewById(R.id.hot_men_recommend);
        new_write=(TextView)mainView.findViewById(R.id.new_write);
        content_list=(XListView)mainView.findViewById(R.id.content_list);
        no_content=(TextView)mainView.findViewById(R.id.no_content);
        classify_more_tv=(TextView)mainView.findViewById(R.id.classify_more_tv);
        handwrite_line= (LinearLayout) mainView.findViewById(R.id.handwrite_line);
        viewPager=(ViewPager)mainView.findViewById(R.id.viewPager);
        viewPager.setOnTouchListener(mOnTouchListener);
        content_list.setPullRefreshEnable(true);
        content_list.setPullLoadEnable(true);
        content_list.setXListViewListener(this);
        hot_men_recommend.setOnClickListener(this);
        new_write.setOnClickListener(this);
        classify_more_tv.setOnClickListener(this);
        // The category popup content is inflated once here and reused each time the popup is
        // toggled.
        view = LayoutInflater.from(activity).inflate(R.layout.layout_pop_classify, null);
        handwrite_classify=(GridView)view.findViewById(R.id.artical_classify);
        // The popup fills its parent, so its background covers the screen. The click handler below
        // dismisses it when that background is tapped.
        mPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        mPopup.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null)); // 若要获取PopupWindow焦点则setFocusable(true)
        mPopup.setOutsideTouchable(true);
        // Focusable lets the popup take key events while it is showing.
        mPopup.setFocusable(true);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopup.isShowing()) {
                    mPopup.dismiss();
                }
            }
        });



    }

    @Override
    public void initData() {
        // Starts from page 1 with the current typeposition, so the tab chosen last is kept.
        page = 1;
        getWriteInterface(typeposition);
    }

    @Override
    public void initAction() {

    }

    /**
     * Posts timestamp, sign, type and page. The progress dialog shown in onStart is hidden in both
     * onSuccess and onFailure. A failure changes no list, page or flag.
     */
    private void getWriteInterface(int position){ // 获得手记
        RequestParams reParams = new RequestParams();
        reParams.addBodyParameter("timestamp", String.valueOf(Constant.timestamp));
        reParams.addBodyParameter("sign", Constant.sign);
        if (position == 1){
            reParams.addBodyParameter("type","1");
        }else if (position == 2){
            reParams.addBodyParameter("type","2");
        }
        reParams.addBodyParameter("page",String.valueOf(page));
        new APPRestClient().getHttpClient().send(HttpRequest.HttpMethod.POST, ServiceUrlManager.WRITE, reParams, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                showProgressDialog();
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Logs.d(TAG, "手记信息：" + responseInfo.result);
                Gson gson = new Gson();
                HandWrite handWrite =gson.fromJson(responseInfo.result,HandWrite.class);
                // Any code other than 1 leaves the list, categories, banners and hasNextPage
                // unchanged.
                if(handWrite.getCode() ==1){
                    // 内容列表
                    if(handWrite.getData() !=null && handWrite.getData().size()>0){
                        hasNextPage = true;
                        content_list.setVisibility(LinearLayout.VISIBLE);
                        no_content.setVisibility(LinearLayout.GONE);
                        // The first page replaces the list contents and a later page is appended
                        // to the rows already shown; either way the list gets a new adapter.
                        if (page == 1){
                            dataList.clear();
                        }
                        // Appending after the clear means page 1 holds only the new rows. A later
                        // page, say page 3 with 10 new rows on top of 20, yields 30 rows.
                        dataList.addAll(handWrite.getData());
                        handWriteAdapter=new HandWriteAdapter(activity,dataList);
                        content_list.setAdapter(handWriteAdapter);
                        ListviewHelper.getTotalHeightofListView(content_list, handwrite_line, 80);

                    }else {
                        // An empty or missing data list ends the paging. On the first page it also
                        // hides the list and shows the no-content text.
                        hasNextPage = false;
                        if (page == 1){
                            content_list.setVisibility(LinearLayout.GONE);
                            no_content.setVisibility(LinearLayout.VISIBLE);
                        }

                    }
                    // 分类列表
                    if(handWrite.getCategory() !=null && handWrite.getCategory().size()>0){
                        // Categories are replaced in full on every success that carries them,
                        // including load-more responses.
                        categoryList.clear();
                        categoryList.addAll(handWrite.getCategory());
                        handWriteClassifyAdapter = new HandWriteClassifyAdapter(activity,categoryList);
                        handwrite_classify.setAdapter(handWriteClassifyAdapter);
                        ListviewHelper.setGridViewHeightBasedOnChildren(handwrite_classify);
                    }
                    // 轮播图
                    if(handWrite.getAdver_list() !=null && handWrite.getAdver_list().size()>0){
                        // One ImageView is added per banner in the same order as adverListVos. The
                        // touch listener depends on this order when it looks up a banner by page
                        // index. Both lists are cleared first, so a reload does not repeat them.
                        adverListVos.clear();
                        adverViews.clear();
                        adverListVos.addAll(handWrite.getAdver_list());
                        for (int i = 0; i < handWrite.getAdver_list().size(); i ++) {
                            ImageView imageView = new ImageView(activity);
                            Glide.with(activity).load(handWrite.getAdver_list().get(i).getImage()).into(imageView);
                            imageView.setTag(handWrite.getAdver_list().get(i));
                            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            adverViews.add(imageView);
                        }
                        // A new adapter is built for each banner response, and
                        // notifyDataSetChanged follows so the pager redraws from the freshly
                        // filled adverViews.
                        myAdapter = new MyAdapter(activity,adverViews);
                        viewPager.setAdapter(myAdapter);
                        myAdapter.notifyDataSetChanged();
                    }

                }
                hideProgressDialog();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                hideProgressDialog();
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.hot_men_recommend: // 最热
                // Switching tabs reloads from page 1.
                typeposition = 1;
                page = 1;
                hot_men_recommend.setTextColor(getResources().getColor(R.color.black));
                new_write.setTextColor(getResources().getColor(R.color.main_bottom_text_up));
                getWriteInterface(typeposition);
                break;
            case R.id.classify_more_tv:// 分类
                // The same text toggles the popup, opening it below itself or closing it if it is
                // already open.
                if(mPopup.isShowing()){
                    mPopup.dismiss();
                }else {
                    mPopup.showAsDropDown(classify_more_tv);
                }
                break;
            case R.id.new_write:// 最新
                // Mirrors the other tab with type 2 and the two text colours swapped.
                typeposition = 2 ;
                page = 1;
                hot_men_recommend.setTextColor(getResources().getColor(R.color.main_bottom_text_up));
                new_write.setTextColor(getResources().getColor(R.color.black));
                getWriteInterface(typeposition);
                break;
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onLoadMore() {
        // Runs after a one-second delay. Both type branches behave the same. For example, if page
        // is 3 and hasNextPage is true, page becomes 4 and is requested. If page 4 comes back
        // empty, hasNextPage turns false, page stays 4, and the next load-more only shows the
        // toast.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(typeposition == 1){
                    if(hasNextPage){
                        page++;
                        getWriteInterface(typeposition);
                    }else {
                        ToastTools.showShort(activity,"已无更多数据");
                    }
                }else if(typeposition ==2){
                    if(hasNextPage){
                        page++;
                        getWriteInterface(typeposition);
                    }else {
                        ToastTools.showShort(activity,"已无更多数据");
                    }
                }
                // Runs right after the request is sent, not when it completes, so the footer
                // indicator stops before the new rows arrive.
                onLoad();
            }

        }, 1000);
    }


    /**
     * Stops both the pull-down and the pull-up indicators, so the refresh and load-more paths
     * share it. It also sets the refresh-time label from a string resource.
     */
    private void onLoad(){
        content_list.stopLoadMore();
        content_list.stopRefresh();
        content_list.setRefreshTime(getResources().getString(R.string.pull_up_down_ganggang));

    }

    @Override
    public void onRefresh() {
        // A refresh reloads the first page of the current type after 1 s and stops the indicator.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // hasNextPage is not reset here. The page 1 response sets it again, so paging
                // resumes once that page has rows.
                page = 1;
                getWriteInterface(typeposition);
                onLoad();
            }

        }, 1000);

    }

    @Override
    public void clear() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Drops a refresh or load-more still waiting out its delay, with the list it would update.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }
}
