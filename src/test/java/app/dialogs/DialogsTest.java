/*
 * Drives the AlertDialogs and TooltipDialogs helpers on a Robolectric activity: message text,
 * button callbacks, progress show and dismiss, and a help tip whose checkbox, once cleared, stops
 * later tips. Dialogs are found through the shadow's latest-dialog lookups, so each check must
 * follow the call that shows its dialog.
 */
package app.dialogs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.CheckBox;

import com.app.main.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
	@Test
	public void dialogsShowAndTipCheckboxTurnsTipsOffForGood() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		// A one-element array lets the lambda record which button was pressed.
		int[] clicked = { 0 };
		AlertDialogs.showDeleteConfirm(a, (d, which) -> clicked[0] = which);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(a.getString(R.string.delete_confirm_message), shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idled so any work the click posts runs before the result is checked.
		ShadowLooper.idleMainLooper();
		assertEquals(DialogInterface.BUTTON_POSITIVE, clicked[0]);

		AlertDialogs.showNetworkError(a);
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(a.getString(R.string.network_error_message), shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(dialog.isShowing());

		AlertDialogs.showProgress(a);
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		AlertDialogs.dismissProgress();
		assertFalse(progress.isShowing());

		TooltipDialogs.showHelpTip(a, false);
		AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(a.getString(R.string.help_tip_title), shadowOf(tip).getTitle().toString());
		CheckBox check = (CheckBox) tip.findViewById(R.id.tooltip_checkbox);
		// The tip opens with its checkbox ticked; clearing it and pressing OK turns tips off.
		assertTrue(check.isChecked());
		check.performClick();
		tip.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		Activity later = Robolectric.buildActivity(Activity.class).setup().get();
		TooltipDialogs.showMultimediaTooltip(later, false);
		TooltipDialogs.showHelpTip(later, false);
		// Neither call on the new activity shows a dialog, so the latest one is still the old tip.
		assertSame(tip, ShadowAlertDialog.getLatestAlertDialog());
		// Passing true shows the tip anyway, now with its checkbox cleared.
		TooltipDialogs.showHelpTip(later, true);
		tip = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(tip.isShowing());
		assertFalse(((CheckBox) tip.findViewById(R.id.tooltip_checkbox)).isChecked());
	}
}
