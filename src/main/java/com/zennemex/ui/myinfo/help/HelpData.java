package com.zennemex.ui.myinfo.help;

import java.util.ArrayList;

public class helpData {
	String helpTitle;
	ArrayList<String> helpItem;
	
	public helpData(String title, ArrayList<String> item) {
		this.helpTitle = title;
		this.helpItem = item;
	}

}
