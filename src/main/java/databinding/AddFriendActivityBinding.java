package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.garberen.widget.R;

/**
 * View binding of activity_add_friend.
 */
public final class AddFriendActivityBinding {
	public final View root;
	public final Toolbar toolbar;
	public final Spinner sortSpinner;
	public final View searchButton;
	public final RecyclerView usersRecycler;
	public final ProgressBar progressBar;
	public final TextView emptyText;

	public AddFriendActivityBinding(View root, Toolbar toolbar, Spinner sortSpinner, View searchButton, RecyclerView usersRecycler, ProgressBar progressBar, TextView emptyText) {
		this.root = root;
		this.toolbar = toolbar;
		this.sortSpinner = sortSpinner;
		this.searchButton = searchButton;
		this.usersRecycler = usersRecycler;
		this.progressBar = progressBar;
		this.emptyText = emptyText;
	}

	public static AddFriendActivityBinding inflate(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.activity_add_friend, null, false);
		return new AddFriendActivityBinding(view,
				view.findViewById(R.id.toolbar),
				view.findViewById(R.id.sortSpinner),
				view.findViewById(R.id.searchButton),
				view.findViewById(R.id.usersRecyclerView),
				view.findViewById(R.id.progressBar),
				view.findViewById(R.id.emptyView));
	}
}
