/*
 * Shows a fading-in welcome page in a WebView, preferring a downloaded welcome.html and
 * welcome.gif on external storage over the bundled asset. In the background it fetches the
 * welcome-type banner. If the first picture URL differs from the stored one, or the finish flag is
 * unset, or welcome.gif is missing, it stores the URL, downloads the picture as welcome.gif and
 * copies assets to the sdcard. The button, or any pause while not already finishing, opens
 * HMainMenuActivity with flag "hengping" and finishes; Back is swallowed. myApp and dp come from
 * BaseActivity.
 */
package cn.torderix.mobile.shenbao.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import cn.brimetix.mobile.aulink.data.AADataControls;
import cn.torderix.mobile.shenbao.Constants;
import cn.torderix.mobile.shenbao.R;
import cn.torderix.mobile.shenbao.data.AccountAdBanner;
import cn.torderix.mobile.shenbao.data.impl.ImplementFactory;
import cn.torderix.mobile.shenbao.model.AccountAdBannerBean;
import cn.torderix.mobile.shenbao.ui.home.HMainMenuActivity;
import cn.torderix.mobile.shenbao.ui.mycustom.DownloadApk;
import cn.torderix.mobile.shenbao.utils.FileUtils;
import cn.torderix.mobile.shenbao.utils.SettingUtil;
import cn.torderix.mobile.shenbao.zhttp.BaseHttpAsyncTask;

import java.util.List;

public class WelcomeActivity extends BaseActivity {

    private Button button;
    private WebView webView;
    private AccountAdBanner accountAdBanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        accountAdBanner = ImplementFactory.getInstance(AccountAdBanner.class, myApp)
                .setUsername(dp.getUserName());

        SettingUtil.startLink(this);
        setContentView(R.layout.welcome);
        // Fades the WebView from transparent to opaque over 2000 ms.
        AlphaAnimation aa = new AlphaAnimation(0.0f, 1.0f);
        aa.setDuration(2000);

        new AdvertiseAsync().execute();

        webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(false);
        webView.setWebViewClient(new MyWebViewClient());
        webView.setBackgroundColor(getResources().getColor(R.color.black));
        webView.setAnimation(aa);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.clearCache(true);
        webView.clearHistory();
        webView.clearFormData();
        // Both downloaded files must exist; if only one does, the bundled asset page is used.
        if (FileUtils.isDownLoadFileExist("welcome.html") && FileUtils.isDownLoadFileExist("welcome.gif")) {
            String newPath = "file://"
                    + Environment.getExternalStorageDirectory()
                    .getAbsolutePath()
                    + "/cltx/phonelink/updateApkFile/welcome.html";
            webView.loadUrl(newPath);
        } else {
            webView.loadUrl("file:///android_asset/welcome.html");
        }
        button = (Button) findViewById(R.id.btn_welcome);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WelcomeActivity.this,
                        HMainMenuActivity.class);
                intent.putExtra("flag", "hengping");
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // When the button has already called finish, this skips the pause handling so the menu is
        // not started twice.
        if (isFinishing())
            return;
        // Any other pause, such as leaving the app, also moves on to the main menu.
        Intent intent = new Intent(WelcomeActivity.this,
                HMainMenuActivity.class);
        intent.putExtra("flag", "hengping");
        startActivity(intent);
        finish();
    }

    private class AdvertiseAsync extends
            BaseHttpAsyncTask<Object, Object, List<AccountAdBannerBean>> {
        @Override
        protected List<AccountAdBannerBean> doInBackground(Object... params) {
            List<AccountAdBannerBean> beans = null;
            try {
                AADataControls.flush(accountAdBanner);
                beans = accountAdBanner.setType(AccountAdBanner.TYPE_WELCOME).getData();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return beans;
        }

        @Override
        protected void onPostExecute(List<AccountAdBannerBean> result) {
            super.onPostExecute(result);
            // A null or empty result leaves the current files and stored URL untouched.
            if (result == null || result.size() <= 0)
                return;
            DownloadApk load = new DownloadApk(result.get(0).getPciture(),
                    "welcome.gif", myApp);
            // The URL is saved before the download starts, so a matching URL alone does not skip
            // it; the finish flag and the file's existence are checked as well.
            if (!result.get(0).getPciture().equals(dp.getString(Constants.GIF_SERVICE_NAME))
                    || !dp.getBoolean(Constants.GIF_DOWNLOAD_FINISH)
                    || !FileUtils.isDownLoadFileExist("welcome.gif")) {
                dp.setString(Constants.GIF_SERVICE_NAME, result.get(0).getPciture());
                load.downloadFile();
                FileUtils.copyAssetToSdcard(WelcomeActivity.this);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed, so the page can only be left through the button or a pause.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }
}
