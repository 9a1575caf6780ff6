package com.evrilor.chatsdk.mam.mamstate;

public final class GlobalMamStateBkup extends BaseMamStateBkup {

    public GlobalMamStateBkup() {
        // Always uses the shared "GLOBAL" id.
        super(GlobalMamStateBkupKt.GLOBAL_MAM_ID);
    }
}
