/*
 * Abstract AsyncTask base that records an optional Activity or Context and two flags for
 * subclasses. isRunning is true from construction until stopRunning, which also cancels the task
 * with interruption allowed; isPostExecute turns true once onPostExecute has run.
 */
package cn.torderix.mobile.shenbao.zhttp;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import cn.brimetix.mobile.aulink.util.sys.Log;

/**
 * HTTP请求处理基类  
 * （1）提前结束
 * @param <Params>
 * @param <Progress>
 * @param <Result>
 */
public abstract class BaseHttpAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

	private final String TAG = Log.makeTag(getClass());

	private Activity activity;
	private Context mContext;

	private boolean isPostExecute;
	protected boolean isRunning;


	public BaseHttpAsyncTask() {
		init();
	}

	/**
	 * The Activity also serves as the context.
	 */
	public BaseHttpAsyncTask(Activity activity) {
		this.activity = activity;
		this.mContext = activity;
		init();
	}

	public BaseHttpAsyncTask(Context context) {
		this.mContext = context;
		init();
	}

	private void init() {

		isPostExecute = false;
		isRunning = true;

	}

	public void stopRunning() {
		isRunning = false;

		cancel(true);

	}

	@Override
	protected void onPostExecute(Result result) {
		super.onPostExecute(result);


		isPostExecute = true;
	}

}
