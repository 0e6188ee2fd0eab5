/*
 * Shows each Group's name in one row of the side list, reusing recycled rows through a holder kept
 * in the view tag. Unlike the edit list adapter, it translates no built-in names and has no
 * methods that change the list, so it only reflects what the caller's list holds.
 */
package com.dorvedor.EasyNote.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvedor.EasyNote.R;
import com.dorvedor.EasyNote.model.Group;

import java.util.List;

/**
 * This is LeftListViewAdapter
 */

public class LeftListViewAdapter extends BaseAdapter {
    private List<Group> groupList;
    private Context mContext;
    public LeftListViewAdapter(List<Group> groupList, Context context)
    {
        this.groupList = groupList;
        mContext = context;
    }
    @Override
    public int getCount() {
        return groupList.size();
    }

    @Override
    public Object getItem(int position) {
        return groupList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LeftListItemView listItemView = null;
        if(convertView == null){
            listItemView = new LeftListItemView();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.left_list_view_item, null);
            listItemView.textView = convertView.findViewById(R.id.groupName);
            convertView.setTag(listItemView);
        }
        else {
            listItemView = (LeftListItemView)convertView.getTag();
        }
        // The stored name is shown as is, so the default and encryption groups appear under their
        // Config constant strings.
        listItemView.textView.setText(groupList.get(position).getName());
        return convertView;
    }
    
    /**
     * Holder for the single TextView of a row, attached with setTag so getView can reuse it.
     */
    class LeftListItemView{
        public TextView textView;
    }
}
