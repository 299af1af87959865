// Plain stand-in for Google Play Games services (not the SDK), for this project.
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

public final class Games {

    private static final String TAG = "PlayGames";

    public static final Object API = "Games.API";
    public static final Object SCOPE_GAMES = "Games.SCOPE_GAMES";

    private Games() {
    }

    public static final class GamesOptions {

        private GamesOptions() {
        }

        public static Builder builder() {
            return new Builder();
        }

        public static final class Builder {

            private Builder() {
            }

            /**
             * The flag is ignored and the built options carry nothing.
             */
            public Builder setShowConnectingPopup(boolean show) {
                return this;
            }

            public GamesOptions build() {
                return new GamesOptions();
            }
        }
    }

    /**
     * Only logs and leaves the client as it was, unlike the SDK, which signs the player out.
     */
    public static void signOut(GoogleApiClient client) {
        Log.i(TAG, "sign out");
    }

    public static String getCurrentAccountName(GoogleApiClient client) {
        return client.getAccountName();
    }

    /** The screens' intents need a connected client. */
    private static void checkConnected(GoogleApiClient client) {
        if (!client.isConnected()) {
            throw new IllegalStateException("client not connected");
        }
    }

    public static Intent getSettingsIntent(GoogleApiClient client) {
        checkConnected(client);
        Log.i(TAG, "settings intent");
        return new Intent("com.google.android.gms.games.SHOW_SETTINGS");
    }

    public static final class Leaderboards {

        private Leaderboards() {
        }

        /**
         * Only logs the score and sends nothing.
         */
        public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
            Log.i(TAG, "submit score " + score + " to " + leaderboardId);
        }

        public static Intent getAllLeaderboardsIntent(GoogleApiClient client) {
            checkConnected(client);
            Log.i(TAG, "all leaderboards intent");
            return new Intent("com.google.android.gms.games.SHOW_LEADERBOARDS");
        }

        public static Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
            checkConnected(client);
            Log.i(TAG, "leaderboard intent " + leaderboardId);
            Intent intent = new Intent("com.google.android.gms.games.SHOW_LEADERBOARD");
            intent.putExtra("leaderboardId", leaderboardId);
            return intent;
        }
    }
}
