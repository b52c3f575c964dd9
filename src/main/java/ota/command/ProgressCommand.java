/*
 * Passes 232, its simple class name and a NotifyUpdateContentSizeParam to h_2, typed to yield j_2.
 */
package ota.command;

import com.jieli.jl_bt_ota.model.base.h_2;
import com.jieli.jl_bt_ota.model.base.j_2;

import jieli.ota.param.NotifyUpdateContentSizeParam;

public class ProgressCommand extends h_2<NotifyUpdateContentSizeParam, j_2> {
    public ProgressCommand(NotifyUpdateContentSizeParam param) {
        super(232, ProgressCommand.class.getSimpleName(), param);
    }
}
