/*
 * Stand-in for the protector's runtime value table (values.Squid), whose native library is not here.
 * It holds no table and decodes nothing: every number is 0 and every text is empty.
 */
package values;

public final class Squid {

    private Squid() {
    }

    public static int get(int index) {
        return 0;
    }

    public static String get(String key) {
        return "";
    }
}
