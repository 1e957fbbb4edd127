/*
 * Shows collected articles, one row each, with a center-cropped picture, a title, a view count
 * followed by 人, a relative add time and a collect CheckBox. getView recycles rows through a
 * ButterKnife-bound ViewHolder kept as the view tag. A tap on the CheckBox reaches this adapter's
 * onClick, which passes the view to the Callback given at construction. The row position travels
 * as the CheckBox tag, so the callback can read it and fetch the item from getmDatas().
 */
package com.elsaria.diabetic.yuntangyi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.elsaria.diabetic.yuntangyi.R;
import com.elsaria.diabetic.yuntangyi.model.CollectModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CollectAdapter extends BaseAdapter implements View.OnClickListener {


    /**
     * 上下文
     */
    private Context context;
    /**
     * 数据源
     */
    private List<CollectModel.ListBean> mDatas;
    /**
     * Receives every collect-box click; it must be non-null because onClick calls it without a
     * check.
     */
    private Callback callback;

    public List<CollectModel.ListBean> getmDatas() {
        return mDatas;
    }

    /**
     * Replaces only the list reference; the caller must call notifyDataSetChanged before the list
     * redraws.
     */
    public void setmDatas(List<CollectModel.ListBean> mDatas) {
        this.mDatas = mDatas;
    }

    @Override
    public void onClick(View v) {
        callback.click(v);
    }

    public interface Callback {
        void click(View v);
    }

    public CollectAdapter(Context context, List<CollectModel.ListBean> mDatas, Callback callback) {
        this.context = context;
        this.mDatas = mDatas;
        this.callback = callback;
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
            view = LayoutInflater.from(context).inflate(R.layout.item_knowledge, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        if (mDatas.size() > 0) {
            Glide.with(context).load(mDatas.get(position).getPic()).asBitmap().centerCrop().error(R.drawable.menu_slide).into(holder.mPic);
            holder.mTitle.setText(mDatas.get(position).getTitle());
            holder.mViews.setText(mDatas.get(position).getClick() + "人");
            setTime(position, holder);
        }

        holder.ivCollect.setOnClickListener(this);
        // The tag is set on every bind, so a recycled CheckBox carries the new row's position
        // rather than the old one.
        holder.ivCollect.setTag(position);
        return view;
    }

    private void setTime(int position, ViewHolder holder) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
        Date getTime = null;
        try {
            // addtime must match yyyy-MM-dd HH:mm:ss. A string that fails to parse goes to the
            // catch, which prints the stack trace and leaves mTime unchanged.
            getTime = df.parse(mDatas.get(position).getAddtime());
            Date systemTime = new Date();
            long diff = systemTime.getTime() - getTime.getTime();
            // One day is 86,400,000 ms, which fits in an int. Whole days are split off first, then
            // leftover hours, then leftover minutes. Example: a diff of 3 h 25 min gives days 0,
            // hours 3 and minutes 25.
            long days = diff / (1000 * 60 * 60 * 24);
            long hours = (diff - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
            long minutes = (diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60)) / (1000 * 60);
            System.out.println("" + days + "天" + hours + "小时" + minutes + "分");
            // Choosing the label: 27 hours ago gives days 1 and shows the plain date; 3 hours ago
            // shows 3小时前; 40 minutes ago gives hours 0 and shows 40分钟前.
            if (days > 0) {
                SimpleDateFormat newdf = new SimpleDateFormat("yyyy-MM-dd");
                holder.mTime.setText(newdf.format(getTime));
            } else if (hours >= 1 && hours < 24) {
                holder.mTime.setText(hours + "小时前");
            } else if (minutes < 60) {
                holder.mTime.setText(minutes + "分钟前");
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    class ViewHolder {
        @InjectView(R.id.imgPic)
        ImageView mPic;
        @InjectView(R.id.txtZixunTitle)
        TextView mTitle;
        @InjectView(R.id.txtViews)
        TextView mViews;
        @InjectView(R.id.txtTime)
        TextView mTime;
        @InjectView(R.id.iv_collect)
        CheckBox ivCollect;


        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }


}
