/*
 * The root is cast to CoordinatorLayout first. The three child lookups then run on it, each result
 * cast to the type of its constructor parameter.
 */
package binding;

import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.garberen.widget.R;

/**
 * Holds the list screen's views: the coordinator layout root, a header text, the list and the
 * toolbar.
 */
public final class ListBinding {
	public final CoordinatorLayout root;
	/**
	 * title holds the achievements count text view.
	 */
	public final TextView title;
	public final RecyclerView recyclerView;
	public final Toolbar toolbar;

	public ListBinding(CoordinatorLayout coordinatorLayout, TextView title, RecyclerView recyclerView, Toolbar toolbar) {
		this.root = coordinatorLayout;
		this.title = title;
		this.recyclerView = recyclerView;
		this.toolbar = toolbar;
	}

	/** The achievements screen, activity_achievements. */
	public static ListBinding inflate(LayoutInflater inflater) {
		// A root of any other class fails here with ClassCastException before any lookup. With no
		// parent, the root is returned unattached.
		CoordinatorLayout view = (CoordinatorLayout) inflater.inflate(R.layout.activity_achievements, null, false);
		return new ListBinding(view,
				view.findViewById(R.id.achievementsCountText),
				view.findViewById(R.id.achievementsRecyclerView),
				view.findViewById(R.id.toolbar));
	}
}
