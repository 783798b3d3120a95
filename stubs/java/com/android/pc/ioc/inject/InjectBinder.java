// Stand-in for the com.android.pc.ioc library, written from the app's calls.
package com.android.pc.ioc.inject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Wires a listener on the view to a method of the activity. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface InjectBinder {
	/** Listener marker types, e.g. OnClick.class. */
	Class<?>[] listeners();

	/** Name of the activity method to call; it takes a View or nothing. */
	String method();
}
