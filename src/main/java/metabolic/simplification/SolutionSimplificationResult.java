/*
 * Pairs the simulation of a simplified solution with the fitnesses that accepted it; when no drop
 * was accepted both are the ones simplification started from.
 */
package metabolic.simplification;

import metabolic.simulation.components.GeneticConditions;
import metabolic.simulation.components.SteadyStateSimulationResult;

public class SolutionSimplificationResult {
	private SteadyStateSimulationResult simulationResult;
	private double[] fitnesses;

	public SolutionSimplificationResult(SteadyStateSimulationResult simulationResult, double[] fitnesses) {
		this.simulationResult = simulationResult;
		this.fitnesses = fitnesses;
	}

	/**
	 * The simplified changes are the simulation's own conditions.
	 */
	public GeneticConditions getSimplifiedSolution() { return simulationResult.getGeneticConditions(); }

	public SteadyStateSimulationResult getSimulationResult() { return simulationResult; }

	public double[] getFitnesses() { return fitnesses; }
}
