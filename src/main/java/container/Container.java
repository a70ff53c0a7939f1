/*
 * Wraps the SBML model from a reader so metabolites can be picked by a whole-id pattern and
 * deleted from the species list and every reaction before conversion to matrices.
 */
package container;

import java.util.*;
import java.util.regex.Pattern;

import org.sbml.jsbml.*;

import container.io.readers.JSBMLReader;

public class Container {
	private Model model;

	public Container(JSBMLReader reader) { model = reader.getModel(); }

	public Set<String> identifyMetabolitesIdByPattern(Pattern pattern) {
		Set<String> ids = new LinkedHashSet<>();
		for(Species s : model.getListOfSpecies()) if(pattern.matcher(s.getId()).matches()) ids.add(s.getId());
		return ids;
	}

	// out of the container and out of every reaction
	public void removeMetabolites(Set<String> ids) {
		for(String id : ids) model.removeSpecies(id);
		for(Reaction r : model.getListOfReactions()) {
			// Dropping the references keeps the steady-state conversion from looking up a deleted
			// species and getting index -1.
			r.getListOfReactants().removeIf(sr -> ids.contains(sr.getSpecies()));
			r.getListOfProducts().removeIf(sr -> ids.contains(sr.getSpecies()));
		}
	}

	public Model getModel() { return model; }
}
