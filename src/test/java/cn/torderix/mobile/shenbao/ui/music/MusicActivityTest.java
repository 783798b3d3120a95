/*
 * Tests MusicActivity against a fake phone library. The Songs provider answers every media query
 * with two songs, and ShadowMediaPlayer is told that each song's URI lasts 1000 ms. The player's
 * create listener keeps the most recent player so the tests can check its state. One test reaches
 * the music screen from the car home menu and lets the first song run out so the next one starts;
 * the other drives the play button and the seek bar directly.
 */
package cn.torderix.mobile.shenbao.ui.music;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import cn.torderix.mobile.shenbao.R;
import cn.torderix.mobile.shenbao.app.MyApplication;
import cn.torderix.mobile.shenbao.ui.home.HMainMenuActivity;

@RunWith(RobolectricTestRunner.class)
public class MusicActivityTest {

	/** The phone's music: two songs of one second each. */
	public static class Songs extends ContentProvider {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Every query gets the same two rows, whatever its selection or order. Each row has
			// three values, so the query must ask for exactly three columns, because MatrixCursor
			// rejects rows of any other length. The ids 1 and 2 match the URIs given to the player
			// in phoneHasMusic.
			MatrixCursor cursor = new MatrixCursor(projection);
			cursor.addRow(new Object[] { 1L, "第一首", "歌手甲" });
			cursor.addRow(new Object[] { 2L, "第二首", "歌手乙" });
			return cursor;
		}

		@Override
		public boolean onCreate() {
			// There is nothing to set up; returning true reports that the provider loaded.
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/**
	 * The shadow of the most recently created MediaPlayer, set by the create listener in
	 * phoneHasMusic.
	 */
	private ShadowMediaPlayer player;

	@Before
	public void phoneHasMusic() {
		// Registering the provider under the authority media sends MediaStore queries to Songs.
		ShadowContentResolver.registerProviderInternal("media", new Songs());
		for (long id = 1; id <= 2; id++) {
			// MediaInfo(1000, 0) means each song lasts 1000 ms and prepares with no delay.
			// ShadowMediaPlayer needs such info for every data source the screen hands it.
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
					ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id)),
					new ShadowMediaPlayer.MediaInfo(1000, 0));
		}
		ShadowMediaPlayer.setCreateListener((mp, shadow) -> player = shadow);
	}

	@After
	public void phoneMode() {
		// IS_USB is a static field and outlives the test, so resetting it keeps one test's mode
		// from leaking into the next.
		MyApplication.IS_USB = false;
	}

	private static MusicActivity openMusic() {
		return Robolectric.buildActivity(MusicActivity.class).setup().get();
	}

	@Test
	public void carHomeOpensMusicThatPlaysTheChosenSongThenTheNext() {
		Intent car = new Intent(RuntimeEnvironment.getApplication(), HMainMenuActivity.class).putExtra("flag", "hengping");
		HMainMenuActivity home = Robolectric.buildActivity(HMainMenuActivity.class, car).setup().get();
		GridView grid = (GridView) home.findViewById(R.id.gv_menu);
		// Cell 1 of the car home grid opens the music screen; its intent is passed on unchanged to
		// build that screen.
		grid.getChildAt(1).findViewById(R.id.iv_menu).performClick();
		Intent open = shadowOf(home).getNextStartedActivity();
		MusicActivity music = Robolectric.buildActivity(MusicActivity.class, open).setup().get();

		ListView list = (ListView) music.findViewById(R.id.lv_music);
		assertEquals(2, list.getAdapter().getCount());
		list.performItemClick(null, 0, 0);
		TextView name = (TextView) music.findViewById(R.id.tv_music_name);
		assertEquals("第一首", name.getText().toString());
		// The bar's maximum is the song's length of 1000 ms.
		assertEquals(1000, ((SeekBar) music.findViewById(R.id.sb_music)).getMax());
		// Running the clock 1100 ms, past the first song's 1000 ms end, fires completion and
		// starts the next song.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		assertEquals("第二首", name.getText().toString());
		assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
	}

	@Test
	public void playButtonStartsPausesAndResumesAndTheSeekBarSeeks() {
		MusicActivity music = openMusic();
		Button play = (Button) music.findViewById(R.id.btn_play);
		play.performClick();
		assertEquals("第一首", ((TextView) music.findViewById(R.id.tv_music_name)).getText().toString());
		assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
		// The same button toggles: pausing shows 播放, and resuming shows 暂停.
		play.performClick();
		assertEquals(ShadowMediaPlayer.State.PAUSED, player.getState());
		assertEquals("播放", play.getText().toString());
		play.performClick();
		assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
		assertEquals("暂停", play.getText().toString());

		SeekBar bar = (SeekBar) music.findViewById(R.id.sb_music);
		// Calling the listener as if the user dragged to 600 (fromUser true) seeks the player to
		// 600 ms.
		shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 600, true);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(600, player.getCurrentPositionRaw());
	}
}
