/*
 * Collects Bluetooth service and characteristic UUID strings and small integer value sets, grouped
 * into nested holder classes. Each holder exposes a single INSTANCE and hides its constructor.
 * Most values are public static final fields that callers read directly. A few are private and can
 * only be reached through instance getters on INSTANCE. The array getters return the same static
 * array on every call, so a write into one element is seen by every later caller.
 */
package cn.dradaria.device.bluetooth.jacket3;

import org.jetbrains.annotations.NotNull;

public final class UuidConstants {
    @NotNull
    public static final UuidConstants INSTANCE = new UuidConstants();

    @NotNull
    public static final String primaryServiceUuid = "5833ff01-9b8b-5191-6142-22a4536ef123";

    @NotNull
    private static final String deviceInfoServiceUuid = "0000180a-0000-1000-8000-00805f9b34fb";

    @NotNull
    private static final String customServiceUuid = "d52082ad-e805-9f97-9d4e-1c682d9c9ce6";

    private UuidConstants() {
    }

    @NotNull
    public final String getDeviceInfoServiceUuid() {
        return deviceInfoServiceUuid;
    }

    @NotNull
    public final String getCustomServiceUuid() {
        return customServiceUuid;
    }

    /**
     * Seven UUIDs that differ only in their first group, 00001011 through 00001017, and all end in
     * the same tail as BaseUuidSuffix.uuidSuffix. The nested classes hold the value sets.
     */
    public static final class ServiceConstants {
        @NotNull
        public static final ServiceConstants INSTANCE = new ServiceConstants();

        @NotNull
        public static final String uuid1011 = "00001011-0000-1000-8000-00805f9b34fb";
        @NotNull
        public static final String uuid1012 = "00001012-0000-1000-8000-00805f9b34fb";
        @NotNull
        public static final String uuid1013 = "00001013-0000-1000-8000-00805f9b34fb";
        @NotNull
        public static final String uuid1014 = "00001014-0000-1000-8000-00805f9b34fb";
        @NotNull
        public static final String uuid1015 = "00001015-0000-1000-8000-00805f9b34fb";
        @NotNull
        public static final String uuid1016 = "00001016-0000-1000-8000-00805f9b34fb";
        @NotNull
        public static final String uuid1017 = "00001017-0000-1000-8000-00805f9b34fb";

        private ServiceConstants() {
        }

        /**
         * Each constant from ONE to EIGHTEEN equals its own number. The arrays below box these
         * constants into Integer groups.
         */
        public static final class NumberedValues {
            @NotNull
            public static final NumberedValues INSTANCE = new NumberedValues();
            public static final int ONE = 1;
            public static final int TWO = 2;
            public static final int THREE = 3;
            public static final int FOUR = 4;
            public static final int FIVE = 5;
            public static final int SIX = 6;
            public static final int SEVEN = 7;
            public static final int EIGHT = 8;
            public static final int NINE = 9;
            public static final int TEN = 10;
            public static final int ELEVEN = 11;
            public static final int TWELVE = 12;
            public static final int THIRTEEN = 13;
            public static final int FOURTEEN = 14;
            public static final int FIFTEEN = 15;
            public static final int SIXTEEN = 16;
            public static final int SEVENTEEN = 17;
            public static final int EIGHTEEN = 18;

            /**
             * The order is 1 to 16, then 18, then 17. A caller indexing by position therefore gets
             * EIGHTEEN at index 16 and SEVENTEEN at index 17.
             */
            @NotNull
            private static final Integer[] allValues = {
                Integer.valueOf(ONE),
                Integer.valueOf(TWO),
                Integer.valueOf(THREE),
                Integer.valueOf(FOUR),
                Integer.valueOf(FIVE),
                Integer.valueOf(SIX),
                Integer.valueOf(SEVEN),
                Integer.valueOf(EIGHT),
                Integer.valueOf(NINE),
                Integer.valueOf(TEN),
                Integer.valueOf(ELEVEN),
                Integer.valueOf(TWELVE),
                Integer.valueOf(THIRTEEN),
                Integer.valueOf(FOURTEEN),
                Integer.valueOf(FIFTEEN),
                Integer.valueOf(SIXTEEN),
                Integer.valueOf(EIGHTEEN),
                Integer.valueOf(SEVENTEEN)
            };

            /**
             * The four groups cover 1, 2 to 9, 10 to 16 and 18. SEVENTEEN is in none of them and
             * appears only in allValues.
             */
            @NotNull
            private static final Integer[] group1 = {
                Integer.valueOf(ONE)
            };

            @NotNull
            private static final Integer[] group2to9 = {
                Integer.valueOf(TWO),
                Integer.valueOf(THREE),
                Integer.valueOf(FOUR),
                Integer.valueOf(FIVE),
                Integer.valueOf(SIX),
                Integer.valueOf(SEVEN),
                Integer.valueOf(EIGHT),
                Integer.valueOf(NINE)
            };

            @NotNull
            private static final Integer[] group10to16 = {
                Integer.valueOf(TEN),
                Integer.valueOf(ELEVEN),
                Integer.valueOf(TWELVE),
                Integer.valueOf(THIRTEEN),
                Integer.valueOf(FOURTEEN),
                Integer.valueOf(FIFTEEN),
                Integer.valueOf(SIXTEEN)
            };

            @NotNull
            private static final Integer[] group18 = {
                Integer.valueOf(EIGHTEEN)
            };

            private NumberedValues() {
            }

            @NotNull
            public final Integer[] getAllValues() {
                return allValues;
            }

            @NotNull
            public final Integer[] getGroup1() {
                return group1;
            }

            @NotNull
            public final Integer[] getGroup2to9() {
                return group2to9;
            }

            @NotNull
            public final Integer[] getGroup10to16() {
                return group10to16;
            }

            @NotNull
            public final Integer[] getGroup18() {
                return group18;
            }
        }

        /**
         * Holds the same three values, 1 to 3, as TripleValues, but as a separate type with its
         * own array. Changing one array leaves the other as it was.
         */
        public static final class TripleModeValues {
            @NotNull
            public static final TripleModeValues INSTANCE = new TripleModeValues();
            public static final int FIRST = 1;
            public static final int SECOND = 2;
            public static final int THIRD = 3;

            @NotNull
            private static final Integer[] values = {
                Integer.valueOf(FIRST),
                Integer.valueOf(SECOND),
                Integer.valueOf(THIRD)
            };

            private TripleModeValues() {
            }

            @NotNull
            public final Integer[] getValues() {
                return values;
            }
        }

        public static final class TripleValues {
            @NotNull
            public static final TripleValues INSTANCE = new TripleValues();
            public static final int FIRST = 1;
            public static final int SECOND = 2;
            public static final int THIRD = 3;

            @NotNull
            private static final Integer[] values = {
                Integer.valueOf(FIRST),
                Integer.valueOf(SECOND),
                Integer.valueOf(THIRD)
            };

            private TripleValues() {
            }

            @NotNull
            public final Integer[] getValues() {
                return values;
            }
        }

        /**
         * ON is 1 and OFF is 2, so OFF is not zero, and a zero received from elsewhere matches
         * neither constant.
         */
        public static final class ToggleValues {
            @NotNull
            public static final ToggleValues INSTANCE = new ToggleValues();
            public static final int ON = 1;
            public static final int OFF = 2;

            @NotNull
            private static final Integer[] values = {
                Integer.valueOf(ON),
                Integer.valueOf(OFF)
            };

            private ToggleValues() {
            }

            @NotNull
            public final Integer[] getValues() {
                return values;
            }
        }
    }

    /**
     * Two UUIDs that differ only in their first group, read as public static fields. INSTANCE
     * carries no state.
     */
    public static final class DeviceInfoCharacteristics {
        @NotNull
        public static final DeviceInfoCharacteristics INSTANCE = new DeviceInfoCharacteristics();

        @NotNull
        public static final String softwareRevisionUuid = "00002a28-0000-1000-8000-00805f9b34fb";

        @NotNull
        public static final String firmwareRevisionUuid = "00002a26-0000-1000-8000-00805f9b34fb";

        private DeviceInfoCharacteristics() {
        }
    }

    /**
     * Three UUIDs that share everything with primaryServiceUuid except the first group, where ff01
     * becomes ff02, ff03 and ff04 in turn.
     */
    public static final class NotifyUuids {
        @NotNull
        public static final NotifyUuids INSTANCE = new NotifyUuids();

        @NotNull
        public static final String uuidOne = "5833ff02-9b8b-5191-6142-22a4536ef123";

        @NotNull
        public static final String uuidTwo = "5833ff03-9b8b-5191-6142-22a4536ef123";

        @NotNull
        public static final String uuidThree = "5833ff04-9b8b-5191-6142-22a4536ef123";

        private NotifyUuids() {
        }
    }
}
