/*
 * Runnable that runs one of three ActionCarouselView actions, chosen by the mode fixed at
 * construction.
 */
package com.garberen.widget.ui;

public final class ActionCarouselTask implements Runnable {
    public final int mode;
    public final ActionCarouselView view;

    public ActionCarouselTask(ActionCarouselView view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void run() {
        // Mode 0 calls updateItemsScale, mode 1 calls scrollToFirstIfNotEmpty, and any other value
        // calls snapToCenter.
        switch (mode) {
            case 0 -> view.updateItemsScale();
            case 1 -> view.scrollToFirstIfNotEmpty();
            default -> view.snapToCenter();
        }
    }
}
