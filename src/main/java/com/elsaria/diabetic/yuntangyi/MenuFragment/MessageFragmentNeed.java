/*
 * Shows the Hyphenate chat conversations as a list, newest first, or a "no info" placeholder when
 * there are none. loadConversationList gathers and sorts the conversations. setConversation
 * rebuilds an EaseConversationListFragment inside fl_news on onStart and whenever a "message"
 * EventBus event arrives. A long press records the pressed conversation and opens a
 * ConversationPopuWindow, whose delete button is handled by itemClick.
 */
package com.elsaria.diabetic.yuntangyi.MenuFragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.ui.EaseConversationListFragment;
import com.hyphenate.easeui.widget.EaseConversationList;
import com.elsaria.diabetic.yuntangyi.R;
import com.elsaria.diabetic.yuntangyi.activity.message.ChatActivity;
import com.elsaria.diabetic.yuntangyi.base.EventbusEvent;
import com.elsaria.diabetic.yuntangyi.base.NeedBaseFragment;
import com.elsaria.diabetic.yuntangyi.popupwindow.ConversationPopuWindow;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class MessageFragmentNeed
  extends NeedBaseFragment
{
  /**
   * This starts as a fresh, unattached instance. initAllView replaces it, so outside readers get
   * the fragment whose views were set up most recently.
   */
  public static MessageFragmentNeed messageFragment = new MessageFragmentNeed();
  /**
   * conver, converList and converListView are filled by the long-press listener and read by
   * itemClick. They stay null until the first long press.
   */
  EMConversation conver;
  List<EMConversation> converList;
  EaseConversationList converListView;
  EaseConversationListFragment conversationListFragment;
  @InjectView(R.id.donghua_img)
  ImageView donghua_img;
  @InjectView(R.id.fl_news)
  View fl_news;
  @InjectView(R.id.nothing)
  RelativeLayout nothing;
  ConversationPopuWindow popuWindow;
  @InjectView(R.id.tv_nodatas)
  TextView tv_nodatas;
  
  /**
   * When the sorted list is empty, this shows the placeholder and returns; it only does so while
   * the fragment is added, because getString needs an attached fragment. Otherwise it hides the
   * placeholder and installs a new list fragment.
   */
  private void setConversation()
  {
    List<EMConversation> conversations = loadConversationList();
    Log.e("setConversation: ", "" + conversations.size());
    if (conversations.size() == 0)
    {
      if (isAdded())
      {
        this.donghua_img.setBackgroundResource(R.mipmap.load_again);
        this.tv_nodatas.setText(getString(R.string.yty_no_info));
        this.nothing.setVisibility(View.VISIBLE);
      }
      Log.e("setConversation: ", "无消息");
      return;
    }
    this.nothing.setVisibility(View.GONE);
    this.conversationListFragment = new EaseConversationListFragment();
    this.conversationListFragment.setListItemLongClickListener(new EaseConversationListFragment.ListItemLongClickListener()
    {
      @Override
      public void onListItemLongClicked(EMConversation conversation, List<EMConversation> conversationList, EaseConversationList conversationListView)
      {
        MessageFragmentNeed.this.conver = conversation;
        MessageFragmentNeed.this.converList = conversationList;
        MessageFragmentNeed.this.converListView = conversationListView;
        // The popup's buttons go to itemClick, which relies on the three fields set just above.
        MessageFragmentNeed.this.popuWindow = new ConversationPopuWindow(MessageFragmentNeed.this.context, MessageFragmentNeed.this.itemClick);
        MessageFragmentNeed.this.popuWindow.showAtLocation(MessageFragmentNeed.this.fl_news, Gravity.BOTTOM, 0, 0);
      }
    });
    this.conversationListFragment.setConversationListItemClickListener(new EaseConversationListFragment.EaseConversationListItemClickListener()
    {
      @Override
      public void onListItemClicked(EMConversation conversation)
      {
        MessageFragmentNeed.this.startActivity(new Intent(MessageFragmentNeed.this.context, ChatActivity.class).putExtra("userId", conversation.getUserName()));
      }
    });
    // A new list fragment is built on every call, and replace swaps out the previous one in
    // fl_news.
    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fl_news, this.conversationListFragment).commit();
  }
  
  private void sortConversationByLastChatTime(List<Pair<Long, EMConversation>> conversationList)
  {
    // Orders the list newest first. With last-message times 100 and 200, compare(100, 200) finds
    // con2 greater and returns 1, which puts the 200 conversation ahead.
    Collections.sort(conversationList, new Comparator<Pair<Long, EMConversation>>()
    {
      @Override
      public int compare(Pair<Long, EMConversation> con1, Pair<Long, EMConversation> con2)
      {
        if (con1.first.longValue() == con2.first.longValue()) {
          return 0;
        }
        if (con2.first > con1.first) {
          return 1;
        }
        return -1;
      }
    });
  }
  
  /**
   * Reloads the conversations and deletes each one by user name, passing true. The display is
   * rebuilt after each deletion.
   */
  public void clearConversation()
  {
    this.converList = loadConversationList();
    Log.e("clearConversation: ", "" + this.converList.size());
    if ((this.converList != null) && (this.converList.size() > 0))
    {
      int count = this.converList.size();
      int i = 0;
      while (i < count)
      {
        EMClient.getInstance().chatManager().deleteConversation(this.converList.get(i).getUserName(), true);
        setConversation();
        i += 1;
      }
    }
  }
  
  /**
   * Only deleteButton acts; other ids are ignored. It deletes the long-pressed conversation,
   * refreshes the list view, rebuilds the display through setConversation and closes the popup.
   */
  public View.OnClickListener itemClick = new View.OnClickListener()
  {
    @Override
    public void onClick(View view)
    {
      switch (view.getId())
      {
      case R.id.deleteButton:
        EMClient.getInstance().chatManager().deleteConversation(MessageFragmentNeed.this.conver.getUserName(), true);
        // converList is the list handed to the long-press listener, so it is cleared and refilled
        // in place before refresh is called.
        MessageFragmentNeed.this.converList.clear();
        MessageFragmentNeed.this.converList.addAll(MessageFragmentNeed.this.loadConversationList());
        MessageFragmentNeed.this.converListView.refresh();
        MessageFragmentNeed.this.setConversation();
        MessageFragmentNeed.this.popuWindow.dismiss();
        break;
      default:
        break;
      }
    }
  };
  
  /**
   * Skips conversations with no messages and pairs each remaining one with its last message time.
   * The pairs are sorted newest first and then unwrapped. If sorting throws, the error is printed
   * and the list keeps map order.
   */
  public List<EMConversation> loadConversationList()
  {
    Map<String, EMConversation> conversations = EMClient.getInstance().chatManager().getAllConversations();
    List<Pair<Long, EMConversation>> sortList = new ArrayList<Pair<Long, EMConversation>>();
    synchronized (conversations)
    {
      for (EMConversation conversation : conversations.values())
      {
        if (conversation.getAllMessages().size() != 0) {
          sortList.add(new Pair<Long, EMConversation>(conversation.getLastMessage().getMsgTime(), conversation));
        }
      }
    }
    try
    {
      sortConversationByLastChatTime(sortList);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    List<EMConversation> list = new ArrayList<EMConversation>();
    for (Pair<Long, EMConversation> sortItem : sortList) {
      list.add(sortItem.second);
    }
    return list;
  }
  
  @Override
  protected int getLayoutViewId()
  {
    return R.layout.fragment_message;
  }
  
  @Override
  protected void initAllView(Bundle savedInstanceState)
  {
    // Because the subscription below is sticky, a matching event posted before this registration
    // can still be delivered.
    EventBus.getDefault().register(this);
    messageFragment = this;
  }
  
  @Subscribe(sticky=true, threadMode=ThreadMode.MainThread)
  public void onEventMainThread(EventbusEvent event)
  {
    Log.e("eventbus", "onEventMainThread收到了消息：" + event.getMsg());
    if (event.getMsg().equals("message")) {
      setConversation();
    }
  }
  
  @Override
  public void onStart()
  {
    super.onStart();
    setConversation();
  }
}
