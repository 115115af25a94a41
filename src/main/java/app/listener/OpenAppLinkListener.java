/*
 * Dialog button handler that reads the "app_link" URL from the given JSON and opens it with an
 * ACTION_VIEW intent, letting the system choose the handling app.
 */
package app.listener;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import in.peldeto.freschopsbar.Fragment.DashboardFragment;

import org.json.JSONException;
import org.json.JSONObject;

public final class OpenAppLinkListener implements

		DialogInterface.OnClickListener {

	private final DashboardFragment fragment;
	private final JSONObject appData;

	public OpenAppLinkListener(DashboardFragment fragment, JSONObject appData) {
		this.fragment = fragment;
		this.appData = appData;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int which) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appData.getString("app_link")));
			fragment.startActivity(intent);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
