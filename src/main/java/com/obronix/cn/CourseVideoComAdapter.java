/*
 * Feeds a ListView with video comment rows, each showing the commenter's avatar, nickname, comment
 * text and time. getView inflates a row layout only when there is no view to recycle. It caches
 * that row's child views in a ViewHolder stored as the view's tag, and on later reuse only rebinds
 * the text and reloads the avatar through Glide. The list given to the constructor is kept by
 * reference, so rows reflect whatever that list holds when the ListView next asks for them.
 */
package com.obronix.cn;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.obronix.cn.entity.video.Comment_list;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class CourseVideoComAdapter extends BaseAdapter {
    private Context context;
    private List<Comment_list> dataList;
    private static final String TAG = "ArtDetailCommentAdapter";

    public CourseVideoComAdapter(Context context, List<Comment_list> dataList){
        this.context= context;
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
        // The row index doubles as the id, so ids stay tied to entries only while the list order
        // does not change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means the ListView has no row to recycle, so a new one is built and
        // its holder attached with setTag; otherwise the holder saved earlier is read back from
        // the tag.
        if(convertView==null){
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_artdetail_comment,null);
            viewHolder.circleImageView = (CircleImageView) convertView.findViewById(R.id.art_comment_icon);
            viewHolder.art_comment_name = (TextView) convertView.findViewById(R.id.art_nick_name);
            viewHolder.art_comment_content = (TextView) convertView.findViewById(R.id.art_comment_content);
            viewHolder.art_comment_time =(TextView) convertView.findViewById(R.id.art_time);
            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.art_comment_content.setText(dataList.get(position).getContent());
        viewHolder.art_comment_time.setText(dataList.get(position).getAdd_time());
        viewHolder.art_comment_name.setText(dataList.get(position).getNickname());
        // Glide's RESULT strategy caches the decoded, resized image on disk rather than the source
        // file; loading into a recycled view replaces any earlier request aimed at it.
        Glide.with(context).load(dataList.get(position).getAvatar())
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(viewHolder.circleImageView);
        return convertView;
    }

    public class ViewHolder{
        private CircleImageView circleImageView;
        private TextView art_comment_name;
        private TextView art_comment_time;
        private TextView art_comment_content;

    }
}
