package com.zenbefen.android.factory.base;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.zenbefen.android.app.fenghua.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.views.swipeback.SwipeBackActivity;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.rom.PermissionUtil;

import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

/**
 * The base of the module screens. onCreate reads the launch extras into `bundle` (the module
 * sign under "sign"), looks up the module's settings and API map, and opens the cache and the
 * request helper, whose calls are cancelled when the screen is destroyed.
 */
public class BaseSimpleActivity extends SwipeBackActivity {
    protected Activity mActivity;
    protected LayoutInflater mLayoutInflater;
    protected Bundle bundle;
    protected String sign;
    protected Map<String, String> module_data;
    protected Map<String, String> api_data;
    protected FinalDb fdb;
    protected DataRequestUtil mDataRequestUtil;
    protected View mRequestLayout;
    protected View mLoadingFailureLayout;
    private final Map<Integer, PermissionUtil.IPermissionCallBack> permissionCallBacks = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        mLayoutInflater = LayoutInflater.from(this);
        bundle = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        sign = bundle.getString("sign");
        module_data = ConfigureUtils.getModuleData(sign);
        api_data = ConfigureUtils.getModuleApi(sign);
        fdb = FinalDb.create(this);
        mDataRequestUtil = DataRequestUtil.getInstance(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mDataRequestUtil.cancel(this);
    }

    /**
     * Finds the loading view (request_layout) and the failure view (loading_failure_layout) in
     * the content; where the content has none, the base ones are laid over it: the loading view
     * shown, the failure view hidden.
     */
    protected void initBaseViews() {
        mRequestLayout = findViewById(R.id.request_layout);
        if (mRequestLayout == null) {
            mRequestLayout = mLayoutInflater.inflate(R.layout.base_request_layout, layout, false);
            addToContent(mRequestLayout);
        }
        mLoadingFailureLayout = findViewById(R.id.loading_failure_layout);
        if (mLoadingFailureLayout == null) {
            mLoadingFailureLayout = mLayoutInflater.inflate(R.layout.base_failure_layout, layout, false);
            addToContent(mLoadingFailureLayout);
        }
    }

    /** Hides the loading view and contentView and shows the failure view (fading in when anim). */
    public void showLoadingFailureContainer(boolean anim, View contentView) {
        mRequestLayout.setVisibility(View.GONE);
        contentView.setVisibility(View.GONE);
        show(mLoadingFailureLayout, anim);
    }

    /** Hides the loading and failure views and shows contentView (fading in when anim). */
    public void showContentView(boolean anim, View contentView) {
        mRequestLayout.setVisibility(View.GONE);
        mLoadingFailureLayout.setVisibility(View.GONE);
        show(contentView, anim);
    }

    private void show(View view, boolean anim) {
        view.setVisibility(View.VISIBLE);
        if (anim) {
            view.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));
        }
    }

    public void showToast(String msg) {
        CustomToast.showToast(this, msg);
    }

    public void showToast(String msg, int duration) {
        CustomToast.showToast(this, msg, duration);
    }

    public void showToast(int resId, int duration) {
        CustomToast.showToast(this, resId, duration);
    }

    public void enabledActionBar(boolean show) {
        actionBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** Calls back at once when all perms are held, otherwise after the user's answer. */
    public void requestPermission(int requestCode, String[] perms, PermissionUtil.IPermissionCallBack callBack) {
        for (String perm : perms) {
            if (checkSelfPermission(perm) != PackageManager.PERMISSION_GRANTED) {
                permissionCallBacks.put(requestCode, callBack);
                requestPermissions(perms, requestCode);
                return;
            }
        }
        callBack.permissionsGranted();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtil.IPermissionCallBack callBack = permissionCallBacks.remove(requestCode);
        if (callBack == null) {
            return;
        }
        if (grantResults.length == 0) {
            callBack.permissionsDenied();
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                callBack.permissionsDenied();
                return;
            }
        }
        callBack.permissionsGranted();
    }
}
