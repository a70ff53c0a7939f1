/*
 * Evolves fixed-size id sets toward the best trade-offs among the evaluator's objective vectors.
 * Each generation scores SIZE new sets, random at first and later children of two tournament
 * winners from the archive, pools them with the archive, and keeps SIZE of the pool by fitness as
 * the next archive. The fitness stored on each kept Solution is what later tournaments compare.
 */
package jecoli.algorithm;

import java.util.*;
import java.util.function.Function;

// SPEA2 (Zitzler, Laumanns, Thiele 2001) over sets of ids of one size; every objective is maximized
public class SPEA2 {
	public static class Solution {
		public Set<String> ids;
		public double[] objectives;
		private double fitness;
	}

	private static final int SIZE = 50; // population and archive
	private List<String> ids;
	private int setSize, maxEvaluations;
	private Function<Set<String>, double[]> evaluator;
	private Random random = new Random();

	public SPEA2(List<String> ids, int setSize, int maxEvaluations, Function<Set<String>, double[]> evaluator) {
		this.ids = ids;
		this.setSize = setSize;
		this.maxEvaluations = maxEvaluations;
		this.evaluator = evaluator;
	}

	public List<Solution> run() {
		List<Solution> population = new ArrayList<>(), archive = new ArrayList<>();
		// evaluations grows by SIZE per generation, so maxEvaluations 300 stops after six
		// generations and 300 scored sets; at least one generation always runs.
		for(int evaluations = SIZE; ; evaluations += SIZE) {
			while(population.size() < SIZE) {
				Solution s = new Solution();
				s.objectives = evaluator.apply(s.ids = archive.isEmpty() ? fill(new TreeSet<>()) : child(tournament(archive), tournament(archive)));
				population.add(s);
			}
			population.addAll(archive);
			List<double[]> objectives = new ArrayList<>();
			for(Solution s : population) objectives.add(s.objectives);
			double[] fitness = fitness(objectives);
			archive = new ArrayList<>();
			for(int i : select(objectives, fitness, SIZE)) {
				population.get(i).fitness = fitness[i];
				archive.add(population.get(i));
			}
			if(evaluations >= maxEvaluations) return archive;
			population.clear();
		}
	}

	/**
	 * Random draws that repeat add nothing to the set, so setSize must not exceed the number of
	 * distinct ids or this loop never ends.
	 */
	private Set<String> fill(Set<String> set) {
		while(set.size() < setSize) set.add(ids.get(random.nextInt(ids.size())));
		return set;
	}

	private Solution tournament(List<Solution> archive) {
		Solution a = archive.get(random.nextInt(archive.size())), b = archive.get(random.nextInt(archive.size()));
		return a.fitness <= b.fitness ? a : b;
	}

	// crossover: the parents' ids together, cut to size; mutation: one replaced at random
	private Set<String> child(Solution a, Solution b) {
		Set<String> both = new TreeSet<>(a.ids);
		both.addAll(b.ids);
		List<String> shuffled = new ArrayList<>(both);
		Collections.shuffle(shuffled, random);
		// The union has at least setSize ids, since a's set alone does; subList(1, setSize) keeps
		// setSize - 1 of them and fill adds one random id back.
		return fill(new TreeSet<>(shuffled.subList(1, setSize)));
	}

	public static boolean dominates(double[] a, double[] b) {
		boolean better = false;
		for(int k = 0; k < a.length; k++) {
			if(a[k] < b[k]) return false;
			better |= a[k] > b[k];
		}
		return better;
	}

	private static double[] sortedDistances(List<double[]> objectives, Collection<Integer> among, int i) {
		double[] a = objectives.get(i);
		return among.stream().mapToDouble(j -> {
			double d = 0;
			for(int k = 0; k < a.length; k++) d += Math.pow(a[k] - objectives.get(j)[k], 2);
			return Math.sqrt(d);
		}).sorted().toArray();
	}

	// raw fitness (the strengths of its dominators) + 1 / (k-th nearest distance + 2); lower is better
	public static double[] fitness(List<double[]> objectives) {
		int n = objectives.size();
		int[] strength = new int[n];
		List<Integer> all = new ArrayList<>();
		for(int i = 0; i < n; i++) {
			all.add(i);
			for(double[] o : objectives) if(dominates(objectives.get(i), o)) strength[i]++;
		}
		double[] fitness = new double[n];
		for(int i = 0; i < n; i++) {
			for(int j = 0; j < n; j++) if(dominates(objectives.get(j), objectives.get(i))) fitness[i] += strength[j];
			// Index sqrt(n) of the sorted list skips the zero self distance, and the added term
			// lies in (0, 0.5]; a dominated point gets at least its dominator's strength, which is
			// at least 1, so fitness below 1 marks exactly the non-dominated.
			fitness[i] += 1 / (sortedDistances(objectives, all, i)[Math.min((int) Math.sqrt(n), n - 1)] + 2);
		}
		return fitness;
	}

	// the non-dominated (fitness below 1), filled up with the best others, or truncated by nearest distances
	public static List<Integer> select(List<double[]> objectives, double[] fitness, int size) {
		List<Integer> chosen = new ArrayList<>(), dominated = new ArrayList<>();
		for(int i = 0; i < fitness.length; i++) (fitness[i] < 1 ? chosen : dominated).add(i);
		dominated.sort(Comparator.comparingDouble(i -> fitness[i]));
		chosen.addAll(dominated.subList(0, Math.max(0, Math.min(size - chosen.size(), dominated.size()))));
		while(chosen.size() > size) {
			Integer closest = chosen.get(0);
			// Drops the point with the lexicographically smallest sorted distances, the one
			// nearest a neighbour: cutting (0,3), (1,2), (1.1,1.9), (3,0) to 3, the middle pair
			// tie at 0.141 and (1,2) goes, as its 1.414 is below 1.556.
			for(Integer i : chosen) if(Arrays.compare(sortedDistances(objectives, chosen, i), sortedDistances(objectives, chosen, closest)) < 0) closest = i;
			chosen.remove(closest);
		}
		return chosen;
	}
}
