package com.elsaria.diabetic.yuntangyi.base;

/**
 * 数字滚动的 TextView：应用里没有用到这个控件，只有 IRiseNumber 引用它的结束回调类型
 */
public class RiseNumberTextView {

    public interface EndListener {
    }
}
