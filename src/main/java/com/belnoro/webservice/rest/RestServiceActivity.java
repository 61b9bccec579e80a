/*
 * Defines the single activity for using the web services, with its tag, and looks up an activity
 * by its constant name.
 */
package com.belnoro.webservice.rest;

import com.belnoro.usermanager.security.IActivity;

public enum RestServiceActivity implements IActivity {
	USE_WEB_SERVICE("WebServices");

	private String tag;

	RestServiceActivity(String tag) {
		this.tag = tag;
	}

	public String getTag() {
		return tag;
	}

	/**
	 * Matches the constant name, not the tag, ignoring case, and returns null when nothing
	 * matches.
	 */
	public static IActivity getByName(String name) {
		for (RestServiceActivity activity : RestServiceActivity.values()) {
			if (activity.name().equalsIgnoreCase(name)) {
				return activity;
			}
		}
		return null;
	}
}
