/*
 * Fills one filter group's grid with checkboxes and turns a tap into that group's single chosen
 * id. Each click updates the checked flags across the group's full option list. It then finds the
 * group among all groups by list identity and stores the chosen cat_id in the static field for
 * that group's key. The optional SlidLayFrameChildCallBack receives all five stored values each
 * time a row is bound, not on the click itself.
 */
package com.obronix.cn.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.obronix.cn.R;
import com.obronix.cn.entity.course.CList;
import com.obronix.cn.entity.course.Right_nav;

import java.util.List;

public class RightSideslipLayChildAdapter extends SimpleBaseAdapter<CList> {

    private static final String TAG = "RightSideslipLayChildAdapter";
    /**
     * The group's full option list, which can be longer than the displayed rows when the parent
     * shows only the first six.
     */
    private List<CList> seachData;
    /**
     * These static fields are shared by every instance in the process. A tap in a group's grid
     * stores that group's chosen cat_id here ("" when none).
     */
    public static String direction;
    public static String direction_id;
    public static String cat_id;
    public static String type;
    public static String level;
    public static String order;
    private List<Right_nav> right_navs;

    private Boolean isdirection = true;
    private Boolean iscat_id = true;
    private Boolean islevel = true;
    private Boolean isorder = true;
    private Boolean istype = true;

    public RightSideslipLayChildAdapter(Context context, List<CList> data, List<CList> selectVals,List<Right_nav> right_navs) {
        super(context, data);
        this.seachData = selectVals;
        this.right_navs =right_navs;
    }
    public void setSeachData(List<CList> seachData) {
        this.seachData = seachData;
    }
    @Override
    public int getItemResource() {
        return R.layout.gv_right_sideslip_child_layout;
    }

    public interface  SlidLayFrameChildCallBack{
      void CallBackSelectData(String direction ,String cat_id, String type, String level, String order);
    }
    private SlidLayFrameChildCallBack slidLayFrameChildCallBack;

    @Override
    public View getItemView(final int position, View convertView, SimpleBaseAdapter<CList>.ViewHolder holder) {

        CheckBox itemFrameRb = holder.getView(R.id.item_frameRb);
        CList vals = getData().get(position);
        itemFrameRb.setText(vals.getCat_name());
        itemFrameRb.setChecked(vals.isChecked());
        itemFrameRb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One choice per group: the tapped entry toggles and the others clear.
                for (CList other : seachData) {
                    // Looping over the full list rather than the displayed rows also clears a
                    // choice hidden by a collapsed grid. Tapping the box that is already checked
                    // leaves it unchecked, so every entry ends up unchecked.
                    other.setChecked(other == vals && ((CheckBox) v).isChecked());
                }
                // When the tap unchecks the box, "" is stored for the group.
                String id = vals.isChecked() ? String.valueOf(vals.getCat_id()) : "";
                for (Right_nav nav : right_navs) {
                    // This is a reference comparison, not equals: only the Right_nav whose list
                    // object is seachData matches.
                    if (nav.getList() == seachData) {
                        // The keys for direction, category, type, difficulty and sort each pick
                        // their static field; a group with any other key stores nothing.
                        if ("方向".equals(nav.getKey())) {
                            direction = id;
                        } else if ("分类".equals(nav.getKey())) {
                            cat_id = id;
                        } else if ("类型".equals(nav.getKey())) {
                            type = id;
                        } else if ("难度".equals(nav.getKey())) {
                            level = id;
                        } else if ("排序".equals(nav.getKey())) {
                            order = id;
                        }
                    }
                }
                // Redraws the checkboxes from the updated isChecked flags, so boxes in view that
                // were cleared show as unchecked.
                notifyDataSetChanged();
            }
        });

        // Called on every bind with the current static values, so a listener sees a click's result
        // only when rows are bound again.
        if (slidLayFrameChildCallBack != null) {
            slidLayFrameChildCallBack.CallBackSelectData(direction, cat_id, type, level, order);
        }


       return convertView;
    }

    public void setSlidLayFrameChildCallBack(SlidLayFrameChildCallBack slidLayFrameChildCallBack) {
        this.slidLayFrameChildCallBack = slidLayFrameChildCallBack;
    }
}
