/*
 * Annotation holding two integer service type constants, zero and one.
 */
package com.dalvolin.common.intf;

public @interface StopAccelerateServiceType {
    int SERVICE_TYPE_0 = 0;
    int SERVICE_TYPE_1 = 1;
}
