/*
 * Names the tabs of the match preview pager. fromOrdinal turns a stored ordinal back into a
 * constant, and toString(Context) gives the tab's localized title.
 */
package com.telrozo.core.ui.match;

import android.content.Context;

import english.premier.live.uk.R;

public enum MatchPreviewFragmentType {
	PREVIEW, HISTORY, KPIS, HEAD_TO_HEAD, LINE_UPS;

	/**
	 * Linear search over values(). An ordinal outside 0 to 4, such as -1 or 5, returns null.
	 */
	public static MatchPreviewFragmentType fromOrdinal(int ordinal) {
		for (MatchPreviewFragmentType previewFragmentType : MatchPreviewFragmentType.values()) {
			if (previewFragmentType.ordinal() == ordinal) {
				return previewFragmentType;
			}
		}
		return null;
	}

	public String toString(Context context) {
		switch (this) {
			case PREVIEW:
				return context.getString(R.string.preview);
			case HISTORY:
				return context.getString(R.string.history);
			case KPIS:
				return context.getString(R.string.kpis);
			case HEAD_TO_HEAD:
				return context.getString(R.string.head_to_head);
			case LINE_UPS:
				return context.getString(R.string.line_ups);
		};
		// The compiler needs this return because it does not treat a switch over an enum as
		// covering every case.
		return context.getString(R.string.unknown);
	}
}
