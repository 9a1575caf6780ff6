/*
 * Stand-in for FixedJobIntentService, the widely copied JobIntentService subclass that apps put into
 * androidx.core.app (it is in no published artifact): on Android 8+ the JobScheduler may hand back work whose
 * completion throws SecurityException after the job was stopped; this swallows that case.
 */
package androidx.core.app;

import android.content.Intent;

public abstract class FixedJobIntentService extends JobIntentService {

    @Override
    GenericWorkItem dequeueWork() {
        try {
            GenericWorkItem work = super.dequeueWork();
            return work == null ? null : new FixedGenericWorkItem(work);
        } catch (SecurityException e) {
            return null;
        }
    }

    private static final class FixedGenericWorkItem implements GenericWorkItem {
        private final GenericWorkItem work;

        FixedGenericWorkItem(GenericWorkItem work) {
            this.work = work;
        }

        @Override
        public Intent getIntent() {
            return work.getIntent();
        }

        @Override
        public void complete() {
            try {
                work.complete();
            } catch (IllegalArgumentException | SecurityException e) {
                // The job was already stopped and its work item released.
            }
        }
    }
}
