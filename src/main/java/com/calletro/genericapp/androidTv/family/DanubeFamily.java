/*
 * A Family variant that styles rail headers with the "TvCardTitle" header style, aligns grids to
 * the high window edge at a fixed converted offset, and caps subtitle lines by title width. It
 * also turns off badge, elevation and shadow, and enables the shifted vertical rail alignment.
 * Subtitle capping measures the title with the card title style and compares it with a container
 * width built from two dimension resources.
 */
package com.calletro.genericapp.androidTv.family;

import androidx.leanback.widget.BaseGridView;
import android.widget.TextView;

import com.calletro.genericapp.androidTv.helpers.CardTitleStyle;
import com.calletro.genericapp.androidTv.helpers.RailHeaderStyle;
import com.calletro.util.OSUtil;
import com.calletro.util.StringUtil;
import com.calletro.util.TextUtil;

public class DanubeFamily extends Family {

    private static final int GRID_WINDOW_ALIGNMENT_OFFSET_PX = -1386;
    private static final int SHIFTED_RAIL_ALIGNMENT_OFFSET_PX = 20;

    @Override
    public void decorate(TextView row) {
        // The base class applies the header colour first; size and font are layered on top.
        super.decorate(row);
        RailHeaderStyle headerStyle = new RailHeaderStyle("TvCardTitle");
        row.setTextSize(headerStyle.getSize());
        TextUtil.setTextFont(row, headerStyle.getFontName());
    }

    @Override
    public void decorate(BaseGridView baseGridView) {
        baseGridView.setWindowAlignment(BaseGridView.WINDOW_ALIGN_HIGH_EDGE);
        // The fixed pixel offset goes through OSUtil.convertPixelsToDP before it reaches the grid.
        baseGridView.setWindowAlignmentOffset(OSUtil.convertPixelsToDP(GRID_WINDOW_ALIGNMENT_OFFSET_PX));
        // A zero percent item offset aligns each item on its own start edge.
        baseGridView.setItemAlignmentOffsetPercent(0);
    }

    @Override
    public void decorateCardTitleAndSubtitle(TextView title, TextView subtitle) {
        String stringTitle = getText(title);
        String stringSubtitle = getText(subtitle);

        // An empty subtitle keeps whatever max lines it already had.
        if (StringUtil.isNotEmpty(stringSubtitle)) {
            // A title wider than the card leaves room for one subtitle line only
            int maxLines = (getTextWidth(stringTitle) > getTextContainerWidth()) ? 1 : 2;
            subtitle.setMaxLines(maxLines);
        }
    }

    private String getText(TextView view) {
        // A null view or null text becomes "", which measures as width 0.
        return ((view != null) && (view.getText() != null)) ? view.getText().toString() : "";
    }

    private int getTextContainerWidth() {
        // Padding counts twice, once per side. With a width of 300 and padding of 10, the
        // container is 300 - 20 = 280, so a title measuring 300 gives the subtitle one line.
        float widthPaddingsInPixels = 2 * OSUtil.getUnscaledDimension("family_danube_horizontal_list_2_text_padding");
        // Math.round turns the float difference into whole pixels for the comparison with the
        // measured width.
        return Math.round(OSUtil.getUnscaledDimension("family_danube_horizontal_list_2_width") - widthPaddingsInPixels);
    }

    private int getTextWidth(String text) {
        // An empty title measures 0, so it allows two subtitle lines unless the container width is
        // negative.
        return StringUtil.isNotEmpty(text) ? measureTextWidth(text) : 0;
    }

    private int measureTextWidth(String text) {
        CardTitleStyle cardTitleStyle = new CardTitleStyle("TvCardTitle");
        return TextUtil.measureTextWidth(text, cardTitleStyle.getTypeface(), cardTitleStyle.getSize());
    }

    @Override
    public int getShiftedRailAlignment() {
        // Used only where willRailsShiftVerticalAlignment returns true, which it does here.
        return OSUtil.convertPixelsToDP(SHIFTED_RAIL_ALIGNMENT_OFFSET_PX);
    }

    @Override
    public boolean willDisplayBadgeDrawable() {
        return false;
    }

    @Override
    public boolean willDisplayElevationWhenSelected() {
        return false;
    }

    @Override
    public boolean willDisplayShadow() {
        return false;
    }

    @Override
    public boolean willRailsShiftVerticalAlignment() {
        return true;
    }
}
