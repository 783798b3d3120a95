package cn.brimetix.mobile.aulink;

/**
 * 资源自动生成
 */
public final class R {
	/**
	 * style资源
	 */
    public static final class style {
        public static final int AppBaseTheme=0x7f090000;
        public static final int AppTheme=0x7f090001;
    }

    /**
     * string资源
     */
    public static final class string {
        public static final int action_settings=0x7f080001;
        public static final int app_name = 0x7f080000;

        public static final int hello_world=0x7f080002;
    }

    /**
     * id资源
     */
    public static final class id {
        public static final int action_settings=0x7f0502a7;
    }

    /**
     * dimen资源
     */
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f060000;
        public static final int activity_vertical_margin=0x7f060001;
    }

    /**
     * menu资源
     */
    public static final class menu {
        public static final int main=0x7f0d0000;
    }
}
