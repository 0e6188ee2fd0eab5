/*
 * Creates or edits one note and saves it through NoteHandle. With flag 1 the fields start from the
 * passed note; otherwise they start blank. On save, an edit updates that note's row, while a new
 * note gets its group's id and name, type 0, a white background and an encrypt mark, and is then
 * inserted. The screen finishes after either branch, but a note with both fields empty is refused
 * with a toast and the screen stays open.
 */
package com.dorvedor.EasyNote.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lafonapps.common.base.BaseActivity;
import com.dorvedor.EasyNote.R;
import com.dorvedor.EasyNote.config.Config;
import com.dorvedor.EasyNote.db.GroupHandle;
import com.dorvedor.EasyNote.db.NoteHandle;
import com.dorvedor.EasyNote.model.Note;

/**
 * The note editor: flag 0 adds a note to the intent's "groupName", flag 1 edits the note in the
 * "data" bundle.
 */
public class NewActivity extends BaseActivity {

    private LinearLayout bannerViewContainer;
    private EditText et_title;
    private EditText et_content;
    /**
     * Read once in onCreate; any value other than 1 is treated as a new note.
     */
    private int flag;
    /**
     * The note being edited; for a new note it stays null until saveNote builds it.
     */
    private Note note;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new);
        Toolbar toolbar = findViewById(R.id.toolbar_new);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        et_title = findViewById(R.id.new_title);
        et_content = findViewById(R.id.new_content);
        flag = getIntent().getIntExtra("flag", 0);
        if (flag == 1) {
            note = (Note) getIntent().getBundleExtra("data").getSerializable("note");
            et_title.setText(note.getTitle());
            et_content.setText(note.getContent());
        }
        findViewById(R.id.save_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveNote();
            }
        });
    }

    private void saveNote() {
        String title = et_title.getText().toString();
        String content = et_content.getText().toString();
        // Refused only when both fields are empty, so a title alone or content alone is enough;
        // the text isn't trimmed, so a single space counts.
        if (title.isEmpty() && content.isEmpty()) {
            Toast.makeText(this, getString(R.string.empty_note), Toast.LENGTH_SHORT).show();
            return;
        }
        NoteHandle noteHandle = new NoteHandle(this);
        if (flag == 1) {
            // Only title and content change; group, type, colour and encrypt mark keep the values
            // the note arrived with, and its id picks the row to update.
            note.setTitle(title);
            note.setContent(content);
            noteHandle.updateNote(note);
        } else {
            String groupName = getIntent().getStringExtra("groupName");
            note = new Note();
            note.setTitle(title);
            note.setContent(content);
            // The group is looked up by name to get its id, so groupName must name an existing
            // group.
            note.setGroupId(new GroupHandle(this).queryGroupByName(groupName).getId());
            note.setGroupName(groupName);
            note.setType(0);
            note.setBgColor("#FFFFFF");
            // 1 marks notes of the encryption group, which queryNotesAll(1) later returns; every
            // other group gets 0.
            note.setIsEncrypt(Config.Encryption_Group.equals(groupName) ? 1 : 0);
            noteHandle.insertNote(note);
        }
        // Reached after either branch; no result is set for the caller.
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected ViewGroup getBannerViewContainer() {
        if (bannerViewContainer == null){
            bannerViewContainer = findViewById(R.id.new_banner_view_container);
        }
        return bannerViewContainer;
    }
}
