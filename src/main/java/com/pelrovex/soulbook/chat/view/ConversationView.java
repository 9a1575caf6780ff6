/*
 * Declares a public interface with no methods or constants of its own.
 */
package com.pelrovex.soulbook.chat.view;

public interface ConversationView {

}
