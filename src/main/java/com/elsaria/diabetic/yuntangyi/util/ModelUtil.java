/*
 * Builds list items for the doctor screens. It maps server models into channel and traveling
 * entities and turns province maps plus the SQLite city table into a two-level filter list. It
 * also supplies fixed sort options and a one-item placeholder for empty pages. Every method is
 * static and returns a new list, and getCategoryData calls getCityData once per province.
 */
package com.elsaria.diabetic.yuntangyi.util;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elsaria.diabetic.yuntangyi.model.modle_doctor.ChannelEntity;
import com.elsaria.diabetic.yuntangyi.model.modle_doctor.DoctorModel;
import com.elsaria.diabetic.yuntangyi.model.modle_doctor.FilterEntity;
import com.elsaria.diabetic.yuntangyi.model.modle_doctor.FilterTwoEntity;
import com.elsaria.diabetic.yuntangyi.model.modle_doctor.TravelingEntity;
import com.elsaria.diabetic.yuntangyi.model.modle_doctor.TuijianModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ModelUtil {

    /**
     * 获取频道的数据
     */
    public static List<ChannelEntity> getChannelData(TuijianModel tuijianModel) {
        List<ChannelEntity> channelList = new ArrayList<>();

        List<TuijianModel.TjListBean> list = tuijianModel.getTj_list();
        // An empty recommendation list still yields one channel with an empty name, so callers
        // always get at least one item.
        if (list.size() == 0) {
            channelList.add(new ChannelEntity(""));
        } else {
            for (int i = 0; i < list.size(); i++) {
                channelList.add(new ChannelEntity(list.get(i).getId(), list.get(i).getName(), list.get(i).getZhicheng(), list.get(i).getPic()));

            }
        }
        return channelList;
    }

    /**
     * 获取游历数据
     */
    public static List<TravelingEntity> getTravelingData(ArrayList<DoctorModel.DoctorListBean> arrayList) {
        List<TravelingEntity> travelingList = new ArrayList<>();
        for (int i = 0; i < arrayList.size(); i++) {
            // One entity per doctor, in input order, with each getter value passed on unchanged.
            travelingList.add(new TravelingEntity(arrayList.get(i).getName(), arrayList.get(i).getHos_name(), arrayList.get(i).getDapart_name(),
                    arrayList.get(i).getTitle_name(), arrayList.get(i).getDo_at(), arrayList.get(i).getPic()));
        }
        return travelingList;
    }

    /**
     * 获取类别左边的数据
     */
    public static List<FilterTwoEntity> getCategoryData(List<HashMap<String, String>> province, SQLiteDatabase db) {
        List<FilterTwoEntity> list = new ArrayList<>();
        for (int i = 0; i < province.size(); i++) {
            // Each province map must hold the keys "name" and "id". The id selects its cities, so
            // n provinces run n queries.
            list.add(new FilterTwoEntity(province.get(i).get("name"), getCityData(db, province.get(i).get("id"))));
        }
        return list;
    }

    /**
     * 获取筛选的数据
     */
    public static List<FilterEntity> getFilterData() {
        List<FilterEntity> list = new ArrayList<>();
        // Each sort label is paired with a code string from "1" to "5".
        list.add(new FilterEntity("智能排序", "1"));
        list.add(new FilterEntity("服务态度好", "2"));
        list.add(new FilterEntity("评价最高", "3"));
        list.add(new FilterEntity("推荐指数", "4"));
        list.add(new FilterEntity("医术水平", "5"));
        return list;
    }

    /**
     * 获取城市的数据
     */
    public static List<FilterEntity> getCityData(SQLiteDatabase db, String pid) {
        List<FilterEntity> list = new ArrayList<>();
        // The province id is bound as a query parameter rather than joined into the SQL.
        Cursor cur = db.rawQuery("SELECT * FROM city WHERE  province_Id = ?", new String[]{String.valueOf(pid)});
        if (cur != null) {

            // When no city matches, the list stays empty rather than null.
            if (cur.moveToFirst()) {
                do {
                    // A city named 其他 is shown as 全部 but keeps its own id, so picking it still
                    // filters by that row.
                    if (cur.getString(cur.getColumnIndex("name")).equals("其他"))
                        list.add(new FilterEntity("全部", cur.getString(cur.getColumnIndex("id"))));
                    else
                        list.add(new FilterEntity(cur.getString(cur.getColumnIndex("name")), cur.getString(cur.getColumnIndex("id"))));
                } while (cur.moveToNext());
            }
        } else {
            // Null is returned only when rawQuery gives no cursor.
            list = null;
        }
        return list;
    }

    /**
     * 获取空白页的数据
     */
    public static List<TravelingEntity> getNoDataEntity(int height) {
        List<TravelingEntity> list = new ArrayList<>();
        TravelingEntity entity = new TravelingEntity();
        entity.setNoData(true);
        entity.setHeight(height);
        list.add(entity);
        return list;
    }
}
