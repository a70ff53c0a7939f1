/*
 * Steady-state view of a model, where reaction ids index the bound arrays and the stoichiometry's
 * columns.
 */
package metabolic.model.steadystatemodel;

import java.util.List;

public interface ISteadyStateModel {
	String getBiomassFlux();

	List<String> getReactionIds();

	double[][] getStoichiometry(); // metabolites x reactions

	double[] getLowerBounds();

	double[] getUpperBounds();
}
