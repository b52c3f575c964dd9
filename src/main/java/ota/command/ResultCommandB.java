/*
 * Passes 226, its simple class name and an InquireUpdateParam to h_2, typed to yield
 * InquireUpdateResponse.
 */
package ota.command;

import com.jieli.jl_bt_ota.model.base.h_2;

import jieli.ota.param.InquireUpdateParam;
import ota.model.InquireUpdateResponse;

public class ResultCommandB extends h_2<InquireUpdateParam, InquireUpdateResponse> {
    public ResultCommandB(InquireUpdateParam param) {
        super(226, ResultCommandB.class.getSimpleName(), param);
    }
}
