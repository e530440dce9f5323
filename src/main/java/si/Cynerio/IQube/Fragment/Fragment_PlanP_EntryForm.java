/*
 * Shows an editable sales-plan form for the year and entity given by setData, one row per item
 * returned by the web service. onResume registers a listener on the shared web service and
 * requests the rows. On success, drawData rebuilds one holder per row, and each row's plan-amount
 * and percent fields are kept in sync by a GenericTextWatcher based on the previous year's
 * realised value. Save first copies every plan field into its row object with ToBuffer, then
 * submits the loaded result through BusWSIQ and reports back to the host activity.
 */
package si.Cynerio.IQube.Fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.NumberFormat;
import java.util.ArrayList;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.Data.DSOResult_Update;
import si.Cynerio.IQube.Data.PlanProdaje.cPlanP_Glava;
import si.Cynerio.IQube.Data.PlanProdaje.cPlanP_Postavka;
import si.Cynerio.IQube.Data.PlanProdaje.cPlanP_Summary;
import si.Cynerio.IQube.Data.PlanProdaje.cResPlanP_Postavka;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.Net.WebService;
import si.Cynerio.IQube.R;
import si.Cynerio.IQube.WSIQ.BusWSIQ;

public class Fragment_PlanP_EntryForm extends Fragment {

	private ApplicationSingletonClass asc;
	private LinearLayout mViewContent;
	private LinearLayout linlaSave, linlaCancel;
	private TextView lblPP, btnApllyToAll, lblPlanSkupaj, lblPlanSkupajValue;
	private EditText edit_ProcentAll;
	private TextView txtPreklici, txtShrani, lblLeto;
	LinearLayout linlaHeaderProgress; // header progress
	private BusWSIQ oBus;
	/**
	 * Last loaded result; the holders point at the same row objects, so ToBuffer writes the edited
	 * values straight into what ShraniPlan submits.
	 */
	private cResPlanP_Postavka mResult = null;
	private boolean mInit = false;
	/**
	 * Rebuilt on every drawData; both ToBuffer and the apply-to-all button iterate it to reach
	 * each row's edit fields.
	 */
	private ArrayList<cparHolder_PlanP_Postavka> mNarisanePostavke = new ArrayList<Fragment_PlanP_EntryForm.cparHolder_PlanP_Postavka>();
	
	private cPlanP_Glava mGlava = null;
	private cPlanP_Summary mSummary = null;
	// listener
	private OnFragment_PlanP_EntryForm_Events mListener = null;
	/**
	 * Display formats group thousands, while the two edit formats below do not, so text written
	 * into an edit field can be parsed back; getInstance follows the default locale, which may use
	 * a comma decimal separator.
	 */
	NumberFormat dformat2 = NumberFormat.getInstance();
	NumberFormat dformat4 = NumberFormat.getInstance();
	NumberFormat dEditformat2 = NumberFormat.getInstance();
	NumberFormat dEditformat4 = NumberFormat.getInstance();
	
	/**
	 * Must be called before the fragment resumes, because onResume and getData dereference both
	 * objects.
	 */
	public void setData(cPlanP_Glava glava, cPlanP_Summary summary){
		mGlava = glava;
		mSummary = summary;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (asc == null) {
			asc = ((CynerioApplication)getActivity().getApplicationContext()).getSingletonClass();
		}
		oBus = new BusWSIQ(getActivity());
		dformat2.setGroupingUsed(true);
		dformat2.setMaximumFractionDigits(2);
		dformat2.setMinimumFractionDigits(2);
		dformat4.setGroupingUsed(true);
		dformat4.setMaximumFractionDigits(4);
		dformat4.setMinimumFractionDigits(4);
		dEditformat2.setGroupingUsed(false);
		dEditformat2.setMaximumFractionDigits(2);
		dEditformat2.setMinimumFractionDigits(2);
		dEditformat4.setGroupingUsed(false);
		dEditformat4.setMaximumFractionDigits(4);
		dEditformat4.setMinimumFractionDigits(4);
		// localise
		txtShrani.setText(asc.getTranslatableText().getTranslatedText("Shrani"));
		txtPreklici.setText(asc.getTranslatableText().getTranslatedText("Prekliči"));
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Make sure that container activity implement the callback interface
		try {
			// The host activity has to implement the events interface; otherwise attaching fails
			// with a descriptive ClassCastException.
			mListener = (OnFragment_PlanP_EntryForm_Events) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement OnFragment_PlanP_EntryForm_Events");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.view_planp_entry, container, false);
		// init views
		linlaHeaderProgress = (LinearLayout) rootView.findViewById(R.id.linlaHeaderProgress);
		linlaHeaderProgress.setVisibility(View.GONE);
		mViewContent = (LinearLayout) rootView.findViewById(R.id.linlaContent);
		linlaSave = (LinearLayout) rootView.findViewById(R.id.linlaSave);
		linlaCancel = (LinearLayout) rootView.findViewById(R.id.linlaCancel);
		lblPP = (TextView)rootView.findViewById(R.id.txtPP);
		edit_ProcentAll = (EditText)rootView.findViewById(R.id.editProcentAll);
		btnApllyToAll = (TextView)rootView.findViewById(R.id.txtNastaviVsemSkupinam);
		lblPlanSkupaj = (TextView)rootView.findViewById(R.id.lblPlanSkupaj);
		lblPlanSkupajValue = (TextView)rootView.findViewById(R.id.txtPlanSkupajValue);
		txtPreklici = (TextView)rootView.findViewById(R.id.txtCancel);
		txtShrani = (TextView)rootView.findViewById(R.id.txtSave);
		// events
		linlaSave.setOnClickListener(ocl_Save);
		linlaCancel.setOnClickListener(ocl_Cancel);
		btnApllyToAll.setOnClickListener(ocl_DodeliOdstotekVsem);
		return rootView;
	}
	
	@Override
  public void onResume() {
		super.onResume();
		// The listener is registered before the request is made, so the OnStart and result
		// callbacks reach this fragment.
		RegisterListener();
		if (mGlava!=null) {
			lblPlanSkupaj.setText(Integer.toString(mGlava.Leto) + " - " + asc.getTranslatableText().getTranslatedText("Plan skupaj"));
			btnApllyToAll.setText(asc.getTranslatableText().getTranslatedText("Nastavi vsem skupinam"));
		}
		if (mSummary != null) {
			lblPP.setText(mSummary.PPNaziv);
		}
		// If setData was not called, getData throws on the null header, the exception is only
		// printed, and no rows are loaded.
		try {
			getData(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	  mInit = true;
	}
	
	@Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clearing the web service listener stops later load callbacks from touching views that have
    // been destroyed.
    UnRegisterListener();
  }

	private View.OnClickListener ocl_Cancel = new View.OnClickListener() {
		public void onClick(View v) {
			mListener.OnFragment_PlanP_EntryForm_OnCancel();
		}
	};

	private View.OnClickListener ocl_Save = new View.OnClickListener() {
		public void onClick(View v) {
			// ToBuffer must run first, otherwise the values typed into the fields never reach
			// mResult before it is sent.
			ToBuffer();
			ShraniPlan();
		}
	};
	
	private View.OnClickListener ocl_DodeliOdstotekVsem = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			try {
				// zberi odstotek
				//get ProcentAll
				String sProcentAll=edit_ProcentAll.getText().toString();
				// A comma is turned into a dot only when no dot is present, so "12,5" parses as
				// 12.5; an empty field counts as 0 percent.
				if (!sProcentAll.contains(".")) {
					sProcentAll = sProcentAll.replace(",", ".");
				}
				double dProcentAll = 0;
				if (sProcentAll.length()>0) {
					dProcentAll = Double.parseDouble(sProcentAll);	
				}
				// zdej pani se po vseh editih ..
				for (cparHolder_PlanP_Postavka p : mNarisanePostavke) {
					// dodeli moj base +novozelenoprocento
					double dPlanVr = p.planPostavka.PLeto_VrednostRealizacija * (100+dProcentAll)/100;
					p.editPlan.setText(dEditformat2.format(dPlanVr));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	
	/**
	 * The save listener is registered before the call so that its OnStart shows the progress bar.
	 */
	private void ShraniPlan() {
		if (oBus != null) {
			// listener
			RegisterListener_save();
			// Call API
			oBus.PlanProdajePoPP_Oddaj(mGlava.Leto, mSummary.PPID, mResult);
		}
	}
	
	@SuppressWarnings("unused")
	private void lHideKeyboard() {
    try {
      if (getActivity().getCurrentFocus() != null) {
        InputMethodManager oInput = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        oInput.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
      }
    } catch (Exception ex) {
      Log.w("PL-HidesoftInput", ex.toString());
    }
  }
	
	/**
	 * onResume always passes 0 as goTo; the value is handed to the web service unchanged.
	 */
	private void getData(int goTo) {
		asc.getWebService().getPlanP_Postavke(mGlava.Leto, mSummary.PPID, goTo);
	}
	
	private void RegisterListener_save() {
		// One-shot listener: both OnSuccess and OnError remove it once they have handled the
		// response.
		oBus.setOnUpdateGeneralListener(new WebService.OnUpdateGeneralListener() {
			
			@Override
			public void OnSuccess(DSOResult_Update DSOResult_Update) {
				// hide progressbar
				linlaHeaderProgress.setVisibility(View.GONE);
				// A null result only hides the progress bar and removes the listener, with no
				// message shown.
				if (DSOResult_Update != null) {
					// Napake?
					if (DSOResult_Update.HasErrors) {
						showToastMessage(asc.getTranslatableText().getTranslatedText("Napake pri shranjevanju:") + DSOResult_Update.ErrorMessage);
					} else {
						// Shranjeno je
						showToastMessage(asc.getTranslatableText().getTranslatedText("Shranjeno"));
						// The host is told about the save only when the update reports no errors.
						mListener.OnFragment_PlanP_EntryForm_OnSave();
					}
				}
				UnRegisterListener_Save();
			}
			
			@Override
			public void OnStart() {
				// show progressbar
				linlaHeaderProgress.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void OnError(int errorCodes, String errorMessage) {
				// hide progressbar
				linlaHeaderProgress.setVisibility(View.GONE);
				// show toast
				showToastMessage(errorMessage);
				UnRegisterListener_Save();
			}
		});
	}
	
	private void UnRegisterListener_Save() {
		if (oBus != null) {
			oBus.setOnUpdateGeneralListener(null);
		}
	}
	
	private void RegisterListener() {
		// Every successful load replaces mResult and redraws all rows, which discards any unsaved
		// edits.
		asc.getWebService().setOnPlanP_Postavka_Listener(new WebService.OnPlanP_Postavka_Listener() {
			
			@Override
			public void OnStart() {
				// show progressbar
				linlaHeaderProgress.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void OnSuccess(cResPlanP_Postavka result) {
				// hide progressbar
				linlaHeaderProgress.setVisibility(View.GONE);
				// remember data
				mResult = result;
				drawData();
			}
			
			@Override
			public void OnError(int errorCodes, String errorMessage) {
				// hide progressbar
				linlaHeaderProgress.setVisibility(View.GONE);
				// show toast
				showToastMessage(errorMessage);
			}
		});
	}

	private void UnRegisterListener() {
		if (asc != null) {
			asc.webService.setOnPlanP_Postavka_Listener(null);
		}
		// mInit is set again in the next onResume.
		mInit = false;
	}

	private void showToastMessage(String message) {
		try {
			// The try block keeps a failing toast, for example when the fragment is no longer
			// attached, from propagating out of a callback.
			Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Parsing uses the same comma rule and treats empty text as 0. A row that fails to parse is
	 * skipped and keeps its old Vrednost, while the remaining rows are still copied.
	 */
	private void ToBuffer(){
		for (cparHolder_PlanP_Postavka p : mNarisanePostavke) {
			try {
				double dEditZnesek = 0;
				String sZnesek=p.editPlan.getText().toString();
				if (!sZnesek.contains(".")) {
					sZnesek = sZnesek.replace(",", ".");
				}
				if (sZnesek.length()>0) {
					dEditZnesek =  Double.parseDouble(sZnesek);	
				}
				//zdej dodeli
				p.planPostavka.Vrednost = dEditZnesek;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Removes all old rows and holders before drawing; with a null or empty result the list stays
	 * empty.
	 */
	private void drawData() {
		if (mViewContent != null) {
			// clear data
			mViewContent.removeAllViews();
			// Inflate layout
			LayoutInflater inflater = getActivity().getLayoutInflater();
			// clear narisane
			mNarisanePostavke.clear();
			//zdej gremo cez resultese in gremo not s podatki
			if (mResult != null && mResult.Postavka != null  && mResult.Postavka.size() > 0) {
				for (cPlanP_Postavka p : mResult.Postavka) {
					View rowView = inflater.inflate(R.layout.row_planp_entry, null);
					if (rowView!=null) {
						// init views will set data later
						cparHolder_PlanP_Postavka o = new cparHolder_PlanP_Postavka();
						o.planPostavka = p;
						o.lblKategorija = (TextView) rowView.findViewById(R.id.txtArtikelKategorija);
						o.lblPretekloLeto_Plan = (TextView) rowView.findViewById(R.id.lblPretekloLetoPlan);
						o.lblPretekloLeto_Realizacija = (TextView) rowView.findViewById(R.id.lblPretekloLetoRealizirano);
						o.txtLeto_Realizacija = (TextView) rowView.findViewById(R.id.txtLetoRealizacijaValue);
						o.txtPLeto_Plan =(TextView) rowView.findViewById(R.id.txtPretekoLetoPlanValue);
						o.txtPLeto_Realizacija = (TextView) rowView.findViewById(R.id.txtPretekloLetoRealiziranoValue);
						o.editPlan = (EditText) rowView.findViewById(R.id.editPlan);
						o.editOdstotek = (EditText) rowView.findViewById(R.id.editPlanPovecano);
						//select all :)
						o.editPlan.setSelectAllOnFocus(true);
						o.editOdstotek.setSelectAllOnFocus(true);
						//watchers
						GenericTextWatcher oTw = new GenericTextWatcher(o.editPlan,o.editOdstotek,p.PLeto_VrednostRealizacija);
						o.editPlan.addTextChangedListener(oTw);
						o.editOdstotek.addTextChangedListener(oTw);
						// set data
						o.lblKategorija.setText(p.KlasID.trim() + " - "+p.KlasNaziv);
						o.txtLeto_Realizacija.setText(dformat2.format(p.VrednostRealizacija));
						o.txtPLeto_Plan.setText(dformat2.format(p.PLeto_Vrednost));
						o.txtPLeto_Realizacija.setText(dformat2.format(p.PLeto_VrednostRealizacija));
						// The watchers are already attached, so this setText also fills the
						// percent field. Example: Vrednost 1100 against a base of 1000 shows
						// 10.00.
						o.editPlan.setText(dEditformat2.format(p.Vrednost));
						// all labels!
						o.txtPlanirano = (TextView) rowView.findViewById(R.id.lblPlan);
						o.txtPlanLY = (TextView) rowView.findViewById(R.id.lblPretekloLetoPlan);
						o.txtPovecanjeOdstotek = (TextView) rowView.findViewById(R.id.lblPlanPovecano);
						o.txtRealizacijaPlan = (TextView) rowView.findViewById(R.id.lblLetoRealizacija);
						o.txtRealiziranoLY = (TextView) rowView.findViewById(R.id.lblPretekloLetoRealizirano);
						//localise
						o.txtRealiziranoLY.setText(asc.getTranslatableText().getTranslatedText("Realizirano (LY)").toUpperCase());
						o.txtRealizacijaPlan.setText(asc.getTranslatableText().getTranslatedText("Realizacija plan").toUpperCase());
						o.txtPlanLY.setText(asc.getTranslatableText().getTranslatedText("Plan (LY)").toUpperCase());
						o.txtPovecanjeOdstotek.setText(asc.getTranslatableText().getTranslatedText("% Povečanje").toUpperCase());
						o.txtPlanirano.setText(asc.getTranslatableText().getTranslatedText("Planirano").toUpperCase());
						//dodaj
						mNarisanePostavke.add(o);
						//add to view
						mViewContent.addView(rowView);
					}
				}
			}
		}
		// end draw data
	}
	
	/**
	 * ViewHolder class
	 */
	public static class cparHolder_PlanP_Postavka {
    public cPlanP_Postavka planPostavka;
    // labels
    protected TextView lblKategorija, lblPretekloLeto_Realizacija, lblPretekloLeto_Plan,txtPPLeto_Realizacija,txtPPLeto_Plan;
    protected TextView txtLeto_Realizacija,txtPLeto_Plan,txtPLeto_Realizacija;
    //edits
    protected EditText editPlan,editOdstotek;
    //translate labels
    // all labels!
		protected TextView txtPlanirano;
		protected TextView txtPlanLY;
		protected TextView txtPovecanjeOdstotek;
		protected TextView txtRealizacijaPlan;
		protected TextView txtRealiziranoLY; 
	}
	
	/**
	 * Keeps a row's amount and percent fields consistent: editing either one recomputes the other
	 * from dBaseZnesek.
	 */
	private class GenericTextWatcher implements TextWatcher  {
				
		private EditText mtxtOdstotek;
		private EditText mtxtZnesek;
		private double dBaseZnesek = 0;
		/**
		 * Re-entry guard: setting the other field's text calls afterTextChanged on this same
		 * watcher, and without the flag the two fields would keep rewriting each other.
		 */
		private boolean bDelam = false;
		
		/**
		 * Jaz posljem soj odstotek in znesek ... pa vej kt catbeljna edita :)
		 * pa posljem mu mojo vrednost da vem zakaj columno vesi todaju pa da vem red sploh
		 * Pol pa on vse naredi tko da mam vse izi
		 * @param oEditZnesek
		 * @param oEditOdstotek
		 */
		private GenericTextWatcher(EditText oEditZnesek,EditText oEditOdstotek,double dBase) {
			mtxtOdstotek = oEditOdstotek;
			mtxtZnesek = oEditZnesek;
			dBaseZnesek = dBase;
		}

		@Override
		public void afterTextChanged(Editable editable) {
			try {
				if (bDelam == false) {
					bDelam = true;
					
					
					// The changed field is identified by comparing the hash code of the amount
					// field's text with the changed Editable; anything that does not match goes to
					// the percent branch.
					if (mtxtZnesek.getText().hashCode() == editable.hashCode()) {
						// We inserted into main price.. calculate the kul procent :)
						String sZnesek=editable.toString();
						if (!sZnesek.contains(".")) {
							sZnesek = sZnesek.replace(",", ".");
						}
						double dZnesek = 0;
						if (sZnesek.length()>0) {
							dZnesek =  Double.parseDouble(sZnesek);	
						}
						// zdej posljem nazaj procente...
						double dOdstotek = 0;
						// With a base of zero or less the percent is 0, which also avoids dividing
						// by zero. Example: base 1000 and amount 1250 give 25.00.
						if (dBaseZnesek>0) {
							dOdstotek=((dZnesek - dBaseZnesek)/dBaseZnesek)*100;
						}
						mtxtOdstotek.setText(dEditformat2.format(dOdstotek));
					} else {
						// nastavi znesek
						//get odstotek
						String sProcentAll=editable.toString();
						if (!sProcentAll.contains(".")) {
							sProcentAll = sProcentAll.replace(",", ".");
						}
						double dProcenti = 0;
						if (sProcentAll.length()>0) {
							dProcenti =  Double.parseDouble(sProcentAll);	
						}
						// zdej posljem nazaj znesek...
						double dZnesek = 0;
						// With a base of zero or less the amount is forced to 0 whatever percent
						// was typed. Example: base 1000 and 10 give 1100.00.
						if (dBaseZnesek>0) {
							dZnesek=dBaseZnesek*((100+dProcenti)/100);
						}
						mtxtZnesek.setText(dEditformat2.format(dZnesek));
					}
					// The guard is released only after the other field has been set, so the nested
					// callback returns without doing anything.
					bDelam = false;
				}
			} catch (Exception e) {
				// release the guard so later edits are still synchronised
				bDelam = false;
				e.printStackTrace();
			}
			
		}

		@Override
		public void beforeTextChanged(CharSequence charSequence, int i, int j, int k) {
		}

		@Override
		public void onTextChanged(CharSequence charSequence, int i, int j, int k) {
		}
	}
	
	/**
	 * Implemented by the host activity, as onAttach enforces; cancel is called directly from the
	 * button, and save only after an error-free update.
	 */
	public interface OnFragment_PlanP_EntryForm_Events {
    public void OnFragment_PlanP_EntryForm_OnCancel();
    
    public void OnFragment_PlanP_EntryForm_OnSave();
  }
}
