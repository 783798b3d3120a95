// Stand-in for the com.android.pc.ioc library, written from the app's calls.
package com.android.pc.ioc.app;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.android.pc.ioc.inject.InjectAll;
import com.android.pc.ioc.inject.InjectBinder;
import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectView;
import com.android.pc.ioc.view.listener.OnClick;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Entry point. init(Application) registers activity lifecycle callbacks; right after each
 * activity's onCreate has returned (onActivityPostCreated, API 29+; on older systems at
 * onActivityStarted) an annotated activity gets, in this order:
 * 1. setContentView(@InjectLayer value);
 * 2. each @InjectView field set to findViewById(R.id.<field name>), and each @InjectAll field set
 *    to a new instance of its type whose View fields are all filled by field name;
 * 3. the @InjectBinder listeners of those views wired (OnClick: the named method of the activity,
 *    taking a View or nothing);
 * 4. the @InjectInit method(s) called, superclass ones first.
 * Activities without these annotations are left alone.
 */
public class Ioc {

	private static final String TAG = "Ioc";
	private static final Ioc INSTANCE = new Ioc();

	private Application application;
	private final Set<Activity> pending = Collections.newSetFromMap(new WeakHashMap<Activity, Boolean>());

	private final Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
		@Override
		public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
			// Runs inside super.onCreate(), before the subclass body: too early to inject.
			if (Build.VERSION.SDK_INT < 29) {
				pending.add(activity);
			}
		}

		@Override
		public void onActivityPostCreated(Activity activity, Bundle savedInstanceState) {
			inject(activity);
		}

		@Override
		public void onActivityStarted(Activity activity) {
			if (pending.remove(activity)) {
				inject(activity);
			}
		}

		@Override
		public void onActivityResumed(Activity activity) {
		}

		@Override
		public void onActivityPaused(Activity activity) {
		}

		@Override
		public void onActivityStopped(Activity activity) {
		}

		@Override
		public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
		}

		@Override
		public void onActivityDestroyed(Activity activity) {
			pending.remove(activity);
		}
	};

	public static Ioc getIoc() {
		return INSTANCE;
	}

	/** Registers the injection callbacks on the application (once per application). */
	public synchronized void init(Application app) {
		if (app == null || app == application) {
			return;
		}
		if (application != null) {
			application.unregisterActivityLifecycleCallbacks(callbacks);
		}
		application = app;
		app.registerActivityLifecycleCallbacks(callbacks);
	}

	// ------------------------------------------------------------------ injection

	private static boolean isAppClass(Class<?> c) {
		if (c == null || c == Object.class) {
			return false;
		}
		String n = c.getName();
		return !(n.startsWith("android.") || n.startsWith("androidx.") || n.startsWith("java.")
				|| n.startsWith("javax.") || n.startsWith("com.android.internal."));
	}

	/** The activity's classes from the top app superclass down to its own class. */
	private static List<Class<?>> hierarchy(Class<?> c) {
		List<Class<?>> list = new ArrayList<Class<?>>();
		for (; isAppClass(c); c = c.getSuperclass()) {
			list.add(0, c);
		}
		return list;
	}

	void inject(Activity activity) {
		List<Class<?>> classes = hierarchy(activity.getClass());
		InjectLayer layer = null;
		List<Field> viewFields = new ArrayList<Field>();
		List<Field> allFields = new ArrayList<Field>();
		List<Method> inits = new ArrayList<Method>();
		try {
			for (Class<?> c : classes) {
				InjectLayer l = c.getAnnotation(InjectLayer.class);
				if (l != null) {
					layer = l; // the most derived class wins
				}
				for (Field f : c.getDeclaredFields()) {
					if (f.isAnnotationPresent(InjectView.class)) {
						viewFields.add(f);
					} else if (f.isAnnotationPresent(InjectAll.class)) {
						allFields.add(f);
					}
				}
				for (Method m : c.getDeclaredMethods()) {
					if (m.isAnnotationPresent(InjectInit.class)) {
						inits.add(m);
					}
				}
			}
		} catch (LinkageError e) {
			Log.w(TAG, "cannot scan " + activity.getClass().getName() + ": " + e);
			return;
		}
		if (layer == null && viewFields.isEmpty() && allFields.isEmpty() && inits.isEmpty()) {
			return;
		}
		if (layer != null) {
			activity.setContentView(layer.value());
		}
		for (Field f : viewFields) {
			View view = findView(activity, f.getName());
			set(f, activity, view);
			bind(activity, view, f.getAnnotation(InjectView.class).binders());
		}
		for (Field f : allFields) {
			Object holder = newHolder(f.getType(), activity);
			if (holder == null) {
				continue;
			}
			fillHolder(activity, holder);
			set(f, activity, holder);
		}
		for (Method m : inits) {
			call(m, activity);
		}
	}

	/** Fills every View field of a holder (an @InjectAll field's value) by field name. */
	private void fillHolder(Activity activity, Object holder) {
		for (Class<?> c = holder.getClass(); isAppClass(c); c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				if (f.isSynthetic() || Modifier.isStatic(f.getModifiers()) || !View.class.isAssignableFrom(f.getType())) {
					continue;
				}
				View view = findView(activity, f.getName());
				set(f, holder, view);
				InjectBinder binder = f.getAnnotation(InjectBinder.class);
				if (binder != null) {
					bind(activity, view, binder);
				}
			}
		}
	}

	private static Object newHolder(Class<?> type, Activity activity) {
		try {
			for (Constructor<?> k : type.getDeclaredConstructors()) {
				Class<?>[] p = k.getParameterTypes();
				if (p.length == 1 && p[0].isInstance(activity)) { // inner (non-static) class
					k.setAccessible(true);
					return k.newInstance(activity);
				}
			}
			Constructor<?> k = type.getDeclaredConstructor();
			k.setAccessible(true);
			return k.newInstance();
		} catch (Exception e) {
			Log.w(TAG, "cannot create " + type.getName() + ": " + e);
			return null;
		}
	}

	private static View findView(Activity activity, String name) {
		int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
		if (id == 0) {
			Log.w(TAG, "no id R.id." + name + " for " + activity.getClass().getName());
			return null;
		}
		View view = activity.findViewById(id);
		if (view == null) {
			Log.w(TAG, "no view R.id." + name + " in the layout of " + activity.getClass().getName());
		}
		return view;
	}

	/** Wires the binders' listeners on view to the named method of the activity. */
	private static void bind(final Activity activity, View view, InjectBinder... binders) {
		if (view == null) {
			return;
		}
		for (InjectBinder b : binders) {
			for (Class<?> listener : b.listeners()) {
				if (listener != OnClick.class) {
					Log.w(TAG, "listener " + listener.getName() + " is not supported");
					continue;
				}
				final Method method = findHandler(activity.getClass(), b.method());
				if (method == null) {
					throw new IllegalStateException("no method " + b.method() + "(View) or " + b.method()
							+ "() in " + activity.getClass().getName());
				}
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (method.getParameterTypes().length == 1) {
							call(method, activity, v);
						} else {
							call(method, activity);
						}
					}
				});
			}
		}
	}

	/** Method name(View) or name(), searched from the class up. */
	private static Method findHandler(Class<?> c, String name) {
		for (; isAppClass(c); c = c.getSuperclass()) {
			Method noArg = null;
			for (Method m : c.getDeclaredMethods()) {
				if (!m.getName().equals(name)) {
					continue;
				}
				Class<?>[] p = m.getParameterTypes();
				if (p.length == 1 && p[0].isAssignableFrom(View.class)) {
					m.setAccessible(true);
					return m;
				}
				if (p.length == 0) {
					noArg = m;
				}
			}
			if (noArg != null) {
				noArg.setAccessible(true);
				return noArg;
			}
		}
		return null;
	}

	private static void set(Field f, Object owner, Object value) {
		try {
			f.setAccessible(true);
			f.set(owner, value);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	/** Calls m, passing on what it throws unchecked. */
	public static void call(Method m, Object target, Object... args) {
		try {
			m.setAccessible(true);
			m.invoke(target, args);
		} catch (InvocationTargetException e) {
			Throwable cause = e.getCause();
			if (cause instanceof RuntimeException) {
				throw (RuntimeException) cause;
			}
			if (cause instanceof Error) {
				throw (Error) cause;
			}
			throw new RuntimeException(cause);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
}
