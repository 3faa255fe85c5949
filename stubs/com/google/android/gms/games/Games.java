// Stand-in for Play Games (no Play Games service here): its screens are plain intents of its own,
// and scores and achievement steps are written to the log.
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

public final class Games {

    private static final String TAG = "Games";

    private Games() {
    }

    public static final class Leaderboards {

        public static final String ACTION_SHOW_LEADERBOARDS = "com.google.android.gms.games.SHOW_LEADERBOARDS";

        public static Intent getAllLeaderboardsIntent(GoogleApiClient client) {
            return new Intent(ACTION_SHOW_LEADERBOARDS);
        }

        /**
         * Only logged here; Play Games records the score.
         */
        public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
            Log.i(TAG, "submitScore " + leaderboardId + " " + score);
        }
    }

    public static final class Achievements {

        public static final String ACTION_SHOW_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";

        public static Intent getAchievementsIntent(GoogleApiClient client) {
            return new Intent(ACTION_SHOW_ACHIEVEMENTS);
        }

        /**
         * Only logged; Play Games records the steps.
         */
        public static void increment(GoogleApiClient client, String achievementId, int numSteps) {
            Log.i(TAG, "increment " + achievementId + " " + numSteps);
        }
    }
}
