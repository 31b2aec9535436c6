/*
 * Shows a community article list with two tabs, a popup grid of categories and an advert banner
 * pager, all filled from one POST request. initView binds the views and builds the popup once, and
 * initData reads the stored uid and fetches page 1 of the current tab on a background thread. A
 * successful response may refill the articles (replacing them on page 1 and appending on later
 * pages), the categories and the adverts. The shared fields page, cid, typeposition and
 * hasNextPage decide what the next request asks for. Tab taps, pull-to-refresh, load-more and
 * category picks change those fields and then request again, while a tap on the banner opens the
 * advert's target.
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
import com.obronix.cn.activity.CourseVideoActivity;
import com.obronix.cn.activity.WebActivity;
import com.obronix.cn.activity.login.LoginActivity;
import com.obronix.cn.adapter.community.ArticalAdapter;
import com.obronix.cn.adapter.community.ArticalClassifyAdapter;
import com.obronix.cn.adapter.community.MyAdapter;
import com.obronix.cn.constant.ServiceUrlManager;
import com.obronix.cn.entity.community.article.ArticleVo;
import com.obronix.cn.entity.community.article.Category;
import com.obronix.cn.entity.community.article.Data;
import com.obronix.cn.entity.home.AdverListVo;
import com.obronix.cn.fragment.BaseFragment;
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
 * 社区-文章 
 */
public class ArticleFragment extends BaseFragment implements XListView.IXListViewListener, View.OnClickListener,ArticalClassifyAdapter.OnCategoryClickListener{
    private static final String TAG = "ArticleFragment";

    // 热门推荐 |  最新上线
    private TextView hot_men_recommend, zui_xin_shangxian;
    // 内容列表
    private XListView content_list;
    private TextView no_content;
    private LinearLayout art_line;

    //更多分类
    private TextView classify_more_tv;
    private GridView artical_classify;
    private ArticalClassifyAdapter articalClassifyAdapter; 

    //数据适配器
    private ArticalAdapter articalAdapter;

    private ViewPager viewPager;
    private MyAdapter myAdapter;

    private ArticleVo articleVo;
    /**
     * One-based page sent with every request. A tab switch, refresh, category pick or initData
     * resets it to 1, and onLoadMore raises it by one only while hasNextPage holds.
     */
    private int page = 1;
    /**
     * Set to false by a successful response with no articles and to true by one with articles. It
     * gates onLoadMore.
     */
    private boolean hasNextPage = true;
    /**
     * Tab whose articles are requested: 1 for the first tab, 2 for the second, starting at 1.
     */
    private int typeposition=1;
    /**
     * Bound to the looper of the thread that constructs the fragment. onRefresh and onLoadMore
     * post their delayed work here, and onDestroyView clears it.
     */
    private Handler mHandler = new Handler();
    /**
     * Items the article adapter shows. They build up across pages until a page-1 response clears
     * them.
     */
    private List<Data>  datas=new ArrayList<Data>();
    private List<Category> categories=new ArrayList<Category>();
    private List<View> adverViews = new ArrayList<View>();
    /**
     * Kept index-aligned with adverViews so the pager's current item picks the matching advert.
     */
    private List<AdverListVo> adverListVos=new ArrayList<AdverListVo>();
    /**
     * Popup holding the category grid. It is created once in initView and toggled by the
     * more-categories label.
     */
    private PopupWindow mPopup;

    private View view;
    /**
     * Stored user id, or the text "null" when none was saved. The banner tap treats "null" and ""
     * as logged out.
     */
    private String uid;
    @Override
    public int getMianLayout() {
        return R.layout.fragment_article;
    }

    /**
     * Must run before any request, because the response handlers write into the list, grid, pager
     * and popup it binds.
     */
    public void initView() {
        hot_men_recommend = (TextView) mainView.findViewById(R.id.hot_men_recommend);
        zui_xin_shangxian = (TextView) mainView.findViewById(R.id.zuixin_sahngxian);
        content_list = (XListView) mainView.findViewById(R.id.content_list);
        no_content = (TextView) mainView.findViewById(R.id.no_content);
        classify_more_tv = (TextView)  mainView.findViewById(R.id.classify_more_tv);
        viewPager = (ViewPager) mainView.findViewById(R.id.viewPager);
        art_line= (LinearLayout) mainView.findViewById(R.id.art_line);

        viewPager.setOnTouchListener(mOnTouchListener);
        content_list.setPullRefreshEnable(true);
        content_list.setPullLoadEnable(true);
        content_list.setXListViewListener(this);
        hot_men_recommend.setOnClickListener(this);
        zui_xin_shangxian.setOnClickListener(this);
        classify_more_tv.setOnClickListener(this);
        // The popup content is inflated without a parent, so the popup alone sizes it, here to
        // fill the screen.
        view = LayoutInflater.from(activity).inflate(R.layout.layout_pop_classify, null);
        artical_classify = (GridView) view.findViewById(R.id.artical_classify);
        mPopup=new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        mPopup.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        mPopup.setOutsideTouchable(true);
        mPopup.setFocusable(true);
        // A tap on the popup's root view, outside any grid cell, closes the popup.
        view.setOnClickListener(new View.OnClickListener(){
		@Override
			public void onClick(View v) {
			  if(mPopup.isShowing()){
				  mPopup.dismiss();	  
			  }
			}       	  
        });
    }
    
    
    public void initData(){
    	page=1;
    	// On the first call uid is still null, so the default passed is the string "null", the
    	// same default onResume uses.
    	uid=SharedPreferenceUtil.getInfoFromShared("UID", uid+"");  
    	Logs.e(TAG, "UID值"+uid);
    	// The request starts on a new thread instead of blocking the caller. The response then
    	// updates the views through the callback.
    	new Thread(new Runnable() {
	 			@Override
	 			public void run() {
	 				getArticleInterface(typeposition);
	 			}
 		}).start();
    }
    
    
      /**
       * 获取分类ID
       */
	@Override
	public void onCategoryClick(int i) {
		// Only stores the category for the next request and does not reload. The listener set on
		// the adapter in onSuccess is the one that reloads.
		cid=i;
		Logs.e(TAG, "回调参数"+i);
	}
      
	private int cid;
	private int aid;
	/**
	 * 请求接口
	 */
    private void getArticleInterface(final int position){
    	// Builds the POST body from the shared state. For example, typeposition 2, cid 5 and page
    	// 3 send type=2, cat_id=5 and page=3 along with timestamp and sign.
    	RequestParams reParams = new RequestParams();
    	//时间戳
    	reParams.addBodyParameter("timestamp", String.valueOf(Constant.timestamp));
    	//签名
    	reParams.addBodyParameter("sign", Constant.sign);
    	// Only positions 1 (hot) and 2 (latest) send a type; any other value leaves it out. cat_id
    	// is 0 until onCategoryClick sets cid, and page starts at 1.
    	if(position==1){	    		
    		reParams.addBodyParameter("type", "1");
    	}else if(position==2){
    		reParams.addBodyParameter("type", "2");
    	}
    	//分类ID
    	reParams.addBodyParameter("cat_id", cid+"");
    	//页数
    	reParams.addBodyParameter("page", page+"");
    	
		new APPRestClient().getHttpClient().send(HttpRequest.HttpMethod.POST, ServiceUrlManager.ARTICAL, reParams, new RequestCallBack<String>() {
        	 
        	 @Override
        	 public void onStart() {
        		 // The progress dialog shown here is hidden in both onSuccess and onFailure.
        		 showProgressDialog();
        	 }
            @Override
            public void onLoading(long total, long current, boolean isUploading) {
             }
				 			
             @Override
             public void onSuccess(ResponseInfo<String> responseInfo) {
            	 Logs.d(TAG, "文章信息：" + responseInfo.result);  
            	 Gson gson = new Gson();
            	 articleVo = gson.fromJson(responseInfo.result, ArticleVo.class);
            	 // A code of 1 marks success. A missing or empty data list ends the paging; on
            	 // the first page it also hides the list and shows the empty notice instead.
            	 if(articleVo.getCode()==1){
            		 if(articleVo.getData()==null||articleVo.getData().size()<=0){
            			 hasNextPage=false;
            			 if(page==1){
            				 content_list.setVisibility(View.GONE);
            				 no_content.setVisibility(View.VISIBLE);
            			 }
            		 }else{
            			 hasNextPage=true;
            			 content_list.setVisibility(View.VISIBLE);
            			 no_content.setVisibility(View.GONE);
            			 // The first page replaces the shown items; a later page is appended to them.
            			 if(page==1){
            				 datas.clear();
            			 }
            			 datas.addAll(articleVo.getData());
            			// A new adapter is built over the whole accumulated list, and the list's
            			// height is recomputed after each change.
            			articalAdapter = new ArticalAdapter(activity, datas);
 						content_list.setAdapter(articalAdapter); 
 						ListviewHelper.getTotalHeightofListView(content_list,art_line,80);
            		 }
            		 // The categories are replaced only when the response carries a non-empty
            		 // list. Otherwise the grid keeps its previous entries.
            		 if(articleVo.getCategory()!=null&&articleVo.getCategory().size()>0){
            			 categories.clear();
            			 categories.addAll(articleVo.getCategory());
            			 articalClassifyAdapter=new ArticalClassifyAdapter(activity, categories);
            			 artical_classify.setAdapter(articalClassifyAdapter);
            			 // Sizes the grid from its children so the whole category set fits in the
            			 // popup.
            			 ListviewHelper.setGridViewHeightBasedOnChildren(artical_classify);
            			 // Picking a category reloads page 1 with the type captured for this request
            			 // and the tapped cid, then closes the popup.
            			 articalClassifyAdapter.setOnCategoryClickListener(new ArticalClassifyAdapter.OnCategoryClickListener() {
							@Override
							public void onCategoryClick(int i) {
								cid = i;
								page = 1;
								getArticleInterface(position);
								mPopup.dismiss();
							}
						});
            		 }
            		 // An empty or missing advert list leaves the previous banner in place.
            		 if(articleVo.getAdver_list()!=null&&articleVo.getAdver_list().size()>0){
        				 // Adverts and their image views are cleared and refilled together on each
        				 // successful response, which keeps pager positions and advert positions matched.
        				 adverListVos.clear();
        				 adverViews.clear();
        				 adverListVos.addAll(articleVo.getAdver_list());
            			 for (int i = 0; i <articleVo.getAdver_list().size(); i++) {
							  ImageView imageView = new ImageView(activity);
							 Glide.with(activity).load(articleVo.getAdver_list().get(i).getImage()).into(imageView);
							  // The tag carries the advert, but the tap handler looks adverts up
							  // in adverListVos by pager index, not by this tag.
							  imageView.setTag(articleVo.getAdver_list().get(i));
							  imageView.setScaleType(ImageView.ScaleType.FIT_XY);
							  adverViews.add(imageView);  
						}
							  myAdapter = new MyAdapter(activity, adverViews);
							  viewPager.setAdapter(myAdapter);	
							  myAdapter.notifyDataSetChanged();
            		 }
            	 }else{
            		 // Any code other than 1 shows a short toast and leaves the lists, page and
            		 // visibility unchanged.
            		 ToastTools.showShort(activity, "暂无数据");
            	 }
            	 hideProgressDialog();
             }

            @Override
               public void onFailure(HttpException arg0, String arg1) {
            	   // A failed request only hides the dialog. The lists and page stay as they were.
            	   hideProgressDialog();  
            }
		});
	}


	/**
	 * Toggles the category popup, showing it just below the more-categories label.
	 */
	private void onPopwindow(){
		if(mPopup.isShowing()){
		    mPopup.dismiss();	
		}else{
		    mPopup.showAsDropDown(classify_more_tv);		
		}
	}
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.hot_men_recommend://热门推荐
        	// Selecting a tab sets the type used by later requests and marks that tab in black;
        	// its list starts again at page 1.
        	typeposition=1;
        	page=1;
            hot_men_recommend.setTextColor(getResources().getColor(R.color.black));
            zui_xin_shangxian.setTextColor(getResources().getColor(R.color.main_bottom_text_up));
            new Thread(new Runnable() {
	 			@Override
	 			public void run() {
	 				getArticleInterface(typeposition);
	 			}
            }).start();
            break;
        case R.id.zuixin_sahngxian://最新上线
        	typeposition=2;
        	page=1;
        	hot_men_recommend.setTextColor(getResources().getColor(R.color.main_bottom_text_up));
            zui_xin_shangxian.setTextColor(getResources().getColor(R.color.black));
            new Thread(new Runnable() {
	 			@Override
	 			public void run() {
	 				getArticleInterface(typeposition);
	 			}
           }).start();
            break;
        case R.id.classify_more_tv://更多分类
            onPopwindow();
        break;
        }
    }

    /**
     * After a 1000 ms delay, requests the next page of the current tab if hasNextPage holds, and
     * otherwise shows a toast. For example, with page 1 shown and hasNextPage true, page becomes 2
     * and the response is appended. A typeposition other than 1 or 2 only stops the indicators.
     */
    @Override
    public void onLoadMore() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
            	if(typeposition==1){
            		if(hasNextPage){
            			page=page+1;
        			    new Thread(new Runnable() {
        		 			@Override
        		 			public void run() {
        		 				getArticleInterface(typeposition);
        		 			}
        	            }).start();
            		}else{
            			ToastTools.showShort(activity, "已无更多数据");
            		}
            	}else if(typeposition==2){
            		if(hasNextPage){
            			page=page+1;
        			    new Thread(new Runnable() {
        		 			@Override
        		 			public void run() {
        		 				getArticleInterface(typeposition);
        		 			}
        	            }).start();
            		}else{
            			ToastTools.showShort(activity, "已无更多数据");
            		}
            	}
            	   // The indicators stop right after the request is started, not when its response
            	   // arrives.
            	   onLoad();
            	
            }
        }, 1000);
    }

    /**
     * Stops both the load-more and refresh indicators and sets the refresh-time label from a
     * string resource.
     */
    private void onLoad() {
        content_list.stopLoadMore();
        content_list.stopRefresh();
        content_list.setRefreshTime(getResources().getString(R.string.pull_up_down_ganggang));
    }


    @Override
    public void onRefresh() {
        // Reloads the first page of the current type, then stops the indicators.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
            	page = 1;
            	// Unlike the other callers, this one sends the request directly from the handler's
            	// thread instead of a new thread.
            	getArticleInterface(typeposition);
            	onLoad();
            }
        }, 1000);
    }
    
    /**
     * Tells a tap from a swipe on the banner. It records the touch-down point and compares it with
     * the lift point.
     */
    View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
        private int startX;
        private int startY;
        @Override
    	public boolean onTouch(View v, MotionEvent event) {
    		int action = event.getAction();
    		switch(action){
    		case MotionEvent.ACTION_DOWN:
    			startX = (int) event.getX();
    			startY = (int) event.getY();
    			break;
    		case MotionEvent.ACTION_UP:
    			int endX = (int) event.getX();
    			int endY = (int) event.getY();
    			// a short tap (not a swipe) opens the current banner
    			if(Math.abs(endX-startX)<50&&Math.abs(endY-startY)<50){
    			
    				Intent intent=new Intent();
    				// If no adverts have loaded yet, adverListVos.get throws. The catch prints the
    				// error and the tap does nothing.
    				try {
    					int itemPositon = viewPager.getCurrentItem();
    					// An advert with id 0 opens its url in a web page titled with its top
    					// title; any other id leads to the course video screen, or to login when
    					// no uid is stored. The pager's current item is used as the index into
    					// adverListVos, so the pager views and adverListVos must stay in the same
    					// order.
    					if(adverListVos.get(itemPositon).getId()==0){
							intent.setClass(activity, WebActivity.class);
							intent.putExtra("url",adverListVos.get(itemPositon).getUrl());
							intent.putExtra("title",adverListVos.get(itemPositon).getTop_title());
							startActivity(intent);
    					}else{
    						if(uid!=null&&!uid.equals("null")&&!uid.equals("")){
    							// The advert id is passed as the course id, so only non-zero ids
    							// reach this branch.
    							intent.putExtra("course_id",  adverListVos.get(itemPositon).getId());
								intent.setClass(getContext(), CourseVideoActivity.class);
								startActivity(intent);
    						}else{	
								intent.setClass(getContext(), LoginActivity.class);
								startActivity(intent);
    						}
    					}
    				} catch (Exception e) {
    					e.printStackTrace();
    				}
    				
    			}
    			break;
    		}
    		// Returning false leaves the event unconsumed, so the ViewPager still scrolls
    		// normally.
    		return false;
    	}
    };

	@Override
	public void onResume() {
		super.onResume();
		// A login or logout on another screen holds for the next banner tap.
		uid=SharedPreferenceUtil.getInfoFromShared("UID", "null");
	}
	@Override
	public void onDestroyView() {
		// Drops a refresh or load-more still waiting out its delay, with the list it would update.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroyView();
	}
	/**
	 * No extra actions are wired beyond those set in initView.
	 */
	@Override
	public void initAction() {
	}
	@Override
	public void clear() {
	}
	/**
	 * Does not handle the back press itself.
	 */
	@Override
	public boolean onBackPressed() {
		return false;
	}
}
