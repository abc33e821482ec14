package androidx.coordinatorlayout.widget;

import android.view.View;

/**
 * View binding of a screen of four looked-up views (the titles screen, the chat screen); callers
 * cast each field to the view type their layout puts there.
 */
public final class a_2 {
	public final View root;
	public final View c;
	public final View f;
	public final View g;
	public final View h;

	public a_2(View root, View c, View f, View g, View h) {
		this.root = root;
		this.c = c;
		this.f = f;
		this.g = g;
		this.h = h;
	}
}
