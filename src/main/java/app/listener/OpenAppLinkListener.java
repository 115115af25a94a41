package app.listener;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import in.peldeto.freschopsbar.Fragment.DashboardFragment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dialog button handler that opens the "app_link" URL from the given JSON with ACTION_VIEW.
 */
public final class OpenAppLinkListener implements

		DialogInterface.OnClickListener {

	private final DashboardFragment.DashboardLinkListener listener;
	private final JSONObject appData;

	public OpenAppLinkListener(DashboardFragment.DashboardLinkListener listener, JSONObject appData) {
		this.listener = listener;
		this.appData = appData;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		DashboardFragment.DashboardLinkListener listener = this.listener;
		JSONObject data = this.appData;
		DashboardFragment fragment = listener.fragment;
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(data.getString("app_link")));
			fragment.startActivity(intent);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
