/*
 * Relays between the screen and the model: loginAction asks the model for accounts, onFinished
 * shows them on the screen, and onItemClick sends the pick back to the screen's sign-in step.
 */
package com.ralnedex.jobsliberiareferrals.ui.login;

import android.app.Activity;

public class LoginPresenterImpl implements LoginPresenter, LoginModel.OnFinishedListener {
	private LoginView loginView;
	private LoginModel loginModel;
	private Activity mContext;

	LoginPresenterImpl(Activity con, LoginModel model) {
		mContext = con;
		// The same activity serves as both context and view; one that does not implement LoginView
		// fails here with a ClassCastException.
		loginView = (LoginView) con;
		loginModel= model;
	}

	@Override
	public void onItemClick(String item) {
		loginView.switchToTnCPage(item);

	}

	@Override
	public void loginAction() {
		// Passes itself as the listener, so the model's result arrives in onFinished below.
		loginModel.getAccounts( this,mContext);
	}

	@Override
	public void onFinished(String[] items) {
		loginView.showAccountsDetails(items);

	}
}
