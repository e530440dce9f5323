/*
 * Shows an article's code and name and stacks its images in a vertical list, using the shared web
 * service held by the application singleton. onResume registers an image-info listener and
 * requests the info for mArtikelID. On success, locDraw adds one empty ImageView per entry and
 * starts a chain that downloads the images one at a time. poberiNaslednjoSliko advances
 * mCurrentImageIndex and requests that file. The file listener fills the child at the same index
 * and asks for the next one, after success or error, until the list ends and the file listener is
 * removed. onDestroyView clears both listeners.
 */
package si.Cynerio.IQube.Fragment;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.Data.DSOImageInfo;
import si.Cynerio.IQube.Data.DSOResult_ImageInfo;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.Net.WebService;
import si.Cynerio.IQube.R;
import si.Cynerio.IQube.Util.Utils;
import si.Cynerio.View.CynerioTextView;

public class Fragment_ArtikelImage extends Fragment{
	

	//region .. variables ..
	private ApplicationSingletonClass asc;
	LinearLayout linlaHeaderProgress;
	LinearLayout linlaContent;
	
	private CynerioTextView txtArtikelNaziv;
	private CynerioTextView txtArtikelOznaka;
	
	/**
	 * Last result without errors; the order of its ImageInfo entries matches the child order of
	 * linlaContent, which the file listener relies on.
	 */
	private DSOResult_ImageInfo mResult = null;

	/**
	 * True once onActivityCreated or onResume has run; reset by UnRegisterListener.
	 */
	private boolean mInit = false;
	
	private int mArtikelID = 0;
	private String mArtikelNaziv = "";	
	private String mArtikelOznaka = "";
	
	LayoutInflater mInflater = null;
	
	/**
	 * Index of the image being downloaded and of the child view to fill; it starts at -1 so the
	 * first increment gives 0.
	 */
	private int mCurrentImageIndex = -1;
	
//endregion
	
//region .. init ..	
	public void setData(int artikelID, String artikelOznaka, String artikelNaziv){
		
		mArtikelID = artikelID;
		mArtikelOznaka = artikelOznaka;
		mArtikelNaziv = artikelNaziv;
		
		// Before init the values are only stored, and the next onResume shows and requests them.
		if(mInit){
			showArtikelData();
			getAnalysData();
		}
		
	}

	
//endregion
	
//region .. Ciklus Fragmenta ..	

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		if (asc == null) {
			asc = ((CynerioApplication) getActivity().getApplicationContext())
					.getSingletonClass();
		}
		
		mInit = true; 
		
	}
	
	//	Procedure OnAttach
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    } 


    //	Procedure create
	@Override 
	public  View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		if (asc == null) {
			asc = ((CynerioApplication) getActivity().getApplicationContext())
					.getSingletonClass();
		}

		final View view = inflater.inflate(R.layout.view_artikel_zaloga_cena, container, false);

		linlaHeaderProgress = (LinearLayout) view.findViewById(R.id.linlaHeaderProgress);
		linlaContent = (LinearLayout) view.findViewById(R.id.linla_Content);
		
		txtArtikelOznaka = (CynerioTextView ) view.findViewById(R.id.txtArtikel_Oznaka);
		txtArtikelNaziv = (CynerioTextView ) view.findViewById(R.id.txtArtikel_Naziv); 
		
		mInflater = inflater; 
		
		return view;
	} 
	
	/**
	 * Null results are ignored, and a result with errors only shows its message, leaving mResult
	 * and the drawn views unchanged.
	 */
	private void showAnalysData(DSOResult_ImageInfo result)
	{
		if(result != null)
		{
			if(result.HasErrors) 
			{
				showToastMessage(result.ErrorMessage);	
			} else
			{
				mResult = result;
				locDraw();
				 
			}
		}
	} 
	
	private void showArtikelData()
	{
		if(txtArtikelNaziv != null)
		{
			txtArtikelNaziv.setText(mArtikelNaziv);
		}
		if(txtArtikelOznaka != null)
		{
			txtArtikelOznaka.setText(mArtikelOznaka);
		} 
	}
	
	private void poberiNaslednjoSliko()
	{
		
		// Example: with 3 entries, indexes 0, 1 and 2 are requested; at 2 the test 2 < 2 fails and
		// the listener is removed. With an empty list, -1 < -1 fails at once. mResult must be set
		// first, which locDraw does.
		if(mCurrentImageIndex < mResult.ImageInfo.size() - 1)
		{
			mCurrentImageIndex = mCurrentImageIndex + 1;
			
			asc.getWebService().getMatImageIntoFile(mResult.ImageInfo.get(mCurrentImageIndex).ImageID);
			
		} else
		{
			UnRegisterListener_Image();
		}
		
		
	}
	
	private void locDraw()
	{
		if(linlaContent != null)
		{
			// Cleared first so a reload does not append, which would shift child indexes away from
			// ImageInfo indexes.
			linlaContent.removeAllViews(); 
			
			if(mResult != null && !mResult.HasErrors)
			{
				for (DSOImageInfo imageInfo : mResult.ImageInfo) 
				{
					
					final ImageView iv = new ImageView(getActivity()); 
					iv.setScaleType(ImageView.ScaleType.FIT_XY);
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, 0); 
					lp.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
					lp.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
					// Margins are in pixels.
					lp.leftMargin = 8;
					lp.rightMargin = 8;
					
					iv.setLayoutParams(lp);  
					
					linlaContent.addView(iv);
					
					// Runs after layout, when the width is known, and makes the view square; a
					// width of 10 or less leaves WRAP_CONTENT.
					iv.post(new Runnable() {
						
						@Override
						public void run() {
							
							if(iv.getWidth()>10)
							{
								iv.getLayoutParams().height = iv.getWidth();
								iv.postInvalidate();
							}
							
						}
					}); 
				}  
				
				
				// Reset so the chain restarts at index 0; the file listener is registered before
				// the first request so its callbacks arrive.
				mCurrentImageIndex = -1; 
				
				RegisterListener_Image();
				
				poberiNaslednjoSliko();
				
			} 
			
		}
	} 


	private void getAnalysData()
	{
			
		asc.getWebService().getArtikelImageInfo(mArtikelID);
		
	}
	
	
	
	private void RegisterListener()
	{
		
		asc.getWebService().setOnGetArtikelImageInfoListener(new WebService.OnGetArtikelImageInfoListener() {
			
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
	
	private void UnRegisterListener()
	{
		if(asc!=null)
		{
			asc.webService.setOnGetArtikelImageInfoListener(null);
		}
		// With mInit false, a later setData only stores values.
		mInit = false;
	}
	
	private void RegisterListener_Image()
	{
		
		asc.getWebService().setOnGetFileListener(new WebService.OnGetFileListener() {
			
			@Override
			public void OnSuccess(Uri uri) {
				linlaHeaderProgress.setVisibility(View.GONE);
				
				// getChildAt gives null when the index is outside the children, and then the image
				// is skipped but the chain goes on.
				View v = linlaContent.getChildAt(mCurrentImageIndex);
				
				if(v!=null)
				{
					final String sPath = uri.getPath();
					
					final View fv = v;
					
					v.post(new Runnable() {
						
						@Override
						public void run() {
							
							if(fv.getWidth()>10)
							{
								
								// Decode size is at least 100 by 100, so a view whose height is
								// still small is not decoded tiny.
								int imgWidth = Math.max(100,fv.getWidth());
								int imgHeight = Math.max(100,fv.getHeight());
								
								
								Bitmap bitmap = Utils.openImageToSize_Larger(sPath, imgWidth, imgHeight); 
						    	((ImageView)fv).setImageBitmap(bitmap);
						    	
						    	
						    	// Grows the image from zero to full size around its centre over
						    	// 300 ms, and the overshoot briefly passes full size.
						    	ScaleAnimation fadeIn = new ScaleAnimation(0f, 1.0f, 0f, 1.0f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
						    	fadeIn.setDuration(300);
						    	fadeIn.setInterpolator(new OvershootInterpolator());
						    	
						    	fv.startAnimation(fadeIn);
						    	
							}
							
						}
					}); 
				}
				
				// Requested whether or not a view was found, so one missing view does not stop the
				// remaining downloads.
				poberiNaslednjoSliko();
				
			}
			
			@Override
			public void OnStart() {
				linlaHeaderProgress.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void OnError(int errorNumber, String errorMessage) {
				linlaHeaderProgress.setVisibility(View.GONE);
				
				// A failed download leaves that view empty and moves on to the next image.
				poberiNaslednjoSliko();
			}
		});
	}  
	
	private void UnRegisterListener_Image()
	{
		if(asc!=null)
		{
			asc.webService.setOnGetFileListener(null);
		}
	}

	//	Procedure OnResume
	@Override
	public void onResume(){
		super.onResume();
		
		// Registered before the request so its start and success callbacks are received.
		RegisterListener();
		
		//----- Pobriri podatke o artiklu ---------------------
		showArtikelData();
		try {
			// Any exception from the request is printed and not thrown, so onResume still sets
			// mInit.
			getAnalysData();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		mInit = true;
	}

	//	Procedure onDestroy
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		
		// After this the web service callbacks no longer touch views of the destroyed layout.
		UnRegisterListener();
		UnRegisterListener_Image();
		
	}

//endregion  

	//	Prikaz obvestila
	private void showToastMessage(String message){
		try {
			// Any exception from making or showing the toast is printed instead of propagated.
			Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
