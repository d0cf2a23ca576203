/*
 * Builds a v2.j_2 node from an e0.k_2; also redeclares hashCode.
 */
package app.work;

public interface NodeProvider {
    v2.j_2 createNode(e0.k_2 source);

    @Override
    int hashCode();
}
