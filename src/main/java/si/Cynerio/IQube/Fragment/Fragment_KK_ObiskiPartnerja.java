/*
 * Shows one partner's visits in a list and reports a tapped visit to the hosting activity. The
 * host passes the partner ID and name through setData; each onResume then reloads the visit type,
 * reason and result lookup lists through the bus, sets a web-service listener and requests that
 * partner's visits. ShowData copies a successful response into a list that the adapter also holds,
 * and getView turns the IDs in each visit into names from the lookup lists. The listener is
 * cleared when instance state is saved and when the view is destroyed, and it is set again on the
 * next resume.
 */
package si.Cynerio.IQube.Fragment;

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
import si.Cynerio.IQube.WSIQ.BusWSIQ;

public class Fragment_KK_ObiskiPartnerja extends ListFragment {
    private ApplicationSingletonClass asc;
    AdapterAnalys_KK_SeznamKupcev mAdapter;

    LinearLayout linlaHeaderProgress;

    private BusWSIQ oBus;

    private cResWSIQ_AgentObisk mResult = null;
    /**
     * The adapter keeps this same list instance, so ShowData clears and refills it in place rather
     * than assigning a new list; notifyDataSetChanged then redraws the rows from the new contents.
     */
    private ArrayList<dbcIQAgentObisk> mList_Usable = new ArrayList<dbcIQAgentObisk>();

    SimpleDateFormat sdfGeneral = new SimpleDateFormat("dd.MM.yyyy");
    private boolean mInit = false;

    /**
     * Stays -1 and empty until setData is called, and getDataFromWS sends whatever ID is here.
     */
    private int mPartnerID = -1;
    private String mPartnerNaziv = "";
    private TextView lblHeader;

    /**
     * Lookup lists that getView reads to turn IDs into names. They start empty, so rows drawn
     * before the lookup call returns show an empty reason and the raw result ID.
     */
    private ArrayList<dbcIQObiskVrsta> mObiskVrsta = new ArrayList<dbcIQObiskVrsta>();
    private ArrayList<dbcIQObiskRazlog> mObiskRazlog = new ArrayList<dbcIQObiskRazlog>();
    private ArrayList<dbcIQObiskRezultat> mObiskRezultat = new ArrayList<dbcIQObiskRezultat>();

    private OnFragment_KK_ObiskiPartnerja_Events mListener;

    public interface OnFragment_KK_ObiskiPartnerja_Events {
        void OnFragment_KK_ObiskiPartnerja_Events_OnViewObisk(dbcIQAgentObisk pObisk);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // onCreateView runs before onActivityCreated, so both check for null and whichever runs
        // first fetches the singleton.
        if (asc == null) {
            asc = ((CynerioApplication) getActivity().getApplicationContext()).getSingletonClass();
        }
        // onResume uses oBus, and onResume always runs after onActivityCreated, so the bus exists
        // by then.
        oBus = new BusWSIQ(getActivity());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement the events interface fails here with a message naming
            // the interface, instead of failing later on a row tap.
            mListener = (OnFragment_KK_ObiskiPartnerja_Events) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnFragment_KK_ObiskiPartnerja_Events");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v;
        v = inflater.inflate(
                R.layout.listview_clean_with_totalrow, container, false);

        linlaHeaderProgress = (LinearLayout) v
                .findViewById(R.id.linlaHeaderProgress);

        if (asc == null) {
            asc = ((CynerioApplication) getActivity().getApplicationContext()).getSingletonClass();
        }
        // The layout's total row is shown and its title row hidden; the total text view is reused
        // as the header that onResume fills with the partner name.
        View linla = v.findViewById(R.id.linlaTotal);
        linla.setVisibility(View.VISIBLE);
        linla = v.findViewById(R.id.linlaTitle);
        linla.setVisibility(View.GONE);

        lblHeader = (TextView) v.findViewById(R.id.txtTotal);
        return v;
    }

    /**
     * The values are read only in onResume, so this must be called before the fragment resumes for
     * the request and header to use them.
     */
    public void setData(int pPartnerID, String pPartnerNaziv) {
        this.mPartnerID = pPartnerID;
        this.mPartnerNaziv = pPartnerNaziv;
    }

    private void RegisterListener() {
        // OnStart shows the progress bar and both OnSuccess and OnError hide it. An error's level
        // and description are not shown to the user.
        asc.getWebService().setOnWSIQAgentObiskiListener(new WebService.OnWSIQAgentObiskiListener() {
            @Override
            public void OnSuccess(cResWSIQ_AgentObisk mRes) {
                linlaHeaderProgress.setVisibility(View.GONE);
                ShowData(mRes);
            }

            @Override
            public void OnStart() {
                linlaHeaderProgress.setVisibility(View.VISIBLE);
            }

            @Override
            public void OnError(int mErrLevel, String mErrDesc) {
                linlaHeaderProgress.setVisibility(View.GONE);
            }
        });
    }

    /**
     * A null result or one with HasErrors set is ignored, so the list keeps its previous contents.
     * The first good result creates the adapter; later ones only notify it.
     */
    private void ShowData(cResWSIQ_AgentObisk mResult) {
        if (mResult != null) {
            if (mResult.HasErrors == false) {
                this.mResult = mResult;
                mList_Usable.clear();
                mList_Usable.addAll(mResult.IQAgentObisk);

                if (mAdapter == null) {
                    mAdapter = new AdapterAnalys_KK_SeznamKupcev(
                            getActivity(), mList_Usable);
                    setListAdapter(mAdapter);
                } else {
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    private void getDataFromWS() {
        asc.getWebService().get_ObiskiPriPartnerju(mPartnerID);
    }

    private void UnRegisterListener() {
        if (asc != null) {
            asc.webService.setOnWSIQAgentObiskiListener(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            // Each lookup list that comes back non-null replaces the stored one, while a null list
            // keeps the old contents. The adapter is then notified so the rows already drawn look
            // up the names again.
            oBus.AsyncGet_ObiskRelacijskeTabele(new BusWSIQ.OnFetchObiskRelacijskeTabeleListener() {
                @Override
                public void OnSuccess(cRetObiskRelacijskeTabele rett) {
                    if (rett != null) {
                        if (rett.IQObiskRazlog != null) {
                            mObiskRazlog.clear();
                            mObiskRazlog.addAll(rett.IQObiskRazlog);
                        }
                        if (rett.IQObiskRezultat != null) {
                            mObiskRezultat.clear();
                            mObiskRezultat.addAll(rett.IQObiskRezultat);
                        }
                        if (rett.IQObiskVrsta != null) {
                            mObiskVrsta.clear();
                            mObiskVrsta.addAll(rett.IQObiskVrsta);
                        }
                    }
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void OnStart() {
                }

                @Override
                public void OnError(String message) {
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // The listener is set before the request is sent so the start and success callbacks of
        // this request reach this fragment.
        RegisterListener();
        getDataFromWS();

        if (lblHeader != null) {
            // For a partner named "Alpha" with ID 42 the header reads "Alpha (42)".
            lblHeader.setText(mPartnerNaziv + " ("
                    + Integer.toString(mPartnerID) + ")");
        }
    }

    /**
     * One listener serves every row. The row's tag holds the view holder, and getView puts the
     * row's current visit into it.
     */
    private View.OnClickListener oclItemClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            cparHolderObiskView h = (cparHolderObiskView) v.getTag();
            if (mListener != null) {
                mListener.OnFragment_KK_ObiskiPartnerja_Events_OnViewObisk(h.mObisk);
            }
        }
    };

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Clearing the listener keeps later web-service callbacks from touching this fragment's
        // views once it is going away; onResume sets it again.
        UnRegisterListener();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        UnRegisterListener();
    }

    private void showToastMessage(final String message) {
        try {
            Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Draws one row per visit from the shared list, using the fragment's lookup lists and date
     * format, and attaches the shared click listener.
     */
    public class AdapterAnalys_KK_SeznamKupcev extends ArrayAdapter<dbcIQAgentObisk> {
        private final Activity mActivity;
        private final List<dbcIQAgentObisk> mPartners;

        public AdapterAnalys_KK_SeznamKupcev(Activity context,
                                             List<dbcIQAgentObisk> partners) {
            super(context, R.layout.row_wsiq_obisk, partners);
            this.mActivity = context;
            this.mPartners = partners;
        }

        @Override
        public int getCount() {
            return mPartners.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View rowView = null;

            // reuse views
            if (convertView == null) {
                LayoutInflater inflater = mActivity.getLayoutInflater();
                rowView = inflater.inflate(R.layout.row_wsiq_obisk, null);
                // configure view holder
                cparHolderObiskView holder = new cparHolderObiskView();
                holder.Datum = (TextView) rowView
                        .findViewById(R.id.txtObisk_Datum);
                holder.Komentar = (TextView) rowView
                        .findViewById(R.id.txtObisk_Komentar);
                holder.Razlog = (TextView) rowView
                        .findViewById(R.id.txtObisk_Razlog);
                holder.Rezultat = (TextView) rowView
                        .findViewById(R.id.txtObisk_Rezultat);
                holder.linlaPhoto = (LinearLayout) rowView
                        .findViewById(R.id.linlaHasPhoto);
                holder.StatusObiska = (TextView) rowView
                        .findViewById(R.id.txtStatusObiska);
                holder.StatusObiska.setText(asc.getTranslatableText()
                        .getTranslatedText("V PRIPRAVI"));

                rowView.setTag(holder);
                rowView.setOnClickListener(oclItemClick);
            } else {
                rowView = convertView;
            }

            // fill data
            cparHolderObiskView holder = (cparHolderObiskView) rowView.getTag();

            dbcIQAgentObisk partner = mPartners.get(position);
            // DatumUraOD is shown as day.month.four-digit year, using the pattern in sdfGeneral.
            holder.Datum.setText(sdfGeneral.format(partner.DatumUraOD));

            holder.Razlog.setText(partner.ObiskRazlogID);

            // The label is built as "type - reason" with case-insensitive ID matching. For
            // example, type "Sales" and reason "Order" give "Sales - Order". With no type match it
            // is just the reason; with no reason match it is "Sales - " or empty.
            String strVrstaRazlog = "";
            if (partner.ObiskVrstaID != null) {
                for (dbcIQObiskVrsta vr : mObiskVrsta) {
                    if (vr.ObiskVrstaID.equalsIgnoreCase(partner.ObiskVrstaID)) {
                        strVrstaRazlog = strVrstaRazlog + vr.Naziv + " - ";

                        // pVrstaObiska is set only when a type matches, so a reused holder keeps
                        // the value from the row it last showed.
                        holder.pVrstaObiska = vr.Naziv;

                        break;
                    }
                }
            }

            for (dbcIQObiskRazlog rr : mObiskRazlog) {
                if (rr.ObiskRazlogID.equalsIgnoreCase(partner.ObiskRazlogID)) {
                    strVrstaRazlog = strVrstaRazlog + rr.Naziv;
                    break;
                }
            }
            holder.Razlog.setText(strVrstaRazlog);

            // The raw result ID stays on screen when no entry in the result lookup list matches
            // it.
            holder.Rezultat.setText(partner.ObiskRezultatID);
            for (dbcIQObiskRezultat or : mObiskRezultat) {
                if (or.ObiskRezultatID
                        .equalsIgnoreCase(partner.ObiskRezultatID)) {
                    holder.Rezultat.setText(or.Naziv);
                    break;
                }
            }

            if (partner.Komentar != null) {
                holder.Komentar.setText(partner.Komentar);
            } else {
                holder.Komentar.setText("");
            }
            // The photo marker is shown whenever the visit has a non-null ImageID.
            if (partner.ImageID != null) {
                holder.linlaPhoto.setVisibility(View.VISIBLE);
            } else {
                holder.linlaPhoto.setVisibility(View.GONE);
            }

            // INVISIBLE keeps the label's space in the row layout. The label is shown only when
            // Status equals "0" (case-insensitive), and otherwise stays hidden, including when
            // Status is null.
            holder.StatusObiska.setVisibility(View.INVISIBLE);
            if (partner.Status != null) {
                if (partner.Status.equalsIgnoreCase("0")) {
                    holder.StatusObiska.setVisibility(View.VISIBLE);
                }
            }

            // The click listener reads this visit back from the tag, so it must be updated on
            // every bind, including for reused rows.
            holder.mObisk = partner;

            return rowView;
        }
    }

    /**
     * Holds the row's views, looked up once per inflated row, along with the visit type name and
     * visit last bound to that row.
     */
    public static class cparHolderObiskView {
        protected LinearLayout linlaPhoto;
        protected TextView Datum;
        protected TextView Razlog;
        protected TextView Rezultat;
        protected TextView Komentar;
        protected TextView StatusObiska;

        public String pVrstaObiska;

        public dbcIQAgentObisk mObisk;
    }
}
