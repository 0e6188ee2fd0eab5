// Stand-in for the maker's ad, analytics and rating library, which no registry serves: it shows
// no ads and sends nothing; initialize only keeps the application and logs the app id it was given.
package com.lafonapps.common;

import android.app.Application;
import android.util.Log;

import com.lafonapps.common.preferences.CommonConfig;

public class Common {
    public static Application application;

    public static void initialize(Application application) {
        Common.application = application;
        Log.i("Common", "initialized for " + CommonConfig.sharedCommonConfig.appID4Admob);
    }
}
