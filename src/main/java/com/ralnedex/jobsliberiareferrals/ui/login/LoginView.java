/*
 * Screen callbacks the presenter drives: showing account choices, then acting on the chosen one.
 */
package com.ralnedex.jobsliberiareferrals.ui.login;

public interface LoginView {
	void showAccountsDetails(String[] array);

	void switchToTnCPage(String item);
}
