/*
 * Declares six constants, NONE plus five named states, with no fields or methods.
 */
package com.pelrovex.soulbook.chat.utils;

public enum PermissionEnum {

    NONE, MENUOPTIONS, GIF, CAMERA, AUIDIORECOID, MICAUIDIORECOID
}
