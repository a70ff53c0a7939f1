/*
 * Builds the steady-state arrays of reactions, bounds and stoichiometry from the container's
 * current model.
 */
package metabolic.model.converters;

import container.Container;
import metabolic.model.steadystatemodel.SteadyStateModel;

public class ContainerConverter {

	public static SteadyStateModel convert(Container container) throws Exception { return new SteadyStateModel(container); }
}
