/*
 * Receives the Play Games client's connection events and passes success and suspension to the
 * owning GameServicesActivity, which persists the sign-in state. A failure is resolved either by
 * its resolution intent or by an error dialog. mResolvingError blocks handling of further failures
 * until the activity forwards the result through processGameServicesResolveError. setGameServices
 * must be called before the client connects, since the callbacks use it.
 */
package com.torvitra.common.lib;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

public class GoogleServicesCallback implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
	
    // ===========================================================
    // Fields.
    // ===========================================================
	private GoogleApiClient gameServices = null;
    private boolean mResolvingError = false;
    /**
     * Error code of the latest failure, reused for the dialog if the resolution is cancelled.
     */
    private int mErrorCode = ConnectionResult.SUCCESS;
    private GameServicesActivity activity = null;
    
    public GoogleServicesCallback(GameServicesActivity activity) {
    	this.activity = activity;
    }
    
    // ===========================================================
    // Getter/Setter Methods.
    // ===========================================================    
	public void setGameServices(GoogleApiClient gameServices) {
		this.gameServices = gameServices;
	}

	public GameServicesActivity getActivity() {
		return activity;
	}

	public void setActivity(GameServicesActivity activity) {
		this.activity = activity;
	}

	// ===========================================================
    // Methods from google play services
    // ===========================================================
 
	@Override
	public void onConnected(Bundle bundle) {
		Log.d("TorvitraLib", "Connected: " + Games.getCurrentAccountName(gameServices));
		activity.gameServicesConnected();
	}

	@Override
	public void onConnectionSuspended(int cause) {
		Log.d("TorvitraLib", "Connection suspended: " + cause);
		// A suspension clears the saved auto-connect flag and account, as a disconnect does.
		activity.gameServicesDisconnected();
	}
    
	@Override
	public void onConnectionFailed(final ConnectionResult connectionResult) {
		if (!mResolvingError) {
			mErrorCode = connectionResult.getErrorCode();
			if (connectionResult.hasResolution()) {
				try {
		            mResolvingError = true;
		            // The outcome returns to the activity's onActivityResult with
		            // GAME_SERVICES_RESOLVE_ERROR, which forwards it here.
		            connectionResult.startResolutionForResult(activity, GameServicesActivity.GAME_SERVICES_RESOLVE_ERROR);
		        } 
				catch (IntentSender.SendIntentException e) {
		        	// If the resolution intent cannot be sent, it clears the flag and retries
		        	// connecting, so a new failure can be resolved.
		        	mResolvingError = false;
		        	gameServices.connect();
		        }
			} 
			else {
				Dialog dialog = GooglePlayServicesUtil.getErrorDialog(connectionResult.getErrorCode(), activity, GameServicesActivity.GAME_SERVICES_RESOLVE_ERROR);
				if (dialog != null) {
					dialog.show();
				}
				// Set even when no dialog could be built, so later failures are ignored until
				// processGameServicesResolveError runs.
				mResolvingError = true;
			}
		}
	}
 
    // Call from the activity
	public void processGameServicesResolveError(int requestCode, int resultCode, Intent data) {
        mResolvingError = false;
        if (resultCode == Activity.RESULT_OK) {
            // Avoids starting a second connection while one is already pending or established.
            if (!gameServices.isConnecting() && !gameServices.isConnected()) {
            	gameServices.connect();
            }
        } 
        else {
            // Shows the error of the failed connection. getErrorDialog may return null, hence
            // the check.
            Dialog dialog = GooglePlayServicesUtil.getErrorDialog(mErrorCode, activity, GameServicesActivity.GAME_SERVICES_RESOLVE_ERROR);
			if (dialog != null) {
				dialog.show();
			}
            // After a cancelled or failed resolution, the saved auto-connect state is cleared, so
            // the next start does not retry.
            activity.gameServicesDisconnected();
        }
    }
}
