package metabolic.optimization.objectivefunctions.interfaces;

import metabolic.simulation.components.SteadyStateSimulationResult;

// scores a simulation: higher is better
public interface IObjectiveFunction {
	/**
	 * Callers treat a RuntimeException thrown here as an infeasible solution.
	 */
	double evaluate(SteadyStateSimulationResult result);
}
