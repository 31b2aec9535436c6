/*
 * Binds a list of replies to rows of item_all_reply, showing nickname, content, time, like count
 * and avatar for each. Inflated rows keep their child views in a ViewHolder stored as the view's
 * tag, so recycled rows skip the findViewById lookups and are only refilled.
 */
package com.obronix.cn.adapter.community;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obronix.cn.R;
import com.obronix.cn.entity.community.wendadetail.Reply_answer_ist;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class AllRlplyAdapter extends BaseAdapter {
    private Context context;
    private List<Reply_answer_ist> replyBeanList;

    public AllRlplyAdapter(Context context, List<Reply_answer_ist> replyBeanList) { //传入list
        this.context = context;
        this.replyBeanList = replyBeanList;
    }

    @Override
    public int getCount() {
        // The list passed to the constructor must not be null; the adapter holds that same
        // reference, so outside changes to it show after notifyDataSetChanged.
        return replyBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return replyBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means no row is available for reuse, so a new one is inflated and its
        // child views are cached; otherwise the holder stored in the tag is reused.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_all_reply, null);
            viewHolder.reply_time = (TextView) convertView.findViewById(R.id.reply_time);
            viewHolder.reply_img = (CircleImageView) convertView.findViewById(R.id.reply_icon);
            viewHolder.like_iv = (ImageView) convertView.findViewById(R.id.like_iv);
            viewHolder.like_tv = (TextView) convertView.findViewById(R.id.like_tv);
            viewHolder.reply_tv = (ImageView) convertView.findViewById(R.id.reply_tv);
            viewHolder.reply_content = (TextView) convertView.findViewById(R.id.reply_content);
            viewHolder.nick_name = (TextView) convertView.findViewById(R.id.nick_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.nick_name.setText(replyBeanList.get(position).getNickname());
        viewHolder.reply_content.setText(replyBeanList.get(position).getContent());
        viewHolder.reply_time.setText(replyBeanList.get(position).getAdd_time());
        // The count is turned into a String because TextView.setText with an int would look it up
        // as a string resource id.
        viewHolder.like_tv.setText(String.valueOf(replyBeanList.get(position).getGood_count()));
              // Glide loads the avatar asynchronously; starting a new load on a reused ImageView
              // replaces the request left from that row's earlier position.
              Glide.with(context).load(replyBeanList.get(position).getAvatar()).into(viewHolder.reply_img);
        return convertView;
    }

    public class ViewHolder {
        private CircleImageView reply_img;
        private TextView nick_name;
        private TextView reply_content;
        private TextView reply_time;
        private TextView like_tv;
        private ImageView like_iv;
        private ImageView reply_tv;
    }

}
