/*
 * ViewModel that exposes scenarios to the UI as flows by delegating to the ScenarioManager
 * singleton. One flow emits a single scenario looked up by id, and the other emits the whole list.
 */
package cn.dradaria.device.scenario;

import androidx.lifecycle.ViewModel;

import cn.dradaria.device.entity.Scenario;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

import org.jetbrains.annotations.NotNull;

public final class ScenarioViewModel extends ViewModel {
    @NotNull
    private final String scenarioList = "ScenarioViewModel";

    @NotNull
    public final Flow<Scenario> getScenario(long id) {
        return ScenarioManager.INSTANCE.getScenarioById(id);
    }

    @NotNull
    public final Flow<List<Scenario>> getScenarios() {
        return ScenarioManager.INSTANCE.getScenarioListFlow();
    }
}
