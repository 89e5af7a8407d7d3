/*
 * Shows the member's tasks in two swipeable tabs, each a ListViewLayout list: tab 0 lists tasks to
 * finish and tab 1 lists finished ones. Each list reports load requests back to onLoadMore through
 * DataLoadListener, and onStart also calls onLoadMore to refresh the current tab. onLoadMore
 * builds a paged URL and fills an empty list from the cached copy of that URL first. It then asks
 * the network and saves first-page responses back to that cache. currentPosition is shared state:
 * MyDataList sets it on each page change, and onLoadMore reads it to pick which kind of task the
 * request asks for.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.zenbefen.android.app.fenghua.R;
import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.adapter.MyMissionAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.MyMisssionBean;
import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.factory.views.tab.SimplePagerView;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.Map;

public class MyMissionActivity extends BaseSimpleActivity implements DataLoadListener {
    DataListAdapter adapter;
    private MyDataList pagerView;
    private ArrayList<View> mViews = new ArrayList<>();
    private int currentPosition;
    
    /**
     * The two state specs are exclusive, so each tab label takes exactly one colour: grey #757575
     * when unselected, and the configured colorScheme colour (falling back to #3d9ac6) when
     * selected.
     */
    public static ColorStateList getColumnTextColor() {
        int multiColor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#3d9ac6");
        int normalTextColor = Color.parseColor("#757575");
        int[][] stateList = {{-android.R.attr.state_selected}, {android.R.attr.state_selected}};
        int[] colors = new int[]{normalTextColor, multiColor};

        return new ColorStateList(stateList, colors);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to run before the pager is built, because actionBar is passed into its constructor.
        initActionBar();
        pagerView = new MyDataList(mContext, R.layout.default_tag_pager_layout, module_data, actionBar);
        pagerView.enableTabBar(true);
        setContentView(pagerView);
        // Runs after pagerView exists, since it hands the list views to the pager and its column
        // bar.
        initView();
    }

    @Override
    protected void left2Right() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloads the visible tab on every start; mViews is filled in onCreate, and
        // currentPosition starts at 0, so the first start refreshes the first tab.
        if (mViews != null && mViews.size() > 0) {
            onLoadMore((ListViewLayout) mViews.get(currentPosition), true);
        }
    }
    
    private void initView() {
        ArrayList<TabData> tabDataList = new ArrayList<>();
        tabDataList.add(new TabData("待完成的任务", 0));
        tabDataList.add(new TabData("已完成的任务", 1));

        // Row height defaults to 35 when the module config has no value, and is converted with
        // Util.toDip before use.
        int columnHeight = ConfigureUtils.getMultiNum(module_data, "attrs/CompColumnBar/columnHeight", 35);
        mViews.clear();
        for (int i = 0; i < tabDataList.size(); i++) {
            ListViewLayout view = new ListViewLayout(this, null, Util.toDip(columnHeight), 8);
            view.setListLoadCall(this);
            // The adapter flag is false only for the first tab (i = 0) and true for the second.
            view.setAdapter(new MyMissionAdapter(mContext, sign, i != 0));
            view.setTabData(tabDataList.get(i));
            view.setEmptyHeadImage(R.drawable.default_null_icon);
            view.setEmptyText("没有相关任务");
            view.setEmptyTextColor("#999999");
            // Paging starts disabled; the success handler turns it on once a full page arrives.
            view.getListView().setPullLoadEnable(false);
            mViews.add(view);
        }

        pagerView.setViews(mViews);
        pagerView.getCompColumnBarBase().setTagsList(tabDataList).showColunmBar();
    }


    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setTitle("任务箱");
    }

    @Override
    public void onLoadMore(final DataListView xListLayout, final boolean isRefresh) {
        final DataListAdapter adapter = xListLayout.getAdapter();
        // A refresh starts at offset 0, and a load-more continues after the items already shown,
        // e.g. 20 items loaded gives offset=20.
        int offset = 0;

        if (!isRefresh) {
            offset = adapter.getCount();
        }

        // The is_complate value is the selected tab index held in currentPosition (0 or 1). The
        // full URL, offset included, is also the cache key.
        final String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/member_task_list") + "&is_complate=" + currentPosition + "&offset=" + offset + "&count=" + Variable.DEFAULT_COUNT;

        // Cache is read only when refreshing a still-empty list, so saved data appears at once
        // with its save time while the network request runs.
        if (isRefresh && xListLayout.getAdapter().isEmpty()) {
            DBListBean dbBean = Util.find(fdb, DBListBean.class, url);
            if (dbBean != null) {
                ArrayList<MyMisssionBean> dbList = JsonUtil.getJsonList(dbBean.getData(), MyMisssionBean.class);
                adapter.clearData();
                xListLayout.setRefreshTime(dbBean.getSave_time());
                adapter.appendData(dbList);
                xListLayout.showData(false);
            }
        }

        // Lists marked local stop here and never reach the network.
        if (xListLayout.isLocal()) {
            return;
        }

        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String json) {
                try {
                    if (!ValidateHelper.isValidData(mActivity, json)) {
                        return;
                    }
                    // Only refresh responses are stored, so the cache holds first pages under
                    // their offset-0 URLs.
                    if (isRefresh) {
                        Util.save(fdb, DBListBean.class, json, url);
                    }
                    ArrayList<MyMisssionBean> list = JsonUtil.getJsonList(json, MyMisssionBean.class);
                    // An empty page toasts "no more data" only on load-more; on refresh the
                    // current items are kept, because clearData is skipped.
                    if (list.size() == 0) {
                        if (!isRefresh) {
                            CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                        }
                    } else {
                        if (isRefresh) {
                            adapter.clearData();
                            xListLayout.updateRefreshTime();
                        }
                        adapter.appendData(list);
                    }
                    // A page of at least DEFAULT_COUNT items suggests more may follow; a shorter
                    // page ends paging.
                    xListLayout.setPullLoadEnable(list.size() >= Variable.DEFAULT_COUNT);

                } catch (Exception e) {
                } finally {
                    // Runs even when parsing throws, so the list always leaves its loading state.
                    xListLayout.showData(true);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // The failure view is always shown, but the toast only appears when a connection
                // exists, since an offline state has no server error to report.
                xListLayout.showFailure();
                if (Util.isConnected()) {
                    showToast(R.string.error_connection,100);
                }
            }
        });
    }
    
    protected class MyDataList extends SimplePagerView {
        public MyDataList(Context mContext, int tagPagerLayoutId, Map<String, String> module_data, HogeActionBar actionBar) {
            super(mContext, tagPagerLayoutId, module_data, actionBar);
        }

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            // Set before firstLoad, so any load that firstLoad starts through onLoadMore uses this
            // tab's index in its URL.
            currentPosition = position;
            ListViewLayout view = (ListViewLayout) views.get(position);
            view.firstLoad();
        }

        public boolean isNonLeftView() {
            // True while the column bar sits on the first tab.
            return getCompColumnBarBase().getPosition() == 0;
        }
    }
}
