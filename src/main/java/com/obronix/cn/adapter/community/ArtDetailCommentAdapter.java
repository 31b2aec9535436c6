/*
 * Fills rows of item_artdetail_comment with an article's comments, one Comment_list per row:
 * content, time, nickname and avatar. Row views are inflated once and their children are kept in a
 * ViewHolder set as the view's tag, so scrolling reuses rows and only rebinds text and image.
 */
package com.obronix.cn.adapter.community;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.obronix.cn.R;
import com.obronix.cn.entity.community.articaldetail.Comment_list;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ArtDetailCommentAdapter extends BaseAdapter {
    private static final String TAG = "ArtDetailCommentAdapter";
    private Context context;
    private List<Comment_list> dataList;



    public ArtDetailCommentAdapter(Context context, List<Comment_list> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        // Row count follows the constructor's list directly, so that list must not be null.
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Recycled rows arrive with a ViewHolder already in their tag; only fresh rows inflate the
        // layout.
        if(convertView==null){
            viewHolder=new ViewHolder();
            convertView= LayoutInflater.from(context).inflate(R.layout.item_artdetail_comment,null);
            viewHolder.circleImageView=(CircleImageView)convertView.findViewById(R.id.art_comment_icon);
            viewHolder.art_comment_name=(TextView)convertView.findViewById(R.id.art_nick_name);
            viewHolder.art_comment_content=(TextView)convertView.findViewById(R.id.art_comment_content);
            viewHolder.art_comment_time=(TextView) convertView.findViewById(R.id.art_time);
            convertView.setTag(viewHolder);
        }else {
            viewHolder=(ViewHolder)convertView.getTag();
        }
        // Every field is rebound on each call, so a reused row never keeps data from its previous
        // position.
        viewHolder.art_comment_content.setText(dataList.get(position).getContent());
        viewHolder.art_comment_time.setText(dataList.get(position).getAdd_time());
        viewHolder.art_comment_name.setText(dataList.get(position).getNickname());
        // DiskCacheStrategy.RESULT keeps the resized, transformed avatar on disk instead of the
        // source image, so later loads into a view of the same size skip decoding.
        Glide.with(context).load(dataList.get(position).getAvatar()).diskCacheStrategy(DiskCacheStrategy.RESULT).into(viewHolder.circleImageView);
        return convertView;
    }

    public class ViewHolder {
        private CircleImageView circleImageView; //头像图片
        private TextView art_comment_content; //评论内容
        private TextView art_comment_name; //评论用户名称
        private TextView art_comment_time; //评论时间
    }
}
