package syviro.edgelighting.livewallpaper.borderlight;

/**
 * Callback that hides the overlay when passed true and restores it when passed false.
 */
public interface Edge_Unknown {
    void setStatusBarHidden(boolean hide);
}
