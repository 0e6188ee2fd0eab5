/*
 * Adapts a list of Group objects to ListView rows, keeping a view holder in each row's tag so
 * recycled rows skip the layout lookups. The add, remove and rename methods change the same list
 * the caller passed in, then call notifyDataSetChanged so the list redraws. Rows for the two
 * built-in group names show a localized string instead of the stored name.
 */
package com.dorvedor.EasyNote.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvedor.EasyNote.R;
import com.dorvedor.EasyNote.config.Config;
import com.dorvedor.EasyNote.model.Group;

import java.util.List;

/**
 * This is EditListViewAdapter
 */

public class EditListViewAdapter extends BaseAdapter {
    /**
     * Holds the caller's list by reference, so changes made here and by the caller are seen by
     * both.
     */
    private List<Group> groupList;  //存放Group的集合
    private Context mContext;

    public EditListViewAdapter(Context context, List<Group> groupList)
    {
        this.groupList = groupList;
        mContext = context;
    }
    public void addGroup(Group group)
    {
        groupList.add(group);
        notifyDataSetChanged();
    }
    public void removeGroup(Group group)
    {
        groupList.remove(group);
        notifyDataSetChanged();
    }

    /**
     * position indexes groupList, and an index out of range throws before notifyDataSetChanged
     * runs; only the in-memory name changes here.
     */
    public void renameGroup(String name, int position)
    {
        groupList.get(position).setName(name);
        notifyDataSetChanged();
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
        // Ids are plain positions, so they shift when a group before them is removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EditListItemView listItemView = null;
        // A layout is inflated only for a fresh row; a recycled convertView already carries its
        // holder in its tag.
        if(convertView == null){
            listItemView = new EditListItemView();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.edit_list_view_item, null);
            listItemView.textView = convertView.findViewById(R.id.item_group_name);
            listItemView.tv_note_num = convertView.findViewById(R.id.note_num);
            convertView.setTag(listItemView);
        }
        else {
            listItemView = (EditListItemView)convertView.getTag();
        }
        String name = groupList.get(position).getName();
        // The stored names are matched against the Config constants so the row can show a
        // translated label; a group whose name is null would throw on equals.
        if(name.equals(Config.DEFAULT_GROUP))
        {
            listItemView.textView.setText(mContext.getString(R.string.default_group));
        }
        else if(name.equals(Config.Encryption_Group))
        {
            listItemView.textView.setText(mContext.getString(R.string.secret_group));
        }
        else {
            listItemView.textView.setText(name);
        }
        // Cleared on every bind so a recycled row never keeps text from an earlier position.
        listItemView.tv_note_num.setText("");
        return convertView;
    }

    /**
     * Holder for the two TextViews of one row, attached with setTag and read back with getTag.
     */
    class EditListItemView{
        public TextView textView;
        public TextView tv_note_num;
    }
}
