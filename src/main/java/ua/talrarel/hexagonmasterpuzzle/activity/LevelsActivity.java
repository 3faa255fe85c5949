package ua.talrarel.hexagonmasterpuzzle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import ua.talrarel.hexagonmasterpuzzle.R;
import ua.talrarel.hexagonmasterpuzzle.adapter.LevelsAdapter;
import ua.talrarel.hexagonmasterpuzzle.model.Level;

/**
 * The levels grid. Only the first open level can be chosen; it starts the stage game and this
 * screen finishes, as the menu did when it opened the grid, so Back leads to a new menu.
 */
public class LevelsActivity extends BaseActivity implements LevelsAdapter.LevelsListener {

    /**
     * Number of columns in the levels grid.
     */
    private static final int LEVELS_PER_ROW = 4;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_levels;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView levelsList = findViewById(R.id.levels_list);
        levelsList.setLayoutManager(new GridLayoutManager(this, LEVELS_PER_ROW));
        levelsList.setAdapter(new LevelsAdapter(this, mDataManager.getLevels()));
    }

    @Override
    public void onLevelSelected(Level item) {
        Intent intent = new Intent(this, StageActivity.class);
        // Only the level number is passed, and the receiving screen has to read it under this same
        // key.
        intent.putExtra("selected_level_number", item.getNumber());
        startActivity(intent);
        // Must follow startActivity so that the slide animation applies to that transition.
        overridePendingTransition(R.anim.activity_slide_left, R.anim.activity_slide_right);
        finish();
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, MenuActivity.class));
        finish();
    }
}
