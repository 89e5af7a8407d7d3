/*
 * Binds MyMisssionBean rows from the inherited items list, reusing recycled views. Every bind
 * rewrites all texts, the status and the click listener, so a reused row shows nothing from its
 * last task. A tap builds a route from sign, "MyMissionDetail" and the task id, and opens it
 * through Go2Util.goTo.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.app.fenghua.R;
import com.zenbefen.android.factory.bean.MyMisssionBean;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;

import java.util.HashMap;
import java.util.Map;

/**
 * Task rows: title, status mark, brief and time. The tab's completed flag decides the mark.
 * Tapping a row opens the task detail with the task's id.
 */
public class MyMissionAdapter extends DataListAdapter {
    private final Context mContext;
    private final String sign;
    /**
     * Fixed for the adapter's life, so every row of one list gets the same mark and colour. A list
     * needs one adapter per completed state.
     */
    private final boolean isCompleted;

    public MyMissionAdapter(Context context, String sign, boolean isCompleted) {
        this.mContext = context;
        this.sign = sign;
        this.isCompleted = isCompleted;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.mymission_list_item, parent, false);
        }
        // The rows must be MyMisssionBean. Any other object appended through appendData throws
        // ClassCastException here.
        final MyMisssionBean bean = (MyMisssionBean) getItem(position);
        Util.setText(convertView.findViewById(R.id.mymission_item_title), bean.getTitle());
        Util.setText(convertView.findViewById(R.id.mymission_item_brief), bean.getBrief());
        Util.setText(convertView.findViewById(R.id.mymission_item_time), bean.getCreate_time());
        TextView status = convertView.findViewById(R.id.mymission_item_status);
        status.setText(isCompleted ? R.string.mission_status_done : R.string.mission_status_todo);
        status.setTextColor(Color.parseColor(isCompleted ? "#4caf50" : "#ff9800"));
        // A new listener is made on each bind and captures this position's bean. That way a
        // recycled row opens the task it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> params = new HashMap<>();
                params.put("id", bean.getId());
                Go2Util.goTo(mContext, Go2Util.join(sign, "MyMissionDetail", params), "", "", null);
            }
        });
        return convertView;
    }
}
