/*
 * Adapts leanback's untyped Presenter to typed card views. The final leanback callbacks wrap the
 * subclass's view in a ViewHolder and then cast the item to Card and the view to T before calling
 * the typed bind.
 */
package com.calletro.genericapp.androidTv.presenters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.Presenter;

import com.calletro.genericapp.androidTv.models.Card;

/**
 * Presenter of cards: subclasses create the card view and bind a Card to it.
 */
public abstract class AbstractCardPresenter<T extends View> extends Presenter {

    private final Context context;

    public AbstractCardPresenter(Context context) {
        this.context = context;
    }

    protected Context getContext() {
        return context;
    }

    protected abstract T onCreateView();

    public abstract void onBindViewHolder(Card card, T cardView);

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(onCreateView());
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onBindViewHolder(ViewHolder viewHolder, Object item) {
        // A ClassCastException is thrown if the adapter holds something other than a Card, or if
        // onCreateView gave a view of another type.
        onBindViewHolder((Card) item, (T) viewHolder.view);
    }

    /**
     * Nothing is released on unbind; subclasses override this if their views need it.
     */
    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
    }
}
