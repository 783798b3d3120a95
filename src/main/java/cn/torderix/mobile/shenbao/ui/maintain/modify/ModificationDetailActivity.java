/*
 * Shows one modification guideline, chosen by an integer "part" intent extra from 1 to 4, and
 * stacks ten remotely loaded images below it. onCreate reads the extra before inflating the
 * layout. initTitle then makes the back button finish the activity, and initView fills the title
 * and body text from parallel arrays and adds the images.
 */
package cn.torderix.mobile.shenbao.ui.maintain.modify;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.torderix.mobile.shenbao.R;
import cn.torderix.mobile.shenbao.ui.BaseActivity;
import cn.torderix.mobile.shenbao.ui.maintain.MaintainConstants;
import cn.torderix.mobile.shenbao.view.async.AsyncImageView;

/**
 * 改装详情
 */
public class ModificationDetailActivity extends BaseActivity {
	/**
	 * titles and contents are parallel arrays indexed by part - 1, so both must keep the same four
	 * entries in the same order.
	 */
	private String[] titles = { "改装底盘系统必须遵循下列原则：", "改装车身系统必须遵循下列原则：",
			"改装发动机系统必须遵循下列原则：", "改装轮胎必须遵循下列原则：" };
	private String[] contents = { "aaaaa", "bbbbb", "cccc",
			"1、轮胎的宽度增加后不能影响转向，可以把方向盘向左右两边打到头，看轮胎内侧和车身之间是否有足够的间隙。否则需要改用ET值较小的轮毂来增加轮距。"
					+ "\n"
					+ "2、新轮胎的直径和原配轮胎的尺寸误差尽可能小(误差不能超过2%),如果改装的轮胎尺寸有偏差，则电脑显示的平均油耗、瞬时油耗、总里程、当前里程、续行里程等等都不准了，必须在行车电脑中加以修正。"
					+ "\n" + "3、一般来说，原车轮圈直径+原车轮胎厚度=新轮圈直径+新轮胎厚度（误差值应在1.0cm以内,除非原厂有另外说明。" };
	private LinearLayout ll_photos;
	private int part;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// If the extra is absent, part defaults to 1 and the first entry is shown. Values outside
		// 1..4 make titles[part - 1] throw ArrayIndexOutOfBoundsException.
		part = getIntent().getIntExtra(MaintainConstants.MODIFICATION_INTENT_PART, 1);
		setContentView(R.layout.modification_detail);
		initTitle();
		initView();
	}

	private void initTitle() {
		((TextView) findViewById(R.id.title_name)).setText("改装详情");
		ImageButton base_title_back = (ImageButton) findViewById(R.id.base_title_back);
		base_title_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initView() {
		TextView tv_title = (TextView) findViewById(R.id.tv_modification_title);
		tv_title.setText(titles[part - 1]);
		TextView tv_contents = (TextView) findViewById(R.id.tv_modification_contents);
		tv_contents.setText(contents[part - 1]);

		ll_photos = (LinearLayout) findViewById(R.id.ll_modification_photo);

		// 获取照片
		for (int i = 0; i < 10; i++) {
			// The loop reads MaintainConstants.IMAGES[0] through [9], so that array needs at least
			// ten entries. Each image is full width, 400 px tall, with 1 px top and bottom
			// margins.
			AsyncImageView iv_photo = new AsyncImageView(myApp);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, 400);
			layoutParams.setMargins(0, 1, 0, 1);
			iv_photo.setLayoutParams(layoutParams);
			iv_photo.setImageUrl(MaintainConstants.IMAGES[i]);
			ll_photos.addView(iv_photo);
		}
	}
}
