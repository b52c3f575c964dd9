/*
 * Singleton no-argument function that builds a new Box2Model through its companion on each invoke.
 * The 0 passed to Lambda is its arity.
 */
package cn.dradaria.device.ui.box2;

import box.Box2Model;

import functions.Function0;

import org.jetbrains.annotations.NotNull;

import internal.Lambda;

final class BoxProvider extends Lambda<Box2Model> implements Function0<Box2Model> {
    public static final BoxProvider INSTANCE = new BoxProvider();

    BoxProvider() {
        super(0);
    }

    @Override
    @NotNull
    public final Box2Model invoke() {
        return Box2Model.Companion.newInstance();
    }
}
