package ua.talrarel.hexagonmasterpuzzle.utils;

import java.util.Random;

/**
 * The random source of the games: colours, figures and bonus cells.
 */
public class GameRandom {

    /**
     * Not final: tests replace it to script draws, so every game draw must go through this class.
     */
    private static Random sRandom = new Random();

    /**
     * Uniform in [0, bound).
     */
    public static int nextInt(int bound) {
        // The bound must be positive, or Random throws IllegalArgumentException.
        return sRandom.nextInt(bound);
    }
}
