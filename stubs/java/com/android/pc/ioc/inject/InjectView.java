// Stand-in for the com.android.pc.ioc library, written from the app's calls.
package com.android.pc.ioc.inject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** On an activity field: filled with findViewById(R.id.<field name>). */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface InjectView {
	/** Listeners to wire on the view found by the field name. */
	InjectBinder[] binders() default {};
}
