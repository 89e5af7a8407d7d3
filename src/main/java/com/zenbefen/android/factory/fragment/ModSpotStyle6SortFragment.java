/*
 * Shows a list of live spots, built from three requests to the same "live_spot_list" API that
 * differ only in the show_tailer value, with an optional search header and a feed ad. A refresh
 * first fills the adapter from database copies of earlier responses, then chains the notice,
 * living and record requests one after another, each callback starting the next. The final record
 * callback swaps the collected rows into the adapter. A load-more skips the first two requests and
 * appends only the next page of record rows. The URL fields, the three per-type lists and
 * spotLists are shared state across the chain, so onLoadMore must set them before any request
 * runs.
 */
package com.zenbefen.android.factory.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.zenbefen.android.app.fenghua.R;
import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.adapter.SpotStyle6Adapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.SpotBean;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.constants.ModuleData;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.util.AdCDSPUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.SpotJsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;

/**
 * Acts as its own list load callback, so the ListViewLayout calls back into onLoadMore for first
 * load, refresh and paging.
 */
public class ModSpotStyle6SortFragment extends BaseSimpleFragment implements DataLoadListener, View.OnClickListener {
    private View mHeaderView; //搜索框
    private EditText spotSearchText;

    private ListViewLayout listView;
    private SpotStyle6Adapter adapter;
    /**
     * id becomes the sid query parameter, column_id is handed to the adapter, and fid is only read
     * from the arguments.
     */
    private String fid, id, column_id;
    private String params;// 版块id

    /**
     * Set once the content view is built, so the first time the page becomes visible triggers one
     * more firstLoad.
     */
    private boolean isFirstInit = false;

    /**
     * Each of the three lists holds the most recent page parsed for its type; the notice and
     * living sizes are also used to work out the paging offset.
     */
    private ArrayList<SpotBean> noticeList;
    private ArrayList<SpotBean> livingList;
    private ArrayList<SpotBean> recordList;

    /**
     * Rebuilt on every onLoadMore and read later by the request chain, so every request in one
     * chain uses the same offset and sid.
     */
    private String noticeUrl, livingUrl, recordUrl ,searchOutlink;

    private SpotBean adcdspBean;
    private boolean isShowSearch;//是否显示搜索
    /**
     * Collects a refresh result in the order notice, living, record before it replaces the adapter
     * contents.
     */
    private ArrayList<SpotBean> spotLists;// 最终显示的list

    /**
     * Colours for the search screen's action bar, passed through unchanged when the search box is
     * tapped.
     */
    private int searchActionBarBg;
    private int searchActionBarTitleColor;

    /**
     * Packs every setting into the arguments bundle; getContentView reads it back with the same
     * keys.
     */
    public static final ModSpotStyle6SortFragment newInstance(String sign, String id,
                                                              String fid, boolean isShowSearch,
                                                              int searchActionBarBg, int searchActionBarTitleColor, String column_id) {
        ModSpotStyle6SortFragment f = new ModSpotStyle6SortFragment();
        Bundle bundle = new Bundle();
        bundle.putString("sign", sign);
        bundle.putString("id", id);
        bundle.putString("column_id", column_id);
        bundle.putString("fid", fid);
        bundle.putBoolean("isShowSearch", isShowSearch);
        bundle.putInt("searchActionBarBg", searchActionBarBg);
        bundle.putInt("searchActionBarTitleColor", searchActionBarTitleColor);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs firstLoad only once, when the view exists and the flag set in getContentView is
        // still on, then turns the flag off.
        if (isVisibleToUser) {
            if (isFirstInit && listView != null) {
                listView.firstLoad();
                isFirstInit = false;
            }
        }
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // The fragment hides its own action bar entirely, so any title or search bar has to come
        // from the page that hosts it.
        actionBar.setHide_actionBar(true);
        actionBar.setVisibility(View.GONE);
    }

    @Override
    public void left2Right() {

    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        // Reads the creation arguments, builds the list and returns it as the fragment's whole
        // content view.
        Bundle b = getArguments();
        if (b == null) {
            getActivity().finish();
        }
        id = b.getString("id");
        column_id = b.getString("column_id");
        fid = b.getString("fid");

        isShowSearch = b.getBoolean("isShowSearch");
        searchActionBarBg = b.getInt("searchActionBarBg");
        searchActionBarTitleColor = b.getInt("searchActionBarTitleColor");
        // With an empty id, params stays unset and the URLs in onLoadMore go out without a sid
        // filter.
        if (!Util.isEmpty(id)) {
            params = "&sid=" + id;
        }
        initListView();

        // A view that already has a parent cannot be added to another one, so the list is detached
        // before it is returned.
        ViewGroup parent = (ViewGroup) listView.getParent();
        if (parent != null) {
            parent.removeView(listView);
        }

        isFirstInit = true;
        return listView;
    }


    private void initListView() {
        // Builds the list layout, adds the optional search header, attaches the adapter and starts
        // the first load.
        listView = new ListViewLayout(mContext, null);
        listView.setListLoadCall(this);
        listView.setBackgroundColor(ModuleData.getListBgColor(module_data));
        if (isShowSearch) {
            mHeaderView = mLayoutInflater.inflate(R.layout.spot6_search_layout, null);
            RelativeLayout rl_spot6_search_layout = mHeaderView.findViewById(R.id.rl_spot6_search_layout);
            spotSearchText = mHeaderView.findViewById(R.id.spot6_search_text);
            // The search header is added to the list as a header view, so it scrolls with the rows
            // rather than staying fixed.
            rl_spot6_search_layout.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            listView.getListView().addHeaderView(mHeaderView);
            spotSearchText.setOnClickListener(this);
            // The search text cannot take focus, so a tap goes to onClick and opens the search
            // page instead of bringing up the keyboard.
            spotSearchText.setFocusable(false);
        }
        spotLists = new ArrayList<>();
        adapter = new SpotStyle6Adapter(mContext, sign, column_id);
        listView.setAdapter(adapter);
        // Paging stays off until a record response returns a full page.
        listView.getListView().setPullLoadEnable(false);
        listView.firstLoad();

    }

    @Override
    protected void getModuleData() {
        super.getModuleData();
        // Reads the search target from the module config, falling back to an empty string when it
        // is not configured.
        searchOutlink = ConfigureUtils.getMultiValue(module_data, "attrs/search_outlink", "");
    }

    @Override
    public void onLoadMore(final DataListView xListLayout, final boolean isRefresh) {
        // The adapter here is the list's own adapter, which shadows the field of the same name
        // inside this method.
        final DataListAdapter adapter = xListLayout.getAdapter();
        // Paging counts only record rows, so notice and living rows are subtracted; for example,
        // 25 rows with 3 notice and 2 living give an offset of 20, while a refresh always uses 0.
        int offset = isRefresh ? 0 : adapter.getCount() - getNoticeCount() - getLivingCount();

        // The three URLs differ only in show_tailer, which is 1 for notices, 2 for living and 0
        // for records; the parser is given types 0, 1 and 2 for them.
        noticeUrl = ConfigureUtils.getUrl(api_data, "live_spot_list") + "&show_tailer=1&offset=" + offset + "&count=" +
                Variable.DEFAULT_COUNT;

        livingUrl = ConfigureUtils.getUrl(api_data, "live_spot_list") + "&show_tailer=2&offset=" + offset + "&count=" +
                Variable.DEFAULT_COUNT;

        recordUrl = ConfigureUtils.getUrl(api_data, "live_spot_list") + "&show_tailer=0&offset=" + offset + "&count=" +
                Variable.DEFAULT_COUNT;

        // The same sid suffix goes on all three URLs, so the cache keys built from them include it
        // as well.
        if (!Util.isEmpty(params)) {
            noticeUrl = noticeUrl + params;
            livingUrl = livingUrl + params;
            recordUrl = recordUrl + params;
        }

        if (isRefresh) {

            // The ad is requested only on refresh, at full screen width and half that height, for
            // example 1080 by 540.
            AdCDSPUtil.requestCDSPData(mContext, Variable.WIDTH, (int) (Variable.WIDTH * 0.5), Variable.ADCDSP_SPOT_FEED_POSTID,
                    new AdCDSPUtil.AdCDSPResponseListener() {
                        @Override
                        public void successAD(View cdspView) {
                            // On success the ad is wrapped in a SpotBean marked as cdsp with its
                            // feed position, and handed to the adapter, which decides where to
                            // place it.
                            adcdspBean = new SpotBean();
                            adcdspBean.setModule_id("ad");
                            adcdspBean.setCdsp(true);
                            adcdspBean.setCdspView(cdspView);
                            adcdspBean.setAdcdsp_pos(Variable.ADCDSP_SPOT_FEED_POSITION);
                            ((SpotStyle6Adapter) adapter).setAdcdspBean(adcdspBean);

                        }

                        @Override
                        public void click(String appendTrack) {
                            // A tap on the ad navigates using the tracking string supplied by the
                            // ad callback.
                            Go2Util.goTo(mContext, "", appendTrack, "", null);
                        }
                    });
        }

        // Only an empty list is filled from the database, so the user sees the last saved rows
        // while the network chain runs.
        if (isRefresh && adapter.getCount() == 0) {
            spotLists.clear();
            // Cached rows are looked up by the full URL, which matches because responses are saved
            // only on refresh, when the offset is 0.
            DBListBean noticeCache = Util.find(fdb, DBListBean.class, noticeUrl);
            DBListBean livingCache = Util.find(fdb, DBListBean.class, livingUrl);
            DBListBean recordCache = Util.find(fdb, DBListBean.class, recordUrl);
            if (noticeCache != null) {
                String jsonData = noticeCache.getData();
                if (!Util.isEmpty(jsonData)) {
                    ArrayList<SpotBean> notice_list = SpotJsonUtil.getSpotListWithType(jsonData, 0);
                    if (notice_list != null && notice_list.size() > 0) {
                        spotLists.addAll(notice_list);
                    }
                }
            }

            if (livingCache != null) {
                String jsonData = livingCache.getData();
                if (!Util.isEmpty(jsonData)) {
                    ArrayList<SpotBean> living_list = SpotJsonUtil.getSpotListWithType(jsonData, 1);
                    if (living_list != null && living_list.size() > 0) {
                        spotLists.addAll(living_list);
                    }
                }
            }

            if (recordCache != null) {
                String jsonData = recordCache.getData();
                if (!Util.isEmpty(jsonData)) {
                    ArrayList<SpotBean> record_list = SpotJsonUtil.getSpotListWithType(jsonData, 2);
                    if (record_list != null && record_list.size() > 0) {
                        spotLists.addAll(record_list);
                    }
                }
            }
            // The cached rows replace whatever the adapter held, and the list is shown only when
            // at least one row was found.
            adapter.clearData();
            adapter.appendData(spotLists);
            if (adapter.getCount() > 0) {
                xListLayout.showData(true);
            }
        }
        // Cleared again so the cached rows are not added a second time when the network results
        // are collected.
        if (isRefresh) {
            spotLists.clear();
        }
        // Load-more asks only for the next page of records; refresh starts the full chain at the
        // notice request.
        if (!isRefresh) {
            getRecordData(xListLayout, isRefresh);
        } else {
            getNoticeData(xListLayout, isRefresh);
        }
    }

    public int getNoticeCount() {
        return noticeList == null ? 0 : noticeList.size();
    }

    public int getLivingCount() {
        return livingList == null ? 0 : livingList.size();
    }

    /**
     * 获取提醒列表
     *
     * @param xListLayout
     * @param isRefresh
     */
    private void getNoticeData(final DataListView xListLayout, final boolean isRefresh) {
        // Fetches the notice rows and always continues to the living request, whether the response
        // is valid, invalid, throws or fails outright.
        mDataRequestUtil.request(noticeUrl
                , new HGLNet.SuccessResponseListener() {
                    @Override
                    public void successResponse(String netData) {
                        try {
                            if (!ValidateHelper.isValidData(mActivity, netData, false)) {
                                if (isRefresh) {
                                    noticeList.clear();
                                }
                                return;
                            }
                            // Only refresh responses are saved, keyed by the URL, which is what
                            // the cache lookup in onLoadMore reads.
                            if (isRefresh) {
                                Util.save(fdb, DBListBean.class, netData, noticeUrl);
                            }

                            noticeList = SpotJsonUtil.getSpotListWithType(netData, 0);
                            if (isRefresh && noticeList != null && noticeList.size() > 0) {
                                spotLists.addAll(noticeList);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // The finally block keeps the chain going, so a parse error in notices
                            // still reaches the record step that updates the adapter.
                            getLivingData(xListLayout, isRefresh);
                        }

                    }
                }, new HGLNet.ErrorResponseListener() {
                    @Override
                    public void errorResponse(String error) {
                        getLivingData(xListLayout, isRefresh);
                    }
                });

    }


    /**
     * 获取直播中列表
     *
     * @param xListLayout
     * @param isRefresh
     */
    private void getLivingData(final DataListView xListLayout, final boolean isRefresh) {
        // Same steps as the notice request for living rows, always continuing to the record
        // request.
        mDataRequestUtil.request(livingUrl
                , new HGLNet.SuccessResponseListener() {
                    @Override
                    public void successResponse(String netData) {

                        try {
                            if (!ValidateHelper.isValidData(mActivity, netData, false)) {
                                if (isRefresh) {
                                    livingList.clear();
                                }
                                return;
                            }
                            if (isRefresh) {
                                Util.save(fdb, DBListBean.class, netData, livingUrl);
                            }

                            livingList = SpotJsonUtil.getSpotListWithType(netData, 1);
                            if (isRefresh && livingList != null && livingList.size() > 0) {
                                spotLists.addAll(livingList);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            getRecordData(xListLayout, isRefresh);
                        }

                    }
                }, new HGLNet.ErrorResponseListener() {
                    @Override
                    public void errorResponse(String error) {
                        getRecordData(xListLayout, isRefresh);
                    }
                });
    }


    /**
     * 获取点播记录列表（直播回顾列表）
     *
     * @param xListLayout
     * @param isRefresh
     */
    private void getRecordData(final DataListView xListLayout, final boolean isRefresh) {
        // Last link of the chain, and the only one that writes to the adapter and sets the paging
        // state.
        mDataRequestUtil.request(recordUrl
                , new HGLNet.SuccessResponseListener() {
                    @Override
                    public void successResponse(String liveResponse) {
                        try {
                            // On invalid data the early return still runs the finally block, so on
                            // refresh the adapter gets the notice and living rows alone.
                            if (!ValidateHelper.isValidData(mActivity, liveResponse, false)) {
                                // Emptied on load-more too, so finally does not append the
                                // previous page again.
                                if (recordList != null) {
                                    recordList.clear();
                                }
                                if (!isRefresh) {
                                    CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                                    xListLayout.setPullLoadEnable(false);
                                }
                                return;
                            }
                            // Saved for the next refresh's cache step, and only for offset 0
                            // pages.
                            if (isRefresh) {
                                Util.save(fdb, DBListBean.class, liveResponse, recordUrl);
                            }

                            recordList = SpotJsonUtil.getSpotListWithType(liveResponse, 2);

                            if (isRefresh  && null != recordList && recordList.size() > 0) {
                                spotLists.addAll(recordList);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // A refresh replaces the adapter with every collected row; a load-more
                            // appends just this record page.
                            if (isRefresh) {
                                adapter.clearData();
                                adapter.appendData(spotLists);
                            } else {
                                adapter.appendData(recordList);
                            }
                            // A full page of DEFAULT_COUNT rows or more keeps paging on, and a
                            // shorter one turns it off; an empty or missing page leaves the
                            // current setting alone.
                            if (recordList != null && recordList.size() > 0) {
                                xListLayout.setPullLoadEnable(recordList.size() >= Variable.DEFAULT_COUNT);
                            }
                            xListLayout.showData(true);
                        }

                    }
                }, new HGLNet.ErrorResponseListener() {
                    @Override
                    public void errorResponse(String error) {
                        // Keeps rows that are already shown, from the cache or earlier pages, and
                        // shows the failure view only when nothing is displayed.
                        if (adapter.getCount() > 0) {
                            xListLayout.showData(true);
                        } else {
                            xListLayout.showFailure();
                        }
                        xListLayout.setPullLoadEnable(false);
                        // The connection toast appears only when the device is offline, not for
                        // other request errors.
                        if (!Util.isConnected()) {
                            showToast(R.string.error_connection, 100);
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the adapter's timers and drops its rows so that nothing keeps running after the
        // fragment is destroyed.
        if (adapter != null) {
            adapter.cancelAllTimer();
            adapter.clearData();
            adapter = null;
        }


        if (recordList != null) {
            recordList.clear();
            recordList = null;
        }

        if (layout != null) {
            layout.removeAllViews();
            layout = null;
        }

        if (listView != null) {
            listView = null;
        }
    }

    @Override
    public void onClick(View view) {
        // Opens the spot search page, passing the action bar colours under capitalised keys and
        // the configured search link.
        if (view.getId() == R.id.spot6_search_text) {
            Bundle bundle = new Bundle();
            bundle.putInt("SearchActionBarBg", searchActionBarBg);
            bundle.putInt("SearchActionBarTitleColor", searchActionBarTitleColor);
            bundle.putString(Constants.Type, "spot");
            Go2Util.goTo(mContext, Go2Util.join(sign, "ModSpotStyle6Search", null), searchOutlink, "", bundle);
        }
    }

}
