package binding;

import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the list screen's views; the coordinator layout is accepted but never stored.
 */
public final class ListBinding {
	public final TextView title;
	public final RecyclerView recyclerView;
	public final Toolbar toolbar;

	public ListBinding(CoordinatorLayout coordinatorLayout, TextView title, RecyclerView recyclerView, Toolbar toolbar) {
		this.title = title;
		this.recyclerView = recyclerView;
		this.toolbar = toolbar;
	}}
