/*
 * Shows the signed-in user's account screen. The username and stored avatar URL come from
 * DataPreferences, and each onResume refreshes the unread push-message badge and runs AccountAsync
 * to fill the detail rows from the Account object. Tapping the avatar opens a dialog that starts
 * either the camera (request 1) or the gallery (request 0). onActivityResult sends either result
 * into the system crop activity, and the crop result (PHOTO_CUT) goes to setPicToView, which
 * stores the bitmap in bmp and starts UploadAsync; a successful upload writes the returned URL
 * back to preferences. Detail rows open their editing screens, and exit turns off auto-login and
 * returns to the login screen.
 */
package cn.torderix.mobile.shenbao.ui.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brimetix.mobile.aulink.data.AADataControls;
import cn.torderix.mobile.shenbao.R;
import cn.torderix.mobile.shenbao.app.ActivityManager;
import cn.torderix.mobile.shenbao.app.DataPreferences;
import cn.torderix.mobile.shenbao.app.MyApplication;
import cn.torderix.mobile.shenbao.data.Account;
import cn.torderix.mobile.shenbao.data.db.CityHelper;
import cn.torderix.mobile.shenbao.data.db.PushMessageHelper;
import cn.torderix.mobile.shenbao.data.impl.ImplementFactory;
import cn.torderix.mobile.shenbao.model.AccountBean;
import cn.torderix.mobile.shenbao.model.HeadIconBean;
import cn.torderix.mobile.shenbao.ui.BasePushActivity;
import cn.torderix.mobile.shenbao.ui.login.LandActivity;
import cn.torderix.mobile.shenbao.ui.message.PushMessageActivity;
import cn.torderix.mobile.shenbao.utils.FileUtils;
import cn.torderix.mobile.shenbao.utils.ToastUtil;
import cn.torderix.mobile.shenbao.view.async.AsyncImageView;
import cn.torderix.mobile.shenbao.zhttp.BaseHttpAsyncTask;
import cn.torderix.mobile.shenbao.zhttp.ZURL;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Implements OnClickListener itself so the six detail rows registered in initView share the single
 * switch in onClick.
 */
public class InformationActivity extends BasePushActivity implements OnClickListener {
	AsyncImageView iv_header;
	TextView name, title_name;
	ImageButton base_title_back;
	AccountBean accountBean;
	private MyApplication myApp = MyApplication.getInstance();
	/**
	 * Field initializers run in declaration order, so myApp is already set when dp is read from
	 * it.
	 */
	private DataPreferences dp = myApp.getDataPreferences();
	TextView user_name, user_mobile, user_fours_msg, user_address,
			user_car_msg, user_insurance_msg;
	String imageUrl;
	Button user_setup, user_exit;
	/**
	 * Request code for the crop result; onActivityResult treats every other code (camera 1,
	 * gallery 0) as a picked image that still needs cropping.
	 */
	private static final int PHOTO_CUT = 3;
	/**
	 * The same file name is used for the camera copy on external storage and for the upload copy
	 * in the internal files directory.
	 */
	private static final String PHOTO_HEAD = "head.jpg";
	Account account;
	/**
	 * Written by AccountAsync on its background thread; if getData throws, the value from the
	 * previous load is returned instead.
	 */
	AccountBean result;
	Intent intent;
	private HeadIconBean headicon;
	/**
	 * Set on the main thread from the camera or crop result and read by UploadAsync in the
	 * background, so it must be assigned before save is called.
	 */
	private Bitmap bmp;
	private CityHelper cityHelper;
	private AlertDialog.Builder photo_builder;
	private ImageView iv_title_message;
	private TextView tv_title_message;
	PushMessageHelper messageDb;
	String json;
	private String photo_path;

	// 初始化控件
	private void initView() {
		base_title_back = (ImageButton) findViewById(R.id.base_title_back);
		title_name = (TextView) findViewById(R.id.title_name);
		iv_header = (AsyncImageView) findViewById(R.id.account_information_header);
		name = (TextView) findViewById(R.id.name);
		user_name = (TextView) findViewById(R.id.user_name);
		user_name.setOnClickListener(this);
		user_mobile = (TextView) findViewById(R.id.user_mobile);
		user_mobile.setOnClickListener(this);
		user_address = (TextView) findViewById(R.id.user_address);
		user_address.setOnClickListener(this);
		user_car_msg = (TextView) findViewById(R.id.user_car_msg);
		user_car_msg.setOnClickListener(this);
		user_insurance_msg = (TextView) findViewById(R.id.user_insurance_msg);
		user_insurance_msg.setOnClickListener(this);
		user_fours_msg = (TextView) findViewById(R.id.user_fours_msg);
		user_fours_msg.setOnClickListener(this);
		user_setup = (Button) findViewById(R.id.user_setup);
		user_exit = (Button) findViewById(R.id.user_exit);
		// In IS_USB mode the exit button and its view_button container are hidden, so logout is
		// not offered.
		if(MyApplication.IS_USB) {
			user_exit.setVisibility(View.GONE);
			this.findViewById(R.id.view_button).setVisibility(View.GONE);
		}
		// The listener reads photo_builder only when tapped; initPhotoDialog below assigns it
		// before onCreate returns, so the builder exists by the first tap.
		iv_header.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				photo_builder.create().show();
			}
		});
		initTitle();
		initPhotoDialog();
		iv_title_message = (ImageView) findViewById(R.id.iv_title_right);
		iv_title_message.setImageResource(R.drawable.xinxiang);
		tv_title_message = (TextView) findViewById(R.id.tv_message);
		iv_title_message.setVisibility(View.VISIBLE);
		iv_title_message.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(InformationActivity.this,
						PushMessageActivity.class);
				startActivity(intent);
			}
		});

	}

	private void initTitle() {
		base_title_back = (ImageButton) findViewById(R.id.base_title_back);
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("基本信息修改");
	}

	private void initPhotoDialog() {
		photo_builder = new AlertDialog.Builder(this);
		photo_builder.setTitle("选择头像");
		photo_builder.setPositiveButton("相机",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(
								MediaStore.ACTION_IMAGE_CAPTURE);
						// Request code 1 is not PHOTO_CUT, so its result is handled as a picked
						// image and sent on to cropping.
						startActivityForResult(intent, 1);

					}
				});
		photo_builder.setNegativeButton("相册",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(Intent.ACTION_PICK,
								MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
						intent.setType("image/*");
						// Request code 0 takes the same path as the camera result in
						// onActivityResult.
						startActivityForResult(intent, 0);
					}
				});
	}

	/**
	 * 上传头像
	 */
	private void save() {
		// Uploads whatever bitmap is currently held in bmp.
		new UploadAsync().execute();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (MyApplication.IS_USB
				|| getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			setContentView(R.layout.account_information);
		} else {
			setContentView(R.layout.account_information);
		}
		cityHelper = CityHelper.getInstance(myApp);
		messageDb = new PushMessageHelper(this, dp.getUserName());
		initView();
		name.setText(dp.getUserName());
		imageUrl = dp.getUrl();

		// Only a non-empty stored URL is passed to the async image view; otherwise the layout's
		// default image stays.
		if (!imageUrl.equals("")) {
			iv_header.setImageUrl(imageUrl);
		}

		// Binds the Account data object to the stored username; AccountAsync later flushes it and
		// reads its data.
		account = ImplementFactory.getInstance(Account.class, myApp)
				.setUsername(dp.getUserName());
		/**
		 * 返回
		 */
		title_name.setText("账号信息");
		base_title_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				InformationActivity.this.finish();
			}
		});
		/**
		 * 注销退出
		 */
		user_exit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Auto-login is cleared before LandActivity starts, and popAllActivity then asks
				// ActivityManager to pop the activities it tracks.
				InformationActivity.this.finish();
				dp.setAutoLogin(false);
				Intent intent = new Intent(InformationActivity.this,
						LandActivity.class);
				startActivity(intent);
				ActivityManager.getInstance().popAllActivity();
			}
		});
		/**
		 * 设置
		 */
		user_setup.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(InformationActivity.this,
						SetUpActivity.class);
				startActivity(intent);
			}
		});

	}

	/**
	 * Fetches and decodes an image synchronously over HttpURLConnection. It returns null for a
	 * malformed URL or when connecting or reading fails, so it must run off the main thread.
	 */
	public Bitmap returnBitMap(String url) {
		URL myFileUrl = null;
		Bitmap bitmap = null;
		try {
			myFileUrl = new URL(url);
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return null;
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) myFileUrl
					.openConnection();
			conn.setDoInput(true);
			conn.connect();
			InputStream is = conn.getInputStream();
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return bitmap;
	}

	/**
	 * 刷新未读消息数并重新加载账号信息
	 */
	@Override
	protected void onResume() {
		// A count of 0 hides the badge; a count such as 5 shows the text "5".
		int count = messageDb.queryUnreadCount();
		if (count == 0) {
			tv_title_message.setVisibility(View.GONE);
		} else {
			tv_title_message.setVisibility(View.VISIBLE);
			tv_title_message.setText(count + "");
		}
		super.onResume();
		// Reloading on every resume makes edits made on the child screens show up when the user
		// returns.
		new AccountAsync().execute();
	}

	/**
	 * Asks the system crop activity for a 1:1 crop scaled to 150x150. With return-data set, the
	 * cropped bitmap comes back in the "data" extra that setPicToView reads.
	 */
	public void startPhotoZoom(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, PHOTO_CUT);

	}

	private void setPicToView(Intent picdata) {
		Bundle extras = picdata.getExtras();
		// A crop result without extras starts no upload.
		if (extras != null) {
			Bitmap photo = extras.getParcelable("data");
			bmp = photo;
			save();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored, leaving the current avatar in place.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode != PHOTO_CUT) {
				// A gallery pick returns a content Uri that can be cropped directly. The camera
				// result, with no output file requested, carries its bitmap in the "data" extra
				// instead.
				if (data.getData() != null) {
					startPhotoZoom(data.getData());
				} else {
					Bundle extras = data.getExtras();// 得到bitmap图片
					bmp = (Bitmap) extras.get("data");

					// The camera bitmap is written to a file on external storage so that the crop
					// activity gets a file Uri to work on.
					FileUtils.saveBitmap(bmp, Environment
							.getExternalStorageDirectory().getAbsolutePath()
							+ "/cltx/phonelink/head/", PHOTO_HEAD);
					String path = Environment.getExternalStorageDirectory()
							.getAbsolutePath()
							+ "/cltx/phonelink/head/" + PHOTO_HEAD;
					File file = new File(path);
					Uri uri = Uri.fromFile(file);
					startPhotoZoom(uri);
				}
			} else {
				// The PHOTO_CUT result carries the final cropped bitmap.
				setPicToView(data);
			}
		}
	}

	/**
	 * 上传头像
	 * 
	 */
	private class UploadAsync extends
			BaseHttpAsyncTask<Object, Object, HeadIconBean> {
		@Override
		protected HeadIconBean doInBackground(Object... params) {
			HeadIconBean result = null;
			try {
				// Copies bmp into the app's private files directory and posts that file with the
				// username; any exception is printed and leaves result null.
				File file = FileUtils.saveBitmap(bmp, getFilesDir().getPath(),
						PHOTO_HEAD);
				result = FileUtils.uploadFile(file, ZURL.getUpdateUrl(),
						dp.getUserName());

			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(HeadIconBean result) {
			super.onPostExecute(result);
			headicon = result;
			// Only a result code of 1 counts as success; a null bean or any other code shows the
			// failure toast and keeps the old avatar.
			if (headicon == null || headicon.getResult() != 1) {
				ToastUtil.showToast(myApp, "上传头像失败");
			} else if (headicon.getResult() == 1) {
				// The new URL is shown at once and saved, so onCreate loads it the next time the
				// screen opens.
				imageUrl = headicon.getUrl();
				iv_header.setImageUrl(imageUrl);
				dp.setUrl(imageUrl);
			}
		}

	}

	private class AccountAsync extends
			BaseHttpAsyncTask<Object, Object, AccountBean> {

		@Override
		protected AccountBean doInBackground(Object... params) {
			// flush is called on account before getData reads it.
			AADataControls.flush(account);
			try {
				result = (AccountBean) account.getData();

			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(AccountBean result) {
			super.onPostExecute(result);
			// A null result leaves the rows showing their previous text.
			if (result != null) {
				accountBean = result;
				user_name.setText(accountBean.getName());
				user_mobile.setText(accountBean.getPhoneNum() + "");
				// The address field holds a city code, which cityHelper resolves to a display
				// name.
				user_address.setText(cityHelper.getCityByCode(
						accountBean.getAddress()).getName());
				user_car_msg.setText(accountBean.getCarInfo());
				user_insurance_msg.setText(accountBean.getInsurance());
				user_fours_msg.setText(accountBean.getCar4sInfo());
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Name, mobile and address all open BasicInformationActivity, while car, insurance and 4S
		// rows open their own screens; a new Intent is built each time and stored in the intent
		// field.
		switch (v.getId()) {
		case R.id.user_name:{
			intent = new Intent();
			intent.setClass(this, BasicInformationActivity.class);
			startActivity(intent);
			break;
		}
		case R.id.user_mobile:
			intent = new Intent();
			intent.setClass(this, BasicInformationActivity.class);
			startActivity(intent);
			break;
		case R.id.user_address:
			intent = new Intent();
			intent.setClass(this, BasicInformationActivity.class);
			startActivity(intent);
			break;
		case R.id.user_car_msg:
			intent = new Intent();
			intent.setClass(this, VehicleInformationActivity.class);
			startActivity(intent);
			break;
		case R.id.user_insurance_msg:
			intent = new Intent();
			intent.setClass(this, InsuranceInformationActivity.class);
			startActivity(intent);
			break;
		case R.id.user_fours_msg:
			intent = new Intent();
			intent.setClass(this, Most4SShopActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}

	}
}
