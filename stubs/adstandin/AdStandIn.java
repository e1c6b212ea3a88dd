/*
 * Test switch of the ad stand-ins in stubs/: not part of any ad SDK. The stand-ins of Google Mobile
 * Ads, Facebook Audience Network, Yandex, Start.io, Unity Ads, IronSource and Ad Generation answer
 * like a network with nothing to show unless this switch is on.
 */
package adstandin;

public class AdStandIn {
    /** When true, ad loads succeed. Only test code sets it; the app never does. */
    public static boolean fill;
}
