package androidx.coordinatorlayout.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * View binding of the screens that look their five views up by hand (the chat screen: root,
 * message input, message list, send button, toolbar). Callers cast f, g and h to the view types
 * their layout holds.
 */
public final class a_2 {
	public final ViewGroup root;
	public final TextView c;
	public final View f;
	public final View g;
	public final View h;

	public a_2(ViewGroup root, TextView c, View f, View g, View h) {
		this.root = root;
		this.c = c;
		this.f = f;
		this.g = g;
		this.h = h;
	}
}
