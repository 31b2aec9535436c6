/*
 * Binds a list of answer entries to list rows, inflating one reply_item_layout per row and reusing
 * rows through a ViewHolder stored in the row's tag. Each row shows the entry's avatar (loaded by
 * Glide), nickname, time, like count, HTML-rendered content and the number of nested replies.
 * Tapping the reply count opens AnswerDetailActivity and passes the entry's fields and its nested
 * reply list as intent extras. The adapter keeps the caller's list by reference, so changes to
 * that list show after the host calls notifyDataSetChanged.
 */
package com.obronix.cn.adapter.community;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.BottomSheetDialog;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.obronix.cn.R;
import com.obronix.cn.activity.AnswerDetailActivity;
import com.obronix.cn.entity.community.wendadetail.Lists;
import com.obronix.cn.entity.community.wendadetail.Reply_answer_ist;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 回复的二级评论适配器
 */
public class CommentExpandAdapter extends BaseAdapter {
    private Context context;
    private List<Lists> commentBeanList;
    private List<Reply_answer_ist> replyBeanList = new ArrayList<>();
    private BottomSheetDialog dialog;
    private static final String TAG = "CommentExpandAdapter";
    /**
     * Caches a row's child views so findViewById runs only once, when the row is first inflated,
     * rather than on every rebind.
     */
    public class ViewHolder{
        private CircleImageView logo;
        private TextView tv_content;
        private TextView tv_name;
        private TextView tv_time;
        private TextView reply_answer_tv;
        private LinearLayout like;
        private TextView like_tv;
    }

    /**
     * Stores the list reference without copying it, so getCount and getView always read the
     * caller's current list.
     */
    public CommentExpandAdapter(Context context, List<Lists> commentBeanList){
        this.context = context;
        this.commentBeanList = commentBeanList;
    }

    @Override
    public Object getItem(int position) {
        return commentBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an id names a row slot, not an entry. Inserting one entry at
        // the front shifts every id by one.
        return position;
    }

    @Override
    public int getCount() {
        return commentBeanList.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means the list has no recycled row to offer, so a new one is inflated
        // and its holder attached. Otherwise the holder saved in the tag is reused.
        if(convertView == null) {
            viewHolder = new ViewHolder();
            // With a null parent, the inflater does not apply the root element's layout_*
            // attributes from the layout file.
            convertView = LayoutInflater.from(context).inflate(R.layout.reply_item_layout,null);
            viewHolder.logo = convertView.findViewById(R.id.wenda_icon);
            viewHolder.tv_content = convertView.findViewById(R.id.wenda_content);
            viewHolder.tv_name = convertView.findViewById(R.id.nick_name);
            viewHolder.tv_time = convertView.findViewById(R.id.wenda_time);
            viewHolder.reply_answer_tv = convertView.findViewById(R.id.reply_answer_tv);
            viewHolder.like = convertView.findViewById(R.id.like);
            viewHolder.like_tv = convertView.findViewById(R.id.like_tv);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The avatar is requested on every bind, including recycled rows, so a reused row replaces
        // the previous entry's image.
        Glide.with(context).load(commentBeanList.get(position).getAvatar()).diskCacheStrategy(DiskCacheStrategy.RESULT)
                .centerCrop().into(viewHolder.logo);
        viewHolder.tv_name.setText(commentBeanList.get(position).getNickname());
        viewHolder.tv_time.setText(commentBeanList.get(position).getAdd_time());
        viewHolder.like_tv.setText(String.valueOf(commentBeanList.get(position).getGood_count()));
        viewHolder.tv_content.setText(Html.fromHtml(commentBeanList.get(position).getContent()));
        // Shows the size of the nested reply list followed by a fixed label, so an entry with 3
        // replies shows "3" and then the label.
        viewHolder.reply_answer_tv.setText(String.valueOf(commentBeanList.get(position).getReply_answer_list().size())+"回复");

        // A new listener is set on each bind and replaces the one from the row's earlier use, so
        // the captured position always matches the entry now shown.
        viewHolder.reply_answer_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, AnswerDetailActivity.class);
                intent.putExtra("avatar",commentBeanList.get(position).getAvatar());
                intent.putExtra("nick_name",commentBeanList.get(position).getNickname());
                intent.putExtra("content",commentBeanList.get(position).getContent());
                intent.putExtra("time",commentBeanList.get(position).getAdd_time());
                intent.putExtra("ask_id",commentBeanList.get(position).getAsk_id());
                // The like count is sent as a String, so the receiving activity must read it with
                // getStringExtra.
                intent.putExtra("good_count",String.valueOf(commentBeanList.get(position).getGood_count()));
                // The cast succeeds only if the returned list object is Serializable, and putting
                // it in the intent also needs its elements to be serializable.
                intent.putExtra("reply_answer_list",(Serializable) commentBeanList.get(position).getReply_answer_list());
                context.startActivity(intent);
            }
        });
         return convertView;

    }
}
