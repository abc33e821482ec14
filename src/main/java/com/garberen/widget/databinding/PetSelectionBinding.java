/*
 * Inflates the activity_pet_selection layout and keeps typed references to the pet type list, the
 * name input and the create button. inflate resolves each of them once by id: rvPetTypes from
 * petTypeRecyclerView, etPetName from petNameInput and btnCreate from createButton.
 */
package com.garberen.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.garberen.widget.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

/**
 * View binding of activity_pet_selection.
 */
public final class PetSelectionBinding {
	public final View root;
	public final RecyclerView rvPetTypes;
	public final TextInputEditText etPetName;
	public final MaterialButton btnCreate;

	public PetSelectionBinding(View root, RecyclerView rvPetTypes, TextInputEditText etPetName, MaterialButton btnCreate) {
		this.root = root;
		this.rvPetTypes = rvPetTypes;
		this.etPetName = etPetName;
		this.btnCreate = btnCreate;
	}

	/**
	 * Inflated without a parent, so the root gets layout params only when a caller attaches it;
	 * any id absent from the layout leaves its field null.
	 */
	public static PetSelectionBinding inflate(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.activity_pet_selection, null, false);
		return new PetSelectionBinding(view,
				view.findViewById(R.id.petTypeRecyclerView),
				view.findViewById(R.id.petNameInput),
				view.findViewById(R.id.createButton));
	}
}
