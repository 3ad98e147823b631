/*
 * A CountDownTimer that writes the seconds left into one TextView on every tick and, when time
 * runs out, shows the resend label and re-enables the view. isIdle is cleared on the first tick
 * and set again in onFinish, so it is false only while a countdown is running.
 */
package com.evtevia.trip.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 验证码倒计时计时器
 */
public class CountDownTimerUtils extends CountDownTimer {
    private final TextView mTextView;
    private boolean isIdle = true;
    private final long COUNT_DOWN_INTERVAL;

    /**
     * @param textView          倒计时显示控件
     * @param millisInFuture    总的时间
     * @param countDownInterval 每隔countDownInterval时间执行一次onTick()
     */
    public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.COUNT_DOWN_INTERVAL = countDownInterval;
        this.mTextView = textView;
    }

    public boolean isIdle() {
        return isIdle;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Whole intervals left, truncated: 59500 ms left with a 1000 ms interval shows "59s".
        String text = String.format("%ss", (millisUntilFinished / COUNT_DOWN_INTERVAL));
        mTextView.setText(text);
        if (isIdle) {
            isIdle = false;
        }
    }

    @Override
    public void onFinish() {
        mTextView.setText("重发验证码");
        mTextView.setEnabled(true);
        isIdle = true;
    }

    /**
     * Changes only the label; it does not cancel the timer or touch isIdle.
     */
    public void reset() {
        mTextView.setText("获取验证码");
    }
}
