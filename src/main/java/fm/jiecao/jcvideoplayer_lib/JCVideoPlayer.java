package fm.jiecao.jcvideoplayer_lib;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.util.Locale;

/**
 * Video view: shows a thumbnail and a title, and plays the video from its URL with Android's
 * MediaPlayer on a SurfaceView, with play/pause, a seek bar, times and a full-screen toggle.
 * Only one video plays at a time; releaseAllVideos() stops it.
 */
public class JCVideoPlayer extends FrameLayout implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener, SurfaceHolder.Callback {

    private static final int STATE_NORMAL = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PLAYING = 2;
    private static final int STATE_PAUSE = 3;

    /**
     * The player whose MediaPlayer is open, if any.
     */
    private static JCVideoPlayer current;

    public ImageView thumbImageView;
    private final ImageView startButton;
    private final ImageView coverImageView;
    private final ImageView fullscreenButton;
    private final ImageView backButton;
    private final ProgressBar loadingProgressBar;
    private final ProgressBar bottomProgressBar;
    private final SeekBar progressBar;
    private final TextView currentTimeTextView;
    private final TextView totalTimeTextView;
    private final TextView titleTextView;
    private final View bottomContainer;
    private final View titleContainer;
    private final SurfaceView surfaceView;

    private String url;
    private int state = STATE_NORMAL;
    private MediaPlayer mediaPlayer;
    private boolean surfaceReady;
    private boolean controlsShown = true;

    private boolean isFullscreen;
    /**
     * True while this view moves into or out of full screen, when it is detached on purpose.
     */
    private boolean switching;
    private ViewGroup normalParent;
    private int normalIndex;
    private ViewGroup.LayoutParams normalParams;
    private ViewGroup fullscreenHolder;
    private int normalOrientation;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null && (state == STATE_PLAYING || state == STATE_PAUSE)) {
                int position = mediaPlayer.getCurrentPosition();
                int duration = mediaPlayer.getDuration();
                if (duration > 0) {
                    int percent = (int) (position * 100L / duration);
                    progressBar.setProgress(percent);
                    bottomProgressBar.setProgress(percent);
                }
                currentTimeTextView.setText(formatTime(position));
                totalTimeTextView.setText(formatTime(duration));
                handler.postDelayed(this, 500);
            }
        }
    };
    private final Runnable hideControlsTask = new Runnable() {
        @Override
        public void run() {
            if (state == STATE_PLAYING) {
                showControls(false);
            }
        }
    };

    public JCVideoPlayer(Context context) {
        this(context, null);
    }

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.video_control_view, this);
        thumbImageView = findViewById(R.id.thumb);
        startButton = findViewById(R.id.start);
        coverImageView = findViewById(R.id.cover);
        fullscreenButton = findViewById(R.id.fullscreen);
        backButton = findViewById(R.id.back);
        loadingProgressBar = findViewById(R.id.loading);
        bottomProgressBar = findViewById(R.id.bottom_progressbar);
        progressBar = findViewById(R.id.progress);
        currentTimeTextView = findViewById(R.id.current);
        totalTimeTextView = findViewById(R.id.total);
        titleTextView = findViewById(R.id.title);
        bottomContainer = findViewById(R.id.bottom_control);
        titleContainer = findViewById(R.id.title_container);
        surfaceView = findViewById(R.id.surfaceView);

        startButton.setOnClickListener(this);
        fullscreenButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        progressBar.setOnSeekBarChangeListener(this);
        findViewById(R.id.parentview).setOnClickListener(this);
        surfaceView.getHolder().addCallback(this);
    }

    /**
     * Sets the video to play, the picture shown before it plays (loaded with Glide) and the
     * title. A video that was playing in this view is stopped.
     */
    public void setUp(String url, String thumb, String title) {
        if (current == this) {
            release();
        }
        this.url = url;
        titleTextView.setText(title);
        Glide.with(getContext()).load(thumb).into(thumbImageView);
        changeUi(STATE_NORMAL);
    }

    /**
     * Stops and releases the video that is playing, whichever view plays it.
     */
    public static void releaseAllVideos() {
        if (current != null) {
            current.release();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.start) {
            if (state == STATE_NORMAL) {
                prepare();
            } else if (state == STATE_PLAYING) {
                mediaPlayer.pause();
                changeUi(STATE_PAUSE);
            } else if (state == STATE_PAUSE) {
                mediaPlayer.start();
                changeUi(STATE_PLAYING);
            }
        } else if (id == R.id.fullscreen) {
            if (isFullscreen) {
                exitFullscreen();
            } else {
                enterFullscreen();
            }
        } else if (id == R.id.back) {
            exitFullscreen();
        } else if (id == R.id.parentview) {
            if (state == STATE_PLAYING || state == STATE_PAUSE) {
                showControls(!controlsShown);
            }
        }
    }

    private void prepare() {
        if (url == null || url.isEmpty()) {
            Toast.makeText(getContext(), "视频地址为空", Toast.LENGTH_SHORT).show();
            return;
        }
        releaseAllVideos();
        current = this;
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(url);
        } catch (Exception e) {
            onError();
            return;
        }
        if (surfaceReady) {
            mediaPlayer.setDisplay(surfaceView.getHolder());
        }
        mediaPlayer.setScreenOnWhilePlaying(true);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                changeUi(STATE_PLAYING);
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                release();
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                JCVideoPlayer.this.onError();
                return true;
            }
        });
        mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                progressBar.setSecondaryProgress(percent);
                bottomProgressBar.setSecondaryProgress(percent);
            }
        });
        mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    loadingProgressBar.setVisibility(VISIBLE);
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    loadingProgressBar.setVisibility(GONE);
                }
                return false;
            }
        });
        mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                fitSurface(width, height);
            }
        });
        changeUi(STATE_PREPARING);
        mediaPlayer.prepareAsync();
    }

    private void onError() {
        release();
        Toast.makeText(getContext(), "视频播放失败", Toast.LENGTH_SHORT).show();
    }

    /**
     * Frees the MediaPlayer and shows the thumbnail and the play button again.
     */
    private void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (current == this) {
            current = null;
        }
        progressBar.setProgress(0);
        progressBar.setSecondaryProgress(0);
        bottomProgressBar.setProgress(0);
        bottomProgressBar.setSecondaryProgress(0);
        currentTimeTextView.setText(formatTime(0));
        totalTimeTextView.setText(formatTime(0));
        if (isFullscreen) {
            exitFullscreen();
        }
        changeUi(STATE_NORMAL);
    }

    private void changeUi(int newState) {
        state = newState;
        handler.removeCallbacks(progressTask);
        handler.removeCallbacks(hideControlsTask);
        thumbImageView.setVisibility(state == STATE_NORMAL ? VISIBLE : GONE);
        coverImageView.setVisibility(state == STATE_PREPARING ? VISIBLE : GONE);
        loadingProgressBar.setVisibility(state == STATE_PREPARING ? VISIBLE : GONE);
        startButton.setImageResource(state == STATE_PLAYING
                ? R.drawable.click_video_pause_selector : R.drawable.click_video_play_selector);
        showControls(true);
        if (state == STATE_PLAYING) {
            handler.post(progressTask);
        }
    }

    /**
     * Shows the play button, title and control bar, or hides them and shows only the thin
     * progress line at the bottom.
     */
    private void showControls(boolean show) {
        controlsShown = show;
        startButton.setVisibility(show && state != STATE_PREPARING ? VISIBLE : INVISIBLE);
        titleContainer.setVisibility(show ? VISIBLE : INVISIBLE);
        bottomContainer.setVisibility(show ? VISIBLE : INVISIBLE);
        bottomProgressBar.setVisibility(show || state == STATE_NORMAL ? GONE : VISIBLE);
        handler.removeCallbacks(hideControlsTask);
        if (show && state == STATE_PLAYING) {
            handler.postDelayed(hideControlsTask, 3000);
        }
    }

    /**
     * Sizes the surface to the video's aspect ratio inside this view.
     */
    private void fitSurface(int videoWidth, int videoHeight) {
        int width = getWidth();
        int height = getHeight();
        if (videoWidth <= 0 || videoHeight <= 0 || width <= 0 || height <= 0) {
            return;
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) surfaceView.getLayoutParams();
        if (width * videoHeight > height * videoWidth) {
            params.height = height;
            params.width = height * videoWidth / videoHeight;
        } else {
            params.width = width;
            params.height = width * videoHeight / videoWidth;
        }
        surfaceView.setLayoutParams(params);
    }

    /**
     * Moves this view over the whole window, in landscape, inside the activity_fullscreen holder.
     */
    private void enterFullscreen() {
        Activity activity = getActivity();
        if (activity == null || !(getParent() instanceof ViewGroup)) {
            return;
        }
        normalParent = (ViewGroup) getParent();
        normalIndex = normalParent.indexOfChild(this);
        normalParams = getLayoutParams();
        switching = true;
        normalParent.removeView(this);

        ViewGroup content = activity.findViewById(android.R.id.content);
        fullscreenHolder = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.activity_fullscreen, content, false);
        fullscreenHolder.addView(this, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        content.addView(fullscreenHolder);
        switching = false;

        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        normalOrientation = activity.getRequestedOrientation();
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        isFullscreen = true;
        fullscreenButton.setImageResource(R.drawable.shrink_video);
        backButton.setVisibility(VISIBLE);
        if (mediaPlayer != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (mediaPlayer != null) {
                        fitSurface(mediaPlayer.getVideoWidth(), mediaPlayer.getVideoHeight());
                    }
                }
            });
        }
    }

    /**
     * Puts this view back where it was laid out before full screen.
     */
    private void exitFullscreen() {
        if (!isFullscreen) {
            return;
        }
        isFullscreen = false;
        Activity activity = getActivity();
        switching = true;
        fullscreenHolder.removeView(this);
        ((ViewGroup) fullscreenHolder.getParent()).removeView(fullscreenHolder);
        fullscreenHolder = null;
        normalParent.addView(this, normalIndex, normalParams);
        switching = false;
        if (activity != null) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.setRequestedOrientation(normalOrientation);
        }
        fullscreenButton.setImageResource(R.drawable.enlarge_video);
        backButton.setVisibility(GONE);
        if (mediaPlayer != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (mediaPlayer != null) {
                        fitSurface(mediaPlayer.getVideoWidth(), mediaPlayer.getVideoHeight());
                    }
                }
            });
        }
    }

    /**
     * A view taken off the screen (its activity closing) stops its video.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (!switching) {
            isFullscreen = false;
            release();
        }
    }

    private Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser && mediaPlayer != null && (state == STATE_PLAYING || state == STATE_PAUSE)) {
            currentTimeTextView.setText(formatTime((int) ((long) mediaPlayer.getDuration() * progress / 100)));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        handler.removeCallbacks(progressTask);
        handler.removeCallbacks(hideControlsTask);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (mediaPlayer != null && (state == STATE_PLAYING || state == STATE_PAUSE)) {
            mediaPlayer.seekTo((int) ((long) mediaPlayer.getDuration() * seekBar.getProgress() / 100));
            changeUi(state);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(null);
        }
    }

    private static String formatTime(int millis) {
        int seconds = Math.max(millis, 0) / 1000;
        int hours = seconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
