/*
 * Interface for starting a number display, with a float or int target value, a duration setter and
 * a RiseNumberTextView.EndListener callback.
 */
package com.elsaria.diabetic.yuntangyi.base;

/**
 * 外部调用接口
 *
 */
public interface IRiseNumber {

    void start();

    void withNumber(float number);

    void setDuration(long duration);

    void setOnEndListener(RiseNumberTextView.EndListener callback);

    void withNumber(int number);
}
