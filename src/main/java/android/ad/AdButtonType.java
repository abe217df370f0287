/*
 * Names the two ad button kinds, AdFree_Button and AdHide_Button.
 */
package android.ad;

public enum AdButtonType {
    AdFree_Button,
    AdHide_Button
}
