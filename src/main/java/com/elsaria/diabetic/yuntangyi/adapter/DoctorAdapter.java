/*
 * Lists followed doctors, one row each, showing name, department, getDo_at text, hospital, title
 * and a photo loaded through xutils BitmapUtils. The list arrives through setmDatas after
 * construction. The isDelete flag switches the mToDoctorInfo view of every row between an arrow
 * icon and a delete icon. In delete mode, tapping that view opens a confirmation dialog via
 * showDeleteDialog. Callers change the mode with setDelete and must call notifyDataSetChanged so
 * visible rows rebind.
 */
package com.elsaria.diabetic.yuntangyi.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lidroid.xutils.BitmapUtils;
import com.elsaria.diabetic.yuntangyi.R;
import com.elsaria.diabetic.yuntangyi.model.DoctorModel;

import java.util.List;

public class DoctorAdapter extends BaseAdapter {

    /**
     * 上下文
     */
    private Context context;
    /**
     * 数据源
     */
    private List<DoctorModel.DoctorListBean> mDatas;
    /**
     * Starts false; getView unboxes it, so setDelete(null) would make getView throw.
     */
    private Boolean isDelete = false;

    public List<DoctorModel.DoctorListBean> getmDatas() {
        return mDatas;
    }

    public void setmDatas(List<DoctorModel.DoctorListBean> mDatas) {
        this.mDatas = mDatas;
    }

    public DoctorAdapter(Context context) {
        this.context = context;
    }

    public void setDelete(Boolean delete) {
        isDelete = delete;
    }

    public Boolean getDelete() {
        return isDelete;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.modulename_item_list_doctor, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // When the list is empty, binding is skipped and the inflated row keeps its default
        // content.
        if (mDatas.size() != 0) {
            holder.mDoctor_name.setText(mDatas.get(position).getName());
            holder.mDapart_name.setText(mDatas.get(position).getDapart_name());
            holder.mDo_at.setText(mDatas.get(position).getDo_at());
            holder.mHos_name.setText(mDatas.get(position).getHos_name());
            holder.mTitle_name.setText(mDatas.get(position).getTitle_name());
            BitmapUtils bitmapUtils = new BitmapUtils(context);
            bitmapUtils.display(holder.mDoctor_pic, mDatas.get(position).getPic());
            if (isDelete) {
                // Both branches set the background and the listener, so a recycled row never keeps
                // the other mode's icon or click action.
                holder.mToDoctorInfo.setBackgroundResource(R.mipmap.ic_delete_text);
                holder.mToDoctorInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDeleteDialog();
                    }
                });
            } else {
                holder.mToDoctorInfo.setBackgroundResource(R.mipmap.ic_arrow_right);
                // Clearing the listener stops a row that is reused after leaving delete mode from
                // still opening the dialog.
                holder.mToDoctorInfo.setOnClickListener(null);
            }
        }

        return view;
    }

    class ViewHolder {
        @InjectView(R.id.txtToDoctorInfo)
        TextView mToDoctorInfo;
        @InjectView(R.id.txtDoctor_name)
        TextView mDoctor_name;
        @InjectView(R.id.txtHos_name)
        TextView mHos_name;
        @InjectView(R.id.imgDoctor_pic)
        ImageView mDoctor_pic;
        @InjectView(R.id.txtDapart_name)
        TextView mDapart_name;
        @InjectView(R.id.txtDo_at)
        TextView mDo_at;
        @InjectView(R.id.txtTitle_name)
        TextView mTitle_name;


        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Builds and shows a modal dialog on the adapter's context, which must be able to host a
     * dialog, such as an Activity. Either button dismisses it, as AlertDialog buttons do by
     * default.
     */
    public void showDeleteDialog() {
        new AlertDialog.Builder(context)
                .setTitle("删除")
                .setMessage("确定不在关注这个医生吗？取消关注后，此医生不会出现在关注医生列表。")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                }).show();
    }


}
