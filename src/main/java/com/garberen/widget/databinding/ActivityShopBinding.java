/*
 * Inflates the activity_shop layout and keeps typed references to its toolbar, item list and coins
 * text, so callers reach them without repeated lookups. inflate looks up each view once by id, and
 * the ids need not match the field names: recyclerView comes from shopRecyclerView.
 */
package com.garberen.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garberen.widget.R;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * View binding of activity_shop.
 */
public final class ActivityShopBinding {
	public final View root;
	public final MaterialToolbar toolbar;
	public final RecyclerView recyclerView;
	public final TextView coinsText;

	public ActivityShopBinding(View root, MaterialToolbar toolbar, RecyclerView recyclerView, TextView coinsText) {
		this.root = root;
		this.toolbar = toolbar;
		this.recyclerView = recyclerView;
		this.coinsText = coinsText;
	}

	public static ActivityShopBinding inflate(LayoutInflater inflater) {
		// With no parent given, the root has no layout params until a caller attaches it, and any
		// id missing from the layout leaves its field null.
		View view = inflater.inflate(R.layout.activity_shop, null, false);
		return new ActivityShopBinding(view,
				view.findViewById(R.id.toolbar),
				view.findViewById(R.id.shopRecyclerView),
				view.findViewById(R.id.coinsText));
	}
}
