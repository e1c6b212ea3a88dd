package unnamed;

// A task that can be cancelled before it runs; a cancelled task does nothing when run.
public abstract class CancellableTask implements Runnable {
    public volatile boolean cancelled;

    public abstract void execute();

    public void cancel() {
        cancelled = true;
    }

    @Override
    public void run() {
        if (!cancelled) {
            execute();
        }
    }
}
