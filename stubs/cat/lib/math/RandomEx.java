// Part of the replacement of the outside utility library cat.lib, written for this project from its callers.
package cat.lib.math;

import java.util.Random;

public class RandomEx {

    private static final Random RANDOM = new Random();

    private RandomEx() {
    }

    /** A random int from 0 to n - 1 (0 when n is not positive). */
    public static int random(int n) {
        return n <= 0 ? 0 : RANDOM.nextInt(n);
    }
}
