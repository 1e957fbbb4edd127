// Stand-in for iwgang FamiliarRecyclerView's IFamiliarLoadMore: the "load more" footer a FamiliarRefreshRecyclerView shows.
package cn.iwgang.familiarrecyclerview;

import android.view.View;

public interface IFamiliarLoadMore {
    void showLoading();

    void showNormal();

    boolean isLoading();

    View getView();
}
