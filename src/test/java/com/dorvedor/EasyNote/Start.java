package com.dorvedor.EasyNote;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start, left out of the test run: Robolectric starts the app and the launcher activity that
 * the manifest declares, and this prints the title and the notes shown. mvn -B test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("Title: " + ((TextView) activity.findViewById(R.id.main_activity_title)).getText());
        RecyclerView notes = activity.findViewById(R.id.recyclerView);
        for (int i = 0; i < notes.getChildCount(); i++) {
            System.out.println("Note: " + ((TextView) notes.getChildAt(i).findViewById(R.id.note_title)).getText());
        }
    }
}
