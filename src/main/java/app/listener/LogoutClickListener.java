/*
 * Logs the user out from a dialog button. It clears the fragment's preferences editor and applies
 * the change, then unsubscribes from the global push topic. Finally it opens the login screen in a
 * fresh task and finishes the current activity.
 */
package app.listener;

import android.content.DialogInterface;
import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessaging;

import in.peldeto.freschopsbar.Activities.LoginActivity;
import in.peldeto.freschopsbar.Fragment.OtherFragment;

public final class LogoutClickListener implements DialogInterface.OnClickListener {

    private final OtherFragment fragment;

    public LogoutClickListener(OtherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        fragment.prefsEditor.clear().apply();
        FirebaseMessaging.getInstance().unsubscribeFromTopic("global_fcbandroid");
        // NEW_TASK together with CLEAR_TASK wipes the old back stack, so Back cannot return to the
        // logged-in screens.
        fragment.startActivity(new Intent(fragment.requireContext(), LoginActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
        fragment.requireActivity().finish();
    }
}
