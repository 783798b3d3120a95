/*
 * Drives one MediaPlayer at a time. dostart releases any previous player and plays mUri from the
 * start, and a main-thread loop copies the position to the SeekBar every 500 ms. A user drag on
 * the bar seeks the player, and completion stops the loop and calls OnMusicOver. setUri must come
 * before dostart, and init must come before playback for the bar and the callback to be used.
 */
package cn.torderix.mobile.shenbao.ui.music;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.SeekBar;

/**
 * IMusic on the platform's MediaPlayer: plays the song set by setUri, shows its progress on the
 * SeekBar (dragging it seeks) and calls OnMusicOver when the song ends.
 */
public class MusicPlayer implements IMusic {

	// 进度刷新间隔 (毫秒)
	private static final int PROGRESS_INTERVAL = 500;

	private Context mContext;
	private Uri mUri;
	private MediaPlayer mPlayer;
	private SeekBar mSeekBar;
	private OnMusicOver mOver;
	/**
	 * Bound to the main looper so the progress loop touches the SeekBar on the UI thread.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());

	/**
	 * Reposts itself every 500 ms until it is removed or the player or bar is null.
	 */
	private Runnable mProgress = new Runnable() {
		@Override
		public void run() {
			if (mPlayer != null && mSeekBar != null) {
				mSeekBar.setProgress(mPlayer.getCurrentPosition());
				mHandler.postDelayed(this, PROGRESS_INTERVAL);
			}
		}
	};

	public MusicPlayer(Context context) {
		this.mContext = context;
	}

	/**
	 * 设置要播放的音乐
	 */
	public void setUri(Uri uri) {
		this.mUri = uri;
	}

	@Override
	public void init(SeekBar sk, OnMusicOver over) {
		this.mSeekBar = sk;
		this.mOver = over;
		sk.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// fromUser filters out the loop's own setProgress calls, which would otherwise
				// seek the song to where it already is.
				if (fromUser && mPlayer != null) {
					mPlayer.seekTo(progress);
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
	}

	@Override
	public void dostart() {
		doremove();
		mPlayer = new MediaPlayer();
		try {
			mPlayer.setDataSource(mContext, mUri);
			// prepare() is synchronous; on failure the player is released, mPlayer stays null and
			// no completion callback comes.
			mPlayer.prepare();
		} catch (Exception e) {
			e.printStackTrace();
			doremove();
			return;
		}
		mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				mHandler.removeCallbacks(mProgress);
				if (mOver != null) {
					mOver.onMusicOver();
				}
			}
		});
		if (mSeekBar != null) {
			// Max is the duration in milliseconds, so progress values and seekTo use the same
			// unit.
			mSeekBar.setMax(mPlayer.getDuration());
			mSeekBar.setProgress(0);
		}
		mPlayer.start();
		mHandler.post(mProgress);
	}

	@Override
	public void dopause() {
		if (mPlayer != null && mPlayer.isPlaying()) {
			mPlayer.pause();
			mHandler.removeCallbacks(mProgress);
		}
	}

	@Override
	public void doresume() {
		if (mPlayer != null && !mPlayer.isPlaying()) {
			mPlayer.start();
			// Removing first keeps a single progress loop running.
			mHandler.removeCallbacks(mProgress);
			mHandler.post(mProgress);
		}
	}

	@Override
	public void dostop() {
		if (mPlayer != null) {
			mPlayer.stop();
			mHandler.removeCallbacks(mProgress);
			if (mSeekBar != null) {
				mSeekBar.setProgress(0);
			}
		}
	}

	/**
	 * 释放播放器
	 */
	@Override
	public void doremove() {
		mHandler.removeCallbacks(mProgress);
		if (mPlayer != null) {
			mPlayer.release();
			mPlayer = null;
		}
	}

	@Override
	public void doRset() {
		if (mPlayer != null) {
			mPlayer.seekTo(0);
			doresume();
		}
	}

	@Override
	public void doloop() {
		if (mPlayer != null) {
			mPlayer.setLooping(true);
		}
	}

	/**
	 * 无操作
	 */
	@Override
	public void doabcd() {
	}
}
