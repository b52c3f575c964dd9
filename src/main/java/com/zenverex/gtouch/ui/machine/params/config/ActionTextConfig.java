/*
 * Converts a list of timed touch actions between a line-based text form and a packed byte form.
 * The text constructor parses "Action:" lines into entries and adds each "time:" value to the
 * delay of the entry before it. toBytes concatenates each entry's fixed record in list order, and
 * the byte constructor reads those records back in the same order and rebuilds the text from them.
 * The actions list and text are both filled by whichever constructor runs, so they describe the
 * same entries.
 */
package com.zenverex.gtouch.ui.machine.params.config;

import com.zenverex.gwlibrary.utils.BitConverter;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class ActionTextConfig implements ByteSerializable{

    List<ActionEntry> actions = Collections.synchronizedList(new LinkedList<ActionEntry>());

    public String text;

    public ActionTextConfig(String action_text){
        text = action_text;
        for(String line : action_text.split("\n")) {
            if (line.startsWith("Action:")) {
                // Only the part between the first and second colon is used, split on commas into
                // id, x, y and param; for example "Action:3,120.5,80,1" gives id 3, x 120.5, y 80
                // and param 1, and x is stored as 120.
                String[] param = line.split(":")[1].split(",");
                int actionid = Integer.parseInt(param[0]);
                float pos_x = Float.parseFloat(param[1]);
                float pos_y = Float.parseFloat(param[2]);
                int actionpt = Integer.parseInt(param[3]);
                actions.add(new ActionEntry(actionid, pos_x, pos_y, actionpt, 0));
            }else if (line.startsWith("time:")){
                // A "time:" line always applies to the most recently added entry, and repeated
                // lines add up: "time:20" then "time:30" leave that entry's delay at 50.
                ActionEntry a = actions.get(actions.size() - 1);
                a.delay += Short.valueOf(line.trim().split(":")[1]);
            }
        }
    }

    @Override
    public byte[] toBytes() {
        // With no entries the result is an empty array.
        byte[] buffer = new byte[0];

        for (ActionEntry action: actions){
            buffer = BitConverter.Concat(buffer, action.toBytes());
        }
        return buffer;
    }

    public ActionTextConfig(byte[] configBytes){
        text = "";
        int pos = 0;
        while(pos < configBytes.length) {
            ActionEntry ae = new ActionEntry(BitConverter.Split(configBytes, pos, 0));
            // The record length is taken from re-encoding the parsed entry, so pos always advances
            // by the size an entry writes.
            pos += ae.toBytes().length;
            // Locale.CHINA gives a '.' decimal separator, and %f prints six decimals, so a stored
            // x of 120 appears as "120.000000".
            text += String.format(Locale.CHINA,"Action:%d,%f,%f,%d\n", ae.actionId, (float) ae.posX, (float) ae.posY, ae.param);
            // The delay follows its action, as the text constructor adds a "time:" line to the
            // action before it.
            if (ae.delay > 0){
                text += "time:"+ae.delay + "\n";
            }
            actions.add(ae);
        }

    }

    /**
     * One action as a fixed record: id as one byte at offset 0, x and y as 16-bit values at
     * offsets 1 and 3, param as one byte at offset 5 and delay as a 16-bit value at offset 6.
     */
    class ActionEntry implements ByteSerializable {

        byte actionId;
        short posX;
        short posY;
        byte param;
        short delay;

        /**
         * Positions are truncated toward zero and then keep only their low 16 bits, and id and
         * param keep only 8 bits, so param 300 is stored as 44 and x 40000 as -25536.
         */
        public ActionEntry(int actionId, float posX, float posY, int param, int delay) {
            this.actionId = (byte) (int) actionId;
            this.posX = (short) (int) posX;
            this.posY = (short) (int) posY;
            this.param = (byte) (int) param;
            this.delay = (short) (int) delay;
        }

        @Override
        public byte[] toBytes() {
            return BitConverter.Concat(BitConverter.GetBytes(actionId),
                    BitConverter.GetBytes(posX),
                    BitConverter.GetBytes(posY),
                    BitConverter.GetBytes(param),
                    BitConverter.GetBytes(delay)
                    );
        }

        /**
         * Expects at least the eight bytes that the offsets up to 6 plus two reach.
         */
        public ActionEntry(byte[] configBytes){
            actionId = configBytes[0];
            posX = BitConverter.ToInt16(configBytes, 1);
            posY = BitConverter.ToInt16(configBytes, 3);
            param = configBytes[5];
            delay = BitConverter.ToInt16(configBytes, 6);
        }
    }
}
