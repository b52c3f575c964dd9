package cn.dradaria.neostore.model;

/**
 * The kind of a category list that a ranking (Rank, GameRank) or a category request is made for,
 * sent as its int code. The tree names none of its kinds.
 */
public enum CategoryType {
    ;

    private int mType;

    public int getType() {
        return mType;
    }
}
