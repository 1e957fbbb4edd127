/*
 * Caches the title, content and image views of an order_info_item row, found by id once at
 * creation so OrderInfoAdapter can bind them without new lookups.
 */
package com.elsaria.diabetic.yuntangyi.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsaria.diabetic.yuntangyi.R;

class OrderInfoViewHolder extends RecyclerView.ViewHolder {
    TextView tvOrderTitle,tvOrderContent;
    ImageView ivDetailsInfo;

    public OrderInfoViewHolder(View itemView) {
        super(itemView);
        tvOrderTitle = (TextView) itemView.findViewById(R.id.tv_order_title);
        tvOrderContent = (TextView) itemView.findViewById(R.id.tv_order_content);
        ivDetailsInfo = (ImageView) itemView.findViewById(R.id.iv_details_info);
    }
}
