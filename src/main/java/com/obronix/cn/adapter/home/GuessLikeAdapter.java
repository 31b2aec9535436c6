/*
 * Feeds a list view one row per SpecialCourseListVo from the list handed to the constructor,
 * answering count and item queries straight from that list. When no recycled row is offered,
 * getView inflates an item_recom_course row and looks up its image and text views once, storing
 * them in a ViewHolder set as the row's tag so a recycled row can get them back without searching
 * again.
 */
package com.obronix.cn.adapter.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obronix.cn.R;
import com.obronix.cn.entity.home.SpecialCourseListVo;

import java.util.List;

public class GuessLikeAdapter extends BaseAdapter {
    private Context context;
    /**
     * Kept by reference as passed in, so the caller's later edits to the list reach the adapter
     * once it is told its data changed.
     */
    private List<SpecialCourseListVo> specialCourseListVoList;

    public GuessLikeAdapter(Context context, List<SpecialCourseListVo> specialCourseListVoList) {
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
        // The position serves as the id, so an id matches the same item only while the list order
        // stays unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView==null){
            // Inflating with a null parent means the row root's layout parameters are not taken
            // from the list view.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_recom_course, null);
            final ViewHolder viewHolder = new ViewHolder();
            viewHolder.guess_like_course_img = (ImageView) convertView.findViewById(R.id.spec_course_img);
            viewHolder.guess_like_course_name = (TextView) convertView.findViewById(R.id.spec_course_name) ;
            viewHolder.guess_like_course_state = (TextView) convertView.findViewById(R.id.spec_course_state);
            viewHolder.guess_like_course_see_num = (TextView) convertView.findViewById(R.id.spec_course_num);
            convertView.setTag(viewHolder);
        }else{
            ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        }
        return convertView;
    }

    /**
     * One holder per inflated row, reached again through the row's tag when that row is recycled.
     */
    public class ViewHolder{
        private TextView guess_like_course_name;
        private ImageView guess_like_course_img;
        private TextView guess_like_course_see_num;
        private TextView guess_like_course_state;
    }
}
