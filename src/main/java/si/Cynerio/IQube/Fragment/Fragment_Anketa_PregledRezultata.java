/*
 * Shows one saved survey result read-only, either as a dialog or embedded in the host activity. On
 * each resume, it registers a result listener on the application's shared web service and requests
 * the result for the current source's AnketaID and RezultatID. The listener stores the returned
 * result and redraws the header and one row per answered question into linlaContent. Before the
 * first resume, setData only stores the source; afterwards it refetches or redraws. Closing always
 * goes through the host activity's callback, from the confirm button or from dismissing the
 * dialog.
 */
package si.Cynerio.IQube.Fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.DataWSIQ.Ankete.cAnketaRezultatOdgovor;
import si.Cynerio.IQube.DataWSIQ.Ankete.cAnketaSimple;
import si.Cynerio.IQube.DataWSIQ.Ankete.cAnketaVprasanje;
import si.Cynerio.IQube.DataWSIQ.Ankete.cResult_AnketaRezultat;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.Net.WebService;
import si.Cynerio.IQube.R;

public class Fragment_Anketa_PregledRezultata extends DialogFragment {

    private ApplicationSingletonClass asc;

    LinearLayout linlaHeaderProgress;
    private TextView  txtAnketaTitle;
    private TextView  txtPPNaziv;
    private TextView  txtDatum;

    private LinearLayout linlaB_Confirm;

    private LinearLayout linlaContent;

    /**
     * Last successful result from the web service; ShowData renders only this field, so it stays
     * null until the first OnSuccess.
     */
    private cResult_AnketaRezultat mResult;
    private cAnketaSimple mAnketaSource;
    /**
     * Kept from onCreateView because ShowData inflates rows later, from the web-service callback.
     */
    private LayoutInflater mInflater;

    /**
     * The host activity must implement this; onAttach enforces it by casting and throws if it does
     * not.
     */
    public interface onFragment_Anketa_PregledRezultata_Events {
        void onFragment_Anketa_PregledRezultata_Close();
    }
    private onFragment_Anketa_PregledRezultata_Events mListener;

    SimpleDateFormat sdfGeneral = new SimpleDateFormat("dd.MM.yyyy");

    /**
     * Becomes true at the end of the first onResume, so views, asc and the listener exist before
     * setData may trigger a request or redraw.
     */
    private boolean mInit = false;
    /**
     * Set only in onCreateDialog, so dismissing triggers the close callback only when this
     * fragment built a dialog.
     */
    private boolean mShownAsDialog = false;

    public void setData (cAnketaSimple item) {
        // Reference comparison, so a different object with the same ids still counts as a new
        // source and is refetched.
        boolean blnNewSource = item != mAnketaSource;
        mAnketaSource = item;
        // After the first onResume, a new source starts a new request, and the result is shown
        // when it arrives; the same source redraws with the last fetched result.
        if (mInit) {
            if (blnNewSource) {
                getDataFromWebServer();
            } else {
                ShowData();
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog d = super.onCreateDialog(savedInstanceState);
        // A window feature must be requested before the dialog gets its content view, which
        // DialogFragment sets later, so this cannot move after the return.
        d.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        mShownAsDialog = true;
        return d;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mShownAsDialog) {
            mListener.onFragment_Anketa_PregledRezultata_Close();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // asc is needed by the request and listener methods; the null check keeps the instance
        // already fetched in onCreateView.
        if (asc == null) {
            asc = ((CynerioApplication)this.getActivity().getApplicationContext()).getSingletonClass();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Failing here, at attach time, keeps later calls to mListener from failing deep
            // inside a click or dismiss.
            mListener = (onFragment_Anketa_PregledRezultata_Events) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement onFragment_Anketa_PregledRezultata_Events");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (asc == null) {
            asc = ((CynerioApplication)this.getActivity().getApplicationContext()).getSingletonClass();
        }

        // Save inflater
        mInflater = inflater;

        // attachToRoot is false because the fragment machinery adds the returned view to its
        // container or dialog.
        View result = inflater.inflate(R.layout.view_anketa_pregled, container, false);

        // Get references
        linlaHeaderProgress = (LinearLayout) result.findViewById(R.id.linlaHeaderProgress);

        txtAnketaTitle = (TextView) result.findViewById(R.id.txtAnketaOznaka);
        txtPPNaziv = (TextView) result.findViewById(R.id.txtQuestion);
        txtDatum = (TextView) result.findViewById(R.id.txtQuestion2);

        linlaB_Confirm = (LinearLayout) result.findViewById(R.id.linlaPotrdi);

        linlaContent = (LinearLayout) result.findViewById(R.id.linlaContent);

        // Listeners
        linlaB_Confirm.setOnClickListener(oclB_Confirm);


        return result;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Register Event Listeners
        RegisterListener();

        // Init view with given data
        if (mAnketaSource != null) {
            // Shows the source's description as a placeholder title and blanks the point-of-sale
            // and date lines until ShowData overwrites them with the fetched result.
            if (txtAnketaTitle != null) {
                txtAnketaTitle.setText(mAnketaSource.Opis);
            }
            if (txtPPNaziv != null) {
                txtPPNaziv.setText("");
            }
            if (txtDatum != null) {
                txtDatum.setText("");
            }
        }

        // Runs on every resume, so returning to the screen always refetches rather than reusing
        // mResult.
        getDataFromWebServer();

        mInit = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Event Listener
        UnRegisterListener();


    }

    /**
    *  Get data
     */

    private void getDataFromWebServer() {
        // With no source set, nothing is requested and the progress header stays as it was.
        if (mAnketaSource != null) {
            asc.getWebService().getAnketaRezultat(mAnketaSource.AnketaID, mAnketaSource.RezultatID, 1);
        }
    }

    /**
    *  Show data
     */
    private void ShowData() {

        // On a missing or failed result, the earlier content stays on screen unchanged.
        if (mResult == null || mResult.HasErrors) return;

        txtAnketaTitle.setText(mResult .Anketa.Oznaka);

        // For example, PPID 42 and PPNaziv "Shop" give the line "42 Shop".
        txtPPNaziv.setText(Integer.toString(mResult .Rezultat.PPID) + " " + mResult .Rezultat.PPNaziv);
        txtDatum.setText(sdfGeneral.format(mResult .Rezultat.Datum));

        // Clearing first makes a redraw, e.g. from setData with the same source, replace the rows
        // instead of appending duplicates.
        linlaContent.removeAllViews();

        // For each question
        String s_Brez_Odgovora = asc.getTranslatableText().getTranslatedText("Brez odgovora");
        String s_Da = asc.getTranslatableText().getTranslatedText("DA");
        String s_Ne = asc.getTranslatableText().getTranslatedText("NE");
        // The three labels are translated once before the loop. Rows follow the order of
        // Vprasanja, and a question with no matching answer gets no row at all.
        for( cAnketaVprasanje vprasanje : mResult.Anketa.Vprasanja)  {

            // Find vprasnaje result
            for(cAnketaRezultatOdgovor odgovor : mResult .Rezultat.Odgovor) {
                if (odgovor.VprasanjeID == vprasanje.VprasanjeID) {


                    // Show answer
                    View temp;
                    // A skipped question uses the text row with the translated no-answer label,
                    // whatever its answer type.
                    if (odgovor.JeBrezOdgovora) {
                        temp = mInflater.inflate(R.layout.row_anketa_pregled_vprasanje_text, null);

                        TextView txtQuestionNO = (TextView) temp.findViewById(R.id.txtQuestionNO);
                        if (txtQuestionNO != null) {
                            txtQuestionNO.setText(Integer.toString(vprasanje.VprasanjeID));
                        }

                        TextView txtQuestion = (TextView) temp.findViewById(R.id.txtQuestion);
                        if (txtQuestion != null) {
                            txtQuestion.setText(vprasanje.Tekst);
                        }

                        TextView txtAnser = (TextView) temp.findViewById(R.id.txtAnswer);
                        if (txtAnser != null) {
                            txtAnser.setText(s_Brez_Odgovora);
                        }


                    } else {

                        // Vprasanje edit type ?
                        if (vprasanje.TipOdgovora.equalsIgnoreCase("2")) {
                            // Answer type "2" is a rating: it shows the number and a bar.
                            temp = mInflater.inflate(R.layout.row_anketa_pregled_vprasanje_vrednost, null);

                            // Set text
                            TextView txtQuestionNO = (TextView) temp.findViewById(R.id.txtQuestionNO);
                            if (txtQuestionNO != null) {
                                txtQuestionNO.setText(Integer.toString(vprasanje.VprasanjeID));
                            }

                            TextView txtQuestion = (TextView) temp.findViewById(R.id.txtQuestion);
                            if (txtQuestion != null) {
                                txtQuestion.setText(vprasanje.Tekst);
                            }

                            TextView txtAnser = (TextView) temp.findViewById(R.id.txtAnswer);
                            if (txtAnser != null) {
                                txtAnser.setText(Integer.toString(odgovor.Odgovor_Ocena));
                            }

                            // Set progress
                            ProgressBar progressBar = (ProgressBar) temp.findViewById(R.id.progressBarVrednost);
                            if (progressBar != null) {
                                // The bar runs 0 to 9 and shows the rating minus one, so a rating
                                // of 10 fills it, 5 shows 4 of 9, and 1 shows it empty.
                                progressBar.setMax(9);
                                progressBar.setProgress(odgovor.Odgovor_Ocena - 1);
                            }
                        } else {
                            // All other answer types share the text row and differ only in which
                            // answer field is shown.
                            temp = mInflater.inflate(R.layout.row_anketa_pregled_vprasanje_text, null);

                            TextView txtQuestionNO = (TextView) temp.findViewById(R.id.txtQuestionNO);
                            if (txtQuestionNO != null) {
                                txtQuestionNO.setText(Integer.toString(vprasanje.VprasanjeID));
                            }

                            TextView txtQuestion = (TextView) temp.findViewById(R.id.txtQuestion);
                            if (txtQuestion != null) {
                                txtQuestion.setText(vprasanje.Tekst);
                            }

                            TextView txtAnser = (TextView) temp.findViewById(R.id.txtAnswer);
                            if (txtAnser != null) {

                                // Odgovor TEXT
                                if (vprasanje.TipOdgovora.equalsIgnoreCase("4")) {
                                    // Type "4" shows the free-text answer and type "3" shows
                                    // Odgovor_Vrednost. Any other type is treated as yes/no and
                                    // shows the translated DA or NE.
                                    txtAnser.setText(odgovor.Odgovor_Tekst);
                                } else if (vprasanje.TipOdgovora.equalsIgnoreCase("3")) {
                                    txtAnser.setText(odgovor.Odgovor_Vrednost);
                                } else
                                if (odgovor.Odgovor_DaNe) {
                                    // Odgovor = DA
                                    txtAnser.setText(s_Da);
                                } else {
                                    // Odgovor = NE
                                    txtAnser.setText(s_Ne);
                                }
                            }

                        }
                    }

                    linlaContent.addView(temp);
                    // Only the first answer matching the question is shown; later duplicates for
                    // the same question are ignored.
                    break;
                }
            }

        }

    }

    // Common methods
    private void showToastMessage(String message) {
        try {
            Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // Listeners

    private View.OnClickListener oclB_Confirm = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // The host decides how to close; in dialog mode, the dismissal that follows fires this
            // callback again through onDismiss.
            mListener.onFragment_Anketa_PregledRezultata_Close();
        }
    };

    // Event Listener
    private void RegisterListener() {
        // Setting a new listener replaces the one from the previous resume on the shared web
        // service.
        asc.getWebService().setOnGetAnketaRezultatListener(new WebService.OnGetAnketaRezultatListener() {
            @Override
            public void OnStart() {
                // The progress header shows from the start of a request until OnSuccess or OnError
                // hides it.
                linlaHeaderProgress.setVisibility(View.VISIBLE);
            }

            @Override
            public void OnSuccess(cResult_AnketaRezultat result) {
                linlaHeaderProgress.setVisibility(View.GONE);

                mResult  = result;
                // The result is kept until a newer request for the current source replaces it.
                ShowData();
            }

            @Override
            public void OnError(int error_code, String error_msg) {
                // Errors only hide the progress header: mResult and the displayed rows stay as
                // they were, and no message is shown.
                linlaHeaderProgress.setVisibility(View.GONE);
            }
        });
    }

    private void UnRegisterListener() {
        if (asc != null) {
            // asc can still be null if the view was torn down before onCreateView fetched it, so
            // nothing is cleared then.
            asc.getWebService().setOnGetAnketaRezultatListener(null);
        }
    }
}
