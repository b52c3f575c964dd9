/*
 * Declares only an empty class that is visible inside this file alone.
 */
package cn.dradaria.device.bluetooth

private class UpdateMatchDevice2CsvNoOp2
