/*
 * Contract for reading account names, which are handed to a callback rather than returned.
 */
package com.ralnedex.jobsliberiareferrals.ui.login;

import android.content.Context;

public interface LoginModel {


	interface OnFinishedListener {
		void onFinished(String[] array);
	}

	void getAccounts(OnFinishedListener onFinishedListener, Context context);


}
