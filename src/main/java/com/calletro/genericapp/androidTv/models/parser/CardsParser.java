/*
 * Turns an APModel into a CardRow titled with the model's name. Collections give one card per
 * result, with VOD duration and channel next-program data layered on. Categories give one card per
 * child category, or otherwise one per VOD item. Base cards take their title from promotion text
 * or the name, their image from "image_tv" with an "image_base" fallback, and a complementary
 * "image_tv_hero" image. The parent's screen id is pushed onto children that lack one.
 */
package com.calletro.genericapp.androidTv.models.parser;

import com.calletro.genericapp.androidTv.helpers.APModelHelper;
import com.calletro.genericapp.androidTv.models.Card;
import com.calletro.genericapp.androidTv.models.CardRow;
import com.calletro.model.APCategory;
import com.calletro.model.APChannel;
import com.calletro.model.APCollection;
import com.calletro.model.APModel;
import com.calletro.model.APVodItem;
import com.calletro.model.interfaces.Collectable;
import com.calletro.util.DateUtil;
import com.calletro.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class CardsParser {

    public CardRow fromAPModel(APModel apModel) {
        List<Card> cards = new ArrayList<>();

        Card card;
        String screenId = apModel.getScreenId();

        // Model types other than collection and category give a row with no cards.
        if (apModel != null) {
            if (apModel instanceof APCollection) {
                for (Collectable collectable : ((APCollection) apModel).getResults()) {
                    // Assumes every collection result is an APModel. The two setters that follow
                    // each check the item's type and do nothing for other types.
                    card = createBaseCard((APModel) collectable, screenId);
                    setVodCard(collectable, card);
                    setChannelCard(collectable, card);
                    cards.add(card);
                }
            } else if (apModel instanceof APCategory) {
                APCategory category = ((APCategory) apModel);
                List<APCategory> children = category.getChildren();

                // A non-null children list wins even when empty, so a category with an empty child
                // list yields no cards instead of its VOD items.
                if (children != null) {
                    for (APCategory child : children) {
                        cards.add(createBaseCard(child, screenId));
                    }
                } else {
                    for (APVodItem vodItem : category.getVod_items()) {
                        // VOD items under a category get null, so no screen id is pushed onto
                        // them.
                        card = createBaseCard(vodItem, null);
                        setVodCard(vodItem, card);
                        cards.add(card);
                    }
                }
            }
        }

        CardRow cardRow = new CardRow();
        cardRow.setTitle(apModel.getName());
        cardRow.setCards(cards);
        cardRow.setApModel(apModel);

        return cardRow;
    }

    private Card createBaseCard(APModel model, String screenId) {
        // Writes the parent's id only when the model has none and a non-empty id is given, so ids
        // already on the model are never overwritten.
        if (StringUtil.isEmpty(model.getScreenId()) && StringUtil.isNotEmpty(screenId)) {
            model.setScreen_type(screenId);
        }

        Card card = new Card();
        card.setDataModel(model);
        // Promotion text wins over the name for the card title.
        card.setTitle(usePromotionTextWhenAvailable(model));
        card.setDescription(model.getDescription());
        card.setImageUrl(disambiguateDefaultImage(model));
        card.setComplementaryImageUrl(model.getImage_json("image_tv_hero"));
        card.setType(model);
        card.setId(model.getId());
        return card;
    }

    private String disambiguateDefaultImage(APModel model) {
        String defaultImage = model.getImage_json("image_tv");
        // Falls back when "image_tv" is empty. A model with only "image_base" set gets that URL;
        // with both set, "image_tv" is used.
        return !StringUtil.isNotEmpty(defaultImage) ? model.getImage_json("image_base") : defaultImage;
    }

    private void setVodCard(Object model, Card card) {
        if (model instanceof APVodItem) {
            APVodItem vodItem = (APVodItem) model;
            String duration = StringUtil.parseDuration(vodItem.getDuration(), false);
            card.setDuration(duration);
        }
    }

    private void setChannelCard(Object model, Card card) {
        if (model instanceof APChannel) {
            APChannel channel = (APChannel) model;

            if (channel.getNext_program() != null) {
                // For channels this replaces the title set by createBaseCard with the next
                // program's name, along with its start and end times.
                card.setTitle(channel.getNext_program().getName());
                // Start and end times stay unset when the channel has no next program.
                card.setStartTime(DateUtil.getOrderDate(channel.getNext_program().getStarts_at()));
                card.setEndTime(DateUtil.getOrderDate(channel.getNext_program().getEnds_at()));
            }
        }
    }

    private String usePromotionTextWhenAvailable(APModel model) {
        // A null model yields "" rather than null.
        String name = "";
        if (model != null) {
            name = APModelHelper.findPromotionText(model);
            if (!StringUtil.isNotEmpty(name)) {
                // Empty or null promotion text falls back to the model's own name.
                name = model.getName();
            }
        }
        return name;
    }
}
