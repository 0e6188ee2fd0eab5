/*
 * Application subclass that runs when the process starts. It stores itself in a static field for
 * global lookup, then fills the Common library's shared config with ad unit ids, ad display
 * switches, an interstitial count and an analytics key, and finally calls Common.initialize. The
 * config values are all assigned before initialize, so the library sees them when it starts.
 */
package com.dorvedor.EasyNote.config;

import android.app.Application;

import com.lafonapps.common.Common;
import com.lafonapps.common.preferences.CommonConfig;

/**
 * This is Application
 */

public class App extends Application {
    /**
     * Returns null until onCreate has run, because the field is only assigned there.
     */
    public static App getSharedApplication() {
        return App.sharedApplication;
    }

    private static App sharedApplication;


    private final static String TAG = App.class.getCanonicalName();

    /**
     * 程序入口.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so any code run during the initialization below can already reach the
        // instance.
        sharedApplication = this;

        CommonConfig.sharedCommonConfig.appID4XiaoMi = "YOUR_XIAOMI_APP_ID";
        CommonConfig.sharedCommonConfig.bannerAdUnitID4XiaoMi = "YOUR_XIAOMI_BANNER_NATIVE_AD_UNIT_ID";
        CommonConfig.sharedCommonConfig.nativeAdUnitID4XiaoMi = "YOUR_XIAOMI_BANNER_NATIVE_AD_UNIT_ID";
        CommonConfig.sharedCommonConfig.nativeAdUnitID132H4XiaoMi = "YOUR_XIAOMI_BANNER_NATIVE_AD_UNIT_ID";
        CommonConfig.sharedCommonConfig.nativeAdUnitID250H4XiaoMi = "YOUR_XIAOMI_BANNER_NATIVE_AD_UNIT_ID";
        CommonConfig.sharedCommonConfig.splashAdUnitID4XiaoMi = "YOUR_XIAOMI_SPLASH_AD_UNIT_ID";
        CommonConfig.sharedCommonConfig.interstitialAdUnitID4XiaoMi = "YOUR_XIAOMI_INTERSTITIAL_AD_UNIT_ID";

        CommonConfig.sharedCommonConfig.appID4Admob = "YOUR_ADMOB_APP_ID";
        CommonConfig.sharedCommonConfig.bannerAdUnitID4Admob = "YOUR_ADMOB_BANNER_AD_UNIT_ID";
        CommonConfig.sharedCommonConfig.splashAdUnitID4Admob = "YOUR_ADMOB_SPLASH_INTERSTITIAL_AD_UNIT_ID";
        CommonConfig.sharedCommonConfig.interstitialAdUnitID4Admob = "YOUR_ADMOB_SPLASH_INTERSTITIAL_AD_UNIT_ID";

        // Passed to the library as is; how the count is used is decided inside Common.
        CommonConfig.sharedCommonConfig.numberOfTimesToPresentInterstitial = 10;

        CommonConfig.sharedCommonConfig.shouldShowAdButton =  false;
        CommonConfig.sharedCommonConfig.shouldShowBannerView = true;
        CommonConfig.sharedCommonConfig.shouldShowSplashAd = true;

        CommonConfig.sharedCommonConfig.UmengAppKey = "YOUR_UMENG_APP_KEY";

        // Must stay after every config assignment above so initialization reads the final values.
        Common.initialize(this);
    }
}
