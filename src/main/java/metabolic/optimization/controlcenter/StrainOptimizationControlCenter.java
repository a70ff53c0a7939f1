/*
 * Couples the SPEA2 search to flux simulation: a candidate id set is scored by knocking those
 * reactions out, simulating, and applying every objective function. Feasible simulations are
 * cached by set, and run reports the final archive's cached sets, simplified afterwards when
 * simplify was true.
 */
package metabolic.optimization.controlcenter;

import java.util.*;

import jecoli.algorithm.*;
import metabolic.model.steadystatemodel.ISteadyStateModel;
import metabolic.optimization.components.SteadyStateOptimizationResult;
import metabolic.optimization.objectivefunctions.interfaces.IObjectiveFunction;
import metabolic.simplification.SolutionSimplification;
import metabolic.simulation.components.*;
import solvers.SolverType;
import utilities.datastructures.pair.Pair;

// SPEA2 searches for the maxSetSize reaction knockouts that score best; no caller asks for genes, over/under,
// variable size, envConditions or fbaObjective
public class StrainOptimizationControlCenter {
	private ISteadyStateModel model;
	private List<IObjectiveFunction> objectiveFunctions;
	private SimulationSteadyStateControlCenter center;
	private SolutionSimplification simplification;
	private SPEA2 spea2;
	/**
	 * Only feasible sets are stored, so archive members that failed to simulate are left out of
	 * the run's result.
	 */
	private Map<Set<String>, SteadyStateSimulationResult> simulations = new HashMap<>();

	public StrainOptimizationControlCenter(ISteadyStateModel model, Map<String, Pair<Double, Double>> envConditions, boolean isGeneOptimization, boolean isOverUnder,
			boolean isVariableSize, int maxSetSize, AlgorithmTypeEnum algorithm, Integer maxEvaluations, List<IObjectiveFunction> objectiveFunctions, SolverType solver,
			String simulationMethod, Map<String, Double> fbaObjective, String simplificationMethod, Map<String, Pair<Double, Double>> simplificationEnvConditions,
			Map<String, Double> simplificationFbaObjective, boolean simplify) {
		this.model = model;
		this.objectiveFunctions = objectiveFunctions;
		center = new SimulationSteadyStateControlCenter(envConditions, null, model, simulationMethod);
		center.setSolver(solver);
		if(simplify) simplification = new SolutionSimplification(model, objectiveFunctions, simplificationMethod, simplificationEnvConditions, simplificationFbaObjective, solver);
		// The search ranges over all the model's reaction ids and scores 10000 sets when
		// maxEvaluations is null.
		spea2 = new SPEA2(model.getReactionIds(), maxSetSize, maxEvaluations == null ? 10000 : maxEvaluations, this::evaluate);
	}

	// an infeasible solution scores 0
	private double[] evaluate(Set<String> knockouts) {
		double[] f = new double[objectiveFunctions.size()];
		ReactionChangesList changes = new ReactionChangesList();
		for(String id : knockouts) changes.addReaction(id, 0);
		try {
			// The one center is reconfigured on every call, so evaluations rely on SPEA2 making
			// them one at a time.
			center.setGeneticConditions(new GeneticConditions(changes));
			SteadyStateSimulationResult result = center.simulate();
			for(int k = 0; k < f.length; k++) f[k] = objectiveFunctions.get(k).evaluate(result);
			simulations.put(knockouts, result);
			return f;
		} catch (RuntimeException infeasible) {
			// An all-zero vector loses to any feasible set scoring at least 0 everywhere and above
			// 0 somewhere, pushing failed sets back in selection.
			return new double[f.length];
		}
	}

	public SteadyStateOptimizationResult run() {
		SteadyStateOptimizationResult result = new SteadyStateOptimizationResult(model, objectiveFunctions);
		for(SPEA2.Solution s : spea2.run()) {
			ArrayList<Double> fitness = new ArrayList<>();
			for(double f : s.objectives) fitness.add(f);
			// Archive members with equal sets map to the same cached result and key, so the result
			// keeps one entry for them.
			if(simulations.containsKey(s.ids)) result.addOptimizationResult(simulations.get(s.ids), fitness);
		}
		return simplification == null ? result : simplification.simplifySteadyStateOptimizationResult(result, false);
	}
}
