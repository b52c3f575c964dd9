/*
 * Holds two observable UI values as mutable LiveData, so any holder can both observe and set them.
 * The text has no initial value, and the flag starts as false.
 */
package cn.dradaria.neogamecenter.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import org.jetbrains.annotations.NotNull;

public final class StatusViewModel extends ViewModel {

    @NotNull
    private final MutableLiveData<String> text = new MutableLiveData<>();

    @NotNull
    private final MutableLiveData<Boolean> flag = new MutableLiveData<>(false);

    @NotNull
    public final MutableLiveData<String> getText() {
        return text;
    }

    @NotNull
    public final MutableLiveData<Boolean> getFlag() {
        return flag;
    }
}
