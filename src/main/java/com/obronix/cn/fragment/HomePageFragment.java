/*
 * Builds the home screen from a single signed POST to the main-message endpoint. initData reads
 * the stored user id and sends the request from a new thread. The JSON reply is parsed into
 * MainVo, and each section that is present fills its own list, adapter and views: the banner, a
 * paged grid of slider items with a dot indicator, and the special, recommended, new-course, Q&A
 * and article lists. Clicks on the banner and the course images open the course video screen when
 * uid passes the login check, and the login screen otherwise. onResume rereads uid so that later
 * clicks see the current login.
 */
package com.obronix.cn.fragment;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.obronix.cn.R;
import com.obronix.cn.activity.CourseVideoActivity;
import com.obronix.cn.activity.MainActivity;
import com.obronix.cn.activity.WebActivity;
import com.obronix.cn.activity.login.LoginActivity;
import com.obronix.cn.adapter.AbsStaticPagerAdapter;
import com.obronix.cn.adapter.home.ArticleAdapter;
import com.obronix.cn.adapter.home.GuessLikeAdapter;
import com.obronix.cn.adapter.home.MyGridViewAdapter;
import com.obronix.cn.adapter.home.MyViewPagerAdapter;
import com.obronix.cn.adapter.home.NewCourseAdapter;
import com.obronix.cn.adapter.home.RecomCourseAdapter;
import com.obronix.cn.adapter.home.SpecCourseAdapter;
import com.obronix.cn.adapter.home.WendaAdapter;
import com.obronix.cn.constant.ServiceUrlManager;
import com.obronix.cn.entity.home.AdverListVo;
import com.obronix.cn.entity.home.Article;
import com.obronix.cn.entity.home.MainVo;
import com.obronix.cn.entity.home.NewCourseListVo;
import com.obronix.cn.entity.home.RecomainCourseListVo;
import com.obronix.cn.entity.home.SliderNavListVo;
import com.obronix.cn.entity.home.SpecialCourseListVo;
import com.obronix.cn.entity.home.TeacherListVO;
import com.obronix.cn.entity.home.WendaListVo;
import com.obronix.cn.service.APPRestClient;
import com.obronix.cn.utils.ListviewHelper;
import com.obronix.cn.utils.Logs;
import com.obronix.cn.utils.SharedPreferenceUtil;
import com.obronix.cn.utils.SizeUtil;
import com.obronix.cn.utils.ToastTools;
import com.obronix.cn.utils.constants.Constant;
import com.obronix.cn.view.BannerView;
import com.obronix.cn.view.OnBannerClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */

public class HomePageFragment extends BaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener {
    /**
     * Log tag for every Logs.e call in this fragment.
     */
    private final static String TAG = "HomePageFragment";

    private BannerView banner;
    /**
     * Replaced as a whole by the reply's banner list, which is also passed to init, so the adapter
     * and the click listener index the same entries.
     */
    private List<AdverListVo> adverListVoList = new ArrayList<>();

    /**
     * Filled with addAll from each successful reply, then handed to initSlidNav as the source for
     * every grid page.
     */
    private List<SliderNavListVo> sliderNavListVoList = new ArrayList<>();

    private LinearLayout spec_course;
    private LinearLayout recom_course;
    private LinearLayout new_course;

    /**
     * Section data backing the list adapters. The special list is cleared before each fill; the
     * others are appended to with addAll.
     */
    private List<SpecialCourseListVo> specialCourseListVoList = new ArrayList<>();
    private List<RecomainCourseListVo> recomainCourseListVoList = new ArrayList<>();
    private List<NewCourseListVo> newCourseListVoList = new ArrayList<>();
    private List<TeacherListVO> teacherListVOList = new ArrayList<>();

    private List<WendaListVo> wendaListVoList = new ArrayList<>();

    private List<Article> articleList = new ArrayList<>();

    private SpecCourseAdapter specCourseAdapter;
    private RecomCourseAdapter recomCourseAdapter;
    private NewCourseAdapter newCourseAdapter;
    private ArticleAdapter articleAdapter;
    private WendaAdapter wendaAdapter;
    private GuessLikeAdapter guessLikeAdapter;

    private ViewPager viewPager;
    private View webview_title_topView;
    private ViewGroup points;// 小圆点容器
    /**
     * Set in initSlidNav to ceil(items / mPageSize); it sizes both the pager pages and ivPoints.
     */
    private int totalPage; // 总的页数
    /**
     * Slider items per grid page; with 8, seventeen items need three pages (8, 8, 1).
     */
    private int mPageSize = 8; // 每页显示的最大的数量
    /**
     * One dot per page, indexed by page position; setImageBackground marks the one matching the
     * selected page.
     */
    private ImageView[] ivPoints; // 小圆点图片的集合
    private List<View> viewPagerList; // GridView作为一个View对象添加到ViewPager集合中
    /**
     * Updated on each page selection.
     */
    private int currentPage; // 当前页

    private ListView spec_course_list, recom_course_list, new_course_list, wenda_list, article_list, guess_like_list;
    private ImageView recom_course_1, recom_course_2, new_course_1, new_course_2;
    private LinearLayout homepage_horizontalScrollView_linearLayout, recom_course_line, new_course_line;
    private TextView tv_more, newcourse_more, article_more, wenda_more;
    private HorizontalScrollView homepage_horizontalScrollView;
    private MainActivity mainActivity;
    /**
     * Login marker read from SharedPreferences; the click handlers count the user as logged in
     * when it is neither the text "null" nor empty.
     */
    private String uid;
    @Override
    public int getMianLayout() {
        return R.layout.fragment_home_page;
    }

    @Override
    public void initView() {
        banner = mainView.findViewById(R.id.banner);
        points = mainView.findViewById(R.id.point);
        viewPager = mainView.findViewById(R.id.viewPager);
        spec_course = (LinearLayout) mainView.findViewById(R.id.spec_course);
        spec_course_list = mainView.findViewById(R.id.spec_course_list);
        recom_course = mainView.findViewById(R.id.recom_course);
        tv_more = mainView.findViewById(R.id.tv_more);
        recom_course_1 = mainView.findViewById(R.id.recom_course_1);
        recom_course_2 = mainView.findViewById(R.id.recom_course_2);
        recom_course_line = mainView.findViewById(R.id.recom_course_line);
        recom_course_list = mainView.findViewById(R.id.recom_course_list);
        new_course = mainView.findViewById(R.id.new_course);
        newcourse_more = mainView.findViewById(R.id.newcourse_more);
        new_course_1 = mainView.findViewById(R.id.new_course_1);
        new_course_2 = mainView.findViewById(R.id.new_course_2);
        new_course_list = mainView.findViewById(R.id.new_course_list);
        good_teacher = mainView.findViewById(R.id.good_teacher);
        homepage_horizontalScrollView = mainView.findViewById(R.id.homepage_horizontalScrollView);
        homepage_horizontalScrollView_linearLayout = mainView.findViewById(R.id.homepage_horizontalScrollView_linearLayout);
        article = mainView.findViewById(R.id.article);
        article_more = mainView.findViewById(R.id.article_more);
        article_list = mainView.findViewById(R.id.article_list);
        wenda = (LinearLayout) mainView.findViewById(R.id.wenda);
        wenda_more = mainView.findViewById(R.id.wenda_more);
        wenda_list = (ListView) mainView.findViewById(R.id.wenda_list);
        guess_like = (LinearLayout) mainView.findViewById(R.id.guess_like);
        guess_like_list = mainView.findViewById(R.id.guess_like_list);
    }

    @Override
    public void initData() {
        //从SharedPreference读取Uid
        uid = SharedPreferenceUtil.getInfoFromShared("UID", String.valueOf(uid));
        Logs.e(TAG, "UID值" + uid);

        // The request is started off the calling thread; all screen updates happen in the request
        // callbacks.
        new Thread(new Runnable() {

            @Override
            public void run() {
                getMainMsgInterface();
            }
        }).start();
    }

    @Override
    public void initAction() {
        tv_more.setOnClickListener(this);
        newcourse_more.setOnClickListener(this);

    }
    private LinearLayout guess_like, good_teacher, article, wenda;
    /**
     * Attaches the banner adapter, centres the page hint with 10 dp padding on left, right and
     * bottom (converted to pixels by SizeUtil), and installs the click routing.
     */
    private void init(List<AdverListVo> adverListVoList) {
        banner.setAdapter(new ImageNormalAdapter(adverListVoList));
        banner.setHintGravity(Gravity.CENTER_HORIZONTAL);
        banner.setHintPadding(SizeUtil.dip2px(activity,10 ),0 , SizeUtil.dip2px(activity, 10), SizeUtil.dip2px(activity, 10));
        banner.setOnBannerClickListener(new OnBannerClickListener() {
            // One Intent is created per listener and reused on every click, so extras set by an
            // earlier click are still on it.
            Intent intent = new Intent();

            @Override
            public void onItemClick(int position) {
                // An id of 0 marks a web link, opened in WebActivity with the entry's url; any
                // other id is a course id passed as course_id.
                if (adverListVoList.get(position).getId() == 0) {
                    intent.setClass(activity, WebActivity.class);
                    intent.putExtra("title", "示例站点");
                    intent.putExtra("url", adverListVoList.get(position).getUrl());
                    startActivity(intent);
                } else {
                    // Not logged in sends the user to LoginActivity instead of the course.
                    if (uid != "null" && !uid.equals("") && uid != null) {
                        intent.putExtra("course_id", adverListVoList.get(position).getId());
                        intent.setClass(getContext(), CourseVideoActivity.class);
                        startActivity(intent);
                    } else {
                        intent.setClass(getContext(), LoginActivity.class);
                        startActivity(intent);
                    }
                }
            }
        });


    }

    /**
     * Banner adapter that builds a new full-width, centre-cropped ImageView for each position and
     * lets Glide load the entry's image into it; the count is the list size.
     */
    private class ImageNormalAdapter extends AbsStaticPagerAdapter {

        private List<AdverListVo> adverListVoList;

        private ImageNormalAdapter(List<AdverListVo> adverListVoList) {
            this.adverListVoList = adverListVoList;
        }

        @Override
        public View getView(ViewGroup container, int position) {
            ImageView view = new ImageView(container.getContext());
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Glide is bound to the host activity, so the load follows that activity's lifecycle.
            Glide.with(activity).load(adverListVoList.get(position).getImage()).into(view);
            return view;
        }

        @Override
        public int getCount() {
            return adverListVoList.size();
        }
    }

    /**
     * Builds one GridView per page, each given the full list with its page index and mPageSize,
     * wraps them in a MyViewPagerAdapter, adds one dot per page to the points container and
     * registers this fragment for page changes.
     */
    private void initSlidNav(List<SliderNavListVo> listDatas) {
        // 总页数=总数/每页数量，并取整
        totalPage = (int) Math.ceil(listDatas.size() * 1.0 / mPageSize);
        viewPagerList = new ArrayList<View>();
        for (int i = 0; i < totalPage; i++) {
            // 每个页面都是inflate出一个新实例
            GridView gridView = (GridView) View.inflate(activity, R.layout.favor_main_gridview, null);
            // Inflating per page gives every page its own GridView; one shared instance could not
            // sit on several pages.
            gridView.setAdapter(new MyGridViewAdapter(activity, listDatas, i, mPageSize));

            viewPagerList.add(gridView);
        }
        // 设置适配器
        viewPager.setAdapter(new MyViewPagerAdapter(viewPagerList));

        // 小圆点指示器
        ivPoints = new ImageView[totalPage];
        for (int i = 0; i < ivPoints.length; i++) {
            ImageView imageView = new ImageView(activity);
            // 设置宽高
            imageView.setLayoutParams(new ViewGroup.LayoutParams(8, 8));

            // 默认选中第一张图片
            if (i == 0) {
                imageView.setBackgroundResource(R.drawable.ic_page_focuese);
            } else {
                imageView.setBackgroundResource(R.drawable.ic_page_unfocused);
            }

            ivPoints[i] = imageView;

            // 设置点的间距
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Margins are raw pixels, not dp, so dot spacing varies with screen density.
            layoutParams.leftMargin = 20;
            layoutParams.rightMargin = 20;
            // 把点添加到容器中
            points.addView(imageView, layoutParams);
        }
        // Without this registration onPageSelected never runs and the dots would stay on the first
        // page.
        viewPager.addOnPageChangeListener(this);
    }

    /**
     * page滑动监听
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * page选择监听
     */
    @Override
    public void onPageSelected(int position) {
        // Keeps the dot row matching the visible page; position is always below ivPoints.length
        // because the pager and dots share totalPage.
        setImageBackground(position);
        currentPage = position;
    }

    /**
     * page滑动状态监听
     */
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 设置当前选中圆点
     *
     * @param position
     */
    private void setImageBackground(int position) {
        // Exactly one dot gets the focused drawable and every other dot gets the unfocused one, so
        // stale focus from an earlier page is cleared.
        for (int i = 0; i < ivPoints.length; i++) {
            if (i == position) {
                ivPoints[i].setBackgroundResource(R.drawable.ic_page_focuese);
            } else {
                ivPoints[i].setBackgroundResource(R.drawable.ic_page_unfocused);
            }
        }
    }


    /**
     * 首页
     */
    private void getMainMsgInterface() {
        // Sends timestamp and sign from Constant as POST body parameters; the reply carries every
        // home-page section at once.
        RequestParams reParams = new RequestParams();
        reParams.addBodyParameter("timestamp", String.valueOf(Constant.timestamp));
        reParams.addBodyParameter("sign", Constant.sign);
        // onStart shows the progress dialog; the success and failure paths each hide it.
        new APPRestClient().getHttpClient().send(HttpRequest.HttpMethod.POST, ServiceUrlManager.MAIN_MSG, reParams, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                showProgressDialog();
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                // Logs the raw body before parsing, so a malformed reply can be seen in the log.
                Logs.e(TAG, "首页" + responseInfo.result);
                Gson gson = new Gson();
                MainVo mainVo = null;
                try {
                    // A body that is not a JSON object throws here, before Gson maps the parsed
                    // tree into MainVo.
                    mainVo = gson.fromJson(new JsonParser().parse(responseInfo.result).getAsJsonObject(), MainVo.class);
                } catch (RuntimeException e) {
                    // Such a body leaves mainVo null: no answer.
                }
                // Only code 1 with data fills the page. Anything else hides the dialog and shows
                // the empty toast.
                if (mainVo != null && mainVo.getCode() == 1 && mainVo.getData() != null) {

                    // Without banner entries init is not called and the banner gets no adapter.
                    if (mainVo.getData().getAdver_list() != null && mainVo.getData().getAdver_list().size() > 0) {
                        adverListVoList = mainVo.getData().getAdver_list();
                        init(adverListVoList);

                    }
                    //顶部部分
                    if (mainVo.getData().getSlider_nav_list() != null && mainVo.getData().getSlider_nav_list().size() > 0) {

                        // An empty slider list leaves the pager unset and shows the "no courses"
                        // toast.
                        sliderNavListVoList.addAll(mainVo.getData().getSlider_nav_list());
                        initSlidNav(sliderNavListVoList);
                    } else {
                        ToastTools.showLong(activity, "暂无课程");
                    }

                    // The section is shown only with at least one entry; clearing first makes the
                    // list match this reply alone.
                    if (mainVo.getData().getSpec_course_list() != null && mainVo.getData().getSpec_course_list().size() > 0) {
                        spec_course.setVisibility(View.VISIBLE);
                        specialCourseListVoList.clear();
                        specialCourseListVoList.addAll(mainVo.getData().getSpec_course_list());
                        Logs.e(TAG, "首页specialCourseListVoList" + String.valueOf(specialCourseListVoList));
                        specCourseAdapter = new SpecCourseAdapter(activity, specialCourseListVoList);
                        spec_course_list.setAdapter(specCourseAdapter);
                        // The adapter is new and already holds the list, so this refresh only
                        // redraws what setAdapter attached.
                        specCourseAdapter.notifyDataSetChanged();

                    } else {
                        spec_course.setVisibility(View.GONE);
                        ToastTools.showLong(activity, "暂无课程");
                    }
                    //listview高度计算
                    ListviewHelper.getTotalHeightofListView(spec_course_list, spec_course, 100);

                    //推荐专业
                    if (mainVo.getData().getRecomainCourseListVos() != null && mainVo.getData().getRecomainCourseListVos().size() > 1) {
                        recom_course.setVisibility(View.VISIBLE);
                        recomainCourseListVoList.addAll(mainVo.getData().getRecomainCourseListVos());
                        // Media ids are copied into finals so the click listeners keep them; they
                        // are sent as course_id.
                        final long recom1 = recomainCourseListVoList.get(0).getMedia_id(), recom2 = recomainCourseListVoList.get(1).getMedia_id();
                        Glide.with(activity).load(recomainCourseListVoList.get(0).getCourse_pic()).into(recom_course_1);
                        Glide.with(activity).load(recomainCourseListVoList.get(1).getCourse_pic()).into(recom_course_2);
                        recom_course_1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent();
                                // uid is read when the image is clicked, so a login done after the
                                // reply still counts.
                                if (uid != "null" && !uid.equals("") && uid != null) {
                                    intent.putExtra("course_id", recom1);
                                    intent.setClass(getContext(), CourseVideoActivity.class);
                                    getContext().startActivity(intent);
                                } else {
                                    intent.setClass(getContext(), LoginActivity.class);
                                    startActivity(intent);
                                }
                            }
                        });
                        recom_course_2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent();
                                if (uid != "null" && !uid.equals("") && uid != null) {
                                    intent.putExtra("course_id", recom2);
                                    intent.setClass(getContext(), CourseVideoActivity.class);
                                    getContext().startActivity(intent);
                                } else {
                                    intent.setClass(getContext(), LoginActivity.class);
                                    startActivity(intent);
                                }
                            }
                        });
                        // The first two recommended courses are shown as the two images above, so
                        // they are dropped and the list starts from the third. Index 1 is read
                        // above, so the section needs at least two entries.
                        recomainCourseListVoList.remove(0);
                        recomainCourseListVoList.remove(0);
                        // With five recommended entries, three remain after the two removals, and
                        // the height argument is 3 * 100 = 300.
                        if (recomainCourseListVoList.size() != 0 && recomainCourseListVoList != null) {
                            recom_course_list.setVisibility(View.VISIBLE);
                            // The adapter receives uid as it stands now; a later onResume does not
                            // update the adapter's copy.
                            recomCourseAdapter = new RecomCourseAdapter(activity, recomainCourseListVoList, uid);
                            recom_course_list.setAdapter(recomCourseAdapter);
                            //listview高度计算
                            ListviewHelper.getTotalHeightofListView(recom_course_list, recom_course, recomainCourseListVoList.size() * 100);
                        } else {
                            recom_course_list.setVisibility(View.GONE);
                        }
                    }

                    //最新课程
                    if (mainVo.getData().getNews_course_lists() != null && mainVo.getData().getNews_course_lists().size() > 1) {
                        new_course.setVisibility(View.VISIBLE);
                        newCourseListVoList.addAll(mainVo.getData().getNews_course_lists());
                        // Ids and pictures are taken before the removals below; after them index 0
                        // would be the third entry.
                        final long new1 = newCourseListVoList.get(0).getMedia_id(), new2 = newCourseListVoList.get(1).getMedia_id();

                        Glide.with(activity).load(newCourseListVoList.get(0).getCourse_pic()).into(new_course_1);
                        Glide.with(activity).load(newCourseListVoList.get(1).getCourse_pic()).into(new_course_2);
                        // As with the recommended section, the first two entries go to the images
                        // and the list keeps the rest. The section needs at least two entries for
                        // get(1) above.
                        newCourseListVoList.remove(0);
                        newCourseListVoList.remove(0);
                        new_course_1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent();
                                if (uid != "null" && !uid.equals("") && uid != null) {
                                    intent.putExtra("course_id", new1);
                                    intent.setClass(getContext(), CourseVideoActivity.class);
                                    getContext().startActivity(intent);
                                } else {
                                    intent.setClass(getContext(), LoginActivity.class);
                                    startActivity(intent);
                                }
                            }
                        });
                        new_course_2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent();
                                if (uid != "null" && !uid.equals("") && uid != null) {
                                    intent.putExtra("course_id", new2);
                                    intent.setClass(getContext(), CourseVideoActivity.class);
                                    getContext().startActivity(intent);
                                } else {
                                    intent.setClass(getContext(), LoginActivity.class);
                                    startActivity(intent);
                                }
                            }
                        });
                        // With four entries left, the height argument is 4 * 45 = 180, a smaller
                        // per-row figure than the recommended list.
                        if (newCourseListVoList.size() != 0 && newCourseListVoList != null) {
                            new_course_list.setVisibility(View.VISIBLE);
                            newCourseAdapter = new NewCourseAdapter(activity, newCourseListVoList, uid);
                            new_course_list.setAdapter(newCourseAdapter);
                            //listview高度计算
                            ListviewHelper.getTotalHeightofListView(new_course_list, new_course, newCourseListVoList.size() * 45);
                        } else {
                            new_course_list.setVisibility(View.GONE);
                        }
                    }

                    //Q&A问答
                    if (mainVo.getData().getWenda() != null && mainVo.getData().getWenda().size() > 0) {
                        wenda.setVisibility(View.VISIBLE);
                        wendaListVoList.addAll(mainVo.getData().getWenda());

                        if (wendaListVoList.size() != 0 && wendaListVoList != null) {
                            wenda_list.setVisibility(View.VISIBLE);
                            wendaAdapter = new WendaAdapter(activity, wendaListVoList);
                            wenda_list.setAdapter(wendaAdapter);
                            wendaAdapter.notifyDataSetChanged();
                            //listview高度计算
                            ListviewHelper.getTotalHeightofListView(wenda_list, wenda, 120);
                        } else {
                            wenda_list.setVisibility(View.GONE);
                        }
                    }

                    //每日一推送
                    if (mainVo.getData().getArticle() != null && mainVo.getData().getArticle().size() > 0) {
                        article.setVisibility(View.VISIBLE);
                        articleList.addAll(mainVo.getData().getArticle());

                        if (articleList.size() != 0 && articleList != null) {
                            article_list.setVisibility(View.VISIBLE);
                            articleAdapter = new ArticleAdapter(activity, articleList);
                            article_list.setAdapter(articleAdapter);
                            articleAdapter.notifyDataSetChanged();
                            //listview高度计算
                            ListviewHelper.getTotalHeightofListView(article_list, article, 100);
                        } else {
                            article_list.setVisibility(View.GONE);
                        }
                    }

                    // Hidden only after every section is filled, so the dialog covers the whole
                    // update.
                    hideProgressDialog();
                } else {
                    hideProgressDialog();
                    ToastTools.showLong(activity, "暂无课程");
                }
            }


            @Override
            public void onFailure(HttpException arg0, String arg1) {
                hideProgressDialog();
            }
        });
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {

            case R.id.newcourse_more:
                intent.setClass(activity, MainActivity.class);
                startActivity(intent);
                Intent mIntent1 = new Intent("JUMP_BINNER");
                mIntent1.putExtra("JUMP_BINNER", "JUMP_BINNER");
                activity.sendBroadcast(mIntent1);

                break;
            case R.id.tv_more:
                intent.setClass(activity, MainActivity.class);
                startActivity(intent);
                Intent mIntent = new Intent("JUMP_BINNER");
                mIntent.putExtra("JUMP_BINNER", "JUMP_BINNER");
                activity.sendBroadcast(mIntent);
                break;
        }
    }


    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void clear() {

    }

    @Override
    public void onResume() {
        super.onResume();
        uid = SharedPreferenceUtil.getInfoFromShared("UID", "null");
    }
}
