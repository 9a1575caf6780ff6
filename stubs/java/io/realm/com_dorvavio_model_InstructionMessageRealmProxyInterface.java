/*
 * Stand-in for the interface Realm's annotation processor generates for com.dorvavio.model.InstructionMessage:
 * one getter and setter per stored field.
 */
package io.realm;

public interface com_dorvavio_model_InstructionMessageRealmProxyInterface {
    String realmGet$messageId();

    void realmSet$messageId(String value);

    String realmGet$message();

    void realmSet$message(String value);

    String realmGet$messageType();

    void realmSet$messageType(String value);

    String realmGet$subType();

    void realmSet$subType(String value);

    Long realmGet$timestamp();

    void realmSet$timestamp(Long value);

    String realmGet$senderId();

    void realmSet$senderId(String value);

    boolean realmGet$isProcessed();

    void realmSet$isProcessed(boolean value);

    String realmGet$chatThreadId();

    void realmSet$chatThreadId(String value);
}
