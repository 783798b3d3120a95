// Stand-in for the com.android.pc.ioc library, written from the app's calls.
package com.android.pc.ioc.internet;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.pc.ioc.app.Ioc;
import com.android.pc.ioc.inject.InjectHttpErr;
import com.android.pc.ioc.inject.InjectHttpOk;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Asynchronous HTTP calls. Each returns at once; the request runs on a background thread and the
 * ResponseEntity (carrying the config's key) is then handed, on the main thread, to the target's
 * method annotated @InjectHttpOk (status 0) or @InjectHttpErr (status != 0). The methods may be
 * private and take a ResponseEntity (or nothing). A target without such a method is ignored.
 */
public class FastHttpHander {

	private static final String TAG = "FastHttpHander";

	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
		private int count;

		@Override
		public synchronized Thread newThread(Runnable r) {
			Thread t = new Thread(r, "FastHttpHander-" + (++count));
			t.setDaemon(true);
			return t;
		}
	});

	/** Form POST of params (see FastHttp.post). */
	public static void ajax(String url, Map<String, String> params, InternetConfig config, Object target) {
		run("POST", url, params, config, target);
	}

	/** GET with params in the query string (see FastHttp.get). */
	public static void ajaxGet(String url, Map<String, String> params, InternetConfig config, Object target) {
		run("GET", url, params, config, target);
	}

	private static void run(final String method, final String url, Map<String, String> params,
			final InternetConfig config, final Object target) {
		final Map<String, String> copy = params == null ? new LinkedHashMap<String, String>()
				: new LinkedHashMap<String, String>(params);
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				final ResponseEntity entity = FastHttp.request(method, url, copy, config);
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						deliver(target, entity);
					}
				});
			}
		});
	}

	/** Calls the target's @InjectHttpOk or @InjectHttpErr method(s) with the entity. */
	static void deliver(Object target, ResponseEntity entity) {
		if (target == null) {
			return;
		}
		Class<? extends Annotation> wanted = entity.getStatus() == ResponseEntity.SUCCESS ? InjectHttpOk.class
				: InjectHttpErr.class;
		for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
			String name = c.getName();
			if (name.startsWith("android.") || name.startsWith("java.")) {
				break;
			}
			for (Method m : c.getDeclaredMethods()) {
				if (!m.isAnnotationPresent(wanted)) {
					continue;
				}
				Class<?>[] types = m.getParameterTypes();
				Object[] args;
				if (types.length == 0) {
					args = new Object[0];
				} else if (types.length == 1 && types[0].isAssignableFrom(ResponseEntity.class)) {
					args = new Object[] { entity };
				} else {
					Log.w(TAG, "cannot call " + m + " with a ResponseEntity");
					continue;
				}
				Ioc.call(m, target, args);
				return;
			}
		}
	}
}
