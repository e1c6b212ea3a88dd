package unnamed;

import android.app.Activity;

public class LoadRunnable implements Runnable {
    public final InterstitialAdManager manager;
    public final Activity activity;

    public LoadRunnable(InterstitialAdManager adManager, Activity activity)
    {
        this.manager = adManager;
        this.activity = activity;
    }

    @Override
    public void run()
    {
        // An ad that is already ready is reported through onLoaded and not loaded again.
        if (manager.ready(activity))
        {
            manager.onLoaded();
        }
        else
        {
            manager.onLoadStart();
            AdNetworks.UnityAdsManager.initialize(activity, manager.adUnitId());
            AdNetworks.UnityAdsManager.addListener(InterstitialAdManager.getPlacement(), manager.listener);
            // Ready right after setup goes to onLoaded; otherwise a RetryCallback, kept in
            // manager.retryCallback, checks again after 30000 ms (30 s).
            if (manager.ready(activity))
            {
                manager.onLoaded();
            }
            else
            {
                manager.retryCallback = new RetryCallback(this);
                manager.getHandler().postDelayed(manager.retryCallback, 30000L);
            }
        }
    }
}
