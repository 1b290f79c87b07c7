package ui;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.ActionMode;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.app.res.IdRes;
import com.app.res.LayoutRes;

/*
 * Activity displaying the magazines that have multimedia items
 */
public class MultiMediaFragment extends SherlockFragmentActivity {
    /**
     * Static so the items fragment and the magazines fragment can end the current action mode
     * before starting a new action.
     */
    public static ActionMode actionMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.multimedia_activity);
        FragmentManager fm = getSupportFragmentManager();
        // Uses replace, so recreating the Activity swaps the fragment rather than stacking a
        // second copy.
        MultiMediaFragment$MultiMediaMagazinesFragment magazinesFragment = MultiMediaFragment$MultiMediaMagazinesFragment
                .newInstance();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(IdRes.magazines_container, magazinesFragment);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        ft.commit();

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
