/*
 * Shows a list of image references in a RecyclerView, one order_info_item row each, with Glide
 * loading each string into the row's image view. The list passed in is kept by reference, so its
 * current size decides the item count.
 */
package com.elsaria.diabetic.yuntangyi.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.elsaria.diabetic.yuntangyi.R;

import java.util.ArrayList;

/**
 * function:购物详情
 */
public class OrderInfoAdapter extends RecyclerView.Adapter<OrderInfoViewHolder> {

    private ArrayList<String> mDatas;
    private Context context;

    public OrderInfoAdapter(Context context, ArrayList<String> datas) {
        mDatas = datas;
        this.context = context;
    }

    @Override
    public OrderInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 引入布局
        int layoutId = R.layout.order_info_item;
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new OrderInfoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OrderInfoViewHolder holder, int position) {

        // The same default image stands in while loading and on failure, and dontAnimate stops the
        // transition when the real image arrives.
        Glide.with(context).load(mDatas.get(position))
                .placeholder(R.mipmap.default_shop_item)//加载成功前显示的图片
                .error(R.mipmap.default_shop_item)//加载失败后显示的图片
                .dontAnimate()//去除过度动画
                .into(holder.ivDetailsInfo);
    }


    @Override
    public int getItemCount() {
        return mDatas.size();
    }

}
