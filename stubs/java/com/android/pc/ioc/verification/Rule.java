// Stand-in for the com.android.pc.ioc library, written from the app's calls.
package com.android.pc.ioc.verification;

/** A validation rule for a value of type T, with the message shown when it fails. */
public abstract class Rule<T> {

	public abstract String getFailureMessage();
}
