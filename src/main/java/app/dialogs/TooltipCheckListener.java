package app.dialogs;

import android.content.Context;
import android.widget.CompoundButton;

// The "show tips" checkbox: unchecking it turns every tip off until it is checked again.
final class TooltipCheckListener implements CompoundButton.OnCheckedChangeListener {
	final Context context;

	TooltipCheckListener(Context context) {
		this.context = context;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Runs on every toggle, so the setting follows the box without waiting for the dialog to
		// close.
		TooltipDialogs.setTooltipEnabled(context, isChecked);
	}
}
