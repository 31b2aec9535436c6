/*
 * Builds the filter side panel: one row per filter group, each with a title and a grid of option
 * checkboxes. getItemView binds a row and hands the options to fillLv2CateViews, which creates or
 * refills a RightSideslipLayChildAdapter for that row's grid. Groups with more than six options
 * start with the first six and switch between six and all on each tap of the row header; smaller
 * groups show every option. The child adapter receives the group's full option list and every
 * group, so its clicks can record the choice under the right group.
 */
package com.obronix.cn.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obronix.cn.R;
import com.obronix.cn.entity.course.CList;
import com.obronix.cn.entity.course.Right_nav;
import com.obronix.cn.view.drawer.AutoMeasureHeightGridView;
import com.obronix.cn.view.drawer.OnClickListenerWrapper;

import java.util.ArrayList;
import java.util.List;

public class RightSideslipLayAdapter extends SimpleBaseAdapter<Right_nav> {

    public RightSideslipLayAdapter(Context context, List<Right_nav> data) {
        super(context, data);

    }

    @Override
    public int getItemResource() {
        return R.layout.item_right_sideslip_lay;
    }

    public interface SelechDataCallBack {
        void setupAttr(List<String> mSelectData, String mSelectStr);
    }

    public interface SelechMoreCallBack {
        void setupMore(List<CList> seatchData);
    }

    public SelechDataCallBack selechDataCallBack;
    public SelechMoreCallBack mSelechMoreCallBack;

    /**
     * A single flag for the whole adapter, not one per row: true after the last expand or collapse
     * tap on any row collapsed it. A row's own tap reads its grid, not this flag.
     */
    private Boolean collapsed = true;


    @Override
    public View getItemView(final int position, View convertView, final SimpleBaseAdapter<Right_nav>.ViewHolder holder) {
        final TextView itemFrameTitleTv = holder.getView(R.id.item_frameTv);
        final TextView itemFrameSelectTv = holder.getView(R.id.item_selectTv);
        final LinearLayout layoutItem = holder.getView(R.id.item_select_lay);

        final AutoMeasureHeightGridView itemFrameGv = holder.getView(R.id.item_selectGv);
        itemFrameGv.setVisibility(View.VISIBLE);
        final Right_nav mAttr = getData().get(position);
        itemFrameTitleTv.setText(mAttr.getKey());

        // A group with a null option list hides the whole row, and its grid is not filled.
        if (mAttr.getList() != null) {
            convertView.setVisibility(View.VISIBLE);
            // For example, a group with 9 options first shows options 0 to 5, with the arrow
            // pointing down.
            if (mAttr.getList().size() > 6) {
                itemFrameSelectTv.setTag(itemFrameGv);
                itemFrameSelectTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down_prodcatelist, 0);
                // subList is a view over the group's list, so the six shown options are the same
                // objects as in the full list. Their checked state therefore carries over when the
                // row expands or collapses.
                fillLv2CateViews(mAttr, mAttr.getList().subList(0, 6), itemFrameGv, data);//初始只展示前六项
                layoutItem.setTag(itemFrameGv);

                // The grid's current item count gives the row's state. With 9 options, 6 < 9
                // expands to all 9; the next tap finds 9 < 9 false and collapses back to 6.
                layoutItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {//重新调用绑定是否展开
                        // Expanding shows the full list; collapsing goes back to the first six.
                        // Whether this row is expanded is read from its own grid.
                        if(itemFrameGv.getAdapter().getCount() < mAttr.getList().size()){
                            collapsed=false;
                            itemFrameSelectTv.setTag(itemFrameGv);
                            itemFrameSelectTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_up_prodcatelist, 0);
                            fillLv2CateViews(mAttr, mAttr.getList(), itemFrameGv, data);//展开状态显示所有
                            layoutItem.setTag(itemFrameGv);
                        }else{
                            collapsed=true;
                            itemFrameSelectTv.setTag(itemFrameGv);
                            itemFrameSelectTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down_prodcatelist, 0);
                            fillLv2CateViews(mAttr,mAttr.getList().subList(0,6),itemFrameGv,data);//非展开状态前六项展示
                        }


                    }
                });


            } else {
                // Six or fewer options are shown in full, with the arrow pointing up and the
                // selection text visible.
                fillLv2CateViews(mAttr, mAttr.getList(), itemFrameGv, data);//展开所有view
                itemFrameSelectTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_up_prodcatelist, 0);
                layoutItem.setTag(itemFrameGv);
                itemFrameSelectTv.setVisibility(View.VISIBLE);
                layoutItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping such a row refills the same full list and only turns the arrow
                        // down; the set of options does not change.
                        fillLv2CateViews(mAttr, mAttr.getList(), itemFrameGv, data);//没有超过的直接全部显示
                        itemFrameSelectTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down_prodcatelist, 0);
                        itemFrameSelectTv.setVisibility(View.VISIBLE);

                    }
                });
            }

        } else {
            convertView.setVisibility(View.GONE);
        }
        itemFrameGv.setTag(position);
        return convertView;
    }

    /**
     * 设置二级view
     */
    private void fillLv2CateViews(Right_nav mAttr, List<CList> list, final AutoMeasureHeightGridView childLvGV,List<Right_nav> right_navs) {
        // A null list is replaced with an empty one, so the child adapter always gets a list it
        // can loop over.
        if (mAttr.getList() == null) {
            mAttr.setList(new ArrayList<CList>());
        }

        if (childLvGV.getAdapter() == null) {
            // The first fill builds the child adapter with the shown options as its rows and the
            // group's full list as the list its clicks update. The child finds the group by
            // comparing that list object by identity with each group's getList(), so it must be
            // the same instance the Right_nav holds.
            RightSideslipLayChildAdapter mChildAdapter = new RightSideslipLayChildAdapter(context, list, mAttr.getList(),right_navs);
            childLvGV.setAdapter(mChildAdapter);

        } else {
            // Later fills reuse the existing adapter. The full list is set again as its search
            // data and the shown options replace its rows, which is how expand and collapse switch
            // between six and all.
            RightSideslipLayChildAdapter mChildAdapter = (RightSideslipLayChildAdapter) childLvGV.getAdapter();
            mAttr.setList(mAttr.getList());
            mChildAdapter.setSeachData(mAttr.getList());
            mChildAdapter.replaceAll(list);

        }

    }

    /**
     * 拼接已选中的属性名
     *
     */
    private String setupSelectStr(List<CList> data) {
        StringBuilder builder = new StringBuilder();
        String mSelectStr = "";
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                if (data.size() == 1) {
                    builder.append(data.get(i).getCat_name());
                } else {
                    if (i == data.size() - 1) {
                        builder.append(data.get(i).getCat_name());

                    } else {
                        builder.append(data.get(i).getCat_name() + ",");

                    }
                }
            }
            mSelectStr = new String(builder);
        }
        return mSelectStr;
    }

    /**
     * 拼接已选中的属性
     *
     */
    private List<String> setupSelectDataStr(List<CList> data) {

        List<String> mSelectData = new ArrayList<String>();
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                mSelectData.add(data.get(i).getCat_name());
            }
        } else {
            mSelectData = null;
        }

        return mSelectData;
    }

    public void setAttrCallBack(SelechDataCallBack m) {
        selechDataCallBack = m;

    }

    public void setMoreCallBack(SelechMoreCallBack m) {
        mSelechMoreCallBack = m;

    }



    OnClickListenerWrapper onClickListener = new OnClickListenerWrapper() {
        @Override
        protected void onSingleClick(View view) {
            if (view.getId() == R.id.item_select_lay && collapsed) {
            }

        }
    };

}
