/*
 * Shows up to six sections of figures for either the current or the previous calendar month, with
 * each section's visibility and header text taken from a separate Nastavitve result fetched from
 * the shared web service. On resume the fragment registers a Nastavitve listener and requests that
 * result; an error-free result is stored and handed to showData_Nastavitve. For every enabled
 * section, showData_Nastavitve shows its frame, sets its header, registers that section's listener
 * and requests its data for mCurrentDate. Each section listener toggles its own progress bar and,
 * on an error-free success, stores the result and writes formatted numbers into the views held by
 * mHolderSP. The two month tabs change mCurrentDate and rerun showData_Nastavitve with the stored
 * result, and onDestroyView clears every listener by passing null.
 */
package si.Cynerio.IQube.Fragment.PRST;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Date;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.Data.PRST.cResPRSTNastavitve;
import si.Cynerio.IQube.Data.PRST.cResPRST_S1;
import si.Cynerio.IQube.Data.PRST.cResPRST_S2;
import si.Cynerio.IQube.Data.PRST.cResPRST_S3;
import si.Cynerio.IQube.Data.PRST.cResPRST_S4;
import si.Cynerio.IQube.Data.PRST.cResPRST_S5;
import si.Cynerio.IQube.Data.PRST.cResPRST_S6;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.Net.WebService;
import si.Cynerio.IQube.R;

/**
 * Lifecycle order matters here: onAttach binds mListener, onCreateView binds the views and month
 * labels, onActivityCreated configures the formatters and resets the date, and onResume starts
 * loading. Every web service callback writes to views, so all listeners are cleared together with
 * the view.
 */
public class Fragment_PRST extends Fragment
{

	private LayoutInflater     mInflater;
	private LinearLayout       linlaHeaderProgres;
	/**
	 * Obtained lazily from the application's singleton; it supplies both the web service and the
	 * translated month labels, so it must be set before either is used.
	 */
	private ApplicationSingletonClass asc;
	private int iColor_PrimaryText;

	/**
	 * Last error-free Nastavitve result; the month tabs reuse it, so no section is requested until
	 * it has arrived at least once.
	 */
	private cResPRSTNastavitve oResPRST_Nastavitve = null;
	/**
	 * Latest error-free result per section; each field is replaced only by a successful response,
	 * and none is cleared when the month changes.
	 */
	private cResPRST_S1        oResPRST_S1         = null;
	private cResPRST_S2        oResPRST_S2         = null;
	private cResPRST_S3        oResPRST_S3         = null;
	private cResPRST_S4        oResPRST_S4         = null;
	private cResPRST_S5        oResPRST_S5         = null;
	private cResPRST_S6        oResPRST_S6         = null;

	/**
	 * Set true in onResume and reset to false by every unregister method, so after onDestroyView
	 * it stays false until the next resume.
	 */
	private boolean mInit           = false;

	/**
	 * Date sent with every section request; the tab handlers set it either to now or to now minus
	 * one calendar month.
	 */
	private Date    mCurrentDate = new Date();

	/**
	 * The host activity, cast in onAttach; only the S4 click handler calls it.
	 */
	private OnFragment_PRST_Events mListener = null;

	/**
	 * Created once together with the fragment and refilled by each onCreateView, so its view
	 * references always belong to the latest inflated layout.
	 */
	private cHolderSP mHolderSP = new cHolderSP();

	/**
	 * Three formatters for the default locale; their digit counts are set in onActivityCreated,
	 * which runs before onResume triggers any request that could render values.
	 */
	NumberFormat dformat2 = NumberFormat.getInstance();
	NumberFormat dformat0 = NumberFormat.getInstance();
	NumberFormat dformat4 = NumberFormat.getInstance();


	/**
	 * Implemented by the host activity to receive the whole S4 result when the S4 frame is
	 * clicked.
	 */
	public interface OnFragment_PRST_Events
	{
		void OnFragment_PRST_OnDrillDown_S4(cResPRST_S4 oResPRST_S4);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
    {
		super.onActivityCreated(savedInstanceState);

		// onCreateView may already have set asc, so it is fetched here only if still missing.
		if (asc == null)
			asc = ((CynerioApplication) getActivity().getApplicationContext()).getSingletonClass();

        // Exactly four fraction digits: 0.05 formats as 0.0500, and 1234.56789 as 1,234.5679 under
        // a locale that groups with commas.
        dformat4.setGroupingUsed(true);
        dformat4.setMaximumFractionDigits(4);
        dformat4.setMinimumFractionDigits(4); // TODO Param

        // Exactly two fraction digits: 1234.5 becomes 1,234.50 under a comma-grouping locale and
        // 1.234,50 under one that groups with dots.
        dformat2.setGroupingUsed(true);
        dformat2.setMaximumFractionDigits(2);
        dformat2.setMinimumFractionDigits(2); // TODO Param - naj ne odvisi od decimalk

        // No fraction digits, so values are rounded with the formatter's default half-even mode:
        // 12.6 shows as 13 and 12.5 as 12.
        dformat0.setGroupingUsed(true);
        dformat0.setMaximumFractionDigits(0);
        dformat0.setMinimumFractionDigits(0);  // TODO Param - naj ne odvisi od decimalk

		// Resets the selected month to now; this runs after onCreateView, which styles the
		// current-month tab as active, so the date and the tab highlight agree when the view is
		// rebuilt.
		mCurrentDate = Calendar.getInstance().getTime();
    }

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		try
		{
			// Fails at attach time if the host cannot receive the S4 drill-down, instead of at the
			// first click on the S4 frame.
			mListener = (OnFragment_PRST_Events) activity;
		} catch (ClassCastException e)
		{
			// The new exception's message includes the activity's description, so it names the
			// host that lacks the interface.
			throw new ClassCastException(activity.toString() + " must implement OnFragment_PRST_Events");
		}

	}

	/**
	 * Binds every view that the data methods write to and labels the two month tabs; it issues no
	 * requests, so the sections stay as the layout defines them until the Nastavitve result
	 * arrives after onResume.
	 */
	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.view_prst, container, false);
		mInflater = inflater;

		// Needed here and not only in onActivityCreated, because the platform calls onCreateView
		// first and GetMonthName below reads asc.
		if (asc == null)
			asc = ((CynerioApplication) getActivity().getApplicationContext()).getSingletonClass();

		linlaHeaderProgres = (LinearLayout) view.findViewById(R.id.linlaHeaderProgress);

		// CHANGE MONTH
		mHolderSP.vPretekliMesec = (TextView) view.findViewById(R.id.txtPRST_PrejsnjiMesec);
		mHolderSP.vTrenutniMesec = (TextView) view.findViewById(R.id.txtPRST_TrenutniMesec);

		mHolderSP.vTrenutniMesec.setOnClickListener(ocl_TrenutniMesec);
		mHolderSP.vPretekliMesec.setOnClickListener(ocl_PrejsnjiMesec);

		// Labels come from the clock at inflation time: in January, month 0 gives the January
		// label, and adding -1 rolls the calendar back to month 11 of the previous year, which
		// gives the December label.
		Calendar cal = Calendar.getInstance();
		mHolderSP.vTrenutniMesec.setText(GetMonthName(cal.get(Calendar.MONTH)));
		cal.add(Calendar.MONTH, -1);

		mHolderSP.vPretekliMesec.setText(GetMonthName(cal.get(Calendar.MONTH)));

        mHolderSP.vS1 = view.findViewById(R.id.frameLayout_S1);
        mHolderSP.vS2 = view.findViewById(R.id.frameLayout_S2);
        mHolderSP.vS3 = view.findViewById(R.id.frameLayout_S3);
        mHolderSP.vS4 = view.findViewById(R.id.frameLayout_S4);
        mHolderSP.vS5 = view.findViewById(R.id.frameLayout_S5);
        mHolderSP.vS6 = view.findViewById(R.id.frameLayout_S6);

		mHolderSP.linlaPB_S1 = (LinearLayout) view.findViewById(R.id.linlaHeaderProgressS1);
		mHolderSP.linlaPB_S2 = (LinearLayout) view.findViewById(R.id.linlaHeaderProgressS2);
		mHolderSP.linlaPB_S3 = (LinearLayout) view.findViewById(R.id.linlaHeaderProgressS3);
		mHolderSP.linlaPB_S4 = (LinearLayout) view.findViewById(R.id.linlaHeaderProgressS4);
		mHolderSP.linlaPB_S5 = (LinearLayout) view.findViewById(R.id.linlaHeaderProgressS5);
		mHolderSP.linlaPB_S6 = (LinearLayout) view.findViewById(R.id.linlaHeaderProgressS6);

		mHolderSP.lblh_S1 = (TextView) view.findViewById(R.id.txtS1_Header);
		mHolderSP.lblh_S2 = (TextView) view.findViewById(R.id.txtS2_Header);
		mHolderSP.lblh_S3 = (TextView) view.findViewById(R.id.txtS3_Header);
		mHolderSP.lblh_S4 = (TextView) view.findViewById(R.id.txtS4_Header);
		mHolderSP.lblh_S5 = (TextView) view.findViewById(R.id.txtS5_Header);
		mHolderSP.lblh_S6 = (TextView) view.findViewById(R.id.txtS6_Header);

		// S1
		mHolderSP.txt_S1_Racuni = (TextView) view.findViewById(R.id.txtS1_ZnesekProvizijeRacuni_Value);
		mHolderSP.txt_S1_OdprteZak = (TextView) view.findViewById(R.id.txtS1_ZnesekProvizijePotrjeneZakljucnice_Value);
		mHolderSP.txt_S1_Dobavnice = (TextView) view.findViewById(R.id.txtS1_ZnesekProvizijeDobavnice_Value);
		mHolderSP.txt_S1_NeportjeneZak = (TextView) view.findViewById(R.id.txtS1_ZnesekProvizijeNepotrjeneZakljucnice_Value);

		// S2
		mHolderSP.txt_S2_SteviloTock = (TextView) view.findViewById(R.id.txtS2_SteviloTock_Value);
		mHolderSP.txt_S2_Vrednost = (TextView) view.findViewById(R.id.txtS2_VrednostBonusa_Value);

		// S3
		mHolderSP.txt_S3_VrednostProvizije = (TextView) view.findViewById(R.id.txtS3_ZnesekProvizije_Value);
		mHolderSP.txt_S3_PlanRVC = (TextView) view.findViewById(R.id.txtS3_PlanRVC_Value);
		mHolderSP.txt_S3_OdstotekProvizije = (TextView) view.findViewById(R.id.txtS3_ProvizijaOdstotek_Value);
		mHolderSP.txt_S3_OdstotekDosezenRVC = (TextView) view.findViewById(R.id.txtS3_DosezenRVCOdstotek_Value);
		mHolderSP.txt_S3_DosezenRVC = (TextView) view.findViewById(R.id.txtS3_DosezenRVC_Value);

		// S4
		mHolderSP.txt_S4_ZnesekTerjatev = (TextView) view.findViewById(R.id.txtS4_ZnesekTerjatev_Value);
		mHolderSP.txt_S4_ZnesekOdbitka = (TextView) view.findViewById(R.id.txtS4_ZnesekOdbitka_Value);

		// S5
		mHolderSP.txt_S5_ZnesekBonitete = (TextView) view.findViewById(R.id.txtS5_ZnesekBonitete_Value);
		mHolderSP.txt_S5_SteviloZasebnihKm = (TextView) view.findViewById(R.id.txtS5_SteviloZasebnihKM_Value);

		// S6
		mHolderSP.txt_S6_VrednostOdbitka = (TextView) view.findViewById(R.id.txtS6_ZnesekZasebnihKM_Value);
		mHolderSP.txt_S6_VrednostGoriva = (TextView) view.findViewById(R.id.txtS6_Vrednost_Value);
		mHolderSP.txt_S6_SteviloZasebnihKM = (TextView) view.findViewById(R.id.txtS6_SteviloZasebnihKM_Value);
		mHolderSP.txt_S6_SteviloVsehKM = (TextView) view.findViewById(R.id.txtS6_SkupnoSteviloKM_Value);
		mHolderSP.txt_S6_CenaNaKM = (TextView) view.findViewById(R.id.txtS6_CenaNaKM_Value);

		// CHANGE MONTH
        mHolderSP.vPretekliMesec.setBackgroundResource(R.drawable.background_round_corners_left_inactive);
        mHolderSP.vTrenutniMesec.setBackgroundResource(R.drawable.background_round_corners_right);
        mHolderSP.vTrenutniMesec.setTextColor(getResources().getColor(R.color.text_black));
        mHolderSP.vPretekliMesec.setTextColor(getResources().getColor(R.color.text_white));

		// S4 is the only clickable section; its handler ignores clicks until S4 data with a
		// non-empty analytics list has arrived.
		mHolderSP.vS4.setOnClickListener(ocl_S4Analitika);

		return view;
	}

	/**
	 * Each resume refetches Nastavitve, which in turn re-requests every enabled section for the
	 * month currently held in mCurrentDate.
	 */
	@Override
	public void onResume()
	{
		super.onResume();

		mInit = true;

		// The listener is installed before the request, so the service's OnStart and result
		// callbacks for this request find it in place.
		RegisterListener_Nastavitve();
		wsGetData_Nastavitve();
	}

	/**
	 * Passing null for all seven listeners keeps later callbacks from writing to views of a layout
	 * that is gone.
	 */
	@Override
	public void onDestroyView()
	{
		super.onDestroyView();

		UnRegisterListener_Nastavitve();

		// All six section listeners are cleared, whether or not their sections were ever enabled
		// and registered.
		UnRegisterListener_S1();
		UnRegisterListener_S2();
		UnRegisterListener_S3();
		UnRegisterListener_S4();
		UnRegisterListener_S5();
		UnRegisterListener_S6();


	}

	//
	// PRST NASTAVITVE
	//

	private void RegisterListener_Nastavitve()
	{
		// Drives the fragment-wide progress bar for the Nastavitve request only; each section has
		// its own progress bar.
		asc.getWebService().setOnPRST_Nastavitve_Listener(new WebService.OnPRST_Nastavitve_Listener()
		{
			@Override public void OnStart()
			{
				linlaHeaderProgres.setVisibility(View.VISIBLE);
			}

			@Override public void OnSuccess(cResPRSTNastavitve mMsg)
			{
				linlaHeaderProgres.setVisibility(View.GONE);

				// A server-reported error is shown as a long toast, and any previous Nastavitve
				// result stays in place, so the sections are not rebuilt.
				if (mMsg.HasErrors)
				{
					showToastMessage(mMsg.ErrorMessage);
					return;
				}

				oResPRST_Nastavitve = mMsg;
				showData_Nastavitve();
			}

			// A transport error only hides the progress bar; no message is shown and no section
			// request follows.
			@Override public void OnError(int errorCode, String errorMessage)
			{
				linlaHeaderProgres.setVisibility(View.GONE);
			}
		});
	}

	private void UnRegisterListener_Nastavitve()
	{
		if (asc != null)
			asc.webService.setOnPRST_Nastavitve_Listener(null);

		mInit = false;
	}

	//
	// PRST S1
	//

	private void RegisterListener_S1()
	{
		// The same pattern holds for all six sections: a new anonymous listener toggles this
		// section's own progress bar and, on an error-free success, stores the result in the
		// matching field and renders it.
		asc.getWebService().setOnPRST_S1_Listener(new WebService.OnPRST_S1_Listener()
		{
			@Override public void OnStart()
			{
				mHolderSP.linlaPB_S1.setVisibility(View.VISIBLE);
			}

			@Override public void OnSuccess(cResPRST_S1 mMsg)
			{
				mHolderSP.linlaPB_S1.setVisibility(View.GONE);

				// On an error response the toast appears and the last good S1 values remain on
				// screen, even if they were loaded for the other month.
				if (mMsg.HasErrors)
				{
					showToastMessage(mMsg.ErrorMessage);
					return;
				}

				// The field is set before rendering because showData_S1 reads the field, not the
				// callback argument.
				oResPRST_S1 = mMsg;
				showData_S1();
			}

			@Override public void OnError(int errorCode, String errorMessage)
			{
				// OnError leaves the S1 field and its text views unchanged.
				mHolderSP.linlaPB_S1.setVisibility(View.GONE);
			}
		});
	}

	private void UnRegisterListener_S1()
	{
		if (asc != null)
			asc.webService.setOnPRST_S1_Listener(null);

		mInit = false;
	}


	//
	// PRST S2
	//

	private void RegisterListener_S2()
	{
		asc.getWebService().setOnPRST_S2_Listener(new WebService.OnPRST_S2_Listener()
		{
			@Override public void OnStart()
			{
				mHolderSP.linlaPB_S2.setVisibility(View.VISIBLE);
			}

			@Override public void OnSuccess(cResPRST_S2 mMsg)
			{
				mHolderSP.linlaPB_S2.setVisibility(View.GONE);

				if (mMsg.HasErrors)
				{
					showToastMessage(mMsg.ErrorMessage);
					return;
				}

				oResPRST_S2 = mMsg;
				showData_S2();
			}

			@Override public void OnError(int errorCode, String errorMessage)
			{
				mHolderSP.linlaPB_S2.setVisibility(View.GONE);
			}
		});
	}

	private void UnRegisterListener_S2()
	{
		if (asc != null)
			asc.webService.setOnPRST_S2_Listener(null);

		mInit = false;
	}

	//
	// PRST S3
	//

	private void RegisterListener_S3()
	{
		asc.getWebService().setOnPRST_S3_Listener(new WebService.OnPRST_S3_Listener()
		{
			@Override public void OnStart()
			{
				mHolderSP.linlaPB_S3.setVisibility(View.VISIBLE);
			}

			@Override public void OnSuccess(cResPRST_S3 mMsg)
			{
				mHolderSP.linlaPB_S3.setVisibility(View.GONE);

				if (mMsg.HasErrors)
				{
					showToastMessage(mMsg.ErrorMessage);
					return;
				}

				oResPRST_S3 = mMsg;
				showData_S3();
			}

			@Override public void OnError(int errorCode, String errorMessage)
			{
				mHolderSP.linlaPB_S3.setVisibility(View.GONE);
			}
		});
	}

	private void UnRegisterListener_S3()
	{
		if (asc != null)
			asc.webService.setOnPRST_S3_Listener(null);

		mInit = false;
	}

	//
	// PRST S4
	//

	private void RegisterListener_S4()
	{
		// The S4 result stored by this listener is also what the S4 frame's click handler checks
		// and passes to the host.
		asc.getWebService().setOnPRST_S4_Listener(new WebService.OnPRST_S4_Listener()
		{
			@Override public void OnStart()
			{
				mHolderSP.linlaPB_S4.setVisibility(View.VISIBLE);
			}

			@Override public void OnSuccess(cResPRST_S4 mMsg)
			{
				mHolderSP.linlaPB_S4.setVisibility(View.GONE);

				if (mMsg.HasErrors)
				{
					showToastMessage(mMsg.ErrorMessage);
					return;
				}

				oResPRST_S4 = mMsg;
				showData_S4();
			}
			@Override public void OnError(int errorCode, String errorMessage)
			{
				mHolderSP.linlaPB_S4.setVisibility(View.GONE);
			}
		});
	}

	private void UnRegisterListener_S4()
	{
		if (asc != null)
			asc.webService.setOnPRST_S4_Listener(null);

		mInit = false;
	}

	//
	// PRST S5
	//

	private void RegisterListener_S5()
	{
		asc.getWebService().setOnPRST_S5_Listener(new WebService.OnPRST_S5_Listener()
		{
			@Override public void OnStart()
			{
				mHolderSP.linlaPB_S5.setVisibility(View.VISIBLE);
			}

			@Override public void OnSuccess(cResPRST_S5 mMsg)
			{
				mHolderSP.linlaPB_S5.setVisibility(View.GONE);

				if (mMsg.HasErrors)
				{
					showToastMessage(mMsg.ErrorMessage);
					return;
				}

				oResPRST_S5 = mMsg;
				showData_S5();
			}

			@Override public void OnError(int errorCode, String errorMessage)
			{
				mHolderSP.linlaPB_S5.setVisibility(View.GONE);
			}
		});
	}

	private void UnRegisterListener_S5()
	{
		if (asc != null)
			asc.webService.setOnPRST_S5_Listener(null);

		mInit = false;
	}

	//
	// PRST S6
	//

	private void RegisterListener_S6()
	{
		asc.getWebService().setOnPRST_S6_Listener(new WebService.OnPRST_S6_Listener()
		{
			@Override public void OnStart()
			{
				mHolderSP.linlaPB_S6.setVisibility(View.VISIBLE);
			}

			@Override public void OnSuccess(cResPRST_S6 mMsg)
			{
				mHolderSP.linlaPB_S6.setVisibility(View.GONE);

				if (mMsg.HasErrors)
				{
					showToastMessage(mMsg.ErrorMessage);
					return;
				}

				oResPRST_S6 = mMsg;
				showData_S6();
			}

			@Override public void OnError(int errorCode, String errorMessage)
			{
				mHolderSP.linlaPB_S6.setVisibility(View.GONE);
			}
		});
	}

	private void UnRegisterListener_S6()
	{
		if (asc != null)
			asc.webService.setOnPRST_S6_Listener(null);

		mInit = false;
	}

	/**
	 * Maps a Calendar.MONTH value (0 for January through 11 for December) to its translated label
	 * in upper case, using one fixed lookup key per month; any value outside 0 to 11 keeps the
	 * January label set before the chain.
	 */
	private String GetMonthName(int month)
	{
		// onCreateView calls this before onActivityCreated, so asc may still be unset.
		if (asc == null)
			asc = ((CynerioApplication) getActivity().getApplicationContext()).getSingletonClass();

		// This is the default result, and the month 0 branch repeats the same lookup.
		String txtMonth = asc.getTranslatableText().getTranslatedText("Januar").toUpperCase();

		if (month == 0)
		{
			txtMonth = asc.getTranslatableText().getTranslatedText("Januar").toUpperCase();
		}
		else if (month == 1)
		{
			txtMonth = asc.getTranslatableText().getTranslatedText("Februar").toUpperCase();
		}
		else if (month == 2)
		{
			txtMonth = asc.getTranslatableText().getTranslatedText("Marec").toUpperCase();
		}
		else if (month == 3)
		{
			txtMonth = asc.getTranslatableText().getTranslatedText("April").toUpperCase();
		}
		else if (month == 4)
		{
			txtMonth = asc.getTranslatableText().getTranslatedText("Maj").toUpperCase();
		}
		else if (month == 5)
		{
			txtMonth = asc.getTranslatableText().getTranslatedText("Junij").toUpperCase();
		}
		else if (month == 6)
		{
			txtMonth = asc.getTranslatableText().getTranslatedText("Julij").toUpperCase();
		}
		else if (month == 7)
		{
			txtMonth = asc.getTranslatableText().getTranslatedText("Avgust").toUpperCase();
		}
		else if (month == 8)
		{
			txtMonth = asc.getTranslatableText().getTranslatedText("September").toUpperCase();
		}
		else if (month == 9)
		{
			txtMonth = asc.getTranslatableText().getTranslatedText("Oktober").toUpperCase();
		}
		else if (month == 10)
		{
			txtMonth = asc.getTranslatableText().getTranslatedText("November").toUpperCase();
		}
		else if (month == 11)
		{
			txtMonth = asc.getTranslatableText().getTranslatedText("December").toUpperCase();
		}

		return txtMonth;
	}

	/*************
	 *
	 * Click handler
	 *
	 *************
	 *
	 */
	private View.OnClickListener ocl_S4Analitika = new View.OnClickListener()
	{
		public void onClick(View v)
		{
			// Each of three cases makes the click do nothing: no S4 response yet, a response
			// without the analytics list, or an empty list.
			if (oResPRST_S4 != null
					&& oResPRST_S4.PRST_S4Analitika != null
					&& (oResPRST_S4.PRST_S4Analitika.size() > 0))
			{
				mListener.OnFragment_PRST_OnDrillDown_S4(oResPRST_S4);
			}
		}
	};

	/**
	 * Selects the previous month by taking the current moment minus one calendar month; when the
	 * earlier month is shorter, Calendar clamps the day of the month to that month's last day.
	 */
	private View.OnClickListener ocl_PrejsnjiMesec = new View.OnClickListener() {
		public void onClick(View v) {
			Calendar cal = Calendar.getInstance();
			cal.add(Calendar.MONTH, -1);

			mCurrentDate = cal.getTime();

			// Reuses the stored Nastavitve result instead of refetching it, then re-registers and
			// re-requests every enabled section for the new date; if Nastavitve has not arrived
			// yet, only the tab styling changes.
			showData_Nastavitve();

			mHolderSP.vPretekliMesec.setBackgroundResource(R.drawable.background_round_corners_left);
			mHolderSP.vTrenutniMesec.setBackgroundResource(R.drawable.background_round_corners_right_inactive);
            mHolderSP.vTrenutniMesec.setTextColor(getResources().getColor(R.color.text_white));
            mHolderSP.vPretekliMesec.setTextColor(getResources().getColor(R.color.text_black));
		}
	};

	private View.OnClickListener ocl_TrenutniMesec = new View.OnClickListener()
	{
		public void onClick(View v)
		{
			// Selects the current month by setting the date to now; the same reload follows, with
			// the tab styling mirrored.
			Calendar cal = Calendar.getInstance();

			mCurrentDate = cal.getTime();

			showData_Nastavitve();

            mHolderSP.vPretekliMesec.setBackgroundResource(R.drawable.background_round_corners_left_inactive);
            mHolderSP.vTrenutniMesec.setBackgroundResource(R.drawable.background_round_corners_right);
            mHolderSP.vTrenutniMesec.setTextColor(getResources().getColor(R.color.text_black));
            mHolderSP.vPretekliMesec.setTextColor(getResources().getColor(R.color.text_white));
		}
	};


	/*
	**
	** Hide Keyboard, ce ima kateri pogled fokus
	**
	** @param Void
	** @return Void
	*/
	private void lHideKeyboard()
	{
		// Hides the soft keyboard only when some view in the activity has focus; any exception,
		// including one from a null activity after detach, is logged as a warning instead of being
		// thrown.
		try
		{
			if (getActivity().getCurrentFocus() != null)
			{
				InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		} catch (Exception e)
		{
			Log.w("PL-HidesoftInput", e.toString());
		}
	}


	/*
   	**
   	** Show Data
   	**
   	** @param Void
   	** @return Void
   	*/
	private void showData_S1()
	{
		// Returns without touching the views until an S1 result has been stored; all four amounts
		// use the two-decimal formatter.
		if (oResPRST_S1 == null || mHolderSP == null)
			return;

		mHolderSP.txt_S1_Racuni.setText(dformat2.format(oResPRST_S1.PRST_S1.ZnesekProvizijeRacuni));
		mHolderSP.txt_S1_Dobavnice.setText(dformat2.format(oResPRST_S1.PRST_S1.ZnesekProvizijeDobavnice));
		mHolderSP.txt_S1_NeportjeneZak.setText(dformat2.format(oResPRST_S1.PRST_S1.ZnesekProvizijeNepotrjeneZakljucnice));
		mHolderSP.txt_S1_OdprteZak.setText(dformat2.format(oResPRST_S1.PRST_S1.ZnesekProvizijePotrjeneZakljucnice));
	}

	/*
   	**
   	** Show Data
   	**
   	** @param Void
   	** @return Void
   	*/
	private void showData_S2()
	{
		if (oResPRST_S2 == null || mHolderSP == null)
			return;

		mHolderSP.txt_S2_SteviloTock.setText(dformat2.format(oResPRST_S2.PRST_S2.SteviloTock));
		mHolderSP.txt_S2_Vrednost.setText(dformat2.format(oResPRST_S2.PRST_S2.Vrednost));
	}

	/*
   	**
   	** Show Data
   	**
   	** @param Void
   	** @return Void
   	*/
	private void showData_S3()
	{
		if (oResPRST_S3 == null || mHolderSP == null)
			return;

		mHolderSP.txt_S3_DosezenRVC.setText(dformat2.format(oResPRST_S3.PRST_S3.DosezenRVC));
		mHolderSP.txt_S3_OdstotekDosezenRVC.setText(dformat2.format(oResPRST_S3.PRST_S3.OdstotekDosezenRVC));
		// OdstotekProvizije uses four decimals while the other S3 values use two, so 0.025 shows
		// as 0.0250 and 1500 as 1,500.00.
		mHolderSP.txt_S3_OdstotekProvizije.setText(dformat4.format(oResPRST_S3.PRST_S3.OdstotekProvizije));
		mHolderSP.txt_S3_PlanRVC.setText(dformat2.format(oResPRST_S3.PRST_S3.PlanRVC));
		mHolderSP.txt_S3_VrednostProvizije.setText(dformat2.format(oResPRST_S3.PRST_S3.ZnesekProvizije));
	}

	/*
   	**
   	** Show Data
   	**
   	** @param Void
   	** @return Void
   	*/
	private void showData_S4()
	{
		if (oResPRST_S4 == null || mHolderSP == null)
			return;

		mHolderSP.txt_S4_ZnesekOdbitka.setText(dformat2.format(oResPRST_S4.PRST_S4.ZnesekOdbitka));
		mHolderSP.txt_S4_ZnesekTerjatev.setText(dformat2.format(oResPRST_S4.PRST_S4.ZnesekTerjatev));
	}

	/*
   	**
   	** Show Data
   	**
   	** @param Void
   	** @return Void
   	*/
	private void showData_S5()
	{
		if (oResPRST_S5 == null || mHolderSP == null)
			return;

		// SteviloZasebnihKM is rounded to a whole number by dformat0, while ZnesekBonitete keeps
		// two decimals.
		mHolderSP.txt_S5_SteviloZasebnihKm.setText(dformat0.format(oResPRST_S5.PRST_S5.SteviloZasebnihKM));
		mHolderSP.txt_S5_ZnesekBonitete.setText(dformat2.format(oResPRST_S5.PRST_S5.ZnesekBonitete));
	}

	/*
   	**
   	** Show Data
   	**
   	** @param Void
   	** @return Void
   	*/
	private void showData_S6()
	{
		if (oResPRST_S6 == null || mHolderSP == null)
			return;

		// CenaNaKm gets four decimals, the two kilometre counts get none and the two amounts get
		// two: a CenaNaKm of 0.1234 and a SteviloVsehKM of 1500 show as 0.1234 and 1,500.
		mHolderSP.txt_S6_CenaNaKM.setText(dformat4.format(oResPRST_S6.PRST_S6.CenaNaKm));
		mHolderSP.txt_S6_SteviloVsehKM.setText(dformat0.format(oResPRST_S6.PRST_S6.SteviloVsehKM));
		mHolderSP.txt_S6_SteviloZasebnihKM.setText(dformat0.format(oResPRST_S6.PRST_S6.SteviloZasebnihKM));
		mHolderSP.txt_S6_VrednostGoriva.setText(dformat2.format(oResPRST_S6.PRST_S6.VrednostGoriva));
		mHolderSP.txt_S6_VrednostOdbitka.setText(dformat2.format(oResPRST_S6.PRST_S6.ZnesekOdbitka));
	}

	/*
   	**
   	** Show Data
   	**
   	** @param Void
   	** @return Void
   	*/
	private void showData_Nastavitve()
	{
		// Drives the section requests: for each of the six flags in the stored result, either the
		// frame is shown with its header and the section is registered and requested, or the frame
		// is hidden and nothing is requested for it.
		if (oResPRST_Nastavitve == null || mHolderSP == null)
			return;

		// SEKCIJA S1

		if (oResPRST_Nastavitve.PRSTNastavitve.SeUporabljaS1)
		{
            mHolderSP.vS1.setVisibility(View.VISIBLE);
			mHolderSP.lblh_S1.setText(oResPRST_Nastavitve.PRSTNastavitve.NazivS1);
			// Registration is repeated on every call, including each month switch, so the service
			// gets a fresh listener object before each request.
			RegisterListener_S1();
			wsGetData_S1();
		}
		else
		{
            mHolderSP.vS1.setVisibility(View.GONE);
		}

		// SEKCIJA S2
		if (oResPRST_Nastavitve.PRSTNastavitve.SeUporabljaS2)
		{
            mHolderSP.vS2.setVisibility(View.VISIBLE);
			mHolderSP.lblh_S2.setText(oResPRST_Nastavitve.PRSTNastavitve.NazivS2);
			RegisterListener_S2();
			wsGetData_S2();
		}
		else
		{
            mHolderSP.vS2.setVisibility(View.GONE);
		}

		// SEKCIJA S3
		if (oResPRST_Nastavitve.PRSTNastavitve.SeUporabljaS3)
		{
            mHolderSP.vS3.setVisibility(View.VISIBLE);
			mHolderSP.lblh_S3.setText(oResPRST_Nastavitve.PRSTNastavitve.NazivS3);
			RegisterListener_S3();
			wsGetData_S3();
		}
		else
		{
            mHolderSP.vS3.setVisibility(View.GONE);
		}

		// SEKCIJA S4
		if (oResPRST_Nastavitve.PRSTNastavitve.SeUporabljaS4)
		{
            mHolderSP.vS4.setVisibility(View.VISIBLE);
			mHolderSP.lblh_S4.setText(oResPRST_Nastavitve.PRSTNastavitve.NazivS4);
			RegisterListener_S4();
			wsGetData_S4();
		}
		else
		{
            mHolderSP.vS4.setVisibility(View.GONE);
		}

		// SEKCIJA S5
		if (oResPRST_Nastavitve.PRSTNastavitve.SeUporabljaS5)
		{
            mHolderSP.vS5.setVisibility(View.VISIBLE);
			mHolderSP.lblh_S5.setText(oResPRST_Nastavitve.PRSTNastavitve.NazivS5);
			RegisterListener_S5();
			wsGetData_S5();
		}
		else
		{
            mHolderSP.vS5.setVisibility(View.GONE);
		}

		// SEKCIJA S6
		if (oResPRST_Nastavitve.PRSTNastavitve.SeUporabljaS6)
		{
            mHolderSP.vS6.setVisibility(View.VISIBLE);
			mHolderSP.lblh_S6.setText(oResPRST_Nastavitve.PRSTNastavitve.NazivS6);
			RegisterListener_S6();
			wsGetData_S6();
		}
		else
		{
            mHolderSP.vS6.setVisibility(View.GONE);
		}
	}
	/*
	**
	** Request Data
	**
	** @param Void
	** @return Void
	*/
	private void wsGetData_S1()
	{
		// Requests S1 for mCurrentDate; every request method here passes 2 as its last argument.
		asc.getWebService().getPRST_S1(mCurrentDate, 2);
	}

	/*
	**
	** Request Data
	**
	** @param Void
	** @return Void
	*/
	private void wsGetData_S2()
	{
		asc.getWebService().getPRST_S2(mCurrentDate, 2);
	}

	/*
	**
	** Request Data
	**
	** @param Void
	** @return Void
	*/
	private void wsGetData_S3()
	{
		asc.getWebService().getPRST_S3(mCurrentDate, 2);
	}

	/*
	**
	** Request Data
	**
	** @param Void
	** @return Void
	*/
	private void wsGetData_S4()
	{
		asc.getWebService().getPRST_S4(mCurrentDate, 2);
	}

	/*
	**
	** Request Data
	**
	** @param Void
	** @return Void
	*/
	private void wsGetData_S5()
	{
		asc.getWebService().getPRST_S5(mCurrentDate, 2);
	}

	/*
	**
	** Request Data
	**
	** @param Void
	** @return Void
	*/
	private void wsGetData_S6()
	{
		asc.getWebService().getPRST_S6(mCurrentDate, 2);
	}



	/**
	 * Exceptions from creating or showing the toast are printed instead of propagating into the
	 * web service callback that called this method.
	 */
	private void showToastMessage(String message)
	{
		try
		{
			Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/*
	**
	** Request Data
	**
	** @param Void
	** @return Void
	*/
	private void wsGetData_Nastavitve()
	{
		// Unlike the section requests, this one takes no date; the month tabs reuse the stored
		// result instead of calling it again.
		asc.getWebService().getPRST_Nastavitve(2);
	}

	/**
	 * Holds the view references bound in onCreateView: six progress bars, six headers, the
	 * per-section value fields, the two month tabs and six section frames. Every showData method
	 * and listener writes through these fields, so they must be bound before any result is
	 * rendered.
	 */
	public static class cHolderSP
	{
		protected  LinearLayout linlaPB_S1;
		protected  LinearLayout linlaPB_S2;
		protected  LinearLayout linlaPB_S3;
		protected  LinearLayout linlaPB_S4;
		protected  LinearLayout linlaPB_S5;
		protected  LinearLayout linlaPB_S6;

		protected  TextView lblh_S1;
		protected  TextView lblh_S2;
		protected  TextView lblh_S3;
		protected  TextView lblh_S4;
		protected  TextView lblh_S5;
		protected  TextView lblh_S6;

		// S1
		protected  TextView txt_S1_Racuni;
		protected  TextView txt_S1_Dobavnice;
		protected  TextView txt_S1_OdprteZak;
		protected  TextView txt_S1_NeportjeneZak;

		// S2
		protected  TextView txt_S2_SteviloTock;
		protected  TextView txt_S2_Vrednost;

		// S3
		protected  TextView txt_S3_DosezenRVC;
		protected  TextView txt_S3_OdstotekDosezenRVC;
		protected  TextView txt_S3_PlanRVC;
		protected  TextView txt_S3_VrednostProvizije;
        protected  TextView txt_S3_OdstotekProvizije;

		// S4
		protected  TextView txt_S4_ZnesekOdbitka;
		protected  TextView txt_S4_ZnesekTerjatev;

		// S5
		protected  TextView txt_S5_SteviloZasebnihKm;
		protected  TextView txt_S5_ZnesekBonitete;

		// S6
		protected  TextView txt_S6_CenaNaKM;
		protected  TextView txt_S6_SteviloVsehKM;
		protected  TextView txt_S6_SteviloZasebnihKM;
		protected  TextView txt_S6_VrednostGoriva;
		protected  TextView txt_S6_VrednostOdbitka;

		// CHANGE MONTH
		protected TextView vPretekliMesec;
		protected TextView vTrenutniMesec;

		protected  View vS1;
		protected  View vS2;
		protected  View vS3;
		protected  View vS4;
		protected  View vS5;
		protected  View vS6;
	}
}
