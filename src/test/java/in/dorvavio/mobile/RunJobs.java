/*
 * Shadows JobSchedulerImpl so that enqueue creates the job's service on the main thread and passes
 * the work intent to the service's onHandleWork. That call runs on a single worker thread kept per
 * service class. workers ties those threads to the current Application and shuts them down when a
 * new one appears.
 */
package in.dorvavio.mobile;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.app.Service;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowJobScheduler;

/**
 * Robolectric's job scheduler drops enqueued work; on a phone the system hands it to the
 * JobIntentService. This shadow does the system's part: each enqueued intent is handled by a new
 * instance of the job's service on that service's worker thread, one intent after another as the
 * JobIntentService does. Use with {@code @Config(shadows = RunJobs.class)}.
 */
@Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
public class RunJobs extends ShadowJobScheduler.ShadowJobSchedulerImpl {

    /**
     * One single-thread executor per service class, so intents for the same service run one at a
     * time in enqueue order.
     */
    private static final Map<Class<?>, ExecutorService> WORKERS = new ConcurrentHashMap<>();
    private static Application workersApp;

    @Implementation
    @Override
    public int enqueue(JobInfo job, JobWorkItem work) {
        // Work enqueued from a background thread is taken up on the main thread, where services are created.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // The same call is posted to the main looper and success is returned at once; the
            // service is created only when the looper runs that post.
            new Handler(Looper.getMainLooper()).post(() -> enqueue(job, work));
            return android.app.job.JobScheduler.RESULT_SUCCESS;
        }
        try {
            Class<? extends Service> type = Class.forName(job.getService().getClassName()).asSubclass(Service.class);
            // Created directly: the controller's create() would run the main looper in the middle of the enqueuing
            // call (e.g. a fragment transaction).
            Service service = Robolectric.buildService(type).get();
            // Only get() is called on the controller, so onCreate is called by hand, and each
            // enqueue builds a new service instance.
            service.onCreate();
            Method handle = findHandleWork(type);
            handle.setAccessible(true);
            // Daemon threads, named after the service, so they don't keep the JVM alive.
            workers().computeIfAbsent(type, t -> Executors.newSingleThreadExecutor(r -> {
                Thread worker = new Thread(r, "job " + t.getSimpleName());
                worker.setDaemon(true);
                return worker;
            })).execute(() -> {
                try {
                    // An exception from onHandleWork arrives wrapped as InvocationTargetException
                    // and is rethrown on the worker thread, not to the caller of enqueue.
                    handle.invoke(service, work.getIntent());
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            });
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return android.app.job.JobScheduler.RESULT_SUCCESS;
    }

    /**
     * The workers of this test's app. A test's app starts afresh, as after its process ended: work left over from an
     * earlier test (e.g. waiting for an answer Retrofit posted to the main looper, which Robolectric empties between
     * tests) is stopped instead of holding up this test's jobs.
     */
    private static synchronized Map<Class<?>, ExecutorService> workers() {
        Application app = RuntimeEnvironment.getApplication();
        if (app != workersApp) {
            // shutdownNow interrupts the earlier test's running work and drops its queued work;
            // the map is emptied so new executors are made for this app.
            WORKERS.values().forEach(ExecutorService::shutdownNow);
            WORKERS.clear();
            workersApp = app;
        }
        return WORKERS;
    }

    private static Method findHandleWork(Class<?> type) {
        // getDeclaredMethod sees only a class's own methods, so the loop climbs the superclasses
        // and the nearest declaration, a subclass's override, wins.
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredMethod("onHandleWork", android.content.Intent.class);
            } catch (NoSuchMethodException ignored) {
                // declared further up
            }
        }
        throw new IllegalStateException("No onHandleWork in " + type);
    }
}
