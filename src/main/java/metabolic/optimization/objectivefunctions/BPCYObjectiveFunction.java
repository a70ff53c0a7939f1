/*
 * Scores a simulation by biomass-product coupling per substrate used; a zero substrate flux scores
 * 0 rather than dividing, and biomass 0.5, product 4, substrate -10 give 0.5 * 4 / 10 = 0.2.
 */
package metabolic.optimization.objectivefunctions;

import metabolic.optimization.objectivefunctions.interfaces.IObjectiveFunction;
import metabolic.simulation.components.SteadyStateSimulationResult;

// biomass-product coupled yield: biomass flux * product flux / |substrate flux|
public class BPCYObjectiveFunction implements IObjectiveFunction {
	private String biomass, product, substrate;

	public BPCYObjectiveFunction(String biomass, String product, String substrate) {
		this.biomass = biomass;
		this.product = product;
		this.substrate = substrate;
	}

	public double evaluate(SteadyStateSimulationResult result) {
		double s = Math.abs(result.getFlux(substrate));
		return s == 0 ? 0 : result.getFlux(biomass) * result.getFlux(product) / s;
	}
}
