/*
 * Default look for TV rows and cards: headers get an optional colour resource, and the grid and
 * card hooks do nothing. Shadow, selection elevation and badges are on, and the rails do not
 * shift. Subclasses override pieces selectively.
 */
package com.calletro.genericapp.androidTv.family;

import androidx.leanback.widget.BaseGridView;
import android.widget.TextView;

import com.calletro.util.OSUtil;

public class Family {

    public void decorate(TextView textView) {
        // A zero identifier is treated as no such colour and leaves the header's current text
        // colour in place.
        int color = OSUtil.getColorResourceIdentifier("tv_row_header_color");

        if (color != 0) {
            textView.setTextColor(textView.getContext().getResources().getColor(color));
        }
    }

    public void decorate(BaseGridView baseGridView) {
    }

    public void decorateCardTitleAndSubtitle(TextView title, TextView subtitle) {
    }

    public boolean willDisplayShadow() {
        return true;
    }

    public boolean willDisplayElevationWhenSelected() {
        return true;
    }

    public boolean willDisplayBadgeDrawable() {
        return true;
    }

    public boolean willRailsShiftVerticalAlignment() {
        return false;
    }

    public int getShiftedRailAlignment() {
        // Zero offset, paired with the default of not shifting rails.
        return 0;
    }
}
