/*
 * Shows one sign-up entry of an event read-only and lets the viewer review it. onCreate binds the
 * views, then getSignUpDataFromNet fetches the detail for the id from the launch bundle; it caches
 * each valid response under its URL and falls back to that cache on a request error. setDataToView
 * parses a response into an EventSignUpBean, fills the header, the attachment grid and the form
 * answers, and keeps the bean for the contact and review handlers. When the entry's status is "0",
 * the status label opens a menu that approves through statusReview, or first collects a rejection
 * reason in showDialog. Every successful review request reloads and re-renders the detail, and the
 * attachment grid reads the shared picList that each render refills.
 */
package com.zenbefen.android.factory;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenbefen.android.app.fenghua.R;
import com.zenbefen.android.factory.adapter.EventDetailCommentAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.EventCommentBean;
import com.zenbefen.android.factory.bean.EventOptionBean;
import com.zenbefen.android.factory.bean.EventSignUpBean;
import com.zenbefen.android.factory.bean.EventTextBean;
import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.constants.EventConstants;
import com.zenbefen.android.factory.ui.views.NoScrollGridView;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.EventCommonUtil;
import com.zenbefen.android.factory.util.EventJsonParse;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.PermissionUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.ViewBackGroundUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.widget.MMAlert;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.List;

public class EventSignUpInfoActivity extends BaseSimpleActivity {
    /**
     * Replaced in onCreate by the "id" bundle extra and appended to the detail URL; statusReview
     * does not use it and takes the entry id from the parsed bean instead.
     */
    private String id = "";
    private View mContentView;
    private ScrollView event_signup_scrollView;
    private LinearLayout event_signup_content_layout;
    private CircleImageView event_signup_info_headImg;
    private TextView event_signup_info_name;
    private TextView event_signup_info_status;
    private LinearLayout event_signup_singleline_layout;
    private LinearLayout event_signup_muiltline_layout;
    private LinearLayout event_signup_single_select_layout;
    private TextView event_signup_single_select_tv;
    private LinearLayout event_signup_muiltline_select_layout;
    private TextView event_signup_muiltline_select_tv;
    private LinearLayout event_signup_attachments_layout;
    private TextView event_signup_attachments_tv;
    private NoScrollGridView event_signup_attachments_noScrollgridview;
    private GridViewAdapter gridViewAdapter;
    private LinearLayout event_signup_sendmsg_ll;
    private TextView event_signup_sendmsg_tv;
    private LinearLayout event_signup_call_ll;
    private TextView event_signup_call_tv;

    /**
     * Holds the result of the last render and is null until the first setDataToView, which is why
     * the contact and dialog handlers check it; the review calls read its id.
     */
    private EventSignUpBean bean;
    /**
     * These five lists start empty, but each render replaces them with the bean's lists, which may
     * be null, so every use checks for null and size first.
     */
    private List<EventTextBean> custom_single_lines = new ArrayList<>();
    private List<EventTextBean> single_lines = new ArrayList<>();
    private List<EventTextBean> muilt_lines = new ArrayList<>();
    private List<EventOptionBean> options_single = new ArrayList<>();
    private List<EventOptionBean> options_muilt = new ArrayList<>();

    public static final int DETAULT_COUNT = 20;
    private EventDetailCommentAdapter adapter;
    private ArrayList<EventCommentBean> commentList;
    /**
     * Theme colour read from module_data, used for the contact texts, the reviewable status badge
     * and the reason dialog's buttons.
     */
    private int bt_color;

    /**
     * Order matters here: views are bound first, bt_color is set before the two setTextColor calls
     * that use it, and the data load runs last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent and set as the whole content view; assignViews looks up every
        // child in this view.
        mContentView = mLayoutInflater.inflate(R.layout.event_sign_up_info_layout, null);
        setContentView(mContentView);
        assignViews();
        bt_color = EventConstants.getButtonBg(module_data);
        id = bundle.getString("id");
        event_signup_sendmsg_tv.setTextColor(bt_color);
        event_signup_call_tv.setTextColor(bt_color);
        initBaseViews();
        initActionBar();
        initVar();
        setListener();
        // Runs last because its callbacks call setDataToView, which needs the bound views, the
        // grid adapter from initVar and bt_color.
        getSignUpDataFromNet();
    }


    /**
     * Binds each view field to its id in the inflated layout; every other method assumes these
     * fields are already set.
     */
    private void assignViews() {
        event_signup_scrollView = mContentView.findViewById(R.id.event_signup_scrollView);
        event_signup_content_layout = mContentView.findViewById(R.id.event_signup_content_layout);
        event_signup_info_headImg = mContentView.findViewById(R.id.event_signup_info_headImg);
        event_signup_info_name = mContentView.findViewById(R.id.event_signup_info_name);
        event_signup_info_status = mContentView.findViewById(R.id.event_signup_info_status);
        event_signup_singleline_layout = mContentView.findViewById(R.id.event_signup_singleline_layout);
        event_signup_muiltline_layout = mContentView.findViewById(R.id.event_signup_muiltline_layout);
        event_signup_single_select_layout = mContentView.findViewById(R.id.event_signup_single_select_layout);
        event_signup_single_select_tv = mContentView.findViewById(R.id.event_signup_single_select_tv);
        event_signup_muiltline_select_layout = mContentView.findViewById(R.id.event_signup_muiltline_select_layout);
        event_signup_muiltline_select_tv = mContentView.findViewById(R.id.event_signup_muiltline_select_tv);
        event_signup_attachments_layout = mContentView.findViewById(R.id.event_signup_attachments_layout);
        event_signup_attachments_tv = mContentView.findViewById(R.id.event_signup_attachments_tv);
        event_signup_attachments_noScrollgridview = mContentView.findViewById(R.id.event_signup_attachments_noScrollgridview);
        event_signup_sendmsg_ll = mContentView.findViewById(R.id.event_signup_sendmsg_ll);
        event_signup_sendmsg_tv = mContentView.findViewById(R.id.event_signup_sendmsg_tv);
        event_signup_call_ll = mContentView.findViewById(R.id.event_signup_call_ll);
        event_signup_call_tv = mContentView.findViewById(R.id.event_signup_call_tv);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setTitle("报名");
    }

    private void initVar() {
        gridViewAdapter = new GridViewAdapter(this);
        // A transparent selector keeps tapped grid cells from showing the default press highlight.
        event_signup_attachments_noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        event_signup_attachments_noScrollgridview.setAdapter(gridViewAdapter);
    }

    /**
     * Both handlers use the same checks: a missing bean or empty number shows a toast and disables
     * that row's text view, a number that fails isMobileNO is dropped without any message, and
     * only a valid number reaches the action.
     */
    private void setListener() {
        event_signup_sendmsg_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bean == null || TextUtils.isEmpty(bean.getMobile_num())) {
                    showToast("电话号码返回有误", 100);
                    event_signup_sendmsg_tv.setEnabled(false);
                    return;
                }
                String mobileNum = bean.getMobile_num();
                if (!EventCommonUtil.isMobileNO(bean.getMobile_num())) {
                    return;
                }
                // Passes the validated number to EventCommonUtil.sendGroupMsg with the activity's
                // context.
                EventCommonUtil.sendGroupMsg(mContext, mobileNum);
            }
        });
        event_signup_call_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bean == null || TextUtils.isEmpty(bean.getMobile_num())) {
                    showToast("电话号码返回有误", 100);
                    event_signup_call_tv.setEnabled(false);
                    return;
                }
                String mobileNum = bean.getMobile_num();
                if (!EventCommonUtil.isMobileNO(bean.getMobile_num())) {
                    return;
                }
                // Passes the validated number to PermissionUtil.Call with 0 as the third argument.
                PermissionUtil.Call(mActivity, mobileNum, 0);
            }
        });

    }

    /**
     * Renders one detail response; it can run many times, after each review and from the cache
     * fallback, so picList and the four dynamic containers are cleared first to keep rows from
     * doubling.
     */
    private void setDataToView(String result) {
        mRequestLayout.setVisibility(View.GONE);

        // Every later step reads this bean, and the click handlers keep using it after the render
        // ends.
        bean = EventJsonParse.getEventSignUpDetailChoiceList(result);
        picList.clear();
        event_signup_singleline_layout.removeAllViews();
        event_signup_muiltline_layout.removeAllViews();
        event_signup_single_select_layout.removeAllViews();
        event_signup_muiltline_select_layout.removeAllViews();

        // Any exception while loading the avatar is printed and the rest of the render still runs;
        // the size is 0.180 of Variable.WIDTH, so a width of 1080 gives a 194 by 194 image.
        try {
            //设置头像
            int size = (int) (Variable.WIDTH * 0.180);
            ImageLoaderUtil.loadingImg(mContext, bean.getSignerAvatar().getUrl(), event_signup_info_headImg, size, size);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //设置姓名
        Util.setText(event_signup_info_name, bean.getUser_name());

//        设置报名状态
        Util.setText(event_signup_info_status, bean.getStatus_text());
        // Only status "0" turns the label into a coloured, clickable badge that opens the review
        // menu.
        if (TextUtils.equals("0", bean.getStatus())) {
            event_signup_info_status.setEnabled(true);
            // Padding of 8dip and 4dip with the rounded bt_color background makes the label look
            // like a button.
            event_signup_info_status.setPadding(Util.toDip(8), Util.toDip(4), Util.toDip(8), Util.toDip(4));
            event_signup_info_status.setTextColor(Color.parseColor("#ffffff"));
            event_signup_info_status.setBackgroundDrawable(ViewBackGroundUtil.myCustomShape(6, bt_color, 0, bt_color));
            event_signup_info_status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showOperateMM();
                }
            });
        } else {
            // Any other status resets padding, colour, background and enabled state, which matters
            // when a reload after a review replaces a badge drawn by an earlier render.
            event_signup_info_status.setPadding(0, 0, 0, 0);
            event_signup_info_status.setTextColor(0xff999999);
            event_signup_info_status.setBackground(null);
            event_signup_info_status.setEnabled(false);
        }
//设置附件
        List<ImageData> listPic = bean.getAttachments();
        // Attachment URLs are copied into picList and the grid is told to redraw; with no
        // attachments the section's visibility is left as the layout sets it.
        if (listPic != null && listPic.size() > 0) {
            for (int i = 0; i < listPic.size(); i++) {
                picList.add(listPic.get(i).getUrl());
            }
            gridViewAdapter.update();
            event_signup_attachments_tv.setText(bean.getAttachment_title());
            event_signup_attachments_layout.setVisibility(View.VISIBLE);
        }

        custom_single_lines = bean.getCustom_single_lines();
        single_lines = bean.getSingle_lines();
        muilt_lines = bean.getMuilt_lines();
        options_single = bean.getOptions_single();
        options_muilt = bean.getOptions_muilt();
        /*
            设置custom_single_lines控件位置选择
         */
        if (custom_single_lines != null && custom_single_lines.size() > 0) {
            // The single-line section lists custom_single_lines first and then single_lines; when
            // both are null or empty the section is hidden.
            for (int i = 0; i < custom_single_lines.size(); i++) {
                View lineView = mLayoutInflater.inflate(R.layout.event_sign_up_singleline_layout, null);
                TextView title = lineView.findViewById(R.id.event_signup_singleline_name);
                EditText content = lineView.findViewById(R.id.event_signup_singleline_content_et);
                // Rows reuse an editable-text layout but are disabled, with dark text, so the
                // answers show read-only.
                content.setEnabled(false);
                content.setTextColor(Color.parseColor("#333333"));
                Util.setText(title, custom_single_lines.get(i).getTitle());
                Util.setText(content, custom_single_lines.get(i).getContent());
                // The last custom row hides its divider only when no single_lines rows follow.
                // With 2 custom rows and no single rows, the second row has no divider; with 2
                // custom rows and 3 single rows, both custom rows keep theirs and only the third
                // single row loses it.
                if (i == custom_single_lines.size() - 1) {
                    if (single_lines == null || single_lines.size() <= 0) {
                        lineView.findViewById(R.id.event_signup_singleline_divider_line).setVisibility(View.GONE);
                    }
                }
                event_signup_singleline_layout.addView(lineView);

            }

            Util.setVisibility(event_signup_singleline_layout, View.VISIBLE);
            if (single_lines != null && single_lines.size() > 0) {
                for (int i = 0; i < single_lines.size(); i++) {
                    View lineView = mLayoutInflater.inflate(R.layout.event_sign_up_singleline_layout, null);
                    TextView title = lineView.findViewById(R.id.event_signup_singleline_name);
                    EditText content = lineView.findViewById(R.id.event_signup_singleline_content_et);
                    content.setEnabled(false);
                    content.setTextColor(Color.parseColor("#333333"));
                    Util.setText(title, single_lines.get(i).getTitle());
                    Util.setText(content, single_lines.get(i).getContent());
                    // The last single_lines row always hides its divider, so nothing is drawn
                    // under the final row of the section.
                    if (i == single_lines.size() - 1) {
                        lineView.findViewById(R.id.event_signup_singleline_divider_line).setVisibility(View.GONE);
                    }
                    event_signup_singleline_layout.addView(lineView);
                }
            }

        } else {
            // With no custom rows, only single_lines is shown, and it follows the same last-row
            // divider rule.
            if (single_lines != null && single_lines.size() > 0) {
                for (int i = 0; i < single_lines.size(); i++) {
                    View lineView = mLayoutInflater.inflate(R.layout.event_sign_up_singleline_layout, null);
                    TextView title = lineView.findViewById(R.id.event_signup_singleline_name);
                    EditText content = lineView.findViewById(R.id.event_signup_singleline_content_et);
                    content.setEnabled(false);
                    content.setTextColor(Color.parseColor("#333333"));
                    Util.setText(title, single_lines.get(i).getTitle());
                    Util.setText(content, single_lines.get(i).getContent());
                    if (i == single_lines.size() - 1) {
                        lineView.findViewById(R.id.event_signup_singleline_divider_line).setVisibility(View.GONE);
                    }
                    event_signup_singleline_layout.addView(lineView);
                }
                Util.setVisibility(event_signup_singleline_layout, View.VISIBLE);
            } else {
                Util.setVisibility(event_signup_singleline_layout, View.GONE);
            }
        }

        // Multi-line answers are built in code, not inflated: one grey vertical container gets a
        // title and a white answer box for each entry, and is added to the section once after the
        // loop.
        LinearLayout multiLinesLayout = new LinearLayout(mContext);
        LinearLayout.LayoutParams flowLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        flowLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        multiLinesLayout.setPadding(Util.toDip(0), 0, Util.toDip(0), 0);
        multiLinesLayout.setOrientation(LinearLayout.VERTICAL);
        multiLinesLayout.setBackgroundColor(Color.parseColor("#ebebeb"));
        LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        contentLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        if (muilt_lines != null && muilt_lines.size() > 0) {
            for (int i = 0; i < bean.getMuilt_lines().size(); i++) {
                TextView title = new TextView(mContext);
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                title.setTextColor(Color.parseColor("#9e9e9e"));
                // Titles are 16sp grey text with a 22dip top padding that separates one question
                // from the answer above it.
                title.setPadding(Util.toDip(15), Util.toDip(22), Util.toDip(30), Util.toDip(8));
                Util.setText(title, muilt_lines.get(i).getTitle());
                multiLinesLayout.addView(title);
                TextView content = Util.getNewTextView(mContext);
                content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                content.setBackgroundColor(Color.parseColor("#ffffff"));
                content.setPadding(Util.toDip(15), Util.toDip(8), Util.toDip(15), Util.toDip(8));
                // Each answer box is at least six lines tall, even when the answer is short.
                content.setMinLines(6);
                Util.setText(content, muilt_lines.get(i).getContent());
                multiLinesLayout.addView(content, contentLayoutParams);
            }
            event_signup_muiltline_layout.addView(multiLinesLayout, flowLayoutParams);
            Util.setVisibility(event_signup_muiltline_layout, View.VISIBLE);
        } else {
            Util.setVisibility(event_signup_muiltline_layout, View.GONE);
        }
        /*
            设置单选ui
         */
        if (options_single != null && options_single.size() > 0) {
            // Each single-choice question inflates its own title and RadioGroup; a question whose
            // option list is null or empty shows only its title.
            for (int i = 0; i < options_single.size(); i++) {
                LinearLayout optionLayout = (LinearLayout) mLayoutInflater.inflate(R.layout.event_sign_up_options_layout, null);
                TextView title = optionLayout.findViewById(R.id.event_signup_select_name);
                RadioGroup radioGroup = optionLayout.findViewById(R.id.event_signup_select_radiogroup);
                // These params add a 20dip top margin and go to every button except the first, so
                // the first button sits directly under the title.
                RadioGroup.LayoutParams itemParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
                itemParams.setMargins(0, Util.toDip(20), 0, 0);
                EventOptionBean eventOptionBean = bean.getOptions_single().get(i);
                title.setText(eventOptionBean.getTitle());
                // The first entry of options_result is read as the zero-based index of the chosen
                // option. An unanswered question has an empty list and checks no button. If the
                // entry is not a number, this throws, and none of the remaining rows are built.
                int checkedIndex = eventOptionBean.getOptions_result().isEmpty() ? -1 : Integer.parseInt(eventOptionBean.getOptions_result().get(0));
                List<String> single_options = eventOptionBean.getSingle_options();

                if (single_options != null && single_options.size() > 0) {
                    for (int j = 0; j < single_options.size(); j++) {
                        RadioButton radioButton = (RadioButton) mLayoutInflater.inflate(R.layout.event_sign_up_options_radiobutton_layout, null);
                        if (j != 0) {
                            radioButton.setLayoutParams(itemParams);
                        }
                        // Buttons get ids 1 to n in order, so three options get 1, 2 and 3; the
                        // checked button is found by comparing checkedIndex with the zero-based j,
                        // so a result of "1" checks the button with id 2.
                        radioButton.setId(j + 1);
                        radioButton.setText(single_options.get(j));
                        if (j == checkedIndex) {
                            radioButton.setChecked(true);
                        }
                        // Disabled buttons keep their checked state visible but cannot be changed.
                        radioButton.setEnabled(false);
                        radioGroup.addView(radioButton);
                    }
                    single_options.add(0,eventOptionBean.getTitle());
                }

                event_signup_single_select_layout.addView(optionLayout);
            }
            Util.setVisibility(event_signup_single_select_layout, View.VISIBLE);
        } else {
            Util.setVisibility(event_signup_single_select_layout, View.GONE);
        }
        /*
            设置多选ui
         */
        if (options_muilt != null && options_muilt.size() > 0) {

            // Multi-choice questions reuse the options layout, hiding its RadioGroup and showing
            // the checkbox container instead.
            for (int i = 0; i < options_muilt.size(); i++) {
                LinearLayout optionLayout = (LinearLayout) mLayoutInflater.inflate(R.layout.event_sign_up_options_layout, null);
                RadioGroup radioGroup = optionLayout.findViewById(R.id.event_signup_select_radiogroup);
                LinearLayout multi_checkbox = optionLayout.findViewById(R.id.event_signup_select_ll);
                TextView title = optionLayout.findViewById(R.id.event_signup_select_name);
                Util.setVisibility(radioGroup, View.GONE);
                Util.setVisibility(multi_checkbox, View.VISIBLE);
                LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                EventOptionBean eventOptionBean = options_muilt.get(i);
                title.setText(eventOptionBean.getTitle());
                List<String> muilt_result = eventOptionBean.getOptions_result();
                List<String> muilt_options = eventOptionBean.getMuilt_options();
                if (muilt_options != null && muilt_options.size() > 0) {
                    for (int j = 0; j < muilt_options.size(); j++) {
                        CheckBox checkBox = (CheckBox) mLayoutInflater.inflate(R.layout.event_sign_up_options_checkbox_layout, null);
                        checkBox.setText(muilt_options.get(j));
                        checkBox.setId(j + 1);
                        // A box is checked when options_result holds its zero-based index as a
                        // string: the result ["0", "2"] over four options checks the first and
                        // third boxes.
                        if (muilt_result.contains("" + j)) {
                            checkBox.setChecked(true);
                        }
                        checkBox.setEnabled(false);
                        // Every box after the first gets a 20dip top margin, and all of them share
                        // the same params object.
                        if (j != 0) {
                            itemParams.setMargins(0, Util.toDip(20), 0, 0);
                            checkBox.setLayoutParams(itemParams);
                        }
                        multi_checkbox.addView(checkBox);
                    }
                    muilt_options.add(0,eventOptionBean.getTitle());
                }
                event_signup_muiltline_select_layout.addView(optionLayout);
            }
            Util.setVisibility(event_signup_muiltline_select_layout, View.VISIBLE);
        } else {
            Util.setVisibility(event_signup_muiltline_select_layout, View.GONE);
        }

    }

    /**
     * Attachment image URLs, refilled by setDataToView and read by GridViewAdapter for its count,
     * the images and the viewer launch.
     */
    protected ArrayList<String> picList = new ArrayList<>();

    /**
     * Keeps no list of its own: the count is picList's size, getItem returns null and every id is
     * 0, so cells are handled only by position.
     */
    private class GridViewAdapter extends BaseAdapter {
        private Context context;

        public GridViewAdapter(Context context) {
            this.context = context;
        }

        /**
         * Called after picList is refilled so that the grid rereads the count and rebinds its
         * cells.
         */
        public void update() {
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return picList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            final ViewHolder holder;
            // A new cell stores its ViewHolder in the view's tag for reuse, and its image is made
            // square at 0.222 of Variable.WIDTH, which is 239 by 239 for a width of 1080.
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.event_signup_edit_pic_item, viewGroup, false);
                holder = new ViewHolder();
                holder.grid_item_image = view.findViewById(R.id.grid_item_image);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.grid_item_image.getLayoutParams();
                layoutParams.height = (int) (Variable.WIDTH * 0.222);
                layoutParams.width = (int) (Variable.WIDTH * 0.222);
                holder.grid_item_image.setLayoutParams(layoutParams);
                holder.grid_item_isselected = view.findViewById(R.id.grid_item_isselected);
                holder.grid_item_video_icon = view.findViewById(R.id.grid_item_video_icon);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            // For a position inside picList, the cell shows only the centre-cropped image, with
            // the selection and video overlays hidden.
            if (position < picList.size() && position >= 0) {
                holder.grid_item_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Util.setVisibility(holder.grid_item_image, View.VISIBLE);
                Util.setVisibility(holder.grid_item_isselected, View.GONE);
                Util.setVisibility(holder.grid_item_video_icon, View.GONE);
                // A failed image load is printed and leaves the cell in place.
                try {
                    ImageLoaderUtil.loadingImg(context, picList.get(position), holder.grid_item_image, ImageLoaderUtil.loading_50);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                holder.grid_item_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A tap sends the whole URL array under "urls" and the tapped index under
                        // "position" to the ImageViewer route built from sign, so the viewer gets
                        // every attachment and not just the tapped one.
                        Bundle bundle = new Bundle();
                        String[] imageList = new String[picList.size()];
                        picList.toArray(imageList);
                        bundle.putSerializable("urls", imageList);
                        bundle.putInt("position", position);
                        Go2Util.goTo(mContext, Go2Util.join(sign, "ImageViewer", null), "", "", bundle);
                    }
                });
            } else if (position >= getCount() && position != picList.size()) {
                Util.setVisibility(holder.grid_item_image, View.GONE);
                Util.setVisibility(holder.grid_item_video_icon, View.GONE);
                Util.setVisibility(holder.grid_item_isselected, View.GONE);
            } else {
                Util.setVisibility(holder.grid_item_video_icon, View.GONE);
                Util.setVisibility(holder.grid_item_isselected, View.GONE);
                Util.setVisibility(holder.grid_item_image, View.VISIBLE);
                ImageLoaderUtil.loadingImg(context, R.drawable.event_edit_pic_add, holder.grid_item_image, 0);

            }
            return view;
        }

        public class ViewHolder {
            ImageView grid_item_image;
            ImageView grid_item_isselected;
            ImageView grid_item_video_icon;
        }
    }

    /**
     * Menu items come from R.array.select_signup_operate_item: choice 0 approves at once with
     * status "1" and an empty reason, choice 1 opens the reason dialog, and any other index does
     * nothing. The menu can only be opened from the badge that setDataToView creates, so bean is
     * set by then.
     */
    private void showOperateMM() {
        MMAlert.showAlert(mContext, "", mContext.getResources().getStringArray(R.array.select_signup_operate_item), null, new MMAlert.OnAlertSelectId() {
            @Override
            public void onClick(int whichButton) {
                switch (whichButton) {
                    case 0:
                        statusReview(bean.getId(), "1", "", false);
                        break;
                    case 1:
                        showDialog();
                        break;
                }
            }
        });
    }

    /**
     * 拒绝报名打回理由dialog
     */
    private Dialog dlg;
    /**
     * Root view of the reason dialog, kept so that later showDialog calls can find and clear its
     * input.
     */
    private View view;

    /**
     * 审核操作
     *
     * @param id
     * @param status  1：通过审核  2：未通过审核
     * @param reason  status为2时，需要reason字段
     * @param isToast
     */
    private void statusReview(String id, String status, String reason, final boolean isToast) {
        // Builds the request from the configured bbs_update_enroll_status URL; the reason is
        // URL-encoded and added only for status "2", so an approval sends just the id and the
        // status.
        String requestUrl = ConfigureUtils.getUrl(api_data, "bbs_update_enroll_status") + "&id=" + id + "&status=" + status;
        if (TextUtils.equals("2", status)) {
            requestUrl += "&repluse_reason=" + Uri.encode(reason);
        }
        mDataRequestUtil.request(requestUrl, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                // the detail is reloaded whether or not the response is valid
                try {
                    // The boolean returned here is not used.
                    ValidateHelper.isValidData(mActivity, result);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The dialog is dismissed only if it is open, since an approval from the menu
                    // never creates it.
                    if (dlg != null && dlg.isShowing()) {
                        dlg.dismiss();
                    }
                    getSignUpDataFromNet();
                }

            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorString) {
                // On a request error the dialog closes and no reload follows, so the page keeps
                // showing the earlier status.
                if (dlg != null && dlg.isShowing()) {
                    dlg.dismiss();
                }
                ValidateHelper.showFailureError(mActivity, errorString);
            }
        });
    }

    /**
     * 拒绝理由dialog
     */
    private void showDialog() {
        // The dialog is built once and reused: the first call sizes and wires it, and later calls
        // clear the reason and show it again.
        if (dlg == null) {
            // Sizes derive from Variable.WIDTH: for 1080 the dialog is 885 wide (0.82 of 1080,
            // truncated) and 737 high (885 / 1.2, truncated).
            int width = (int) (Variable.WIDTH * 0.82);
            int height = (int) (width / 1.2);
            view = mLayoutInflater.inflate(R.layout.event_signup_namelist_repulse_dialog, null);
            final EditText inputET = view.findViewById(R.id.dlg_reason_et);
            TextView okBtn = view.findViewById(R.id.dlg_ok_btn);
            TextView cancelBtn = view.findViewById(R.id.dlg_cancel_btn);
            view.setBackgroundDrawable(ViewBackGroundUtil.myCustomShape(8, Color.parseColor("#ffffff"), 0, Color.parseColor("#ffffff")));
            inputET.setBackgroundDrawable(ViewBackGroundUtil.getDrawable(Color.parseColor("#9e9e9e"), Color.parseColor("#f0f0f0"), 8, 8, 8, 8));
            inputET.setWidth(width - Util.toDip(20));
            inputET.setHeight((width - Util.toDip(30)) / 2);
            okBtn.setPadding(Util.toDip(20), Util.toDip(10), Util.toDip(20), Util.toDip(10));
            // For a width of 1080, OK is 302 by 67 and Cancel is 270 by 60, each with a height two
            // ninths of its width.
            okBtn.setWidth((int) (Variable.WIDTH * 0.28));
            okBtn.setHeight((int) (Variable.WIDTH * 0.28 * 2 / 9));
            cancelBtn.setPadding(Util.toDip(20), Util.toDip(10), Util.toDip(20), Util.toDip(10));
            cancelBtn.setWidth((int) (Variable.WIDTH * 0.25));
            cancelBtn.setHeight((int) (Variable.WIDTH * 0.25 * 2 / 9));
            okBtn.setBackgroundDrawable(ViewBackGroundUtil.myCustomShape(8, Color.WHITE, 0.0, Util.toDip(1), bt_color));
            cancelBtn.setBackgroundDrawable(ViewBackGroundUtil.myCustomShape(8, Color.WHITE, 0.0, Util.toDip(1), bt_color));
            okBtn.setTextColor(bt_color);
            cancelBtn.setTextColor(bt_color);
            // The returned Dialog is stored in dlg; the click listeners set below read inputET and
            // dlg only when they are clicked.
            dlg = MMAlert.showAlert(mContext, view, false, width, height);
            okBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An empty reason shows a toast and sends nothing; otherwise the text is sent
                    // with status "2", and the dialog stays open until a statusReview callback
                    // dismisses it.
                    if (TextUtils.isEmpty(inputET.getText())) {
                        showToast("打回理由不能为空", 100);
                    } else {
                        if (bean != null) {
                            statusReview(bean.getId(), "2", inputET.getText() + "", false);
                        }
                    }
                }
            });

            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dlg.dismiss();
                }
            });
        } else {
            // view cannot be null here, because it was inflated in the same first call that
            // created dlg.
            EditText et = view.findViewById(R.id.dlg_reason_et);
            et.setText("");
            dlg.show();
        }
    }


    /**
     * Loads the detail for id. Without a connection it only shows a toast and returns, so no
     * request is sent and the loading layout keeps whatever state it had.
     */
    private void getSignUpDataFromNet() {
        if (!Util.isConnected()) {
            showToast(R.string.error_connection, 100);
            return;
        }
        // The loading layout shown here is hidden again only when setDataToView runs.
        Util.setVisibility(mRequestLayout, View.VISIBLE);
        final String url = ConfigureUtils.getUrl(api_data, "bbs_enroll_detail") + "&id=" + id;
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                try {
                    // Only responses that pass isValidData are cached under the request URL and
                    // rendered; an exception from saving, parsing or rendering shows the failure
                    // layout.
                    if (ValidateHelper.isValidData(mContext, result)) {
                        Util.save(fdb, DBListBean.class, result, url);
                        setDataToView(result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mLoadingFailureLayout.setVisibility(View.VISIBLE);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorString) {
                // On a request error, the copy cached under the same URL is rendered if it holds
                // data. With no cached record the failure layout is shown, and a record with empty
                // data changes nothing.
                if (!Util.isConnected()) {
                    showToast(R.string.error_connection, 100);
                }
                DBListBean dbListBean = Util.find(fdb, DBListBean.class, url);
                if (dbListBean != null) {
                    if (!TextUtils.isEmpty(dbListBean.getData())) {
                        setDataToView(dbListBean.getData());
                    }
                } else {
                    mLoadingFailureLayout.setVisibility(View.VISIBLE);
                }

            }
        });

    }
}
