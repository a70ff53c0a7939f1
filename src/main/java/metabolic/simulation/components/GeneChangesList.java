/*
 * Gene id to expression value map in insertion order; getGeneExpression on an absent id throws
 * when unboxing null.
 */
package metabolic.simulation.components;

import java.util.LinkedHashMap;
import java.util.Set;

import utilities.datastructures.pair.Pair;

public class GeneChangesList extends LinkedHashMap<String, Double> {

	public void addGene(Pair<String, Double> change) { put(change.getA(), change.getB()); }

	public Set<String> getGeneIds() { return keySet(); }

	public double getGeneExpression(String id) { return get(id); }
}
