/*
 * Lists the open orders for the user's company and, when one is tapped, loads its line items and
 * passes the order to the host activity. The order is passed together with its matched partner,
 * recipient, business type and delivery addresses. onResume registers the bus listener and starts
 * the fetch; the success callback copies the result into the fragment's own container, which the
 * adapter reads by position. A row tap stores the tapped header in
 * mCurrentNarociloGlavaPendingEdit before requesting its items, so the item callback and the
 * delete dialog both act on that order. If the partner, recipient or business type cannot be
 * matched, a yes/no dialog offers to delete the whole order and then reloads the list.
 */
package si.Cynerio.IQube.WSIQ;

import android.app.Activity;
import android.app.ListFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.DataBase.BusBase;
import si.Cynerio.IQube.DataWSIQ.cRetNeoddanaNarocila;
import si.Cynerio.IQube.DataWSIQ.dbcIQNarociloGlava;
import si.Cynerio.IQube.DataWSIQ.dbcIQNarociloPostavka;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_PP;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_PPNaslovDostave;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_Prejemnik;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_VrstaPosla;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.R;
import si.Cynerio.View.IQDialog;

public class FragmentWSIQ_NeoodanaNarocila extends ListFragment
{
	/**
	 * Host activity, cast in onAttach; it receives the order chosen in the item callback.
	 */
	private onFragmentWSIQ_NeoodanaNarocila_Events mListener;
	private ApplicationSingletonClass asc;
	AdapterNeoodanaNarocila mAdapter;
	LinearLayout linlaHeaderProgress;
	private BusWSIQ oBus;
	private boolean mInit = false;
	/**
	 * Pattern for each row's entry date: two-digit day and month, then a four-digit year,
	 * separated by dots.
	 */
	SimpleDateFormat sdfGeneral = new SimpleDateFormat("dd.MM.yyyy");
	/**
	 * Set up in onActivityCreated with grouping and exactly two fraction digits, so an amount of
	 * 1234.5 prints as 1,234.50 in an English default locale; the separators follow the default
	 * locale.
	 */
	NumberFormat dformat2 = NumberFormat.getInstance();

	TextView txtHeader;
	
	/**
	 * The fragment's own result container; showAnalysData refills its four lists in place, and
	 * both the adapter and the item callback search it.
	 */
	private cRetNeoddanaNarocila mNeoodanaNarocila = new cRetNeoddanaNarocila();
	
	/**
	 * Header of the last tapped order; the item callback and the dialog's confirm button both read
	 * it.
	 */
	private dbcIQNarociloGlava mCurrentNarociloGlavaPendingEdit;

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState); 
		
		asc = ((CynerioApplication)this.getActivity().getApplicationContext()).getSingletonClass();
		
		oBus = new BusWSIQ(getActivity());
		
		
		dformat2.setGroupingUsed(true);
		dformat2.setMaximumFractionDigits(2);
		dformat2.setMinimumFractionDigits(2);
		
		// The lists must exist before showAnalysData clears them; onActivityCreated runs before
		// onResume, which starts the first fetch.
		mNeoodanaNarocila.WSIQ_PP = new ArrayList<dbcWSIQ_PP>();
		mNeoodanaNarocila.WSIQ_Prejemnik = new ArrayList<dbcWSIQ_Prejemnik>();
		mNeoodanaNarocila.NarociloGlava = new ArrayList<dbcIQNarociloGlava>();
		mNeoodanaNarocila.WSIQ_VrstaPosla = new ArrayList<dbcWSIQ_VrstaPosla>();
	}

	public void onAttach(Activity activity) 
	{
		super.onAttach(activity);

		try 
		{
			mListener = (onFragmentWSIQ_NeoodanaNarocila_Events) activity;
        } 
		catch (ClassCastException e) 
        {
            throw new ClassCastException(activity.toString() + " must implement onFragmentWSIQ_NeoodanaNarocila_Events");
        }
	}


	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
    {				
		View rootView = inflater.inflate(R.layout.listview_odprtanarocila, container, false);
		
		// onCreateView can run before onActivityCreated, and the header text below needs the
		// translator, so asc is fetched here if still unset.
		if(asc == null)
		{
			asc = ((CynerioApplication)this.getActivity().getApplicationContext()).getSingletonClass();
		}
		
		linlaHeaderProgress = (LinearLayout) rootView.findViewById(R.id.linlaHeaderProgress);
		
		txtHeader = (TextView) rootView.findViewById(R.id.lblOdprtaNarocilaHeader);
		txtHeader.setText(asc.getTranslatableText().getTranslatedText("Odprta naročila"));
	
		return rootView;
    }
	
	
	private void RegisterListener()
	{
		// The progress header is shown on OnStart and hidden again on either success or error.
		oBus.setOnFetchNeoodananarocilaListener(new BusWSIQ.OnFetchNeoodanaNarocilaListener()
		{
			
			@Override
			public void OnSuccess(cRetNeoddanaNarocila retNarocila)
			{
				linlaHeaderProgress.setVisibility(View.GONE);
				showAnalysData(retNarocila);
			}
			
			@Override
			public void OnStart()
			{
				linlaHeaderProgress.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void OnError(String errorMessage)
			{
				linlaHeaderProgress.setVisibility(View.GONE);
				showToastMessage(errorMessage);
			}
		});
	}

	/**
	 * A null result leaves the current list as it was.
	 */
	private void showAnalysData(cRetNeoddanaNarocila oData)
	{
		if(oData != null)
		{
			// Clearing before addAll makes a reload replace the rows rather than append to them.
			mNeoodanaNarocila.NarociloGlava.clear();
			mNeoodanaNarocila.WSIQ_Prejemnik.clear();
			mNeoodanaNarocila.WSIQ_PP.clear();
			mNeoodanaNarocila.WSIQ_VrstaPosla.clear();
			
			mNeoodanaNarocila.NarociloGlava.addAll(oData.NarociloGlava);
			mNeoodanaNarocila.WSIQ_Prejemnik.addAll(oData.WSIQ_Prejemnik);
			mNeoodanaNarocila.WSIQ_PP.addAll(oData.WSIQ_PP);
			mNeoodanaNarocila.WSIQ_VrstaPosla.addAll(oData.WSIQ_VrstaPosla);
						
			
			// The adapter is backed by the fragment's own NarociloGlava list, not by the lists in
			// oData.
			mAdapter = new AdapterNeoodanaNarocila(this.getActivity(), mNeoodanaNarocila);
			setListAdapter(mAdapter);
		}
	}
	
	/**
	 * Fetches open orders for the configured company ID; the result arrives through the listener
	 * set in RegisterListener. When oBus is still null, nothing is requested.
	 */
	private void getAnalysData()
	{
		if(oBus != null)
		{
		
			oBus.AsynGet_NeoddanaNarocila(asc.getUserConfiguration().getPodjetjeID());
		}
	}
	
	/**
	 * Detaches both the list listener and the item listener, so later bus callbacks do not reach
	 * this fragment's views.
	 */
	private void UnRegisterListener()
	{
		if(oBus != null)
		{
			oBus.setOnFetchNeoodananarocilaListener(null);
			oBus.setOnFetchRecordsListener(null);
		}
		
		mInit = false;
	}

	
	@Override
	public void onResume()
	{
		super.onResume();

		// The listener is set before the request so that this fragment receives the callbacks for
		// that request.
		RegisterListener();
		
		// Any exception from starting the fetch is printed and swallowed, so the resume still
		// completes.
		try
		{
			getAnalysData();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		
		mInit = true;
	}
	
	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		
		UnRegisterListener();
		
		// Closing the dialog also runs its dismiss listener, which clears the field.
		if(mDeleteNarociloDialog != null)
			mDeleteNarociloDialog.dismiss();
	}
	
	/**
	 * Any exception from building or showing the toast is printed rather than thrown.
	 */
	private void showToastMessage(String errorMessage)
	{
		try
		{
			Toast.makeText(this.getActivity(), errorMessage, Toast.LENGTH_LONG).show();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Contract the host activity must implement to receive a tapped order with its items, partner,
	 * recipient, business type and delivery addresses.
	 */
	public interface onFragmentWSIQ_NeoodanaNarocila_Events 
	{
		public void onFragmentWSIQ_NeoodanaNarocila_Events_NarociloSelected(dbcIQNarociloGlava narociloGlava, ArrayList<dbcIQNarociloPostavka> narociloPostavke, 
				dbcWSIQ_PP selectPP, dbcWSIQ_Prejemnik selectPrejemnik, dbcWSIQ_VrstaPosla vrstaPosla, ArrayList<dbcWSIQ_PPNaslovDostave> nasloviDostave);
	}
	
	/**
	 * Renders one row per order header and uses the recipient and business type lists only for
	 * lookups.
	 */
	public class AdapterNeoodanaNarocila extends ArrayAdapter<dbcIQNarociloGlava>
	{
		private final Activity mActivity;
		private final cRetNeoddanaNarocila mPodatki;
		
		public AdapterNeoodanaNarocila(Activity context, cRetNeoddanaNarocila oPodatki) 
		{
			super(context, R.layout.row_wsiq_narocilo, oPodatki.NarociloGlava);
			this.mActivity = context;
			this.mPodatki = oPodatki;
		}
		
		/**
		 * Reuses row views through the holder stored in the tag. The click listener is attached
		 * once when a row is created, and the holder's order is reset on every bind, so a click on
		 * a recycled row sees the order it currently shows.
		 */
		public View getView(int position, View view, ViewGroup parent) 
		{			
			View rowView = view;
			cparHolder_Narocila_View holder = null;
			
			if(rowView == null) 
			{
				LayoutInflater inflater = mActivity.getLayoutInflater();
				rowView = inflater.inflate(R.layout.row_wsiq_narocilo, null);	
				holder = new cparHolder_Narocila_View();
				holder.txtNarocilo_DatumVnosa = (TextView) rowView.findViewById(R.id.txtNarocilo_DatumNarocila);
				holder.txtNarocilo_PPNaziv = (TextView) rowView.findViewById(R.id.txtNarocilo_PPNaziv);
				holder.txtNarocilo_Znesek = (TextView) rowView.findViewById(R.id.txtNarocilo_ZnesekNarocila);
				holder.txtNarocilo_VrstaPosla = (TextView) rowView.findViewById(R.id.txtNarocilo_VrstaPosla);
				rowView.setTag(holder);
				rowView.setOnClickListener(ocl_ArtikelVrsticaClick);
			}
			else
			{
				holder = (cparHolder_Narocila_View) rowView.getTag();
			}

			dbcIQNarociloGlava narociloGlava = mPodatki.NarociloGlava.get(position);
			
			//find Prejemnik
			dbcWSIQ_Prejemnik selectedPrejmenik = null;
			// Rows match the recipient by ID and the business type by transaction code, ignoring
			// case; the first match wins; without a match the recipient field is cleared, while the
			// business type keeps whatever a recycled row last showed.
			for(dbcWSIQ_Prejemnik prej : mPodatki.WSIQ_Prejemnik)
			{
				if(prej.PPPrejemnikID == narociloGlava.PPPrejemnikID)
				{
					selectedPrejmenik = prej;
					break;
				}
			}
			
			//look for Vrsta posla name
			dbcWSIQ_VrstaPosla selectedVrstraPosla = null;
			for(dbcWSIQ_VrstaPosla vrsta : mPodatki.WSIQ_VrstaPosla)
			{
				if(vrsta.VrstaTransakcije.equalsIgnoreCase(narociloGlava.VrstaTransakcije))
				{
					selectedVrstraPosla = vrsta;
					break;
				}
			}
			
			// Entry date is formatted with sdfGeneral, and the amount is formatted with dformat2.
			holder.txtNarocilo_DatumVnosa.setText(sdfGeneral.format(narociloGlava.mDatumVnosa));			
			if(selectedPrejmenik != null)
				holder.txtNarocilo_PPNaziv.setText(selectedPrejmenik.Naziv);
			else
				holder.txtNarocilo_PPNaziv.setText("");
			holder.txtNarocilo_Znesek.setText(dformat2.format(narociloGlava.Znesek));
			if(selectedVrstraPosla != null)
				holder.txtNarocilo_VrstaPosla.setText(selectedVrstraPosla.VrstaTransakcije);
			
			// Stores the bound header so the shared click listener can tell which order the row
			// shows.
			holder.NarociloGlava = narociloGlava;
			
			return rowView;
		}

	}
	
	/**
	 * Caches one row's text views and the order it displays, so getView avoids repeated
	 * findViewById calls.
	 */
	public static class cparHolder_Narocila_View
	{
		public TextView txtNarocilo_DatumVnosa;
		public TextView txtNarocilo_PPNaziv;
		public TextView txtNarocilo_Znesek;
		public TextView txtNarocilo_VrstaPosla;
		
		public dbcIQNarociloGlava NarociloGlava;
	}
	
	/**
	 * Saves the tapped order, then registers the item listener before requesting that order's
	 * items by NarociloID.
	 */
	private View.OnClickListener ocl_ArtikelVrsticaClick = new View.OnClickListener()
	{
		@Override
		public void onClick(View view)
		{
			cparHolder_Narocila_View viewHolder = (cparHolder_Narocila_View) view.getTag();
			mCurrentNarociloGlavaPendingEdit = viewHolder.NarociloGlava;
			RegisterListener_GetPostavkeNarocila();
			oBus.AsynGet_PostavkeNarocila(mCurrentNarociloGlavaPendingEdit.NarociloID);
		}
	};
	
	/**
	 * The item callback checks the tapped order in a fixed order: partner by PPKupecID against
	 * PPID, then recipient by PPPrejemnikID, then business type by VrstaTransakcije ignoring case.
	 * The first failed match shows the delete dialog and returns, and only when all three are
	 * found is the host notified.
	 */
	private void RegisterListener_GetPostavkeNarocila()
	{
		oBus.setOnFetchRecordsListener(new BusBase.OnFetchRecordsListener()
		{
			@Override
			public void OnSuccess(ArrayList<?> oRezultati)
			{
				linlaHeaderProgress.setVisibility(View.GONE);
				if(mCurrentNarociloGlavaPendingEdit != null)
				{
					dbcWSIQ_PP selectedPP = null;
					for(dbcWSIQ_PP pp : mNeoodanaNarocila.WSIQ_PP)
					{
						if(pp.PPID == mCurrentNarociloGlavaPendingEdit.PPKupecID)
						{
							selectedPP = pp;
							break;
						}
					}
					// For example, an order with PPKupecID 7 when no partner has PPID 7 shows the
					// partner message with the delete question, and the host is never called.
					if(selectedPP == null)
					{
						String deleteMessage = asc.getTranslatableText().getTranslatedText("Ni bilo mogoče najti partnerja na tem naročilu.") + "\n";
						deleteMessage += asc.getTranslatableText().getTranslatedText("Želite zbrisati naročilo?");
						ShowDeleteNarociloDialog(deleteMessage);
						
						return;
					}
					
					dbcWSIQ_Prejemnik selectedPrejemnik = null;
					for(dbcWSIQ_Prejemnik prejemnik : mNeoodanaNarocila.WSIQ_Prejemnik)
					{
						if(prejemnik.PPPrejemnikID == mCurrentNarociloGlavaPendingEdit.PPPrejemnikID)
						{
							selectedPrejemnik = prejemnik;
							break;
						}
					}
					if(selectedPrejemnik == null)
					{
						String deleteMessage = asc.getTranslatableText().getTranslatedText("Ni bilo mogoče najti prejemnika na tem naročilu.") + "\n";
						deleteMessage += asc.getTranslatableText().getTranslatedText("Želite zbrisati naročilo?");
						ShowDeleteNarociloDialog(deleteMessage);
						
						return;
					}
					
					dbcWSIQ_VrstaPosla selectedVrstaPosla = null;
					for(dbcWSIQ_VrstaPosla posel : mNeoodanaNarocila.WSIQ_VrstaPosla)
					{
						if(posel.VrstaTransakcije.equalsIgnoreCase(mCurrentNarociloGlavaPendingEdit.VrstaTransakcije))
						{
							selectedVrstaPosla = posel;
							break;
						}
					}
					if(selectedVrstaPosla == null)
					{
						String deleteMessage = asc.getTranslatableText().getTranslatedText("Ni bilo mogoče najti vrste posla na tem naročilu.") + "\n";
						deleteMessage += asc.getTranslatableText().getTranslatedText("Želite zbrisati naročilo?");
						ShowDeleteNarociloDialog(deleteMessage);
						
						return;
					}
					
					// The received items are cast to line items; the delivery addresses are looked
					// up on the bus by the matched recipient's ID.
					mListener.onFragmentWSIQ_NeoodanaNarocila_Events_NarociloSelected(mCurrentNarociloGlavaPendingEdit, 
							(ArrayList<dbcIQNarociloPostavka>) oRezultati, selectedPP, selectedPrejemnik, selectedVrstaPosla, oBus.getNasloveDostaveZaPrejemnika(selectedPrejemnik.PPPrejemnikID));
				}	
			}
			
			@Override
			public void OnStart()
			{
				linlaHeaderProgress.setVisibility(View.VISIBLE);
				
			}
			
			@Override
			public void OnError(String sError)
			{
				linlaHeaderProgress.setVisibility(View.GONE);
				showToastMessage(sError);
				
			}
		});
	}
	
	/**
	 * Non-null only while the delete dialog is open; its dismiss listener resets it.
	 */
	IQDialog mDeleteNarociloDialog = null;
	
	private void ShowDeleteNarociloDialog(String message)
	{
		// Only one delete dialog exists at a time; a new message that arrives while one is open is
		// dropped.
		if(mDeleteNarociloDialog == null)
		{
			mDeleteNarociloDialog = new IQDialog(getActivity());
			mDeleteNarociloDialog.setonIQDialogClick(new IQDialog.onIQDialogClick()
			{
				
				// onClick2 and onClick3 take no action here, so only the first button deletes the
				// order.
				@Override
				public void onClick3()
				{
					
					
				}
				
				@Override
				public void onClick2()
				{
					
					
				}
				
				@Override
				public void onClick1()
				{
					// Deletes the whole pending order, then refetches the list through the
					// listener registered in onResume.
					oBus.ZbrisiCelotnooNarocilo(mCurrentNarociloGlavaPendingEdit);
					getAnalysData();
					
					
				}
			});
			mDeleteNarociloDialog.txtB1.setText(asc.getTranslatableText().getTranslatedText("Da"));
			mDeleteNarociloDialog.txtB2.setText(asc.getTranslatableText().getTranslatedText("Ne"));
			
			// The title is hidden, so the message in the content area is the only text shown.
			mDeleteNarociloDialog.txtTitle.setVisibility(View.GONE);
			mDeleteNarociloDialog.txtContent.setText(message);
			
			mDeleteNarociloDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
			{
				@Override
				public void onDismiss(DialogInterface arg0)
				{
					mDeleteNarociloDialog = null;
				}
			});
			mDeleteNarociloDialog.show();
		}

	}

}
