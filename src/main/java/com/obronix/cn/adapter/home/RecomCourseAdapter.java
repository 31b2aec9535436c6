/*
 * Shows recommended courses as item_recom_course rows, each bound by position from a
 * RecomainCourseListVo: course name, watch count with the "人观看" suffix, a cover image fetched by
 * Glide, and difficulty text. Rows are reused through a ViewHolder stored in the view's tag. The
 * constructor logs the list it receives. A tap on a row's course_id area looks up the UID held in
 * shared preferences and, for a value that is set, opens CourseVideoActivity with that course's
 * media id. Otherwise it opens LoginActivity.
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
import com.obronix.cn.entity.home.RecomainCourseListVo;
import com.obronix.cn.utils.Logs;
import com.obronix.cn.utils.SharedPreferenceUtil;

import java.util.List;

public class RecomCourseAdapter extends BaseAdapter {
    private Context context;
    private List<RecomainCourseListVo> recomainCourseListVoList;
    /**
     * Package-private; replaced by the stored UID each time a row is tapped.
     */
    String uid;
    private static final String TAG = "RecomCourseAdapter";

    public RecomCourseAdapter(Context context, List<RecomainCourseListVo> recomainCourseListVoList, String uid) {
        // Concatenation prints the list through its toString, and a null list prints "null" here
        // rather than failing.
        Logs.d(TAG, "adapter数组：" + recomainCourseListVoList);
        this.context = context;
        this.recomainCourseListVoList = recomainCourseListVoList;
        // The stored uid is read again on each tap, so a later login or logout is followed.
        this.uid = uid;
    }

    @Override
    public int getCount() {
        return recomainCourseListVoList.size();
    }

    @Override
    public Object getItem(int position) {
        return recomainCourseListVoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it tracks an item only while the list keeps its order.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // With no row to reuse, a new one is inflated and its five child views are looked up once;
        // a reused row gives back its holder from the tag.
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
        // All four fields are set on every bind, so a reused row shows no text or image from its
        // earlier item.
        viewHolder.spec_course_name.setText(recomainCourseListVoList.get(position).getCourse_name());
        // For example a media count of 8 becomes "8人观看".
        viewHolder.spec_course_num.setText(recomainCourseListVoList.get(position).getMedia_count() + "人观看");
        // Glide is given the holder's ImageView, so a new load for a reused row takes the place of
        // the earlier request on that view.
        Glide.with(context).load(recomainCourseListVoList.get(position).getCourse_pic()).into(viewHolder.spec_course_img);
        viewHolder.spec_course_state.setText(recomainCourseListVoList.get(position).getCourse_difficult());
        // The listener is rebuilt on each bind and holds the final position, so the tap acts on
        // the item the row shows now.
        viewHolder.course_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                uid = SharedPreferenceUtil.getInfoFromShared("UID", null);
                // Null is ruled out before equals is called; a stored "null" string or an empty
                // string also sends the user to login.
                if(uid != null && !uid.equals("null") && !uid.equals("")){
                    // The media id, not a separate course id, is what goes in the "course_id"
                    // extra.
                    intent.putExtra("course_id",recomainCourseListVoList.get(position).getMedia_id());
                    intent.setClass(context, CourseVideoActivity.class);
                    context.startActivity(intent);
                }else{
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
