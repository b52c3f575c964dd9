package cn.dradaria.game.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.g0_2;

import org.jetbrains.annotations.NotNull;

public final class CounterViewModel extends ViewModel {
    @NotNull
    private final g0_2<Integer> counter = new g0_2<Integer>(0);

    @NotNull
    public final g0_2<Integer> getCounter() {
        return this.counter;
    }
}
