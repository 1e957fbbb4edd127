/*
 * Connects MineFragmentNeed's eight view fields to the views found in the source and sends two
 * clicks to its onClick. inject looks up each id with findRequiredView, casts the view to the
 * field's type and stores it on the target. reset later clears those same fields.
 */
package com.elsaria.diabetic.yuntangyi.MenuFragment;

import android.view.View;

import butterknife.ButterKnife;

import com.elsaria.diabetic.yuntangyi.R;

public class MineFragmentNeed$$ViewInjector<T extends MineFragmentNeed> implements ButterKnife.Injector<T> {
    /**
     * Each quoted description goes into ButterKnife's error when an id is missing or a cast fails,
     * so it must name the field or method the id serves.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source,  R.id.person_ProBar, "field 'personProBar'");
        target.personProBar = finder.castView(view,  R.id.person_ProBar, "field 'personProBar'");
        view = finder.findRequiredView(source,  R.id.rl_userinfo, "field 'rlUserinfo'");
        target.rlUserinfo = finder.castView(view,  R.id.rl_userinfo, "field 'rlUserinfo'");
        view = finder.findRequiredView(source,  R.id.lvSetLook, "field 'mListView'");
        target.mListView = finder.castView(view,  R.id.lvSetLook, "field 'mListView'");
        // imgAvatar is stored as mAvatar and is also a click source. Its debouncing listener
        // filters rapid repeat taps and then forwards the tapped view to target.onClick, which
        // dispatches on the view id.
        view = finder.findRequiredView(source,  R.id.imgAvatar, "field 'mAvatar' and method 'onClick'");
        target.mAvatar = finder.castView(view,  R.id.imgAvatar, "field 'mAvatar'");
        ((android.view.View)view).setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source,  R.id.txtBaifenbi, "field 'mBaifenbi'");
        target.mBaifenbi = finder.castView(view,  R.id.txtBaifenbi, "field 'mBaifenbi'");
        view = finder.findRequiredView(source,  R.id.txtZiliao, "field 'mZiliao'");
        target.mZiliao = finder.castView(view,  R.id.txtZiliao, "field 'mZiliao'");
        view = finder.findRequiredView(source,  R.id.mine_nick, "field 'mine_nick'");
        target.mine_nick = finder.castView(view,  R.id.mine_nick, "field 'mine_nick'");
        view = finder.findRequiredView(source,  R.id.mine_phone, "field 'mine_phone'");
        target.mine_phone = finder.castView(view,  R.id.mine_phone, "field 'mine_phone'");
        // llMine is bound only for its click, so no field receives it.
        view = finder.findRequiredView(source,  R.id.llMine, "method 'onClick'");
        ((android.view.View)view).setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
    }
    /**
     * Only fields are cleared here; the click listeners set in inject stay attached to their
     * views.
     */
    @Override public void reset(T target) {
        target.personProBar = null;
        target.rlUserinfo = null;
        target.mListView = null;
        target.mAvatar = null;
        target.mBaifenbi = null;
        target.mZiliao = null;
        target.mine_nick = null;
        target.mine_phone = null;
    }
}
