/*
 * Holds a row title and its cards. ComponentRowLoader builds one with CardsParser, and the
 * fragments use the title as header text and the cards as the row's items.
 */
package com.calletro.genericapp.androidTv.models;

import com.calletro.model.APModel;

import java.util.List;

/**
 * The cards of one row, built from a collection or category.
 */
public class CardRow {

    private String title;
    /**
     * The fragments pass this list to addAll, so it must be non-null by the time the row is handed
     * over.
     */
    private List<Card> cards;
    private APModel apModel;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<Card> getCards() {
        return cards;
    }

    public void setCards(List<Card> cards) {
        this.cards = cards;
    }

    public void setApModel(APModel apModel) {
        this.apModel = apModel;
    }
}
