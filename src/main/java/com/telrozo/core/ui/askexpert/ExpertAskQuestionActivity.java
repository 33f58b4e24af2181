/*
 * Lets a reader send a question to a chosen expert. onCreate shows the expert, banner and
 * background from intent extras and registers the screen on the EventBus. The submit menu action
 * reads four text fields and starts ExpertAskQuestionService with them and the expert id. The
 * result returns as a success or failure event on the main thread: success shows a toast and
 * closes the screen after a second, and failure shows a toast and allows another try. sentRequest
 * blocks duplicate submissions in between.
 */
package com.telrozo.core.ui.askexpert;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.AskTheExpert;
import com.telrozo.core.data.types.AskTheExpertOld;
import com.telrozo.core.event.ExpertAskQuestionFailedEvent;
import com.telrozo.core.event.ExpertAskQuestionSubmitEvent;
import com.telrozo.core.service.ExpertAskQuestionService;
import com.telrozo.core.ui.BaseActivity;
import com.telrozo.core.util.ImageUtils;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import english.premier.live.uk.R;

import timber.log.Timber;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ExpertAskQuestionActivity extends BaseActivity {

	@Bind(R.id.img_expert)
	ImageView imgExpert;
	@Bind(R.id.txt_expert_name)
	TextView txtName;

	@Bind(R.id.img_banner)
	ImageView imgBanner;

    @Bind(R.id.background)
    ImageView background;

	private AskTheExpert askTheExpert;
	private AskTheExpertOld.ExpertObject nextExpert;
	/**
	 * The most recent toast, kept so that a new message or pausing the screen cancels it instead
	 * of letting toasts queue up.
	 */
	private Toast toast;
	private String backgroundUrl;
	private boolean sentRequest = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);

		setContentView(R.layout.activity_expert_ask_question);

		ButterKnife.bind(this);

		if (savedInstanceState == null) {
			SMApplicationCore.getInstance().trackScreen("Ask The Experts/Ask Question");
		}

		setupActionBarToolbar();
		setupActionBarBackground();

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(R.string.ask_the_expert);

		askTheExpert = getIntent().getParcelableExtra("ask_the_expert");
		// The expert extra may be absent; setupViews then shows "Unknown" and submission sends
		// expert id "0".
		nextExpert = getIntent().getParcelableExtra("expert");
		backgroundUrl = getIntent().getStringExtra("background_url");

		setupViews();

		// Registered for the whole life of the screen, so result events posted while paused are
		// still delivered to this screen.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// Cancels any visible toast so it does not stay on screen after the user leaves.
		if (toast != null)
			toast.cancel();
		super.onPause();
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
	}

	private void setupActionBarBackground() {
		int barColor = Color.parseColor(getIntent().getStringExtra("background_color"));
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(barColor));
	}

	private void setupViews() {

		// Without ask_the_expert data the name, photo, background and banner are all left as the
		// layout defines them.
		if (askTheExpert != null && askTheExpert.getAskTheExpertOld() != null) {
			if (nextExpert != null) {
				// load image
				try {

					// Picks the headshot entry from the expert's parsed image metadata and asks
					// for a 350x460 version; any failure only skips the photo.
					ImageUtils.ImageMetaData metaData = ImageUtils.parseImageMetaDataList(nextExpert.getImage()).get("expert-headshot");

					String url = ImageUtils.createVersionedImageUrl(this, metaData, "350x460");

					Picasso.with(this).load(url).into(imgExpert);
				} catch (Exception e) {
					Timber.d(e, "Can't load expert images");
				}
				// Set outside the try, so the name shows even when the photo lookup fails.
				txtName.setText(nextExpert.getName());
			} else
				txtName.setText("Unknown");

            // The background view is optional in the layout, so it may be null here.
            if (background != null){
                Picasso.with(this).load(backgroundUrl).into(background);
            }

			setupBanner(askTheExpert.getAskTheExpertOld().getBannerImage());
		}
	}

	private void setupBanner(String bannerImage) {
		String url = ImageUtils.createVersionedImageUrl(this, bannerImage, "1242x480");
		Picasso.with(this).load(url).into(imgBanner);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.ask_question, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// Submits on the submit item, then still returns the base class result for the same item.
		if (id == R.id.action_submit) {
			onClickSubmitQuestion();
		}

		return super.onOptionsItemSelected(item);
	}

	public void onClickSubmitQuestion() {

		// Fields are read fresh on each submit with no validation, so empty fields are sent as
		// empty strings.
		EditText etName = (EditText) findViewById(R.id.enter_name);
		String name = etName.getText().toString();

		EditText etEmail = (EditText) findViewById(R.id.enter_email);
		String email = etEmail.getText().toString();

		EditText etLocation = (EditText) findViewById(R.id.enter_loaction);
		String location = etLocation.getText().toString();

		EditText etQuestion = (EditText) findViewById(R.id.enter_question);
		String question = etQuestion.getText().toString();

		// The expert id is sent as text: "0" when no expert was passed, otherwise the number as a
		// string, e.g. 12 becomes "12".
		String expert_id = "0";
		if (nextExpert != null) {
			Integer expert_int = nextExpert.getExpertID();
			expert_id = expert_int + "";
		}

		startRemoteFetch(name, email, location, question, expert_id);
	}

	private void startRemoteFetch(String name, String email, String location, String question, String expert_id) {

		// Stops a second submission while one is outstanding. The flag is cleared by the success
		// and failure events.
		if(sentRequest)
		{
			makeToast("Already Submitted");
			return;
		}

		// The service receives the form values under these extra keys and reports back through the
		// EventBus events handled below.
		Intent intent = new Intent(this, ExpertAskQuestionService.class);
		intent.putExtra("expert_name", name);
		intent.putExtra("expert_email", email);
		intent.putExtra("expert_location", location);
		intent.putExtra("expert_question", question);
		intent.putExtra("expert_id", expert_id);

		startService(intent);

		makeToast("Submitting");

		// Set only after the service starts, so the early return above can block any later tap
		// until a result event arrives.
		sentRequest = true;
	}

	public void makeToast(String message) {

		if (toast != null)
			toast.cancel();

		Context context = getApplicationContext();
		int duration = Toast.LENGTH_SHORT;

		// Built from the application context, so the toast does not hold a reference to this
		// screen.
		toast = Toast.makeText(context, message, duration);
		toast.show();
	}


	/**
	 * Called by EventBus on the main thread for a success event from the service.
	 */
	public void onEventMainThread(ExpertAskQuestionSubmitEvent evt) {
		makeToast("Submission Successfull");


		// close the screen shortly after the success toast appears
		Thread timer = new Thread() {

			@Override
			public void run() {
				try {
					sleep(1000);
					finish();
				} catch (Exception e) {
					Timber.e(e, "");
				}
			}
		};

		// Cleared before the timer starts, so a submit tap in the second before closing would send
		// again.
		sentRequest = false;

		timer.start();

	}

	/**
	 * On failure the flag is cleared and the form keeps its text, so the user can submit again
	 * unchanged.
	 */
	public void onEventMainThread(ExpertAskQuestionFailedEvent evt) {
		makeToast("Submission Failed");
		sentRequest = false;
	}

}
