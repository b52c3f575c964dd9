/*
 * Reports the device's model, CPU core count and top frequency, total memory and ROM string as one
 * JSON object. Every field except memory is read once when the class loads and is shared by all
 * instances. Memory needs a Context, so the first constructor call computes it and later instances
 * reuse it. No field differs per instance, so any two instances are equal.
 */
package com.dalvolin.common.msg;

import android.content.Context;
import android.util.JsonWriter;

import app.util2.JsonWritable;
import app.core.util.support.HardwareInfo;
import app.core.util.support.JsonUtils;
import app.core.util.support.SystemInfo;

import java.io.IOException;

/**
 * 设备信息类
 */
public class DeviceInfo2 implements JsonWritable {

    private static final String model = SystemInfo.getModel();
    private static final int cpuCore = HardwareInfo.Cpu.getCoreCount();
    /**
     * Static initializers run in textual order, so cpuCore is already set when the frequency is
     * queried with it; the cast drops any fractional part.
     */
    private static final int cpuSpeed = (int) HardwareInfo.Cpu.getMaxFrequency(cpuCore);
    private static final String rom = SystemInfo.getRom();
    /**
     * -1 marks memory as not yet computed; the stored value is in MiB, e.g. 4,294,967,296 bytes /
     * 1,048,576 = 4096.
     */
    private static int memory = -1;

    public DeviceInfo2(Context context) {
        super();
        if (memory == -1) {
            memory = (int) (HardwareInfo.getTotalMemory(context) / (1024 * 1024));
        }
    }

    public int getCpuCore() {
        return cpuCore;
    }

    @Override
    public void write(JsonWriter wr) throws IOException {
        wr.beginObject();
        JsonUtils.writeString(wr, "model", model);
        wr.name("cpuSpeed").value(cpuSpeed);
        wr.name("cpuCore").value(cpuCore);
        wr.name("memory").value(memory);
        JsonUtils.writeString(wr, "rom", rom);
        wr.endObject();
    }

    public int getCpuSpeed() {
        return cpuSpeed;
    }

    public int getMemory() { return memory; }

    public String getModel() {
        return model;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (!(o instanceof DeviceInfo2)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Constant per class, consistent with equals treating every instance as equal.
        return DeviceInfo2.class.hashCode();
    }

    public String getRom() { return rom; }
}
