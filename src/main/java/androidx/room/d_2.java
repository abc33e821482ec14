package androidx.room;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;

/**
 * View binding of a list screen: its root, its RecyclerView (c) and its toolbar (f); used by
 * activity_mini_games_menu and activity_background_gallery.
 */
public final class d_2 {
	public final View root;
	public final RecyclerView c;
	public final MaterialToolbar f;

	public d_2(View root, RecyclerView c, MaterialToolbar f) {
		this.root = root;
		this.c = c;
		this.f = f;
	}
}
