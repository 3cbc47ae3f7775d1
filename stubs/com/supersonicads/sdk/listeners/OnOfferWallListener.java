// Stand-in for the Supersonic offer wall's listener interface.
package com.supersonicads.sdk.listeners;

public interface OnOfferWallListener {
	void onOWShowSuccess();

	void onOWShowFail(String errorMessage);

	void onOWGeneric(String arg0, String arg1);

	void onOWAdClosed();

	boolean onOWAdCredited(int credits, int totalCredits, boolean totalCreditsFlag);

	void onGetOWCreditsFailed(String errorMessage);
}
