package cn.torderix.mobile.shenbao.ui.account;

/**
 * 应用下载工具：版本检测页面只保留了这一类型的字段，下载由 DownloadApk 完成。
 */
public class DownloadAppUtil {
}
