/*
 * Runs a config refresh after a delay. scheduleCheck posts to the main looper, and when that
 * fires, runCheck hands a ConfigFetcher refresh to a background executor. The main thread only
 * waits and dispatches, while the fetch itself never runs on it.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

// Schedules a delayed config check that runs off the main thread.
public class TaskScheduler
{
    public static TaskScheduler instance;

    public final ExecutorService executor;
    public final Handler mainHandler;

    public TaskScheduler()
    {
        mainHandler = new Handler(Looper.getMainLooper());
        // A single worker thread means that two checks queue and run one after another in
        // submission order.
        executor = Executors.newSingleThreadExecutor();
    }

    public static TaskScheduler getInstance()
    {
        if (instance == null)
        {
            instance = new TaskScheduler();
        }
        return instance;
    }

    // Runs the check off the main thread.
    public void runCheck(final Context context)
    {
        executor.execute(new Runnable()
        {
            @Override
            public void run()
            {
                // A new fetcher is built for each run, so no fetcher state carries from one check
                // to the next.
                ConfigFetcher fetcher = new ConfigFetcher(context);
                fetcher.refresh();
            }
        });
    }

    public void scheduleCheck(final Context context)
    {
        try
        {
            // TimeUnit.SECONDS.toMillis(5L) gives a delay of 5000 ms.
            mainHandler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    runCheck(context);
                }
            }, TimeUnit.SECONDS.toMillis(5L));
        }
        catch (Exception ignored)
        {
            // Best effort.
        }
    }
}
