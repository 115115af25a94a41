package app.address;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import es.dmoral.toasty.Toasty;

import in.peldeto.freschopsbar.Adapter.DeliveryLocationAdapter;
import in.peldeto.freschopsbar.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Confirm-button handler that asks the server to delete one saved address and, on success, removes
 * it from the adapter's list at the position captured here.
 */
public class AddressDeleteListener implements
		DialogInterface.OnClickListener {

	private final DeliveryLocationAdapter adapter;
	private final String caId;
	private final int position;

	public AddressDeleteListener(DeliveryLocationAdapter adapter, int position, String caId) {
		this.adapter = adapter;
		this.position = position;
		this.caId = caId;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		String dialogMessage = adapter.mCtx.getResources().getString(R.string.please_wait);
		String dialogTitle = adapter.mCtx.getResources().getString(R.string.please_wait);
		// Indeterminate and not cancelable, so the user cannot dismiss it mid-request. Both the
		// response and error callbacks dismiss it.
		adapter.progressDialog = ProgressDialog.show(adapter.mCtx, dialogTitle, dialogMessage, true, false);

		StringRequest stringRequest = new StringRequest(Request.Method.POST,
				"https://api.example/Android/delete_address",
				response -> {
					if (adapter.progressDialog != null && adapter.progressDialog.isShowing()) {
						adapter.progressDialog.dismiss();
					}
					// Response format: "<status>~@~<message>", status "0" means success
					final String[] data = response.split("~@~");
					// The message part is shown whether or not the delete succeeded; a reply without
					// one shows the app's error text.
					Toasty.info(adapter.mCtx, data.length > 1 ? data[1].trim() : adapter.mCtx.getResources().getString(R.string.something_wrong), Toast.LENGTH_SHORT, true).show();
					if (data[0].equalsIgnoreCase("0")) {
						// Uses the position stored at construction, so the list must not have
						// shifted since the dialog was built.
						adapter.addressModelList.remove(position);
						adapter.notifyItemRemoved(position);
						// Rebinds rows from the removed position onward so their positions stay
						// current.
						adapter.notifyItemRangeChanged(position, adapter.addressModelList.size());
					}
				}, error -> {
					if (adapter.progressDialog != null && adapter.progressDialog.isShowing()) {
						adapter.progressDialog.dismiss();
					}
				}) {
			@Override
			public Map<String, String> getParams() {
				Map<String, String> params = new HashMap<>();
				params.put("ca_id", caId);
				return params;
			}
		};

		RequestQueue requestQueue = Volley.newRequestQueue(adapter.mCtx);
		requestQueue.add(stringRequest);
		// Clears this queue's cache after every finished request, so later calls are not answered
		// from cache, and stops its threads: each delete has a queue of its own.
		requestQueue.addRequestFinishedListener(request -> {
			requestQueue.getCache().clear();
			requestQueue.stop();
		});
	}
}
