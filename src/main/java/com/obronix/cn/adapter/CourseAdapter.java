/*
 * Binds course entries into rows of a refreshable list and opens a course when its row is tapped.
 * The library adapter calls OnCreateViewHolder to build one holder per row, then setData on each
 * bind. setData fills the title, a difficulty label, the cover image and a learner count. It also
 * reads the stored UID, which the tap handler uses to choose between the course video screen and
 * the login screen.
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
import com.obronix.cn.activity.login.LoginActivity;
import com.obronix.cn.entity.course.Course_list;
import com.obronix.cn.utils.SharedPreferenceUtil;

import org.calravio.ycrefreshviewlib.adapter.RecyclerArrayAdapter;
import org.calravio.ycrefreshviewlib.viewHolder.BaseViewHolder;

public class CourseAdapter extends RecyclerArrayAdapter<Course_list> {

    public CourseAdapter(Activity context){
        super(context);
    }
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new CourseViewHolder(parent);
    }


    private class CourseViewHolder extends BaseViewHolder<Course_list> {
        TextView tv_title;
        TextView tv_state;
        ImageView iv_logo;
        TextView tv_course_num;
        RelativeLayout course_id;
        /**
         * Written on every bind and read later by the click listener, so a tap uses the UID as it
         * stood at the row's last bind.
         */
        String uid;
        CourseViewHolder(ViewGroup parent){
            super(parent, R.layout.item_recom_course);
            tv_title = $(R.id.spec_course_name);
            tv_state = $(R.id.spec_course_state);
            iv_logo = $(R.id.spec_course_img);
            tv_course_num = $(R.id.spec_course_num);
            course_id = $(R.id.course_id);
        }

        @Override
        public void setData(final Course_list data) {
            super.setData(data);
            // A null or empty name skips setText and leaves the title view as it is.
            if(data.getCourse_name()!=null&&data.getCourse_name().length()>0) {
                tv_title.setText(data.getCourse_name());
            }
            // Difficulty 1, 2 and 3 map to beginner, intermediate and advanced labels; any other
            // value sets no text.
            if(data.getCourse_difficult()==1){
                tv_state.setText("初级");
            }else  if(data.getCourse_difficult()==2){
                tv_state.setText("中级");
            }else  if(data.getCourse_difficult()==3){
                tv_state.setText("高级");
            }

            //加载图片
            Glide.with(getContext())
                    .load(data.getCourse_pic())
                    .error(R.drawable.shape_load_error_img)
                    .into(iv_logo);

            // Concatenation turns the count into text, so a view count of 120 shows as "120人学习".
            tv_course_num.setText(data.getView_count()+"人学习");

            // The fallback is String.valueOf(uid). On a holder's first bind uid is still null, so
            // this gives the four-character text "null" rather than a null reference.
            uid = SharedPreferenceUtil.getInfoFromShared("UID", String.valueOf(uid));
            course_id.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // A null, "null" or empty UID counts as logged out and sends the user to the
                    // login screen instead.
                    if(uid!=null&&!uid.equals("null")&&!uid.equals("")) {
                        // The video screen gets the entry's media id under the extra key
                        // "course_id".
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
