/*
 * Holds two public string constants for other code to read.
 */
package syviro.edgelighting.livewallpaper.borderlight;

public class Utils {
    public static final String PrivacyPolicyUrl = "";
    public static final String MoreAppsUrl = "";
}
