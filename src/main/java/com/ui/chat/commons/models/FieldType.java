/*
 * The kinds of field a ContactData entry can carry.
 */
package com.ui.chat.commons.models;

public enum FieldType {
    phone,
    email,
    website,
    birthday,
    address
}
