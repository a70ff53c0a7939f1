package metabolic.model.steadystatemodel.gpr;

import java.util.Map;

import metabolic.model.steadystatemodel.ISteadyStateModel;

/**
 * GeneticConditions reads these rules to turn gene values into reaction values.
 */
public interface ISteadyStateGeneReactionModel extends ISteadyStateModel {
	Map<String, String> getGeneReactionRules(); // reaction id -> "(b1 and b2) or b3"
}
