/*
 * Shows appointment bookings from a YuyueModel's book list in a ListView. Each row shows its title
 * and hides the time, hospital and address sub-rows when their text is empty. The item's
 * isVisiable flag collapses or expands the detail panel. The row's cancel text sends a signed POST
 * through xUtils HttpUtils. When the reply's res field is "1001", the captured booking is removed
 * from the list and the view redrawn; otherwise the reply's msg is shown in a toast.
 */
package com.elsaria.diabetic.yuntangyi.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.elsaria.diabetic.yuntangyi.R;
import com.elsaria.diabetic.yuntangyi.model.YuyueModel;
import com.elsaria.diabetic.yuntangyi.util.CustomToast;
import com.elsaria.diabetic.yuntangyi.util.SignUtil;
import com.elsaria.diabetic.yuntangyi.util.Tools;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class YuyueAdapter extends BaseAdapter {
    private Context context;
    private YuyueModel yuyueData;
    /**
     * Shared by every getView call and reassigned on each bind; the cancel listener does not read
     * it, because it captures position instead.
     */
    ViewHolder holder = null;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Starts at -1 and is only stored and returned through getIndex and setIndex; nothing in this
     * class reads it.
     */
    private int index = -1;

    public YuyueAdapter(Context context, YuyueModel data) {
        this.context = context;
        yuyueData = data;
    }

    @Override
    public int getCount() {
        // Row count follows the book list's current size, so after a successful cancel and
        // notifyDataSetChanged the list is one row shorter.
        return yuyueData.getBook().size();
    }

    @Override
    public Object getItem(int position) {
        return yuyueData.getBook().get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it shifts when an earlier booking is removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Inflates and looks up views only when there is no recycled view; the holder is stored as
        // the tag so reused rows skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.list_yuyue_item, null);
            holder.lay_all = (LinearLayout) convertView.findViewById(R.id.lay_all);
            holder.txt_yuyue_title = (TextView) convertView.findViewById(R.id.txt_yuyue_title);
            holder.txt_yuyue_time = (TextView) convertView.findViewById(R.id.txt_yuyue_time);
            holder.txt_yuyue_hospital = (TextView) convertView.findViewById(R.id.txt_yuyue_hospital);
            holder.txt_yuyue_adress = (TextView) convertView.findViewById(R.id.txt_yuyue_adress);
            holder.txt_cancle = (TextView) convertView.findViewById(R.id.txt_cancle);
            holder.img_right = (TextView) convertView.findViewById(R.id.img_yuyue_right);
            holder.ll_time = (LinearLayout) convertView.findViewById(R.id.ll_time);
            holder.ll_hos = (LinearLayout) convertView.findViewById(R.id.ll_hos);
            holder.ll_address = (LinearLayout) convertView.findViewById(R.id.ll_address);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //数据展示
        holder.txt_yuyue_title.setText(yuyueData.getBook().get(position).getTitle());
        // An empty time hides the whole time row. Recycled views keep their old visibility, so the
        // else branch must set VISIBLE again, or a row reused from a hidden one would stay hidden.
        // The hospital and address blocks follow the same rule.
        if (yuyueData.getBook().get(position).getTime().equals("")) {
            holder.ll_time.setVisibility(View.GONE);
        } else {
            holder.ll_time.setVisibility(View.VISIBLE);
            holder.txt_yuyue_time.setText(yuyueData.getBook().get(position).getTime());
        }
        if (yuyueData.getBook().get(position).getHospital().equals("")) {
            holder.ll_hos.setVisibility(View.GONE);
        } else {
            holder.ll_hos.setVisibility(View.VISIBLE);
            holder.txt_yuyue_hospital.setText(yuyueData.getBook().get(position).getHospital());
        }
        if (yuyueData.getBook().get(position).getAddress().equals("")) {
            holder.ll_address.setVisibility(View.GONE);
        } else {
            holder.ll_address.setVisibility(View.VISIBLE);
            holder.txt_yuyue_adress.setText(yuyueData.getBook().get(position).getAddress());
        }
        // Measuring after the texts are set gives lay_all a measured height for this row's
        // content; zero specs mean unspecified, so the panel reports its natural height.
        holder.lay_all.measure(0, 0);
        // When isVisiable is true the panel is collapsed: a right arrow, and a bottom margin equal
        // to minus the measured height (a 120px panel gets -120), and GONE. Otherwise it gets a
        // down arrow, margin 0 and VISIBLE. The layout params travel with recycled views, so the
        // margin must be reset in both branches.
        if (yuyueData.getBook().get(position).isVisiable()) {
            holder.img_right.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.doc_arr_right));
            ((LinearLayout.LayoutParams) holder.lay_all.getLayoutParams()).bottomMargin = (holder.lay_all.getMeasuredHeight()) * -1;
            holder.lay_all.setVisibility(View.GONE);
        } else {
            holder.img_right.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.doc_arr_down));
            ((LinearLayout.LayoutParams) holder.lay_all.getLayoutParams()).bottomMargin = 0;
            holder.lay_all.setVisibility(View.VISIBLE);
        }

        // Replaced on every bind so the click uses this row's final position; the booking id is
        // read from the list at click time, not at bind time.
        holder.txt_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String id = yuyueData.getBook().get(position).getId();
                cancle(id, position);
            }
        });
        return convertView;
    }

    /**
     * The request is asynchronous, so the BookBean object is captured before sending, and the
     * reply acts on that object rather than on the index.
     */
    public void cancle(String id, final int postion) {
        final YuyueModel.BookBean book = yuyueData.getBook().get(postion);   // 回答到来时行号可能已变
        RequestParams params = setCancleBookParams(id);
        HttpUtils client = new HttpUtils();
        client.send(HttpRequest.HttpMethod.POST, "https://app.health-api.example/api/index.php", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String backJson = responseInfo.result;
                        Log.e("onSuccess: ", backJson);
                        try {
                            JSONObject jsonObject = new JSONObject(backJson);
                            // A reply without res makes getString throw JSONException, which is
                            // only printed, so no toast appears and nothing is removed.
                            if (jsonObject.getString("res").equals("1001")) {
                                CustomToast.showToast(context, "取消预约成功", Toast.LENGTH_SHORT);
                                // List.remove(Object) drops the captured booking wherever it now
                                // sits; notifyDataSetChanged then reruns getCount and getView.
                                yuyueData.getBook().remove(book);
                                notifyDataSetChanged();
                            } else {
                                CustomToast.showToast(context, jsonObject.getString("msg"), Toast.LENGTH_SHORT);
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {

                    }
                });
    }

    /**
     * Builds the cancel request: method "cancel_book", a fresh random string from Tools.backRadom,
     * the login ident code and the booking id. SignUtil.setParam turns the map into the
     * RequestParams that are posted.
     */
    private RequestParams setCancleBookParams(String id) {
        HashMap<String, String> hp = new HashMap<>();
        String radom = Tools.backRadom();
        hp.put("m", "cancel_book");
        hp.put("rndstring", radom);
        hp.put("ident_code", Tools.backIsLoginIdentcode(context));
        hp.put("id", id);
        RequestParams params = SignUtil.setParam(hp);

        return params;
    }

    /**
     * Caches one row's views; img_right is a TextView whose background shows the arrow drawable.
     */
    public static class ViewHolder {
        LinearLayout ll_time;
        LinearLayout ll_hos;
        LinearLayout ll_address;
        LinearLayout lay_all;
        TextView txt_yuyue_title;
        TextView txt_yuyue_time;
        TextView txt_yuyue_hospital;
        TextView txt_yuyue_adress;

        TextView txt_cancle;
        TextView img_right;
    }
}
