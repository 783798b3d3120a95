/*
 * Opens a date dialog as soon as it is constructed, starting on the date already in the EditText
 * or on today, and writes the picked date back as yyyy-MM-dd.
 */
package cn.torderix.mobile.shenbao.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.EditText;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日期选择：创建即弹出日期对话框，选定后把 yyyy-MM-dd 写入EditText。
 * 初始日期取EditText中已有的日期，没有或无法解析时取今天。
 */
public class ComDatePicker {

	private EditText editText;
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

	public ComDatePicker(Context context, EditText editText) {
		this.editText = editText;
		Calendar calendar = Calendar.getInstance();
		String text = editText.getText().toString().trim();
		if (text.length() > 0) {
			try {
				calendar.setTime(sdf.parse(text));
			} catch (ParseException e) {
				// 格式不对时用今天
			}
		}
		new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear,
					int dayOfMonth) {
				Calendar date = Calendar.getInstance();
				// clear() zeroes the time fields. The month is 0-based in both the dialog and
				// Calendar, so it passes straight through, and the pattern prints it 1-based.
				date.clear();
				date.set(year, monthOfYear, dayOfMonth);
				ComDatePicker.this.editText.setText(sdf.format(date.getTime()));
			}
		}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH)).show();
	}
}
