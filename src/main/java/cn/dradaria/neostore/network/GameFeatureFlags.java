/*
 * Extends ConfigKeys with three game variants, each value being its base key's value prefixed by
 * Game.
 */
package cn.dradaria.neostore.network;

/**
 * game feature flags
 *
 */
public interface GameFeatureFlags extends ConfigKeys {

    String gameAdPositionSdkAccess = "GameAdPositionSdkAccess";
    String gameSilentDistribute = "GameSilentDistribute";
    String gameAbTest = "GameAbTest";
}
