/*
 * Builds the byte configuration for a list of shooting plans, one fixed record per plan, and reads
 * such records back. The list constructor maps each plan's hotkey through BtnKey and encodes it
 * with KeyCodec together with the shared interval argument, then takes preheat, interval and
 * offset from the plan. toBytes concatenates the records in list order, and getEntries exposes the
 * list the constructors filled.
 */
package com.zenverex.gtouch.ui.machine.params.config;

import app.keycodec.KeyCodec;
import com.zenverex.gtouch.ui.em.BtnKey;
import com.zenverex.gtouch.ui.model.ShootingPlans;
import com.zenverex.gwlibrary.utils.BitConverter;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class PlanConfig implements ByteSerializable {

    List<PlanEntry> plans = Collections.synchronizedList(new LinkedList<PlanEntry>());

    public PlanConfig(List<ShootingPlans.Plan> shootingPlan, int interval) {

        for (ShootingPlans.Plan p: shootingPlan) {
            // The interval argument feeds only the hotkey encoding; the entry's own interval field
            // comes from the plan.
            plans.add(new PlanEntry(KeyCodec.encode(BtnKey.mapMouseBtn(p.getHotkey()).getKeyCode(), interval),
                    p.getPreheat(),
                    p.getInterval(),
                    p.getOffset()
            ));
        }
    }

    /**
     * Returns the synchronized list itself, so changes made by a caller show up in later toBytes
     * output.
     */
    public List<PlanEntry> getEntries(){
        return plans;
    }

    @Override
    public byte[] toBytes() {

        byte[] buffer = new byte[0];

        for (PlanEntry p: plans) {
            buffer = BitConverter.Concat(buffer, p.toBytes());
        }

        return buffer;
    }

    public PlanConfig(byte[] configBytes){
        int pos = 0;
        while(pos < configBytes.length) {
            PlanEntry pe = new PlanEntry(BitConverter.Split(configBytes, pos, 0));
            // Advances by the record size an entry writes when re-encoded.
            pos += pe.toBytes().length;
            plans.add(pe);
        }

    }

    /**
     * One plan as a record: hotkey, preheat and interval as 16-bit values at offsets 0, 2 and 4,
     * and offset as one byte at offset 6.
     */
    public class PlanEntry implements ByteSerializable {
        /**
         * Each value keeps only its low bits: offset 200 becomes the byte -56, and a preheat of
         * 70000 becomes 4464.
         */
        public PlanEntry(int hotkey, int preheat, int interval, int offset) {
            this.hotkey = (short) (int) hotkey;
            this.preheat = (short) (int) preheat;
            this.interval = (short) (int) interval;
            this.offset = (byte) (int) offset;
        }

        @Override
        public byte[] toBytes() {
            return BitConverter.Concat(BitConverter.GetBytes(hotkey),
                    BitConverter.GetBytes(preheat),
                    BitConverter.GetBytes(interval),
                    BitConverter.GetBytes(offset));
        }

        public PlanEntry(byte[] configBytes){
            hotkey = BitConverter.ToInt16(configBytes, 0);
            preheat = BitConverter.ToInt16(configBytes, 2);
            interval = BitConverter.ToInt16(configBytes, 4);
            offset = configBytes[6];

        }

        public short hotkey;
        public short preheat;
        public short interval;
        public byte offset;
    }
}
