/*
 * Lists recommended courses with a picture, name, difficulty and a count, and opens a tapped
 * course. The logged-in check uses a uid read once from shared preferences when the adapter is
 * built, so a later login is seen only by a new adapter. Rows are recycled through a ViewHolder
 * kept in the row's tag.
 */
package com.obronix.cn.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obronix.cn.R;
import com.obronix.cn.activity.CourseVideoActivity;
import com.obronix.cn.activity.login.LoginActivity;
import com.obronix.cn.entity.video.Course_Recommend;
import com.obronix.cn.utils.SharedPreferenceUtil;

import java.util.List;

/**
 * Courses recommended on the course screen. Tapping one opens it in CourseVideoActivity, or the
 * login screen when no user is logged in.
 */
public class CourseRecoAdapter extends BaseAdapter {
    private Context context;
    private List<Course_Recommend> courseRecommendList;
    /**
     * Holds the saved UID, or the text "null" when none is saved.
     */
    String uid;

    public CourseRecoAdapter(Context context, List<Course_Recommend> courseRecommendList) {
        this.context = context;
        this.courseRecommendList = courseRecommendList;
        // uid is still null here, so the default is String.valueOf(null), the four letters "null".
        // With no saved UID the field becomes "null", which onClick treats as logged out.
        uid = SharedPreferenceUtil.getInfoFromShared("UID", String.valueOf(uid));
    }

    @Override
    public int getCount() {
        return courseRecommendList.size();
    }

    @Override
    public Object getItem(int position) {
        return courseRecommendList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_recom_course, null);
            viewHolder.spec_course_img = (ImageView) convertView.findViewById(R.id.spec_course_img);
            viewHolder.spec_course_name = (TextView) convertView.findViewById(R.id.spec_course_name);
            viewHolder.spec_course_state = (TextView) convertView.findViewById(R.id.spec_course_state);
            viewHolder.spec_course_num = (TextView) convertView.findViewById(R.id.spec_course_num);
            viewHolder.course_id = (RelativeLayout) convertView.findViewById(R.id.course_id);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Course_Recommend course = courseRecommendList.get(position);
        viewHolder.spec_course_name.setText(course.getCourse_name());
        viewHolder.spec_course_num.setText(course.getMedia_count() + "人观看");
        // Glide replaces any pending load on the same image view, so a recycled row shows this
        // course's picture.
        Glide.with(context).load(course.getCourse_pic()).into(viewHolder.spec_course_img);
        viewHolder.spec_course_state.setText(course.getCourse_difficult());
        // Set again on every bind, so a recycled row opens the course now at its position, not the
        // one it first showed.
        viewHolder.course_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // A null, empty or "null" uid all count as logged out and lead to the login
                // screen.
                if (uid != null && !uid.equals("null") && !uid.equals("")) {
                    // As in the other course lists, "course_id" carries the media id.
                    intent.putExtra("course_id", courseRecommendList.get(position).getMedia_id());
                    intent.setClass(context, CourseVideoActivity.class);
                } else {
                    intent.setClass(context, LoginActivity.class);
                }
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    public class ViewHolder {
        private ImageView spec_course_img;
        private TextView spec_course_name;
        private TextView spec_course_state;
        private TextView spec_course_num;
        private RelativeLayout course_id;
    }
}
