/*
 * Looks up its optional parts by id once inflation ends, and every setter checks for a null part,
 * so a layout without a part skips it. Text setters hide their view when the text is empty. Times
 * are shown as HH:mm in the default locale. The progress bar shows how far the current time is
 * into a start-to-end window.
 */
package com.calletro.genericapp.androidTv.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calletro.genericapp.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The card view of a TV row, inflated from a component's card layout. A layout may leave out any
 * of the parts; what it leaves out is not shown.
 */
public class ZappBuilderCardView extends FrameLayout {

    private ImageView mainImageView;
    private TextView titleView;
    private TextView subtitleView;
    private TextView durationView;
    private TextView startTimeView;
    private TextView endTimeView;
    private ProgressBar progressBar;
    private ImageView badgeView;

    public ZappBuilderCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        // The ids can be found only after the children are inflated. Setters called before this
        // see null fields and do nothing.
        super.onFinishInflate();
        mainImageView = findViewById(R.id.card_main_image);
        titleView = findViewById(R.id.card_title);
        subtitleView = findViewById(R.id.card_subtitle);
        durationView = findViewById(R.id.card_duration);
        startTimeView = findViewById(R.id.card_start_time);
        endTimeView = findViewById(R.id.card_end_time);
        progressBar = findViewById(R.id.card_progress);
        badgeView = findViewById(R.id.card_badge);
    }

    public ImageView getMainImageView() {
        return mainImageView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getSubtitleView() {
        return subtitleView;
    }

    /**
     * Changes the image's existing layout params in place; requestLayout makes the new size take
     * effect.
     */
    public void setMainImageDimensions(int width, int height) {
        if (mainImageView != null) {
            mainImageView.getLayoutParams().width = width;
            mainImageView.getLayoutParams().height = height;
            mainImageView.requestLayout();
        }
    }

    public void setTitleText(String text) {
        setText(titleView, text);
    }

    public void setSubTitleText(String text) {
        setText(subtitleView, text);
    }

    public void setDuration(String duration) {
        setText(durationView, duration);
    }

    /**
     * A null date formats to null, which hides the view.
     */
    public void setStartTimeView(Date start) {
        setText(startTimeView, formatTime(start));
    }

    public void setEndTimeView(Date end) {
        setText(endTimeView, formatTime(end));
    }

    /**
     * Shows how much of the time from start to end has passed; hidden without both times.
     */
    public void setProgressBar(Date start, Date end) {
        if (progressBar == null) {
            return;
        }
        // The bar is also hidden when end is not after start, which keeps length above zero for
        // the division below.
        if (start == null || end == null || !end.after(start)) {
            progressBar.setVisibility(View.GONE);
            return;
        }
        // For example, with start 10:00, end 11:00 and now 10:15, passed is 900000 ms and length
        // is 3600000 ms, giving 900000*100/3600000 = 25. Before the start, the negative value
        // clamps to 0; after the end, it clamps to 100.
        long passed = System.currentTimeMillis() - start.getTime();
        long length = end.getTime() - start.getTime();
        progressBar.setMax(100);
        progressBar.setProgress((int) Math.max(0, Math.min(100, passed * 100 / length)));
        progressBar.setVisibility(View.VISIBLE);
    }

    public void setBadgeDrawable(Drawable drawable) {
        if (badgeView != null) {
            badgeView.setImageDrawable(drawable);
            // A null drawable hides the badge.
            badgeView.setVisibility(drawable != null ? View.VISIBLE : View.GONE);
        }
    }

    private static String formatTime(Date date) {
        return date != null ? new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date) : null;
    }

    /**
     * Empty text hides the view.
     */
    private static void setText(TextView view, String text) {
        if (view != null) {
            view.setText(text);
            view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        }
    }
}
