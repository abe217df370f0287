/*
 * Dialog button handler whose click does nothing, for a button that needs no action.
 */
package android.ad.appoffer;

import android.content.DialogInterface;

final class NoOpClickListener implements android.content.DialogInterface.OnClickListener {
    private InstallDialog owner;

    NoOpClickListener(InstallDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
