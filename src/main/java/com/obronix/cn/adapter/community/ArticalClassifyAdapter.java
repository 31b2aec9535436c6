/*
 * Lists article categories as single-text rows of item_classify and reports the tapped category's
 * cid to one registered OnCategoryClickListener. Rows are reused through a ViewHolder tag, and
 * each bind replaces the name's click listener so that it reports the current position. After a
 * reported tap the whole list is redrawn with notifyDataSetChanged.
 */
package com.obronix.cn.adapter.community;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obronix.cn.R;
import com.obronix.cn.entity.community.article.Category;
import com.obronix.cn.utils.Logs;

import java.util.List;

/**
 * 用法和ListView/GridView的适配器用法一样
 * 
 */

public class ArticalClassifyAdapter extends BaseAdapter {

	private Context context;
	private List<Category> list;

	private static final String TAG="ArticalClassifyAdapter";

	
	public ArticalClassifyAdapter(Context context, List<Category> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {	
		ViewHolder viewHolder;	
		if(convertView==null){
			viewHolder=new ViewHolder();
			convertView=LayoutInflater.from(context).inflate(R.layout.item_classify,null);
			viewHolder.classify_name=(TextView)convertView.findViewById(R.id.classify_name);
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder)convertView.getTag();
		}
		viewHolder.classify_name.setText(list.get(position).getName());
		// The click handler reads list.get(position) at tap time, not at bind time, so the list
		// must still hold that index when the tap happens.
		viewHolder.classify_name.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Logs.e(TAG,"CIDddd"+ list.get(position).getCid());
				// Without a listener set through setOnCategoryClickListener, a tap only logs and changes nothing.
				if(categoryClickListener!=null){
					Logs.e(TAG,"CID"+ list.get(position).getCid());
					categoryClickListener.onCategoryClick(list.get(position).getCid());
					notifyDataSetChanged();
				}
			}
		});
		return convertView;
	}

	/**
	 * Called with the cid of the tapped category.
	 */
	public interface OnCategoryClickListener {
		void onCategoryClick(int id);
	}
	private OnCategoryClickListener categoryClickListener;

	/**
	 * Only one listener is kept: a later call replaces it, and passing null turns click reporting
	 * off.
	 */
	public void setOnCategoryClickListener(OnCategoryClickListener listener) {
		categoryClickListener = listener;
	}
	public  class ViewHolder{
		private TextView classify_name;



	}
}
