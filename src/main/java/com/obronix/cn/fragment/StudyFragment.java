/*
 * Fetches the course catalogue with a signed POST, parses it with Gson into CourseVo, and sorts
 * its right_nav groups into five CList lists held in fields. The first list drives a scrollable
 * TabLayout with one NewsListFragment page per cat_id. All five lists back single-choice grids in
 * a popup, while a right-hand drawer is built from the raw JSON. A choice from either the popup's
 * OK button or the drawer callback leaves as one broadcast built by sendChoice. A search box in
 * the title bar opens SerachActivity with the trimmed text. The isChecked flags on the shared
 * CList objects are the selection state, so the grids, the OK handler and the reset handler all
 * read and write the same items.
 */
package com.obronix.cn.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.obronix.cn.R;
import com.obronix.cn.activity.SerachActivity;
import com.obronix.cn.adapter.ChannelPagerAdapter;
import com.obronix.cn.constant.ServiceUrlManager;
import com.obronix.cn.entity.course.CList;
import com.obronix.cn.entity.course.CourseVo;
import com.obronix.cn.entity.course.Right_nav;
import com.obronix.cn.fragment.course.NewsListFragment;
import com.obronix.cn.service.APPRestClient;
import com.obronix.cn.utils.ListviewHelper;
import com.obronix.cn.utils.Logs;
import com.obronix.cn.utils.ToastTools;
import com.obronix.cn.utils.UtilsMethod;
import com.obronix.cn.utils.constants.Constant;
import com.obronix.cn.view.drawer.RightSideslipLay;

import java.util.ArrayList;
import java.util.List;

public class StudyFragment extends BaseFragment implements OnClickListener {
	private final static String TAG = "StudyFragment";

	private Gson mGson = new Gson();
	private ImageView title_left;
	private LinearLayout title_serach;
	private TabLayout tabLayout;
	private ImageView iv_operation;
	/**
	 * The OK button, a touch outside the popup and onBackPressed each dismiss it and set this back
	 * to null, so the next getPopupWindow call builds a fresh one.
	 */
	private PopupWindow popupWindow;

	Button btnOk, btnCancal;
	private View popupWindow_view;

	private ViewPager mVpContent;
	/**
	 * Filled by initTabLayout with one page per category_list entry, in the same order, and handed
	 * to ChannelPagerAdapter.
	 */
	private List<NewsListFragment> mChannelFragments = new ArrayList<NewsListFragment>();

	private ChannelPagerAdapter mChannelPagerAdapter;
	private String[] mChannelCodes;
	private DrawerLayout drawer;

	private EditText title_main_editText;
	private ImageView title_main_search;
	private List<Right_nav> right_navs = new ArrayList<>();
	private LinearLayout navigationView;
	private RightSideslipLay menuHeaderView;
	private CourseVo coursevo;
	private GridView gridView1;
	private GridView gridView2;
	private GridView gridView3;
	private GridView gridView4;
	private GridView gridView5;
	private LinearLayout lin_driection, lin_catify, lin_order, lin_level,
			lin_type;
	private TextView item_selectTv, item_selectTv_catify, item_selectTv_order,
			item_selectTv_level, item_selectTv_type;
	/**
	 * Replaced by the response's matching right_nav list; its order sets both the tab order and
	 * the order of the first popup grid.
	 */
	private List<CList> category_list = new ArrayList<>();// 方向
	private GridviewAdapter mydapter, mydapter2, mydapter3, mydapter4,
			mydapter5;

	/**
	 * Tab labels handed to ChannelPagerAdapter, kept parallel to mChannelFragments by index.
	 */
	private List<String> title = new ArrayList<>();
	private int page = 1;
	/**
	 * Raw response body, passed unchanged to RightSideslipLay, which builds the drawer's content
	 * from it.
	 */
	private String JsonStr;
	/**
	 * Each of these lists stays empty when the response has no entry with the matching key, so the
	 * grids and the loops over them simply see zero items.
	 */
	private List<CList> catifylist = new ArrayList<>();
	private List<CList> orderlist = new ArrayList<>();
	private List<CList> levellist = new ArrayList<>();
	private List<CList> typelist = new ArrayList<>();

	@Override
	public int getMianLayout() {
		return R.layout.fragment_study;
	}

	@Override
	public void initView() {
		// The casts must match the view types in the layout; a mismatch fails with
		// ClassCastException as soon as this runs.
		title_left = (ImageView) mainView.findViewById(R.id.title_left);
		title_serach = (LinearLayout) mainView.findViewById(R.id.title_serach);
		tabLayout = (TabLayout) mainView.findViewById(R.id.tab_layout);
		iv_operation = (ImageView) mainView.findViewById(R.id.iv_operation);
		mVpContent = (ViewPager) mainView.findViewById(R.id.vp_content);
		drawer = (DrawerLayout) mainView.findViewById(R.id.drawer_layout);
		navigationView = (LinearLayout) mainView.findViewById(R.id.nav_view);
		title_main_search = (ImageView) mainView
				.findViewById(R.id.title_main_search);
		title_main_editText = (EditText) mainView
				.findViewById(R.id.title_main_editText);
	}

	@Override
	public void initData() {
		// Only starts the request; the tabs, the drawer and the menu button's listener are all set
		// inside its success callback, so until then the pager has no adapter and iv_operation
		// does nothing.
		getCourseInfo();
	}

	/**
	 * 初始化Tablayout
	 */
	private void initTabLayout(List<CList> category_list) {
		// The final setupWithViewPager call, made after setAdapter, is the one that builds the
		// tabs from the new adapter's pages and titles.
		tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
		tabLayout.setupWithViewPager(mVpContent);
		mChannelFragments.clear();
		for (int i = 0; i < category_list.size(); i++) {
			// Each page receives its category's numeric id as a string, e.g. cat_id 12 becomes
			// "12" passed to getInstance.
			NewsListFragment fragment = NewsListFragment
					.getInstance(Integer.toString(category_list.get(i).getCat_id()));
			title.add(category_list.get(i).getCat_name());
			mChannelFragments.add(fragment);
			Logs.e(TAG,
					"导航主题" + "title" + title + "cat_id" + Integer.toString(category_list.get(i).getCat_id()));
		}
		// The child manager ties the pages' lifecycle to this fragment, since they are nested
		// inside it.
		FragmentManager fm = getChildFragmentManager();
		mChannelPagerAdapter = new ChannelPagerAdapter(fm, mChannelFragments,
				title);
		mVpContent.setAdapter(mChannelPagerAdapter);
		// Keeps two pages on each side of the current one alive, so swiping between neighbours
		// does not recreate them.
		mVpContent.setOffscreenPageLimit(2);
		mChannelPagerAdapter.notifyDataSetChanged();
		tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
		tabLayout.setupWithViewPager(mVpContent);
	}

	@Override
	public void initAction() {
		title_serach.setVisibility(View.VISIBLE);
		title_left.setVisibility(View.GONE);
		title_serach.setOnClickListener(this);
		title_main_editText
				.setOnEditorActionListener(new OnEditorActionListener() {

					@Override
					public boolean onEditorAction(TextView arg0, int arg1,
							KeyEvent arg2) {
						// Fires for the keyboard's search action or a hardware Enter key; the
						// event is null when only an editor action triggers the call, hence the
						// null check. Returning true consumes the action.
						if (arg1 == EditorInfo.IME_ACTION_SEARCH
								|| (arg2 != null && arg2.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
							InputMethodManager imm = (InputMethodManager) title_main_editText
									.getContext().getSystemService(
											Context.INPUT_METHOD_SERVICE);
							// The keyboard is hidden before validation, so it goes away both when
							// the empty-text toast shows and when SerachActivity opens.
							imm.hideSoftInputFromWindow(activity
									.getCurrentFocus().getWindowToken(),
									InputMethodManager.HIDE_NOT_ALWAYS);

							// Text is trimmed first, so input of only spaces counts as empty and
							// shows the toast instead of searching.
							if ("".equals(title_main_editText.getText()
									.toString().trim())) {
								ToastTools.showShort(activity, "请输入搜索内容");
							} else {
								Intent intent = new Intent(activity,
										SerachActivity.class);
								// Same extra key as the title_serach click in onClick, so both
								// search paths feed SerachActivity identically.
								intent.putExtra("KEY_WORD", title_main_editText
										.getText().toString().trim());
								startActivity(intent);
							}

							return true;
						}
						return false;
					}
				});
	}

	private void getCourseInfo() {
		RequestParams reParams = new RequestParams();
		reParams.addBodyParameter("timestamp",
				String.valueOf(Constant.timestamp));
		reParams.addBodyParameter("sign", Constant.sign);
		new APPRestClient()
				.getHttpClient().send(HttpRequest.HttpMethod.POST,
						ServiceUrlManager.COURSE, reParams,
						new RequestCallBack<String>() {
							@Override
							public void onStart() {
								// The dialog shown here is hidden at the end of onSuccess and in
								// onFailure.
								showProgressDialog();
							}

							@Override
							public void onLoading(long total, long current,
									boolean isUploading) {
							}

							@Override
							public void onSuccess(
									ResponseInfo<String> responseInfo) {
								Logs.d(TAG, "课程信息：" + responseInfo.result);
								JsonStr = responseInfo.result;
								Gson gson = new Gson();
								coursevo = gson.fromJson(responseInfo.result,
										CourseVo.class);
								// Only code 1 refills the lists and builds the tabs; for any other
								// code they stay as they were, but the drawer below is still built
								// from the raw JSON.
								if (coursevo.getCode() == 1) {
									// Every right_nav entry is matched by its key string; the five
									// checks are independent, so an unmatched key is ignored and,
									// if a key repeats, the later entry's list wins.
									for (int i = 0; i < coursevo.getData()
											.getRight_nav().size(); i++) {
										if (coursevo.getData().getRight_nav()
												.get(i).getKey().equals("方向")) {
											category_list = coursevo.getData()
													.getRight_nav().get(i)
													.getList();
										}
										if (coursevo.getData().getRight_nav()
												.get(i).getKey().equals("分类")) {
											catifylist = coursevo.getData()
													.getRight_nav().get(i)
													.getList();
										}
										if (coursevo.getData().getRight_nav()
												.get(i).getKey().equals("排序")) {
											orderlist = coursevo.getData()
													.getRight_nav().get(i)
													.getList();
										}
										if (coursevo.getData().getRight_nav()
												.get(i).getKey().equals("类型")) {
											typelist = coursevo.getData()
													.getRight_nav().get(i)
													.getList();
										}

										if (coursevo.getData().getRight_nav()
												.get(i).getKey().equals("难度")) {
											levellist = coursevo.getData()
													.getRight_nav().get(i)
													.getList();
										}
									}
									Logs.e(TAG, "课程导航" + category_list);
									// 初始化TabLayout
									initTabLayout(category_list);
								}

								// Each successful response adds a new RightSideslipLay to
								// navigationView; the callbacks below attach to this instance
								// only.
								menuHeaderView = new RightSideslipLay(
										getActivity(), JsonStr);
								navigationView.addView(menuHeaderView);
								// The drawer's choice goes out as the popup's does.
								menuHeaderView.setMenuCallBack(new RightSideslipLay.Imenu() {
									@Override
									public void setmenu(String direction, String cat_id, String type, String order, String level) {
										// setmenu delivers type third, while sendChoice takes it
										// last, so the arguments are reordered here rather than
										// passed straight through.
										sendChoice(direction, cat_id, order, level, type);
									}
								});
								drawer.setDrawerLockMode(
										DrawerLayout.LOCK_MODE_LOCKED_CLOSED,
										Gravity.RIGHT);// 右侧抽屉禁止手势滑出，只能通过按钮打开
								// The menu button gets its listener only here, after a response
								// arrives, because the drawer content it opens is built above.
								iv_operation
										.setOnClickListener(new OnClickListener() {

											@Override
											public void onClick(View arg0) {
												openMenu();
											}
										});
								menuHeaderView
										.setCloseMenuCallBack(new RightSideslipLay.CloseMenuCallBack() {
											@Override
											public void setupCloseMean() {
												closeMenu();
											}
										});
								hideProgressDialog();
							}

							@Override
							public void onFailure(HttpException error,
									String msg) {
								// No retry happens; the tabs, the drawer and the menu button's
								// listener all stay unset after a failed request.
								hideProgressDialog();
							}
						});
	}

	/**
	 * Sends the chosen filter ids to the course lists. Receivers read the choice under these five
	 * extra keys, so renaming one breaks them.
	 */
	private void sendChoice(String driectionId, String catId, String orderId, String levelId, String typeId) {
		// Sent with sendBroadcast for Constant.USER_BROD_ACTION, so every receiver registered for
		// that action gets it, not only this fragment's pages.
		Intent intent = new Intent(Constant.USER_BROD_ACTION);
		intent.putExtra("driection", driectionId);
		intent.putExtra("catid", catId);
		intent.putExtra("order", orderId);
		intent.putExtra("level", levelId);
		intent.putExtra("type", typeId);
		activity.sendBroadcast(intent);
	}

	/**
	 * Works as a toggle: with a popup present it dismisses it and returns, otherwise
	 * initPopuptWindow builds and wires a new one.
	 */
	private void getPopupWindow() {
		if (null != popupWindow) {
			popupWindow.dismiss();
			return;
		} else {
			initPopuptWindow();
		}
	}

	/* 初始化弹出框布局及其监听 */
	public void initPopuptWindow() {
		// 获取弹出框布局对应的View
		popupWindow_view = View.inflate(activity, R.layout.popupwindow_right,
				null);
		// 创建PopupWindow实例区分出PopupWindow弹框大小
		popupWindow = new PopupWindow(popupWindow_view, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);

		// All five grids are made visible regardless of what the layout sets.
		gridView1 = (GridView) popupWindow_view.findViewById(R.id.gridview1);
		gridView1.setVisibility(View.VISIBLE);
		gridView2 = (GridView) popupWindow_view.findViewById(R.id.gridview2);
		gridView2.setVisibility(View.VISIBLE);
		gridView3 = (GridView) popupWindow_view.findViewById(R.id.gridview3);
		gridView3.setVisibility(View.VISIBLE);

		gridView4 = (GridView) popupWindow_view.findViewById(R.id.gridview4);
		gridView4.setVisibility(View.VISIBLE);
		gridView5 = (GridView) popupWindow_view.findViewById(R.id.gridview5);
		gridView5.setVisibility(View.VISIBLE);
		lin_driection = (LinearLayout) popupWindow_view
				.findViewById(R.id.lin_driection);
		lin_catify = (LinearLayout) popupWindow_view
				.findViewById(R.id.lin_catify);
		lin_order = (LinearLayout) popupWindow_view
				.findViewById(R.id.lin_order);
		lin_level = (LinearLayout) popupWindow_view
				.findViewById(R.id.lin_level);
		lin_type = (LinearLayout) popupWindow_view.findViewById(R.id.lin_type);
		item_selectTv = (TextView) popupWindow_view
				.findViewById(R.id.item_selectTv);
		item_selectTv_catify = (TextView) popupWindow_view
				.findViewById(R.id.item_selectTv_catify);
		item_selectTv_order = (TextView) popupWindow_view
				.findViewById(R.id.item_selectTv_order);
		item_selectTv_level = (TextView) popupWindow_view
				.findViewById(R.id.item_selectTv_level);
		item_selectTv_type = (TextView) popupWindow_view
				.findViewById(R.id.item_selectTv_type);

		// btnCancal is bound to the reset button id, and its handler below clears the selections
		// rather than closing the popup.
		btnOk = (Button) popupWindow_view.findViewById(R.id.fram_ok_but);
		btnCancal = (Button) popupWindow_view.findViewById(R.id.fram_reset_but);
		btnOk.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each group yields the cat_id of its checked item, or an empty string when none
				// is checked; if several were checked, the last one in list order would win.
				String driectionId = "";
				String catId = "";
				String orderId = "";
				String levelId = "";
				String typeId = "";
				for (int i = 0; i < category_list.size(); i++) {
					if (category_list.get(i).isChecked()) {
						driectionId = String.valueOf(category_list.get(i)
								.getCat_id());
					}
				}
				for (int i = 0; i < catifylist.size(); i++) {
					if (catifylist.get(i).isChecked()) {
						catId = String.valueOf(catifylist.get(i).getCat_id());
					}
				}
				for (int i = 0; i < orderlist.size(); i++) {
					if (orderlist.get(i).isChecked()) {
						orderId = String.valueOf(orderlist.get(i).getCat_id());
					}
				}
				for (int i = 0; i < levellist.size(); i++) {
					if (levellist.get(i).isChecked()) {
						levelId = String.valueOf(levellist.get(i).getCat_id());
					}
				}
				for (int i = 0; i < typelist.size(); i++) {
					if (typelist.get(i).isChecked()) {
						typeId = String.valueOf(typelist.get(i).getCat_id());
					}
				}
				sendChoice(driectionId, catId, orderId, levelId, typeId);

				// Dismissing and nulling here means the next getPopupWindow call rebuilds the
				// popup with new adapters.
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
					popupWindow = null;
				}
			}
		});
		btnCancal.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reset clears every isChecked flag on the shared CList items and redraws all five
				// grids. It sends nothing, so the course lists keep the last broadcast filter
				// until OK is pressed.
				for (int i = 0; i < category_list.size(); i++) {
					category_list.get(i).setChecked(false);
				}
				for (int i = 0; i < catifylist.size(); i++) {
					catifylist.get(i).setChecked(false);
				}
				for (int i = 0; i < orderlist.size(); i++) {
					orderlist.get(i).setChecked(false);
				}
				for (int i = 0; i < levellist.size(); i++) {
					levellist.get(i).setChecked(false);
				}
				for (int i = 0; i < typelist.size(); i++) {
					typelist.get(i).setChecked(false);
				}
				// Emptied before the redraw; with every item now unchecked, getView only removes
				// from it, so it stays empty.
				mydapter.getSaveList().clear();
				mydapter.notifyDataSetChanged();
				mydapter2.notifyDataSetChanged();
				mydapter3.notifyDataSetChanged();
				mydapter4.notifyDataSetChanged();
				mydapter5.notifyDataSetChanged();

			}
		});
		// 设置弹框点击其他区域消失
		popupWindow_view.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Consumes the touch when it lands inside the popup's view; for a touch outside,
				// inRangeOfView has already dismissed the popup and false is returned.
				boolean isClick = inRangeOfView(popupWindow_view, event);
				return isClick;
			}
		});

		// 1.头部方向
		mydapter = new GridviewAdapter(category_list.subList(0, Math.min(6, category_list.size())), activity);
		gridView1.setAdapter(mydapter);
		ListviewHelper.setGridViewHeightBasedOnChildren(gridView1);
		lin_driection.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// With more than six items, a header click swaps in the full list and shows the
				// down arrow. Otherwise it shows the up arrow and the first min(6, size) items,
				// which for six or fewer is the whole list.
				if (category_list.size() > 6) {
					item_selectTv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
							R.drawable.arrow_down_prodcatelist, 0);
					mydapter = new GridviewAdapter(category_list, activity);
					gridView1.setAdapter(mydapter);
				} else {
					item_selectTv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
							R.drawable.arrow_up_prodcatelist, 0);
					mydapter = new GridviewAdapter(
							category_list.subList(0, Math.min(6, category_list.size())), activity);
					gridView1.setAdapter(mydapter);
				}
			}
		});
		// Grid positions equal category_list indices because every adapter here starts at index 0,
		// which this handler relies on when indexing the full list.
		gridView1.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Toggles the tapped item, then unchecks all others, keeping at most one choice.
				// With A checked, tapping B checks B and clears A; tapping B again leaves nothing
				// checked.
				category_list.get(position).setChecked(
						!category_list.get(position).isChecked());

				for (int i = 0; i < category_list.size(); i++) {
					// 将其他设置为false
					if (i != position) {
						category_list.get(i).setChecked(false);
					}
				}
				mydapter.notifyDataSetChanged();
			}
		});

		// 2.分类
		mydapter2 = new GridviewAdapter(catifylist.subList(0, Math.min(6, catifylist.size())), activity);
		gridView2.setAdapter(mydapter2);
		ListviewHelper.setGridViewHeightBasedOnChildren(gridView2);
		lin_catify.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (catifylist.size() > 6) {
					item_selectTv_catify.setCompoundDrawablesWithIntrinsicBounds(0, 0,
							R.drawable.arrow_down_prodcatelist, 0);
					mydapter2 = new GridviewAdapter(catifylist, activity);
					gridView2.setAdapter(mydapter2);
				} else {
					item_selectTv_catify.setCompoundDrawablesWithIntrinsicBounds(0, 0,
							R.drawable.arrow_up_prodcatelist, 0);
					mydapter2 = new GridviewAdapter(
							catifylist.subList(0, Math.min(6, catifylist.size())), activity);
					gridView2.setAdapter(mydapter2);
				}
			}
		});
		gridView2.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Same single-choice toggle as the first grid: the tapped item flips and every
				// other item is cleared.
				catifylist.get(position).setChecked(
						!catifylist.get(position).isChecked());

				for (int i = 0; i < catifylist.size(); i++) {
					// 将其他设置为false
					if (i != position) {
						catifylist.get(i).setChecked(false);
					}
				}
				mydapter2.notifyDataSetChanged();
			}
		});

		// 3.排序
		mydapter3 = new GridviewAdapter(orderlist, activity);
		gridView3.setAdapter(mydapter3);
		ListviewHelper.setGridViewHeightBasedOnChildren(gridView3);
		lin_order.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both branches give the grid the full list, so only the arrow drawn on
				// item_selectTv_order differs.
				if (orderlist.size() > 6) {
					item_selectTv_order.setCompoundDrawablesWithIntrinsicBounds(0, 0,
							R.drawable.arrow_down_prodcatelist, 0);
					mydapter3 = new GridviewAdapter(orderlist, activity);
					gridView3.setAdapter(mydapter3);
				} else {
					item_selectTv_order.setCompoundDrawablesWithIntrinsicBounds(0, 0,
							R.drawable.arrow_up_prodcatelist, 0);
					mydapter3 = new GridviewAdapter(orderlist, activity);
					gridView3.setAdapter(mydapter3);
				}
			}
		});
		gridView3.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Single-choice toggle over orderlist, as in the first grid.
				orderlist.get(position).setChecked(
						!orderlist.get(position).isChecked());
				for (int i = 0; i < orderlist.size(); i++) {
					// 将其他设置为false
					if (i != position) {
						orderlist.get(i).setChecked(false);
					}
				}
				mydapter3.notifyDataSetChanged();
			}
		});
		// 4.难度
		mydapter4 = new GridviewAdapter(levellist, activity);
		gridView4.setAdapter(mydapter4);
		ListviewHelper.setGridViewHeightBasedOnChildren(gridView4);
		lin_level.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (levellist.size() > 6) {
					item_selectTv_level.setCompoundDrawablesWithIntrinsicBounds(0, 0,
							R.drawable.arrow_down_prodcatelist, 0);
					mydapter4 = new GridviewAdapter(levellist, activity);
					gridView4.setAdapter(mydapter4);
				} else {
					item_selectTv_level.setCompoundDrawablesWithIntrinsicBounds(0, 0,
							R.drawable.arrow_up_prodcatelist, 0);
					mydapter4 = new GridviewAdapter(levellist, activity);
					gridView4.setAdapter(mydapter4);
				}
			}
		});
		gridView4.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Single-choice toggle over levellist, as in the first grid.
				levellist.get(position).setChecked(
						!levellist.get(position).isChecked());
				for (int i = 0; i < levellist.size(); i++) {
					// 将其他设置为false
					if (i != position) {
						levellist.get(i).setChecked(false);
					}
				}
				mydapter4.notifyDataSetChanged();
			}
		});
		// 5.类型
		mydapter5 = new GridviewAdapter(typelist, activity);
		gridView5.setAdapter(mydapter5);
		ListviewHelper.setGridViewHeightBasedOnChildren(gridView5);
		lin_type.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (typelist.size() > 6) {
					item_selectTv_type.setCompoundDrawablesWithIntrinsicBounds(0, 0,
							R.drawable.arrow_down_prodcatelist, 0);
					mydapter5 = new GridviewAdapter(typelist, activity);
					gridView5.setAdapter(mydapter5);
				} else {
					item_selectTv_type.setCompoundDrawablesWithIntrinsicBounds(0, 0,
							R.drawable.arrow_up_prodcatelist, 0);
					mydapter5 = new GridviewAdapter(typelist, activity);
					gridView5.setAdapter(mydapter5);
				}
			}
		});
		gridView5.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Single-choice toggle over typelist, as in the first grid.
				typelist.get(position).setChecked(
						!typelist.get(position).isChecked());
				for (int i = 0; i < typelist.size(); i++) {
					// 将其他设置为false
					if (i != position) {
						typelist.get(i).setChecked(false);
					}
				}
				mydapter5.notifyDataSetChanged();
			}
		});
	}

	/* 判断是否点击到弹框以外区域 */
	private boolean inRangeOfView(View view, MotionEvent ev) {
		// Compares the touch's raw screen coordinates with the view's on-screen bounds, with the
		// edges counting as inside. For a view at y=800 that is 600 high, rawY 790 is outside, so
		// the popup is dismissed and false returned, while rawY 1400 still counts as inside.
		int[] location = new int[2];
		view.getLocationOnScreen(location); // 获取控件在屏幕中的位置，返回的数组分别为控件左顶点的 x、y 的值
		int x = location[0];
		int y = location[1];
		if (ev.getRawX() < x || ev.getRawX() > (x + view.getWidth()) || ev.getRawY() < y
				|| ev.getRawY() > (y + view.getHeight())) {
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
				popupWindow = null;
			}
			return false;
		}
		return true;
	}

	public void closeMenu() {
		// END resolves to the right side in a left-to-right layout, the same edge whose gestures
		// are locked in the response callback.
		drawer.closeDrawer(GravityCompat.END);
	}

	public void openMenu() {
		// LOCK_MODE_LOCKED_CLOSED only blocks the swipe gesture; opening the drawer from code, as
		// here, still works.
		drawer.openDrawer(GravityCompat.END);// 打开
	}

	@Override
	public void onResume() {
		super.onResume();
		// Clears leftover search text each time the fragment resumes, e.g. on return from
		// SerachActivity; the null check covers a resume before the field has been set.
		if (title_main_editText != null) {
			title_main_editText.setText("");
		}
	}

	@Override
	public void clear() {
	}

	@Override
	public boolean onBackPressed() {
		// Returns false in every case, so the press is reported as not handled whether or not a
		// popup was closed.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			popupWindow = null;
		}
		return false;
	}

	/**
	 * Keeps a reference to the list it is given rather than a copy, so isChecked changes made by
	 * the click handlers show on the next notifyDataSetChanged.
	 */
	class GridviewAdapter extends BaseAdapter {
		private List<CList> data;
		List<String> list = new ArrayList<String>();
		Context context;

		public GridviewAdapter(List<CList> data, Context context) {
			super();
			this.data = data;
			this.context = context;
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The item id is simply the position, matching the indexing used by the click
			// handlers.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final MyViewHolder holder;
			// A row view is inflated only when none is recycled; its TextView is cached in the tag
			// so reused rows skip findViewById.
			if (convertView == null) {
				holder = new MyViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.gridview_item, null);
				holder.mGridContent = (TextView) convertView
						.findViewById(R.id.tv_content);
				convertView.setTag(holder);

			} else {
				holder = (MyViewHolder) convertView.getTag();
			}
			// The guard skips binding when the data is null or empty, leaving the row's text and
			// colours as they were.
			if (null != data && data.size() > 0) {
				holder.mGridContent.setText(data.get(position).getCat_name());
				// Checked and unchecked items share one background drawable and differ only by the
				// text colour set in each branch.
				if (data.get(position).isChecked()) {
					holder.mGridContent
							.setBackgroundResource(R.drawable.selector_frame_gv_item_bg);
					holder.mGridContent.setTextColor(Color.parseColor("#000000"));
					// A checked item's String.valueOf form is added each time its row is drawn,
					// and remove drops only one matching occurrence, so the list's contents depend
					// on how often rows are redrawn.
					list.add("" + String.valueOf(data.get(position)));
				} else {
					holder.mGridContent
							.setBackgroundResource(R.drawable.selector_frame_gv_item_bg);
					holder.mGridContent.setTextColor(Color.parseColor("#f445b7"));
					list.remove("" + String.valueOf(data.get(position)));
				}
			}
			return convertView;
		}

		public List getSaveList() {
			return list;
		}

		class MyViewHolder {
			public TextView mGridContent;
		}
	}

	@Override
	public void onClick(View v) {
		// Only the title_serach view is handled; empty trimmed text shakes the EditText and shows
		// a toast instead of opening SerachActivity.
		switch (v.getId()) {
		case R.id.title_serach:
			if ("".equals(title_main_editText.getText().toString().trim())) {
				UtilsMethod.shakeView(title_main_editText).start();
				ToastTools.showShort(activity, "请输入搜索内容");
			} else {
				Intent intent = new Intent(activity, SerachActivity.class);
				intent.putExtra("KEY_WORD", title_main_editText.getText()
						.toString().trim());
				startActivity(intent);
			}
			break;

		}
	}
}
