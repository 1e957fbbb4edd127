/*
 * Holds the five child views of an exchange record row, found once when the holder is created so
 * ExchangeRecordAdapter can bind data without repeated findViewById calls.
 */
package com.elsaria.diabetic.yuntangyi.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsaria.diabetic.yuntangyi.R;

/**
 * description: ViewHolder
 */

class ExchangeViewHolder extends RecyclerView.ViewHolder {

    ImageView ivOrderImage;
    TextView tvOrderName;
    TextView tvOrderSign;
    TextView tvOrderTime;
    ImageView ivLine;
    /**
     * The item view must contain all five ids: findViewById leaves the field null for a missing
     * one, and binding that field then throws.
     */
    public ExchangeViewHolder(View itemView) {
        super(itemView);
        ivOrderImage = (ImageView) itemView.findViewById(R.id.iv_order_image);
        tvOrderName = (TextView) itemView.findViewById(R.id.tv_order_name);
        tvOrderSign = (TextView) itemView.findViewById(R.id.tv_order_sign);
        tvOrderTime = (TextView) itemView.findViewById(R.id.tv_order_time);
        ivLine = (ImageView) itemView.findViewById(R.id.iv_line);
    }
}
