package cn.brimetix.mobile.aulink.data;

import android.content.Context;

import cn.brimetix.mobile.aulink.data.impl.ABaseImpl;

/**
 * Settings shared by all data sources.
 */
public final class AADataControls {

    /**
     * The server is asked first; the disk is the fallback.
     */
    public static AADataFrom DEFAULT_PRIORITY_DATAFROM = AADataFrom.Http;

    private AADataControls() {
    }

    /** Nothing to prepare: the sources keep no state outside their requests. */
    public static void initialize(Context ctx) {
    }

    /**
     * Makes the next getData() read from the default source again. The request parameters set on
     * the source stay as they are; null is ignored.
     */
    public static void flush(AAWarehouseable warehouse) {
        if (warehouse instanceof ABaseImpl) {
            ((ABaseImpl) warehouse).setPriority(DEFAULT_PRIORITY_DATAFROM);
        }
    }
}
