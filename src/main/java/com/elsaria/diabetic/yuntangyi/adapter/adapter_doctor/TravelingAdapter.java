/*
 * Shows a list of doctors padded to one screen of seven rows, or a single placeholder row when
 * handed a no-data marker. setData replaces the contents, picks between list mode and no-data
 * mode, pads short lists with blank entities and notifies the list. getView then draws one of two
 * things. In no-data mode it draws the placeholder, whose loading animation is swapped for an
 * empty notice after a delay. Otherwise it draws a recycled doctor row bound through a ButterKnife
 * ViewHolder, with blank rows hidden.
 */
package com.elsaria.diabetic.yuntangyi.adapter.adapter_doctor;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.elsaria.diabetic.yuntangyi.R;
import com.elsaria.diabetic.yuntangyi.model.modle_doctor.TravelingEntity;
import com.elsaria.diabetic.yuntangyi.util.Donghua;
import com.elsaria.diabetic.yuntangyi.util.Tools;

import java.util.ArrayList;
import java.util.List;

public class TravelingAdapter extends BaseListAdapter<TravelingEntity> {

    public static final int ONE_SCREEN_COUNT = 7;    // 一屏的行数
    public static final int ONE_REQUEST_COUNT = 10;

    /**
     * True while the adapter holds only the single no-data marker given to setData; getView then
     * ignores convertView and the item's content.
     */
    private boolean isNoData;
    /**
     * Placeholder row height in pixels, taken from the marker entity's getHeight.
     */
    private int mHeight;

    public TravelingAdapter(Context context) {
        super(context);
    }

    public TravelingAdapter(Context context, List<TravelingEntity> list) {
        super(context, list);
    }

    /**
     * 设置数据，数据小于7行时需要填充空行，以满屏。
     * 填充产生的空entity的name为空串
     * 
     * @param list
     */
    public void setData(List<TravelingEntity> list) {
        // The incoming entities are added before the mode check, so in no-data mode the marker
        // itself is the one item the list shows.
        clearAll();
        addALL(list);
        // Reset on every call so an earlier no-data state does not survive a normal reload.
        isNoData = false;
        if (list.size() == 1 && list.get(0).isNoData()) {
            isNoData = list.get(0).isNoData();
            mHeight = list.get(0).getHeight();
        } else if (list.size() < ONE_SCREEN_COUNT) {
            addALL(createEmptyList(ONE_SCREEN_COUNT - list.size()));
        }
        notifyDataSetChanged();
    }

    /**
     * 生成填充child的列表
     * 
     * @param needFillCounts 需要填充的行数
     */
    public List<TravelingEntity> createEmptyList(int needFillCounts) {
        List<TravelingEntity> list = new ArrayList<TravelingEntity>();
        // A zero or negative count yields an empty list rather than an error.
        if (needFillCounts > 0) {
            for (int i = 0; i < needFillCounts; i++) {
                list.add(new TravelingEntity(""));
            }
        }
        return list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // No-data mode inflates a new placeholder on every call instead of reusing convertView, so
        // each call starts its own animation and its own delayed swap.
        if (isNoData) {
            convertView = mInflater.inflate(R.layout.item_no_data_layout, null);
            // The root takes the full width and the marker's stored height.
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, mHeight);
            RelativeLayout mLayout = ButterKnife.findById(convertView, R.id.rl_root_view);
            mLayout.setLayoutParams(params);
            ImageView donghua_img = (ImageView) convertView.findViewById(R.id.donghua_img);
            final RelativeLayout donghuaRelative = (RelativeLayout) convertView
                    .findViewById(R.id.donghuaRelative);
            final RelativeLayout nothingRelative = (RelativeLayout) convertView
                    .findViewById(R.id.nothing);
            new Donghua(donghua_img, mContext);
            // 3秒后隐藏加载动画，显示无数据提示
            final Handler handler = new Handler();
            final Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    donghuaRelative.setVisibility(View.GONE);
                    nothingRelative.setVisibility(View.VISIBLE);
                }
            };
            handler.postDelayed(runnable, 3000);
        } else {
            ViewHolder holder;
            // Only a LinearLayout convertView is reused; any other view is replaced by a freshly
            // inflated row and holder, since only rows inflated here carry a ViewHolder tag.
            if (convertView == null || !(convertView instanceof LinearLayout)) {
                convertView = mInflater.inflate(R.layout.modulename_item_list_doctor, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final TravelingEntity entity = getItem(position);
            // The name must be non-null. Blank padding rows are hidden with INVISIBLE, which keeps
            // their space so the seven-row screen stays filled.
            if (entity.getName().equals("")) {
                holder.mliLayout.setVisibility(View.INVISIBLE);
            } else {
                // Set visible again because a recycled row may have been a hidden blank one.
                holder.mliLayout.setVisibility(View.VISIBLE);
                holder.mDoctor_name.setText(entity.getName());
                holder.mTitle_name.setText(entity.getTitle_name());
                holder.mHos_name.setText(entity.getHos_name());
                holder.mDapart_name.setText(entity.getDapart_name());
                Tools.backBitmapUtils(mContext).display(holder.mDoctor_pic, entity.getPic());
            }
        }
        return convertView;
    }

    static class ViewHolder {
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

        @InjectView(R.id.ll_trvel)
        LinearLayout mliLayout;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

}
