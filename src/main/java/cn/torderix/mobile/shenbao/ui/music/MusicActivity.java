/*
 * Lists the device's music from MediaStore, sorted by title, and plays a chosen song through
 * MusicPlayer. MusicPlayer reports each song's end through onMusicOver, which starts the next song
 * and wraps to the first after the last. current and isPause hold the playback state that the
 * list, the play button and play() all read and set. The player gets the seek bar and this
 * activity as its callback before any song starts, and it is released in onDestroy.
 */
package cn.torderix.mobile.shenbao.ui.music;

import android.content.ContentUris;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.torderix.mobile.shenbao.R;
import cn.torderix.mobile.shenbao.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 音乐: lists the phone's music and plays the chosen song; at its end the next one plays.
 */
public class MusicActivity extends BaseActivity implements OnMusicOver {

	private ListView lv_music;
	private TextView tv_music_name;
	private SeekBar sb_music;
	private Button btn_play;

	private List<Song> songs = new ArrayList<Song>();
	// 正在播放的位置, -1 为未播放
	private int current = -1;
	/**
	 * Meaningful only while current is 0 or more; play() resets it to false.
	 */
	private boolean isPause = false;
	private MusicPlayer music;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.music_main);

		ImageButton base_title_back = (ImageButton) findViewById(R.id.base_title_back);
		base_title_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView) findViewById(R.id.title_name)).setText("音乐");

		lv_music = (ListView) findViewById(R.id.lv_music);
		tv_music_name = (TextView) findViewById(R.id.tv_music_name);
		sb_music = (SeekBar) findViewById(R.id.sb_music);
		btn_play = (Button) findViewById(R.id.btn_play);

		music = new MusicPlayer(this);
		music.init(sb_music, this);

		// Songs are loaded synchronously on the UI thread, before the adapter is set.
		querySongs();
		lv_music.setAdapter(new SongAdapter());
		lv_music.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				play(position);
			}
		});
		btn_play.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Before anything has played, the button starts the first song, or does nothing
				// when the list is empty; after that it toggles pause and resume and swaps its
				// label.
				if (current < 0) {
					if (songs.size() > 0) {
						play(0);
					}
				} else if (isPause) {
					music.doresume();
					isPause = false;
					btn_play.setText("暂停");
				} else {
					music.dopause();
					isPause = true;
					btn_play.setText("播放");
				}
			}
		});
	}

	/**
	 * 查询手机里的音乐
	 */
	private void querySongs() {
		// The projection order fixes the column indexes read below (0 id, 1 title, 2 artist);
		// IS_MUSIC != 0 keeps only audio flagged as music.
		Cursor cursor = getContentResolver().query(
				MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Audio.Media._ID,
						MediaStore.Audio.Media.TITLE,
						MediaStore.Audio.Media.ARTIST },
				MediaStore.Audio.Media.IS_MUSIC + " != 0", null,
				MediaStore.Audio.Media.TITLE);
		// A null cursor leaves the list empty.
		if (cursor == null) {
			return;
		}
		while (cursor.moveToNext()) {
			Song song = new Song();
			song.id = cursor.getLong(0);
			song.title = cursor.getString(1);
			song.artist = cursor.getString(2);
			songs.add(song);
		}
		cursor.close();
	}

	private void play(int position) {
		current = position;
		isPause = false;
		Song song = songs.get(position);
		tv_music_name.setText(song.title);
		btn_play.setText("暂停");
		// The song id is appended to the media URI, so id 42 gives that URI followed by /42;
		// dostart then releases any previous player and plays this one.
		music.setUri(ContentUris.withAppendedId(
				MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, song.id));
		music.dostart();
	}

	/**
	 * 播放完成, 播放下一首
	 */
	@Override
	public void onMusicOver() {
		if (songs.size() > 0) {
			// The modulo wraps to the start: with 5 songs, the end of position 4 plays (4 + 1) % 5
			// = 0.
			play((current + 1) % songs.size());
		}
	}

	@Override
	protected void onDestroy() {
		// Releases the player and stops progress updates before the activity is torn down.
		music.doremove();
		super.onDestroy();
	}

	private static class Song {
		long id;
		String title;
		String artist;
	}

	private class SongAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return songs.size();
		}

		@Override
		public Object getItem(int position) {
			return songs.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// Rows are inflated only when none is recycled; both TextViews are looked up on
				// every call.
				convertView = getLayoutInflater().inflate(R.layout.music_item, null);
			}
			((TextView) convertView.findViewById(R.id.tv_music_title)).setText(songs.get(position).title);
			((TextView) convertView.findViewById(R.id.tv_music_artist)).setText(songs.get(position).artist);
			return convertView;
		}
	}
}
