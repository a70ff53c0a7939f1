/*
 * Loads a core metabolic model from SBML, drops the metabolites matched by the pattern ".*_b", and
 * converts the container into a steady-state model. Most methods then read stored optimization
 * solutions from CSV, turn each one into reaction or gene changes, run an FBA simulation that
 * maximizes the biomass flux, and pass the conditions with their simulation result to
 * SolutionSimplification. They print each original set of conditions next to its simplified form.
 * The model must be converted before the objective functions and simplifier are built, because
 * both take the biomass flux id from it. The static helpers print reaction lists in
 * case-insensitive sorted order so that runs can be compared line by line.
 */
package tests;

import container.Container;
import container.io.readers.JSBMLReader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import jecoli.algorithm.AlgorithmTypeEnum;

import metabolic.model.converters.ContainerConverter;
import metabolic.model.steadystatemodel.ISteadyStateModel;
import metabolic.model.steadystatemodel.gpr.ISteadyStateGeneReactionModel;
import metabolic.optimization.components.OverUnderSolutionSet;
import metabolic.optimization.components.SteadyStateOptimizationResult;
import metabolic.optimization.controlcenter.StrainOptimizationControlCenter;
import metabolic.optimization.objectivefunctions.BPCYObjectiveFunction;
import metabolic.optimization.objectivefunctions.WeightedBPCYObjectiveFunction;
import metabolic.optimization.objectivefunctions.interfaces.IObjectiveFunction;
import metabolic.simplification.SolutionSimplification;
import metabolic.simplification.SolutionSimplificationResult;
import metabolic.simulation.components.GeneChangesList;
import metabolic.simulation.components.GeneticConditions;
import metabolic.simulation.components.ReactionChangesList;
import metabolic.simulation.components.SimulationSteadyStateControlCenter;
import metabolic.simulation.components.SteadyStateSimulationResult;

import org.junit.Test;

import solvers.SolverType;
import solvers.lp.CplexParamConfiguration;

import utilities.datastructures.pair.Pair;

public class OptimizationTests {

	/**
	 * For each CSV row i, builds reaction changes, simulates them, simplifies them, and pairs the
	 * simplified conditions with the row's first attribute. A row whose simulation or
	 * simplification throws is reported and skipped, so it adds nothing to the printed table.
	 */
	public void simpTestNew() throws Exception {
		
		// CPLEX's EpRHS parameter is set through a static call before any solver runs, so the
		// simulations and simplifications below are solved with this tolerance.
		CplexParamConfiguration.setDoubleParam("EpRHS", 1e-9);
		
		OverUnderSolutionSet set = new OverUnderSolutionSet();
		// Row i later gives getSolution(i), the list of id/value pairs, and getAttributes(i)[0],
		// the value printed as that row's fitness.
		set.loadFromCSVFile("/home/user/SaveFiles/OptResults_Folder_Mew/Raw/globalSAWeight");
				
		JSBMLReader reader = new JSBMLReader("/home/user/Desktop/Models/ecoli_core_model.xml", "1", false);		
		Container cont = new Container(reader);
		// Metabolites whose ids the pattern matches are removed from the container before
		// conversion, so the converted model does not contain them.
		Set<String> met = cont.identifyMetabolitesIdByPattern(Pattern.compile(".*_b"));
		cont.removeMetabolites(met);
		ISteadyStateModel model = ContainerConverter.convert(cont);
		
		ArrayList<Pair<SteadyStateSimulationResult, ArrayList<Double>>> resultsPair = new ArrayList<Pair<SteadyStateSimulationResult, ArrayList<Double>>>();
		// Only pairs that reach the end of the try block are added here, so its indexes can lag
		// behind the CSV indexes.
		ArrayList<Pair<GeneticConditions, ArrayList<Double>>> resultsGenePair = new ArrayList<Pair<GeneticConditions, ArrayList<Double>>>();
		WeightedBPCYObjectiveFunction objFunc1 = new WeightedBPCYObjectiveFunction(model.getBiomassFlux(), "R_EX_succ_e", 0.0, SolverType.CPLEX);
		ArrayList<IObjectiveFunction> objectiveFunctions = new ArrayList<IObjectiveFunction>();
		objectiveFunctions.add(objFunc1);
		// One simplifier, using FBA and CPLEX, is built before the loop and reused for every row.
		SolutionSimplification solSimp = new SolutionSimplification(model, objectiveFunctions, "FBA", null, null, SolverType.CPLEX);
		
		int numChanged = 0;
		for(int i = 0; i<set.size(); i++) {
			List<Pair<String, Double>> solList = set.getSolution(i);
			ReactionChangesList rcl = new ReactionChangesList();
			// Each pair is added as a reaction id with its value, which replaces no other
			// reaction's entry in this new list.
			for(Pair<String, Double> p : solList)
				rcl.addReaction(p);
			GeneticConditions gcl = new GeneticConditions(rcl);
			
			// Starts as null so that a failure inside the try leaves it null and the comparison
			// below is skipped.
			SolutionSimplificationResult simres = null;
			try { 
				// A new control center is made for each row. The genetic conditions are given
				// through the setter, and the objective is the biomass flux with coefficient 1,
				// maximized.
				SimulationSteadyStateControlCenter cc2 = new SimulationSteadyStateControlCenter(null, null, model, "FBA");
				cc2.setMaximization(true);
				cc2.setSolver(SolverType.CPLEX);
				cc2.setFBAObjSingleFlux(model.getBiomassFlux(), 1);
				cc2.setGeneticConditions(gcl);
				SteadyStateSimulationResult res2 = cc2.simulate();
				
				// The simplifier receives both the original conditions and the simulation result
				// produced under them.
				simres = solSimp.simplifyReactionsSolution(gcl, res2);
				
				
				ArrayList<Double> fit = new ArrayList<Double>();
				// The fitness comes from the CSV attribute, not from the simulation just run.
				fit.add(set.getAttributes(i)[0]);
				
				Pair<SteadyStateSimulationResult, ArrayList<Double>> singlePair = new Pair<SteadyStateSimulationResult, ArrayList<Double>>(res2, fit);
				resultsPair.add(singlePair);
				
				Pair<GeneticConditions, ArrayList<Double>> singleGenePair = new Pair<GeneticConditions, ArrayList<Double>>(simres.getSimplifiedSolution(), fit);
				resultsGenePair.add(singleGenePair);
			}
			catch (Exception e) { 
				// Prints the failing row's CSV index. Later rows are still processed, so if row 3
				// fails, table entry 3 below holds row 4.
				System.out.println(i+": "+gcl.toString());
			}
			
			if(simres != null) {
				GeneticConditions finalGC = simres.getSimplifiedSolution();
				
				// Any difference between the original and simplified conditions counts as one
				// simplified solution.
				if(!gcl.equals(finalGC)) {
					System.out.println(gcl.toString()+" =====>> "+finalGC.toString());
					numChanged++;
				}
			}
		}
		
		for(int i = 0; i<resultsGenePair.size(); i++) { 
			// The reaction ids are copied into a list and sorted case-insensitively, so the
			// printed order does not depend on how the id collection iterates.
			ArrayList<String> reactions = new ArrayList<String>(resultsGenePair.get(i).getA().getReactionList().getReactionIds());
			Collections.sort(reactions, String.CASE_INSENSITIVE_ORDER);
			
			System.out.println(i+ "\t" + resultsGenePair.get(i).getB() + "\t" + reactions);	
		}
		// The count goes to standard error, apart from the per-row lines on standard output.
		System.err.println("NUM SIMPLIFIED: "+numChanged);
		
		SteadyStateOptimizationResult res = new SteadyStateOptimizationResult(model, objectiveFunctions);

		System.out.println("---------------------------------------------------------------------------");
	}
	
	/**
	 * Simplifies every stored simulation again and prints the simplified reaction list beside the
	 * original. The simplified list is taken from the conditions of the new simulation result, not
	 * from getSimplifiedSolution. When the two lists have different sizes, the pair is also
	 * written to standard error.
	 */
	protected static void writeOrderGeneticCondFile(SolutionSimplification simplification, SteadyStateOptimizationResult simplifiedResult) throws Exception { 
		
		int i = 0;
		for(String sim : simplifiedResult.getSimulationMap().keySet()) { 
			
			SteadyStateSimulationResult result = simplifiedResult.getSimulationMap().get(sim);
			GeneticConditions gcOrigin = result.getGeneticConditions();
			SolutionSimplificationResult solRes = simplification.simplifyReactionsSolution(result.getGeneticConditions(), result);
			GeneticConditions gc = solRes.getSimulationResult().getGeneticConditions();
			System.out.println(gc.getReactionList() + " == " +gcOrigin.getReactionList());
			if(gc.getReactionList().size() != gcOrigin.getReactionList().size()) { 
				System.err.println(gcOrigin + " SIMPLIFIED TO: "+gc);	
			}
			
			i++;
		}
	}
	
	/**
	 * Prints one line per stored simulation: its fitness, then its reaction ids sorted
	 * case-insensitively. The lines follow the key order of the simulation map.
	 */
	protected static void writeOrderFile(SteadyStateOptimizationResult result) throws Exception { 


		for(String sim : result.getSimulationMap().keySet()) { 
			ArrayList<String> reactions = new ArrayList<String>(result.getSimulationMap().get(sim).getGeneticConditions().getReactionList().getReactionIds());
			Collections.sort(reactions, String.CASE_INSENSITIVE_ORDER);
			
			System.out.println(result.getFitnessForOptimizationResult(sim) + " : "+reactions);
		}
	}

	/**
	 * Simulates every CSV row first with pFBA and stores the results with their fitnesses in a
	 * SteadyStateOptimizationResult. It then simplifies that whole result at once with CPLEX3 and
	 * prints it through writeOrderFile.
	 */
	public void simpTestOld() throws Exception {
		
		OverUnderSolutionSet set = new OverUnderSolutionSet();
		set.loadFromCSVFile("/home/user/SaveFiles/OptResults_Folder_Mew/Raw/globalSAWeight");
				
		JSBMLReader reader = new JSBMLReader("/home/user/Desktop/Models/ecoli_core_model.xml", "1", false);		
		Container cont = new Container(reader);
		Set<String> met = cont.identifyMetabolitesIdByPattern(Pattern.compile(".*_b"));
		cont.removeMetabolites(met);
		ISteadyStateModel model = ContainerConverter.convert(cont);
		
		ArrayList<SteadyStateSimulationResult> allResults = new ArrayList<SteadyStateSimulationResult>();
		ArrayList<ArrayList<Double>> allFitResults = new ArrayList<ArrayList<Double>>();
		for(int i = 0; i<set.size(); i++) {
			List<Pair<String, Double>> solList = set.getSolution(i);
			ReactionChangesList rcl = new ReactionChangesList();
			for(Pair<String, Double> p : solList)
				rcl.addReaction(p);
			GeneticConditions gc = new GeneticConditions(rcl);
			
			// Unlike the other tests, the conditions go in through the constructor and no biomass
			// objective is set explicitly. Any exception here ends the method.
			SimulationSteadyStateControlCenter cc2 = new SimulationSteadyStateControlCenter(null, gc, model, "pFBA");
			cc2.setMaximization(true);
			cc2.setSolver(SolverType.CPLEX);
			allResults.add(cc2.simulate());
			ArrayList<Double> fit = new ArrayList<Double>();
			fit.add(set.getAttributes(i)[0]);
			allFitResults.add(fit);
		}
		WeightedBPCYObjectiveFunction objFunc1 = new WeightedBPCYObjectiveFunction(model.getBiomassFlux(), "R_EX_succ_e", 0.0, SolverType.CPLEX);
		ArrayList<IObjectiveFunction> objectiveFunctions = new ArrayList<IObjectiveFunction>();
		objectiveFunctions.add(objFunc1);
		SteadyStateOptimizationResult res = new SteadyStateOptimizationResult(model, objectiveFunctions);

		// allResults and allFitResults are filled in the same loop iteration, so index i refers to
		// the same CSV row in both.
		for(int i = 0; i<allFitResults.size(); i++) 
			res.addOptimizationResult(allResults.get(i), allFitResults.get(i));
		
		// The simplifier uses pFBA to match the simulations stored above.
		SolutionSimplification simplification = new SolutionSimplification(model, objectiveFunctions, "pFBA", null, null, SolverType.CPLEX3);
		SteadyStateOptimizationResult simplifiedResult = simplification.simplifySteadyStateOptimizationResult(res, false);
		int val = simplifiedResult.getNumberOfResults();
		writeOrderFile(simplifiedResult);
	}
	
	/**
	 * Simplifies one hard-coded set of reaction changes, with CPLEX3 as the solver throughout.
	 * There is no try block, so any solver or simplification exception fails the test.
	 */
	@Test
	public void simpSingleGeneCond() throws Exception {
		
		CplexParamConfiguration.setDoubleParam("EpRHS", 1e-9);
		
		
		JSBMLReader reader = new JSBMLReader("/home/user/Desktop/Models/ecoli_core_model.xml", "1", false);		
		Container cont = new Container(reader);
		Set<String> met = cont.identifyMetabolitesIdByPattern(Pattern.compile(".*_b"));
		cont.removeMetabolites(met);
		ISteadyStateModel model = ContainerConverter.convert(cont);
		
		ArrayList<Pair<SteadyStateSimulationResult, ArrayList<Double>>> resultsPair = new ArrayList<Pair<SteadyStateSimulationResult, ArrayList<Double>>>();
		WeightedBPCYObjectiveFunction objFunc1 = new WeightedBPCYObjectiveFunction(model.getBiomassFlux(), "R_EX_succ_e", 0.0, SolverType.CPLEX3);
		ArrayList<IObjectiveFunction> objectiveFunctions = new ArrayList<IObjectiveFunction>();
		objectiveFunctions.add(objFunc1);
		SolutionSimplification solSimp = new SolutionSimplification(model, objectiveFunctions, "FBA", null, null, SolverType.CPLEX3);
		
		// Comma-separated id=value entries in the format read by getGeneCondFromString.
		String geneCondString = "R_PTAr=0.5,R_ACKr=0.0,R_AKGDH=0.0,R_GLUDy=0.5,R_RPI=0.5,R_FUM=0.5,R_SUCDi=0.0,R_RPE=0.5,R_NADTRHD=0.0,R_FRD7=0.0";
		GeneticConditions gc = getGeneCondFromString(geneCondString);
		
		SolutionSimplificationResult simres = null;
		
		SimulationSteadyStateControlCenter cc2 = new SimulationSteadyStateControlCenter(null, null, model, "FBA");
		cc2.setMaximization(true);
		cc2.setSolver(SolverType.CPLEX3);
		cc2.setFBAObjSingleFlux(model.getBiomassFlux(), 1);
		cc2.setGeneticConditions(gc);
		SteadyStateSimulationResult res2 = cc2.simulate();
		
		// The simplifier is given the conditions together with their FBA result, as in the
		// CSV-driven tests.
		simres = solSimp.simplifyReactionsSolution(gc, res2);
		
		if(simres != null) {
			GeneticConditions finalGC = simres.getSimplifiedSolution();
			
			if(!gc.equals(finalGC)) {
				System.out.println(gc.toString()+" =====>> "+finalGC.toString());
			}
		}
		
		// Reads simres again outside the null check above.
		ArrayList<String> reactions = new ArrayList<String>(simres.getSimplifiedSolution().getReactionList().getReactionIds());
		Collections.sort(reactions, String.CASE_INSENSITIVE_ORDER);
		// The fitness printed here is the first one computed by the simplifier, not a stored
		// attribute.
		System.out.println(simres.getFitnesses()[0] + "\t" + reactions);	
		
		System.out.println("---------------------------------------------------------------------------");
	}
	
	// Parses "id=value,id=value,..." into reaction changes
	protected static GeneticConditions getGeneCondFromString(String geneCondString) { 
		
		ReactionChangesList reactList = new ReactionChangesList();
		
		// Spaces are removed before splitting, so "R_PTAr=0.5, R_ACKr=0.0" becomes the entries
		// "R_PTAr=0.5" and "R_ACKr=0.0". String.split drops trailing empty strings, so a trailing
		// comma adds no entry.
		String[] splitted = geneCondString.replace(" ", "").split(",");
		for(int i = 0; i<splitted.length; i++) {
			// An entry without "=", including the single empty entry an empty input produces,
			// leaves auxGene with one element, and auxGene[1] throws
			// ArrayIndexOutOfBoundsException. A value that is not a number throws
			// NumberFormatException from parseDouble.
			String[] auxGene = splitted[i].split("=");
			reactList.addReaction(auxGene[0], Double.parseDouble(auxGene[1]));
		}
		
		
		
		// Only reaction changes are set; this builder adds no gene changes.
		return new GeneticConditions(reactList);
	}
	
	/**
	 * Follows the same steps as simpTestNew on a different CSV file. The final table prints each
	 * reaction together with its value instead of bare ids.
	 */
	@Test
	public void simpTestROU() throws Exception {
		
		CplexParamConfiguration.setDoubleParam("EpRHS", 1e-9);
		
		OverUnderSolutionSet set = new OverUnderSolutionSet();
		set.loadFromCSVFile("/home/user/SaveFiles/OptResults_Folder_Mew/Raw/globalSAWeight_ROU");
				
		JSBMLReader reader = new JSBMLReader("/home/user/Desktop/Models/ecoli_core_model.xml", "1", false);		
		Container cont = new Container(reader);
		Set<String> met = cont.identifyMetabolitesIdByPattern(Pattern.compile(".*_b"));
		cont.removeMetabolites(met);
		ISteadyStateModel model = ContainerConverter.convert(cont);
		
		ArrayList<Pair<SteadyStateSimulationResult, ArrayList<Double>>> resultsPair = new ArrayList<Pair<SteadyStateSimulationResult, ArrayList<Double>>>();
		ArrayList<Pair<GeneticConditions, ArrayList<Double>>> resultsGenePair = new ArrayList<Pair<GeneticConditions, ArrayList<Double>>>();
		WeightedBPCYObjectiveFunction objFunc1 = new WeightedBPCYObjectiveFunction(model.getBiomassFlux(), "R_EX_succ_e", 0.0, SolverType.CPLEX);
		ArrayList<IObjectiveFunction> objectiveFunctions = new ArrayList<IObjectiveFunction>();
		objectiveFunctions.add(objFunc1);
		SolutionSimplification solSimp = new SolutionSimplification(model, objectiveFunctions, "FBA", null, null, SolverType.CPLEX);
		
		int numChanged = 0;
		// Each row goes through the same simulate, simplify and compare steps as in simpTestNew.
		for(int i = 0; i<set.size(); i++) {
			List<Pair<String, Double>> solList = set.getSolution(i);
			ReactionChangesList rcl = new ReactionChangesList();
			for(Pair<String, Double> p : solList)
				rcl.addReaction(p);
			GeneticConditions gcl = new GeneticConditions(rcl);
			
			SolutionSimplificationResult simres = null;
			try { 
				SimulationSteadyStateControlCenter cc2 = new SimulationSteadyStateControlCenter(null, null, model, "FBA");
				cc2.setMaximization(true);
				cc2.setSolver(SolverType.CPLEX);
				cc2.setFBAObjSingleFlux(model.getBiomassFlux(), 1);
				cc2.setGeneticConditions(gcl);
				SteadyStateSimulationResult res2 = cc2.simulate();
				
				simres = solSimp.simplifyReactionsSolution(gcl, res2);
				
				
				ArrayList<Double> fit = new ArrayList<Double>();
				fit.add(set.getAttributes(i)[0]);
				
				Pair<SteadyStateSimulationResult, ArrayList<Double>> singlePair = new Pair<SteadyStateSimulationResult, ArrayList<Double>>(res2, fit);
				resultsPair.add(singlePair);
				
				Pair<GeneticConditions, ArrayList<Double>> singleGenePair = new Pair<GeneticConditions, ArrayList<Double>>(simres.getSimplifiedSolution(), fit);
				resultsGenePair.add(singleGenePair);
			}
			catch (Exception e) { 
				System.out.println(i+": "+gcl.toString());
			}
			
			if(simres != null) {
				GeneticConditions finalGC = simres.getSimplifiedSolution();
				
				if(!gcl.equals(finalGC)) {
					System.out.println(gcl.toString()+" =====>> "+finalGC.toString());
					numChanged++;
				}
			}
		}
		
		for(int i = 0; i<resultsGenePair.size(); i++) { 
			ArrayList<String> reactions = new ArrayList<String>();
			for(String s : resultsGenePair.get(i).getA().getReactionList().getReactionIds()) {
				// Entries take the form "id=value". Because the id comes first, the
				// case-insensitive sort below orders them mainly by reaction id.
				reactions.add(s+"="+resultsGenePair.get(i).getA().getReactionList().getReactionFlux(s));
			}
			Collections.sort(reactions, String.CASE_INSENSITIVE_ORDER);
			
			System.out.println(i+ "\t" + resultsGenePair.get(i).getB() + "\t" + reactions);	
		}
		// Reports on standard error how many rows changed under simplification.
		System.err.println("NUM SIMPLIFIED: "+numChanged);
		
		SteadyStateOptimizationResult res = new SteadyStateOptimizationResult(model, objectiveFunctions);

		System.out.println("---------------------------------------------------------------------------");
	}
	
	/**
	 * Gene-based variant. Each CSV pair is read as a gene id with an expression value, and the
	 * gene changes are turned into GeneticConditions through the model's gene-reaction rules. The
	 * final table lists gene ids with their expression values, and no count of simplified rows is
	 * printed.
	 */
	public void simpTestGK() throws Exception {
		
		CplexParamConfiguration.setDoubleParam("EpRHS", 1e-9);
		
		OverUnderSolutionSet set = new OverUnderSolutionSet();
		set.loadFromCSVFile("/home/user/SaveFiles/OptResults_Folder_Mew/Raw/globalSAWeight_GK");
				
		JSBMLReader reader = new JSBMLReader("/home/user/Desktop/Models/ecoli_core_model.xml", "1", false);		
		Container cont = new Container(reader);
		Set<String> met = cont.identifyMetabolitesIdByPattern(Pattern.compile(".*_b"));
		cont.removeMetabolites(met);
		ISteadyStateModel model = ContainerConverter.convert(cont);
		
		ArrayList<Pair<SteadyStateSimulationResult, ArrayList<Double>>> resultsPair = new ArrayList<Pair<SteadyStateSimulationResult, ArrayList<Double>>>();
		ArrayList<Pair<GeneticConditions, ArrayList<Double>>> resultsGenePair = new ArrayList<Pair<GeneticConditions, ArrayList<Double>>>();
		WeightedBPCYObjectiveFunction objFunc1 = new WeightedBPCYObjectiveFunction(model.getBiomassFlux(), "R_EX_succ_e", 0.0, SolverType.CPLEX);
		ArrayList<IObjectiveFunction> objectiveFunctions = new ArrayList<IObjectiveFunction>();
		objectiveFunctions.add(objFunc1);
		SolutionSimplification solSimp = new SolutionSimplification(model, objectiveFunctions, "FBA", null, null, SolverType.CPLEX);
		
		int numChanged = 0;
		for(int i = 0; i<set.size(); i++) {
			List<Pair<String, Double>> solList = set.getSolution(i);
			GeneChangesList rcl = new GeneChangesList();
			for(Pair<String, Double> p : solList)
				rcl.addGene(p);
			// The cast happens outside the try block, so a model that is not an
			// ISteadyStateGeneReactionModel throws ClassCastException and ends the method at the
			// first row.
			GeneticConditions gcl = new GeneticConditions(rcl,(ISteadyStateGeneReactionModel) model, true);
			
			SolutionSimplificationResult simres = null;
			try { 
				SimulationSteadyStateControlCenter cc2 = new SimulationSteadyStateControlCenter(null, null, model, "FBA");
				cc2.setMaximization(true);
				cc2.setSolver(SolverType.CPLEX);
				cc2.setFBAObjSingleFlux(model.getBiomassFlux(), 1);
				cc2.setGeneticConditions(gcl);
				SteadyStateSimulationResult res2 = cc2.simulate();
				
				// Even with gene-based conditions, the simplifier's reaction method is called with
				// them.
				simres = solSimp.simplifyReactionsSolution(gcl, res2);
				
				
				ArrayList<Double> fit = new ArrayList<Double>();
				fit.add(set.getAttributes(i)[0]);
				
				Pair<SteadyStateSimulationResult, ArrayList<Double>> singlePair = new Pair<SteadyStateSimulationResult, ArrayList<Double>>(res2, fit);
				resultsPair.add(singlePair);
				
				Pair<GeneticConditions, ArrayList<Double>> singleGenePair = new Pair<GeneticConditions, ArrayList<Double>>(simres.getSimplifiedSolution(), fit);
				resultsGenePair.add(singleGenePair);
			}
			catch (Exception e) { 
				System.out.println(i+": "+gcl.toString());
			}
			
			if(simres != null) {
				GeneticConditions finalGC = simres.getSimplifiedSolution();
				
				// Compares the gene-based conditions with their simplified form, as in the
				// reaction-based tests.
				if(!gcl.equals(finalGC)) {
					System.out.println(gcl.toString()+" =====>> "+finalGC.toString());
					numChanged++;
				}
			}
		}
		
		for(int i = 0; i<resultsGenePair.size(); i++) { 
			ArrayList<String> reactions = new ArrayList<String>();
			// Reads the gene list of each simplified solution, with each gene's expression value.
			for(String s : resultsGenePair.get(i).getA().getGeneList().getGeneIds()) {
				reactions.add(s+"="+resultsGenePair.get(i).getA().getGeneList().getGeneExpression(s));
			}
			Collections.sort(reactions, String.CASE_INSENSITIVE_ORDER);
			
			System.out.println(i+ "\t" + resultsGenePair.get(i).getB() + "\t" + reactions);	
		}
		
		SteadyStateOptimizationResult res = new SteadyStateOptimizationResult(model, objectiveFunctions);

		System.out.println("---------------------------------------------------------------------------");
	}
	
	/**
	 * Runs a strain optimization with the SPEA2 algorithm instead of simplifying stored solutions.
	 * The test passes unless the setup or run throws, since nothing about the result is checked.
	 */
	@Test
	public void simpTestRK() throws Exception {
		
		CplexParamConfiguration.setDoubleParam("EpRHS", 1e-9);
		
		JSBMLReader reader = new JSBMLReader("/home/user/Desktop/Models/ecoli_core_model.xml", "1", false);
		
		Container cont = new Container(reader);
		Set<String> met = cont.identifyMetabolitesIdByPattern(Pattern.compile(".*_b"));
		cont.removeMetabolites(met);
		ISteadyStateModel model = ContainerConverter.convert(cont);
		
		List<IObjectiveFunction> objFunctions = new ArrayList<IObjectiveFunction>();
		// BPCY objective built from the biomass flux and the reaction ids "R_EX_succ_e" and
		// "R_EX_glc_e" in that order. The simplifying tests use the weighted form instead.
		BPCYObjectiveFunction objFunc = new BPCYObjectiveFunction(model.getBiomassFlux(), "R_EX_succ_e", "R_EX_glc_e");
		
		objFunctions.add(objFunc);
		
		// The objective list and the solver CPLEX3 are passed here. The arguments "FBA" and "pFBA"
		// sit in separate positions of the constructor.
		StrainOptimizationControlCenter cc = new StrainOptimizationControlCenter(model, null, false, false, false, 6, 
				AlgorithmTypeEnum.SPEA2, null, objFunctions, SolverType.CPLEX3, "FBA", null, "pFBA", null, null, true);
		
		// run() returns nothing, so any output comes from the control center itself.
		cc.run();
	}
}
