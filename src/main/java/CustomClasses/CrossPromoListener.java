/*
 * Callback interface that receives the cross promotion a user tapped.
 */
package CustomClasses;

import customobjects.CrossPromoObject;

public interface CrossPromoListener {
    void onPromoClick(CrossPromoObject promo);
}
