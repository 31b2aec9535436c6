/*
 * Adds a click action to each cell of the parent's grid page. The parent receives the whole list
 * with the first and last index of this page and builds the cells.
 */
package com.obronix.cn.adapter.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.obronix.cn.activity.SpecCourseActivity;
import com.obronix.cn.activity.WebActivity;
import com.obronix.cn.adapter.FavorPageGridViewAdapter;
import com.obronix.cn.entity.home.SliderNavListVo;

import java.util.List;

/**
 * One page of the home page's entry grid: the slice of entries from pageIndex * pageSize up to the
 * next page. An entry whose cat_id is 0 is a web link (its ad, titled by its name) opened in
 * WebActivity; any other opens that category's courses in SpecCourseActivity.
 */
public class MyGridViewAdapter extends FavorPageGridViewAdapter {
    private Context context;

    public MyGridViewAdapter(Context context, List<SliderNavListVo> list, int pageIndex, int pageSize) {
        // With pageSize 8 and 10 entries, page 0 gives 0 and 7, and page 1 gives 8 and min(10, 16)
        // - 1 = 9, so the last page holds only the remaining 2 entries.
        super(context, list, pageIndex * pageSize, Math.min(list.size(), (pageIndex + 1) * pageSize) - 1);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = super.getView(position, convertView, parent);
        // The cast relies on the parent's getItem returning the entry for this cell.
        final SliderNavListVo entry = (SliderNavListVo) getItem(position);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                if (entry.getCat_id() == 0) {
                    intent.setClass(context, WebActivity.class);
                    intent.putExtra("url", entry.getAd());
                    intent.putExtra("title", entry.getCat_name());
                } else {
                    intent.setClass(context, SpecCourseActivity.class);
                    // The category id is sent as text and the name as the screen's title.
                    intent.putExtra("cat_id", String.valueOf(entry.getCat_id()));
                    intent.putExtra("course_title", entry.getCat_name());
                }
                context.startActivity(intent);
            }
        });
        return convertView;
    }
}
