/*
 * Keeps the player's saved state and the level catalogue. On first use the singleton creates a
 * starting User row if none exists. It then reads the levels from the levels.json asset and
 * overlays completion flags stored as LocalGame rows. The coin and item methods each re-read the
 * single User row, change it and save it. setLevelCompleted writes completion, which appears in
 * the list at the next getLevels, since that call reloads everything.
 */
package ua.talrarel.hexagonmasterpuzzle.api;

import com.activeandroid.query.Select;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.SignUpEvent;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ua.talrarel.hexagonmasterpuzzle.App;
import ua.talrarel.hexagonmasterpuzzle.model.Level;
import ua.talrarel.hexagonmasterpuzzle.model.LocalGame;
import ua.talrarel.hexagonmasterpuzzle.model.User;

public class LocalDataManager {

    /**
     * Starting balance and item counts for a new player, passed in this order to the User
     * constructor below.
     */
    private static final int START_COINS_AMOUNT = 600;
    private static final int START_ADD_BLOCK_COUNT = 5;
    private static final int START_REMOVE_BLOCK_COUNT = 3;

    private static LocalDataManager sInstance;

    /**
     * Created lazily on the first call. The constructor queries the database and opens an asset,
     * so App.getContext() must already return a context.
     */
    public static LocalDataManager getInstance() {
        if (sInstance == null) {
            sInstance = new LocalDataManager();
        }
        return sInstance;
    }

    private List<Level> mLevels;

    private LocalDataManager() {
        // A null result means there is no User row yet; this marks the first launch, and the
        // sign-up event is logged only then.
        if (getUser() == null) {
            User user = new User(START_COINS_AMOUNT, START_ADD_BLOCK_COUNT, START_REMOVE_BLOCK_COUNT);
            user.save();
            Answers.getInstance().logSignUp(new SignUpEvent());
        }
        loadStageLevels();
    }

    private void loadStageLevels() {
        mLevels = new ArrayList<>();
        String json = null;
        try {
            InputStream is = App.getContext().getAssets().open("levels.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        }

        Type listType = new TypeToken<List<Level>>() {
        }.getType();
        // Only fields annotated with @Expose are read from the JSON; all other fields keep their
        // Java defaults.
        Gson gson = new GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .create();
        mLevels = gson.fromJson(json, listType);

        List<LocalGame> savedGames = new Select().from(LocalGame.class).execute();
        // Keyed by level number; if several rows share a number, the last one the query returns
        // wins.
        Map<Integer, LocalGame> map = new HashMap<>();
        for (LocalGame item : savedGames) {
            map.put(item.getNumber(), item);
        }

        for (int i = 0; i < mLevels.size(); i++) {
            Level item = mLevels.get(i);
            // Levels with no saved row keep the completed value parsed from the JSON.
            if (map.get(item.getNumber()) != null) {
                item.setCompleted(map.get(item.getNumber()).isCompleted());
            }
        }
    }

    public User getUser() {
        // Returns the first User row, or null when the table is empty.
        return new Select().from(User.class).executeSingle();
    }

    public void addCoins(Integer coins) {
        User user = getUser();
        user.setCoins(user.getCoins() + coins);
        user.save();
    }

    /**
     * Subtracts the coin price and adds count items in a single save; the price is not compared
     * with the balance here.
     */
    public void addAddItems(int count, int coins) {
        User user = getUser();
        user.setCoins(user.getCoins() - coins);
        user.setAddBlocks(user.getAddBlocks() + count);
        user.save();
    }

    public void addRemoveItems(int count, int coins) {
        User user = getUser();
        user.setCoins(user.getCoins() - coins);
        user.setRemoveBlocks(user.getRemoveBlocks() + count);
        user.save();
    }

    /**
     * levelNumber is 1-based, so level 1 is index 0 and a number outside 1..size makes get throw.
     * It uses the list from the last load, so completion saved after that shows only after
     * getLevels reloads.
     */
    public Level getLevel(int levelNumber) {
        if (mLevels == null) {
            loadStageLevels();
        }
        return mLevels.get(levelNumber - 1);
    }

    /**
     * Reloads the asset and the saved games on every call and returns a new list each time.
     */
    public List<Level> getLevels() {
        loadStageLevels();
        return mLevels;
    }

    public void setLevelCompleted(Level level) {
        // Saves a new row on each call, even when a row for this number already exists.
        LocalGame game = new LocalGame();
        game.setNumber(level.getNumber());
        game.setCompleted(true);
        game.save();
    }
}
