/*
 * Plain holder for one entry of the adrs list in Requester.Form, with no behavior.
 */
package com.zennemex.prepare;

public class ResAdItem {
	public int seq;
	public String name;
	public String img_url;
	public String url;
	public int is_random;
	public int change_tm;
	public int order_num;
	public int step_num;
}
