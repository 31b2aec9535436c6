/*
 * Hosts four bottom tabs, each backed by one fragment in the R.id.mContains container. Tabs are
 * switched by hiding the shown fragment and then adding or showing the target, rather than
 * replacing it. initData puts the home fragment in first. Each tab click asks judgeFragment for
 * the current and target fragments; judgeFragment creates a tab's fragment on first use and
 * records that in isfirstload, and SwitchFragment reads that flag to choose between add and show.
 * CurrentSelect tracks the shown tab, while bottomSelect repaints the bar and records the
 * highlighted tab in Constant.currBigPosition. A broadcast receiver registered in onCreate and
 * removed in onDestroy drives the bar to tab 2 through a Handler.
 */
package com.obronix.cn.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obronix.cn.R;
import com.obronix.cn.base.BackHandledInterface;
import com.obronix.cn.base.FragmentListener;
import com.obronix.cn.fragment.BaseFragment;
import com.obronix.cn.fragment.CommunityFragment;
import com.obronix.cn.fragment.HomePageFragment;
import com.obronix.cn.fragment.MyFragment;
import com.obronix.cn.fragment.StudyFragment;
import com.obronix.cn.utils.Logs;
import com.obronix.cn.utils.VersionCheckUtil;
import com.obronix.cn.utils.constants.Constant;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BABaseActivity implements View.OnClickListener,
        FragmentListener, BackHandledInterface {
    private static final String TAG = "MainActivity";
    /**
     * Tab index, 0 to 3, of the fragment now shown. onClick reads it as the from side of a switch
     * and writes it only after a real switch; bottomSelect case 2 also writes it.
     */
    private int CurrentSelect = 0;
    private List<BaseFragment> fragmentList;
    /**
     * Set by every judgeFragment call to whether that call created its fragment. Because onClick
     * resolves the target second, the value passed to SwitchFragment describes the target: true
     * means it must be added to the container, and false means it is already there and only needs
     * showing.
     */
    private boolean isfirstload = false;
    private HomePageFragment homePageFragment;
    private CommunityFragment classifyfragment;
    private StudyFragment studyfragment;
    private MyFragment myfragment;

    /**
     * Scratch fields overwritten on every switch, both by onClick and by bottomSelect case 2.
     */
    BaseFragment fromfragment;
    BaseFragment tofragment;

    private LinearLayout activity_main_bottom;
    private LinearLayout activity_main_bottom_01;
    private LinearLayout activity_main_bottom_02;
    private LinearLayout activity_main_bottom_03;
    private LinearLayout activity_main_bottom_04;

    private ImageView activity_main_bottom_01_image;
    private ImageView activity_main_bottom_02_image;
    private ImageView activity_main_bottom_03_image;
    private ImageView activity_main_bottom_04_image;

    private TextView activity_main_bottom_01_text;
    private TextView activity_main_bottom_02_text;
    private TextView activity_main_bottom_03_text;
    private TextView activity_main_bottom_04_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver is registered after super.onCreate, and onDestroy unregisters the same
        // object, so the two calls must stay paired.
        registerBoradcastReceiver();
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void initGui() {
        activity_main_bottom = (LinearLayout) findViewById(R.id.activity_main_bottom);
        activity_main_bottom_01 = (LinearLayout) findViewById(R.id.activity_main_bottom_01);
        activity_main_bottom_02 = (LinearLayout) findViewById(R.id.activity_main_bottom_02);
        activity_main_bottom_03 = (LinearLayout) findViewById(R.id.activity_main_bottom_03);
        activity_main_bottom_04 = (LinearLayout) findViewById(R.id.activity_main_bottom_04);

        activity_main_bottom_01_image = (ImageView) findViewById(R.id.activity_main_bottom_01_image);
        activity_main_bottom_02_image = (ImageView) findViewById(R.id.activity_main_bottom_02_image);
        activity_main_bottom_03_image = (ImageView) findViewById(R.id.activity_main_bottom_03_image);
        activity_main_bottom_04_image = (ImageView) findViewById(R.id.activity_main_bottom_04_image);

        activity_main_bottom_01_text = (TextView) findViewById(R.id.activity_main_bottom_01_text);
        activity_main_bottom_02_text = (TextView) findViewById(R.id.activity_main_bottom_02_text);
        activity_main_bottom_03_text = (TextView) findViewById(R.id.activity_main_bottom_03_text);
        activity_main_bottom_04_text = (TextView) findViewById(R.id.activity_main_bottom_04_text);

    }

    @Override
    protected void initAction() {
        activity_main_bottom_01.setOnClickListener(this);
        activity_main_bottom_02.setOnClickListener(this);
        activity_main_bottom_03.setOnClickListener(this);
        activity_main_bottom_04.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        VersionCheckUtil.getInstance(activity).StartCheckVersion(activity, false);
        homePageFragment = new HomePageFragment();
        // fragmentList starts with home at index 0; judgeFragment appends the other tabs in the
        // order they are first opened.
        fragmentList = new ArrayList<BaseFragment>();
        fragmentList.add(homePageFragment);
        android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        // Home enters the container here. Later, judgeFragment(0) finds homePageFragment non-null
        // and sets isfirstload false, so switching back to home shows it instead of adding it
        // again.
        transaction.replace(R.id.mContains, homePageFragment);
        transaction.commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_main_bottom_01:
                // from is resolved before to because both calls write isfirstload, and the switch
                // must use the target's value. Swapping the two lines would add a fragment that is
                // already in the container, or show one that was never added.
                fromfragment = judgeFragment(CurrentSelect, null);
                tofragment = judgeFragment(0, null);
                Logs.e("关闭了" + CurrentSelect, "展示0");
                // 同一 fragment 不做切换
                if (fromfragment.getClass().getName().equals(tofragment.getClass().getName())) {
                    // Each tab has its own fragment class, so equal names mean the tapped tab is
                    // already shown. The break leaves the switch without touching CurrentSelect or
                    // the bar.
                    Log.e("请注意是否屏蔽同fragment跳转", "-----");
                    break;
                } else {
                    SwitchFragment(fromfragment, tofragment, isfirstload);
                }
                // Updated only after a real switch, so the next click uses this tab as its from
                // side.
                CurrentSelect = 0;
                bottomSelect(0);
                break;
            case R.id.activity_main_bottom_02:
                fromfragment = judgeFragment(CurrentSelect, null);
                tofragment = judgeFragment(1, null);
                Logs.e("关闭了" + CurrentSelect, "展示1");
                // 同一 fragment 不做切换
                if (fromfragment.getClass().getName().equals(tofragment.getClass().getName())) {
                    Log.e("请注意是否屏蔽同fragment跳转", "-----");
                    break;
                } else {
                    SwitchFragment(fromfragment, tofragment, isfirstload);
                }
                CurrentSelect = 1;
                bottomSelect(1);
                break;
            case R.id.activity_main_bottom_03:
                fromfragment = judgeFragment(CurrentSelect, null);
                tofragment = judgeFragment(2, null);
                Logs.e("关闭了" + CurrentSelect, "展示2");
                // 同一 fragment 不做切换
                if (fromfragment.getClass().getName().equals(tofragment.getClass().getName())) {
                    Log.e("请注意是否屏蔽同fragment跳转", "-----");
                    break;
                } else {
                    SwitchFragment(fromfragment, tofragment, isfirstload);
                }
                // CurrentSelect becomes 2 before bottomSelect(2) is called. The switch inside
                // bottomSelect case 2 then sees study on both sides and does nothing; with the old
                // value still there, it would run the transaction a second time.
                CurrentSelect = 2;
                bottomSelect(2);
                break;
            case R.id.activity_main_bottom_04:
                fromfragment = judgeFragment(CurrentSelect, null);
                tofragment = judgeFragment(3, null);
                Logs.e("关闭了" + CurrentSelect, "展示3");
                // 同一 fragment 不做切换
                if (fromfragment.getClass().getName().equals(tofragment.getClass().getName())) {
                    Log.e("请注意是否屏蔽同fragment跳转", "-----");
                    break;
                } else {
                    SwitchFragment(fromfragment, tofragment, isfirstload);
                }
                CurrentSelect = 3;
                bottomSelect(3);
                break;
            default:
                break;
        }
    }

    @Override
    public void bottomSelect(int postion) {
        // Each case paints its own icon with the down drawable and its text with
        // bottom_down_textcolor, gives the other three the up versions, and records the tab in
        // Constant.currBigPosition, which changeFragment also reads. Any position outside 0 to 3
        // changes nothing.
        switch (postion) {
            case 0:
                Constant.currBigPosition = 0;
                activity_main_bottom_01_image.setImageResource(R.drawable.home_down_img);
                activity_main_bottom_02_image.setImageResource(R.drawable.bottom_classify_up);
                activity_main_bottom_03_image.setImageResource(R.drawable.bottom_study_up);
                activity_main_bottom_04_image.setImageResource(R.drawable.bottom_my_up);
                activity_main_bottom_01_text.setTextColor(getResources().getColor(R.color.bottom_down_textcolor));
                activity_main_bottom_02_text.setTextColor(getResources().getColor(R.color.bottom_up_textcolor));
                activity_main_bottom_03_text.setTextColor(getResources().getColor(R.color.bottom_up_textcolor));
                activity_main_bottom_04_text.setTextColor(getResources().getColor(R.color.bottom_up_textcolor));
                break;
            case 1:
                Constant.currBigPosition = 1;
                activity_main_bottom_01_image.setImageResource(R.drawable.home_up_img);
                activity_main_bottom_02_image.setImageResource(R.drawable.bottom_classify_down);
                activity_main_bottom_03_image.setImageResource(R.drawable.bottom_study_up);
                activity_main_bottom_04_image.setImageResource(R.drawable.bottom_my_up);
                activity_main_bottom_01_text.setTextColor(getResources().getColor(R.color.bottom_up_textcolor));
                activity_main_bottom_02_text.setTextColor(getResources().getColor(R.color.bottom_down_textcolor));
                activity_main_bottom_03_text.setTextColor(getResources().getColor(R.color.bottom_up_textcolor));
                activity_main_bottom_04_text.setTextColor(getResources().getColor(R.color.bottom_up_textcolor));
                break;
            case 2:
                Constant.currBigPosition = 2;
                activity_main_bottom_01_image.setImageResource(R.drawable.home_up_img);
                activity_main_bottom_02_image.setImageResource(R.drawable.bottom_classify_up);
                activity_main_bottom_03_image.setImageResource(R.drawable.bottom_study_down);
                activity_main_bottom_04_image.setImageResource(R.drawable.bottom_my_up);
                activity_main_bottom_01_text.setTextColor(getResources().getColor(R.color.bottom_up_textcolor));
                activity_main_bottom_02_text.setTextColor(getResources().getColor(R.color.bottom_up_textcolor));
                activity_main_bottom_03_text.setTextColor(getResources().getColor(R.color.bottom_down_textcolor));
                activity_main_bottom_04_text.setTextColor(getResources().getColor(R.color.bottom_up_textcolor));

                // Only tab 2 also switches fragments here, which lets the broadcast handler open
                // the study tab without a click. Example: with home shown (CurrentSelect 0), from
                // is home and to is study, so the transaction runs and CurrentSelect becomes 2.
                // When called from onClick, CurrentSelect is already 2, both sides are study, and
                // only the log runs.
                fromfragment = judgeFragment(CurrentSelect, null);
                tofragment = judgeFragment(2, null);
                Logs.e("关闭了" + CurrentSelect, "展示2");
                // 同一 fragment 不做切换
                if (fromfragment.getClass().getName().equals(tofragment.getClass().getName())) {
                    Log.e("请注意是否屏蔽同fragment跳转", "-----");
                } else {
                    SwitchFragment(fromfragment, tofragment, isfirstload);
                    CurrentSelect = 2;
                }

                break;
            case 3:
                Constant.currBigPosition = 3;
                activity_main_bottom_01_image.setImageResource(R.drawable.home_up_img);
                activity_main_bottom_02_image.setImageResource(R.drawable.bottom_classify_up);
                activity_main_bottom_03_image.setImageResource(R.drawable.bottom_study_up);
                activity_main_bottom_04_image.setImageResource(R.drawable.bottom_my_down);
                activity_main_bottom_01_text.setTextColor(getResources().getColor(R.color.bottom_up_textcolor));
                activity_main_bottom_02_text.setTextColor(getResources().getColor(R.color.bottom_up_textcolor));
                activity_main_bottom_03_text.setTextColor(getResources().getColor(R.color.bottom_up_textcolor));
                activity_main_bottom_04_text.setTextColor(getResources().getColor(R.color.bottom_down_textcolor));
                break;
            default:
                break;
        }
    }

    /**
     * 切换Fragment
     *
     * @param oldpostion 当前位置
     * @param newpostion 新位置
     */
    public void changeFragment(int oldpostion, int newpostion) {
        // Compares against the shared Constant.currBigPosition, not oldpostion, so a request for
        // the position recorded there does nothing. Both positions index fragmentList, which is in
        // creation order, so each must be below fragmentList.size().
        if (Constant.currBigPosition == newpostion) {
            return;
        }
        Constant.currBigPosition = newpostion;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction mFTransaction = fm.beginTransaction();
        // Direction follows the list indices: going from old 0 to new 2 slides the new fragment in
        // from the right, and going from 2 to 0 slides it in from the left. Equal indices take the
        // left branch.
        if (oldpostion < newpostion) {// 向右滑入
            mFTransaction.setCustomAnimations(R.anim.slide_in_right,
                    R.anim.slide_out_left);
        } else {// 向左滑入
            mFTransaction.setCustomAnimations(R.anim.slide_in_left,
                    R.anim.slide_out_right);
        }
        // A fragment must be added once before show can display it. Adding the same instance a
        // second time makes the fragment manager throw, hence the isAdded check.
        if (!fragmentList.get(newpostion).isAdded()) { // 先判断是否被add过
            mFTransaction.hide(fragmentList.get(oldpostion))
                    .add(R.id.mContains, fragmentList.get(newpostion)).commit();
        } else {
            mFTransaction.hide(fragmentList.get(oldpostion)).show(fragmentList.get(newpostion))
                    .commit();
        }
    }

    /**
     * 隐藏当前 fragment，首次加载时添加目标 fragment，否则直接显示
     */
    public void SwitchFragment(BaseFragment from_fragment,
                               BaseFragment to_fragment, boolean isfirstload) {
        // commitAllowingStateLoss lets the switch run even after the activity has saved its state,
        // for example when the broadcast arrives while the activity is in the background. Such a
        // switch can then be lost if the system restores the activity.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // The isfirstload parameter hides the field of the same name. Callers pass the field as
        // judgeFragment last left it, which describes the target.
        if (isfirstload) {
            ft.hide(from_fragment).add(R.id.mContains, to_fragment)
                    .commitAllowingStateLoss();
        } else {
            ft.hide(from_fragment).show(to_fragment).commitAllowingStateLoss();
        }
    }

    /**
     * Both fragmentOnclick overrides have empty bodies, so these calls do nothing here.
     */
    @Override
    public void fragmentOnclick(int id) {

    }

    @Override
    public void fragmentOnclick(String menuId) {

    }

    /**
     * Returns the fragment for tab 0 to 3, creating it on first request, and sets isfirstload to
     * whether it was just created. Any other number returns null. Home is not appended to fragmentList
     * here because initData already did that.
     */
    private BaseFragment judgeFragment(int fragmentno, String videourl) {
        BaseFragment result = null;
        switch (fragmentno) {
            case 0:
                if (homePageFragment == null) {
                    homePageFragment = new HomePageFragment();
                    isfirstload = true;
                } else {
                    isfirstload = false;
                }
                result = homePageFragment;
                break;
            case 1:
                if (classifyfragment == null) {
                    classifyfragment = new CommunityFragment();
                    // Fragments are appended in first-visit order, not tab order. Opening tab 3
                    // and then tab 1 gives the list home, my, community, so index 1 then holds tab
                    // 3 rather than tab 1.
                    fragmentList.add(classifyfragment);
                    isfirstload = true;
                } else {
                    isfirstload = false;
                }
                result = classifyfragment;
                break;
            case 2:
                if (studyfragment == null) {
                    studyfragment = new StudyFragment();
                    fragmentList.add(studyfragment);
                    isfirstload = true;
                } else {
                    isfirstload = false;
                }
                result = studyfragment;
                break;
            case 3:
                if (myfragment == null) {
                    myfragment = new MyFragment();
                    fragmentList.add(myfragment);
                    isfirstload = true;
                } else {
                    isfirstload = false;
                }
                result = myfragment;
                break;
            default:
                break;
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate, so no broadcast reaches bottomSelect once the
        // activity is destroyed.
        unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void setSelectedFragment(BaseFragment selectedFragment) {
        // mBackHandedFragment is taken from getCurrentShowFragment, not from the argument.
        mBackHandedFragment = getCurrentShowFragment();
    }

    public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";

    private BaseFragment mBackHandedFragment;

    /**
     * Listens only for Constant.JUMP_BINNER. mBroadcastReceiver and mHandler are field
     * initialisers, so both already exist when onCreate calls this method.
     */
    public void registerBoradcastReceiver() {
        Log.e(TAG, "注册广播");
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(Constant.JUMP_BINNER);
        // 注册广播
        registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The filter admits only JUMP_BINNER, so this check passes for every broadcast
            // delivered to this receiver.
            if (action.equals(Constant.JUMP_BINNER)) {
                // Posts message 0 instead of calling bottomSelect directly, so the tab switch runs
                // on a later turn of the handler's message loop rather than inside onReceive.
                mHandler.sendEmptyMessage(0);
            }
        }
    };

    /**
     * Created during field initialisation without a Looper argument, so it is bound to the looper
     * of the thread constructing the activity and its messages run there. Only what 0 is handled;
     * any other code is ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    bottomSelect(2);
                    break;
            }
        }
    };
}
