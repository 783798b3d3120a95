/*
 * Holds the app's own permission name, scoped under its package, as a string constant.
 */
package cn.torderix.mobile.shenbao;

/**
 * 自定义permission
 * 
 */
public final class Manifest {

	public static final class permission {

		public static final String JPUSH_MESSAGE = "cn.torderix.mobile.shenbao.permission.JPUSH_MESSAGE";

	}
}
