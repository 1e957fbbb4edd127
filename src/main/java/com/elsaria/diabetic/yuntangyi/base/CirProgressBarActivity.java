/*
 * Shows a circular progress view with a maximum of 100 and a "mmol/L" hint, and fills it from 0 to
 * 80. A background thread sends one message per step, 20 ms apart, to a Handler that pushes the
 * value into the view, so the fill takes about 1.6 seconds.
 */
package com.elsaria.diabetic.yuntangyi.base;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.elsaria.diabetic.yuntangyi.R;

public class CirProgressBarActivity extends Activity {
    
    CircleProgressView circleProgressbar;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.circleprogress);
        
        init();
        
    }
    
    private void init() {
        circleProgressbar = (CircleProgressView)findViewById(R.id.circleProgressbar);
        circleProgressbar.setMaxProgress(100);
        circleProgressbar.setColor(R.color.menu_green);
        circleProgressbar.setmTxtHint2("mmol/L");
        
        Thread thread =  new Thread(new Runnable(){
            @Override
            public void run() {
                // There are 81 steps, i from 0 to 80; an interrupted sleep is printed and the loop
                // continues.
                for (int i = 0; i < 81; i++) {
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // what keeps its default of 0, which is the case handleMessage acts on.
                    Message msg = new Message();
                    msg.arg1 = i;
                    mHandler.sendMessage(msg);
                }
            }

        });
        thread.start();
    }
    
    /**
     * Created as a field while the activity is constructed on the main thread, so handleMessage
     * runs there.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    int data = msg.arg1;
                    Log.e("handleMessage: ", "" + data);
                    circleProgressbar.setProgressNotInUiThread(data);
                    break;

                default:
                    break;
            }
        }
    };

}
