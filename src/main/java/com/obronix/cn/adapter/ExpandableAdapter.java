/*
 * Shows a course catalogue as an expandable list, with each chapter as a group and its media_list
 * as the children. Group rows use the platform's one-line expandable item and child rows use
 * item_media. Ids are plain positions and are reported as not stable.
 */
package com.obronix.cn.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.obronix.cn.R;
import com.obronix.cn.entity.video.Chapter_list;
import com.obronix.cn.entity.video.Media_list;

import java.util.List;

/**
 * A course's catalogue: its chapters as groups and each chapter's own media as children. Tapping
 * a media sends the local broadcast "play_media" with its "media_id", which the course screen
 * loads and plays.
 */
public class ExpandableAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<Chapter_list> chapterList;

    /**
     * The children are read from each chapter's media_list, so the flat list of every chapter's
     * media is not needed.
     */
    public ExpandableAdapter(Context context, List<Chapter_list> chapterList, List<Media_list> mediaList) {
        this.context = context;
        this.chapterList = chapterList;
    }

    @Override
    public int getGroupCount() {
        return chapterList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A chapter without a media_list has zero children instead of failing. For example, a null
        // list gives 0 and a list of 3 gives 3.
        List<Media_list> media = chapterList.get(groupPosition).getMedia_list();
        return media == null ? 0 : media.size();
    }

    @Override
    public Chapter_list getGroup(int groupPosition) {
        return chapterList.get(groupPosition);
    }

    @Override
    public Media_list getChild(int groupPosition, int childPosition) {
        // Reached only for child positions below getChildrenCount, so a null media_list, which
        // counts 0 children, is never read here.
        return chapterList.get(groupPosition).getMedia_list().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // This platform layout's root is a TextView, which the cast below relies on.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(getGroup(groupPosition).getChapter_name());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_media, parent, false);
        }
        // The cast on the next line assumes item_media's root view is a TextView.
        final Media_list media = getChild(groupPosition, childPosition);
        ((TextView) convertView).setText(media.getMedia_name());
        // Set again on every bind with the media captured as final, so a recycled row sends the id
        // of the media it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action must equal the filter CourseVideoActivity registers; a local
                // broadcast stays inside the app process.
                Intent intent = new Intent("play_media");
                intent.putExtra("media_id", media.getMedia_id());
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
