/*
 * Forwards a click on an item view to a static onItemClick handler, passing the host, item and
 * clicked view captured or received here.
 */
package com.garberen.widget.ui;

import android.view.View;

import contract.ClaimClickHandler;

import com.garberen.widget.models.ShopItem;

public final class ShopItemClickListener implements View.OnClickListener {
    public final int mode;
    public final ClaimClickHandler host;
    public final ShopItem item;

    public ShopItemClickListener(ClaimClickHandler host, ShopItem item, int mode) {
        this.mode = mode;
        this.host = host;
        this.item = item;
    }

    @Override
    public final void onClick(View it) {
        // Mode 0 routes to the background gallery view holder's handler; any other mode goes to
        // the shop view holder's handler.
        switch (mode) {
            case 0 -> BackgroundGalleryActivity.BackgroundAdapter.BackgroundViewHolder.onItemClick(this.host, this.item, it);
            default -> ShopAdapter.ShopViewHolder.onItemClick(this.host, this.item, it);
        }
    }
}
