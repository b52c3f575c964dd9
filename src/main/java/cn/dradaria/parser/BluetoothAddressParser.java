/*
 * Parses a JSON array into a list of BluetoothAddressFile via JsonUtil; parseData fills the field
 * and getResult returns it, null before any parse.
 */
package cn.dradaria.parser;

import cn.dradaria.device.entity.BluetoothAddressFile;
import cn.dradaria.neostore.parser.BaseParser;
import cn.dradaria.externdevice.util.JsonUtil;

import java.util.List;

import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;

public final class BluetoothAddressParser extends BaseParser {
    @Nullable
    private List<BluetoothAddressFile> bluetoothAddresses;

    @Nullable
    @Override
    public List<BluetoothAddressFile> getResult() {
        return bluetoothAddresses;
    }

    @Override
    protected void parseData(@Nullable JSONArray jsonArray) {
        // A null array is passed on as a null string instead of calling toString on it.
        bluetoothAddresses = JsonUtil.INSTANCE.fromJsonList((null != jsonArray) ? jsonArray.toString() : null, BluetoothAddressFile.class);
    }

}
