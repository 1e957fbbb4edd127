// Stand-in for iwgang FamiliarRefreshRecyclerView: a SwipeRefreshLayout around a FamiliarRecyclerView, with pull
// refresh and a "load more" footer that asks for more when the list is scrolled to its end.
package cn.iwgang.familiarrecyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class FamiliarRefreshRecyclerView extends SwipeRefreshLayout {
    private final FamiliarRecyclerView list;
    private IFamiliarLoadMore loadMoreView;
    private boolean loadMoreEnabled;
    private OnLoadMoreListener loadMoreListener;

    public interface OnPullRefreshListener {
        void onPullRefresh();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public FamiliarRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        list = new FamiliarRecyclerView(context, null);
        addView(list);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (loadMoreEnabled && loadMoreListener != null && !loadMoreView.isLoading()
                        && dy > 0 && !list.canScrollVertically(1)) {
                    loadMoreView.showLoading();
                    loadMoreListener.onLoadMore();
                }
            }
        });
    }

    public FamiliarRecyclerView getFamiliarRecyclerView() {
        return list;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        list.setAdapter(adapter);
    }

    public void setOnItemClickListener(FamiliarRecyclerView.OnItemClickListener listener) {
        list.setOnItemClickListener(listener);
    }

    public void setOnItemLongClickListener(FamiliarRecyclerView.OnItemLongClickListener listener) {
        list.setOnItemLongClickListener(listener);
    }

    public void setLoadMoreView(IFamiliarLoadMore view) {
        loadMoreView = view;
    }

    // 打开时加载更多视图作为列表的最后一个 FooterView
    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
        list.removeFooterView(loadMoreView.getView());
        if (enabled) list.addFooterView(loadMoreView.getView());
    }

    public void setPullRefreshEnabled(boolean enabled) {
        setEnabled(enabled);
    }

    public void setOnPullRefreshListener(final OnPullRefreshListener listener) {
        setOnRefreshListener(listener::onPullRefresh);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void pullRefreshComplete() {
        setRefreshing(false);
    }

    public void loadMoreComplete() {
        loadMoreView.showNormal();
    }
}
