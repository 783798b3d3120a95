package cn.brimetix.mobile.aulink.data;

/**
 * A source of data: the server, the disk or an implementation that chooses between them.
 */
public interface AAWarehouseable {

    Object getData() throws Exception;
}
