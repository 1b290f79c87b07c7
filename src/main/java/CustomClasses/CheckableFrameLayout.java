/*
 * Frame layout that tracks a checked flag and shows it by setting an activated-state drawable as
 * background when checked and clearing the background when not; toggle flips the flag through
 * setChecked.
 */
package CustomClasses;

import android.content.Context;
import android.widget.Checkable;
import android.widget.FrameLayout;

import com.app.main.R;

public final class CheckableFrameLayout extends FrameLayout implements Checkable {
    private boolean checked;


    public CheckableFrameLayout(Context context) {
        super(context);
    }

    public final void setChecked(boolean checked) {
        this.checked = checked;
        setBackgroundDrawable(checked ? getResources().getDrawable(R.drawable.square_selector_activated_state) : null);
    }

    public final boolean isChecked() {
        return checked;
    }

    public final void toggle() {
        setChecked(checked ? false : true);
    }
}
