package cn.dradaria.device.manager3.upgrade;

public enum SizeType {
    /**
     * EXPECTED starts at NO_CHUNK_SIZE (-1) until an upgrade starts; the other three start at
     * DEFAULT_CHUNK_SIZE (250).
     */
    EXPECTED(UpgradeController.NO_CHUNK_SIZE),
    SET(UpgradeController.DEFAULT_CHUNK_SIZE),
    AVAILABLE(UpgradeController.DEFAULT_CHUNK_SIZE),
    DEFAULT(UpgradeController.DEFAULT_CHUNK_SIZE);
    private static final SizeType[] VALUES = values();

    /**
     * Retrieve all the values from this {@link Enum} type.
     * This method avoids allocating a new array each time the values are required.
     * The resulting array MUST NOT be altered.
     *
     * @return all the values contain in this enum type.
     */
    public static SizeType[] getValues() {
        return VALUES;
    }

    /**
     * Seeds each chunk-size LiveData in the controller constructor and in its fallback.
     */
    private final int defaultSize;

    SizeType(int defaultSize) {
        this.defaultSize = defaultSize;
    }

    public int getDefault() {
        return defaultSize;
    }
}
