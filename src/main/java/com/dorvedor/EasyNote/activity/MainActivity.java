/*
 * Main screen: a navigation drawer lists the note groups, and the content frame shows a
 * MainFragment for the chosen group. On first launch it inserts a tips note into the default
 * group, then stores its id in the "password" preferences so this happens only once. A fragment is
 * built with searchFlag 0 for a named group, or 1 for the secret group. The secret group opens
 * only after PasswordActivity returns RESULT_OK. The group list reloads on every resume, so
 * changes made on other screens show up on return.
 */
package com.dorvedor.EasyNote.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lafonapps.common.base.BaseActivity;
import com.dorvedor.EasyNote.R;
import com.dorvedor.EasyNote.adapter.LeftListViewAdapter;
import com.dorvedor.EasyNote.config.Config;
import com.dorvedor.EasyNote.db.GroupHandle;
import com.dorvedor.EasyNote.db.NoteHandle;
import com.dorvedor.EasyNote.fragment.MainFragment;
import com.dorvedor.EasyNote.model.Group;
import com.dorvedor.EasyNote.model.Note;

import java.util.List;

public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {

    private ListView left_list_view;
    private List<Group> groupList;
    private LinearLayout bannerViewContainer;
    private TextView tv_title;
    private TextView secretTV;
    /**
     * Set true once the password is accepted. It is cleared when another group is picked or the
     * activity stops, so showing the secret group again asks for the password.
     */
    private boolean isSecretGroupShown = false;
    private NoteHandle noteHandle;
    private GroupHandle groupHandle;
    private long defaultNoteId;
    private List<Note> noteList;
    private String groupName;
    private int groupId;
    /**
     * Request code that onActivityResult matches to recognise the password screen's answer.
     */
    private static final int PWD_REQUEST = 99;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setToolbar();
        initData();
        // setToolbar must run before initUI, because initUI calls setTitle, which writes to
        // tv_title found in setToolbar.
        initUI();
    }

    private void initData() {
        noteHandle = new NoteHandle(this);
        groupHandle = new GroupHandle(this);
        SharedPreferences mSharedPreferences = getSharedPreferences("password", MODE_PRIVATE);
        // -1 means the tips note was never created, so this block runs only until an id has been
        // stored.
        defaultNoteId = mSharedPreferences.getLong("defaultNoteId", -1);
        if (defaultNoteId == -1){
            // Relies on a group named Config.DEFAULT_GROUP already being stored, since its id goes
            // into the note.
            Group group = groupHandle.queryGroupByName(Config.DEFAULT_GROUP);
            Note note = new Note();
            note.setTitle(getString(R.string.default_tips_note_title));
            note.setContent(getString(R.string.default_tips_note_content));
            note.setGroupId(group.getId());
            note.setGroupName(Config.DEFAULT_GROUP);
            note.setType(2);
            note.setBgColor("#FFFFFF");
            note.setIsEncrypt(0);
            // The returned id is saved, and commit writes it synchronously, so later launches skip
            // this block.
            defaultNoteId = noteHandle.insertNote(note);
            SharedPreferences.Editor edit = mSharedPreferences.edit();
            edit.putLong("defaultNoteId",defaultNoteId);
            edit.commit();

        }
    }

    void setTitle(String title){
        tv_title.setText(title);
    }

    void setToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar_main);
        tv_title = findViewById(R.id.main_activity_title);

        // The toolbar's own title is hidden below, so the text the user sees comes from tv_title
        // through setTitle.
        toolbar.setTitle(R.string.app_name);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null){
            actionBar.setDisplayShowTitleEnabled(false);
        }
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open,
                R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        // syncState matches the drawer icon to the drawer's current open or closed state.
        toggle.syncState();
    }

    private void initUI(){
        initUIForLeft();
        // The screen starts on the default group with searchFlag 0.
        createFragment(0,Config.DEFAULT_GROUP);
        setTitle(getString(R.string.default_group));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful password result opens the secret group. A cancelled result leaves the
        // current fragment in place. The secret entry's label is used both as the group name
        // argument and as the title.
        if (resultCode == RESULT_OK && requestCode == PWD_REQUEST ){
            createFragment(1,secretTV.getText().toString());
            setTitle(secretTV.getText().toString());
            isSecretGroupShown = true;
        }
    }

    /**
     * 左侧初始化方法
     */
    private void initUIForLeft(){
        secretTV = findViewById(R.id.tv_secret_group);
        secretTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeLeftView();
                // When the secret group is already shown, a tap only closes the drawer.
                if (!isSecretGroupShown){
                    Intent intent = new Intent(MainActivity.this, PasswordActivity.class);
                    startActivityForResult(intent,PWD_REQUEST);
                }
            }
        });

        final TextView defaultTV = findViewById(R.id.tv_default_group);
        defaultTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSecretGroupShown = false;
                createFragment(0,Config.DEFAULT_GROUP);
                setTitle(defaultTV.getText().toString());
                closeLeftView();
            }
        });

        left_list_view = findViewById(R.id.left_list_view);

        left_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                isSecretGroupShown = false;
                // position indexes groupList, the same list refreshListView gave the adapter, so
                // rows and groups line up.
                String groupName = groupList.get(position).getName();
                createFragment(0,groupName);
                setTitle(groupName);
                closeLeftView();
            }
        });

        ImageButton editBtn = findViewById(R.id.edit_group_btn);
        editBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this,EditGroupActivity.class);
                startActivity(intent);
                closeLeftView();
            }
        });

        Button settingsBtn = findViewById(R.id.settings_btn);
        settingsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent settingsIntent = new Intent(MainActivity.this,SettingsActivity.class);
                startActivity(settingsIntent);
                closeLeftView();
            }
        });

    }


    @Override
    protected ViewGroup getBannerViewContainer() {
        // Looked up once and cached for the base class, which places the banner in it.
        if (bannerViewContainer == null){
            bannerViewContainer = findViewById(R.id.main_banner_view_container);
        }
        return bannerViewContainer;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen, for example to open settings, clears the flag. The next tap on the
        // secret entry then asks for the password again, even if the secret list is still
        // displayed.
        isSecretGroupShown = false;
    }

    void closeLeftView(){
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        drawerLayout.closeDrawer(GravityCompat.START);
    }
    /**
     * Fragment创建
     */
    private void createFragment(int flag,String groupName){
        // Each call builds a new fragment that replaces the current one. The transaction is not
        // added to the back stack, so Back does not return to the previous group.
        Fragment f = new MainFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("searchFlag",flag);
        // A null name leaves the groupName key out of the arguments.
        if (groupName != null)
            bundle.putString("groupName",groupName);
        f.setArguments(bundle);
        FragmentManager fManager = getSupportFragmentManager();
        FragmentTransaction fTransaction = fManager.beginTransaction();
        fTransaction.replace(R.id.content_frame, f);
        fTransaction.commit();
    }


    private void refreshListView(){
        // Reloaded on each resume, and a new adapter is set, so edits made in EditGroupActivity
        // appear when the user returns.
        groupList = groupHandle.queryGroupAll(true);
        left_list_view.setAdapter(new LeftListViewAdapter(groupList,MainActivity.this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshListView();
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Back closes an open drawer first and leaves the activity only when the drawer is closed.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Returning true marks the item as handled. A selection does nothing beyond closing the
        // drawer.
        closeLeftView();
        return true;
    }
}
