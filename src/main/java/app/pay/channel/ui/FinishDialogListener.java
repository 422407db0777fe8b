/*
 * Dialog button listener that closes the activity kept in the given XQBCallbackHolder; the dialog
 * and button index are ignored.
 */
package app.pay.channel.ui;

import android.content.DialogInterface;

public class FinishDialogListener implements DialogInterface.OnClickListener {

    public final XQBCallbackHolder holder;

    public FinishDialogListener(XQBCallbackHolder holder){
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        holder.activity.finish();
    }
}
