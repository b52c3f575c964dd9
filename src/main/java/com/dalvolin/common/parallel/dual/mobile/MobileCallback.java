/*
 * Marker type with no methods, passed to strategy constructors.
 */
package com.dalvolin.common.parallel.dual.mobile;

interface MobileCallback {
}
