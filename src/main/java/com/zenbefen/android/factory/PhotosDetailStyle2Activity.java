/*
 * Shows a photo gallery as a full-screen pager whose pages come from the image list of a fetched
 * gallery detail. onCreate finds the views and wires the listeners, then a delayed loadData parses
 * the detail into photosBean, and setDataToView builds the pager. Each page selection runs
 * setData, which refreshes the caption, the counters and picUrl; the share, download and favourite
 * actions then read those fields. Once the user reaches the middle page, related galleries are
 * requested, and a reply with items grows size by one so the pager appends a recommendation page.
 * PhotoView show and hide callbacks switch between caption mode and save-bar mode, tracked by
 * isBottomShow.
 */
package com.zenbefen.android.factory;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.app.fenghua.R;
import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.adapter.MyPagerAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.DBDetailBean;
import com.zenbefen.android.factory.bean.FavorBean;
import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.bean.PhotosBean;
import com.zenbefen.android.factory.ui.views.NoScrollGridView;
import com.zenbefen.android.factory.util.CommentCountProcessor;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DetailJsonUtil;
import com.zenbefen.android.factory.util.FavoriteUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.MixBottomLayoutListener;
import com.zenbefen.android.factory.util.NestViewPager;
import com.zenbefen.android.factory.util.NewsDetailUtil;
import com.zenbefen.android.factory.util.NewsRequestUtil;
import com.zenbefen.android.factory.util.ThirdStatisticsUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.statistics.CloudEvent;
import com.zenbefen.android.factory.util.statistics.CloudStatisticsUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.SystemBarTintUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.utils.ShareUtils;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.view.NewsDetailBottomStyle2;
import com.zenbefen.android.factory.views.comp.slider.SliderIndicatorDrawable;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.rom.PermissionUtil;
import com.zenbefen.android.util.security.EncodeUtils;
import com.zenbefen.android.widget.fimg.interfaces.OnImageViewHideListener;
import com.zenbefen.android.widget.fimg.interfaces.OnImageViewShowListener;
import com.zenbefen.android.widget.fimg.zoom.PhotoView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Relies on fields not declared here (bundle, actionBar, mDataRequestUtil, fdb, sign, mContext,
 * mActivity, layout, api_data, mLayoutInflater), which come from BaseSimpleActivity or its
 * ancestors.
 */
public class PhotosDetailStyle2Activity extends BaseSimpleActivity {
    private NestViewPager mPager;
    private TextView mIndex, mIndexTotal, mBrief;
    private ImageView save_tv;
    private Animation anim_top_in, anim_top_out, anim_bottom_in, anim_bottom_out;
    /**
     * Number of pager pages, returned by PhotoPagerAdapter.getCount: the image count after
     * loading, plus one once related content has been appended.
     */
    private int size;
    /**
     * URL of the image on the current page, set by setData; download returns early while it is
     * still empty, and share scales it for its preview picture.
     */
    private String picUrl = "";
    private LinearLayout mContentLayout;
    private ScrollView mScrollView;
    /**
     * Layout params of the caption panel and of its scroll view. getViews captures them once, and
     * updateLayout and resetLayout change them in place before setting them back.
     */
    private RelativeLayout.LayoutParams lp;
    private RelativeLayout.LayoutParams sclp;
    /**
     * Raw screen Y of the last touch event on the caption, used to turn each move into a distance.
     */
    private float lastY;
    /**
     * Tallest height the caption panel may be dragged to, recomputed by setData for each page's
     * text.
     */
    private int briefTotalHeight;
    /**
     * Index of the last image page shown by setData; left2Right reads it.
     */
    private int position;
    private String brief, content_url = "";
    private String isCloudCollection;
    /**
     * True in caption mode (caption and bottom bar shown), false in save-bar mode. Only calls with
     * containRelate false change it.
     */
    private boolean isBottomShow = true;
    private NewsDetailBottomStyle2 detailBottomLayout2;
    private TextView commentCount;
    private View view;
    private String id;
    private List<String> share_plat;
    /**
     * Whether this gallery is in the user's favourites. It is refreshed on each onResume and
     * flipped by the favour callbacks, and share passes it on as share_collect_state.
     */
    private boolean isFavor = false;
    private ImageView menuOf6;
    /**
     * Menu id that setFooterLayout registers the more button under and that onMenuClick routes to
     * goShareActivity.
     */
    private final int MENU_6 = 6;
    private PhotosBean photosBean;
    private NewsDetailUtil mNewsDetailUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_detail_style2, false);
        // Gallery id from the launching bundle. It goes into the detail URL, share link, comment
        // bundle, favourite records and the event match in onEventMainThread.
        id = bundle.getString("id");
        mNewsDetailUtil = new NewsDetailUtil(mContext, null, null, false);
        // A value of "1" selects server-side favourites through FavoriteUtil's net calls; any
        // other value uses the local database fdb, both in faver and in onResume.
        isCloudCollection = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/cloudCollection", "0");
        getViews();
        share_plat = ConfigureUtils.readSharePlat();
        layout.setBackgroundColor(Color.BLACK);
        setActionBar();
        setFooterLayout();
        setListeners();
        getStyle();
        // Posts loadData to the handler from Util.getHandler 200 ms later, after every view and
        // listener above has been set up.
        Util.getHandler(mContext).postDelayed(new Runnable() {

            @Override
            public void run() {
                loadData();
            }
        }, 200);
        // Registration lets onEventMainThread receive events; onDestroy unregisters the same
        // instance.
        EventUtil.getInstance().register(this);
    }

    private void setActionBar() {
        actionBar.setBackgroundColor(Color.TRANSPARENT);
        actionBar.setBackView(R.drawable.nav_white_back_selector);
        actionBar.setDividerColor(Color.TRANSPARENT);
        actionBar.setTitle("图集");
    }

    private void setFooterLayout() {
        int padding = Util.toDip(15);
        int wh = Util.toDip(32f);
        // The bottom bar is counted as zero height until loadData sets bottomLayout back to 49 dp;
        // resetLayout, updateLayout and briefTotalHeight all add this value.
        bottomLayout = 0;
        menuOf6 = new ImageView(mContext);
        menuOf6.setPadding(0, 0, padding, 0);
        ThemeUtil.setImageResource(mContext, menuOf6, R.drawable.news_detail_more_style2);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(wh, ViewGroup.LayoutParams.MATCH_PARENT);
        menuOf6.setLayoutParams(params);
        // The more button goes into the action bar under MENU_6, so a tap reaches onMenuClick and
        // opens sharing.
        actionBar.addMenu(MENU_6, menuOf6, false);
        // The spacer stays hidden until loadData shows it together with the bottom bar.
        Util.setVisibility(findViewById(R.id.empty_space), View.GONE);
    }

    @Override
    public void onMenuClick(int mid, View v) {
        switch (mid) {
            case HogeActionBar.BACK:
                finish();
                break;
            case MENU_6:
                goShareActivity();
                break;
        }
    }

    /**
     * Does nothing before the detail has loaded, because title, share bean and statistics all come
     * from photosBean.
     */
    private void goShareActivity() {
        if (photosBean != null) {
            String shareUrl = "";
            // Prefers the share bean's own URL. Otherwise content_url is used, which is the detail
            // API URL until setData replaces it with the gallery's content URL.
            if (photosBean.getShareBean() != null && !TextUtils.isEmpty(photosBean.getShareBean().getContent_url())) {
                shareUrl = photosBean.getShareBean().getContent_url();
            } else {
                shareUrl = content_url;
            }
            // Without a default share link, the out-link parameters are appended with "&" when the
            // URL already has a query and with "?" when it has none, so the URL keeps a single
            // query start.
            if (TextUtils.isEmpty(Variable.SHARE_Default_Link)) {
                if (shareUrl.contains("?")) {
                    shareUrl = shareUrl + "&_hgOutLink=tuji/PhotosDetail&id=" + id;
                } else {
                    shareUrl = shareUrl + "?_hgOutLink=tuji/PhotosDetail&id=" + id;
                }
            } else {
                // With a default link set, the URL chosen above is dropped and the link becomes
                // the default prefix plus a fixed gallery page path and the id.
                shareUrl = Variable.SHARE_Default_Link + "pages/tuji/index.html?id=" + id;
            }
            Bundle shareBundle = new Bundle();
            shareBundle.putString("content", ShareUtils.getShareContent(brief));
            shareBundle.putString("content_url", shareUrl);
            shareBundle.putString("title", photosBean.getTitle());
            // The preview picture is the current page's image, requested at the pixel size
            // Util.toDip gives for 640 by 480.
            String pic_url = Util.getImageUrlByWidthHeight(picUrl, Util.toDip(640), Util.toDip(480));
            shareBundle.putString("pic_url", pic_url);
            shareBundle.putString("show_other_menu", "1");
            shareBundle.putString("from_full_photo", "1");
            // The share screen gets the current favourite state. A share_action_collect event
            // carrying this sign and id comes back through onEventMainThread to faver.
            shareBundle.putString("share_collect_state", isFavor ? "1" : "0");
            shareBundle.putString("id", id);
            if (photosBean.getShareBean() != null) {
                shareBundle.putSerializable("mxushare_bean", photosBean.getShareBean());
            }
            shareBundle.putSerializable("CloudStatisticsbean", mNewsDetailUtil.getCloudPhotoBean(photosBean));
            Go2Util.goShareActivity(mContext, sign, shareBundle, photosBean.getShareMap());
        }
    }

    /**
     * The create argument tells Go2Util.goToComment which screen to open: the comment action
     * passes true and the comment-list action passes false. It returns without navigating until
     * the detail and id are present.
     */
    private void goCommentActivity(boolean create) {
        if (photosBean == null || TextUtils.isEmpty(id))
            return;
        Bundle bundle = new Bundle();
        bundle.putString("cmid", id);
        bundle.putString("app_uniqueid", photosBean.getBundle_id());
        bundle.putString("content_id", photosBean.getContent_fromid());
        bundle.putString("column_id", photosBean.getColumn_id());
        bundle.putString("mod_uniqueid", photosBean.getModule_id());
        bundle.putSerializable("CloudStatisticsbean", mNewsDetailUtil.getCloudPhotoBean(photosBean));
        Go2Util.goToComment(mContext, sign, create, bundle);
    }

    /***
     * 获取详细页的样式
     */
    private void getStyle() {
        DBDetailBean dbDetailBean = Util.find(fdb, DBDetailBean.class, "myStyleUrl");
    }

    /**
     * Toggles the favourite through one of two stores picked by isCloudCollection. In each store
     * the add callback sets isFavor true and sends the collect statistic, and the remove callback
     * sets it false, so isFavor follows the last successful change.
     */
    private void faver() {
        if (!Util.isEmpty(isCloudCollection) && isCloudCollection.equals("1")) {
            FavorBean favorBean = new FavorBean();
            favorBean.setApp_uniqueid("tuji");
            favorBean.setMod_uniqueid("tuji");
            favorBean.setContent_id(id);
            favorBean.setTitle(photosBean.getTitle());
            favorBean.setIndexpic(photosBean.getIndexpicBean());
            favorBean.setChild_num(photosBean.getChild_num());
            favorBean.setModule_id(photosBean.getModule_id());
            // handlerNetFavor receives the current isFavor with two listeners: the first handles
            // the result of adding, the second the result of removing.
            FavoriteUtil.handlerNetFavor(isFavor, mContext, sign, favorBean, new FavoriteUtil.FavorListener() {
                @Override
                public void success(String des) {
                    ThirdStatisticsUtil.onEventMAgent(mContext, "shoucang", sign);
                    UploadCloudStatitic(CloudEvent.collect + "");
                    isFavor = true;
                    CustomToast.showToast(mActivity, R.string.add_favor_success, 0);
                }

                @Override
                public void error() {
                    CustomToast.showToast(mActivity, R.string.add_favor_fail, 0);
                }
            }, new FavoriteUtil.FavorListener() {
                @Override
                public void success(String des) {
                    isFavor = false;
                    CustomToast.showToast(mActivity, R.string.remove_favor_success, 0);
                }

                @Override
                public void error() {
                    CustomToast.showToast(mActivity, R.string.remove_favor_fail, 0);
                }
            });
        } else {
            // Local store: a parameter map of id, module, comment count, title, image count and up
            // to three picture URLs is handed to FavoriteUtil.handlerFavor with fdb.
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("id", id);
            paramsMap.put("module_id", "tuji");
            if (photosBean == null)
                return;
            // A missing comment number is stored as "0".
            paramsMap.put("comment_count", TextUtils.isEmpty(photosBean.getComment_num()) ? "0" : photosBean.getComment_num());
            // A gallery with no image list or no title is not saved; only the add_favor_fail toast
            // is shown.
            if (photosBean.getImgs() != null && !TextUtils.isEmpty(photosBean.getTitle())) {
                paramsMap.put("title", photosBean.getTitle());
                if (photosBean.getImgs() != null && photosBean.getImgs().size() > 0 && !TextUtils.isEmpty(photosBean.getTitle())) {
                    paramsMap.put("count", photosBean.getImgs().size() + "");
                    int len = photosBean.getImgs().size();
                    // Keeps the URLs of image indexes 0 to 2 as pic1 to pic3 and skips null or
                    // empty entries. If image 0 has no URL, pic1 is left out and image 1 still
                    // becomes pic2. The loop breaks at index 2, and later indexes match no key, so
                    // at most three pictures are stored.
                    for (int i = 0; i < len; i++) {
                        ImageData imageData = photosBean.getImgs().get(i);
                        if (imageData == null || TextUtils.isEmpty(imageData.url))
                            continue;
                        if (i == 0) {
                            paramsMap.put("pic1", imageData.url);
                        } else if (i == 1) {
                            paramsMap.put("pic2", imageData.url);
                        } else if (i == 2) {
                            paramsMap.put("pic3", imageData.url);
                            break;
                        }
                    }
                }
                FavoriteUtil.handlerFavor(isFavor, fdb, paramsMap, new FavoriteUtil.HandleFavor() {

                    @Override
                    public void removeFavorite() {
                        isFavor = false;
                        CustomToast.showToast(mActivity, R.string.remove_favor_success, 0);
                    }

                    @Override
                    public void addFavorite() {
                        ThirdStatisticsUtil.onEventMAgent(mContext, "shoucang", sign);
                        UploadCloudStatitic(CloudEvent.collect + "");
                        isFavor = true;
                        CustomToast.showToast(mActivity, R.string.add_favor_success, 0);
                    }
                });
            } else {
                CustomToast.showToast(mActivity, R.string.add_favor_fail, 0);
            }
        }

    }

    /**
     * Saves the current picture after the storage permission is granted (request code 7). The file
     * name is the MD5 of picUrl plus ".png", so the same picture always maps to the same file, and
     * an existing file is only reported, not downloaded again.
     */
    private void download() {
        requestPermission(7, PermissionUtil.getStoragePermission(), new PermissionUtil.IPermissionCallBack() {
            @Override
            public void permissionsGranted() {
                if (TextUtils.isEmpty(picUrl))
                    return;
                // The file name is joined directly onto this path, here and in the gallery update
                // below.
                final String path = Util.getPicSavePath();
                File file = new File(path);
                if (!file.exists()) {
                    file.mkdirs();
                }
                File fileT = new File(path + EncodeUtils.md5(picUrl) + ".png");
                if (fileT.exists()) {
                    CustomToast.showToast(mActivity, Util.getString(R.string.news_detail_saved_as) + fileT.getAbsolutePath(), 0);
                } else {
                    CustomToast.showToast(mActivity, Util.getString(R.string.news_detail_downloading), 0);
                    mDataRequestUtil.downLoad(picUrl, path, EncodeUtils.md5(picUrl) + ".png", new HGLNet.FileResponseListener() {
                        @Override
                        public void successResponse(File file) {
                            CustomToast.showToast(mActivity, Util.getString(R.string.news_detail_saved_as) + file.getAbsolutePath(), 0);
                            // Passes the saved file's path to Util.updateGallery so the new
                            // picture can be picked up by the device gallery.
                            Util.updateGallery(mContext, path + EncodeUtils.md5(picUrl) + ".png");
                        }
                    }, new HGLNet.ErrorResponseListener() {
                        @Override
                        public void errorResponse(String errorMsg) {
                            CustomToast.showToast(mActivity, R.string.download_fail, 0);
                        }
                    }, null);
                }
            }

            @Override
            public void permissionsDenied() {

            }
        });

    }

    /**
     * recordEvent with false pairs with the true call made in setDataToView, and is skipped when
     * the detail never loaded. Unregistering here matches the register call in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (photosBean != null) {
            mNewsDetailUtil.recordEvent(photosBean.getContent_id(), false);
        }
        EventUtil.getInstance().unregister(this);
        if (mPointViews != null) {
            mPointViews.clear();
        }
        if (mModuleViews != null) {
            mModuleViews.clear();
        }
    }

    /**
     * The request layout shows the loading animation; the failure layout is shown on error and
     * retries loadData when tapped.
     */
    private LinearLayout mRequestLayout, mLoadingFailureLayout;
    private TextView current_index_save, total_count_save;
    private RelativeLayout save_layout;

    /**
     * Must run before setListeners and before any setData, since those dereference the views and
     * layout params stored here.
     */
    private void getViews() {
        mRequestLayout = findViewById(R.id.request_layout);
        mLoadingFailureLayout = findViewById(R.id.loading_failure_layout);
        ConfigureUtils.getLoadingGifView(mContext, mRequestLayout, R.raw.request_layout_photo_gif);
        mPager = findViewById(R.id.photo_pager);
        mContentLayout = findViewById(R.id.text_layout);
        save_layout = findViewById(R.id.save_layout);
        save_tv = findViewById(R.id.save_tv);
        current_index_save = findViewById(R.id.current_index_save);
        total_count_save = findViewById(R.id.total_count_save);
        // Keeps the caption panel's own layout params object so later height changes edit it
        // directly.
        lp = (RelativeLayout.LayoutParams) mContentLayout.getLayoutParams();
        mIndex = findViewById(R.id.photo_pager_index_postion);
        mIndexTotal = findViewById(R.id.photo_pager_index_total);
        mBrief = findViewById(R.id.photo_pager_description);
        anim_top_in = AnimationUtils.loadAnimation(this, R.anim.slide_in_top);
        anim_top_out = AnimationUtils.loadAnimation(this, R.anim.slide_out_top);
        anim_bottom_in = AnimationUtils.loadAnimation(this, R.anim.slide_in_bottom);
        anim_bottom_out = AnimationUtils.loadAnimation(this, R.anim.slide_out_bottom);
        detailBottomLayout2 = findViewById(R.id.detail_bottom_layout2);
        // The bottom bar is set up for photos, and its share, comment, comment-list, download and
        // favourite buttons are routed to this activity's methods.
        detailBottomLayout2.initPhotoView();
        detailBottomLayout2.setCallBackListener(new MixBottomLayoutListener() {
            @Override
            public void onShareAction() {
                goShareActivity();
            }

            @Override
            public void onCommentAction() {
                goCommentActivity(true);
            }

            @Override
            public void onDownloadPicAction() {
                download();
            }

            @Override
            public void goCommentList() {
                goCommentActivity(false);
            }

            @Override
            public void onFaverAction() {
                faver();
            }
        });
        mScrollView = findViewById(R.id.text_scroll);
        // The scroll view starts with interception disallowed. updateLayout releases it once the
        // panel is clamped at two thirds of the screen, and sets it again while the panel is being
        // resized.
        mScrollView.requestDisallowInterceptTouchEvent(true);
        sclp = (RelativeLayout.LayoutParams) mScrollView.getLayoutParams();
    }

    private ArrayList<PhotosBean> relateListData;

    /**
     * Requests related galleries for the loaded detail, so photosBean must be set. The column,
     * bundle and excluded content ids go into the URL as they are; keywords and title are
     * Uri-encoded.
     */
    private void loadRelateDataFromNet() {
        String url = ConfigureUtils.getUrl(api_data, "publish/related_content_url");
        url += "&column_id=" + photosBean.getColumn_id()
                + "&exclude_id=" + photosBean.getContent_id()
                + "&keywords=" + Uri.encode(photosBean.getKeywords())
                + "&title=" + Uri.encode(photosBean.getTitle())
                + "&bundle_id=" + photosBean.getBundle_id();
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // An invalid reply leaves relateFlag and size unchanged, so a later midpoint
                // selection can ask again.
                if (!ValidateHelper.isValidData(mActivity, response)) {
                    return;
                }
                relateListData = DetailJsonUtil.getRelateList(response);
                if (relateListData != null && relateListData.size() > 0 && !relateFlag) {
                    // Growing size by one appends a single related page after the last image.
                    // relateFlag stops this from running again through the midpoint trigger, and
                    // a second reply to a request made before the first arrived adds no page.
                    size++;
                    mPager.getAdapter().notifyDataSetChanged();
                    relateFlag = true;
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String s) {
                // On a failed request relateFlag is kept false, which lets the delayed midpoint
                // check request again.
                relateFlag = false;
            }
        });
    }

    /**
     * True while the caption panel is clamped at two thirds of the screen height and the scroll
     * view has a fixed height.
     */
    private boolean scrollEnable = false;
    /**
     * Height of the bottom comment bar added to the caption layout math; setFooterLayout sets it
     * to 0 and loadData sets it back to 49 dp.
     */
    private int bottomLayout = Util.toDip(49);
    /**
     * True while the recommendation page is showing, so the next page selection restores the
     * normal chrome.
     */
    private boolean flag = false;
    /**
     * Set once the related page has been appended; it blocks both a second append and further
     * related requests.
     */
    private boolean relateFlag = false;

    private void setListeners() {
        save_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                download();
            }
        });
        // Retries the detail request and swaps the failure view for the loading view.
        mLoadingFailureLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
                mRequestLayout.setVisibility(View.VISIBLE);
                mLoadingFailureLayout.setVisibility(View.GONE);
            }
        });
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int position) {
                // Three cases. First, the last page is selected while the related page exists and
                // was not already showing: with 9 images the count is 10, so index 9 hides the
                // caption and bottom bar, shows the action bar and titles it as recommended
                // galleries. Second, any selection after that restores the chrome and shows the
                // image at that position. Third, every other selection just shows the image.
                if (!flag && position == mPager.getAdapter().getCount() - 1 && relateFlag) {
                    hideBottomLayout(true);
                    enabledActionBar(true);
                    actionBar.setTitle(Util.getString(R.string.news_detail_recommend_tuji));
                    actionBar.setTitleColor(Color.parseColor("#ffffff"));
                    flag = true;
                } else if (flag) {
                    showBottomLayout(true);
                    actionBar.setTitle("");
                    flag = false;
                    // The only page that is not an image is the last one, so after leaving it
                    // position is a valid image index.
                    setData(position);
                } else {
                    setData(position);
                }
                // Related content is requested when the user reaches the middle page, using
                // integer division. With 9 images the count is 9 and the request fires on index 4.
                // A single image is never selected here; setDataToView makes its request.
                if (position == mPager.getAdapter().getCount() / 2) {
                    Util.getHandler(mContext).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!relateFlag) {
                                loadRelateDataFromNet();
                            }
                        }
                    }, 200);
                }
            }
        });
        // Dragging the caption text resizes the caption panel. ACTION_DOWN records the start, and
        // each ACTION_MOVE passes the distance since the previous event to updateLayout. Returning
        // true keeps the rest of the gesture on this view.
        mBrief.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        lastY = event.getRawY();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        // Positive when the finger moves up: lastY 800 and a new Y of 780 give 20,
                        // so the panel grows by 20 px.
                        int yDistance = (int) (lastY - event.getRawY());
                        lastY = event.getRawY();
                        updateLayout(yDistance);
                        break;
                    }
                }
                return true;
            }
        });
    }

    /**
     * First branch: when the panel is not clamped and the new height would pass two thirds of
     * Variable.HEIGHT, it is clamped there (1280 for a HEIGHT of 1920), and the scroll view gets
     * that height minus 25 dp and the bottom bar so its text can scroll. Second branch: only while
     * the text is scrolled to the top does the panel follow the drag, within the range above 108
     * dp plus bottomLayout and up to briefTotalHeight; a clamped scroll view is set back to wrap
     * its content.
     */
    private void updateLayout(int yDistance) {
        if (!scrollEnable && lp.height + yDistance > Variable.HEIGHT * 2 / 3) {
            lp.height = Variable.HEIGHT * 2 / 3;
            mContentLayout.setLayoutParams(lp);
            mScrollView.requestDisallowInterceptTouchEvent(false);
            sclp.height = Variable.HEIGHT * 2 / 3 - Util.toDip(25) - bottomLayout;
            mScrollView.setLayoutParams(sclp);
            scrollEnable = true;
        } else if (mScrollView.getScrollY() <= 0 && lp.height + yDistance <= briefTotalHeight && lp.height + yDistance > Util.toDip(108) + bottomLayout) {
            lp.height = lp.height + yDistance;
            mContentLayout.setLayoutParams(lp);
            mScrollView.requestDisallowInterceptTouchEvent(true);
            if (scrollEnable) {
                scrollEnable = false;
                sclp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                mScrollView.setLayoutParams(sclp);
            }
        }
    }

    /**
     * Collapsed height of 108 dp plus the bottom bar. This equals the exclusive lower bound in
     * updateLayout, so from here the panel can be dragged taller but not shorter.
     */
    private void resetLayout() {
        lp.height = Util.toDip(108) + bottomLayout;
        mContentLayout.setLayoutParams(lp);
    }

    /**
     * Rebuilds content_url from the configured detail URL and the id, and keeps a final copy
     * because content_url is later overwritten by setData. Parsing runs inside try, so an
     * exception thrown while building the views also ends in the failure layout.
     */
    private void loadData() {
        content_url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/detail_url", null);
        content_url += "&id=" + id;
        final String url = content_url;
        mDataRequestUtil.request(content_url, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String response) {
                if (!ValidateHelper.isValidData(mActivity, response)) {
                    return;
                }
                try {
                    photosBean = DetailJsonUtil.getPhotosBean(response);
                    if (photosBean != null) {
                        photosBean.setIsComment("1");
                        if (!TextUtils.equals("0", photosBean.getIsComment())) {
                            // Restores the 49 dp bottom bar that setFooterLayout zeroed and shows
                            // the bar and spacer, so later caption heights leave room for it.
                            bottomLayout = Util.toDip(49);
                            Util.setVisibility(detailBottomLayout2, View.VISIBLE);
                            Util.setVisibility(findViewById(R.id.empty_space), View.VISIBLE);
                        }
                        setDataToView();
                        getCommentCount();
                    }
                    // The raw response is cached in fdb under the request URL, even when no bean
                    // could be parsed.
                    Util.save(fdb, DBDetailBean.class, response, url);
                    mRequestLayout.setVisibility(View.GONE);
                    mLoadingFailureLayout.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                    mRequestLayout.setVisibility(View.GONE);
                    mLoadingFailureLayout.setVisibility(View.VISIBLE);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                ValidateHelper.showFailureError(mActivity, error);
                mRequestLayout.setVisibility(View.GONE);
                mLoadingFailureLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * size becomes the image count, so the new adapter shows one page per image and no related
     * page yet.
     */
    private void setDataToView() {
        if (photosBean.getImgs() != null) {
            size = photosBean.getImgs().size();
        }
        // A fresh adapter on every successful load, for example after a retry, rebuilds all pages
        // from the new photosBean.
        mPager.setAdapter(new PhotoPagerAdapter());
        setData(0);
        mPager.setCurrentItem(0);
        // Page 0 is never selected again, so a single image makes its midpoint request here.
        if (size == 1) {
            loadRelateDataFromNet();
        }
        // Sends the click statistic and starts the record that onDestroy closes with
        // recordEvent(false).
        UploadCloudStatitic(CloudEvent.click + "");
        mNewsDetailUtil.recordEvent(photosBean.getContent_id(), true);
    }

    /**
     * Does nothing until the detail has loaded, since the statistics bean is built from
     * photosBean.
     */
    public void UploadCloudStatitic(String op_type) {
        if (photosBean != null) {
            CloudStatisticsUtil.sendContent(mContext, mNewsDetailUtil.getCloudPhotoBean(photosBean), op_type);
        }
    }

    /**
     * Runs after loading and on each onResume; before the detail arrives photosBean is null and no
     * request is made.
     */
    private void getCommentCount() {
        if (photosBean != null) {
            Map<String, String> paramMap = new HashMap<>();
            paramMap.put("cmid", id);
            paramMap.put("app_uniqueid", photosBean.getBundle_id());
            paramMap.put("content_id", photosBean.getContent_fromid());
            paramMap.put("column_id", photosBean.getColumn_id());
            paramMap.put("mod_uniqueid", photosBean.getModule_id());
            CommentCountProcessor commentCountProcessor = new CommentCountProcessor();
            commentCountProcessor.getCommentCount(mContext, paramMap, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // Only message COMMENT_COUNT carries a count, in arg1. Zero or negative counts leave
                    // the bottom bar's number as it is.
                    if (msg.what == CommentCountProcessor.COMMENT_COUNT) {
                        if (msg.arg1 > 0) {
                            detailBottomLayout2.setCommentNum(msg.arg1 + "");
                            if (commentCount == null) return;
                            commentCount.setVisibility(View.VISIBLE);
                            commentCount.setText(String.valueOf(msg.arg1) + " " + Util.getString(R.string.news_detail_comment));
                        }

                    }
                }
            });
        }

    }

    /**
     * Shows image position of photosBean's list, which must be a valid index. It resets the
     * caption panel to collapsed, updates both counters, and stores picUrl and brief for share and
     * download.
     */
    private void setData(int position) {
        resetLayout();
        this.position = position;
        ImageData imgData = photosBean.getImgs().get(position);
        picUrl = imgData.url;
        brief = ConvertUtils.outFirstNotEmpty(imgData.content);
        // The leading spaces indent the first line of the caption.
        mBrief.setText("       " + getSourceAndAuthor(brief));
        // From the first page on, share falls back to the gallery's content URL instead of the
        // detail API URL.
        content_url = photosBean.getContent_url();
        mIndex.setText(String.valueOf(position + 1));
        mIndexTotal.setText(photosBean.getImgs().size() + "");
        current_index_save.setText(String.valueOf(position + 1));
        total_count_save.setText("/" + photosBean.getImgs().size());
        // Line count plus one, times the line height, plus 20 dp plus the bottom bar (5 dp when
        // there is none). With 3 lines of 40 px this gives 160 px plus those margins.
        briefTotalHeight = (mBrief.getLineCount() + 1) * mBrief.getLineHeight() + Util.toDip(20) + (bottomLayout == 0 ? Util
                .toDip(5) : bottomLayout);
        NewsRequestUtil.onClickAction(photosBean);
    }

    /**
     * Uses the gallery brief when the image has no caption, then adds a second line with source
     * and author labels when either is present. With only a source, the line is the source label,
     * the source and three trailing spaces; with neither, the text is returned unchanged.
     */
    private String getSourceAndAuthor(String brief) {
        if (TextUtils.isEmpty(brief)) {
            brief = photosBean.getBrief();
        }
        String s = "";
        if (!TextUtils.isEmpty(photosBean.getSource())) {
            s = Util.getString(R.string.news_detail_source)
                    + photosBean.getSource() + "   ";
        }
        if (!TextUtils.isEmpty(photosBean.getAuthor())) {
            s += Util.getString(R.string.news_detail_author)
                    + photosBean.getAuthor();
        }
        if (!TextUtils.isEmpty(s)) {
            return brief + "\n" + s;
        } else {
            return brief;
        }
    }

    /**
     * Count comes from size. When size exceeds the image count, the last position is the
     * recommendation page; every other position is the image with that index.
     */
    private class PhotoPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return size;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public Parcelable saveState() {
            // Returns no saved state, so the pager's pages are not carried across a state save by
            // this adapter.
            return null;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes ViewPager drop and rebuild its pages on notifyDataSetChanged,
            // which is how the appended related page becomes visible.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(View container, int position) {
            // With 9 images and size 10, position 9 matches and the related layout is inflated;
            // while size equals the image count no position matches.
            if (position == getCount() - 1 && photosBean.getImgs() != null && getCount() > photosBean.getImgs().size()) {
                View contentView = LayoutInflater.from(mContext).inflate(R.layout.photo_detail_related_pic_style2, null);
                NestViewPager photodetail_pagerview = contentView.findViewById(R.id.photodetail_pagerview);
                RelativeLayout photodetail_item_layout = contentView.findViewById(R.id.photodetail_item_layout);
                LinearLayout photodetail_indicator_layout = contentView.findViewById(R.id.photodetail_indicator_layout);
                initModuleGridViews(photodetail_pagerview, photodetail_indicator_layout, photodetail_item_layout);
                ((ViewPager) container).addView(contentView, 0);
                return contentView;
            } else {
                View contentView = mLayoutInflater.inflate(R.layout.photo_pager, null);
                PhotoView dynamicImage = contentView.findViewById(R.id.photo_pager_img);
                ImageData imgData = photosBean.getImgs().get(position);
                // Each image is loaded at the screen width with a transparent placeholder.
                ImageLoaderUtil.loadingImgWithOutAnim(mContext, imgData.url, dynamicImage, R.drawable.transparence, Variable.WIDTH, 0);
                // PhotoView's show and hide callbacks switch between caption mode and save-bar
                // mode with containRelate false, which also updates isBottomShow.
                dynamicImage.setOnImageViewShowListener(new OnImageViewShowListener() {
                    @Override
                    public void show() {
                        showBottomLayout(false);
                    }
                });
                dynamicImage.setOnImageViewHideListener(new OnImageViewHideListener() {
                    @Override
                    public void hide() {
                        hideBottomLayout(false);
                    }
                });
                ((ViewPager) container).addView(contentView, 0);
                return contentView;
            }
        }
    }

    /**
     * containRelate is true when the recommendation page is entered and false when an image hides
     * the chrome. Only the false case sets isBottomShow to false, so entering the recommendation
     * page keeps the mode to return to.
     */
    private void hideBottomLayout(boolean containRelate) {
        mContentLayout.setVisibility(View.GONE);
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        if (isBottomShow) {
            detailBottomLayout2.setVisibility(View.GONE);
            detailBottomLayout2.startAnimation(anim_bottom_out);
        }
        if (containRelate) {
            if (menuOf6 != null) {
                menuOf6.setVisibility(View.GONE);
            }
            // Entering the recommendation page from save-bar mode also hides the save bar.
            if (!isBottomShow) {
                Util.setVisibility(save_layout, View.GONE);
                save_layout.startAnimation(anim_bottom_in);
            }
        } else {
            enabledActionBar(false);
            actionBar.startAnimation(anim_top_out);
            Util.setVisibility(save_layout, View.VISIBLE);
            save_layout.startAnimation(anim_bottom_in);
        }
        if (!containRelate) {
            isBottomShow = false;
        }
    }

    /**
     * With containRelate true (leaving the recommendation page), save-bar mode returns if it was
     * active before. Otherwise the caption and bottom bar come back, and with containRelate false
     * the save bar is hidden and the action bar shown. Only the false case sets isBottomShow to
     * true.
     */
    private void showBottomLayout(boolean containRelate) {
        if (containRelate && !isBottomShow) {
            enabledActionBar(false);
            actionBar.startAnimation(anim_top_out);
            Util.setVisibility(save_layout, View.VISIBLE);
            save_layout.startAnimation(anim_bottom_in);
        } else {
            mContentLayout.setVisibility(View.VISIBLE);
            Util.setVisibility(detailBottomLayout2, View.VISIBLE);
            detailBottomLayout2.startAnimation(anim_bottom_in);
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
            if (menuOf6 != null) {
                menuOf6.setVisibility(View.VISIBLE);
            }
            if (!containRelate) {
                Util.setVisibility(save_layout, View.GONE);
                save_layout.startAnimation(anim_bottom_out);
                enabledActionBar(true);
                actionBar.startAnimation(anim_top_in);
            }
        }
        if (!containRelate) {
            isBottomShow = true;
        }
    }

    /**
     * Pages of the nested related pager; cleared and rebuilt each time the recommendation page is
     * instantiated, and cleared in onDestroy.
     */
    private List<View> mModuleViews = new ArrayList<>();

    /**
     * Splits relateListData into groups with Util.splitList, builds one grid page per group, sizes
     * the container from the first group and attaches indicator dots. Nothing is built when there
     * is no related data.
     */
    private void initModuleGridViews(NestViewPager photodetail_pagerview, LinearLayout photodetail_indicator_layout, RelativeLayout photodetail_item_layout) {
        if (relateListData != null && relateListData.size() > 0) {
            mModuleViews.clear();
            List<List> lists = Util.splitList(relateListData, 4);
            int pointSize = 0;
            if (lists != null) {
                pointSize = lists.size();
            }
            int totalHeight = 0;
            int len = lists.size();
            for (int k = 0; k < len; k++) {
                final ArrayList<PhotosBean> item_list = (ArrayList<PhotosBean>) lists.get(k);
                View view = LayoutInflater.from(mContext).inflate(R.layout.photo_detail_related_style2, null);
                NoScrollGridView model_list = view.findViewById(R.id.photo_pager_relate_list);
                //底部的图集推荐,展示图集的数量
                final int width = (int) ((Variable.WIDTH - 30 * Variable.DESITY) / 2.0f);
                // The height is set only on the first group. With more than one group it fits two
                // rows (2 × 495 + 56 dp); a single group of 3 items needs 2 rows, rounding up its
                // item count divided by 2.
                if (totalHeight == 0) {
                    if (len > 1) {
                        totalHeight = width * 2 + Util.dip2px(56);
                    } else {
                        int count = item_list.size() % 2 == 0 ? item_list.size() / 2 : (1 + item_list.size() / 2);
                        totalHeight = width * count + Util.dip2px(56);
                    }
                }
                if (item_list != null && item_list.size() > 0) {
                    ArrayList<Map<String, String>> list = new ArrayList<>();
                    for (PhotosBean item : item_list) {
                        Map<String, String> map = new HashMap<>();
                        map.put("name", item.getTitle());
                        if (item.getRelateImg() != null) {
                            map.put("img", item.getRelateImg().url);
                        }
                        list.add(map);
                    }
                    SimpleAdapter mulAdapter = new SimpleAdapter(mContext, list, R.layout.photo_pager_relate_list_item_style2, new String[]{"name", "img"}, new int[]{R.id.photo_pager_relate_list_pic_text, R.id.photo_pager_relate_list_pic}) {
                        @Override
                        public void setViewImage(ImageView v, String value) {
                            // Thumbnails use a 29:22 ratio, so a width of 495 gives 10890 / 29 =
                            // 375 px high.
                            int center = width * 22 / 29;
                            v.setLayoutParams(new RelativeLayout.LayoutParams(width, center));
                            ImageLoaderUtil.loadingImg(mContext, value, v, ImageLoaderUtil.loading_400, width, width * 22 / 29);
                        }

                        @Override
                        public void setViewText(TextView v, String text) {
                            // The title width matches the thumbnail so text lines up under it.
                            v.getLayoutParams().width = width;
                            v.setText(text);
                        }
                    };
                    model_list.setAdapter(mulAdapter);
                    // A tap opens the tapped gallery by module id, with its id and title as extras
                    // and its out-link passed to Go2Util.goTo.
                    model_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Map<String, String> extraMap = new HashMap<>();
                            extraMap.put("id", item_list.get(position).getId());
                            extraMap.put("title", item_list.get(position).getTitle());
                            Go2Util.goTo(mContext, Go2Util.join(item_list.get(position).getModule_id(), "", extraMap), item_list.get(position).getOutlink(), "", null);
                        }
                    });
                }
                mModuleViews.add(view);
            }

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) photodetail_item_layout.getLayoutParams();
            // The container gets the computed grid height plus 5 dp so the whole first page fits.
            layoutParams.height = totalHeight + Util.dip2px(5);
            photodetail_item_layout.setLayoutParams(layoutParams);

            photodetail_pagerview.setAdapter(new MyPagerAdapter(mModuleViews));
            photodetail_pagerview.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    scrollModulePoint(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // One indicator dot for each group, matching the nested pager's page count.
            initModulePoint(photodetail_indicator_layout, pointSize);
        }
    }

    /**
     * Rebuilds the dots from scratch. The first dot gets the selected drawable (index 1) and the
     * rest the normal one (index 0). A count of zero leaves the layout empty.
     */
    private void initModulePoint(LinearLayout photodetail_indicator_layout, int tCount) {
        photodetail_indicator_layout.removeAllViews();
        mPointViews.clear();
        if (tCount == 0)
            return;
        for (int i = 0; i < tCount; i++) {
            ImageView image = new ImageView(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Util
                    .toDip(6), Util.toDip(6));
            params.leftMargin = Util.toDip(3);
            params.rightMargin = Util.toDip(3);
            image.setBackgroundDrawable(mPointViews.isEmpty() ? page_indicators[1] : page_indicators[0]);
            mPointViews.add(image);
            photodetail_indicator_layout.addView(image, params);
        }
    }

    private ArrayList<ImageView> mPointViews = new ArrayList<>();
    /**
     * Index 0 is the normal circle and index 1 the selected dot, as used by initModulePoint and
     * scrollModulePoint.
     */
    private Drawable[] page_indicators = new Drawable[]{
            SliderIndicatorDrawable.getCircleDrawable(Color.parseColor("#d9d9d9")),
            SliderIndicatorDrawable.getDotDrawable(Color.parseColor("#d5d5d5"))
    };

    /**
     * Marks the dot at position as selected and resets every other dot, so exactly one stays
     * highlighted.
     */
    private void scrollModulePoint(int position) {
        int count = mPointViews.size();
        for (int i = 0; i < count; i++) {
            if (position != i) {
                mPointViews.get(i).setBackgroundDrawable(page_indicators[0]);
            } else {
                mPointViews.get(position).setBackgroundDrawable(page_indicators[1]);
            }
        }
    }

    /**
     * Forwards to the base handling only while position is 0, so on any later image it is skipped.
     */
    @Override
    protected void left2Right() {
        if (position == 0) {
            super.left2Right();
        }
    }

    /**
     * Refreshes isFavor on each resume, from the server when cloud collection is on and from fdb
     * otherwise, so the state given to share matches the store.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!Util.isEmpty(isCloudCollection) && isCloudCollection.equals("1")) {
            checkFavor();
        } else {
            FavoriteUtil.isFavor(new FavoriteUtil.IsFavor() {

                @Override
                public void isFavorite() {
                    if (FavoriteUtil.isFavor(fdb, id, "tuji")) {
                        isFavor = true;
                    } else {
                        isFavor = false;
                    }
                }
            });
        }
        // Refreshes the comment count each time the screen returns, for example after posting a
        // comment.
        getCommentCount();
        // Applies the dark status bar mode each time the activity resumes.
        SystemBarTintUtil.StatusBarDarkMode(mActivity);
    }

    /**
     * Asks the server whether this gallery is saved; des is converted to a boolean. On error
     * isFavor keeps its previous value.
     */
    private void checkFavor() {
        FavorBean favorBean = new FavorBean();
        favorBean.setContent_id(id);
        favorBean.setMod_uniqueid("tuji");
        FavoriteUtil.queryNetFavor(mContext, sign, favorBean, new FavoriteUtil.FavorListener() {
            @Override
            public void success(String des) {
                if (ConvertUtils.toBoolean(des)) {
                    isFavor = true;
                } else {
                    isFavor = false;
                }
            }

            @Override
            public void error() {

            }
        });
    }

    /**
     * Reacts only to share_action_collect events carrying this activity's sign and this gallery's
     * id, and toggles the favourite through faver.
     */
    @Override
    public void onEventMainThread(EventBean event) {
        super.onEventMainThread(event);
        if (TextUtils.equals(event.action, "share_action_collect") && TextUtils.equals(event.sign, sign)) {
            if (TextUtils.equals(id, (CharSequence) event.object))
                faver();
        }
    }
}
