/*
 * Builds a right-hand filter panel from a JSON string. The constructor parses it with Gson into a
 * CourseVo and fills a ListView with its Right_nav groups through RightSideslipLayAdapter. The
 * chosen filter values live in static fields of RightSideslipLayChildAdapter. OK copies them here,
 * hands them to Imenu and then asks CloseMenuCallBack to close the panel. Reset unticks every
 * entry and blanks those fields, and back only closes. All clicks pass through
 * OnClickListenerWrapper, so they share its 800 ms debounce.
 */
package com.obronix.cn.view.drawer;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.obronix.cn.R;
import com.obronix.cn.adapter.RightSideslipLayAdapter;
import com.obronix.cn.adapter.RightSideslipLayChildAdapter;
import com.obronix.cn.entity.course.CList;
import com.obronix.cn.entity.course.CourseVo;
import com.obronix.cn.entity.course.Right_nav;
import com.obronix.cn.utils.Logs;

import java.util.ArrayList;
import java.util.List;

/**
 * 侧滑
 */

public class RightSideslipLay extends RelativeLayout {
    private static final String TAG = "RightSideslipLay";
    private ListView selectList;
    private Button resetBrand, okBrand;
    private ImageView backBrand;
    private RelativeLayout mRelateLay;
    private Context mCtx;
    private RightSideslipLayAdapter slidLayFrameAdapter;
    private List<CList> ValsData = new ArrayList<>();
    private CloseMenuCallBack menuCallBack;
    private CourseVo courseVo;
    private String JsonStr;
    /**
     * Parsing and list setup both run inside the constructor, so the two callbacks can only be
     * attached after the list is already built.
     */
    public RightSideslipLay(Context context ,String mJsonStr) {
        super(context);
        this.mCtx = context;
        this.JsonStr = mJsonStr;
        Log.d(TAG, "json数据" +  JsonStr);
        inflateView();
    }


    private OnClickListenerWrapper mOnClickListener = new OnClickListenerWrapper() {
        @Override
        protected void onSingleClick(View v) {
            switch (v.getId()) {
                case R.id.fram_ok_but:
                    // The values are read from static fields of the child adapter. They reflect
                    // whatever was last set there, and they survive after this panel closes until
                    // reset clears them.
                    direction = RightSideslipLayChildAdapter.direction;
                    cat_id = RightSideslipLayChildAdapter.cat_id;
                    type = RightSideslipLayChildAdapter.type;
                    order = RightSideslipLayChildAdapter.order;
                    level= RightSideslipLayChildAdapter.level;
                    Logs.d(TAG,"方向参数" + direction + "分类参数" + cat_id  + "类型参数" + type + "order:" + order + "level:" + level);
                    // The filter callback is optional. The close callback is invoked without a
                    // check, so setCloseMenuCallBack has to run before OK or back is pressed.
                    if(null != imenu)
                        imenu.setmenu(direction,cat_id,type,order,level);
                    menuCallBack.setupCloseMean();
                    break;
                case R.id.select_brand_back_im:
                    menuCallBack.setupCloseMean();
                    break;
                case R.id.fram_reset_but:
                    // 重置 unticks every entry, clears the chosen values and redraws the list.
                    for (Right_nav nav : slidLayFrameAdapter.getData()) {
                        if (nav.getList() != null) {
                            for (CList vals : nav.getList()) {
                                vals.setChecked(false);
                            }
                        }
                    }
                    // Reset stores empty strings rather than null, so a later OK with nothing
                    // ticked passes five empty strings to setmenu.
                    RightSideslipLayChildAdapter.direction = "";
                    RightSideslipLayChildAdapter.cat_id = "";
                    RightSideslipLayChildAdapter.type = "";
                    RightSideslipLayChildAdapter.level = "";
                    RightSideslipLayChildAdapter.order = "";
                    slidLayFrameAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * These hold the last confirmed selection and are written only by the OK branch.
     */
    private String direction,cat_id,type,order,level;

    private void inflateView() {
        inflate(getContext(), R.layout.include_right_sideslip_layout, this);
        selectList = findViewById(R.id.selsectFrameLV);
        backBrand = findViewById(R.id.select_brand_back_im);
        resetBrand = findViewById(R.id.fram_reset_but);
        mRelateLay = findViewById(R.id.select_frame_lay);
        okBrand = findViewById(R.id.fram_ok_but);
        resetBrand.setOnClickListener(mOnClickListener);
        okBrand.setOnClickListener(mOnClickListener);
        backBrand.setOnClickListener(mOnClickListener);
        // The container's id matches no case, so its clicks fall to default and do nothing beyond
        // being consumed by the listener.
        mRelateLay.setOnClickListener(mOnClickListener);
        setUpList();
    }


    private void setUpList() {
        // Each call parses JsonStr again. The result must have a data node, because getData() is
        // dereferenced directly both here and below.
        courseVo = new Gson().fromJson(JsonStr, CourseVo.class);
        Log.d(TAG, "侧滑" + courseVo);
        // The first call creates the adapter and attaches it to the ListView. Any later call keeps
        // that adapter and swaps its contents through replaceAll.
        if (slidLayFrameAdapter == null) {
            Log.d(TAG, "侧滑数据" +  courseVo.getData().getRight_nav());

            slidLayFrameAdapter = new RightSideslipLayAdapter(mCtx, courseVo.getData().getRight_nav());
            selectList.setAdapter(slidLayFrameAdapter);

        } else {
            slidLayFrameAdapter.replaceAll(courseVo.getData().getRight_nav());
        }
    }


    public void setMenuCallBack(Imenu menuCallBack) {
        this.imenu = menuCallBack;
    }

    public void setCloseMenuCallBack(CloseMenuCallBack menuCallBack) {
        this.menuCallBack = menuCallBack;
    }

    private Imenu imenu;

    public interface Imenu {
        void setmenu(String direction, String cat_id, String type, String order, String level);
    }

    //关闭菜单的回调接口
    public interface CloseMenuCallBack {
        void setupCloseMean();
    }
}
