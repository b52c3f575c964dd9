package cn.dradaria.bigevent;

public enum ExhibitionPositionType {
    TOPIC(0),//专题
    BANNER(1),//banner
    SOFT(2),//软件
    ADPOSITION(3),//广告位
    MINI_GAME_CARD(4),//小游戏卡片
    ;

    private int mType;

    ExhibitionPositionType(int type) {
        this.mType = type;
    }

    public int getType() {
        return mType;
    }

    /**
     * Returns null for any code outside 0 to 4, so callers must check before switching on the
     * result.
     */
    public static ExhibitionPositionType valueOf(int value) {
        for (ExhibitionPositionType trend : values()) {
            if (trend.getType() == value) {
                return trend;
            }
        }
        return null;
    }

}
