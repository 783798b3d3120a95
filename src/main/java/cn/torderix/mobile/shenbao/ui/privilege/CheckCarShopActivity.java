/*
 * Shows one vehicle-inspection shop passed in through the Intent under the key "checkcar". Its
 * name and address appear at once. A background task then fetches the privilege detail for that
 * shop's id and, when the result code is "1", fills the header image and a list of photo URLs. The
 * phone and location icons dial the shop or open a map dialog using the bean's own coordinates.
 * The photo adapter reads the photos array, so it is only created after onPostExecute assigns that
 * array.
 */
package cn.torderix.mobile.shenbao.ui.privilege;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.brimetix.mobile.aulink.data.AADataControls;
import cn.torderix.mobile.shenbao.R;
import cn.torderix.mobile.shenbao.data.PrivilegeDetail;
import cn.torderix.mobile.shenbao.data.impl.ImplementFactory;
import cn.torderix.mobile.shenbao.model.CheckCarBean;
import cn.torderix.mobile.shenbao.model.PrivilegeDetailBean;
import cn.torderix.mobile.shenbao.ui.BaseActivity;
import cn.torderix.mobile.shenbao.view.MapDialog;
import cn.torderix.mobile.shenbao.view.async.AsyncImageView;
import cn.torderix.mobile.shenbao.zhttp.BaseHttpAsyncTask;

public class CheckCarShopActivity extends BaseActivity implements View.OnClickListener{
	private ListView lv_shop_photo;
	private PhotoAdapter adapter;
	private TextView tv_shop_name, tv_shop_address;
	private ImageView iv_shop_phone, iv_shop_location;
	private CheckCarBean checkCarBean;
	private PrivilegeDetail privilegeDetail;
	private AsyncImageView iv_checkcar_shop;
	private String lat,lon;
	private String[] photos;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The "checkcar" extra must be present, and this assignment must come before initView and
		// initTitle, because both read checkCarBean.
		checkCarBean = (CheckCarBean) getIntent().getExtras().getSerializable("checkcar");
		// The data object is obtained once per activity and then used by the background task.
		privilegeDetail = ImplementFactory.getInstance(PrivilegeDetail.class, myApp);
		setContentView(R.layout.check_car_shop);
		initView();
		initTitle();

		// The task starts after the views are bound, so onPostExecute can write into them.
		PrivilegeDetailAsync privilegeDetailAsync = new PrivilegeDetailAsync();
		privilegeDetailAsync.execute();
	}
	
	private void initView(){
		tv_shop_name = (TextView) findViewById(R.id.tv_shop_name);
		tv_shop_address = (TextView) findViewById(R.id.tv_shop_address);
		iv_shop_phone = (ImageView) findViewById(R.id.iv_shop_phone);
		iv_shop_location = (ImageView) findViewById(R.id.iv_shop_location);
		iv_checkcar_shop = (AsyncImageView) findViewById(R.id.iv_checkcar_shop);

		tv_shop_name.setText(checkCarBean.getName());
		tv_shop_address.setText(checkCarBean.getAddress());
		lv_shop_photo = (ListView) findViewById(R.id.lv_shop_photo);
		
		iv_shop_phone.setOnClickListener(this);
		iv_shop_location.setOnClickListener(this);
	}
	
	private void initTitle() {
		TextView title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText(checkCarBean.getName());
		ImageButton base_title_back = (ImageButton) findViewById(R.id.base_title_back);
		base_title_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CheckCarShopActivity.this.finish();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_shop_phone:
			// ACTION_CALL places the call directly instead of opening the dialer, so it needs the
			// call-phone permission.
			Intent intent=new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+checkCarBean.getPhone()));
			startActivity(intent);
			break;
			
		case R.id.iv_shop_location:
			MapDialog dialog = new MapDialog(this, checkCarBean.getLat(), checkCarBean.getLon());
			dialog.show();
			break;
		}
	}

	private class PrivilegeDetailAsync extends BaseHttpAsyncTask<Boolean, Object, PrivilegeDetailBean>{

		@Override
		protected PrivilegeDetailBean doInBackground(Boolean... params) {
			PrivilegeDetailBean result = null;
			AADataControls.flush(privilegeDetail);
			
			try {
				// Any exception from the request is printed and swallowed, which leaves result
				// null so onPostExecute changes nothing.
				result = privilegeDetail.setId(checkCarBean.getId()).setType(PrivilegeDetail.TYPE_CHECK).getData();
			} catch (Exception e) { e.printStackTrace(); }			
			return result;
		}
		
		
		@Override
		protected void onPostExecute(PrivilegeDetailBean result) {
			super.onPostExecute(result);			
			
			// Only a non-null bean whose result string equals "1" updates the screen. With any
			// other outcome, the name and address from the Intent stay as the only content.
			if(result != null && result.getResult().equals("1")){
				iv_checkcar_shop.setImageUrl(result.getPicUrlTop());
				lat = result.getLat();
				lon = result.getLon();
				photos = result.getPicUrls();
				
				// The adapter is created here rather than in initView because getCount
				// dereferences photos, which is unset before this point.
				adapter = new PhotoAdapter();
				lv_shop_photo.setAdapter(adapter);

			}
		}
		
	}
	
	private class PhotoAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// There is one row per photo URL, so three URLs give three rows.
			return photos.length;
		}

		@Override
		public String getItem(int position) {
			return photos[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A new row is inflated only when there is no recycled view. Its image view is cached
			// in the tag, so findViewById runs once per row view instead of on every scroll.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mLayoutInflater.inflate(R.layout.checkcar_shop_item, null);
				holder.iv_photo = (AsyncImageView) convertView.findViewById(R.id.iv_checkcar_location);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The URL is set on every call, because a recycled row still holds the image URL of
			// the position it showed before.
			holder.iv_photo.setImageUrl(photos[position]);			
			return convertView;
		}
		
	}

	private class ViewHolder{
		AsyncImageView iv_photo;
	}
	
}
