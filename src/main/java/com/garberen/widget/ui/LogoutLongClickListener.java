/*
 * Handles a long press by asking the user to confirm logging out before any action runs.
 */
package com.garberen.widget.ui;

import android.app.AlertDialog;
import android.view.View;

public final class LogoutLongClickListener implements View.OnLongClickListener {
    public final MainActivity activity;

    public LogoutLongClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View view) {
        new AlertDialog.Builder(this.activity).setTitle("🚪 Déconnexion").setMessage("Se déconnecter et aller à l'écran de login ?\n\n(Appui long sur le nom du pet)").setPositiveButton("Oui", new MainDialogClickListener(this.activity, 2)).setNegativeButton("Non", null).show();
        // Returning true consumes the long press. "Oui" passes control to MainDialogClickListener
        // with code 2, and "Non" just closes the dialog.
        return true;
    }
}
