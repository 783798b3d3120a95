/*
 * Queries traffic violations for one vehicle and lists them. onCreate builds two user-bound data
 * sources and wires the views. If the user is logged in, CarBaseAsync loads the stored vehicle
 * profile and pre-fills the form. When both plate and engine number are usable, it chains straight
 * into ViolationAsyncTask; otherwise it may show a dialog leading to vehicle settings.
 * ViolationAsyncTask reads the form, queries, and replaces vioDetailBeans, which ViolationAdapter
 * renders row by row; the list, the popup and the dialogs are all created in initView, so it must
 * run before any task or dialog.
 */
package cn.torderix.mobile.shenbao.ui.regulation;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.brimetix.mobile.aulink.data.AADataControls;
import cn.torderix.mobile.shenbao.R;
import cn.torderix.mobile.shenbao.app.MyApplication;
import cn.torderix.mobile.shenbao.data.CarBaseMessage;
import cn.torderix.mobile.shenbao.data.ViolationQuery;
import cn.torderix.mobile.shenbao.data.impl.ImplementFactory;
import cn.torderix.mobile.shenbao.model.CarBaseBean;
import cn.torderix.mobile.shenbao.model.ViolationBean;
import cn.torderix.mobile.shenbao.model.ViolationDetailBean;
import cn.torderix.mobile.shenbao.ui.BaseActivity;
import cn.torderix.mobile.shenbao.ui.account.VehicleInformationActivity;
import cn.torderix.mobile.shenbao.ui.login.LandActivity;
import cn.torderix.mobile.shenbao.view.SpinnerPopupWindow;
import cn.torderix.mobile.shenbao.zhttp.BaseHttpAsyncTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ViolationActivity extends BaseActivity {
    /**
     * Plate prefixes offered in the popup; initPopup copies them in this order, so an index here
     * equals the popup index passed to spw.setSelected.
     */
    private static final String[] provinceShortNames = new String[] {"京", "津", "沪", "渝", "冀", "豫", "云", "辽", "黑", "湘",
            "皖", "鲁", "新", "苏", "浙", "赣", "鄂", "桂", "甘", "晋", "蒙", "陕", "吉", "闽", "贵", "粤", "青", "藏", "川", "宁", "琼", "台"};

    private ImageButton base_title_back;
    private TextView title_name;
    private Spinner spinner_city1, spinner_city2;
    private TextView spinner_simple;
    private EditText car_num, vin_num, engine_num;
    private LayoutInflater mLayoutInflater;
    private ListView lv_violation_detail;
    private ViolationAdapter violationAdapter;

    private CarBaseMessage carBaseMessage;
    private ViolationQuery violationQuery;
    private SpinnerPopupWindow spw;
    /**
     * Shared between the tasks and the adapter: the tasks swap in a new list and then notify, and
     * getCount reads it directly, so it starts empty to give zero rows before any query.
     */
    private List<ViolationDetailBean> vioDetailBeans = new ArrayList<ViolationDetailBean>();
    private AlertDialog vioDialog;
    private Button query;
    private String CarNum = null;
    private String EngineNum = null;
    /**
     * Replaced by the VIN from the stored vehicle profile once CarBaseAsync returns a result.
     */
    private String vinNum = "1";
    private AlertDialog.Builder loginBuilder;
    private AlertDialog.Builder builder;
    /**
     * Preference key; while it holds true, the missing-vehicle dialog from showBuilder is
     * suppressed, and the dialog's own checkbox is what sets or clears it.
     */
    private final static String IS_NEVER_ALERT = "is_bund_alert";
    /**
     * Used only from getView on the UI thread to format each violation's time in the row title.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLayoutInflater = getLayoutInflater();
        // Both sources are bound to the current user name before any task can use them.
        carBaseMessage = ImplementFactory.getInstance(CarBaseMessage.class, myApp).setUsername(dp.getUserName());
        violationQuery = ImplementFactory.getInstance(ViolationQuery.class, myApp).setUsername(dp.getUserName());
        // Both branches load the same layout.
        if (!MyApplication.IS_USB) {
            setContentView(R.layout.violation_queries);
        } else {
            setContentView(R.layout.violation_queries);
        }
        // Must precede the login check, because loginBuilder is only created inside initView.
        initView();
        // Outside USB mode a guest is asked to log in; in USB mode a guest simply sees an empty
        // form.
        if (!MyApplication.IS_USB) {
            if (myApp.IS_LOGIN) {
                new CarBaseAsync().execute();
            } else {
                // Either button of this dialog finishes the activity, so a guest cannot stay on
                // the screen.
                loginBuilder.create().show();
            }
        } else {
            if (myApp.IS_LOGIN) {
                new CarBaseAsync().execute();
            }
        }
    }

    private void initView() {
        spinner_city1 = (Spinner) findViewById(R.id.violation_queries_spinner_city1);
        spinner_city2 = (Spinner) findViewById(R.id.violation_queries_spinner_city2);
        spinner_simple = (TextView) findViewById(R.id.violation_queries_spinner_simple);
        car_num = (EditText) findViewById(R.id.violation_queries_car_num);
        engine_num = (EditText) findViewById(R.id.violation_queries_engine_num);
        vin_num = (EditText) findViewById(R.id.violation_queries_vin);
        query = (Button) findViewById(R.id.results_query);
        title_name = (TextView) findViewById(R.id.title_name);
        base_title_back = (ImageButton) findViewById(R.id.base_title_back);
        lv_violation_detail = (ListView) findViewById(R.id.lv_violation_detail);

        // This text view stands in for a province spinner; its text becomes the first character of
        // the plate sent in ViolationAsyncTask.
        spinner_simple.setVisibility(View.VISIBLE);
        spinner_simple.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spw.show(v);
            }
        });
        query.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new task starts on each tap, and it reads whatever the fields hold at that
                // moment.
                new ViolationAsyncTask().execute();
            }
        });
        title_name.setText("违章查询");
        base_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        violationAdapter = new ViolationAdapter();
        lv_violation_detail.setAdapter(violationAdapter);
        // Runs after spinner_simple is found, because the popup is built with that view.
        initPopup();
        initLoginDialog();
    }

    private void initPopup() {
        List<String> list = new ArrayList<String>();
        for (String province : provinceShortNames) {
            list.add(province);
        }
        spw = new SpinnerPopupWindow(this, list, spinner_simple);
    }

    private void initLoginDialog() {
        loginBuilder = new AlertDialog.Builder(this);
        loginBuilder.setTitle("您尚未登录，请登录后再访问？");
        loginBuilder.setPositiveButton("登录", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(ViolationActivity.this, LandActivity.class);
                startActivity(intent);
                // Finishing here means returning from the login screen does not land back on this
                // page.
                finish();
            }
        });
        loginBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
    }

    /**
     * Loads the user's stored vehicle profile and decides whether to auto-query or prompt for
     * vehicle details.
     */
    private class CarBaseAsync extends BaseHttpAsyncTask<Object, Object, CarBaseBean> {
        @Override
        protected CarBaseBean doInBackground(Object... params) {
            CarBaseBean result = null;
            AADataControls.flush(carBaseMessage);
            try {
                // Any exception is swallowed and null is returned, which onPostExecute handles
                // like a missing profile and may show the prompt dialog.
                result = (CarBaseBean) carBaseMessage.getData();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(CarBaseBean result) {
            super.onPostExecute(result);
            if (result != null) {
                // The literal "null" counts as empty. The plate is split only when the engine
                // number is also usable; for example, "京A12345" puts 京 in spinner_simple and
                // A12345 in car_num.
                if (result.getCarNo() != null && result.getCarNo().length() > 0 && !result.getCarNo().equals("null")) {
                    if (result.getEngine() != null && !"".equals(result.getEngine()) && !result.getEngine().equals("null")) {
                        spinner_simple.setText(result.getCarNo().substring(0, 1));
                        car_num.setText(result.getCarNo().substring(1));
                        // Finds the popup index of the prefix; 京 gives 0. If the prefix is not in
                        // the table, the popup selection stays unchanged, though the text was
                        // still set.
                        for (int i = 0; i < provinceShortNames.length; i++) {
                            if (result.getCarNo().substring(0, 1).equals(provinceShortNames[i])) {
                                spw.setSelected(i);
                            }
                        }
                    }
                }
                // Engine number and VIN are copied even when the plate was unusable, so partial
                // profile data still shows.
                engine_num.setText(result.getEngine());
                vin_num.setText(result.getVin());
                vinNum = result.getVin();
                // Auto-query runs only when plate and engine number are both usable; any other
                // case falls through to the prompt unless the user opted out.
                if (result.getCarNo() != null && !"".equals(result.getCarNo()) && !result.getCarNo().equals("null")) {
                    if (result.getEngine() != null && !"".equals(result.getEngine()) && !result.getEngine().equals("null")) {
                        new ViolationAsyncTask().execute();
                    } else {
                        if (!dp.getBoolean(IS_NEVER_ALERT, false)) {
                            showBuilder();
                        }
                    }
                } else {
                    if (!dp.getBoolean(IS_NEVER_ALERT, false)) {
                        showBuilder();
                    }
                }
            } else {
                if (!dp.getBoolean(IS_NEVER_ALERT, false)) {
                    showBuilder();
                }
            }
        }
    }

    private void showBuilder() {
        // The dialog is shown first, so that replacing its window content with the custom layout
        // takes effect.
        vioDialog = new AlertDialog.Builder(this).create();
        vioDialog.show();
        vioDialog.getWindow().setContentView(R.layout.violation_alert_dialog);
        vioDialog.getWindow().findViewById(R.id.btn_vio_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vioDialog.dismiss();
                Intent intent = new Intent(ViolationActivity.this, VehicleInformationActivity.class);
                startActivity(intent);
            }
        });
        vioDialog.getWindow().findViewById(R.id.btn_vio_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vioDialog.dismiss();
            }
        });
        // The preference is written on each toggle, so the choice sticks even if the dialog is
        // then dismissed with either button.
        CheckBox checkBox = (CheckBox) vioDialog.getWindow().findViewById(R.id.cb_vio_alert);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    dp.setBoolean(IS_NEVER_ALERT, true);
                } else {
                    dp.setBoolean(IS_NEVER_ALERT, false);
                }
            }
        });
    }

    class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Maps the selected position back to its prefix through the same table the popup uses.
            CarNum = provinceShortNames[position] + "";
            TextView tv = (TextView) view;
            tv.setTextColor(getResources().getColor(R.color.text_color));
        }
    }

    private class ViolationAsyncTask extends BaseHttpAsyncTask<Object, Object, ViolationBean> {
        @Override
        protected void onPreExecute() {
            // Paired with stopProgressDialog in onPostExecute, which runs whether or not a result
            // came back.
            startProgressDialog(this);
        }

        @Override
        protected ViolationBean doInBackground(Object... params) {
            ViolationBean result = null;
            try {
                AADataControls.flush(violationQuery);
                // The plate is built as prefix plus number, for example 京 and A12345 give 京A12345,
                // alongside the engine number and VIN from the form.
                result = violationQuery.setCarNo(spinner_simple.getText().toString() + car_num.getText().toString()).setEngineNo(engine_num.getText().toString())
                        .setVin(vin_num.getText().toString()).getData();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(ViolationBean result) {
            super.onPostExecute(result);
            stopProgressDialog();
            // A null result, caused by an exception, leaves the previous list on screen.
            if (result != null) {
                if (result.getErrmessage() == null || "".equals(result.getErrmessage())) {
                    // With no error message, the detail list from the result replaces the shared
                    // list.
                    vioDetailBeans = result.getDetails();
                } else {
                    // An error message becomes a single bean holding only content. With no
                    // address, fine or points, getView shows it as a plain message row.
                    ViolationDetailBean bean = new ViolationDetailBean();
                    bean.setContent(result.getErrmessage());
                    vioDetailBeans = new ArrayList<ViolationDetailBean>();
                    vioDetailBeans.add(bean);
                }
                violationAdapter.notifyDataSetChanged();
            }
        }
    }

    private class ViewHolder {
        public TextView tv_violation_title, tv_violation_address, tv_violation_contents;
    }

    private class ViolationAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return vioDetailBeans.size();
        }

        @Override
        public Object getItem(int position) {
            return vioDetailBeans.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Rows are display-only and cannot be clicked or selected.
         */
        @Override
        public boolean isEnabled(int position) {
            return false;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A new row inflates the layout and caches its three text views. A recycled row gets
            // its holder back from the tag that is set again below.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mLayoutInflater.inflate(R.layout.violation_item, null);
                holder.tv_violation_title = (TextView) convertView.findViewById(R.id.tv_violation_title);
                holder.tv_violation_address = (TextView) convertView.findViewById(R.id.tv_violation_address);
                holder.tv_violation_contents = (TextView) convertView.findViewById(R.id.tv_violation_contents);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ViolationDetailBean bean = vioDetailBeans.get(position);
            // A row with no address, fine or points is treated as a message row: title and address
            // are cleared so that no stale text from a recycled view remains.
            if ((bean.getAddress() == null || "".equals(bean.getAddress())) && (bean.getFine() == null || "".equals(bean.getFine())) && (bean.getPoints() == null || "".equals(bean.getPoints()))) {
                holder.tv_violation_title.setText("");
                holder.tv_violation_address.setText("");
                holder.tv_violation_contents.setText(bean.getContent());
            } else {
                // For example, points 3 and fine 200 give the formatted time followed by "  扣3分；
                // 罚款200元".
                holder.tv_violation_title.setText(sdf.format(new Date(bean.getDate())) + "  扣" + bean.getPoints() + "分；  罚款" + bean.getFine() + "元");
                holder.tv_violation_address.setText("违章地点：" + bean.getAddress());
                holder.tv_violation_contents.setText("违反条例：" + bean.getContent());
            }
            convertView.setTag(holder);
            return convertView;
        }
    }
}
