/*
 * Handles JournalActivity toolbar clicks: the clear-journal item opens a confirmation dialog whose
 * "Vider" button hands off to a DialogClickListener built with mode 1, while "Annuler" has no
 * listener and only dismisses.
 */
package com.garberen.widget.ui;

import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.garberen.widget.R;

public final class JournalMenuClickListener implements Toolbar.OnMenuItemClickListener {
    public final JournalActivity activity;

    public JournalMenuClickListener(JournalActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        boolean handled;
        // Any other item is reported as not handled by returning false.
        if (item.getItemId() == R.id.action_clear_journal) {
            (new AlertDialog.Builder(activity)).setTitle("\uD83D\uDDD1\uFE0F Vider le journal").setMessage("Êtes-vous sûr de vouloir supprimer tous les événements du journal ?\n\nCette action est irréversible.").setPositiveButton("Vider", new DialogClickListener(activity, 1)).setNegativeButton("Annuler", null).show();
            handled = true;
        } else {
            handled = false;
        }

        return handled;
    }
}
