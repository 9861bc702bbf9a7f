/*
 * Runs a live wallpaper that draws a rotating four-colour sweep-gradient stroke along a rounded
 * outline of the screen, optionally with a notch cut into the top edge, fills everything outside
 * that outline black, and can show a blurred background image underneath. Each engine reads its
 * settings from the Edge_Light preferences in onCreate and keeps them current through a change
 * listener that updates a field, rebuilds the outline or reposts the background loader.
 * onSurfaceChanged must run before drawing, because it sets the surface size and creates the
 * paints, colour matrices, gradient and paths that drawFrame uses. Becoming visible starts a loop
 * in which each frame posts the next on the same Handler. Stroke width, background brightness and
 * saturation ease from their locked-screen values to their unlocked values once the keyguard is
 * gone.
 */
package syviro.edgelighting.livewallpaper.borderlight;

import android.app.KeyguardManager;
import android.app.WallpaperColors;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.SweepGradient;
import android.os.Build;
import android.os.Handler;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.service.wallpaper.WallpaperService;
import android.util.Base64;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.animation.OvershootInterpolator;

import java.io.File;
import java.io.IOException;

public class Edge_My_WallService_Class extends WallpaperService {

    /**
     * Blur radius passed to ScriptIntrinsicBlur, read from the blur preference; the blur accepts
     * only values above 0 up to 25, and anything else leaves BlurImage returning its input
     * unblurred.
     */
    public int wallservIblur_val;

    /**
     * Dash pattern used when is_dash is on: 50 units drawn, then a 20 unit gap, starting at the
     * fixed phase below.
     */
    float[] dashIntervals = {50f, 20f};
    float dashPhase = 0;
    /**
     * Base64 image text from the wall_bg preference, decoded with decodeBase64 when that key
     * changes.
     */
    public String wall_bg = null;

    /**
     * Creates a fresh RenderScript context on each call, blurs the bitmap into a new bitmap and
     * destroys the context before returning. Any exception returns the original bitmap instead of
     * a blurred one.
     */
    public Bitmap BlurImage(Bitmap bitmap) {
        RenderScript rs = null;
        try {
            rs = RenderScript.create(getApplicationContext());
            Allocation overlayAlloc = Allocation.createFromBitmap(rs, bitmap);
            ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            blur.setRadius(wallservIblur_val);
            blur.setInput(overlayAlloc);
            System.gc();
            // The output is a new ARGB_8888 bitmap of the input's size, because forEach writes one
            // output pixel for each input pixel.
            Bitmap outBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Allocation outAlloc = Allocation.createFromBitmap(rs, outBitmap);
            blur.forEach(outAlloc);
            outAlloc.copyTo(outBitmap);
            rs.destroy();
            return outBitmap;
        } catch (Exception e) {
            // The context is freed on this path too, for example when the radius 0 is rejected.
            if (rs != null) {
                rs.destroy();
            }
        }
        return bitmap;
    }

    @Override
    public Engine onCreateEngine() {
        return new MyWall_Engine();
    }

    /**
     * One engine per wallpaper instance; its fields are shared by the preference listener,
     * BgLoader and FrameDrawer, and drawFrame reads them all on every frame.
     */
    private class MyWall_Engine extends Engine {
        /**
         * System.nanoTime when the engine last became visible; the stroke's grow-in and its
         * rotation are timed from 300 ms after this.
         */
        private long visibleStartTime = 0;
        /**
         * System.nanoTime of the last locked-to-unlocked change seen by updateKeyguardState; 0
         * right after becoming visible until the first frame records one.
         */
        private long unlockTime = 0;
        private SurfaceHolder surfaceHolder;
        private SharedPreferences pref;
        private boolean isLandscape;
        private SharedPreferences.OnSharedPreferenceChangeListener pref_change;
        private boolean visible;
        /**
         * Draws and then reposts itself while visible, so frames run back to back on handler.
         */
        private Runnable drawRunnable = new FrameDrawer(this);
        private Handler handler = new Handler();
        int color_a,color_b,color_c,color_d;
        boolean is_dash;
        private boolean animFinished;
        private boolean keyguardLocked;
        private Paint paint2;

        /**
         * Values ending in _ls apply while the keyguard is locked, and size, op_hm and dk_hm apply
         * once unlocked, blended by getAnimProgress. The op values are brightness percents, the dk
         * values desaturation percents, and speed sets the rotation rate.
         */
        float speed,size,size_ls,op_ls,op_hm,dk_ls,dk_hm;

        /**
         * sur_height holds the portrait width and sur_width the portrait height, so every path and
         * the gradient are laid out in portrait coordinates and rotated for landscape.
         */
        private int sur_height;
        private Path path;
        private Path path2;
        private int sur_width;
        private Paint main_paint;
        private Paint bgPaint;
        /**
         * Blurred bg.png, or null when that file does not exist; drawFrame draws it only when it
         * is non-null and show_bg is set.
         */
        private Bitmap bg_bmp;

        private SweepGradient sweepGradient;
        /**
         * Rebuilt each frame from the blended saturation and brightness values, then wrapped into
         * bgPaint's filter.
         */
        private ColorMatrix saturationMatrix;
        private ColorMatrix scaleMatrix;
        private ColorMatrixColorFilter colorFilter;

        /**
         * Posted rather than called directly, so decoding and blurring happen on handler between
         * frames. Callers remove pending copies first, so quick repeated changes lead to a single
         * load.
         */
        private Runnable bgRunnable = new BgLoader(this);
        private BroadcastReceiver voiceReceiver;

        public MyWall_Engine() {
        }

        /**
         * Rebuilds the four-colour sweep around the portrait centre and installs it on main_paint,
         * so it must run after onSurfaceChanged has created main_paint and set the size. Positions
         * are null, so the colours are spaced evenly around the circle; drawFrame then turns it
         * through its local matrix.
         */
        private void updateGradient() {
            Log.e("color1",""+color_a);
            Log.e("color2",""+color_b);
            Log.e("color3",""+color_c);
            Log.e("color4",""+color_d);
            sweepGradient = new SweepGradient((sur_height / 2), (sur_width / 2), new int[]{color_a, color_b, color_c, color_d}, null);
            main_paint.setShader(sweepGradient);
        }
        /**
         * Draws one frame and posts the next; once visible is false it does nothing, which ends
         * the loop. The order matters: the canvas is cleared, the background is drawn, the stroke
         * is drawn centred on the outline, and last path2 fills everything outside the outline
         * black, hiding the stroke's outer half and any background beyond the rounded corners and
         * the notch.
         */
        public void drawFrame(MyWall_Engine myWall_Engine) {
            if (myWall_Engine.visible) {

                int elapsedTime;
                float curWidth;
                // Refreshed before the progress reads below, so the first frame after an unlock
                // starts the ramp.
                myWall_Engine.updateKeyguardState();
                Canvas canvas = myWall_Engine.surfaceHolder.getSurface().lockHardwareCanvas();
                // Rotating by -90 degrees and then shifting down by sur_height maps the portrait
                // point (x, y) to (y, sur_height - x), so the portrait-space paths cover the
                // landscape surface.
                if (myWall_Engine.isLandscape) {
                    Matrix matrix = new Matrix();
                    matrix.preRotate(-90);
                    matrix.postTranslate(0, myWall_Engine.sur_height);
                    canvas.setMatrix(matrix);
                }
                // Milliseconds since 300 ms after becoming visible, negative during those first
                // 300 ms; for example, 800 ms after becoming visible it is 500.
                elapsedTime = (int) (((System.nanoTime() - (myWall_Engine.visibleStartTime + 300000000))) / 1000000);
                int clampedTime = Math.min(elapsedTime, 1000);
                clampedTime = Math.max(clampedTime, 0);
                // The width blends from size_ls to size by unlock progress and is then scaled by
                // an overshoot curve over the first second: 0 at clamped time 0, 1.125 at 500 ms
                // and 1 at 1000 ms, so the stroke grows in, overshoots and settles.
                curWidth = (myWall_Engine.size_ls + (myWall_Engine.size - myWall_Engine.size_ls) * myWall_Engine.getAnimProgress()) * new OvershootInterpolator().getInterpolation(clampedTime / 1000f); // 画面に描く線の濃さ
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

                if (myWall_Engine.bg_bmp != null) {
                    if(myWall_Engine.pref.getBoolean("show_bg",false)) {

                        // These offsets centre the bitmap on the portrait-space surface; the
                        // differences are halved as ints, so an odd difference drops half a unit.
                        float move_sur_width = (myWall_Engine.sur_height-myWall_Engine.bg_bmp.getWidth()) /2;
                        float move_sur_height = (myWall_Engine.sur_width-myWall_Engine.bg_bmp.getHeight()) /2;

                        float scale_b =   myWall_Engine.op_ls / 100; // 画像 起動直後の暗さの度合い
                        float scale_a =   myWall_Engine.op_hm / 100; // 画像 起動時に遷移するときの暗さの度合い

                        // Brightness blends from op_ls/100 while locked to op_hm/100 when
                        // unlocked; with op_ls 50 and op_hm 100, halfway through the ramp each RGB
                        // channel is scaled by 0.75.
                        float scale_bb = scale_b + (scale_a-scale_b)*myWall_Engine.getAnimProgress();
                        float sature_b =   (1 - myWall_Engine.dk_ls/100); // 画像 起動直後の彩度の度合い
                        float sature_a =   (1 - myWall_Engine.dk_hm/100); // 画像 起動時に遷移するときの彩度の度合い

                        // Saturation is 1 minus the dk percent, so dk 0 keeps full colour and dk
                        // 100 gives greyscale; it blends in the same way.
                        float sature_bb=  sature_b + (sature_a-sature_b)*myWall_Engine.getAnimProgress();


                        // setSaturation and setScale overwrite their matrices, so concatenating
                        // again on every frame does not compound earlier frames; alpha keeps a
                        // scale of 1.
                        myWall_Engine.saturationMatrix.setSaturation(sature_bb);
                        myWall_Engine.scaleMatrix.setScale(scale_bb, scale_bb, scale_bb, 1.0F);
                        myWall_Engine.saturationMatrix.postConcat(new ColorMatrix(myWall_Engine.scaleMatrix));
                        myWall_Engine.bgPaint.setColorFilter(new ColorMatrixColorFilter(myWall_Engine.saturationMatrix));
                        canvas.drawBitmap(myWall_Engine.bg_bmp, move_sur_width, move_sur_height, myWall_Engine.bgPaint);
                    }
                }
                // Rotation in degrees is elapsedTime / (21 - speed)^1.3. Speed 10 gives a divisor
                // of about 22.6, roughly 44 degrees per second, and speed 20 gives 1 degree per
                // millisecond. The angle uses the unclamped time, so it keeps growing while
                // visible.
                float  time_b = 21.0F - myWall_Engine.speed;

                Matrix matrix2 = new Matrix();
                matrix2.preRotate((float) (elapsedTime / Math.pow(time_b, 1.3d)), myWall_Engine.sur_height/2, myWall_Engine.sur_width/2);
                myWall_Engine.sweepGradient.setLocalMatrix(matrix2);
                myWall_Engine.main_paint.setStrokeWidth(curWidth);
                // The dash setting is read from preferences on every frame, not from the is_dash
                // field.
                if (myWall_Engine.pref.getBoolean("is_dash",false)){
                    myWall_Engine.main_paint.setPathEffect(new DashPathEffect(dashIntervals, dashPhase));
                }else {
                    myWall_Engine.main_paint.setPathEffect(null);
                }

                // A stroke width of 0 paints a hairline on Android, so the stroke is skipped while
                // the overshoot curve is at 0, including the first 300 ms.
                if (curWidth > 0.001f) {
                    canvas.drawPath(myWall_Engine.path,  myWall_Engine.main_paint );

                }
                canvas.drawPath(myWall_Engine.path2,  myWall_Engine.paint2);
                myWall_Engine.surfaceHolder.getSurface().unlockCanvasAndPost(canvas);
                // Reposting keeps frames coming as fast as the handler runs them;
                // onVisibilityChanged removes the post to stop the loop.
                myWall_Engine.handler.post(myWall_Engine.drawRunnable);
            }
        }

        /**
         * Builds the outline as a rounded rectangle lying 1 unit outside each surface edge, with
         * top corners of radius top and bottom corners of radius bottom, then copies it into path2
         * with an inverse even-odd fill so that path2 covers everything outside. For example, with
         * a 1080-wide portrait surface and top 70, window_w is 1082, the path starts at (1081, 69)
         * and the top straight run w_h is 942.
         */
        private void Myserv_ImgChange() {
            Log.e("hasenewimage", ""+pref.getBoolean("change_img", false));
            float top = pref.getInt("top",70);
            Log.e("top",""+top);
            float bottom = pref.getInt("bottom",70);
            Log.e("bottom",""+bottom);
            float notch_height = pref.getInt("notch_height",50);
            // The stored notch_width is doubled, so the default of 100 makes a notch 200 units
            // wide.
            float notch_width = pref.getInt("notch_width",100) * 2;
            float notch_top = pref.getInt("notch_top",36);
            float notch_bottom = pref.getInt("notch_bottom",40);

            float window_w = sur_height + 2;
            float window_h = sur_width + 2;

            float w_h = window_w - (top + top);
            // Straight top run on each side of the notch; with w_h 942 and a notch width of 200 it
            // is 371.
            float camera_area = (w_h - notch_width) / 2.0f;
            // Control offset for the notch's lower corners: the control point sits at (-offset,
            // notch_bottom - offset) from the corner's start, so notch_shape 100 puts it at (0,
            // notch_bottom) for a plain round corner, and 25 with notch_bottom 40 gives an offset
            // of 30.
            float notch_shape = notch_bottom * (1.0f - (pref.getInt("notch_shape",25) / 100.0f));
            this.path = new Path();
            this.path.moveTo(window_w - 1.0f, (-1.0f) + top);
            this.path.rQuadTo(0.0f, -top, -top, -top);
            // Landscape takes the plain rounded outline: the notch is cut only in portrait.
            if (!this.isLandscape && pref.getBoolean("show_notch",false)) {
                // Each side of the notch is a straight top run, a corner of radius notch_top
                // turning down, a straight side and a shaped lower corner, with a bottom of
                // notch_width - 2 * notch_bottom between them. The horizontal steps add up to w_h
                // and the notch is notch_height deep.
                this.path.rLineTo((-camera_area) + notch_top, 0.0f);
                this.path.rQuadTo(-notch_top, 0.0f, -notch_top, notch_top);
                this.path.rLineTo(0.0f, ((notch_height - notch_top) - notch_bottom));
                this.path.rQuadTo(-notch_shape, notch_bottom - notch_shape, -notch_bottom, notch_bottom);
                this.path.rLineTo((notch_bottom + notch_bottom) - notch_width, 0.0f);
                this.path.rQuadTo((-notch_bottom) + notch_shape, -notch_shape, -notch_bottom, -notch_bottom);
                this.path.rLineTo(0.0f, ((-notch_height) + notch_top) + notch_bottom);
                this.path.rQuadTo(0.0f, -notch_top, -notch_top, -notch_top);
                this.path.rLineTo((-camera_area) + notch_top, 0.0f);
                this.path.rQuadTo(-top, 0.0f, -top, top);
                float w_h2 = window_h - (top + bottom);
                this.path.rLineTo(0.0f, w_h2);
                this.path.rQuadTo(0.0f, bottom, bottom, bottom);
                this.path.rLineTo((window_w - (bottom + bottom)), 0.0f);
                this.path.rQuadTo(bottom, 0.0f, bottom, -bottom);
                this.path.rLineTo(0.0f, -w_h2);
                this.path.close();
                this.path2 = new Path(this.path);
                this.path2.setFillType(Path.FillType.INVERSE_EVEN_ODD);
            } else {
                // Without the notch the whole top edge is a single straight run of w_h.
                this.path.rLineTo(-w_h, 0.0f);
                this.path.rQuadTo(-top, 0.0f, -top, top);
                float w_h3 = window_h - (top + bottom);
                this.path.rLineTo(0.0f, w_h3);
                this.path.rQuadTo(0.0f, bottom, bottom, bottom);
                this.path.rLineTo((window_w - (bottom + bottom)), 0.0f);
                this.path.rQuadTo(bottom, 0.0f, bottom, -bottom);
                this.path.rLineTo(0.0f, -w_h3);
                this.path.close();
                this.path2 = new Path(this.path);
                this.path2.setFillType(Path.FillType.INVERSE_EVEN_ODD);
            }
        }

        /**
         * Runs on handler through BgLoader and blurs the file with whatever wallservIblur_val
         * holds at that moment.
         */
        public void WallServgetBG_Image(MyWall_Engine myWall_Engine) {
            Context applicationContext = Edge_My_WallService_Class.this.getApplicationContext();
            Log.e("getnew", ""+myWall_Engine.pref.getBoolean("change_img", false));

            String resourceName = applicationContext.getFilesDir() + File.separator + "bg.png";
            File f = new File(resourceName);

            // Without bg.png the background is cleared to null, and drawFrame then skips it. The
            // blur is applied once per load, and change_img is left false so the next pick is seen.
            if (f.exists()) {
                myWall_Engine.bg_bmp = BlurImage(BitmapFactory.decodeFile(resourceName));
                myWall_Engine.pref.edit().putBoolean("change_img", false).apply();
            } else {
                myWall_Engine.bg_bmp = null;
            }
        }

        /**
         * Returns 0 while locked and rises linearly to 1 after unlock, over 120 ms when the unlock
         * came within 200 ms of becoming visible and over 500 ms otherwise. Time is counted in
         * whole milliseconds, so 300 ms after a late unlock it returns 0.6.
         */
        private float getAnimProgress() {
            if(keyguardLocked){
                return 0.0f;
            }
            if(animFinished){
                return 1.0f;
            }else {
                if (unlockTime - visibleStartTime < 200000000) {
                    return Math.min(1.0f, (System.nanoTime() - unlockTime) / 1000000 / 120.0f);
                }
                return Math.min(1.0f, (System.nanoTime() - unlockTime) / 1000000 / 500.0f);
            }
        }

        /**
         * unlockTime is recorded only on a change from locked to unlocked, so the ramp restarts
         * once per unlock and staying unlocked does not reset it.
         */
        private void updateKeyguardState() {
            if(  ((KeyguardManager) Edge_My_WallService_Class.this.getApplicationContext().getSystemService(Context.KEYGUARD_SERVICE)).inKeyguardRestrictedInputMode()){
                keyguardLocked = true;
            }else if(keyguardLocked){
                keyguardLocked = false;
                unlockTime = System.nanoTime();
            }
        }

        @Override
        public final WallpaperColors onComputeColors() {
            // The colours reported to the system come from a fixed drawable, not from the drawn
            // gradient or background.
            return WallpaperColors.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.edge_img_tranperent_bg));
        }


        class VideoVoiceControlReceiver extends BroadcastReceiver {
             VideoVoiceControlReceiver() {
            }

             @Override
             public void onReceive(Context context, Intent intent) {
                  intent.getIntExtra("action", -1);
             }
         }


        @Override
        public final void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            // Receives broadcasts whose action equals the package name; onDestroy unregisters it.
            IntentFilter intentFilter = new IntentFilter(getPackageName());
            voiceReceiver  = new MyWall_Engine.VideoVoiceControlReceiver();
            registerReceiver(voiceReceiver,intentFilter);
            this.surfaceHolder = surfaceHolder;
            pref = getSharedPreferences("Edge_Light", MODE_PRIVATE);

            // Keys that shape the outline (show_notch, top, bottom, the notch sizes and
            // notch_shape) fall through to rebuild the paths. Every other key updates its field or
            // reposts the loader and returns, and any key not listed changes nothing.
            pref_change = new SharedPreferences.OnSharedPreferenceChangeListener() {
                @Override
                public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
                    Log.e("str_match", ""+str);
                    if (!(str.equals("show_notch")) && !(str.equals("top")) && !(str.equals("bottom")) && !(str.equals("notch_width")) && !(str.equals("notch_height")) && !(str.equals("notch_top")) && !(str.equals("notch_bottom"))) {
                        Log.e("str_check", "notch_shape"+" "+str);
                        if (!str.equals("notch_shape")) {
                            // A true change_img is reset to false and the loader is reposted; that
                            // reset fires this listener again with false, which skips this block
                            // and reaches the last change_img branch.
                            if (str.equals("change_img")) {
                                Log.e("hasenewimage", ""+pref.getBoolean("change_img", false));
                                if (pref.getBoolean("change_img",false)) {
                                    pref.edit().putBoolean("change_img",false).apply();
                                    Log.e("reset", "");
                                    handler.removeCallbacks(bgRunnable);
                                    handler.post(bgRunnable);
                                    return;
                                }
                            }
                            if (str.equals("op_ls")) {
                                op_ls = sharedPreferences.getInt("op_ls", 50);
                                return;
                            }else if (str.equals("op_hm")) {
                                op_hm = sharedPreferences.getInt("op_hm", 50);
                                return;
                            }else if (str.equals("size")) {
                                size = sharedPreferences.getInt("size", 20);
                                return;
                            }else if (str.equals("size_ls")) {
                                size_ls = sharedPreferences.getInt("size_ls", 20);
                                return;
                            }else if (str.equals("dk_ls")) {
                                dk_ls = sharedPreferences.getInt("dk_ls", 50);
                                return;
                            }else if (str.equals("dk_hm")) {
                                dk_hm = sharedPreferences.getInt("dk_hm", 50);
                                return;
                            }else if (str.equals("speed")) {
                                speed = sharedPreferences.getInt("speed", 10);
                                return;
                            }else if (str.equals("color_a")) {
                                color_a =  sharedPreferences.getInt("color_a", Color.RED);
                                Log.e("color_1", ""+color_a);
                                updateGradient();
                                return;
                            }else if (str.equals("color_b")) {
                                color_b =  sharedPreferences.getInt("color_b", Color.YELLOW);
                                Log.e("color_2", ""+color_b);
                                updateGradient();
                                return;
                            }else if (str.equals("color_c")) {
                                color_c =  sharedPreferences.getInt("color_c", Color.BLUE);
                                Log.e("color_3", ""+color_c);
                                updateGradient();
                                return;
                            }else if (str.equals("color_d")) {
                                color_d =  sharedPreferences.getInt("color_d", Color.GREEN);
                                Log.e("color_4", ""+color_d);
                                updateGradient();
                                return;
                            }else if (str.equals("is_dash")) {
                                is_dash =  sharedPreferences.getBoolean("is_dash", false);
                                updateGradient();
                                return;
                            }else if (str.equals("wall_bg")) {
                                Log.e("wall_bg", "true");
                                wall_bg = sharedPreferences.getString("wall_bg", null);
                                if (wall_bg != null){
                                    bg_bmp = decodeBase64(wall_bg);
                                    Log.e("wall_bg", ""+String.valueOf(bg_bmp));
                                    updateGradient();
                                }

                                // The loader runs after the decode above and sets bg_bmp from
                                // bg.png, or to null when that file is missing.
                                handler.removeCallbacks(bgRunnable);
                                handler.post(bgRunnable);
                                return;

                            }else if (str.equals("blur")) {
                                // A new radius needs a reload, because the blur is applied only
                                // when bg.png is loaded.
                                wallservIblur_val = sharedPreferences.getInt("blur", 0);
                                handler.removeCallbacks(bgRunnable);
                                handler.post(bgRunnable);
                                return;
                            }else if (str.equals("change_img")) {
                                sharedPreferences.edit().putBoolean("change_img",false).apply();
                                Log.e("reset1", "");
                                handler.removeCallbacks(bgRunnable);
                                handler.post(bgRunnable);
                            }
                            return;
                        }
                    }
                    // The rebuild replaces path and path2 with new objects, and drawFrame uses
                    // whichever objects the fields hold.
                    synchronized(this) {
                        Myserv_ImgChange();
                    }
                }
            };
            pref.registerOnSharedPreferenceChangeListener(pref_change);

            // The colours must be read here, before onSurfaceChanged calls updateGradient.
            op_ls = pref.getInt("op_ls", 50); // default 50
            op_hm = pref.getInt("op_hm", 50); // default 50
            size = pref.getInt("size", 20); // default 20
            size_ls = pref.getInt("size_ls", 20); // default 20
            dk_ls = pref.getInt("dk_ls", 0); // default 0
            dk_hm = pref.getInt("dk_hm", 0); // default 0

            speed = pref.getInt("speed", 10); // default 10
            color_a = pref.getInt("color_a", Color.RED);
            Log.e("str_1", ""+color_a);
            color_b = pref.getInt("color_b", Color.YELLOW);
            Log.e("str_2", ""+color_b);
            color_c = pref.getInt("color_c", Color.BLUE);
            Log.e("str_3", ""+color_c);
            color_d = pref.getInt("color_d", Color.GREEN);
            Log.e("str_4", ""+color_d);
            wallservIblur_val = pref.getInt("blur", 0); // default 0
            wall_bg = pref.getString("wall_bg", null);
            is_dash = pref.getBoolean("is_dash", false);
        }


        @Override
        public final void onDestroy() {
            // Undoes both registrations made in onCreate.
            unregisterReceiver(voiceReceiver);
            pref.unregisterOnSharedPreferenceChangeListener(pref_change);
            super.onDestroy();
        }



        @Override
        public void onSurfaceCreated(SurfaceHolder surfaceHolder) {
            super.onSurfaceCreated(surfaceHolder);
        }

        @Override
        public final void onSurfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
            super.onSurfaceChanged(surfaceHolder, format, width, height);
            // The sizes are stored so that sur_height is the portrait width in both orientations:
            // the surface's height in landscape and its width in portrait.
            if (Edge_My_WallService_Class.this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                sur_height = height;
                sur_width = width;
                isLandscape = true;
            } else {
                sur_height = width;
                sur_width = height;
                isLandscape = false;
            }

            // All drawing objects are recreated on each surface change; the gradient and the paths
            // depend on the new size, and drawFrame needs all of them before its first frame.
            paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint2.setStyle(Paint.Style.FILL);
            paint2.setColor(Color.parseColor("#000000"));
            main_paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            main_paint.setStyle(Paint.Style.STROKE);
            main_paint.setColor(Color.parseColor("#ff7373"));

            bgPaint = new Paint();
            bgPaint.setColor(Color.parseColor("#4141d8"));

            this.saturationMatrix = new ColorMatrix();
            this.scaleMatrix = new ColorMatrix();
            this.saturationMatrix.postConcat(this.scaleMatrix);
            // drawFrame installs a new filter on every background draw, so this one holds only
            // until then.
            this.colorFilter = new ColorMatrixColorFilter(this.saturationMatrix);
            this.bgPaint.setColorFilter(this.colorFilter);
            updateGradient();

            Myserv_ImgChange();

            // Background loading is queued so that frames can start without it; bg_bmp keeps its
            // earlier value until the loader runs.
            handler.post(bgRunnable);
        }

        class BgLoader implements Runnable{
            final MyWall_Engine engine;
            BgLoader(MyWall_Engine engine2) {
                engine = engine2;
            }
            @Override
            public final void run() {
                WallServgetBG_Image(this.engine);
            }
        }

        class FrameDrawer implements Runnable {

            final MyWall_Engine engine;

            FrameDrawer(MyWall_Engine engine2) {
                engine = engine2;
            }

             @Override
             public final void run() {
                 // lockHardwareCanvas needs API 23, so on older devices no frame is drawn and the
                 // loop never starts.
                 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                     drawFrame(engine);
                 }
             }
         }

        @Override
        public final void onVisibilityChanged(boolean visible) {
            Log.d("sảggrgrg", "onVisibilityChanged()+");
            this.visible = visible;
            if (visible) {
                this.visibleStartTime = System.nanoTime();
                updateKeyguardState();
                this.animFinished = false;
                // Forcing the locked state makes the first frame's updateKeyguardState see an
                // unlock when the device is already unlocked, so the ramp starts from the locked
                // values; that unlock normally falls within 200 ms of visibleStartTime and takes
                // the fast 120 ms path.
                this.keyguardLocked = true;
                this.unlockTime = 0;
                this.handler.post(this.drawRunnable);
                return;
            }
            // Removing the pending frame stops the loop, and drawFrame also checks visible.
            this.handler.removeCallbacks(this.drawRunnable);
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder surfaceHolder) {
            super.onSurfaceDestroyed(surfaceHolder);
        }
    }

    /**
     * Clears the current wallpaper, then opens the system live wallpaper picker with this service
     * preselected; a failed clear is only printed, and the picker still opens.
     */
    public    void  setToWallPaper(Context context) {
        try {
            context.clearWallpaper();
        } catch (IOException e) {
            e.printStackTrace();
        }

        Intent intent1 = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        ComponentName namemywallservice = new ComponentName(context, Edge_My_WallService_Class.class);
        intent1.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,namemywallservice);

        context.startActivity(intent1);

    }

    public static Bitmap decodeBase64(String input) {
        // Malformed input throws, and bytes that are not an image decode to null.
        byte[] decodedBytes = Base64.decode(input, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
    }



}
