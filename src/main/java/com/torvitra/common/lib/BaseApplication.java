/*
 * Application subclass that holds the process-wide Google Analytics tracker, the Play Games client
 * and a screen scale factor. onCreate computes the scale and, unless analytics was turned off,
 * creates the tracker; activities report their start and stop through activityStart and
 * activityStop. The games client is built only when a GameServicesActivity calls initGameServices
 * after setUseGameServices(true) found Play services available. Every later games call (connect,
 * submit, show intents) first checks that the client exists or is connected and does nothing
 * otherwise. Connection results arrive asynchronously in GoogleServicesCallback, which is wired to
 * the client here.
 */
package com.torvitra.common.lib;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

public class BaseApplication extends Application {

	// ===========================================================
	// Attributes
	// ===========================================================
	
	/************ ANALYTICS ************/
	private boolean useAnalytics = true;
	/**
	 * Optional tracking id; when set before initTracker runs, it replaces the "&tid" value of the
	 * tracker loaded from the XML config.
	 */
	private String trackerId = null;
	private Tracker globalTracker = null;
	private GoogleAnalytics analytics = null;
	
	/************ GOOGLE SERVICES ************/
	private boolean useGameServices = false;
	/**
	 * Null until initGameServices runs with game services enabled; the games methods test for null
	 * before using it.
	 */
	private GoogleApiClient gameServices = null;
	private GoogleServicesCallback googleServicesCallback = null;
	
	/************ DIMENSIONS ************/
	private float scale = 1;
	
	// ===========================================================
	// Constructors
	// ===========================================================

	@Override
	public void onCreate() {
		super.onCreate();
		initDimensions();
		// Runs once at startup, so setUseAnalytics or setTrackerId called later only take effect
		// if initTracker is called again.
		initTracker();
	}
	
	public void initGameServices(GameServicesActivity activity, View surface, String defaultAccount) {
		// Without an earlier successful setUseGameServices(true), gameServices stays null and
		// every games call becomes a no-op.
		if (useGameServices) {
			googleServicesCallback = new GoogleServicesCallback(activity);
			GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this, googleServicesCallback, googleServicesCallback)
	        		.addApi(Games.API, Games.GamesOptions.builder()
	        				.setShowConnectingPopup(false)
	        				.build())
	        		.addScope(Games.SCOPE_GAMES)
	        		.setViewForPopups(surface);
			// Reuses the account saved after the last successful connection, if any.
			if (defaultAccount != null) {
				builder.setAccountName(defaultAccount);
			}
			gameServices = builder.build();
			// The callback needs the built client to reconnect and to read the account name, so it
			// gets the client right after build().
			googleServicesCallback.setGameServices(gameServices);
		}
	}

	// ===========================================================
	// Getters & Setters
	// ===========================================================
	
	protected void initTracker() {
		if (useAnalytics) {	
			analytics = GoogleAnalytics.getInstance(BaseApplication.this);	
			globalTracker = analytics.newTracker(R.xml.global_tracker);
		    if (trackerId != null) {
		    	getGlobalTracker().set("&tid", trackerId);
		    }
		}
	}
	
	public GoogleAnalytics getAnalytics() {
		return analytics;
	}
	
	public Tracker getGlobalTracker() {
		return globalTracker;
	}
	
	public String getTrackerId() {
		return trackerId;
	}

	public void setTrackerId(String trackerId) {
		this.trackerId = trackerId;
	}

	public boolean isUseAnalytics() {
		return useAnalytics;
	}

	public void setUseAnalytics(boolean useAnalytics) {
		this.useAnalytics = useAnalytics;
	}

	public void activityStart(Activity activity) {
		if (analytics != null) {
			analytics.reportActivityStart(activity);
		}
	}

	public void activityStop(Activity activity) {
    	if (analytics != null) {
    		analytics.reportActivityStop(activity);
    	}
	}

	public boolean isUseGameServices() {
		return useGameServices;
	}

	public void setUseGameServices(boolean useGameServices) {
		// Stored as true only when requested and Play services report SUCCESS, so a device without
		// them never builds a games client.
		this.useGameServices = useGameServices && GooglePlayServicesUtil.isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS;
	}

	public boolean connectGames() {
		boolean res = false;
		// Returns true when a connection attempt was started, not when it finished; the outcome
		// arrives later in GoogleServicesCallback. No attempt is made offline or when already
		// connected.
		if (gameServices != null && hasInternetConnection() && !gameServices.isConnected()) {
			gameServices.connect();
			res = true;
		}
		return res;
	}
	
	public boolean disconnectGames() {
		boolean res = false;
		if (gameServices != null && gameServices.isConnected()) {
			// Sign-out needs a connected client, so it runs before disconnect.
			Games.signOut(gameServices);
			gameServices.disconnect();
			res = true;
		}
		return res;
	}
	
	public boolean isConnected() {
		return (gameServices != null) ? gameServices.isConnected() : false;
	}
	
	public void processGameServicesResolveError(int requestCode, int resultCode, Intent data) {
		googleServicesCallback.processGameServicesResolveError(requestCode, resultCode, data);
	}
	
	public String getGameServicesAccount() {
		String account = null;
		if (gameServices != null && gameServices.isConnected()) {
			try {
				// A printed failure yields null, as does a missing or disconnected client.
				account = Games.getCurrentAccountName(gameServices);
			}
			catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return account;
	}
	
	private void initDimensions() {
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);
		// Ratio of the real screen width to the design width in R.integer.width; the float cast
		// avoids integer division. For example, 1080 px on a 480 design gives 2.25.
		scale = (float) metrics.widthPixels / getResources().getInteger(R.integer.width);
	}

	public float getScale() {
		return scale;
	}

  	public void submitScore(String leaderboardId, long score) {
  		if (isConnected()) {
  			Games.Leaderboards.submitScore(gameServices, leaderboardId, score);
  		}
  	}
  	
  	public void showLeaderBoard(GameServicesActivity activity, String leaderBoardId) {
  		// The intents need a connected client.
  		if (isConnected()) {
  			// A null id opens the list of all leaderboards instead of a single one; the result
  			// returns to the activity under REQUEST_LEADERBOARD.
  			if (leaderBoardId == null) {
  				activity.startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(gameServices), GameServicesActivity.REQUEST_LEADERBOARD);
  			}
  			else {
  				activity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(gameServices, leaderBoardId), GameServicesActivity.REQUEST_LEADERBOARD);
  			}
  		}
  	}

  	public void showGameSettings(GameServicesActivity activity) {
  		if (isConnected()) {
  			activity.startActivityForResult(Games.getSettingsIntent(gameServices), GameServicesActivity.REQUEST_SETTINGS);
  		}
  	}
  	
  	/**
	 * Checks if the device has a valid Internet connection. When this method returns true, the device is connected to Internet.
	 * (Do not forget to add the next user permission: <uses-permission android:name="android.permission.ACCESS_NETWORK_STATE" /> )
	 * 
	 * @return true if the device has a valid Internet connection
	 */
	public boolean hasInternetConnection() {	
		// Any exception while querying connectivity leaves the answer false.
		boolean res = false;
		try {
			ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			if (conMgr != null) {
				NetworkInfo ni = conMgr.getActiveNetworkInfo();
				if (ni != null && ni.isConnected() && ni.isAvailable()) {
					res = true;
				} 	
			}
		}
		catch (Exception ex) {
		}
		return res;
	}
}
