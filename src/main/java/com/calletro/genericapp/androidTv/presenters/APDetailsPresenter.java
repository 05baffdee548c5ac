/*
 * Leanback row presenter for a details row. It inflates the given layout, stretches the parent to
 * screen width, and binds an APModel's name, show name and description into text views that may be
 * missing from the layout. Items arrive either as a row carrying a model or as the model itself.
 * Unbinding clears the text and background image so recycled holders start empty.
 */
package com.calletro.genericapp.androidTv.presenters;

import android.content.Context;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calletro.genericapp.R;
import com.calletro.genericapp.androidTv.models.APRow;
import com.calletro.model.APModel;
import com.calletro.util.OSUtil;
import com.calletro.util.StringUtil;

public class APDetailsPresenter extends RowPresenter {

    private static final String TAG = "APDetailsPresenter";

    /**
     * Layout resource inflated for each new view holder; the constructor supplies it.
     */
    private int layoutId = 0;

    public APDetailsPresenter(int layoutId) {
        this.layoutId = layoutId;
    }

    @Override
    protected RowPresenter.ViewHolder createRowViewHolder(ViewGroup viewGroup) {
        LayoutInflater inflater = (LayoutInflater) viewGroup.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null parent means no parent layout params are generated for the root
        // view.
        View view = inflater.inflate(layoutId, null);
        // Changes the parent's own layout params to span the full screen width.
        viewGroup.getLayoutParams().width = OSUtil.getScreenWidth(viewGroup.getContext());
        // Turns off the row select effect for rows from this presenter.
        setSelectEffectEnabled(false);
        return new APDetailsViewHolder(view);
    }

    @Override
    protected void onBindRowViewHolder(RowPresenter.ViewHolder viewHolder, Object item) {
        APModel apModel = null;
        if (item != null) {
            if (item instanceof Row) {
                // Row items are cast to APRow to reach their model.
                apModel = ((APRow) item).getApModel();
            } else if (item instanceof APModel) {
                apModel = (APModel) item;
            }
        }
        // A null item or an item of another type skips binding, leaving the views as they were.
        if (apModel != null) {
            APDetailsViewHolder detailsViewHolder = (APDetailsViewHolder) viewHolder;
            // Each text view may be absent from the layout, so every one is null-checked before
            // use. A view hidden for an empty field is shown again when a reused holder binds one.
            if (StringUtil.isEmpty(apModel.getName())) {
                if (detailsViewHolder.titleView != null) {
                    detailsViewHolder.titleView.setVisibility(View.GONE);
                }
            } else {
                if (detailsViewHolder.titleView != null) {
                    detailsViewHolder.titleView.setText(apModel.getName());
                    detailsViewHolder.titleView.setVisibility(View.VISIBLE);
                }
            }
            // The subtitle hides when the show name is empty or repeats the name, ignoring case.
            // For example, name "News" with show name "NEWS" is hidden.
            if (StringUtil.isEmpty(apModel.getShow_name()) || apModel.getShow_name().equalsIgnoreCase(apModel.getName())) {
                if (detailsViewHolder.subTitle != null) {
                    detailsViewHolder.subTitle.setVisibility(View.GONE);
                }
            } else {
                if (detailsViewHolder.subTitle != null) {
                    detailsViewHolder.subTitle.setText(apModel.getShow_name());
                    detailsViewHolder.subTitle.setVisibility(View.VISIBLE);
                }
            }
            if (StringUtil.isEmpty(apModel.getDescription())) {
                if (detailsViewHolder.description != null) {
                    detailsViewHolder.description.setVisibility(View.GONE);
                }
            } else {
                if (detailsViewHolder.description != null) {
                    detailsViewHolder.description.setText(apModel.getDescription());
                    detailsViewHolder.description.setVisibility(View.VISIBLE);
                }
            }
        }
        // The base class binds after the fields are filled, whether or not a model was found.
        super.onBindRowViewHolder(viewHolder, item);
    }

    @Override
    protected void onUnbindRowViewHolder(RowPresenter.ViewHolder rowViewHolder) {
        // Unbinding clears contents only; visibility is left for the next bind to set.
        APDetailsViewHolder avh = (APDetailsViewHolder) rowViewHolder;
        if (avh.titleView != null) {
            avh.titleView.setText(null);
        }
        if (avh.subTitle != null) {
            avh.subTitle.setText(null);
        }
        if (avh.description != null) {
            avh.description.setText(null);
        }
        if (avh.bgImageView != null) {
            // Binding here never sets this image; it is only cleared.
            avh.bgImageView.setImageDrawable(null);
        }
    }

    public class APDetailsViewHolder extends RowPresenter.ViewHolder {
        TextView titleView;
        TextView subTitle;
        TextView description;
        ImageView bgImageView;

        public APDetailsViewHolder(View view) {
            super(view);
            // findViewById returns null for ids absent from the inflated layout, which is why
            // every view is null-checked.
            titleView = view.findViewById(R.id.item_primary_text);
            subTitle = view.findViewById(R.id.item_secondary_text);
            description = view.findViewById(R.id.item_description_text);
            bgImageView = view.findViewById(R.id.main_image);
        }
    }
}
