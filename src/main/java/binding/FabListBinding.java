package binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Fields are typed loosely, so callers must cast to use RecyclerView or FloatingActionButton
 * methods.
 */
public final class FabListBinding {
	public final View emptyState;
	public final View recyclerView;
	public final View loadingIndicator;
	public final View fab;
	public final ViewGroup toolbar;

	/**
	 * The viewGroup argument is accepted but never stored.
	 */
	public FabListBinding(ViewGroup viewGroup, View emptyState, View recyclerView, View loadingIndicator, View fab, ViewGroup toolbar) {
		this.emptyState = emptyState;
		this.recyclerView = recyclerView;
		this.loadingIndicator = loadingIndicator;
		this.fab = fab;
		this.toolbar = toolbar;
	}

	/**
	 * The coordinator layout argument is accepted but not kept.
	 */
	public FabListBinding(CoordinatorLayout coordinatorLayout, RecyclerView recyclerView, LinearLayout emptyState, ProgressBar loadingIndicator, FloatingActionButton fab, Toolbar toolbar) {
		this.recyclerView = recyclerView;
		this.emptyState = emptyState;
		this.loadingIndicator = loadingIndicator;
		this.fab = fab;
		this.toolbar = toolbar;
	}}
