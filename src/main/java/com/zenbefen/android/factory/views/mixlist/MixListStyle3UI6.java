/*
 * Shows the base style-3 item with one large picture and two small ones, all center-cropped. The
 * first child_datas URL goes to pic_2 and the second to pic_3, both at the small size; only a
 * third URL fills the large pic_1. resetView sets each slot's size and spaces the slots with
 * margins, using a separate LayoutParams for each because their margins differ.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenbefen.android.app.fenghua.R;
import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;

import java.util.List;

import net.tsz.afinal.db.FinalDb;

public class MixListStyle3UI6 extends MixListStyle3BaseUI {

    public static MixListStyle3UI6 getInstance(Context context){
        return new MixListStyle3UI6(context);
    }

    public MixListStyle3UI6(Context context) {
        super(context);
        init();
    }
    private void init(){
        addView(LayoutInflater.from(mContext).inflate(R.layout.mix_style3_ui6, null, false));
    }

    public void initView(MixStyle3ListViewHolder holder, View view, FinalDb db) {
        super.initView(holder, view, db);
        holder.pic_1 = view.findViewById(R.id.pic_1);
        holder.pic_2 = view.findViewById(R.id.pic_2);
        holder.pic_3 = view.findViewById(R.id.pic_3);
        // CENTER_CROP fills each fixed-size slot and crops whatever part of the picture does not
        // fit the slot's aspect.
        holder.pic_1.setScaleType(ImageView.ScaleType.CENTER_CROP);
        holder.pic_2.setScaleType(ImageView.ScaleType.CENTER_CROP);
        holder.pic_3.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    private int imgWidthBig,imgHeightBig;
    @Override
    public void setImageSize() {
        imgWidthBig = (int) (Variable.WIDTH * 0.6) + Util.toDip(4);
        // Example: WIDTH 1080 and gaps summing to 30 give a large slot of 648 + Util.toDip(4), say
        // 660, by 540, and small ones of 360 by 270; two small ones add up to 540.
        imgHeightBig = Variable.WIDTH/2;

        imgWidth = Variable.WIDTH - sideDistance * 2 - outSideDistance * 2 - imgWidthBig;
        imgHeight = imgHeightBig/2;
    }

    @Override
    public void setData(MixStyle3ListViewHolder holder, ItemBaseBean item) {
        super.setData(holder, item);
        List<String> child_datas = item.getChild_datas();
        if (child_datas != null && child_datas.size() != 0) {
            String url = child_datas.get(0);
            holder.pic_2.setVisibility(View.VISIBLE);
            ImageLoaderUtil.loadingImg(mContext, url, holder.pic_2,placeHolder,imgWidth,imgHeight);
        } else {
            holder.pic_1.setVisibility(View.GONE);
            holder.pic_2.setVisibility(View.GONE);
            holder.pic_3.setVisibility(View.GONE);
            // The early return also avoids calling size() on a null list in the checks below.
            return;
        }

        if (child_datas.size() > 1) {
            String url = child_datas.get(1);
            holder.pic_3.setVisibility(View.VISIBLE);
            ImageLoaderUtil.loadingImg(mContext, url, holder.pic_3,placeHolder,imgWidth,imgHeight);
        } else {
            holder.pic_3.setVisibility(View.INVISIBLE);
        }

        // With only one or two URLs, the large pic_1 stays INVISIBLE, so its space is kept but
        // left empty.
        if (child_datas.size() > 2) {
            String url = child_datas.get(2);
            holder.pic_1.setVisibility(View.VISIBLE);
            ImageLoaderUtil.loadingImg(mContext, url, holder.pic_1,placeHolder,imgWidthBig,imgHeightBig);
        } else {
            holder.pic_1.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void resetView(MixStyle3ListViewHolder holder,MixListStyle3BaseUI ui) {
        super.resetView(holder, ui);

        LinearLayout.LayoutParams pic_params1 = new LinearLayout.LayoutParams(
                imgWidthBig, imgHeightBig);
        // Spacing comes from margins here: the large slot gets a left margin, and each small slot
        // gets a right margin plus a bottom or top margin of 1.5 * Variable.DESITY between the
        // two.
        pic_params1.leftMargin = Util.toDip(2);
        LinearLayout.LayoutParams pic_params2 = new LinearLayout.LayoutParams(
                imgWidth, imgHeight);
        holder.pic_1.setLayoutParams(pic_params1);
        pic_params2.rightMargin = Util.toDip(1);
        pic_params2.bottomMargin = (int)(Variable.DESITY * 1.5);
        holder.pic_2.setLayoutParams(pic_params2);

        LinearLayout.LayoutParams pic_params3= new LinearLayout.LayoutParams(
                imgWidth, imgHeight);
        pic_params3.rightMargin = Util.toDip(1);
        pic_params3.topMargin = (int)(Variable.DESITY * 1.5);
        holder.pic_3.setLayoutParams(pic_params3);

    };

}
