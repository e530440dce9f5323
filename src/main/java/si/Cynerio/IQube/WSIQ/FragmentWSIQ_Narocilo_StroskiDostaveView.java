/*
 * Shows a list of delivery-cost tiers, one row per tier, and reports a tapped tier to the host
 * activity. setPodatki hands in the list, onCreateView inflates the layout and sets translated
 * column headers from the application singleton, and onResume sorts the list by VrednostOD,
 * highest first, and binds it through AdapterPrejemnik. Each row reuses a holder that keeps the
 * row's default background and text colors, so highlights from a previously bound tier can be
 * undone before the current tier's highlights are applied.
 */
package si.Cynerio.IQube.WSIQ;

import android.app.Activity;
import android.app.Fragment;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.DataWSIQ.czzStroskiDostaveNarocilo;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.R;
import si.Cynerio.View.CynerioTextView;

public class FragmentWSIQ_Narocilo_StroskiDostaveView extends Fragment {

	//#region global vars
	private boolean mInit = false;
	/**
	 * Holds the caller's list object itself, not a copy, so SortPartnerje reorders the list the
	 * caller passed in.
	 */
	private ArrayList<czzStroskiDostaveNarocilo> mList_Usable = new ArrayList<>();
	LinearLayout linlaHeaderProgress;
	ListView mListView = null;
	private TextView txthVrednostOd;
	private TextView txtHCenaStroska;
	private TextView txthManjkaDo;
	private TextView lblVrstaNarocilaText;

	private ApplicationSingletonClass asc;
	//#endregion

	//#region Events
	private onFragmentWSIQ_Narocilo_StroskiDostaveView_Events mListener;


	/**
	 * The host activity must implement this, because onAttach casts it; a row click passes that
	 * row's tier.
	 */
	public interface onFragmentWSIQ_Narocilo_StroskiDostaveView_Events {
		public void onFragmentWSIQ_Narocilo_StroskiDostaveView_Events_Selected(czzStroskiDostaveNarocilo zzStroskiDostaveNarocilo);
	}
	//#endregion

	//#region public functions
	public FragmentWSIQ_Narocilo_StroskiDostaveView() {
		// is required empty public constructor
	}

	/**
	 * Only stores the reference; nothing is re-bound until the next onResume runs showAnalysData,
	 * and a null list leaves the ListView without an adapter.
	 */
	public void setPodatki(ArrayList<czzStroskiDostaveNarocilo> zzStroskiDostaveNarocilos){
		mList_Usable = zzStroskiDostaveNarocilos;
	}
	//#endregion

	//#region onEvents
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The same lazy lookup appears in onCreateView, because onCreateView runs earlier in the
		// lifecycle and already needs the singleton for translated headers.
		if (asc == null){
			asc = ((CynerioApplication) getActivity().getApplicationContext())
					.getSingletonClass();
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// A host that does not implement the interface fails here with a message naming the
			// interface, instead of failing later on the first row click.
			mListener = (onFragmentWSIQ_Narocilo_StroskiDostaveView_Events) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
				   + " must implement onFragmentWSIQ_Narocilo_StroskiDostaveView_Events");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (asc == null){
			asc = ((CynerioApplication) getActivity().getApplicationContext())
				   .getSingletonClass();
		}

		// Inflate the layout for this fragment
		View fragmentView = inflater.inflate(R.layout.view_wsiq_stroskidostave_pregled, container, false);
		this.linlaHeaderProgress = (LinearLayout) fragmentView.findViewById(R.id.linlaHeaderProgress);
		this.linlaHeaderProgress.setVisibility(View.GONE);

		mListView = (ListView) fragmentView.findViewById(android.R.id.list);
		lblVrstaNarocilaText = (TextView) fragmentView.findViewById(R.id.lblVrstaNarocilaHeader);
		lblVrstaNarocilaText.setText(asc.getTranslatableText().getTranslatedText("Lestvica stroškov dostave"));

		this.txthVrednostOd= (TextView) fragmentView.findViewById(R.id.txtStroskiDostaveHeader_Meja);
		txthVrednostOd.setText(asc.getTranslatableText().getTranslatedText("Vrednost naročila OD").toUpperCase());
		this.txtHCenaStroska= (TextView) fragmentView.findViewById(R.id.txtStroskiDostaveHeader_Znesek);
		txtHCenaStroska.setText(asc.getTranslatableText().getTranslatedText("Dostava").toUpperCase());
		this.txthManjkaDo= (TextView) fragmentView.findViewById(R.id.txtStroskiDostaveHeader_DoMeje);
		txthManjkaDo.setText(asc.getTranslatableText().getTranslatedText("Manjka").toUpperCase());

		return fragmentView;
	}

	/**
	 * Sorts the delivery cost list by VrednostOD, descending.
 */
	public void SortPartnerje() {
		// Sorts in place with the arguments swapped in Double.compare, giving descending order:
		// thresholds 0, 50, 100 become 100, 50, 0.
		Collections.sort(mList_Usable, new Comparator<Object>() {
			@Override
			public int compare(Object p1, Object p2) {
				czzStroskiDostaveNarocilo ret1 = (czzStroskiDostaveNarocilo)p1;
				czzStroskiDostaveNarocilo ret2 = (czzStroskiDostaveNarocilo)p2;

				return Double.compare(ret2.VrednostOD, ret1.VrednostOD);
			}
		});
	}

	/**
	 * Depends on mListView from onCreateView, so it must run after the view exists; it builds a
	 * new adapter on every call.
	 */
	private void showAnalysData(){
		if (mList_Usable != null){
			SortPartnerje();

			this.mAdapter = new AdapterPrejemnik(this.getActivity(), mList_Usable);
			mListView.setAdapter(mAdapter);
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// A failure while binding is only printed, and mInit is set to true whether or not binding
		// succeeded.
		try {
			showAnalysData();
		} catch (Exception e) {
			e.printStackTrace();
		}

		mInit = true;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	//#endregion

	//#region Helper

	/**
	 * Shows a Toast Alert message.
	 */
	private void showToastMessage(String mtoastMessage){
		try {
			Toast.makeText(getActivity(), mtoastMessage, Toast.LENGTH_LONG).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	//#endregion

	//#region Adapters
	public static class cparHolder_Artikel_View {
		public CynerioTextView txtVrednostOD;
		public CynerioTextView txtVrednostStroska;
		public CynerioTextView txtRazlikaDo;
		public czzStroskiDostaveNarocilo Prejemnik;
		public Drawable privzetoOzadje;
		public ColorStateList privzetaBarvaVrednostOD;
		public ColorStateList privzetaBarvaVrednostStroska;
		public ColorStateList privzetaBarvaRazlikaDo;
	}

	/**
	 * Reads the holder stored in the row's tag by getView; because Prejemnik is rewritten on every
	 * bind, a recycled row reports its current tier, not an earlier one.
	 */
	private View.OnClickListener ocl_ArtikelVrsticaClick =new View.OnClickListener() {
		@Override
		public void onClick(final View view) {
			cparHolder_Artikel_View holder = (cparHolder_Artikel_View) view.getTag();
			mListener.onFragmentWSIQ_Narocilo_StroskiDostaveView_Events_Selected(holder.Prejemnik);
		}
	};

	AdapterPrejemnik mAdapter;

	public class AdapterPrejemnik extends ArrayAdapter<czzStroskiDostaveNarocilo> {
		private final Activity mActivity;
		private final List<czzStroskiDostaveNarocilo> mMarinas;
		/**
		 * Uses the default locale with grouping and exactly two decimals, so 1234.5 shows as
		 * 1,234.50 in an English locale.
		 */
		NumberFormat dformat2 = NumberFormat.getInstance();

		public AdapterPrejemnik(Activity activity, List<czzStroskiDostaveNarocilo> marinas) {
			super(activity, R.layout.row_stroskidostave_analitika, marinas);
			this.mActivity = activity;
			this.mMarinas = marinas;
			dformat2.setGroupingUsed(true);
			dformat2.setMaximumFractionDigits(2);
			dformat2.setMinimumFractionDigits(2);
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			cparHolder_Artikel_View holder = null;
			czzStroskiDostaveNarocilo pPartner = null;
			if (view == null) {
				LayoutInflater mInflator = mActivity.getLayoutInflater();
				view = mInflator.inflate(R.layout.row_stroskidostave_analitika, null);

				holder = new cparHolder_Artikel_View();
				holder.txtVrednostOD =(CynerioTextView) view.findViewById(R.id.txtStroskiDostave_Meja);
				holder.txtVrednostStroska=(CynerioTextView) view.findViewById(R.id.txtStroskiDostave_Znesek);
				holder.txtRazlikaDo =(CynerioTextView) view.findViewById(R.id.txtStroskiDostave_DoMeje);
				// The defaults are captured only when a row is first inflated, before any
				// highlight is applied, so they stay the untouched look for every later reuse.
				holder.privzetoOzadje = view.getBackground();
				holder.privzetaBarvaVrednostOD = holder.txtVrednostOD.getTextColors();
				holder.privzetaBarvaVrednostStroska = holder.txtVrednostStroska.getTextColors();
				holder.privzetaBarvaRazlikaDo = holder.txtRazlikaDo.getTextColors();

				// Save (associate) the holder pointer with the view.
				view.setTag(holder);
				view.setOnClickListener(ocl_ArtikelVrsticaClick);
			}
			else {
				holder = (cparHolder_Artikel_View) view.getTag();
			}

			pPartner = mMarinas.get(position);

			holder.txtVrednostOD.setText(dformat2.format(pPartner.VrednostOD));
			holder.txtVrednostStroska.setText(dformat2.format(pPartner.CenaIzCenika) + " " + pPartner.ValutaID);
			// A negative difference is shown as a formatted zero rather than as a negative amount.
			if(pPartner.RazlikaVrednostiNarocilaDoTegaRazreda < 0)
				holder.txtRazlikaDo.setText(dformat2.format(0));
			else
				holder.txtRazlikaDo.setText(dformat2.format(pPartner.RazlikaVrednostiNarocilaDoTegaRazreda));

			holder.txtVrednostStroska.setTypeFace(2);

			// Restores the defaults before the highlights below, otherwise a recycled row would
			// keep the previous tier's tint or grey text.
			view.setBackgroundDrawable(holder.privzetoOzadje);
			holder.txtVrednostOD.setTextColor(holder.privzetaBarvaVrednostOD);
			holder.txtVrednostStroska.setTextColor(holder.privzetaBarvaVrednostStroska);
			holder.txtRazlikaDo.setTextColor(holder.privzetaBarvaRazlikaDo);

			// The current-order highlight takes precedence over the grey dimming for a negative
			// difference; the two cases never apply together.
			if(pPartner.JeTrenutniZaNarocilo)
				view.setBackgroundColor(getResources().getColor(R.color.background_button_secondary));
			else if(pPartner.RazlikaVrednostiNarocilaDoTegaRazreda < 0) {
				view.setBackgroundColor(Color.argb(10, 60, 63, 65));
				holder.txtVrednostOD.setTextColor(getResources().getColor(android.R.color.secondary_text_dark));
				holder.txtVrednostStroska.setTextColor(getResources().getColor(android.R.color.secondary_text_dark));
				holder.txtRazlikaDo.setTextColor(getResources().getColor(android.R.color.secondary_text_dark));

			}
			// Checked separately after the branches above, so a tier that is not charged always
			// gets the green tint, overriding either earlier background, and its price text is
			// replaced by the translated uppercase "Gratis"; text colors set by the dimming branch
			// stay as they are.
			if(!pPartner.SeZaracuna){
				view.setBackgroundColor(Color.argb(50, 49, 255, 49));
				holder.txtVrednostStroska.setText( asc.getTranslatableText().getTranslatedText("Gratis").toUpperCase());
			}

			// Set after all display work so the click listener hands over exactly the tier this
			// row now shows.
			holder.Prejemnik = pPartner;

			return view;
		}
	}
	//#endregion
}
