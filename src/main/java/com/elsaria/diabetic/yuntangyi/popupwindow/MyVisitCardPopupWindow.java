/*
 * Shows a full-screen card with a QR code built from the stored phone number. In the two-argument
 * form it also polls a server until a doctor authorises the link. Polling starts 4 seconds after
 * construction and repeats every second while the server answers "1006" and the popup is still
 * showing. A "1001" answer saves the doctor's details, posts a StartActivityModel event and closes
 * the popup, while any other answer, a network failure or a JSON error ends the polling.
 */
package com.elsaria.diabetic.yuntangyi.popupwindow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.zxing.WriterException;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.elsaria.diabetic.yuntangyi.R;
import com.elsaria.diabetic.yuntangyi.model.DoctorInfosModel;
import com.elsaria.diabetic.yuntangyi.model.StartActivityModel;
import com.elsaria.diabetic.yuntangyi.util.CustomToast;
import com.elsaria.diabetic.yuntangyi.util.EncodingHandler;
import com.elsaria.diabetic.yuntangyi.util.SignUtil;
import com.elsaria.diabetic.yuntangyi.util.Tools;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Suppresses the lint warning for the anonymous Handler below, which holds a reference to this
 * popup while its messages wait in the queue.
 */
@SuppressLint("HandlerLeak")
public class MyVisitCardPopupWindow extends PopupWindow {

    public static final String TAG = "MyVisitCardPopupWindow";
    View view;
    Context context;

    DoctorInfosModel infosModel;

    ImageView iv2dimensionCode;//二维码

    SharedPreferences preferences;

    TextView textView;
    RelativeLayout rl_topbar;


    /**
     * Only builds the card; no text is set and no polling starts.
     */
    public MyVisitCardPopupWindow(Context context) {
        super(context);
        this.context = context;
        setView(context);
    }

    /**
     * @param context
     * @param doctorInfo TextView的文字
     */
    public MyVisitCardPopupWindow(Context context, String doctorInfo) {
        // popupHandler is a field initialiser, so it already exists here after super(). The top
        // bar is hidden and the given text shown before the first poll is queued.
        super(context);
        this.context = context;
        setView(context);
        textView = (TextView) view.findViewById(R.id.tv_sure);
        rl_topbar = (RelativeLayout) view.findViewById(R.id.rl_topbar);
        rl_topbar.setVisibility(View.GONE);
        textView.setText(doctorInfo);
        // The first poll runs after 4000 ms; if the popup is not showing by then, the handler
        // skips the request and polling never starts.
        popupHandler.sendEmptyMessageDelayed(0, 4000);
    }

    private void setView(Context context) {
        view = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.activity_visitcard, null);
        iv2dimensionCode= (ImageView) view.findViewById(R.id.iv_2dimension_code);
        // The QR code is drawn during inflation, so both constructors show it.
        productCode(iv2dimensionCode);

        // 设置SelectPicPopupWindow的View
        this.setContentView(view);
        // 设置SelectPicPopupWindow弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        // 设置SelectPicPopupWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
        // 设置SelectPicPopupWindow弹出窗体可不点击
        this.setFocusable(false);
        // 设置SelectPicPopupWindow弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // 设置SelectPicPopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);
    }
    /**
     * Each call sends one POST, and its callback either queues the next poll, completes the
     * authorisation, or lets polling end.
     */
    private void getVisitCard() {

        RequestParams params = setQrCodeparams();

        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.example/api/index.php", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String json=responseInfo.result;
                JSONObject jsonObject;

                try {
                    jsonObject = new JSONObject(json);

                    // A "1006" result queues message 0 again after 1000 ms instead of looping, so
                    // the wait happens on the message queue.
                    if (TextUtils.equals(jsonObject.getString("res"),"1006")) {

                        //尚未授权: 1 秒后再问, 不占住主线程
                        popupHandler.sendEmptyMessageDelayed(0, 1000);
                        Log.i(TAG, "onSuccess: " + responseInfo.result);
                    }else if (TextUtils.equals(jsonObject.getString("res"),"1001")){
                        CustomToast.showToast(context,"授权成功",Toast.LENGTH_SHORT);

                        //解析医生信息
                        Gson gson = new Gson();
                        infosModel = gson.fromJson(json, DoctorInfosModel.class);
                        //赋值数据
                        DoctorInfosModel.DataBean dataBean = infosModel.getData();
                        //最终保存数据
                        SharedPreferences preferences = context.getSharedPreferences("sp_doctor_infos", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor=preferences.edit();
                        editor.putString("dname",dataBean.getDname());
                        editor.putString("dttname",dataBean.getDttname());
                        editor.putString("hname",dataBean.getHname());
                        editor.putString("id",dataBean.getId());
                        editor.putString("doctor_phone",dataBean.getPhone());
                        editor.putString("pic",dataBean.getPic());
                        editor.putString("isRelation","isRelation");
                        editor.apply();
                        Log.e(TAG, "onSuccess: onSuccess" );
                        EventBus.getDefault().post(new StartActivityModel());

                        dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.i(TAG, "onSuccess: " + responseInfo.result);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A failure is only logged and nothing is requeued, so polling stops.
                Log.i(TAG, "onSuccess: " + e.getMessage());
            }
        });

    }

    /**
     * Created with no Looper argument, so it binds to the Looper of the thread that builds the
     * popup, which must have one, normally the main thread.
     */
    private Handler popupHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    //弹窗关了就不再问
                    if (isShowing()) {
                        // Delayed messages still arrive after dismissal, so this check is what
                        // stops polling once the popup is closed.
                        getVisitCard();
                    }
                    break;
                default:
                    break;
            }
        }
    };
    //生成二维码的params
    private RequestParams setQrCodeparams() {
        // "m" names the qr_code request and "rndstring" gets a new value from Tools.backRadom on
        // every call; SignUtil.setParam turns the map into the request parameters.
        HashMap<String, String> hp = new HashMap<String, String>();
        String radom = Tools.backRadom();
        hp.put("m", "qr_code");
        hp.put("rndstring", radom);
        hp.put("ident_code", Tools.backIsLoginIdentcode(context));

        RequestParams params = SignUtil.setParam(hp);
        return params;
    }
    /*
     * 生成二维码
     * */
    private void productCode(ImageView imageView){
        try {
            preferences = context.getSharedPreferences("ident_code", Context.MODE_PRIVATE);
            String phone = preferences.getString("phone", "");
            Log.e(TAG, "productCode: "+phone);
            // Encodes the stored phone with "pa" appended at 600 pixels, so an empty stored phone
            // still yields a code for "pa" alone; the launcher icon is then passed to addLogo.
            Bitmap qrCodeBitmap = EncodingHandler.createQRCode(phone+"pa", 600);
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
            EncodingHandler.addLogo(qrCodeBitmap, bitmap);
            imageView.setMaxHeight(1000);
            imageView.setImageBitmap(qrCodeBitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

}
