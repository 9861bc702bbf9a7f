/*
 * Lets the user pick a gallery image, crop it to a strip shaped like the status bar, and save it
 * as the app's status bar picture. onCreate reads the shared "Staus_Bar_Edge" preferences, sizes
 * views against a 1080 by 1920 reference layout, shows any picture saved before, and wires the
 * buttons. Upload opens a picker, and onActivityResult decodes the result, rotates it by its EXIF
 * orientation and loads it into the crop view. Crop stores the cropped bitmap. Apply encodes that
 * bitmap as Base64 PNG under "my_pic" and starts Edge_StatusBar_Service_Class, either at once or
 * after an interstitial ad is dismissed.
 */
package syviro.edgelighting.livewallpaper.borderlight;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.lyft.android.scissors.CropView;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class Edge_Picture_Class extends AppCompatActivity {

    /**
     * Screen size in pixels from the display metrics, used for the full-screen containers and as
     * the base for the proportional button sizes.
     */
    int Iscreenwidth, Iscreenheight;
    ImageView PicIV_main, PicIV_back, PicIV_upload, PicIV_cancel, PicIV_apply, PicIV_crop;
    RelativeLayout Pic_Rl_main, Pic_Rl_image, Pic_Rl_crop;
    RelativeLayout Pic_Rl_tb;
    SeekBar Pic_sb_tran;
    /**
     * Set only by the Crop button and null until then; Apply and the ad-dismiss callback refuse to
     * save while it is null.
     */
    Bitmap PicIVcroppedBitmap;
    CropView PiccropView;
    private InterstitialAd PicinterstitialAd;
    private AdView adView;

    String Pic_my_pic_str;

    DisplayMetrics Pic_dm;

    SharedPreferences pref;
    SharedPreferences.Editor et;


    TextView tv_toolbar;

    /**
     * Loaded in onCreate: whether the status-bar feature is on, and the status bar height in
     * pixels, which sets both the toolbar's top margin and the crop viewport's height.
     */
    boolean Bis_main_on = false;
    int Iheight = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edge_picture_ui);

        // Ads are created only when online, so PicinterstitialAd can stay null and Apply has to
        // check it before use.
        if (Edge_Full_Ads.isInternetOn(Edge_Picture_Class.this)) {

            String banner = AdsConstant.getString(this, "IMG_16_9_APP_INSTALL#YOUR_PLACEMENT_ID", "");
            RelativeLayout adContainer = findViewById(R.id.adViewContainer);
            adView = new AdView(this, banner, AdSize.BANNER_HEIGHT_50);

            adContainer.addView(adView);
            adView.loadAd();

            String image = AdsConstant.getString(this, "IMG_16_9_APP_INSTALL#YOUR_PLACEMENT_ID", "");
            PicinterstitialAd = new InterstitialAd(this, image);

            PicinterstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Saving happens here when Apply showed an interstitial, so the picture is
                    // stored and the service started only after the user closes the ad; the logic
                    // matches Apply's direct path.
                    if (PicIVcroppedBitmap !=null){
                        Pic_my_pic_str = BitmapToString(PicIVcroppedBitmap);
                        et.putString("my_pic",BitmapToString(PicIVcroppedBitmap));
                        et.commit();

                        Intent StartService = new Intent(Edge_Picture_Class.this, Edge_StatusBar_Service_Class.class);
                        // On API 26 and later the service is started as a foreground service,
                        // which the platform then expects to call startForeground promptly.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            startForegroundService(StartService);
                        } else {
                            startService(StartService);
                        }
                    }
                    else {
                        Toast.makeText(Edge_Picture_Class.this, getResources().getString(R.string.crop_first), Toast.LENGTH_SHORT).show();
                        // With no crop to save, the ad is loaded again so a later Apply can find a
                        // loaded ad.
                        PicinterstitialAd.loadAd();
                    }
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                }

                @Override
                public void onAdLoaded(Ad ad) {
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }
            });
            PicinterstitialAd.loadAd();
        }

        Pic_dm = getResources().getDisplayMetrics();

        Iscreenheight = Pic_dm.heightPixels;
        Iscreenwidth = Pic_dm.widthPixels;

        Pic_Rl_tb = findViewById(R.id.relative_toolbar);
        tv_toolbar = findViewById(R.id.tv_toolbar);
        tv_toolbar.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/font.otf"));

        pref = getSharedPreferences("Staus_Bar_Edge",MODE_PRIVATE);
        et = pref.edit();

        Bis_main_on = pref.getBoolean("main_status",false);
        Iheight = pref.getInt("status_height", Edge_Utill_Class.getStausBarHeight(this));

        // With the feature on, the toolbar is pushed down by the stored status bar height;
        // otherwise only its width and height are reset and the layout's own margins stay.
        if (Bis_main_on) {

            RelativeLayout.LayoutParams llp = (RelativeLayout.LayoutParams) Pic_Rl_tb.getLayoutParams();
            llp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            llp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            llp.setMargins(0, Iheight, 0, 0);
            Pic_Rl_tb.setLayoutParams(llp);
        }
        else {

            RelativeLayout.LayoutParams llp = (RelativeLayout.LayoutParams) Pic_Rl_tb.getLayoutParams();
            llp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            llp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            Pic_Rl_tb.setLayoutParams(llp);
        }
        // Writes 3 under "Func" each time this screen opens, before any image is picked.
        et.putInt("Func",3);
        et.commit();
        et.apply();
        // Previously applied picture as Base64 text, or null if none has been saved.
        String key = pref.getString("my_pic", null);


        PicIV_main = findViewById(R.id.img_main);
        PicIV_back = findViewById(R.id.img_back);
        PicIV_upload = findViewById(R.id.btn_upload);
        PicIV_cancel = findViewById(R.id.btn_cancel);
        PicIV_apply = findViewById(R.id.btn_apply);
        PicIV_crop = findViewById(R.id.btn_crop);

        Pic_Rl_image = findViewById(R.id.relative_image);
        Pic_Rl_main = findViewById(R.id.relative_main);

        Pic_Rl_crop = findViewById(R.id.relative_crop);
        PiccropView = findViewById(R.id.cropview);

        // The screen starts in view mode: the crop area and its Cancel and Crop buttons stay
        // hidden until an image is picked.
        Pic_Rl_crop.setVisibility(View.GONE);
        PicIV_cancel.setVisibility(View.GONE);
        PicIV_crop.setVisibility(View.GONE);

        // The image container, crop container and crop view are all fixed to the full screen size
        // in pixels.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) Pic_Rl_image.getLayoutParams();
        lp.width = Iscreenwidth;
        lp.height = Iscreenheight;

        Pic_Rl_image.setLayoutParams(lp);

        RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) Pic_Rl_crop.getLayoutParams();
        lp1.width = Iscreenwidth;
        lp1.height = Iscreenheight;

        Pic_Rl_crop.setLayoutParams(lp1);

        RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) PiccropView.getLayoutParams();
        lp2.width = Iscreenwidth;
        lp2.height = Iscreenheight;

        PiccropView.setLayoutParams(lp2);

        // Sizes scale from a 1080 by 1920 design: on a 720 by 1280 screen the back button is
        // 90*720/1080 = 60 by 90*1280/1920 = 60 pixels, and integer division truncates the upload
        // width to 581*720/1080 = 387.
        LinearLayout.LayoutParams lp4 = (LinearLayout.LayoutParams) PicIV_back.getLayoutParams();
        lp4.width = Iscreenwidth * 90 / 1080;
        lp4.height = Iscreenheight * 90 / 1920;
        lp4.gravity = Gravity.CENTER;

        // One params object is given to three buttons, so they share a single instance and a later
        // change to it affects all three.
        PicIV_back.setLayoutParams(lp4);
        PicIV_crop.setLayoutParams(lp4);
        PicIV_cancel.setLayoutParams(lp4);

        LinearLayout.LayoutParams lp5 = (LinearLayout.LayoutParams) PicIV_upload.getLayoutParams();
        lp5.width = Iscreenwidth * 581 / 1080;
        lp5.height = Iscreenheight * 92 / 1920;
        lp5.gravity = Gravity.CENTER;

        PicIV_upload.setLayoutParams(lp5);

        LinearLayout.LayoutParams lp6 = (LinearLayout.LayoutParams) PicIV_apply.getLayoutParams();
        lp6.width = Iscreenwidth * 271 / 1080;
        lp6.height = Iscreenheight * 91 / 1920;
        lp6.gravity = Gravity.CENTER;

        PicIV_apply.setLayoutParams(lp6);

        // decodeBase64 returns null when the stored text is not a valid image, which leaves the
        // ImageView empty.
        if (key != null) {
            PicIV_main.setImageBitmap(decodeBase64(key));
        }else {
            PicIV_main.setImageBitmap(null);
        }

        // Back starts the selection screen explicitly and finishes, so this screen is not left on
        // the stack.
        PicIV_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.gc();
                startActivity(new Intent(Edge_Picture_Class.this,Edge_Selection_Class.class));
                finish();
            }
        });

        // Cancel leaves PicIVcroppedBitmap untouched, so Apply still uses any earlier crop while
        // PicIV_main shows the newly picked, uncropped image set in onActivityResult.
        PicIV_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Pic_Rl_crop.setVisibility(View.GONE);
                PicIV_cancel.setVisibility(View.GONE);
                PicIV_crop.setVisibility(View.GONE);
                PicIV_main.setVisibility(View.VISIBLE);
            }
        });

        PicIV_crop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Pic_Rl_crop.setVisibility(View.GONE);
                PicIV_cancel.setVisibility(View.GONE);
                PicIV_crop.setVisibility(View.GONE);
                PicIV_main.setVisibility(View.VISIBLE);

                // crop() returns the part of the image inside the viewport whose ratio
                // onActivityResult set.
                PicIVcroppedBitmap = PiccropView.crop();

                PicIV_main.setImageBitmap(PicIVcroppedBitmap);

            }
        });


        PicIV_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_PICK);
                // Request code 100 is the one onActivityResult checks for.
                startActivityForResult(Intent.createChooser(intent, "Select Image"), 100);
            }
        });

        PicIV_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With a loaded ad, saving is left to onInterstitialDismissed; without one
                // (offline, still loading or failed) it runs here directly.
                if (PicinterstitialAd != null && PicinterstitialAd.isAdLoaded()) {
                    PicinterstitialAd.show();
                }else {

                    if (PicIVcroppedBitmap !=null){
                        Pic_my_pic_str = BitmapToString(PicIVcroppedBitmap);
                        et.putString("my_pic",BitmapToString(PicIVcroppedBitmap));
                        et.commit();

                        Intent StartService = new Intent(Edge_Picture_Class.this, Edge_StatusBar_Service_Class.class);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            startForegroundService(StartService);
                        } else {
                            startService(StartService);
                        }
                    }

                    else {
                        Toast.makeText(Edge_Picture_Class.this, getResources().getString(R.string.crop_first), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == RESULT_OK && data.getData() != null) {
            Uri uri = data.getData();
            if (uri != null) {
                String path = null;
                try {
                    // Any failure converting the URI to a file path is caught and leaves path
                    // null, so the pick is ignored.
                    path = Edge_RealPathUtil_Class.getRealPath(Edge_Picture_Class.this, uri);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }

                if (path != null) {

                    // The orientation is read from the original file, before decoding.
                    int angle = getCameraPhotoOrientation(this,path);
                    System.gc();
                    final File file = new File(path);
                    // Screen width is passed as both size bounds.
                    Bitmap bitmap = Edge_AppAdjustBitmap_Ads.decodeFile(file, Iscreenwidth, Iscreenwidth);
                    if (bitmap != null) {

                        // A 90 or 270 degree turn swaps the dimensions, so a 400 by 300 bitmap
                        // becomes 300 by 400.
                        Bitmap rotateBitmap = rotate(bitmap,angle);

                        if (rotateBitmap != null){
                            PicIV_main.setImageBitmap(rotateBitmap);
                            PicIV_main.setVisibility(View.GONE);
                            // Switches to crop mode: the main image hides and the crop area with
                            // its Cancel and Crop buttons appears.
                            Pic_Rl_crop.setVisibility(View.VISIBLE);
                            PicIV_cancel.setVisibility(View.VISIBLE);
                            PicIV_crop.setVisibility(View.VISIBLE);

                            PiccropView.setImageBitmap(rotateBitmap);
                            // Float division keeps the bar's exact ratio: 1080 / 63 gives 17.14.
                            PiccropView.setViewportRatio((float) Iscreenwidth / Iheight);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns a new bitmap turned clockwise by degree around its origin; the Matrix keeps the
     * whole image, so the output size grows to fit angles other than multiples of 90.
     */
    public static Bitmap rotate(Bitmap bitmap, int degree) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();

        Matrix mtx = new Matrix();
        mtx.setRotate(degree);

        // The true flag applies bilinear filtering, which smooths pixels when the matrix is not a
        // plain 90-degree step.
        return Bitmap.createBitmap(bitmap, 0, 0, w, h, mtx, true);
    }


    /**
     * Maps the EXIF orientation tag to the degrees the image must turn to stand upright: 90, 180
     * or 270. A missing tag, mirrored values and any read error all give 0.
     */
    public int getCameraPhotoOrientation(Context context,String imagePath){
        int rotate = 0;
        try {
            File imageFile = new File(imagePath);

            ExifInterface exif = new ExifInterface(
                    imageFile.getAbsolutePath());
            int orientation = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);

            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
            }

            Log.i("RotateImage", "Exif orientation: " + orientation);
            Log.i("RotateImage", "Rotate value: " + rotate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rotate;
    }


    /**
     * Reverses BitmapToString; Base64.DEFAULT on decode accepts the line breaks the encoder
     * inserts.
     */
    public static Bitmap decodeBase64(String encodedImage) {
        byte[] decodedBytes = Base64.decode(encodedImage, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
    }

    /**
     * PNG is lossless, so the quality value of 100 has no effect and the text grows with the pixel
     * count; Base64.DEFAULT breaks the output into lines of 76 characters.
     */
    public static String BitmapToString(Bitmap bitmap) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        byte[] b = outputStream.toByteArray();
        return Base64.encodeToString(b, Base64.DEFAULT);
    }

    /**
     * The system back key behaves like the on-screen back button.
     */
    @Override
    public void onBackPressed() {

        System.gc();
        startActivity(new Intent(Edge_Picture_Class.this,Edge_Selection_Class.class));
        finish();
    }
}
