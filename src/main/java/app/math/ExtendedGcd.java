package app.math;

/**
 * Return value of the extended Euclid algorithm.
 *
 * It contains the gcd d of A and B as well as the coefficients x and y so that d = Ax + By.
 *
 * */
public class ExtendedGcd {
    public int x;
    public int y;
    public int gcd;

    private ExtendedGcd(){};

    /**
     * The extended Euclid algorithm.
     *
     * Receives two integer A and B and returns d=gcd(A,B) and the coefficients x,y so that d=Ax+By.
     *
     * @param A an integer
     * @param B an integer
     * @return an ExtendedGcd instance
     * */
    public static ExtendedGcd extendedGcd(int A, int B) {
        // r starts at A and oldR at B. The "old" variables hold the next remainder and
        // coefficients, not the previous ones.
        int x = 1;
        int oldX = 0;
        int y = 0;
        int oldY = 1;
        int r = A;
        int oldR = B;
        // Example: A=240, B=46 gives gcd 2, x=-9, y=47. If B is 0 the result is A itself with x=1,
        // y=0, so gcd is negative when A is.
        while (oldR != 0) {
            int q = r / oldR;

            int tempR = r;
            r = oldR;
            oldR = tempR % oldR;

            int tempX = x;
            x = oldX;
            oldX = tempX - q * oldX;

            int tempY = y;
            y = oldY;
            oldY = tempY - q * oldY;
        }

        ExtendedGcd ret = new ExtendedGcd();
        ret.x = x;
        ret.y = y;
        ret.gcd = r;
        return ret;
    }

}
