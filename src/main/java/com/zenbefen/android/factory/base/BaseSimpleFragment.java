package com.zenbefen.android.factory.base;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.util.CustomToast;

import java.util.Map;

import net.tsz.afinal.db.FinalDb;

/**
 * The base of the module fragments: the view is `layout`, a HogeActionBar over getContentView().
 * Before getContentView runs, the sign (argument "sign"), the module settings and API map, the
 * cache and the request helper are set.
 */
public class BaseSimpleFragment extends Fragment implements HogeActionBar.OnMenuClickListener {
    protected Context mContext;
    protected Activity mActivity;
    protected LayoutInflater mLayoutInflater;
    protected String sign;
    protected Map<String, String> module_data;
    protected Map<String, String> api_data;
    protected FinalDb fdb;
    protected DataRequestUtil mDataRequestUtil;
    protected HogeActionBar actionBar;
    protected ViewGroup layout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mActivity = getActivity();
        mContext = mActivity;
        mLayoutInflater = inflater;
        if (getArguments() != null && getArguments().getString("sign") != null) {
            sign = getArguments().getString("sign");
        }
        getModuleData();
        fdb = FinalDb.create(mContext);
        mDataRequestUtil = DataRequestUtil.getInstance(mContext);
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        layout = root;
        actionBar = new HogeActionBar(mContext, this);
        layout.addView(actionBar);
        initActionBar();
        View content = getContentView(inflater);
        if (content != null) {
            layout.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        }
        return layout;
    }

    /** Cancels the requests made for the host screen, so no answer reaches the destroyed views. */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mDataRequestUtil != null) {
            mDataRequestUtil.cancel(mContext);
        }
    }

    /** Reads the module's settings and API map for sign. */
    protected void getModuleData() {
        module_data = ConfigureUtils.getModuleData(sign);
        api_data = ConfigureUtils.getModuleApi(sign);
    }

    /** Themes the action bar with the app's scheme colour. */
    protected void initActionBar() {
        actionBar.setBackgroundColor(ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#3d9ac6"));
    }

    /** The content under the action bar; the base has none (null). */
    protected View getContentView(LayoutInflater inflater) {
        return null;
    }

    /** The swipe-back gesture, forwarded by a host: leaves the page. */
    public void left2Right() {
        goBack();
    }

    protected void goBack() {
        getActivity().finish();
    }

    @Override
    public void onMenuClick(int mid, View v) {
        if (mid == HogeActionBar.BACK) {
            goBack();
        }
    }

    public void showToast(int resId, int duration) {
        CustomToast.showToast(mContext, resId, duration);
    }
}
