/*
 * Renders the community Q&A feed: each Data item fills an item_community_wenda row with the
 * asker's name, avatar, title, source, post time, follow count and answer count. Tapping the row's
 * wenda_id layout opens WendaDetailActivity carrying that item's ask_id. Views are inflated once
 * per row and cached in a ViewHolder tag, and every bind rewrites all bound fields and the click
 * listener, so recycled rows show only their current item.
 */
package com.obronix.cn.adapter.community;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obronix.cn.R;
import com.obronix.cn.activity.WendaDetailActivity;
import com.obronix.cn.entity.community.wenda.Data;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class CommWendaAdapter extends BaseAdapter {
    private Context context;
    private List<Data> wendaListVoList;

    public CommWendaAdapter(Context context, List<Data> wendaListVoList) {
        this.context = context;
        this.wendaListVoList = wendaListVoList;
    }

    @Override
    public int getCount() {
        // Size comes straight from the list passed to the constructor, which must be non-null;
        // edits to that list take effect after notifyDataSetChanged.
        return wendaListVoList.size();
    }

    @Override
    public Object getItem(int position) {
        return wendaListVoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // With no reusable row, the layout is inflated and its children are looked up once, then
        // stored in the tag for later calls.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_community_wenda, null);
            viewHolder.wenda_title = (TextView) convertView.findViewById(R.id.wenda_title);
            viewHolder.wenda_time = (TextView) convertView.findViewById(R.id.from_msg_time);
            viewHolder.wenda_img = (CircleImageView) convertView.findViewById(R.id.community_wenda_img);
            viewHolder.wenda_dianzan_img = (ImageView) convertView.findViewById(R.id.dianzan);
            viewHolder.wenda_dianzan_tv = (TextView) convertView.findViewById(R.id.dianzan_tv);
            viewHolder.wenda_tianxie_tv = (TextView) convertView.findViewById(R.id.tianxie_tv);
            viewHolder.wenda_from_msg = (TextView) convertView.findViewById(R.id.from_msg);
            viewHolder.nick_name = (TextView) convertView.findViewById(R.id.nick_name);
            viewHolder.wenda_id=(LinearLayout)convertView.findViewById(R.id.wenda_id);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.nick_name.setText(wendaListVoList.get(position).getNickname());
        viewHolder.wenda_title.setText(wendaListVoList.get(position).getTitle());
        viewHolder.wenda_from_msg.setText(wendaListVoList.get(position).getFrom_msg());
        viewHolder.wenda_time.setText(wendaListVoList.get(position).getAdd_time());
        // The follow count goes to dianzan_tv and the answer count to tianxie_tv; both are wrapped
        // in String.valueOf so setText treats them as text, not as string resource ids.
        viewHolder.wenda_dianzan_tv.setText(String.valueOf(wendaListVoList.get(position).getFollow_count()));
        viewHolder.wenda_tianxie_tv.setText(String.valueOf(wendaListVoList.get(position).getAnswer_count()));
        Glide.with(context).load(wendaListVoList.get(position).getAvatar()).into(viewHolder.wenda_img);
        // The listener is created on each bind with the final position, so a reused row opens the
        // question now shown in it.
        viewHolder.wenda_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.setClass(context, WendaDetailActivity.class);
                // The intent carries just the ask_id extra for the detail screen.
                intent.putExtra("ask_id",wendaListVoList.get(position).getAsk_id());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    public class ViewHolder {
        private CircleImageView wenda_img; //问答用户头像
        private TextView nick_name; //问答用户名
        private TextView wenda_title; //问答问题
        private TextView wenda_from_msg; //问答来源
        private TextView wenda_tianxie_tv; //问答回答数
        private TextView wenda_dianzan_tv; //问答关注数
        private TextView wenda_time; //问答发布时间
        private ImageView wenda_dianzan_img; //问答点赞图标
        /**
         * Row container whose click opens the question detail.
         */
        private LinearLayout wenda_id;
    }
}
