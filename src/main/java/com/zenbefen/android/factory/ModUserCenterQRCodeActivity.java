/*
 * Shows the signed-in user's avatar and nickname, read from the shared Variable settings, on a
 * layout that also holds a QR image view. onCreate sets the layout, binds the views in initViews,
 * then fills them in initData.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.app.fenghua.R;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ResourceUtils;
import com.makeramen.roundedimageview.RoundedImageView;

public class ModUserCenterQRCodeActivity extends BaseSimpleActivity {

    private RoundedImageView mUsercenter0_qr_user_img = null;//用户图片

    private TextView mUsercenter0_qr_user_name = null;//用户昵称

    private ImageView mUsercenter0_qr_img = null;//二维码图片


    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setTitle(ResourceUtils.getString(R.string.usercenter_qr_code_title));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflater is created here only when the base class has not already set one.
        if (mLayoutInflater == null) {
            mLayoutInflater = LayoutInflater.from(this);
        }
        setContentView(R.layout.usercenter0_qr_code_layout);
        // Views are looked up only after setContentView, and initData must follow so the fields it
        // uses are already bound.
        initViews();
        initData();
    }

    private void initViews() {
        mUsercenter0_qr_user_img = findViewById(R.id.usercenter0_qr_user_img);
        mUsercenter0_qr_user_name = findViewById(R.id.usercenter0_qr_user_name);
        mUsercenter0_qr_img = findViewById(R.id.usercenter0_qr_img);
    }

    private void initData() {
        // Both sizes are 60dp, converted to pixels with Util.dip2px so the avatar keeps the same
        // size on screens of different density.
        ImageLoaderUtil.loadingImg(mContext, Variable.SETTING_USER_AVATAR, mUsercenter0_qr_user_img, Util.dip2px(60.0F), Util.dip2px(60.0F));
        mUsercenter0_qr_user_name.setText(Variable.SETTING_USER_NAME);
    }

}
