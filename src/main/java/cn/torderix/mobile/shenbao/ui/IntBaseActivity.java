package cn.torderix.mobile.shenbao.ui;

import android.app.Activity;
import android.content.Intent;

/**
 * A screen that opens others and stays open under them.
 */
public class IntBaseActivity extends BaseActivity {

	public void startActivityButNotFinishSelf(Class<? extends Activity> cls) {
		startActivity(new Intent(this, cls));
	}
}
