/*
 * Lets the user search articles, list the matches and pick one, which is reported to the host
 * activity. Pressing the button or Enter sends the typed text to the web service; the registered
 * listener fills mList_Usable, sets a new adapter, shows the match count and scrolls to the
 * selected article. Tapping a row hands its article to the activity through the callback
 * interface, which onAttach requires the activity to implement. The search text is kept in
 * mArtikel across view recreation, and onResume repeats the search when it is not empty.
 */
package si.Cynerio.IQube.Fragment;

import android.app.Activity;
import android.app.ListFragment;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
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
import java.util.ArrayList;
import java.util.List;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.Data.DSOArtikel;
import si.Cynerio.IQube.Data.DSOResultArtikel;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.Net.WebService;
import si.Cynerio.IQube.R;
import si.Cynerio.View.CynerioTextField;
import si.Cynerio.View.CynerioTextView;

public class Fragment_KonkurencaArtikelSearch extends ListFragment {

    private ApplicationSingletonClass asc;

    AdapterArtikel mAdapter;

    LinearLayout linlaHeaderProgress;

    // UI
    private CynerioTextField mtxtSearch;
    private CynerioTextView mbtnSearch;
    private CynerioTextView mItems_txt;


    NumberFormat dformat2 = NumberFormat.getInstance();

    /**
     * Set in onAttach from the host activity and called from row clicks to report the chosen
     * article.
     */
    private onFragment_KonkurencaArtikelSearch_Events mListener;

    private DSOResultArtikel mResult = null;

    private boolean mInit = false;

    /**
     * Last search text; it outlives the view, is written back to the search field in onResume and
     * drives every request.
     */
    private String mArtikel = "";

    /**
     * Article code to highlight, compared ignoring case; it is applied when set and again after
     * each new result.
     */
    private String sArtikelSelected = "";

    /**
     * Backing list for the adapter; it is cleared and refilled on each result and a fresh adapter
     * is built around it.
     */
    private ArrayList<DSOArtikel> mList_Usable = new ArrayList<DSOArtikel>();

    // Označi artikel in se do njega pomakne, če še ni viden.
    public void setArtikelSelected(String artikelOznaka) {

        sArtikelSelected = artikelOznaka;
        // getListView throws when the content view does not exist, so getView is checked
        // first.
        if (mAdapter != null && getView() != null) {
            try {
                if (!sArtikelSelected.equalsIgnoreCase("")) {
                    // Scans for the first code match and scrolls only if that row is outside the
                    // visible range: with rows 10 to 20 visible, a match at 25 calls
                    // setSelection(25), while a match at 15 leaves the list still.
                    for (int i = 0; i < mList_Usable.size(); i++) {

                        DSOArtikel vliArtikel = mList_Usable.get(i);

                        if (vliArtikel.ArtikelOznaka.equalsIgnoreCase(sArtikelSelected)) {

                            if (getListView().getFirstVisiblePosition() <= i && getListView().getLastVisiblePosition() >= i) {
                                //already visible
                            } else {
                                getListView().setSelection(i);
                            }

                            break;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setArtikelSearchCriteria(String artikel) {
        // Without a view the text is only stored, and onResume puts it into the field later.
        mArtikel = artikel;
        if (mtxtSearch != null) {
            mtxtSearch.setText(mArtikel);
        }
    }



    public String getArtikelSearchCriteria() {

        // Reads the live field when it exists, so the result includes typed text that was never
        // submitted.
        if (mtxtSearch != null) {
            mArtikel = mtxtSearch.getText().toString();
        }

        return mArtikel;

    }




    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // mbtnSearch and mtxtSearch are used below, which relies on onCreateView having run before
        // this callback.
        asc = ((CynerioApplication)getActivity().getApplicationContext()).getSingletonClass();

        dformat2.setGroupingUsed(true);
        dformat2.setMaximumFractionDigits(2);
        dformat2.setMinimumFractionDigits(2);

        mbtnSearch.setText(asc.getTranslatableText().getTranslatedText("Išči"));
        mtxtSearch.setHint(asc.getTranslatableText().getTranslatedText("Artikel"));
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // A host activity without the callback interface fails here with a message naming that
            // activity.
            mListener = (onFragment_KonkurencaArtikelSearch_Events) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement onFragment_KonkurencaArtikelSearch_Events");
        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v;


        v = inflater.inflate(R.layout.listview_with_search_and_button_artikel,container,false);

        linlaHeaderProgress = (LinearLayout)v.findViewById(R.id.linlaHeaderProgress);

        mtxtSearch = (CynerioTextField)v.findViewById(R.id.searchBox);

        mbtnSearch = (CynerioTextView)v.findViewById(R.id.txtButtonTitle);

        mItems_txt = (CynerioTextView)v.findViewById(R.id.txtItems);


        // Events.
        //
        mbtnSearch.setOnClickListener(ocl_FindArtikel);
        mtxtSearch.setOnKeyListener(okl_txtSearch);


        // Makes the row that shows the match count visible.
        v.findViewById(R.id.linlaItems).setVisibility(View.VISIBLE);

        // Touching the list hides the soft keyboard left open by the search field.
        v.findViewById(android.R.id.list).setOnTouchListener(otlListView);


        return v;
    }




    //==============================================================================================
    //
    // Keyboard / Events / Listeners / Watchers / Handlers / Etc.
    //

    private void lHideKeyboard() {
        try {
            // The keyboard is hidden only when some view has focus; any failure is logged as a
            // warning rather than thrown.
            if (getActivity().getCurrentFocus() != null) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            Log.w("PL-HidesoftInput", e.toString());
        }
    }



    private View.OnKeyListener okl_txtSearch = new View.OnKeyListener() {
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            boolean returnValue = false;
            // Only ACTION_DOWN of Enter starts a search and is consumed; Enter's ACTION_UP and
            // every other key return false, so the field handles them as usual.
            if ((event.getAction() == KeyEvent.ACTION_DOWN)) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    loc_findArtikel();
                    returnValue = true;
                }
            }
            return returnValue;
        }
    };




    private View.OnClickListener ocl_FindArtikel = new View.OnClickListener() {
        public void onClick(View v) {
            loc_findArtikel();
        }
    };

    private View.OnTouchListener otlListView = new View.OnTouchListener() {
        public boolean onTouch(View v, MotionEvent event) {

            lHideKeyboard();

            // Returning false lets the list still scroll and deliver clicks after the keyboard is
            // hidden.
            return false;
        }
    };


    private View.OnClickListener ocl_ArtikelVrsticaClick = new View.OnClickListener() {
        public void onClick(View v) {

            // The holder comes from the row's tag set in getView, and its artikel is refreshed on
            // each bind, so a recycled row reports its current item.
            cparHolder_Artikel_View vlHolderSifranti = (cparHolder_Artikel_View)v.getTag();
            mListener.onFragment_KonkurencaArtikelSearch_ArtikelSelected(vlHolderSifranti.artikel );
        }
    };
    //==============================================================================================
    //
    // Helper
    //

    private void loc_findArtikel() {
        // The field's text becomes the new criterion; empty text makes getAnalysData send nothing.
        mArtikel = mtxtSearch.getText().toString();
        getAnalysData();
    }



    private void RegisterListener() {

        asc.getWebService().setOnArtikelUpdateListener(new WebService.OnArtikelUpdateListener() {

            @Override
            public void OnSuccess(DSOResultArtikel result) {
                linlaHeaderProgress.setVisibility(View.GONE);
                showAnalysData(result);
            }

            @Override
            public void OnStart() {
                linlaHeaderProgress.setVisibility(View.VISIBLE);
            }

            @Override
            public void OnError(int code, String message) {
                linlaHeaderProgress.setVisibility(View.GONE);
                showToastMessage(message);
            }
        });

    }


    private void showAnalysData(DSOResultArtikel result) {

        if (result != null) {
            // On error the list and count are cleared and a toast shows the message; the adapter
            // below is still reset, so an empty list appears.
            if (result.HasErrors) {
                mList_Usable.clear();
                mItems_txt.setText("");
                showToastMessage(result.ErrorMessage);
            } else {
                mResult = result;

                mList_Usable.clear();
                mList_Usable.addAll(mResult.Artikel);
                mItems_txt.setText(Integer.toString(mList_Usable.size()));
            }

            // A new adapter is created for every result, on the error path as well as on success.
            mAdapter = new AdapterArtikel(getActivity(), mList_Usable);

            setListAdapter(mAdapter);

            try {
                if (!sArtikelSelected.equalsIgnoreCase("")) {
                    // The loop does not stop at the first match, so when several codes match the
                    // last one ends up selected.
                    for (int i=0;i<mList_Usable.size();i++)
                    {
                        DSOArtikel vliArtikel= mList_Usable.get(i);

                        if (vliArtikel.ArtikelOznaka.equalsIgnoreCase(sArtikelSelected))
                        {
                            getListView().setSelection(i);
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    private void getAnalysData() {

        if (mArtikel != null) {
            // An empty or null criterion sends no request and leaves the current list unchanged.
            if (mArtikel.length() > 0) {
                asc.getWebService().getKonkurencaArtikel(mArtikel);
            }
        }
    }


    private void UnRegisterListener() {
        if (asc != null) {
            // Clearing the listener stops results from reaching this fragment's destroyed views;
            // mInit is reset along with it.
            asc.webService.setOnArtikelUpdateListener(null);
        }
        mInit = false;
    }


    @Override
    public void onResume() {
        super.onResume();
        // The listener is registered before the repeated search so its callbacks reach this
        // fragment; returning to the screen reruns the last search.
        RegisterListener();

        if (mtxtSearch != null) {
            if (mArtikel != null) {
                if (mArtikel.length() > 0) {
                    mtxtSearch.setText(mArtikel);
                }
            }
        }

        try {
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
    }

    private void showToastMessage(String msg) {
        try {
            Toast toastMessage = Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG);
            toastMessage.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Per-row holder stored as the row's tag: the two text views found once at inflation and the
     * article currently bound.
     */
    public static class cparHolder_Artikel_View {
        public TextView Oznaka;
        public TextView Naziv;
        public DSOArtikel artikel;
    }


    /**
     * Binds each article's code and name to a row, reusing recycled rows and their holders so
     * views are looked up only once per row.
     */
    public class AdapterArtikel extends ArrayAdapter<DSOArtikel> {

        // Startni podatki
        private final List<DSOArtikel> mMarinas;
        private final Activity mActivity;

        // Konstruktor
        public AdapterArtikel(Activity activity, List<DSOArtikel> marinas) {
            // The layout id also goes to ArrayAdapter, but getView inflates its own rows and never
            // calls the superclass version.
            super(activity, R.layout.row_artikel_with_image, marinas);
            this.mActivity = activity;
            this.mMarinas = marinas;
        }



        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View rowView = convertView;
            cparHolder_Artikel_View viewHolder;


            // reuse views
            if (rowView == null) {

                LayoutInflater inflater = mActivity.getLayoutInflater();
                rowView = inflater.inflate(R.layout.row_artikel_with_image, null);

                // configure view holder
                viewHolder = new cparHolder_Artikel_View();

                viewHolder.Oznaka = (TextView) rowView.findViewById(R.id.txtArtikel_Oznaka);
                viewHolder.Naziv = (TextView) rowView.findViewById(R.id.txtArtikel_Naziv);


                rowView.setTag(viewHolder);

                // The click listener is attached once at inflation; recycled rows keep it and read
                // the current article from the holder.
                rowView.setOnClickListener(ocl_ArtikelVrsticaClick);
            } else {
                viewHolder = (cparHolder_Artikel_View) rowView.getTag();
            }

            // Fill data

            DSOArtikel item = mMarinas.get(position);

            viewHolder.Oznaka.setText(item.ArtikelOznaka);

            viewHolder.Naziv.setText(item.ArtikelOperativniNaziv);
            viewHolder.artikel = item;


            return rowView;
        }
    }


    //
    //
    // Callback
    //
    //
    public interface onFragment_KonkurencaArtikelSearch_Events {
        /**
         * Implemented by the host activity and called with the article of the tapped row.
         */
        public void onFragment_KonkurencaArtikelSearch_ArtikelSelected(DSOArtikel artikel);
    }


}
