/*
 * Fills a list of channel rows, each showing an image, a title cut to four characters and a tips
 * line, and opens DoctorInfoActivity when a row is tapped. getView recycles rows through a
 * ViewHolder stored as the view's tag, whose fields ButterKnife.inject binds from the item_channel
 * layout. The click handler checks connectivity first and shows a toast instead of navigating when
 * offline.
 */
package com.elsaria.diabetic.yuntangyi.adapter.adapter_doctor;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.elsaria.diabetic.yuntangyi.R;
import com.elsaria.diabetic.yuntangyi.activity.doctors.DoctorInfoActivity;
import com.elsaria.diabetic.yuntangyi.model.modle_doctor.ChannelEntity;
import com.elsaria.diabetic.yuntangyi.util.CustomToast;
import com.elsaria.diabetic.yuntangyi.util.NetWorkState;
import com.elsaria.diabetic.yuntangyi.util.Tools;

import java.util.List;

public class HeaderChannelAdapter extends BaseListAdapter<ChannelEntity> {

    private Context mContext;

    public HeaderChannelAdapter(Context context, List<ChannelEntity> list) {
        super(context, list);
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated and its holder stored as the tag only when nothing can be recycled; a
        // recycled view already carries its holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_channel, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ChannelEntity entity = getItem(position);
        // The title must be non-null, since equals is called on it. An empty title takes the else
        // branch, which only sets the empty text, so the image, the tips and the click listener
        // stay as the recycled view last had them.
        if (!entity.getTitle().equals("")) {
            // A title over four characters keeps its first four plus an ellipsis, so "ABCDEFG"
            // becomes "ABCD..."; one of exactly four is shown whole.
            if (entity.getTitle().length() > 4) {
                holder.tvTitle.setText(entity.getTitle().substring(0, 4) + "...");
            } else {
                holder.tvTitle.setText(entity.getTitle());
            }

            Tools.backBitmapUtils(mContext).display(holder.ivImage, entity.getImage_url());
            holder.tvZhicheng.setText(entity.getTips());
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NetWorkState.isNetworkConnected(mContext)) {
                        // The final entity is captured by the listener, so each row sends its own
                        // id under the extra key "id".
                        mContext.startActivity(new Intent(mContext, DoctorInfoActivity.class)
                                .putExtra("id", entity.getId()));
                    } else {
                        CustomToast.showToast(mContext, R.string.internet_null, Toast.LENGTH_SHORT);
                    }

                }
            });
        } else {
            holder.tvTitle.setText(entity.getTitle());
        }
        return convertView;
    }


    static class ViewHolder {
        @InjectView(R.id.iv_image)
        ImageView ivImage;
        @InjectView(R.id.tv_title)
        TextView tvTitle;
        @InjectView(R.id.tv_zhicheng)
        TextView tvZhicheng;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }

    }
}
