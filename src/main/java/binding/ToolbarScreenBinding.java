package binding;

import android.view.View;

/**
 * View binding of a screen of four looked-up views (the titles screen, the chat screen); callers
 * cast each field to the view type their layout puts there.
 */
public final class ToolbarScreenBinding {
	public final View root;
	public final View c;
	public final View f;
	public final View g;
	public final View toolbar;

	/**
	 * Stores the four views as passed. Nothing is looked up or checked here.
	 */
	public ToolbarScreenBinding(View root, View c, View f, View g, View toolbar) {
		this.root = root;
		this.c = c;
		this.f = f;
		this.g = g;
		this.toolbar = toolbar;
	}
}
