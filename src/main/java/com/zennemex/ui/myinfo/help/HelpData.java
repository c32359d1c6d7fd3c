/*
 * Holds one help group: its title and child strings.
 */
package com.zennemex.ui.myinfo.help;

import java.util.ArrayList;

public class HelpData {
	String helpTitle;
	ArrayList<String> helpItem;
	
	public HelpData(String title, ArrayList<String> item) {
		this.helpTitle = title;
		this.helpItem = item;
	}

}
