package cn.brimetix.mobile.aulink.data;

/**
 * Keeps data fetched from the server, e.g. on disk.
 */
public interface AADataSaveable {

    boolean save(Object o);
}
