/*
 * Builds the account and settings screen: it shows the saved user name, phone number and app
 * version, and wires each menu row to open another screen. The profile, address, wallet, order,
 * favourite-order and referral rows each start their own activity. The about, contact, FAQ,
 * privacy, terms and cancellation rows all open AboutUsActivity with a title and a page_id. User
 * details are read from the user_info preferences each time the view is created, so changes saved
 * elsewhere appear only after the view is rebuilt. Logout goes through a confirmation dialog whose
 * Yes action is delegated to LogoutClickListener.
 */
package in.peldeto.freschopsbar.Fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.listener.LogoutClickListener;

import in.peldeto.freschopsbar.Activities.AboutUsActivity;
import in.peldeto.freschopsbar.Activities.AddresslistActivity;
import in.peldeto.freschopsbar.Activities.FavOrderHistoryActivity;
import in.peldeto.freschopsbar.Activities.OrderHistoryActivity;
import in.peldeto.freschopsbar.Activities.ProfileActivity;
import in.peldeto.freschopsbar.Activities.ReferralActivity;
import in.peldeto.freschopsbar.Activities.WalletActivity;
import in.peldeto.freschopsbar.BuildConfig;
import in.peldeto.freschopsbar.R;

public class OtherFragment extends Fragment {

    public ImageView editProfile;
    public TextView userName, userPhone, appVersion;
    public LinearLayout faqsLayout, saveAddressLayout, myOrderLayout,
            favOrderLayout, walletLayout, referLayout, contactLayout, aboutLayout, logoutLayout, cancellationLayout,
            termsLayout, policyLayout, accountInfoLayout;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    /**
     * Cached copies of the stored user details, refreshed from preferences each time the view is
     * created.
     */
    public String savedUserName = "", savedMobile = "";

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_other, container, false);
        // Asks the input method manager to hide the soft keyboard for this view's window. The
        // flags value 0 requests no special conditions.
        InputMethodManager inputManager = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        IBinder binder = view.getApplicationWindowToken();
        inputManager.hideSoftInputFromWindow(binder, 0);
        // The preferences are private to the app and are read under the keys user_name and
        // user_mobile_no. A missing key yields an empty string, so the header shows blank text
        // rather than null.
        prefs = requireContext().getSharedPreferences("user_info", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        savedUserName = prefs.getString("user_name", "");
        savedMobile = prefs.getString("user_mobile_no", "");

        editProfile = view.findViewById(R.id.edit_user_profile);
        userName = view.findViewById(R.id.user_name_profile);
        userPhone = view.findViewById(R.id.user_phone_profile);
        accountInfoLayout = view.findViewById(R.id.account_information);
        faqsLayout = view.findViewById(R.id.faqs);
        saveAddressLayout = view.findViewById(R.id.save_address);
        myOrderLayout = view.findViewById(R.id.my_order);
        policyLayout = view.findViewById(R.id.policy_us);
        cancellationLayout = view.findViewById(R.id.cancellation_policy);
        termsLayout = view.findViewById(R.id.terms_and_conditions);
        favOrderLayout = view.findViewById(R.id.my_fav_order);
        walletLayout = view.findViewById(R.id.my_wallet);
        referLayout = view.findViewById(R.id.refer_friend);
        contactLayout = view.findViewById(R.id.contact_us);
        aboutLayout = view.findViewById(R.id.about_us);
        logoutLayout = view.findViewById(R.id.logout);
        appVersion = view.findViewById(R.id.app_version);
        // The version line is the app_version string, a space, BuildConfig's version name, and
        // then the version code in parentheses, all fixed at build time.
        appVersion.setText(getResources().getString(R.string.app_version) + " " + BuildConfig.VERSION_NAME + " (" + BuildConfig.VERSION_CODE + ")");

        //--- Setup user profile -----------
        userName.setText(savedUserName);
        userPhone.setText(savedMobile);

        // The account row and the edit icon both open ProfileActivity, giving two ways into the
        // same screen.
        accountInfoLayout.setOnClickListener(v ->
                startActivity(new Intent(getContext(), ProfileActivity.class)));

        editProfile.setOnClickListener(v -> {
            startActivity(new Intent(getContext(), ProfileActivity.class));
        });

        //--- Setup user profile end -----------

        //############ My save Address ###################
        saveAddressLayout.setOnClickListener(v -> {
            // This row and the next four each start one activity with no extras; they need only
            // the fragment's context.
            startActivity(new Intent(getContext(), AddresslistActivity.class));
        });
        //############ My save Address end###################

        //############ My Wallet ###################
        walletLayout.setOnClickListener(v -> {
            startActivity(new Intent(getContext(), WalletActivity.class));
        });
        //############ My Wallet end ###################

        //############ My orders ###################
        myOrderLayout.setOnClickListener(v -> {
            startActivity(new Intent(getContext(), OrderHistoryActivity.class));
        });
        //############ My orders end###################

        //############ My fav orders ###################
        favOrderLayout.setOnClickListener(v -> {
            startActivity(new Intent(getContext(), FavOrderHistoryActivity.class));
        });
        //############ My fav orders end###################

        //############ My refral ###################
        referLayout.setOnClickListener(v -> {
            startActivity(new Intent(getContext(), ReferralActivity.class));
        });
        //############ My refral end###################

        //############About Us #########################
        aboutLayout.setOnClickListener(v ->
                startActivity(new Intent(getContext(),
                        AboutUsActivity.class).putExtra("page_name", getResources().getString(R.string.about_us)).putExtra("page_id", "1")));

        // The cancellation, terms, privacy, contact and FAQ rows reuse AboutUsActivity in the same
        // way as the About row, differing only in page_name and page_id. The ids are 1 about, 2
        // contact, 3 FAQs, 4 privacy, 5 terms and 6 cancellation. page_id is put as a String, so
        // the receiving side must read it as a string extra.
        cancellationLayout.setOnClickListener(v ->
                startActivity(new Intent(getContext(),
                        AboutUsActivity.class).putExtra("page_name", getResources().getString(R.string.cancellation_policy)).putExtra("page_id", "6")));

        termsLayout.setOnClickListener(v ->
                startActivity(new Intent(getContext(),
                        AboutUsActivity.class).putExtra("page_name", getResources().getString(R.string.terms_and_conditions)).putExtra("page_id", "5")));

        policyLayout.setOnClickListener(v ->
                startActivity(new Intent(getContext(),
                        AboutUsActivity.class).putExtra("page_name", getResources().getString(R.string.privacy_policy)).putExtra("page_id", "4")));
        //############About Us end######################

        //############ Contact us ###################
        contactLayout.setOnClickListener(v ->
                startActivity(new Intent(getContext(),
                        AboutUsActivity.class).putExtra("page_name", getResources().getString(R.string.contact_us)).putExtra("page_id", "2")));
        //############ Contact us end ###################

        //############ FAQs ###################
        faqsLayout.setOnClickListener(v ->
                startActivity(new Intent(getContext(),
                        AboutUsActivity.class).putExtra("page_name", getResources().getString(R.string.faqs_links)).putExtra("page_id", "3")));
        //############ FAQs end ###################

        //############ Logout ###################
        logoutLayout.setOnClickListener(v -> {
            // The dialog is built from getContext() at click time, so the fragment must still be
            // attached when the row is tapped.
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setMessage(getResources().getString(R.string.logout_text));
            // Yes clears the stored session, drops the topic subscription and opens login afresh.
            builder.setPositiveButton(getResources().getString(R.string.yes), new LogoutClickListener(OtherFragment.this));
            // No changes nothing and only closes the dialog.
            builder.setNegativeButton(getResources().getString(R.string.no), (dialog, which) -> dialog.dismiss());
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        });

        // Returns the inflated view with every row listener attached. Nothing in this class
        // detaches them, so they live as long as the view.
        return view;
    }

}
