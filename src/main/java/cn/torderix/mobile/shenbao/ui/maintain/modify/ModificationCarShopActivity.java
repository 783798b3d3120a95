/*
 * Shows the details of one modification shop. Name and address come from the ModificationBean
 * passed in the intent, and the detail picture is picked from a local drawable array by part
 * number. A background task then loads the top picture and the coordinates through
 * PrivilegeDetail. Clicking the phone, location or detail icon calls the shop, opens a map dialog,
 * or opens the detail screen for the same part.
 */
package cn.torderix.mobile.shenbao.ui.maintain.modify;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brimetix.mobile.aulink.data.AADataControls;
import cn.torderix.mobile.shenbao.R;
import cn.torderix.mobile.shenbao.data.PrivilegeDetail;
import cn.torderix.mobile.shenbao.data.impl.ImplementFactory;
import cn.torderix.mobile.shenbao.model.ModificationBean;
import cn.torderix.mobile.shenbao.model.PrivilegeDetailBean;
import cn.torderix.mobile.shenbao.ui.BaseActivity;
import cn.torderix.mobile.shenbao.ui.maintain.MaintainConstants;
import cn.torderix.mobile.shenbao.view.MapDialog;
import cn.torderix.mobile.shenbao.view.async.AsyncImageView;
import cn.torderix.mobile.shenbao.zhttp.BaseHttpAsyncTask;

/**
 * 改装店详情
 * 
 */
public class ModificationCarShopActivity extends BaseActivity implements
		View.OnClickListener {

	private AsyncImageView iv_modification_shop;
	private TextView tv_shop_name;// 店名
	private TextView tv_shop_address;
	private ImageView iv_shop_phone;// 电话
	private ImageView iv_shop_location;// 定位
	private ImageView iv_modification_detail;// 详情
	private PrivilegeDetail privilegeDetail;

	private ModificationBean modificationBean;

	private String lat;
	private String lon;

	private int part;// 部位

	// 测试用
	private int[] pictures = new int[] { R.drawable.ico_big_weather1,
			R.drawable.ico_big_weather2, R.drawable.ico_big_weather3,
			R.drawable.ico_big_weather4 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 获取传过来的参数
		modificationBean = (ModificationBean) getIntent().getExtras()
				.getSerializable(MaintainConstants.MODIFICATION_INTENT_BEAN);
		// Falls back to part 1 when the caller sent no part.
		part = getIntent().getIntExtra(MaintainConstants.MODIFICATION_INTENT_PART, 1);
		privilegeDetail = ImplementFactory.getInstance(PrivilegeDetail.class,
				myApp);
		// The layout must be set before initView and initTitle look up their views.
		setContentView(R.layout.modification_car_shop);
		initView();
		initTitle();
		new PrivilegeDetailAsync().execute();

	}

	private void initView() {
		tv_shop_name = (TextView) findViewById(R.id.tv_shop_name);
		tv_shop_address = (TextView) findViewById(R.id.tv_shop_address);
		iv_shop_phone = (ImageView) findViewById(R.id.iv_shop_phone);
		iv_shop_location = (ImageView) findViewById(R.id.iv_shop_location);
		iv_modification_detail = (ImageView) findViewById(R.id.iv_modification_detail);
		iv_modification_shop = (AsyncImageView) findViewById(R.id.iv_modification_shop);

		tv_shop_name.setText(modificationBean.getName());
		tv_shop_address.setText(modificationBean.getAddress());
		// Part 1..4 maps to index 0..3; for example, part 3 shows pictures[2].
		iv_modification_detail.setImageResource(pictures[part - 1]);
		iv_shop_phone.setOnClickListener(this);
		iv_shop_location.setOnClickListener(this);
		iv_modification_detail.setOnClickListener(this);
	}

	private void initTitle() {
		TextView title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText(modificationBean.getName());
		ImageButton base_title_back = (ImageButton) findViewById(R.id.base_title_back);
		base_title_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_shop_phone:
			// ACTION_CALL dials directly instead of opening the dialer, which on Android requires
			// the CALL_PHONE permission.
			Intent intent = new Intent(Intent.ACTION_CALL,
					Uri.parse("tel:" + modificationBean.getPhone()));
			startActivity(intent);
			break;
		case R.id.iv_shop_location:
			// The map uses the bean's coordinates passed in from the list, not the lat and lon
			// fields filled by the detail task.
			MapDialog dialog = new MapDialog(this,
					modificationBean.getLat(), modificationBean.getLon());
			dialog.show();
			break;
		case R.id.iv_modification_detail:
			// Reuses the intent variable declared in the first case, which Java allows because all
			// cases share the switch block's scope.
			intent = new Intent(this, ModificationDetailActivity.class);
			intent.putExtra(MaintainConstants.MODIFICATION_INTENT_PART, part);
			startActivity(intent);
		default:
			break;

		}

	}

	private class ViewHolder {

		AsyncImageView iv_photo;// 详细图片

	}

	// 获取详情的AsyncTask
	private class PrivilegeDetailAsync
			extends
			BaseHttpAsyncTask<Boolean, Object, PrivilegeDetailBean> {

		@Override
		protected PrivilegeDetailBean doInBackground(Boolean... params) {
			PrivilegeDetailBean result = null;
			AADataControls.flush(privilegeDetail);
			try {
				// The shop is identified by the bean's id, and the request is tagged as a
				// modification-shop detail.
				result = privilegeDetail.setId(modificationBean.getId())
						.setType(PrivilegeDetail.TPPE_MODIFIED)
						.getData();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(PrivilegeDetailBean result) {
			super.onPostExecute(result);
			// The result is treated as successful only when it reports "1"; otherwise the top
			// image stays unset and lat and lon stay null.
			if (result != null && result.getResult().equals("1")) {// 请求成功
				iv_modification_shop.setImageUrl(result.getPicUrlTop());
				lat = result.getLat();
				lon = result.getLon();
				
			}
		}
	}
}
