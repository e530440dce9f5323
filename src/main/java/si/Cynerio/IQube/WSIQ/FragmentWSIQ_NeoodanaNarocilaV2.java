/*
 * Shows two lists in a fragment, one of order headers and one of agent visits, which it fetches
 * asynchronously through a BusWSIQ instance. onResume registers a fetch listener, asks for the
 * visit lookup tables and then requests the data for the configured company. The success callback
 * copies the result into a local cRetNeoddanaNarocila holder and rebuilds the rows. Tapping a row
 * finds the record's partner and recipient, and for orders also the transaction type, in the
 * cached lists. It then hands everything to the host activity through the events interface, or
 * offers a yes/no delete dialog if a lookup fails. onDestroyView detaches the bus listeners.
 */
package si.Cynerio.IQube.WSIQ;

import android.app.Activity;
import android.app.Fragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.DataBase.BusBase;
import si.Cynerio.IQube.DataWSIQ.cRetNeoddanaNarocila;
import si.Cynerio.IQube.DataWSIQ.cRetObiskRelacijskeTabele;
import si.Cynerio.IQube.DataWSIQ.dbcIQAgentObisk;
import si.Cynerio.IQube.DataWSIQ.dbcIQNarociloGlava;
import si.Cynerio.IQube.DataWSIQ.dbcIQNarociloPostavka;
import si.Cynerio.IQube.DataWSIQ.dbcIQObiskRazlog;
import si.Cynerio.IQube.DataWSIQ.dbcIQObiskRezultat;
import si.Cynerio.IQube.DataWSIQ.dbcIQObiskVrsta;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_PP;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_PPNaslovDostave;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_Prejemnik;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_VrstaPosla;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.R;
import si.Cynerio.View.IQDialog;

/**
 * The host activity must implement onFragmentWSIQ_NeoodanaNarocilaV2_Events, which onAttach
 * enforces, because both drill-down paths end in a call on that listener.
 */
public class FragmentWSIQ_NeoodanaNarocilaV2 extends Fragment {

	private ApplicationSingletonClass asc;
	
	TextView txtHeader;
	/**
	 * Configured in onActivityCreated to use grouping and exactly two fraction digits, so 1234.5
	 * is rendered like "1,234.50" with the default locale's separators.
	 */
	NumberFormat dformat2 = NumberFormat.getInstance();
	/**
	 * Set true at the end of onResume and cleared in UnRegisterListener.
	 */
	private boolean mInit = false;
	SimpleDateFormat sdfGeneral = new SimpleDateFormat("dd.MM.yyyy");
	
	/**
	 * Holds the last successfully fetched data. The click handlers search its partner, recipient
	 * and transaction-type lists, so a drill-down always resolves against the most recent fetch.
	 */
	private cRetNeoddanaNarocila mNeoodanaNarocila = new cRetNeoddanaNarocila();
	
	
	private LinearLayout mLinlaContainer;
	LinearLayout linlaHeaderProgress;
	
	/**
	 * Visit type, reason and result lookup tables. This stays null until its own async fetch in
	 * onResume succeeds, and while it is null locDraw leaves the reason and result columns blank.
	 * Both fetches start together, so visit rows drawn before the tables arrive keep blank columns
	 * until the next redraw.
	 */
	private cRetObiskRelacijskeTabele mObiskRelacijske;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
		// onActivityCreated runs before onResume, so the bus and the holder lists exist before any
		// fetch or refill uses them.
		asc = ((CynerioApplication) getActivity().getApplicationContext()).getSingletonClass();
		oBus = new BusWSIQ(getActivity());
		
		dformat2.setGroupingUsed(true);
		dformat2.setMaximumFractionDigits(2);
		dformat2.setMinimumFractionDigits(2);
	
		// These lists must exist before showAnalysData calls clear and addAll on them.
		mNeoodanaNarocila.WSIQ_PP = new ArrayList<>();
		mNeoodanaNarocila.WSIQ_Prejemnik = new ArrayList<>();
		mNeoodanaNarocila.NarociloGlava = new ArrayList<>();
		mNeoodanaNarocila.WSIQ_VrstaPosla = new ArrayList<>();
		mNeoodanaNarocila.Obiski = new ArrayList<>();
		
	}


	@Override
	public void onAttach(Activity activity) {

		super.onAttach(activity);
		
		try {
			// Fails fast with a descriptive ClassCastException if the host does not implement the
			// events interface.
			mListener = (onFragmentWSIQ_NeoodanaNarocilaV2_Events) activity;
	    } catch (ClassCastException e) {
	        throw new ClassCastException(activity.toString() + " must implement onFragmentWSIQ_NeoodanaNarocilaV2_Events");
	    }		
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		View root = inflater.inflate(R.layout.view_wsiq_delovnidan, container, false);
		
		// onCreateView runs before onActivityCreated, so asc may still be unset here.
		if(asc==null) { asc = ((CynerioApplication) getActivity().getApplicationContext()).getSingletonClass(); }
		

		linlaHeaderProgress = (LinearLayout) root.findViewById(R.id.linlaHeaderProgress);
		mLinlaContainer = (LinearLayout) root.findViewById(R.id.linla_Content);
		
		TextView txtDelovniDanHeader_Datum = (TextView) root.findViewById(R.id.txtDelovniDan_Header_Datum);
		// The layout is shared with a date-scoped view; the date header is hidden here.
		txtDelovniDanHeader_Datum.setVisibility(View.GONE);
		
		return root;
	}

	/**
	 * Ties the progress bar to the main fetch. OnStart shows it, and success or error hides it.
	 * Success forwards the data to showAnalysData, and an error shows the message as a toast.
	 */
	private void RegisterListener() 
	{
		oBus.setOnFetchNeoodananarocilaListener(new BusWSIQ.OnFetchNeoodanaNarocilaListener() 
		{
			
			@Override
			public void OnStart() 
			{
				linlaHeaderProgress.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void OnSuccess(cRetNeoddanaNarocila Result) 
			{
				linlaHeaderProgress.setVisibility(View.GONE);
				showAnalysData(Result);
				
			}
			
			@Override
			public void OnError(String ErrorMsg) {
				linlaHeaderProgress.setVisibility(View.GONE);
				showToastMessage(ErrorMsg);
				
			}
		});
		
	}	

	/**
	 * A null result is ignored and the previous rows stay on screen. Otherwise every holder list
	 * is emptied and refilled from Result, which requires each of Result's lists to be non-null
	 * because addAll is called on them.
	 */
	private void showAnalysData(cRetNeoddanaNarocila Result) {
		
		if(Result!=null)
		{
			// MemoryCleanup
			mNeoodanaNarocila.NarociloGlava.clear();
			mNeoodanaNarocila.WSIQ_Prejemnik.clear();
			mNeoodanaNarocila.WSIQ_PP.clear();
			mNeoodanaNarocila.WSIQ_VrstaPosla.clear();
			mNeoodanaNarocila.Obiski.clear();
			
			// Refill
			mNeoodanaNarocila.NarociloGlava.addAll(Result.NarociloGlava);
			mNeoodanaNarocila.WSIQ_Prejemnik.addAll(Result.WSIQ_Prejemnik);
			mNeoodanaNarocila.WSIQ_PP.addAll(Result.WSIQ_PP);
			mNeoodanaNarocila.WSIQ_VrstaPosla.addAll(Result.WSIQ_VrstaPosla);
			mNeoodanaNarocila.Obiski.addAll(Result.Obiski);
			
			// Draw
			locDraw();
		}		
		
		
	}


	/**
	 * Rebuilds the container from scratch. removeAllViews keeps a refresh from stacking duplicate
	 * rows. The orders section comes first and the visits section follows it, and each is drawn
	 * only when its list is non-empty.
	 */
	private void locDraw() 
	{
		mLinlaContainer.removeAllViews();
		
		LayoutInflater vi = getActivity().getLayoutInflater();
		
		if(mNeoodanaNarocila.NarociloGlava!=null)
		{
			if(mNeoodanaNarocila.NarociloGlava.size()>0)
			{
				// Glava
				View oHeader = vi.inflate(R.layout.row_wsiq_delovnidan_pregled_header_narocilo, null);				

				TextView txtDelovniDanHeader_Narocila = (TextView) oHeader.findViewById(R.id.txtDelovniDan_NarociloHeader_Narocila);
				txtDelovniDanHeader_Narocila.setText(asc.getTranslatableText().getTranslatedText("Naročila"));				
				
				TextView txtDelovniDanHeader_Stevilo = (TextView) oHeader.findViewById(R.id.txtDelovniDan_NarociloHeader_Stevilo);
				// The header shows the row count, for example "#3" for three orders.
				txtDelovniDanHeader_Stevilo.setText("#"+Integer.toString(mNeoodanaNarocila.NarociloGlava.size()));
				
				// Filled in only after the loop, once the total is known.
				TextView txtDelovniDanHeader_Vrednost = (TextView) oHeader.findViewById(R.id.txtDelovniDan_NarociloHeader_Vrednost);
				
				mLinlaContainer.addView(oHeader);
				
				// Vrstice
				double ZnesekNarocil = 0;
				for(dbcIQNarociloGlava oObject : mNeoodanaNarocila.NarociloGlava)
				{
					View oRow = vi.inflate(R.layout.row_wsiq_delovnidan_pregled_narocilo, null);					
					
					oRow.findViewById(R.id.linlaNarocilo).setOnClickListener(oclNarociloDrillDown);
					// The tag carries the order object, so the single shared click listener knows
					// which row was tapped.
					oRow.findViewById(R.id.linlaNarocilo).setTag(oObject);					
					
					TextView txtPartner = (TextView) oRow.findViewById(R.id.txtNarocilo_PPNaziv);
					txtPartner.setText(oObject.PPPrejemnikNaziv);
					
					TextView txtZnesek = (TextView) oRow.findViewById(R.id.txtNarocilo_ZnesekNarocila);
					ZnesekNarocil += (oObject.Znesek - oObject.ZnesekRabata - oObject.ZnesekPopusta);
					txtZnesek.setText(dformat2.format(oObject.Znesek - oObject.ZnesekRabata - oObject.ZnesekPopusta) +" "+ oObject.ValutaID);
					
					TextView txtVrsta = (TextView) oRow.findViewById(R.id.txtNarocilo_VrstaPosla);
					txtVrsta.setText(oObject.VrstaTransakcije);
					
					mLinlaContainer.addView(oRow);
				}
				
				// Skupni znesek v valuti prvega naročila
				txtDelovniDanHeader_Vrednost.setText(dformat2.format(ZnesekNarocil) +" "+ mNeoodanaNarocila.NarociloGlava.get(0).ValutaID);
			}
		}

		if(mNeoodanaNarocila.Obiski!=null)
		{
			if(mNeoodanaNarocila.Obiski.size()>0)
			{
				// Glava
				View oHeader = vi.inflate(R.layout.row_wsiq_delovnidan_pregled_header_obisk, null);				

				TextView txtDelovniDanHeader_Obiski = (TextView) oHeader.findViewById(R.id.txtDelovniDan_ObiskHeader_Obiski);
				txtDelovniDanHeader_Obiski.setText(asc.getTranslatableText().getTranslatedText("Obiski"));				
				
				TextView txtDelovniDanHeader_Stevilo = (TextView) oHeader.findViewById(R.id.txtDelovniDan_ObiskHeader_Stevilo);
				txtDelovniDanHeader_Stevilo.setText("#"+Integer.toString(mNeoodanaNarocila.Obiski.size()));
				
				mLinlaContainer.addView(oHeader);
				
				// Vrstice
				for(dbcIQAgentObisk oObject2 : mNeoodanaNarocila.Obiski)
				{
					View oRow = vi.inflate(R.layout.row_wsiq_delovnidan_pregled_obisk, null);					
					
					oRow.findViewById(R.id.linlaObisk).setOnClickListener(oclObiskDrillDown);
					oRow.findViewById(R.id.linlaObisk).setTag(oObject2);					
					
					TextView txtPartner = (TextView) oRow.findViewById(R.id.txtObisk_PPNaziv);
					txtPartner.setText(oObject2.PPPrejemnikNaziv);
					
					TextView txtKomentar = (TextView) oRow.findViewById(R.id.txtObisk_Komentar);
					// A null comment is shown as an empty string, so the text never displays
					// "null".
					if(oObject2.Komentar!=null) { txtKomentar.setText(oObject2.Komentar); }
					else { txtKomentar.setText(""); }					
					
					TextView txtRazlog = (TextView) oRow.findViewById(R.id.txtObisk_Razlog);
					txtRazlog.setText("");
					// Output is built as "type name - reason name". If the type matches but the
					// reason ID is null or unmatched, the text ends with the " - " separator.
					// Several matching entries are concatenated.
					String Output = "";
					if(oObject2.ObiskVrstaID!=null && mObiskRelacijske!=null)
					{
						for(dbcIQObiskVrsta oOV : mObiskRelacijske.IQObiskVrsta)
						{
							if(oOV.ObiskVrstaID.equalsIgnoreCase(oObject2.ObiskVrstaID)) { Output += oOV.Naziv +" - "; }
						}						
					}
					if(oObject2.ObiskRazlogID!=null && mObiskRelacijske!=null)
					{
						for(dbcIQObiskRazlog oOR : mObiskRelacijske.IQObiskRazlog)
						{
							if(oOR.ObiskRazlogID.equalsIgnoreCase(oObject2.ObiskRazlogID)) { Output += oOR.Naziv; }
						}						
					}
					txtRazlog.setText(Output);
					
					TextView txtRezultat = (TextView) oRow.findViewById(R.id.txtObisk_Rezultat);
					txtRezultat.setText("");
					// A null ObiskRezultatID matches nothing because equalsIgnoreCase(null)
					// returns false. If several entries match, the last one wins.
					if(mObiskRelacijske!=null)
					{
						for(dbcIQObiskRezultat oRez : mObiskRelacijske.IQObiskRezultat)
						{
							if(oRez.ObiskRezultatID.equalsIgnoreCase(oObject2.ObiskRezultatID)) { txtRezultat.setText(oRez.Naziv); }
						}			
					}					
					
					mLinlaContainer.addView(oRow);					
				}
			}
		}
		
		
	}


	/**
	 * Requests the data for the configured company. The result arrives through the listener from
	 * RegisterListener, and nothing is requested while the bus is null.
	 */
	private void getAnalysData() 
	{
		if(oBus!=null)
		{
			oBus.AsynGet_NeoddanaNarocila(asc.getUserConfiguration().getPodjetjeID());			
		}
	}


	/**
	 * Clears both bus listeners so that late callbacks do not touch the views after they are
	 * destroyed.
	 */
	private void UnRegisterListener() 
	{
		if(oBus!=null)
		{
			oBus.setOnFetchNeoodananarocilaListener(null);
			oBus.setOnFetchRecordsListener(null);
		}
		
		mInit = false;
	}	
	
	/**
	 * The listener is registered before the fetch starts, so OnStart and OnSuccess are not missed.
	 * Because of the catch, a failing request is only printed and mInit is still set.
	 */
	@Override
	public void onResume() 
	{
		super.onResume();
		
		RegisterListener();
		
		try
		{
			// Stores the lookup tables on success only. Start and error are ignored, which leaves
			// mObiskRelacijske at its previous value.
			oBus.AsyncGet_ObiskRelacijskeTabele(new BusWSIQ.OnFetchObiskRelacijskeTabeleListener() {
				
				@Override
				public void OnSuccess(cRetObiskRelacijskeTabele Result) {
					mObiskRelacijske = Result;
					
				}
				
				@Override
				public void OnStart() {
					
				}
				
				@Override
				public void OnError(String ErrorMsg) {
					
				}
			});
			
			
			
			getAnalysData();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		mInit = true;
	}


	@Override
	public void onDestroyView() {
		
		super.onDestroyView();
		UnRegisterListener();
		
		// Dismissing triggers the dialog's OnDismissListener, which resets the field to null.
		if(mDeleteNarociloDialog!=null)
		{
			mDeleteNarociloDialog.dismiss();
		}
	}
	
	
	
	
	
	/**
	 * Finds the visit's partner by PPKupecID and its recipient by PPPrejemnikID, taking the first
	 * match in each list. If either is missing, the visit is not forwarded and a delete dialog is
	 * offered instead. Exceptions are printed and swallowed.
	 */
	private View.OnClickListener oclObiskDrillDown = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			try
			{
				dbcIQAgentObisk oDataObject = (dbcIQAgentObisk) v.getTag();
				// Stored before the lookups because the delete dialog's "yes" action reads this
				// field, not the tapped view.
				mCurrentObiskPendingDelete = oDataObject;
				
				dbcWSIQ_PP oFoundPP = null;
				for(dbcWSIQ_PP oPP : mNeoodanaNarocila.WSIQ_PP)
				{
					if(oPP.PPID == mCurrentObiskPendingDelete.PPKupecID)
					{
						oFoundPP = oPP;
						break;
					}
				}				
				if(oFoundPP==null)
				{
					String PPPrejemnikNenajden = asc.getTranslatableText().getTranslatedText("Ni bilo mogoče najti partnerja na tem obisku.");
					String oDetailedMessage = PPPrejemnikNenajden +"\n"+ asc.getTranslatableText().getTranslatedText("Želite zbrisati obisk?");
					ShowDeleteObiskDialog(oDetailedMessage);					
					return;					
				}				
				
				dbcWSIQ_Prejemnik oFoundPPprejemnik = null;
				for(dbcWSIQ_Prejemnik oPPprejemnik : mNeoodanaNarocila.WSIQ_Prejemnik)
				{
					if(oPPprejemnik.PPPrejemnikID == mCurrentObiskPendingDelete.PPPrejemnikID)
					{
						oFoundPPprejemnik = oPPprejemnik;
						break;
					}
				}				
				if(oFoundPPprejemnik==null)
				{
					String PPPrejemnikNenajden = asc.getTranslatableText().getTranslatedText("Ni bilo mogoče najti prejemnika na tem obisku.");
					String oDetailedMessage = PPPrejemnikNenajden +"\n"+ asc.getTranslatableText().getTranslatedText("Želite zbrisati obisk?");
					ShowDeleteObiskDialog(oDetailedMessage);					
					return;					
				}
				
				
				mListener.onFragmentWSIQ_NeoodanaNarocilaV2_Events_ObiskSelected(mCurrentObiskPendingDelete, oFoundPP, oFoundPPprejemnik);			
				
				
			} catch (Exception e){
				e.printStackTrace();
			}
			
		}
	};	
	
	/**
	 * The last tapped order. It is read by the line-items callback and by the order delete dialog.
	 */
	private dbcIQNarociloGlava mCurrentNarociloGlavaPendingEdit;
	/**
	 * The last tapped visit, which the visit delete dialog deletes.
	 */
	private dbcIQAgentObisk mCurrentObiskPendingDelete;
	
	/**
	 * Stores the tapped order, registers the line-items listener and then requests the order's
	 * items by NarociloID. The rest of the drill-down runs in that listener's OnSuccess.
	 */
	private View.OnClickListener oclNarociloDrillDown = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			try
			{
				dbcIQNarociloGlava oDataObject = (dbcIQNarociloGlava) v.getTag();
				mCurrentNarociloGlavaPendingEdit = oDataObject;
				
				RegisterListener_GetPostavkeNarocila();
				oBus.AsynGet_PostavkeNarocila(mCurrentNarociloGlavaPendingEdit.NarociloID);			
				
				
				
			} catch (Exception e){
				e.printStackTrace();
			}
			
		}
	};
	private onFragmentWSIQ_NeoodanaNarocilaV2_Events mListener;
	private BusWSIQ oBus;
	
	
	
	/**
	 * Any exception thrown while building or showing the toast is printed and swallowed.
	 */
	private void showToastMessage(String message)
	{
		
		try { Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show(); } catch (Exception e) { e.printStackTrace(); }
	}
	
	/**
	 * On success it checks the cached lists in a fixed order: partner, then recipient, then
	 * transaction type, the last compared case-insensitively. The first missing one stops the flow
	 * and offers deletion of the whole order. When all three are found, Result is cast unchecked
	 * to a list of order items, which relies on the bus returning that type. The host then
	 * receives it together with the recipient's delivery addresses from the bus.
	 */
	private void RegisterListener_GetPostavkeNarocila() 
	{
		oBus.setOnFetchRecordsListener(new BusBase.OnFetchRecordsListener() 
		{
			
			@Override
			public void OnStart() 
			{
				linlaHeaderProgress.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void OnSuccess(ArrayList<?> Result) 
			{
				linlaHeaderProgress.setVisibility(View.GONE);
				
				// Without a stored order there is nothing to resolve, and the fetched items are
				// dropped.
				if(mCurrentNarociloGlavaPendingEdit!=null)
				{
					dbcWSIQ_PP oFoundPP = null;
					for(dbcWSIQ_PP oPP : mNeoodanaNarocila.WSIQ_PP)
					{
						if(oPP.PPID == mCurrentNarociloGlavaPendingEdit.PPKupecID)
						{
							oFoundPP = oPP;
							break;
						}
					}				
					if(oFoundPP==null)
					{
						String PPPrejemnikNenajden = asc.getTranslatableText().getTranslatedText("Ni bilo mogoče najti partnerja na tem naročilu.");
						String oDetailedMessage = PPPrejemnikNenajden +"\n"+ asc.getTranslatableText().getTranslatedText("Želite zbrisati naročilo?");
						ShowDeleteNarociloDialog(oDetailedMessage);					
						return;					
					}				
					
					dbcWSIQ_Prejemnik oFoundPPprejemnik = null;
					for(dbcWSIQ_Prejemnik oPPprejemnik : mNeoodanaNarocila.WSIQ_Prejemnik)
					{
						if(oPPprejemnik.PPPrejemnikID == mCurrentNarociloGlavaPendingEdit.PPPrejemnikID)
						{
							oFoundPPprejemnik = oPPprejemnik;
							break;
						}
					}				
					if(oFoundPPprejemnik==null)
					{
						String UstrezniVirNenajden = asc.getTranslatableText().getTranslatedText("Ni bilo mogoče najti prejemnika na tem naročilu.");
						String oDetailedMessage = UstrezniVirNenajden +"\n"+ asc.getTranslatableText().getTranslatedText("Želite zbrisati naročilo?");
						ShowDeleteNarociloDialog(oDetailedMessage);					
						return;					
					}						
					
					dbcWSIQ_VrstaPosla oFoundVrstaPosla = null;
					for(dbcWSIQ_VrstaPosla oVrstaPosla : mNeoodanaNarocila.WSIQ_VrstaPosla)
					{
						if(oVrstaPosla.VrstaTransakcije.equalsIgnoreCase(mCurrentNarociloGlavaPendingEdit.VrstaTransakcije))
						{
							oFoundVrstaPosla = oVrstaPosla;
							break;
						}
					}				
					if(oFoundVrstaPosla==null)
					{
						String PPPrejemnikNenajden = asc.getTranslatableText().getTranslatedText("Ni bilo mogoče najti vrste posla na tem naročilu.");
						String oDetailedMessage = PPPrejemnikNenajden +"\n"+ asc.getTranslatableText().getTranslatedText("Želite zbrisati naročilo?");
						ShowDeleteNarociloDialog(oDetailedMessage);					
						return;					
					}						
					
					
					mListener.onFragmentWSIQ_NeoodanaNarocilaV2_Events_NarociloSelected(mCurrentNarociloGlavaPendingEdit, (ArrayList<dbcIQNarociloPostavka>) Result, oFoundPP, oFoundPPprejemnik, oFoundVrstaPosla, oBus.getNasloveDostaveZaPrejemnika(oFoundPPprejemnik.PPPrejemnikID));
					
					
				}
				
				
				
			}
			
			@Override
			public void OnError(String ErrorMsg) 
			{
				linlaHeaderProgress.setVisibility(View.GONE);
				showToastMessage(ErrorMsg);
			}
		});
		
	}
	
	/**
	 * Only one order dialog exists at a time. While it is showing, further calls are ignored, so
	 * its message is not replaced.
	 */
	IQDialog mDeleteNarociloDialog = null;
	private void ShowDeleteNarociloDialog(String Message) 
	{
		if(mDeleteNarociloDialog==null)
		{
			mDeleteNarociloDialog = new IQDialog(getActivity());
			mDeleteNarociloDialog.setonIQDialogClick(new IQDialog.onIQDialogClick() {
				
				@Override
				public void onClick3() {
					
				}
				
				@Override
				public void onClick2() {
					
				}
				
				@Override
				public void onClick1() {
					// Deletes the whole order through the bus and then fetches again. The fresh
					// data redraws the list through the listener registered in onResume.
					oBus.ZbrisiCelotnooNarocilo(mCurrentNarociloGlavaPendingEdit);
					
					// Refresh
					getAnalysData();
				}
			});
			mDeleteNarociloDialog.txtB1.setText(asc.getTranslatableText().getTranslatedText("Da"));
			mDeleteNarociloDialog.txtB2.setText(asc.getTranslatableText().getTranslatedText("Ne"));
			mDeleteNarociloDialog.txtTitle.setVisibility(View.GONE);
			mDeleteNarociloDialog.txtContent.setText(Message);
			mDeleteNarociloDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				
				@Override
				public void onDismiss(DialogInterface dialog) {
					// Resetting the field lets the next call build a new dialog with a new
					// message.
					mDeleteNarociloDialog = null;
				}
			});
			mDeleteNarociloDialog.show();
		}
	}	
	
	IQDialog mDeleteObiskDialog = null;
	/**
	 * Works the same way as the order dialog, but "yes" deletes mCurrentObiskPendingDelete through
	 * AgentObisk_Zbrisi and then fetches again.
	 */
	private void ShowDeleteObiskDialog(final String Message) 
	{
		
		if(mDeleteObiskDialog==null)
		{
			mDeleteObiskDialog = new IQDialog(getActivity());
			mDeleteObiskDialog.setonIQDialogClick(new IQDialog.onIQDialogClick() {
				
				@Override
				public void onClick3() {
					
				}
				
				@Override
				public void onClick2() {
					
				}
				
				@Override
				public void onClick1() {
					oBus.AgentObisk_Zbrisi(mCurrentObiskPendingDelete);
		        	
					// Refresh
					getAnalysData();						
				}
			});
			mDeleteObiskDialog.txtB1.setText(asc.getTranslatableText().getTranslatedText("Da"));
			mDeleteObiskDialog.txtB2.setText(asc.getTranslatableText().getTranslatedText("Ne"));
			mDeleteObiskDialog.txtTitle.setVisibility(View.GONE);
			mDeleteObiskDialog.txtContent.setText(Message);
			mDeleteObiskDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				
				@Override
				public void onDismiss(DialogInterface dialog) {
					// Resetting the field allows the next failed visit lookup to open a new
					// dialog.
					mDeleteObiskDialog = null;
				}
			});
			mDeleteObiskDialog.show();
		}
	}
	
	
	/**
	 * NarociloSelected receives the order header, its items, partner, recipient, transaction type
	 * and the recipient's delivery addresses. ObiskSelected receives the visit with its partner
	 * and recipient.
	 */
	public interface onFragmentWSIQ_NeoodanaNarocilaV2_Events
	{
		public void onFragmentWSIQ_NeoodanaNarocilaV2_Events_NarociloSelected(dbcIQNarociloGlava oGlava, ArrayList<dbcIQNarociloPostavka> oPostavke, dbcWSIQ_PP oPP, dbcWSIQ_Prejemnik oPPprejemnik, dbcWSIQ_VrstaPosla oVrstaPosla, ArrayList<dbcWSIQ_PPNaslovDostave> oION);
		public void onFragmentWSIQ_NeoodanaNarocilaV2_Events_ObiskSelected(dbcIQAgentObisk oObisk, dbcWSIQ_PP oPP, dbcWSIQ_Prejemnik oPPprejemnik);
	}
	
	

}
