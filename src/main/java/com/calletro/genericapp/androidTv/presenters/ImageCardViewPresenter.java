/*
 * Card presenter for ZappBuilderCardView, driven by a Component's layout data. The card layout
 * comes from the component. A single-column component gets hero treatment: a wider main image, an
 * item alignment facet, and the complementary image when one exists. Each bind fills in text,
 * duration, time range, progress, the Picasso image and the badge, then lets the component's
 * family adjust the title and subtitle lines.
 */
package com.calletro.genericapp.androidTv.presenters;

import android.content.Context;
import androidx.leanback.widget.ItemAlignmentFacet;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.calletro.genericapp.androidTv.family.Family;
import com.calletro.genericapp.androidTv.family.FamilyFactory;
import com.calletro.genericapp.androidTv.interfaces.Component;
import com.calletro.genericapp.androidTv.models.Card;
import com.calletro.genericapp.androidTv.views.ZappBuilderCardView;
import com.calletro.genericapp.utils.DrawableUtil;
import com.calletro.util.OSUtil;
import com.calletro.util.StringUtil;
import com.squareup.picasso.Picasso;

// Use this presenter to include all decorations in the card view
public class ImageCardViewPresenter extends AbstractCardPresenter<ZappBuilderCardView> {

    /**
     * In pixels; converted through OSUtil before use as the hero alignment offset.
     */
    private static int HERO_ADJUSTMENT_OFFSET = 10;

    /**
     * The theme-id constructor leaves this null, yet view creation and binding read it without a
     * check, so those paths need the Component constructor.
     */
    Component uiMetaData;

    public ImageCardViewPresenter(Context context, int cardThemeResId) {
        super(new ContextThemeWrapper(context, cardThemeResId));
    }

    public ImageCardViewPresenter(Context context, Component uiMetaData) {
        // Passes theme id 0 to the ContextThemeWrapper.
        this(context, 0);
        this.uiMetaData = uiMetaData;
    }

    @Override
    protected ZappBuilderCardView onCreateView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return (ZappBuilderCardView) inflater.inflate(uiMetaData.getCardLayoutId(), null, false);
    }

    @Override
    public void onBindViewHolder(Card card, ZappBuilderCardView cardView) {
        // The card is kept as the view tag so it can be read back from the view.
        cardView.setTag(card);
        if (uiMetaData.getNumberOfColumns() == 1) {
            int widthAdjustment = OSUtil.convertPixelsToDP(110);
            // The main image width is the screen width minus the converted adjustment; the height
            // wraps its content.
            cardView.setMainImageDimensions(OSUtil.getScreenWidth(cardView.getContext()) - widthAdjustment, ViewGroup.LayoutParams.WRAP_CONTENT);
            addAlignmentFacetToHeroCardRow();
        }
        cardView.setTitleText(card.getTitle());
        cardView.setSubTitleText(card.getDescription());
        // Runs after both texts are set, since the family measures the title text.
        decorateTitleAndSubtitleIfNeeded(cardView);
        cardView.setDuration(card.getDuration());

        cardView.setStartTimeView(card.getStartTime());
        cardView.setEndTimeView(card.getEndTime());
        // Progress uses the same start and end times shown in the time views.
        cardView.setProgressBar(card.getStartTime(), card.getEndTime());

        loadImage(card, cardView);
        cardView.setBadgeDrawable(DrawableUtil.findBadgeDrawableForModel(card.getDataModel()));
    }

    private void addAlignmentFacetToHeroCardRow() {
        ItemAlignmentFacet alignmentFacet = new ItemAlignmentFacet();
        // Holds a single definition, built fresh on each hero bind.
        alignmentFacet.setAlignmentDefs(createAlignmentFacetDefinitions());
        // Registered again under ItemAlignmentFacet.class on every hero bind.
        setFacet(ItemAlignmentFacet.class, alignmentFacet);
    }

    private ItemAlignmentFacet.ItemAlignmentDef[] createAlignmentFacetDefinitions() {
        ItemAlignmentFacet.ItemAlignmentDef alignmentDef = new ItemAlignmentFacet.ItemAlignmentDef();

        // The converted offset is negated before it is set.
        alignmentDef.setItemAlignmentOffset(-OSUtil.convertPixelsToDP(HERO_ADJUSTMENT_OFFSET));
        return new ItemAlignmentFacet.ItemAlignmentDef[]{alignmentDef};
    }

    private void loadImage(Card card, ZappBuilderCardView cardView) {
        // The hero image is used only for a single-column component with a non-empty complementary
        // URL; otherwise the card's main image URL is used.
        String imageUrl = willUseHeroImage(card) ? card.getComplementaryImageUrl() : card.getImageUrl();

        // An empty URL starts no image load.
        if (StringUtil.isNotEmpty(imageUrl)) {
            Picasso.with(getContext())
                    .load(imageUrl)
                    .into(cardView.getMainImageView());
        }
    }

    private boolean willUseHeroImage(Card card) {
        return (uiMetaData.getNumberOfColumns() == 1) && StringUtil.isNotEmpty(card.getComplementaryImageUrl());
    }

    private void decorateTitleAndSubtitleIfNeeded(ZappBuilderCardView cardView) {
        if (uiMetaData != null) {
            // Builds a new Family for each bind from the component's family name, which may be
            // null by default.
            Family family = FamilyFactory.createFamily(uiMetaData.getFamilyName());
            family.decorateCardTitleAndSubtitle(cardView.getTitleView(), cardView.getSubtitleView());
        }
    }
}
