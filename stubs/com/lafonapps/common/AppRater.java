// Stand-in for the maker's rating library and the app store: it opens the app's store page
// with a view intent and nothing more.
package com.lafonapps.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class AppRater {
    public static final AppRater defaultAppRater = new AppRater();

    public void goRating(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + activity.getPackageName())));
    }
}
