/*
 * Binds a list of Data entries to item_handwrite rows, reusing rows through a ViewHolder kept in
 * the view tag. Each row shows the entry's title and its good, hit and reply counts, each followed
 * by a label. Tapping the row's handwrite_id layout starts HandWriteDetailActivity and passes only
 * the entry's write id, as the write_id extra.
 */
package com.obronix.cn.adapter.community;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obronix.cn.R;
import com.obronix.cn.activity.HandWriteDetailActivity;
import com.obronix.cn.entity.community.write.Data;

import java.util.List;

public class HandWriteAdapter extends BaseAdapter {
    private Context context;
    private List<Data> writeList;

    /**
     * Holds the row's child views after first inflation so rebinds skip findViewById.
     */
    public class ViewHolder {
        private TextView handwrite_title;
        private TextView handwrite_recomm;
        private TextView handwrite_look;
        private TextView handwrite_commm;
        private LinearLayout handwrite_id;
    }

    /**
     * Keeps the caller's list by reference, and every later call reads it directly.
     */
    public HandWriteAdapter(Context context, List<Data> writeList) {
        this.context = context;
        this.writeList = writeList;
    }

    @Override
    public int getCount() {
        return writeList.size();
    }

    @Override
    public Object getItem(int position) {
        return writeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A new row is inflated only when no recycled view is supplied. Otherwise the tag gives
        // back the holder built earlier.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_handwrite, null);
            viewHolder.handwrite_title = convertView.findViewById(R.id.handwrite_title);
            viewHolder.handwrite_recomm = convertView.findViewById(R.id.handwrite_recomm);
            viewHolder.handwrite_look = convertView.findViewById(R.id.handwrite_look);
            viewHolder.handwrite_commm = convertView.findViewById(R.id.handwrite_commm);
            viewHolder.handwrite_id = convertView.findViewById(R.id.handwrite_id);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.handwrite_title.setText(writeList.get(position).getTitle());
        // Concatenation turns the count into text, so 12 shows as "12" followed by the label.
        // Passing a bare int would make setText look it up as a string resource id.
        viewHolder.handwrite_recomm.setText(writeList.get(position).getGood_count() + "推荐");
        viewHolder.handwrite_look.setText(writeList.get(position).getHits() + "浏览");
        viewHolder.handwrite_commm.setText(writeList.get(position).getReply_count() + "评论");
        // Rebinding replaces the listener on each call, so a recycled row opens the entry it
        // currently shows.
        viewHolder.handwrite_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, HandWriteDetailActivity.class);
                intent.putExtra("write_id", writeList.get(position).getWrite_id());
                context.startActivity(intent);
            }
        });
    return convertView;
    }
}
