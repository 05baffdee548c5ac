package com.calletro.genericapp.androidTv.models;

import com.calletro.model.APModel;
import com.calletro.model.APVodItem;
import com.calletro.util.StringUtil;

import java.util.Date;

/**
 * One card of a TV row: what it shows and the model it acts on when clicked.
 */
public class Card {

    /**
     * PLAYER cards play their item; ZAPP_SCREEN cards open the screen their model names; NONE
     * cards do nothing.
     */
    public enum Type {
        PLAYER,
        ZAPP_SCREEN,
        NONE
    }

    private APModel dataModel;
    private String id;
    private String title;
    private String description;
    private String imageUrl;
    private String complementaryImageUrl;
    private String duration;
    private Date startTime;
    private Date endTime;
    private Type type = Type.NONE;

    public APModel getDataModel() {
        return dataModel;
    }

    public void setDataModel(APModel dataModel) {
        this.dataModel = dataModel;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getComplementaryImageUrl() {
        return complementaryImageUrl;
    }

    public void setComplementaryImageUrl(String complementaryImageUrl) {
        this.complementaryImageUrl = complementaryImageUrl;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public Type getType() {
        return type;
    }

    /**
     * Playable items (VOD items and channels) are PLAYER cards; other models with a screen id
     * are ZAPP_SCREEN cards; the rest are NONE.
     */
    public void setType(APModel model) {
        if (model instanceof APVodItem) {
            type = Type.PLAYER;
        } else if (model != null && StringUtil.isNotEmpty(model.getScreenId())) {
            type = Type.ZAPP_SCREEN;
        } else {
            type = Type.NONE;
        }
    }
}
