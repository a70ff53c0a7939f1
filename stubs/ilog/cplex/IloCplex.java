// Stand-in for IBM ILOG CPLEX, which can't be had: max or min c.v, A v = b, lb <= v <= ub, by Commons Math's
// SimplexSolver on v = lb + x, 0 <= x <= ub - lb, with EpRHS as its epsilon. An infeasible LP throws.
// A fixed v (lb = ub) stays out of the tableau, where it made the simplex cycle.
package ilog.cplex;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.math3.optim.linear.*;
import org.apache.commons.math3.optim.nonlinear.scalar.GoalType;

public class IloCplex {

	public static double[] solve(double[][] A, double[] b, double[] c, boolean max, double[] lb, double[] ub, Map<String, Double> params) {
		int n = c.length;
		List<LinearConstraint> cons = new ArrayList<>();
		for(int i = 0; i < A.length; i++) {
			double rhs = b[i];
			double[] row = A[i].clone();
			for(int j = 0; j < n; j++) {
				rhs -= A[i][j] * lb[j];
				if(lb[j] == ub[j]) row[j] = 0;
			}
			cons.add(new LinearConstraint(row, Relationship.EQ, rhs));
		}
		double[] cost = c.clone();
		for(int j = 0; j < n; j++) {
			double[] e = new double[n];
			e[j] = 1;
			if(lb[j] == ub[j]) cost[j] = 0;
			else cons.add(new LinearConstraint(e, Relationship.LEQ, ub[j] - lb[j]));
		}
		// Only EpRHS is read and other entries are ignored, whereas CPLEX applies each parameter
		// set.
		Double eps = params.get("EpRHS");
		SimplexSolver solver = eps == null ? new SimplexSolver() : new SimplexSolver(eps);
		double[] x = solver.optimize(new LinearObjectiveFunction(cost, 0), new LinearConstraintSet(cons),
				max ? GoalType.MAXIMIZE : GoalType.MINIMIZE, new NonNegativeConstraint(true)).getPoint();
		for(int j = 0; j < n; j++) x[j] += lb[j];
		return x;
	}
}
