/*
 * Fragment that lists the business types (dbcWSIQ_VrstaPosla) for the partner and recipient set
 * through setPP, and reports the tapped type to the host activity. On each resume it registers a
 * fetch listener on BusWSIQ and requests the list with AsynGet_VrstaPosla. The result arrives in
 * OnSuccess, is sorted by VrstaTransakcije and is shown through AdapterPrejemnik. Each row carries
 * a holder tag that the shared click listener reads to find the chosen record. The listener is
 * removed in onDestroyView, and the host must implement onFragmentWSIQ_IzbiraVrstePosla_Events,
 * which onAttach checks.
 */
package si.Cynerio.IQube.WSIQ;

import android.annotation.SuppressLint;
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
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.DataBase.BusBase;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_PP;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_Prejemnik;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_VrstaPosla;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.R;

public class FragmentWSIQ_IzbiraVrstePosla extends Fragment
{
    //region "Deklaracije"
    private ApplicationSingletonClass asc;
    /**
     * Header label; its translated text is set in both onCreateView and onActivityCreated.
     */
    private TextView lblVrstaNarocilaText;
    private boolean mInit = false;
    /**
     * Created in onActivityCreated, which runs before onResume, so RegisterListener and
     * getAnalysData can use it.
     */
    private BusWSIQ oBus;
    private onFragmentWSIQ_IzbiraVrstePosla_Events mListener;

    LinearLayout linlaHeaderProgress;

    //Partner
    private dbcWSIQ_PP mPP = null;
    /**
     * Both values are passed unchanged to AsynGet_VrstaPosla and stay null until setPP is called.
     */
    private dbcWSIQ_Prejemnik mPrejemnik = null;

    //Lista Usable -> To kar uporabljamo
    private ArrayList<dbcWSIQ_VrstaPosla> mList_Usable = new ArrayList<>();
    /**
     * Holds the sorted copy of the last fetch, while mList_Usable is the list the adapter shows
     * and is refilled from it after sorting.
     */
    private ArrayList<dbcWSIQ_VrstaPosla> mList_Original = new ArrayList<>();

    ListView mListView = null;
    AdapterPrejemnik mAdapter;
    //endregion

    //region "Click listenerji"
    public static class cparHolder_Artikel_View
    {
        public TextView Oznaka;
        public TextView Naziv;
        /**
         * Set in getView to the record at the row's position, so a recycled row always points at
         * the record it currently shows.
         */
        public dbcWSIQ_VrstaPosla Prejemnik;
    }


    /**
     * Should be called before the fragment resumes, because each resume fetches using these two
     * values.
     */
    public void setPP(dbcWSIQ_PP pp, dbcWSIQ_Prejemnik prejemnik)
    {
        mPP = pp;
        mPrejemnik = prejemnik;
    }

    /**
     * Klik na vrsto posla
     */
    private View.OnClickListener ocl_ArtikelVrsticaClick = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // The tag is the holder attached in getView, and its Prejemnik is refreshed on every
            // bind.
            cparHolder_Artikel_View helper = (cparHolder_Artikel_View) v.getTag();
            mListener.onFragmentWSIQ_IzbiraVrstePosla_Events_VrstaPoslaSelected(helper.Prejemnik);
        }
    };
    //endregion

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        asc = ((CynerioApplication) getActivity().getApplicationContext()).getSingletonClass();

        //Vecjezikovno
        lblVrstaNarocilaText.setText(asc.getTranslatableText().getTranslatedText("Vrsta naročila"));

        oBus = new BusWSIQ(this.getActivity());
    }

    /**
     * Ce je listener postavljen
     */
    public interface onFragmentWSIQ_IzbiraVrstePosla_Events
    {
        public void onFragmentWSIQ_IzbiraVrstePosla_Events_VrstaPoslaSelected(dbcWSIQ_VrstaPosla prejemnik);
    }


    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // Make sure that container activity implement the callback interface
        try
        {
            // A host that does not implement the interface fails here with a message naming the
            // interface.
            mListener = (onFragmentWSIQ_IzbiraVrstePosla_Events) activity;
        }
        catch (ClassCastException e)
        {
            throw new ClassCastException(activity.toString()
                    + " must implement onFragmentWSIQ_IzbiraVrstePosla_Events");
        }
    }


    @SuppressLint({ "InflateParams", "DefaultLocale" })
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,  Bundle savedInstanceState)
    {
        // asc is needed here already, because onCreateView runs before onActivityCreated.
        if (asc == null)
        {
            asc = ((CynerioApplication) getActivity().getApplicationContext()).getSingletonClass();
        }

        View viewPregled = inflater.inflate(R.layout.view_wsiq_order_type, container, false);
        linlaHeaderProgress = (LinearLayout) viewPregled.findViewById(R.id.linlaHeaderProgress);

        // The list uses the platform id android.R.id.list.
        mListView = (ListView) viewPregled.findViewById(android.R.id.list);
        lblVrstaNarocilaText = (TextView) viewPregled.findViewById(R.id.lblVrstaNarocilaHeader);

        //Vecjezikovno
        lblVrstaNarocilaText.setText(asc.getTranslatableText().getTranslatedText("Vrsta naročila"));

        return viewPregled;
    }


    //region "Init Data
    @Override
    public void onResume()
    {
        super.onResume();

        // The listener is registered before fetching, so OnStart and the result reach this
        // fragment; every resume fetches the list again.
        RegisterListener();

        try
        {
            getAnalysData();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        mInit = true;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // The listener is removed so that results arriving after the view is gone are not
        // delivered here.
        UnRegisterListener();
    }
    //endregion

    //region "Funkcije in listenerji"
    /**
     * Ko dobis podatke delas iz njimi
     * @param result DSO rezultat
     */
    private void showAnalysData(@SuppressWarnings("rawtypes") ArrayList result)
    {
        // A null result leaves the previous list and adapter unchanged.
        if (result != null)
        {
            mList_Original.clear();
            mList_Original.addAll(result);

            mList_Usable.clear();
            // The order matters: the original list is replaced and sorted first, and only then
            // copied into the list the adapter shows.
            SortPartnerje();
            mList_Usable.addAll(mList_Original);

            // A new adapter is built on each fetch instead of updating the existing one.
            mAdapter = new AdapterPrejemnik(getActivity(), mList_Usable);
            mListView.setAdapter(mAdapter);
        }
    }

    /**
     * Pridobis podatke
     */
    private void getAnalysData()
    {
        if (oBus != null)
        {
            // The call returns results asynchronously, through the listener set in
            // RegisterListener.
            oBus.AsynGet_VrstaPosla(mPP, mPrejemnik);
        }
    }


    /**
     * Registracij Listenerja
     */
    private void RegisterListener()
    {
        oBus.setOnFetchRecordsListener(new BusBase.OnFetchRecordsListener()
        {
            @Override
            public void OnStart()
            {
                linlaHeaderProgress.setVisibility(View.VISIBLE);
            }

            @SuppressWarnings("unchecked")
            @Override
            public void OnSuccess(@SuppressWarnings("rawtypes") ArrayList result)
            {
                // The progress row is hidden on both success and error.
                linlaHeaderProgress.setVisibility(View.GONE);

                showAnalysData(result);
            }

            @Override
            public void OnError(String message)
            {
                linlaHeaderProgress.setVisibility(View.GONE);
                showToastMessage(message);
            }
        });
    }

    /**
     * Odjava listenerjev
     */
    private void UnRegisterListener()
    {
        if (oBus != null)
        {
            oBus.setOnFetchRecordsListener(null);
        }
        mInit = false;
    }

    /**
     * Sortiranje po vrsti transakcije
     */
    public void SortPartnerje()
    {
        // Sorts in place by VrstaTransakcije, ignoring case; for example "b", "A", "c" becomes
        // "A", "b", "c". Each element is cast to dbcWSIQ_VrstaPosla, so the list must hold only
        // that type.
        Collections.sort(mList_Original, new Comparator<Object>()
        {
            public int compare(Object o1, Object o2)
            {
                @SuppressWarnings("TypeMayBeWeakened") dbcWSIQ_VrstaPosla c1 = (dbcWSIQ_VrstaPosla) o1;
                @SuppressWarnings("TypeMayBeWeakened") dbcWSIQ_VrstaPosla c2 = (dbcWSIQ_VrstaPosla) o2;

                int i = c1.VrstaTransakcije.compareToIgnoreCase(c2.VrstaTransakcije);
                return i;
            }
        });
    }

    /**
     * Adapter za vrste posla
     */
    public class AdapterPrejemnik extends ArrayAdapter<dbcWSIQ_VrstaPosla>
    {
        private final Activity mActivity;
        private final List<dbcWSIQ_VrstaPosla> mMarinas;

        public AdapterPrejemnik(Activity context, List<dbcWSIQ_VrstaPosla> vrstePosla)
        {
            // The same list object goes to super and to mMarinas, so getView reads from the list
            // whose size the adapter reports.
            super(context, R.layout.row_pp_with_image, vrstePosla);
            mActivity = context;
            mMarinas = vrstePosla;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent)
        {
            View rowView;
            // A null view means a new row, which gets a holder and the shared click listener;
            // recycled rows keep both.
            if (view == null)
            {
                rowView = mActivity.getLayoutInflater().inflate(R.layout.row_pp_with_image_grey, null);
                cparHolder_Artikel_View helper = new cparHolder_Artikel_View();
                helper.Oznaka = (TextView) rowView.findViewById(R.id.txtPP_Naziv);
                helper.Naziv = (TextView) rowView.findViewById(R.id.txtPPNedobavljeno);

                rowView.setTag(helper);
                rowView.setOnClickListener(ocl_ArtikelVrsticaClick);
            }
            else
            {
                rowView = view;
            }

            // The holder is read back from the tag for new and recycled rows alike.
            cparHolder_Artikel_View holder = (cparHolder_Artikel_View) rowView.getTag();


            dbcWSIQ_VrstaPosla prejemnik = mMarinas.get(position);
            // Only Oznaka is filled, with the VrstaTransakcije text.
            holder.Oznaka.setText(prejemnik.VrstaTransakcije);
            holder.Prejemnik = prejemnik;

            return rowView;
        }//public View getView

    }

    //endregion

    //region "Toast and rounder functions"
    private void showToastMessage(String message)
    {
        try
        {
            // Any exception from showing the toast is printed rather than thrown, so a fetch error
            // never stops the fragment.
            Toast.makeText(this.getActivity(), message, Toast.LENGTH_LONG).show();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

    }
    //endregion
}
