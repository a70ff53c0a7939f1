/*
 * Global CPLEX parameters by name; a value set here applies to every later solve.
 */
package solvers.lp;

import java.util.HashMap;
import java.util.Map;

public class CplexParamConfiguration {
	private static Map<String, Double> params = new HashMap<>();

	public static void setDoubleParam(String name, double value) { params.put(name, value); }

	public static Map<String, Double> getParams() { return params; }
}
