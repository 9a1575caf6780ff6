/*
 * Stand-in for the protector's runtime value table (guard.ValueProvider), whose native library is not here.
 * It holds no table and decodes nothing: every number is 0 and every text is empty.
 */
package guard;

public final class ValueProvider {

    private ValueProvider() {
    }

    public static int get(int index) {
        return 0;
    }

    public static String get(String key) {
        return "";
    }
}
