package com.app.res;

import com.app.main.R;

/**
 * The app's anim resource ids, one constant for each name the code reads.
 */
public final class AnimRes {
	public static final int grid_hide = R.anim.grid_hide;
	public static final int grid_show = R.anim.grid_show;
	public static final int rotate = R.anim.rotate;
}
