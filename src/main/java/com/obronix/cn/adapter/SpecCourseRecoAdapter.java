/*
 * Binds a topic's recommended courses into list rows showing title, cover image, chapter count,
 * description, play count and added time. OnCreateViewHolder builds one holder per row, and
 * setData fills it on each bind and also reads the stored UID. A tap opens the course video screen
 * for the entry's media id when that UID is present, and the login screen otherwise.
 */
package com.obronix.cn.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obronix.cn.R;
import com.obronix.cn.activity.CourseVideoActivity;
import com.obronix.cn.activity.login.LoginActivity;
import com.obronix.cn.entity.spec_course.Lists;
import com.obronix.cn.utils.SharedPreferenceUtil;

import org.calravio.ycrefreshviewlib.adapter.RecyclerArrayAdapter;
import org.calravio.ycrefreshviewlib.viewHolder.BaseViewHolder;

public class SpecCourseRecoAdapter extends RecyclerArrayAdapter<Lists> {
    public SpecCourseRecoAdapter(Activity context){
        super(context);
    }
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new CourseViewHolder(parent);
    }

    private class CourseViewHolder extends BaseViewHolder<Lists> {
        TextView tv_title;

        ImageView iv_logo;
        TextView tv_course_num;
        TextView tv_learn; //课程播放量
        TextView course_progress;
        TextView date;
        LinearLayout course_id;
        String uid;
        CourseViewHolder(ViewGroup parent){
            // This adapter has its own row layout, so its view ids differ from the other course
            // adapters.
            super(parent, R.layout.item_spec_recom_course);
            tv_title = $(R.id.tv_name);

            iv_logo = $(R.id.iv_course);
            tv_course_num = $(R.id.course_see_num);
            course_progress = $(R.id.course_progress);
            tv_learn = $(R.id.tv_learn);
            date = $(R.id.date);
            course_id = $(R.id.course_id);
        }

        @Override
        public void setData(final Lists data) {
            super.setData(data);
            // A null or empty name clears the title.
            if(data.getCourse_name()!=null&&data.getCourse_name().length()>0) {
                tv_title.setText(data.getCourse_name());
            }else {
                tv_title.setText("");
            }
            //加载图片
            Glide.with(getContext())
                    .load(data.getCourse_pic())
                    .error(R.drawable.shape_load_error_img)
                    .into(iv_logo);
            // A media count of 12 shows as "共12章节", a total of twelve chapters.
            tv_course_num.setText("共"+data.getMedia_count() +"章节");
            course_progress.setText(data.getCourse_info());

            // String.valueOf turns the play count into text first, so 300 shows as "300次播放".
            tv_learn.setText(String.valueOf(data.getView_count())+"次播放");
            // The added time is shown as given, with no formatting.
            date.setText(data.getAdd_time());
            // With no stored UID (logged out) this reads "".
            uid = SharedPreferenceUtil.getInfoFromShared("UID", "");
            course_id.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // "null" is rejected along with null and "". The UID is the one read at
                    // bind time.
                    if(uid!=null&&!uid.equals("null")&&!uid.equals("")) {
                        // The course id extra carries the media id, under the same key the other
                        // course adapters send.
                        intent.putExtra("course_id", data.getMedia_id());
                        intent.setClass(getContext(), CourseVideoActivity.class);
                        getContext().startActivity(intent);
                    }else {
                        intent.setClass(getContext(), LoginActivity.class);
                        getContext().startActivity(intent);
                    }


                }
            });
        }
    }
}
