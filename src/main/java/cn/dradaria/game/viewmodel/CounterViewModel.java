/*
 * Keeps one observable integer that starts at 0 and lives as long as the ViewModel; callers read
 * and change it through getCounter.
 */
package cn.dradaria.game.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import org.jetbrains.annotations.NotNull;

public final class CounterViewModel extends ViewModel {
    @NotNull
    private final MutableLiveData<Integer> counter = new MutableLiveData<Integer>(0);

    @NotNull
    public final MutableLiveData<Integer> getCounter() {
        return this.counter;
    }
}
