/*
 * Declares a music playback contract: init takes a SeekBar and an OnMusicOver callback, alongside
 * start, pause, resume, stop, remove, replay and loop operations.
 */
package cn.torderix.mobile.shenbao.ui.music;

import android.widget.SeekBar;

public interface IMusic {
    /**
     * 初始化
     */
    void init(SeekBar sk, OnMusicOver over);

    /**
     * 开始播放
     */
    void dostart();

    /**
     * 暂停
     */
    void dopause();

    /**
     * 恢复
     */
    void doresume();

    /**
     * 停止播放
     */
    void dostop();

    /**
     * 删除音乐
     */
    void doremove();

    /**
     * 重播
     */
    void doRset();

    /**
     * 循环播放
     */
    void doloop();

    void doabcd();
}
