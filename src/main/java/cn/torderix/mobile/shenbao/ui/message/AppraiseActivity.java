/*
 * Lets the user rate a rescue push message, named by the intent extras messageId and messageTime,
 * and either submit a new rating or view one already submitted. onCreate loads the stored message
 * through PushMessageHelper and builds submit and query objects bound to the current user. The
 * message's submit status then picks the mode: status 1 shows a submit action that runs
 * AppraiseAsync, and status 2 runs AppraiseQueryAsync to fill the form with saved values. Scores
 * are doubled when sent and halved when shown, so a bar at 3.5 travels as 7.0. A successful submit
 * updates the local message record and hides the submit action.
 */
package cn.torderix.mobile.shenbao.ui.message;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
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

/**
 * 评价
 */
public class AppraiseActivity extends BaseActivity {

	private EditText et_evaluate;
	private RatingBar rb_evaluate_score;
	private RatingBar rb_cost;
	private RatingBar rb_attitude;
	private RatingBar rb_timely;
	private TextView tv_title_right;
	private TextView tv_title;
	/**
	 * This type is sent on both the submit and the query request.
	 */
	public static final int TYPE_ASSISTANT = AppraiseSubmit.TYPE_ASSISTANT;
	/**
	 * Makes the three detail bars copy the overall rating only on its first change. Later changes
	 * to the overall bar leave the detail bars alone.
	 */
	private boolean isfirst = true;
	private PopupWindow mPopupWindow;
	private RelativeLayout rl_attitude;
	private RelativeLayout rl_timely;
	private RelativeLayout rl_cost;
	private LinearLayout ll_appraise_detail;
	private TextView et_appraise_title;
	/**
	 * Loaded in onCreate. initView and initTitle both call getSubmitStatu on it, so the lookup
	 * must find a message.
	 */
	private PushMessageBean messBean;
	private DatePicker dp1;
	private TimePicker tp1;
	private int messageId;
	private PushMessageHelper pmh;
	private AppraiseSubmit appraiseSubmit;
	private AppraiseQuery appraiseQuery;
	private long messageTime;

	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	/**
	 * Formats the title as a date only, for example 2024-03-05, from millisecond timestamps.
	 */
	SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (MyApplication.IS_USB) {
			setContentView(R.layout.appraise);
		} else {
			setContentView(R.layout.appraise);
		}
		pmh = new PushMessageHelper(myApp, dp.getUserName());
		// getExtras() must be non-null here. A missing messageId yields 0 and a missing
		// messageTime yields 0L.
		messageId = getIntent().getExtras().getInt("messageId");
		messageTime = getIntent().getExtras().getLong("messageTime");
		messBean = pmh.getMessageById(messageId);
		appraiseSubmit = ImplementFactory.getInstance(AppraiseSubmit.class,
				myApp).setUsername(dp.getUserName());
		appraiseQuery = ImplementFactory.getInstance(AppraiseQuery.class, myApp)
				.setUsername(dp.getUserName());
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

		// The title starts with the message's own date and is replaced by the server's time if a
		// saved appraisal is loaded.
		et_appraise_title.setText(sdf1.format(new Date(messageTime)));
		// This is set before the listener is attached, so it does not reveal the detail panel or
		// seed the detail bars.
		rb_evaluate_score.setRating(2.5f);
		rb_evaluate_score
				.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

					@Override
					public void onRatingChanged(RatingBar ratingBar,
							float rating, boolean fromUser) {
						// Any rating change, from the user or from setRating in
						// AppraiseQueryAsync, reveals the detail panel.
						ll_appraise_detail.setVisibility(View.VISIBLE);
						if (isfirst) {
							isfirst = false;
							rb_attitude.setRating(rb_evaluate_score.getRating());
							rb_cost.setRating(rb_evaluate_score.getRating());
							rb_timely.setRating(rb_evaluate_score.getRating());
						}
					}
				});

		initTitle();
		// Status 2 means an appraisal was already submitted, so it is fetched and shown instead of
		// a fresh form.
		if (messBean.getSubmitStatu() == 2)
			new AppraiseQueryAsync().execute();
	}

	private void initTitle() {
		ImageButton ib_base_title_back = (ImageButton) findViewById(R.id.base_title_back);
		ib_base_title_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		tv_title = (TextView) findViewById(R.id.title_name);
		tv_title.setText("救援评价");
		tv_title_right = (TextView) findViewById(R.id.tv_title_right);
		tv_title_right.setText("提交");
		// Only status 1 makes the submit action visible. Otherwise it keeps its visibility from
		// the layout.
		if (messBean.getSubmitStatu() == 1)
			tv_title_right.setVisibility(View.VISIBLE);
		tv_title_right.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				new AppraiseAsync().execute();
			}
		});

	}

	private void getPopupWindowInstance() {
		if (null != mPopupWindow) {
			mPopupWindow.dismiss();
		} else {
			initPopuptWindow();
		}
	}

	@SuppressWarnings("deprecation")
	private void initPopuptWindow() {
		LayoutInflater mLayoutInflater = LayoutInflater.from(this);
		View popupWindow = mLayoutInflater.inflate(
				R.layout.layout_datetime_picker, null);
		Button submit = (Button) popupWindow.findViewById(R.id.submit);

		dp1 = (DatePicker) popupWindow.findViewById(R.id.date);
		tp1 = (TimePicker) popupWindow.findViewById(R.id.time);
		tp1.setIs24HourView(DateFormat.is24HourFormat(this));
		tp1.setCurrentHour(new Date().getHours());
		submit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				final StringBuilder time = new StringBuilder();
				time.append(dp1.getYear()).append("-")
						.append(dp1.getMonth() + 1).append("-")
						.append(dp1.getDayOfMonth()).append(" ")
						.append(tp1.getCurrentHour()).append(":")
						.append(tp1.getCurrentMinute());
				et_appraise_title.setText(time.toString());
				mPopupWindow.dismiss();
			}
		});
		Button cancle = (Button) popupWindow.findViewById(R.id.cancle);
		cancle.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mPopupWindow.dismiss();
			}
		});
		mPopupWindow = new PopupWindow(popupWindow, LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		mPopupWindow.setFocusable(true);
	}

	private class AppraiseAsync extends
			BaseHttpAsyncTask<Object, Object, WhatSuccessBean> {
		@Override
		protected WhatSuccessBean doInBackground(Object... params) {
			WhatSuccessBean result = null;
			AADataControls.flush(appraiseSubmit);
			try {
				// Each bar value is doubled and turned into a string by float concatenation. For
				// example, 3.5f becomes "7.0" and 2.5f becomes "5.0".
				result = appraiseSubmit
						.setId(messBean.getId())
						.setEvaluate(
								rb_evaluate_score.getRating() * 2 + "")
						.setEvaluateOne(rb_attitude.getRating() * 2 + "")
						.setEvaluateTwo(rb_timely.getRating() * 2 + "")
						.setEvaluateThree(rb_cost.getRating() * 2 + "")
						.setContents(et_evaluate.getText().toString())
						.setType(TYPE_ASSISTANT).getData();
			} catch (Exception e) {
				// Any exception leaves result null, which onPostExecute reports as a failed
				// submit.
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(WhatSuccessBean result) {
			super.onPostExecute(result);
			// A result counts as success only if it is non-null and isSuccess() is true. Hiding
			// the submit action then blocks a second submit from this screen.
			if (result != null && result.isSuccess()) {
				tv_title_right.setVisibility(View.GONE);
				// The local record is updated by messageId, the same key used to load messBean in
				// onCreate.
				pmh.updateStatu(messageId);
				ToastUtil.showToast(myApp, "提交成功");
			} else {
				ToastUtil.showToast(myApp, "提交失败");
			}
		}
	}

	private class AppraiseQueryAsync extends
			BaseHttpAsyncTask<Object, Object, AppraiseBean> {
		@Override
		protected AppraiseBean doInBackground(Object... params) {
			AADataControls.flush(appraiseQuery);
			AppraiseBean result = null;
			try {
				// The query uses the message's own id from messBean, not the messageId extra.
				result = appraiseQuery.setId(messBean.getId())
						.setType(TYPE_ASSISTANT).getData();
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
				et_appraise_title.setText(sdf1.format(new Date(result.getTime())));
				// Setting the overall bar first may fire the listener, which copies its value into
				// the detail bars while isfirst holds. The detail values set just after overwrite
				// that copy. Null or empty scores leave a bar unchanged, and "7.0" displays as
				// 3.5.
				if (result.getEvaluate() != null
						&& !"".equals(result.getEvaluate()))
					rb_evaluate_score.setRating(Float.parseFloat(result
							.getEvaluate()) / 2);
				if (result.getEvaluateOne() != null
						&& !"".equals(result.getEvaluateOne()))
					rb_attitude.setRating(Float.parseFloat(result
							.getEvaluateOne()) / 2);
				if (result.getEvaluateTwo() != null
						&& !"".equals(result.getEvaluateTwo()))
					rb_timely.setRating(Float.parseFloat(result.getEvaluateTwo()) / 2);
				if (result.getEvaluateThree() != null
						&& !"".equals(result.getEvaluateThree()))
					rb_cost.setRating(Float.parseFloat(result.getEvaluateThree()) / 2);
				// The saved comment text replaces whatever is in the input field.
				et_evaluate.setText(result.getContents());

			}

		}
	}
}
