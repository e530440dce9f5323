/*
 * Shows agent point scores for a chosen month offset as ranked progress-bar rows. The rows form
 * one company-wide group when mPodrocje is 1; otherwise they are grouped by each agent's group
 * name. onAttach binds the host activity, onActivityCreated prepares the number formats, and
 * onCreateView builds a month selector with a refresh button. onResume registers a web service
 * listener and requests data, and a successful callback goes through ShowData into locDraw, which
 * rebuilds the whole content container. Changing the selected month stores the new offset, tells
 * the host and requests data again. onDestroyView removes the listener only if the web service
 * still holds the one this fragment set.
 */
package si.Cynerio.IQube.Fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.format.Time;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jjoe64.graphview.series.LineGraphSeries;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.Data.DSOAgentTocke1;
import si.Cynerio.IQube.Data.DSOResult_AgentTocke;
import si.Cynerio.IQube.Data.DSOTableColumns;
import si.Cynerio.IQube.Data.DSOVrednostNarocilDan;
import si.Cynerio.IQube.CynerioApplication;
import si.Cynerio.IQube.Net.WebService;
import si.Cynerio.IQube.R;
import si.Cynerio.View.CynerioTextView;
import si.Cynerio.View.CynerioViewSelectContainer;

public class Fragment_AgentTocke1 extends Fragment {

    /**
     * Host activity, cast in onAttach; the selection listener and the group click handler call it
     * without a null check, so they rely on the fragment being attached.
     */
    private OnFragment_AgentTocke1_Events mListener;
    private CynerioViewSelectContainer mSelectContainer;

    private ApplicationSingletonClass asc;
    /**
     * Kept so UnRegisterListener can compare it with the web service's current listener before
     * clearing the slot.
     */
    private WebService.OnAgentTockelListener mWsListener;
    /**
     * Last result without errors; locDraw reads its agent list, so locDraw must only run after
     * ShowData has set it.
     */
    private DSOResult_AgentTocke mResult = null;
    LinearLayout linlaHeaderProgress;

    private ArrayList<DSOAgentTocke1> mList_Original;
    /**
     * Refilled on each successful result as a separate list holding the same elements as the
     * result's agent list; an empty list remains when the result has none.
     */
    private ArrayList<DSOAgentTocke1> mList_Usable = new ArrayList<DSOAgentTocke1>();
    private LinearLayout mLinlaContainer;
    private View mRefresh;

    private ArrayList<DSOTableColumns> mSelectedColumns;
    /**
     * Filled with 19 colour values in onActivityCreated.
     */
    private ArrayList<Integer> mColorsForGraphSeries = new ArrayList<Integer>();

    /**
     * 1 = celotno podjetje, 2 - skupina
     */
    private int mPodrocje = 1;

    /**
     * za katero skupino prikazujemo
     */
    private String mSkupinaID = "";
    private String mSkupinaNaziv = "";

    /**
     * čas, ki ga prikazujemo
     */
    private int mMesecNazaj = 0;


    /**
     * event za proženje zamenjave odmika meseca
     */
    private CynerioViewSelectContainer.onCynerioViewSelectContainerEvents ocl_OnSelectChanged = new CynerioViewSelectContainer.onCynerioViewSelectContainerEvents() {
        @Override
        public void onCynerioViewSelectContainer_SelectionChanged(String selectedKey) {
            // The key is the string set on each selector item in onCreateView: "0" to "-14" for
            // months, or "12" for the year item; the parsed value becomes the month offset sent to
            // the web service.
            mMesecNazaj = Integer.parseInt(selectedKey);
            mListener.onFragment_AgentTocke1_OdmikMesecChanged(mMesecNazaj);
            getDataFromWebServer(1);
        }
    };

    /**
     * event za posodabljanje podatkov iz spleta
     */
    private View.OnClickListener ocl_RefreshData = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Passes 2 as the update source, whereas the loads from onResume and a month change
            // pass 1; the web service decides what the value means.
            getDataFromWebServer(2);
        }
    };

    /**
     * Only stores the offset; the next onResume requests data for it and selects the matching
     * selector key.
     */
    public void setMesecNazaj(int mesec) {
        mMesecNazaj = mesec;
    }

    public int getMesecNazaj() {
        return mMesecNazaj;
    }

    /**
     * Only stores the group ID and name.
     */
    public void setSkupina(String skupinaID, String skupinaNaziv) {
        mSkupinaID = skupinaID;
        mSkupinaNaziv = skupinaNaziv;
    }

    /**
     * A value of 1 draws a single company-wide group and enables drill-down clicks; any other
     * value groups agents by name, and getDataFromWebServer only requests data for 1 or 2.
     */
    public void setPodrocje(int podrocje) {
        mPodrocje = podrocje;
    }

    NumberFormat dformat2;
    NumberFormat dformat0;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Same lazy lookup as in onCreateView; whichever runs first sets the singleton.
        if (asc == null) {
            asc = ((CynerioApplication) getActivity().getApplicationContext()).getSingletonClass();
        }

        // Locale-dependent formats with grouping: dformat2 always shows two decimals, so 1234.5
        // becomes "1,234.50" in an English locale; dformat0 rounds to whole numbers, so 87.6
        // becomes "88".
        dformat2 = NumberFormat.getInstance();
        dformat2.setGroupingUsed(true);
        dformat2.setMaximumFractionDigits(2);
        dformat2.setMinimumFractionDigits(2);

        dformat0 = NumberFormat.getInstance();
        dformat0.setGroupingUsed(true);
        dformat0.setMaximumFractionDigits(0);
        dformat0.setMinimumFractionDigits(0);

        // Clearing first keeps the list at 19 entries if this method runs again for the same
        // instance.
        mColorsForGraphSeries.clear();
        mColorsForGraphSeries.add(getResources().getColor(R.color.Graph_maincolor_line));
        mColorsForGraphSeries.add(getResources().getColor(R.color.graph_green_1));
        mColorsForGraphSeries.add(getResources().getColor(R.color.graph_orange_1));
        mColorsForGraphSeries.add(getResources().getColor(R.color.graph_violet_1));
        mColorsForGraphSeries.add(getResources().getColor(R.color.graph_blue_1));
        mColorsForGraphSeries.add(getResources().getColor(R.color.graph_red_1));
        mColorsForGraphSeries.add(getResources().getColor(R.color.graph_yellow_1));
        mColorsForGraphSeries.add(getResources().getColor(R.color.graph_turquoise_1));
        mColorsForGraphSeries.add(getResources().getColor(R.color.graph_green_dimm_1));
        mColorsForGraphSeries.add(getResources().getColor(R.color.graph_gray_1));

        mColorsForGraphSeries.add(getResources().getColor(R.color.graph_green_2));
        mColorsForGraphSeries.add(getResources().getColor(R.color.graph_orange_2));
        mColorsForGraphSeries.add(getResources().getColor(R.color.graph_violet_2));
        mColorsForGraphSeries.add(getResources().getColor(R.color.graph_blue_2));
        mColorsForGraphSeries.add(getResources().getColor(R.color.graph_red_2));
        mColorsForGraphSeries.add(getResources().getColor(R.color.graph_yellow_2));
        mColorsForGraphSeries.add(getResources().getColor(R.color.graph_turquoise_2));
        mColorsForGraphSeries.add(getResources().getColor(R.color.graph_gray_2));
        mColorsForGraphSeries.add(getResources().getColor(R.color.graph_green_dimm_2));

        mSelectedColumns = DSOVrednostNarocilDan.getTableColumns();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement the interface fails at attach time with a message
            // naming the activity, instead of failing later at the first event.
            mListener = (OnFragment_AgentTocke1_Events) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnFragment_AgentTocke1_Events");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the returned view is attached by the fragment framework.
        View v = inflater.inflate(R.layout.view_trendvrednostinarocil, container, false);


        linlaHeaderProgress = (LinearLayout) v.findViewById(R.id.linlaHeaderProgress);

        if (asc == null) {
            asc = ((CynerioApplication) getActivity().getApplicationContext()).getSingletonClass();
        }
        mSelectContainer = (CynerioViewSelectContainer) v.findViewById(R.id.sortContainer);


        // Time.month is zero-based (0 = January), matching the month indexes GetMonthName expects.
        Time now = new Time(Time.getCurrentTimezone());
        now.setToNow();

        // One params object is shared by every selector item; it is created with MATCH_PARENT and
        // 0 and then switched to WRAP_CONTENT, and the margins are 8 raw pixels.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        lp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        lp.leftMargin = 8;
        lp.rightMargin = 8;

        // Builds 15 month items, oldest first, each keyed by its negative offset. The while loop
        // may add 12 twice: in January (month 0) with i = 14, -14 becomes -2 and then 10, so the
        // label is November.
        for (int i = 14; i >= 0; i--) {
            CynerioTextView mtv = new CynerioTextView(getActivity());
            int mesec = now.month - i;
            while (mesec < 0) {
                mesec = mesec + 12;
            }
            mtv.setLayoutParams(lp);
            mtv.setText(GetMonthName(mesec));
            // Tag and key both hold the negative offset; the key is what the select container
            // reports back through ocl_OnSelectChanged.
            mtv.setTag(i * (-1));
            mtv.setTypeFace(2);
            mtv.setTextSize(20);
            mtv.setIsSelectable(true);
            mtv.setKey(Integer.toString(i * (-1)));
            // A failure to add an item is shown as a toast so the rest of the selector is still
            // built.
            try {
                mSelectContainer.addSortItem(mtv);
            } catch (Exception e) {
                showToastMessage(e.toString());
                e.printStackTrace();
            }
        }

        // Extra item labelled with the current year and keyed "12", a positive value unlike the
        // month offsets, which are all zero or below.
        CynerioTextView mtv = new CynerioTextView(getActivity());
        mtv.setLayoutParams(lp);
        mtv.setText(Integer.toString(now.year));
        mtv.setTypeFace(2);
        mtv.setTextSize(20);
        mtv.setTag(12);
        mtv.setIsSelectable(true);
        mtv.setKey(Integer.toString(12));
        try {
            mSelectContainer.addSortItem(mtv);
        } catch (Exception e) {
            showToastMessage(e.toString());
            e.printStackTrace();
        }


        mRefresh = v.findViewById(R.id.imgRefresh);
        mRefresh.setOnClickListener(ocl_RefreshData);

        mSelectContainer.setonCynerioViewSortContainer_SortChanged(ocl_OnSelectChanged);

        mLinlaContainer = (LinearLayout) v.findViewById(R.id.linla_TrendVrednostiNarocil_Content);


        return v;
    }


    /**
     * Maps a zero-based month to a translated short name; any value outside 0–11 falls back to the
     * January text set before the checks.
     */
    private String GetMonthName(int month) {
        String ret = asc.getTranslatableText().getTranslatedText("Jan");

        if (month == 0) {
            ret = asc.getTranslatableText().getTranslatedText("Jan");
        } else if (month == 1) {
            ret = asc.getTranslatableText().getTranslatedText("Feb");
        } else if (month == 2) {
            ret = asc.getTranslatableText().getTranslatedText("Mar");
        } else if (month == 3) {
            ret = asc.getTranslatableText().getTranslatedText("Apr");
        } else if (month == 4) {
            ret = asc.getTranslatableText().getTranslatedText("Maj");
        } else if (month == 5) {
            ret = asc.getTranslatableText().getTranslatedText("Jun");
        } else if (month == 6) {
            ret = asc.getTranslatableText().getTranslatedText("Jul");
        } else if (month == 7) {
            ret = asc.getTranslatableText().getTranslatedText("Avg");
        } else if (month == 8) {
            ret = asc.getTranslatableText().getTranslatedText("Sep");
        } else if (month == 9) {
            ret = asc.getTranslatableText().getTranslatedText("Okt");
        } else if (month == 10) {
            ret = asc.getTranslatableText().getTranslatedText("Nov");
        } else if (month == 11) {
            ret = asc.getTranslatableText().getTranslatedText("Dec");
        }
        return ret;
    }


    /**
     * Uses Calendar.DAY_OF_WEEK of the default calendar and time zone; for example, a Wednesday
     * date returns the translated "Sre" text.
     */
    private String GetDayName(Date date) {

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int mDay;
        String ret = asc.getTranslatableText().getTranslatedText("Pon");
        mDay = cal.get(Calendar.DAY_OF_WEEK);
        if (mDay == Calendar.MONDAY) {
            ret = asc.getTranslatableText().getTranslatedText("Pon");
        } else if (mDay == Calendar.TUESDAY) {
            ret = asc.getTranslatableText().getTranslatedText("Tor");
        } else if (mDay == Calendar.WEDNESDAY) {
            ret = asc.getTranslatableText().getTranslatedText("Sre");
        } else if (mDay == Calendar.THURSDAY) {
            ret = asc.getTranslatableText().getTranslatedText("Čet");
        } else if (mDay == Calendar.FRIDAY) {
            ret = asc.getTranslatableText().getTranslatedText("Pet");
        } else if (mDay == Calendar.SATURDAY) {
            ret = asc.getTranslatableText().getTranslatedText("Sob");
        } else if (mDay == Calendar.SUNDAY) {
            ret = asc.getTranslatableText().getTranslatedText("Ned");
        }

        return ret;
    }

    /**
     * Sets a new listener object on each call, replacing whatever the web service held, and keeps
     * it in mWsListener; OnStart shows the progress header, and OnSuccess and OnError hide it.
     */
    private void RegisterListener() {
        asc.getWebService().setOnAgentTockelListener(mWsListener = new WebService.OnAgentTockelListener() {
            @Override
            public void OnSuccess(DSOResult_AgentTocke result) {
                ShowData(result);
                linlaHeaderProgress.setVisibility(View.GONE);
            }

            @Override
            public void OnStart() {
                linlaHeaderProgress.setVisibility(View.VISIBLE);
            }

            @Override
            public void OnError(int errorType, String errorMessage) {
                linlaHeaderProgress.setVisibility(View.GONE);
                showToastMessage(errorMessage);
            }
        });
    }

    /**
     * A null result is ignored. A result with HasErrors only shows its message, so the previous
     * mResult and views stay on screen. Exceptions while drawing are only printed, which can leave
     * a partly built container.
     */
    private void ShowData(DSOResult_AgentTocke result) {
        if (result != null) {
            if (result.HasErrors) {
                showToastMessage(result.ErrorMessage);
            } else {
                mResult = result;
                mList_Original = result.AgentTocke;
                mList_Usable.clear();
                if (mList_Original != null) mList_Usable.addAll(mList_Original);
                try {
                    locDraw();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Sorts in place in ascending Datum order.
     */
    private void locSortPoDatumu(ArrayList<DSOVrednostNarocilDan> lst) {
        Collections.sort(lst, new Comparator<Object>() {
            public int compare(Object o1, Object o2) {
                DSOVrednostNarocilDan u1 = (DSOVrednostNarocilDan) o1;
                DSOVrednostNarocilDan u2 = (DSOVrednostNarocilDan) o2;
                return u1.Datum.compareTo(u2.Datum);
            }
        });
    }

    /**
     * Sorts in place in descending Tocke order by negating Double.compare: for 30 and 50 the
     * comparison gives -1, negated to 1, so 50 comes first.
     */
    private void locSortPoTockah(ArrayList<DSOAgentTocke1> lst) {
        Collections.sort(lst, new Comparator<Object>() {
            public int compare(Object o1, Object o2) {
                DSOAgentTocke1 u1 = (DSOAgentTocke1) o1;
                DSOAgentTocke1 u2 = (DSOAgentTocke1) o2;
                return Double.compare(u1.Tocke, u2.Tocke) * -1;
            }
        });
    }

    private void locDraw() {
        // Cleared first so every redraw replaces the previous content; a null or empty agent list
        // leaves the container empty.
        mLinlaContainer.removeAllViews();

        if ((mResult.AgentTocke != null) && (mResult.AgentTocke.size() > 0)) {
            LayoutInflater li = getActivity().getLayoutInflater();

            ArrayList<cSkupine> list = new ArrayList<cSkupine>();

            // Company-wide mode builds one group from all agents. For points 40, 60 and 80 this
            // gives MaxTock 80, SestevekTock 180 and MedTocke 60.
            if (mPodrocje == 1) {
                cSkupine sk = new cSkupine();
                sk.AgentiTocke.addAll(mResult.AgentTocke);
                for (DSOAgentTocke1 ato : sk.AgentiTocke) {
                    if (ato.Tocke > sk.MaxTock) sk.MaxTock = ato.Tocke;
                    sk.SestevekTock = sk.SestevekTock + ato.Tocke;
                }
                // The outer check guarantees at least one agent, so the size is never zero here.
                sk.MedTocke = sk.SestevekTock / (double) sk.AgentiTocke.size();
                sk.Naziv = asc.getTranslatableText().getTranslatedText("Podjetje");
                list.add(sk);
            } else {
                // Groups agents by AgentSkupinaNaziv, ignoring case, with a linear search over the
                // groups found so far; groups keep the order in which their first agent appears.
                for (DSOAgentTocke1 ato : mResult.AgentTocke) {
                    cSkupine skAtv = null;
                    for (cSkupine sk : list) {
                        if (sk.Naziv.equalsIgnoreCase(ato.AgentSkupinaNaziv)) {
                            skAtv = sk;
                            break;
                        }
                    }
                    if (skAtv == null) {
                        skAtv = new cSkupine();
                        skAtv.Naziv = ato.AgentSkupinaNaziv;
                        list.add(skAtv);
                    }
                    skAtv.AgentiTocke.add(ato);
                    if (ato.Tocke > skAtv.MaxTock) skAtv.MaxTock = ato.Tocke;
                    skAtv.SestevekTock = skAtv.SestevekTock + ato.Tocke;
                }
                for (cSkupine sk : list) {
                    // Each group is created together with its first agent, so its size is at least
                    // 1.
                    sk.MedTocke = sk.SestevekTock / (double) sk.AgentiTocke.size();
                }
            }

            for (cSkupine sk : list) {
                // Each group gets a master row with a title, a header with MAX and AVG, and one
                // row per agent, followed by a spacer. The layouts are inflated without a parent,
                // so their root layout attributes are ignored.
                View v_Master = li.inflate(R.layout.row_scoring_agent_master, null);
                v_Master.setOnClickListener(ocl_CellSelected);
                TextView txtTitle = (TextView) v_Master.findViewById(R.id.txtTitle_ForHeader);
                if (mPodrocje == 1) {
                    txtTitle.setText(asc.getTranslatableText().getTranslatedText("Celotno podjetje"));
                } else {
                    txtTitle.setText(sk.Naziv);
                }
                LinearLayout linlaChildHolder = (LinearLayout) v_Master.findViewById(R.id.linla_Vsebina);


                // Sorting before the rows are added puts the highest scorer at the top of each
                // group.
                locSortPoTockah(sk.AgentiTocke);
                View vHeader = li.inflate(R.layout.row_scoring_agent_header, null);
                TextView tvHMax = (TextView) vHeader.findViewById(R.id.lblMAX);
                tvHMax.setText(asc.getTranslatableText().getTranslatedText("MAX"));
                TextView tvHAvg = (TextView) vHeader.findViewById(R.id.lblAVG);
                tvHAvg.setText(asc.getTranslatableText().getTranslatedText("AVG"));

                TextView tvHMaxV = (TextView) vHeader.findViewById(R.id.txtMAX);
                // Header values are rounded to whole numbers by dformat0.
                tvHMaxV.setText(dformat0.format(sk.MaxTock));
                TextView tvHAvgV = (TextView) vHeader.findViewById(R.id.txtAVG);
                tvHAvgV.setText(dformat0.format(sk.MedTocke));
                linlaChildHolder.addView(vHeader);

                for (DSOAgentTocke1 ato : sk.AgentiTocke) {
                    View v_Agent = li.inflate(R.layout.row_scoring_agent, null);
                    TextView txtScoring_AgentNaziv = (TextView) v_Agent.findViewById(R.id.txtScoring_AgentNaziv);
                    if (mPodrocje == 1) {
                        txtScoring_AgentNaziv.setText(ato.AgentNaziv.trim() + " - " + ato.AgentSkupinaNaziv);
                    } else {
                        txtScoring_AgentNaziv.setText(ato.AgentNaziv);
                    }
                    TextView txtScoring_Score = (TextView) v_Agent.findViewById(R.id.txtScoring_Score);
                    txtScoring_Score.setText(dformat0.format(ato.Tocke));
                    ProgressBar progressBar = (ProgressBar) v_Agent.findViewById(R.id.progressScoring);
                    progressBar.setMax(100);
                    // Progress is the agent's points as a percentage of the group maximum,
                    // truncated to an int: 45 points with a maximum of 60 gives 75.
                    progressBar.setProgress((int) (ato.Tocke * 100 / sk.MaxTock));

                    // Theme colours are resolved again for each agent row; typedValue.data is read
                    // as a colour value.
                    TypedValue typedValue = new TypedValue();
                    Resources.Theme theme = getActivity().getTheme();
                    theme.resolveAttribute(R.attr.BackgroundMain, typedValue, true);
                    int BackgroundMain = typedValue.data;
                    theme.resolveAttribute(R.attr.PositiveGreen, typedValue, true);
                    int PositiveGreen = typedValue.data;
                    theme.resolveAttribute(R.attr.NegativeRed, typedValue, true);
                    int NegativeRed = typedValue.data;

                    // An agent exactly at the mean counts as positive. With a mean of 60, a score
                    // of 60 gets the green filter and hides the label, while 59 gets red score
                    // text and the visible "POD AVG" label.
                    if (ato.Tocke >= sk.MedTocke) {
                        progressBar.getIndeterminateDrawable().setColorFilter(PositiveGreen, PorterDuff.Mode.SRC_IN);
                        v_Agent.findViewById(R.id.linlaScoring_Agent).setBackgroundColor(BackgroundMain);
                        TextView txtPodPovprecjem = (TextView) v_Agent.findViewById(R.id.txtPodPovprecjem);
                        txtPodPovprecjem.setVisibility(View.GONE);
                    } else {
                        progressBar.getIndeterminateDrawable().setColorFilter(NegativeRed, PorterDuff.Mode.SRC_IN);
                        txtScoring_Score.setTextColor(NegativeRed);
                        TextView txtPodPovprecjem = (TextView) v_Agent.findViewById(R.id.txtPodPovprecjem);
                        txtPodPovprecjem.setVisibility(View.VISIBLE);
                        txtPodPovprecjem.setText(asc.getTranslatableText().getTranslatedText("POD AVG"));
                    }
                    linlaChildHolder.addView(v_Agent);
                }
                mLinlaContainer.addView(v_Master);
                View v_Spacer = li.inflate(R.layout.spacer, null);
                mLinlaContainer.addView(v_Spacer);
            }
        }
    }



    /*
    EVENTI
     */

    /**
     * ko keserejo po skupini ali kar tako na eno od celic
     */
    private View.OnClickListener ocl_CellSelected = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only company-wide mode reacts to the click, asking the host to drill down with empty
            // group ID and name; in grouped mode the click does nothing.
            if (mPodrocje == 1) {
                mListener.onFragment_AgentTocke1_DrillDown("", "");
            }
        }
    };

    /**
     * Te elemente odmikamo po vnosnih dnevih. MODEL poiskan iz TAGa
     */
    public class cDaysKeeper {
        public ArrayList<DSOVrednostNarocilDan> daysData;
        /**
         * Starts collapsed; ocl_DaysCollapseExpand flips it after each click.
         */
        public boolean isCollapsed = true;
        public LinearLayout linlaContent;
    }

    /**
     * Expects the clicked view to be an ImageView whose tag is a cDaysKeeper. Expanding inflates
     * one row per day into linlaContent, with the date formatted as dd.MM (5 March gives "05.03");
     * collapsing removes those rows.
     */
    private View.OnClickListener ocl_DaysCollapseExpand = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            cDaysKeeper tag = (cDaysKeeper) v.getTag();

            // A view without a tag is ignored, and its icon and state are left unchanged.
            if (tag != null) {
                if (tag.isCollapsed) {
                    LayoutInflater li = getActivity().getLayoutInflater();
                    SimpleDateFormat sdf = new SimpleDateFormat("dd.MM");


                    for (DSOVrednostNarocilDan d1 : tag.daysData) {
                        View vd = li.inflate(R.layout.row_trendvrednostinarocil_day, null);
                        ((TextView) vd.findViewById(R.id.txtDanIme)).setText(sdf.format(d1.Datum));
                        ((TextView) vd.findViewById(R.id.txtDanDatum)).setText(GetDayName(d1.Datum));
                        ((TextView) vd.findViewById(R.id.txt_tvn_Stevilo)).setText(dformat0.format(d1.Stevilo));
                        ((TextView) vd.findViewById(R.id.txt_tvn_Vrednost)).setText(dformat2.format(d1.Vrednost));
                        tag.linlaContent.addView(vd);
                    }

                    ((ImageView) v).setImageResource(R.drawable.image_collapse);
                } else {
                    tag.linlaContent.removeAllViews();
                    ((ImageView) v).setImageResource(R.drawable.image_drilldown);
                }
                // Flipped after either branch, so the next click does the opposite action.
                tag.isCollapsed = !tag.isCollapsed;
            }
        }
    };

    /**
     * Both supported modes make the same request with the current month offset; the listener set
     * in RegisterListener handles the callbacks.
     */
    private void getDataFromWebServer(int updateSource) {

        if (mPodrocje == 1) {
            asc.getWebService().get_AgentTocke(mMesecNazaj, updateSource);
        } else if (mPodrocje == 2) {
            asc.getWebService().get_AgentTocke(mMesecNazaj, updateSource);
        }
    }

    /**
     * UnReGISTrACIJA
     */
    private void UnRegisterListener() {
        // Clears the slot only when it still holds this fragment's listener, so a listener
        // registered later by someone else is kept.
        if (asc != null && asc.webService.getOnAgentTockelListener() == mWsListener) {
            asc.webService.setOnAgentTockelListener(null);
        }
    }

    /**
     * The host activity must implement this interface; onAttach enforces it.
     */
    public interface OnFragment_AgentTocke1_Events {
        public void onFragment_AgentTocke1_OdmikMesecChanged(int odmik);

        public void onFragment_AgentTocke1_DrillDown(String skupinaID, String skupinaNaziv);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is registered before the request so the callbacks reach this fragment; the
        // selector is then set to the stored offset.
        RegisterListener();
        try {
            getDataFromWebServer(1);
            mSelectContainer.setSelectedKey(Integer.toString(mMesecNazaj));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistered here because the callbacks touch views that belong to the view being
        // destroyed.
        UnRegisterListener();
    }

    /**
     * Toast poruka na ekran
     *
     * @param message
     */
    private void showToastMessage(String message) {
        // Failures such as a missing activity after detach are only printed, so a toast never
        // breaks the calling code.
        try {
            Toast toast = Toast.makeText(getActivity(), message, Toast.LENGTH_LONG);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the aggregates for one group in locDraw: its agents, maximum, sum and mean of points,
     * and the display name.
     */
    public class cSkupine {
        public ArrayList<DSOAgentTocke1> AgentiTocke = new ArrayList<DSOAgentTocke1>();
        public boolean isCollapsed = true;
        public LinearLayout linlaContent;
        public double MaxTock = 0;
        public double SestevekTock = 0;
        public double MedTocke = 0;
        public String Naziv = "";
    }

    /**
     * Pairs a string key with a GraphView line series.
     */
    public class cgwSeries {
        public String Key;
        public LineGraphSeries gwSeries;

        public cgwSeries() {

        }

        public cgwSeries(String key, LineGraphSeries gws) {
            Key = key;
            gwSeries = gws;
        }
    }
}
