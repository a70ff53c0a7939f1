/*
 * Tests, on a core metabolic model loaded once with ids ending in _b removed, plain and
 * parsimonious simulation, gene-rule evaluation, simplification of gene and saved solutions, a
 * short strain optimization and the SPEA2 ranking rules. The expected numbers hold for that model
 * file and solver.
 */
package tests;

import static org.junit.Assert.*;

import java.util.*;
import java.util.regex.Pattern;

import org.junit.*;

import container.Container;
import container.io.readers.JSBMLReader;
import jecoli.algorithm.*;
import metabolic.model.converters.ContainerConverter;
import metabolic.model.steadystatemodel.SteadyStateModel;
import metabolic.optimization.components.*;
import metabolic.optimization.controlcenter.StrainOptimizationControlCenter;
import metabolic.optimization.objectivefunctions.*;
import metabolic.optimization.objectivefunctions.interfaces.IObjectiveFunction;
import metabolic.simplification.*;
import metabolic.simulation.components.*;
import solvers.SolverType;

public class LibraryTests {
	static SteadyStateModel model;
	static String bio;
	static List<IObjectiveFunction> wbpcy;

	@BeforeClass
	public static void read() throws Exception {
		Container cont = new Container(new JSBMLReader("/home/user/Desktop/Models/ecoli_core_model.xml", "1", true));
		cont.removeMetabolites(cont.identifyMetabolitesIdByPattern(Pattern.compile(".*_b")));
		model = ContainerConverter.convert(cont);
		bio = model.getBiomassFlux();
		// alpha 0 makes the score biomass times the minimum product flux at that biomass.
		wbpcy = List.of(new WeightedBPCYObjectiveFunction(bio, "R_EX_succ_e", 0, SolverType.CPLEX));
	}

	static SteadyStateSimulationResult simulate(GeneticConditions gc, String method) { return new SimulationSteadyStateControlCenter(null, gc, model, method).simulate(); }

	static GeneticConditions genes(String changes, boolean overUnder) {
		GeneChangesList genes = new GeneChangesList();
		genes.putAll(OptimizationTests.getGeneCondFromString(changes).getReactionList());
		return new GeneticConditions(genes, model, overUnder);
	}

	@Test
	public void simulation() {
		SteadyStateSimulationResult fba = simulate(null, "FBA"), pfba = simulate(null, "pFBA"), changed = simulate(OptimizationTests.getGeneCondFromString("R_PGI=0,R_TALA=0.5"), "FBA");
		assertEquals(0.8739, fba.getFlux(bio), 1e-4);
		// pFBA keeps the FBA optimum, so biomass matches; the total absolute flux checked next is
		// what pFBA minimized.
		assertEquals(fba.getFlux(bio), pfba.getFlux(bio), 1e-6);
		assertEquals(518.4221, Arrays.stream(pfba.getFluxes()).map(Math::abs).sum(), 1e-3);
		assertEquals(0, changed.getFlux("R_PGI"), 0);
		// Matches the cap simulate sets for a factor of 0.5 when the wild-type flux is positive.
		assertTrue(changed.getFlux("R_TALA") <= 0.5 * fba.getFlux("R_TALA") + 1e-9);
	}

	@Test
	public void geneSolutionSimplified() {
		String needed = "b3115=0,b2296=0,b1849=0,b0721=0,b2914=0.5,b4090=0.5";
		// With overUnder false every listed gene counts as 0 whatever its value, so the 0.5
		// entries act as knockouts too.
		assertEquals(Map.of("R_ACKr", 0.0, "R_SUCDi", 0.0, "R_RPI", 0.0), genes(needed, false).getReactionList());
		// With overUnder true listed genes keep their values and the rules combine them, so
		// reactions get fractional values.
		assertEquals(Map.of("R_ACKr", 0.5, "R_SUCDi", 0.25), genes("b3115=0,b2296=0.5,b1849=0,b0721=0.25", true).getReactionList());
		GeneticConditions gc = genes(needed + ",b4015=0.5", true);
		// The extra b4015 change is the one simplification must drop, giving back the needed set.
		SolutionSimplificationResult s = new SolutionSimplification(model, wbpcy, "FBA", null, null, SolverType.CPLEX).simplifyReactionsSolution(gc, simulate(gc, "FBA"));
		assertEquals(genes(needed, true), s.getSimplifiedSolution());
		assertEquals(3.0580, s.getFitnesses()[0], 1e-4);
	}

	@Test
	public void savedSolutionsSimplified() throws Exception {
		OverUnderSolutionSet set = new OverUnderSolutionSet();
		set.loadFromCSVFile("/home/user/SaveFiles/OptResults_Folder_Mew/Raw/globalSAWeight_ROU");
		assertArrayEquals(new double[] {3.038658, 0.584985}, set.getAttributes(0), 0);
		SteadyStateOptimizationResult res = new SteadyStateOptimizationResult(model, wbpcy);
		for(int i = 0; i < set.size(); i++) {
			ReactionChangesList rcl = new ReactionChangesList();
			set.getSolution(i).forEach(rcl::addReaction);
			// Only the first attribute is carried; simplification recomputes the fitnesses from
			// the objectives.
			res.addOptimizationResult(simulate(new GeneticConditions(rcl), "pFBA"), List.of(set.getAttributes(i)[0]));
		}
		res = new SolutionSimplification(model, wbpcy, "pFBA", null, null, SolverType.CPLEX3).simplifySteadyStateOptimizationResult(res, false);
		// Keys are map text in insertion order, so this string fixes the order of the solutions
		// and of their changes.
		assertEquals("[{R_ACKr=0.0, R_RPI=0.5, R_SUCDi=0.0}, {R_ACKr=0.0, R_SUCDi=0.0, R_PGI=2.0}, {R_PTAr=0.0, R_SUCDi=0.0, R_RPI=0.25}]", res.getSimulationMap().keySet().toString());
		assertEquals(3.058, res.getFitnessForOptimizationResult("{R_ACKr=0.0, R_RPI=0.5, R_SUCDi=0.0}").get(0), 1e-3);
	}

	@Test
	public void strainOptimization() {
		List<IObjectiveFunction> bpcy = List.of(new BPCYObjectiveFunction(bio, "R_EX_succ_e", "R_EX_glc_e"));
		// 300 evaluations means six generations of 50 sets; the search simulates with FBA while
		// simplification uses pFBA.
		SteadyStateOptimizationResult res = new StrainOptimizationControlCenter(model, null, false, false, false, 6, AlgorithmTypeEnum.SPEA2, 300, bpcy, SolverType.CPLEX3, "FBA", null, "pFBA", null, null, true).run();
		assertTrue(res.getNumberOfResults() > 0);
		for(String key : res.getSimulationMap().keySet()) {
			SteadyStateSimulationResult r = res.getSimulationMap().get(key);
			assertTrue(r.getGeneticConditions().getReactionList().size() <= 6);
			// These fitnesses come from simplification, so they match the pFBA fluxes here; the
			// check expects a glucose exchange flux of magnitude 10 in each kept result.
			assertEquals(r.getFlux(bio) * r.getFlux("R_EX_succ_e") / 10, res.getFitnessForOptimizationResult(key).get(0), 1e-9);
		}
	}

	@Test
	public void spea2Rules() {
		assertFalse(SPEA2.dominates(new double[] {1, 1}, new double[] {1, 1}));
		// Strengths 2, 1, 0 give raw fitness 0, 2, 3, and floor removes the density term, which
		// stays below 1.
		assertArrayEquals(new double[] {0, 2, 3}, Arrays.stream(SPEA2.fitness(List.of(new double[] {2, 2}, new double[] {1, 1}, new double[] {0, 0}))).map(Math::floor).toArray(), 0);
		List<double[]> front = List.of(new double[] {0, 3}, new double[] {1, 2}, new double[] {1.1, 1.9}, new double[] {3, 0});
		// All four points are non-dominated, so truncation drops the most crowded one; the end
		// points sit far from the rest.
		assertTrue(SPEA2.select(front, SPEA2.fitness(front), 3).containsAll(List.of(0, 3)));
	}
}
