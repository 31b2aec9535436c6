package com.obronix.cn.adapter.home;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obronix.cn.R;
import com.obronix.cn.activity.SpecCourseActivity;
import com.obronix.cn.activity.WebActivity;
import com.obronix.cn.entity.home.SliderNavListVo;

import java.util.List;

/**
 * One page of the home page's entry grid: entries pageIndex * pageSize up to the next page, each
 * shown by icon and name. An entry whose cat_id is 0 is a web link (its ad, titled by its name)
 * opened in WebActivity; any other opens that category's courses in SpecCourseActivity.
 */
public class MyGridViewAdapter extends BaseAdapter {
    private Context context;
    private List<SliderNavListVo> list;
    private int pageIndex;
    private int pageSize;

    public MyGridViewAdapter(Context context, List<SliderNavListVo> list, int pageIndex, int pageSize) {
        this.context = context;
        this.list = list;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    @Override
    public int getCount() {
        return Math.min(pageSize, list.size() - pageIndex * pageSize);
    }

    @Override
    public SliderNavListVo getItem(int position) {
        return list.get(position + pageIndex * pageSize);
    }

    @Override
    public long getItemId(int position) {
        return position + pageIndex * pageSize;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.menu_gridview_item, null);
            holder.ivIcon = (ImageView) convertView.findViewById(R.id.ivIcon);
            holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final SliderNavListVo entry = getItem(position);
        Glide.with(context).load(entry.getCat_pic()).into(holder.ivIcon);
        holder.tvName.setText(entry.getCat_name());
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
                    intent.putExtra("cat_id", String.valueOf(entry.getCat_id()));
                    intent.putExtra("course_title", entry.getCat_name());
                }
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    class ViewHolder {
        ImageView ivIcon;
        TextView tvName;
    }
}
