package unnamed;

// Checks the ad again once the load timeout has passed.
public class RetryCallback extends CancellableTask {
    public final LoadRunnable loadRunnable;

    public RetryCallback(LoadRunnable loadRunnable)
    {
        this.loadRunnable = loadRunnable;
    }

    /**
     * After the load timeout, a ready ad leads to onLoaded; otherwise onLoadTimeout is called.
     */
    @Override
    public void execute()
    {
        if (loadRunnable.manager.ready(loadRunnable.activity))
        {
            loadRunnable.manager.onLoaded();
        }
        else
        {
            loadRunnable.manager.onLoadTimeout();
        }
    }
}
