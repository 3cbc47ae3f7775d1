/*
 * Screen where the user spends credits to remove ads or earns credits through the Supersonic offer
 * wall. The publisher instance is created after the views are bound. Credit changes go through the
 * Settings singleton, and refreshUI redraws the balance. Resume, pause and destroy are forwarded
 * to the publisher, each guarded against a null publisher.
 */
package com.renriria.relibue.wallpapers;

import android.support.v7.app.ActionBarActivity;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.renriria.relibue.R;
import com.renriria.relibue.Settings;
import com.supersonicads.sdk.SSAFactory;
import com.supersonicads.sdk.SSAPublisher;
import com.supersonicads.sdk.listeners.OnOfferWallListener;

import java.util.Collections;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(resName = "activity_settings")
public class SettingsActivity extends ActionBarActivity {

	@ViewById(resName = "button_earn_credits")
	protected Button buttonEarnCredits;
	@ViewById(resName = "button_remove_ads")
	protected Button buttonRemoveAds;
	SSAPublisher ssaPub;
	@ViewById(resName = "text_credits")
	protected TextView textCredits;

	@AfterViews
	protected void init() {
		ssaPub = SSAFactory.getPublisherInstance(this);
		refreshUI();
	}

	private void refreshUI() {
		// The format resource receives the stored balance as an int argument.
		textCredits.setText(String.format(getString(R.string.label_you_have_credits_format), Settings.get().getCredits()));
	}
	
	@Click(resName = "button_remove_ads")
	public void onRemoveAdsClicked() {
		// Removing ads costs exactly 20 credits, and a balance of 20 is enough. A balance of 25
		// leaves 5 and sets the ads-removed flag, which WallpapersActivity reads when it next
		// initializes.
		if (Settings.get().getCredits() < 20) {
			Toast.makeText(this, R.string.message_credits_needed, Toast.LENGTH_LONG).show();
		} else {
			Settings.get().spendCredits(20);
			Settings.get().setAdsRemoved(true);
			refreshUI();
		}
	}

	@Click(resName = "button_earn_credits")
	public void onEarnCreditsClicked() {
		// The persisted user id is passed, so credits are tied to the id generated for this
		// install.
		ssaPub.showOfferWall("YOUR_SUPERSONIC_APP_KEY", Settings.get().getUserId(),
				Collections.singletonMap("useClientSideCallbacks", "true"),
				new OnOfferWallListener() {

					@Override
					public void onOWShowSuccess() {
						System.out.println();
					}

					@Override
					public void onOWShowFail(String errorMessage) {
						System.out.println();
					}

					@Override
					public void onOWGeneric(String arg0, String arg1) {
					}

					@Override
					public void onOWAdClosed() {
					}

					@Override
					public boolean onOWAdCredited(int credits, int totalCredits,
							boolean totalCreditsFlag) {
						// Only the credits of this event are added to the stored balance, not
						// totalCredits. The label is then redrawn.
						Settings.get().grantCredits(credits);
						refreshUI();
						return true;
					}

					@Override
					public void onGetOWCreditsFailed(String errorMessage) {
					}
				});
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (ssaPub != null)
			ssaPub.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (ssaPub != null)
			ssaPub.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (ssaPub != null)
			ssaPub.release(this);
	}

}
