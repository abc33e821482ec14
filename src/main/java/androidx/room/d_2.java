package androidx.room;

import android.view.View;

/**
 * View binding of a list screen with a toolbar (the background gallery, the mini-games menu):
 * c is the RecyclerView and f the toolbar.
 */
public final class d_2 {
	public final View root;
	public final View c;
	public final View f;

	public d_2(View root, View c, View f) {
		this.root = root;
		this.c = c;
		this.f = f;
	}
}
