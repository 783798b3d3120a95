/*
 * Shows a paged list of service outlets that can be filtered by province, city, outlet type and
 * name. Province and city names come from the local city database. Each list starts with a
 * placeholder entry at index 0, and choosing a province rebuilds the city spinner. At start a
 * reverse geocode of the device's GPS position picks a matching province. Spinner listeners and
 * the filter button each rebuild the shared agentData query, which agentDataAsync pages into items
 * for AgentAdapter. Spinner changes start a load only after the geocode callback has set geoFlag.
 */
package cn.torderix.mobile.shenbao.ui.agency;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.brimetix.mobile.aulink.data.AADataControls;
import cn.torderix.mobile.shenbao.R;
import cn.torderix.mobile.shenbao.app.MyApplication;
import cn.torderix.mobile.shenbao.data.AgentData;
import cn.torderix.mobile.shenbao.data.db.CityHelper;
import cn.torderix.mobile.shenbao.data.impl.ImplementFactory;
import cn.torderix.mobile.shenbao.model.AgentBean;
import cn.torderix.mobile.shenbao.model.CityBean;
import cn.torderix.mobile.shenbao.ui.BaseActivity;
import cn.torderix.mobile.shenbao.utils.Gpshelper;
import cn.torderix.mobile.shenbao.utils.ToastUtil;
import cn.torderix.mobile.shenbao.view.PageListView;
import cn.torderix.mobile.shenbao.zhttp.BaseHttpAsyncTask;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

import java.util.ArrayList;
import java.util.List;

public class AgencyActivity extends BaseActivity implements PageListView.OnListViewPullListener, OnGetGeoCoderResultListener{
	
	private Spinner spn_city,spn_province ,spn_type; 												//城市、省份、类型
	private Button bt;																								//筛选按钮
	private AgentBean agentBean;
	private EditText et;																									//筛选内容
	private List<AgentBean> items = new ArrayList<AgentBean>();			//列表项
	private List<CityBean> cityBeans;
	private List<CityBean> provinceBeans;
	private PageListView agent_listview;																	//listview
	private AgentAdapter agentadapter;																		//adapter
	private LayoutInflater mInflater;																			//LayoutInflater																			
	/**
	 * spinner1 and spinner2 hold the chosen province and city names, set to empty when a
	 * placeholder is chosen. sp_type is "1" when the type spinner shows "经销商" and "2" for anything
	 * else.
	 */
	private String edittextvalue,spinner1,spinner2,sp_type,sp_typestring	;								
	/**
	 * An empty cityCode means no city is chosen, and every query then falls back to provinceCode.
	 * provinceCode is empty while the province placeholder is selected.
	 */
	private String cityCode = "";
	private String provinceCode = "";
	private String[] cityStrings;
	String[] provinceStrings;
	private CityHelper cityDb;
	private AgentData agentData;
	/**
	 * This is a 1-based page number. onRefresh resets it to 1 and onLoadMore increments it.
	 * onPostExecute steps it back when a load-more returns nothing.
	 */
	private int page = 1;
	Context AppContext;
	private LayoutInflater mLayoutInflater;
	private TextView title_name;
	private ImageButton base_title_back;
	private MyApplication app;
	private CityBean myCity;
	int positions;
	/**
	 * The geocoder is created in initGeoCoder and released in onDestroy. This activity is its only
	 * result listener.
	 */
	private GeoCoder geoSearch = null; // 搜索模块
   String[] shoptype;	
   // 反向地理编码返回后才允许下拉框选择触发刷新
   private boolean geoFlag = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!MyApplication.IS_USB) {
			setContentView(R.layout.agency);
		}else{
			setContentView(R.layout.agency);
		}
		app = MyApplication.getInstance();
		mLayoutInflater = getLayoutInflater();
		// This must run before initGeoCoder and before the province adapter is built.
		// provinceStrings feeds that adapter, and the geocode callback searches provinceBeans.
		initProvince();
		initGeoCoder();//启动百度地图坐标并获取code
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("服务网点");
		base_title_back = (ImageButton) findViewById(R.id.base_title_back);
		mInflater = getLayoutInflater();
		spn_province = (Spinner) findViewById(R.id.sp_province);
		spn_city = (Spinner) findViewById(R.id.sp_city);
		spn_type = (Spinner) findViewById(R.id.sp_type);
		shoptype = getResources().getStringArray(R.array.type);	
		// The drop-down rows mark the currently selected entry with the ico_main_top background
		// and the xuanzhong image, and all other rows with edittextcolor and weixuanzhong. A new
		// row is inflated on every call, so convertView is not reused.
		ArrayAdapter<String> adapter_type = new ArrayAdapter<String>(this, R.layout.spinner_checked_text_large,shoptype){
			   
			      public View getDropDownView(int position, View convertView, android.view.ViewGroup parent) {
		
					   View view = View.inflate(getContext(), R.layout.car4s_spinner_item_layout, null);
				       TextView spinner_item_label = (TextView) view.findViewById(R.id.spinner_item_label);
				       ImageView spinner_item_checked_image = (ImageView) view.findViewById(R.id.spinner_item_checked_image);
				       spinner_item_label.setText(shoptype[position]);
				       if (spn_type.getSelectedItemPosition() == position) {
				           view.setBackgroundColor(getResources().getColor(
				                   R.color.ico_main_top));
				           spinner_item_checked_image.setImageResource(R.drawable.xuanzhong);
				       } else {
				           view.setBackgroundColor(getResources().getColor(
				                   R.color.edittextcolor));
				           spinner_item_checked_image.setImageResource(R.drawable.weixuanzhong);
				       }
			            return view;
			       };
		    };
		    adapter_type.setDropDownViewResource(R.layout.spinner_checked_text);
		    spn_type.setAdapter(adapter_type);
			// A type change rebuilds the query from the current province name, city name and type,
			// without a name filter. It reloads only after the geocode has answered.
			spn_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			        @Override
			        public void onItemSelected(AdapterView<?> parent,View view, int position, long id) {	
			        			sp_typestring = spn_type.getSelectedItem().toString();	
			        			if(sp_typestring.equals("经销商"))
			        			{
			        				sp_type = "1";
			        			}
			        			else
			        			{
			        				sp_type = "2";
			        			}
			  			    	spinner1 = spn_province.getSelectedItem().toString();
		  			    		// The placeholder text is sent as an empty province name.
		  			    		if(spinner1.equals("-省份-"))
		  			    			spinner1 = "";
						        agentData = ImplementFactory.getInstance(AgentData.class, app)
						                .setUsername(dp.getUserName())
						                .setProvince(spinner1)
						                .setCity(spinner2)
						                .setType(sp_type);
						        // The city code wins when set, and otherwise the province code is
						        // used. For example, with a province chosen and the city left at
						        // "-市/区-", the province's code is sent.
						        if(cityCode.equals(""))
						        {
						        	agentData.setCityCode(provinceCode);
						        }
						        else
						        {
						        	agentData.setCityCode(cityCode);
						        }
						        if (geoFlag) {
									onRefresh();
								}

			        }
			        @Override
			        public void onNothingSelected(AdapterView<?> arg0) {
			        }
		    });
		    spn_type.setFocusable(true);  
		    spn_type.setFocusableInTouchMode(true);  
		et = (EditText) findViewById(R.id.et);
		bt = (Button) findViewById(R.id.bt1);
		agent_listview = (PageListView) findViewById(R.id.agent_listview);
		agentadapter = new AgentAdapter();
		agent_listview.setPullLoadEnable(true);
		agent_listview.setOnListViewPullListener(this);
		agent_listview.setAdapter(agentadapter);		
		agent_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The clicked list position is stored shifted down by one.
				positions = position-1;
			}
		});
		/*返回按钮*/
		base_title_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
			/*筛选按钮*/
		bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String code = "";
			    	edittextvalue = et.getText().toString();
			        sp_typestring = spn_type.getSelectedItem().toString();
		        	if(sp_typestring.equals("经销商"))
		        	{
		        		sp_type = "1";
		        	}
		        	else
		        	{
		        		sp_type = "2";
		        	}
			        if(cityCode.equals(""))
			        	code = provinceCode;
			        else
			        	code = cityCode;
			        
			        agentData = ImplementFactory.getInstance(AgentData.class, app)
			        		.setUsername(dp.getUserName())
			        		.setName(edittextvalue).setCityCode(code)
			        		.setType(sp_type);
				onRefresh();

			}
		});
		   // The province drop-down uses the same selected and unselected row styling as the type
		   // spinner.
		   ArrayAdapter<String> adapter =new
				     ArrayAdapter<String>(AgencyActivity.this,
				     R.layout.spinner_checked_text_large,
				     provinceStrings){
				    public View getDropDownView(int position, View convertView, android.view.ViewGroup parent) {
				       View view = View.inflate(getContext(), R.layout.car4s_spinner_item_layout, null);
				       TextView spinner_item_label = (TextView) view.findViewById(R.id.spinner_item_label);
				       ImageView spinner_item_checked_image = (ImageView) view.findViewById(R.id.spinner_item_checked_image);
				       spinner_item_label.setText(provinceStrings[position]);
				       if (spn_province.getSelectedItemPosition() == position) {
				           view.setBackgroundColor(getResources().getColor(
				                   R.color.ico_main_top));
				           spinner_item_checked_image.setImageResource(R.drawable.xuanzhong);
				       } else {
				           view.setBackgroundColor(getResources().getColor(
				                   R.color.edittextcolor));
				           spinner_item_checked_image.setImageResource(R.drawable.weixuanzhong);
				       }
				       return view;
				    };
				};
				adapter.setDropDownViewResource(R.layout.spinner_checked_text);
				spn_province.setAdapter(adapter);
				spn_province.setSelection(0);
				// A province change records its code, rebuilds cityBeans and the city spinner for
				// that province, and attaches a new city listener. The query itself is built and
				// loaded from the city listener.
				spn_province.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
				    	spinner1 = spn_province.getSelectedItem().toString();
	  			    	if(spinner1.equals("-省份-"))
	  			    		spinner1 = "";

						// Spinner positions line up with provinceBeans, because provinceStrings
						// was built from it in the same order.
						provinceCode = provinceBeans.get(position).getCode();
						// Index 0 is the placeholder, whose code "0" is cleared here so that no
						// province filter is applied.
						if(position == 0)
							provinceCode = "";
						
						sp_typestring = spn_type.getSelectedItem().toString();	
	        			if(sp_typestring.equals("经销商"))
	        			{
	        				sp_type = "1";
	        			}
	        			else
	        			{
	        				sp_type = "2";
	        			}
						Spinner spinner = (Spinner) parent;
						String item1 = (String) spinner.getItemAtPosition(position);
				        ArrayAdapter<String> adapter1 = NewAdapters(getResources().getStringArray(R.array.shd));
				        // Position 0 asks the database for the children of the placeholder code
				        // "0".
				        initCity(position);
				        adapter1 = NewAdapters(cityStrings);
						spn_city.setAdapter(adapter1);	
						// A city change sets cityCode, clears the name filter and rebuilds the
						// query, preferring the city code over the province code.
						spn_city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				        @Override
						public void onItemSelected(AdapterView<?> parent,View view, int position, long id) {
						Spinner spinner = (Spinner) parent;
						String item = (String) spinner.getItemAtPosition(position);
						 // Positions in cityBeans line up with cityStrings, index 0 being the
						 // "-市/区-" placeholder.
						 spinner2 = cityBeans.get(position).getName();
			  			    	if(spinner2.equals("-市/区-"))
			  			    	{
			  			    		spinner2 = "";
			  			    		if(spinner1.equals("-省份-"))
			  			    			spinner1 = "";
			  			    	}
		        			sp_typestring = spn_type.getSelectedItem().toString();	
		        			if(sp_typestring.equals("经销商"))
		        			{
		        				sp_type = "1";
		        			}
		        			else
		        			{
		        				sp_type = "2";
		        			}
		        			// The placeholder at position 0 leaves cityCode empty, so the province
		        			// code is used instead.
		        			if(position != 0)
		        				cityCode = cityBeans.get(position).getCode();
		        			else
		        				cityCode = "";
					        agentData = ImplementFactory.getInstance(AgentData.class, app)
					                .setUsername(dp.getUserName())
					                .setProvince(spinner1)
					                .setCity(spinner2)
					                .setName("")
					                .setType(sp_type);
					        if(cityCode.equals(""))
					        {
					        	agentData.setCityCode(provinceCode);
					        }
					        else
					        {
					        	agentData.setCityCode(cityCode);
					        }
					        if (geoFlag) {
								onRefresh();
							}
				        }
				        @Override
				        public void onNothingSelected(AdapterView<?> arg0) {
				
				        }
			    });}
					@Override
					public void onNothingSelected(AdapterView<?> parent) {
			         }
			      }); 	
	}
	
	/**
	 * 获取省份列表
	 */
	private void initProvince() {
		// The database provinces are returned with a placeholder inserted at index 0, which has
		// code "0" and name "-省份-". For example, 34 database rows become 35 spinner entries.
		// provinceStrings mirrors provinceBeans by index.
		cityDb = CityHelper.getInstance(this);
		provinceBeans = cityDb.queryAllProvince();
        // The placeholder is inserted before its fields are set. This works because the list holds
        // the same object that is then filled in.
        CityBean cb = new CityBean();
        provinceBeans.add(0,cb);
        cb.setId(0);
        cb.setCode("0");
        cb.setName("-省份-");
        provinceStrings = new String[provinceBeans.size()];
        int i=0;
        while(i<provinceBeans.size()){
        	CityBean cityBean = provinceBeans.get(i);
            provinceStrings[i] = cityBean.getName();
            i++;
        }
	}
	/**
	 * 获取城市/地区列表
	 * @param index
	 */
	private void initCity(int index) {
		// This mirrors initProvince for the children of the province at index, with "-市/区-" as the
		// placeholder at index 0.
		cityBeans = cityDb.queryAllChild( provinceBeans.get(index).getCode());
        CityBean cb = new CityBean();
        cityBeans.add(0,cb);
        cb.setId(0);
        cb.setCode("0");
        cb.setName("-市/区-");
        cityStrings = new String[cityBeans.size()];
        int i=0;
        while(i<cityBeans.size()){
        	CityBean cityBean = cityBeans.get(i);
            cityStrings[i] = cityBean.getName();
            i++;
        }
	}
	/**
	 * 启动百度地图并获取CODE
	 */
    private void initGeoCoder() {
        // 初始化搜索模块，注册事件监听
    	geoSearch = GeoCoder.newInstance();
    	// The result arrives asynchronously in onGetReverseGeoCodeResult, because this activity is
    	// registered as the listener.
    	geoSearch.setOnGetGeoCodeResultListener(this);
    	Gpshelper gps = new Gpshelper();
        String Latitude=gps.getLatitude(myApp);  //纬度
        String Longitude = gps.getLongitude(myApp);//经度
        // Gpshelper returns the coordinates as strings. Double.parseDouble throws
        // NumberFormatException on text that is not a number.
        LatLng ll = new LatLng(Double.parseDouble(Latitude), Double.parseDouble(Longitude));
        geoSearch.reverseGeoCode(new ReverseGeoCodeOption().location(ll));
        
        // The dialog shown here is dismissed when a list request completes, or when the reverse
        // geocode gives no province to load.
        loadingDialog.show(null);
    }	
	
    @Override  
    protected void onDestroy() {
    	super.onDestroy();
		// This releases the geocoder created in initGeoCoder.
		geoSearch.destroy();
		AgencyActivity.this.finish();
    }  

    /**
     * The returned adapter styles its drop-down rows against spn_city's selection, so it is meant
     * for the city spinner. Labels come from getItem, so any string array works.
     */
    private ArrayAdapter<String> NewAdapters(String[] result) {
    	  ArrayAdapter<String> provinceAdapter = new ArrayAdapter<String>(
    			  this, R.layout.spinner_checked_text_large,result){
    		  
        public View getDropDownView(int position, View convertView, ViewGroup parent) {

            View view = getLayoutInflater().inflate(R.layout.car4s_spinner_item_layout, parent, false);
            TextView spinner_item_label = (TextView) view.findViewById(R.id.spinner_item_label);
            ImageView spinner_item_checked_image = (ImageView) view.findViewById(R.id.spinner_item_checked_image);
            spinner_item_label.setText(getItem(position));

            if (spn_city.getSelectedItemPosition() == position) {
                view.setBackgroundColor(getResources().getColor(
                        R.color.ico_main_top));
                spinner_item_checked_image.setImageResource(R.drawable.xuanzhong);
            } else {
                view.setBackgroundColor(getResources().getColor(
                        R.color.edittextcolor));
                spinner_item_checked_image.setImageResource(R.drawable.weixuanzhong);
            }
            return view;
        }};
		return provinceAdapter;
    }
	
	/**
	 * ListView控件，服务网点列表适配器
	 */
	public class AgentAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
		
	    /**
	     * The holder caches one row's views, so a recycled row skips the findViewById lookups.
	     */
	    private class ViewHolder {
	        TextView tv_agent_name;
	        TextView tv_agent_address;
	        TextView tv_agent_phone;
	        ImageView imageView1;
	    }

		@Override
		public int getCount() {
			// A null list counts as empty.
			return items != null ? items.size() : 0;
		}

		@Override
		public AgentBean getItem(int position) {
			// Positions past the end of items give null, and getView then leaves that row unbound.
			if (items != null && position < items.size()) {
				return items.get(position);
			}
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			ViewHolder holder ;
			// A new row is inflated and given a holder only when none is offered for reuse; a
			// recycled row gets its holder back from the tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mLayoutInflater.inflate(R.layout.agent_list_item, null);
				holder.tv_agent_name 			= (TextView) convertView.findViewById(R.id.tv_agent_name);										//列表名称
				holder.tv_agent_address 	= (TextView) convertView.findViewById(R.id.tv_agent_address);								//列表地址
				holder.tv_agent_phone		= (TextView) convertView.findViewById(R.id.tv_agent_phone);							//列表电话号码 
				holder.imageView1 				= (ImageView) convertView.findViewById(R.id.imageView1);									//打电话按钮
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			AgentBean item = getItem(position);
			
			if (item != null) {
				holder.tv_agent_name.setText(item.getName());
				holder.tv_agent_address.setText(item.getAddress());
				holder.tv_agent_phone.setText(item.getPhone());	
				holder.imageView1.setFocusable(false);
				// A new listener is attached on every bind, capturing this row's position. The
				// phone number is read from items only when the image is tapped.
				holder.imageView1.setOnClickListener(new ButtonListener(position));
			}			
			return convertView;
		}
	       class ButtonListener implements View.OnClickListener
	       {
	           private int position;
	           ButtonListener(int pos) {
	               position = pos;
	           }
	           public void onClick(View v)
	           {
				   // ACTION_CALL places the call directly rather than opening the dialer, and
				   // Android requires the CALL_PHONE permission for it.
				   Intent phoneIntent = new Intent(Intent.ACTION_CALL, 
						Uri.parse("tel:" + items.get(position).getPhone()));
						
				     startActivity(phoneIntent);
	           }
	       }
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			
		}
	}

	/**
	 * Listview刷新时调用的方法
	 */
	@Override
	public void onRefresh() {
		// A refresh always restarts at page 1 and replaces the list contents.
		page = 1;
		new agentDataAsync().execute(true);
	}

	/**
	 * Listview加载更多时的方法
	 */
	@Override
	public void onLoadMore() {
		// A load-more requests the next page and appends to the list.
		page++;
		new agentDataAsync().execute(false);
	}
	
	/**
	 * AsyncTask 服务网点数据
	 */
	private class agentDataAsync extends BaseHttpAsyncTask<Boolean, Object, List<AgentBean>>{
		/**
		 * When true, the results replace the list; when false, they are appended as the next page.
		 */
		private boolean refershFlag = false;
		
		@Override
		protected void onPreExecute() {
			loadingDialog.show(this);
		}

		@Override
		protected List<AgentBean> doInBackground(Boolean... params) {
			try {
				AADataControls.flush(agentData);
				// The refresh-or-append choice is read from the first execute argument.
				refershFlag = params[0];
				// The page number is read when the task runs and sent as a string.
				return agentData.setPage(page+"").getData();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		protected void onPostExecute(List<AgentBean> result) {
			super.onPostExecute(result);
			loadingDialog.dismiss();
			// A refresh clears the list even when the request failed. An empty load-more moves
			// page back, so the next load-more asks for the same page again: page 3 empty gives
			// page 2, and the next load-more requests 3.
			if (refershFlag)
				items.clear();
			else{
				if (result == null || result.size() == 0) {
					page--;
				}
			}
			// For type "2", the "(服务)" marker is removed from every returned name before display.
			if("2".equals(sp_type) && result != null){
				for(AgentBean b : result){
					b.setName(b.getName().replace("(服务)",""));
				}
			}
			// Both indicators are stopped whichever kind of load ran.
			agent_listview.stopRefresh();
			agent_listview.stopLoadMore();
			// A null result, which is what any exception in the background yields, adds nothing;
			// the list is told of the change either way, since a refresh has cleared it.
			if (result != null) {
				items.addAll(result);
			}
			agentadapter.notifyDataSetChanged();
		}
		
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult arg0) {
		
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		// The flag is set before the result is checked, so later spinner changes reload even when
		// the geocode failed.
		geoFlag = true;
		// With no address there is no province to select. The user sees "未知的地址" and the dialog
		// from initGeoCoder is closed.
		if (result == null || result.getAddress() == null) {
			String result1 = "未知的地址";
			ToastUtil.showToast(this.mContext, result1);
			loadingDialog.dismiss();
		} else {
			String city = result.getAddress();
			// Only the city name from the address detail is used for the database lookup.
			city = result.getAddressDetail().city;

			CityBean cityBean = cityDb.getCityByName(city,null);
			cityBean = cityDb.getProvinceByCity(cityBean.getCode());
			// This local provinceCode shadows the field. The field is changed only by
			// initCityData, and only when a province matches.
			String provinceCode = "";
			// The province id is taken from the first level whose name is not empty: the
			// grandparent, then the parent, then the record's own id.
			if(cityBean.getgParentName()!=null && !cityBean.getgParentName().equals(""))
				provinceCode = cityBean.getgParentId()+"";
			else if(cityBean.getParentName()!=null && !cityBean.getParentName().equals(""))
				provinceCode = cityBean.getParentid()+"";
			else
				provinceCode = cityBean.getId()+"";
			initCityData(provinceCode);

		}
	}

	/**
	 * 初始化城市数据
	 * @param code
	 */
	private void initCityData(String code) {
		// Codes are compared as strings against the province list, past the "0" placeholder.
		// If nothing matches, no selection changes and no automatic load happens, so the loading
		// dialog is dismissed.
		for(int i=1;i<provinceBeans.size();i++){
			// A match selects that province. Through the province and city listeners, this
			// rebuilds the query and starts a load, since geoFlag is already true. That load
			// closes the dialog, which is why it is not dismissed here.
			if(provinceBeans.get(i).getCode().equals(code)){
				provinceCode = code;
				spn_province.setSelection(i);
				return;
			}
		}
		loadingDialog.dismiss();
	}
}
