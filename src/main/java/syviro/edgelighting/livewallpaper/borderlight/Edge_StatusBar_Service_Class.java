/*
 * Runs as a foreground service that draws a full-width overlay strip at the top of the screen,
 * styled from the "Staus_Bar_Edge" preferences. Each start command rereads the preferences and,
 * when "main_status" is on, either adds the strip or refreshes the one already added, choosing by
 * the attached flag; when it is off, the strip is removed. applyViewSettings picks the background
 * from the "Func" mode: a solid colour, a bundled image, a two- or four-colour gradient, a frame
 * bitmap tinted through a_shader and a_create, or a Base64 picture. A second view from
 * Edge_StatusBarView_Class is added beside the strip, with this service passed to it as the
 * listener whose setStatusBarHidden blanks or restores the strip.
 */
package syviro.edgelighting.livewallpaper.borderlight;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.IBinder;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;

public class Edge_StatusBar_Service_Class extends Service implements Edge_StatusBarHidden_Listener {
    /**
     * True while the strip is taken to be in the window manager and showing; set after a
     * successful add or update, and cleared on removal, on hide, and whenever an add, update or
     * remove in applyViewSettings throws.
     */
    private boolean attached;

    @Override
    public void setStatusBarHidden(boolean hide) {
        Log.d("update", "hide status bar: " + hide);
        // Hiding does not remove the view: it turns transparent and stays added, with attached
        // cleared. The later restore goes through UPDATE, which relies on the view still being in
        // the window manager and clears attached again when the view is not there.
        if (hide && view != null && attached) {
            view.setBackgroundColor(Color.TRANSPARENT);
            // The same params are pushed again, so the window keeps its size and position while
            // only the background goes transparent.
            wm_manager.updateViewLayout(view, param);
            attached = false;
        } else if(!hide && (view != null && !attached)){
            attached = true;
            // Restoring rebuilds the background from preferences, because hiding overwrote it with
            // transparent.
            applyViewSettings(ViewAction.UPDATE);
        }
    }

    /**
     * CREATE adds the strip, plus the helper view when none exists; UPDATE only relayouts a strip
     * that is already added.
     */
    private enum ViewAction {
        UPDATE,
        CREATE
    }

    SharedPreferences.Editor Statuseditor;
    SharedPreferences pref;

    /**
     * Passed unchanged to Edge_StatusBarView_Class.initialize; this class never reassigns it.
     */
    private boolean Bfull = true;
    boolean Bis_main_on = false;
    int Ifunc_id;

    WindowManager wm_manager;
    WindowManager.LayoutParams param;
    View view;
    int default_image, solid_color;
    float trans, brght;
    String st_my_pic_str;
    int color1;
    int color2, gradient_with, is_left;
    int default_gradient,frame_bg;
    int color_1, color_2, color_3, color_4;
    boolean Bis_notch = false;
    NotificationCompat.Builder Statusbuilder;
    Context Statusctx;
    int frame_num;
    /**
     * Bundled backgrounds for mode 1 without a notch, indexed directly by "default_image"; 11
     * entries, so indices 0 to 10.
     */
    int[] Statusdefault_arr = {R.drawable.edge_n_bg_2, R.drawable.edge_n_bg_3, R.drawable.edge_n_bg_4, R.drawable.edge_n_bg_5, R.drawable.edge_n_bg_6, R.drawable.edge_n_bg_7, R.drawable.edge_n_bg_8, R.drawable.edge_n_bg_9, R.drawable.edge_n_bg_10, R.drawable.edge_n_bg_11, R.drawable.edge_n_bg_12};
    /**
     * Bundled gradient images for mode 2 when gradient_with is 0, indexed by "default_gradient"; 8
     * entries.
     */
    int[] Statusdefault_grad = {R.drawable.edge_gr_1, R.drawable.edge_gr_2, R.drawable.edge_gr_3, R.drawable.edge_gr_4, R.drawable.edge_gr_5, R.drawable.edge_gr_6, R.drawable.edge_gr_7, R.drawable.edge_gr_8};
    /**
     * Frame masks indexed by "frameNum"; a frame number of 0 means no frame, so applyViewSettings
     * only reads indices 1 to 9.
     */
    int[] Statusframe_arr = {R.drawable.edge_frame1, R.drawable.edge_frame_1, R.drawable.edge_frame_2, R.drawable.edge_frame_3, R.drawable.edge_frame_4, R.drawable.edge_frame_5, R.drawable.edge_frame_6, R.drawable.edge_frame_7, R.drawable.edge_frame_8, R.drawable.edge_frame_9};

    @Override
    public void onCreate() {
        super.onCreate();
        Statusctx = this;
        // The text argument is not read by the builder, so null is fine here.
        Notification mNotification = getMyActivityNotification(null);
        // Going foreground at creation, under notification id 2, keeps the service running while
        // the overlay is shown.
        startForeground(2, mNotification);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Statusctx = this;
        pref = getSharedPreferences("Staus_Bar_Edge", MODE_PRIVATE);
        Statuseditor = pref.edit();
        Bis_main_on = pref.getBoolean("main_status", false);
        wm_manager = (WindowManager) Statusctx.getSystemService(Context.WINDOW_SERVICE);
        int _Type;
        // API 26 and up require TYPE_APPLICATION_OVERLAY for app overlays; API 25 uses TYPE_PHONE
        // and older versions TYPE_TOAST.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            _Type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
            _Type = WindowManager.LayoutParams.TYPE_PHONE;
        } else {
            _Type = WindowManager.LayoutParams.TYPE_TOAST;
        }
        // Full width with the height from getStatusHeight; the flags let touches and focus pass
        // through to the apps beneath and allow the window to cover the system bar area.
        param = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, getStatusHeight(), _Type, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        param.gravity = Gravity.TOP;
        // The view is made once per service instance and reused by later start commands, so
        // repeated starts restyle the same view rather than creating another.
        if (view == null) {
            view = new TextView(Statusctx);
            // Red is only a placeholder: applyViewSettings paints the real background before the
            // view is added.
            view.setBackgroundColor(Color.RED);
        }
        // When switched off, the strip is removed; removeView throws IllegalArgumentException if
        // the view was never added, which leads into the catch.
        if (!Bis_main_on) {
            try {
                wm_manager.removeView(view);
                attached = false;
            } catch (IllegalArgumentException ee) {
                if(Edge_StatusBarView_Class.getHelper() == null) {
                    try {
                        if (Bis_main_on) {
                            wm_manager.addView(Edge_StatusBarView_Class.initialize(Statusctx,this,Bfull,orientation), Edge_StatusBarView_Class.getHelper().status_layout_param);
                            Edge_StatusBarView_Class.get_statusView();
                        } else {
                            wm_manager.removeView(view);
                        }
                    } catch (Exception ex) {
                        // Any failure while handling the helper view clears its reference through
                        // makeViewNull.
                        Edge_StatusBarView_Class.makeViewNull();
                    }
                }
                return Service.START_STICKY;
            }
        } else {
            // attached picks the action because adding a view that is already added throws, and so
            // does updating one that is not; both failures are caught in applyViewSettings.
            if (attached) {
                applyViewSettings(ViewAction.UPDATE);
            } else {
                applyViewSettings(ViewAction.CREATE);
            }
        }
        // Sticky: after being killed, the service is recreated and onStartCommand runs again,
        // possibly with a null intent, which this method never reads.
        return Service.START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("des", "");
        try {
            wm_manager.removeView(view);
            Log.e("stop", "view");
        } catch (IllegalArgumentException ee) {
        }
        if (Edge_StatusBarView_Class.getHelper() != null) {
            wm_manager.removeView(Edge_StatusBarView_Class.getHelper());
            Edge_StatusBarView_Class.makeViewNull();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Turns the Base64 text stored under "my_pic" back into a bitmap; Base64.decode throws
     * IllegalArgumentException on malformed input, and BitmapFactory returns null for bytes it
     * cannot decode.
     */
    public static Bitmap decodeBase64(String input) {
        byte[] decodedBytes = Base64.decode(input, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
    }

    /**
     * Builds the foreground notification; tapping it opens Edge_Main_Class. The text parameter is
     * unused.
     */
    private Notification getMyActivityNotification(String text) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel;
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // On API 26 and up a channel must exist before posting to it; creating one that
            // already exists with the same id is harmless, so repeated calls are fine.
            channel = new NotificationChannel("status_edge", "status_edge_channel", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
            Statusbuilder = new NotificationCompat.Builder(this, "status_edge")
                    .setContentTitle(getString(R.string.app_name))
                    .setOnlyAlertOnce(true)
                    .setOngoing(false)
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setSmallIcon(R.drawable.ic_launcher);
            Statusbuilder.setContentIntent(PendingIntent.getActivity(this, 0,
                    new Intent(this, Edge_Main_Class.class), 0));
        } else {
            Statusbuilder = new NotificationCompat.Builder(this, "status_edge")
                    .setContentTitle(getString(R.string.app_name))
                    .setOnlyAlertOnce(true)
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setOngoing(false)
                    .setSmallIcon(R.drawable.ic_launcher);
            Statusbuilder.setContentIntent(PendingIntent.getActivity(this, 0,
                    new Intent(this, Edge_Main_Class.class), 0));
        }
        return Statusbuilder.build();
    }

    /**
     * Reads the platform's status_bar_height dimension. When it is missing, the fallback is 24 dp
     * on API 23 and up or 25 dp before, converted to pixels and rounded up; for example, density
     * 2.75 gives ceil(24 × 2.75) = 66 px.
     */
    private int getStausBarHeight() {
        int result = 0;
        Resources resources = getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId);
        } else {
            int dpValue = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) ? 24 : 25;
            float displayMetricsDensity = resources.getDisplayMetrics().density;
            result = (int) Math.ceil((dpValue * displayMetricsDensity));
        }
        return result;
    }

    /**
     * A saved "status_height" overrides the system height; pref is only set in onStartCommand, so
     * this must not be called before that runs.
     */
    public int getStatusHeight() {
        return pref.getInt("status_height",getStausBarHeight());
    }

    /**
     * Reloads every style preference, paints the view's background for the current mode, and then
     * adds, relayouts or removes the strip. param, pref, view and wm_manager all come from
     * onStartCommand, which must have run first.
     */
    private void applyViewSettings(ViewAction viewAction) {
        st_my_pic_str = pref.getString("my_pic", null);
        Ifunc_id = pref.getInt("Func", 0);
        color1 = pref.getInt("color1", Color.RED);
        color2 = pref.getInt("color2", Color.YELLOW);
        color_1 = pref.getInt("color_1", Color.RED);
        color_2 = pref.getInt("color_2", Color.YELLOW);
        color_3 = pref.getInt("color_3", Color.GREEN);
        color_4 = pref.getInt("color_4", Color.BLUE);
        Bis_notch = pref.getBoolean("notch", false);
        gradient_with = pref.getInt("gradient_with", 2);
        default_gradient = pref.getInt("default_gradient", 0);
        trans = pref.getFloat("trans", 100);
        brght = pref.getFloat("brght", 0);
        is_left = pref.getInt("is_left", 0);
        int[] colors = new int[]{color1, color2};

        default_image = pref.getInt("default_image", 0);
        solid_color = pref.getInt("solid_color", Color.BLACK);
        frame_bg = pref.getInt("frame_bg", Color.TRANSPARENT);
        frame_num = pref.getInt("frameNum", 0);
        Log.e("solid_color", "" + solid_color);

        // The window itself stays fully opaque; any transparency comes from the view's own alpha
        // set just below.
        param.alpha = 1;
        // The height is read again so that a changed "status_height" applies on UPDATE as well as
        // on CREATE.
        param.height = getStatusHeight();
        Log.e("frameNum", "" + frame_num);

        // A stored trans of 0 leaves the view's alpha as it was rather than making the view
        // invisible.
        if(trans != 0) {
            view.setAlpha(trans);
        }
        // Ifunc_id selects the style: 0 is a solid colour or tinted frame, 1 a bundled image, 2 a
        // gradient and 3 the user's picture; any other value leaves the current background
        // untouched.
        if (Ifunc_id == 0) {
            if (frame_num != 0) {
                // Both gradient colours are solid_color, so the frame's shape is filled with one
                // flat colour.
                view.setBackground(new BitmapDrawable(getResources(), a_shader(BitmapFactory.decodeResource(getResources(), Statusframe_arr[frame_num], null), new int[]{solid_color, solid_color}, true)));
            } else {
                try {
                    view.setBackgroundColor(solid_color);
                } catch (Exception ext) {
                    Log.e("rxe", ext.toString());
                    view.setBackgroundColor(Color.BLACK);
                }
            }
        } else if (Ifunc_id == 1) {
            // Devices with the "notch" flag use the notch image set; a default_image of -1 means
            // no image, and the background falls back to solid_color.
            if (Bis_notch) {
                if (default_image != -1) {
                    view.setBackgroundResource(status_notch_arr[default_image]);
                } else {
                    view.setBackgroundColor(solid_color);
                }
            } else {
                if (default_image != -1) {
                    view.setBackgroundResource(Statusdefault_arr[default_image]);
                } else {
                    view.setBackgroundColor(solid_color);
                }
            }
        } else if (Ifunc_id == 2) {
            boolean Bisright;
            // An is_left of 0 gives a horizontal gradient from left to right; any other value
            // gives a vertical one from top to bottom.
            if (is_left == 0) {
                Bisright = true;
            } else {
                Bisright = false;
            }
            // gradient_with chooses two custom colours, four custom colours, or 0 for a bundled
            // gradient image; any other value changes nothing.
            if (gradient_with == 2) {
                if (frame_num != 0) {
                    view.setBackground(new BitmapDrawable(getResources(), a_shader(BitmapFactory.decodeResource(getResources(), Statusframe_arr[frame_num], null), new int[]{color1, color2}, Bisright)));
                } else {
                    GradientDrawable gd;
                    if (Bisright) {
                        gd = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
                    } else {
                        gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
                    }
                    view.setBackground(gd);
                }
            } else if (gradient_with == 4) {
                int[] colors_two = new int[]{color_1, color_2, color_3, color_4};
                if (frame_num != 0) {
                    view.setBackground(new BitmapDrawable(getResources(), a_shader(BitmapFactory.decodeResource(getResources(), Statusframe_arr[frame_num], null), new int[]{color_1, color_2, color_3, color_4}, Bisright)));
                } else {
                    GradientDrawable gd;
                    if (Bisright) {
                        gd = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors_two);
                    } else {
                        gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors_two);
                    }
                    view.setBackground(gd);
                }
            } else if (gradient_with == 0) {
                if (default_gradient != 0) {
                    view.setBackgroundResource(Statusdefault_grad[default_gradient]);
                } else {
                    view.setBackgroundResource(Statusdefault_grad[0]);
                }
            }
        } else if (Ifunc_id == 3) {
            // Mode 3 shows the user's picture stored as Base64; when none is saved, solid_color is
            // used instead.
            if (st_my_pic_str != null) {
                view.setBackground(new BitmapDrawable(getResources(), decodeBase64(st_my_pic_str)));
            } else {
                view.setBackgroundColor(solid_color);
            }
        }

        // Any window manager error is caught here and leaves attached false, so the next start
        // command attempts CREATE again.
        try {
            if (viewAction == ViewAction.CREATE) {
                if(Bis_main_on) {
                    wm_manager.addView(view, param);
                    attached = true;
                    // The 1 px watcher reports full-screen apps through setStatusBarHidden.
                    if (Edge_StatusBarView_Class.getHelper() == null) {
                        // Java evaluates arguments left to right, so initialize runs before
                        // getHelper and supplies the layout params of the view just created.
                        wm_manager.addView(Edge_StatusBarView_Class.initialize(Statusctx, this, Bfull, orientation), Edge_StatusBarView_Class.getHelper().status_layout_param);
                    }
                } else {
                    wm_manager.removeView(view);
                }
            } else if(viewAction == ViewAction.UPDATE) {
                if(Bis_main_on) {
                    // UPDATE applies the new height and the restyled background to the strip that
                    // is already added.
                    wm_manager.updateViewLayout(view, param);
                    attached = true;
                } else {
                    wm_manager.removeView(view);
                    attached = false;
                }
            }
        } catch (Exception e7) {
            Log.e("upate_ex", e7.toString());
            attached = false;
        }
    }

    /**
     * Copies the bitmap onto a fresh one pre-filled with frame_bg, so transparent pixels of the
     * tinted frame show that colour. The default transparent frame_bg leaves them unchanged. The
     * input bitmap is recycled and must not be used afterwards.
     */
    public Bitmap a_create(Bitmap bitmap) {
        Bitmap _bitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        Log.d("bg_color", "bckg color: " + frame_bg);
        _bitmap.eraseColor(frame_bg);
        Canvas canvas = new Canvas(_bitmap);
        canvas.drawBitmap(bitmap, 0, 0, null);
        bitmap.recycle();
        return _bitmap;
    }

    /**
     * Tints a frame bitmap by drawing it and then painting a linear gradient over the whole area
     * with SRC_IN, which keeps the gradient only where the frame has pixels, scaled by the frame's
     * alpha. With Bisright the gradient runs across the width, otherwise down the height. Colours
     * are spaced evenly because positions are null; four colours on a 400 px wide frame fall at 0,
     * 133, 267 and 400 px.
     */
    public Bitmap a_shader(Bitmap mutableBitmap, int[] shader_colors, boolean Bisright) {
        int width, height;
        width = mutableBitmap.getWidth();
        height = mutableBitmap.getHeight();
        Bitmap shaded;
        // On API 28 and up, the new bitmap takes the decoded frame's density through
        // DisplayMetrics; older versions use the default density.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            DisplayMetrics dm = new DisplayMetrics();
            dm.density = mutableBitmap.getDensity();
            shaded = Bitmap.createBitmap(dm,width , height, Bitmap.Config.ARGB_8888);
        } else {
            shaded = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Canvas cnvas = new Canvas(shaded);
        cnvas.drawBitmap(mutableBitmap, 0, 0, null);
        Paint paint = new Paint();
        if (Bisright) {
            paint.setShader(new LinearGradient(0, 0, width, 0, shader_colors, null, Shader.TileMode.CLAMP));
        } else {
            paint.setShader(new LinearGradient(0, 0, 0, height, shader_colors, null, Shader.TileMode.CLAMP));
        }
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        cnvas.drawRect(0, 0, width, height, paint);
        return a_create(shaded);
    }

    @Override
    public boolean stopService(Intent name) {
        try {
            wm_manager.removeView(view);
            Log.e("stop", "view");
            return false;
        } catch (IllegalArgumentException ee) {
            return true;
        }
    }

    /**
     * Notch-style images for mode 1 when "notch" is set, indexed by default_image in the same way
     * as Statusdefault_arr; 11 entries.
     */
    int[] status_notch_arr = {R.drawable.edge_notch_1, R.drawable.edge_notch_2, R.drawable.edge_notch_3, R.drawable.edge_notch_4, R.drawable.edge_notch_5, R.drawable.edge_notch_6, R.drawable.edge_notch_7, R.drawable.edge_notch_8, R.drawable.edge_notch_9, R.drawable.edge_notch_10, R.drawable.edge_notch_11};

    /**
     * Passed to Edge_StatusBarView_Class.initialize; this class never reassigns it.
     */
    private boolean orientation = true;
}
