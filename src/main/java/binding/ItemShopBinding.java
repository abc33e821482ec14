/*
 * Inflates one shop row and keeps its views, exposing two of them under names that differ from
 * their layout ids. The emoji and image views both sit in the row, and callers choose which one a
 * given item fills.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garberen.widget.R;
import com.google.android.material.button.MaterialButton;

/**
 * View binding of item_shop; the image shows a background's preview, the info line its bonus.
 */
public final class ItemShopBinding {
	public final View root;
	public final TextView itemEmoji;
	public final ImageView itemImage;
	public final TextView itemName;
	public final TextView itemDescription;
	public final TextView itemInfo;
	public final MaterialButton buyButton;

	public ItemShopBinding(View root, TextView itemEmoji, ImageView itemImage, TextView itemName, TextView itemDescription, TextView itemInfo, MaterialButton buyButton) {
		this.root = root;
		this.itemEmoji = itemEmoji;
		this.itemImage = itemImage;
		this.itemName = itemName;
		this.itemDescription = itemDescription;
		this.itemInfo = itemInfo;
		this.buyButton = buyButton;
	}

	/**
	 * Argument order carries the mapping: the backgroundPreview id fills itemImage and the
	 * itemBonus id fills itemInfo, so renaming either id means editing this list, not the fields.
	 * Passing parent with attachToParent false gives the row its layout params without adding it
	 * to parent.
	 */
	public static ItemShopBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		View view = inflater.inflate(R.layout.item_shop, parent, attachToParent);
		return new ItemShopBinding(view,
				view.findViewById(R.id.itemEmoji),
				view.findViewById(R.id.backgroundPreview),
				view.findViewById(R.id.itemName),
				view.findViewById(R.id.itemDescription),
				view.findViewById(R.id.itemBonus),
				view.findViewById(R.id.buyButton));
	}
}
