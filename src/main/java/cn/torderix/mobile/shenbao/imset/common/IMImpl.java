/*
 * Implements IMInter with all three methods left empty, so calling any of them has no effect.
 */
package cn.torderix.mobile.shenbao.imset.common;

import android.content.Context;

public class IMImpl implements IMInter {

    @Override
    public void EMChatInit(Context context) {
    }

    @Override
    public void createAccountOnServer(String username, String pwd) {
    }

    @Override
    public void loadAllGroups() {
    }
}
