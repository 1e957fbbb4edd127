/*
 * Lists the medication entries of the group at index in an OtherMedicineModel, using the shared
 * other_sport_child_listitem layout. Each row shows the medicine name, the time of day and the
 * quantity with a unit suffix. Each bind writes the fields in two passes. The first pass tolerates
 * a missing time part; when the name is non-null, a second pass rewrites the title, time and
 * quantity.
 */
package com.elsaria.diabetic.yuntangyi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elsaria.diabetic.yuntangyi.R;
import com.elsaria.diabetic.yuntangyi.model.OtherMedicineModel;

public class OtherMedicineChildAdapter extends BaseAdapter {
    private Context context;
    private OtherMedicineModel otherMedicineModel;
    ViewHolder holder = null;
    int index;

    public OtherMedicineChildAdapter(Context context, int index, OtherMedicineModel otherMedicineModel) {
        super();
        this.context = context;
        this.otherMedicineModel = otherMedicineModel;
        this.index = index;
    }

    @Override
    public int getCount() {
        return otherMedicineModel.getList().get(index).getMedication_list().size();
    }

    @Override
    public Object getItem(int position) {
        return otherMedicineModel.getList().get(index).getMedication_list().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public android.view.View getView(int position, android.view.View convertView, android.view.ViewGroup parent) {

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.other_sport_child_listitem, null);
            holder.other_sport_title = (TextView) convertView.findViewById(R.id.other_sport_title);
            holder.other_sport_time = (TextView) convertView.findViewById(R.id.other_sport_time);
            holder.other_sport_long = (TextView) convertView.findViewById(R.id.other_sport_long);
            //将绑定好的holder对象存放在容器中
            convertView.setTag(holder);
        } else {
            //取出保存的holder对象
            holder = (ViewHolder) convertView.getTag();
        }

        String medicineName = otherMedicineModel.getList().get(index).getMedication_list().get(position).getKfy_name();
        holder.other_sport_title.setText(medicineName);
        // Splitting on a space and taking part 1 keeps what follows the first space; with no
        // space, the time view is left as it was.
        String[] split = otherMedicineModel.getList().get(index).getMedication_list().get(position).getAddtime().split(" ");
        if (split.length > 1) {
            holder.other_sport_time.setText(split[1]);
        }
        String numString = otherMedicineModel.getList().get(index).getMedication_list().get(position).getNum();
        // When the name is null, the quantity view is not updated in this call, so a recycled row
        // keeps its previous quantity text.
        if (medicineName != null) {
            // This is true only when the whole name occurs inside the fixed word, so a name that
            // merely contains that word gets the other suffix.
            if ("胶囊".contains(medicineName)) {
                holder.other_sport_long.setText(numString + "粒");
            } else {
                holder.other_sport_long.setText(numString + "片");
            }

            String title = otherMedicineModel.getList().get(index).getMedication_list().get(position).getKfy_name();
            String addtime = otherMedicineModel.getList().get(index).getMedication_list().get(position).getAddtime();
            String num = otherMedicineModel.getList().get(index).getMedication_list().get(position).getNum();
            // From here on, the title, time and quantity set above are overwritten, and the
            // quantity suffix now depends on whether the title contains a different fixed word.
            holder.other_sport_time.setVisibility(View.VISIBLE);
            //只保留时间部分
            addtime = addtime.substring(11, addtime.length());
            holder.other_sport_title.setText(title);
            holder.other_sport_time.setText(addtime);
            if (title.contains("消渴丸")) {
                holder.other_sport_long.setText(num + "丸");
            } else {
                holder.other_sport_long.setText(num + "片");
            }
        }

        return convertView;
    }

    //    这个类相当于一个容器，用来装载绑定的视图对象
    public static class ViewHolder {
        TextView other_sport_title, other_sport_long, other_sport_time;
        ;
    }
}
