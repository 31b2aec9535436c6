/*
 * Fills a refreshable recycler list with the user's collected courses, using a single row layout.
 * For each Data item, CollectViewHolder shows the name, difficulty, cover image, hit count and
 * last studied media. Its learn button opens CourseVideoActivity.
 */
package com.obronix.cn.adapter.perinfo;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obronix.cn.R;
import com.obronix.cn.activity.CourseVideoActivity;
import com.obronix.cn.entity.personal.collect.Data;

import org.calravio.ycrefreshviewlib.adapter.RecyclerArrayAdapter;
import org.calravio.ycrefreshviewlib.viewHolder.BaseViewHolder;

/**
 * 我的收藏Adapter
 */

public class MyCollectAdapter extends RecyclerArrayAdapter<Data> {

    /**
     * Takes an Activity rather than any Context and hands it straight to RecyclerArrayAdapter.
     */
    public MyCollectAdapter(Activity context){
        super(context);
    }
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same holder, so the list never mixes row layouts.
        return new CollectViewHolder(parent);
    }

    /**
     * Looks up the row's six views once per inflated row, so each later setData call only rebinds
     * text, image and listener.
     */
    private class CollectViewHolder extends BaseViewHolder<Data> {

        TextView tv_title;
        TextView tv_state;
        ImageView iv_logo;
        TextView tv_course_num;
        TextView course_progress;
        TextView tv_learn;

        CollectViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_mycollect_course);
            tv_title = $(R.id.tv_name);
            tv_state = $(R.id.course_rank);
            iv_logo = $(R.id.iv_course);
            tv_course_num = $(R.id.course_see_num);
            course_progress = $(R.id.course_progress);
            tv_learn = $(R.id.tv_learn);
        }

        @Override
        public void setData(final Data data) {
            super.setData(data);
            // A null or empty name clears the title.
            if (data.getCourse_name() != null && data.getCourse_name().length() > 0) {
                tv_title.setText(data.getCourse_name());
            } else {
                tv_title.setText("");
            }
            // The difficulty string is shown as given, with no null or empty check like the
            // title's.
            tv_state.setText(data.getCourse_difficult());
            // Glide loads the cover URL into iv_logo asynchronously and puts shape_load_error_img
            // in its place if loading fails.
            Glide.with(getContext()).load(data.getCourse_pic()).error(R.drawable.shape_load_error_img).into(iv_logo);
            // The hit count is shown after a fixed label; for example, 42 hits displays 浏览：42.
            tv_course_num.setText("浏览：" + String.valueOf(data.getHits()));
            // A null or empty media name means no study record, so the placeholder 暂无学习记录 replaces
            // the 学习至： progress line.
            if (data.getMedia_name() == null || data.getMedia_name().equals("")){
                course_progress.setText("暂无学习记录");
            } else {
                course_progress.setText("学习至：" + data.getMedia_name());
            }
            // A new listener is set on every bind because rows are recycled. The closure captures
            // this bind's data, so the button opens the course the row currently shows.
            tv_learn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The item's media id goes into the extra named course_id.
                    Intent intent = new Intent();
                    intent.putExtra("course_id", data.getMedia_id());
                    intent.setClass(getContext(), CourseVideoActivity.class);
                    getContext().startActivity(intent);
                }
            });
        }
    }
}
