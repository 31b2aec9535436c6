/*
 * Binds course search results into list rows and opens the course video screen when a row is
 * tapped. OnCreateViewHolder builds one holder per row. setData fills the title, difficulty, cover
 * image and learner count, then attaches the tap handler. Unlike the other course lists, a tap
 * here checks no stored login and always starts CourseVideoActivity.
 */
package com.obronix.cn.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obronix.cn.R;
import com.obronix.cn.activity.CourseVideoActivity;
import com.obronix.cn.entity.search.Lists;

import org.calravio.ycrefreshviewlib.adapter.RecyclerArrayAdapter;
import org.calravio.ycrefreshviewlib.viewHolder.BaseViewHolder;

public class SearchCourseAdapter extends RecyclerArrayAdapter<Lists> {
    public SearchCourseAdapter(Activity context){
        super(context);
    }
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new CourseViewHolder(parent);
    }

    private class CourseViewHolder extends BaseViewHolder<Lists> {
        TextView tv_title;
        TextView tv_state;
        ImageView iv_logo;
        TextView tv_course_num;
        RelativeLayout course_id;
        CourseViewHolder(ViewGroup parent){
            super(parent, R.layout.item_recom_course);
            tv_title = $(R.id.spec_course_name);
            tv_state = $(R.id.spec_course_state);
            iv_logo = $(R.id.spec_course_img);
            tv_course_num = $(R.id.spec_course_num);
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
            tv_state.setText(data.getCourse_difficult());
            //加载图片
            Glide.with(getContext())
                    .load(data.getCourse_pic())
                    .error(R.drawable.shape_load_error_img)
                    .into(iv_logo);
            // A learn count of 35 shows as "35人学习".
            tv_course_num.setText(data.getLearn_count()+"人学习");

            course_id.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // The video screen gets the entry's media id under the same "course_id" key
                    // the other course adapters use.
                    intent.putExtra("course_id",data.getMedia_id());
                    intent.setClass(getContext(),CourseVideoActivity.class);
                    getContext().startActivity(intent);
                }
            });
        }
    }
}
