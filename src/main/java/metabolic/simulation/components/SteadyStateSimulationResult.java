/*
 * Holds one simulation's fluxes and the bounds it was solved under, with the model and genetic
 * conditions behind it; objective functions read fluxes by reaction id.
 */
package metabolic.simulation.components;

import metabolic.model.steadystatemodel.ISteadyStateModel;

public class SteadyStateSimulationResult {
	private ISteadyStateModel model;
	private GeneticConditions geneticConditions;
	// in the model's reaction order
	private double[] fluxes, lowerBounds, upperBounds;

	public SteadyStateSimulationResult(ISteadyStateModel model, GeneticConditions geneticConditions, double[] fluxes, double[] lowerBounds, double[] upperBounds) {
		this.model = model;
		this.geneticConditions = geneticConditions;
		this.fluxes = fluxes;
		this.lowerBounds = lowerBounds;
		this.upperBounds = upperBounds;
	}

	/**
	 * Finds the id's position on each call; an id not in the model gives -1 and throws.
	 */
	public double getFlux(String id) { return fluxes[model.getReactionIds().indexOf(id)]; }

	public ISteadyStateModel getModel() { return model; }

	public GeneticConditions getGeneticConditions() { return geneticConditions; }

	public double[] getFluxes() { return fluxes; }

	public double[] getLowerBounds() { return lowerBounds; }

	public double[] getUpperBounds() { return upperBounds; }
}
