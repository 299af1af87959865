/*
 * Sends home-screen clicks to MainActivity by view id. The three shape buttons start the matching
 * game mode, and the other four open apps, sharing, the audio toggle or the language settings.
 */
package com.torvitra.ballrush;

import android.view.View;

public class ButtonsController implements View.OnClickListener {

    private MainActivity mainActivity = null;

    public ButtonsController(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        // Ids not listed here are ignored. MainActivity.refreshHome registers this listener for
        // exactly these seven ids.
        switch (view.getId()) {
            case R.id.btnApps:
                mainActivity.showApps();
                break;
            case R.id.btnShare:
                mainActivity.shareToSocialApps();
                break;
            case R.id.btnAudio:
                mainActivity.toggleAudio();
                break;
            case R.id.btnLanguage:
                mainActivity.showLanguageSettings();
                break;
            case R.id.square:
                mainActivity.squareGame();
                break;
            case R.id.pentagon:
                mainActivity.pentagonGame();
                break;
            case R.id.hexagon:
                mainActivity.hexagonGame();
                break;
        }
    }
}
