/*
 * Drives the app as a user would, one Robolectric screen at a time. Each test starts from a
 * freshly set-up MainActivity. open taps a view, reads the intent that MainActivity started and
 * builds that screen from it while MainActivity is paused and stopped. back returns to
 * MainActivity with the lifecycle steps and any result that Android would deliver. The helpers
 * read MainActivity's title, note rows and drawer groups after idling the main looper, so posted
 * work has run before each check. Dialogs are answered through ShadowDialog and messages are
 * checked through ShadowToast.
 */
package com.dorvedor.EasyNote;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvedor.EasyNote.activity.EditGroupActivity;
import com.dorvedor.EasyNote.activity.MainActivity;
import com.dorvedor.EasyNote.activity.NewActivity;
import com.dorvedor.EasyNote.activity.PasswordActivity;
import com.dorvedor.EasyNote.activity.SettingsActivity;
import com.dorvedor.EasyNote.db.NoteHandle;
import com.dorvedor.EasyNote.model.Group;
import com.dorvedor.EasyNote.model.Note;
import com.lafonapps.common.Common;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The jobs as a user does them, from the launcher screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String TIPS = "Welcome to EasyNote";
    /**
     * The MainActivity under test, kept as a controller so its lifecycle can be stepped by hand.
     */
    private ActivityController<MainActivity> main;
    /**
     * The last intent MainActivity started, with its request code; back uses it to deliver a
     * result.
     */
    private IntentForResult started;

    @Before
    public void start() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** A view of MainActivity once the screen has settled. */
    private View view(int id) {
        // Runs pending main-looper work first, so a list reload posted by a resume or a result
        // shows up in the view.
        idle();
        return main.get().findViewById(id);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private String title() {
        return text(main.get(), R.id.main_activity_title);
    }

    private View row(int position) {
        // Only rows that have been laid out are children, so positions here count from the first
        // one shown.
        return ((RecyclerView) view(R.id.recyclerView)).getChildAt(position);
    }

    private List<String> shownNotes() {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < ((RecyclerView) view(R.id.recyclerView)).getChildCount(); i++) {
            titles.add(((TextView) row(i).findViewById(R.id.note_title)).getText().toString());
        }
        return titles;
    }

    private List<String> drawerGroups() {
        ListView drawer = (ListView) view(R.id.left_list_view);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < drawer.getCount(); i++) {
            // Drawer items are Group objects, and each is read by its name.
            names.add(((Group) drawer.getItemAtPosition(i)).getName());
        }
        return names;
    }

    /** Taps the view and brings up the screen that it starts; MainActivity stops under it. */
    private <T extends Activity> T open(View view, Class<T> type) {
        view.performClick();
        // Catches both startActivity and startActivityForResult; a plain start has a negative
        // request code.
        started = shadowOf(main.get()).getNextStartedActivityForResult();
        // Fails the test if the tap started a different screen.
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        // Moves MainActivity behind the new screen, as Android would before showing it.
        main.pause().stop();
        // Built from the captured intent, so extras such as flag, data and groupName reach the new
        // screen.
        return Robolectric.buildActivity(type, started.intent).setup().get();
    }

    /** Back on MainActivity once the screen has finished. */
    private void back(Activity screen) {
        // The screen must already have called finish, or there is nothing to go back from.
        assertTrue(screen.isFinishing());
        main.restart();
        if (started.requestCode >= 0) {
            // A result is passed only for startActivityForResult, and before resume, in Android's
            // order: onRestart, onStart, onActivityResult, onResume.
            shadowOf(main.get()).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        }
        main.resume();
    }

    private void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private void enterPassword(Activity screen, int id, String password) {
        EditText field = screen.findViewById(id);
        field.setText(password);
        // Sends Done as the keyboard would after typing.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    private void addNote(String title) {
        NewActivity editor = open(view(R.id.fab), NewActivity.class);
        type(editor, R.id.new_title, title);
        editor.findViewById(R.id.save_btn).performClick();
        back(editor);
    }

    /** Types text, if any, into the latest dialog's field and presses its button. */
    private void answer(String text, int button) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // If text is given, it goes into the dialog's own EditText: R.id.custom is the frame where
        // AlertDialog places a setView view, and its first child is that field.
        if (text != null) {
            ((EditText) ((ViewGroup) dialog.findViewById(R.id.custom)).getChildAt(0)).setText(text);
        }
        // BUTTON_POSITIVE or BUTTON_NEGATIVE; the click runs the dialog's handler, and idle then
        // lets its effects settle.
        dialog.getButton(button).performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startOpensTheDefaultGroupWithTheTipsNoteStoredOnce() {
        // The Common library must have been given this application at start.
        assertSame(RuntimeEnvironment.getApplication(), Common.application);
        assertEquals("Default", title());
        assertEquals(asList(TIPS), shownNotes());
        // A second MainActivity on the same database must not store the tips note again.
        start();
        assertEquals(asList(TIPS), shownNotes());
    }

    @Test
    public void drawerShowsAGroupsNotesAndGoesBackToTheDefaultGroup() {
        EditGroupActivity groups = open(view(R.id.edit_group_btn), EditGroupActivity.class);
        groups.findViewById(R.id.add_group_btn).performClick();
        answer("Work", AlertDialog.BUTTON_POSITIVE);
        groups.onBackPressed();
        back(groups);
        // The drawer lists only user groups, so Work is its sole entry.
        assertEquals(asList("Work"), drawerGroups());
        ((ListView) view(R.id.left_list_view)).performItemClick(null, 0, 0);
        // Picking the drawer's first row switches the title to that group.
        assertEquals("Work", title());
        // A note added now lands in Work, not in the default group.
        addNote("Plan");
        assertEquals(asList("Plan"), shownNotes());
        // The default group button brings back only the tips note, so Plan stayed in Work.
        view(R.id.tv_default_group).performClick();
        assertEquals("Default", title());
        assertEquals(asList(TIPS), shownNotes());
    }

    @Test
    public void addButtonSavesANoteInTheGroupAndRefusesAnEmptyOne() {
        NewActivity editor = open(view(R.id.fab), NewActivity.class);
        // Saving with both fields empty shows the toast and keeps the editor open.
        editor.findViewById(R.id.save_btn).performClick();
        assertEquals("An empty note is not saved", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
        type(editor, R.id.new_title, "Shopping");
        editor.findViewById(R.id.save_btn).performClick();
        back(editor);
        assertEquals(asList(TIPS, "Shopping"), shownNotes());
    }

    @Test
    public void tappingANoteEditsIt() {
        // Row 0 is the tips note; tapping it opens the editor with that note ready to change.
        NewActivity editor = open(row(0), NewActivity.class);
        assertEquals(TIPS, ((EditText) editor.findViewById(R.id.new_title)).getText().toString());
        type(editor, R.id.new_title, "Read me");
        editor.findViewById(R.id.save_btn).performClick();
        back(editor);
        // The edit replaced the note rather than adding a second one.
        assertEquals(asList("Read me"), shownNotes());
    }

    @Test
    public void longPressDeletesANoteOnlyOnOk() {
        row(0).performLongClick();
        // Cancel leaves the note in place.
        answer(null, AlertDialog.BUTTON_NEGATIVE);
        assertEquals(asList(TIPS), shownNotes());
        row(0).performLongClick();
        answer(null, AlertDialog.BUTTON_POSITIVE);
        assertEquals(asList(), shownNotes());
    }

    @Test
    public void editGroupsAddsRenamesAndDeletesGroupsWithTheirNotes() {
        EditGroupActivity groups = open(view(R.id.edit_group_btn), EditGroupActivity.class);
        ListView list = groups.findViewById(R.id.edit_list_view);
        // Row 0 is a reserved group, so no dialog opens.
        list.performItemClick(null, 0, 0);
        assertNull(ShadowDialog.getLatestDialog());
        // A blank name, then Work, then Work again: the first and third are refused.
        for (String name : asList(" ", "Work", "Work")) {
            groups.findViewById(R.id.add_group_btn).performClick();
            answer(name, AlertDialog.BUTTON_POSITIVE);
        }
        assertEquals("Give a name that no group has", ShadowToast.getTextOfLatestToast());
        // The two reserved groups plus Work.
        assertEquals(3, list.getCount());
        groups.onBackPressed();
        back(groups);
        assertEquals(asList("Work"), drawerGroups());
        NoteHandle notes = new NoteHandle(main.get());
        Note note = new Note();
        note.setGroupName("Work");
        // Stored straight into the database under Work, so the rename and delete below can be seen
        // to carry the note along.
        notes.insertNote(note);

        groups = open(view(R.id.edit_group_btn), EditGroupActivity.class);
        ((ListView) groups.findViewById(R.id.edit_list_view)).performItemClick(null, 2, 2);
        // Row 2, the Work group, is renamed to Home through the dialog that the tap above opened.
        answer("Home", AlertDialog.BUTTON_POSITIVE);
        groups.onBackPressed();
        back(groups);
        assertEquals(asList("Home"), drawerGroups());
        // The note inserted under Work now belongs to Home.
        assertEquals(1, notes.queryNotesAllByGroupName("Home").size());

        groups = open(view(R.id.edit_group_btn), EditGroupActivity.class);
        list = groups.findViewById(R.id.edit_list_view);
        // Calls the long-press handler for row 2 to bring up the delete dialog.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 2);
        answer(null, AlertDialog.BUTTON_POSITIVE);
        groups.onBackPressed();
        back(groups);
        assertEquals(asList(), drawerGroups());
        // Deleting Home also removed its note.
        assertEquals(0, notes.queryNotesAllByGroupName("Home").size());
    }

    @Test
    public void secretGroupOpensOnlyWithThePasswordAndKeepsItsNotesApart() {
        PasswordActivity password = open(view(R.id.tv_secret_group), PasswordActivity.class);
        // With no password stored yet, the screen asks for a new one to be created.
        assertEquals("Create a 4-digit password", text(password, R.id.pwd_activity_title));
        // Two digits followed by Done are not enough, so the screen stays open.
        enterPassword(password, R.id.passwordView, "12");
        assertFalse(password.isFinishing());
        enterPassword(password, R.id.passwordView, "1234");
        assertEquals("Password saved", ShadowToast.getTextOfLatestToast());
        back(password);
        assertEquals("Secret", title());
        addNote("Bank");
        assertEquals(asList("Bank"), shownNotes());
        // The secret group's note is stored with its encrypt mark set to 1.
        assertEquals("Bank", new NoteHandle(main.get()).queryNotesAll(1).get(0).getTitle());
        view(R.id.tv_default_group).performClick();
        // The default group doesn't show the secret note.
        assertEquals(asList(TIPS), shownNotes());

        password = open(view(R.id.tv_secret_group), PasswordActivity.class);
        // Now that a password exists, the screen asks for it.
        assertEquals("Enter the password", text(password, R.id.pwd_activity_title));
        enterPassword(password, R.id.passwordView, "0000");
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
        // A wrong password clears the field.
        assertEquals("", text(password, R.id.passwordView));
        assertFalse(password.isFinishing());
        enterPassword(password, R.id.passwordView, "1234");
        back(password);
        assertEquals(asList("Bank"), shownNotes());
    }

    @Test
    public void settingsChangesThePasswordOnlyAfterTheOldOne() {
        SharedPreferences preferences = main.get().getSharedPreferences("password", Activity.MODE_PRIVATE);
        // Stores a known password where the app keeps it, so the test starts from the case where a
        // password is already set.
        preferences.edit().putString("pwd", "1234").commit();
        SettingsActivity settings = open(view(R.id.settings_btn), SettingsActivity.class);
        settings.findViewById(R.id.change_pwd).performClick();
        // Tapping change reveals the password entry area.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.confirm_pwd_layout).getVisibility());
        enterPassword(settings, R.id.confirm_pwd, "0000");
        assertEquals("The old password is incorrect", ShadowToast.getTextOfLatestToast());
        enterPassword(settings, R.id.confirm_pwd, "1234");
        // Only the right old password moves on to asking for a new one.
        assertEquals("Enter the new password", text(settings, R.id.title_change_pwd));
        enterPassword(settings, R.id.confirm_pwd, "5678");
        // Entering the new password hides the area again and saves it.
        assertEquals(View.GONE, settings.findViewById(R.id.confirm_pwd_layout).getVisibility());
        assertEquals("Password saved", ShadowToast.getTextOfLatestToast());
        assertEquals("5678", preferences.getString("pwd", null));
    }

    @Test
    public void rateButtonOpensTheAppsStorePage() {
        SettingsActivity settings = open(view(R.id.settings_btn), SettingsActivity.class);
        settings.findViewById(R.id.rate_go_rate).performClick();
        Intent store = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The intent opens the store's details page for this app's own package id.
        assertEquals("market://details?id=com.dorvedor.EasyNote", store.getDataString());
    }
}
