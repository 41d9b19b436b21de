/*
 * Wraps one Android CountDownTimer built in the constructor and forwards its ticks and its finish
 * to a single listener. The callbacks read the listener field when they fire, so it can be set or
 * replaced before or during a run. start and timerStart both call the same timer.start.
 */
package com.midelin.healthmanager.utils;

import android.os.CountDownTimer;

import java.util.Locale;

/**
 * 倒计时：每个间隔回调剩余毫秒数，结束时回调 onFinish
 */
public class CountDownTimerUtil {
    private final CountDownTimer timer;
    private OnCountDownTimerFinishListener listener;

    public interface OnCountDownTimerFinishListener {
        void onFinish();

        /**
         * Receives the milliseconds still left at each tick.
         */
        void onTickFinish(long millisUntilFinished);
    }

    public CountDownTimerUtil(long millisInFuture, long countDownInterval) {
        timer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // With no listener set, ticks are dropped but the timer keeps running.
                if (listener != null) {
                    listener.onTickFinish(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                if (listener != null) {
                    listener.onFinish();
                }
            }
        };
    }

    public void setOnCountDownTimerFinishListener(OnCountDownTimerFinishListener listener) {
        this.listener = listener;
    }

    public void start() {
        timer.start();
    }

    public void timerStart() {
        timer.start();
    }

    public void cancel() {
        timer.cancel();
    }

    /**
     * 毫秒转 "HH:mm:ss"
     */
    public String formatTime(long millis) {
        long seconds = millis / 1000;
        // Integer division drops the milliseconds, and hours are not capped at 24: 3,725,400 ms is
        // 3725 s, giving "01:02:05", and 90,000,000 ms gives "25:00:00".
        return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }
}
