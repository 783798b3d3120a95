/*
 * Fetches one object from two pluggable sources, a disk reader and an HTTP reader, trying them in
 * the order set by the priority and falling back to the other source when the first yields null.
 * The public getData drives the private getData(AADataFrom), which writes the result and its
 * source into the shared fields data and dataFrom; getDataFrom reports the source of the last
 * step. Objects fetched over HTTP go to the save implementation. Any of the three implementations
 * may be null, in which case that source yields null.
 */
package cn.brimetix.mobile.aulink.data.impl;

import cn.brimetix.mobile.aulink.data.AADataControls;
import cn.brimetix.mobile.aulink.data.AADataFrom;
import cn.brimetix.mobile.aulink.data.AADataSaveable;
import cn.brimetix.mobile.aulink.data.AAWarehouseable;
import cn.brimetix.mobile.aulink.util.sys.Log;

/**
 * 数据获取实现基类
 */
public class ABaseImpl implements AAWarehouseable {

    public static final String TAG = Log.makeTag(ABaseImpl.class);

    private AADataFrom priority = AADataControls.DEFAULT_PRIORITY_DATAFROM;
    private AADataFrom dataFrom = AADataFrom.None;

    private AAWarehouseable httpImpl;
    private AAWarehouseable diskImpl;
    private AADataSaveable saveImpl;

    private Object data;


    public ABaseImpl() {

    }

    public ABaseImpl(AAWarehouseable httpImpl, AAWarehouseable diskImpl, AADataSaveable saveImpl) {
        setImplements(httpImpl, diskImpl, saveImpl);
    }

    @Override
    public Object getData() throws Exception {
        if (priority == AADataFrom.Disk) {
            getData(priority);
            if (data == null) {
                getData(AADataFrom.Http);
            }
        } else if (priority == AADataFrom.Http) {
            getData(priority);
            if (data == null) {
                getData(AADataFrom.Disk);
            }
        } else {
            getData(AADataFrom.None);
        }
        return data;
    }

    public AADataFrom getDataFrom() {
        return dataFrom;
    }

    protected void setImplements(AAWarehouseable httpImpl, AAWarehouseable diskImpl, AADataSaveable saveImpl) {
        this.httpImpl = httpImpl;
        this.diskImpl = diskImpl;
        this.saveImpl = saveImpl;
    }

    private void getData(AADataFrom df) throws Exception {

        Log.i(TAG, "DataFrom is " + df.name());
        Object o;

        AADataFrom from;

        if (AADataFrom.Disk == df && diskImpl != null) {
            o = diskImpl.getData();
            from = AADataFrom.Disk;
            Log.i(TAG, "get data from disk");
        } else if (AADataFrom.Http == df && httpImpl != null) {
            o = httpImpl.getData();
            from = AADataFrom.Http;
            // No save happens when the HTTP result is null or is the same instance already held in
            // data from before this step.
            if (o != null && this.data != o) {
                if (saveImpl != null) {
                    saveImpl.save(o);
                    Log.i(TAG, "save " + o.getClass().getName() + " to DiskCache");
                }
            }
            Log.i(TAG, "get data from http");
        } else {
            o = null;
            from = AADataFrom.None;
            Log.i(TAG, "get data from other");
        }
        // Both fields are overwritten on every call, including with null, so after a fallback they
        // describe only the second attempt.
        data = o;
        dataFrom = from;
    }


    public AADataFrom getPriority() {
        return priority;
    }

    /**
     * Takes effect on the next call to getData().
     */
    public void setPriority(AADataFrom priority) {
        this.priority = priority;
    }

    public AAWarehouseable getHttpImpl() {
        return httpImpl;
    }

    public void setHttpImpl(AAWarehouseable httpImpl) {
        this.httpImpl = httpImpl;
    }

    public AAWarehouseable getDiskImpl() {
        return diskImpl;
    }

    public void setDiskImpl(AAWarehouseable diskImpl) {
        this.diskImpl = diskImpl;
    }

    public AADataSaveable getSaveImpl() {
        return saveImpl;
    }

    public void setSaveImpl(AADataSaveable saveImpl) {
        this.saveImpl = saveImpl;
    }


}
