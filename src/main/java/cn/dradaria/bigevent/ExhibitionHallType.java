/*
 * Ties each hall kind to an integer code. The codes are not in declaration order, and some numbers
 * in the range, such as 10 and 11, belong to no constant.
 */
package cn.dradaria.bigevent;

public enum ExhibitionHallType {
    SPLASH(16),
    FIND_RECOMMEND_BANNER(3),
    FIND_RECOMMEND_LIST(4),
    APP__BANNER(5),
    APP_RECOMMEND_LIST(6),
    APP_CATEGORY(7),
    APP_PARENT_CATEGORY(8),

    GAME_BANNER(9),
    GAME_RECOMMEND_LIST(20),
    GAME_CATEGORY(17),
    GAME_PARENT_CATEGORY(12),
    RECOMMEND_FLOAT_POINT(13),
    APP_FLOAT_POINT(14),
    GAME_FLOAT_POINT(15),
    WEAL_FLOAT_POINT(22),
    REC_FLOAT_POINT(23),

    INLET_REC(18),
    BANNER_WEAL(21),
    BANNER_REC(19),
    ;

    private int mType;

    ExhibitionHallType(int type) {
        this.mType = type;
    }

    public int getType() {
        return mType;
    }

    /**
     * Scans the constants one by one and returns the first match. Any code that is not listed, for
     * example 10 or 0, returns null, so callers must check the result.
     */
    public static ExhibitionHallType valueOf(int value) {
        for (ExhibitionHallType trend : values()) {
            if (trend.getType() == value) {
                return trend;
            }
        }
        return null;
    }

}
