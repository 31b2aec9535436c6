/*
 * Binds a list of any Article subtype to item_artical rows, so the home and community lists share
 * one row layout. A row's views are found once and kept in a ViewHolder in the tag. Each bind sets
 * the text, starts the image load and re-attaches the click listener.
 */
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
import com.obronix.cn.activity.ArticalDetailActivity;
import com.obronix.cn.entity.home.Article;

import java.util.List;

/**
 * Article rows: picture, title, publish time and views. Tapping a row opens the article in
 * ArticalDetailActivity by its "aid".
 */
public class ArticleAdapter extends BaseAdapter {
    private Context context;
    /**
     * The wildcard accepts lists of any Article subclass; the adapter only reads from the list.
     */
    private List<? extends Article> articleList;

    public ArticleAdapter(Context context, List<? extends Article> articleList) {
        this.context = context;
        this.articleList = articleList;
    }

    @Override
    public int getCount() {
        return articleList.size();
    }

    @Override
    public Object getItem(int position) {
        return articleList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_artical, null);
            viewHolder.artical_img = (ImageView) convertView.findViewById(R.id.artical_img);
            viewHolder.artical_title = (TextView) convertView.findViewById(R.id.artical_title);
            viewHolder.artical_info = (TextView) convertView.findViewById(R.id.artical_info);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Article article = articleList.get(position);
        viewHolder.artical_title.setText(article.getTitle());
        // Shows the time, two spaces, then the view count with the 浏览 suffix. For example, 35 hits
        // shows as the time followed by "  35浏览".
        viewHolder.artical_info.setText(article.getCreate_time() + "  " + article.getHits() + "浏览");
        Glide.with(context).load(article.getImgUrl()).into(viewHolder.artical_img);
        // Set again on every bind, so a recycled row opens the article now at its position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ArticalDetailActivity.class);
                // The article is passed on only by its aid.
                intent.putExtra("aid", articleList.get(position).getAid());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    public class ViewHolder {
        private ImageView artical_img;
        private TextView artical_title;
        private TextView artical_info;
    }
}
