/*
 * Stand-in for the protector's class initializer (guard.ClassInitializer), which bound a class's native members from its
 * native library. Those members now have their bodies in the app's code, so there is nothing to bind.
 */
package guard;

public final class ClassInitializer {

    private ClassInitializer() {
    }

    public static void onInitialize(Class<?> type) {
    }
}
