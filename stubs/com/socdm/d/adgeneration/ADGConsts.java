/*
 * Stand-in for com.socdm.d.adgeneration.ADGConsts (Ad Generation ADG SDK): a plain replacement so
 * the app's code runs; the error codes of a banner load.
 */
package com.socdm.d.adgeneration;

public class ADGConsts {
    public enum ADGErrorCode {
        NO_AD
    }
}
