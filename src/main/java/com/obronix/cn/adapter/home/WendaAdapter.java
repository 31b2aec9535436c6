/*
 * Lists questions as item_wenda rows, each bound by position from a WendaListVo to its title and
 * answer count with the "回复" suffix. Rows are recycled through a ViewHolder kept in the view's
 * tag. Tapping a row's wenda_id area opens WendaDetailActivity with that question's ask_id as an
 * extra.
 */
package com.obronix.cn.adapter.home;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obronix.cn.R;
import com.obronix.cn.activity.WendaDetailActivity;
import com.obronix.cn.entity.home.WendaListVo;

import java.util.List;

public class WendaAdapter extends BaseAdapter {
    private Context context;
    private List<WendaListVo> wendaListVoList;
    private Long ask_id;

    public WendaAdapter(Context context, List<WendaListVo> wendaListVoList) {
        this.context = context;
        this.wendaListVoList = wendaListVoList;
    }

    @Override
    public int getCount() {
        return wendaListVoList.size();
    }

    @Override
    public Object getItem(int position) {
        return wendaListVoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it matches an item only while the list order is unchanged.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // With no row to reuse, item_wenda is inflated and its three child views found once;
        // otherwise the holder is taken back from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_wenda, null);
            viewHolder.article_title = (TextView) convertView.findViewById(R.id.article_title) ;
            viewHolder.article_reve = (TextView) convertView.findViewById(R.id.article_rev);
            viewHolder.wenda_id = (LinearLayout) convertView.findViewById(R.id.wenda_id);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Both texts are set on each bind, so a recycled row never keeps an earlier question's
        // title or count.
        viewHolder.article_title.setText(wendaListVoList.get(position).getTitle());
        // The answer count is joined to the suffix, so 3 answers show "3回复".
        viewHolder.article_reve.setText(wendaListVoList.get(position).getAnswer_count() + "回复");
        ask_id = wendaListVoList.get(position).getAsk_id();
        // A new listener is attached on each bind and holds the final position for use at tap
        // time.
        viewHolder.wenda_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, WendaDetailActivity.class);
                // the clicked row's own question, not the last one bound
                intent.putExtra("ask_id", wendaListVoList.get(position).getAsk_id());
               context.startActivity(intent);
            }
        });
        return convertView;
    }
    /**
     * One per inflated row, holding the title, reply count and clickable area views.
     */
    public class ViewHolder{
        private TextView article_title;
        private TextView article_reve;
        private LinearLayout wenda_id;
    }
}
