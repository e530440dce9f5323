/*
 * Shows an article's code and name above a ListView of images, which LazyImageAdapter loads
 * through an ImageLoader. mVrstaPrikaza chooses the request: the article's images by mArtikelID,
 * or a sales shelf's images by mDokumentID. The info listener is registered in onResume and
 * cleared in onDestroyView, and each successful result gets a fresh adapter. Tapping a row gets
 * the image loader's file for that row's image URL and passes its Uri to the host activity, which
 * must implement onFragment_ArtikelImage_LazyLoad_Events. In shelf mode a row also shows the image
 * date.
 */
package si.Cynerio.IQube.Fragment;

import android.app.Activity;
import android.app.Fragment;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.Config;
import si.Cynerio.IQube.Data.DSOImageInfo;
import si.Cynerio.IQube.Data.DSOResult_ImageInfo;
import si.Cynerio.IQube.LazyDownloadImages.ImageLoader;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.Net.WebService;
import si.Cynerio.IQube.R;
import si.Cynerio.View.CynerioTextView;

public class Fragment_ArtikelImage_LazyLoad extends Fragment {

	// region .. variables ..
	private ApplicationSingletonClass asc;
	LinearLayout linlaHeaderProgress;

	private CynerioTextView txtArtikelNaziv;
	private CynerioTextView txtArtikelOznaka;
	
	private ListView mList;
	private LazyImageAdapter mAdapter;
	
	private DSOResult_ImageInfo mResult = null;

	/**
	 * True once onActivityCreated or onResume has run; reset by UnRegisterListener, so setData
	 * before then only stores values.
	 */
	private boolean mInit = false;

	private int mArtikelID = 0;
	private String mArtikelNaziv = "";
	private String mArtikelOznaka = "";
	
	/**
	 * Any value other than the two Config constants checked in getAnalysData makes it request
	 * nothing.
	 */
	private int mVrstaPrikaza = Config.iPriponke_PrikazArtikel;
	private String mDokumentID = "";
	
	/**
	 * Day.month.year with two-digit day and month, used for the row header in shelf mode.
	 */
	SimpleDateFormat sdfGeneral = new SimpleDateFormat("dd.MM.yyyy");

	private View.OnClickListener ocl_ImageClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// The tag is the holder set in getView, and its ImageID is the image that row was last
			// bound to.
			cFAILL_ViewHolder holder = (cFAILL_ViewHolder) v.getTag();

			if(holder != null)
			{
				// The URL built from the image ID is given to the adapter's loader to find that
				// image's file.
				mListener.onFragment_ArtikelImage_LazyLoad_ShowImage(Uri.fromFile(mAdapter.imageLoader.getFile(asc.webService.getMatImageUrl(holder.ImageID))));  
			} 
			
			
		}
	};
	
	// endregion
	
	private onFragment_ArtikelImage_LazyLoad_Events mListener;
	
	public interface onFragment_ArtikelImage_LazyLoad_Events
	{
		public void onFragment_ArtikelImage_LazyLoad_ShowImage(Uri uri);
		
	}

	// region .. init ..

	// procedures
	public void setData(int artikelID, String artikelOznaka,
			String artikelNaziv, int vrstaPrikaza, String dokumentID) {

		mArtikelID = artikelID;
		mArtikelOznaka = artikelOznaka;
		mArtikelNaziv = artikelNaziv;
		
		mVrstaPrikaza = vrstaPrikaza;
		mDokumentID = dokumentID;

		if (mInit) {
			showArtikelData();
			getAnalysData();
		}

	}

	// endregion

	// region .. Ciklus Fragmenta ..

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		if (asc == null) {
			asc = ((CynerioApplication) getActivity().getApplicationContext())
					.getSingletonClass();
		}

		mInit = true;

	}

	// Procedure OnAttach
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
		try {
			// Rethrown with a clearer message, so attaching to an activity without this interface
			// fails at once.
			mListener = (onFragment_ArtikelImage_LazyLoad_Events) activity;
			
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement onFragment_ArtikelImage_LazyLoad_Events");
		}

	}

	// Procedure create
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		if (asc == null) {
			asc = ((CynerioApplication) getActivity().getApplicationContext())
					.getSingletonClass();
		}

		final View view = inflater.inflate(R.layout.listview_artikel_image,
				container, false);

		linlaHeaderProgress = (LinearLayout) view.findViewById(R.id.linlaHeaderProgress);
		mList = (ListView) view.findViewById(android.R.id.list);		

		txtArtikelOznaka = (CynerioTextView) view
				.findViewById(R.id.txtArtikel_Oznaka);
		txtArtikelNaziv = (CynerioTextView) view
				.findViewById(R.id.txtArtikel_Naziv);

		return view;
	}

	private void showAnalysData(DSOResult_ImageInfo result) {
		if (result != null) {
			if (result.HasErrors) {
				showToastMessage(result.ErrorMessage);
			} else {
				mResult = result;

				// A new adapter, and with it a new ImageLoader, is created for each successful
				// result.
				mAdapter = new LazyImageAdapter(getActivity(), mResult.ImageInfo);
				mList.setAdapter(mAdapter);
				
			}
		}
	}

	private void showArtikelData() {
		if (txtArtikelNaziv != null) {
			txtArtikelNaziv.setText(mArtikelNaziv);
		}
		if (txtArtikelOznaka != null) {
			txtArtikelOznaka.setText(mArtikelOznaka);
		}
	}

	private void getAnalysData() {
		
		// If the mode matches neither constant, no request is made and no listener callback
		// follows.
		if(mVrstaPrikaza == Config.iPriponke_PrikazArtikel)
		{
			asc.getWebService().getArtikelImageInfo(mArtikelID);
		} else if(mVrstaPrikaza == Config.iPriponke_PrikazProdajniRegal)
		{
			// Shelf mode identifies the images by the document ID instead of the article ID.
			asc.getWebService().getProdajniRegalImageInfo(mDokumentID);
		}

	}

	private void RegisterListener() {

		asc.getWebService().setOnGetArtikelImageInfoListener(
				new WebService.OnGetArtikelImageInfoListener() {

					@Override
					public void OnSuccess(DSOResult_ImageInfo result) {
						linlaHeaderProgress.setVisibility(View.GONE);
						showAnalysData(result);
					}

					@Override
					public void OnStart() {
						linlaHeaderProgress.setVisibility(View.VISIBLE);
					}

					@Override
					public void OnError(int errorNumber, String errorMessage) {
						linlaHeaderProgress.setVisibility(View.GONE);
						showToastMessage(errorMessage);
					}
				});
	}

	private void UnRegisterListener() {
		if (asc != null) {
			asc.webService.setOnGetArtikelImageInfoListener(null);
		}
		// With mInit false, a later setData only stores values until the next onResume.
		mInit = false;
	}

	// Procedure OnResume
	@Override
	public void onResume() {
		super.onResume();

		RegisterListener();

		// ----- Pobriri podatke o artiklu ---------------------
		showArtikelData();
		try {
			getAnalysData();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Set after the request, so a setData call during loading triggers a fresh one.
		mInit = true;
	}

	// Procedure onDestroy
	@Override
	public void onDestroyView() {
		super.onDestroyView();

		UnRegisterListener();
	}

	

	// endregion

	// Prikaz obvestila
	private void showToastMessage(String message) {
		try {
			Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Stored as the row view's tag, letting recycled rows and the click listener reach their child
	 * views and the bound image ID.
	 */
	public static class cFAILL_ViewHolder {
		public ImageView imageV;
		public int ImageID;
		public LinearLayout linlaText;
		public TextView txtText; 
		public String FileName;
		 
	}

	public class LazyImageAdapter extends ArrayAdapter<DSOImageInfo> { 

		private Activity mActivity;

		private final List<DSOImageInfo> mPodatki;

		public ImageLoader imageLoader;

		private Date mMinDatum;
		
		public LazyImageAdapter(Activity activity, List<DSOImageInfo> podatki) {

			super(activity, R.layout.row_artikelimage, podatki);

			this.mActivity = activity;
			this.mPodatki = podatki;

			// The loader gets the application context and the singleton, not the activity itself.
			imageLoader = new ImageLoader(mActivity.getApplicationContext(), asc);
			
			//----- Minimalen datum: trenutni datum v letu 2000
			Calendar cal = Calendar.getInstance();
			// The threshold is the current moment with the year changed to 2000, so only dates
			// later than that are shown.
			cal.set(Calendar.YEAR, 2000);
			mMinDatum = cal.getTime(); 
			
		}

		@SuppressWarnings("deprecation")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			cFAILL_ViewHolder holder;
			// Only a newly inflated row looks up its views and posts the squaring runnable; a
			// recycled row reuses the holder from its tag.
			if (convertView == null) {

				convertView = mActivity.getLayoutInflater().inflate(
						R.layout.row_artikelimage, null);
				holder = new cFAILL_ViewHolder();

				holder.linlaText = (LinearLayout) convertView.findViewById(R.id.linlaImageHeader);
				holder.txtText = (TextView) convertView.findViewById(R.id.txtImageHeader);
				
				holder.imageV = (ImageView) convertView.findViewById(R.id.imgArtikel); 

				final ImageView iv = holder.imageV;

				iv.post(new Runnable() {

					@Override
					public void run() {

						// Runs after layout, setting height to width so each image is square; a
						// width of 10 or less leaves the layout height unchanged.
						if (iv.getWidth() > 10) {
							iv.getLayoutParams().height = iv.getWidth();
							iv.postInvalidate();
						}

					}
				});
				convertView.setTag(holder);
				
				
				convertView.setOnClickListener(ocl_ImageClick);
			} else {
				holder = (cFAILL_ViewHolder) convertView.getTag();

			}

			ImageView imageV = holder.imageV;

			DSOImageInfo artikelInfo = mPodatki.get(position);
			
			// Hidden first on every bind because a recycled row may still show the date of an
			// earlier item.
			holder.linlaText.setVisibility(View.GONE);
			if(mVrstaPrikaza == Config.iPriponke_PrikazProdajniRegal)
			{
				//----- Datum se prikaže le, če je novejši od mMinDatum
				
				if(artikelInfo.Datum != null && artikelInfo.Datum.after(mMinDatum))
				{
					holder.linlaText.setVisibility(View.VISIBLE);
					String sDatum = sdfGeneral.format(artikelInfo.Datum);
					
					holder.txtText.setText(sDatum);
				}
				
			}
			
			// Updated on every bind so a tap on a recycled row opens the image it now shows.
			holder.ImageID = artikelInfo.ImageID;
			
			// The image loader takes over fetching and showing this image in the row's view.
			imageLoader.DisplayImage(artikelInfo.ImageID, imageV);

			return convertView;
		}

	}   

}
