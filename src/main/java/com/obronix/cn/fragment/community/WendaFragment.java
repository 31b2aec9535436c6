/*
 * Shows a paged question-and-answer list with three tabs, a category popup and a banner pager, all
 * fed by one POST request. Tab clicks, category taps, pull-to-refresh and load-more each set the
 * shared fields typeposition, cid and page, then call getWendaInterface. Its success callback
 * replaces or extends wendaVoList, rebuilds the category grid and the banner views, and sets
 * hasNextPage for the next load-more. initView must run before any request, because the callbacks
 * write into the views and the popup it creates. A touch on the pager that barely moves opens the
 * current banner's target.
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
import com.obronix.cn.activity.MainActivity;
import com.obronix.cn.activity.WebActivity;
import com.obronix.cn.adapter.community.CommWendaAdapter;
import com.obronix.cn.adapter.community.MyAdapter;
import com.obronix.cn.adapter.community.WenClassifyAdapter;
import com.obronix.cn.constant.ServiceUrlManager;
import com.obronix.cn.entity.community.wenda.Category;
import com.obronix.cn.entity.community.wenda.Data;
import com.obronix.cn.entity.community.wenda.WendaVo;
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

public class WendaFragment extends BaseFragment implements XListView.IXListViewListener,View.OnClickListener,WenClassifyAdapter.OnCategoryClickListener {

    private static final String TAG = "WendaFragment";
    /**
     * Together with no_wenda these are the three tab labels; onClick maps them to types 1, 2 and 3
     * and darkens only the selected one.
     */
    private TextView hot_men_huati,zuixin_shangxian;
    private XListView  content_list;
    private TextView no_content;
    private WenClassifyAdapter wenClassifyAdapter;
    private PopupWindow mPopup;
    private TextView classify_more_tv;// 更多分类
    private View view;
    /**
     * The 1-based page sent with each request; every tab, category and refresh action resets it to
     * 1, and only onLoadMore increments it.
     */
    private int page=1;
    /**
     * A successful response without data sets this false and one with data sets it true;
     * onLoadMore reads it before incrementing page.
     */
    private boolean hasNextPage=true;
    private CommWendaAdapter commWendaAdapter;
    private GridView wenda_classify;//问答的分类
    /**
     * The selected tab, 1 to 3, starting at 1, so initData loads the first tab.
     */
    private int typeposition=1;
    private ImageView wenda_img;
    private ViewPager viewPager;
    /**
     * Runs the delayed refresh and load-more work; onDestroyView removes whatever is still
     * pending.
     */
    private Handler mHandler = new Handler();
    private LinearLayout wenda_line;
    private TextView no_wenda;
    private MyAdapter myAdapter;
    /**
     * Sent as cat_id and 0 until a category is tapped; tab switches keep it, so a new tab is still
     * filtered by the last tapped category.
     */
    private int cid;
    /**
     * Holds the most recent parsed response; each success overwrites it.
     */
    private WendaVo wendaVo;
    /**
     * The fragment owns this list and hands it to each new CommWendaAdapter; it is cleared only
     * when page 1 returns data.
     */
    private List<Data> wendaVoList=new ArrayList<Data>();//问答列表的数据
    private List<Category> categoryList=new ArrayList<Category>();//分类
    /**
     * adverViews and adverListVos are filled in the same loop, so index i of one matches index i
     * of the other and the pager's current item can index adverListVos.
     */
    private List<View> adverViews=new ArrayList<View>();
    private List<AdverListVo> adverListVos=new ArrayList<AdverListVo>();

    @Override
    public int getMianLayout() {
        return R.layout.fragment_wenda;
    }

    @Override
    public void initView() {
        hot_men_huati=(TextView)mainView.findViewById(R.id.hot_men_huati);
        zuixin_shangxian=(TextView)mainView.findViewById(R.id.zuixin_shangxian);
        content_list=(XListView)mainView.findViewById(R.id.content_list);
        no_content=(TextView)mainView.findViewById(R.id.no_content);
        classify_more_tv=(TextView)mainView.findViewById(R.id.classify_more_tv);

        wenda_line=(LinearLayout)mainView.findViewById(R.id.wenda_line);

        no_wenda=(TextView)mainView.findViewById(R.id.no_wenda);
        viewPager=(ViewPager)mainView.findViewById(R.id.viewPager);
        // The touch listener tells taps from swipes on the banner pager.
        viewPager.setOnTouchListener(mOnTouchListener);
        // Both gestures are enabled and routed to this fragment's onRefresh and onLoadMore.
        content_list.setPullRefreshEnable(true);
        content_list.setPullLoadEnable(true);
        content_list.setXListViewListener(this);
        hot_men_huati.setOnClickListener(this);
        zuixin_shangxian.setOnClickListener(this);
        no_wenda.setOnClickListener(this);
        classify_more_tv.setOnClickListener(this);



        // 初始化弹出菜单
        view = LayoutInflater.from(activity).inflate(R.layout.layout_pop_wenda_classify, null);
        wenda_classify=(GridView)view.findViewById(R.id.artical_classify);
        // The popup covers the full screen, so a tap anywhere outside the grid reaches the root
        // view's click listener below and closes it.
        mPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                false);
        // The popup gets a background drawable, even one with no bitmap, next to
        // setOutsideTouchable.
        mPopup.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap)null));
        mPopup.setOutsideTouchable(true);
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
        // Starting at page 1 makes the first response replace the list rather than extend it.
        page=1;

        // The first load runs on a new thread with the current tab, which is 1 until a tab is
        // clicked.
        new Thread(new Runnable() {

            @Override
            public void run() {
                getWendaInterface(typeposition);
            }
        }).start();
    }

    @Override
    public void initAction() {

    }

    @Override
    public void onCategoryClick(int catId) {
        cid=catId;
        Logs.e(TAG,"回调参数"+catId);
    }

    /**
     * Sends type 1, 2 or 3 only for those values; any other value sends no type. cat_id is 0 until
     * onCategoryClick sets cid, and page is sent as it stands.
     */
    private void getWendaInterface(final int typeposition){
        RequestParams reParams=new RequestParams();
        // Every request carries the timestamp and sign taken from Constant.
        reParams.addBodyParameter("timestamp",String.valueOf(Constant.timestamp));
        reParams.addBodyParameter("sign",Constant.sign);
        if (typeposition==1) {
            reParams.addBodyParameter("type","1");
        }else if (typeposition==2) {
            reParams.addBodyParameter("type","2");
        }else if (typeposition==3) {
            reParams.addBodyParameter("type","3");
        }
        reParams.addBodyParameter("cat_id",String.valueOf(cid));
        reParams.addBodyParameter("page",String.valueOf(page));
        APPRestClient client=new APPRestClient();
        // onStart shows the progress dialog; failure hides it and leaves the lists, page and
        // hasNextPage as they were.
        client.getHttpClient().send(HttpRequest.HttpMethod.POST,ServiceUrlManager.WENDA, reParams, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException error, String msg) {
                hideProgressDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Logs.d(TAG, "问答信息："+responseInfo.result);
                Gson gson = new Gson();
                wendaVo=gson.fromJson(responseInfo.result,WendaVo.class);
                // Any code other than 1 shows the toast and keeps the current list, categories and
                // banners.
                if (wendaVo.getCode()==1) {
                    // The category list is replaced whole on every successful response, whatever
                    // the page.
                    if (wendaVo.getCategory()!=null) {
                        categoryList.clear();
                        categoryList.addAll(wendaVo.getCategory());
                        wenClassifyAdapter=new WenClassifyAdapter(activity,categoryList);
                        wenda_classify.setAdapter(wenClassifyAdapter);
                        ListviewHelper.setGridViewHeightBasedOnChildren(wenda_classify);
                        // This listener replaces the adapter's callback. A category tap reloads
                        // page 1 with the type captured by this request and the tapped catId, and
                        // closes the popup.
                        wenClassifyAdapter.setOnCategoryClickListener(new WenClassifyAdapter.OnCategoryClickListener() {
                            @Override
                            public void onCategoryClick(int catId) {
                                cid = catId;
                                page = 1;
                                getWendaInterface(typeposition);
                                mPopup.dismiss();
                            }
                        });
                    }

                    if (wendaVo.getData()!=null) {
                        // Any non-null data keeps paging open, even an empty list; for example, a
                        // page 2 returning [] appends nothing and leaves hasNextPage true.
                        hasNextPage=true;
                        content_list.setVisibility(View.VISIBLE);
                        no_content.setVisibility(View.GONE);
                        // The first page replaces the whole list and a later page is appended to
                        // it; the adapter is rebuilt over the list either way.
                        if (page==1) {
                            wendaVoList.clear();
                        }
                        wendaVoList.addAll(wendaVo.getData());
                        commWendaAdapter=new CommWendaAdapter(activity,wendaVoList);
                        content_list.setAdapter(commWendaAdapter);
                        ListviewHelper.getTotalHeightofListView(content_list,wenda_line,150);
                    }else {
                        // No data ends the paging; only a first page without data hides the list.
                        hasNextPage=false;
                        if (page==1) {
                            content_list.setVisibility(View.GONE);
                            no_content.setVisibility(View.VISIBLE);
                        }

                    }
                    // The banners are rebuilt from scratch on every response that carries
                    // adver_list, including later pages.
                    if (wendaVo.getAdver_list()!=null) {
                        adverListVos.clear();
                        adverViews.clear();
                        adverListVos.addAll(wendaVo.getAdver_list());
                        // Three ads give three ImageViews, each tagged with its ad, so pager pages
                        // 0 to 2 line up with adverListVos entries 0 to 2.
                        for (int i = 0; i < wendaVo.getAdver_list().size(); i++) {
                            ImageView imageView = new ImageView(activity);
                            Glide.with(activity).load(wendaVo.getAdver_list().get(i).getImage()).into(imageView);
                            imageView.setTag(wendaVo.getAdver_list().get(i));
                            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            adverViews.add(imageView);
                        }
                        myAdapter=new MyAdapter(activity,adverViews);
                        viewPager.setAdapter(myAdapter);
                        myAdapter.notifyDataSetChanged();
                    }
                }else {

                    ToastTools.showShort(activity, "暂无数据");
                }
                // The dialog is hidden after every successful response, whether or not the code
                // was 1.
                hideProgressDialog();
            }

            @Override
            public void onStart() {
                showProgressDialog();
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.classify_more_tv:
                // The more button toggles: a second tap closes the open popup instead of showing
                // it again.
                if (mPopup.isShowing()) {
                    mPopup.dismiss();
                    return;
                }
                // 一直向下显示
                mPopup.showAsDropDown(classify_more_tv);
                break;
            case R.id.hot_men_huati:
                // Each tab stores its type, darkens its own label, greys the other two and reloads
                // page 1 with the current cid.
                typeposition=1;
                page=1;
                hot_men_huati.setTextColor(getResources().getColor(R.color.black));
                zuixin_shangxian.setTextColor(getResources().getColor(R.color.main_bottom_text_up));
                no_wenda.setTextColor(getResources().getColor(R.color.main_bottom_text_up));
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        getWendaInterface(typeposition);
                    }
                }).start();
                break;
            case R.id.zuixin_shangxian:
                typeposition=2;
                page=1;
                hot_men_huati.setTextColor(getResources().getColor(R.color.main_bottom_text_up));
                zuixin_shangxian.setTextColor(getResources().getColor(R.color.black));
                no_wenda.setTextColor(getResources().getColor(R.color.main_bottom_text_up));
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        getWendaInterface(typeposition);
                    }
                }).start();
                break;
            case R.id.no_wenda:
                // The third label selects type 3 and follows the same steps as the other two tabs.
                typeposition=3;
                page=1;
                hot_men_huati.setTextColor(getResources().getColor(R.color.main_bottom_text_up));
                zuixin_shangxian.setTextColor(getResources().getColor(R.color.main_bottom_text_up));
                no_wenda.setTextColor(getResources().getColor(R.color.black));
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        getWendaInterface(typeposition);
                    }
                }).start();
                break;
            default:
                break;
        }
    }

    @Override
    public void clear() {

    }

    // 创建触摸监听器
    View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {

        // Set on ACTION_DOWN and held until the matching ACTION_UP.
        private int startX;
        private int startY;

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    startX = (int) event.getX();
                    startY = (int) event.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    int endX = (int) event.getX();
                    int endY = (int) event.getY();
                    int movX = endX - startX;
                    int movY = endY - startY;

                    // 移动距离很小时视为点击
                    if (Math.abs(movX) < 50 && Math.abs(movY) < 50) {
                        Intent intent = new Intent();
                        try {
                            // The current pager page indexes adverListVos directly, because both
                            // banner lists were built in the same order.
                            int itemPositon = viewPager.getCurrentItem();
                            // An ad with id 0 opens its url and top_title in WebActivity; any
                            // other id starts MainActivity and broadcasts the JUMP_BINNER action
                            // with an extra of the same name.
                            if (adverListVos.get(itemPositon).getId()==0) {
                                intent.setClass(activity, WebActivity.class);
                                intent.putExtra("url", adverListVos.get(itemPositon).getUrl());
                                intent.putExtra("title", adverListVos.get(itemPositon).getTop_title());
                                startActivity(intent);
                            }else {
                                intent.setClass(activity, MainActivity.class);
                                startActivity(intent);
                                Intent mIntent = new Intent("JUMP_BINNER");
                                mIntent.putExtra("JUMP_BINNER", "JUMP_BINNER");
                                activity.sendBroadcast(mIntent);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;

                default:
                    break;
            }
            // Returning false lets the ViewPager handle the same events, so swipes still change
            // pages.
            return false;
        }

    };

    @Override
    public void onRefresh() {
        // A refresh reloads the first page of the current tab after 1 s and stops the indicators.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                page = 1;
                getWendaInterface(typeposition);
                // The indicators stop as soon as the request is sent, not when its response
                // arrives.
                onLoad();
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        // After 1 s the page is advanced and loaded on a new thread only while hasNextPage holds;
        // otherwise the toast reports there is no more. The three branches differ only in which
        // tab they check, and a typeposition outside 1 to 3 loads nothing.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (typeposition==1) {
                    if (hasNextPage) {
                        page++;
                        new Thread(new Runnable() {

                            @Override
                            public void run() {
                                getWendaInterface(typeposition);
                            }
                        }).start();
                    }else {
                        ToastTools.showShort(activity,"已无更多数据");
                    }
                }else if (typeposition==2) {
                    if (hasNextPage) {
                        page++;
                        new Thread(new Runnable() {

                            @Override
                            public void run() {
                                getWendaInterface(typeposition);
                            }
                        }).start();
                    }else {
                        ToastTools.showShort(activity,"已无更多数据");
                    }
                }else if (typeposition==3) {
                    if (hasNextPage) {
                        page++;
                        new Thread(new Runnable() {

                            @Override
                            public void run() {
                                getWendaInterface(typeposition);
                            }
                        }).start();
                    }else {
                        ToastTools.showShort(activity,"已无更多数据");
                    }
                }
                // The indicators stop whether or not a request was sent.
                onLoad();
            }
        }, 1000);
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
    /**
     * Stops both list indicators and sets the refresh-time label from a string resource; onRefresh
     * and onLoadMore call it from their delayed runnables.
     */
    private void onLoad() {
        content_list.stopLoadMore();
        content_list.stopRefresh();
        content_list.setRefreshTime(getResources().getString(R.string.pull_up_down_ganggang));
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

}
