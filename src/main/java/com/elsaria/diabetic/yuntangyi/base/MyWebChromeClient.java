/*
 * Hides the loading animation through Tools.amDis once a WebView reports progress 100; lower
 * progress values are ignored.
 */
package com.elsaria.diabetic.yuntangyi.base;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.elsaria.diabetic.yuntangyi.util.Tools;

/**
 * 网页加载完成时关掉加载动画
 */
public class MyWebChromeClient extends WebChromeClient {

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (newProgress == 100) {
            Tools.amDis();
        }
    }
}
