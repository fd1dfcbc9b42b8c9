/*
 * Keeps typed values in one private SharedPreferences file behind a stateless, process-wide
 * singleton, so any screen can read or write by key. Each accessor takes a Context, switches to
 * its application context and opens the same named file. Each write then commits synchronously
 * before returning. Doubles have no native slot, so they round-trip through a long bit pattern.
 * The nested interface groups the key strings callers pass in, and resetPreference wipes every key
 * in the file at once.
 */
package com.app.winon.pref;

import android.content.Context;
import android.content.SharedPreferences;

public class WinonPref {
	/**
	 * Created eagerly when the class loads, so getInstance needs no locking; the object holds no
	 * data itself, everything lives in the preferences file.
	 */
	private static final WinonPref instance = new WinonPref();
	/**
	 * Every accessor opens this same file; changing the name would leave values already stored
	 * under the old name unreachable.
	 */
	private static final String PREF_NAME = "WinonPref";
	public static final String REGISTRATION_COMPLETE = "registrationComplete";
	public static final String SENT_TOKEN_TO_SERVER = "sentTokenToServer";

	private WinonPref() {

	}

	public static WinonPref getInstance() {
		return instance;
	}

	/**
	 * Clears all keys in the file, including every PreferenceKey entry, and commit blocks until
	 * the empty file is written.
	 */
	public void resetPreference(Context context) {
		SharedPreferences info = context.getApplicationContext()
				.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = info.edit();
		editor.clear();
		editor.commit();
	}

	public void saveString(Context context, String key, String value) {
		// Unlike the other setters, this one catches any exception and only prints it, so on
		// failure the value is not stored and the caller is not told.
		try {
			SharedPreferences info = context.getApplicationContext()
					.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = info.edit();
			editor.putString(key, value);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getString(Context context, String key, String defaultValue) {
		SharedPreferences info = context.getApplicationContext()
				.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		// Returns defaultValue when the key is absent; a key holding a non-string value makes
		// SharedPreferences throw ClassCastException.
		return info.getString(key, defaultValue);
	}

	public void saveBoolean(Context context, String key, boolean value) {
		SharedPreferences info = context.getApplicationContext()
				.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = info.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	public boolean getBoolean(Context context, String key, boolean defaultValue) {
		SharedPreferences info = context.getApplicationContext()
				.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		return info.getBoolean(key, defaultValue);
	}

	public void saveInt(Context context, String key, int value) {
		SharedPreferences info = context.getApplicationContext()
				.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = info.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	public int getInt(Context context, String key, int defaultValue) {
		SharedPreferences info = context.getApplicationContext()
				.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		return info.getInt(key, defaultValue);
	}

	// Doubles are stored as their raw long bit pattern
	public void saveDouble(Context context, String key, Double value) {
		SharedPreferences info = context.getApplicationContext()
				.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = info.edit();
		// Raw bits preserve the exact value, e.g. 1.5 is stored as the long 0x3FF8000000000000; a
		// null value fails with NullPointerException when unboxed here.
		editor.putLong(key, Double.doubleToRawLongBits(value));
		editor.commit();
	}

	public double getDouble(Context context, String key, double defaultValue) {
		SharedPreferences info = context.getApplicationContext()
				.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		// When the key is absent the default is encoded and decoded again, so it comes back
		// unchanged; a key written by saveInt instead makes getLong throw ClassCastException.
		return Double.longBitsToDouble(info.getLong(key,
				Double.doubleToLongBits(defaultValue)));
	}

	/**
	 * Constant names do not always match the stored strings, e.g. isLoggedIn is stored as
	 * "isLoggedInApp", so anything reading the file by raw key must use the string value.
	 */
	public interface PreferenceKey {
		public static final String GOOGLE_APP_PROJECT_ID = "YOUR_GCM_SENDER_ID";
		 public static final String GCM_REG_ID = "GCM_REG_ID";
		  public static final String menu_response = "menu_response";
		  public static final String last_name = "last_name";
		  public static final String userType = "userType";
		  public static final String isDefaultLocation = "isDefaultLocation";
		  public static final String followPeople = "followPeople";
		  public static final String LNG = "lng";
		  public static final String analytics_response = "analytics_response";
		  public static final String showGettingStartedBit = "showGettingStartedBit";
		  public static final String zoneId = "zoneId";
		  public static final String name = "name";
		  public static final String businessID = "businessID";
		  public static final String dateTo = "dateTo";
		  public static final String isFBLogin = "isFBLogin";
		  public static final String onLocationChangeCall = "onLocationChangeCall";
		  public static final String textView_date_from = "textView_date_from";
		  public static final String textView_year_from = "textView_year_from";
		  public static final String userName = "userName";
		  public static final String updatedAt = "updatedAt";
		  public static final String textView_month_name_to = "textView_month_name_to";
		  public static final String getSelectedItemPosition = "getSelectedItemPosition";
		  public static final String locationAccess = "locationAccess";
		  public static final String isNewVerstionResetData = "isNewVerstionResetDetails";
		  public static final String textView_date_to = "textView_date_to";
		  public static final String categoryID = "categoryID";
		  public static final String letsGetStarted = "letsGetStarted";
		  public static final String textView_month_name_from = "textView_month_name_from";
		  public static final String CustomerID = "CustomerID";
		  public static final String login_response = "login_response";
		  public static final String isLocationSeleted = "isLocationSeleted";
		  public static final String isAdmin = "isAdmin";
		  public static final String SAVED_APP_VERSION = "SAVED_APP_VERSION";
		  public static final String offers_response = "offers_response";
		  public static final String merchantID = "merchantID";
		  public static final String LAT = "lat";
		  public static final String location = "location";
		  public static final String branchID = "branchID";
		  public static final String isLoggedIn = "isLoggedInApp";
		  public static final String zoneResponse = "zoneResponse";
		  public static final String dateFrom = "dateFrom";
		  public static final String categoryName = "categoryName";
		  public static final String merchantName = "merchantName";
		  public static final String first_name = "first_name";
		  public static final String userID = "userID";
		  public static final String defaultLocationText = "defaultLocationText";
		  public static final String textView_year_to = "textView_year_to";
	}
}
