/*
 * Shows recommended courses in item_recom_course rows with picture, name, difficulty and a viewer
 * count, and opens a course when a row is tapped. The login id is read once in the constructor and
 * decides, at tap time, whether the tap goes to CourseVideoActivity with the item's media id or to
 * LoginActivity. Rows are recycled through a ViewHolder stored in the view tag.
 */
package com.obronix.cn.adapter.community;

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
import com.obronix.cn.entity.community.articaldetail.Recommend_list;
import com.obronix.cn.utils.Logs;
import com.obronix.cn.utils.SharedPreferenceUtil;

import java.util.List;

public class ArtRecomAdapter extends BaseAdapter {
    private static final String TAG="RecomCourseAdapter";
    private Context context;
    private List<Recommend_list> recomainCourseListVoList;
    /**
     * Assigned only in the constructor and read by every row's click handler.
     */
    String uid;


    public ArtRecomAdapter(Context context, List<Recommend_list> recomainCourseListVoList) {
        Logs.d(TAG,"adapter数组："+recomainCourseListVoList);
        this.context = context;
        this.recomainCourseListVoList = recomainCourseListVoList;
        // uid is still null here, so String.valueOf resolves to its Object overload and passes the
        // four-character text "null"; the click check therefore rejects that text as well as null
        // and "".
        uid = SharedPreferenceUtil.getInfoFromShared("UID", String.valueOf(uid));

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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if(convertView==null){
            viewHolder=new ViewHolder();
            convertView= LayoutInflater.from(context).inflate(R.layout.item_recom_course,null);
            viewHolder.spec_course_img=(ImageView)convertView.findViewById(R.id.spec_course_img);
            viewHolder.spec_course_name=(TextView)convertView.findViewById(R.id.spec_course_name);
            viewHolder.spec_course_state=(TextView)convertView.findViewById(R.id.spec_course_state);
            viewHolder.spec_course_num=(TextView) convertView.findViewById(R.id.spec_course_num);
            viewHolder.course_id=(RelativeLayout) convertView.findViewById(R.id.course_id);
            convertView.setTag(viewHolder);
        }else {
            viewHolder=(ViewHolder)convertView.getTag();
        }

        viewHolder.spec_course_name.setText(recomainCourseListVoList.get(position).getCourse_name());
        // Appends the viewer suffix to the count; for example, a media count of 12 shows as
        // "12人观看".
        viewHolder.spec_course_num.setText(recomainCourseListVoList.get(position).getMedia_count()+"人观看");
        Glide.with(context).load(recomainCourseListVoList.get(position).getCourse_pic()).into(viewHolder.spec_course_img);
        viewHolder.spec_course_state.setText(recomainCourseListVoList.get(position).getCourse_difficult());
        // A new listener is attached on each bind, so a recycled row opens the course for its
        // current position rather than the one it was first created for.
        viewHolder.course_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                // A null id, the text "null" or an empty id counts as not logged in and opens
                // LoginActivity without extras.
                if(uid!=null&&!uid.equals("null")&&!uid.equals(""))
                {
                    // The extra named course_id carries the item's media id.
                    intent.putExtra("course_id",recomainCourseListVoList.get(position).getMedia_id());
                    intent.setClass(context, CourseVideoActivity.class);
                    context.startActivity(intent);
                }else {
                    intent.setClass(context, LoginActivity.class);
                    context.startActivity(intent);
                }

            }
        });
        return convertView;
    }

    public class ViewHolder {
        private ImageView spec_course_img;
        private TextView spec_course_num;
        private TextView spec_course_name;
        private TextView spec_course_state;
        private RelativeLayout course_id;

    }
}
