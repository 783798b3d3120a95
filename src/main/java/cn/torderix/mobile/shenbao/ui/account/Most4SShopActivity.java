/*
 * Lists 4S shops for the user to pick from, filtered by province and city spinners or by a typed
 * name, and sends the picked shop's id once the user confirms in a popup. The spinner listeners
 * and the name button build the shared car4sShop query and call onRefresh. onRefresh and the
 * list's load-more callback run Car4sShopAsync, which reads car4sShop and the page counter and
 * fills list for MyAdapter. car4sShop must be assigned before any load runs, since the task reads
 * it without a check. A row tap opens a popup whose yes button builds most4SShopUpdate and runs
 * UpdateCarAsync.
 */
package cn.torderix.mobile.shenbao.ui.account;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import cn.brimetix.mobile.aulink.data.AADataControls;
import cn.torderix.mobile.shenbao.R;
import cn.torderix.mobile.shenbao.app.MyApplication;
import cn.torderix.mobile.shenbao.data.Car4sShop;
import cn.torderix.mobile.shenbao.data.Most4SShopUpdate;
import cn.torderix.mobile.shenbao.data.db.CityHelper;
import cn.torderix.mobile.shenbao.data.impl.ImplementFactory;
import cn.torderix.mobile.shenbao.model.Car4SShopBean;
import cn.torderix.mobile.shenbao.model.CityBean;
import cn.torderix.mobile.shenbao.model.WhatSuccessBean;
import cn.torderix.mobile.shenbao.ui.BaseActivity;
import cn.torderix.mobile.shenbao.view.PageListView;
import cn.torderix.mobile.shenbao.view.async.AsyncImageView;
import cn.torderix.mobile.shenbao.zhttp.BaseHttpAsyncTask;

import java.util.ArrayList;
import java.util.List;

public class Most4SShopActivity extends BaseActivity implements
	PageListView.OnListViewPullListener {
    ImageButton base_title_back;
    TextView title_name;
    PageListView list_item;
    WhatSuccessBean whatSuccessBean;
    WhatSuccessBean update_result;

    MyAdapter adapter;
    /**
     * Result code from the last non-null update response.
     */
    int result_back;
    Car4sShop car4sShop;
    Most4SShopUpdate most4SShopUpdate;
    /**
     * Backing data for MyAdapter: a refresh replaces it and a load-more appends to it. Row
     * positions from the list view are reduced by one before indexing it.
     */
    List<Car4SShopBean> list = new ArrayList<Car4SShopBean>();

    /**
     * One-based page number sent with each query. onRefresh resets it to 1, onLoadMore advances
     * it, and Car4sShopAsync rolls it back when a load-more returns nothing.
     */
    private int page = 1;
    Car4SShopBean car4SShopBean;
    EditText name;

    Button by_name_query;

    Spinner spinner_province;
    Spinner spinner_city;
    ArrayAdapter<String> adapter1;

    /**
     * Codes of the current selection, empty for the placeholder entries. A query uses cityCode
     * when it is set and falls back to provinceCode otherwise.
     */
    private String cityCode = "";
    private String provinceCode = "";
    private List<CityBean> provinceBeans;
    private List<CityBean> cityBeans;
    private String[] provinceStrings;
    private String[] cityStrings;
    private CityHelper cityDb;
    String spinner1;
    String spinner2;

    /******* 城市，省份数据加载 ********/
    private void cityAndPri() {
	// Needs initProvince to have run, since provinceStrings is built there. Index 0 is the
	// placeholder, so the selection starts at no province.
	ArrayAdapter<String> provinceAdapter = ProNewAdapters(provinceStrings);
	spinner_province.setAdapter(provinceAdapter);
	spinner_province.setSelection(0);
	//组件选择监听
	spinner_province
		.setOnItemSelectedListener(new OnItemSelectedListener() {
		    @Override
		    public void onItemSelected(AdapterView<?> parent,
			    View view, int position, long id) {
			spinner1 = spinner_province.getSelectedItem()
				.toString().trim();
			Spinner spinner = (Spinner) parent;
			String province = (String) spinner
				.getItemAtPosition(position);
			// Indexes provinceBeans directly because initProvince put the placeholder at 0, which
			// keeps spinner positions and bean positions aligned. The placeholder's code "0" is
			// then replaced by "" so it never reaches a query.
			provinceCode = provinceBeans.get(position).getCode();
			if (position == 0) {
			    provinceCode = "";
			}
			// Every province change reloads the city list and installs a fresh city adapter and
			// listener, so the city spinner starts again from its placeholder.
			initCity(position);
			//初始化城市级别列表
			ArrayAdapter<String> cityAdapter = NewAdapters(cityStrings);
			spinner_city.setAdapter(cityAdapter);
			spinner_city.setOnItemSelectedListener(new OnItemSelectedListener() {
			    @Override
			    public void onItemSelected(
				    AdapterView<?> parent,
				    View view, int position, long id) {
				Spinner spinner = (Spinner) parent;
				String city = (String) spinner
					.getItemAtPosition(position);
				spinner1 = spinner_province
					.getSelectedItem().toString()
					.trim();
				spinner2 = spinner_city.getSelectedItem()
					.toString().trim();
				// Placeholder texts are cleared so they are not sent as names. The province name
				// is cleared only when both spinners sit on placeholders; for example "-省份-" with
				// "-市/区-" sends two empty names.
				if (spinner2.equals("-市/区-")) {
				    spinner2 = "";
				    if (spinner1.equals("-省份-")) {
					spinner1 = "";
				    }
				}
				if (position != 0) {
				    cityCode = cityBeans.get(
					    position).getCode();
				} else {
				    cityCode = "";
				}
				// Each city selection builds a new query with an empty shop name, which drops any
				// name filter set by the query button. For example, province index 3 with city
				// index 0 gives cityCode "", so province 3's code is sent as the city code.
				car4sShop = ImplementFactory
					.getInstance(
						Car4sShop.class,
						myApp)
					.setUsername(
						dp.getUserName())
					.setProvince(spinner1)
					.setCity(spinner2)
					.setName("");
				if (cityCode.equals("")) {
				    car4sShop.setCityCode(provinceCode);
				} else {
				    car4sShop.setCityCode(cityCode);
				}
				onRefresh();

			    }

			    @Override
			    public void onNothingSelected(
				    AdapterView<?> parent) {
			    }
			}); // 设置监听事件
		    }

		    @Override
		    public void onNothingSelected(AdapterView<?> arg0) {
		    }
		});

    }

    /**
     * Builds the city spinner adapter. Its drop-down rows are inflated anew on every call instead
     * of reusing convertView. The row matching spinner_city's current selection gets the highlight
     * colour and checked image; every other row gets the plain colour and unchecked image.
     */
    private ArrayAdapter<String> NewAdapters(String[] cityStrings2) {
	ArrayAdapter<String> provinceAdapter = new ArrayAdapter<String>(this,
		R.layout.my_city_spinner, cityStrings2) {
	    @Override
	    public View getDropDownView(int position, View convertView,
		    ViewGroup parent) {// 用于显示中间以下的视图
		convertView = getLayoutInflater().inflate(
			R.layout.car4s_spinner_item_layout, parent, false);
		TextView label = (TextView) convertView
			.findViewById(R.id.spinner_item_label);
		ImageView check = (ImageView) convertView
			.findViewById(R.id.spinner_item_checked_image);

		label.setText(getItem(position));
		label.setPadding(20, 0, 0, 0); // 设置文字的显示左边起始位置
		if (spinner_city.getSelectedItemPosition() == position) {
		    convertView.setBackgroundColor(getResources().getColor(
			    R.color.ico_main_top));
		    check.setImageResource(R.drawable.xuanzhong);
		} else {
		    convertView.setBackgroundColor(getResources().getColor(
			    R.color.edittextcolor));
		    check.setImageResource(R.drawable.weixuanzhong);
		}

		return convertView;
	    }
	};

	return provinceAdapter;
    }

    /**
     * Same drop-down styling as NewAdapters, but the highlighted row follows spinner_province's
     * selection.
     */
    private ArrayAdapter<String> ProNewAdapters(String[] provinceStrings2) {
	ArrayAdapter<String> provinceAdapter = new ArrayAdapter<String>(this,
		R.layout.my_city_spinner, provinceStrings2) {
	    @Override
	    public View getDropDownView(int position, View convertView,
		    ViewGroup parent) {// 用于显示中间以下的视图
		convertView = getLayoutInflater().inflate(
			R.layout.car4s_spinner_item_layout, parent, false);
		TextView label = (TextView) convertView
			.findViewById(R.id.spinner_item_label);
		ImageView check = (ImageView) convertView
			.findViewById(R.id.spinner_item_checked_image);

		label.setText(getItem(position));
		label.setPadding(20, 0, 0, 0); // 设置文字的显示左边起始位置
		if (spinner_province.getSelectedItemPosition() == position) {
		    convertView.setBackgroundColor(getResources().getColor(
			    R.color.ico_main_top));
		    check.setImageResource(R.drawable.xuanzhong);
		} else {
		    convertView.setBackgroundColor(getResources().getColor(
			    R.color.edittextcolor));
		    check.setImageResource(R.drawable.weixuanzhong);
		}

		return convertView;
	    }
	};

	return provinceAdapter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	if (MyApplication.IS_USB || this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
	    setContentView(R.layout.most_4s_shop);
	} else {
	    setContentView(R.layout.most_4s_shop);
	}

	// Views must be bound before the title, listeners and adapters below use them, and
	// initProvince must run before cityAndPri reads provinceStrings.
	initView();
	title_name.setText("常去4S店选择");
	base_title_back.setOnClickListener(new OnClickListener() {
	    @Override
	    public void onClick(View v) {
		Most4SShopActivity.this.finish();
	    }
	});
	initProvince();
	adapter = new MyAdapter();
	list_item.setAdapter(adapter);
	// Turns on pull-up loading; the list calls back into onRefresh and onLoadMore on this
	// activity.
	list_item.setPullLoadEnable(true);
	list_item.setOnListViewPullListener(this);
	cityAndPri();


	list_item.setOnItemClickListener(new OnItemClickListener() {
	    @Override
	    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
		    long arg3) {
		// Passes the raw row position on; initPopWindow subtracts one when indexing list.
		initPopWindow(arg2);
	    }
	});
	by_name_query.setOnClickListener(new OnClickListener() {
	    @Override
	    public void onClick(View v) {
		// Uses the same fallback as the city listener: the city code when a city is chosen,
		// otherwise the province code, which is "" when no province is chosen.
		String code;
		if (cityCode.equals("")) {
		    code = provinceCode;
		} else {
		    code = cityCode;
		}
		// Builds a fresh query from the codes and the trimmed name text, without province or city
		// names, then reloads from page 1 and hides the soft keyboard.
		Most4SShopActivity.this.car4sShop = ImplementFactory.getInstance(Car4sShop.class,
			myApp).setUsername(dp.getUserName()).
			setCityCode(code).setName(name.getText().toString().trim());
		onRefresh();
		InputMethodManager imm = (InputMethodManager) v.getContext()
			.getSystemService(
				Context.INPUT_METHOD_SERVICE);

		if (imm.isActive()) {
		    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
		}
	    }
	});

    }

    /**
     * Loads all provinces from CityHelper and puts a placeholder bean (code "0", name "-省份-") at
     * index 0. It then copies the names into provinceStrings in the same order, so spinner
     * positions map one-to-one onto provinceBeans.
     */
    private void initProvince() {
	cityDb = CityHelper.getInstance(this);
	provinceBeans = cityDb.queryAllProvince();
	CityBean allProvinceBean = new CityBean();
	provinceBeans.add(0, allProvinceBean);
	allProvinceBean.setId(0);
	allProvinceBean.setCode("0");
	allProvinceBean.setName("-省份-");

	provinceStrings = new String[provinceBeans.size()];
	for (int i = 0; i < provinceBeans.size(); i++) {
	    CityBean bean = provinceBeans.get(i);
	    provinceStrings[i] = bean.getName();
	}
    }

    /**
     * Queries the children of the province at this position and prefixes the "-市/区-" placeholder
     * in the same way, keeping cityBeans and cityStrings index-aligned. For position 0 the query
     * uses the province placeholder's code "0".
     */
    private void initCity(int position) {
	cityBeans = cityDb.queryAllChild(provinceBeans.get(position).getCode());
	CityBean allCityBean = new CityBean();
	cityBeans.add(0, allCityBean);
	allCityBean.setId(0);
	allCityBean.setCode("0");
	allCityBean.setName("-市/区-");
	cityStrings = new String[cityBeans.size()];
	for (int i = 0; i < cityBeans.size(); i++) {
	    CityBean bean = cityBeans.get(i);
	    cityStrings[i] = bean.getName();
	}
    }

    private void initPopWindow(final int position) {
	View contentView = LayoutInflater.from(getApplicationContext())
		.inflate(R.layout.most4s_car, null);

	// The content view set on the next line replaces the view passed here.
	final PopupWindow popupWindow = new PopupWindow(
		findViewById(R.id.version_check));
	popupWindow.setContentView(contentView);
	popupWindow.setWidth(LayoutParams.WRAP_CONTENT);
	popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
	popupWindow.setOutsideTouchable(true);

	popupWindow.setFocusable(true);

	popupWindow.setTouchable(true);
	// Touches outside the popup dismiss it and are consumed; all other touches fall through to the
	// popup's own views.
	popupWindow.setTouchInterceptor(new OnTouchListener() {
	    @Override
	    public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
		    popupWindow.dismiss();
		    return true;
		}
		return false;
	    }
	});
	if (MyApplication.IS_USB || getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
	    popupWindow.showAsDropDown(spinner_province, 100, 300);
	} else {
	    popupWindow.showAsDropDown(spinner_province, 100, 300);
	}
	TextView car4sshop_name = (TextView)contentView.findViewById(R.id.car4s_name);
	// Row position minus one selects the shop, so row 1 shows list element 0. The yes handler uses
	// the same offset, so the confirmed id matches the name shown.
	car4sshop_name.setText(list.get(position-1).getName());
	Button yes = (Button) contentView.findViewById(R.id.yes);
	yes.setOnClickListener(new OnClickListener() {
	    @Override
	    public void onClick(View v) {
		popupWindow.dismiss();
		// Dismisses the popup first, then sends the chosen shop's id with the username in the
		// background.
		Most4SShopActivity.this.most4SShopUpdate = ImplementFactory
			.getInstance(
				Most4SShopUpdate.class,
				myApp)
			.setUsername(dp.getUserName())
			.setId(list.get(position - 1).getId());
		new UpdateCarAsync().execute();

	    }
	});
	Button no = (Button) contentView.findViewById(R.id.no);
	// 取消按钮
	no.setOnClickListener(new OnClickListener() {
	    @Override
	    public void onClick(View v) {
		popupWindow.dismiss();
	    }
	});
    }

    private void initView() {
	base_title_back = (ImageButton) findViewById(R.id.base_title_back);
	title_name = (TextView) findViewById(R.id.title_name);
	list_item = (PageListView) findViewById(R.id.list_item);
	spinner_province = (Spinner) findViewById(R.id.spinner_province);
	spinner_city = (Spinner) findViewById(R.id.spinner_city);
	name = (EditText) findViewById(R.id.name);
	by_name_query = (Button) findViewById(R.id.by_name_query);

    }

    /**
     * Loads one page of shops with the current car4sShop query. The Boolean parameter says whether
     * this is a refresh (replace list) or a load-more (append).
     */
    private class Car4sShopAsync extends BaseHttpAsyncTask<Boolean, Object, List<Car4SShopBean>> {

	private boolean refershFlag = false;

	@Override
	protected void onPreExecute() {
	    // Passes the task itself to the loading dialog, which onPostExecute dismisses.
	    loadingDialog.show(this);
	}

	@Override
	protected List<Car4SShopBean> doInBackground(Boolean... params) {
	    List<Car4SShopBean> list = null;
	    refershFlag = params[0];
	    try {
		// Flushes the query object before setting the page and fetching. Any exception yields
		// null, which onPostExecute treats like an empty page.
		AADataControls.flush(Most4SShopActivity.this.car4sShop);
		list = Most4SShopActivity.this.car4sShop.setPage(page + "").getData();
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	    return list;
	}

	@Override
	protected void onPostExecute(List<Car4SShopBean> result) {
	    super.onPostExecute(result);
	    loadingDialog.dismiss();
	    // A refresh clears list even when the fetch failed, leaving it empty. A load-more that got
	    // nothing moves page back; for example, an empty page 3 returns page to 2, so the next
	    // pull asks for 3 again.
	    if (refershFlag) {
		Most4SShopActivity.this.list.clear();
	    } else if (result == null || result.size() == 0) {
		page--;
	    }
	    list_item.stopRefresh();
	    list_item.stopLoadMore();
	    if (result != null) {
		Most4SShopActivity.this.list.addAll(result);
	    }
	    adapter.notifyDataSetChanged();
	}

    }
    /**
     * Sends most4SShopUpdate and stores the returned result code. A null response leaves
     * whatSuccessBean and result_back unchanged and shows nothing.
     */
    private class UpdateCarAsync extends
	    BaseHttpAsyncTask<Object, Object, WhatSuccessBean> {

	@Override
	protected WhatSuccessBean doInBackground(Object... params) {
	    AADataControls.flush(Most4SShopActivity.this.most4SShopUpdate);
	    try {
		// On an exception update_result keeps its earlier value, and that value is what gets
		// returned.
		update_result = Most4SShopActivity.this.most4SShopUpdate.getData();
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	    return update_result;
	}

	@Override
	protected void onPostExecute(WhatSuccessBean result) {
	    super.onPostExecute(result);
	    if (result != null) {
		Most4SShopActivity.this.whatSuccessBean = result;
		Most4SShopActivity.this.result_back = Most4SShopActivity.this.whatSuccessBean
			.getResult(); // 判断修改是是否成功
	    }
	}

    }

    @Override
    public void onRefresh() {
	// Resets paging before starting the task, since doInBackground reads page when it runs.
	page = 1;
	new Car4sShopAsync().execute(true);
    }

    @Override
    public void onLoadMore() {
	// Advances the page first; Car4sShopAsync undoes this if the page comes back empty.
	page++;
	new Car4sShopAsync().execute(false);
    }

    public class MyAdapter extends BaseAdapter {

	@Override
	public int getCount() {
	    return list.size();
	}

	@Override
	public Car4SShopBean getItem(int position) {
	    // Positions at or past the end give null, and getView then leaves the recycled row's old
	    // text in place.
	    return list != null && position < list.size() ? list.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
	    return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

	    LayoutInflater mLayoutInflater = LayoutInflater.from(Most4SShopActivity.this);
	    ViewHolder holder;
	    // Each row is inflated once and its views are cached in a ViewHolder tag, so recycled rows
	    // skip findViewById.
	    if (convertView == null) {
		holder = new ViewHolder();
		if (MyApplication.IS_USB || getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
		    convertView = mLayoutInflater.inflate(
			    R.layout.most4carlist, null);
		} else {
		    convertView = mLayoutInflater.inflate(
			    R.layout.most4carlist, null);
		}
		holder.image = (AsyncImageView) convertView.findViewById(R.id.img_list);
		holder.name_list = (TextView) convertView.findViewById(R.id.name_list);
		holder.id_list = (TextView) convertView.findViewById(R.id.id_list);
		holder.mobile = (TextView) convertView.findViewById(R.id.mobile);
		holder.address_list = (TextView) convertView.findViewById(R.id.address_list);
		holder.server_list = (TextView) convertView.findViewById(R.id.server_list);
		holder.hotLine = (TextView) convertView.findViewById(R.id.hotline_list);

		convertView.setTag(holder);
	    } else {
		holder = (ViewHolder) convertView.getTag();
	    }

	    final Car4SShopBean model = getItem(position);
	    if (model != null) {
		holder.name_list.setText(model.getName());
		holder.id_list.setText(model.getId()+"");
		holder.server_list.setText("销售地址："+model.getAddress());
		holder.address_list.setText("服务地址:"+model.getAddress());
		holder.hotLine.setText("服务热线:"+model.getHotLine());
		holder.mobile.setText("销售热线:"+model.getPhone());
	    }
	    return convertView;
	}

	private class ViewHolder {
	    AsyncImageView image;
	    TextView name_list;
	    TextView id_list;
	    TextView server_list;
	    TextView address_list;
	    TextView hotLine;
	    TextView mobile;

	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
		long id) {}
    }

}
