/*
 * Shows a long sign-up form for nickname, personal details, car, insurance and login data, and
 * lets the user set an avatar. Tapping the avatar opens a dialog that offers a gallery pick or a
 * camera shot. Either result goes through onActivityResult to a square crop, and the cropped
 * bitmap is placed in the avatar view. The request codes tie each returned result to its step, so
 * the flow runs pick or shoot, then crop, then show. The confirm button reads every field into the
 * string members and shows an alert if any field is empty.
 */
package cn.torderix.mobile.shenbao.ui.login;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;

import cn.torderix.mobile.shenbao.R;
import cn.torderix.mobile.shenbao.ui.BaseActivity;
import cn.torderix.mobile.shenbao.utils.ToastUtil;

import java.io.File;

/**
 * 注册
 */
public class RegistrationActivity extends BaseActivity implements
		OnClickListener {

	// 注册新用户信息
	// 用户昵称
	private String nicheng;
	// 头像
	ImageView user_new_head;
	// 姓名
	private String name;
	// 年龄
	private String age;
	// 性别
	private String gender;
	// 出生
	private String bir;
	// 车辆信息
	private String car_model;
	private String car_vin;
	private String car_date;
	// 保险信息
	private String baoxian_date;
	private String baoxian_name;
	// 登录信息
	private String denglu_name;
	private String denglu_pwd;
	private String denglu_pwd_repeat;

	// 控件
	EditText user_new_name, regist_user_name, regist_user_age, regist_car_model,
			regist_car_vin, regist_baoxian_name, land_name, land_pwd,
			land_pwd_repeat;
	RadioGroup regist_user_gender;
	DatePicker regist_user_bir, regist_car_date, regist_baoxian_date;
	Button regist_ok;

	/**
	 * The request codes let onActivityResult tell gallery, camera and crop results apart, so they
	 * must stay distinct.
	 */
	private static final int IMAGE_REQUEST_CODE = 0;
	private static final int CAMERA_REQUEST_CODE = 1;
	private static final int RESIZE_REQUEST_CODE = 2;

	/**
	 * The camera writes its photo under this name at the external storage root, and getImageUri
	 * rebuilds the same URI when the shot returns.
	 */
	private static final String IMAGE_FILE_NAME = "header.jpg";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.registration);
		// 初始化控件信息
		initView();

		// Both clicks go to this activity's onClick, which switches on the view id.
		user_new_head.setOnClickListener(this);
		regist_ok.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.user_new_head:
			AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
			final View textEntryView = LayoutInflater.from(this).inflate(
					R.layout.dialog_head, null);
			builder1.setIcon(R.drawable.ic_launcher);
			builder1.setTitle("自定义输入框");
			builder1.setView(textEntryView);
			Button location = (Button) textEntryView.findViewById(R.id.location);
			Button take_photo = (Button) textEntryView
					.findViewById(R.id.take_photo);
			location.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// 本地图片

					Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
					intent.addCategory(Intent.CATEGORY_OPENABLE);
					intent.setType("image/*");
					// The picked image's URI comes back in the result data and is passed on to the
					// crop step.
					startActivityForResult(intent, IMAGE_REQUEST_CODE);

				}
			});
			take_photo.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// 相机
					if (isSdcardExisting()) {

						// The camera is launched only when external storage is mounted, because
						// the photo is saved there.
						Intent intent = new Intent(
								MediaStore.ACTION_IMAGE_CAPTURE);
						// EXTRA_OUTPUT makes the camera save the image to header.jpg, so its
						// result carries no URI of its own.
						intent.putExtra(MediaStore.EXTRA_OUTPUT, getImageUri());
						intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
						startActivityForResult(intent, CAMERA_REQUEST_CODE);
					} else {
						ToastUtil.showToast(v.getContext(), "请插入sd卡");
					}
				}
			});
			// The empty listener only lets this button dismiss the dialog.
			builder1.setNegativeButton("取消",
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog,
								int whichButton) {
						}
					});
			builder1.create().show();

			break;
		// 开始注册
		case R.id.regist_ok:

			nicheng = user_new_name.getText().toString().trim();
			name = regist_user_name.getText().toString().trim();
			age = regist_user_age.getText().toString().trim();
			gender = regist_user_gender.toString().trim();
			bir = regist_user_bir.toString().trim();
			car_model = regist_car_model.getText().toString().trim();
			car_vin = regist_car_vin.getText().toString().trim();
			car_date = regist_car_date.toString().trim();
			baoxian_date = regist_baoxian_date.toString().trim();
			baoxian_name = regist_baoxian_name.getText().toString().trim();
			denglu_name = land_name.getText().toString().trim();
			denglu_pwd = land_pwd.getText().toString().trim();
			denglu_pwd_repeat = land_pwd_repeat.getText().toString().trim();
			// Any single empty field brings up the same alert, which does not say which field is
			// missing.
			if (nicheng.isEmpty() || name.isEmpty() || age.isEmpty()
					|| gender.isEmpty() || bir.isEmpty() || car_model.isEmpty()
					|| car_vin.isEmpty() || car_date.isEmpty()
					|| baoxian_date.isEmpty() || baoxian_name.isEmpty()
					|| denglu_name.isEmpty() || denglu_pwd.isEmpty()
					|| denglu_pwd_repeat.isEmpty()) {
				AlertDialog.Builder dialog = new AlertDialog.Builder(this);
				dialog.setTitle("温馨提示");
				dialog.setMessage("有内容未填，请补全");
				dialog.setPositiveButton("确定", null);
				dialog.show();
			}

			System.out.println("*******************");

			break;

		default:
			break;
		}

	}

	/**
	 * Looks up every view of the registration layout.
	 */
	private void initView() {

		this.user_new_name = (EditText) this.findViewById(R.id.user_new_name);
		this.user_new_head = (ImageView) this.findViewById(R.id.user_new_head);
		this.regist_user_name = (EditText) this
				.findViewById(R.id.regist_user_name);
		this.regist_user_age = (EditText) this
				.findViewById(R.id.regist_user_age);
		this.regist_user_gender = (RadioGroup) this
				.findViewById(R.id.regist_user_gender);
		this.regist_user_bir = (DatePicker) this
				.findViewById(R.id.regist_user_bir);
		this.regist_car_model = (EditText) this
				.findViewById(R.id.regist_car_model);
		this.regist_car_vin = (EditText) this.findViewById(R.id.regist_car_vin);
		this.regist_car_date = (DatePicker) this
				.findViewById(R.id.regist_car_date);
		this.regist_baoxian_date = (DatePicker) this
				.findViewById(R.id.regist_baoxian_date);
		this.regist_baoxian_name = (EditText) this
				.findViewById(R.id.regist_baixian_name);
		this.land_name = (EditText) this.findViewById(R.id.land_name);
		this.land_pwd = (EditText) this.findViewById(R.id.land_pwd);
		this.land_pwd_repeat = (EditText) this
				.findViewById(R.id.land_pwd_repeat);
		this.regist_ok = (Button) this.findViewById(R.id.regist_ok);

	}

	/*
	 * 判断sdcard是否被挂载
	 */
	private boolean isSdcardExisting() {
		final String state = Environment.getExternalStorageState();
		// Only MEDIA_MOUNTED counts; a read-only mount or an absent card returns false.
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		}
		return false;
	}

	/*
	 * 获取当前照片的绝对路径
	 */
	private Uri getImageUri() {
		return Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
				IMAGE_FILE_NAME));
	}

	/**
	 * 剪裁图片
	 */
	public void resizeImage(Uri uri) {

		// The crop asks for a 1:1 frame scaled to 150 by 150 pixels and, through return-data,
		// returns the bitmap in the result extras.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*"); // uri是已经选择的图片Uri
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1); // 裁剪框比例
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 150); // 输出图片大小
		intent.putExtra("outputY", 150);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, RESIZE_REQUEST_CODE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK are ignored entirely, including the super call.
		if (resultCode == android.app.Activity.RESULT_OK) {
			switch (requestCode) {
			case IMAGE_REQUEST_CODE:
				// Gallery results carry their own URI. Camera results do not, because the photo
				// went to EXTRA_OUTPUT, so the fixed URI is rebuilt below.
				resizeImage(data.getData());
				break;
			case CAMERA_REQUEST_CODE:
				if (isSdcardExisting()) {

					resizeImage(getImageUri());
				} else {
					ToastUtil.showToast(this, "未找到存储卡，无法存储照片！");
				}
				break;
			case RESIZE_REQUEST_CODE:
				// A crop result without an intent is skipped.
				if (data != null) {
					showResizeImage(data);
				}
				break;
			default:
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * 显示图片内容
	 */
	private void showResizeImage(Intent data) {
		Bundle extras = data.getExtras();
		if (extras != null) {
			// The bitmap is read from the "data" extra that return-data asked the crop step to
			// fill.
			Bitmap photo = extras.getParcelable("data");
			Drawable drawable = new BitmapDrawable(photo);
			user_new_head.setImageDrawable(drawable);
		}
	}

}
