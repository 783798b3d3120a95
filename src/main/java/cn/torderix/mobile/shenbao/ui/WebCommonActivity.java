/*
 * Reads the "title" and "url" extras once in onCreate, puts the title in the header and loads the
 * address in a WebView with JavaScript on; the back button only finishes the screen. Links
 * followed inside the page load in the same WebView instead of leaving for a browser.
 */
package cn.torderix.mobile.shenbao.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.torderix.mobile.shenbao.R;

/**
 * 通用网页界面: shows the "url" extra in a WebView under the "title" extra.
 */
public class WebCommonActivity extends BaseActivity {

	ImageButton base_title_back;
	TextView title_name;
	WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_common);

		base_title_back = (ImageButton) findViewById(R.id.base_title_back);
		title_name = (TextView) findViewById(R.id.title_name);
		webView = (WebView) findViewById(R.id.web_common_webview);

		title_name.setText(getIntent().getStringExtra("title"));
		base_title_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 在本页面中打开链接
				view.loadUrl(url);
				// Returning true tells the WebView the load was handled here.
				return true;
			}
		});
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
