/*
 * Shows up to maxCount cross-promo tiles, fetched once through CrossPromoLoader and then reused
 * from the promos field. load starts the fetch unless loaded is already set, in which case it
 * redraws at once; the loader fills promos and calls showPromos, which builds one clickable tile
 * per promo and reveals the container. Clicks are passed to the listener with the promo stored as
 * the tile's tag. promos is saved and restored with the view state, so a restored non-empty list
 * skips the next fetch.
 */
package CustomClasses;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.main.R;

import customobjects.CrossPromoObject;

import downloaders.ImageLoader;
import downloaders.SimpleImageLoader;

import java.util.ArrayList;

public class CrossPromoView extends LinearLayout implements View.OnClickListener {
    /**
     * Filled by CrossPromoLoader or by onRestoreInstanceState; read by showPromos and saved in
     * onSaveInstanceState.
     */
    ArrayList promos;
    String source;
    private ImageLoader imageLoader;
    /**
     * Set by showPromos or by restoring a non-empty list; while false, every load call starts a
     * new fetch.
     */
    private boolean loaded = false;
    private CrossPromoListener listener;
    private TextView titleView;
    private int maxCount;
    private LinearLayout container;
    private ImageView placeholder;


    public CrossPromoView(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (!isInEditMode()) {
            try {
                LayoutInflater.from(context).inflate(R.layout.custom_cross_promo, this, true);
            }
            catch (Exception e) {
            }

            titleView = findViewById(R.id.cp_title_text);

            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CrossPromoView);
            // Defaults to 3 items.
            maxCount = a.getInt(R.styleable.CrossPromoView_maxPromos, 3);
            a.recycle();

            container = findViewById(R.id.cross_promo_holder);
            placeholder = findViewById(R.id.placeholder);
            // Hidden until showPromos has at least one promo to show; the placeholder stays
            // visible until then.
            container.setVisibility(GONE);
        }
    }

    /**
     * listener and source are replaced on every call, so a later call redirects clicks and changes
     * the source read by any fetch that has not yet run its background work.
     */
    public final void load(CrossPromoListener listener, String source) {
        this.listener = listener;
        this.source = source;

        if (!loaded) {
            new CrossPromoLoader(this, (byte) 0).execute();
        }
        else {
            showPromos();
        }
    }

    /**
     * maxCount is lowered permanently to promos.size(), so a later, larger list is still capped.
     * cp_holder is emptied first, so calling this again shows each promo once.
     */
    final void showPromos() {
        try {
            loaded = true;
            imageLoader = new ImageLoader(getContext(), 2, false);
            LinearLayout promoHolder = findViewById(R.id.cp_holder);
            promoHolder.removeAllViews();
            LayoutInflater layoutInflater = LayoutInflater.from(getContext());

            // With 5 promos and maxCount 3, three tiles are shown; with 2 promos maxCount drops to
            // 2.
            if (promos.size() < maxCount) {
                maxCount = promos.size();
            }

            for (int a = 0; a < maxCount; a++) {
                CrossPromoObject promo = (CrossPromoObject) promos.get(a);
                View view = layoutInflater.inflate(R.layout.custom_cross_promo_item, null);
                ImageView imageView = view.findViewById(R.id.cp_image);

                view.setTag(promo);
                view.setOnClickListener(this);
                promoHolder.addView(view);

                // kind 0 uses ImageLoader; kind 1 uses SimpleImageLoader, also sets the title text
                // and clears the image background. Other kinds get a tile with no image.
                if (promo.kind == 0) {
                    imageLoader.loadImage(promo.imageUrl, imageView, false);
                }
                else if (promo.kind == 1) {
                    titleView.setText(R.string.cp_title);
                    SimpleImageLoader simpleImageLoader = new SimpleImageLoader(getContext(), 2, true);
                    simpleImageLoader.loadImage(promo.imageUrl, imageView, false);
                    imageView.setBackgroundResource(0);
                }
            }

            if (promos.size() > 0) {
                container.setVisibility(VISIBLE);
                placeholder.setVisibility(GONE);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A tag that is not a promo makes the cast fail and the click is ignored, as are a null tag or
     * a missing listener.
     */
    public void onClick(View v) {
        CrossPromoObject promo;

        try {
            promo = (CrossPromoObject) v.getTag();
        }
        catch (Exception e) {
            return;
        }

        if (promo != null) {

            if (listener != null) {
                listener.onPromoClick(promo);
            }
        }
    }

    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState state = new SavedState(superState);
        state.promos = promos;
        return state;
    }

    public void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        promos = savedState.promos;

        // Saved before the fetch finished, promos come back as an empty list and are fetched again.
        if (promos != null && promos.size() > 0) {
            loaded = true;
        }
    }

    static class SavedState extends View.BaseSavedState {
        public static final Parcelable.Creator CREATOR = new SavedStateCreator();
        ArrayList promos;


        SavedState(Parcel parcel, byte b) {
            this(parcel);
        }

        SavedState(Parcelable base) {
            super(base);
        }

        private SavedState(Parcel in) {
            super(in);

            // Always empty at this point, since the field has no initializer; readTypedList then
            // fills it from the parcel.
            if (promos == null) {
                promos = new ArrayList();
            }
            in.readTypedList(promos, CrossPromoObject.CREATOR);
        }

        public void writeToParcel(Parcel out, int parcelableFlags) {
            super.writeToParcel(out, parcelableFlags);
            out.writeTypedList(promos);
        }
    }
}
