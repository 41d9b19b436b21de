/*
 * Stand-in for the SuperPlayer module's VideoPlayerView (Tencent LiteAV, not served): the player of
 * SuperPlayerView with the app's own controller TCVodControllerSmallNew laid over it as
 * mVodControllerSmall, and a callback that also hears whether a video played.
 */
package com.tencent.liteav.demo.play;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.liteav.demo.play.controller.TCVodControllerBase;
import com.tencent.liteav.demo.play.controller.TCVodControllerSmallNew;

public class VideoPlayerView extends SuperPlayerView {

    public interface OnSuperPlayerViewCallback {
        void onStartFloatWindowPlay();

        void onStartFullScreenPlay();

        void onStopFullScreenPlay();

        void onClickFloatCloseBtn();

        void onClickSmallReturnBtn();

        void onSetPlayFinish();

        void onPlaySuccess();

        void onPlayFail(String msg, int errorCode);
    }

    public TCVodControllerSmallNew mVodControllerSmall;
    private OnSuperPlayerViewCallback mCallback;

    public VideoPlayerView(Context context) {
        this(context, null);
    }

    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        removeAllViews();
        setOnClickListener(null);
        setClickable(false);
        mVodControllerSmall = new TCVodControllerSmallNew(context);
        addView(mVodControllerSmall, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mVodControllerSmall.setVodController(new TCVodControllerBase.VodController() {
            @Override
            public void onRequestPlayMode(int requestPlayMode) {
                requestPlayMode(requestPlayMode);
            }

            @Override
            public void onBackPress(int playMode) {
                if (getPlayMode() == PLAYMODE_FULLSCREEN) {
                    requestPlayMode(PLAYMODE_WINDOW);
                } else if (mCallback != null) {
                    mCallback.onClickSmallReturnBtn();
                }
            }

            @Override
            public void resume() {
                VideoPlayerView.this.resume();
            }

            @Override
            public void pause() {
                VideoPlayerView.this.pause();
            }

            @Override
            public float getDuration() {
                // Always 0 in this stub, which decodes nothing, unlike a real player, which
                // reports the loaded video's length in seconds.
                return VideoPlayerView.this.getDuration();
            }

            @Override
            public float getCurrentPlaybackTime() {
                return VideoPlayerView.this.getCurrentPlaybackTime();
            }

            @Override
            public void seekTo(int position) {
                VideoPlayerView.this.seekTo(position);
            }

            @Override
            public boolean isPlaying() {
                return VideoPlayerView.this.isPlaying();
            }

            @Override
            public void resumeLive() {
                VideoPlayerView.this.resume();
            }
        });
        mVodControllerSmall.hide();
    }

    public void setPlayerViewCallback(OnSuperPlayerViewCallback callback) {
        mCallback = callback;
    }

    @Override
    protected void onNewModel(SuperPlayerModel model) {
        mVodControllerSmall.updateTitle(model.title);
        mVodControllerSmall.updatePlayType(1);
        mVodControllerSmall.updateReplay(false);
    }

    @Override
    protected void onPlayStateChanged(boolean playing) {
        mVodControllerSmall.updatePlayState(playing);
    }

    @Override
    protected void onPlayResult(boolean success, String msg, int code) {
        if (mCallback == null) {
            return;
        }
        if (success) {
            mCallback.onPlaySuccess();
        } else {
            mCallback.onPlayFail(msg, code);
        }
    }

    @Override
    protected void onPlayModeChanged(int oldMode, int newMode) {
        if (mCallback != null && newMode == PLAYMODE_FULLSCREEN) {
            mCallback.onStartFullScreenPlay();
        } else if (mCallback != null && newMode == PLAYMODE_FLOAT) {
            mCallback.onStartFloatWindowPlay();
        } else if (mCallback != null && oldMode == PLAYMODE_FULLSCREEN) {
            mCallback.onStopFullScreenPlay();
        }
    }
}
