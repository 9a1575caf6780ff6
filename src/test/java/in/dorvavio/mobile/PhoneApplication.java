/*
 * Sets java.vm.name to Dalvik just long enough for retrofit2.Platform to initialize, in a static
 * block that runs when this class loads.
 */
package in.dorvavio.mobile;

import com.pelrovex.soulbook.SoulBookApplication;

/**
 * The manifest's Application as the start and the tests run it (robolectric.properties' {@code application}), with
 * Retrofit on the platform a phone gives it. Retrofit 2.9 chooses its Android platform, which hands callbacks to the
 * main thread, only when {@code java.vm.name} is "Dalvik" as its {@code retrofit2.Platform} class initializes; on the
 * JVM it answers on OkHttp's threads. Each Robolectric sandbox loads its own classes, and each loads this class before
 * the app builds a Retrofit: here Platform initializes under Dalvik's name, which is put back at once, so OkHttp and
 * the rest see the JVM's.
 */
public class PhoneApplication extends SoulBookApplication {

    static {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            // Passing true for initialize makes Platform's static setup run now, in this class's
            // loader, while the property still reads Dalvik.
            Class.forName("retrofit2.Platform", true, PhoneApplication.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new ExceptionInInitializerError(e);
        } finally {
            // Restored in finally, so even a failed load leaves the JVM's own name in place.
            System.setProperty("java.vm.name", vm);
        }
    }
}
