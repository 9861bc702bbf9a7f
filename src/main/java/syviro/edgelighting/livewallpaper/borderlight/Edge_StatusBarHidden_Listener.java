/*
 * Declares a single callback for turning the status bar strip's hidden state on or off.
 */
package syviro.edgelighting.livewallpaper.borderlight;

public interface Edge_StatusBarHidden_Listener {
    void setStatusBarHidden(boolean hide);
}
