/*
 * Lets the user manage note groups on one screen. The list shows every group, a tap renames one, a
 * long press deletes one together with its notes, and the add button creates one. Each change is
 * written through GroupHandle first and then mirrored into EditListViewAdapter, so the list on
 * screen and db_group stay in step without a reload. The reserved groups are matched by name
 * against Config and get no dialog at all.
 */
package com.dorvedor.EasyNote.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.lafonapps.common.base.BaseActivity;
import com.dorvedor.EasyNote.R;
import com.dorvedor.EasyNote.adapter.EditListViewAdapter;
import com.dorvedor.EasyNote.config.Config;
import com.dorvedor.EasyNote.db.GroupHandle;
import com.dorvedor.EasyNote.model.Group;

import java.util.List;

/**
 * Adds, renames and deletes groups; the two reserved groups are neither renamed nor deleted.
 */
public class EditGroupActivity extends BaseActivity {

    private LinearLayout bannerViewContainer;
    /**
     * Created once in onCreate and shared by every dialog; each of its calls opens and closes the
     * database itself.
     */
    private GroupHandle groupHandle;
    /**
     * Every group, reserved ones included, in g_id order; the click handlers index it with
     * ListView positions.
     */
    private List<Group> groupList;
    private EditListViewAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_group);
        Toolbar toolbar = findViewById(R.id.toolbar_edit_group);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        groupHandle = new GroupHandle(this);
        // false keeps the reserved groups in the list, so they are shown here even though they
        // can't be edited.
        groupList = groupHandle.queryGroupAll(false);
        adapter = new EditListViewAdapter(this, groupList);
        ListView listView = findViewById(R.id.edit_list_view);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap on a reserved row does nothing; any other row opens the rename dialog for
                // its position.
                if (!isReserved(groupList.get(position))) {
                    showNameDialog(position);
                }
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (!isReserved(groupList.get(position))) {
                    showDeleteDialog(groupList.get(position));
                }
                // Returning true consumes the long press, even on a reserved row, so no ordinary
                // click follows it.
                return true;
            }
        });
        findViewById(R.id.add_group_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1 marks a new group rather than a rename.
                showNameDialog(-1);
            }
        });
    }

    /**
     * Reserved is decided by name alone, so a group is protected only while its name equals one of
     * the two Config names.
     */
    private boolean isReserved(Group group) {
        return group.getName().equals(Config.DEFAULT_GROUP) || group.getName().equals(Config.Encryption_Group);
    }

    /**
     * Asks for a name: a new group's with position -1, else the new name of the group there.
     */
    private void showNameDialog(final int position) {
        // Built fresh for each dialog and used as its whole view; for a rename it starts out
        // holding the current name.
        final EditText et_name = new EditText(this);
        if (position >= 0) {
            et_name.setText(groupList.get(position).getName());
        }
        new AlertDialog.Builder(this)
                .setTitle(getString(position >= 0 ? R.string.rename_group : R.string.add_group))
                .setView(et_name)
                .setNegativeButton(getString(R.string.cancel), null)
                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Leading and trailing spaces are cut, so " " becomes empty and is
                        // refused.
                        String name = et_name.getText().toString().trim();
                        // Refuses an empty name or one that any group already holds, the group
                        // being renamed included, so renaming a group to its current name also
                        // shows the toast.
                        if (name.isEmpty() || groupHandle.queryGroupByName(name) != null) {
                            Toast.makeText(EditGroupActivity.this, getString(R.string.invalid_group_name),
                                    Toast.LENGTH_SHORT).show();
                        } else if (position >= 0) {
                            // GroupHandle.renameGroup reads the Group's current name to find the
                            // notes to move, so it is called before the adapter is given the new
                            // name.
                            groupHandle.renameGroup(groupList.get(position), name);
                            adapter.renameGroup(name, position);
                        } else {
                            // insertGroup returns the Group with its new row id, and that object
                            // is what the adapter adds.
                            adapter.addGroup(groupHandle.insertGroup(name));
                        }
                    }
                })
                .show();
    }

    private void showDeleteDialog(final Group group) {
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.delete_group))
                .setMessage(getString(R.string.tips_delete_group))
                .setNegativeButton(getString(R.string.cancel), null)
                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Notes whose group name matches are removed along with the group row; the
                        // adapter then drops the row from the list.
                        groupHandle.deleteGroup(group);
                        adapter.removeGroup(group);
                    }
                })
                .show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's Up arrow finishes this screen, the same as Back.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected ViewGroup getBannerViewContainer() {
        // Found on the first call and cached for later calls.
        if (bannerViewContainer == null){
            bannerViewContainer = findViewById(R.id.edit_banner_view_container);
        }
        return bannerViewContainer;
    }
}
