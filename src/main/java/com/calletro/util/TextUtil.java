package com.calletro.util;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.TextView;

import com.calletro.app.CustomApplication;

public class TextUtil {

	/** Sets the font family by name ("sans-serif-medium", ...); an empty name changes nothing. */
	public static void setTextFont(TextView textView, String fontName) {
		if (StringUtil.isNotEmpty(fontName)) {
			textView.setTypeface(Typeface.create(fontName, Typeface.NORMAL));
		}
	}

	/** Width in dp of the text drawn with the typeface at the size in sp. */
	public static int measureTextWidth(String text, Typeface typeface, float sizeSp) {
		DisplayMetrics metrics = CustomApplication.getAppContext().getResources().getDisplayMetrics();
		Paint paint = new Paint();
		paint.setTypeface(typeface);
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sizeSp, metrics));
		return Math.round(paint.measureText(text) / metrics.density);
	}
}
