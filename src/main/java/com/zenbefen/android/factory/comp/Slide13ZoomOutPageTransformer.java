/*
 * Page transformer that only scales pages vertically, shrinking them as they move off centre but
 * never below minScale.
 */
package com.zenbefen.android.factory.comp;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class Slide13ZoomOutPageTransformer implements ViewPager.PageTransformer {

    public float minScale = 1f;

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    @Override
    public void transformPage(View view, float position) {
        // Example with minScale 0.8: position 0.1 gives 0.9 and position -0.5 gives 0.8; with the
        // default of 1 every page stays at full height.
        float scaleFactor = Math.max(minScale, 1 - Math.abs(position));
        if (position <= -1) { // [-Infinity,-1]
            // 页面处于左侧屏幕外
            view.setScaleY(minScale);
        } else if (position < 0) { // (-1,0)
            //compress
            view.setScaleY(scaleFactor);
        } else if (position >= 0 && position < 1) {//当position=0时，page1显示完全
            //compress
            view.setScaleY(scaleFactor);
        } else if (position >= 1) { //  [1,+Infinity]
            // 页面处于右侧屏幕外
            //compress
            view.setScaleY(scaleFactor);
        }
    }
}
