/*
 * Stand-in for the SuperPlayer module's SuperPlayerView (Tencent LiteAV, not served): a player view
 * that decodes nothing. It keeps the model it was given, the play state (1 playing, 2 paused), a
 * position that runs with the main looper's clock while playing, and the play mode (1 window,
 * 2 full screen, 3 float). A cloud file id or an existing local file plays; anything else fails.
 * A tap shows or hides its controls (pause, full screen) and reaches onSuperClickLisent.onClick.
 * Each play event goes to TXCLog, hence to the files/log/liteav/ folder.
 */
package com.tencent.liteav.demo.play;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.liteav.basic.log.TXCLog;

import java.io.File;

public class SuperPlayerView extends FrameLayout {

    private static final String TAG = "SuperPlayerView";
    public static final int PLAYSTATE_PLAYING = 1;
    public static final int PLAYSTATE_PAUSE = 2;
    public static final int PLAYSTATE_FAILED = 3;
    public static final int PLAYMODE_WINDOW = 1;
    public static final int PLAYMODE_FULLSCREEN = 2;
    public static final int PLAYMODE_FLOAT = 3;

    public interface OnSuperPlayerViewCallback {
        void onStartFullScreenPlay();

        void onStopFullScreenPlay();

        void onClickFloatCloseBtn();

        void onClickSmallReturnBtn();

        void onStartFloatWindowPlay();

        void onAgainPlay();

        void onPlayStartBeginView();

        void onSetPlayFinish();
    }

    public interface onSuperClickLisent {
        void onPause(boolean isPause);

        void onClick(boolean isPause);
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private SuperPlayerModel mModel;
    private int mPlayState;
    private int mPlayMode = PLAYMODE_WINDOW;
    private int mLayoutType;
    private long mPositionMs;
    private long mStartedAt;
    private OnSuperPlayerViewCallback mCallback;
    private onSuperClickLisent mClickListener;
    private LinearLayout mControls;
    private ImageView mPause;

    public SuperPlayerView(Context context) {
        this(context, null);
    }

    public SuperPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        mControls = new LinearLayout(context);
        mControls.setGravity(Gravity.CENTER_VERTICAL);
        mControls.setVisibility(GONE);
        mPause = new ImageView(context);
        mPause.setImageResource(R.drawable.icon_pause);
        mPause.setOnClickListener(v -> {
            if (isPlaying()) {
                pause();
            } else {
                resume();
            }
            if (mClickListener != null) {
                mClickListener.onPause(mPlayState == PLAYSTATE_PAUSE);
            }
        });
        TextView fullScreen = new TextView(context);
        fullScreen.setText("全屏");
        fullScreen.setTextColor(Color.WHITE);
        fullScreen.setOnClickListener(v -> requestPlayMode(mPlayMode == PLAYMODE_FULLSCREEN ? PLAYMODE_WINDOW : PLAYMODE_FULLSCREEN));
        mControls.addView(mPause);
        mControls.addView(fullScreen);
        addView(mControls, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setOnClickListener(v -> {
            mControls.setVisibility(mControls.getVisibility() == VISIBLE ? GONE : VISIBLE);
            if (mClickListener != null) {
                mClickListener.onClick(mPlayState == PLAYSTATE_PAUSE);
            }
        });
    }

    public void setPlayerViewCallback(OnSuperPlayerViewCallback callback) {
        mCallback = callback;
    }

    public void setPlayerViewCallback(onSuperClickLisent listener) {
        mClickListener = listener;
    }

    public void setLayoutType(int layoutType) {
        mLayoutType = layoutType;
    }

    /** Starts the model from 0: it plays when it names a cloud file id or a file that exists. */
    public void playWithModel(SuperPlayerModel model) {
        mModel = model;
        mPositionMs = 0;
        String fileId = model.videoId == null ? null : model.videoId.fileId;
        String source = !TextUtils.isEmpty(fileId) ? "fileId " + fileId : "url " + model.url;
        onNewModel(model);
        if (!TextUtils.isEmpty(fileId) || (!TextUtils.isEmpty(model.url) && new File(model.url).isFile())) {
            TXCLog.i(TAG, "play " + source + " appId " + model.appId);
            setPlayState(PLAYSTATE_PLAYING);
            mHandler.post(() -> onPlayResult(true, null, 0));
        } else {
            TXCLog.i(TAG, "play failed, no such video: " + source);
            setPlayState(PLAYSTATE_FAILED);
            mHandler.post(() -> onPlayResult(false, "no such video: " + source, -1));
        }
    }

    public SuperPlayerModel getModel() {
        return mModel;
    }

    public int getPlayState() {
        return mPlayState;
    }

    public int getPlayMode() {
        return mPlayMode;
    }

    boolean isPlaying() {
        return mPlayState == PLAYSTATE_PLAYING;
    }

    void resume() {
        if (mModel != null && mPlayState == PLAYSTATE_PAUSE) {
            TXCLog.i(TAG, "resume at " + getCurrentPlaybackTime());
            setPlayState(PLAYSTATE_PLAYING);
        }
    }

    void pause() {
        if (isPlaying()) {
            mPositionMs = currentMs();
            TXCLog.i(TAG, "pause at " + getCurrentPlaybackTime());
            setPlayState(PLAYSTATE_PAUSE);
        }
    }

    /** Moves to a position in seconds; a playing video plays on from there. */
    void seekTo(int seconds) {
        mPositionMs = seconds * 1000L;
        mStartedAt = SystemClock.uptimeMillis();
        TXCLog.i(TAG, "seek to " + seconds);
    }

    /** Seconds played: the position kept at the last pause or seek, plus the time played since. */
    float getCurrentPlaybackTime() {
        return currentMs() / 1000f;
    }

    /** The length is not known without decoding. */
    float getDuration() {
        return 0;
    }

    private long currentMs() {
        return isPlaying() ? mPositionMs + SystemClock.uptimeMillis() - mStartedAt : mPositionMs;
    }

    private void setPlayState(int state) {
        mPlayState = state;
        mStartedAt = SystemClock.uptimeMillis();
        onPlayStateChanged(state == PLAYSTATE_PLAYING);
    }

    void requestPlayMode(int mode) {
        if (mode == mPlayMode) {
            return;
        }
        int old = mPlayMode;
        mPlayMode = mode;
        TXCLog.i(TAG, "play mode " + old + " -> " + mode);
        onPlayModeChanged(old, mode);
    }

    public void onPause() {
        pause();
    }

    public void release() {
        TXCLog.i(TAG, "release at " + getCurrentPlaybackTime());
        pause();
    }

    public void resetPlayer() {
        mModel = null;
        mPositionMs = 0;
        mPlayState = 0;
        mPlayMode = PLAYMODE_WINDOW;
    }

    protected void onNewModel(SuperPlayerModel model) {
    }

    protected void onPlayStateChanged(boolean playing) {
        mPause.setImageResource(playing ? R.drawable.icon_pause : R.drawable.icon_play);
    }

    protected void onPlayResult(boolean success, String msg, int code) {
    }

    /** mode 2 starts full screen, 3 the float window, and leaving 2 stops full screen. */
    protected void onPlayModeChanged(int oldMode, int newMode) {
        if (mCallback == null) {
            return;
        }
        if (newMode == PLAYMODE_FULLSCREEN) {
            mCallback.onStartFullScreenPlay();
        } else if (newMode == PLAYMODE_FLOAT) {
            mCallback.onStartFloatWindowPlay();
        } else if (oldMode == PLAYMODE_FULLSCREEN) {
            mCallback.onStopFullScreenPlay();
        }
    }
}
