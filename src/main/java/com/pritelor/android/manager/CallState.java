/*
 * The states posted sticky by DorvavioCallManager.onCallEnded and
 * WebRtcCallService.onSocketConnectionChanged.
 */
package com.pritelor.android.manager;

/**
 * What the call service and call manager tell the call screen through EventBus (sticky, so a screen
 * that registers late still gets the last one).
 */
public enum CallState {
    CALL_DISCONNECTED,
    CALL_DECLINED_ELSEWHERE,
    CALL_SOCKET_CONNECTED,
    CALL_SOCKET_DISCONNECTED
}
