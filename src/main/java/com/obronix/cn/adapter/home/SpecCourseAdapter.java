/*
 * Shows special course topics as item_spec_course rows, each bound by position from a
 * SpecialCourseListVo: title, view count with "人观看", lesson count with "节课", a Glide-loaded cover,
 * and course state. Rows are recycled through a ViewHolder kept in the view's tag. Tapping a row's
 * spec_course_id area opens SpecCourseActivity with the topic's title and cat_id, with no check of
 * a logged-in user.
 */
package com.obronix.cn.adapter.home;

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
import com.obronix.cn.activity.SpecCourseActivity;
import com.obronix.cn.entity.home.SpecialCourseListVo;

import java.util.List;

public class SpecCourseAdapter extends BaseAdapter {
    private Context context;
    /**
     * Used by reference, so later edits by the caller appear after the adapter is told its data
     * changed.
     */
    private List<SpecialCourseListVo> specialCourseListVoList;

    public SpecCourseAdapter(Context context, List<SpecialCourseListVo> specialCourseListVoList) {
        this.context = context;
        this.specialCourseListVoList = specialCourseListVoList;
    }

    @Override
    public int getCount() {
        return specialCourseListVoList.size();
    }

    @Override
    public Object getItem(int position) {
        return specialCourseListVoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position stands in for the id and matches the same item only while the list order holds.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // New rows are inflated from item_spec_course and their six child views found once;
        // recycled rows return their holder from the tag.
        if(convertView == null){
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_spec_course, null);
            viewHolder.spec_course_img = (ImageView) convertView.findViewById(R.id.spec_course_img);
            viewHolder.spec_course_name = (TextView) convertView.findViewById(R.id.spec_course_name) ;
            viewHolder.spec_course_state = (TextView) convertView.findViewById(R.id.spec_course_state);
            viewHolder.spec_course_num = (TextView) convertView.findViewById(R.id.spec_course_num);
            viewHolder.spec_course_see_num = (TextView) convertView.findViewById(R.id.spec_course_see_num);
            viewHolder.spec_course_id = (RelativeLayout)convertView.findViewById(R.id.spec_course_id);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Each field is rewritten on every bind, so a recycled row keeps nothing from its earlier
        // item.
        viewHolder.spec_course_name.setText(specialCourseListVoList.get(position).getTitle());
        // View count and lesson count go to two separate views; 120 views shows "120人观看".
        viewHolder.spec_course_see_num.setText(specialCourseListVoList.get(position).getView_count()+"人观看");
        // A course count of 12 shows "12节课".
        viewHolder.spec_course_num.setText(specialCourseListVoList.get(position).getCourse_count()+"节课");
        // Passing the holder's ImageView lets Glide drop an older request aimed at the same
        // recycled view.
        Glide.with(context).load(specialCourseListVoList.get(position).getCourse_pic()).into(viewHolder.spec_course_img);
        viewHolder.spec_course_state.setText(specialCourseListVoList.get(position).getCourse_state());
        // A new listener on each bind captures the final position, so the tap sends the item now
        // in the row.
        viewHolder.spec_course_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target activity is named in the Intent constructor, so no separate setClass
                // call is needed.
                Intent intent=new Intent(context,SpecCourseActivity.class);
                intent.putExtra("course_title",specialCourseListVoList.get(position).getTitle());
                // The title and cat_id both come from the item at the captured position at tap
                // time.
                intent.putExtra("cat_id",specialCourseListVoList.get(position).getCat_id());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    public class ViewHolder{
        private TextView spec_course_name;
        private ImageView spec_course_img;
        private TextView spec_course_num;
        private TextView spec_course_see_num;
        private TextView spec_course_state;
        private RelativeLayout spec_course_id;
    }
}
