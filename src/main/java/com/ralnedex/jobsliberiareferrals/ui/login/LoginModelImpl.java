/*
 * Reads the names of the device's Google accounts through AccountManager and passes them to the
 * listener synchronously, on the caller's thread.
 */
package com.ralnedex.jobsliberiareferrals.ui.login;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.util.Log;

public class LoginModelImpl implements LoginModel {

	@Override
	public void getAccounts(OnFinishedListener onFinishedListener, Context mContext) {
		String[] list = null;
		try {
			final Account[] accounts = AccountManager.get(mContext).getAccountsByType("com.google");
			list = new String[accounts.length];

			for (int i = 0; i < accounts.length; i++) {
				Account account = accounts[i];
				list[i] = account.name;
				Log.d("google account", account.name + " " + account.type);
			}

		} catch (Exception e) {
			Log.i("Exception", "Exception:" + e);
		}
		// The callback runs on every path. It gets an empty array when there are no Google
		// accounts, and null if the lookup throws before the array is created.
		onFinishedListener.onFinished(list);

	}
}
