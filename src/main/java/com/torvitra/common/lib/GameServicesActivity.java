/*
 * Base activity that remembers across launches whether the player was signed in to Play Games and
 * with which account, stored in the inherited settings. onCreate reads both values and asks the
 * application to build the games client. onStart reconnects when the last session ended connected.
 * GoogleServicesCallback calls gameServicesConnected and gameServicesDisconnected, which rewrite
 * the saved values; the remaining methods delegate to the application.
 */
package com.torvitra.common.lib;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

public abstract class GameServicesActivity extends BaseActivity {

	// ===========================================================
    // Constants.
    // ===========================================================

	public static final int GAME_SERVICES_RESOLVE_ERROR = 1001;
	public static final String SETTING_GAME_SERVICES_INIT = "game_services_init";
	public static final String SETTING_GAME_SERVICES_ACCOUNT = "game_services_account";
	
	public final static int REQUEST_LEADERBOARD = 1;  
	public final static int REQUEST_SETTINGS = 1;  

    // ===========================================================
    // Fields.
    // ===========================================================

	private boolean connectOnStart = false;
	private String defaultAccount = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		connectOnStart = settings.getBoolean(SETTING_GAME_SERVICES_INIT, false);
		defaultAccount = settings.getString(SETTING_GAME_SERVICES_ACCOUNT, null);
		// Builds a client only if the application enabled game services beforehand.
		application.initGameServices(this, surface, defaultAccount);
	}

	public void gameServicesDisconnected() {
		connectOnStart = false;
		defaultAccount = null;
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(SETTING_GAME_SERVICES_INIT, false);
		// defaultAccount is null here, so putString removes the saved account.
		editor.putString(SETTING_GAME_SERVICES_ACCOUNT, defaultAccount);
		editor.commit();
		Log.v("TorvitraLib", "Saving connection on start FALSE");
	}

	public void gameServicesConnected() {
		// Called from onConnected, so the client is connected and the account can be read.
		defaultAccount = application.getGameServicesAccount();
		connectOnStart = true;
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(SETTING_GAME_SERVICES_ACCOUNT, defaultAccount);
		editor.putBoolean(SETTING_GAME_SERVICES_INIT, true);
		editor.commit();
		Log.v("TorvitraLib", "Saving connection on start TRUE");
	}
	
	public boolean isConnected() {
		return application.isConnected();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == GAME_SERVICES_RESOLVE_ERROR) {
			application.processGameServicesResolveError(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (connectOnStart) {
			application.connectGames();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Only a finishing activity disconnects, and this path leaves the saved flag set, so the
		// next launch reconnects; a user-requested disconnect goes through disconnectGameServices
		// instead.
		if (isFinishing()) {
			application.disconnectGames();
		}
	}
	
  	public void connectGameServices() {
  		application.connectGames();
  	}
  	
  	public void disconnectGameServices() {
  		boolean res = application.disconnectGames();
  		// Preferences are cleared only when a connected client was actually signed out.
  		if (res) {
  			gameServicesDisconnected();
  		}
  	}
  	
  	public void saveRecord(String leaderboardId, long score) {
  		application.submitScore(leaderboardId, score);
  	} 	
  	
  	public void showLeaderBoard(String leaderBoardId) {
  		application.showLeaderBoard(this, leaderBoardId);
  	}
  	
  	public void showGameSettings() {
  		application.showGameSettings(this);
  	}
}
