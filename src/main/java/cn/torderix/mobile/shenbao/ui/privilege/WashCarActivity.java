/*
 * Lists car-wash shops for a city, one page at a time, and lets the user claim a shop's coupon.
 * onCreate reads the GPS position and the saved location, builds the request objects and views,
 * then reverse-geocodes the saved position. The geocoder callback fills the city spinner and
 * starts a refresh. Each refresh or load-more runs WashCarAsync, which sends city, position, page,
 * search text and sort order through the shared washCar object. It merges the rows into
 * washCarBeans, the list that WashCarAdapter draws from. A claimed coupon is saved as a local
 * message, and its row is then marked as claimed.
 */
package cn.torderix.mobile.shenbao.ui.privilege;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.brimetix.mobile.aulink.data.AADataControls;
import cn.torderix.mobile.shenbao.Constants;
import cn.torderix.mobile.shenbao.R;
import cn.torderix.mobile.shenbao.data.GetCoupon;
import cn.torderix.mobile.shenbao.data.WashCar;
import cn.torderix.mobile.shenbao.data.db.CityHelper;
import cn.torderix.mobile.shenbao.data.db.PushMessageHelper;
import cn.torderix.mobile.shenbao.data.impl.ImplementFactory;
import cn.torderix.mobile.shenbao.model.CityBean;
import cn.torderix.mobile.shenbao.model.CouponBean;
import cn.torderix.mobile.shenbao.model.PushMessageBean;
import cn.torderix.mobile.shenbao.model.WashCarBean;
import cn.torderix.mobile.shenbao.ui.AddCityActivity;
import cn.torderix.mobile.shenbao.ui.BaseActivity;
import cn.torderix.mobile.shenbao.utils.Gpshelper;
import cn.torderix.mobile.shenbao.utils.NotificationUtil;
import cn.torderix.mobile.shenbao.utils.ToastUtil;
import cn.torderix.mobile.shenbao.view.PageListView;
import cn.torderix.mobile.shenbao.view.SpinnerAdapter;
import cn.torderix.mobile.shenbao.view.async.AsyncImageView;
import cn.torderix.mobile.shenbao.zhttp.BaseHttpAsyncTask;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 免费洗车
 * 
 */

public class WashCarActivity extends BaseActivity implements
        OnGetGeoCoderResultListener, PageListView.OnListViewPullListener {
    private TextView title_name;
    private ImageButton base_title_back;
    private TextView tv_title_right;
    private Spinner sp_washcar_city;
    private Spinner sp_washcar_sequence;
    private EditText et_washcar_search;
    private AsyncImageView iv_washcar_ad;
    private ImageButton ibt_washcar_search;
    private PageListView washcar_listview;
    private WashCarAdapter adapter;
    private WashCar washCar;
    private CityBean myCity;
    private SpinnerAdapter<String> cityAdapter;
    /**
     * Kept in step with city_items: index i in the city spinner is citys.get(i), and initCityData
     * replaces the list with the chosen city first.
     */
    private List<CityBean> citys = new ArrayList<CityBean>();
    private CityHelper cityHelper;
    /**
     * Placeholder until initCityData sizes it to citys and hands it to the spinner adapter.
     */
    private String[] city_items = new String[10];
    /**
     * Spinner labels; positions 0, 1 and 2 become sort orders 1, 2 and 3 in selected_type.
     */
    private String[] sequences = { "距离", "订单", "价格" };
    /**
     * lat and lon are read from Gpshelper once in onCreate and go unchanged into every list
     * request.
     */
    private String lat = "";// 纬度
    private String lon = "";// 经度
    /**
     * Sent as the city filter. It is set by the city spinner and cleared by WashCarAsync whenever
     * the search box holds text, so a name search spans all cities and the field stays empty until
     * a city is picked again.
     */
    private String cityCode = "";// 城市
    private String shopName = "";// 查询的商家名称
    /**
     * 1-based page sent with each request: onRefresh resets it to 1, onLoadMore increments it
     * first, and WashCarAsync steps it back when a load-more returns nothing.
     */
    private int page = 1;// 页数
    private int selected_type = 1;// 排序方式
    private String searchString;
    PushMessageHelper pmh;
    private GetCoupon getCoupon;

    /**
     * AddCityActivity's answer is used only when it comes back for request 1 with result 101.
     */
    private static final int REQUEST_CODE = 1;
    private static final int RESULT_CODE = 101;
    /**
     * Saved position as "latitude_longitude", split on the underscore in initGeoCoder; null or
     * empty means no saved fix.
     */
    private String latlon;
    private GeoCoder geoSearch = null;

    /**
     * Rows shown by WashCarAdapter; they are changed only in the tasks' onPostExecute, on the UI
     * thread.
     */
    private List<WashCarBean> washCarBeans = new ArrayList<WashCarBean>();

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        cityHelper = CityHelper.getInstance(myApp);
        Gpshelper gps = new Gpshelper();
        lat = gps.getLatitude(myApp);
        lon = gps.getLongitude(myApp);
        latlon = myApp.getDataPreferences().getLatLon();
        // Message store for the logged-in user; GetcouponAsync saves claimed coupons in it.
        pmh = new PushMessageHelper(myApp, dp.getUserName());
        // One request object is reused for every list request; the search button swaps in a fresh
        // instance.
        washCar = ImplementFactory.getInstance(WashCar.class, myApp)
                .setUsername(dp.getUserName());
        getCoupon = ImplementFactory.getInstance(GetCoupon.class, myApp)
                .setUsername(dp.getUserName());
        // Order matters: washCar must exist before any refresh, and initGeoCoder runs last because
        // its callback writes tv_title_right, which initTitle looks up.
        initView();
        initTitle();
        initGeoCoder();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // initGeoCoder creates geoSearch before its early return, so it is non-null here.
        geoSearch.destroy();
    }

    private void initView() {
        setContentView(R.layout.wash_car);
        sp_washcar_city = (Spinner) findViewById(R.id.sp_washcar_city);
        sp_washcar_sequence = (Spinner) findViewById(R.id.sp_washcar_sequence);
        et_washcar_search = (EditText) findViewById(R.id.et_washcar_search);
        washcar_listview = (PageListView) findViewById(R.id.washcar_listview);
        washcar_listview.setPullLoadEnable(true);
        washcar_listview.setOnListViewPullListener(this);
        adapter = new WashCarAdapter();
        washcar_listview.setAdapter(adapter);
        // The adapter doubles as the row click listener that opens the shop screen.
        washcar_listview.setOnItemClickListener(adapter);

        ibt_washcar_search = (ImageButton) findViewById(R.id.ibt_washcar_search);
        ibt_washcar_search.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A new WashCar instance replaces the shared one before the search refresh runs.
                washCar = ImplementFactory.getInstance(WashCar.class, myApp)
                        .setUsername(dp.getUserName());
                onRefresh();
                //关闭键盘 
                InputMethodManager imm = (InputMethodManager) v.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }
            }
        });

        sp_washcar_city = (Spinner) findViewById(R.id.sp_washcar_city);
        sp_washcar_city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                    int position, long id) {

                // The spinner position indexes citys directly because city_items was built from
                // citys in the same order; position 0 is the chosen city itself, and later
                // positions are its children.
                cityCode = citys.get(position).getCode();

                onRefresh();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        sp_washcar_sequence = (Spinner) findViewById(R.id.sp_washcar_sequence);
        sp_washcar_sequence
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> parent,
                            View view, int position, long id) {
                        // 1--距离;2--订单;3--价格
                        selected_type = position + 1;
                        // Each change restarts from page 1; choosing 价格 (position 2) sends sort
                        // order "3".
                        onRefresh();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                    }
                });

        sp_washcar_sequence.setAdapter(new SpinnerAdapter(myApp,
                R.layout.spinner_checked_text_large, sequences,
                sp_washcar_sequence));

        iv_washcar_ad = (AsyncImageView) findViewById(R.id.iv_washcar_ad);
    }

    private void initTitle() {
        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("免费洗车");
        title_name.setFocusable(true);
        title_name.setFocusableInTouchMode(true);
        base_title_back = (ImageButton) findViewById(R.id.base_title_back);

        base_title_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        tv_title_right = (TextView) findViewById(R.id.tv_title_right);
        tv_title_right.setVisibility(View.VISIBLE);
        tv_title_right.setTextSize(16);
        // Shows 位置 until a city is known; initCityData and the geocoder callback overwrite it with
        // the city name.
        tv_title_right.setText("位置");
        tv_title_right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(WashCarActivity.this,
                        AddCityActivity.class);
                // The chosen city comes back through onActivityResult.
                startActivityForResult(intent, REQUEST_CODE);
            }
        });
    }

    /**
     * Rebuilds the city spinner around one city: the city from getCityByCode comes first, then
     * each child from queryAllChild. For a city with three children the spinner has four entries,
     * and index 0 is the city itself.
     */
    private void initCityData(String cityCode) {
        myCity = cityHelper.getCityByCode(cityCode);
        citys = cityHelper.queryAllChild(cityCode);
        citys.add(0, myCity);
        tv_title_right.setText(myCity.getName());
        city_items = new String[citys.size()];
        for (int i = 0; i < citys.size(); i++) {
            city_items[i] = citys.get(i).getName();
        }
        cityAdapter = new SpinnerAdapter(myApp,
                R.layout.spinner_checked_text_large, city_items, sp_washcar_city);
        sp_washcar_city.setAdapter(cityAdapter);
    }

    private void initGeoCoder() {
        geoSearch = GeoCoder.newInstance();
        // The listener is registered before any request, so the reverse-geocode answer reaches
        // onGetReverseGeoCodeResult.
        geoSearch.setOnGetGeoCodeResultListener(this);
        // 还没有定位过：不查城市，可点"位置"选择
        if (latlon == null || latlon.equals(""))
            return;
        // Example: "31.23_121.47" gives strs {"31.23", "121.47"}, read as latitude and then
        // longitude.
        String[] strs = latlon.split("_");
        LatLng ll = new LatLng(Double.parseDouble(strs[0]),
                Double.parseDouble(strs[1]));
        // The answer arrives asynchronously in onGetReverseGeoCodeResult.
        geoSearch.reverseGeoCode(new ReverseGeoCodeOption().location(ll));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request or result code leaves the city list and the rows unchanged.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_CODE) {
            // This local cityCode shadows the field, so the field keeps its old value; only the
            // city spinner listener or WashCarAsync change the field.
            String cityCode = data.getStringExtra(Constants.CITY_CODE);
            initCityData(cityCode);
            onRefresh();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Draws washCarBeans and opens WashCarShopActivity for a tapped row.
     */
    public class WashCarAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

        @Override
        public int getCount() {
            // An absent list counts as zero rows.
            return washCarBeans != null ? washCarBeans.size() : 0;
        }

        @Override
        public WashCarBean getItem(int position) {
            // Out-of-range positions give null, and getView then leaves the row's old contents in
            // place.
            return washCarBeans != null && position < washCarBeans.size() ? washCarBeans
                    .get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView,
                ViewGroup parent) {
            ViewHolder holder;
            // Inflates and caches the child views only for a new row; recycled rows reuse the
            // ViewHolder stored in the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mLayoutInflater.inflate(R.layout.washcar_item,
                        null);
                holder.tv_washcar_name = (TextView) convertView
                        .findViewById(R.id.tv_washcar_name);
                holder.tv_washcar_address = (TextView) convertView
                        .findViewById(R.id.tv_washcar_address);
                holder.tv_washcar_phone = (TextView) convertView
                        .findViewById(R.id.tv_washcar_phone);
                holder.iv_shop = (AsyncImageView) convertView
                        .findViewById(R.id.iv_washcar_shop);
                holder.iv_phone = (ImageView) convertView
                        .findViewById(R.id.iv_washcar_phone);
                holder.iv_location = (ImageView) convertView
                        .findViewById(R.id.iv_washcar_location);
                holder.tv_washcar_coupon = (TextView) convertView
                        .findViewById(R.id.tv_washcar_coupon);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            WashCarBean item = getItem(position);
            if (item != null) {
                holder.iv_shop.setImageUrl(item.getPicUrl());
                Log.i("TAG", "item.getPicUrl()-----" + item.getPicUrl());
                holder.tv_washcar_name.setText(item.getName());
                holder.tv_washcar_address.setText(item.getAddress());
                holder.tv_washcar_phone.setText(item.getPhone());
                // Kept unfocusable so the clickable icon does not take focus from the row.
                holder.iv_phone.setFocusable(false);
                // Each bind installs a new listener, so a recycled row always reports its current
                // position.
                holder.iv_phone.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // 提示电话和图片地址
                    	ToastUtil.showToast(myApp, washCarBeans.get(position)
                                .getPhone()+"  "+washCarBeans.get(position)
                                .getPicUrl());
                    }
                });

                // Status "2" offers the coupon, "3" shows it as claimed and "4" as used. Any other
                // value hides the label but keeps its space. A recycled label drops the old
                // listener, and an offered coupon gets its background back.
                holder.tv_washcar_coupon.setOnClickListener(null);
                if ("2".equals(item.getGetStatus())) {
                    holder.tv_washcar_coupon.setVisibility(View.VISIBLE);
                    holder.tv_washcar_coupon.setBackgroundResource(R.drawable.coupon_can_get);
                    holder.tv_washcar_coupon.setText("获取优惠券");
                    holder.tv_washcar_coupon
                            .setOnClickListener(new View.OnClickListener() {
                                // Starts a claim for this row's shop id; on success GetcouponAsync
                                // marks the row as claimed.
                                public void onClick(View v) {
                                    // 点击获取优惠券，存储到本地
                                    new GetcouponAsync().execute(washCarBeans
                                            .get(position).getId());
                                }
                            });
                } else if ("3".equals(item.getGetStatus())) {
                    holder.tv_washcar_coupon.setVisibility(View.VISIBLE);
                    holder.tv_washcar_coupon.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                    holder.tv_washcar_coupon.setText("已领取");
                } else if ("4".equals(item.getGetStatus())) {
                    holder.tv_washcar_coupon.setVisibility(View.VISIBLE);
                    holder.tv_washcar_coupon.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                    holder.tv_washcar_coupon.setText("已使用");
                } else {
                    holder.tv_washcar_coupon.setVisibility(View.INVISIBLE);
                }
                holder.tv_washcar_coupon.setFocusable(false);
            }
            return convertView;
        }

        private class ViewHolder {
            TextView tv_washcar_name;
            TextView tv_washcar_address;
            TextView tv_washcar_phone;
            AsyncImageView iv_shop;
            ImageView iv_phone;
            ImageView iv_location;
            TextView tv_washcar_coupon;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                long id) {
            // The click position is one past the list index: row position 1 opens
            // washCarBeans.get(0). The bean goes as the serializable extra washcar, which
            // WashCarShopActivity reads.
            Intent intent = new Intent(WashCarActivity.this,
                    WashCarShopActivity.class);
            intent.putExtra("washcar", washCarBeans
                    .get(position - 1));
            startActivity(intent);
        }
    }

    /**
     * Loads one page of shops; the Boolean parameter says whether to replace the list (refresh) or
     * append to it (load more).
     */
    private class WashCarAsync extends
            BaseHttpAsyncTask<Boolean, Object, List<WashCarBean>> {
        private boolean refershFlag = false;

        protected void onPreExecute() {
            loadingDialog.show(this);
        };

        @Override
        protected List<WashCarBean> doInBackground(Boolean... params) {
            List<WashCarBean> result = null;
            try {
                // Kept in a field so that onPostExecute, on the UI thread, knows which mode ran.
                refershFlag = params[0];
                AADataControls.flush(washCar);
                searchString = et_washcar_search.getText().toString().trim();
                if (!searchString.equals("")) {
                    cityCode = "";
                }
                // The sort order travels as a string, so selected_type 2 becomes "2". Any
                // exception leaves result null.
                result = washCar.setCityCode(cityCode).setLat(lat).setLon(lon)
                        .setPage(page).setName(searchString)
                        .setSortOrder(selected_type + "").getData();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        protected void onPostExecute(List<WashCarBean> result) {
            loadingDialog.dismiss();
            // A refresh always clears the old rows, even when the new page is empty or failed. For
            // load more, an empty or null page steps page back: loading page 4 with no rows sets
            // page to 3, so the next pull asks for 4 again.
            if (refershFlag) {
                washCarBeans.clear();
            } else if (result == null || result.size() == 0) {
                page--;
            }
            // Both indicators are stopped whichever action started the task.
            washcar_listview.stopRefresh();
            washcar_listview.stopLoadMore();
            if (result != null) {
                washCarBeans.addAll(result);
            }
            adapter.notifyDataSetChanged();
            super.onPostExecute(result);
        }

    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult arg0) {

    }

    /**
     * A null result, or one with no address, shows 未知的地址 and leaves the city spinner unfilled.
     * Otherwise the city name from the address detail is looked up in the local city table, the
     * spinner is rebuilt around it and the list reloads from page 1.
     */
    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        if (result == null
                || result.getAddress() == null) {
            String resultAddress = "未知的地址";
            ToastUtil.showToast(mContext, resultAddress);
            return;
        } else {
            String city = result.getAddressDetail().city;
            tv_title_right.setText(city);

            CityBean cityBean = cityHelper.getCityByName(city, null);
            initCityData(cityBean.getCode());
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        // Shared by search, spinners, location pick and geocoder; it always restarts at page 1
        // with a clearing load.
        page = 1;
        new WashCarAsync().execute(true);
    }

    @Override
    public void onLoadMore() {
        // Advances before the request; WashCarAsync undoes this if the page comes back empty.
        page++;
        new WashCarAsync().execute(false);
    }

    /**
     * 获取优惠劵
     * 
     */
    private class GetcouponAsync extends
            BaseHttpAsyncTask<String, Object, CouponBean> {
        /**
         * Set in doInBackground and read in onPostExecute to find the row and to label the saved
         * message.
         */
        String id = "";

        @Override
        protected CouponBean doInBackground(String... params) {
            AADataControls.flush(getCoupon);
            CouponBean result = null;
            try {
                id = params[0];
                // Claims the coupon for one shop id under the car-wash type; exceptions leave
                // result null.
                result = getCoupon.setId(id).setType(GetCoupon.TYPE_WASH_CAR).getData();

            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(CouponBean result) {
            super.onPostExecute(result);
            // Only a result code of "1" counts; any other code, or a failure, changes nothing on
            // screen.
            if (result != null && "1".equals(result.getResult())) {
                // The coupon is stored as a local push message with the shop id, the coupon_title
                // string, the server's content, the current time, read status 2 and type 7.
                PushMessageBean msgBean = new PushMessageBean();
                msgBean.setId(id);
                msgBean.setTitle(getResources().getString(R.string.coupon_title));
                msgBean.setContents(result.getContent());
                msgBean.setTime(System.currentTimeMillis());
                msgBean.setReadStatu(2);
                msgBean.setType(7);
                pmh.saveMessage(msgBean);
                NotificationUtil.setNotiType(myApp);
                // Only the first bean with the same id is switched to status "3", which getView
                // renders as 已领取 on a transparent background.
                for (WashCarBean bean : washCarBeans) {
                    if (bean.getId().equals(id)) {
                        bean.setGetStatus("3");
                        break;
                    }
                }
                adapter.notifyDataSetChanged();
            }
        }
    }
}
