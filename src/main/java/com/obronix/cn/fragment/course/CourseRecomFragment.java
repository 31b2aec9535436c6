/*
 * Shows a list of recommended courses pushed by local broadcast instead of fetched here. The
 * receiver registered in initView on "showPro" reads the "course_recommend" extra. It shows the
 * empty-text view when that extra is null and otherwise binds a new CourseRecoAdapter to the
 * ListView. onDestroy unregisters the receiver.
 */
package com.obronix.cn.fragment.course;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obronix.cn.R;
import com.obronix.cn.adapter.CourseRecoAdapter;
import com.obronix.cn.entity.video.Course_Recommend;
import com.obronix.cn.fragment.BaseFragment;
import com.obronix.cn.utils.Logs;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程Fragment
 * */
public class CourseRecomFragment extends BaseFragment {
    private static final String TAG ="CourseRecomFragment" ;
    private ListView course_recom_list;
    private TextView tv_nocontent;
    //推荐列表数据
    private List<Course_Recommend> courseRecomListList =new ArrayList<>();
    //广播
    private BroadcastReceiver br;
    //课程Adapter
    private CourseRecoAdapter courseRecoAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getMianLayout() {
        return R.layout.fragment_course_recom;
    }

    @Override
    public void initView() {
        course_recom_list =  (ListView) mainView.findViewById(R.id.course_recom_list);
        tv_nocontent = (TextView) mainView.findViewById(R.id.tv_nocontent);
        //动态注册广播
        br =new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A missing extra gives null here, which selects the empty-layout branch.
                courseRecomListList = (List<Course_Recommend>) intent.getSerializableExtra("course_recommend");
                Logs.e(TAG,"推荐列表值"+String.valueOf(courseRecomListList));
                // Only null switches to the empty text; an empty list still shows the ListView
                // with no rows.
                if (courseRecomListList==null){
                    //显示空布局
                    course_recom_list.setVisibility(View.GONE);
                    tv_nocontent.setVisibility(View.VISIBLE);
                }else {
                    course_recom_list.setVisibility(View.VISIBLE);
                    tv_nocontent.setVisibility(View.GONE);
                    // A new adapter is created per broadcast, so the list always reflects the
                    // latest data.
                    courseRecoAdapter =new CourseRecoAdapter(activity,courseRecomListList);
                    Logs.e(TAG,"课程Adapter"+String.valueOf(courseRecoAdapter));
                    course_recom_list.setAdapter(courseRecoAdapter);
                }
            }
        };
        LocalBroadcastManager localBroadcastManager =LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter =new IntentFilter();
        intentFilter.addAction("showPro");
        // Registered in initView and removed in onDestroy, so updates reach the list for the
        // fragment's whole lifetime.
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
