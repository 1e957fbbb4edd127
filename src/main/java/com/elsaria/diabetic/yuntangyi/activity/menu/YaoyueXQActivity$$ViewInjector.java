/*
 * Fills the view fields of a YaoyueXQActivity from a layout and empties them again. inject
 * resolves fourteen ids through the Finder against source and casts each result to the field's
 * declared type: TextView, ImageView, EditText or LinearLayout. reset sets those same fields to
 * null. YaoyueXQActivity.initView dereferences these fields, so they must be filled before it runs
 * and must not be used after reset.
 */
package com.elsaria.diabetic.yuntangyi.activity.menu;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elsaria.diabetic.yuntangyi.R;

public class YaoyueXQActivity$$ViewInjector<T extends com.elsaria.diabetic.yuntangyi.activity.menu.YaoyueXQActivity> implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // view is reused as scratch for each lookup; its value only matters between a find and the
        // cast that follows it.
        View view;
        // A missing id makes findRequiredView throw with the field named in the message, so the
        // layout must define every id listed here. castView fails the same way if the view's class
        // differs from the field's.
        view = finder.findRequiredView(source, R.id.title_center, "field 'title_center'");
        target.title_center = finder.castView(view, R.id.title_center, "field 'title_center'");
        view = finder.findRequiredView(source, R.id.title_right, "field 'title_right'");
        target.title_right = finder.castView(view, R.id.title_right, "field 'title_right'");
        view = finder.findRequiredView(source, R.id.title_left, "field 'title_left'");
        target.title_left = finder.castView(view, R.id.title_left, "field 'title_left'");
        view = finder.findRequiredView(source, R.id.txt_yaoyue_time, "field 'txt_yaoyue_time'");
        target.txt_yaoyue_time = finder.castView(view, R.id.txt_yaoyue_time, "field 'txt_yaoyue_time'");
        view = finder.findRequiredView(source, R.id.txt_yaoyue_doc, "field 'txt_yaoyue_doc'");
        target.txt_yaoyue_doc = finder.castView(view, R.id.txt_yaoyue_doc, "field 'txt_yaoyue_doc'");
        view = finder.findRequiredView(source, R.id.txt_yaoyue_hospital, "field 'txt_yaoyue_hospital'");
        target.txt_yaoyue_hospital = finder.castView(view, R.id.txt_yaoyue_hospital, "field 'txt_yaoyue_hospital'");
        view = finder.findRequiredView(source, R.id.txt_yaoyue_keshi, "field 'txt_yaoyue_keshi'");
        target.txt_yaoyue_keshi = finder.castView(view, R.id.txt_yaoyue_keshi, "field 'txt_yaoyue_keshi'");
        view = finder.findRequiredView(source, R.id.txt_yaoyue_adress, "field 'txt_yaoyue_adress'");
        target.txt_yaoyue_adress = finder.castView(view, R.id.txt_yaoyue_adress, "field 'txt_yaoyue_adress'");
        view = finder.findRequiredView(source, R.id.txt_yaoyue_status, "field 'txt_yaoyue_status'");
        target.txt_yaoyue_status = finder.castView(view, R.id.txt_yaoyue_status, "field 'txt_yaoyue_status'");
        view = finder.findRequiredView(source, R.id.txt_refuse, "field 'txt_refuse'");
        target.txt_refuse = finder.castView(view, R.id.txt_refuse, "field 'txt_refuse'");
        view = finder.findRequiredView(source, R.id.txt_jiesou, "field 'txt_jiesou'");
        target.txt_jiesou = finder.castView(view, R.id.txt_jiesou, "field 'txt_jiesou'");
        // edt_reason is the only EditText bound here; YaoyueXQActivity fills it in initView and
        // later reads its text into the request it sends.
        view = finder.findRequiredView(source, R.id.edt_reason, "field 'edt_reason'");
        target.edt_reason = finder.castView(view, R.id.edt_reason, "field 'edt_reason'");
        // lay_edt and lay_check are cast to LinearLayout, so the layout must declare these ids as
        // LinearLayout or a subclass.
        view = finder.findRequiredView(source, R.id.lay_edt, "field 'lay_edt'");
        target.lay_edt = finder.castView(view, R.id.lay_edt, "field 'lay_edt'");
        view = finder.findRequiredView(source, R.id.lay_check, "field 'lay_check'");
        target.lay_check = finder.castView(view, R.id.lay_check, "field 'lay_check'");
    }

    @Override
    public void reset(T target) {
        // Nulling drops the target's references to the views; every field set in inject is cleared
        // here.
        target.title_center = null;
        target.title_right = null;
        target.title_left = null;
        target.txt_yaoyue_time = null;
        target.txt_yaoyue_doc = null;
        target.txt_yaoyue_hospital = null;
        target.txt_yaoyue_keshi = null;
        target.txt_yaoyue_adress = null;
        target.txt_yaoyue_status = null;
        target.txt_refuse = null;
        target.txt_jiesou = null;
        target.edt_reason = null;
        target.lay_edt = null;
        target.lay_check = null;
    }
}
