package binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.garberen.widget.R;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * View binding of activity_journal.
 */
public final class JournalBinding {
	public final View root;
	public final View emptyState;
	public final RecyclerView recyclerView;
	public final MaterialToolbar toolbar;

	public JournalBinding(View root, View emptyState, RecyclerView recyclerView, MaterialToolbar toolbar) {
		this.root = root;
		this.emptyState = emptyState;
		this.recyclerView = recyclerView;
		this.toolbar = toolbar;
	}

	public static JournalBinding inflate(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.activity_journal, null, false);
		return new JournalBinding(view,
				view.findViewById(R.id.emptyView),
				view.findViewById(R.id.journalRecyclerView),
				view.findViewById(R.id.toolbar));
	}
}
