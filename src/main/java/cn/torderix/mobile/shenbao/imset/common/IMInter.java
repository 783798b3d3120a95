/*
 * Declares three operations: initialise with a Context, create an account, load all groups.
 */
package cn.torderix.mobile.shenbao.imset.common;

import android.content.Context;

public interface IMInter {

	void EMChatInit(Context context);

	void createAccountOnServer(String username, String pwd);

	void loadAllGroups();
}
