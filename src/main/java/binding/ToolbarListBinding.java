package binding;

import android.view.View;

/**
 * View binding of a list screen with a toolbar (the background gallery, the mini-games menu).
 */
public final class ToolbarListBinding {
	public final View root;
	public final View recyclerView;
	public final View toolbar;

	/**
	 * Fields are plain Views; callers cast them to their layout's types.
	 */
	public ToolbarListBinding(View root, View recyclerView, View toolbar) {
		this.root = root;
		this.recyclerView = recyclerView;
		this.toolbar = toolbar;
	}
}
