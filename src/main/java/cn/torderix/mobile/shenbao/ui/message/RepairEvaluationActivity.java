/*
 * Shows one push message's repair appraisal and submits it. onCreate reads the messageId and
 * messageTime extras, loads that message from the local database and sets up submit and query
 * objects with the user name. When the message status is 2, a saved appraisal is fetched to fill
 * the form; status 1 reveals the submit button. Star ratings are doubled when sent and halved when
 * loaded back. A separate helper builds a date and time picker popup that writes its choice into
 * the title text.
 */
package cn.torderix.mobile.shenbao.ui.message;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import cn.brimetix.mobile.aulink.data.AADataControls;
import cn.torderix.mobile.shenbao.R;
import cn.torderix.mobile.shenbao.app.MyApplication;
import cn.torderix.mobile.shenbao.data.AppraiseQuery;
import cn.torderix.mobile.shenbao.data.AppraiseSubmit;
import cn.torderix.mobile.shenbao.data.db.PushMessageHelper;
import cn.torderix.mobile.shenbao.data.impl.ImplementFactory;
import cn.torderix.mobile.shenbao.model.AppraiseBean;
import cn.torderix.mobile.shenbao.model.PushMessageBean;
import cn.torderix.mobile.shenbao.model.WhatSuccessBean;
import cn.torderix.mobile.shenbao.ui.BaseActivity;
import cn.torderix.mobile.shenbao.utils.ToastUtil;
import cn.torderix.mobile.shenbao.zhttp.BaseHttpAsyncTask;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RepairEvaluationActivity extends BaseActivity {

    /**
     * 维  修
     */
    public static final int TYPE_MAINTAIN = AppraiseSubmit.TYPE_MAINTAIN;
    /**
     * The overall rating plus three detail ratings, sent as evaluate, evaluateOne, evaluateTwo and
     * evaluateThree.
     */
    private RatingBar rb_evaluate_score, rb_attitude, rb_timely, rb_cost;
    private RelativeLayout rl_attitude, rl_timely, rl_cost;
    private TextView et_appraise_title, tv_title, tv_title_right;
    private EditText et_evaluate;
    /**
     * Ensures that only the first overall rating change copies its value into the detail bars.
     */
    private boolean isfirst = true;
    private PopupWindow mPopupWindow;
    private LinearLayout ll_appraise_detail;
    private DatePicker datePicker;
    private TimePicker timePicker;
    private PushMessageBean messBean;
    private int messageId;
    private long messageTime;
    private PushMessageHelper pmh;
    private AppraiseSubmit appraiseSubmit;
    private AppraiseQuery appraiseQuery;
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    /**
     * Date-only format for the title text, both from the intent time and from a loaded appraisal.
     */
    SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (MyApplication.IS_USB) {
            setContentView(R.layout.repair_evaluation);
        } else {
            setContentView(R.layout.repair_evaluation);
        }
        pmh = new PushMessageHelper(myApp, dp.getUserName());
        // The launching intent must carry extras with an int messageId and a long messageTime.
        messageId = getIntent().getExtras().getInt("messageId");
        messageTime = getIntent().getExtras().getLong("messageTime");
        // The stored message must exist; initView and initTitle read its submit status without a
        // null check.
        messBean = pmh.getMessageById(messageId);
        appraiseSubmit = ImplementFactory.getInstance(AppraiseSubmit.class, myApp).setUsername(dp.getUserName());
        appraiseQuery = ImplementFactory.getInstance(AppraiseQuery.class, myApp).setUsername(dp.getUserName());
        initView();
    }

    private void initView() {
        et_appraise_title = (TextView) findViewById(R.id.et_appraise_title);
        rb_evaluate_score = (RatingBar) findViewById(R.id.rb_evaluate_score);
        rb_attitude = (RatingBar) findViewById(R.id.rb_attitude);
        rb_timely = (RatingBar) findViewById(R.id.rb_timely);
        rb_cost = (RatingBar) findViewById(R.id.rb_cost);
        rl_attitude = (RelativeLayout) findViewById(R.id.rl_attitude);
        rl_timely = (RelativeLayout) findViewById(R.id.rl_timely);
        rl_cost = (RelativeLayout) findViewById(R.id.rl_cost);
        ll_appraise_detail = (LinearLayout) findViewById(R.id.ll_appraise_detail);
        et_evaluate = (EditText) findViewById(R.id.et_evaluate);
        et_appraise_title.setText(sdf1.format(new Date(messageTime)));
        // Default of 2.5 stars, set before the listener is attached, so it neither reveals the
        // details nor uses up isfirst.
        rb_evaluate_score.setRating(2.5f);
        rb_evaluate_score.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Any rating change, from the user or from code, reveals the detail section.
                ll_appraise_detail.setVisibility(View.VISIBLE);
                // the first overall rating also pre-fills the detail ratings
                if (isfirst) {
                    isfirst = false;
                    // If the first change sets 4.0 stars, all three detail bars become 4.0; later
                    // changes leave them alone.
                    rb_attitude.setRating(rb_evaluate_score.getRating());
                    rb_cost.setRating(rb_evaluate_score.getRating());
                    rb_timely.setRating(rb_evaluate_score.getRating());
                }
            }
        });
        initTitle();
        // Status 2 means already appraised, so the saved values are loaded into the form.
        if (messBean.getSubmitStatu() == 2) {
            new AppraiseQueryAsync().execute();
        }
    }

    private void initTitle() {
        ImageButton ib_base_title_back = (ImageButton) findViewById(R.id.base_title_back);
        ib_base_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_title = (TextView) findViewById(R.id.title_name);
        tv_title.setText("维修评价");

        tv_title_right = (TextView) findViewById(R.id.tv_title_right);
        tv_title_right.setText("提交");
        // Only status 1 makes the submit button visible; for other statuses its visibility stays
        // as the layout set it.
        if (messBean.getSubmitStatu() == 1) {
            tv_title_right.setVisibility(View.VISIBLE);
        }
        tv_title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap starts a new submit task.
                new AppraiseAsync().execute();
            }
        });
    }

    /**
     * Acts as a toggle: an existing popup is dismissed and kept, otherwise one is built. Neither
     * branch shows the popup.
     */
    private void getPopupWindowInstance() {
        if (null != mPopupWindow) {
            mPopupWindow.dismiss();
            return;
        } else {
            initPopuptWindow();
        }
    }

    private void initPopuptWindow() {
        // 获取自定义布局文件的视图
        View popupWindow = LayoutInflater.from(this).inflate(R.layout.layout_datetime_picker, null);
        Button submit = (Button) popupWindow.findViewById(R.id.submit);
        datePicker = (DatePicker) popupWindow.findViewById(R.id.date);
        timePicker = (TimePicker) popupWindow.findViewById(R.id.time);
        // Follows the device's 12- or 24-hour setting.
        timePicker.setIs24HourView(DateFormat.is24HourFormat(this));
        // Starts the hour at the current local hour.
        timePicker.setCurrentHour(new Date().getHours());
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // DatePicker months are zero-based, hence the +1. Nothing is zero-padded, so month
                // index 2, day 5 and time 9:05 give "…-3-5 9:5".
                String date = datePicker.getYear() + "-" + (datePicker.getMonth() + 1) + "-" + datePicker.getDayOfMonth() + " " + timePicker.getCurrentHour() + ":"
                        + timePicker.getCurrentMinute();
                et_appraise_title.setText(date);
                mPopupWindow.dismiss();
            }
        });
        Button cancle = (Button) popupWindow.findViewById(R.id.cancle);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        // 创建一个PopuWidow对象
        mPopupWindow = new PopupWindow(popupWindow, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, so the popup takes touches and the back key while it is open.
        mPopupWindow.setFocusable(true);
    }

    private class AppraiseAsync extends BaseHttpAsyncTask<Object, Object, WhatSuccessBean> {

        @Override
        protected WhatSuccessBean doInBackground(Object... params) {
            WhatSuccessBean result = null;
            AADataControls.flush(appraiseSubmit);
            // Float concatenation yields strings such as "7.0" for 3.5 stars. The comment text is
            // sent as typed, with the type fixed to maintenance.
            try {
                // ratings are sent doubled
                result = appraiseSubmit.setId(messBean.getId()).setEvaluate(rb_evaluate_score.getRating() * 2 + "").setEvaluateOne(rb_attitude.getRating() * 2 + "")
                        .setEvaluateTwo(rb_timely.getRating() * 2 + "").setEvaluateThree(rb_cost.getRating() * 2 + "").setContents(et_evaluate.getText().toString()).setType(TYPE_MAINTAIN)
                        .getData();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;

        }

        @Override
        protected void onPostExecute(WhatSuccessBean result) {
            super.onPostExecute(result);
            // Only a non-null result reporting success counts; a null result from a caught
            // exception also shows the failure toast.
            if (result != null && result.isSuccess()) {
                tv_title_right.setVisibility(View.GONE);
                // Updates the stored status for this message, which the message list reads again
                // on its next resume.
                pmh.updateStatu(messageId);
            } else {
                ToastUtil.showToast(myApp, "提交失败");
            }
        }

    }

    private class AppraiseQueryAsync extends BaseHttpAsyncTask<Object, Object, AppraiseBean> {

        @Override
        protected AppraiseBean doInBackground(Object... params) {
            AADataControls.flush(appraiseQuery);
            AppraiseBean result = null;
            try {
                // Looks up the saved appraisal by the stored message's id with the maintenance
                // type.
                result = appraiseQuery.setId(messBean.getId()).setType(TYPE_MAINTAIN).getData();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;

        }

        @Override
        protected void onPostExecute(AppraiseBean result) {
            super.onPostExecute(result);
            if (result != null) {
                ll_appraise_detail.setVisibility(View.VISIBLE);
                // Replaces the title with the appraisal's own date.
                et_appraise_title.setText(sdf1.format(new Date(result.getTime())));
                // Each score is applied only when present and non-empty, and is halved back to
                // stars: "7.0" becomes 3.5.
                if (result.getEvaluate() != null && !"".equals(result.getEvaluate())) {
                    // This setRating fires the change listener. If isfirst is still true, the
                    // detail bars are pre-filled and then overwritten by the lines below.
                    rb_evaluate_score.setRating(Float.parseFloat(result.getEvaluate()) / 2);
                }
                if (result.getEvaluateOne() != null && !"".equals(result.getEvaluateOne())) {
                    rb_attitude.setRating(Float.parseFloat(result.getEvaluateOne()) / 2);
                }
                if (result.getEvaluateTwo() != null && !"".equals(result.getEvaluateTwo())) {
                    rb_timely.setRating(Float.parseFloat(result.getEvaluateTwo()) / 2);
                }
                if (result.getEvaluateThree() != null && !"".equals(result.getEvaluateThree())) {
                    rb_cost.setRating(Float.parseFloat(result.getEvaluateThree()) / 2);
                }
                et_evaluate.setText(result.getContents());
            }
        }

    }
}
