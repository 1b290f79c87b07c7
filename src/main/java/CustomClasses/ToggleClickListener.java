/*
 * Click handler that switches an ExpandingTextBox between its collapsed and expanded states.
 */
package CustomClasses;

import android.view.View;

/**
 * Expands a collapsed ExpandingTextBox and collapses an expanded one.
 */
final class ToggleClickListener implements View.OnClickListener {
    final ExpandingTextBox box;


    ToggleClickListener(ExpandingTextBox box) {
        this.box = box;
    }

    public final void onClick(View v) {
        // A current limit equal to the shared collapsed limit means the box is collapsed now.
        if (box.currentMaxLines == ExpandingTextBox.maxLines) {
            box.expand();
        }
        else {
            box.collapse();
        }
    }
}
