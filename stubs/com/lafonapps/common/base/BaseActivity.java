// Stand-in for the maker's ad library base screen: an AppCompatActivity that names its banner
// container and shows no ads in it.
package com.lafonapps.common.base;

import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;

public abstract class BaseActivity extends AppCompatActivity {
    protected abstract ViewGroup getBannerViewContainer();
}
