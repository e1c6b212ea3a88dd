package unnamed;

// Gives the Unity controller its ad unit id.
public class AdUnitProvider {

    /**
     * The id of the model handed to InterstitialAdManager; throws a NullPointerException when
     * none was handed.
     */
    public static String getAdUnitId() {
        return InterstitialAdManager.getInstance().adModel.getId();
    }
}
