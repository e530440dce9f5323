/*
 * Lists a recipient's sales shelves, merging those stored on the device, read through BusWSIQ,
 * with those the web service returns, and passes a tapped shelf or the add button to the host
 * activity. The activity sets the recipient's id and name before the fragment resumes. onResume
 * registers the shelf listener and requests that recipient's shelves. Every reply, success or
 * error, rebuilds the list through ShowData, so the device shelves appear even when the server
 * fails.
 */
package si.Cynerio.IQube.Fragment.ProdajniRegal;

import android.app.Activity;
import android.app.ListFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.Data.DSOEnumerator;
import si.Cynerio.IQube.Data.ProdajniRegal.cProdajniRegal;
import si.Cynerio.IQube.Data.ProdajniRegal.cRes_ProdajniRegal;
import si.Cynerio.IQube.Net.WebService;
import si.Cynerio.IQube.R;
import si.Cynerio.IQube.WSIQ.BusWSIQ;
import si.Cynerio.View.CynerioTextView;

/**
 * The shelves of one recipient: those kept on the device (not yet sent) and those on the server.
 * A tap opens a shelf, the add button starts a new one.
 */
public class Fragment_ProdajniRegal_List extends ListFragment {

	public static class cparHolderRegal_View {
		protected TextView txtOznaka;
		protected TextView txtOpis;
		/**
		 * Set on every bind, so the row click passes the shelf the row shows now.
		 */
		public cProdajniRegal mRegal;
	}

	public class AdapterRegali extends ArrayAdapter<cProdajniRegal> {
		private final List<cProdajniRegal> mRegali;
		private final Activity mActivity;

		public AdapterRegali(Activity activity, List<cProdajniRegal> regali) {
			super(activity, R.layout.row_pp_with_image, regali);
			this.mActivity = activity;
			this.mRegali = regali;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			cparHolderRegal_View holder;
			if (view == null) {
				view = mActivity.getLayoutInflater().inflate(R.layout.row_pp_with_image, null);
				holder = new cparHolderRegal_View();
				holder.txtOznaka = (TextView) view.findViewById(R.id.txtPP_Naziv);
				holder.txtOpis = (TextView) view.findViewById(R.id.txtPPNedobavljeno);
				view.setTag(holder);
				// One click listener per row view; it reads the tag at click time.
				view.setOnClickListener(oclItemClick);
			} else {
				holder = (cparHolderRegal_View) view.getTag();
			}
			cProdajniRegal r = mRegali.get(position);
			holder.mRegal = r;
			// A null code shows as empty. A shelf with code "A1" and id "57" shows as "A1 (57)";
			// an id of null or "-1" adds nothing.
			String sOznaka = r.Oznaka != null ? r.Oznaka : "";
			if (r.ProdajniRegalID != null && !r.ProdajniRegalID.equalsIgnoreCase("-1")) {
				sOznaka += " (" + r.ProdajniRegalID + ")";
			}
			// Device copies say whether they are only saved ("0") or waiting to be sent ("2").
			if ("0".equals(r.StatusLocal)) {
				sOznaka += " - " + asc.getTranslatableText().getTranslatedText("Shranjeno");
			} else if ("2".equals(r.StatusLocal)) {
				sOznaka += " - " + asc.getTranslatableText().getTranslatedText("Čaka na oddajo");
			}
			holder.txtOznaka.setText(sOznaka);
			holder.txtOpis.setText(r.Opis);
			return view;
		}
	}

	public interface OFragment_ProdajniRegal_ListEvents {
		public void OnFragment_ProdajniRegal_ListEvents_OnRegalSelected(cProdajniRegal info);
		public void OnFragment_ProdajniRegal_ListEvents_OnNewRegal();
		public void OnFragment_ProdajniRegal_ListEvents_OnTipKontaktaEnumRetrieved(ArrayList<DSOEnumerator> localArray);
	}

	private ApplicationSingletonClass asc;
	/**
	 * Created in onActivityCreated and used by ShowData to read the shelves kept on the device.
	 */
	private BusWSIQ oBus;
	private OFragment_ProdajniRegal_ListEvents mListener;
	LinearLayout linlaHeaderProgress;
	AdapterRegali mAdapter;
	private ArrayList<cProdajniRegal> mList_Usable = new ArrayList<cProdajniRegal>();

	/** -1 until the activity sets the recipient. */
	private int mPPId = -1;
	private String mPPNaziv = "";

	private CynerioTextView mRegaliHeader;
	private CynerioTextView mTotal_lbl;
	private CynerioTextView mItems_txt;

	private View.OnClickListener oclNewRegal = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			mListener.OnFragment_ProdajniRegal_ListEvents_OnNewRegal();
		}
	};

	private View.OnClickListener oclItemClick = new View.OnClickListener() {
		public void onClick(View v) {
			mListener.OnFragment_ProdajniRegal_ListEvents_OnRegalSelected(((cparHolderRegal_View) v.getTag()).mRegal);
		}
	};

	public void setPartnerNaziv(String naziv) {
		// The name is trimmed, and null becomes an empty label.
		mPPNaziv = naziv != null ? naziv.trim() : "";
	}

	public void setPartnerID(int Id) {
		mPPId = Id;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The singleton is looked up only once, even if the activity is recreated.
		if (asc == null) {
			asc = ((CynerioApplication) this.getActivity().getApplicationContext()).getSingletonClass();
		}
		oBus = new BusWSIQ(getActivity());
		mTotal_lbl.setText(mPPNaziv);
		mRegaliHeader.setText(asc.getTranslatableText().getTranslatedText("Prodajni regali"));
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mListener = (OFragment_ProdajniRegal_ListEvents) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement OFragment_ProdajniRegal_ListEvents");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.listview_with_editbutton, container, false);
		linlaHeaderProgress = (LinearLayout) view.findViewById(R.id.linlaHeaderProgress);
		mItems_txt = (CynerioTextView) view.findViewById(R.id.txtItems);
		view.findViewById(R.id.linlaItems).setVisibility(View.VISIBLE);
		mTotal_lbl = (CynerioTextView) view.findViewById(R.id.lblTotal);
		mRegaliHeader = (CynerioTextView) view.findViewById(R.id.lblKontaktiHeader);
		view.findViewById(R.id.imgAdd).setOnClickListener(oclNewRegal);
		return view;
	}

	private void RegisterListener() {
		asc.getWebService().setOnProdajniRegalListener(new WebService.OnProdajniRegalListener() {
			@Override
			public void OnSuccess(cRes_ProdajniRegal odg) {
				linlaHeaderProgress.setVisibility(View.GONE);
				// The error is shown, but ShowData still runs: it skips the server shelves when
				// HasErrors is set and lists only the device ones.
				if (odg != null && odg.HasErrors) {
					showToastMessage(odg.ErrorMessage);
				}
				ShowData(odg);
			}

			@Override
			public void OnStart() {
				linlaHeaderProgress.setVisibility(View.VISIBLE);
			}

			@Override
			public void OnError(int statusCode, String error) {
				linlaHeaderProgress.setVisibility(View.GONE);
				showToastMessage(error);
				// With no server data, the device shelves are still listed.
				ShowData(null);
			}
		});
	}

	/**
	 * The device copies come first; a server shelf that also has a device copy shows only once, as
	 * the device copy.
	 */
	private void ShowData(cRes_ProdajniRegal result) {
		mList_Usable.clear();
		// Device shelves go in first, so they win the duplicate check below.
		mList_Usable.addAll(oBus.ProdajniRegal_getLokalne(mPPId));
		if (result != null && !result.HasErrors && result.ProdajniRegal != null) {
			for (cProdajniRegal r : result.ProdajniRegal) {
				boolean blnLokalni = false;
				for (cProdajniRegal l : mList_Usable) {
					// IDs are compared ignoring case, and a device shelf with a null id never
					// matches. For example, device "57" and server "57" leave only the device
					// copy.
					if (l.ProdajniRegalID != null && l.ProdajniRegalID.equalsIgnoreCase(r.ProdajniRegalID)) {
						blnLokalni = true;
						break;
					}
				}
				if (!blnLokalni) mList_Usable.add(r);
			}
		}
		// The count covers the merged list after duplicates are removed.
		mItems_txt.setText(Integer.toString(mList_Usable.size()));
		mAdapter = new AdapterRegali(this.getActivity(), mList_Usable);
		setListAdapter(mAdapter);
	}

	@Override
	public void onResume() {
		super.onResume();
		RegisterListener();
		try {
			// Requests the shelves of mPPId, which is still -1 if setPartnerID was never called.
			asc.getWebService().get_ProdajniRegaliPrejemnika(mPPId);
			mTotal_lbl.setText(mPPNaziv);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (asc != null) {
			// Detaches the callbacks so a late reply does not reach the views after they are
			// destroyed.
			asc.getWebService().setOnProdajniRegalListener(null);
		}
	}

	private void showToastMessage(String message) {
		try {
			Toast.makeText(this.getActivity(), message, Toast.LENGTH_LONG).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
