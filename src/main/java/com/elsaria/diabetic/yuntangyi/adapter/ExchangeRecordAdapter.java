/*
 * RecyclerView adapter for exchange records. Each order row shows a title, a time, a price
 * followed by 朵花 and a goods image loaded by Glide, with ExchangeViewHolder holding the views.
 * Rows are inflated with the parent so they get its layout params, but they are not attached, as
 * RecyclerView requires.
 */
package com.elsaria.diabetic.yuntangyi.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.elsaria.diabetic.yuntangyi.R;
import com.elsaria.diabetic.yuntangyi.model.OrderListModel;

import java.util.List;

/**
 * description: 兑换记录
 */

public class ExchangeRecordAdapter extends RecyclerView.Adapter<ExchangeViewHolder> {
    private List<OrderListModel.DataBean> mDatas;
    private Context context;

    public ExchangeRecordAdapter(Context context, List<OrderListModel.DataBean> mDatas) {
        this.mDatas = mDatas;
        this.context = context;
    }

    @Override
    public ExchangeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId = R.layout.exchange_record_item;
        return new ExchangeViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(ExchangeViewHolder holder, int position) {
        // 最后两条Item显示分割线
        if (position == mDatas.size() - 1 || position == mDatas.size() - 2) {
            // Example: with 5 items, positions 3 and 4 show the line; with 1 item, size()-2 is -1,
            // so only position 0 does. The else branch resets recycled holders.
            holder.ivLine.setVisibility(View.VISIBLE);
        } else {
            holder.ivLine.setVisibility(View.INVISIBLE);
        }

        holder.tvOrderName.setText(mDatas.get(position).getTitle());
        holder.tvOrderTime.setText(mDatas.get(position).getTime());
        holder.tvOrderSign.setText(mDatas.get(position).getPrice() + "朵花");
        // The default shop image shows while loading and when loading fails; dontAnimate skips the
        // fade-in.
        Glide.with(context).load(mDatas.get(position).getGoods_img())
                .placeholder(R.mipmap.default_shop_item)//正在加载默认图片
                .error(R.mipmap.default_shop_item)//加载失败图片
                .dontAnimate().centerCrop()
                .into(holder.ivOrderImage);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }
}
