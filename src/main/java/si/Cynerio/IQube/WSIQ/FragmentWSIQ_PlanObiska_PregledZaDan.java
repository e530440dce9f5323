/*
 * Shows the visit plan for one day, naming each planned visit from the recipients that the bus
 * reads from the device. The host activity passes the plan in through setData before the fragment
 * resumes. The views are bound in onCreateView before onActivityCreated translates their labels
 * and creates the bus. Each onResume registers the bus listener and shows the plan rows at once,
 * which may carry only IDs. It then asks for every recipient, and the reply rebuilds the list with
 * names. "Dodaj" and a successful "Shrani" are reported to the activity through the events
 * interface it must implement.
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
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.DataWSIQ.cResPlanObiskovPoDnevih;
import si.Cynerio.IQube.DataWSIQ.cRetPrejemnikAndPP;
import si.Cynerio.IQube.DataWSIQ.dbcIQPlanObiska;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_Prejemnik;
import si.Cynerio.IQube.R;

/**
 * The recipients planned for one day, named from SQLite; "Dodaj" opens the add form and "Shrani"
 * stores the day's plan on the device, from where it is sent.
 */
public class FragmentWSIQ_PlanObiska_PregledZaDan extends Fragment {

   /**
    * Set in onActivityCreated and used for every translated label and error text.
    */
   private ApplicationSingletonClass asc;
   /**
    * Created in onActivityCreated, so onResume and both click handlers rely on that call having
    * run first.
    */
   private BusWSIQ oBus;

   /**
    * The day's plan from setData; its PlanObiska rows are copied into the list on each show, and
    * the whole object is what "Shrani" stores.
    */
   private cResPlanObiskovPoDnevih mPodatki;
   /**
    * Filled only by a successful bus reply, so before the first reply every row falls back to
    * showing just its ID.
    */
   private ArrayList<dbcWSIQ_Prejemnik> mList_Prejemniki = new ArrayList<dbcWSIQ_Prejemnik>();
   /**
    * Backing list of the adapter, cleared and refilled from mPodatki on every show.
    */
   private ArrayList<dbcIQPlanObiska> mList_Usable = new ArrayList<dbcIQPlanObiska>();
   AdapterPlan mAdapter;
   ListView mListView = null;

   LinearLayout linlaHeaderProgress;
   private TextView lblHeader;
   private TextView lblDodaj;
   private TextView lblShrani;

   /**
    * The host activity must implement this, because onAttach casts the activity to it.
    */
   public interface onFragmentWSIQ_PlanObiska_PregledZaDan_Events {
      public void onFragmentWSIQ_PlanObiska_PregledZaDan_Events_Dodaj();
      public void onFragmentWSIQ_PlanObiska_PregledZaDan_Events_Shranjeno();
   }

   private onFragmentWSIQ_PlanObiska_PregledZaDan_Events mListener;

   /**
    * Only stores the reference; the list is drawn from it on the next onResume.
    */
   public void setData(cResPlanObiskovPoDnevih mData) {
      this.mPodatki = mData;
   }

   @Override
   public void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      // The label fields are assigned in onCreateView, which the fragment lifecycle runs before
      // this method.
      asc = ((CynerioApplication) getActivity().getApplicationContext()).getSingletonClass();
      lblHeader.setText(asc.getTranslatableText().getTranslatedText("Plan obiskov"));
      lblDodaj.setText(asc.getTranslatableText().getTranslatedText("Dodaj"));
      lblShrani.setText(asc.getTranslatableText().getTranslatedText("Shrani"));
      oBus = new BusWSIQ(getActivity());
   }

   @Override
   public void onAttach(Activity activity) {
      super.onAttach(activity);
      try {
         // A host that does not implement the callbacks fails here with a message naming the
         // interface.
         mListener = (onFragmentWSIQ_PlanObiska_PregledZaDan_Events) activity;
      } catch (ClassCastException e) {
         throw new ClassCastException(activity.toString() + " must implement onFragmentWSIQ_PlanObiska_PregledZaDan_Events");
      }
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View rootView = inflater.inflate(R.layout.view_wsiq_planobiska_pregledzadan, container, false);
      linlaHeaderProgress = (LinearLayout) rootView.findViewById(R.id.linlaHeaderProgress);
      mListView = (ListView) rootView.findViewById(android.R.id.list);
      lblHeader = (TextView) rootView.findViewById(R.id.lblVrstaNarocilaHeader);
      lblDodaj = (TextView) rootView.findViewById(R.id.lblButtonDodaj);
      lblShrani = (TextView) rootView.findViewById(R.id.txtSave);
      // Clicks on the whole button area, not only its label, open the add form through the
      // activity.
      rootView.findViewById(R.id.linlaAddButton).setOnClickListener(ocl_Dodaj);
      rootView.findViewById(R.id.linlaSave).setOnClickListener(ocl_Shrani);
      return rootView;
   }

   /**
    * Sets the fragment's one listener on the bus; onResume calls it again each time, replacing the
    * previous one.
    */
   private void RegisterListener() {
      oBus.setOnFetchPrejemnikAndPPWithChunkInfoListener(new BusWSIQ.OnFetchPrejemnikAndPPWithChunkInfoListener() {
         @Override
         public void OnStart() {
            linlaHeaderProgress.setVisibility(View.VISIBLE);
         }

         @Override
         public void OnSuccess(cRetPrejemnikAndPP result, cParChunkDBInfo chunkInfo) {
            // The progress bar shown in OnStart is hidden on both success and error.
            linlaHeaderProgress.setVisibility(View.GONE);
            mList_Prejemniki.clear();
            // The recipient list is replaced, not merged, so each reply holds the full set used to
            // name rows.
            mList_Prejemniki.addAll(result.IQPrejemnik);
            showAnalysData();
         }

         @Override
         public void OnError(String error) {
            linlaHeaderProgress.setVisibility(View.GONE);
            showToastMessage(error);
         }
      });
   }

   /**
    * Builds a new adapter on every call instead of notifying the old one, so names from a newly
    * arrived recipient list reach rows already on screen.
    */
   private void showAnalysData() {
      mList_Usable.clear();
      mList_Usable.addAll(mPodatki.PlanObiska);
      mAdapter = new AdapterPlan(getActivity(), mList_Usable);
      mListView.setAdapter(mAdapter);
   }

   /**
    * Linear search that returns the first recipient whose PPPrejemnikID equals the given ID, or
    * null when none is loaded.
    */
   private dbcWSIQ_Prejemnik locPrejemnik(int pPPPrejemnikID) {
      for (dbcWSIQ_Prejemnik p : mList_Prejemniki) {
         if (p.PPPrejemnikID == pPPPrejemnikID) return p;
      }
      return null;
   }

   public static class cparHolder_Plan_View {
      public TextView txtNaziv;
      public TextView txtNaslov;
   }

   public class AdapterPlan extends ArrayAdapter<dbcIQPlanObiska> {
      private final Activity mActivity;
      private final List<dbcIQPlanObiska> mPlan;

      public AdapterPlan(Activity activity, List<dbcIQPlanObiska> plan) {
         super(activity, R.layout.row_pp_with_image, plan);
         this.mActivity = activity;
         this.mPlan = plan;
      }

      @Override
      public View getView(int position, View view, ViewGroup parent) {
         cparHolder_Plan_View holder;
         // A new row is inflated only when there is no view to reuse; reused rows get their text
         // views back from the tag.
         if (view == null) {
            view = mActivity.getLayoutInflater().inflate(R.layout.row_pp_with_image, null);
            holder = new cparHolder_Plan_View();
            holder.txtNaziv = (TextView) view.findViewById(R.id.txtPP_Naziv);
            holder.txtNaslov = (TextView) view.findViewById(R.id.txtPPNedobavljeno);
            view.setTag(holder);
         } else {
            holder = (cparHolder_Plan_View) view.getTag();
         }
         dbcIQPlanObiska obisk = mPlan.get(position);
         // The plan entry's PPID is matched against the recipients' PPPrejemnikID.
         dbcWSIQ_Prejemnik p = locPrejemnik(obisk.PPID);
         // A recipient that is not on the device shows only its ID.
         if (p != null) {
            // E.g. Naziv " Shop ", ID 12, Naslov "Main st. 1" and Kraj "Town" give "Shop (12)" and
            // "Main st. 1, Town".
            holder.txtNaziv.setText(p.Naziv.trim() + " (" + Integer.toString(p.PPPrejemnikID) + ")");
            holder.txtNaslov.setText(p.Naslov + ", " + p.Kraj);
         } else {
            holder.txtNaziv.setText("(" + Integer.toString(obisk.PPID) + ")");
            holder.txtNaslov.setText("");
         }
         return view;
      }
   }

   private void getAnalysData() {
      // NumberOfRecords 0 reads every recipient; the rows pick theirs by ID.
      cParChunkDBInfo chunk = new cParChunkDBInfo();
      chunk.NumberOfRecords = 0L;
      // The reply arrives through the listener set in RegisterListener.
      oBus.AsynGet_PrejemnikAndPP_Chunk(chunk);
   }

   /**
    * Detaches the fragment's listener from the bus when the view is destroyed.
    */
   private void UnRegisterListener() {
      if (oBus != null) {
         oBus.setOnFetchPrejemnikAndPPWithChunkInfoListener(null);
      }
   }

   @Override
   public void onResume() {
      super.onResume();
      // The listener is set before the request so the start and result callbacks have a receiver.
      RegisterListener();
      try {
         // Rows are drawn from the plan first, with whatever recipients are loaded, and named once
         // the request returns; any exception here is printed and swallowed.
         showAnalysData();
         getAnalysData();
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      UnRegisterListener();
   }

   private View.OnClickListener ocl_Dodaj = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
         mListener.onFragmentWSIQ_PlanObiska_PregledZaDan_Events_Dodaj();
      }
   };

   private View.OnClickListener ocl_Shrani = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
         // The bus returns whether the plan was stored; only true tells the activity, false shows
         // a translated error toast.
         if (oBus.PlanObiska_Shrani(mPodatki)) {
            mListener.onFragmentWSIQ_PlanObiska_PregledZaDan_Events_Shranjeno();
         } else {
            showToastMessage(asc.getTranslatableText().getTranslatedText("Napaka pri shranjevanju"));
         }
      }
   };

   private void showToastMessage(String error) {
      // Any exception from building or showing the toast is printed and swallowed.
      try {
         Toast.makeText(getActivity(), error, Toast.LENGTH_LONG).show();
      } catch (Exception e) {
         e.printStackTrace();
      }
   }
}
