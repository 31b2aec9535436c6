/*
 * Binds each category in the given list to a chip showing its cat_name. Rows are item_classify
 * views reused through a ViewHolder kept in the tag.
 */
package com.obronix.cn.adapter.community;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obronix.cn.R;
import com.obronix.cn.entity.community.write.Category;

import java.util.List;

/**
 * The essays' categories, one name chip each, shown in the category popup.
 */
public class HandWriteClassifyAdapter extends BaseAdapter {
    private Context context;
    private List<Category> list;

    /**
     * Holds the row's name view, so a recycled row skips findViewById.
     */
    public class ViewHolder {
        private TextView classify_name;
    }

    public HandWriteClassifyAdapter(Context context, List<Category> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_classify, null);
            // The generic findViewById infers TextView from the field's type, so no cast is
            // written.
            viewHolder.classify_name = convertView.findViewById(R.id.classify_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Set on every bind, so a recycled chip shows the category at its new position.
        viewHolder.classify_name.setText(list.get(position).getCat_name());
        return convertView;
    }
}
