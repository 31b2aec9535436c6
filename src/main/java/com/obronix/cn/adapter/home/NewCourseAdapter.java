/*
 * Shows new courses as item_recom_course rows, each bound by position from a NewCourseListVo:
 * name, watch count with the "人观看" suffix, a cover image loaded by Glide, and difficulty text.
 * Rows are recycled through a ViewHolder kept in the view's tag. A tap on a row's course_id area
 * reads the UID saved in shared preferences. A value that is not null, not the text "null" and not
 * empty opens CourseVideoActivity with the course's media id, and anything else opens
 * LoginActivity.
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
import com.obronix.cn.activity.CourseVideoActivity;
import com.obronix.cn.activity.login.LoginActivity;
import com.obronix.cn.entity.home.NewCourseListVo;
import com.obronix.cn.utils.SharedPreferenceUtil;

import java.util.List;

public class NewCourseAdapter extends BaseAdapter {
    private Context context;
    private List<NewCourseListVo> newCourseListVoList;
    /**
     * Package-private; each row tap overwrites it with the UID then stored.
     */
    String uid;

    public NewCourseAdapter(Context context, List<NewCourseListVo> newCourseListVoList, String uid) {
        this.context = context;
        this.newCourseListVoList = newCourseListVoList;
        // The stored uid is read again on each tap, so a later login or logout is followed.
        this.uid = uid;
    }

    @Override
    public int getCount() {
        return newCourseListVoList.size();
    }

    @Override
    public Object getItem(int position) {
        return newCourseListVoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids only match items while the list order is unchanged.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means no row can be reused, so one is inflated and its child views
        // found once; otherwise the holder saved in the tag is used.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_recom_course, null);

            viewHolder.spec_course_img = (ImageView) convertView.findViewById(R.id.spec_course_img);
            viewHolder.spec_course_name = (TextView) convertView.findViewById(R.id.spec_course_name) ;
            viewHolder.spec_course_state = (TextView) convertView.findViewById(R.id.spec_course_state);
            viewHolder.spec_course_num = (TextView) convertView.findViewById(R.id.spec_course_num);
            viewHolder.course_id = (RelativeLayout) convertView.findViewById(R.id.course_id);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Every field is set again on each call, so a recycled row shows nothing left over from
        // the item it showed before.
        viewHolder.spec_course_name.setText(newCourseListVoList.get(position).getCourse_name());
        // The count is joined to the suffix by string concatenation; a media count of 25 shows
        // "25人观看".
        viewHolder.spec_course_num.setText(newCourseListVoList.get(position).getMedia_count()+"人观看");
        // Loading into the holder's ImageView lets Glide replace an earlier request still aimed at
        // that recycled view.
        Glide.with(context).load(newCourseListVoList.get(position).getCourse_pic()).into(viewHolder.spec_course_img);
        viewHolder.spec_course_state.setText(newCourseListVoList.get(position).getCourse_difficult());
        // A fresh listener is attached on each bind and captures the final position, so a tap
        // opens the item now shown in the row.
        viewHolder.course_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                uid = SharedPreferenceUtil.getInfoFromShared("UID", null);
                // The null check comes first so equals is never called on null; the text "null"
                // and the empty string both count as having no user.
                if (uid != null && !uid.equals("null") && !uid.equals("")) {
                    // The media id is sent under the extra key "course_id".
                    intent.putExtra("course_id", newCourseListVoList.get(position).getMedia_id());
                    intent.setClass(context, CourseVideoActivity.class);
                    context.startActivity(intent);
                } else {
                    intent.setClass(context, LoginActivity.class);
                    context.startActivity(intent);
                }
            }
        });
        return convertView;
    }

    public class ViewHolder {
        private TextView spec_course_name;
        private ImageView spec_course_img;
        private TextView spec_course_num;
        private TextView spec_course_state;
        private RelativeLayout course_id;
    }
}
