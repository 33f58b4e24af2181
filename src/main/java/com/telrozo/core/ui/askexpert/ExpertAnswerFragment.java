/*
 * Shows one expert's answer to a question as a page of a pager. newInstance stores the question,
 * expert, page position and count, sponsor colour and background URL as arguments; onCreateView
 * inflates and binds the views and wraps them according to whether the page is first, last or in
 * between; onActivityCreated reads the arguments and fills the views. On phones the expert title,
 * background, headshot and ad are shown, and on tablets a page number instead. The ad view is
 * paused, resumed and destroyed with the fragment's lifecycle.
 */
package com.telrozo.core.ui.askexpert;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.mediation.admob.AdMobExtras;
import com.telrozo.core.data.types.AskTheExpertOld;
import com.telrozo.core.ui.BaseFragment;
import com.telrozo.core.util.ImageUtils;
import com.telrozo.core.util.UIUtils;
import com.squareup.picasso.Picasso;

import english.premier.live.uk.R;

import java.util.HashMap;

import timber.log.Timber;

public class ExpertAnswerFragment extends BaseFragment {

	/**
	 * The bundle keys written here must match those read in onActivityCreated, getPositionType,
	 * getPageNumberString and setupViews.
	 */
	public static Fragment newInstance(AskTheExpertOld.QuestionObject question, AskTheExpertOld.ExpertObject expert, int position, int size, String sponsorColor, String sponsorBackgroundUrl) {

		Fragment f = new ExpertAnswerFragment();
		Bundle bundle = new Bundle();

		bundle.putParcelable("expert_question",question);
		bundle.putParcelable("expert",expert);
		bundle.putInt("pager_position",position);
		bundle.putInt("pager_size",size);
		bundle.putString("sponsor_color",sponsorColor);
		bundle.putString("background_url",sponsorBackgroundUrl);

		f.setArguments(bundle);
		return f;
	}

	@Bind(R.id.img_expert)
	ImageView imgExpert;

	@Bind(R.id.txt_expert_question)
	TextView txtQuestion;

	@Bind(R.id.txt_expert_answer)
	TextView txtAnswer;

	@Bind(R.id.txt_expert_title)
	TextView txtExpertTitle;

	@Bind(R.id.txt_expert_question_author)
	TextView txtAuthor;

	@Bind(R.id.txt_page_number)
	TextView txtPageNumber;

	@Bind(R.id.ad)
	PublisherAdView adView;

	@Bind(R.id.background)
	ImageView background;

	@Bind(R.id.divider)
	View divider;
	
	private boolean isTablet = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View root = inflater.inflate(R.layout.fragment_expert_answer,container,false);

		ButterKnife.bind(this, root);

		// getPositionType reads the arguments, so the fragment must be created through
		// newInstance.
		return UIUtils.inflateCardViewWrapperIfTablet(container, root, null, getPositionType(), true);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Must be set before setupViews, which picks the phone or tablet branch from it.
		isTablet = getResources().getBoolean(R.bool.tablet);

		AskTheExpertOld.QuestionObject question = getArguments().getParcelable("expert_question");
		AskTheExpertOld.ExpertObject expert = getArguments().getParcelable("expert");

		setupViews(question, expert);
	}

	// 0 = first page, 1 = last page, 2 = any page in between
	private int getPositionType() {

		int position = getArguments().getInt("pager_position");
		int count = getArguments().getInt("pager_size");

		// With a size of 5, position 0 gives 0, position 4 gives 1 and position 2 gives 2; a
		// single page (size 1) gives 0, since the first-page test runs first.
		return position == 0 ? 0 : ((position == count - 1) ? 1 : 2);
	}

	private String getPageNumberString() {

		int position = getArguments().getInt("pager_position");
		int count = getArguments().getInt("pager_size");

		// Position 2 of 5 fills the page_of text with "3" and "5".
		return getResources().getString(R.string.page_of, String.valueOf(position + 1), String.valueOf(count));
	}

	@Override
	public void onDestroyView() {

		// The ad is destroyed and detached before super.onDestroyView and unbind, because unbind
		// sets adView to null.
		if (adView != null) {
			adView.destroy();
			final ViewGroup parent = (ViewGroup)adView.getParent();
			parent.removeView(adView);
		}

		super.onDestroyView();
		ButterKnife.unbind(this);
	}

	@Override
	public void onPause() {
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (adView != null) {
			adView.resume();
		}
	}

	private void setupViews(AskTheExpertOld.QuestionObject question, AskTheExpertOld.ExpertObject expert) {

		txtQuestion.setText(question.getQuestion());
		txtAuthor.setText("- " + question.getAuthor());
		txtAnswer.setText(question.getAnswer());

		// The sponsor colour must be a string Color.parseColor accepts, such as #RRGGBB, or this
		// throws.
		divider.setBackgroundColor(Color.parseColor(getArguments().getString("sponsor_color")));

		if (!isTablet) {

			txtExpertTitle.setText(expert.getNameForAnswer());
			Picasso.with(getActivity()).load(getArguments().getString("background_url")).into(background);

			setupExpertImage(expert);
			setupAdView();
		} else {
			txtPageNumber.setText(getPageNumberString());
		}
	}

	private void setupExpertImage(AskTheExpertOld.ExpertObject expert) {

		try {
			// Any exception while parsing the metadata or building the URL, such as a missing
			// headshot entry, is logged at debug level and the image stays unset.
			HashMap<String, ImageUtils.ImageMetaData> imageMetaDataMap = ImageUtils.parseImageMetaDataList(expert.getImage());

			String expertUrl = ImageUtils.createVersionedImageUrl(getActivity(), imageMetaDataMap.get("expert-headshot"), "350x460");
			Picasso.with(getActivity()).load(expertUrl).into(imgExpert);
		} catch (Exception e) {
			Timber.d(e, "Can't load expert images");
		}
	}

	private void setupAdView() {

		Bundle bundle = new Bundle();
		// The request carries one extra, keyed by the ads_key_params resource with the
		// ads_ask_the_expert resource as its value, passed through AdMobExtras.
		bundle.putString(getResources().getString(R.string.ads_key_params), getString(R.string.ads_ask_the_expert));

		AdMobExtras extras = new AdMobExtras(bundle);

		PublisherAdRequest adRequest = new PublisherAdRequest.Builder()
				.addNetworkExtras(extras)
				.build();

		adView.loadAd(adRequest);
	}
}
