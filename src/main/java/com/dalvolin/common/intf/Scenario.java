/*
 * Annotation grouping the integer scenario identifiers 21, 22 and 23 as named constants.
 */
package com.dalvolin.common.intf;

/**
 * 场景ID
 */
public @interface Scenario {

    int SCENARIO_21 = 21;

    int SCENARIO_22 = 22;

    int SCENARIO_23 = 23;
}
