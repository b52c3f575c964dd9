/*
 * Final class that cannot be instantiated, with no members besides its private constructor.
 */
package com.dalvolin.gamemaster;

public final class GameMasterUtils {

    private GameMasterUtils() {
    }
}
