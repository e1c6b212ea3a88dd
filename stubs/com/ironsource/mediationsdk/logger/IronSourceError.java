/*
 * Stand-in for com.ironsource.mediationsdk.logger.IronSourceError (IronSource): a plain
 * replacement so the app's code runs; an error code with its message.
 */
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
    /** A banner load the network had no ad for. */
    public static final int ERROR_BN_LOAD_NO_FILL = 606;

    private final int errorCode;
    private final String errorMessage;

    public IronSourceError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
