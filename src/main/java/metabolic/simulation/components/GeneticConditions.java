package metabolic.simulation.components;

import java.util.*;

import metabolic.model.steadystatemodel.gpr.ISteadyStateGeneReactionModel;

public class GeneticConditions {
	private ReactionChangesList reactionList;
	private GeneChangesList geneList;
	private ISteadyStateGeneReactionModel model;
	private boolean overUnder;

	/**
	 * A null geneList marks conditions built from reaction changes.
	 */
	public GeneticConditions(ReactionChangesList reactionList) { this.reactionList = reactionList; }

	// each rule turns the gene values into its reaction's value: and -> min, or -> max, unlisted genes at 1
	public GeneticConditions(GeneChangesList geneList, ISteadyStateGeneReactionModel model, boolean overUnder) {
		this(new ReactionChangesList());
		this.geneList = geneList;
		this.model = model;
		this.overUnder = overUnder;
		for(Map.Entry<String, String> e : model.getGeneReactionRules().entrySet()) {
			// Padding the brackets with spaces splits "(b1 and b2)" into "(", "b1", "and", "b2",
			// ")".
			double value = value(new LinkedList<>(Arrays.asList(e.getValue().replaceAll("[()]", " $0 ").trim().split("\\s+"))), 0);
			// A value of 1 means unchanged, so only reactions whose rule yields some other value
			// are listed.
			if(value != 1) reactionList.put(e.getKey(), value);
		}
	}

	// level 0 joins its parts by "or" (max), level 1 by "and" (min); level 2 is a gene or a bracket
	private double value(LinkedList<String> tokens, int level) {
		if(level == 2) {
			String t = tokens.poll();
			// Without overUnder every listed gene counts as 0, whatever its value; unlisted genes
			// stay at 1.
			if(!t.equals("(")) return !geneList.containsKey(t) ? 1 : overUnder ? geneList.get(t) : 0;
			double v = value(tokens, 0);
			// Consumes the closing bracket.
			tokens.poll();
			return v;
		}
		double v = value(tokens, level + 1);
		while((level == 0 ? "or" : "and").equals(tokens.peek())) {
			tokens.poll();
			// e.g. "(b1 and b2) or b3" with only b1 = 0.5 listed gives max(min(0.5, 1), 1) = 1, so
			// the reaction is not changed.
			v = level == 0 ? Math.max(v, value(tokens, 1)) : Math.min(v, value(tokens, 2));
		}
		return v;
	}

	public ReactionChangesList getReactionList() { return reactionList; }

	public GeneChangesList getGeneList() { return geneList; }

	// its genes when built from genes
	public Map<String, Double> getChanges() { return geneList == null ? reactionList : geneList; }

	// conditions of the same kind made of other changes
	public GeneticConditions withChanges(Map<String, Double> changes) {
		// A copy built from genes recomputes its reactions from the rules.
		if(geneList == null) {
			ReactionChangesList reactions = new ReactionChangesList();
			reactions.putAll(changes);
			return new GeneticConditions(reactions);
		}
		GeneChangesList genes = new GeneChangesList();
		genes.putAll(changes);
		return new GeneticConditions(genes, model, overUnder);
	}

	public boolean equals(Object o) {
		// Conditions built from genes compare by genes only, so two of them can be equal while
		// their reaction values differ.
		return o instanceof GeneticConditions && getChanges().equals(((GeneticConditions) o).getChanges());
	}

	public int hashCode() { return getChanges().hashCode(); }

	public String toString() { return getChanges().toString(); }
}
