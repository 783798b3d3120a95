/*
 * Shows a splash screen that fetches jump-type banner ads in the background and, once a non-empty
 * list arrives, swaps a default image for a looping ViewPager of those ads with a row of position
 * dots. onCreate stops TimeService, builds the banner source with the stored username and starts
 * AdvertiseAsync. Its onPostExecute doubles a two-item list, sets BUG_FLAG, calls initAdBanner and
 * sends the first AUTO_MSG. The handler then re-posts itself every 3000 ms and advances the pager
 * by one. The adapter, page listener and handler share iv_ads, iv_ad_tips, currentItem and
 * BUG_FLAG. Tapping the default image or any ad finishes the activity and starts TimeService
 * again.
 */
package cn.torderix.mobile.shenbao.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.brimetix.mobile.aulink.data.AADataControls;
import cn.torderix.mobile.shenbao.R;
import cn.torderix.mobile.shenbao.app.DataPreferences;
import cn.torderix.mobile.shenbao.app.MyApplication;
import cn.torderix.mobile.shenbao.data.AccountAdBanner;
import cn.torderix.mobile.shenbao.data.impl.ImplementFactory;
import cn.torderix.mobile.shenbao.model.AccountAdBannerBean;
import cn.torderix.mobile.shenbao.service.TimeService;
import cn.torderix.mobile.shenbao.view.async.AsyncImageView;
import cn.torderix.mobile.shenbao.zhttp.BaseHttpAsyncTask;

import java.util.List;

/**
 * 开场动画——>欢迎界面
 */
public class TimeSplash extends BasePushActivity {

	/**
	 * Set in onPostExecute when exactly two banners came back; the list is then doubled to four
	 * while only two dots are drawn, with the selected dot picked by index modulo 2.
	 */
	private boolean BUG_FLAG=false;//当配置为只有两个广告图片时置为true
    Button button;
    private Intent timeService = null;
    private ViewPager vp_ad;
    //轮播图片的索引数，默认为100
    private int currentItem=100;
    private LayoutInflater mLayoutInflater;
    /**
     * Both arrays are null until initAdBanner sizes them to the banner count.
     */
    private ImageView iv_ad_tips[];
    private AsyncImageView iv_ads[];

    private Context mContext;
    /**
     * Built in onCreate and read on the background thread by AdvertiseAsync.
     */
    private AccountAdBanner accountAdBanner;
    private ImageView iv_default_ad;
    private List<AccountAdBannerBean> bannerBeans;
    private DataPreferences dp;
    MyApplication myApp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timesplash);
        mLayoutInflater=getLayoutInflater();

        timeService = new Intent(TimeSplash.this,
                TimeService.class);
        // The service stays stopped while the splash is visible and is started again by either tap
        // handler.
        stopService(timeService);

        myApp = (MyApplication)getApplication();
        mContext = myApp;
        dp = myApp.getDataPreferences();
        accountAdBanner = ImplementFactory.getInstance(AccountAdBanner.class, myApp)
                .setUsername(dp.getUserName());

        // onPostExecute runs on the main thread, so it cannot run before onCreate has returned and
        // iv_default_ad is assigned.
        new AdvertiseAsync().execute();

        iv_default_ad = (ImageView)findViewById(R.id.iv_default_ad);
        // A tap before the ads load finishes the activity, and the isFinishing check in
        // onPostExecute then skips building the banner.
        iv_default_ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                TimeSplash.this.finish();
                timeService = new Intent(TimeSplash.this,
                        TimeService.class);
                TimeSplash.this.startService(timeService);
            }
        });
    }

    /**
     * 初始化广告Banner
     * @param beans
     */
    private void initAdBanner(List<AccountAdBannerBean> beans){
        ViewGroup vg_advertise = (ViewGroup) findViewById(R.id.vg_advertise);
        vp_ad = (ViewPager) findViewById(R.id.vp_advertise);
        vp_ad.setVisibility(View.VISIBLE);
        // In the doubled case this array has four slots but only the first two are filled;
        // setImageBackground touches only indices 0 and 1 then.
        iv_ad_tips =  new ImageView[beans.size()];
        //只有两张广告时（列表已加倍为4张）只创建2个位置点
        int adapterSize=0;
        if (BUG_FLAG) {
            adapterSize=2;
        }else {
            adapterSize=iv_ad_tips.length;
        }
        for (int i=0;i<adapterSize;i++){
            ImageView mImageView=new ImageView(TimeSplash.this);
            mImageView.setLayoutParams(new ViewGroup.LayoutParams(10,10));
            iv_ad_tips[i]=mImageView;
            // The first dot starts as selected to match the first ad.
            if (i==0)
                iv_ad_tips[i].setBackgroundResource(R.drawable.now_icon);
            else
                iv_ad_tips[i].setBackgroundResource(R.drawable.notnow_icon);

            LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            layoutParams.leftMargin=5;
            layoutParams.rightMargin=5;
            vg_advertise.addView(mImageView,layoutParams);
        }
        iv_ads = new AsyncImageView[beans.size()];
        for (int i=0;i<iv_ads.length;i++){
            AsyncImageView mImageView=new AsyncImageView(TimeSplash.this);
            mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            iv_ads[i]=mImageView;
            // Each view loads its picture from the bean's URL.
            mImageView.setImageUrl(beans.get(i).getPciture());
        }
        vp_ad.setAdapter(new AdPagerAdapter());
        vp_ad.setOnPageChangeListener(new AdOnPageChangeListener());
        // With 3 ads this starts at page 300, and 300 % 3 = 0 shows the first ad with about 300
        // pages of room to swipe left. With one ad getCount is 1, so the pager clamps this to page
        // 0.
        vp_ad.setCurrentItem(iv_ads.length*100);//设定当前的项
    }
    /**
     * With more than one ad the count is Integer.MAX_VALUE, so swiping appears endless; page p
     * shows iv_ads[p % length], and the same view object serves every page with that remainder.
     */
    public class AdPagerAdapter extends PagerAdapter {
        public int getCount() {
            return iv_ads.length == 1 ? 1 : Integer.MAX_VALUE;
        }
        /**
         * The page key returned by instantiateItem is the view itself.
         */
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
        /**
         * Views are never removed from the pager here.
         */
        public void destroyItem(View container, int position, Object object) {
        }
        public Object instantiateItem(View container, int position) {
            // With only two views, the pages on both sides of the current one map to the same
            // view, and a view that already has a parent makes addView throw. The catch swallows
            // that and the view is still returned. Doubling two ads to four gives each nearby page
            // its own view.
            try {
                ((ViewPager) container).addView(iv_ads[position%
                        iv_ads.length], 0);
                iv_ads[position % iv_ads.length].setOnClickListener(new View.OnClickListener() {//设置Viewpager中图片的点击事件
                    @Override
                    public void onClick(View v) {
                        TimeSplash.this.finish();
                        timeService = new Intent(TimeSplash.this,
                                TimeService.class);
                        TimeSplash.this.startService(timeService);
                    }
                });
            }catch (Exception e){}

            return iv_ads[position % iv_ads.length];
        }
    }
    public class AdOnPageChangeListener implements ViewPager.OnPageChangeListener {
        public void onPageScrollStateChanged(int arg0) {

        }
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }
        public void onPageSelected(int arg0) {
            // Storing the selected page lets the auto-scroll continue from wherever the user
            // swiped.
            setImageBackground(arg0 % iv_ads.length);
            currentItem = arg0;
        }

    }
    /**
     * 设置位置点，位置点代表页面数目
     * 底部位置显示当前的广告位置
     * @param selectItems
     */
    private void setImageBackground(int selectItems) {
        int adapterSize=0;
        // Here selectItems ranges 0–3 over the doubled list. For example, page 302 gives 302 % 4 =
        // 2, and 2 % 2 = 0 lights dot 0, because ad 2 is a copy of ad 0.
        if (BUG_FLAG){
            adapterSize=2;
            for(int i=0; i<adapterSize; i++){
                if (i == selectItems%2){
                    iv_ad_tips[i].setBackgroundResource(R.drawable.now_icon);
                }else {
                    iv_ad_tips[i].setBackgroundResource(R.drawable.notnow_icon);
                }
            }
        }else {
            adapterSize=iv_ad_tips.length;
            for(int i=0; i<adapterSize; i++){
                if (i == selectItems){
                    iv_ad_tips[i].setBackgroundResource(R.drawable.now_icon);
                }else {
                    iv_ad_tips[i].setBackgroundResource(R.drawable.notnow_icon);
                }
            }
        }

    }

    private class AdvertiseAsync extends
            BaseHttpAsyncTask<Object, Object, List<AccountAdBannerBean>> {
        @Override
        protected List<AccountAdBannerBean> doInBackground(Object... params) {
            List<AccountAdBannerBean> beans = null;
            try {
                // Any exception leaves beans null, which onPostExecute treats as no ads.
                AADataControls.flush(accountAdBanner);
                beans = accountAdBanner.setType(AccountAdBanner.TYPE_JUMP).getData();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return beans;
        }

        @Override
        protected void onPostExecute(List<AccountAdBannerBean> result) {
            super.onPostExecute(result);
            // 下载完成前点击默认广告已关闭页面
            if (result == null || result.size()<=0 || isFinishing())
                return;
            bannerBeans = result;
            // The returned list is changed in place, for example [A, B] becomes [A, B, A, B].
            if (bannerBeans.size()==2){
                bannerBeans.add(bannerBeans.get(0));
                bannerBeans.add(bannerBeans.get(1));
                BUG_FLAG=true;
            }else {
                BUG_FLAG=false;
            }
            // The default image is hidden only once there are ads to show in its place.
            iv_default_ad.setVisibility(View.GONE);
            initAdBanner(bannerBeans);
            // The first tick is sent immediately; from then on the handler schedules every later
            // one itself.
            msg.what=AUTO_MSG;
            handler.sendMessage(msg);
        }
    }

    //-----------------------广告部分开始---------------------
    private final int AUTO_MSG=1;
    Message msg=new Message();
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case AUTO_MSG:
                    // The next tick is posted before moving, so scrolling continues every 3
                    // seconds until onDestroy. setCurrentItem fires onPageSelected, which updates
                    // currentItem.
                    handler.sendEmptyMessageDelayed(AUTO_MSG, 3000);//3秒滚动一次
                    vp_ad.setCurrentItem(currentItem+1);
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        // This stops the loop from touching vp_ad after the activity is destroyed.
        handler.removeMessages(AUTO_MSG);
        super.onDestroy();
    }
    //-----------------------广告部分结束---------------------
}
