/*
 * Shows one order header with its amounts, dates and comments, then fills in related delivery
 * notes, closing notes, invoices and order items once they load, and offers buttons that clone the
 * order. The caller hands in the header with setData. The fragment then goes through its
 * lifecycle: onAttach binds the host activity as listener, onCreateView caches the views in a
 * holder, onActivityCreated sets translated labels, number formats and the BusWSIQ instance, and
 * onResume draws the header and starts two async fetches. Their callbacks store the detail data
 * and build the clone buttons. A clone button opens a confirmation dialog, sends the clone
 * request, and reports a successful result back to the host activity.
 */
package si.Cynerio.IQube.WSIQ;

import android.app.Activity;
import android.app.Fragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.DataBase.BusBase;
import si.Cynerio.IQube.DataWSIQ.cResWSIQ_NarociloPodrobniPodatki;
import si.Cynerio.IQube.DataWSIQ.cRetIQNarocilo_Dobavnice;
import si.Cynerio.IQube.DataWSIQ.cRetIQNarocilo_PostavkeNarocila;
import si.Cynerio.IQube.DataWSIQ.cRetIQNarocilo_Racuni;
import si.Cynerio.IQube.DataWSIQ.cRetIQNarocilo_Zakljucnice;
import si.Cynerio.IQube.DataWSIQ.cRetNarociloRelacijskiPodatki;
import si.Cynerio.IQube.DataWSIQ.dbcIQNarociloGlava;
import si.Cynerio.IQube.DataWSIQ.dbcIQNarociloPostavka;
import si.Cynerio.IQube.DataWSIQ.dbcWSIQ_VrstaPoslaMozneZamenjave;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.R;
import si.Cynerio.View.IQDialog;
import si.Cynerio.View.CynerioTextView;

/**
 * The host activity must implement onFragmentWSIQ_NarociloGlavaView_Events, and setData must be
 * called before onResume, which reads mNarociloGlava without a null check.
 */
public class FragmentWSIQ_NarociloGlavaView extends Fragment {

    /**
     * Holder for the views found in onCreateView, so ToScreen, locDraw and drawKloniraj do not
     * repeat findViewById lookups; txt fields show values and lbl fields show translated captions.
     */
    private class cGlavaEntry_Fields {

        TextView txtPPNarociloNaziv;
        TextView txtPopustOdstotek;
        TextView txtDniPlacila;
        TextView txtDatumDobave;
        TextView txtReferencaKupcaStroskovnoMesto;
        TextView txtReferencaKupcaOznaka;
        TextView txtKomentarKomerciali;
        TextView txtKomentarKupcu;
        TextView txtOznakaKupcevegaNarocila;
        TextView txtPogojiDobave;
        TextView txtZnesek;
        TextView txtRabatZnesek;
        TextView txtPopustZnesek;
        TextView txtVrednostSkupaj;
        TextView txtDDVZnesek;
        TextView txtZaPlacilo;
        /**
         * Bound to the same view id as lblSkupaj below; only this reference gets text, set to the
         * translated "Skupaj" in onActivityCreated.
         */
        TextView txtHeaderVrednostiNarocila;

        /**
         * linlaContent is cleared and rebuilt by locDraw on each detail result; linlaKloniraj is
         * hidden by ToScreen and shown again by drawKloniraj, and linlaKlonirajContent holds the
         * generated clone buttons.
         */
        LinearLayout linlaContent;
        LinearLayout linlaKloniraj;
        LinearLayout linlaKlonirajContent;

        TextView lblPopustOdstotek;
        TextView lblDniPlacila;
        TextView lblReferencaKupcaStroskovnoMesto;
        TextView lblReferencaKupcaOznaka;
        TextView lblKomentarKomerciali;
        TextView lblKomentarKupcu;
        TextView lblOznakaKupcevegaNarocila;
        TextView lblDatumDobave;
        TextView lblPogojiDobave;
        TextView lblZnesek;
        TextView lblRabat;
        TextView lblPopostZnesek;
        TextView lblSkupaj;
        TextView lblDDV;
        TextView lblZaPlacilo;
        TextView lblVrstaPosla;


        TextView lblHeaderVrstaPosla;

        TextView txtHelpKlonirajNarocilo;

    }

    /**
     * Integer, two-decimal and four-decimal formats for the default locale; their digit settings
     * are applied in onActivityCreated, so they have default fraction digits until then.
     */
    NumberFormat                                dformat0 = NumberFormat.getInstance();
    NumberFormat                                dformat2 = NumberFormat.getInstance();
    NumberFormat                                dformat4 = NumberFormat.getInstance();
    /**
     * Two-digit day and month and a four-digit year joined by dots, used for every date shown in
     * the header and in the document rows.
     */
    SimpleDateFormat                            sdfGeneral = new SimpleDateFormat("dd.MM.yyyy");

    /**
     * Host activity cast in onAttach; it receives the result of a successful clone.
     */
    private onFragmentWSIQ_NarociloGlavaView_Events mListener;

    private ApplicationSingletonClass                   asc;
    private LinearLayout                                linlaHeaderProgress;

    private                  dbcIQNarociloGlava         mNarociloGlava;
    private                  ArrayList<dbcIQNarociloPostavka>
                                                        mNarociloPostavkeAll;
    /**
     * Last non-null detail result from the bus; locDraw draws from it, and klonirajNarocilo_Izvedi
     * takes the items to clone from it, so cloning needs a finished detail fetch.
     */
    private cResWSIQ_NarociloPodrobniPodatki            mPodatki;
    /**
     * Defaults to true, so the clone buttons are allowed unless setData passes false; it also
     * decides whether onResume fetches the replacement types at all.
     */
    private boolean                                     mAllowClone        = true;
    /**
     * Created in onActivityCreated and shared by both fetches and the clone request; each kind of
     * callback has a single listener slot on it.
     */
    private BusWSIQ                                     oBus;

    /**
     * Only stores the references; nothing is drawn until onResume runs ToScreen and the fetches.
     */
    public void setData(dbcIQNarociloGlava pNarociloGlava, boolean pAllowCreate){
        mNarociloGlava      = pNarociloGlava;
        mAllowClone         = pAllowCreate;

    }

    /**
     * Saved in onCreateView and reused by locDraw and drawKloniraj to inflate rows after the async
     * results arrive.
     */
    LayoutInflater mInflater                    = null;

    private cGlavaEntry_Fields              mEditFields            = new cGlavaEntry_Fields();
    /**
     * Fills the header views from the order record, formatting amounts with dformat2 and dates
     * with sdfGeneral. In onResume, mRecord and mNarociloGlava are the same object. Any exception
     * here, such as a null date in sdfGeneral.format, stops the remaining fields from being set
     * and is caught in onResume.
     */
    private void ToScreen(dbcIQNarociloGlava     mRecord,
                          ArrayList<dbcIQNarociloPostavka>    pNarociloPostavkeAll,
                          boolean                             seEditHeader){

        // Shows the recipient name followed by its id in parentheses, for example "Kupec d.o.o.
        // (42)".
        mEditFields.txtPPNarociloNaziv.setText(mNarociloGlava.PPPrejemnikNaziv + " (" + Integer.toString(mNarociloGlava.PPPrejemnikID) + ")");
        // Only the discount percentage depends on this flag; every other field is always written.
        if (seEditHeader) {
            mEditFields.txtPopustOdstotek.setText(dformat2.format(mRecord.OdstotekPopusta));
        }
        mEditFields.txtZnesek.        setText(dformat2.format(mRecord.Znesek));
        mEditFields.txtRabatZnesek.   setText(dformat2.format(mRecord.ZnesekRabata));
        mEditFields.txtPopustZnesek.  setText(dformat2.format(mRecord.ZnesekPopusta));
        mEditFields.txtDDVZnesek.     setText(dformat2.format(mRecord.ZnesekDDV));
        // Amount due is amount minus rebate minus discount plus VAT. For example, Znesek 100,
        // ZnesekRabata 10, ZnesekPopusta 5 and ZnesekDDV 17.05 give 102.05, shown with exactly two
        // decimals in the locale's separators.
        mEditFields.txtZaPlacilo.     setText(dformat2.format( mRecord.Znesek
                                                               - mRecord.ZnesekRabata
                                                               - mRecord.ZnesekPopusta
                                                               + mRecord.ZnesekDDV));
        // The total before VAT uses the same subtraction without ZnesekDDV; the same example gives
        // 85.00.
        mEditFields.txtVrednostSkupaj.setText(dformat2.format
                                                              ( mRecord.Znesek
                                                              - mRecord.ZnesekRabata
                                                              - mRecord.ZnesekPopusta));


        mEditFields.txtDatumDobave.setText(sdfGeneral.format(mRecord.DatumZeljeneDobave));
        mEditFields.txtKomentarKomerciali.setText(mRecord.Komentar);
        mEditFields.txtKomentarKupcu.setText(mRecord.KomentarZaKupca);
        mEditFields.txtOznakaKupcevegaNarocila.setText(mRecord.OznakaKupcevegaNarocila);
        mEditFields.txtDniPlacila.setText(Integer.toString(mRecord.DniPlacila));
        // These two reference views are null-checked because the layout may lack them, in which
        // case findViewById returned null in onCreateView.
        if (mEditFields.txtReferencaKupcaOznaka != null){
            mEditFields.txtReferencaKupcaOznaka.setText(mRecord.ReferencaKupcaOznaka);
        }
        if (mEditFields.txtReferencaKupcaStroskovnoMesto != null){
            mEditFields.txtReferencaKupcaStroskovnoMesto.setText(mRecord.ReferencaKupcaStroskovnoMesto);
        }
        mEditFields.txtPogojiDobave.setText(mNarociloGlava.PogojiDobave);

        mEditFields.lblVrstaPosla.setText(mNarociloGlava.VrstaTransakcije);

        // Hidden on every draw; drawKloniraj shows it again only if the replacement-type fetch
        // succeeds and cloning is allowed for this order.
        mEditFields.linlaKloniraj.setVisibility(View.GONE);

    }

    /**
     * Rebuilds linlaContent from mPodatki in a fixed order: delivery notes, closing notes,
     * invoices, then order items. Each list gets a subheader, a legend row and one row per entry,
     * and only when it is non-null and non-empty. It is called from the detail fetch callback, so
     * it relies on mInflater and asc already being set.
     */
    private void locDraw() {

        // Nothing to draw into before onCreateView has bound the views.
        if (mEditFields.linlaContent == null){
            return;
        }

        // Cleared before the data check, so repeated results do not stack rows, and a null
        // mPodatki leaves the area empty instead of showing stale rows.
        mEditFields.linlaContent.removeAllViews();

        if (mPodatki == null){
            return;
        }

        View mView;

        if (mPodatki.Dobavnice                      != null
                && mPodatki.Dobavnice.size()        >  0){

            // Rows are inflated with a null parent and added afterwards, so the row root's layout
            // attributes are not applied.
            mView                                   = mInflater.inflate(R.layout.row_wsiq_order_display_glava_subheader, null);
            ((CynerioTextView)mView.findViewById(R.id.txtHeader)).setText(asc.getTranslatableText().getTranslatedText("Dobavnice"));
            mEditFields.linlaContent.addView(mView);

            mView                                   = mInflater.inflate(R.layout.row_wsiq_order_display_glava_legenda_dobavnica, null);
            ((CynerioTextView)mView.findViewById(R.id.lblDobavnica_DokumentID)).setText(asc.getTranslatableText().getTranslatedText("Dokument"));
            ((CynerioTextView)mView.findViewById(R.id.lblDobavnica_Datum)).setText(asc.getTranslatableText().getTranslatedText("Datum"));
            ((CynerioTextView)mView.findViewById(R.id.lblDobavnica_DatumDobave)).setText(asc.getTranslatableText().getTranslatedText("Dobava"));
            mEditFields.linlaContent.addView(mView);

            for (cRetIQNarocilo_Dobavnice oDobavnice: mPodatki.Dobavnice) {

                mView = mInflater.inflate(R.layout.row_wsiq_order_display_glava_items_dobavnica, null);

                CynerioTextView mCynerioTextView = null;

                // Each row lookup is null-checked, so a row layout without one of these ids simply
                // skips that value.
                mCynerioTextView = ((CynerioTextView) mView.findViewById(R.id.txtDobavnica_DokumentID));
                if (mCynerioTextView != null){
                    mCynerioTextView.setText(oDobavnice.DobavnicaID);
                }
                mCynerioTextView = ((CynerioTextView) mView.findViewById(R.id.txtDobavnica_Datum));
                if (mCynerioTextView != null){
                    mCynerioTextView.setText(sdfGeneral.format(oDobavnice.Datum));
                }
                mCynerioTextView = ((CynerioTextView) mView.findViewById(R.id.txtDobavnica_DatumDobave));
                if (mCynerioTextView != null){
                    mCynerioTextView.setText(sdfGeneral.format(oDobavnice.DatumDobave));
                }

                mEditFields.linlaContent.addView(mView);
            }
        }

        //SPACE
        mView                                   = mInflater.inflate(R.layout.spacer, null);
        mEditFields.linlaContent.addView(mView);

        if (mPodatki.Zakljucnice                      != null
            && mPodatki.Zakljucnice.size()        >  0) {

            mView                                   = mInflater.inflate(R.layout.row_wsiq_order_display_glava_subheader, null);
            ((CynerioTextView)mView.findViewById(R.id.txtHeader)).setText(asc.getTranslatableText().getTranslatedText("Zaključnice"));
            mEditFields.linlaContent.addView(mView);

            mView                                   = mInflater.inflate(R.layout.row_wsiq_order_display_glava_legenda_zakljucnica, null);
            ((CynerioTextView)mView.findViewById(R.id.lblZakljucnica_DokumentID)).setText(asc.getTranslatableText().getTranslatedText("Dokument"));
            ((CynerioTextView)mView.findViewById(R.id.lblZakljucnica_Status)).setText(asc.getTranslatableText().getTranslatedText("Status"));
            mEditFields.linlaContent.addView(mView);

            for (cRetIQNarocilo_Zakljucnice oZakljucnice: mPodatki.Zakljucnice) {

                mView = mInflater.inflate(R.layout.row_wsiq_order_display_glava_items_zakljucnica, null);

                CynerioTextView mCynerioTextView = null;

                mCynerioTextView = ((CynerioTextView) mView.findViewById(R.id.txtZakljucnica_DokumentID));
                if (mCynerioTextView != null){
                    mCynerioTextView.setText(oZakljucnice.ZakljucnicaID);
                }
                mCynerioTextView = ((CynerioTextView) mView.findViewById(R.id.txtZakljucnica_Status));
                if (mCynerioTextView != null){
                    mCynerioTextView.setText(oZakljucnice.Status);
                }
                mEditFields.linlaContent.addView(mView);
            }

        }

        //SPACE
        mView                                   = mInflater.inflate(R.layout.spacer, null);
        mEditFields.linlaContent.addView(mView);

        // Invoice rows show their payable amount with two decimals; the legend's caption id keeps
        // the spelling "Vrenost", which must match the layout.
        if (mPodatki.Racuni                     != null
                && mPodatki.Racuni.size()       >  0) {

            mView                                   = mInflater.inflate(R.layout.row_wsiq_order_display_glava_subheader, null);
            ((CynerioTextView)mView.findViewById(R.id.txtHeader)).setText(asc.getTranslatableText().getTranslatedText("Računi"));
            mEditFields.linlaContent.addView(mView);

            mView                                   = mInflater.inflate(R.layout.row_wsiq_order_display_glava_legenda_racun, null);
            ((CynerioTextView)mView.findViewById(R.id.lblRacun_DokumentID)).setText(asc.getTranslatableText().getTranslatedText("Dokument"));
            ((CynerioTextView)mView.findViewById(R.id.lblRacun_Datum)).setText(asc.getTranslatableText().getTranslatedText("Datum"));
            ((CynerioTextView)mView.findViewById(R.id.lblRacun_Vrenost)).setText(asc.getTranslatableText().getTranslatedText("Vrednost"));
            mEditFields.linlaContent.addView(mView);

            for (cRetIQNarocilo_Racuni oRacuni: mPodatki.Racuni) {

                mView = mInflater.inflate(R.layout.row_wsiq_order_display_glava_items_racun, null);

                CynerioTextView mCynerioTextView = null;

                mCynerioTextView = ((CynerioTextView) mView.findViewById(R.id.txtRacun_DokumentID));
                if (mCynerioTextView != null){
                    mCynerioTextView.setText(oRacuni.RacunID);
                }
                mCynerioTextView = ((CynerioTextView) mView.findViewById(R.id.txtRacun_Datum));
                if (mCynerioTextView != null){
                    mCynerioTextView.setText(sdfGeneral.format(oRacuni.Datum));
                }
                mCynerioTextView = ((CynerioTextView) mView.findViewById(R.id.txtRacun_Vrenost));
                if (mCynerioTextView != null){
                    mCynerioTextView.setText(dformat2.format(oRacuni.ZnesekZaPlacilo));
                }

                mEditFields.linlaContent.addView(mView);
            }

        }

        //SPACE
        mView = mInflater.inflate(R.layout.spacer, null);
        mEditFields.linlaContent.addView(mView);


        // The item section gets a five-column legend; the item rows reuse the legend's view ids
        // for their values.
        if (mPodatki.Postavke != null
                && mPodatki.Postavke.size() > 0) {

            mView                                   = mInflater.inflate(R.layout.row_wsiq_order_display_glava_subheader, null);
            ((CynerioTextView)mView.findViewById(R.id.txtHeader)).setText(asc.getTranslatableText().getTranslatedText("Postavke naročila"));
            mEditFields.linlaContent.addView(mView);

            mView                                   = mInflater.inflate(R.layout.row_wsiq_order_display_glava_legenda_postavke, null);
            ((CynerioTextView)mView.findViewById(R.id.lblPostavkaCena)).setText(asc.getTranslatableText().getTranslatedText("Cena"));
            ((CynerioTextView)mView.findViewById(R.id.lblPostavkaRabat)).setText(asc.getTranslatableText().getTranslatedText("Rabat"));
            ((CynerioTextView)mView.findViewById(R.id.lblPostavkaKolicinaNarocena)).setText(asc.getTranslatableText().getTranslatedText("Naročeno"));
            ((CynerioTextView)mView.findViewById(R.id.lblPostavkaKolicinaDobavljena)).setText(asc.getTranslatableText().getTranslatedText("Dobavljeno"));
            ((CynerioTextView)mView.findViewById(R.id.lblPostavkaKolicinaNedobavljena)).setText(asc.getTranslatableText().getTranslatedText("Nedobavljeno"));
            mEditFields.linlaContent.addView(mView);

            for (cRetIQNarocilo_PostavkeNarocila oPostavke: mPodatki.Postavke) {

                mView = mInflater.inflate(R.layout.row_wsiq_order_display_glava_postavke, null);

                CynerioTextView mCynerioTextView = null;

                mCynerioTextView = ((CynerioTextView) mView.findViewById(R.id.txtPostavkaArtikel_Naziv));
                if (mCynerioTextView != null){
                    // Builds "code name", adding the promotional set id in parentheses when
                    // present, for example "A100 Vijak (S7)".
                    String mValue = oPostavke.ArtikelOznaka + " " + oPostavke.ArtikelNaziv;
                    if (oPostavke.PRAkcijskiSetID != null){
                        mValue = mValue + " ("+oPostavke.PRAkcijskiSetID+")";
                    }
                    mCynerioTextView.setText(mValue);

                }

                mCynerioTextView = ((CynerioTextView) mView.findViewById(R.id.txtPostavka_DobavnicaID));
                if (mCynerioTextView != null){
                    mCynerioTextView.setText(oPostavke.DobavnicaID);
                }

                mCynerioTextView = ((CynerioTextView) mView.findViewById(R.id.txtPostavka_RacunID));
                if (mCynerioTextView != null){
                    mCynerioTextView.setText(oPostavke.RacunID);
                }

                // Gross price uses four decimals, so 1.5 is shown as 1.5000 in locale form.
                mCynerioTextView = ((CynerioTextView) mView.findViewById(R.id.lblPostavkaCena));
                if (mCynerioTextView != null){
                    mCynerioTextView.setText(dformat4.format(oPostavke.CenaBruto));
                }

                mCynerioTextView = ((CynerioTextView) mView.findViewById(R.id.lblPostavkaRabat));
                if (mCynerioTextView != null){
                    // The rebate percentage gets two decimals and a literal percent sign, for
                    // example "12.50 %".
                    mCynerioTextView.setText(dformat2.format(oPostavke.OdstotekRabata) + " %");
                }

                mCynerioTextView = ((CynerioTextView) mView.findViewById(R.id.lblPostavkaKolicinaNarocena));
                if (mCynerioTextView != null){
                    // Quantities use dformat0 with no fraction digits, so NumberFormat's default
                    // half-even rounding turns 2.5 into 2 and 3.5 into 4.
                    mCynerioTextView.setText(dformat0.format(oPostavke.KolicinaNarocena));
                }

                mCynerioTextView = ((CynerioTextView) mView.findViewById(R.id.lblPostavkaKolicinaDobavljena));
                if (mCynerioTextView != null){
                    mCynerioTextView.setText(dformat0.format(oPostavke.KolicinaDobavljena));
                }

                mCynerioTextView = ((CynerioTextView) mView.findViewById(R.id.lblPostavkaKolicinaNedobavljena));
                if (mCynerioTextView != null){
                    mCynerioTextView.setText(dformat0.format(oPostavke.KolicinaNedobavljena));

                }

                mEditFields.linlaContent.addView(mView);
            }
        }


    }

    /**
     * Builds the clone buttons after the replacement-type fetch: first a plain clone button with
     * an empty tag, then one button per allowed target transaction type, tagged with that type.
     * The click handler reads the tag to choose the dialog text and the type passed to the clone
     * request.
     */
    private void drawKloniraj(ArrayList<dbcWSIQ_VrstaPoslaMozneZamenjave> pVrstaPoslaMozneZamenjave){

        // No buttons when cloning is disabled or the order status is the string "0" (compared
        // ignoring case); linlaKloniraj then stays hidden from ToScreen.
        if (!mAllowClone
                || mNarociloGlava.Status.equalsIgnoreCase("0")){

            return;
        }

        // Shown before the content check, so the section becomes visible even if its inner
        // container is missing.
        mEditFields.linlaKloniraj.setVisibility(View.VISIBLE);

        if (mEditFields.linlaKlonirajContent == null){
            return;
        }

        // Cleared so each resume, which fetches again, does not append a second set of buttons.
        mEditFields.linlaKlonirajContent.removeAllViews();

        //KLONIRAJ
        View mView = mInflater.inflate(R.layout.row_wsiq_order_display_glava_kloniraj, null);
        ((TextView)         mView.findViewById(R.id.txtKloniraj)).setText(asc.getTranslatableText().getTranslatedText("Kloniraj"));
        ((LinearLayout)     mView.findViewById(R.id.linlaButtonKloniraj)).setTag("");
        ((LinearLayout)     mView.findViewById(R.id.linlaButtonKloniraj)).setOnClickListener(oclKlonirajNarocilo);

        mEditFields.linlaKlonirajContent.addView(mView);


        // With no replacement types, only the plain clone button remains.
        if (pVrstaPoslaMozneZamenjave == null
                || pVrstaPoslaMozneZamenjave.size() <= 0){

            return;
        }

        for (dbcWSIQ_VrstaPoslaMozneZamenjave oClone: pVrstaPoslaMozneZamenjave) {

            mView = mInflater.inflate(R.layout.row_wsiq_order_display_glava_kloniraj, null);
            ((TextView)         mView.findViewById(R.id.txtKloniraj)).setText(asc.getTranslatableText().getTranslatedText("Kloniraj v ") + oClone.VrstaTransakcijeZamenjava);
            ((LinearLayout)     mView.findViewById(R.id.linlaButtonKloniraj)).setTag(oClone.VrstaTransakcijeZamenjava);
            ((LinearLayout)     mView.findViewById(R.id.linlaButtonKloniraj)).setOnClickListener(oclKlonirajNarocilo);

            mEditFields.linlaKlonirajContent.addView(mView);
        }
    }

    /**
     * Shared by all clone buttons; it casts the view tag to String, which holds because
     * drawKloniraj only sets String tags.
     */
    private View.OnClickListener oclKlonirajNarocilo = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            showKlonirajNarociloDialog((String)v.getTag());
        }
    };

    /**
     * Any exception from creating or showing the toast is printed and swallowed, so it does not
     * propagate into the bus callbacks that call this.
     */
    private void showToastMessage(String pMessage){

        try {
            Toast.makeText(getActivity(), pMessage, Toast.LENGTH_LONG).show();

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sends the current header and the loaded detail items to the bus to create a copy, optionally
     * as another transaction type. Progress is shown while it runs. An error result or an error
     * callback becomes a toast, and a successful result goes to the host activity.
     */
    private void klonirajNarocilo_Izvedi(final String pVrstaPosla){

        // Items come from the detail fetch, not from setData; until that fetch has delivered a
        // non-empty list, the clone is refused with a toast.
        if (mPodatki == null
                || mPodatki.Postavke == null
                || mPodatki.Postavke.size() <= 0){
            showToastMessage(asc.getTranslatableText().getTranslatedText("Ni podatkov o postavkah"));
            return;
        }

        oBus.AsyncKlonirajNarocilo(mNarociloGlava, mPodatki.Postavke, asc, pVrstaPosla
                ,new BusWSIQ.OnKlonirajNarociloListener() {
                    @Override
                    public void OnStart() {
                        linlaHeaderProgress.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void OnSuccess(cRetNarociloRelacijskiPodatki pResRelacijskiPodatki) {
                        linlaHeaderProgress.setVisibility(View.GONE);
                        // A returned result can still carry errors; only one without errors is
                        // passed on to the listener.
                        if (pResRelacijskiPodatki.hasErrors){
                            showToastMessage(pResRelacijskiPodatki.errorMessage);
                        }else{
                            mListener.onFragmentWSIQ_NarociloGlavaView_NarociloKlonirano(pResRelacijskiPodatki);
                        }
                    }

                    @Override
                    public void OnError(String pErrorText) {
                        linlaHeaderProgress.setVisibility(View.GONE);
                        showToastMessage(pErrorText);
                    }
                }
                );

    }

    /**
     * Non-null only while a clone dialog is open; it is reset in the dismiss listener.
     */
    IQDialog                                mKlonirajNarociloDialog = null;
    /**
     * Opens a confirmation dialog whose first button runs the clone for the given type. The second
     * and third buttons have empty handlers here.
     */
    private void showKlonirajNarociloDialog(final String pVrstaPosla) {

        // Ignores further clicks while a dialog is open, so one tap cannot queue several clone
        // requests.
        if (mKlonirajNarociloDialog != null){
            return;
        }

        mKlonirajNarociloDialog = new IQDialog(getActivity());

        mKlonirajNarociloDialog.setonIQDialogClick(new IQDialog.onIQDialogClick() {
            @Override
            public void onClick1() {
                klonirajNarocilo_Izvedi(pVrstaPosla);
            }

            @Override
            public void onClick2() {

            }

            @Override
            public void onClick3() {

            }
        });
        mKlonirajNarociloDialog.txtB1.setText(asc.getTranslatableText().getTranslatedText("Kloniraj"));
        mKlonirajNarociloDialog.txtB2.setText(asc.getTranslatableText().getTranslatedText("Prekliči"));
        mKlonirajNarociloDialog.txtTitle.setVisibility(View.GONE);

        // An empty or null type means a plain clone and gets the generic question; otherwise the
        // target type is appended to the text.
        if (pVrstaPosla == null
            || pVrstaPosla.equalsIgnoreCase("")){

            mKlonirajNarociloDialog.txtContent.setText(asc.getTranslatableText().getTranslatedText("Kloniranje naročila ?"));

        }else {

            mKlonirajNarociloDialog.txtContent.setText(asc.getTranslatableText().getTranslatedText("Kloniranje v ")+pVrstaPosla);
        }

        // Clearing the field on dismiss is what allows the next dialog to open; without it, every
        // later click would return early.
        mKlonirajNarociloDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mKlonirajNarociloDialog = null;
            }
        });

        mKlonirajNarociloDialog.show();

    }

    /**
     * Runs after onCreateView, so the holder views exist here. Sets the translated captions,
     * configures the number formats and creates the bus, all of which onResume and the callbacks
     * depend on.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        // The application-wide singleton provides the translations used for all captions, dialog
        // texts and toasts.
        if (asc == null) {
            asc = ((CynerioApplication) getActivity().getApplicationContext()).getSingletonClass();
        }

        mEditFields.lblPopustOdstotek.setText(asc.getTranslatableText().getTranslatedText("Popust (%)"));
        mEditFields.lblDniPlacila.setText(asc.getTranslatableText().getTranslatedText("Dni plačila"));
        mEditFields.lblKomentarKomerciali.setText(asc.getTranslatableText().getTranslatedText("Komentar za komercialo"));
        mEditFields.lblKomentarKupcu.setText(asc.getTranslatableText().getTranslatedText("Komentar kupcu (na dobavnici)"));
        mEditFields.lblOznakaKupcevegaNarocila.setText(asc.getTranslatableText().getTranslatedText("Oznaka kupčevega naročila"));
        mEditFields.lblDatumDobave.setText(asc.getTranslatableText().getTranslatedText("Datum željene dobave"));
        mEditFields.lblPogojiDobave.setText(asc.getTranslatableText().getTranslatedText("Pogoji dobave"));
        mEditFields.lblZnesek.setText(asc.getTranslatableText().getTranslatedText("Znesek"));
        mEditFields.lblRabat.setText(asc.getTranslatableText().getTranslatedText("Rabat"));
        mEditFields.lblPopostZnesek.setText(asc.getTranslatableText().getTranslatedText("Znesek popusta"));
        mEditFields.lblDDV.setText(asc.getTranslatableText().getTranslatedText("DDV"));
        mEditFields.lblZaPlacilo.setText(asc.getTranslatableText().getTranslatedText("Za plačilo"));
        mEditFields.txtHeaderVrednostiNarocila.setText(asc.getTranslatableText().getTranslatedText("Skupaj"));
        mEditFields.txtHelpKlonirajNarocilo.setText(asc.getTranslatableText().getTranslatedText("Kloniraj izbrano naročilo in naredi novo z enakimi artikli, rabati in količinami."));
        mEditFields.lblHeaderVrstaPosla.setText(asc.getTranslatableText().getTranslatedText("Vrsta naročila"));

        // Same null checks as in ToScreen for the optional customer-reference views.
        if (mEditFields.lblReferencaKupcaOznaka != null) {
            mEditFields.lblReferencaKupcaOznaka.setText(asc.getTranslatableText().getTranslatedText("Kupčeva referenca - Oznaka"));
        }

        if (mEditFields.lblReferencaKupcaStroskovnoMesto != null) {
            mEditFields.lblReferencaKupcaStroskovnoMesto.setText(asc.getTranslatableText().getTranslatedText("Kupčeva referenca - Stroškovno mesto"));
        }

        // Fixes the fraction digits, so each format always shows exactly 0, 2 or 4 decimals with
        // grouping, for example 1234.5 becomes 1,234.50 with dformat2 in an English locale.
        dformat0.setGroupingUsed(true);
        dformat0.setMaximumFractionDigits(0);
        dformat0.setMinimumFractionDigits(0);

        dformat2.setGroupingUsed(true);
        dformat2.setMaximumFractionDigits(2);
        dformat2.setMinimumFractionDigits(2);

        dformat4.setGroupingUsed(true);
        dformat4.setMaximumFractionDigits(4);
        dformat4.setMinimumFractionDigits(4);

        oBus = new BusWSIQ(getActivity());


    }

    /**
     * Fails fast with a ClassCastException naming the activity if it does not implement the events
     * interface, since the clone result is delivered only through it.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mListener = (onFragmentWSIQ_NarociloGlavaView_Events) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement onFragmentWSIQ_NarociloGlavaView_Events");
        }
    }

    /**
     * Inflates the layout without attaching it to the container and caches every view in
     * mEditFields. The lookups depend on the layout's ids, and any id the layout lacks leaves that
     * field null.
     */
    @Override
    public View onCreateView(LayoutInflater pInflater,
                             ViewGroup   pContainer,
                             Bundle      savedInstanceState) {

        // The last two arguments ensure LayoutParams are inflated
        // properly.
        View rootView = pInflater.inflate(
                R.layout.view_wsiq_order_display_glava,
                pContainer,
                false);

        linlaHeaderProgress         = (LinearLayout)    rootView.findViewById(R.id.linlaHeaderProgress);
        mEditFields.txtPPNarociloNaziv  = (TextView)    rootView.findViewById(R.id.txtNarociloPPNaziv);
        mEditFields.txtPopustOdstotek   = (TextView)    rootView.findViewById(R.id.txtPopustOdstotek);
        mEditFields.txtDniPlacila       = (TextView)    rootView.findViewById(R.id.txtDniPlacila);
        mEditFields.txtDatumDobave      = (TextView)    rootView.findViewById(R.id.txtDatumZeljeneDobave);
        mEditFields.txtKomentarKomerciali = (TextView)  rootView.findViewById(R.id.txtKomentarKomerciali);
        mEditFields.txtKomentarKupcu    = (TextView)    rootView.findViewById(R.id.txtKomentarKupcu);
        mEditFields.txtOznakaKupcevegaNarocila= (TextView)rootView.findViewById(R.id.txtOznakaKupcevegaNarocila);
        mEditFields.txtPogojiDobave     = (TextView)    rootView.findViewById(R.id.txtPogojiDobave);
        mEditFields.txtReferencaKupcaOznaka = (TextView)        rootView.findViewById(R.id.txtReferencaOznakaKupca);
        mEditFields.txtReferencaKupcaStroskovnoMesto = (TextView)       rootView.findViewById(R.id.txtReferencaOznakaKupcaSM);

        mEditFields.txtZnesek            = (TextView)    rootView.findViewById(R.id.txtZnesek);
        mEditFields.txtRabatZnesek      = (TextView)    rootView.findViewById(R.id.txtRabatVrednost);
        mEditFields.txtPopustZnesek     = (TextView)    rootView.findViewById(R.id.txtPopustZnesek);
        mEditFields.txtVrednostSkupaj   = (TextView)    rootView.findViewById(R.id.txtVrednostNarocila);
        mEditFields.txtHeaderVrednostiNarocila=(TextView)rootView.findViewById(R.id.txtHeaderVrednostNarocila);

        mEditFields.txtDDVZnesek        = (TextView)    rootView.findViewById(R.id.txtVrednostDDV);
        mEditFields.txtZaPlacilo        = (TextView)    rootView.findViewById(R.id.txtVrednostZaPlacilo);

        mEditFields.lblZnesek           = (TextView)    rootView.findViewById(R.id.txtHeaderTitleZnesek    );
        mEditFields.lblRabat            = (TextView)    rootView.findViewById(R.id.txtHeaderTitleRabat         );
        mEditFields.lblPopustOdstotek   = (TextView)    rootView.findViewById(R.id.txtHeaderTitlePopustOdstotek);
        mEditFields.lblPopostZnesek     = (TextView)    rootView.findViewById(R.id.txtHeaderTitlePopustZnesek  );
        mEditFields.lblSkupaj           = (TextView)    rootView.findViewById(R.id.txtHeaderVrednostNarocila   );
        mEditFields.lblDDV              = (TextView)    rootView.findViewById(R.id.txtHeaderDDV                );
        mEditFields.lblZaPlacilo        = (TextView)    rootView.findViewById(R.id.txtHeaderZaPlacilo          );

        mEditFields.lblDniPlacila       = (TextView)    rootView.findViewById(R.id.txtHeaderDniPlacila          );
        mEditFields.lblDatumDobave      = (TextView)    rootView.findViewById(R.id.txtHeaderDatumZeljeneDobave  );
        mEditFields.lblPogojiDobave     = (TextView)    rootView.findViewById(R.id.txtHeaderPogojDobave         );

        mEditFields.lblKomentarKomerciali= (TextView)    rootView.findViewById(R.id.txtHeaderKomentarKomerciali);
        mEditFields.lblKomentarKupcu    = (TextView)    rootView.findViewById(R.id.txtHeaderKomentarKupcu        );
        mEditFields.lblOznakaKupcevegaNarocila = (TextView)rootView.findViewById(R.id.txtHeaderTitleOznakaKupcevegaNarocila);
        mEditFields.lblReferencaKupcaOznaka = (TextView)  rootView.findViewById(R.id.txtHeaderTitleReferencnaOznakaKupca);
        mEditFields.lblReferencaKupcaStroskovnoMesto = (TextView)rootView.findViewById(R.id.txtHeaderTitleReferencnaOznakaKupcaSM);

        mEditFields.lblVrstaPosla      = (TextView)    rootView.findViewById(R.id.txtVrstaPosla  );
        mEditFields.lblHeaderVrstaPosla= (TextView)    rootView.findViewById(R.id.txtHeaderTitleVrstaPosla);

        mEditFields.txtHelpKlonirajNarocilo = (TextView)rootView.findViewById(R.id.txtKlonirajHelp);

        //********CONTENT*********//

        mEditFields.linlaContent         = (LinearLayout) rootView.findViewById(R.id.linla_Content);


        mEditFields.linlaKloniraj                   = (LinearLayout)    rootView.findViewById(R.id.linla_Kloniraj);
        mEditFields.linlaKlonirajContent            = (LinearLayout)    rootView.findViewById(R.id.linla_Kloniraj_Content);

        // Kept for building rows after the async results, which happens outside this method.
        mInflater = pInflater;

        return rootView;
    }

    /**
     * Removes both bus listeners so late results do not redraw views that are gone, and closes an
     * open clone dialog, which also clears the field through its dismiss listener.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        UnRegisterListener_Zaloge();

        if (mKlonirajNarociloDialog != null){
            mKlonirajNarociloDialog.dismiss();
        }

        UnRegisterListener_MozneVrstePosla();
    }

    /**
     * Draws the header synchronously, then starts the detail fetch and, if cloning is allowed, the
     * replacement-type fetch. Each listener is registered before its request, so a fast result is
     * not lost. Every resume refetches and redraws.
     */
    @Override
    public void onResume() {
        super.onResume();

        try {
            // Header drawing errors are only printed, so the fetches below still start.
            ToScreen(mNarociloGlava, mNarociloPostavkeAll, true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        RegisterListener_Zaloge();
        // The detail result arrives through the listener registered just above and ends in
        // locDraw.
        oBus.asyncGet_NarociloPodrobniPodatki(mNarociloGlava.NarociloID);

        RegisterListener_MozneVrstePosla();
        // Without cloning, the records listener is still registered, but no request is made for
        // it, so drawKloniraj is not reached.
        if (mAllowClone) {
            oBus.AsynGet_VrstaPoslaMozneZamenjave(mNarociloGlava.VrstaTransakcije);
        }
    }

    /**
     * Uses the bus's generic records listener slot for the replacement-type result and casts the
     * untyped list to the replacement records.
     */
    private void RegisterListener_MozneVrstePosla() {

        oBus.setOnFetchRecordsListener(new BusBase.OnFetchRecordsListener() {
            @Override
            public void OnStart() {

            }

            @Override
            public void OnSuccess(ArrayList<?> pArrayList) {
                // Unregisters itself on the first success, so later record fetches on the same bus
                // do not redraw the clone buttons.
                UnRegisterListener_MozneVrstePosla();
                drawKloniraj((ArrayList<dbcWSIQ_VrstaPoslaMozneZamenjave>) pArrayList);
            }

            @Override
            public void OnError(String pErrorText) {

            }
        });
    }

    /**
     * Guarded because onDestroyView can run when the bus was never created.
     */
    private void UnRegisterListener_MozneVrstePosla(){

        if (oBus == null){
            return;
        }

        oBus.setOnFetchRecordsListener(null);
    }

    /**
     * Listens for the order's detail data; null results are ignored, keeping the previous mPodatki
     * and drawing.
     */
    private void RegisterListener_Zaloge(){
        oBus.setOnFetchNarociloPodrobniPodatkiListener(new BusWSIQ.OnFetchNarociloPodrobniPodatkiListener() {
            @Override
            public void OnStart() {

            }

            @Override
            public void OnSuccess(cResWSIQ_NarociloPodrobniPodatki pResWSIQ_NarociloPodrobniPodatki) {

                if (pResWSIQ_NarociloPodrobniPodatki != null){
                    mPodatki = pResWSIQ_NarociloPodrobniPodatki;
                    locDraw();
                }

            }

            @Override
            public void OnError(String pErrorText) {

            }
        });
    }
    /**
     * Clears the detail listener; unlike the records version, it dereferences oBus without a
     * check.
     */
    private void UnRegisterListener_Zaloge(){
        oBus.setOnFetchNarociloPodrobniPodatkiListener(null);
    }

    /**
     * Must be implemented by the host activity; it receives the relational data of the newly
     * cloned order after a clone without errors.
     */
    public interface onFragmentWSIQ_NarociloGlavaView_Events {
        void onFragmentWSIQ_NarociloGlavaView_NarociloKlonirano(cRetNarociloRelacijskiPodatki pResRelacijskiPodatki);
    }
}
