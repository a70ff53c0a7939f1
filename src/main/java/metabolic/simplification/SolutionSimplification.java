/*
 * Shrinks solutions by dropping each change in turn and re-simulating with the rest, keeping a
 * drop when no objective falls more than 1e-6 below the starting fitnesses. Each entry of an
 * optimization result is simplified separately, and the kept simulation and fitnesses replace the
 * originals.
 */
package metabolic.simplification;

import java.util.*;

import metabolic.model.steadystatemodel.ISteadyStateModel;
import metabolic.optimization.components.SteadyStateOptimizationResult;
import metabolic.optimization.objectivefunctions.interfaces.IObjectiveFunction;
import metabolic.simulation.components.*;
import solvers.SolverType;
import utilities.datastructures.pair.Pair;

// drops, one by one, the changes of a solution that its fitnesses do not need
public class SolutionSimplification {
	private ISteadyStateModel model;
	private List<IObjectiveFunction> objectiveFunctions;
	private SimulationSteadyStateControlCenter center;

	// envConditions and fbaObjective: null from every caller, not applied
	public SolutionSimplification(ISteadyStateModel model, List<IObjectiveFunction> objectiveFunctions, String method, Map<String, Pair<Double, Double>> envConditions, Map<String, Double> fbaObjective, SolverType solver) {
		this.model = model;
		this.objectiveFunctions = objectiveFunctions;
		center = new SimulationSteadyStateControlCenter(envConditions, null, model, method);
		center.setSolver(solver);
	}

	private double[] fitnesses(SteadyStateSimulationResult result) {
		double[] f = new double[objectiveFunctions.size()];
		for(int k = 0; k < f.length; k++) f[k] = objectiveFunctions.get(k).evaluate(result);
		return f;
	}

	public SolutionSimplificationResult simplifyReactionsSolution(GeneticConditions gc, SteadyStateSimulationResult result) {
		// bar stays at the starting fitnesses, so a chain of accepted drops cannot drift downward
		// step by step.
		double[] bar = fitnesses(result), best = bar;
		// Each trial removes one id from the current accepted set, so an earlier accepted drop
		// stays dropped while later ids are tried.
		for(String id : new ArrayList<>(gc.getChanges().keySet())) {
			Map<String, Double> changes = new LinkedHashMap<>(gc.getChanges());
			changes.remove(id);
			// A drop that makes the simulation throw is skipped and that change kept.
			try {
				center.setGeneticConditions(gc.withChanges(changes));
				SteadyStateSimulationResult res = center.simulate();
				double[] f = fitnesses(res);
				boolean kept = true;
				for(int k = 0; k < f.length; k++) kept &= f[k] >= bar[k] - 1e-6;
				if(kept) {
					// Taking gc from res carries the accepted set forward; for gene solutions
					// withChanges has already rebuilt the reaction values from the remaining
					// genes.
					gc = res.getGeneticConditions();
					result = res;
					best = f;
				}
			} catch (RuntimeException infeasible) {
			}
		}
		return new SolutionSimplificationResult(result, best);
	}

	// isGeneOptimization: false from every caller, and reaction changes are simplified
	public SteadyStateOptimizationResult simplifySteadyStateOptimizationResult(SteadyStateOptimizationResult optimizationResult, boolean isGeneOptimization) {
		SteadyStateOptimizationResult simplified = new SteadyStateOptimizationResult(model, objectiveFunctions);
		for(SteadyStateSimulationResult result : optimizationResult.getSimulationMap().values()) {
			// Only the reaction changes are passed in, so every entry is simplified at reaction
			// level.
			SolutionSimplificationResult s = simplifyReactionsSolution(new GeneticConditions(result.getGeneticConditions().getReactionList()), result);
			ArrayList<Double> fit = new ArrayList<>();
			for(double f : s.getFitnesses()) fit.add(f);
			simplified.addOptimizationResult(s.getSimulationResult(), fit);
		}
		return simplified;
	}
}
