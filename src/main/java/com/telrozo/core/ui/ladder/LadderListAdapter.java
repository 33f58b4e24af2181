/*
 * Renders a ladder tab as list rows, one per team, ordered and grouped by a LadderSort. For each
 * list position the sort gives a team id, a row number, a separator flag and a section. The
 * SparseArray maps that id to its LadderRow, and the tab's column definitions decide how each of
 * the row's values for the chosen tab index is drawn. Rows and headers share one weight budget:
 * 14.5, or 9 once a team-name column is added on tablets or in the long style. The budget is split
 * evenly between the columns, with a few scaled up.
 */
package com.telrozo.core.ui.ladder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.Team;
import com.telrozo.core.data.types.LadderColumn;
import com.telrozo.core.data.types.LadderRow;
import com.telrozo.core.data.types.LadderSort;
import com.telrozo.core.data.types.LadderTab;
import com.telrozo.core.image.TeamImageManager2;
import com.telrozo.core.util.UIUtils;

import english.premier.live.uk.R;

import java.util.ArrayList;
import java.util.StringTokenizer;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class LadderListAdapter extends BaseAdapter implements StickyListHeadersAdapter {
    private LadderSort ladderSort;
    private LadderTab ladderTab;
    /**
     * Rows are keyed by team id, so a later row with the same id replaces an earlier one.
     */
    private SparseArray<LadderRow> ladderRows = new SparseArray<>();
    /**
     * Selects, from each row's list of value lists, the one shown on this tab.
     */
    private int tabIndex;
    /**
     * Set from the tablet resource in the constructor. It switches the flag size, adds the
     * team-name column and changes several column weights.
     */
    private boolean isTablet = false;

    public LadderListAdapter(Context ctx, LadderTab ladderTab, LadderSort ladderSort,
                             ArrayList<LadderRow> rows, int tabIndex) {

        this.ladderSort = ladderSort;
        this.ladderTab = ladderTab;
        this.tabIndex = tabIndex;

        isTablet = ctx.getResources().getBoolean(R.bool.tablet);

        for (LadderRow row : rows) {
            ladderRows.put(row.getTeamId(), row);
        }
    }

    @Override
    public int getCount() {
        // The count comes from the sort, not the rows, so a sort entry whose team id has no row
        // still takes up a position.
        return ladderSort.getItemsCount();
    }

    @Override
    public Object getItem(int position) {
        // Returns null when no row matches the sort's team id at this position.
        return ladderRows.get(ladderSort.getTeamIdItem(position));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so every call inflates a complete new row. A position with no
        // row gets an empty View.
        return createLadderRow(parent.getContext(), position);
    }

    @Override
    public View getHeaderView(int position, View view, ViewGroup viewGroup) {
        return createLadderHeader(
            viewGroup.getContext(),
            ladderSort.getSectionTitle(position),
            ladderSort.getSectionGroupTitle(position)
        );
    }

    @Override
    public long getHeaderId(int position) {
        // Consecutive positions with the same section id share one sticky header, built from the
        // sort's section title and group title.
        return ladderSort.getSectionId(position);
    }

    private View createLadderRow(Context ctx, int position) {
        LadderRow row = (LadderRow) getItem(position);
        if (row == null) {
            return new View(ctx);
        }
        ArrayList<LadderColumn> columns = ladderTab.getLadderColumns();

        View ladderRow = LayoutInflater.from(ctx).inflate(R.layout.sm_ladder_row_short_name, null);

        // A row without a legend colour leaves the box at its layout default.
        if(row.getLegendColor() != null) {
            View legendaBox = ladderRow.findViewById(R.id.ladder_legenda_box);
            legendaBox.setBackgroundColor(Color.parseColor(row.getLegendColor()));
        }

        TextView number = (TextView) ladderRow.findViewById(R.id.ladder_position);
        // The shown rank comes from the sort, not from position + 1.
        number.setText(String.valueOf(ladderSort.getRowNumber(position)));

        View divider =  ladderRow.findViewById(R.id.separator);
        int color = ctx.getResources().getColor(ladderSort.hasSeparatorLine(position) ?
                R.color.divider_highlighted : R.color.divider);
        divider.setBackgroundColor(color);

        LinearLayout rowItemTabLayout = (LinearLayout) ladderRow.findViewById(R.id.id_ladder_row_text);

        ImageView teamFlag = (ImageView) ladderRow.findViewById(R.id.ladder_flag);
        // The flag view is optional in the layout. Tablets load the flag at 22 by 15 dp converted
        // to pixels; phones use the small variant.
        if (teamFlag != null) {

            if (!isTablet) {
                TeamImageManager2.getInstance().loadSmall(teamFlag, row.getTeamId());
            } else {
                TeamImageManager2.getInstance().load(teamFlag, row.getTeamId(),
                        UIUtils.getPixelsForDip(ctx, 22), UIUtils.getPixelsForDip(ctx, 15));
            }
        }

        rowItemTabLayout.setGravity(Gravity.CENTER_VERTICAL);
        // The value columns share 14.5 weight units. When a team-name column is added, it takes
        // its weight from resources and the columns share 9 instead.
        float weightRemaining = 14.5f;

        float teamNameWeight;
        if (isTablet || "long".equals(ladderTab.getTeamStyle())) {

            TextView viewValue = (TextView) LayoutInflater.from(ctx).inflate(R.layout.sm_ladder_list_item_text, null);
            // Teams are looked up by the id as a string. An unknown team shows, for example, "Team
            // Id: 42".
            Team team = SMApplicationCore.getInstance().getTeamById(String.valueOf(row.getTeamId()));

            if (team != null) {
                viewValue.setText(team.getName());
            } else {
                viewValue.setText("Team Id: " + row.getTeamId());
            }

            viewValue.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            rowItemTabLayout.addView(viewValue);

            TypedValue outValue = new TypedValue();
            ctx.getResources().getValue(R.dimen.ladder_team_name_weight, outValue, true);
            teamNameWeight = outValue.getFloat();

            viewValue.setLayoutParams(
                new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, teamNameWeight));
            weightRemaining = 9;
        }

        // A row with no value list for this tab index gets no value columns.
        if (row.getValues().size() > tabIndex) {

            // Value l is drawn with column l of the tab, so the tab needs at least as many columns
            // as the row has values. A column type that matches none of the branches adds no view
            // for its value.
            ArrayList<String> values = row.getValues().get(tabIndex);
            for (int l = 0; l < values.size(); l++) {
                String value = values.get(l);

                float weight;
                if ("text".equals(ladderTab.getLadderColumns().get(l).getColumn())) {

                    TextView viewValue = (TextView) LayoutInflater.from(ctx).inflate(R.layout.sm_ladder_list_item_text, null);

                    if (ladderTab.getLadderColumns().get(l).isBold())
                        viewValue.setTypeface(null, Typeface.BOLD);

                    viewValue.setText(value);
                    rowItemTabLayout.addView(viewValue);
                    // Example: six values in the short style get 14.5 / 6 ≈ 2.42 each, and a "%"
                    // column gets 2.42 × 1.3 ≈ 3.14. In the long style each value gets 9 / 6 =
                    // 1.5.
                    weight = weightRemaining / values.size();
                    if ("%".equals(columns.get(l).getTitle())) weight *= 1.3f;
                    viewValue.setLayoutParams(
                        new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, weight));
                    viewValue.setGravity(Gravity.CENTER);

                } else if ("trend".equals(ladderTab.getLadderColumns().get(l).getColumn())){

                    ImageView view = (ImageView) LayoutInflater.from(ctx).
                                            inflate(R.layout.sm_ladder_item_trend_layout, null);
                    // Trend codes are case-insensitive: u means up, d means down, and anything
                    // else shows no change.
                    if ("u".equalsIgnoreCase(value)) {
                        view.setImageResource(R.drawable.ladder_delta_up);
                    } else if ("d".equalsIgnoreCase(value)) {
                        view.setImageResource(R.drawable.ladder_delta_down);
                    } else {
                        view.setImageResource(R.drawable.ladder_delta_no_change);
                    }

                    rowItemTabLayout.addView(view);

                    weight = weightRemaining / values.size();
                    view.setLayoutParams(
                        new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, weight));

                } else if("teams".equals(ladderTab.getLadderColumns().get(l).getColumn())) {

                    LinearLayout view = (LinearLayout) LayoutInflater.from(ctx).
                                            inflate(R.layout.sm_ladder_item_teams_layout, null);
                    // homeAway stays null when the row has no next-five string, and then every
                    // home icon keeps its layout default.
                    String[] homeAway = null;

                    if(!TextUtils.isEmpty(row.getNextFiveHomeAwayValues())) {
                        homeAway = row.getNextFiveHomeAwayValues().split(",");
                    }

                    // value is a comma-separated list of integer team ids, such as "3,17,8".
                    // StringTokenizer skips empty tokens, but any token that is not an integer
                    // makes parseInt throw NumberFormatException.
                    StringTokenizer tokenizer = new StringTokenizer(value, ",");

                    ArrayList<Integer> teamIds = new ArrayList<>();
                    while (tokenizer.hasMoreTokens()) {
                        teamIds.add(Integer.parseInt(tokenizer.nextToken()));
                    }

                    for (int m = 0; m < teamIds.size(); m++) {
                        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(ctx).
                                inflate(R.layout.sm_ladder_item_teams_layout_item, null);
                        view.addView(viewGroup);
                        viewGroup.setLayoutParams(
                                new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
                        ImageView imageView = (ImageView) viewGroup.findViewById(R.id.ladder_flag_1);

                        TeamImageManager2.getInstance().loadSmall(imageView, teamIds.get(m));

                        // Home/away entries pair with team ids by index. "home" shows the icon and
                        // any other entry hides it; ids beyond the end of the list keep the
                        // default.
                        if(homeAway!=null && m < homeAway.length){
                            View homeAwayImageView = viewGroup.findViewById(R.id.img_homeaway_icon);
                            homeAwayImageView.setVisibility(homeAway[m].equals("home")?View.VISIBLE:View.GONE);
                        }
                    }

                    // Hides the first child but keeps its space.
                    if (teamIds.size() == 0) {
                        ((ImageView) view.getChildAt(0)).setVisibility(View.INVISIBLE);
                    }

                    rowItemTabLayout.addView(view);
                    weight = weightRemaining / values.size();
                    // Tablets always use the 9 budget, so six values give 1.5, doubled here to
                    // 3.0.
                    if (isTablet) {
                        weight *= 2.0f;
                    }
                    view.setLayoutParams(
                        new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, weight));
                    view.setGravity(Gravity.CENTER);

                } else if ("form".equals(ladderTab.getLadderColumns().get(l).getColumn())) {

                    View view = LayoutInflater.from(ctx).inflate(R.layout.sm_ladder_list_item_text_with_bg, null);
                    TextView textView = (TextView) view.findViewById(R.id.ladder_team_name);
                    textView.setText(value);

                    CharSequence text = textView.getText();
                    // The text is black only when it equals "-" and white otherwise. The
                    // background follows the first character: L lose, D deuce, W win, anything
                    // else white. An empty value makes charAt(0) throw
                    // StringIndexOutOfBoundsException.
                    int textColour = !text.equals("-") ? Color.WHITE : Color.BLACK;
                    char c = text.charAt(0);

                    int backgroundColor =
                            ctx.getResources().getColor(
                                c == 'L' ? R.color.lose :
                                        c == 'D' ? R.color.deuce :
                                                c == 'W' ? R.color.win :
                                                        android.R.color.white
                            );

                    textView.setTextColor(textColour);
                    textView.setBackgroundColor(backgroundColor);
                    weight = weightRemaining / values.size();

                    view.setLayoutParams(
                        new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, weight));
                    rowItemTabLayout.addView(view);

                } else if ("streak".equals(ladderTab.getLadderColumns().get(l).getColumn())) {

                    // Laid out as the header's streak title: right-aligned with a 30dp right margin.
                    TextView viewValue = (TextView) LayoutInflater.from(ctx).inflate(R.layout.sm_ladder_list_item_text, null);
                    viewValue.setText(value);
                    weight = weightRemaining / values.size();
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, weight);
                    // At density 2.0 the margin is (int) 60.0 = 60 pixels; fractional results are
                    // truncated.
                    params.setMargins(0, 0, (int) (SMApplicationCore.getScreenDensity() * 30f), 0);
                    rowItemTabLayout.addView(viewValue, params);
                    viewValue.setGravity(Gravity.CENTER | Gravity.RIGHT);
                }
            }

        }

        return ladderRow;
    }

    private View createLadderHeader(Context ctx, String title, String groupTitle) {
        LinearLayout rootView = (LinearLayout) LayoutInflater.from(ctx).inflate(R.layout.ladder_header, null);

        LinearLayout headerLayout = (LinearLayout) rootView.findViewById(R.id.id_ladder_header_layouts);
        View groupHeader = rootView.findViewById(R.id.group_header);

        // A non-empty group title shows the group header with 12 dp top padding. A null or empty
        // title hides it completely. The title view is found by the design support library's text
        // id.
        if(!TextUtils.isEmpty(groupTitle)){
            groupHeader.setVisibility(View.VISIBLE);
            groupHeader.setPadding(0, UIUtils.getPixelsForDip(ctx, 12), 0, 0);
            TextView textViewHeader = (TextView) groupHeader.findViewById(android.support.design.R.id.text);
            textViewHeader.setText(groupTitle);
        } else {
            groupHeader.setVisibility(View.GONE);
        }

        ArrayList<LadderColumn> columns = ladderTab.getLadderColumns();

        float weightRemaining = 14.5f;

        float teamNameWeight;
        // The header uses the same condition and remaining budget as createLadderRow, but reads
        // its name weight from ladder_header_space_magic_number.
        if (isTablet || "long".equals(ladderTab.getTeamStyle())) {

            TextView viewValue = (TextView) LayoutInflater.from(ctx).inflate(R.layout.ladder_header_title, null);
            viewValue.setText(title);

            TypedValue outValue = new TypedValue();
            ctx.getResources().getValue(R.dimen.ladder_header_space_magic_number, outValue, true);
            teamNameWeight = outValue.getFloat();

            headerLayout.addView(viewValue, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, teamNameWeight));
            weightRemaining = 9;

        } else {
            // In the short style, an empty TextView of weight 3 comes before the column titles.
            TextView textView = new TextView(ctx);
            headerLayout.addView(textView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 3));
        }

        for(int j = 0; j < columns.size(); j++){

            TextView view = (TextView) LayoutInflater.from(ctx).inflate(R.layout.sm_feed_item_table_row_text_item, null);
            view.setText(columns.get(j).getTitle());

            // Header weights divide by the number of tab columns, while row cells divide by the
            // number of values. The two splits are equal only when a row has one value per column.
            float ladderNamesWeight = weightRemaining / columns.size();
            // Example on a tablet with six columns: 9 / 6 = 1.5 per title, "Opponents" gets 3.75,
            // and "Last 10" or "%" gets 1.95. The titles are matched exactly, including case.
            if ("%".equals(columns.get(j).getTitle())) ladderNamesWeight *= 1.3f;
            if (isTablet && "Opponents".equals(columns.get(j).getTitle())) ladderNamesWeight *= 2.5f;
            if (isTablet && "Last 10".equals(columns.get(j).getTitle())) ladderNamesWeight *= 1.3f;
            // A streak title gets full height, right alignment and the same 30 dp right margin as
            // the streak cells. Other titles wrap their height and are right-aligned only on
            // tablets.
            if ("streak".equals(ladderTab.getLadderColumns().get(j).getColumn())) {
                LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, ladderNamesWeight);
                params.setMargins(0, 0, (int) (SMApplicationCore.getScreenDensity() * 30f), 0);
                headerLayout.addView(view, params);
                view.setGravity(Gravity.CENTER | Gravity.RIGHT);

            } else {
                headerLayout.addView(view, new LinearLayout.LayoutParams(0 ,ViewGroup.LayoutParams.WRAP_CONTENT, ladderNamesWeight));
                if (isTablet) view.setGravity(Gravity.CENTER | Gravity.RIGHT);
            }
        }

        return rootView;
    }
}
