/*
 * Fetches cross-promo entries for a CrossPromoView's source off the main thread, then drops
 * entries with no target and hands the rest to the view to display. A null or empty result leaves
 * the view untouched, so its container stays hidden and loaded stays false.
 */
package CustomClasses;

import analytics.AnalyticsTracker;

import android.os.AsyncTask;

import api.ServerApi;

import com.app.main.R;

import customobjects.CrossPromoObject;

import java.util.ArrayList;
import java.util.Iterator;

final class CrossPromoLoader extends AsyncTask {
    final CrossPromoView view;


    private CrossPromoLoader(CrossPromoView view) {
        this.view = view;
    }

    /**
     * The byte argument is ignored; this overload only delegates.
     */
    CrossPromoLoader(CrossPromoView view, byte flag) {
        this(view);
    }

    protected final Object doInBackground(Object[] params) {
        AnalyticsTracker tracker = AnalyticsTracker.create(view.getContext(), view.getContext()
                .getString(R.string.tracker_id), view.getContext().getString(R.string.tracker_key));
        ServerApi api = new ServerApi(tracker);
        ArrayList promos = api.getCrossPromos(view.source);
        tracker.start();
        tracker.stop();
        return promos;
    }

    protected final void onPostExecute(Object result) {
        ArrayList list = (ArrayList) result;

        if (list != null && list.size() > 0) {
            ArrayList toRemove = new ArrayList();
            Iterator iterator = list.iterator();

            while (iterator.hasNext()) {
                CrossPromoObject promo = (CrossPromoObject) iterator.next();

                // Entries are collected first and removed after the loop, so the list is not
                // modified while iterating; if every entry is removed, an empty list still reaches
                // showPromos.
                if (promo.target == null || promo.target.equals("")) {
                    toRemove.add(promo);
                }
            }

            if (toRemove.size() > 0) {
                list.removeAll(toRemove);
            }
            view.promos = list;
            view.showPromos();
        }
    }
}
