/*
 * Shows one car-wash shop passed from the list as the serializable extra washcar. Name and address
 * come straight from that bean. PrivilegeDetailAsync then asks for the shop's details by id, and
 * when the result code is "1" it loads the top picture and keeps the coordinates. The phone icon
 * dials the bean's number, and the location icon opens MapDialog with the stored coordinates.
 */
package cn.torderix.mobile.shenbao.ui.privilege;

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
import cn.torderix.mobile.shenbao.model.PrivilegeDetailBean;
import cn.torderix.mobile.shenbao.model.WashCarBean;
import cn.torderix.mobile.shenbao.ui.BaseActivity;
import cn.torderix.mobile.shenbao.view.MapDialog;
import cn.torderix.mobile.shenbao.view.async.AsyncImageView;
import cn.torderix.mobile.shenbao.zhttp.BaseHttpAsyncTask;

public class WashCarShopActivity extends BaseActivity implements View.OnClickListener {
	private TextView tv_shop_name;
	private TextView tv_shop_address;
	private AsyncImageView  iv_washcar_shop;
	private ImageView iv_shop_phone;
	private ImageView iv_shop_location;
	private WashCarBean washCarBean;
	private PrivilegeDetail privilegeDetail;
	/**
	 * lon and lat stay null until the detail request succeeds, so a MapDialog opened before then
	 * gets null values.
	 */
	private String lon;
	private String lat;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The bean must be read before initView and initTitle, which use its name and address.
		washCarBean=(WashCarBean) getIntent().getExtras().getSerializable("washcar");
		privilegeDetail=ImplementFactory.getInstance(PrivilegeDetail.class, myApp);
		// The layout is set before initView so that its lookups find the views.
		setContentView(R.layout.wash_car_shop);
		initView();
		initTitle();
		new PrivilegeDetailAsync().execute();
	}
	
	
	private void initView() {
		tv_shop_name=(TextView) findViewById(R.id.tv_shop_name);
		tv_shop_address=(TextView) findViewById(R.id.tv_shop_address);
		iv_shop_phone=(ImageView) findViewById(R.id.iv_shop_phone);
		iv_shop_location=(ImageView) findViewById(R.id.iv_shop_location);
		iv_washcar_shop=(AsyncImageView) findViewById(R.id.iv_washcar_shop);
		tv_shop_name.setText(washCarBean.getName());
		tv_shop_address.setText(washCarBean.getAddress());
		iv_shop_phone.setOnClickListener(this);
		iv_shop_location.setOnClickListener(this);
	}
	
	private void initTitle(){
		TextView title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText(washCarBean.getName());
		ImageButton base_title_back = (ImageButton) findViewById(R.id.base_title_back);

		base_title_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_shop_phone://拨打电话
			// ACTION_CALL places the call directly instead of opening the dialer.
			Intent intent = new Intent(Intent.ACTION_CALL, Uri
					.parse("tel:"
							+ washCarBean.getPhone()));
			startActivity(intent);
			break;
		case R.id.iv_shop_location://地图
			MapDialog dialog = new MapDialog(this, lat, lon);
			dialog.show();
			break;

		default:
			break;
		}
	}
	
	private class PrivilegeDetailAsync extends BaseHttpAsyncTask<Boolean, Object, PrivilegeDetailBean> {
		
		@Override
		protected PrivilegeDetailBean doInBackground(Boolean... arg0) {
			PrivilegeDetailBean result=null;
			AADataControls.flush(privilegeDetail);
			try {
				result=privilegeDetail.setId(washCarBean.getId()).setType(PrivilegeDetail.TYPE_WASHCAR).getData();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}
		
		protected void onPostExecute(PrivilegeDetailBean result) {
			super.onPostExecute(result);
			// Any other result code, or a null result, leaves the picture empty and lat and lon
			// null.
			if(result!=null&&result.getResult().equals("1")){
				iv_washcar_shop.setImageUrl(result.getPicUrlTop());
				lat=result.getLat();
				lon=result.getLon();
			}
		};
	}
}
