package ua.talrarel.hexagonmasterpuzzle;

import android.app.Application;
import android.content.Context;

import com.activeandroid.ActiveAndroid;

/**
 * The application: keeps its context for code that has none at hand and opens the database.
 */
public class App extends Application {

    /**
     * Null until onCreate runs; it is set before the database is initialized, so code reached from
     * there can use it.
     */
    private static Context sContext;

    public static Context getContext() {
        return sContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = this;
        ActiveAndroid.initialize(this);
    }
}
