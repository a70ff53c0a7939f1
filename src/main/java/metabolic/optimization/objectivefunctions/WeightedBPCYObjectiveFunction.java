/*
 * Scores how much product the network makes at the simulated growth: two linear programs find the
 * product flux's range with biomass pinned, and alpha weighs the top of that range against the
 * bottom.
 */
package metabolic.optimization.objectivefunctions;

import java.util.List;

import metabolic.optimization.objectivefunctions.interfaces.IObjectiveFunction;
import metabolic.simulation.components.SteadyStateSimulationResult;
import solvers.SolverType;

// biomass * (alpha * max + (1 - alpha) * min) of the product's flux, the biomass and bounds held as simulated
public class WeightedBPCYObjectiveFunction implements IObjectiveFunction {
	private String biomass, product;
	private double alpha;
	private SolverType solver;

	public WeightedBPCYObjectiveFunction(String biomass, String product, double alpha, SolverType solver) {
		this.biomass = biomass;
		this.product = product;
		this.alpha = alpha;
		this.solver = solver;
	}

	public double evaluate(SteadyStateSimulationResult result) {
		List<String> ids = result.getModel().getReactionIds();
		int b = ids.indexOf(biomass), p = ids.indexOf(product);
		double[] lb = result.getLowerBounds().clone(), ub = result.getUpperBounds().clone(), c = new double[lb.length];
		// Using the simulation's bounds and fixed biomass keeps both solves within the same
		// changed network.
		lb[b] = ub[b] = result.getFlux(biomass);
		c[p] = 1;
		double[][] s = result.getModel().getStoichiometry();
		double[] zero = new double[s.length];
		// With alpha 0, as the tests use, only the minimum counts, the product flux guaranteed at
		// that growth.
		double max = solver.solve(s, zero, c, true, lb, ub)[p], min = solver.solve(s, zero, c, false, lb, ub)[p];
		return result.getFlux(biomass) * (alpha * max + (1 - alpha) * min);
	}
}
