/*
 * Reads a saved solutions file into two lists read back by index, one entry per line: its numeric
 * attributes and its id/value changes.
 */
package metabolic.optimization.components;

import java.nio.file.*;
import java.util.*;

import utilities.datastructures.pair.Pair;

// a solution a line: attributes (the fitness first), then id=value changes
public class OverUnderSolutionSet {
	private List<double[]> attributes = new ArrayList<>();
	private List<List<Pair<String, Double>>> solutions = new ArrayList<>();

	public void loadFromCSVFile(String path) throws Exception {
		for(String line : Files.readAllLines(Paths.get(path))) {
			String[] fields = line.split(",");
			List<Pair<String, Double>> changes = new ArrayList<>();
			// Plain fields are compacted to the front of the same array, so fields[0..n) are the
			// attributes in file order: "3.0,0.5,R_PGI=0" gives attributes {3.0, 0.5} and the
			// change R_PGI to 0.0.
			int n = 0;
			for(String field : fields)
				if(field.contains("=")) changes.add(new Pair<>(field.split("=")[0], Double.parseDouble(field.split("=")[1])));
				else fields[n++] = field;
			attributes.add(Arrays.stream(fields, 0, n).mapToDouble(Double::parseDouble).toArray());
			solutions.add(changes);
		}
	}

	public int size() { return solutions.size(); }

	public List<Pair<String, Double>> getSolution(int i) { return solutions.get(i); }

	public double[] getAttributes(int i) { return attributes.get(i); }
}
