/*
 * Shows a per-agent sales report for one chosen month as a list, fetched through the application's
 * shared web service. onResume registers a report callback with the web service and then requests
 * data. The callback shows a progress header while the request runs and hands a successful result
 * to showAnalysData, which sorts the agents by name and refills the list the adapter displays.
 * Tapping the date label opens a month/year picker whose choice goes to the host activity and
 * triggers a new request, and tapping a row reports that agent to the host. onDestroyView removes
 * the callback and closes any open picker.
 */
package si.Cynerio.IQube.Fragment;

import android.app.Activity;
import android.app.ListFragment;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.Data.Casa.cCasa_SPProfile;
import si.Cynerio.IQube.Data.Casa.cResCasaReport;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.Net.WebService;
import si.Cynerio.IQube.R;
import si.Cynerio.View.IQDialog_MonthYearPicker;
import si.Cynerio.View.CynerioViewSortContainer;

public class Fragment_CasaReport_SeznamAgentov extends ListFragment {

    /**
     * Sign applied to every name comparison in SortPartnerje: 1 keeps ascending order and -1 would
     * reverse it; SortPartnerje sets it to 1 before each sort.
     */
    public int iPredznak;
    AdapterAnalys_CakajoceZakljucnice mAdapter;
    LinearLayout linlaHeaderProgress;
    CynerioViewSortContainer mViewSortContainer;

    private cResCasaReport mResult = null;
    /**
     * Set true at the end of onResume and back to false in UnRegisterListener.
     */
    private boolean mInit = false;

    /**
     * Refers to the list held by the last successful result, not a copy, and SortPartnerje
     * reorders that list in place.
     */
    private ArrayList<cCasa_SPProfile> mList_Original;
    /**
     * The adapter is built on this exact list object, so it is cleared and refilled rather than
     * replaced; that is why notifyDataSetChanged alone is enough to show new data.
     */
    private ArrayList<cCasa_SPProfile> mList_Usable = new ArrayList<cCasa_SPProfile>();

    private int mSelectedYear;
    /**
     * Zero-based month (0 is January, 11 is December); getData adds one before sending, so 0 goes
     * out as 1.
     */
    private int mSelectedMonth;


    /**
     * Non-null only while a picker is on screen; its dismiss listener sets it back to null, which
     * is what lets the next date tap open a new picker.
     */
    private IQDialog_MonthYearPicker mMonthYearPickerDialog;

    private TextView mtxtIzbranMesec;
    private View mRefresh;
    private ApplicationSingletonClass asc;
    private OnFragment_CasaReport_SeznamAgentov_Events mListener = null;

    private boolean mblnZaAgenta = true;        // se poda v getCasaReport

    private int mAgentSelected = 0;                 // če > 0 - potem pozicioniraj na tega agenta

    /**
     * Only stores the flag; it takes effect on the next getData call, such as the one made in
     * onResume.
     */
    public void setData(boolean blnZaAgenta) {
        mblnZaAgenta = blnZaAgenta;
    }

    /**
     * Stores the agent to highlight and, once the list exists, scrolls to that agent's row; if
     * several rows share the AgentID, the last match wins because the loop does not stop. The row
     * highlight itself comes from getView the next time rows are bound, and any exception from the
     * list lookup is printed and ignored.
     */
    public void setAgentSelected(int agentID) {
        mAgentSelected = agentID;

        if ((mAdapter != null) && (getListView() != null)) {
            try {

                if (mAgentSelected > 0) {
                    for (int i = 0; i < mList_Usable.size(); i++) {
                        if (mList_Usable.get(i).AgentID == mAgentSelected) {
                            getListView().setSelection(i);
                        }
                    }
                }
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public void setDateSelected(int year, int month) {
        mSelectedYear = year;
        mSelectedMonth = month;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both this method and onCreateView fill asc lazily, so whichever runs first leaves it
        // ready for locShowSelectedDate and getData.
        if (asc == null) {
            asc = ((CynerioApplication) getActivity().getApplicationContext()).getSingletonClass();
        }
    }

    /**
     * View holder kept as each row's tag; casaSPProfile is rebound on every getView call, so a
     * recycled row's click reports the agent it currently shows.
     */
    static public class cparHolderCasa_Agenti {
        public cCasa_SPProfile casaSPProfile;

        protected TextView lblAgent;

        protected TextView txtStNarocil;
        protected TextView txtVrednostM2D;
        protected TextView txtVrednostZD;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement the events interface; if it does not, the cast
            // failure is rethrown with a message naming the activity.
            mListener = (OnFragment_CasaReport_SeznamAgentov_Events) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnFragment_CasaReport_SeznamAgentov_Events");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.listview_with_date_refresh, container, false);

        linlaHeaderProgress = (LinearLayout) v.findViewById(R.id.linlaHeaderProgress);
        // Stays hidden until the web service reports that a request has started.
        linlaHeaderProgress.setVisibility(View.GONE);

        mtxtIzbranMesec = (TextView) v.findViewById(R.id.lblDatum);

        if (asc == null) {
            asc = ((CynerioApplication) getActivity().getApplicationContext()).getSingletonClass();
        }

        mRefresh = v.findViewById(R.id.imgRefresh);
        mRefresh.setOnClickListener(ocl_RefreshData);

        mtxtIzbranMesec.setOnClickListener(ocl_SelectDate);

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The callback is registered before the request so that the start, success and error
        // events reach this fragment; the date label is filled before any data arrives.
        RegisterListener();
        locShowSelectedDate();

        try {
            // A failure while sending the request is printed, and mInit is still set afterwards.
            getData(MESSAGE_ID_MAINDATA);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        mInit = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Removing the callback stops later report events from touching this fragment's destroyed
        // views; a picker still on screen is dismissed so it does not outlive the view.
        UnRegisterListener();

        if (mMonthYearPickerDialog != null) {
            mMonthYearPickerDialog.dismiss();
        }
    }

    /**
     * Hides the soft keyboard on any touch and returns false, so the touch is not consumed and the
     * view still handles it normally.
     */
    private View.OnTouchListener otlListView = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            lHideKeyboard();
            return false;
        }
    };

    private View.OnClickListener ocl_RefreshData = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Requests the same report as onResume but passes MESSAGE_ID_MAINDATA2; the result
            // arrives through the same registered callback.
            getData(MESSAGE_ID_MAINDATA2);
        }
    };

    private View.OnClickListener ocl_SelectDate = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ShowMonthYearPickerDialog();
        }
    };

    /**
     * Opens at most one picker, so taps made while one is showing do nothing. OK stores the new
     * year and month, redraws the label, tells the host and fetches that month, while Cancel only
     * dismisses the picker.
     */
    private void ShowMonthYearPickerDialog() {
        if (mMonthYearPickerDialog == null) {
            mMonthYearPickerDialog = new IQDialog_MonthYearPicker(getActivity(), mSelectedYear, mSelectedMonth);
            mMonthYearPickerDialog.setonIQDialogClick(new IQDialog_MonthYearPicker.onIQDialogMonthYearPickerClick() {
                @Override
                public void onClickOk(int year, int monthOfYear) {
                    mSelectedMonth = monthOfYear;
                    mSelectedYear = year;

                    locShowSelectedDate();

                    mListener.OnFragment_CasaReport_SeznamAgentov_OnDateSelected(mSelectedYear, mSelectedMonth);
                    getData(MESSAGE_ID_MAINDATA);
                }

                @Override
                public void onClick_Cancel() {
                    mMonthYearPickerDialog.dismiss();
                }
            });

            mMonthYearPickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    mMonthYearPickerDialog = null;
                }
            });
            mMonthYearPickerDialog.show();
        }
    }

    /**
     * Builds the label as the translated month name in upper case, a space, and the year; for
     * example, month 2 gives the translation of "Marec" followed by the year. A month outside 0 to
     * 11 keeps the January default set first.
     */
    private void locShowSelectedDate() {
        if (mtxtIzbranMesec != null) {
            String sMonth = asc.getTranslatableText().getTranslatedText("Januar").toUpperCase();
            if (mSelectedMonth == 0) {
                sMonth = asc.getTranslatableText().getTranslatedText("Januar").toUpperCase();
            }
            else if (mSelectedMonth == 1) {
                sMonth = asc.getTranslatableText().getTranslatedText("Februar").toUpperCase();
            }
            else if (mSelectedMonth == 2) {
                sMonth = asc.getTranslatableText().getTranslatedText("Marec").toUpperCase();
            }
            else if (mSelectedMonth == 3) {
                sMonth = asc.getTranslatableText().getTranslatedText("April").toUpperCase();
            }
            else if (mSelectedMonth == 4) {
                sMonth = asc.getTranslatableText().getTranslatedText("Maj").toUpperCase();
            }
            else if (mSelectedMonth == 5) {
                sMonth = asc.getTranslatableText().getTranslatedText("Junij").toUpperCase();
            }
            else if (mSelectedMonth == 6) {
                sMonth = asc.getTranslatableText().getTranslatedText("Julij").toUpperCase();
            }
            else if (mSelectedMonth == 7) {
                sMonth = asc.getTranslatableText().getTranslatedText("Avgust").toUpperCase();
            }
            else if (mSelectedMonth == 8) {
                sMonth = asc.getTranslatableText().getTranslatedText("September").toUpperCase();
            }
            else if (mSelectedMonth == 9) {
                sMonth = asc.getTranslatableText().getTranslatedText("Oktober").toUpperCase();
            }
            else if (mSelectedMonth == 10) {
                sMonth = asc.getTranslatableText().getTranslatedText("November").toUpperCase();
            }
            else if (mSelectedMonth == 11) {
                sMonth = asc.getTranslatableText().getTranslatedText("December").toUpperCase();
            }

            String sd = sMonth + " " + Integer.toString(mSelectedYear);
            mtxtIzbranMesec.setText(sd);
        }
    }


    private void lHideKeyboard() {
        try {
            if (getActivity().getCurrentFocus() != null) {
                ((InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        catch (Exception ex) {
            // Failures are only logged as warnings, so hiding the keyboard never interrupts the
            // touch that triggered it.
            Log.w("PL-HidesoftInput", ex.toString());
        }
    }

    private void getData(int msgID) {
        // The month is sent one-based, and the third and fourth arguments are fixed at false and
        // 0. The report comes back through the callback set in RegisterListener.
        asc.getWebService().getCasaReport(mSelectedYear, mSelectedMonth + 1, false, 0, mblnZaAgenta, msgID);
    }

    private void RegisterListener() {
        // Gives the web service a fresh callback each time the fragment resumes;
        // UnRegisterListener passes null to detach it.
        asc.getWebService().setOnCasaReportListener(new WebService.OnCasaReportListener() {
            @Override
            public void OnStart() {
                linlaHeaderProgress.setVisibility(View.VISIBLE);
            }

            @Override
            public void OnSuccess(cResCasaReport result) {
                linlaHeaderProgress.setVisibility(View.GONE);
                showAnalysData(result);
            }

            @Override
            public void OnError(int MessageID, String message) {
                // On error the message is only shown as a toast, and the list keeps whatever it
                // showed before.
                linlaHeaderProgress.setVisibility(View.GONE);
                showToastMessage(message);
            }
        });
    }

    private void UnRegisterListener() {
        // asc is filled lazily, so it is checked here before the web service is reached.
        if (asc != null) {
            asc.webService.setOnCasaReportListener(null);
        }
        mInit = false;
    }

    /**
     * A null result is ignored, and a result with HasErrors only produces a toast. Otherwise the
     * steps run in this order: sort the result's list, copy it into mList_Usable, then notify the
     * existing adapter or create the first one, and finally scroll to the preselected agent.
     * Sorting before the copy is what makes the displayed order alphabetical.
     */
    private void showAnalysData(cResCasaReport result) {
        if (result != null) {
            if (result.HasErrors) {
                showToastMessage(result.ErrorMessage);
            }
            else {
                mResult = result;

                mList_Original = mResult.SPProfile;
                mList_Usable.clear();

                SortPartnerje();            // sortiraj mList_Original v vrstnem redu

                mList_Usable.addAll(mList_Original);

                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                else {
                    mAdapter = new AdapterAnalys_CakajoceZakljucnice(getActivity(), mList_Usable);
                    setListAdapter(mAdapter);
                }

                try {

                    if (mAgentSelected > 0) {
                        for (int i = 0; i < mList_Usable.size(); i++) {
                            if (mList_Usable.get(i).AgentID == mAgentSelected) {
                                getListView().setSelection(i);
                            }
                        }
                    }
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    private View.OnClickListener oclItemClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            cparHolderCasa_Agenti holder = (cparHolderCasa_Agenti) v.getTag();
            // The tapped row's holder supplies both the AgentID and the full profile passed to the
            // host.
            mListener.OnFragment_CasaReport_SeznamAgentov_OnAgentSelected(holder.casaSPProfile.AgentID, holder.casaSPProfile);
        }
    };

    private void showToastMessage(String message) {
        try {
            Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Binds each agent profile to a row showing the name, two sales values with their currency and
     * a coloured growth percentage.
     */
    public class AdapterAnalys_CakajoceZakljucnice extends ArrayAdapter<cCasa_SPProfile> {
        private final Activity mActivity;
        private final List<cCasa_SPProfile> mObjects;

        int colorPositive;
        int colorNegative;

        SimpleDateFormat mDateformat = new SimpleDateFormat("dd.MM.yyyy");

        NumberFormat dformat0 = NumberFormat.getInstance();
        NumberFormat dformat2 = NumberFormat.getInstance();
        NumberFormat dformat4 = NumberFormat.getInstance();

        public AdapterAnalys_CakajoceZakljucnice(Activity context, List<cCasa_SPProfile> objects) {
            super(context, R.layout.row_casa_seznam_agentov, objects);
            mActivity = context;
            mObjects = objects;

            // dformat0 prints whole numbers with grouping, and dformat2 prints exactly two
            // decimals; for example, 1234.56 becomes "1,235" and "1,234.56" under an English
            // default locale.
            dformat0.setGroupingUsed(true);
            dformat0.setMaximumFractionDigits(0);
            dformat0.setMinimumFractionDigits(0);

            dformat2.setGroupingUsed(true);
            dformat2.setMaximumFractionDigits(2);
            dformat2.setMinimumFractionDigits(2);

            dformat4.setGroupingUsed(true);
            dformat4.setMaximumFractionDigits(4);
            dformat4.setMinimumFractionDigits(4);


            TypedValue typed_value = new TypedValue();
            // Colours come from the theme attributes PositiveGreen and NegativeRed; the single
            // TypedValue is reused, so each colour is copied out before the next lookup overwrites
            // it.
            Resources.Theme theme = getContext().getTheme();
            theme.resolveAttribute(R.attr.PositiveGreen, typed_value, true);
            colorPositive = typed_value.data;
            theme.resolveAttribute(R.attr.NegativeRed, typed_value, true);
            colorNegative = typed_value.data;
        }

        public View getView(int position, View view, ViewGroup parent) {
            View rowView = view;
            cparHolderCasa_Agenti holder;

            // A new row is inflated only when no recycled view is passed in; the holder and click
            // listener are attached once and reused on later binds.
            if (view == null) {
                rowView = mActivity.getLayoutInflater().inflate(R.layout.row_casa_seznam_agentov, null);
                holder = new cparHolderCasa_Agenti();

                holder.lblAgent = (TextView) rowView.findViewById(R.id.txtRC_MC_ProdajniRazred);

                holder.txtStNarocil = (TextView) rowView.findViewById(R.id.txtRC_MC_VsiKupci);
                holder.txtVrednostM2D = (TextView) rowView.findViewById(R.id.txtRC_MC_SteviloKupcevRazlika_Value);
                holder.txtVrednostZD = (TextView) rowView.findViewById(R.id.txtRC_MC_OdstotekKupcev);

                rowView.setTag(holder);

                rowView.setOnClickListener(oclItemClick);
            } else {
                holder = (cparHolderCasa_Agenti) rowView.getTag();
            }

            cCasa_SPProfile mObject = mObjects.get(position);
            holder.casaSPProfile = mObject;

            // Falls back to the numeric AgentID when there is no name; for example, agent 17
            // without a name shows "17".
            String sAgent = Integer.toString(mObject.AgentID);
            if (mObject.AgentNaziv != null) {
                sAgent = mObject.AgentNaziv;
            }
            holder.lblAgent.setText(sAgent);

            // Both SB_VrednostProdaje values are printed without decimals and followed by
            // ValutaID, and the growth value gets two decimals and " %".
            holder.txtStNarocil.setText(dformat0.format(mObject.SB_VrednostProdaje_IzbranoLeto_Mesec) + " " + mObject.ValutaID);
            holder.txtVrednostM2D.setText(dformat0.format(mObject.SB_VrednostProdaje_IzbranoLeto_YTM) + " " + mObject.ValutaID);
            holder.txtVrednostZD.setText(dformat2.format(mObject.SB_OdstotekRastiProdaje_IzbranoLetoPredhodnoLeto_YTM) + " %");

            // Only strictly positive growth uses the positive colour; 0.00 % is shown in the
            // negative colour.
            if (mObject.SB_OdstotekRastiProdaje_IzbranoLetoPredhodnoLeto_YTM > 0) {
                holder.txtVrednostZD.setTextColor(colorPositive);
            }
            else {
                holder.txtVrednostZD.setTextColor(colorNegative);
            }


            // Both branches set a background because rows are recycled; without the else branch, a
            // row that once showed the selected agent would keep the highlight when reused for
            // another agent.
            if ((mAgentSelected > 0) && (mObject.AgentID == mAgentSelected) && (getListView() != null) && (getListView().getSelector() != null)) {
                rowView.setBackground(getListView().getSelector());
            }
            else {
                rowView.setBackground(getListView().getBackground());
            }

            return rowView;
        }
    }


    /**
     * Passed through getData as msgID: 1 for onResume and date changes, 2 for the refresh button.
     */
    private final static int MESSAGE_ID_MAINDATA = 1;
    private final static int MESSAGE_ID_MAINDATA2 = 2;

    // mList_Original je glavni seznam, ki je skozi sortiran
    // mList_Usable je seznam, ki se prikaže (ko naredimo sort list samo dodamo v mList_Usable)
    public void SortPartnerje() {

        iPredznak = 1;

        // Compares names while ignoring case and puts profiles without a name after all named
        // ones; for example, "bor", null, "Ana" sorts to "Ana", "bor", null, and iPredznak then
        // sets the direction.
        Collections.sort(mList_Original, new Comparator<cCasa_SPProfile>() {
            @Override
            public int compare(cCasa_SPProfile rezIzvajalca, cCasa_SPProfile rezIzvajalca2) {
                int result1 = (rezIzvajalca.AgentNaziv == null) ? ((rezIzvajalca2.AgentNaziv == null) ? 0 : 1)
                        : ((rezIzvajalca2.AgentNaziv == null) ? -1 : rezIzvajalca.AgentNaziv.compareToIgnoreCase(rezIzvajalca2.AgentNaziv));
                return (iPredznak * result1);
            }
        });
    }

    /**
     * Callbacks the host activity must provide: a tapped agent row, and a confirmed picker date
     * whose month is still zero-based.
     */
    public interface OnFragment_CasaReport_SeznamAgentov_Events {
        void OnFragment_CasaReport_SeznamAgentov_OnAgentSelected(int AgentID, cCasa_SPProfile SPProfileSelected);

        void OnFragment_CasaReport_SeznamAgentov_OnDateSelected(int year, int month);
    }
}
