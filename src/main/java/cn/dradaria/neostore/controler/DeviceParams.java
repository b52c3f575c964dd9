package cn.dradaria.neostore.controler;

/**
 * Parameters for device info
 */
public class DeviceParams extends ApiParams {

}
