/*
 * Feeds an AdapterView with one CheckBox row per diabetes type bean, and each box is labelled with
 * the bean's name. Rows are recycled through convertView. The holder stored as the view's tag lets
 * a reused row skip the findViewById lookup.
 */
package com.elsaria.diabetic.yuntangyi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.elsaria.diabetic.yuntangyi.R;
import com.elsaria.diabetic.yuntangyi.model.ChooseDiabetesModel;

import java.util.List;

public class ChooseDiabetesAdapter extends BaseAdapter {

    private Context context;
    /**
     * Backing list, held by reference, so the caller's later changes appear after
     * notifyDataSetChanged; getCount needs it to be non-null.
     */
    private List<ChooseDiabetesModel.DiabetesTypeBean> diabetesTypeBeen;
    private LayoutInflater inflater;
    /**
     * Shared scratch holder: each getView call assigns it before reading it, so it carries nothing
     * from one row to the next.
     */
    private ViewHolder viewHolder;

    public ChooseDiabetesAdapter(Context context, List<ChooseDiabetesModel.DiabetesTypeBean> diabetesTypeBeen) {
        this.context = context;
        this.diabetesTypeBeen = diabetesTypeBeen;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return diabetesTypeBeen.size();
    }

    @Override
    public Object getItem(int position) {
        return diabetesTypeBeen.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // With a null parent, the layout_ attributes on the root of item_choosediabetes are
            // not applied.
            convertView = inflater.inflate(R.layout.item_choosediabetes, null);
            viewHolder = new ViewHolder();
            viewHolder.cbDiabetesType = (CheckBox) convertView.findViewById(R.id.cb_choose_diabets_type);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.cbDiabetesType.setText(diabetesTypeBeen.get(position).getName());

        return convertView;
    }

    static class ViewHolder {
        CheckBox cbDiabetesType;
    }

}
