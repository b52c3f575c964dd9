// Stand-in for the game accelerator SDK's game record (the SDK is not served): a game the accelerator supports.
package com.dalvolin.common.intf;

public class GameInformation {
    private final String packageName;

    public GameInformation(String packageName) {
        this.packageName = packageName;
    }

    /** The game's package name. */
    public String d() {
        return packageName;
    }
}
