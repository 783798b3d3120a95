/*
 * Shared username getter and chaining setter for these request interfaces.
 */
package cn.torderix.mobile.shenbao.data;

public interface Username {
	public String getUsername();

	public Username setUsername(String username);
}
