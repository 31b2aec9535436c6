/*
 * Shows a course's description and its chapter tree, both delivered by local broadcast rather than
 * loaded here. The receiver registered in initView on "showchapter_list" sets the text from
 * "course_info" and rebuilds the ExpandableAdapter from the received chapters on every broadcast.
 * onDestroy unregisters it, and initData, initAction and clear do nothing.
 */
package com.obronix.cn.fragment.course;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obronix.cn.R;
import com.obronix.cn.adapter.ExpandableAdapter;
import com.obronix.cn.entity.video.Chapter_list;
import com.obronix.cn.entity.video.Media_list;
import com.obronix.cn.fragment.BaseFragment;
import com.obronix.cn.utils.Logs;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程详情
 */
public class CourseDetailFragment extends BaseFragment {
    private static final String TAG ="CourseDetailFragment" ;

    private TextView tv_course_detail;
    private LinearLayout course_line;
    /**
     * Replaced by each broadcast's list rather than appended to.
     */
    private List<Chapter_list> chapter_list=new ArrayList<>();
    /**
     * The same list object is kept for the fragment's life and refilled in place on every
     * broadcast.
     */
    private List<Media_list> media_list =new ArrayList<>();
    private BroadcastReceiver br;

    /**
     *  课程目录列表
     */
    private  ExpandableListView expandableListView;
    private ExpandableAdapter expandableAdapter;

    private String course_info;


    @Override
    public int getMianLayout() {
        return R.layout.fragment_course_detail;
    }

    @Override
    public void initView() {
        tv_course_detail =(TextView) mainView.findViewById(R.id.tv_course_detail);
        expandableListView = (ExpandableListView) mainView.findViewById(R.id.expandableListView);
        //动态注册广播
        br =new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The chapter list is read first because the flattening loop below walks it by
                // index.
                chapter_list = (List<Chapter_list>) intent.getSerializableExtra("chapter_list");
                course_info = intent.getStringExtra("course_info");
                tv_course_detail.setText(course_info);
                // Flattens every chapter's media into one list, so the adapter gets the chapters
                // as groups plus their media together. For example, chapters with 2 and 3 items
                // give 5 media. A later broadcast replaces the earlier media.
                media_list.clear();
                for (int i=0;i<chapter_list.size();i++){
                    media_list.addAll(chapter_list.get(i).getMedia_list());
                }
                // The same media_list object is passed on every rebuild, so its contents are
                // always those of the latest broadcast.
                expandableAdapter =new ExpandableAdapter(activity,chapter_list,media_list);
                expandableListView.setAdapter(expandableAdapter);
                Logs.e(TAG,"目录列表值"+String.valueOf(chapter_list)+"xiangqing"+course_info+"二级列表"+String.valueOf(media_list));
            }
        };
        LocalBroadcastManager localBroadcastManager =LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter =new IntentFilter();
        intentFilter.addAction("showchapter_list");
        // Senders must use this exact action with the "chapter_list" and "course_info" extra keys
        // for the tree and text to appear.
        localBroadcastManager.registerReceiver(br,intentFilter);

    }

    @Override
    public void initData() {

    }

    @Override
    public void initAction() {
    }

    @Override
    public void clear() {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //注销receiver
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(br);
    }
}
