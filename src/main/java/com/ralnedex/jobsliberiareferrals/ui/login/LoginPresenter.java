/*
 * Actions the login screen forwards: starting the account lookup and handling the account the user
 * picked.
 */
package com.ralnedex.jobsliberiareferrals.ui.login;

public interface LoginPresenter {
	void onItemClick(String item);


	void loginAction();
}
