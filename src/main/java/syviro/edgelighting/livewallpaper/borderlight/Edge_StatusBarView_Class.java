/*
 * Keeps one invisible overlay view, one pixel wide and full height, that lets the app observe
 * system UI visibility outside its own activities. initialize builds the view once, with window
 * parameters chosen by Android version, and the static setters update its flags while it exists.
 * Once attached to a window, it listens for system UI visibility changes. On Android O and later,
 * in full screen mode, it tells Edge_StatusBarHidden_Listener whether the status bar is hidden.
 */
package syviro.edgelighting.livewallpaper.borderlight;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

public class Edge_StatusBarView_Class extends View implements View.OnSystemUiVisibilityChangeListener, ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Built in the constructor for whoever adds this view to a window; the window takes no focus
     * or touches, so input passes to whatever lies below.
     */
    public final WindowManager.LayoutParams  status_layout_param;

    private final Rect visibleFrame;

    private final Edge_StatusBarHidden_Listener listener;

    /**
     * The single shared instance, null until initialize runs and again after makeViewNull.
     */
    private static Edge_StatusBarView_Class myView = null;

    private boolean portrait;
    private boolean fullScreen;

    private int systemUiVisibility;
    private int visibleWidth;
    /**
     * Visibility flags treated as the normal state; any other value is reported as hidden.
     */
    int baseVisibility = 0;

    private Edge_StatusBarView_Class(Context context, Edge_StatusBarHidden_Listener listener, boolean fullScreen, boolean portrait) {
        super(context);
        this.listener = listener;

        status_layout_param = new WindowManager.LayoutParams();

        status_layout_param.width = 1;
        status_layout_param.height = WindowManager.LayoutParams.MATCH_PARENT;

        // The window type depends on version: overlay type on O and later, phone type on 7.1, and
        // toast type otherwise.
        status_layout_param.type = WindowManager.LayoutParams.TYPE_TOAST;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            status_layout_param.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1)
            status_layout_param.type = WindowManager.LayoutParams.TYPE_PHONE;
        status_layout_param.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

        status_layout_param.format = PixelFormat.TRANSLUCENT;

        visibleFrame = new Rect();
        this.fullScreen = fullScreen;
        this.portrait = portrait;
    }

    public static Edge_StatusBarView_Class initialize(Context context, Edge_StatusBarHidden_Listener listener, boolean fullScreen, boolean portrait) {
        // Only the first call builds the view; later calls return it and ignore their arguments
        // until makeViewNull clears it.
        if (myView == null) {
            synchronized (Edge_StatusBarView_Class.class) {
                myView = new Edge_StatusBarView_Class(context, listener, fullScreen, portrait);
                myView.baseVisibility = 0;
            }
        }
        return myView;
    }

    public static Edge_StatusBarView_Class getHelper() {
        return myView;
    }

    public static void makeViewNull() {
        myView = null;
    }

    public void measureVisibleWidth() {
        getWindowVisibleDisplayFrame(visibleFrame);
        visibleWidth = visibleFrame.width();
    }

    public static void get_statusView() {
         // Requires initialize to have run first, since myView is dereferenced without a null
         // check.
         myView.measureVisibleWidth();
    }

    public static void setOrientation(boolean portrait) {
        if (myView != null)
            myView.portrait = portrait;
    }

    public static void setFull(boolean fullScreen) {
        if (myView != null)
            myView.fullScreen = fullScreen;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Log.d("TAG", "UI visibility change :v");
            systemUiVisibility = visibility;
            if (listener != null && fullScreen) {
                // The frame is re-read on each change so the top-edge test reflects the current
                // layout.
                getWindowVisibleDisplayFrame(visibleFrame);
                // Hidden when the UI flags changed or the visible frame reaches the top edge
                listener.setStatusBarHidden(systemUiVisibility != baseVisibility || visibleFrame.top == 0);
            }
        } else {
            Log.d("TAG", "UI visibility ignored");
        }
    }

    @Override
    public void onGlobalLayout() {

    }

    @Override
    protected void onDetachedFromWindow() {
        // Removal mirrors the registration in onAttachedToWindow, so a detached view receives no
        // callbacks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            getViewTreeObserver().removeOnGlobalLayoutListener(this);
        setOnSystemUiVisibilityChangeListener(null);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnGlobalLayoutListener(this);
        setOnSystemUiVisibilityChangeListener(this);
    }
}
