/*
 * Inflates the activity_friend_pet layout and holds typed references to its toolbar, pet texts,
 * two buttons and progress bar. inflate resolves each view by id once and passes them to the
 * constructor in the same order as the fields. Several ids differ from the field names: levelText
 * is petLevel, hungerText is hungerLevel and happinessText is happinessLevel.
 */
package com.garberen.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.garberen.widget.R;
import com.google.android.material.button.MaterialButton;

/**
 * View binding of activity_friend_pet.
 */
public final class FriendPetBinding {
	public final View root;
	public final Toolbar toolbar;
	public final TextView nameText;
	public final TextView levelText;
	public final TextView hungerText;
	public final TextView happinessText;
	public final MaterialButton feedButton;
	/**
	 * This field is bound to the view with id playButton, not to an id called actionButton.
	 */
	public final MaterialButton actionButton;
	public final ProgressBar progressBar;

	public FriendPetBinding(View root, Toolbar toolbar, TextView nameText, TextView levelText, TextView hungerText, TextView happinessText, MaterialButton feedButton, MaterialButton actionButton, ProgressBar progressBar) {
		this.root = root;
		this.toolbar = toolbar;
		this.nameText = nameText;
		this.levelText = levelText;
		this.hungerText = hungerText;
		this.happinessText = happinessText;
		this.feedButton = feedButton;
		this.actionButton = actionButton;
		this.progressBar = progressBar;
	}

	public static FriendPetBinding inflate(LayoutInflater inflater) {
		// No parent is given, so the root has no layout params until it is attached; a missing id
		// leaves its field null.
		View view = inflater.inflate(R.layout.activity_friend_pet, null, false);
		return new FriendPetBinding(view,
				view.findViewById(R.id.toolbar),
				view.findViewById(R.id.petName),
				view.findViewById(R.id.petLevel),
				view.findViewById(R.id.hungerLevel),
				view.findViewById(R.id.happinessLevel),
				view.findViewById(R.id.feedButton),
				view.findViewById(R.id.playButton),
				view.findViewById(R.id.progressBar));
	}
}
