/*
 * Callback that receives the id of the scenario that changed.
 */
package cn.dradaria.device.scenario;

public interface ScenarioChangeListener {
    void onScenarioChange(long scenarioId);
}
