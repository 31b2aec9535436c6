/*
 * Lists Category entries as item_classify rows that show each category name. Tapping a name logs
 * its cat id. If a listener has been registered, the tap also hands that id to onCategoryClick and
 * then calls notifyDataSetChanged so the visible rows rebind. The listener is not a constructor
 * argument, so the host sets it separately through setOnCategoryClickListener.
 */
package com.obronix.cn.adapter.community;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obronix.cn.R;
import com.obronix.cn.entity.community.wenda.Category;
import com.obronix.cn.utils.Logs;

import java.util.List;

/**
 * 问答的分类
 */

public class WenClassifyAdapter extends BaseAdapter {

    private Context context;
    private List<Category> list;
    /**
     * Stays null until setOnCategoryClickListener is called. Each tap reads the current value, so
     * replacing it takes effect on the next tap.
     */
    private OnCategoryClickListener categoryClickListener;
    private static final String TAG = "WenClassifyAdapter";

    public class ViewHolder {
        private TextView classify_name;
    }

    public WenClassifyAdapter(Context context, List<Category> list) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A row is inflated only when no recycled view is supplied. Otherwise its cached holder
        // comes from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_classify, null);
            viewHolder.classify_name = convertView.findViewById(R.id.classify_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.classify_name.setText(list.get(position).getCat_name());
        // The listener sits on the classify_name view itself, so only taps on that view trigger
        // it. It is rebound on each bind, so the captured position matches the shown category.
        viewHolder.classify_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Logs.e(TAG,"CIDddd"+list.get(position).getCat_id());
                // Without a listener set through setOnCategoryClickListener, a tap only logs the category id.
                if (categoryClickListener != null){
                    Logs.e(TAG,"CID"+list.get(position).getCat_id());
                    categoryClickListener.onCategoryClick(list.get(position).getCat_id());
                    // Runs after the callback, so any change the callback made to the list or its
                    // state is drawn on the next rebind.
                    notifyDataSetChanged();
                }
            }
        });
        return convertView;
    }

    public void setOnCategoryClickListener(OnCategoryClickListener listener){
        this.categoryClickListener = listener;
    }
    /**
     * The callback receives only the category's cat id, not its position or the Category object.
     */
    public interface OnCategoryClickListener{
        void onCategoryClick(int catId);
    }

}
