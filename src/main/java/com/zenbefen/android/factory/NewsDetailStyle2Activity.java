/*
 * A news detail screen whose action bar starts fully transparent over a header image and fades in
 * as the web view scrolls. It fills the base class hooks: layout, template newspage_2.html, footer
 * and menu, and title. The share action is moved into the action bar, while the footer shows a
 * comment count. setActionTitle writes the index picture URL and its CSS height into the template
 * placeholders, and hides the title until scrolling reveals it.
 */
package com.zenbefen.android.factory;

import android.text.TextUtils;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.app.fenghua.R;
import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.SystemBarTintUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.view.NewsStyle2WebView;
import com.zenbefen.android.factory.views.NewsDetailBottomBaseView;

public class NewsDetailStyle2Activity extends NewsDetailBaseActivity{
    private final int MENU_6 = 6;//分享
    
    @Override
    protected void getBundleData() {
        super.getBundleData();
        // Cleared after the base class has read the bundle, so this value is the one that stays.
        isBelowActionBar = false;
    }

    @Override
    protected void setFooterLayout() {
        TextView comment_num = detailBottomView.findViewById(R.id.comment_num);
        // The comment count starts at "0" and is made visible.
        comment_num.setText("0");
        Util.setVisibility(comment_num, View.VISIBLE);

        ImageView share = new ImageView(mContext);
        // Share icon: 32dp wide, full bar height, with 15dp right padding.
        share.setPadding(0, 0, Util.toDip(15.0F), 0);
        ThemeUtil.setImageResource(share, R.drawable.news_detail_more_style2);
        share.setLayoutParams(new LinearLayout.LayoutParams(Util.toDip(32.0F), LinearLayout.LayoutParams.MATCH_PARENT));
        actionBar.addMenu(MENU_6, share, false);
    }

    @Override
    public void onMenuClick(int mid, View v) {
        if (mid == HogeActionBar.BACK) {
            finish();
        } else if (mid == MENU_6) {//分享
            mNewsDetailUtil.goShareActivity(sign, bean, id, hgOutlink, isFavor);
        }
    }

    @Override
    protected void initView() {
        initBaseViews();
        // Alpha 0 makes the bar invisible until the page is scrolled.
        actionBar.getBackground().setAlpha(0);
        actionBar.setDividerVisible(false);
        news_wabao_img = findViewById(R.id.news_wabao_img);
        mEmptySpace = findViewById(R.id.empty_space);
        audio_container = findViewById(R.id.audio_container);
        mWebView = findViewById(R.id.webView);
        ((NewsStyle2WebView) mWebView).setWebScrollCallBack(new NewsStyle2WebView.INewsStyle2WebScroll() {

            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // Nothing fades while headImageHeight is unknown (0). Otherwise, with a 600px head
                // and a 150px bar, the span is 450: t=225 gives alpha 127 and title alpha 0.5, and
                // once t passes 450 both are clamped to fully opaque.
                if(headImageHeight > 0){
                    int alpha = t*255 / (headImageHeight - actionBar.getHeight());
                    if(alpha<=255){
                        actionBar.getBackground().setAlpha(alpha);
                        actionBar.getTitleView().setAlpha(t *1.0f/(headImageHeight - actionBar.getHeight()));
                    } else{
                        actionBar.getBackground().setAlpha(255);
                        actionBar.getTitleView().setAlpha(1.0f);
                    }

                }
            }
        });
        detailBottomView = findViewById(R.id.detail_bottom_layout2);
        setView();
    }

    protected void afterPageFinished() {
            // After the page finishes loading, asks mNewsDetailUtil for the head image position in
            // the web view.
            mNewsDetailUtil.getHeadImgPosition(mWebView);
    }
    
    @Override
    protected void setActionTitle() {
        if(!TextUtils.isEmpty(bean.getIndexpic())){
            // Image width is WIDTH/3*2 with integer division first, e.g. 1080 gives 720 and 1000
            // gives 666. The height style divides that by DESITY to get CSS pixels.
            pageHtml = pageHtml.replace("{##indexpic##}", Util.getImageUrlByWidthHeight(bean.getIndexpic(),0, Variable.WIDTH / 3 * 2));
            pageHtml = pageHtml.replace("{##indexpic_height##}", "height:"+ Variable.WIDTH / 3 * 2/Variable.DESITY + "px;width:100%");
        }
        if(!TextUtils.isEmpty(bean.getColumn_name())){
            actionBar.setTitle(bean.getColumn_name());
            // The title is set but stays invisible until the scroll callback raises its alpha.
            actionBar.getTitleView().setAlpha(0.0f);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplied on every resume, so returning from another screen restores the dark status
        // bar.
        SystemBarTintUtil.StatusBarDarkMode(mActivity);
    }

    @Override
    protected int getResId() {
        return R.layout.news_detail_layout_style2;
    }

    @Override
    protected String getTemplate() {
        return "newspage_2.html";
    }
}
