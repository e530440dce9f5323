/*
 * Shows the list of visit types that the host activity lets the user pick from, and passes the
 * tapped type back to that activity. The host must implement
 * onFragmentWSIQ_ObiskIzbiraVrstaObiska_Events; onAttach enforces this. The business layer is
 * created in onActivityCreated. Each onResume registers the fetch listener on it, sets the header
 * and starts an asynchronous load of the types. Results are copied into mList_Usable and bound
 * through AdapterPrejemnik. Row clicks read the bound item from the row's tag holder.
 * onDestroyView detaches the listener so that late callbacks stop reaching this fragment.
 */
package si.Cynerio.IQube.WSIQ;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.DataBase.BusBase;
import si.Cynerio.IQube.DataWSIQ.dbcIQObiskVrsta;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_Prejemnik;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.R;

public class FragmentWSIQ_ObiskIzbiraVrstaObiska extends Fragment

{
    LinearLayout linlaHeaderProgress;

    private boolean mInit = false;

    private onFragmentWSIQ_ObiskIzbiraVrstaObiska_Events mListener;

    private ApplicationSingletonClass asc;

    /**
     * Optional data passed in through setPodatki; only its DolzinaObiska is read, in onResume, to
     * extend the header text.
     */
    private dbcWSIQ_Prejemnik mPrejemnik = null;

    private BusWSIQ oBus;

    /**
     * Backing list handed to the adapter; each successful fetch replaces its contents in place.
     */
    private ArrayList<dbcIQObiskVrsta> mList_Usable = new ArrayList<>();

    ListView mListView = null;

    AdapterPrejemnik mAdapter;

    private TextView lblVrstaNarocilaText;

    public FragmentWSIQ_ObiskIzbiraVrstaObiska() {
    }

    /**
     * Call before the fragment resumes so the header can show the visit length; if this is null or
     * never set, the header stays plain.
     */
    public void setPodatki(dbcWSIQ_Prejemnik Prejemnik) {
        mPrejemnik = Prejemnik;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Fetched lazily here and in onCreateView, because onCreateView runs before
        // onActivityCreated and already needs the translated header text.
        if (asc == null) {
            asc = ((CynerioApplication) getActivity().getApplicationContext()).getSingletonClass();
        }
        // set Businesslayers
        oBus = new BusWSIQ(getActivity());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Fails fast with a descriptive message if the host activity cannot receive the
            // selection callback.
            mListener = (onFragmentWSIQ_ObiskIzbiraVrstaObiska_Events) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement onFragmentWSIQ_ObiskIzbiraVrstaObiska_Events");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (asc == null) {
            asc = ((CynerioApplication) getActivity().getApplicationContext())
                    .getSingletonClass();
        }

        View rootView = inflater.inflate(R.layout.view_wsiq_order_type,
                container, false);
        linlaHeaderProgress = (LinearLayout) rootView
                .findViewById(R.id.linlaHeaderProgress);

        mListView = (ListView) rootView.findViewById(android.R.id.list);

        lblVrstaNarocilaText = (TextView) rootView
                .findViewById(R.id.lblVrstaNarocilaHeader);
        lblVrstaNarocilaText.setText(asc.getTranslatableText()
                .getTranslatedText("Vrsta obiska"));

        return rootView;
    }

    /**
     * This method is used to register event listeners to react on events of web
     * connection
     */
    private void RegisterListener() {
        // Replaces any listener previously set on oBus; the callbacks show the progress bar while
        // loading and hide it on both success and error.
        oBus.setOnFetchRecordsListener(new BusBase.OnFetchRecordsListener() {

            @Override
            public void OnStart() {
                linlaHeaderProgress.setVisibility(View.VISIBLE);
            }

            @Override
            public void OnSuccess(ArrayList<?> Records) {
                linlaHeaderProgress.setVisibility(View.GONE);
                // Unchecked cast; relies on the bus delivering dbcIQObiskVrsta records for the
                // AsynGet_ObiskVrsta request.
                showAnalysData((ArrayList<dbcIQObiskVrsta>) Records);
            }

            @Override
            public void OnError(String errorTekst) {
                linlaHeaderProgress.setVisibility(View.GONE);
                showToastMessage(errorTekst);
            }
        });

    }

    /**
     * This method will initiate list view adapter and attach to list view
     *
     * @param aData
     */
    private void showAnalysData(ArrayList<dbcIQObiskVrsta> aData) {
        // A null result leaves the previous list and adapter untouched.
        if (aData != null) {
            mList_Usable.clear();
            mList_Usable.addAll(aData);
            // A new adapter is built on every delivery, wrapping the same reused list.
            mAdapter = new AdapterPrejemnik(getActivity(),
                    mList_Usable);
            mListView.setAdapter(mAdapter);
        }
    }

    private void getAnalysData() {
        // Guards the case where onActivityCreated has not yet created the business layer.
        if (oBus != null) {
            oBus.AsynGet_ObiskVrsta();
        }
    }

    /**
     * This method is used to unregister event listeners to react on events of
     * web connection
     */
    private void UnRegisterListener() {
        if (oBus != null) {
            // Clears the callback so that a fetch finishing after the views are gone does not
            // touch them.
            oBus.setOnFetchRecordsListener(null);
        }
        mInit = false;

    }

    @Override
    public void onResume() {
        super.onResume();

        // Registered before getAnalysData starts the request so that OnStart and the result reach
        // this instance.
        RegisterListener();

        try {
            if (lblVrstaNarocilaText != null) {
                if (mPrejemnik != null) {
                    // For example, DolzinaObiska 30 gives the translated "Vrsta obiska" followed
                    // by " - 30'"; zero or negative keeps the text set in onCreateView.
                    if (mPrejemnik.DolzinaObiska > 0) {
                        lblVrstaNarocilaText.setText(asc.getTranslatableText()
                                .getTranslatedText("Vrsta obiska") + " - "
                                + Integer.toString(mPrejemnik.DolzinaObiska)
                                + "'");
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            // Reloads the types on every resume, not only the first.
            getAnalysData();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        mInit = true;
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
        // Failures while showing the toast are printed and swallowed, so they never propagate into
        // the fetch callback that called this.
        try {
            Toast.makeText(getActivity(), pMessage, Toast.LENGTH_LONG).show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Binds each visit type to a recycled row, showing its name in the Oznaka view.
     */
    public class AdapterPrejemnik extends ArrayAdapter<dbcIQObiskVrsta> {
        private final List<dbcIQObiskVrsta> mMarinas;
        private final Activity mActivity;

        public AdapterPrejemnik(Activity mActivity,
                                List<dbcIQObiskVrsta> mMarinas) {
            super(mActivity, R.layout.row_pp_with_image, mMarinas);
            this.mActivity = mActivity;
            this.mMarinas = mMarinas;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            View rowView = view;
            cparHolder_Artikel_View holder;

            // A new row is inflated only when there is no view to recycle; its holder and the
            // shared click listener are attached once and reused.
            if (rowView == null) {
                LayoutInflater inflater = mActivity.getLayoutInflater();
                rowView = inflater.inflate(R.layout.row_pp_with_image_grey,
                        null);

                holder = new cparHolder_Artikel_View();
                holder.Oznaka = (TextView) rowView
                        .findViewById(R.id.txtPP_Naziv);
                holder.Naziv = (TextView) rowView
                        .findViewById(R.id.txtPPNedobavljeno);

                rowView.setTag(holder);
                rowView.setOnClickListener(ocl_ArtikelVrsticaClick);
            } else {
                holder = (cparHolder_Artikel_View) rowView.getTag();
            }

            dbcIQObiskVrsta prj = mMarinas.get(position);
            holder.Oznaka.setText(prj.Naziv);

            if (prj.NacinVnosaCasa != null) {
                // Types whose NacinVnosaCasa is "2", in any letter case, get " (*)" appended, e.g.
                // "X" becomes "X (*)"; null or other values show the plain name.
                if (prj.NacinVnosaCasa.equalsIgnoreCase("2")) {
                    holder.Oznaka.setText(prj.Naziv + " (*)");
                }
            }

            // Refreshed on every bind so that a recycled row's click reports the item it currently
            // shows, not the one it was first created for.
            holder.Prejemnik = prj;
            return rowView;
        }
    }

    private View.OnClickListener ocl_ArtikelVrsticaClick = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // The row's tag is the holder set in getView, so the selected type is read from it
            // rather than from a list position.
            FragmentWSIQ_ObiskIzbiraVrstaObiska.cparHolder_Artikel_View holder = (FragmentWSIQ_ObiskIzbiraVrstaObiska.cparHolder_Artikel_View) view
                    .getTag();
            mListener
                    .onFragmentWSIQ_ObiskIzbiraVrstaObiska_Events_VrstaObiskaSelected(holder.Prejemnik);
        }
    };

    public static class cparHolder_Artikel_View {
        public TextView Oznaka;
        public TextView Naziv;
        public dbcIQObiskVrsta Prejemnik;
    }

    /**
     * Implemented by the host activity to receive the chosen visit type.
     */
    public interface onFragmentWSIQ_ObiskIzbiraVrstaObiska_Events {

        public void onFragmentWSIQ_ObiskIzbiraVrstaObiska_Events_VrstaObiskaSelected(
                dbcIQObiskVrsta pParameter);
    }
}
