/*
 * Shows one visit record (dbcIQAgentObisk), passed in through setData, read-only on screen,
 * together with its optional photo. onCreateView binds the layout's views into mEditFields,
 * onActivityCreated sets the translated header labels and creates the BusWSIQ, and onResume loads
 * the three lookup lists asynchronously, then calls ToScreen. ToScreen runs once straight away and
 * again when the lists arrive, so the names for the three IDs appear only after loading. The photo
 * is requested from the shared web service; the downloaded file's Uri is kept in the ImageView
 * tag, and a tap passes that Uri to the host activity.
 */
package si.Cynerio.IQube.WSIQ;

import android.app.Activity;
import android.app.Fragment;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.DataWSIQ.cRetObiskRelacijskeTabele;
import si.Cynerio.IQube.DataWSIQ.dbcIQAgentObisk;
import si.Cynerio.IQube.DataWSIQ.dbcIQObiskRazlog;
import si.Cynerio.IQube.DataWSIQ.dbcIQObiskRezultat;
import si.Cynerio.IQube.DataWSIQ.dbcIQObiskVrsta;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_Prejemnik;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.Net.WebService;
import si.Cynerio.IQube.R;

public class FragmentWSIQ_AgentObiskView extends Fragment{

    private ApplicationSingletonClass asc;
    private BusWSIQ oBus;
    /**
     * Date pattern for the visit date; sdfUra below gives hour:minute for the start and end times.
     */
    SimpleDateFormat sdfGeneral = new SimpleDateFormat("dd.MM.yyyy");
    SimpleDateFormat sdfUra = new SimpleDateFormat("HH:mm");
    /**
     * Host activity, cast in onAttach; the image click handler calls it.
     */
    private onFragmentWSIQ_AgentObiskView_Events mListener;
    private dbcIQAgentObisk mObisk;
    private dbcWSIQ_Prejemnik mPrejemnik;
    private LinearLayout linlaHeaderProgress;
    /**
     * Lookup lists: the OnSuccess callback in onResume fills them and ToScreen searches them to
     * turn the record's IDs into names. They start empty, so the first ToScreen finds no names.
     */
    private ArrayList<dbcIQObiskVrsta> mObiskVrsta = new ArrayList<>();
    private ArrayList<dbcIQObiskRazlog> mObiskRazlog = new ArrayList<>();
    private ArrayList< dbcIQObiskRezultat> mObiskRezultat = new ArrayList<>();

    /**
     * Only stores the reference; nothing is drawn until onResume calls ToScreen, which reads
     * mObisk.
     */
    public void setData(dbcIQAgentObisk obisk) {
        mObisk = obisk;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The singleton is fetched once from the application and kept for translations and the web
        // service.
        if (asc == null) {
            asc = ((CynerioApplication) getActivity().getApplicationContext()).getSingletonClass();
        }

        // This runs after onCreateView, so the label views in mEditFields are already bound here.
        mEditFields.lblDatumObiska.setText(asc.getTranslatableText().getTranslatedText("Datum obiska"));
        mEditFields.lblUraOD.setText(asc.getTranslatableText().getTranslatedText("Ura od"));
        mEditFields.lblUraDO.setText(asc.getTranslatableText().getTranslatedText("Ura do"));
        mEditFields.lblVrstaObiska.setText(asc.getTranslatableText().getTranslatedText("Vrsta obiska"));
        mEditFields.lblRezultatObiska.setText(asc.getTranslatableText().getTranslatedText("Rezultat obiska"));
        mEditFields.lblRazlogObiska.setText(asc.getTranslatableText().getTranslatedText("Razlog obiska"));
        mEditFields.lblKomentar.setText(asc.getTranslatableText().getTranslatedText("Komentar"));
        mEditFields.lblKilometriHeader.setText(asc.getTranslatableText().getTranslatedText("Kilometri po števcu"));

        // A new BusWSIQ is made each time the activity is created; onResume uses it for the lookup
        // fetch.
        oBus = new BusWSIQ(getActivity());

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that does not implement the callback interface fails at attach time with a
        // ClassCastException naming the activity.
        try {
            mListener = (onFragmentWSIQ_AgentObiskView_Events) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement onFragmentWSIQ_AgentObiskView_Events");
        }
    }

    private cGlavaEntry_Fields mEditFields = new cGlavaEntry_Fields();

    /**
     * Holds the views found in onCreateView: txt fields show record values, lbl fields show
     * translated headers or the duration, and the linla fields are containers whose visibility is
     * switched.
     */
    private class cGlavaEntry_Fields {
        TextView txtDatumObiska;
        TextView txtObiskPP;
        TextView txtKomentar;
        TextView txtUraOD;
        TextView txtUraDO;
        TextView txtKilometri;
        TextView txtObiskVrsta;
        TextView txtObiskRezultat;
        TextView txtObiskRazlog;
        TextView lblDatumObiska;
        TextView lblKomentar;
        TextView lblRazlogObiska;
        TextView lblVrstaObiska;
        TextView lblRezultatObiska;
        TextView lblKilometriHeader;
        TextView lblUraOD;
        TextView lblUraDO;
        TextView lblTrajanje;
        LinearLayout linlaKilometri;
        LinearLayout linlaPhoto;
        ImageView imgPhoto;
        LinearLayout linlaPBSlika;
    }

    LayoutInflater mInflater = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_wsiq_order_display_obisk, container, false);

        linlaHeaderProgress = (LinearLayout) view.findViewById(R.id.linlaHeaderProgress);

        mEditFields.txtDatumObiska = (TextView) view.findViewById(R.id.txtObiskDatumUraOD);
        mEditFields.txtObiskPP = (TextView) view.findViewById(R.id.txtObiskPP);
        mEditFields.txtKomentar = (TextView) view.findViewById(R.id.txtObiskKomentar);
        mEditFields.txtUraOD = (TextView) view.findViewById(R.id.txtObiskUraOD);
        mEditFields.txtUraDO = (TextView) view.findViewById(R.id.txtObiskUraDO);
        mEditFields.txtKilometri = (TextView) view.findViewById(R.id.txtObiskKilometri);
        mEditFields.txtObiskRazlog = (TextView) view.findViewById(R.id.txtObisk_Razlog);
        mEditFields.txtObiskVrsta = (TextView) view.findViewById(R.id.txtObisk_VrstaObiska);
        mEditFields.txtObiskRezultat = (TextView) view.findViewById(R.id.txtObisk_Rezultat);

        mEditFields.lblDatumObiska = (TextView) view.findViewById(R.id.txtHeaderTitleObiskOD);
        mEditFields.lblKomentar = (TextView) view.findViewById(R.id.txtHeaderObiskKomentar);
        mEditFields.lblRazlogObiska = (TextView) view.findViewById(R.id.txtHeaderObiskRazlog);
        mEditFields.lblVrstaObiska = (TextView) view.findViewById(R.id.txtHeaderObiskVrsta);
        mEditFields.lblRezultatObiska = (TextView) view.findViewById(R.id.txtHeaderObiskRezultat);

        mEditFields.lblKilometriHeader = (TextView) view.findViewById(R.id.txtHeaderTitleObiskKilometri);
        mEditFields.lblUraOD = (TextView) view.findViewById(R.id.txtHeaderTitleObiskUraOD);
        mEditFields.lblUraDO = (TextView) view.findViewById(R.id.txtHeaderTitleObiskDO);
        mEditFields.lblTrajanje = (TextView) view.findViewById(R.id.txtObiskTrajanje);

        mEditFields.linlaKilometri = (LinearLayout) view.findViewById(R.id.linlaObiskKilometriPoStevcu);
        mEditFields.linlaPhoto = (LinearLayout) view.findViewById(R.id.linlaPhoto);
        mEditFields.imgPhoto = (ImageView) view.findViewById(R.id.imgObiskPhoto);
        // The photo area stays hidden until an image download starts.
        mEditFields.linlaPhoto.setVisibility(View.GONE);
        mEditFields.linlaPBSlika = (LinearLayout) view.findViewById(R.id.linlaPBSlika);

        mEditFields.imgPhoto.setOnClickListener(ocl_Image_ShowDetail);
        mInflater = inflater;
        return view;
    }

    private void ToScreen() {

        // Shown as name followed by the ID in parentheses, with no space between them.
        mEditFields.txtObiskPP.setText(mObisk.PPPrejemnikNaziv + "(" + Integer.toString(mObisk.PPPrejemnikID) + ")");
        mEditFields.txtUraOD.setText(mObisk.DatumUraOD != null ? sdfUra.format(mObisk.DatumUraOD) : "");
        mEditFields.txtUraDO.setText(mObisk.DatumUraDO != null ? sdfUra.format(mObisk.DatumUraDO) : "");

        try {
            // If either time is null, this line throws, the catch below prints the error, and the
            // duration text is left unchanged. Example: 5,025,000 ms gives 5025 s, so 1 hour, 1425
            // s left, 23 minutes and 45 seconds, shown as "01:23:45".
            long ms = (mObisk.DatumUraDO.getTime() - mObisk.DatumUraOD.getTime());
            long diffSeconds = ms / 1000;
            long diffHours = diffSeconds / 3600;
            long diffMinutes = (diffSeconds % 3600) / 60;
            long diffRemainderSeconds = ((diffSeconds % 3600) % 60);

            // The pattern pads each part to at least two digits, so 7 prints as "07".
            DecimalFormat f = new DecimalFormat("##00");

            // Under one hour the hours part is dropped; 754 s gives "12:34".
            if (diffHours < 1) {
                mEditFields.lblTrajanje.setText(f.format(diffMinutes) + ":" + f.format(diffRemainderSeconds));
            } else {
                mEditFields.lblTrajanje.setText(f.format(diffHours) + ":" + f.format(diffMinutes) + ":" + f.format(diffRemainderSeconds));
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        mEditFields.txtDatumObiska.setText(mObisk.DatumUraOD != null ? sdfGeneral.format(mObisk.DatumUraOD) : "");
        mEditFields.txtKomentar.setText(mObisk.Komentar);
        // A zero reading hides the whole kilometre row instead of showing 0.
        if (mObisk.KilometriPoStevcu != 0) {
            mEditFields.linlaKilometri.setVisibility(View.VISIBLE);
            mEditFields.txtKilometri.setText(Integer.toString(mObisk.KilometriPoStevcu));
        } else {
            mEditFields.linlaKilometri.setVisibility(View.GONE);
        }

        // The ID match ignores case and stops at the first hit; with no match, the text view keeps
        // whatever it held.
        for (dbcIQObiskVrsta rec : mObiskVrsta) {
            if (rec.ObiskVrstaID.equalsIgnoreCase(mObisk.ObiskVrstaID)) {
                mEditFields.txtObiskVrsta.setText(rec.Naziv);
                break;
            }
        }
        for (dbcIQObiskRazlog rec : mObiskRazlog) {
            if (rec.ObiskRazlogID.equalsIgnoreCase(mObisk.ObiskRazlogID)) {
                mEditFields.txtObiskRazlog.setText(rec.Naziv);
                break;
            }
        }

        for (dbcIQObiskRezultat rec : mObiskRezultat) {
            if (rec.ObiskRezultatID.equalsIgnoreCase(mObisk.ObiskRezultatID)) {
                mEditFields.txtObiskRezultat.setText(rec.Naziv);
                break;
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        try {

            // The lists are replaced only for parts that are not null in the result; OnError keeps
            // the old lists and does not draw again.
            oBus.AsyncGet_ObiskRelacijskeTabele(new BusWSIQ.OnFetchObiskRelacijskeTabeleListener() {
                @Override
                public void OnStart() {

                }

                @Override
                public void OnSuccess(cRetObiskRelacijskeTabele result) {

                    if (result != null) {
                        if (result.IQObiskRazlog != null) {
                            mObiskRazlog.clear();
                            mObiskRazlog.addAll(result.IQObiskRazlog);
                        }

                        if (result.IQObiskRezultat != null) {
                            mObiskRezultat.clear();
                            mObiskRezultat.addAll(result.IQObiskRezultat);
                        }

                        if (result.IQObiskVrsta != null) {
                            mObiskVrsta.clear();
                            mObiskVrsta.addAll(result.IQObiskVrsta);
                        }
                    }

                    // Draws again so the three names from the new lists are filled in.
                    ToScreen();
                }

                @Override
                public void OnError(String error) {
                }
            });

            // First draw, made before the async result comes, so the other fields show at once.
            ToScreen();

            RegisterListener_Image();

            // A tag means an earlier download already filled the image, so it is not fetched again
            // on a later resume.
            if (mObisk != null && mObisk.ImageID != null && mEditFields.imgPhoto.getTag() == null) {
                getImageData(mObisk.ImageID);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Installs the file callbacks on the shared web service, which are called when the download
     * from getImageData starts, succeeds or fails.
     */
    private void RegisterListener_Image(){
        asc.getWebService().setOnGetFileListener(new WebService.OnGetFileListener() {
            @Override
            public void OnStart() {

                mEditFields.linlaPhoto.setVisibility(View.VISIBLE);
                mEditFields.linlaPBSlika.setVisibility(View.VISIBLE);
                // Posted so it runs after layout, when the widths are measured. If the photo
                // container is wider than 10 px, the progress box height is set to its width,
                // which makes it square.
                mEditFields.linlaPBSlika.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mEditFields.linlaPhoto.getWidth() > 10) {
                            mEditFields.linlaPBSlika.getLayoutParams().height = mEditFields.linlaPBSlika.getWidth();
                            mEditFields.linlaPBSlika.postInvalidate();
                        }
                    }
                });

            }

            @Override
            public void OnSuccess(Uri fileUri) {

                // The Uri must contain this visit's ImageID, so a file from some other request on
                // the shared service hides the photo area instead of showing the wrong image.
                if (fileUri != null && mObisk.ImageID != null && fileUri.toString().contains(mObisk.ImageID)) {
                    mEditFields.linlaPhoto.setVisibility(View.VISIBLE);
                    mEditFields.linlaPBSlika.setVisibility(View.GONE);
                    mEditFields.imgPhoto.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    mEditFields.imgPhoto.setImageURI(fileUri);
                    // The tag holds the Uri for the click handler and for the re-fetch check in
                    // onResume.
                    mEditFields.imgPhoto.setTag(fileUri);
                    mEditFields.imgPhoto.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mEditFields.linlaPhoto.getWidth() > 10) {
                                // Same square sizing as the progress box, done after layout.
                                mEditFields.imgPhoto.getLayoutParams().height = mEditFields.imgPhoto.getWidth();
                                mEditFields.imgPhoto.postInvalidate();
                            }
                        }
                    });
                } else {
                    mEditFields.linlaPhoto.setVisibility(View.GONE);
                }

            }

            @Override
            public void OnError(int errorCode, String error) {
                // On any failure the photo area and its progress box are hidden together.
                mEditFields.linlaPhoto.setVisibility(View.GONE);
            }
        });
    }
    
    private View.OnClickListener ocl_Image_ShowDetail = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // The tag is set only after a good download, so taps before that do nothing.
            if(mEditFields.imgPhoto.getTag()!=null){
                Uri mImageUri = (Uri) mEditFields.imgPhoto.getTag();
                if (mImageUri != null) {
                    mListener.onFragmentWSIQ_AgentObiskView_ShowImage(mImageUri);
                }
            }
        }
    };

    /**
     * The host implements this and gets the local Uri of the visit's downloaded photo.
     */
    public interface onFragmentWSIQ_AgentObiskView_Events {
        public void onFragmentWSIQ_AgentObiskView_ShowImage(Uri fileUri);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the web service listener when the views go away.
        UnRegisterListener();
    }

    private void getImageData(String imageID) {
        // asc is set only in onActivityCreated; before that, the request is skipped.
        if (asc != null) {
            asc.getWebService().getIQImage(imageID);
        }
    }

    private void UnRegisterListener(){
        // Does nothing when asc or its web service is not available.
        if (asc != null && asc.getWebService() != null) {
            asc.getWebService().setOnGetImageListener(null);
        }
    }

    private void showToastMessage(final String Message) {
        // Any exception here, for example when the fragment has no activity, is printed and
        // ignored.
        try {
            Toast toast = Toast.makeText(getActivity(), Message, Toast.LENGTH_LONG);
            toast.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
