package cn.garlavik.ezpermission;

/**
 * The result of a ProxyActivity request.
 */
public interface PermissionCallback {

    void onPermissionGranted(Permission permission);

    /**
     * dontAskAgain is true when the system will no longer show the request for one of the
     * permissions.
     */
    void onPermissionDenied(Permission permission, boolean dontAskAgain);
}
