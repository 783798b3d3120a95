/*
 * Checks how ABaseImpl picks between an HTTP source and a disk source, which origin it reports
 * through getDataFrom, and when it passes data to the saver. The sources are fixed-value stubs,
 * and the saver records what it receives in saved.
 */
package cn.brimetix.mobile.aulink.data.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import cn.brimetix.mobile.aulink.data.AADataFrom;
import cn.brimetix.mobile.aulink.data.AADataSaveable;
import cn.brimetix.mobile.aulink.data.AAWarehouseable;

@RunWith(RobolectricTestRunner.class)
public class ABaseImplTest {

    private static AAWarehouseable source(final Object value) {
        return new AAWarehouseable() {
            @Override
            public Object getData() {
                return value;
            }
        };
    }

    private final List<Object> saved = new ArrayList<Object>();
    private final AADataSaveable saver = new AADataSaveable() {
        @Override
        public boolean save(Object o) {
            return saved.add(o);
        }
    };

    @Test
    public void httpFirstAndSavedToDisk() throws Exception {
        // Constructor order as used here: HTTP source, disk source, saver.
        ABaseImpl impl = new ABaseImpl(source("http"), source("disk"), saver);
        assertEquals("http", impl.getData());
        assertEquals(AADataFrom.Http, impl.getDataFrom());
        // Data taken from HTTP is handed to the saver once.
        assertEquals(1, saved.size());
    }

    @Test
    public void diskWhenHttpGivesNothing() throws Exception {
        ABaseImpl impl = new ABaseImpl(source(null), source("disk"), saver);
        assertEquals("disk", impl.getData());
        assertEquals(AADataFrom.Disk, impl.getDataFrom());
        // Data served from disk is not saved again.
        assertEquals(0, saved.size());
    }

    @Test
    public void diskPriorityFallsBackToHttp() throws Exception {
        ABaseImpl impl = new ABaseImpl(source("http"), source(null), saver);
        // With disk preferred but empty, the result still comes from HTTP.
        impl.setPriority(AADataFrom.Disk);
        assertEquals("http", impl.getData());
        assertEquals(AADataFrom.Http, impl.getDataFrom());

        // None as priority yields null data and None as origin, even though HTTP has a value.
        impl.setPriority(AADataFrom.None);
        assertNull(impl.getData());
        assertEquals(AADataFrom.None, impl.getDataFrom());
    }
}
