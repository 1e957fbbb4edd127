// Stand-in for iwgang FamiliarRecyclerView: a vertical RecyclerView that wraps the user's adapter to show
// header and footer views and an empty view, and reports item (long) clicks with header-adjusted positions.
package cn.iwgang.familiarrecyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FamiliarRecyclerView extends RecyclerView {
    private final List<View> headers = new ArrayList<>();
    private final List<View> footers = new ArrayList<>();
    private Adapter inner;
    private View emptyView;
    private boolean hideHeadFoot;
    private OnItemClickListener clickListener;
    private OnItemLongClickListener longClickListener;

    public interface OnItemClickListener {
        void onItemClick(FamiliarRecyclerView parent, View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(FamiliarRecyclerView parent, View view, int position);
    }

    // 用户 adapter 的任何变化都让包装 adapter 整体刷新，并更新空视图
    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            refresh();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            refresh();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            refresh();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            refresh();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            refresh();
        }
    };

    public FamiliarRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        clickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        longClickListener = listener;
    }

    public void addHeaderView(View view) {
        headers.add(view);
        refresh();
    }

    public void addFooterView(View view) {
        footers.add(view);
        refresh();
    }

    void removeFooterView(View view) {
        footers.remove(view);
        refresh();
    }

    // 第二个参数为数据为空时是否隐藏 HeaderView 和 FooterView
    public void setEmptyView(View view, boolean hideHeadFoot) {
        emptyView = view;
        this.hideHeadFoot = hideHeadFoot;
        refresh();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (inner != null) inner.unregisterAdapterDataObserver(observer);
        inner = adapter;
        if (adapter != null) adapter.registerAdapterDataObserver(observer);
        super.setAdapter(adapter == null ? null : new Wrapper());
        refresh();
    }

    private void refresh() {
        if (getAdapter() != null) getAdapter().notifyDataSetChanged();
        if (emptyView != null) emptyView.setVisibility(inner == null || inner.getItemCount() == 0 ? VISIBLE : GONE);
    }

    private class Wrapper extends Adapter<ViewHolder> {
        @Override
        public int getItemCount() {
            int n = inner.getItemCount();
            return n == 0 && hideHeadFoot ? 0 : headers.size() + n + footers.size();
        }

        // 头部、尾部各自一个负数类型：-1 - 它在 头部+尾部 中的序号
        @Override
        public int getItemViewType(int position) {
            int n = inner.getItemCount();
            if (position < headers.size()) return -1 - position;
            if (position >= headers.size() + n) return -1 - position + n;
            return inner.getItemViewType(position - headers.size());
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType >= 0) return inner.onCreateViewHolder(parent, viewType);
            int i = -1 - viewType;
            View view = i < headers.size() ? headers.get(i) : footers.get(i - headers.size());
            if (view.getLayoutParams() == null) view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            return new ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            if (holder.getItemViewType() < 0) return;
            if (clickListener != null) holder.itemView.setOnClickListener(v ->
                    clickListener.onItemClick(FamiliarRecyclerView.this, v, holder.getAdapterPosition() - headers.size()));
            if (longClickListener != null) holder.itemView.setOnLongClickListener(v ->
                    longClickListener.onItemLongClick(FamiliarRecyclerView.this, v, holder.getAdapterPosition() - headers.size()));
            inner.onBindViewHolder(holder, position - headers.size());
        }
    }
}
