/*
 * Stand-in for the SuperPlayer module's TCVodControllerBase (Tencent LiteAV, not served): the control
 * layer laid over a player view. A tap shows the controls (onShow) and the next tap, or 7 s, hides
 * them (onHide); pause, replay and the seek bar act on the player through mVodController. The
 * constructors only keep the inflater, so a subclass builds its views after super().
 */
package com.tencent.liteav.demo.play.controller;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tencent.liteav.demo.play.view.TCVideoProgressLayout;

import java.util.Locale;

public abstract class TCVodControllerBase extends RelativeLayout implements SeekBar.OnSeekBarChangeListener {

    /** What the controls ask of the player that holds them. */
    public interface VodController {
        void onRequestPlayMode(int requestPlayMode);

        void onBackPress(int playMode);

        void resume();

        void pause();

        float getDuration();

        float getCurrentPlaybackTime();

        void seekTo(int position);

        boolean isPlaying();

        void resumeLive();
    }

    protected LayoutInflater mLayoutInflater;
    protected VodController mVodController;
    protected View mLayoutReplay;
    protected ImageView mIvPause;
    protected TextView mTvCurrent;
    protected TextView mTvDuration;
    protected SeekBar mSeekBarProgress;
    protected ProgressBar mPbLiveLoading;
    protected TCVideoProgressLayout mGestureVideoProgressLayout;
    protected int mPlayType;
    protected String mTitle;
    protected boolean mShowing;
    private final Runnable mHideRunnable = this::hide;

    public TCVodControllerBase(Context context) {
        this(context, null);
    }

    public TCVodControllerBase(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TCVodControllerBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mLayoutInflater = LayoutInflater.from(context);
        super.setOnClickListener(v -> {
            if (mShowing) {
                hide();
            } else {
                show();
            }
        });
    }

    public void setVodController(VodController vodController) {
        mVodController = vodController;
    }

    public void show() {
        mShowing = true;
        onShow();
        updateVideoProgress();
        removeCallbacks(mHideRunnable);
        postDelayed(mHideRunnable, 7000);
    }

    public void hide() {
        mShowing = false;
        removeCallbacks(mHideRunnable);
        onHide();
    }

    protected abstract void onShow();

    protected abstract void onHide();

    protected void changePlayState() {
        if (mVodController.isPlaying()) {
            mVodController.pause();
        } else {
            mVodController.resume();
        }
    }

    protected void replay() {
        updateReplay(false);
        mVodController.seekTo(0);
        mVodController.resume();
    }

    /** Shows the player's position and length (mm:ss) and the seek bar at the same place. */
    public void updateVideoProgress() {
        float current = mVodController.getCurrentPlaybackTime();
        float duration = mVodController.getDuration();
        mTvCurrent.setText(time(current));
        mTvDuration.setText(time(duration));
        if (duration > 0) {
            mSeekBarProgress.setProgress((int) (current * mSeekBarProgress.getMax() / duration));
        }
    }

    private static String time(float seconds) {
        return String.format(Locale.US, "%02d:%02d", (int) seconds / 60, (int) seconds % 60);
    }

    public void updateTitle(String title) {
        mTitle = title;
    }

    /**
     * Empty in this stub, so mLayoutReplay never changes visibility here, though replay() still
     * calls it before seeking to 0. SuperPlayer's controller shows or hides the replay layout
     * according to isShow.
     */
    public void updateReplay(boolean isShow) {
    }

    public void updatePlayType(int playType) {
        mPlayType = playType;
    }

    public void setWaterMarkBmp(Bitmap bmp, float xRatio, float yRatio) {
    }

    protected void setBitmap(ImageView view, Bitmap bitmap) {
        view.setImageBitmap(bitmap);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            mTvCurrent.setText(time(progress * mVodController.getDuration() / seekBar.getMax()));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        removeCallbacks(mHideRunnable);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        mVodController.seekTo((int) (seekBar.getProgress() * mVodController.getDuration() / seekBar.getMax()));
        postDelayed(mHideRunnable, 7000);
    }
}
