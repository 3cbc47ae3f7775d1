/*
 * Singleton over a private SharedPreferences file that stores a credit balance, an ads-removed
 * flag and a user id created on first use. init must be called once, which Application.onCreate
 * does, before get() returns anything but null.
 */
package com.renriria.relibue;

import android.content.Context;
import android.content.SharedPreferences;

public class Settings {

	public static Settings instance;
	
	private Context context;
	private SharedPreferences prefs;
	
	public static void init(Context context) {
		instance = new Settings(context);
	}
	
	public static Settings get() {
		return instance;
	}
	
	private Settings(Context context) {
		this.context = context;
		prefs = context.getSharedPreferences("com.relibue.settings", Context.MODE_PRIVATE);
	}
	
	/**
	 * Reads the current balance and stores the sum, so 15 plus 5 stores 20; spendCredits subtracts
	 * the same way, and callers check the balance before spending.
	 */
	public void grantCredits(int credits) {
		prefs.edit().putInt("credits", getCredits() + credits).commit();
	}
	
	public void spendCredits(int credits) {
		prefs.edit().putInt("credits", getCredits() - credits).commit();
	}
	
	public int getCredits() {
		return prefs.getInt("credits", 0);
	}
	
	public void setAdsRemoved(boolean adsRemoved) {
		prefs.edit().putBoolean("adsremoved", adsRemoved).commit();
	}
	
	public boolean isAdsRemoved() {
		return prefs.getBoolean("adsremoved", false);
	}
	
	public String getUserId() {
		// The id is created on the first call from Math.random() and then persisted, so later
		// calls return the same string.
		String result = prefs.getString("userId", null);
		if (result == null) {
			result = Double.toString(Math.random());
			prefs.edit().putString("userId", result).commit();
		}
		return result;
	}
	
}
