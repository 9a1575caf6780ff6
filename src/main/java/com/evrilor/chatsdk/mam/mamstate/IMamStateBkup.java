/*
 * Contract for keeping RMamStateEntity and FMamStateEntity records under one id. Methods taking a
 * Continuation are Kotlin suspend functions seen from Java and return either the result or the
 * suspension marker; both upsert overloads are ordinary non-suspending calls.
 */
package com.evrilor.chatsdk.mam.mamstate;

import com.evrilor.chatsdk.messaging.roomdb.FMamStateEntity;
import com.evrilor.chatsdk.messaging.roomdb.RMamStateEntity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface IMamStateBkup {

    public String getId();

    public Object getElseCreate(RMamStateEntity prevState, Continuation<? super RMamStateEntity> cont);

    public Object getElseCreate(FMamStateEntity prevState, Continuation<? super FMamStateEntity> cont);

    public Object markRMamIncomplete(Continuation<? super Unit> continuation);

    public void upsert(FMamStateEntity state);

    public void upsert(RMamStateEntity state);
}
