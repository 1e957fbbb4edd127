// Stand-in for Baidu location LocationClient: no positioning here; start() reports the city that the system
// property "baidu.city" names (read when start() runs), and reports nothing when it is not set.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class LocationClient {
    private final Handler main = new Handler(Looper.getMainLooper());
    private BDLocationListener listener;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        this.listener = listener;
    }

    // 设定的城市与定位参数无关
    public void setLocOption(LocationClientOption option) {
    }

    public void start() {
        final String city = System.getProperty("baidu.city");
        // Reports once per start; Baidu's client repeats per scan span.
        if (city != null) main.post(() -> listener.onReceiveLocation(new BDLocation(city)));
    }

    public void stop() {
        main.removeCallbacksAndMessages(null);
    }
}
