/*
 * Binds the fifteen views that OralmedicineActivity marks with @InjectView, and nulls the same
 * fifteen fields in reset. Several fields are named differently from their ids: title_center goes
 * to centerTitle, title_right to rightTitle, title_left to backImg, ll_add_view to mAddView and
 * add_iv to mAddImage. A rename in either the layout or the class must keep this mapping in step.
 */
package com.elsaria.diabetic.yuntangyi.activity.menu;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elsaria.diabetic.yuntangyi.R;

public class OralmedicineActivity$$ViewInjector<T extends com.elsaria.diabetic.yuntangyi.activity.menu.OralmedicineActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. It is only the found view before castView narrows
        // it to each field's type.
        View view;
        // The message names the field, not the id. A missing title_center is therefore reported as
        // centerTitle, which matters when searching the layout for the cause.
        view = finder.findRequiredView(source, R.id.title_center, "field 'centerTitle'");
        target.centerTitle = finder.castView(view, R.id.title_center, "field 'centerTitle'");
        view = finder.findRequiredView(source, R.id.title_right, "field 'rightTitle'");
        target.rightTitle = finder.castView(view, R.id.title_right, "field 'rightTitle'");
        view = finder.findRequiredView(source, R.id.title_left, "field 'backImg'");
        target.backImg = finder.castView(view, R.id.title_left, "field 'backImg'");
        // Every lookup is required. If the layout lacks any of these ids, injection fails with
        // that field named, rather than leaving a null field to fail later.
        view = finder.findRequiredView(source, R.id.lay_oral_time, "field 'lay_oral_time'");
        target.lay_oral_time = finder.castView(view, R.id.lay_oral_time, "field 'lay_oral_time'");
        view = finder.findRequiredView(source, R.id.ll_add_view, "field 'mAddView'");
        target.mAddView = finder.castView(view, R.id.ll_add_view, "field 'mAddView'");
        view = finder.findRequiredView(source, R.id.oral_medicine, "field 'oral_medicine'");
        target.oral_medicine = finder.castView(view, R.id.oral_medicine, "field 'oral_medicine'");
        view = finder.findRequiredView(source, R.id.oral_time, "field 'oral_time'");
        target.oral_time = finder.castView(view, R.id.oral_time, "field 'oral_time'");
        view = finder.findRequiredView(source, R.id.oral_jiangzhi, "field 'oral_jiangzhi'");
        target.oral_jiangzhi = finder.castView(view, R.id.oral_jiangzhi, "field 'oral_jiangzhi'");
        view = finder.findRequiredView(source, R.id.oral_jiangya, "field 'oral_jiangya'");
        target.oral_jiangya = finder.castView(view, R.id.oral_jiangya, "field 'oral_jiangya'");
        view = finder.findRequiredView(source, R.id.oral_jiangtang, "field 'oral_jiangtang'");
        target.oral_jiangtang = finder.castView(view, R.id.oral_jiangtang, "field 'oral_jiangtang'");
        // castView checks the view against the field's declared type. If a layout element is
        // swapped for another widget class while the field keeps its type, injection fails here.
        view = finder.findRequiredView(source, R.id.addMedicine, "field 'addMedicine'");
        target.addMedicine = finder.castView(view, R.id.addMedicine, "field 'addMedicine'");
        view = finder.findRequiredView(source, R.id.medicine_beizhu, "field 'medicine_beizhu'");
        target.medicine_beizhu = finder.castView(view, R.id.medicine_beizhu, "field 'medicine_beizhu'");
        view = finder.findRequiredView(source, R.id.medicine_num, "field 'medicine_num'");
        target.medicine_num = finder.castView(view, R.id.medicine_num, "field 'medicine_num'");
        view = finder.findRequiredView(source, R.id.medicine_danwei, "field 'medicine_danwei'");
        target.medicine_danwei = finder.castView(view, R.id.medicine_danwei, "field 'medicine_danwei'");
        // add_iv is the last binding. Its field mAddImage is another case where the field name
        // does not follow the id.
        view = finder.findRequiredView(source, R.id.add_iv, "field 'mAddImage'");
        target.mAddImage = finder.castView(view, R.id.add_iv, "field 'mAddImage'");
    }

    @Override
    public void reset(T target) {
        // Nulls all fifteen fields in the same order they were bound. Any field added to inject
        // needs a matching line here, or the activity keeps holding that view.
        target.centerTitle = null;
        target.rightTitle = null;
        target.backImg = null;
        target.lay_oral_time = null;
        target.mAddView = null;
        target.oral_medicine = null;
        target.oral_time = null;
        target.oral_jiangzhi = null;
        target.oral_jiangya = null;
        target.oral_jiangtang = null;
        target.addMedicine = null;
        target.medicine_beizhu = null;
        target.medicine_num = null;
        target.medicine_danwei = null;
        target.mAddImage = null;
    }
}
