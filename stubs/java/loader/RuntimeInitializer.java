/*
 * Stand-in for the protector's class initializer (loader.RuntimeInitializer), which bound a class's native members from its
 * native library. Those members now have their bodies in the app's code, so there is nothing to bind.
 */
package loader;

public final class RuntimeInitializer {

    private RuntimeInitializer() {
    }

    public static void onInitialize(Class<?> type) {
    }
}
