/*
 * Supplies the answers pager with one answer fragment per question of a single week. Each fragment
 * receives its question, the expert, its position, the total count, the sponsor colour and the
 * background URL. On tablets each page takes half the pager width, so two answers show side by
 * side. Tab titles number the questions from 1.
 */
package com.telrozo.core.ui.askexpert;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.v13.app.FragmentStatePagerAdapter;

import com.telrozo.core.data.types.AskTheExpertOld;

import java.util.ArrayList;

public class ExpertAnswersPagerAdapter extends FragmentStatePagerAdapter {
	
 
	private final AskTheExpertOld.ExpertObject expert;
	private ArrayList<AskTheExpertOld.QuestionObject> questions;
	private boolean isTablet = false;
	private String sponsorColor;
	private String backgroundUrl;
	
	public ExpertAnswersPagerAdapter(FragmentManager fm, ArrayList<AskTheExpertOld.QuestionObject> questions, AskTheExpertOld.ExpertObject expert, boolean isTablet, String sponsorColor, String backgroundUrl) {
		super(fm); 
		this.questions = questions;
		this.expert = expert;
		this.isTablet = isTablet;
		this.sponsorColor = sponsorColor;
		this.backgroundUrl = backgroundUrl;
	}
	
	@Override
	public float getPageWidth(int position) {
		// Half width on tablets means the pager shows two adjacent pages at once.
		return (isTablet) ? 0.5f : 1f;
	}

	@Override
	public Fragment getItem(int i) {
		return ExpertAnswerFragment.newInstance(questions.get(i), expert, i, getCount(), sponsorColor, backgroundUrl);
	}
    

	@Override
	public int getCount() {
		// The questions list must not be null; an empty list gives a pager with no pages.
		return questions.size();
	}   
	
	@Override
	public CharSequence getPageTitle(int position) {
		// Positions start at 0, so page 0 is titled question 1.
		return "question " + (position+1);
	}

	
}
