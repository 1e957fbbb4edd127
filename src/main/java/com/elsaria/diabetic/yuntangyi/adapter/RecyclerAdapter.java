/*
 * Binds a list of AddMedicineModel items to RecyclerView rows inflated from oralmedicine_add_view.
 * Each row shows getName() and getJl(). When a listener is set, a tap on a row reports that row's
 * llAddMedicine view and current layout position to it.
 */
package com.elsaria.diabetic.yuntangyi.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elsaria.diabetic.yuntangyi.R;
import com.elsaria.diabetic.yuntangyi.model.AddMedicineModel;

import java.util.ArrayList;

public class RecyclerAdapter extends RecyclerView.Adapter<MyViewHolder> {

    private Context context;
    private onItemClickListener onItemClickListener;
    /**
     * Only the reference is kept, so adding to or removing from this list outside the adapter
     * changes what getItemCount and onBindViewHolder read.
     */
    private ArrayList<AddMedicineModel> mDatas;

    /**
     * The listener is attached only while a row is bound, so rows bound before this call stay
     * without a click handler until they are bound again.
     */
    public void setOnItemClickListener(RecyclerAdapter.onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    // 构造器
    public RecyclerAdapter(Context context, ArrayList<AddMedicineModel> datas) {
        this.context = context;
        this.mDatas = datas;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId = R.layout.oralmedicine_add_view;
        // The row is inflated with parent's layout params but not attached (false), because
        // RecyclerView adds the view itself.
        return new MyViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        holder.tvAddMedicine.setText(mDatas.get(position).getName());
        holder.etMedicineNum.setText(mDatas.get(position).getJl());
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time instead of using the bound position, so
                    // it stays right after the row has moved.
                    int layoutPos = holder.getLayoutPosition();
                    onItemClickListener.onItemClick(holder.llAddMedicine, layoutPos);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }


    public interface onItemClickListener {
        void onItemClick(View view, int position);
    }
}
