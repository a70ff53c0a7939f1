/*
 * Both constants pass the program to the same CPLEX call with the shared parameters, so they solve
 * alike.
 */
package solvers;

import ilog.cplex.IloCplex;
import solvers.lp.CplexParamConfiguration;

public enum SolverType {
	CPLEX, CPLEX3;

	public double[] solve(double[][] A, double[] b, double[] c, boolean max, double[] lb, double[] ub) {
		return IloCplex.solve(A, b, c, max, lb, ub, CplexParamConfiguration.getParams());
	}
}
