/* Stand-in for Realm Java (io.realm:realm-android-library): case sensitivity of string conditions. */
package io.realm;

public enum Case {
    SENSITIVE,
    INSENSITIVE
}
