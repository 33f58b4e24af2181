/*
 * Shows one expert's answers for a chosen week of questions, one pager page per question. onCreate
 * reads the parcelable data and extras from the intent, fills the action-bar list with question
 * groups and then selects a week. The list callback goes through changeWeek into setupViewPager,
 * which rebuilds the pager adapter and header for that week. The fields weekIndex, pageIndex,
 * questionIndex and simulation carry restore and start-up state between onCreate, the callback and
 * setupViewPager. Tablets get a banner and expert photo in place of tabs.
 */
package com.telrozo.core.ui.askexpert;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.AskTheExpert;
import com.telrozo.core.data.types.AskTheExpertOld;
import com.telrozo.core.ui.BaseActivity;
import com.telrozo.core.util.ImageUtils;
import com.squareup.picasso.Picasso;

import english.premier.live.uk.R;

import java.util.ArrayList;

import timber.log.Timber;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ExpertAnswersActivity extends BaseActivity {

	@Bind(R.id.pager) ViewPager pager;
	@Bind(R.id.tabs) TabLayout tabLayout;
	@Bind(R.id.img_banner) ImageView imgBanner;

	@Bind(R.id.img_expert) ImageView imgExpert;	
	@Bind(R.id.txt_expert_name) TextView txtExpertName;
	
	private ExpertAnswersPagerAdapter pagerAdapter;
	private ArrayAdapter<AskTheExpertOld.QuestionGroup> groupAdapter;

	private AskTheExpert data;

	/**
	 * Position in the week list; it starts at 0 on a fresh launch, is saved on rotation and is
	 * reselected in onCreate.
	 */
	private int weekIndex = -1;
	/**
	 * Pager position to restore, or -1 when the pager should open at its default page.
	 */
	private int pageIndex = -1;
	/**
	 * Tells changeWeek that the next selection comes from code, so it keeps pageIndex; changeWeek
	 * clears the flag after one use.
	 */
	private boolean simulation = false;
	/**
	 * Question number taken from the intent, used by the first setupViewPager call and then reset
	 * to -1.
	 */
	private int questionIndex = -1;
	private String sponsorColor;
	private String backgroundUrl;
	private boolean isTablet = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Removes the window background, so only the layout paints the screen.
		getWindow().setBackgroundDrawable(null);
		setContentView(R.layout.activity_expert_answers);
		ButterKnife.bind(this);

		// Tracks the screen only on first creation, not when it is recreated after rotation.
		if (savedInstanceState == null) {
			SMApplicationCore.getInstance().trackScreen("Ask The Experts/Answers");
		}

		data = getIntent().getParcelableExtra("ask_the_expert");
		// After recreation the restored page wins over the question asked for at the start.
		questionIndex = (savedInstanceState != null) ? -1 : getIntent().getIntExtra("question_number", -1);
		sponsorColor = getIntent().getStringExtra("sponsor_color");
		backgroundUrl = getIntent().getStringExtra("background_url");

		isTablet = getResources().getBoolean(R.bool.tablet);

		// A restored Bundle supplies both the pager position and the week; a fresh launch uses -1
		// and week 0.
		pageIndex = (savedInstanceState != null) ? savedInstanceState.getInt("pager_position") : -1;
		weekIndex = (savedInstanceState != null) ? savedInstanceState.getInt("week_index") : 0;

		setupActionBarToolbar();
		setupActionBarBackground();
		// The intent must carry the ask_the_expert extra, because data is dereferenced here
		// without a null check.
		setupSpinnerAdapter(data.getAskTheExpertOld().getQuestionGroups());

		// the selection below is programmatic, so the restored page index is kept
		simulation = true; 
		// The list callback registered in setupSpinnerAdapter answers this selection through
		// changeWeek, which is the path that builds the pager.
		getSupportActionBar().setSelectedNavigationItem(weekIndex);
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putInt("week_index", weekIndex);
		// Saves the page the pager actually shows, not the pageIndex field, so any swipes since
		// the last build are kept.
		outState.putInt("pager_position", pager.getCurrentItem());
	}

	@Override
	protected void setupActionBarToolbar() {
		super.setupActionBarToolbar();
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // List navigation turns the action bar title area into a dropdown, which
        // setupSpinnerAdapter fills with the question groups.
        getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
		getSupportActionBar().setTitle("");
	}

	private void setupSpinnerAdapter(final ArrayList<AskTheExpertOld.QuestionGroup> questionGroups) {
		ActionBar actionBar = getSupportActionBar();

		// Uses the action bar's themed context so the dropdown is styled like the bar; each group
		// is shown through its toString in text1.
		groupAdapter = new ArrayAdapter<>(actionBar.getThemedContext(), android.R.layout.simple_spinner_item, android.R.id.text1);
		groupAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		groupAdapter.addAll(questionGroups);

		actionBar.setListNavigationCallbacks(groupAdapter, new ActionBar.OnNavigationListener() {
			@Override
			public boolean onNavigationItemSelected(int position, long itemId) {
				changeWeek(position);
				return true;
			}
		});
	} 

	/**
	 * Runs for every week selection. Example: after rotation with pageIndex 3 and simulation true,
	 * the restored selection keeps page 3 and clears the flag; a later user pick sets pageIndex to
	 * -1, so the new week opens at its default page.
	 */
	private void changeWeek(int position) {
		weekIndex = position;
		if (!simulation) pageIndex = -1;
		simulation = false;
		setupViewPager(groupAdapter.getItem(position));
	}

	private void setupActionBarBackground() {
		try{
			// A missing or malformed background_color extra makes parseColor throw; the catch logs
			// it and leaves the default bar and tab colours.
			int barColor = Color.parseColor(getIntent().getStringExtra("background_color"));      
			getSupportActionBar().setBackgroundDrawable(new ColorDrawable(barColor));
			tabLayout.setBackgroundColor(barColor);
		}catch (Exception e) {
			Timber.e(e, "Error setting background color");
		}
	}

	private void setupViewPager(AskTheExpertOld.QuestionGroup group) {

		// The week's expert is found through the group's expert id in the experts collection.
		AskTheExpertOld.ExpertObject expert = data.getAskTheExpertOld().getExperts().get(group.getExpertId()); 
		// Builds a fresh adapter for each week, using the framework fragment manager that the v13
		// state adapter needs.
		pagerAdapter = new ExpertAnswersPagerAdapter(getFragmentManager(), group.getQuestions(), expert, isTablet, sponsorColor, backgroundUrl); 
		pager.setAdapter(pagerAdapter);

		// With no restored position, the start page is the number of week groups minus one, e.g. 4
		// groups give page 3.
		pager.setCurrentItem((pageIndex == -1) ? groupAdapter.getCount() -1 : pageIndex);

		setupHeader(expert);

		// A question number counts back from the end of the pager: with 5 questions,
		// question_number 2 opens page 3. The reset below means later week changes ignore it.
		if (questionIndex != -1) {
			pager.setCurrentItem(pagerAdapter.getCount()-questionIndex);
		}
		questionIndex = -1; 
	}

	private void setupHeader(AskTheExpertOld.ExpertObject expert) {

		// On tablets the adapter shows two half-width pages at once and the tabs are hidden in
		// favour of the banner and expert views.
		if (isTablet) {
			tabLayout.setVisibility(View.GONE);
			setupBannerImage();
			setupExpertViews(expert);
		}else{
			tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
			// Builds one tab per page from the adapter's titles and keeps the tabs and pager
			// selection in step.
			tabLayout.setupWithViewPager(pager);
			tabLayout.setVisibility(View.VISIBLE);
		}
	}

	private void setupExpertViews(AskTheExpertOld.ExpertObject expert) {
		try {
			// Any failure here, such as no expert-headshot entry or bad image data, is logged at
			// debug level; because setText comes after the load, the name then stays unset too.
			ImageUtils.ImageMetaData metaData = ImageUtils.parseImageMetaDataList(expert.getImage()).get("expert-headshot");

			String url = ImageUtils.createVersionedImageUrl(this, metaData, "350x460");
			
			Picasso.with(this).load(url).into(imgExpert);
			txtExpertName.setText(expert.getName());
		}catch(Exception e) {
			Timber.d(e, "Can't load expert images");
		}
	}

	private void setupBannerImage() {
		String url = ImageUtils.createVersionedImageUrl(this, data.getAskTheExpertOld().getBannerImage(), "1242x480");
		Picasso.with(this).load(url).into(imgBanner);
	}

		
}
