/*
 * Holds two values of independent types, set only by the constructor and read back through the
 * getters.
 */
package utilities.datastructures.pair;

public class Pair<A, B> {
	private A a;
	private B b;

	public Pair(A a, B b) { this.a = a; this.b = b; }

	public A getA() { return a; }

	public B getB() { return b; }
}
