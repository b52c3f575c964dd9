package cn.dradaria.neostore.model;

public enum TopicTypeEnum {
    NEWS_PHONE_NECESSARY(10000),NEWS(0), INSTALL_NECESSARY(1), FIND_HOT_RECOMMEND(2),GAME_HOT_RECOMMEND(10001),GAME_HOT_RECOMMEND_FOR_GAME_CEMTER(3),APP_HOT_RECOMMEND(4), GUIDE_PAGE(5),NORMAL_TOPIC(6),CATEGORY_TOPIC(7),PATCH_TOPIC(-3), RECOMMEND_DAILY(10);

    private int mType;

    private TopicTypeEnum(int code) {
        mType = code;
    }

    public int getType() {
        return mType;
    }

    /**
     * Looks an item up by its numeric code rather than by name. Returns null for an unknown code.
     */
    public static TopicTypeEnum valueOf(int value) {
        TopicTypeEnum[] arry = values();
        for (int i = 0; i < arry.length; i++) {
            TopicTypeEnum typeEnum = arry[i];
            if (typeEnum.getType() == value) {
                return typeEnum;
            }
        }
        return null;
    }


}
