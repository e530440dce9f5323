/*
 * Shows the days of a visit plan, one row per day in ascending date order, and passes a tapped day
 * to the host activity. The host must implement the nested events interface, or onAttach throws.
 * Views are built in onCreateView, and the shared singleton and a BusWSIQ data object are set up
 * in onActivityCreated. Each onResume registers a fetch listener on that object and starts an
 * asynchronous fetch. The listener toggles the progress header and, on success, replaces the list
 * contents and installs a fresh adapter; onDestroyView clears the listener again.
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
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.DataBase.BusBase;
import si.Cynerio.IQube.DataWSIQ.cResPlanObiskovPoDnevih;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.R;

public class FragmentWSIQ_PlanObiska_PregledPoDnevih extends Fragment {

   private ApplicationSingletonClass asc;
   private BusWSIQ oBus;

   // status da se je fragment ze inicializiral
   private boolean mInit = false;

   /**
    * Shared by all rows to print each day's date as a two-digit day and month and a four-digit
    * year, separated by dots.
    */
   SimpleDateFormat sdfGeneral = new SimpleDateFormat("dd.MM.yyyy");

   /**
    * mList_Original receives each fetched result and is sorted in place; mList_Usable is then
    * filled with a copy in that sorted order and is the list the adapter shows.
    */
   private ArrayList<cResPlanObiskovPoDnevih> mList_Usable = new ArrayList<cResPlanObiskovPoDnevih>();
   private ArrayList<cResPlanObiskovPoDnevih> mList_Original = new ArrayList<cResPlanObiskovPoDnevih>();
   AdapterPrejemnik mAdapter;
   ListView mListView = null;

   LinearLayout linlaHeaderProgress;
   private TextView lblVrstaNarocilaText;

   public FragmentWSIQ_PlanObiska_PregledPoDnevih() {
   }


   ////////////////////////////////
   // Inicializacijska metoda fragmenta !!!
   ////////////////////////////////////
   @Override
   public void onActivityCreated(Bundle savedInstanceState) {
      // Runs after onCreateView, so lblVrstaNarocilaText already exists and the header text set
      // there is replaced with the visit-plan title. oBus must be created here because onResume
      // calls RegisterListener, which uses oBus without a null check.
      super.onActivityCreated(savedInstanceState);

      // Application singleton class instance
      asc = ((CynerioApplication) getActivity().getApplicationContext()).getSingletonClass();

      // Translate the application
      lblVrstaNarocilaText.setText(asc.getTranslatableText().getTranslatedText("Pregled plana obiskov"));

      // baza podatkov
      oBus = new BusWSIQ(getActivity());
   }

   @Override
   public void onAttach(Activity activity) {
      super.onAttach(activity);

      try {
         // Casting here makes a host without the events interface fail as soon as the fragment
         // attaches, with a message naming the interface, instead of at the first row tap.
         mListener = (onFragmentWSIQ_PlanObiska_PregledPoDnevih_Events) activity;
      } catch (ClassCastException e) {
         throw new ClassCastException(activity.toString() + " must implement onFragmentWSIQ_PlanObiska_PregledPoDnevih_Events");
      }
   }


   // Container Activity must implement this interface
   public interface onFragmentWSIQ_PlanObiska_PregledPoDnevih_Events{
      /**
       * Receives the same day object that the tapped row displays, taken from the row's holder.
       */
      public void onFragmentWSIQ_PlanObiska_PregledPoDnevih_Events_DaySelected(cResPlanObiskovPoDnevih dan);
   }

   private onFragmentWSIQ_PlanObiska_PregledPoDnevih_Events mListener;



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
      lblVrstaNarocilaText.setText(asc.getTranslatableText().getTranslatedText("Vrsta naročila"));

      return rootView;
   }


   private void RegisterListener() {
      // The callbacks touch linlaHeaderProgress and mListView, so they rely on the views from
      // onCreateView still existing while this listener is registered.
      oBus.setOnFetchRecordsListener(new BusBase.OnFetchRecordsListener() {

         @Override
         public void OnStart() {
            linlaHeaderProgress.setVisibility(View.VISIBLE);
         }


         @SuppressWarnings("unchecked")
         @Override
         public void OnSuccess(ArrayList<?> list) {
            linlaHeaderProgress.setVisibility(View.GONE);

            // The unchecked cast assumes the bus delivers cResPlanObiskovPoDnevih items; another
            // element type would only fail later, when the comparator or adapter casts an element.
            showAnalysData((ArrayList<cResPlanObiskovPoDnevih>) list);

         }


         @Override
         public void OnError(String error) {
            linlaHeaderProgress.setVisibility(View.GONE);
            // The error text from the bus is shown unchanged as a long toast after the progress
            // header is hidden.
            showToastMessage(error);

         }


      });


   }

   /**
    * Sorts mList_Original in place by Datum ascending using Date.compareTo. Days with equal dates
    * keep their fetched order because Collections.sort is stable, and a null Datum throws here.
    */
   public void SortPartnerje() {
      Collections.sort(mList_Original, new Comparator<Object>() {

         public int compare(final Object o1, final Object o2) {

            cResPlanObiskovPoDnevih p1 = (cResPlanObiskovPoDnevih) o1;
            cResPlanObiskovPoDnevih p2 = (cResPlanObiskovPoDnevih) o2;
            return p1.Datum.compareTo(p2.Datum);

         }

      });

   }


   /**
    * A null result is ignored and the previous rows stay on screen. Otherwise mList_Usable is
    * cleared, mList_Original is sorted, and only then copied, so the shown list is in date order.
    * A new adapter is set for every result.
    */
   private void showAnalysData(ArrayList<cResPlanObiskovPoDnevih> list) {
      if (list != null) {
         mList_Original.clear();
         mList_Original.addAll(list);

         // seznam sortiran po datumu narascajoce
         mList_Usable.clear();
         SortPartnerje();
         mList_Usable.addAll(mList_Original);
         mAdapter = new AdapterPrejemnik(getActivity(), mList_Usable);
         mListView.setAdapter(mAdapter);

      }
   }


   public class AdapterPrejemnik extends ArrayAdapter<cResPlanObiskovPoDnevih> {

      private final Activity mActivity;
      private final List<cResPlanObiskovPoDnevih> mMarinas;

      public AdapterPrejemnik(Activity activity, List<cResPlanObiskovPoDnevih> im) {
         super(activity, R.layout.row_wsiq_planobiska_pregled_po_dnevih, im);

         this.mActivity = activity;
         this.mMarinas = im;


      }


      @Override
      public View getView(int position, View view, ViewGroup parent) {

         cparHolder_Artikel_View holder = null;

         // Only a newly inflated row gets a holder and the shared click listener; a recycled row
         // already carries both, so it only reads its holder back from the tag.
         if (view == null) {

            view = mActivity.getLayoutInflater().inflate(R.layout.row_wsiq_planobiska_pregled_po_dnevih, null);
            // Cache the views
            holder = new cparHolder_Artikel_View();

            holder.txtDatum = (TextView) view.findViewById(R.id.txtObisk_Datum);
            holder.txtImeDneva = (TextView) view.findViewById(R.id.txtImeDneva);
            holder.txtOpis = (TextView) view.findViewById(R.id.txt1);

            view.setTag(holder);

            // Set click listener.
            view.setOnClickListener(ocl_ArtikelVrsticaClick);

         } else {

            // Just use the old children where appropriate.
            holder = (cparHolder_Artikel_View) view.getTag();


         }

         cResPlanObiskovPoDnevih um = mMarinas.get(position);

         holder.txtDatum.setText(sdfGeneral.format(um.Datum));

         holder.txtImeDneva.setText(GetDayName(um.Datum));

         // The count picks the word form: 1 gives "1 obisk", 2 gives "2 obiska", 3 or 4 give
         // "obiski". Every other count, such as 5, 21 or 102, gets "obiskov", because only the
         // exact values 1 to 4 are tested. Each word goes through the translator, and the count
         // prefix keeps a trailing space.
         if (um.PlanObiska.size() > 0) {
            String s = Integer.toString(um.PlanObiska.size()) + " ";
            String opis = "";
            // slovenske mnozinske oblike
            if (um.PlanObiska.size() == 1) {
               opis = s + asc.getTranslatableText().getTranslatedText("obisk");
            } else if (um.PlanObiska.size() == 2) {
               opis = s + asc.getTranslatableText().getTranslatedText("obiska");
            } else if (um.PlanObiska.size() == 3 || um.PlanObiska.size() == 4) {
               opis = s + asc.getTranslatableText().getTranslatedText("obiski");
            } else {
               opis = s + asc.getTranslatableText().getTranslatedText("obiskov");
            }
            holder.txtOpis.setText(opis);
            holder.txtOpis.setTextColor(getResources().getColor(R.color.text_black));

         } else {
            // A day with an empty PlanObiska list shows the translated no-visit text in upper
            // case, in the negative row colour.
            holder.txtOpis.setText(asc.getTranslatableText().getTranslatedText("Brez obiska").toUpperCase());
            holder.txtOpis.setTextColor(getResources().getColor(R.color.row_text_negative));
         }

         // Storing the day on the holder lets the click listener report it without looking up the
         // row position.
         holder.Prejemnik = um;

         return view;
      }
   }

   /**
    * Maps Calendar.DAY_OF_WEEK, which runs from 1 for Sunday to 7 for Saturday, to a translated
    * day name using the default time zone. For example, a Wednesday gives 4 and the "Sreda" text.
    * The initial Monday text is kept only if none of the seven values matches.
    */
   private String GetDayName(Date dt) {
      final Calendar cal = Calendar.getInstance();
      cal.setTime(dt);
      final int day = cal.get(Calendar.DAY_OF_WEEK);
      String opis =asc.getTranslatableText().getTranslatedText("Ponedeljek");
      if (day == 2) {
         // Ponedeljek
         opis = asc.getTranslatableText().getTranslatedText("Ponedeljek");
      } else if (day == 3) {
         opis = asc.getTranslatableText().getTranslatedText("Torek");
      } else if (day == 4) {
         opis = asc.getTranslatableText().getTranslatedText("Sreda");
      } else if (day == 5) {
         opis = asc.getTranslatableText().getTranslatedText("Četrtek");
      } else if (day == 6) {
         opis = asc.getTranslatableText().getTranslatedText("Petek");
      } else if (day == 7) {
         opis = asc.getTranslatableText().getTranslatedText("Sobota");
      } else if (day == 1) {
         opis = asc.getTranslatableText().getTranslatedText("Nedelja");
      }
      return opis;
   }


   private void getAnalysData() {

      if (oBus != null) {
         // Starts the asynchronous fetch, whose results arrive through the listener from
         // RegisterListener; the null check covers a call before onActivityCreated has created
         // oBus.
         oBus.AsynGet_PlanObiskovPoDnevih();
      }
   }


   private void UnRegisterListener() {
      if (oBus != null) {
         // Sets the bus listener to null when the view is destroyed, so this fragment's callbacks
         // are no longer registered with it.
         oBus.setOnFetchRecordsListener(null);
      }

      mInit = false;
   }

   @Override
   public void onResume() {
      super.onResume();

      // The listener is registered before the fetch starts, so the OnStart, OnSuccess and OnError
      // callbacks of that fetch have a receiver.
      RegisterListener();

      // A failure while starting the fetch is printed and swallowed, so resuming the fragment
      // continues.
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



   /**
    * View holder stored as each row's tag. It caches the row's three text views and the day
    * currently shown, and is read back both for recycled rows and in the click listener.
    */
   public static class cparHolder_Artikel_View {
      public TextView txtDatum;
      public TextView txtImeDneva;
      public TextView txtOpis;

      public cResPlanObiskovPoDnevih Prejemnik;

   }


   /***
    * Eventi vrstice
    */
   private View.OnClickListener ocl_ArtikelVrsticaClick = new View.OnClickListener() {

      @Override
      public void onClick(View v) {


         // The tag is the holder set in getView, so Prejemnik is whichever day this possibly
         // recycled row shows now.
         cparHolder_Artikel_View holder = (cparHolder_Artikel_View) v.getTag();

         mListener.onFragmentWSIQ_PlanObiska_PregledPoDnevih_Events_DaySelected(holder.Prejemnik);

      }
   };


   private void showToastMessage(String error) {
      try {
         // Any failure while building or showing the toast is printed and swallowed.
         Toast.makeText(getActivity(), error, Toast.LENGTH_LONG).show();
      } catch (Exception e) {
         e.printStackTrace();
      }

   }
}
