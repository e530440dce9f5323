/*
 * Lists the visits for one partner, decorated with names from lookup tables, and lets the host
 * activity add or edit a visit. Call setData with the partner ID first. On each resume the
 * fragment starts an asynchronous load of the type, reason and result tables. It then registers a
 * listener on the shared web service and refreshData fills the list with the locally held rows for
 * the partner. Finally it requests the partner's visits from the web service and appends them on
 * success. The adapter re-resolves names on every bind, so rows drawn before the tables arrive are
 * relabelled later. The listener is cleared in onSaveInstanceState and onDestroyView.
 */
package si.Cynerio.IQube.WSIQ;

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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.DataWSIQ.cResWSIQ_AgentObisk;
import si.Cynerio.IQube.DataWSIQ.cRetObiskRelacijskeTabele;
import si.Cynerio.IQube.DataWSIQ.dbcIQAgentObisk;
import si.Cynerio.IQube.DataWSIQ.dbcIQObiskRazlog;
import si.Cynerio.IQube.DataWSIQ.dbcIQObiskRezultat;
import si.Cynerio.IQube.DataWSIQ.dbcIQObiskVrsta;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.Net.WebService;
import si.Cynerio.IQube.R;

public class FragmentWSIQ_ObiskiPartnerja extends ListFragment {

    private cResWSIQ_AgentObisk mResult = null;

    LinearLayout linlaHeaderProgress;

    private LinearLayout linlaAdd;

    private TextView lblAddText;

    private BusWSIQ oBus;

    /**
     * Holds the local rows from refreshData first, then any rows appended by showData; the adapter
     * wraps this same list.
     */
    private ArrayList<dbcIQAgentObisk> mList_Usable = new ArrayList<dbcIQAgentObisk>();

    AdapterAnalys_KK_SeznamKupcev mAdapter;

    /**
     * Dates are shown day.month.year with zero-padded two-digit day and month.
     */
    SimpleDateFormat sdfGeneral = new SimpleDateFormat("dd.MM.yyyy");

    private boolean mInit = false;

    /**
     * Stays -1 if setData is never called, and that value is then sent in both the local and the
     * web request.
     */
    private int mPartnerID = -1;

    private OnFragment_WSIQ_ObiskiPartnerja_Events mListener;

    /**
     * Lookup tables filled by the relation-table fetch in onResume; each is replaced only when the
     * response contains that table.
     */
    private ArrayList<dbcIQObiskVrsta> mObiskVrsta = new ArrayList<dbcIQObiskVrsta>();
    private ArrayList<dbcIQObiskRazlog> mObiskRazlog = new ArrayList<dbcIQObiskRazlog>();
    private ArrayList<dbcIQObiskRezultat> mObiskRezultat = new ArrayList<dbcIQObiskRezultat>();

    private ApplicationSingletonClass asc;

    public FragmentWSIQ_ObiskiPartnerja() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (asc == null) {
            asc = ((CynerioApplication) getActivity().getApplicationContext()).getSingletonClass();
        }
        // Safe to dereference here because onCreateView, which assigns lblAddText, runs before
        // onActivityCreated.
        lblAddText.setText(asc.getTranslatableText().getTranslatedText("Nov obisk"));

        // Created here so it exists before onResume calls it without a null check.
        oBus = new BusWSIQ(getActivity());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mListener = (OnFragment_WSIQ_ObiskiPartnerja_Events) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnFragment_WSIQ_ObiskiPartnerja_Events");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.view_wsiq_order_obisk,
                container, false);

        linlaHeaderProgress = (LinearLayout) rootView
                .findViewById(R.id.linlaHeaderProgress);

        linlaAdd = (LinearLayout) rootView.findViewById(R.id.linlaObisk_Add);
        lblAddText = (TextView) rootView.findViewById(R.id.lblObiskHeader_NovObisk);
        // Tapping the add area asks the host activity to start a new visit; no data is passed.
        linlaAdd.setOnClickListener(oclNewContact);

        return rootView;
    }

    /**
     * Must be called before the fragment resumes, since onResume loads data for this ID.
     */
    public void setData(int PartnerID) {
        mPartnerID = PartnerID;
    }

    private View.OnClickListener oclNewContact = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mListener.OnFragment_WSIQ_ObiskiPartnerja_Events_OnNewObisk();
        }
    };

    /**
     * This method is used to register event listeners to react on events of web
     * connection
     */
    private void RegisterListener() {
        // The web service belongs to the application singleton and outlives this fragment, so the
        // listener set here replaces any earlier one and has to be cleared when the view goes
        // away.
        asc.getWebService().setOnWSIQAgentObiskiListener(new WebService.OnWSIQAgentObiskiListener() {

            @Override
            public void OnStart() {
                linlaHeaderProgress.setVisibility(View.VISIBLE);
            }

            @Override
            public void OnSuccess(cResWSIQ_AgentObisk Record) {
                linlaHeaderProgress.setVisibility(View.GONE);
                showData(Record);
            }

            @Override
            public void OnError(int ErrorCode, String errorTekst) {
                // Errors only hide the progress bar; no message is shown and the local rows stay
                // listed.
                linlaHeaderProgress.setVisibility(View.GONE);
            }
        });
    }

    /**
     * This method will initiate list view adapter and attach to list view
     *
     * @param result
     */
    private void showData(cResWSIQ_AgentObisk result) {
        // Results flagged HasErrors, and null results, are ignored.
        if (result != null) {
            if (!result.HasErrors) {
                mResult = result;

                // Appended without clearing, so server rows follow the local rows that refreshData
                // loaded moments earlier.
                mList_Usable.addAll(result.IQAgentObisk);

                // Creates the adapter on first data, otherwise notifies it so the ListView redraws
                // from the updated list.
                if (mAdapter == null) {
                    mAdapter = new AdapterAnalys_KK_SeznamKupcev(getActivity(),
                            mList_Usable);
                    setListAdapter(mAdapter);
                } else {
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    private void getDataFromWS() {
        // Asynchronous; the result comes back through the listener set in RegisterListener.
        asc.getWebService().get_ObiskiPriPartnerju(mPartnerID);
    }

    /**
     * This method is used to unregister event listeners to react on events of
     * web connection
     */
    private void UnRegisterListener() {
        if (asc != null) {
            // Clears the callback on the shared web service so that late results do not reach a
            // fragment whose views are gone.
            asc.webService.setOnWSIQAgentObiskiListener(null);
        }
    }

    private void refreshData() {

        // Clearing first keeps repeated resumes from duplicating rows; the local rows are shown
        // immediately, before the web request starts.
        mList_Usable.clear();
        mList_Usable.addAll(oBus.AgenObisk_getNeoodaneZaPartnerja(mPartnerID));

        if (mAdapter == null) {
            mAdapter = new AdapterAnalys_KK_SeznamKupcev(getActivity(),
                    mList_Usable);
            setListAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }

        // Started last, after the local rows are bound, so the web rows can be appended behind
        // them.
        getDataFromWS();
    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            // The tables load asynchronously, and the adapter is refreshed when they arrive, so
            // rows drawn before then are bound again with names.
            oBus.AsyncGet_ObiskRelacijskeTabele(new BusWSIQ.OnFetchObiskRelacijskeTabeleListener() {

                @Override
                public void OnStart() {
                }

                @Override
                public void OnSuccess(cRetObiskRelacijskeTabele Records) {

                    if (Records != null) {
                        if (Records.IQObiskRazlog != null) {
                            mObiskRazlog.clear();
                            mObiskRazlog.addAll(Records.IQObiskRazlog);
                        }

                        if (Records.IQObiskRezultat != null) {
                            mObiskRezultat.clear();
                            mObiskRezultat.addAll(Records.IQObiskRezultat);
                        }

                        if (Records.IQObiskVrsta != null) {
                            mObiskVrsta.clear();
                            mObiskVrsta.addAll(Records.IQObiskVrsta);
                        }
                    }

                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }

                }

                @Override
                public void OnError(String errorTekst) {
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // The web listener must be in place before refreshData issues the request, or the result
        // would go to no listener or to a stale one.
        RegisterListener();
        refreshData();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stops web callbacks once state is being saved; the next onResume registers the listener
        // again and reloads.
        UnRegisterListener();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        UnRegisterListener();
    }

    /**
     * This method is used to show toast message
     *
     * @param pMessage
     */
    private void showToastMessage(String pMessage) {
        try {
            Toast.makeText(getActivity(), pMessage, Toast.LENGTH_LONG).show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public class AdapterAnalys_KK_SeznamKupcev extends ArrayAdapter<dbcIQAgentObisk> {
        private final List<dbcIQAgentObisk> mPartners;
        private final Activity mActivity;

        public AdapterAnalys_KK_SeznamKupcev(Activity context, List<dbcIQAgentObisk> Partners) {
            super(context, R.layout.row_wsiq_obisk, Partners);
            this.mActivity = context;
            this.mPartners = Partners;
        }

        @Override
        public int getCount() {
            // Reports the size of the shared list directly, so rows appended by showData count as
            // soon as notifyDataSetChanged is called.
            return mPartners.size();
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            View rowView = view;
            cparHolderObiskView holder;

            if (rowView == null) {
                LayoutInflater inflater = mActivity.getLayoutInflater();
                rowView = inflater.inflate(R.layout.row_wsiq_obisk, null);

                holder = new cparHolderObiskView();
                holder.Datum = (TextView) rowView.findViewById(R.id.txtObisk_Datum);
                holder.Komentar = (TextView) rowView.findViewById(R.id.txtObisk_Komentar);
                holder.Razlog = (TextView) rowView.findViewById(R.id.txtObisk_Razlog);
                holder.Rezultat = (TextView) rowView.findViewById(R.id.txtObisk_Rezultat);
                holder.linlaPhoto = (LinearLayout) rowView.findViewById(R.id.linlaHasPhoto);
                holder.StatusObiska = (TextView) rowView.findViewById(R.id.txtStatusObiska);

                // The status label text is set once per inflated row; getView only toggles its
                // visibility.
                holder.StatusObiska.setText(asc.getTranslatableText().getTranslatedText("V PRIPRAVI"));
                rowView.setTag(holder);
                rowView.setOnClickListener(oclItemClick);
            } else {
                holder = (cparHolderObiskView) rowView.getTag();
            }

            dbcIQAgentObisk row = mPartners.get(position);
            // Formats the visit start time with sdfGeneral.
            holder.Datum.setText(sdfGeneral.format(row.DatumUraOD));
            holder.Razlog.setText(row.ObiskRazlogID);

            String pVrstaObiskaText = "";
            // a recycled row must not keep the previous row's visit type
            holder.pVrstaObiska = null;

            // The type lookup is skipped when the row has no type ID; matching ignores letter case
            // and stops at the first hit.
            if (row.ObiskVrstaID != null) {
                for (dbcIQObiskVrsta vt : mObiskVrsta) {
                    if (vt.ObiskVrstaID.equalsIgnoreCase(row.ObiskVrstaID)) {
                        pVrstaObiskaText = vt.Naziv + " - ";
                        holder.pVrstaObiska = vt.Naziv;
                        break;
                    }
                }
            }

            String pRazlogObiskaText = "";
            for (dbcIQObiskRazlog ro : mObiskRazlog) {
                if (ro.ObiskRazlogID.equalsIgnoreCase(row.ObiskRazlogID)) {
                    pRazlogObiskaText = ro.Naziv;
                    break;
                }
            }

            // For example, a matched type "A" and reason "B" give "A - B"; with no type match the
            // text is just "B", and with neither it is empty.
            pVrstaObiskaText += pRazlogObiskaText;
            holder.Razlog.setText(pVrstaObiskaText);

            // Shows the raw result ID until a matching entry exists in mObiskRezultat, which
            // replaces it with the name.
            holder.Rezultat.setText(row.ObiskRezultatID);

            for (dbcIQObiskRezultat rr : mObiskRezultat) {
                if (rr.ObiskRezultatID.equalsIgnoreCase(row.ObiskRezultatID)) {
                    holder.Rezultat.setText(rr.Naziv);
                    break;
                }
            }

            if (row.Komentar != null) {
                holder.Komentar.setText(row.Komentar);
            } else {
                holder.Komentar.setText("");
            }

            // The photo marker appears only when the visit has an ImageID; GONE otherwise frees
            // its space.
            if (row.ImageID != null) {
                holder.linlaPhoto.setVisibility(View.VISIBLE);
            } else {
                holder.linlaPhoto.setVisibility(View.GONE);
            }

            // Hidden by default with INVISIBLE, which keeps its layout space, and shown only when
            // Status is "0".
            holder.StatusObiska.setVisibility(View.INVISIBLE);

            if (row.Status != null) {
                if (row.Status.equalsIgnoreCase("0")) {
                    holder.StatusObiska.setVisibility(View.VISIBLE);
                }
            }

            // Refreshed on every bind so that a click on a recycled row reports the visit it
            // currently shows.
            holder.mObisk = row;
            return rowView;
        }
    }

    private View.OnClickListener oclItemClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            cparHolderObiskView holder = (cparHolderObiskView) view.getTag();
            // Edits pass the bound visit and its resolved type name, which is null when no type
            // matched.
            if (mListener != null) {
                mListener.OnFragment_WSIQ_ObiskiPartnerja_Events_OnObiskEdit(holder.mObisk, holder.pVrstaObiska);
            }
        }
    };

    /**
     * Per-row view cache stored as the row's tag, plus the bound visit and its type name for the
     * click handler.
     */
    public static class cparHolderObiskView {

        protected TextView Komentar;

        protected TextView Datum;

        protected TextView Razlog;

        protected TextView Rezultat;

        protected LinearLayout linlaPhoto;

        public dbcIQAgentObisk mObisk;

        public String pVrstaObiska;

        protected TextView StatusObiska;
    }

    /**
     * Implemented by the host activity; onAttach enforces this and fails if it is missing.
     */
    public interface OnFragment_WSIQ_ObiskiPartnerja_Events {

        public void OnFragment_WSIQ_ObiskiPartnerja_Events_OnNewObisk();

        public void OnFragment_WSIQ_ObiskiPartnerja_Events_OnObiskEdit(dbcIQAgentObisk mObisk, String pVrstaObiskaText);
    }

}
