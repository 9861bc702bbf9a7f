/*
 * Builds and shows a colour-picking dialog. Builder gathers the options, and build copies them
 * into the final fields of a popup. show then inflates the picker, sets the bars from the initial
 * colour, and wires one listener that redraws the swatch and hex text on every bar change. The
 * bars, the swatch and the kept saturation are fields that show sets and that getColor and
 * showColor read, so those two work only after show has run.
 */
package syviro.edgelighting.livewallpaper.borderlight;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Colour picker popup: a hue bar, optional brightness and alpha bars, a swatch of the current
 * colour and its hex value. Ok reports the colour to the observer; Cancel reports nothing.
 */
public class CAS_ColorPickerPopup {

    private final Context context;
    private final int initialColor;
    private final boolean enableBrightness, enableAlpha, showIndicator, showValue;
    private final String okTitle, cancelTitle;

    private SeekBar sb_hue, sb_brightness, sb_alpha;
    private View v_indicator;
    private TextView tv_value;
    /**
     * show takes this from the initial colour and no bar changes it, so a grey or white starting
     * colour (saturation 0) gives grey at every hue.
     */
    private float saturation;

    private CAS_ColorPickerPopup(Builder builder) {
        context = builder.context;
        initialColor = builder.initialColor;
        enableBrightness = builder.enableBrightness;
        enableAlpha = builder.enableAlpha;
        showIndicator = builder.showIndicator;
        showValue = builder.showValue;
        okTitle = builder.okTitle;
        cancelTitle = builder.cancelTitle;
    }

    /**
     * Each call inflates a fresh picker and rebinds the view fields; anchor is used only for the
     * dialog's context.
     */
    public void show(View anchor, final ColorPickerObserver observer) {
        View picker = LayoutInflater.from(context).inflate(R.layout.edge_color_picker_ui, null);
        sb_hue = picker.findViewById(R.id.seek_hue);
        sb_brightness = picker.findViewById(R.id.seek_brightness);
        sb_alpha = picker.findViewById(R.id.seek_alpha);
        v_indicator = picker.findViewById(R.id.view_indicator);
        tv_value = picker.findViewById(R.id.tv_value);

        // The bars start at the initial colour; its saturation is kept as it is.
        float[] hsv = new float[3];
        Color.colorToHSV(initialColor, hsv);
        saturation = hsv[1];
        // The bars hold hue in whole degrees, brightness as a percent and alpha as 0 to 255, so
        // the default red gives 0, 100 and 255.
        sb_hue.setProgress(Math.round(hsv[0]));
        sb_brightness.setProgress(Math.round(hsv[2] * 100));
        sb_alpha.setProgress(Color.alpha(initialColor));

        picker.findViewById(R.id.layout_brightness).setVisibility(enableBrightness ? View.VISIBLE : View.GONE);
        picker.findViewById(R.id.layout_alpha).setVisibility(enableAlpha ? View.VISIBLE : View.GONE);
        v_indicator.setVisibility(showIndicator ? View.VISIBLE : View.GONE);
        tv_value.setVisibility(showValue ? View.VISIBLE : View.GONE);

        SeekBar.OnSeekBarChangeListener update = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Every progress change, whether from the user or from code, rebuilds the colour
                // from all three bars, so one listener serves them all.
                showColor();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        // The listeners are attached after the initial setProgress calls, so those calls trigger
        // no redraw, and the showColor call below draws the starting colour once.
        sb_hue.setOnSeekBarChangeListener(update);
        sb_brightness.setOnSeekBarChangeListener(update);
        sb_alpha.setOnSeekBarChangeListener(update);
        showColor();

        new AlertDialog.Builder(anchor.getContext())
                .setView(picker)
                .setPositiveButton(okTitle, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The colour is read from the bars at the moment Ok is pressed, not taken
                        // from the last redraw.
                        observer.onColorPicked(getColor());
                    }
                })
                .setNegativeButton(cancelTitle, null)
                .show();
    }

    /**
     * The ARGB colour the bars make. A bar that is not enabled counts as full.
     */
    private int getColor() {
        float brightness = enableBrightness ? sb_brightness.getProgress() / 100f : 1f;
        int alpha = enableAlpha ? sb_alpha.getProgress() : 255;
        // For example, hue 120 and saturation 1, with the brightness and alpha bars disabled, give
        // 0xFF00FF00.
        return Color.HSVToColor(alpha, new float[]{sb_hue.getProgress(), saturation, brightness});
    }

    private void showColor() {
        int color = getColor();
        v_indicator.setBackgroundColor(color);
        // %08X prints the int as unsigned hex with alpha first, so opaque red shows as #FFFF0000.
        tv_value.setText(String.format("#%08X", color));
    }

    public interface ColorPickerObserver {
        void onColorPicked(int color);
    }

    public static class Builder {
        private final Context context;
        private int initialColor = Color.RED;
        /**
         * By default the colour starts as red, the brightness bar is shown, and the alpha bar is
         * hidden, so colours stay opaque; the swatch and hex text are shown.
         */
        private boolean enableBrightness = true, enableAlpha = false, showIndicator = true, showValue = true;
        private String okTitle = "OK", cancelTitle = "Cancel";

        public Builder(Context context) {
            this.context = context;
        }

        public Builder initialColor(int color) {
            initialColor = color;
            return this;
        }

        public Builder enableBrightness(boolean enable) {
            enableBrightness = enable;
            return this;
        }

        public Builder enableAlpha(boolean enable) {
            enableAlpha = enable;
            return this;
        }

        public Builder okTitle(String title) {
            okTitle = title;
            return this;
        }

        public Builder cancelTitle(String title) {
            cancelTitle = title;
            return this;
        }

        public Builder showIndicator(boolean show) {
            showIndicator = show;
            return this;
        }

        public Builder showValue(boolean show) {
            showValue = show;
            return this;
        }

        public CAS_ColorPickerPopup build() {
            return new CAS_ColorPickerPopup(this);
        }
    }
}
