package cn.garlavik.ezpermission;

import java.io.Serializable;

/**
 * The runtime permissions to ask for, passed to ProxyActivity as an intent extra.
 */
public class Permission implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String[] permissions;

    public Permission(String... permissions) {
        this.permissions = permissions;
    }

    public String[] getPermissions() {
        return permissions;
    }
}
