/*
 * Maps a role and a status code to a result code. Role 1 yields 6 whatever the status is.
 */
package com.pelrovex.soulbook.chat.constants;

public class ConversationUserStatus {

    /**
     * Status is checked only when role is not 1. For example, role 0 with status 5 returns 4, and
     * role 0 with status 9 falls through to 5.
     */
    public static int resolveStatus(int role, int status) {
        if (role == 1) {
            return 6;
        } else if (status == 1) {
            return 3;
        } else if (status == 5) {
            return 4;
        } else if (status == 2) {
            return 6;
        } else return 5;
    }
}
