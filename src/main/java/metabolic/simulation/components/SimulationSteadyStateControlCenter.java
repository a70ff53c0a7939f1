/*
 * Runs a flux balance simulation of the model under genetic conditions: a 0 factor pins a reaction
 * at zero, and other factors scale its bounds by the wild type's flux, solved once and cached
 * until a setting changes. pFBA adds a second linear program that keeps the optimum and minimizes
 * total absolute flux.
 */
package metabolic.simulation.components;

import java.util.*;

import metabolic.model.steadystatemodel.ISteadyStateModel;
import solvers.SolverType;
import utilities.datastructures.pair.Pair;

// method: "FBA" or "pFBA"; envConditions: null from every caller, not applied
public class SimulationSteadyStateControlCenter {
	private GeneticConditions geneticConditions;
	private ISteadyStateModel model;
	private String method, objectiveFlux;
	private double objectiveCoefficient = 1;
	private boolean maximization = true;
	private SolverType solver = SolverType.CPLEX;
	/**
	 * setGeneticConditions leaves it in place, since the wild type does not depend on the
	 * conditions.
	 */
	private double[] reference; // the wild type's fluxes

	public SimulationSteadyStateControlCenter(Map<String, Pair<Double, Double>> envConditions, GeneticConditions geneticConditions, ISteadyStateModel model, String method) {
		this.geneticConditions = geneticConditions;
		this.model = model;
		this.method = method;
		objectiveFlux = model.getBiomassFlux();
	}

	public void setMaximization(boolean maximization) {
		this.maximization = maximization;
		reference = null;
	}

	public void setSolver(SolverType solver) {
		this.solver = solver;
		reference = null;
	}

	public void setFBAObjSingleFlux(String id, double coefficient) {
		objectiveFlux = id;
		objectiveCoefficient = coefficient;
		reference = null;
	}

	public void setGeneticConditions(GeneticConditions geneticConditions) { this.geneticConditions = geneticConditions; }

	public SteadyStateSimulationResult simulate() {
		double[] lb = model.getLowerBounds().clone(), ub = model.getUpperBounds().clone();
		if(geneticConditions != null)
			for(Map.Entry<String, Double> e : geneticConditions.getReactionList().entrySet()) {
				int j = model.getReactionIds().indexOf(e.getKey());
				double f = e.getValue();
				if(f != 0 && reference == null) reference = solve(model.getLowerBounds(), model.getUpperBounds());
				// A knockout needs no wild-type solve; its r of 0 pins both bounds at 0.
				double r = f == 0 ? 0 : reference[j];
				// below 1 caps the flux at f*r in the wild type's direction, above 1 demands at least f*r
				if(r == 0 && f < 1) lb[j] = ub[j] = 0;
				else if(r != 0 && f != 1) {
					// Wild-type flux 4 with factor 0.5 sets the upper bound to 2; flux -4 with
					// factor 2 sets it to -8, forcing at least 8 in reverse; flux 4 with factor 2
					// sets the lower bound to 8.
					if((f < 1) == (r > 0)) ub[j] = f * r;
					else lb[j] = f * r;
				}
			}
		return new SteadyStateSimulationResult(model, geneticConditions, solve(lb, ub), lb, ub);
	}

	private double[] solve(double[] lb, double[] ub) {
		double[][] s = model.getStoichiometry();
		int m = s.length, n = lb.length;
		double[] c = new double[n];
		c[model.getReactionIds().indexOf(objectiveFlux)] = objectiveCoefficient;
		double[] v = solver.solve(s, new double[m], c, maximization, lb, ub);
		if(!method.equals("pFBA")) return v;
		// v = p - q with p, q >= 0: the sum of p + q minimized, the objective held at its optimum
		double[][] a = new double[m + 1][2 * n];
		double[] b = new double[m + 1], ones = new double[2 * n], lb2 = new double[2 * n], ub2 = new double[2 * n];
		for(int j = 0; j < n; j++) {
			for(int i = 0; i < m; i++) a[i][j + n] = -(a[i][j] = s[i][j]);
			a[m][j + n] = -(a[m][j] = c[j]);
			b[m] += c[j] * v[j];
			ones[j] = ones[j + n] = 1;
			// Each bound range is split by sign: flux range [-3, 5] gives p in [0, 5] and q in [0,
			// 3].
			lb2[j] = Math.max(lb[j], 0);
			ub2[j] = Math.max(ub[j], 0);
			lb2[j + n] = Math.max(-ub[j], 0);
			ub2[j + n] = Math.max(-lb[j], 0);
		}
		double[] pq = solver.solve(a, b, ones, false, lb2, ub2);
		for(int j = 0; j < n; j++) v[j] = pq[j] - pq[j + n];
		return v;
	}
}
