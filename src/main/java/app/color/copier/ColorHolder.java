/*
 * Abstract holder exposing a non-null primary value of type C and a replacePrimary method that
 * returns a C.
 */
package app.color.copier;

import codes.side.andcolorpicker.model.a_2;

import org.jetbrains.annotations.NotNull;

public abstract class ColorHolder<C extends a_2> {

    @NotNull
    public abstract C getPrimary();

    @NotNull
    public abstract C replacePrimary(@NotNull C newPrimary);

}
