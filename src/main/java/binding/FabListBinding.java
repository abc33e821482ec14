/*
 * Gathers a list screen's root, empty-state view, list, progress indicator, floating button and
 * toolbar from a layout chosen by resource id. inflate casts the root to ViewGroup and passes the
 * other views as plain View or ViewGroup. That selects the first constructor, because the second
 * one needs a CoordinatorLayout root. The second constructor stores the same views under the same
 * fields from typed arguments.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.garberen.widget.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FabListBinding {
	public final ViewGroup root;
	public final View emptyState;
	public final View recyclerView;
	public final View loadingIndicator;
	public final View fab;
	public final ViewGroup toolbar;

	public FabListBinding(ViewGroup viewGroup, View emptyState, View recyclerView, View loadingIndicator, View fab, ViewGroup toolbar) {
		this.root = viewGroup;
		this.emptyState = emptyState;
		this.recyclerView = recyclerView;
		this.loadingIndicator = loadingIndicator;
		this.fab = fab;
		this.toolbar = toolbar;
	}

	/**
	 * Its parameter order differs from the first constructor: recyclerView comes before
	 * emptyState.
	 */
	public FabListBinding(CoordinatorLayout coordinatorLayout, RecyclerView recyclerView, LinearLayout emptyState, ProgressBar loadingIndicator, FloatingActionButton fab, Toolbar toolbar) {
		this.root = coordinatorLayout;
		this.recyclerView = recyclerView;
		this.emptyState = emptyState;
		this.loadingIndicator = loadingIndicator;
		this.fab = fab;
		this.toolbar = toolbar;
	}

	/** Binds [layout] (activity_messages or activity_gifts: both hold these views). */
	public static FabListBinding inflate(LayoutInflater inflater, int layout) {
		// With no parent the root is returned unattached, and an id missing from the chosen layout
		// leaves its field null.
		View view = inflater.inflate(layout, null, false);
		return new FabListBinding((ViewGroup) view,
				view.findViewById(R.id.emptyView),
				view.findViewById(R.id.recyclerView),
				view.findViewById(R.id.progressBar),
				view.findViewById(R.id.fabAddFriend),
				view.findViewById(R.id.toolbar));
	}
}
