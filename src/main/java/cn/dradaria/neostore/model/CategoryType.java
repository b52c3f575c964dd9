package cn.dradaria.neostore.model;

/**
 * Whether a category or rank list is of apps or of games; getType() is the id the store API
 * takes (0 apps, 1 games).
 */
public enum CategoryType {
    APP(0),
    GAME(1);

    private final int type;

    CategoryType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
