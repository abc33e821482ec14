/*
 * Inflates the journal screen and keeps its toolbar, event list and empty-state text, which
 * callers can show or hide depending on whether the list has entries.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garberen.widget.R;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * View binding of activity_journal.
 */
public final class JournalBinding {
	public final View root;
	public final MaterialToolbar toolbar;
	public final RecyclerView recyclerView;
	public final TextView emptyState;

	public JournalBinding(View root, MaterialToolbar toolbar, RecyclerView recyclerView, TextView emptyState) {
		this.root = root;
		this.toolbar = toolbar;
		this.recyclerView = recyclerView;
		this.emptyState = emptyState;
	}

	/**
	 * With a null parent, the root's layout_ attributes are not applied while inflating; the
	 * activity sets root as its content afterwards. The emptyView id fills emptyState.
	 */
	public static JournalBinding inflate(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.activity_journal, null, false);
		return new JournalBinding(view,
				view.findViewById(R.id.toolbar),
				view.findViewById(R.id.journalRecyclerView),
				view.findViewById(R.id.emptyView));
	}
}
