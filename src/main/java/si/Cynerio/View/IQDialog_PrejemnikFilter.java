/*
 * Shows a scrollable form of choice rows and two text fields, working on a private copy of the
 * given filter made by turning it into a string and parsing it back, so the caller's object is not
 * touched here. Each tapped choice stores its key into the copy and hands that same copy to
 * OnFilterChanged. The two text fields are read into the copy only when Potrdi is pressed, just
 * before onClickOk. Prekliči reports a cancel, both buttons close the dialog, and every callback
 * is skipped when no listener is set.
 */
package si.Cynerio.View;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.function.Consumer;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.R;
import si.Cynerio.IQube.WSIQ.BusWSIQ;
import si.Cynerio.IQube.WSIQ.cPrejemnikFilterHelper;

/**
 * Dialog for the recipient filter of the visit plan. Each choice is reported at once through
 * OnFilterChanged, so the owner can show the number of matching partners with
 * setNumberOfPartners; OK reports the whole filter and closes the dialog.
 */
public class IQDialog_PrejemnikFilter extends Dialog {

    public interface onIQDialogPrejemnikFilterClick {
        void onClickOk(cPrejemnikFilterHelper mPostavkeFilterja);
        void onClick_Cancel();
        void OnFilterChanged(cPrejemnikFilterHelper mPostavkeFilterja);
    }

    private onIQDialogPrejemnikFilterClick mListener;
    private final ApplicationSingletonClass asc;
    private final cPrejemnikFilterHelper mFilter;
    private final TextView txtTitle;
    private final EditText editProdajniRazred;
    private final EditText editPotencialniProdajniRazred;

    public IQDialog_PrejemnikFilter(Activity activity, cPrejemnikFilterHelper filter, ApplicationSingletonClass asc, BusWSIQ oBus) {
        super(activity);
        this.asc = asc;
        // This has to run before setContentView, which happens at the end of the constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mFilter = cPrejemnikFilterHelper.createObjectFromString(cPrejemnikFilterHelper.createStringFromObject(filter));

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(24, 24, 24, 24);
        txtTitle = addText(root, "Filter");
        txtTitle.setTextSize(18);

        // Each trailing pair is a key and then a caption, e.g. key "2" shows the translated "Ta
        // mesec", and the empty key is the "Vsi" choice.
        addRow(root, "Naročila", mFilter.fStatusNarocil, v -> mFilter.fStatusNarocil = v,
                "", "Vsi", "2", "Ta mesec", "1", "Prejšnji mesec", "0", "Brez naročil");
        addRow(root, "Obiski", mFilter.fStatusObiskov, v -> mFilter.fStatusObiskov = v,
                "", "Vsi", "2", "Ta mesec", "1", "Prejšnji mesec", "0", "Starejši");
        addRow(root, "Brez obiska dni", mFilter.fObiskiVDneh, v -> mFilter.fObiskiVDneh = v,
                "", "Vsi", "30", "30", "60", "60", "90", "90");
        addRow(root, "Oddaljenost", mFilter.fOddaljenost, v -> mFilter.fOddaljenost = v,
                "", "Vsi", "10", "10 km", "25", "25 km", "50", "50 km", "100", "100 km");
        // Both keys come from Integer.toString, so parseInt in the setter only ever gets numbers;
        // the second key is the logged-in user's employee ID.
        addRow(root, "Agent", Integer.toString(mFilter.fAgentID), v -> mFilter.fAgentID = Integer.parseInt(v),
                "0", "Vsi", Integer.toString(asc.getUserConfiguration().getZaposlenecID()), "Moji");

        addText(root, "Prodajni razred");
        editProdajniRazred = new EditText(activity);
        // The text fields start from the copy but are read back only on Potrdi, so a change report
        // sent before that carries their starting values.
        editProdajniRazred.setText(mFilter.fProdajniRazred);
        root.addView(editProdajniRazred);
        addText(root, "Potencialni prodajni razred");
        editPotencialniProdajniRazred = new EditText(activity);
        editPotencialniProdajniRazred.setText(mFilter.fPotencialniProdajniRazred);
        root.addView(editPotencialniProdajniRazred);

        LinearLayout buttons = new LinearLayout(activity);
        root.addView(buttons);
        addButton(buttons, "Prekliči").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClick_Cancel();
                }
                dismiss();
            }
        });
        addButton(buttons, "Potrdi").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming here keeps leading and trailing spaces from reaching onClickOk.
                mFilter.fProdajniRazred = editProdajniRazred.getText().toString().trim();
                mFilter.fPotencialniProdajniRazred = editPotencialniProdajniRazred.getText().toString().trim();
                if (mListener != null) {
                    mListener.onClickOk(mFilter);
                }
                dismiss();
            }
        });

        // Wrapping the whole form in a ScrollView lets it scroll when the rows do not fit the
        // window.
        ScrollView scroll = new ScrollView(activity);
        scroll.addView(root);
        setContentView(scroll);
    }

    public void setonIQDialogClick(onIQDialogPrejemnikFilterClick listener) {
        mListener = listener;
    }

    public void setNumberOfPartners(long lNumber) {
        // Only the title changes, e.g. 42 gives the translated Filter followed by "  # 42".
        txtTitle.setText(tr("Filter") + "  # " + lNumber);
    }

    private String tr(String s) {
        return asc.getTranslatableText().getTranslatedText(s);
    }

    private TextView addText(LinearLayout parent, String text) {
        TextView t = new TextView(getContext());
        t.setText(tr(text));
        t.setPadding(0, 16, 0, 4);
        parent.addView(t);
        return t;
    }

    private TextView addButton(LinearLayout parent, String text) {
        TextView t = new TextView(getContext());
        t.setText(tr(text));
        t.setTextSize(16);
        t.setPadding(24, 24, 24, 24);
        // Width 0 with weight 1 makes the two buttons share the row equally.
        parent.addView(t, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return t;
    }

    /**
     * A row of choices given as key, caption pairs; a choice stores its key through the setter and
     * is reported.
     */
    private void addRow(LinearLayout parent, String title, String current, final Consumer<String> setter, String... keysAndCaptions) {
        addText(parent, title);
        CynerioViewSelectContainer row = new CynerioViewSelectContainer(getContext());
        // The loop steps by two over key and caption pairs, so an odd count of strings throws an
        // index error at i + 1.
        for (int i = 0; i < keysAndCaptions.length; i += 2) {
            CynerioTextView t = new CynerioTextView(getContext());
            t.setText(tr(keysAndCaptions[i + 1]));
            t.setKey(keysAndCaptions[i]);
            t.setPadding(20, 12, 20, 12);
            t.setIsSelectable(true);
            t.setSelectedBackground(R.drawable.tab_background_selected, Color.TRANSPARENT);
            row.addSortItem(t);
        }
        // Marks the choice whose key equals the filter's current value.
        row.setSelectedKey(current);
        row.setonCynerioViewSortContainer_SortChanged(new CynerioViewSelectContainer.onCynerioViewSelectContainerEvents() {
            @Override
            public void onCynerioViewSelectContainer_SelectionChanged(String key) {
                // The setter writes into mFilter, and the listener then gets that same object
                // rather than a copy.
                setter.accept(key);
                if (mListener != null) {
                    mListener.OnFilterChanged(mFilter);
                }
            }
        });
        parent.addView(row);
    }
}
