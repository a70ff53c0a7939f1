/*
 * Collects simulation results with their fitness lists, keyed by the text of each result's genetic
 * conditions; a later result with the same changes replaces the earlier one but keeps its
 * position.
 */
package metabolic.optimization.components;

import java.util.*;

import metabolic.model.steadystatemodel.ISteadyStateModel;
import metabolic.optimization.objectivefunctions.interfaces.IObjectiveFunction;
import metabolic.simulation.components.SteadyStateSimulationResult;

// a key per distinct solution, in the order added
public class SteadyStateOptimizationResult {
	/**
	 * Both maps share keys, so keys from getSimulationMap feed getFitnessForOptimizationResult; an
	 * unknown key gives null.
	 */
	private Map<String, SteadyStateSimulationResult> simulationMap = new LinkedHashMap<>();
	private Map<String, List<Double>> fitnesses = new LinkedHashMap<>();

	// model and objectiveFunctions: no caller reads them back
	public SteadyStateOptimizationResult(ISteadyStateModel model, List<IObjectiveFunction> objectiveFunctions) {
	}

	public void addOptimizationResult(SteadyStateSimulationResult result, List<Double> fitness) {
		simulationMap.put(result.getGeneticConditions().toString(), result);
		fitnesses.put(result.getGeneticConditions().toString(), fitness);
	}

	public Map<String, SteadyStateSimulationResult> getSimulationMap() { return simulationMap; }

	public List<Double> getFitnessForOptimizationResult(String key) { return fitnesses.get(key); }

	public int getNumberOfResults() { return simulationMap.size(); }
}
