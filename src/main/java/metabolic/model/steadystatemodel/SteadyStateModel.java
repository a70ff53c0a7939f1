/*
 * Converts an SBML model into the arrays the simulator solves over: column j of the stoichiometry
 * and entry j of each bound array belong to reaction j, and rows follow species order. Every
 * reaction needs a kinetic law holding the three bound and objective parameters.
 */
package metabolic.model.steadystatemodel;

import java.util.*;
import java.util.regex.*;

import org.sbml.jsbml.*;

import container.Container;
import metabolic.model.steadystatemodel.gpr.ISteadyStateGeneReactionModel;

public class SteadyStateModel implements ISteadyStateGeneReactionModel {
	private List<String> reactionIds = new ArrayList<>();
	private double[][] stoichiometry;
	private double[] lowerBounds, upperBounds;
	private String biomassFlux;
	private Map<String, String> geneReactionRules = new LinkedHashMap<>();

	// bounds and objective from the kinetic-law parameters, gene rules from the notes
	public SteadyStateModel(Container container) throws Exception {
		Model sbml = container.getModel();
		List<String> metabolites = new ArrayList<>();
		for(Species s : sbml.getListOfSpecies()) metabolites.add(s.getId());
		int n = sbml.getReactionCount();
		stoichiometry = new double[metabolites.size()][n];
		lowerBounds = new double[n];
		upperBounds = new double[n];
		// Captures the association text up to the next markup with trailing spaces cut; an empty
		// association matches nothing, so that reaction gets no rule.
		Pattern gpr = Pattern.compile("GENE_ASSOCIATION:\\s*([^<]*[^<\\s])");
		for(int j = 0; j < n; j++) {
			Reaction r = sbml.getReaction(j);
			reactionIds.add(r.getId());
			// Reactants subtract and products add, so a species on both sides nets to the
			// difference.
			for(SpeciesReference sr : r.getListOfReactants()) stoichiometry[metabolites.indexOf(sr.getSpecies())][j] -= sr.getStoichiometry();
			for(SpeciesReference sr : r.getListOfProducts()) stoichiometry[metabolites.indexOf(sr.getSpecies())][j] += sr.getStoichiometry();
			KineticLaw law = r.getKineticLaw();
			lowerBounds[j] = law.getLocalParameter("LOWER_BOUND").getValue();
			upperBounds[j] = law.getLocalParameter("UPPER_BOUND").getValue();
			// With several nonzero coefficients the last such reaction wins; with none the biomass
			// flux stays null.
			if(law.getLocalParameter("OBJECTIVE_COEFFICIENT").getValue() != 0) biomassFlux = r.getId();
			Matcher m = gpr.matcher(r.getNotesString());
			if(m.find()) geneReactionRules.put(r.getId(), m.group(1));
		}
	}

	public String getBiomassFlux() { return biomassFlux; }

	public List<String> getReactionIds() { return reactionIds; }

	public double[][] getStoichiometry() { return stoichiometry; }

	public double[] getLowerBounds() { return lowerBounds; }

	public double[] getUpperBounds() { return upperBounds; }

	public Map<String, String> getGeneReactionRules() { return geneReactionRules; }
}
