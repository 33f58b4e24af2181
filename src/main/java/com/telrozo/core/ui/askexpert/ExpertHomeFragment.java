/*
 * Shows the Ask The Experts home screen: the latest expert with a question, the next expert, a
 * meet-the-team tile and a banner. Tapping these opens the related activities. onActivityCreated
 * starts AskTheExpertSyncService and a loader over AskTheExpert.Db.CONTENT_URI; each result with
 * non-empty JSON becomes expertData and drives setupViews, which sets colors, texts and Picasso
 * images. setupViews records sponsorColor and backgroundColor, and setupExpertImages records
 * backgroundSmall; the start methods pass these and expertData to the next activity as intent
 * extras. R.bool.tablet decides which image keys, size strings and question rows are used.
 */
package com.telrozo.core.ui.askexpert;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.getbase.android.db.loaders.CursorLoaderBuilder;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.AskTheExpert;
import com.telrozo.core.data.types.AskTheExpertOld;
import com.telrozo.core.service.AskTheExpertSyncService;
import com.telrozo.core.ui.BaseFragmentV4;
import com.telrozo.core.ui.HomeActivity;
import com.telrozo.core.ui.SideMenuFragment;
import com.telrozo.core.util.ImageUtils;
import com.squareup.picasso.Picasso;

import english.premier.live.uk.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringTokenizer;

import timber.log.Timber;

/**
 * Acts as the click listener for every tappable view it wires, and dispatches on the view id in
 * onClick.
 */
public class ExpertHomeFragment extends BaseFragmentV4 implements View.OnClickListener, SideMenuFragment {

    @Bind(R.id.expert_latest) View expertLatestView;
    @Bind(R.id.img_expert_latest) ImageView imgExpertLatest;
    @Bind(R.id.txt_expert_latest_title) TextView txtExpertLatestTitle;
    @Bind(R.id.txt_expert_latest_name) TextView txtExpertLatestName;
    @Bind(R.id.txt_expert_latest_question) TextView txtExpertLatestQuestion;
    /**
     * These two views exist only in some layouts. onCreateView and setupViews skip them when the
     * inflated layout lacks these ids.
     */
    @Bind(R.id.expert_latest_link) @Nullable View expertLatestLink;
    @Bind(R.id.txt_expert_latest_link) @Nullable TextView txtExpertLatestLink;

    @Bind(R.id.expert_next) View expertNextView;
    @Bind(R.id.img_expert_next) ImageView imgExpertNext;
    @Bind(R.id.txt_expert_next_name) TextView txtExpertNextName;
    @Bind(R.id.txt_expert_next_title) TextView txtExpertNexTextTitle;
    @Bind(R.id.txt_expert_next_text) TextView txtExpertNexText;

    @Bind(R.id.expert_team) View expertTeamView;
    @Bind(R.id.img_expert_team) ImageView imgExpertTeam;

    @Bind(R.id.img_banner) ImageView imgBanner;
    @Bind(R.id.txt_expert_team_text) TextView txtExpertTeamText;

    /**
     * Filled and made clickable only on tablets whose first question group holds at least three
     * questions.
     */
    @Bind(R.id.txt_question1) @Nullable TextView txtQuestion1;
    @Bind(R.id.txt_question2) @Nullable TextView txtQuestion2;
    @Bind(R.id.txt_question3) @Nullable TextView txtQuestion3;

    @Bind(R.id.background) @Nullable ImageView background;

    @Bind(R.id.img_title) @Nullable ImageView imgTitle;

    /**
     * Taken from the loaded data in setupViews and forwarded as extras. They stay null until data
     * has loaded.
     */
    private String sponsorColor;
    private String backgroundColor;
    /**
     * Set inside setupExpertImages. It keeps its previous value, null at first, if building the
     * image urls throws before the assignment.
     */
    private String backgroundSmall;

    /**
     * Replaced only in onLoadFinished, and only by a result with non-empty JSON. onClick ignores
     * taps while this field or its parsed part is null.
     */
    private AskTheExpert expertData;
    /**
     * Read from R.bool.tablet in onActivityCreated, before initLoader is called, and used by the
     * setup methods to choose between tablet and phone content.
     */
    private boolean isTablet = false;

    /**
     * Binds the views, then makes this fragment the listener for the three tiles and for whichever
     * optional link views exist. The question rows get their listener later, in
     * setupQuestionsListItems.
     */
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate( R.layout.fragment_expert_home, container, false );

        ButterKnife.bind( this, view );

        expertLatestView.setOnClickListener(this);
        expertNextView.setOnClickListener( this );
        expertTeamView.setOnClickListener( this );

        if ( expertLatestLink != null ) {
            expertLatestLink.setOnClickListener( this );
        }

        if ( txtExpertLatestLink != null ) {
            txtExpertLatestLink.setOnClickListener( this );
        }

        return view;
    }

    /**
     * Screen tracking runs only on first creation, not after a restore. The order matters:
     * isTablet must be set before the loader can reach setupViews, and the neutral action bar
     * color set here stays until setupViews applies the data's background color. The cast to
     * HomeActivity requires the fragment to be hosted by that activity.
     */
    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (savedInstanceState == null) {
            SMApplicationCore.getInstance().trackScreen( "Ask The Experts" );
        }

        isTablet = getResources().getBoolean( R.bool.tablet );

        setupActionBarMode();

        //Trigger cache load
        getActivity().startService(new Intent(getActivity(), AskTheExpertSyncService.class));

        setupActionBarBackground( "#1c1c1c" );

        //Reload from db, when update finishes => will trigger setupViews()
        getLoaderManager()
                .initLoader( 14, null, new ExpertCursorLoaderCallback() );

        ( (HomeActivity) getActivity() ).hideTabLayout();
    }

    @Override
    public void setupActionBarMode() {
        // Called during onActivityCreated; resets the support action bar to standard navigation
        // and the Ask The Expert title.
        final ActionBar ab = ( (AppCompatActivity)getActivity() ).getSupportActionBar();
        ab.setNavigationMode( ActionBar.NAVIGATION_MODE_STANDARD );

        //Reset standard title
        ab.setTitle( R.string.ask_the_expert );
    }

    /**
     * Color.parseColor accepts strings such as #1c1c1c and throws IllegalArgumentException for an
     * unknown format. The data's background color must therefore be in a form it understands.
     */
    private void setupActionBarBackground( String color ) {
        ( (HomeActivity) getActivity() ).getSupportActionBar().setBackgroundDrawable( new ColorDrawable( Color.parseColor( color ) ) );
    }

    /**
     * Unbinding clears the bound view fields, so the fragment keeps no views from the destroyed
     * layout.
     */
    @Override public void onDestroyView() {
        super.onDestroyView();

        ButterKnife.unbind( this );
    }


    @Override
    public void onClick(View view) {
        // The question rows send their position counted from the end of the list, 1 being the
        // last. With 10 questions, txt_question1 shows index 7 and sends 3. The latest-question
        // tile sends -1. Every screen opened here needs the loaded data, so a tap before it has
        // loaded does nothing.
        if ( expertData == null || expertData.getAskTheExpertOld() == null ) {
            return;
        }
        switch( view.getId() ) {
            case R.id.expert_next: {
                startAskQuestionActivity();
                break;
            }
            case R.id.expert_team: {
                startExpertTeamActivity();
                break;
            }
            // The tile and both link variants all lead to the same answers screen.
            case R.id.expert_latest:
            case R.id.expert_latest_link:
            case R.id.txt_expert_latest_link: {
                startAnswersActivity();
                break;
            }
            case R.id.txt_question1: {
                startAnswersActivity(3);
                break;
            }
            case R.id.txt_question2: {
                startAnswersActivity(2);
                break;
            }
            case R.id.txt_question3: {
                startAnswersActivity(1);
                break;
            }
        }
    }

    /**
     * Builds the extras that ExpertTeamActivity reads. experts_list, image_banner and
     * background_url go to its fragment, and background_color tints its action bar.
     */
    private void startExpertTeamActivity() {
        Intent teamIntent = new Intent( getActivity(), ExpertTeamActivity.class );
        teamIntent.putParcelableArrayListExtra( "experts_list", expertData.getAskTheExpertOld().getExpertsArray() );
        teamIntent.putExtra( "image_banner", expertData.getAskTheExpertOld().getBannerImage() );
        teamIntent.putExtra( "background_url", backgroundSmall );
        teamIntent.putExtra( "background_color", backgroundColor );
        startActivity( teamIntent );
    }

    /**
     * Builds the intent with the application context. The expert extra is added only when the data
     * names a next expert id; that expert is looked up in getExperts by the id and cast to
     * Parcelable.
     */
    private void startAskQuestionActivity() {

        Intent askIntent = new Intent( getActivity().getApplicationContext(), ExpertAskQuestionActivity.class );
        askIntent.putExtra( "ask_the_expert", expertData );
        askIntent.putExtra( "background_url", backgroundSmall );
        askIntent.putExtra( "background_color", backgroundColor );

        Integer next = expertData.getAskTheExpertOld().getNextExpertId();
        if ( next != null ) {
            askIntent.putExtra("expert", (Parcelable) expertData.getAskTheExpertOld().getExperts().get(next));
        }
        getActivity().startActivity( askIntent );
    }

    private void startAnswersActivity() {
        startAnswersActivity( -1 );
    }

    /**
     * questionNumber is -1 for the latest tile, or 1 to 3 from the tablet rows. backgroundSmall
     * may still be null here if image setup failed.
     */
    private void startAnswersActivity( int questionNumber ) {
        Intent answersIntent = new Intent( getActivity(), ExpertAnswersActivity.class );
        answersIntent.putExtra( "ask_the_expert",expertData );
        answersIntent.putExtra( "question_number", questionNumber );
        answersIntent.putExtra( "sponsor_color", sponsorColor );
        answersIntent.putExtra( "background_color", backgroundColor );
        answersIntent.putExtra( "background_url", backgroundSmall );
        startActivity( answersIntent );
    }

    private void setupViews() {
        // Returns early when the fragment is detached, since getString, Picasso and the action bar
        // all need the activity. It also returns when nothing has loaded yet.
        if ( getActivity() == null || expertData == null ) {
            return;
        }

        AskTheExpertOld data = expertData.getAskTheExpertOld();
        if ( data == null ) {
            return;
        }

        // Both colors are stored before use, so later taps forward the same values that styled
        // this screen.
        sponsorColor = data.getSponsorColor();
        backgroundColor = data.getBackgroundColor();

        setupActionBarBackground( backgroundColor );

        txtExpertLatestTitle.setText(data.getCurrentExpertHeading());
        txtExpertLatestName.setText(data.getCurrentExpertName());
        // Shows only the first question of the first group. With no groups or an empty first
        // group, the text keeps whatever it already had, but its color is still set.
        if ( data.getQuestionGroups().size() > 0
                && data.getQuestionGroups().get( 0 ).getQuestions().size() > 0 ) {

            AskTheExpertOld.QuestionObject questionObject = data.getQuestionGroups().get(0).getQuestions().get(0);
            txtExpertLatestQuestion.setText( questionObject.getQuestion() );
        }
        txtExpertLatestQuestion.setTextColor( Color.parseColor( sponsorColor ) );

        if (expertLatestLink != null) {
            expertLatestLink.setBackgroundColor( Color.parseColor( data.getBackgroundColor() ) );
        }

        if ( txtExpertLatestLink != null ) {
            // Tablets show a fixed string. Phones format a string with the first
            // whitespace-separated word of the current expert's name, so a two-word name
            // contributes only its first word. StringTokenizer.nextToken throws
            // NoSuchElementException if the name is empty or all whitespace.
            txtExpertLatestLink.setText(isTablet ? getString(R.string.see_all_questions) : getString(R.string.see_expert_answers, new StringTokenizer(data.getCurrentExpertName()).nextToken()));
        }

        txtExpertNextName.setText(data.getNextExpertName());
        txtExpertNexTextTitle.setText(data.getNextExpertHeading());
        txtExpertTeamText.setText(data.getMeetTheTeamText());

        // Runs before the question rows and banner are set up, and also sets backgroundSmall for
        // later taps.
        setupExpertImages( data );

        setupQuestionsListItems( data );

        setupBannerImage( data );
    }

    /**
     * Fills the rows with the last three questions of the first group, in list order: with 5
     * questions they show indexes 2, 3 and 4. Listeners are attached only here, so on phones, or
     * with fewer than three questions, the rows never reach onClick.
     */
    private void setupQuestionsListItems( AskTheExpertOld data ) {

        if ( isTablet && data.getQuestionGroups().size() > 0
                && data.getQuestionGroups().get( 0 ).getQuestions().size() >= 3 ) {
            ArrayList<AskTheExpertOld.QuestionObject> questions = data.getQuestionGroups().get( 0 ).getQuestions();
            int size = questions.size();
            txtQuestion1.setText( questions.get( size - 3 ).getQuestion() );
            txtQuestion2.setText( questions.get( size - 2 ).getQuestion() );
            txtQuestion3.setText( questions.get( size - 1 ).getQuestion() );

            txtQuestion1.setOnClickListener( this );
            txtQuestion2.setOnClickListener( this );
            txtQuestion3.setOnClickListener( this );
        }
    }

    /**
     * Tablets load the banner with one size string. Phones load it with a smaller one and, when
     * the layout has imgTitle, also load a separate title image.
     */
    private void setupBannerImage( final AskTheExpertOld data ) {
        if ( isTablet ) {
            Picasso.with( getActivity() )
                    .load( ImageUtils.createVersionedImageUrl( getActivity(), data.getBannerImage(), "1242x480" ) )
                    .into( imgBanner );
        } else {
            final String url = ImageUtils.createVersionedImageUrl( getActivity(), data.getBannerImage(), "360x168" );
            Picasso.with( getActivity() )
                    .load( url )
                    .into( imgBanner );

            if ( imgTitle != null ) {
                String titleUrl = ImageUtils.createVersionedImageUrl(getActivity(), data.getTitleImage(), "630x240");
                Picasso.with( getActivity() ).load( titleUrl ).into( imgTitle );
            }
        }
    }


    /**
     * Uses two independent try blocks. If the next expert's headshot fails, for example when no
     * expert matches the next id or the key is missing, the error is logged and the current
     * expert, team and background images are still attempted. The method returns before the second
     * block only if the logging call itself throws.
     */
    private void setupExpertImages( final AskTheExpertOld data ) {
        try {
            // The headshot key and the size string both depend on isTablet: tablets use
            // expert-headshot and phones use expert-headshot-small.
            HashMap<String, ImageUtils.ImageMetaData> headshotsNext = ImageUtils.parseImageMetaDataList(data.getExperts().get(data.getNextExpertId()).getImage());
            String experNexttUrl = ImageUtils.createVersionedImageUrl(getActivity(), headshotsNext.get(isTablet ? "expert-headshot" : "expert-headshot-small"), isTablet ? "350x460" : "120x120");
            Picasso.with(getActivity()).load(experNexttUrl).into(imgExpertNext);
        } catch (Exception e) {
            try {
                Timber.d( e, "Can't load next expert image");
            } catch (Exception e1) {
                Timber.d( e1, "Can't load expert images");
                return;
            }
        }

        try {
            HashMap<String, ImageUtils.ImageMetaData> headshotsCurrent = ImageUtils.parseImageMetaDataList(data.getExperts().get(data.getCurrentExpertId()).getImage());
            // For the current expert, phones use the expert-headshot-xlarge key instead.
            String expertCurrentUrl = ImageUtils.createVersionedImageUrl(getActivity(), headshotsCurrent.get(isTablet ? "expert-headshot" : "expert-headshot-xlarge"), isTablet ? "350x460" : "480x894");
            String teamUrl = ImageUtils.createVersionedImageUrl(getActivity(), data.getMeetTheTeamImage(), "224x120");

            HashMap<String, ImageUtils.ImageMetaData> backgroundImages = ImageUtils.parseImageMetaDataList(data.getBackgroundImage());
            String backgroundLarge = ImageUtils.createVersionedImageUrl(getActivity(), backgroundImages.get("expert-background-large"), "1242x1440");
            // Assigned only after the current-expert, team and background-large urls are built. An
            // exception in any of those steps leaves backgroundSmall unchanged.
            backgroundSmall = ImageUtils.createVersionedImageUrl(getActivity(), backgroundImages.get("expert-background-small"), "750x320");

            // The background view exists only in some layouts.
            if ( background != null ) {
                Picasso.with(getActivity()).load(backgroundLarge).into(background);
            }

            Picasso.with(getActivity()).load(expertCurrentUrl).into(imgExpertLatest);
            Picasso.with(getActivity()).load(teamUrl).into(imgExpertTeam);
        }
        catch ( Exception e ) {
            Timber.d( e, "Can't load expert images");
        }
    }


    /**
     * An inner class, so these callbacks read getActivity and write expertData on this fragment
     * instance directly.
     */
    class ExpertCursorLoaderCallback implements LoaderManager.LoaderCallbacks<AskTheExpert> {

        @Override
        public Loader<AskTheExpert> onCreateLoader( int id, Bundle args ) {
            // Builds a cursor loader on the AskTheExpert content URI and turns the cursor into one
            // AskTheExpert object through WRAP_CURSOR.
            return CursorLoaderBuilder.forUri( AskTheExpert.Db.CONTENT_URI )
                    .transform( AskTheExpert.WRAP_CURSOR )
                    .build( getActivity() );
        }

        /**
         * Nothing to release here: expertData and the views keep the last delivered result.
         */
        @Override
        public void onLoaderReset( Loader<AskTheExpert> loader ) {
        }

        @Override
        public void onLoadFinished( Loader<AskTheExpert> loader, AskTheExpert data ) {

            // TextUtils.isEmpty is true for both null and empty text. A result without JSON leaves
            // the current data and views unchanged.
            if ( !TextUtils.isEmpty( data.getJson() ) ) {
                expertData = data;

                setupViews();
            }
        }
    }

}
