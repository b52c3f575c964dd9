/*
 * Turns a button's settings into the byte payload of a configuration command and turns such
 * payloads back into command objects. create picks a command class from a BtnParams' key code and
 * its mode value m. Each command copies and narrows the params values into fixed-width fields, and
 * its toBytes concatenates them in a fixed order through BitConverter. parse goes the other way
 * from a type number: each byte-array constructor reads the offsets that its own toBytes writes,
 * so any change to a field order or width must be made on both sides at once. The Jit commands
 * read live values from G5TouchBtnsManager and have no byte-array constructor.
 */
package com.zenverex.gtouch.ui.machine.params.config;

import com.zenverex.gtouch.device.bluetooth.manager.G5TouchBtnsManager;
import com.zenverex.gtouch.ui.em.BtnKey;
import com.zenverex.gtouch.ui.model.BtnParams;
import com.zenverex.gtouch.ui.model.ShootingPlans;
import com.zenverex.gwlibrary.utils.BitConverter;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class ConfigFactory {
    /**
     * Payloads built from the current state of a G5TouchBtnsManager, plus BtnParams for the tap
     * variants; none of them can be rebuilt from bytes, and neither create nor parse returns them.
     */
    public static class JitCommands {
        /**
         * Header of two jit bytes and a size byte, followed by the touch configuration bytes when
         * the manager is in mode 1.
         */
        public static class JitScriptCommand implements ByteSerializable {
            public byte jitA;
            public byte jitB;
            public TouchBtnConfig touchConfig;
            public byte size;

            public JitScriptCommand(G5TouchBtnsManager manager) {
                // Both jit bytes are read from the manager with the same TouchpadTouchA id.
                G5TouchBtnsManager.G5BtnID G5BtnID = G5TouchBtnsManager.G5BtnID.TouchpadTouchA;
                jitA = BitConverter.IntToByte(manager.getJit(G5BtnID));
                jitB = BitConverter.IntToByte(manager.getJit(G5BtnID));
                // A touch configuration is attached only in mode 1, and size records its
                // serialized length so the receiver knows how many bytes follow the header; in any
                // other mode touchConfig stays null and size is 0.
                if (manager.getMode() == 1) {
                    touchConfig = new TouchBtnConfig(manager);
                    size = BitConverter.IntToByte(touchConfig.toBytes().length);
                } else {
                    size = 0;
                }
            }

            @Override
            public byte[] toBytes() {
                // The empty array stands in for a null touchConfig, so outside mode 1 the payload
                // is just the three single-byte header fields.
                byte[] bytes = BitConverter.Concat(
                        BitConverter.GetBytes(jitA),
                        BitConverter.GetBytes(jitB),
                        BitConverter.GetBytes(size),
                        touchConfig != null ? touchConfig.toBytes() : new byte[0]);

                return bytes;
            }
        }

        /**
         * Two jit bytes followed by the position and radius as three shorts.
         */
        public static class JitTapCommand implements ByteSerializable {
            public byte jitA;
            public byte jitB;
            public short rowX;
            public short rowY;
            public short radius;

            public JitTapCommand(BtnParams params, G5TouchBtnsManager manager) {
                G5TouchBtnsManager.G5BtnID G5BtnID = G5TouchBtnsManager.G5BtnID.TouchpadTouchA;
                jitA = BitConverter.IntToByte(manager.getJit(G5BtnID));
                jitB = BitConverter.IntToByte(manager.getJit(G5BtnID));
                // The int getters are narrowed to short, which keeps only the low 16 bits of each
                // value.
                rowX = (short) (params.getRowX());
                rowY = (short) (params.getRowY());
                radius = (short) params.getR();
            }

            @Override
            public byte[] toBytes() {
                byte[] bytes = BitConverter.Concat(
                        BitConverter.GetBytes(jitA),
                        BitConverter.GetBytes(jitB),
                        BitConverter.GetBytes(rowX),
                        BitConverter.GetBytes(rowY),
                        BitConverter.GetBytes(radius));

                return bytes;
            }
        }

        public static class JitFullCommand implements ByteSerializable {
            public byte jitA;
            public byte jitB;
            public short rowX;
            public short rowY;
            public short radius;
            public byte stepX;
            public byte stepY;
            public boolean reverse;
            public byte fRate;

            /**
             * Carries the same header as JitTapCommand, then step sizes, a reverse flag and a rate
             * byte taken from the params' F value.
             */
            public JitFullCommand(BtnParams params, G5TouchBtnsManager manager) {
                G5TouchBtnsManager.G5BtnID G5BtnID = G5TouchBtnsManager.G5BtnID.TouchpadTouchA;
                jitA = BitConverter.IntToByte(manager.getJit(G5BtnID));
                jitB = BitConverter.IntToByte(manager.getJit(G5BtnID));
                rowX = (short) (params.getRowX());
                rowY = (short) (params.getRowY());
                radius = (short) params.getR();
                // A byte cast keeps only the low 8 bits, so a step of 300 (0x12C) is stored as 44.
                stepX = (byte) params.getStep_x();
                stepY = (byte) params.getStep_y();
                // Boolean.parseBoolean gives true only for the text "true" in any letter case;
                // null or any other text gives false.
                reverse = Boolean.parseBoolean(params.getIsReverse());
                fRate = (byte) params.getF();
            }

            @Override
            public byte[] toBytes() {
                // Written order: jitA, jitB, rowX, rowY, radius, stepX, stepY, reverse, fRate.
                byte[] bytes = BitConverter.Concat(
                        BitConverter.GetBytes(jitA),
                        BitConverter.GetBytes(jitB),
                        BitConverter.GetBytes(rowX),
                        BitConverter.GetBytes(rowY),
                        BitConverter.GetBytes(radius),
                        BitConverter.GetBytes(stepX),
                        BitConverter.GetBytes(stepY),
                        BitConverter.GetBytes(reverse),
                        BitConverter.GetBytes(fRate));

                return bytes;
            }
        }
    }


    public static class Commands {

        /**
         * Holds a list of touch points parsed from the params' script text plus a radius;
         * serialized as 4 bytes per point and a trailing 2-byte radius.
         */
        public static class ScriptCommand implements ByteSerializable {
            public short radius;
            public List<ActionPoint> actions;
            public String script = "";

            public ScriptCommand(BtnParams params) {
                // The list is wrapped with Collections.synchronizedList; iteration in toBytes is
                // not done inside a lock on it.
                actions = Collections.synchronizedList(new LinkedList<>());
                script = params.getScript();
                // Only lines beginning with "Action:" produce points. In "Action:0,120.5,300,1"
                // the comma fields after the colon are 0, 120.5, 300 and 1; field 0 and anything
                // past field 2 are ignored, giving the point (120, 300). A null script throws
                // NullPointerException here.
                for (String line : script.split("\n")) {
                    if (line.startsWith("Action:")) {
                        // split(":")[1] keeps only the text between the first and second colon, so
                        // anything after a second colon on the line is dropped.
                        String action = line.split(":")[1];
                        String[] pam = action.split(",");
                        // A line with fewer than three comma fields throws
                        // ArrayIndexOutOfBoundsException, and a field that is not a number throws
                        // NumberFormatException, so one bad line aborts the whole constructor.
                        float px = Float.parseFloat(pam[1]);
                        float py = Float.parseFloat(pam[2]);
                        actions.add(new ActionPoint(px, py));
                    }
                }
                radius = (short) params.getR();
            }

            @Override
            public byte[] toBytes() {
                // Points are appended in list order as x then y, and the radius is written last;
                // three points give 3 * 4 + 2 = 14 bytes.
                byte[] actionBytes = new byte[0];
                for (ActionPoint a : actions) {
                    actionBytes = BitConverter.Concat(
                            actionBytes,
                            BitConverter.GetBytes(a.x),
                            BitConverter.GetBytes(a.y)
                    );
                }

                byte[] bytes = BitConverter.Concat(actionBytes,
                        BitConverter.GetBytes(radius));

                return bytes;
            }

            /**
             * Rebuilds the points from the layout toBytes writes and regenerates the script text
             * from them, so a command read from bytes can be fed back through the BtnParams
             * constructor. The array must hold at least 2 bytes for the radius.
             */
            public ScriptCommand(byte[] bytes) {
                actions = Collections.synchronizedList(new LinkedList<>());
                // The last 2 bytes are the radius and each point takes 4, so a 10-byte array gives
                // (10 - 2) / 4 = 2 points, read at offsets 0 and 4; any leftover bytes that do not
                // fill a whole point are skipped.
                int actionlen = (bytes.length - 2) / 4;
                for (int i = 0; i < actionlen; i++) {
                    ActionPoint a = new ActionPoint(BitConverter.ToInt16(bytes, i * 4), BitConverter.ToInt16(bytes, i * 4 + 2));
                    // Locale.CHINA formats with a point as the decimal mark, so the x and y fields
                    // stay readable by Float.parseFloat and never add stray commas for the comma
                    // split in the other constructor. The line number i fills the last field.
                    script += String.format(Locale.CHINA, "Action:0,%f,%f,%d\n", (float) a.x, (float) a.y, i);
                    actions.add(a);
                }

                // The radius is always read from the final two bytes, whatever the number of
                // points.
                radius = BitConverter.ToInt16(bytes, bytes.length - 2);
            }

            /**
             * A non-static inner class, so each point is tied to the ScriptCommand that creates
             * it; coordinates are narrowed from float to short, which truncates toward zero (120.9
             * becomes 120, -3.7 becomes -3).
             */
            public class ActionPoint {
                public short x, y;

                public ActionPoint(float x, float y) {
                    this.x = (short) x;
                    this.y = (short) y;
                }
            }
        }


        /**
         * Position, radius and a derived ratio as four shorts, 8 bytes in total.
         */
        public static class RadiusCommand implements ByteSerializable {
            public short rowX, rowY, radius, ratio;

            public RadiusCommand(BtnParams params) {
                rowX = (short) params.getRow_x();
                rowY = (short) params.getRow_y();
                radius = (short) params.getR();
                short radiusWidth = (short) params.getRadiusratio();
                // The product is computed in int before narrowing: with radiusratio 5 and radius
                // 100 it is 5 * 100 / 10 / 2 = 25. Integer division truncates at each step.
                ratio = (short) (radiusWidth * radius / 10 / 2);
            }

            @Override
            public byte[] toBytes() {
                byte[] bytes = BitConverter.Concat(
                        BitConverter.GetBytes(rowX),
                        BitConverter.GetBytes(rowY),
                        BitConverter.GetBytes(radius),
                        BitConverter.GetBytes(ratio));

                return bytes;
            }

            /**
             * Expects at least 8 bytes in the order toBytes writes them.
             */
            public RadiusCommand(byte[] bytes) {
                rowX = BitConverter.ToInt16(bytes, 0);
                rowY = BitConverter.ToInt16(bytes, 2);
                radius = BitConverter.ToInt16(bytes, 4);
                ratio = BitConverter.ToInt16(bytes, 6);
            }

            /**
             * Scales the stored ratio by 20, so a ratio of 25 gives 500.
             */
            public int getWaitTime() {
                return ratio * 20;
            }

        }


        /**
         * Same first four shorts as RadiusCommand plus a reverse byte, 9 bytes in total.
         */
        public static class RatioCommand implements ByteSerializable {
            public short rowX, rowY, radius, ratio;
            public boolean reverse;

            public RatioCommand(BtnParams params) {
                rowX = (short) params.getRow_x();
                rowY = (short) params.getRow_y();
                radius = (short) params.getR();
                // Unlike RadiusCommand the ratio is not halved: radius 100 with radiusratio 5
                // gives 100 * 5 / 10 = 50.
                ratio = (short) (radius * (short) params.getRadiusratio() / 10);
                reverse = Boolean.parseBoolean(params.getIsReverse());
            }

            @Override
            public byte[] toBytes() {
                byte[] bytes = BitConverter.Concat(
                        BitConverter.GetBytes(rowX),
                        BitConverter.GetBytes(rowY),
                        BitConverter.GetBytes(radius),
                        BitConverter.GetBytes(ratio),
                        BitConverter.GetBytes(reverse)
                );

                return bytes;
            }

            public RatioCommand(byte[] bytes) {
                rowX = BitConverter.ToInt16(bytes, 0);
                rowY = BitConverter.ToInt16(bytes, 2);
                radius = BitConverter.ToInt16(bytes, 4);
                ratio = BitConverter.ToInt16(bytes, 6);
                // Only a byte of exactly 1 reads back as true; any other value is false.
                reverse = (bytes[8] == 1 ? true : false);
            }

        }


        /**
         * The smallest positional payload: three shorts, 6 bytes.
         */
        public static class PointCommand implements ByteSerializable {
            public short rowX, rowY, radius;

            public PointCommand(BtnParams params) {
                rowX = (short) params.getRow_x();
                rowY = (short) params.getRow_y();
                radius = (short) params.getR();
            }

            @Override
            public byte[] toBytes() {
                byte[] bytes = BitConverter.Concat(
                        BitConverter.GetBytes(rowX),
                        BitConverter.GetBytes(rowY),
                        BitConverter.GetBytes(radius)
                );

                return bytes;
            }

            public PointCommand(byte[] bytes) {
                rowX = BitConverter.ToInt16(bytes, 0);
                rowY = BitConverter.ToInt16(bytes, 2);
                radius = BitConverter.ToInt16(bytes, 4);
            }
        }

        /**
         * A payload that starts with a fixed type byte of 1, followed by rank and time bytes for
         * the left and right sides and an optional loop byte.
         */
        public static class VibrateCommand implements ByteSerializable {
            public byte type = 1;  //1 for vibrate
            /**
             * Only loopTime carries the 0xff initializer; it marks "no loop", and toBytes leaves
             * the loop byte out while it holds that value.
             */
            public byte leftRank, leftTime, rightRank, rightTime, loopTime = (byte) 0xff;


            public VibrateCommand(BtnParams params) {
                leftRank = (byte) (params.getVibrate().getL_rank() & 0xff);
                leftTime = (byte) (params.getVibrate().getL_t());
                rightRank = (byte) (params.getVibrate().getR_rank() & 0xff);
                rightTime = (byte) (params.getVibrate().getR_t());
                // Without loop status loopTime keeps 0xff. A loop value whose low byte is 255 also
                // equals the marker and is likewise left out of the payload.
                if (params.getVibrate().getLoopStatus()) {
                    loopTime = (byte) (params.getVibrate().getLoop_t() & 0xff);
                }
            }

            @Override
            public byte[] toBytes() {
                // Payload is 5 bytes without a loop and 6 bytes with one, for example loop value 3
                // appends a sixth byte 3.
                return BitConverter.Concat(
                        BitConverter.GetBytes(type),
                        BitConverter.GetBytes(leftRank),
                        BitConverter.GetBytes(leftTime),
                        BitConverter.GetBytes(rightRank),
                        BitConverter.GetBytes(rightTime),
                        loopTime != (byte) 0xff ? BitConverter.GetBytes(loopTime) : new byte[0]
                );
            }

            /**
             * Byte 0 is the type and is skipped, so type keeps its default of 1; the loop byte is
             * read only when the array is longer than 5.
             */
            public VibrateCommand(byte[] bytes) {
                leftRank = bytes[1];
                leftTime = bytes[2];
                rightRank = bytes[3];
                rightTime = bytes[4];
                if (bytes.length > 5) {
                    loopTime = bytes[5];
                }
            }
        }

        /**
         * Position, a step-change byte and the radius, packed as 2 + 2 + 1 + 2 = 7 bytes.
         */
        public static class StepChangeTapCommand implements ByteSerializable {
            public short rowX;
            public short rowY;
            public byte stepChange;
            public short radius;
            public short radiusCopy;

            public StepChangeTapCommand(BtnParams params) {
                rowX = (short) params.getRow_x();
                rowY = (short) params.getRow_y();
                stepChange = (byte) (params.getStepChage() & 0xff);
                radius = (short) params.getR();
                // toBytes writes radiusCopy, not radius, so a later change to radius alone does
                // not reach the payload.
                radiusCopy = radius;
            }

            @Override
            public byte[] toBytes() {
                return BitConverter.Concat(
                        BitConverter.GetBytes(rowX),
                        BitConverter.GetBytes(rowY),
                        BitConverter.GetBytes(stepChange),
                        BitConverter.GetBytes(radiusCopy)
                );
            }

            public StepChangeTapCommand(byte[] bytes) {
                rowX = BitConverter.ToInt16(bytes, 0);
                rowY = BitConverter.ToInt16(bytes, 2);
                stepChange = bytes[4];
                // The radius sits at the odd offset 5 because the single stepChange byte precedes
                // it; both radius fields receive the same value.
                radiusCopy = BitConverter.ToInt16(bytes, 5);
                radius = radiusCopy;
            }
        }

        /**
         * Field set, layout and parsing are identical to StepChangeTapCommand; create uses it for
         * m 0 and any unmatched mode, parse for type 1.
         */
        public static class TapSimpleCommand implements ByteSerializable {
            public short rowX;
            public short rowY;
            public byte stepChange;
            public short radius;
            public short radiusCopy;

            public TapSimpleCommand(BtnParams params) {
                rowX = (short) params.getRow_x();
                rowY = (short) params.getRow_y();
                stepChange = (byte) (params.getStepChage() & 0xff);
                radius = (short) params.getR();
                radiusCopy = radius;
            }

            @Override
            public byte[] toBytes() {
                return BitConverter.Concat(
                        BitConverter.GetBytes(rowX),
                        BitConverter.GetBytes(rowY),
                        BitConverter.GetBytes(stepChange),
                        BitConverter.GetBytes(radiusCopy)
                );
            }

            public TapSimpleCommand(byte[] bytes) {
                rowX = BitConverter.ToInt16(bytes, 0);
                rowY = BitConverter.ToInt16(bytes, 2);
                stepChange = bytes[4];
                radiusCopy = BitConverter.ToInt16(bytes, 5);
                radius = radiusCopy;
            }
        }

        /**
         * Position, script mode and a length-prefixed action text block taken from the params'
         * script.
         */
        public static class ScriptModeCommand implements ByteSerializable {
            public short rowX, rowY, radius, scriptMode;
            public short length;
            public ActionTextConfig actionText;
            private BtnParams params;

            public ScriptModeCommand(BtnParams params) {
                this.params = params;
                rowX = (short) params.getRow_x();
                rowY = (short) params.getRow_y();
                radius = (short) params.getR();
                scriptMode = (short) params.getSMode();
                actionText = new ActionTextConfig(params.getScript());
                // length is fixed here from the current action text; it must equal the byte count
                // toBytes later writes, or a reader splitting at offset 8 would misalign.
                length = (short) actionText.toBytes().length;
            }

            @Override
            public byte[] toBytes() {
                // radius is stored but not written, so the layout is rowX, rowY, scriptMode,
                // length, then the text bytes starting at offset 8.
                return BitConverter.Concat(
                        BitConverter.GetBytes(rowX),
                        BitConverter.GetBytes(rowY),
                        BitConverter.GetBytes(scriptMode),
                        BitConverter.GetBytes(length),
                        actionText.toBytes()
                );
            }

            public ScriptModeCommand(byte[] bytes) {
                rowX = BitConverter.ToInt16(bytes, 0);
                rowY = BitConverter.ToInt16(bytes, 2);
                scriptMode = BitConverter.ToInt16(bytes, 4);
                length = BitConverter.ToInt16(bytes, 6);
                // The text block is taken from offset 8 using the stored length; radius is not in
                // the payload and stays 0 here.
                byte[] actionBytes = BitConverter.Split(bytes, 8, (int) (length));
                actionText = new ActionTextConfig(actionBytes);
            }

        }

        /**
         * Position, radius and delay, then a length-prefixed shooting plan block; create never
         * builds it, so callers construct it directly with explicit values.
         */
        public static class ShootingPlanCommand implements ByteSerializable {
            public short rowX, rowY, radius, length, delay;
            public PlanConfig plan;

            public ShootingPlanCommand(short rowX, short rowY, short radius, List<ShootingPlans.Plan> plans, short delay, int mode) {
                this.rowX = rowX;
                this.rowY = rowY;
                this.radius = radius;
                this.delay = delay;
                plan = new PlanConfig(plans, mode);
                // As in ScriptModeCommand, the length is taken from the plan bytes once, at
                // construction.
                length = (short) plan.toBytes().length;
            }

            @Override
            public byte[] toBytes() {
                return BitConverter.Concat(
                        BitConverter.GetBytes(rowX),
                        BitConverter.GetBytes(rowY),
                        BitConverter.GetBytes(radius),
                        BitConverter.GetBytes(delay),
                        BitConverter.GetBytes(length),
                        plan.toBytes()
                );
            }

            /**
             * Header is five shorts (10 bytes): rowX, rowY, radius, delay, length; the plan block
             * starts at offset 10.
             */
            public ShootingPlanCommand(byte[] bytes) {
                rowX = 0;
                rowY = 0;
                rowX = BitConverter.ToInt16(bytes, 0);
                rowY = BitConverter.ToInt16(bytes, 2);
                radius = BitConverter.ToInt16(bytes, 4);
                delay = BitConverter.ToInt16(bytes, 6);

                length = BitConverter.ToInt16(bytes, 8);
                byte[] bytes0 = BitConverter.Split(bytes, 10, (int) (length));
                plan = new PlanConfig(bytes0);
            }
        }

        /**
         * Position, a short step X, then single bytes for radius, a remapped step-change code and
         * step Y, 9 bytes in total.
         */
        public static class StepChangeCommand implements ByteSerializable {
            public short rowX, rowY, stepX;
            public byte radius, stepChange, stepY;

            public StepChangeCommand(BtnParams params) {
                rowX = (short) params.getRow_x();
                rowY = (short) params.getRow_y();
                stepX = (short) params.getStep_x();
                // The radius byte is filled from the params' F value, not from R.
                radius = (byte) (params.getF() & 0xff);
                stepChange = (byte) (params.getStepChage() & 0xff);
                // Remaps the params code to the code written to the payload: 0 to 7, 1 to 0, 2 to
                // 1, 3 to 6, 5 to 2, 6 to 5, 7 to 4, 8 to 3. Any other value, such as 4, keeps its
                // low byte unchanged.
                switch (params.getStepChage()) {
                    case 0:
                        stepChange = 7;
                        break;
                    case 1:
                        stepChange = 0;
                        break;
                    case 2:
                        stepChange = 1;
                        break;
                    case 5:
                        stepChange = 2;
                        break;
                    case 6:
                        stepChange = 5;
                        break;
                    case 7:
                        stepChange = 4;
                        break;
                    case 8:
                        stepChange = 3;
                        break;
                    case 3:
                        stepChange = 6;
                        break;
                }
                stepY = (byte) (params.getStep_y() & 0xff);
            }

            @Override
            public byte[] toBytes() {
                // Order matches the byte-array constructor: rowX at 0, rowY at 2, stepX at 4, then
                // radius at 6, stepChange at 7, stepY at 8.
                return BitConverter.Concat(BitConverter.GetBytes(rowX),
                        BitConverter.GetBytes(rowY),
                        BitConverter.GetBytes(stepX),
                        BitConverter.GetBytes(radius),
                        BitConverter.GetBytes(stepChange),
                        BitConverter.GetBytes(stepY));

            }

            /**
             * Inverts the remapping done in the params constructor, so the codes 0, 1, 2, 3, 5, 6,
             * 7 and 8 round-trip (params 6 is stored as 5 and maps back to 6). The default also
             * catches 7, which is how params 0 is stored. An unmapped params 4 stays 4 and maps
             * back to 7.
             */
            public int mapStepChange() {
                int stepChangeData;
                switch (stepChange) {
                    case 0:
                        stepChangeData = 1;
                        break;
                    case 1:
                        stepChangeData = 2;
                        break;
                    case 2:
                        stepChangeData = 5;
                        break;
                    case 3:
                        stepChangeData = 8;
                        break;
                    case 4:
                        stepChangeData = 7;
                        break;
                    case 5:
                        stepChangeData = 6;
                        break;
                    case 6:
                        stepChangeData = 3;
                        break;
                    default:
                        stepChangeData = 0;
                        break;
                }
                return stepChangeData;
            }

            /**
             * stepChange is kept as the stored code; call mapStepChange to get the params code
             * back.
             */
            public StepChangeCommand(byte[] bytes) {
                rowX = BitConverter.ToInt16(bytes, 0);
                rowY = BitConverter.ToInt16(bytes, 2);
                stepX = BitConverter.ToInt16(bytes, 4);
                radius = bytes[6];
                stepChange = bytes[7];
                stepY = bytes[8];

            }

        }

        /**
         * Position, a combo speed byte and the radius, 7 bytes in total.
         */
        public static class ComboCommand implements ByteSerializable {
            public short rowX;
            public short rowY;
            public byte comboSpeed;
            public short radius;

            public ComboCommand(BtnParams params) {
                rowX = (short) params.getRow_x();
                rowY = (short) params.getRow_y();
                comboSpeed = (byte) (params.getCombospeed() & 0xff);
                radius = (short) params.getR();
            }

            @Override
            public byte[] toBytes() {
                byte[] bytes = BitConverter.Concat(
                        BitConverter.GetBytes(rowX),
                        BitConverter.GetBytes(rowY),
                        BitConverter.GetBytes(comboSpeed),
                        BitConverter.GetBytes(radius)
                );

                return bytes;
            }

            public ComboCommand(byte[] bytes) {
                rowX = BitConverter.ToInt16(bytes, 0);
                rowY = BitConverter.ToInt16(bytes, 2);
                comboSpeed = bytes[4];
                // With a one-byte speed before it, the radius starts at offset 5.
                radius = BitConverter.ToInt16(bytes, 5);
            }
        }

        /**
         * Two positions, a step-change byte and the radius, 4 * 2 + 1 + 2 = 11 bytes.
         */
        public static class RowUpCommand implements ByteSerializable {
            public short rowX, rowY, rowUpX, rowUpY, radius;
            public byte stepChange;

            public RowUpCommand(BtnParams params) {
                rowX = (short) params.getRow_x();
                rowY = (short) params.getRow_y();
                rowUpX = (short) params.getRow_upx();
                rowUpY = (short) params.getRow_upy();
                stepChange = (byte) (params.getStepChage() & 0xff);
                radius = (short) params.getR();
            }

            @Override
            public byte[] toBytes() {
                // The single stepChange byte sits between the up position and the radius, which
                // puts the radius at offset 9 on parsing.
                return BitConverter.Concat(
                        BitConverter.GetBytes(rowX),
                        BitConverter.GetBytes(rowY),
                        BitConverter.GetBytes(rowUpX),
                        BitConverter.GetBytes(rowUpY),
                        BitConverter.GetBytes(stepChange),
                        BitConverter.GetBytes(radius)
                );
            }

            public RowUpCommand(byte[] bytes) {
                rowX = BitConverter.ToInt16(bytes, 0);
                rowY = BitConverter.ToInt16(bytes, 2);
                rowUpX = BitConverter.ToInt16(bytes, 4);
                rowUpY = BitConverter.ToInt16(bytes, 6);
                stepChange = bytes[8];
                radius = BitConverter.ToInt16(bytes, 9);
            }
        }
    }

    public static class ExtendedCommands {
        /**
         * Step motion with limits and per-axis delays, closed by a constant 0x1E marker byte; 17
         * bytes in total.
         */
        public static class MaxStepCommand implements ByteSerializable {
            public byte marker = 0x1E;
            public short rowX;
            public short rowY;
            public short radius;
            public byte stepX;
            public byte stepY;
            public byte maxStepX;
            public byte maxStepY;
            public short overXDelay;
            public short overYDelay;
            public byte stepChange;
            public boolean reverse;

            public MaxStepCommand(BtnParams params) {
                rowX = (short) params.getRow_x();
                rowY = (short) params.getRow_y();
                radius = (short) params.getR();
                stepX = (byte) params.getStep_x();
                stepY = (byte) params.getStep_y();
                maxStepX = (byte) params.getMaxstep_x();
                maxStepY = (byte) params.getMaxstep_y();
                overXDelay = (short) params.getOverXdelay();
                overYDelay = (short) params.getOverYdelay();
                // Uses getIsStepChage and keeps only the low four bits, so 0x13 is stored as 3.
                stepChange = (byte) (params.getIsStepChage() & 0xf);
                reverse = Boolean.parseBoolean(params.getIsReverse());
            }

            @Override
            public byte[] toBytes() {
                // The delays are written before the max steps, not in field order; the byte-array
                // constructor reads them in this same order.
                byte[] bytes = BitConverter.Concat(
                        BitConverter.GetBytes(rowX),
                        BitConverter.GetBytes(rowY),
                        BitConverter.GetBytes(radius),
                        BitConverter.GetBytes(stepX),
                        BitConverter.GetBytes(stepY),
                        BitConverter.GetBytes(overXDelay),
                        BitConverter.GetBytes(overYDelay),
                        BitConverter.GetBytes(maxStepX),
                        BitConverter.GetBytes(maxStepY),
                        BitConverter.GetBytes(stepChange),
                        BitConverter.GetBytes(reverse),
                        BitConverter.GetBytes(marker)
                );

                return bytes;
            }

            /**
             * Reads the first 16 bytes; the trailing marker at offset 16 is not checked.
             */
            public MaxStepCommand(byte[] bytes) {
                rowX = BitConverter.ToInt16(bytes, 0);
                rowY = BitConverter.ToInt16(bytes, 2);
                radius = BitConverter.ToInt16(bytes, 4);
                stepX = bytes[6];
                stepY = bytes[7];
                overXDelay = BitConverter.ToInt16(bytes, 8);
                overYDelay = BitConverter.ToInt16(bytes, 10);
                maxStepX = bytes[12];
                maxStepY = bytes[13];
                stepChange = bytes[14];
                reverse = bytes[15] == 1 ? true : false;
            }
        }

        /**
         * Position, radius, step X and the mode byte, closed by the 0x1E marker, 9 bytes in total.
         */
        public static class StepTapCommand implements ByteSerializable {
            public byte marker = 0x1E;
            public short rowX;
            public short rowY;
            public short radius;
            public byte stepX;
            public byte mode;

            public StepTapCommand(BtnParams params) {
                rowX = (short) params.getRow_x();
                rowY = (short) params.getRow_y();
                radius = (short) params.getR();
                stepX = (byte) params.getStep_x();
                mode = (byte) params.getM();
            }

            @Override
            public byte[] toBytes() {
                // Marker comes last at offset 8; the byte-array constructor does not read it.
                byte[] bytes = BitConverter.Concat(
                        BitConverter.GetBytes(rowX),
                        BitConverter.GetBytes(rowY),
                        BitConverter.GetBytes(radius),
                        BitConverter.GetBytes(stepX),
                        BitConverter.GetBytes(mode),
                        BitConverter.GetBytes(marker)
                );

                return bytes;
            }

            public StepTapCommand(byte[] bytes) {
                rowX = BitConverter.ToInt16(bytes, 0);
                rowY = BitConverter.ToInt16(bytes, 2);
                radius = BitConverter.ToInt16(bytes, 4);
                stepX = bytes[6];
                mode = bytes[7];
            }
        }


    }

    public static class LinearCommands {

        /**
         * Position, radius and point delay as shorts, closed by a marker.
         */
        public static class TapCommand implements ByteSerializable {
            public short rowX, rowY, radius, pointDelay;
            /**
             * Here the marker is a short, so it takes two bytes and the payload is 10 bytes,
             * unlike the one-byte markers in the other classes.
             */
            public short marker = 0x1E;

            public TapCommand(BtnParams params) {
                rowX = (short) params.getRow_x();
                rowY = (short) params.getRow_y();
                radius = (short) params.getR();
                pointDelay = (short) params.getFpointdelay();
            }

            @Override
            public byte[] toBytes() {
                byte[] bytes = BitConverter.Concat(
                        BitConverter.GetBytes(rowX),
                        BitConverter.GetBytes(rowY),
                        BitConverter.GetBytes(radius),
                        BitConverter.GetBytes(pointDelay),
                        BitConverter.GetBytes(marker)
                );

                return bytes;
            }

            /**
             * Reads only the first 8 bytes; the marker is not checked.
             */
            public TapCommand(byte[] bytes) {
                rowX = BitConverter.ToInt16(bytes, 0);
                rowY = BitConverter.ToInt16(bytes, 2);
                radius = BitConverter.ToInt16(bytes, 4);
                pointDelay = BitConverter.ToInt16(bytes, 6);
            }

        }


        /**
         * Same fields as the linear TapCommand but with a one-byte marker and the delay sent
         * scaled by 10.
         */
        public static class DelayCommand implements ByteSerializable {
            public short rowX;
            public short rowY;
            public short radius;
            public short pointDelay;
            public byte marker = 0x1E;

            public DelayCommand(BtnParams params) {
                rowX = (short) params.getRow_x();
                rowY = (short) params.getRow_y();
                radius = (short) params.getR();
                pointDelay = (short) params.getFpointdelay();
            }

            @Override
            public byte[] toBytes() {
                return BitConverter.Concat(
                        BitConverter.GetBytes(rowX),
                        BitConverter.GetBytes(rowY),
                        BitConverter.GetBytes(radius),
                        BitConverter.GetBytes((short) (pointDelay * 10)), // delay is sent scaled by 10
                        BitConverter.GetBytes(marker)
                );
            }

            /**
             * Divides back by 10 with integer truncation, so a sent 250 gives 25. A pointDelay
             * above 3276 no longer fits in a short after scaling and wraps to a different value.
             */
            public DelayCommand(byte[] bytes) {
                rowX = BitConverter.ToInt16(bytes, 0);
                rowY = BitConverter.ToInt16(bytes, 2);
                radius = BitConverter.ToInt16(bytes, 4);
                pointDelay = (short) (BitConverter.ToInt16(bytes, 6) / 10);
            }
        }


        /**
         * Position and radius, step sizes, a reverse byte and a point delay taken from the params'
         * F value, closed by a one-byte marker.
         */
        public static class StepCommand implements ByteSerializable {
            public short rowX, rowY, radius, pointDelay;
            public byte stepX, stepY, marker = 0x1E;
            public boolean reverse;

            public StepCommand(BtnParams params) {
                rowX = (short) params.getRow_x();
                rowY = (short) params.getRow_y();
                radius = (short) params.getR();
                stepX = (byte) params.getStep_x();
                stepY = (byte) params.getStep_y();
                reverse = Boolean.parseBoolean(params.getIsReverse());
                pointDelay = (short) params.getF();
            }


            @Override
            public byte[] toBytes() {
                // Layout: shorts at 0, 2 and 4, stepX at 6, stepY at 7, reverse at 8, pointDelay
                // at 9, marker at 11, 12 bytes in total.
                byte[] bytes = BitConverter.Concat(
                        BitConverter.GetBytes(rowX),
                        BitConverter.GetBytes(rowY),
                        BitConverter.GetBytes(radius),
                        BitConverter.GetBytes(stepX),
                        BitConverter.GetBytes(stepY),
                        BitConverter.GetBytes(reverse),
                        BitConverter.GetBytes(pointDelay),
                        BitConverter.GetBytes(marker)
                );
                return bytes;
            }

            public StepCommand(byte[] bytes) {
                rowX = BitConverter.ToInt16(bytes, 0);
                rowY = BitConverter.ToInt16(bytes, 2);
                radius = BitConverter.ToInt16(bytes, 4);
                stepX = bytes[6];
                stepY = bytes[7];
                reverse = bytes[8] == 1 ? true : false;
                pointDelay = BitConverter.ToInt16(bytes, 9);
            }

        }
    }

    /**
     * Chooses the command for a button in two stages: key-specific modes for non-mix buttons are
     * tried first, and every case they do not cover falls through to the general switch on m. Mix
     * buttons skip the key check entirely. VibrateCommand, ShootingPlanCommand and the Jit
     * commands are never returned here.
     */
    public static ByteSerializable create(BtnParams btnParams) {
        int mcode;

        if (!btnParams.isMix()) {
            // The code string is parsed with Integer.valueOf, which throws NumberFormatException
            // for text that is not a number.
            int code = Integer.valueOf(btnParams.getCode());
            // The four linear keys share one mode table: m 0 gives DelayCommand, 1 and 2 give
            // StepCommand, 3 and 4 give TapCommand; a linear key with m 5 falls through and
            // becomes a RatioCommand below.
            if (code == BtnKey.SECOND_LINEAR_KEY.getKeyCode() || code == BtnKey.THIRD_LINEAR_KEY.getKeyCode()
                    || code == BtnKey.FIRST_LINEAR_KEY.getKeyCode() || code == BtnKey.FOURTH_LINEAR_KEY.getKeyCode()) {
                //线性功能
                mcode = btnParams.getM();
                switch (mcode) {
                    case 0:
                        return new LinearCommands.DelayCommand(btnParams);

                    case 1:
                    case 2:
                        return new LinearCommands.StepCommand(btnParams);


                    case 3:
                    case 4:
                        return new LinearCommands.TapCommand(btnParams);

                }
            } else if (code == BtnKey.MAX_STEP_KEY.getKeyCode()) {
                // The max step key maps only m 0 and 2; other modes fall through to the general
                // switch.
                mcode = btnParams.getM();
                switch (mcode) {
                    case 0:
                    case 2:
                        return new ExtendedCommands.MaxStepCommand(btnParams);
                }

            } else if (code == BtnKey.STEP_TAP_KEY.getKeyCode()) {
                // The step tap key maps only m 0 and 1; other modes fall through.
                mcode = btnParams.getM();
                switch (mcode) {
                    case 0:
                    case 1:
                        return new ExtendedCommands.StepTapCommand(btnParams);
                }


            }

        }

        mcode = btnParams.getM();
        // These m values are not the type numbers parse takes: m 0 builds a TapSimpleCommand,
        // which parse reads as type 1, and m 13 builds a StepChangeCommand, which parse reads as
        // type 14.
        switch (mcode) {

            case 0:
                return new Commands.TapSimpleCommand(btnParams);

            case 1:
            case 5:
            case 2:
                return new Commands.RatioCommand(btnParams);

            case 3:
                return new Commands.ScriptModeCommand(btnParams);

            case 4:
                return new Commands.ComboCommand(btnParams);

            case 6:
                return new Commands.PointCommand(btnParams);


            case 7:
                return new Commands.RowUpCommand(btnParams);

            case 12:
                return new Commands.RadiusCommand(btnParams);


            case 13:
                return new Commands.StepChangeCommand(btnParams);

            case 8:
                return new Commands.StepChangeTapCommand(btnParams);

            case 10:
                return new Commands.ScriptModeCommand(btnParams);

            case 11:
                return new Commands.ScriptCommand(btnParams);

            // Unlisted modes such as 9, and any negative value, fall back to the simple tap
            // payload.
            default:
                return new Commands.TapSimpleCommand(btnParams);
        }


    }

    /**
     * Rebuilds a command from bytes using the type number alone; the bytes themselves are not
     * inspected to confirm the type. Constructors read fixed offsets, so an array shorter than the
     * layout fails with an exception in the direct index reads.
     */
    public static ByteSerializable parse(byte[] bytes, int type) {
        // Several type numbers share a class, for example 5, 6 and 7 all read a RatioCommand and
        // 101, 102, 104 and 105 all read a linear StepCommand.
        switch (type) {
            case 50:
                return new ExtendedCommands.MaxStepCommand(bytes);
            case 51:
                return new ExtendedCommands.StepTapCommand(bytes);

            case 1:
                return new Commands.TapSimpleCommand(bytes);
            case 2:
                return new Commands.StepChangeTapCommand(bytes);
            case 3:
                return new Commands.RowUpCommand(bytes);
            case 4:
                return new Commands.ComboCommand(bytes);
            case 5:
            case 6:
            case 7:
                return new Commands.RatioCommand(bytes);
            case 8:
                return new Commands.PointCommand(bytes);
            case 9:
            case 10:
                return new Commands.ScriptModeCommand(bytes);
            case 11:
                return new Commands.ScriptCommand(bytes);
            case 12:
                return new Commands.RadiusCommand(bytes);
            case 13:
                return new Commands.ShootingPlanCommand(bytes);
            case 14:
                return new Commands.StepChangeCommand(bytes);
            case 70:
                return new Commands.VibrateCommand(bytes);

            case 100:
            case 103:
                return new LinearCommands.DelayCommand(bytes);

            case 101:
            case 102:
            case 104:
            case 105:
                return new LinearCommands.StepCommand(bytes);

            case 106:
            case 107:
                return new LinearCommands.TapCommand(bytes);
        }

        // Any type not listed returns null, so callers must check the result before using it.
        return null;
    }
}
