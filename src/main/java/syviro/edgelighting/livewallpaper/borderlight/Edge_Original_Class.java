/*
 * Lets the user choose the edge lighting's solid color, frame image and frame background color,
 * and starts the status bar service when apply is tapped. onCreate does all the setup. It may
 * request a native ad. It reads the saved values from the "Staus_Bar_Edge" preferences to paint
 * the three preview buttons, sizes the views against a 1080x1920 reference screen, and installs
 * the click listeners. Each color pick is written through the shared editor the moment it is made.
 * setSolid_Frame records a frame index, updates the preview and closes the frame dialog that the
 * frame listeners open.
 */
package syviro.edgelighting.livewallpaper.borderlight;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;
import java.util.List;

import syviro.edgelighting.livewallpaper.borderlight.adapter.Edge_Solid_Frame_Adapter;

/**
 * Settings screen whose state lives partly in the fields below and partly in the preferences that
 * every listener writes to directly.
 */
public class Edge_Original_Class extends AppCompatActivity {

	/**
	 * Kept in a field so the load callback can compare the ad it receives with the one this
	 * activity requested.
	 */
	private NativeAd		original_fb_native_Ads;
	TextView				original_tv_toolbar;
	ImageView				original_iv_back, original_iv_apply;
	RelativeLayout			original_rl_tb;
	LinearLayout			original_ll_frame_bg, original_ll_solid_color, original_ll_frame;
	Button					original_btn_solid_color, original_btn_frame, original_btn_frame_bg;
	/**
	 * Shared by both frame listeners, setSolid_Frame, the back handlers and onDestroy; it only
	 * ever points at the most recently built dialog.
	 */
	Dialog					original_d_frame;
	TextView				original_tv_solid, original_tv_frame, original_tv_frame_bg;
	/**
	 * Ten drawables, so valid frame indices are 0 to 9. The saved "frameNum" is used directly as
	 * an index into this array, so any stored value outside that range throws when the preview is
	 * painted.
	 */
	int[]					original_frame_arr	= { R.drawable.edge_frame1, R.drawable.edge_frame_1, R.drawable.edge_frame_2, R.drawable.edge_frame_3, R.drawable.edge_frame_4,
			R.drawable.edge_frame_5, R.drawable.edge_frame_6, R.drawable.edge_frame_7, R.drawable.edge_frame_8, R.drawable.edge_frame_9				};
	int										solid_color, frame_num, st_height, frame_bg;
	DisplayMetrics							original_dm;
	int										original_Iscreenheight, original_Iscreenwidth;
	/**
	 * Mirrors the "main_status" preference; it only decides whether the toolbar gets a top margin.
	 */
	boolean									original_Bis_main_on		= false;
	SharedPreferences						pref;
	/**
	 * Created once in onCreate and reused by every listener, so each pick is persisted as soon as
	 * it is made rather than when the screen closes.
	 */
	SharedPreferences.Editor				editor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must run before any findViewById call below, or those lookups return null.
		setContentView(R.layout.edge_original_ui);

		// The ad is requested only when the device is online; offline, the ad container simply
		// stays empty.
		if (!Edge_Full_Ads.isInternetOn(this)) {
		} else {
			// The placement id comes from AdsConstant, with an empty string as the fallback.
			String YOUR_PLACEMENT_ID_1 = AdsConstant.getString(
					this,
					"IMG_16_9_APP_INSTALL#YOUR_PLACEMENT_ID",
					"");
			original_fb_native_Ads = new NativeAd(Edge_Original_Class.this, YOUR_PLACEMENT_ID_1);
			// Set a listener to get notified on changes or when the native ad is clicked.
			original_fb_native_Ads.setAdListener(new NativeAdListener() {

				@Override
				public void onAdLoaded(Ad ad) {
					// Ignores callbacks for any ad other than the one held in the field, so only
					// this activity's ad is inflated.
					if (original_fb_native_Ads == null || original_fb_native_Ads != ad) {
					} else {
						// Inflate Native Ad into Container
						original_ad_fb_inflate_Ads(original_fb_native_Ads);
					}
				}

				@Override
				public void onAdClicked(Ad ad) {
				}

				@Override
				public void onError(Ad ad, AdError adError) {
				}

				@Override
				public void onLoggingImpression(Ad ad) {
				}

				@Override
				public void onMediaDownloaded(Ad ad) {
				}
			});

			// Initiate a request to load an ad.
			original_fb_native_Ads.loadAd();
		}

		// Raw pixel dimensions; every size below is derived from these two values.
		original_dm = getResources().getDisplayMetrics();
		original_Iscreenheight = original_dm.heightPixels;
		original_Iscreenwidth = original_dm.widthPixels;

		original_tv_toolbar = findViewById(R.id.tv_toolbar);
		// One typeface is loaded from assets and reused for the toolbar and the three label views.
		Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/font.otf");
		original_tv_toolbar.setTypeface(typeface);

		original_iv_back = findViewById(R.id.img_back);
		original_iv_apply = findViewById(R.id.btn_apply);

		original_ll_frame_bg = findViewById(R.id.layout_frame_bg);
		original_ll_solid_color = findViewById(R.id.layout_solid_color);
		original_ll_frame = findViewById(R.id.layout_frame);

		original_btn_frame_bg = findViewById(R.id.btn_frame_bg);
		original_btn_solid_color = findViewById(R.id.btn_solid_color);
		original_btn_frame = findViewById(R.id.btn_frame);

		original_rl_tb = findViewById(R.id.relative_toolbar);

		original_tv_solid = findViewById(R.id.tv_solid);
		original_tv_frame = findViewById(R.id.tv_frame);
		original_tv_frame_bg = findViewById(R.id.tv_frame_bg);

		original_tv_frame.setTypeface(typeface);
		original_tv_frame_bg.setTypeface(typeface);
		original_tv_solid.setTypeface(typeface);

		pref = Edge_Original_Class.this.getSharedPreferences("Staus_Bar_Edge", MODE_PRIVATE);
		editor = pref.edit();
		original_Bis_main_on = pref.getBoolean("main_status", false);
		// When no height has been saved, the value computed by Edge_Utill_Class is used instead.
		st_height = pref.getInt("status_height", Edge_Utill_Class.getStausBarHeight(this));

		// "Func" is reset to 0 every time this screen is created.
		editor.putInt("Func", 0);
		editor.commit();
		editor.apply();

		// Defaults when nothing is saved: black solid color, transparent frame background and
		// frame 0.
		solid_color = pref.getInt("solid_color", Color.BLACK);
		frame_bg = pref.getInt("frame_bg", Color.TRANSPARENT);
		frame_num = pref.getInt("frameNum", 0);

		original_btn_frame_bg.setBackgroundColor(frame_bg);
		original_btn_solid_color.setBackgroundColor(solid_color);
		original_btn_frame.setBackgroundResource(original_frame_arr[frame_num]);

		// Scale the views relative to a 1080x1920 reference screen
		LinearLayout.LayoutParams ll =
			(LinearLayout.LayoutParams) original_btn_solid_color
					.getLayoutParams();
		// Multiplying before dividing keeps precision. For example, on a 720x1280 screen the width
		// is 720*351/1080 = 234 and the height is 1280*91/1920 = 60 after integer truncation.
		ll.width = original_Iscreenwidth * 351 / 1080;
		ll.height = original_Iscreenheight * 91 / 1920;
		ll.gravity = Gravity.CENTER;
		original_btn_solid_color.setLayoutParams(ll);
		// The same LayoutParams instance is set on all three buttons, so any later change to it
		// resizes all of them together.
		original_btn_frame.setLayoutParams(ll);
		original_btn_frame_bg.setLayoutParams(ll);

		LinearLayout.LayoutParams lliv =
			(LinearLayout.LayoutParams) original_iv_back
					.getLayoutParams();
		lliv.width = original_Iscreenwidth * 90 / 1080;
		lliv.height = original_Iscreenheight * 90 / 1920;
		lliv.gravity = Gravity.CENTER;
		original_iv_back.setLayoutParams(lliv);

		LinearLayout.LayoutParams lliv1 =
			(LinearLayout.LayoutParams) original_iv_apply
					.getLayoutParams();
		lliv1.width = original_Iscreenwidth * 271 / 1080;
		lliv1.height = original_Iscreenheight * 91 / 1920;
		lliv1.gravity = Gravity.CENTER;
		original_iv_apply.setLayoutParams(lliv1);

		RelativeLayout.LayoutParams rl =
			(RelativeLayout.LayoutParams) original_ll_solid_color
					.getLayoutParams();
		rl.width = original_Iscreenwidth * 900 / 1080;
		rl.height = original_Iscreenheight * 100 / 1920;
		// The margins scale the same way: 100/1920 on a 1280-pixel-tall screen gives a top margin
		// of 66.
		rl.setMargins(0, original_Iscreenheight * 100 / 1920,
				0, original_Iscreenheight * 20 / 1920);
		original_ll_solid_color.setLayoutParams(rl);

		// When main_status is on, the toolbar is pushed down by the saved status bar height, so it
		// starts below a strip of that size.
		if (original_Bis_main_on) {
			RelativeLayout.LayoutParams rl1 =
				(RelativeLayout.LayoutParams) original_rl_tb
						.getLayoutParams();
			rl1.width = LayoutParams.MATCH_PARENT;
			rl1.height = LayoutParams.WRAP_CONTENT;
			rl1.setMargins(0, st_height,
					0, 0);
			original_rl_tb.setLayoutParams(rl1);
		} else {
			RelativeLayout.LayoutParams rl1 =
				(RelativeLayout.LayoutParams) original_rl_tb
						.getLayoutParams();
			rl1.width = LayoutParams.MATCH_PARENT;
			rl1.height = LayoutParams.WRAP_CONTENT;
			original_rl_tb.setLayoutParams(rl1);
		}

		RelativeLayout.LayoutParams rl2 =
			(RelativeLayout.LayoutParams) original_ll_frame
					.getLayoutParams();
		rl2.width = original_Iscreenwidth * 900 / 1080;
		rl2.height = original_Iscreenheight * 100 / 1920;
		rl2.setMargins(0, original_Iscreenheight * 20 / 1920,
				0, original_Iscreenheight * 20 / 1920);
		original_ll_frame.setLayoutParams(rl2);

		RelativeLayout.LayoutParams rl3 =
			(RelativeLayout.LayoutParams) original_ll_frame_bg
					.getLayoutParams();
		rl3.width = original_Iscreenwidth * 900 / 1080;
		rl3.height = original_Iscreenheight * 100 / 1920;
		rl3.setMargins(0, original_Iscreenheight * 20 / 1920,
				0, original_Iscreenheight * 20 / 1920);
		original_ll_frame_bg.setLayoutParams(rl3);

		original_iv_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				System.gc();
				// The dialog is dismissed before finishing so its window does not outlive the
				// activity.
				if (original_d_frame != null) {
					original_d_frame.dismiss();
				}
				Intent intent =
					new Intent(Edge_Original_Class.this, Edge_Selection_Class.class);
				startActivity(intent);
				finish();
			}
		});

		original_ll_frame.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each tap builds a fresh dialog and overwrites the field. Only this latest dialog
				// is later dismissed by setSolid_Frame, back or onDestroy.
				original_d_frame = new Dialog(Edge_Original_Class.this);
				original_d_frame.requestWindowFeature(Window.FEATURE_NO_TITLE);
				// A transparent decor view means only the dialog layout's own background is
				// visible.
				original_d_frame.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
				original_d_frame.setContentView(R.layout.edge_dialog_frame_ui);
				RecyclerView rcv_frame = original_d_frame.findViewById(R.id.rcv_frame);
				RelativeLayout rl_frame = original_d_frame.findViewById(R.id.relative_frame);

				RelativeLayout.LayoutParams rl =
					(RelativeLayout.LayoutParams) rl_frame
							.getLayoutParams();
				// The frame list is 874x1054 on the reference screen. On a 720x1280 screen it
				// becomes 582x702.
				rl.width = original_Iscreenwidth * 874 / 1080;
				rl.height = original_Iscreenheight * 1054 / 1920;
				rl_frame.setLayoutParams(rl);

				// The adapter receives the same array, so list positions line up with the indices
				// that setSolid_Frame expects.
				Edge_Solid_Frame_Adapter adapter =
					new Edge_Solid_Frame_Adapter(Edge_Original_Class.this, original_frame_arr);
				rcv_frame.setAdapter(adapter);
				LinearLayoutManager lrm = new LinearLayoutManager(Edge_Original_Class.this);
				rcv_frame.setLayoutManager(lrm);
				original_d_frame.show();
			}
		});

		// Repeats the row listener exactly, so tapping either the row or its button opens an
		// identical frame dialog.
		original_btn_frame.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				original_d_frame = new Dialog(Edge_Original_Class.this);
				original_d_frame.requestWindowFeature(Window.FEATURE_NO_TITLE);
				original_d_frame.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
				original_d_frame.setContentView(R.layout.edge_dialog_frame_ui);
				RecyclerView rcv_frame = original_d_frame.findViewById(R.id.rcv_frame);
				RelativeLayout rl_frame = original_d_frame.findViewById(R.id.relative_frame);

				RelativeLayout.LayoutParams rl =
					(RelativeLayout.LayoutParams) rl_frame
							.getLayoutParams();
				rl.width = original_Iscreenwidth * 874 / 1080;
				rl.height = original_Iscreenheight * 1054 / 1920;
				rl_frame.setLayoutParams(rl);

				Edge_Solid_Frame_Adapter adapter =
					new Edge_Solid_Frame_Adapter(Edge_Original_Class.this, original_frame_arr);
				rcv_frame.setAdapter(adapter);
				LinearLayoutManager lrm = new LinearLayoutManager(Edge_Original_Class.this);
				rcv_frame.setLayoutManager(lrm);
				original_d_frame.show();
			}
		});

		original_ll_solid_color.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The picker always opens at red rather than the saved color. Alpha is enabled, so
				// the stored color may be translucent.
				new CAS_ColorPickerPopup.Builder(Edge_Original_Class.this)
						.initialColor(Color.RED) // Set initial color
						.enableBrightness(true) // Enable brightness slider or not
						.enableAlpha(true) // Enable alpha slider or not
						.okTitle("Choose")
						.cancelTitle("Cancel")
						.showIndicator(true)
						.showValue(true)
						.build()
						.show(v, new CAS_ColorPickerPopup.ColorPickerObserver() {
							@Override
							public void onColorPicked(int color) {

								// The color is saved first and the preview button is repainted
								// afterwards, so the preference and the preview stay in step.
								editor.putInt("solid_color", color);
								editor.commit();
								editor.apply();
								Log.e("color", color + "");
								original_btn_solid_color.setBackgroundColor(color);
							}
						});
			}
		});

		original_btn_solid_color.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new CAS_ColorPickerPopup.Builder(Edge_Original_Class.this)
						.initialColor(Color.RED) // Set initial color
						.enableBrightness(true) // Enable brightness slider or not
						.enableAlpha(true) // Enable alpha slider or not
						.okTitle("Choose")
						.cancelTitle("Cancel")
						.showIndicator(true)
						.showValue(true)
						.build()
						.show(v, new CAS_ColorPickerPopup.ColorPickerObserver() {
							@Override
							public void onColorPicked(int color) {
								editor.putInt("solid_color", color);
								// Same handling as the row listener above: persist "solid_color",
								// then repaint the preview.
								editor.commit();
								editor.apply();
								Log.e("color", color + "");
								original_btn_solid_color.setBackgroundColor(color);
							}
						});
			}
		});

		original_ll_frame_bg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				new CAS_ColorPickerPopup.Builder(Edge_Original_Class.this)
						.initialColor(Color.RED) // Set initial color
						.enableBrightness(true) // Enable brightness slider or not
						.enableAlpha(true) // Enable alpha slider or not
						.okTitle("Choose")
						.cancelTitle("Cancel")
						.showIndicator(true)
						.showValue(true)
						.build()
						.show(v, new CAS_ColorPickerPopup.ColorPickerObserver() {
							@Override
							public void onColorPicked(int color) {
								// Same flow as the solid color, but stored under "frame_bg" and
								// without logging.
								editor.putInt("frame_bg", color);
								editor.commit();
								editor.apply();
								original_btn_frame_bg.setBackgroundColor(color);
							}
						});
			}
		});

		// Duplicates the frame background row's listener, so both views open the same picker.
		original_btn_frame_bg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				new CAS_ColorPickerPopup.Builder(Edge_Original_Class.this)
						.initialColor(Color.RED) // Set initial color
						.enableBrightness(true) // Enable brightness slider or not
						.enableAlpha(true) // Enable alpha slider or not
						.okTitle("Choose")
						.cancelTitle("Cancel")
						.showIndicator(true)
						.showValue(true)
						.build()
						.show(v, new CAS_ColorPickerPopup.ColorPickerObserver() {
							@Override
							public void onColorPicked(int color) {
								editor.putInt("frame_bg", color);
								editor.commit();
								editor.apply();
								original_btn_frame_bg.setBackgroundColor(color);
							}
						});
			}
		});

		original_iv_apply.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent =
					new Intent(Edge_Original_Class.this, Edge_StatusBar_Service_Class.class);

				// From API 26 on, the service is started with startForegroundService, and the
				// service must then call startForeground shortly afterwards.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					startForegroundService(intent);
				} else {
					startService(intent);
				}

			}
		});
	}

	private void original_ad_fb_inflate_Ads(NativeAd nativeAd) {
		// Clears any earlier view bindings before this ad is bound to the newly inflated views.
		nativeAd.unregisterView();
		// Add the Ad view into the ad container.
		LinearLayout nativeAdContainer =
			findViewById(R.id.native_ad_container);
		LayoutInflater inflater = LayoutInflater.from(this);
		// Inflate the Ad view.
		LinearLayout adView = (LinearLayout) inflater
				.inflate(R.layout.edge_fb_ntv_ad_ui, nativeAdContainer, false);
		nativeAdContainer.addView(adView);

		LinearLayout adChoicesContainer =
			findViewById(R.id.ad_choices_container);
		AdChoicesView adChoicesView = new AdChoicesView(this, nativeAd, true);
		// The choices view is inserted at index 0, ahead of anything already in that container.
		adChoicesContainer.addView(adChoicesView, 0);

		// Create native UI using the ad metadata.
		ImageView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);

		TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);

		MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);

		TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);

		TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);

		TextView sponsoredLabel = adView.findViewById(R.id.sponsored_label);

		Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

		// Set the Text.
		nativeAdTitle.setText(nativeAd.getAdvertiserName());
		nativeAdBody.setText(nativeAd.getAdBodyText());
		nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
		// INVISIBLE hides the button while keeping its space in the layout when the ad has no call
		// to action.
		nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
		nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
		sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

		// Create a list of clickable views
		List<View> clickableViews = new ArrayList<>();
		// Only the title and the call-to-action button respond to clicks; the media view and icon
		// are passed separately below.
		clickableViews.add(nativeAdTitle);
		clickableViews.add(nativeAdCallToAction);

		// Register the Title and CTA button to listen for clicks.
		nativeAd.registerViewForInteraction(
			adView,
			nativeAdMedia,
			nativeAdIcon,
			clickableViews);
	}

	/**
	 * Closes the frame dialog, repaints the frame preview, then saves the index as "frameNum". An
	 * index outside 0 to 9 throws when the preview is repainted, before anything is saved.
	 */
	public void setSolid_Frame(int index) {
		if (original_d_frame != null) {
			original_d_frame.dismiss();
		}
		original_btn_frame.setBackgroundResource(original_frame_arr[index]);
		editor.putInt("frameNum", index);
		editor.commit();
		editor.apply();
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed already ends this activity; the selection screen is then started
		// explicitly so back always leads there.
		super.onBackPressed();
		System.gc();
		if (original_d_frame != null) {
			original_d_frame.dismiss();
		}

		Intent intent =
			new Intent(Edge_Original_Class.this, Edge_Selection_Class.class);
		startActivity(intent);
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing here keeps an open frame dialog from leaking its window once the activity is
		// gone.
		if (original_d_frame != null) {
			original_d_frame.dismiss();
		}
	}

}
