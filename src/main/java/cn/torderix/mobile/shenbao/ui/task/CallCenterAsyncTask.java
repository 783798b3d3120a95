/*
 * Reports the device's latitude and longitude, together with a phone number and a type string,
 * through an UpLonAndLat data object on a background task, and then dials that number. exectue
 * starts the task. A loading dialog is shown before the request and dismissed after it. The call
 * intent is started whether the report succeeded or not.
 */
package cn.torderix.mobile.shenbao.ui.task;

import android.content.Intent;
import android.net.Uri;

import cn.brimetix.mobile.aulink.data.AADataControls;
import cn.torderix.mobile.shenbao.app.MyApplication;
import cn.torderix.mobile.shenbao.data.UpLonAndLat;
import cn.torderix.mobile.shenbao.data.impl.ImplementFactory;
import cn.torderix.mobile.shenbao.model.WhatSuccessBean;
import cn.torderix.mobile.shenbao.ui.BaseActivity;
import cn.torderix.mobile.shenbao.utils.Gpshelper;
import cn.torderix.mobile.shenbao.utils.ToastUtil;
import cn.torderix.mobile.shenbao.zhttp.BaseHttpAsyncTask;

public class CallCenterAsyncTask {

	private BaseActivity activity;
	private MyApplication myApp;
	private String type;
	private String phone;
	private UpLonAndLat upLonAndLat;

	public CallCenterAsyncTask(BaseActivity activity, String type, String phone) {
		super();
		this.activity = activity;
		this.type = type;
		this.phone = phone;
		myApp = activity.myApp;
		// The data object gets the user name once, here; each run reuses this same object.
		upLonAndLat = ImplementFactory.getInstance(UpLonAndLat.class, myApp).setUsername(activity.dp.getUserName());
	}

	public void exectue() {
		new CallCenterAsync().execute();
	}

	private class CallCenterAsync extends BaseHttpAsyncTask<Object, Object, WhatSuccessBean> {

		@Override
		public void onPreExecute() {
			activity.loadingDialog.show(this);
		}

		@Override
		protected WhatSuccessBean doInBackground(Object... params) {
			WhatSuccessBean result = null;
			try {
				// 获取本机坐标
				Gpshelper gps = new Gpshelper();

				// The shared object is flushed before each request and then given fresh
				// coordinates, number and type.
				AADataControls.flush(upLonAndLat);
				upLonAndLat.setLat(gps.getLatitude(myApp)).setLon(gps.getLongitude(myApp))
						.setPassvityPhone(phone).setType(type);
				result = upLonAndLat.getData();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(WhatSuccessBean result) {
			super.onPostExecute(result);
			activity.loadingDialog.dismiss();
			// A null or unsuccessful result only shows a failure toast; the dial intent below
			// still runs afterwards.
			if(result==null||!result.isSuccess()){
				ToastUtil.showToast(myApp, "提交失败");
			}
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_CALL);
			intent.setData(Uri.parse("tel:" + phone));
			activity.startActivity(intent);
		}
	}
}
