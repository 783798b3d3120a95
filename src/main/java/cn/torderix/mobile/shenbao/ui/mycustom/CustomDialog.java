/*
 * Shows a dialog with a title, a line of text, a labelled checkbox and a confirm button; pressing
 * the button hands the checkbox state to the listener and then dismisses the dialog. The
 * constructor only stores the strings and the listener, and the views are looked up and filled in
 * onCreate, so the texts appear and the button works only once the dialog is shown.
 */
package cn.torderix.mobile.shenbao.ui.mycustom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.torderix.mobile.shenbao.R;

public class CustomDialog extends Dialog{

	private String name;
	private String checkStr;
	private String firstline;
	private CheckBox checkbox;
	private TextView jieshi;
	private Button clickBtn;
	private OnCustomDialogListener customDialogListener;

	/*
	 * 单击事件监听
	 */
	private android.view.View.OnClickListener clickListener = new android.view.View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			// The listener must be non-null; it gets the checkbox state before dismiss closes the
			// dialog.
			customDialogListener.back(checkbox.isChecked());
			dismiss();
		}
	};

	/**
	 * 
	 * @param context 上下文
	 * @param name 标题
	 * @param firstline 文字
	 * @param checkStr 选框旁文字
	 * @param listener 回调监听
	 */
	public CustomDialog(Context context
			, String name, String firstline, String checkStr
			,  OnCustomDialogListener listener) {
		super(context);
		this.name = name;
		this.firstline = firstline;
		this.checkStr = checkStr;
		this.customDialogListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout has to be set first, because the findViewById calls below look up views
		// inside it.
		setContentView(R.layout.custom_dialog);// 引入布局
		setTitle(name);
		checkbox = (CheckBox) findViewById(R.id.xuanze);
		checkbox.setText(checkStr);
		jieshi = (TextView) findViewById(R.id.jieshi);
		jieshi.setText(firstline);
		clickBtn = (Button) findViewById(R.id.queding);
		clickBtn.setOnClickListener(clickListener);
	}

	/**
	 * 监听类
	 */
	public interface OnCustomDialogListener {
		/**
		 * Receives true when the checkbox was ticked at the moment the confirm button was pressed.
		 */
		public void back(boolean checked);
	}
}
