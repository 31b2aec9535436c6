/*
 * Binds Replylist entries to item_artdetail_comment rows, showing each reply's HTML-rendered
 * content, time, nickname and avatar. Rows are reused through a ViewHolder kept as the view tag.
 * The rows have no click handling, and the adapter only displays the list passed to its
 * constructor, read live on each call.
 */
package com.obronix.cn.adapter.community;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.obronix.cn.R;
import com.obronix.cn.entity.community.handwritedetail.Replylist;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class HandWriteCommAdapter extends BaseAdapter  {
    private static final String TAG = "ArtDetailCommentAdapter";
    private Context context;
    private List<Replylist> dataList;

    /**
     * Caches a row's four child views after inflation so later binds don't search the view tree
     * again.
     */
    public class ViewHolder {
        private TextView art_comment_content;
        private TextView art_comment_name;
        private CircleImageView circleImageView;
        private TextView art_comment_time;
    }

    /**
     * The list is kept by reference, so the host must call notifyDataSetChanged after changing it.
     */
    public HandWriteCommAdapter(Context context, List<Replylist> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids change when entries are inserted or removed ahead of
        // a row.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A row is inflated only when the list has none to recycle, and the holder is stored in
        // the tag for reuse.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_artdetail_comment, null);
            viewHolder.circleImageView = convertView.findViewById(R.id.art_comment_icon);
            viewHolder.art_comment_name = convertView.findViewById(R.id.art_nick_name);
            viewHolder.art_comment_content = convertView.findViewById(R.id.art_comment_content);
            viewHolder.art_comment_time = convertView.findViewById(R.id.art_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Html.fromHtml turns markup in the content into styled text instead of showing the tags
        // literally.
        viewHolder.art_comment_content.setText(Html.fromHtml(dataList.get(position).getContent()));
        viewHolder.art_comment_time.setText(dataList.get(position).getAdd_time());
        viewHolder.art_comment_name.setText(dataList.get(position).getNickname());
        // The avatar is reloaded on every bind, which keeps a recycled row from showing the
        // previous reply's image.
        Glide.with(context).load(dataList.get(position).getAvatar()).diskCacheStrategy(DiskCacheStrategy.RESULT).into(viewHolder.circleImageView);
        return convertView;
    }
}
