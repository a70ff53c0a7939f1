package container.io.readers;

import java.io.File;

import org.sbml.jsbml.*;

// organismName, checkConsistency: "1" and false from every caller, not read
public class JSBMLReader {
	private Model model;

	public JSBMLReader(String file, String organismName, boolean checkConsistency) throws Exception {
		// The file is parsed once, here, and its failures leave the constructor as the declared
		// Exception.
		model = SBMLReader.read(new File(file)).getModel();
	}

	public Model getModel() { return model; }
}
