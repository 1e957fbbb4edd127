/*
 * Shows the title of each entry in yaoyueData.getBook() as a single-TextView row inflated from
 * list_yaoyue_item. The count, items and row text all read getBook() on each call.
 */
package com.elsaria.diabetic.yuntangyi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elsaria.diabetic.yuntangyi.R;
import com.elsaria.diabetic.yuntangyi.model.YaoyueModel;

public class YaoyuelistAdapter extends BaseAdapter {
    private YaoyueModel yaoyueData;
    private Context context;
    boolean[] isOpen;

    public YaoyuelistAdapter(Context context, YaoyueModel yaoyueData) {
        this.context = context;
        this.yaoyueData = yaoyueData;
    }

    /**
     * Shared scratch slot that getView overwrites on every call.
     */
    ViewHolder holder = null;

    @Override
    public int getCount() {
        return yaoyueData.getBook().size();
    }

    @Override
    public Object getItem(int i) {
        return yaoyueData.getBook().get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row inflates the layout and caches its title view in the tag; recycled rows reuse
        // it.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.list_yaoyue_item, null);
            holder.txt_yaoyue_title = (TextView) convertView.findViewById(R.id.txt_yaoyue_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The title is read from the book entry at this position each time the row is bound.
        holder.txt_yaoyue_title.setText(yaoyueData.getBook().get(position).getTitle());
        return convertView;
    }


    public static class ViewHolder {
        TextView txt_yaoyue_title;

    }
}
