package cn.brimetix.mobile.aulink.data;

/**
 * Where data comes from.
 */
public enum AADataFrom {
    None, Disk, Http
}
