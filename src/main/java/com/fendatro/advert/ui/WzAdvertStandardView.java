/*
 * Plays an ad video from a local .mp4 file on a SurfaceView and reports playback events to a
 * PlayCallback and to an IViewTransation that builds the views around it. inFlateInfo must run
 * first, because it creates the surface, the MediaPlayer and its listeners. When the surface is
 * created, the player is reset, given the file and prepared asynchronously, and the prepared
 * listener then sizes the surface and starts or resumes playback. The lifecycle methods, the click
 * handlers and the surface callback share the saved position, clickState and the surface and
 * prepare flags, so a paused or hidden video continues where it stopped.
 */
package com.fendatro.advert.ui;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.fendatro.advert.common.ContextHolder;
import com.fendatro.advert.common.IMediaViewLyout;
import com.fendatro.advert.common.data.WzAdParams;
import com.fendatro.advert.common.util.ScreenUtils;
import com.fendatro.advert.common.util.log.Log;

import java.io.File;

public class WzAdvertStandardView extends RelativeLayout implements IMediaViewLyout<WzAdParams> {

    private SurfaceView surfaceView;
    private MediaPlayer mediaPlayer;
    private WzAdParams wzAdParams;
    private IViewTransation transation;
    /**
     * Code passed to onPlayError when setting the data source or starting preparation throws an
     * exception.
     */
    private final int MediaPrepareErrorCode = 10000;
    /**
     * Playback position in milliseconds, saved by onPause and onPauseToPlayByTransation. A value
     * of 0 sends onPrepared down the fresh-start branch instead of the resume branch.
     */
    private int progress = 0;
    /**
     * Set while the surface exists. onResume reads it to tell whether a new surface will prepare
     * the player again.
     */
    boolean isSurfaceCreated = false;
    /**
     * Makes onPlayFinish fire only on the first completion, although the video keeps looping.
     */
    boolean isFirstFinish = false;
    /**
     * Set only after prepareAsync was issued for the current surface, and cleared when the surface
     * is destroyed and the player reset. It guards getCurrentPosition and start in onPause and
     * onResume.
     */
    boolean isMediaCommitPrepare = false;

    private PlayCallback playCallback;

    /**
     * The last tap outside the video. clicktopause stops onPrepared from resuming on its own when
     * the surface is recreated.
     */
    private ClickState clickState = ClickState.noclick;

    public enum ClickState {
        noclick,  //未点击过按钮
        clicktopause, //刚在非视频区域内点击暂停视频
        clicktoplay  //刚在非视频区域内点击恢复视频播放
    }

    public WzAdvertStandardView(Context context) {
        super(context);
    }

    public WzAdvertStandardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WzAdvertStandardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Must be set before playback starts, because the listeners call playCallback without a null
     * check.
     */
    public void setPlayCallback(PlayCallback playCallback) {
        this.playCallback = playCallback;
    }

    /**
     * Adds a SurfaceView that fills the width and is centred vertically, and creates the player
     * and its listeners. The transation then adds its own views through getView, and its voice
     * listener mutes the player or sets full volume. Playback waits for surfaceCreated.
     */
    @Override
    public void inFlateInfo(WzAdParams param, IViewTransation iViewTransation) {
        this.wzAdParams = param;
        this.transation = iViewTransation;
        surfaceView = new SurfaceView(getContext());
        surfaceView.getHolder().addCallback(new SurfaceCallback());
        RelativeLayout.LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Loops the video: every completion seeks to 0 and starts again, and only the
                // first one reports onPlayFinish.
                if (!isFirstFinish) {
                    isFirstFinish = true;
                    playCallback.onPlayFinish();
                }
                mediaPlayer.seekTo(0);
                mediaPlayer.start();
            }
        });

        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                int width = mediaPlayer.getVideoWidth();
                int height = mediaPlayer.getVideoHeight();
                Log.i("onPrepared : videoWidth = " + width + " videoHeight = " + height);
                int screenWidth = ScreenUtils.getScreenWidth(getContext());
                // Keeps the aspect ratio at screen width. For example, a 1280x720 video on a
                // 1080-pixel screen gives a scaleRatio of 1.7778 and a newHeight of 607.5, stored
                // as 607.
                float scaleRatio = width / (float) height;
                float newHeight = (float) screenWidth / scaleRatio;
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) surfaceView.getLayoutParams();
                Log.i("onPrepared : newHeight = " + newHeight);
                params.height = (int) newHeight;
                surfaceView.setLayoutParams(params);
                // A saved position means the surface was recreated after a pause, so the player
                // seeks back. If a tap outside the video paused it, it stays paused until
                // onResumeToPlayByTransation.
                if (progress != 0) {
                    if (clickState != ClickState.clicktopause) {
                        // SEEK_CLOSEST exists from API 26 and goes to the exact frame. Older
                        // releases use plain seekTo, which may land on a nearby sync frame.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                            mediaPlayer.seekTo(progress, MediaPlayer.SEEK_CLOSEST);
                            Log.i("onResume SEEK_CLOSEST , progress = " + progress);
                        } else {
                            mediaPlayer.seekTo(progress);
                            Log.i("onResume progress, progress = " + progress);
                        }
                        surfaceView.setBackgroundColor(Color.TRANSPARENT);
                        mediaPlayer.start();
                        transation.onResume();
                    }
                } else {
                    // A fresh start reports onPlayPrepare, starts the player, calls
                    // transation.onStart and then reports onPlayStart, in that order.
                    Log.i("start play");
                    playCallback.onPlayPrepare();
                    mediaPlayer.start();
                    transation.onStart();
                    playCallback.onPlayStart();
                }
            }
        });

        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.i("what = " + what + " extra = " + extra);
                playCallback.onPlayError(what, "mediaPlayer error code is +=" + what + "msg is " + extra);
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener, which would seek and restart.
                return true;
            }
        });

        // Centres the surface vertically once onPrepared reduces its height.
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(surfaceView, layoutParams);
        transation.getView(getContext(), this, param, new IViewTransation.VoiceListener() {
            @Override
            public void onVoiceOpen(boolean open) {
                if (open) {
                    mediaPlayer.setVolume(1.0f, 1.0f);
                } else {
                    mediaPlayer.setVolume(0, 0);
                }
            }
        });

    }

    @Override
    public void onPlay() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onPause() {
        // The position is read only while a prepare is pending or done for the current surface.
        // After surfaceDestroyed the player is reset and holds no video.
        if (isMediaCommitPrepare) {
            progress = mediaPlayer.getCurrentPosition();
            Log.i("onPause progress = " + progress);
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                Log.i("onPause play");
                mediaPlayer.pause();
                transation.onPause();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Releases the player after resetting it. No other method of this view may touch
        // mediaPlayer afterwards.
        if (mediaPlayer != null) {
            Log.i("onDestroy");
            mediaPlayer.reset();
            mediaPlayer.release();
        }
        transation.onDestroy();
    }

    @Override
    public void onClick(String request_id, String ad_click_id) {
        playCallback.onPlayClick(request_id, ad_click_id);
    }

    /**
     * If the surface was destroyed, nothing is done here: surfaceCreated prepares again and
     * onPrepared seeks to progress. If the surface survived, playback restarts at the paused
     * position.
     */
    @Override
    public void onResume() {
        //回来的时候
        if (!isSurfaceCreated) {
            Log.i("onResume ,back from home or other apps");
        } else {
            if (isMediaCommitPrepare) {
                Log.i("onResume ,back from install tips ");
                mediaPlayer.start();
                transation.onResume();
            }
        }
    }

    /**
     * 针对点击非视频区域
     */
    public void onPauseToPlayByTransation() {
        // clickState is set before pausing so that a surface recreated meanwhile does not resume
        // playback in onPrepared.
        clickState = ClickState.clicktopause;
        progress = mediaPlayer.getCurrentPosition();
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            Log.i("onPause play");
            mediaPlayer.pause();
        }
    }

    /**
     * 针对点击非视频区域
     */
    public void onResumeToPlayByTransation() {
        // Resumes from the position saved by the pause tap, or by a later onPause, seeking first
        // and then starting.
        clickState = ClickState.clicktoplay;
        surfaceView.setBackgroundColor(Color.TRANSPARENT);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            mediaPlayer.seekTo(progress, MediaPlayer.SEEK_CLOSEST);
            Log.i("onResume SEEK_CLOSEST");
        } else {
            mediaPlayer.seekTo(progress);
            Log.i("onResume progress");
        }
        mediaPlayer.start();
    }


    /**
     * On the first start the order is onPlayPrepare, then onPlayStart. onPlayError receives either
     * MediaPlayer's what code or MediaPrepareErrorCode. onPlayClick and onPlayClose come from
     * onClick and playClose.
     */
    public interface PlayCallback {
        void onPlayPrepare();

        void onPlayStart();

        void onPlayClick(String request_id, String ad_click_id);

        void onPlayClose();

        void onPlayError(int code, String msg);

        void onPlayFinish();
    }

    public void playClose() {
        playCallback.onPlayClose();
    }

    class SurfaceCallback implements SurfaceHolder.Callback {

        @Override
        public void surfaceCreated(SurfaceHolder surfaceHolder) {
            Log.i("surfaceCreated");
            isSurfaceCreated = true;
            mediaPlayer.setDisplay(surfaceHolder);
            if (progress != 0) {
                Log.i("progress != 0");
            }
            // reset returns the player to the idle state, which setDataSource requires, whether
            // the player is new or was used on an earlier surface.
            mediaPlayer.reset();
            try {
                // The file sits in the app files directory, named after the video hash. For
                // example, hash abc gives <filesDir>/abc.mp4.
                String playFilePath = ContextHolder.getContext().getFilesDir() + File.separator + wzAdParams.getVideoHash() + ".mp4";
                Log.i("source = " + playFilePath);
                mediaPlayer.setDataSource(playFilePath);
                mediaPlayer.prepareAsync();
                // Set only once prepareAsync has returned. A thrown exception leaves the flag
                // false and is reported with MediaPrepareErrorCode.
                isMediaCommitPrepare = true;
            } catch (Exception e) {
                e.printStackTrace();
                playCallback.onPlayError(MediaPrepareErrorCode, "mediaPlayer error code is +=" + MediaPrepareErrorCode + "msg is " + e.toString());
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
            Log.i("surfaceChanged");
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            Log.i("surfaceDestroyed");
            isSurfaceCreated = false;
            if (mediaPlayer != null) {
                // The reset drops the loaded video, so the next surface prepares it again.
                // progress is kept so onPrepared can resume from it.
                mediaPlayer.reset();
                isMediaCommitPrepare = false;
            }
        }
    }
}
