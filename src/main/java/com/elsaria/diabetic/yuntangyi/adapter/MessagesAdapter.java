/*
 * Binds message rows in a RecyclerView whose row root is a SlidingButtonView that can slide open a
 * delete button. The adapter registers itself as each row's sliding listener and keeps in mMenu
 * the row whose menu is open. A tap on a row, a tap on delete and a touch on another row all
 * consult that shared state first. Item taps and delete taps go to the hosting Context, which must
 * implement IonSlidingViewClickListener, and removing the data afterwards is done through
 * removeData.
 */
package com.elsaria.diabetic.yuntangyi.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elsaria.diabetic.yuntangyi.R;
import com.elsaria.diabetic.yuntangyi.base.SlidingButtonView;
import com.elsaria.diabetic.yuntangyi.model.MessageModel;
import com.elsaria.diabetic.yuntangyi.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * function:消息界面适配器类
 */

public class MessagesAdapter extends RecyclerView.Adapter<MessagesAdapter.MyViewHolder> implements SlidingButtonView.IonSlidingButtonListener {
    List<MessageModel.ListBean> mlist = new ArrayList<>();
    private Context mContext;
    /**
     * Set from the constructor's Context by a cast, so a Context that does not implement the
     * interface throws ClassCastException at construction.
     */
    private IonSlidingViewClickListener mIDeleteBtnClickListener;
    /**
     * The row whose sliding menu is open, or null when none is; menuIsOpen and closeMenu both read
     * it.
     */
    private SlidingButtonView mMenu = null;

    public MessagesAdapter(Context context, List<MessageModel.ListBean> mlist) {
        this.mContext = context;
        this.mIDeleteBtnClickListener = (IonSlidingViewClickListener) context;
        this.mlist = mlist;
    }

    @Override
    public int getItemCount() {
        return mlist.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        String message = mlist.get(position).getInfo();
        holder.messageContentView.setText(message);
        holder.layout_content.getLayoutParams().width = UIUtils.getScreenWidth(mContext);//设置内容布局的宽为屏幕宽度

        holder.rl_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While a menu is open, a tap on a row only closes that menu and is not reported
                // as an item click.
                if (menuIsOpen()) {
                    closeMenu();
                } else {
                    // The position is read at click time instead of using the bound position, so
                    // it stays correct after rows above were removed without a rebind.
                    int n = holder.getLayoutPosition();
                    mIDeleteBtnClickListener.onItemClick(v, n);
                }
            }
        });

        holder.btn_Delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("onClick: ", "点击事件");
                // The delete tap is forwarded only while some menu is open.
                if (menuIsOpen()) {
                    int n = holder.getLayoutPosition();
                    mIDeleteBtnClickListener.onDeleteBtnCilck(v, n);
                }
            }
        });
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_item, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    public void addData(int position) {

    }

    public void removeData(int position) {
        mlist.remove(position);
        // notifyItemRemoved lets the RecyclerView animate out just that row; the position must be
        // within the list or remove throws.
        notifyItemRemoved(position);
    }

    //因为侧滑出来的Button是在ViewHolder 中，所以需要在ViewHolder类中，找到他们
    class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView messageTitleView, messageDateView, messageContentView, btn_Delete;
        public RelativeLayout rl_message;
        public ViewGroup layout_content;

        public MyViewHolder(View itemView) {
            super(itemView);
            rl_message = (RelativeLayout) itemView.findViewById(R.id.layout_content);
            btn_Delete = (TextView) itemView.findViewById(R.id.tv_delete);
            messageContentView = (TextView) itemView.findViewById(R.id.tv_message_content);
            layout_content = (ViewGroup) itemView.findViewById(R.id.layout_content);
            //为创建的View注册侧滑监听
            ((SlidingButtonView) itemView).setSlidingButtonListener(MessagesAdapter.this);
        }
    }

    @Override
    public void onMenuIsOpen(View view) {
        mMenu = (SlidingButtonView) view;
    }

    @Override
    public void onDownOrMove(SlidingButtonView slidingButtonView) {
        if (menuIsOpen()) {
            // A touch on a different row closes the menu that is open before that row can slide.
            if (mMenu != slidingButtonView) {
                closeMenu();
            }
        }
    }

    public void closeMenu() {
        // Callers check menuIsOpen first; if mMenu is null, this call throws NullPointerException.
        mMenu.closeMenu();
        mMenu = null;
    }

    public Boolean menuIsOpen() {
        if (mMenu != null) {
            return true;
        }
        return false;
    }

    /**
     * 滑动或者点击了Item监听
     */
    public interface IonSlidingViewClickListener {
        void onItemClick(View view, int position);

        void onDeleteBtnCilck(View view, int position);
    }
}
