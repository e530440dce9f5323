/*
 * Lists documents that have not yet been taken over, sorted by document ID, and passes a tapped
 * document to the host activity, which must implement the nested events interface. A caller can
 * preload rows with setNeprevzetiDokument. onResume shows those rows at once, then registers a
 * listener on the singleton's web service and requests a fresh list. A non-null reply without
 * errors replaces mList_Usable and refreshes the adapter, which is created once and shares that
 * list. An error only hides the progress header.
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.DataWSIQ.cISkl_NeprevzetiDokumenti;
import si.Cynerio.IQube.DataWSIQ.cRetISkl_NeprevzetiDokumenti;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_PP;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_Prejemnik;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.Net.WebService;
import si.Cynerio.IQube.R;

public class FragmentWSIQ_PrevzemZaloge_Pregled extends Fragment {

   private ApplicationSingletonClass asc;
   private BusWSIQ oBus;

   // status da se je fragment ze inicializiral
   private boolean mInit = false;

   private dbcWSIQ_PP mPP = null;
   private dbcWSIQ_Prejemnik mPrejemnik = null;

   private ArrayList<cISkl_NeprevzetiDokumenti> mList_Usable = new ArrayList<cISkl_NeprevzetiDokumenti>();

   AdapterPrejemnik mAdapter;
   ListView mListView = null;

   LinearLayout linlaHeaderProgress;
   private TextView lblVrstaNarocilaText;

   public FragmentWSIQ_PrevzemZaloge_Pregled() {
   }

   /**
    * Copies the given documents into mList_Usable so they are shown on the next onResume, before
    * the web service answers. A null argument makes addAll throw.
    */
   public void setNeprevzetiDokument(ArrayList<cISkl_NeprevzetiDokumenti> mList_IzvorniDokumenti) {
      mList_Usable.clear();
      mList_Usable.addAll(mList_IzvorniDokumenti);
   }


   ////////////////////////////////
   // Inicializacijska metoda fragmenta !!!
   ////////////////////////////////////
   @Override
   public void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);

      // Application singleton class instance
      if (asc == null) {
         // onCreateView has normally set asc already; the header is set again here to the same
         // translated title.
         asc = ((CynerioApplication) getActivity().getApplicationContext()).getSingletonClass();
      }

      // Translate the application
      lblVrstaNarocilaText.setText(asc.getTranslatableText().getTranslatedText("Neprevzeti dokumenti"));

      // baza podatkov
      oBus = new BusWSIQ(getActivity());
   }

   @Override
   public void onAttach(Activity activity) {
      super.onAttach(activity);

      try {
         // Casting here makes a host without the events interface fail as soon as the fragment
         // attaches, with a message naming the interface.
         mListener = (onFragmentWSIQ_PrevzemZaloge_Pregled_Events) activity;
      } catch (ClassCastException e) {
         throw new ClassCastException(activity.toString() + " must implement onFragmentWSIQ_PrevzemZaloge_Pregled_Events");
      }
   }


   // Container Activity must implement this interface
   public interface onFragmentWSIQ_PrevzemZaloge_Pregled_Events{
      /**
       * Receives the document object held by the tapped row's holder.
       */
      public void onFragmentWSIQ_PrevzemZaloge_Pregled_DocumentSelected(cISkl_NeprevzetiDokumenti oDokument);
   }

   private onFragmentWSIQ_PrevzemZaloge_Pregled_Events mListener;



   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

      // Application singleton class instance
      if (asc == null) {
         // onCreateView runs before onActivityCreated, so on first creation asc is still null here
         // and is needed to translate the header below.
         asc = ((CynerioApplication) getActivity().getApplicationContext()).getSingletonClass();
      }

      // loading frame maker from XML layout
      View rootView = inflater.inflate(R.layout.view_wsiq_order_type, container, false);

      linlaHeaderProgress = (LinearLayout) rootView.findViewById(R.id.linlaHeaderProgress);

      mListView = (ListView) rootView.findViewById(android.R.id.list);

      lblVrstaNarocilaText = (TextView) rootView.findViewById(R.id.lblVrstaNarocilaHeader);
      lblVrstaNarocilaText.setText(asc.getTranslatableText().getTranslatedText("Neprevzeti dokumenti"));

      return rootView;
   }


   private void RegisterListener() {
      // Each onResume installs a new listener on the web service obtained through the singleton.
      // Only a non-null reply with HasErrors false reaches showAnalysData; any other reply just
      // hides the progress header.
      asc.getWebService().setOnGetiSkl_NeprevzetiDokumentiListener(new WebService.OnGetiSkl_NeprevzetiDokumentiListener() {
         @Override
         public void OnStart() {
            linlaHeaderProgress.setVisibility(View.VISIBLE);
         }


         @Override
         public void OnSuccess(cRetISkl_NeprevzetiDokumenti ret) {
            linlaHeaderProgress.setVisibility(View.GONE);

            if (ret != null && !ret.HasErrors) {
               showAnalysData(ret.Dokumenti);
            }
         }


         @Override
         public void OnError(int error, String message) {
            // Errors only hide the progress indicator; the rows already shown stay and no message
            // is displayed.
            linlaHeaderProgress.setVisibility(View.GONE);
         }
      });


   }

   /**
    * Sorts mList_Usable in place by DokumentID, ignoring case. For example, "ab" and "AB" compare
    * equal and keep their relative order, because Collections.sort is stable; a null DokumentID
    * throws.
    */
   public void SortPartnerje() {
      Collections.sort(mList_Usable, new Comparator<Object>() {

         public int compare(final Object o1, final Object o2) {

            cISkl_NeprevzetiDokumenti p1 = (cISkl_NeprevzetiDokumenti) o1;
            cISkl_NeprevzetiDokumenti p2 = (cISkl_NeprevzetiDokumenti) o2;
            return p1.DokumentID.compareToIgnoreCase(p2.DokumentID);

         }

      });

   }


   /**
    * mList_Usable is cleared before list is copied in, so passing mList_Usable itself would leave
    * it empty; onResume passes a copy for that reason. The adapter is built once around
    * mList_Usable, and later results only call notifyDataSetChanged, which works because the
    * adapter holds that same list object. A null list leaves the current rows unchanged.
    */
   private void showAnalysData(ArrayList<cISkl_NeprevzetiDokumenti> list) {
      if (list != null) {
         mList_Usable.clear();
         mList_Usable.addAll(list);
         SortPartnerje();

         if (mAdapter == null) {
            mAdapter = new AdapterPrejemnik(getActivity(), mList_Usable);
            mListView.setAdapter(mAdapter);
         } else {
            mAdapter.notifyDataSetChanged();
         }
      }
   }


   public class AdapterPrejemnik extends ArrayAdapter<cISkl_NeprevzetiDokumenti> {

      private final Activity mActivity;
      private final List<cISkl_NeprevzetiDokumenti> mMarinas;

      private SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");

      public AdapterPrejemnik(Activity activity, List<cISkl_NeprevzetiDokumenti> im) {
         super(activity, R.layout.row_wsiq_neprevzetidokumenti_pregled, im);

         this.mActivity = activity;
         this.mMarinas = im;


      }


      @Override
      public View getView(int position, View view, ViewGroup parent) {

         cparHolder_Dokument_View holder = null;

         if (view == null) {

            // Only a newly inflated row gets a holder and the shared click listener; a recycled
            // row already carries both from its first inflation.
            view = mActivity.getLayoutInflater().inflate(R.layout.row_wsiq_neprevzetidokumenti_pregled, null);
            // Cache the views
            holder = new cparHolder_Dokument_View();

            holder.txtDokumentIDinSteviloPostavk = (TextView) view.findViewById(R.id.txtDokumentIDAndStPostavk);
            holder.txtDokumentDatum = (TextView) view.findViewById(R.id.txtDokumentDatum);

            view.setTag(holder);

            // Set click listener.
            view.setOnClickListener(ocl_ArtikelVrsticaClick);

         } else {

            // Just use the old children where appropriate.
            holder = (cparHolder_Dokument_View) view.getTag();


         }

         cISkl_NeprevzetiDokumenti um = mMarinas.get(position);

         // For example, a document with DokumentID "A7" and SteviloPostavk 3 shows as "A7 | #3".
         holder.txtDokumentIDinSteviloPostavk.setText(um.DokumentID + " | #" + Integer.toString(um.SteviloPostavk));

         holder.txtDokumentDatum.setText(sdf.format(um.DatumDokumenta));

         // Storing the document on the holder lets the click listener report it without looking up
         // the row position.
         holder.Dokument = um;

         return view;
      }
   }



   private void getAnalysData() {

      // The reply arrives through the listener that onResume registers just before this call.
      asc.getWebService().getiSkl_NeprevzetiDokumeti();
   }


   private void UnRegisterListener() {
      asc.getWebService().setOnPPInRangeListener(null);
   }

   @Override
   public void onResume() {
      super.onResume();

      RegisterListener();

      try {
         // A copy is needed because showAnalysData clears mList_Usable before adding the given
         // list's items.
         ArrayList<cISkl_NeprevzetiDokumenti> list = new ArrayList<cISkl_NeprevzetiDokumenti>();
         list.addAll(mList_Usable);
         showAnalysData(list);
         // Preloaded rows are already visible at this point; the fresh list replaces them when the
         // web service answers.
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

   private void showToastMessage(String error) {
      try {
         // Any failure while building or showing the toast is printed and swallowed.
         Toast.makeText(getActivity(), error, Toast.LENGTH_LONG).show();
      } catch (Exception e) {
         e.printStackTrace();
      }

   }



   /**
    * View holder stored as each row's tag. It caches the row's two text views and the document
    * currently shown, for recycled rows and for the click listener.
    */
   public static class cparHolder_Dokument_View {
      public TextView txtDokumentIDinSteviloPostavk;
      public TextView txtDokumentDatum;


      public cISkl_NeprevzetiDokumenti Dokument;

   }


   /***
    * Eventi vrstice
    */
   private View.OnClickListener ocl_ArtikelVrsticaClick = new View.OnClickListener() {

      @Override
      public void onClick(View v) {


         // The tag is the holder set in getView, so Dokument is whichever document this possibly
         // recycled row shows now.
         cparHolder_Dokument_View holder = (cparHolder_Dokument_View) v.getTag();

         mListener.onFragmentWSIQ_PrevzemZaloge_Pregled_DocumentSelected(holder.Dokument);

      }
   };


}
