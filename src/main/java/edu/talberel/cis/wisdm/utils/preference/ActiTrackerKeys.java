package edu.talberel.cis.wisdm.utils.preference;

public class ActiTrackerKeys {

	/* Index of the map being viewed; -1 is the full day view. */
	public static final String MAP_INDEX = "mapIndex";
}
