/*
 * Stand-in for Paytm EasyPay assist's panel fragment (not served; O, l0, p0 and q0 are obfuscated
 * names): O is the panel, l0 the OTP field, p0 shows a status message, q0 moves to a step.
 */
package easypay.actions;

import android.widget.TextView;
import android.view.View;

import androidx.fragment.app.Fragment;

public class AssistFragment extends Fragment {
    public View O;
    public TextView l0;
    public String status;
    public String step;

    public void p0(String message) {
        status = message;
    }

    public void q0(String next) {
        step = next;
    }
}
