/*
 * The search algorithm to run; SPEA2 is the only value.
 */
package jecoli.algorithm;

public enum AlgorithmTypeEnum {
	SPEA2
}
