/*
 * Single-method callback interface for reporting that music playback has completed.
 */
package cn.torderix.mobile.shenbao.ui.music;

public interface OnMusicOver {
    /**
     * 完成，回调
     */
    void onMusicOver();
}
