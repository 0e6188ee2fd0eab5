// Stand-in for the maker's ad library settings: the fields the app fills before Common.initialize.
package com.lafonapps.common.preferences;

public class CommonConfig {
    public static final CommonConfig sharedCommonConfig = new CommonConfig();

    public String appID4XiaoMi;
    public String bannerAdUnitID4XiaoMi;
    public String nativeAdUnitID4XiaoMi;
    public String nativeAdUnitID132H4XiaoMi;
    public String nativeAdUnitID250H4XiaoMi;
    public String splashAdUnitID4XiaoMi;
    public String interstitialAdUnitID4XiaoMi;
    public String appID4Admob;
    public String bannerAdUnitID4Admob;
    public String splashAdUnitID4Admob;
    public String interstitialAdUnitID4Admob;
    public int numberOfTimesToPresentInterstitial;
    public boolean shouldShowAdButton;
    public boolean shouldShowBannerView;
    public boolean shouldShowSplashAd;
    public String UmengAppKey;
}
