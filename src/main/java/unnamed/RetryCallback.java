package unnamed;

// Checks the ad again once the load timeout has passed.
public class RetryCallback extends CancellableTask {
    public final LoadRunnable loadRunnable;

    public RetryCallback(LoadRunnable loadRunnable)
    {
        this.loadRunnable = loadRunnable;
    }

    /**
     * After the load timeout, a ready ad leads to retryLoad; otherwise reloadAd is called.
     */
    @Override
    public void execute()
    {
        if (loadRunnable.manager.ready(loadRunnable.activity))
        {
            loadRunnable.manager.retryLoad();
        }
        else
        {
            loadRunnable.manager.reloadAd();
        }
    }
}
