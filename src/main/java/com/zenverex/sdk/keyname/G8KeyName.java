/*
 * Relabels only the A button as "A1"; all other labels are inherited.
 */
package com.zenverex.sdk.keyname;

import org.jetbrains.annotations.NotNull;

public final class G8KeyName extends BaseKeyName {

    @NotNull
    @Override
    public String a() {
        return "A1";
    }

}
