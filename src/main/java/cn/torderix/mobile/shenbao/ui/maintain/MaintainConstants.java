/*
 * Holds constants shared by the maintain screens: a list of image addresses, intent extra keys,
 * and numeric codes for the part being modified. Every member is static and the only constructor
 * is private, so the class works as a namespace and is never instantiated. Code that puts an extra
 * and code that reads it must use the same key constant, because Intent extras are looked up by
 * exact string match.
 */
package cn.torderix.mobile.shenbao.ui.maintain;

/**
 * Image config
 */
public final class MaintainConstants {

    /**
     * This list alternates between two addresses, starting and ending with the same one, so it has
     * an odd number of entries. The array itself is mutable despite final, and any class can
     * overwrite its elements, which every reader would then see.
     */
    public static final String[] IMAGES = {"http://img1.bitautoimg.com/bitauto/2012/02/06/80887940.jpg",
            "http://p1.pccoo.cn/store/20131104/201311041738241245.jpg",
            "http://img1.bitautoimg.com/bitauto/2012/02/06/80887940.jpg",
            "http://p1.pccoo.cn/store/20131104/201311041738241245.jpg",
            "http://img1.bitautoimg.com/bitauto/2012/02/06/80887940.jpg",
            "http://p1.pccoo.cn/store/20131104/201311041738241245.jpg",
            "http://img1.bitautoimg.com/bitauto/2012/02/06/80887940.jpg",
            "http://p1.pccoo.cn/store/20131104/201311041738241245.jpg",
            "http://img1.bitautoimg.com/bitauto/2012/02/06/80887940.jpg",
            "http://p1.pccoo.cn/store/20131104/201311041738241245.jpg",
            "http://img1.bitautoimg.com/bitauto/2012/02/06/80887940.jpg",
            "http://p1.pccoo.cn/store/20131104/201311041738241245.jpg",
            "http://img1.bitautoimg.com/bitauto/2012/02/06/80887940.jpg",
            "http://p1.pccoo.cn/store/20131104/201311041738241245.jpg",
            "http://img1.bitautoimg.com/bitauto/2012/02/06/80887940.jpg",
            "http://p1.pccoo.cn/store/20131104/201311041738241245.jpg",
            "http://img1.bitautoimg.com/bitauto/2012/02/06/80887940.jpg",
            "http://p1.pccoo.cn/store/20131104/201311041738241245.jpg",
            "http://img1.bitautoimg.com/bitauto/2012/02/06/80887940.jpg",
            "http://p1.pccoo.cn/store/20131104/201311041738241245.jpg",
            "http://img1.bitautoimg.com/bitauto/2012/02/06/80887940.jpg",
            "http://p1.pccoo.cn/store/20131104/201311041738241245.jpg",
            "http://img1.bitautoimg.com/bitauto/2012/02/06/80887940.jpg",
            "http://p1.pccoo.cn/store/20131104/201311041738241245.jpg",
            "http://img1.bitautoimg.com/bitauto/2012/02/06/80887940.jpg",
            "http://p1.pccoo.cn/store/20131104/201311041738241245.jpg",
            "http://img1.bitautoimg.com/bitauto/2012/02/06/80887940.jpg",
            "http://p1.pccoo.cn/store/20131104/201311041738241245.jpg",
            "http://img1.bitautoimg.com/bitauto/2012/02/06/80887940.jpg",
            "http://p1.pccoo.cn/store/20131104/201311041738241245.jpg",
            "http://img1.bitautoimg.com/bitauto/2012/02/06/80887940.jpg",
            "http://p1.pccoo.cn/store/20131104/201311041738241245.jpg",
            "http://img1.bitautoimg.com/bitauto/2012/02/06/80887940.jpg",
            "http://p1.pccoo.cn/store/20131104/201311041738241245.jpg",
            "http://img1.bitautoimg.com/bitauto/2012/02/06/80887940.jpg",
            "http://p1.pccoo.cn/store/20131104/201311041738241245.jpg",
            "http://img1.bitautoimg.com/bitauto/2012/02/06/80887940.jpg",
            "http://p1.pccoo.cn/store/20131104/201311041738241245.jpg",
            "http://img1.bitautoimg.com/bitauto/2012/02/06/80887940.jpg",
            "http://p1.pccoo.cn/store/20131104/201311041738241245.jpg",
            "http://img1.bitautoimg.com/bitauto/2012/02/06/80887940.jpg",
            "http://p1.pccoo.cn/store/20131104/201311041738241245.jpg",
            "http://img1.bitautoimg.com/bitauto/2012/02/06/80887940.jpg",
            "http://p1.pccoo.cn/store/20131104/201311041738241245.jpg",
            "http://img1.bitautoimg.com/bitauto/2012/02/06/80887940.jpg",
            "http://p1.pccoo.cn/store/20131104/201311041738241245.jpg",
            "http://img1.bitautoimg.com/bitauto/2012/02/06/80887940.jpg",
            "http://p1.pccoo.cn/store/20131104/201311041738241245.jpg",
            "http://img1.bitautoimg.com/bitauto/2012/02/06/80887940.jpg",
            "http://p1.pccoo.cn/store/20131104/201311041738241245.jpg",
            "http://img1.bitautoimg.com/bitauto/2012/02/06/80887940.jpg",
            "http://p1.pccoo.cn/store/20131104/201311041738241245.jpg",
            "http://img1.bitautoimg.com/bitauto/2012/02/06/80887940.jpg",
            "http://p1.pccoo.cn/store/20131104/201311041738241245.jpg",
            "http://img1.bitautoimg.com/bitauto/2012/02/06/80887940.jpg",
            "http://p1.pccoo.cn/store/20131104/201311041738241245.jpg",
            "http://img1.bitautoimg.com/bitauto/2012/02/06/80887940.jpg",
            "http://p1.pccoo.cn/store/20131104/201311041738241245.jpg",
            "http://img1.bitautoimg.com/bitauto/2012/02/06/80887940.jpg",
            "http://p1.pccoo.cn/store/20131104/201311041738241245.jpg",
            "http://img1.bitautoimg.com/bitauto/2012/02/06/80887940.jpg",
            "http://p1.pccoo.cn/store/20131104/201311041738241245.jpg",
            "http://img1.bitautoimg.com/bitauto/2012/02/06/80887940.jpg",
            "http://p1.pccoo.cn/store/20131104/201311041738241245.jpg",
            "http://img1.bitautoimg.com/bitauto/2012/02/06/80887940.jpg",
            "http://p1.pccoo.cn/store/20131104/201311041738241245.jpg",
            "http://img1.bitautoimg.com/bitauto/2012/02/06/80887940.jpg",
            "http://p1.pccoo.cn/store/20131104/201311041738241245.jpg",
            "http://img1.bitautoimg.com/bitauto/2012/02/06/80887940.jpg",
            "http://p1.pccoo.cn/store/20131104/201311041738241245.jpg",
            "http://img1.bitautoimg.com/bitauto/2012/02/06/80887940.jpg"};

    /**
     * This is the extra key under which the modification data is put into an Intent. A receiver
     * that reads it with a different string gets nothing back.
     */
    public static final String MODIFICATION_INTENT_BEAN = "modification";

    /**
     * This is the extra key that carries one of the MODIFICATION part codes below.
     */
    public static final String MODIFICATION_INTENT_PART = "part";
    /**
     * The four part codes are distinct values from 1 to 4, and none of them is 0. A receiver can
     * therefore treat 0, the usual default of getIntExtra, as meaning that no part was passed.
     */
    public static final int MODIFICATION_CHASSIS = 1;
    public static final int MODIFICATION_BODY = 2;
    public static final int MODIFICATION_ENGINE = 3;
    public static final int MODIFICATION_TYRE = 4;

    /**
     * The private constructor blocks instantiation, so the constants are reached only through the
     * class name.
     */
    private MaintainConstants() {
    }

    public static class Config {
        /**
         * This is a compile-time constant, so its value is inlined into the code that reads it.
         * Changing it only takes effect once those readers are recompiled.
         */
        public static final boolean DEVELOPER_MODE = false;
    }

    /**
     * These are intent extra keys for handing an image list and a selected position to another
     * screen. Both keys are full strings so that they stay distinct from other extras in the same
     * Intent.
     */
    public static class Extra {
        public static final String IMAGES = "cn.torderix.mobile.shenbao.ui.repair.IMAGES";
        /**
         * This key carries the index of the chosen image within the list sent under IMAGES, so the
         * index should stay between 0 and that list's length minus one.
         */
        public static final String IMAGE_POSITION = "cn.torderix.mobile.shenbao.ui.repair.IMAGE_POSITION";
    }
}
