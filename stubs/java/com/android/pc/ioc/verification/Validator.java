// Stand-in for the com.android.pc.ioc library, written from the app's calls.
package com.android.pc.ioc.verification;

import android.view.View;

/**
 * Validates the fields of a controller (an activity). The app declares no rules, so validate()
 * always succeeds: it calls onValidationSucceeded() at once, on the calling thread.
 */
public class Validator {

	public interface ValidationListener {
		void onValidationSucceeded();

		void onValidationFailed(View failedView, Rule<?> failedRule);
	}

	private ValidationListener listener;

	public Validator(Object controller) {
	}

	public void setValidationListener(ValidationListener listener) {
		this.listener = listener;
	}

	public void validate() {
		if (listener != null) {
			listener.onValidationSucceeded();
		}
	}
}
