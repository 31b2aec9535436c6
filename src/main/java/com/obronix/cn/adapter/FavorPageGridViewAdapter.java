/*
 * Shows a slice of a menu list in a grid, one icon and name per cell. The adapter holds the full
 * list plus an inclusive start and end index. getCount, getItem and getItemId all offset the grid
 * position by the start index, and resetDataRange moves that window and asks the grid to redraw.
 * getView reuses cells through a ViewHolder kept on the view's tag, then loads each icon with
 * Glide.
 */
package com.obronix.cn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obronix.cn.R;
import com.obronix.cn.entity.home.SliderNavListVo;
import com.obronix.cn.utils.Logs;

import java.util.List;

/**
 * GridView适配器
 *
 */
public class FavorPageGridViewAdapter extends BaseAdapter
{
    private static final String TAG = "FavorPageGridViewAdapter";
    public  static final int MENU_MODE_NORMAL = 0;
    public  static final int MENU_MODE_DELETE = 1;


    private List<SliderNavListVo> menus;
    private Context context;
    /**
     * First list index shown; endPos is the last one, inclusive. Both must lie inside the list, or
     * getItem fails when the grid asks for a cell.
     */
    private int startPos;
    private int endPos;

    public FavorPageGridViewAdapter(Context context, List<SliderNavListVo> list, int startPos, int endPos)
    {
        this.context = context;
        this.menus = list;
        this.startPos = startPos;
        this.endPos = endPos;
    }

    public void resetDataRange(int startPos, int endPos)
    {
        this.startPos = startPos;
        this.endPos = endPos;
        notifyDataSetChanged();
    }

    public int getCount()
    {
        // The range is inclusive: startPos 8 and endPos 15 give 8 cells, and an endPos one below
        // startPos gives none.
        return this.endPos - this.startPos + 1;
    }

    public Object getItem(int position)
    {
        // Grid position 0 maps to list index startPos, so with startPos 8, position 3 reads menus
        // index 11.
        return this.menus.get(position + this.startPos);
    }

    public long getItemId(int position)
    {
        // The id is the absolute list index, not the grid position.
        return position + this.startPos;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        final ViewHolder holder;
        if (convertView == null)
        {
            holder = new ViewHolder();


            convertView = LayoutInflater.from(this.context).inflate(R.layout.menu_gridview_item, null);
            holder.llayoutMenu = ((LinearLayout)convertView.findViewById(R.id.llayoutMenu));
            holder.ivIcon = ((ImageView)convertView.findViewById(R.id.ivIcon));
            holder.tvName = ((TextView)convertView.findViewById(R.id.tvName));
            holder.ivMenuDel = ((ImageView)convertView.findViewById(R.id.ivMenuDel));

            // The holder rides on the view's tag, so a recycled view skips the findViewById
            // lookups.
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        // A reused cell can still carry an animation from the item it showed before; clearing it
        // resets the cell before it is rebound.
        holder.llayoutMenu.clearAnimation();

        SliderNavListVo menu = (SliderNavListVo)getItem(position);
        Logs.d(TAG,"首页图片"+menu.getCat_pic());
        Glide.with(context).load(menu.getCat_pic()).into(holder.ivIcon);
        holder.tvName.setText(menu.getCat_name());


        return convertView;
    }

    public void setMenuMode(int mode)
    {

        notifyDataSetChanged();
    }

    class ViewHolder
    {

        public ImageView ivIcon;
        public ImageView ivMenuDel;
        public LinearLayout llayoutMenu;
        public TextView tvName;

        ViewHolder()
        {
        }
    }
}
