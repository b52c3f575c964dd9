/*
 * Immutable integer insets for four edges, compared by value. The of factory returns the shared
 * EMPTY instance whenever every edge is zero, and fromRect maps a null Rect to EMPTY as well.
 */
package ui.nubia;

import android.graphics.Rect;

public class Insets {

    public static final Insets EMPTY = new Insets(0, 0, 0, 0);

    public final int left, top, right, bottom;

    /**
     * The constructor is private, so instances come only from of or fromRect, which applies the
     * EMPTY sharing.
     */
    private Insets(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public static Insets of(int left, int top, int right, int bottom) {
        // The OR is zero only when every edge is zero: of(0,0,0,0) returns EMPTY, while
        // of(0,-1,0,0) gives -1 and creates a new instance.
        return (left | top | right | bottom) == 0 ? Insets.EMPTY
                : new Insets(left, top, right, bottom);
    }

    public static Insets fromRect(Rect r)
    {
        if (r == null) return Insets.EMPTY;
        else return Insets.of(r.left, r.top, r.right, r.bottom);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass rather than using instanceof means an instance of a subclass never
        // equals a plain Insets.
        if (o == null || (getClass() != o.getClass())) {
            return false;
        }

        Insets insets = (Insets) o;

        if (bottom != insets.bottom) {
            return false;
        }
        if (left != insets.left) {
            return false;
        }
        if (right != insets.right) {
            return false;
        }
        if (top != insets.top) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier hash. Worked example for (1,2,3,4): 1, then 31+2=33, 1023+3=1026,
        // and 31806+4=31810.
        int result = left;
        result = (31 * result) + top;
        result = (31 * result) + right;
        result = (31 * result) + bottom;
        return result;
    }

    @Override
    public String toString()
    {
        return "Insets{left=" + left + ", top=" + top + ", right=" + right +
                ", bottom=" + bottom + '}';
    }
}
