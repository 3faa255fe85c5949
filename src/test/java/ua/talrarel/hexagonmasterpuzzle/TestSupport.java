package ua.talrarel.hexagonmasterpuzzle;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;

import butterknife.internal.DebouncingOnClickListener;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.Random;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import ua.talrarel.hexagonmasterpuzzle.api.LocalDataManager;
import ua.talrarel.hexagonmasterpuzzle.utils.GameRandom;
import ua.talrarel.hexagonmasterpuzzle.utils.SoundUtils;

/**
 * Shared by the tests: each test gets a fresh app (Robolectric gives it a fresh database and
 * preferences; the app's own process-wide state is cleared here) and helpers to run the main
 * looper and to script the game's random draws.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * The field names are looked up by reflection at run time. Renaming one of those fields breaks
     * this only when the tests run, not at compile time.
     */
    public static void resetApp() {
        ReflectionHelpers.setStaticField(LocalDataManager.class, "sInstance", null);
        ReflectionHelpers.setStaticField(SoundUtils.class, "sPlaySound", null);
        ReflectionHelpers.setStaticField(SoundUtils.class, "sSoundPool", null);
        ReflectionHelpers.setStaticField(GameRandom.class, "sRandom", new Random());
        BillingClient.setTestProducts(Collections.emptyList());
        BillingClient.setTestPurchasesPaid(false);
        // a click left unfinished by an earlier test would keep ignoring clicks
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /**
     * Advances the main looper's clock and runs everything posted to run within that time.
     */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // Lets work posted during start-up run before the test looks at the screen.
        idle(100);
        return activity;
    }

    /**
     * The next started activity, which must be of the given type.
     */
    public static Intent nextStarted(Activity from, Class<? extends Activity> type) {
        // Taking the intent removes it, so the next call sees the following start, or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        return intent;
    }

    /**
     * The game's random draws return these values first, then random ones. A deal draws three
     * distinct colours, then three distinct figure types.
     */
    public static void script(Integer... values) {
        // Values are not checked against the bound: a scripted value at or above it is returned as
        // it is.
        final Deque<Integer> queue = new ArrayDeque<>(Arrays.asList(values));
        ReflectionHelpers.setStaticField(GameRandom.class, "sRandom", new Random() {
            @Override
            public int nextInt(int bound) {
                // Each nextInt(int) call takes the next value in call order, whatever its bound.
                return queue.isEmpty() ? super.nextInt(bound) : queue.poll();
            }
        });
    }
}
