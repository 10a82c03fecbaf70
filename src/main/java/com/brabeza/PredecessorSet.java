package com.brabeza;

import java.util.LinkedList;

/**
 * The predecessors of a task (its field 9).
 */
public class PredecessorSet {

	private final LinkedList<PredecessorLink> links = new LinkedList<PredecessorLink>();

	void add(PredecessorLink link) {
		links.add(link);
	}

	public LinkedList<PredecessorLink> getLinks() {
		return links;
	}
}
