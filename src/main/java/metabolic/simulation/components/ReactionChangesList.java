/*
 * Insertion-ordered map of reaction changes; its text form keys optimization results, so the order
 * of additions shows in those keys.
 */
package metabolic.simulation.components;

import java.util.LinkedHashMap;
import java.util.Set;

import utilities.datastructures.pair.Pair;

// reaction id -> expression: 0 knocks out, below 1 under-expresses, above 1 over-expresses
public class ReactionChangesList extends LinkedHashMap<String, Double> {

	public void addReaction(Pair<String, Double> change) { put(change.getA(), change.getB()); }

	public void addReaction(String id, double value) { put(id, value); }

	public Set<String> getReactionIds() { return keySet(); }

	/**
	 * An id not in the map throws when null is unboxed.
	 */
	public double getReactionFlux(String id) { return get(id); }
}
