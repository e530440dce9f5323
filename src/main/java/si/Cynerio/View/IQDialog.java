package si.Cynerio.View;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import si.Cynerio.IQube.R;

/**
 * Dialog with a title, content text and up to three buttons.
 *
 * A click on a button shows the progress header, notifies the registered
 * listener and then dismisses the dialog.
 */
public class IQDialog extends Dialog {

	// the listener
	private onIQDialogClick mListener;
	/**
	 * Passing null removes the listener; clicks then only close the dialog.
	 */
	public void setonIQDialogClick (onIQDialogClick mListener){
		this.mListener = mListener;
	}
	private Activity mActivity;
	/*
	* Event listener. Users who want to listen to what is done in the dialog 
	* will have to implement this interface.
	*/
	public interface onIQDialogClick {
		/* Dialog listeners which become active only when the owner registers them via IQDialog.setonIQDialogClick. 
		 * For each button there can be a listener. */
		public void onClick1();
		public void onClick2();
		public void onClick3();
	}

	/**
	 * These values are both the view tags and the switch cases in locRaiseEvent, so they must stay
	 * distinct.
	 */
	public static final int IQD_BUTTON1 = 1,
								IQD_BUTTON2 = 2,
								IQD_BUTTON3 = 3;

	// the layout items
	public TextView txtB1,
					txtB2,
					txtB3,
					txtTitle,
					txtContent;
	private LinearLayout linlaB1,
					linlaB2,
					linlaB3,
					linlaHeaderProgress;

	public IQDialog(Activity activity) {
		super(activity);
		this.mActivity = activity;
		// Window features must be requested before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The layout must be set before any findViewById call below, which would otherwise return
		// null.
		setContentView(R.layout.iq_dialogbox);
		// buttons
		txtB1 = (TextView) findViewById(R.id.txtDialogBox_Action_Affirmative);
		txtB2 = (TextView) findViewById(R.id.txtDialogBox_Action_Dismissive);
		txtB3 = (TextView) findViewById(R.id.txtDialogBox_Action_Third);
		txtTitle = (TextView) findViewById(R.id.txtDialogBox_Title);
		txtContent = (TextView) findViewById(R.id.txtDialogBox_Content);
		linlaB1 = (LinearLayout) findViewById(R.id.linlaYes);
		linlaB2 = (LinearLayout) findViewById(R.id.linlaNo);
		linlaB3 = (LinearLayout) findViewById(R.id.linlaThird);
		linlaHeaderProgress = (LinearLayout) findViewById(R.id.linlaHeaderProgress);
		// start with no progress
		linlaHeaderProgress.setVisibility(View.GONE);
		// tags
		linlaB1.setTag(IQD_BUTTON1);
		linlaB2.setTag(IQD_BUTTON2);
		linlaB3.setTag(IQD_BUTTON3);
		// one clicklistener for all 3
		linlaB1.setOnClickListener(oclButtons);
		linlaB2.setOnClickListener(oclButtons);
		linlaB3.setOnClickListener(oclButtons);
		// default states
		linlaB3.setVisibility(View.GONE);
	}
	
	/**
	 * Shows only the first button.
	 */
	public void set1Button() {
		linlaB3.setVisibility(View.GONE);
		linlaB2.setVisibility(View.GONE);
		linlaB1.setVisibility(View.VISIBLE);
	}
	public void set2Button() {
		linlaB3.setVisibility(View.GONE);
		linlaB2.setVisibility(View.VISIBLE);
		linlaB1.setVisibility(View.VISIBLE);
	}
	public void set3Button() {
		linlaB3.setVisibility(View.VISIBLE);
		linlaB2.setVisibility(View.VISIBLE);
		linlaB1.setVisibility(View.VISIBLE);
	}

	
	// The click listener for all 3 buttons.
	// Shows the progress header and raises the event after a short delay,
	// so the progress can be drawn first.
	private View.OnClickListener oclButtons = new View.OnClickListener() {
		@Override
		public void onClick(View v) {			
			// The cast unboxes the Integer tag set in the constructor, so every view using this
			// listener must carry one of the IQD_BUTTON values as its tag.
			final int tag = (int) v.getTag();
			// show progress
			linlaHeaderProgress.setVisibility(View.VISIBLE);
			// notify the owner
			Handler mHandsHeadToRage = new Handler();
			Runnable mOwnerIntrosToMyself = new Runnable() {
				@Override
				public void run() {
					locRaiseEvent(tag);
				}
			};
			// The Handler is bound to the thread that handles the click, so the event runs on that
			// thread about 10 ms later, after the progress header has had a chance to draw.
			mHandsHeadToRage.postDelayed(mOwnerIntrosToMyself, 10);
		}
	};
	/**
	 * Raise event in owner and also shut down yourself.
	 * @param tag
	 */
	private void locRaiseEvent(int tag) {
		// With no listener registered, a click still shows progress and then dismisses the dialog.
		if (mListener != null) {
		    // which item was selected
		    switch (tag) {
		    // each case runs only its own listener method
		    case IQD_BUTTON1:
		        // Tag 1 runs onClick1, tag 2 runs onClick2 and tag 3 runs onClick3.
		        mListener.onClick1();
		        break;
		    case IQD_BUTTON2:
		        mListener.onClick2();
		        break;
		    case IQD_BUTTON3:
		        mListener.onClick3();
		        break;
		    }
		}
		// close the dialog
		this.dismiss();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
	}
}
